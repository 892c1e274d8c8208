/*
 * Edits a project's core team, made of a summary text and up to six members, and saves it to the
 * server in one multipart request. The launching intent supplies the existing members, the summary
 * and the "isModify"/"isFirst" flags. Adding and editing a member happen in
 * MyProjectAddMemberActivity, and onActivityResult folds each result into list and into the
 * tracking state: notFirstList for new members, modifyList for edited ones and deleteIds for
 * removed ones. On save, onClick validates the input, splitJSON picks which members to serialize,
 * and subData attaches photos and posts them; when the server answers "200" the screen returns
 * result 7. MembersAdapter draws list below a header that holds the summary editor, and each row
 * swipes to show a delete button.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.cyvonex.activity.myproject.bean.MyProjectTeamBean;
import com.cyvonex.bean.UserModel;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.SwipeListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProjectTeamActivity extends Activity implements View.OnClickListener {
    private RelativeLayout backtitle_rel_back;//返回键
    private TextView title;//标题
    private LinearLayout llAddMember;//布局
    private RelativeLayout relback;
    /**
     * Used both as the request code when starting the add screen and as the result code
     * onActivityResult expects back from it.
     */
    private int ADD_MEMBER_REQUESTCODE = 100;
    /**
     * Same double use for the edit screen: request code on launch, result code on return.
     */
    private int MODIFY_MEMBER_REQUESTCODE = 200;
    private TextView texttitle;//团队概述标题
    private TextView texthint;//字数提示
    private EditText edtcontext;//团队概述的内容
    private TextView tvSubData;//提交的文字布局
    JSON json;
    /**
     * Members edited on this screen, created lazily on the first edit; serialized as "data" when
     * isModify is true.
     */
    private ArrayList<MyProjectTeamBean> modifyList;
    Intent intent;
    String teamAdvantage;
    private String uriPhoto;
    private ProgressDialog dialog;
    /**
     * Stays null unless the "isModify" extra is exactly "true" or "false".
     */
    private Boolean isModify;
    private Boolean isFirst;
    /**
     * Members added on this screen; they have no mid, and their photos are uploaded as file0,
     * file1 and so on unless isFirstBack is set.
     */
    private ArrayList<MyProjectTeamBean> notFirstList = new ArrayList<MyProjectTeamBean>();
    /**
     * Set from the add screen's "isFirst" extra; when true, subData uploads photos for the whole
     * list instead of only notFirstList.
     */
    private Boolean isFirstBack = false;
    /**
     * Comma-separated mids of removed server-side members, for example "a1,b2"; null while nothing
     * has been removed.
     */
    private String deleteIds;

    ArrayList<MyProjectTeamBean> list;
    SwipeListView lvMembers;
    MembersAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myproject_team);
        intent = getIntent();
        String isModifyString = intent.getStringExtra("isModify");
        if (isModifyString != null) {
            if (isModifyString.equals("true")) {
                isModify = true;
            } else if (isModifyString.equals("false")) {
                isModify = false;
            }
        }
        String isFirstString = intent.getStringExtra("isFirst");
        if (isFirstString != null) {
            if (isFirstString.equals("true")) {
                isFirst = true;
            } else if (isFirstString.equals("false")) {
                isFirst = false;
            }
        }
        // The intent extra may be absent, so an empty list keeps the adapter and the size checks
        // from failing on null.
        list = (ArrayList<MyProjectTeamBean>) intent.getSerializableExtra("teamList");//取出list
        if (list == null) {
            list = new ArrayList<MyProjectTeamBean>();
        }
        teamAdvantage = intent.getStringExtra("teamAdvantage");
        initView();//初始化
    }

    private void initView() {
        dialog = Utils.initDialog(this, null);
        lvMembers = (SwipeListView) findViewById(R.id.lv_members);
        lvMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(MyProjectTeamActivity.this, MyProjectAddMemberActivity.class);
                // The raw ListView position goes out as a string and comes back as "positionList",
                // where the same minus-one is applied.
                intent.putExtra("position", position + "");
                // The header view takes ListView position 0, so list index is position - 1:
                // tapping the first member (position 1) reads list.get(0).
                intent.putExtra("name", list.get(position-1).getName());
                intent.putExtra("zhiwei", list.get(position-1).getPosition());
                intent.putExtra("introduction", list.get(position-1).getAbstractz());
                intent.putExtra("headImg", list.get(position-1).getPhoto());
                startActivityForResult(intent, MODIFY_MEMBER_REQUESTCODE);


            }
        });
        View viewHeader = View.inflate(this, R.layout.roadshow_team_item_header, null);
        // Added before setAdapter, because older platform versions reject a header added after an
        // adapter is set.
        lvMembers.addHeaderView(viewHeader);
        // The swipe-revealed pane width from SwipeListView, passed on so every row sizes its
        // right-hand delete area to match.
        int rw = lvMembers.getRightViewWidth();
        mAdapter = new MembersAdapter(rw);
        lvMembers.setAdapter(mAdapter);//给listview设置适配器

        backtitle_rel_back = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        backtitle_rel_back.setOnClickListener(this);
        llAddMember = (LinearLayout) findViewById(R.id.myproject_add_team_member);
        llAddMember.setOnClickListener(this);
        tvSubData = (TextView) findViewById(R.id.tv_xiugai);
        tvSubData.setOnClickListener(this);
        tvSubData.setText("保存");
        tvSubData.setTextColor(getResources().getColor(R.color.red));

        title = (TextView) findViewById(R.id.tv_title);
        title.setText("核心团队");
        relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);
        texttitle = (TextView) viewHeader.findViewById(R.id.myproject_text_title);
        texttitle.setText("团队概述");
        texthint = (TextView) viewHeader.findViewById(R.id.myproject_text_hint);
        edtcontext = (EditText) viewHeader.findViewById(R.id.myproject_edt_context);
        edtcontext.setHint("示例：让投资人了解创业团队核心成员的相关从业经历、团队优势、团队背景、能力情况");
        edtcontext.setText(teamAdvantage);
        // Remaining-character count, for example 30 existing characters shows "170字".
        texthint.setText((200 - edtcontext.getText().length()) + "字");
        // The 200-character cap matches the count the hint label starts from.
        edtcontext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        edtcontext.addTextChangedListener(new TextWatcher() {
            private int length;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Computed here and shown in afterTextChanged, so the label follows each edit;
                // beforeTextChanged only re-shows the previous count.
                length = 200 - edtcontext.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                texthint.setText(length + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
                texthint.setText(length + "字");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on resultCode, not requestCode, so the child screen must finish with 100 or 200
        // for anything to happen.
        if (resultCode == ADD_MEMBER_REQUESTCODE) {
            String memberName = data.getStringExtra("name");
            String memberPosition = data.getStringExtra("position");
            String memberAbstract = data.getStringExtra("abstract");
            String imgUri = data.getStringExtra("imgUri");
            // Boolean.valueOf gives false for a missing or non-"true" extra.
            isFirstBack = Boolean.valueOf(data.getStringExtra("isFirst"));
            // A new member has no mid yet, which onClick later uses to tell it apart from saved
            // members.
            MyProjectTeamBean bean = new MyProjectTeamBean();

            bean.setName(memberName);
            bean.setPosition(memberPosition);
            bean.setAbstractz(memberAbstract);
            bean.setPhoto(imgUri);
            notFirstList.add(bean);
            list.add(bean);
            mAdapter.notifyDataSetChanged();
            // Once a member is added, the full list must be sent, so splitJSON switches to
            // serializing list.
            isModify = false;
        }
        if (resultCode == MODIFY_MEMBER_REQUESTCODE) {
            String memberName = data.getStringExtra("name");
            String memberPosition = data.getStringExtra("position");
            String memberAbstract = data.getStringExtra("abstract");
            String imgUri = data.getStringExtra("imgUri");
            String positionList = data.getStringExtra("positionList");
            MyProjectTeamBean bean = new MyProjectTeamBean();

            // The new bean keeps the replaced member's mid so the server can match the edit to an
            // existing record.
            bean.setMid(list.get(Integer.parseInt(positionList) - 1).getMid());
            bean.setName(memberName);
            bean.setPosition(memberPosition);
            bean.setAbstractz(memberAbstract);
            bean.setPhoto(imgUri);
            // Holds every member modified on this screen, each with its latest edit.
            if (modifyList == null)
                modifyList = new ArrayList<MyProjectTeamBean>();
            MyProjectTeamBean old = list.set(Integer.parseInt(positionList) - 1, bean);
            // Drops an earlier edit of the same member so it is sent only once, with its latest
            // values.
            modifyList.remove(old);
            // A member added on this screen is tracked by its newest bean (photo upload, delete).
            if (notFirstList.contains(old))
                notFirstList.set(notFirstList.indexOf(old), bean);
            modifyList.add(bean);
            mAdapter.notifyDataSetChanged();
            // With no new members, only modifyList needs sending; otherwise isModify stays as it
            // was so the full list is still sent.
            if (notFirstList.isEmpty())
                isModify = true;
        }
    }

    /**
     * Must run after splitJSON, because json is read here; RequestParams.put with a missing File
     * throws FileNotFoundException, which onClick handles.
     */
    private void subData() throws FileNotFoundException {
        dialog.show();
        RequestParams params = new RequestParams();
        Tools.setHead(params, Tools.mstauuids,
                "android", "Projectz_Api");
        params.put("apiType", "saveTeam");
        params.put("teamAdvantage", edtcontext.getText().toString());
        params.put("token", UserModel.getUser().getToken());
        // The JSON array built by splitJSON, sent as its string form.
        params.put("data", json + "");
        params.put("deleteIds", deleteIds);
        if (modifyList != null) {
            for (int i = 0; i < modifyList.size(); i++) {
                String s = modifyList.get(i).getPhoto();
                // Photos beginning with "h" are remote URLs; they are loaded and saved through
                // ImageLoaderUtil but are not attached to the request.
                if (s.substring(0, 1).equals("h")) {
                    Bitmap bitmap = ImageLoaderUtil.imageLoaderToBitmap(s);
                    ImageLoaderUtil.saveBitmap(bitmap);
                }
                if (s.substring(0, 1).equals("f")) {
                    String ss = s.substring(7, s.length());
                    Log.e("substring", ss);
                    // Edited members' photos are keyed by their mid, so the server can tie each
                    // file to its record.
                    params.put(modifyList.get(i).getMid(), new File(ss));
                }
            }
        }
        if (isFirstBack) {
            // Here the file key index is the member's position in list; in the else branch it is
            // the position in notFirstList.
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i).getPhoto();
                if (s.substring(0, 1).equals("h")) {
                    Bitmap bitmap = ImageLoaderUtil.imageLoaderToBitmap(s);
                    ImageLoaderUtil.saveBitmap(bitmap);
                }
                if (s.substring(0, 1).equals("f")) {
                    String ss = s.substring(7, s.length());
                    Log.e("substring", ss);
                    params.put("file" + i, new File(ss));
                }
            }
        } else {
            for (int i = 0; i < notFirstList.size(); i++) {
                String s = notFirstList.get(i).getPhoto();
                if (s.substring(0, 1).equals("h")) {
                    Bitmap bitmap = ImageLoaderUtil.imageLoaderToBitmap(s);
                    ImageLoaderUtil.saveBitmap(bitmap);
                }
                if (s.substring(0, 1).equals("f")) {
                    String ss = s.substring(7, s.length());
                    Log.e("substring", ss);
                    params.put("file" + i, new File(ss));
                }
            }
        }
        AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params, new AsyncHttpUtil.AsyncListener() {

            @Override
            public void success(JSONObject object) {
                try {
                    // The screen is closed only when status_code is "200"; any other answer
                    // dismisses the dialog with a toast.
                    if (object.getString("status_code").equals("200")) {
                        dialog.dismiss();
                        // Result code 7 and the launching intent carrying the updated list go back
                        // to the caller.
                        setResult(7, intent);
                        intent.putExtra("teamList", list);
                        finish();
                    } else {
                        dialog.dismiss();
                        UiUtil.toast("保存失败");
                    }

                } catch (JSONException e) {
                    dialog.dismiss();
                    UiUtil.toast("保存失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(long bytesWritten, long totalSize) {

            }

            @Override
            public void failure() {

            }
        });
    }

    private void splitJSON() {
        // true sends only the modified members. false sends the full list.
        if (isModify) {
            // fastjson turns the bean list into a JSONArray, whose string form subData sends as
            // "data".
            json = (JSON) JSON.toJSON(modifyList);
        } else {
            json = (JSON) JSON.toJSON(list);
            Log.e("jsonTest", json + "");
        }
    }

    /**
     * 重写OnClick方法
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backtitle_rel_back:
                finish();
                break;
            case R.id.tv_xiugai:
                // Validation order: the summary needs at least 50 characters, then at least one
                // member is required before anything is sent.
                if (edtcontext.getText().toString().length() < 50) {
                    UiUtil.toast("团队概述不能少于50字");
                    break;
                }
                if (list == null || list.size() == 0) {
                    UiUtil.toast("至少填写一个团队成员");
                    break;
                }
                // splitJSON runs first because subData reads the json it sets.
                splitJSON();
                try {
                    subData();
                } catch (FileNotFoundException e) {
                    dialog.dismiss();
                    UiUtil.toast("保存失败");
                    e.printStackTrace();
                }
                break;

            case R.id.item_right_btn:
                // getView tags each delete button with its row's bean, so the tag identifies which
                // member to remove.
                if (v.getTag() != null) {
                    // Closes the swiped row before the list shrinks.
                    lvMembers.hiddenRight();
                    MyProjectTeamBean bean = (MyProjectTeamBean) v.getTag();


                    // A member added on this screen (no mid yet) is only dropped from the photo
                    // uploads; others build a comma-separated mid list, e.g. "a1,b2", sent as deleteIds.
                    if (bean.getMid() == null)
                        notFirstList.remove(bean);
                    else if (deleteIds == null)
                        deleteIds = bean.getMid();
                    else deleteIds = deleteIds + "," + bean.getMid();
                    // Removal goes by the bean object from the tag; the list refreshes only when
                    // something was actually removed.
                    if (list.remove(bean)) {
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.myproject_add_team_member:
                // Caps the team at six members; the add screen is not opened at the limit.
                if (list != null && list.size() == 6) {
                    UiUtil.toast("团队成员最多只能添加6个");
                    break;
                }
                Intent intent = new Intent(this, MyProjectAddMemberActivity.class);
                // Passes the Boolean itself on to the add screen, which reports it back as the
                // "isFirst" string read in onActivityResult.
                intent.putExtra("isFirst", isFirst);
                startActivityForResult(intent, ADD_MEMBER_REQUESTCODE);
                break;
        }
    }


    // 根据Uri返回相应图片的Bitmap
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, so 1/16 of the pixels,
            // to save memory.
            bitmapOptions.inSampleSize = 4;
            // If the Uri cannot be opened, the exception is caught and null is returned.
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, bitmapOptions);
            } finally {
                Utils.closeQuietly(in);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Rows map one-to-one to list; the header is counted by the ListView, not here, which is why
     * click positions are offset by one.
     */
    class MembersAdapter extends BaseAdapter {

        /**
         * Width of the hidden delete pane, supplied by the SwipeListView.
         */
        private int mRightWidth = 0;

        public MembersAdapter(int rightWidth) {
            mRightWidth = rightWidth;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            if (convertView == null) {
                h = new Holder();
                convertView = View.inflate(MyProjectTeamActivity.this, R.layout.myproject_members_item, null);
                h.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                h.tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
                h.tvAbstract = (TextView) convertView.findViewById(R.id.tv_abstract);
                h.photo = (ImageView) convertView.findViewById(R.id.imageView10);


                h.leftView = convertView.findViewById(R.id.leftView);
                h.rightView = convertView.findViewById(R.id.rightView);
                h.delete = convertView.findViewById(R.id.item_right_btn);
                // Delete clicks go to the activity's onClick under R.id.item_right_btn.
                h.delete.setOnClickListener(MyProjectTeamActivity.this);


                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            // Layout params are set on every call, so a recycled row always starts with a
            // full-width left view and a right pane of mRightWidth.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            h.leftView.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            h.rightView.setLayoutParams(lp2);

            MyProjectTeamBean bean = list.get(position);
            h.tvName.setText(bean.getName());
            h.tvPosition.setText(bean.getPosition());
            h.tvAbstract.setText(bean.getAbstractz());


            if (bean.getPhoto().substring(0, 2).equals("/s")) {
                uriPhoto = "file://" + bean.getPhoto();
                ImageLoaderUtil.imageLoaderRadius(uriPhoto, h.photo);
            } else
                ImageLoaderUtil.imageLoaderRadius(bean.getPhoto(), h.photo);

            // Retagged on every bind, because recycled rows would otherwise point at a stale
            // member.
            h.delete.setTag(bean);
            return convertView;
        }

    }

    /**
     * Caches the row's child views in the row tag, so recycled rows skip the findViewById lookups.
     */
    static class Holder {
        TextView tvName, tvPosition, tvAbstract;
        ImageView photo;
        View rightView, leftView, delete;
    }
}
