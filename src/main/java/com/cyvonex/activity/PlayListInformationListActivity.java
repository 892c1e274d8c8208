/*
 * Shows one teacher's profile and a list of their course entries, fetched from the server by
 * teacher id. onCreate reads the "teacherId" extra, inflates the layout and starts the request.
 * The success callback parses the response into data, then posts message 1 to mHandler, which runs
 * setView to fill the header views and attach listAdapter. listAdapter reads
 * data.financeSchoolsLists, so it only works once data is loaded. A slide-up info panel opens and
 * closes through testObjectAnimator, and isOpen records its state so the back key can close it
 * before leaving.
 */
package com.cyvonex.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.bean.TeacherInfoBeen;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayListInformationListActivity extends Activity implements View.OnClickListener {

    private RelativeLayout backtitle_rel_back;
    private ListView playlist_information_list;
    private ImageView playlist_item_pic, playlist_information_iv_head;
    private RelativeLayout playlist_information;
    private RelativeLayout playlist_information_info;
    private TextView playlist_information_tv_name, playlist_information_tv_post, playlist_information_tv_courseware,
            playlist_information_tv_hits, playlist_information_tv_comments,playlist_introduction;
    /**
     * Set only by a successful parse in getDataFromServer; setView and every listAdapter method
     * read it, so both need it non-null.
     */
    private TeacherInfoBeen data;
    private String teacherId;
    private ProgressDialog dialog;
    private LinearLayout playlist_information_info1;
    private ImageView playlist_close;

    /**
     * Created as a field on the thread that builds the activity, so messages sent from the HTTP
     * callback run setView on that thread, where views may be changed. What 1 triggers the
     * binding; other values are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setView();
                    break;
            }
        }

        ;
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = Utils.initDialog(this, null);
        // May be null if the caller gave no extra; it is sent unchanged as the teacher_id request
        // parameter.
        teacherId = getIntent().getStringExtra("teacherId");
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_playlist_information);
        backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backtitle_rel_back.setOnClickListener(this);
        playlist_item_pic = (ImageView) findViewById(R.id.playlist_item_pic);
        playlist_information_list = (ListView) findViewById(R.id.playlist_information_list);
        playlist_information = (RelativeLayout) findViewById(R.id.playlist_information);
        playlist_information.setOnClickListener(this);
        playlist_information_iv_head = (ImageView) findViewById(R.id.playlist_information_iv_head);
        playlist_information_tv_name = (TextView) findViewById(R.id.playlist_information_tv_name);
        playlist_information_tv_post = (TextView) findViewById(R.id.playlist_information_tv_post);
        playlist_information_tv_courseware = (TextView) findViewById(R.id.playlist_information_tv_courseware);
        playlist_information_tv_hits = (TextView) findViewById(R.id.playlist_information_tv_hits);
        playlist_information_tv_comments = (TextView) findViewById(R.id.playlist_information_tv_comments);
        playlist_introduction = (TextView) findViewById(R.id.playlist_introduction);
        playlist_information_info = (RelativeLayout) findViewById(R.id.playlist_information_info);
        playlist_information_info1=(LinearLayout) findViewById(R.id.playlist_information_info1);
        playlist_close = (ImageView) findViewById(R.id.playlist_cloose);
        playlist_close.setOnClickListener(this);
        // The request starts only after every view is found, because setView and the dialog depend
        // on those fields.
        getDataFromServer();
    }

    /**
     * Binds the loaded teacher record. It needs data non-null, and the adapter also reads
     * data.financeSchoolsLists. The progress dialog is dismissed here once a 200 response with
     * data arrives, or in failure() when the request fails.
     */
    private void setView() {
        // The adapter's getCount reads data.financeSchoolsLists.size(), so it is attached only
        // here, after data is known to be non-null.
        playlist_information_list.setAdapter(new listAdapter());
        ImageLoaderUtil.imageLoader(data.href, playlist_information_iv_head);
        playlist_information_tv_name.setText(data.teachName);
        playlist_information_tv_post.setText(data.teachCompany + "," + data.teachPosition);
        playlist_information_tv_courseware.setText(data.episodeSum);
        playlist_information_tv_hits.setText(data.checkedCount);
        playlist_information_tv_comments.setText(data.commentCount);
        playlist_introduction.setText(data.teachIntroduction);
        playlist_information_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PlayListInformationListActivity.this, PlaylistAndCommentActivity.class);
                // Row positions map one-to-one onto financeSchoolsLists, because the list has no
                // header or footer. Each course's mid is passed to the next screen.
                intent.putExtra("mid", data.financeSchoolsLists.get(position).mid);
                startActivity(intent);
            }
        });
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;
            case R.id.playlist_information:
            // The panel body and the close icon share one handler, and testObjectAnimator picks
            // the direction from where the panel is now.
            case R.id.playlist_cloose:
                testObjectAnimator();
                break;
            default:
                break;
        }
    }

    private void getDataFromServer() {
        dialog.show();
        RequestParams params = new RequestParams();
        // The request names TeacherInfo_Api in its header fields, and all calls go to the single
        // Url.SYSTEM_URL endpoint.
        Tools.setHead(params, Tools.mstauuids, "android", "TeacherInfo_Api");
        params.put("teacher_id", teacherId);
        AsyncHttpUtil.async(PlayListInformationListActivity.this, Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                try {
                    String repa = object.getString("status_code");
                    Log.e("TAG", "---------" + object + "=========" + repa);
                    // Only a "200" status with parsable, non-null data updates the screen. Any
                    // other status leaves the dialog showing and the views empty; a failure
                    // dismisses the dialog.
                    if (repa.equals("200")) {
                        // The data value is read as a string and mapped by fastjson onto
                        // TeacherInfoBeen fields by name.
                        data = JSON.parseObject(object.getString("data"), TeacherInfoBeen.class);
                        if (data != null) {
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(long count, long current) {
            }

            @Override
            public void failure() {
                Log.e("TAG", "aaaaaaaaaaa");
                dialog.dismiss();
            }
        });
    }
    
    /**
     * True after the panel has been animated to its open position. onKeyDown reads it to decide
     * whether back closes the panel or leaves.
     */
    boolean isOpen=false;

    @SuppressLint("NewApi")
    public void testObjectAnimator() { // ObjectAnimator过渡
        
      // Open position = screen height minus the full height of playlist_information_info1 minus
      // the pixel value Tools.dip2px returns for 43. For example, a 1920 px screen, a 600 px panel
      // and 129 px give 1191. Closed means Y is at the screen height, just below the visible area.
      int count=getWindowManager().getDefaultDisplay().getHeight();
      float iv=playlist_information_info1.getHeight();
      // The panel counts as open only when Y exactly equals the open position. Any other Y,
      // including a point mid-animation, leads to the open branch.
      if (playlist_information_info.getY()==count-iv-Tools.dip2px(this, 43)) {
            playlist_item_pic.setBackgroundResource(R.drawable.right_arrows);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(playlist_information_info, "Y",count) ;
            isOpen=false;
            animator1.setDuration(500);
            animator1.start();
        } else {
            playlist_item_pic.setBackgroundResource(R.drawable.down_arrows);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(playlist_information_info, "Y",
                    count-iv-Tools.dip2px(this, 43));
            isOpen=true;
            animator2.setDuration(500);
            animator2.start();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // While the panel is open, the first back press only slides it closed and skips
        // super.onKeyDown. A second press, with isOpen now false, goes through the normal back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isOpen) {
                return super.onKeyDown(keyCode, event);
            }else{
                testObjectAnimator();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds one row's child views so a recycled row skips findViewById calls.
     */
    class ViewHolder {
        public TextView playlist_item_title, playlist_item_time;
        public ImageView playlist_item_pic;
    }

    class listAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.financeSchoolsLists.size();
        }

        @Override
        public Object getItem(int position) {
            return data.financeSchoolsLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions stand in for ids, because the list items carry no numeric id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A null convertView means no recycled row is available, so a row is inflated and its
            // holder is stored as the view tag. Otherwise the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(PlayListInformationListActivity.this,
                        R.layout.activity_playlist_information_item, null);
                holder.playlist_item_pic = (ImageView) convertView.findViewById(R.id.playlist_item_pic);
                holder.playlist_item_title = (TextView) convertView.findViewById(R.id.playlist_item_title);
                holder.playlist_item_time = (TextView) convertView.findViewById(R.id.playlist_item_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The click count is wrapped in font tags so the number shows in a darker colour than
            // the grey label and unit around it.
            Spanned time = Html
                    .fromHtml("<font color=#9d9d9d>当月累计点击量："
                            + "</font><font color=#404044>" + data.financeSchoolsLists.get(position).lookCount
                            + "</font><font color=#9d9d9d>次" + "</font>");
            ImageLoaderUtil.imageLoader(data.financeSchoolsLists.get(position).viewImg, holder.playlist_item_pic);
            holder.playlist_item_title.setText(data.financeSchoolsLists.get(position).name);
            holder.playlist_item_time.setText(time);
            return convertView;
        }

    }

}
