/*
 * Shows an editable list of investor entries, each a bean holding a name and an introduction,
 * together with a summary of stage, valuation, amount and time range taken from the launching
 * intent. Changes arrive through startActivityForResult: result code 1 appends an entry from
 * MyProjectAddGuowangFang, 2 replaces a tapped entry, and 3 brings back new summary values from
 * MyProjectAddGuowangInformation. The activity and the inner adapter share the list field, which
 * the adapter reads on every bind, and each change to it is followed by notifyDataSetChanged. Save
 * either opens MyProjectReleaseActivity when isNew is "yes" or, when isNew is absent, returns the
 * same extras to the caller with result code 2.
 */
package com.cyvonex.activity.myproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.cyvonex.activity.myproject.bean.MyProjectGuowangInformationBean;
import com.cyvonex.view.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class MyProjectAddGuowangInformationAndFang extends Activity implements
        View.OnClickListener {
    private RelativeLayout rlInfo;
    private RelativeLayout cancel;
    private LinearLayout addGuowangfang;
    /**
     * Backing store for the adapter. It is filled from the intent's serializable extra and from
     * add and edit results, and the swipe delete button removes from it. On save it is put into
     * the intent whole.
     */
    private ArrayList<MyProjectGuowangInformationBean> list = new ArrayList<MyProjectGuowangInformationBean>();
    private GuowangFangAdapter mAdapter;
    /**
     * Shared by every getView call and reassigned on each one, so it only refers to the row being
     * bound at that moment.
     */
    ViewHolder viewHolder;
    private SwipeListView lvTouziren;
    private TextView tvSave;
    private TextView jieduan;
    private TextView guzhi;
    private TextView jine;
    private TextView time;
    private TextView timeEnd;
    private Intent intent;
    /**
     * These summary strings are seeded in initView, replaced on result code 3, and sent unchanged
     * to the edit screen and on save.
     */
    private String jieduanString;
    private String guzhiString;
    private String jineString;
    private String timeString;
    private String timeStringEnd;
    /**
     * Set from the launching intent: "yes" makes save open the release screen, and null makes save
     * return a result instead.
     */
    private String isNew;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_myproject_guowang_inf_fang);
        intent = getIntent();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the resultCode the child screens set and ignores requestCode. For code 1 the
        // null check covers a child that finishes without data.
        if (resultCode == 1) {
            if (data != null) {
                MyProjectGuowangInformationBean myProjectGuowangInformationBean = new MyProjectGuowangInformationBean();
                myProjectGuowangInformationBean.setName(data
                        .getStringExtra("name"));
                myProjectGuowangInformationBean.setIntroduction(data
                        .getStringExtra("jieshao"));
                list.add(myProjectGuowangInformationBean);
                mAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == 2) {
            // Code 2 comes from editing a tapped row: the entry at the returned position is
            // removed and the edited one is appended, so an edited entry moves to the end of the
            // list. Example: editing position 0 of [A, B] gives [B, A'].
            list.remove(data.getIntExtra("position", 10000));
            MyProjectGuowangInformationBean myProjectGuowangInformationBean = new MyProjectGuowangInformationBean();
            myProjectGuowangInformationBean.setName(data
                    .getStringExtra("name"));
            myProjectGuowangInformationBean.setIntroduction(data
                    .getStringExtra("jieshao"));
            list.add(myProjectGuowangInformationBean);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == 3) {
            // Code 3 replaces all five summary values and redraws them with the currency sign and
            // unit that initView uses.
            jieduanString = data.getStringExtra("areaStageName");
            jieduan.setText(jieduanString);
            guzhiString = data.getStringExtra("guowangGuzhi");
            guzhi.setText("¥" + guzhiString + "万");
            jineString = data.getStringExtra("guowangJine");
            jine.setText("¥" + jineString + "万");
            timeString = data.getStringExtra("guowangTime");
            time.setText(timeString + "  至");
            timeStringEnd = data.getStringExtra("guowangTimeEnd");
            timeEnd.setText(timeStringEnd);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        isNew = getIntent().getStringExtra("isNew");
        rlInfo = (RelativeLayout) findViewById(R.id.rlInfo);
        rlInfo.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("过往融资经历");
        cancel = (RelativeLayout) findViewById(R.id.canceltitle_rel_cancel);
        cancel.setOnClickListener(this);
        addGuowangfang = (LinearLayout) findViewById(R.id.ll_addguowangfang);
        addGuowangfang.setOnClickListener(this);
        lvTouziren = (SwipeListView) findViewById(R.id.lv_touziren);
        // The adapter needs the swipe list's right-panel width so that each row's delete panel is
        // sized to match what the list reveals.
        mAdapter = new GuowangFangAdapter(lvTouziren.getRightViewWidth());
        lvTouziren.setAdapter(mAdapter);
        lvTouziren.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Passes the row's name, introduction and position to the edit screen. The
                // position comes back with result code 2 to pick the entry to replace.
                Intent intent = new Intent(getApplicationContext(),
                        MyProjectAddGuowangFang.class);
                intent.putExtra("name", list.get(position).getName())
                        .putExtra("introduction",
                                list.get(position).getIntroduction())
                        .putExtra("position", position);
                startActivityForResult(intent, 2);
            }
        });
        jieduan = (TextView) findViewById(R.id.tv_jieduan);
        // A missing extra leaves the string null, and string concatenation then shows the text
        // "null" between the currency sign and the unit.
        jieduanString = intent.getStringExtra("areaStageName");
        jieduan.setText(jieduanString);
        guzhi = (TextView) findViewById(R.id.tv_guzhi);
        guzhiString = intent.getStringExtra("guowangGuzhi");
        guzhi.setText("¥" + guzhiString + "万");
        jine = (TextView) findViewById(R.id.tv_jine);
        jineString = intent.getStringExtra("guowangJine");
        jine.setText("¥" + jineString + "万");
        time = (TextView) findViewById(R.id.tv_dynamic_time);
        timeString = intent.getStringExtra("guowangTime");
        time.setText(timeString + "至");
        timeEnd = (TextView) findViewById(R.id.tv_dynamic_time_end);
        timeStringEnd = intent.getStringExtra("guowangTimeEnd");
        timeEnd.setText(timeStringEnd);
        // Entries from the caller are copied into the existing list rather than replacing it, so
        // the adapter keeps reading the same object.
        if (intent.getSerializableExtra("guowangTouziren") != null) {
            List<MyProjectGuowangInformationBean> list2 = (ArrayList<MyProjectGuowangInformationBean>) intent
                    .getSerializableExtra("guowangTouziren");
            for (MyProjectGuowangInformationBean bean : list2) {
                list.add(bean);
            }
            mAdapter.notifyDataSetChanged();
        }
        tvSave = (TextView) findViewById(R.id.myproject_guowangfang_save);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.canceltitle_rel_cancel:
                finish();
                break;
            case R.id.ll_addguowangfang:
                Intent intent = new Intent(getApplicationContext(),
                        MyProjectAddGuowangFang.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.item_right_btn:
                // The delete button's tag is the bean bound in getView. The swipe panel is hidden
                // before the list changes, and remove(Object) drops the first element equal to
                // that bean.
                if (v.getTag() != null) {
                    lvTouziren.hiddenRight();// 隐藏删除按钮
                    MyProjectGuowangInformationBean messagePphoneticModel = (MyProjectGuowangInformationBean) v
                            .getTag();
                    if (list.remove(messagePphoneticModel)) {
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.rlInfo:
                // Sends the current summary with isModify so the edit screen opens prefilled. Its
                // reply arrives as result code 3.
                Intent intent2 = new Intent(this,
                        MyProjectAddGuowangInformation.class);
                intent2.putExtra("guowangGuzhi", guzhiString)
                        .putExtra("guowangJine", jineString)
                        .putExtra("guowangTime", timeString)
                        .putExtra("guowangTimeEnd", timeStringEnd)
                        .putExtra("areaStageName", jieduanString)
                        .putExtra("isModify", "yes");
                startActivityForResult(intent2, 3);
                break;
            case R.id.myproject_guowangfang_save:
                // stage name mapped to its stage id
                String areaStageId = "";
                // Both branches map the stage name to an id the same way and put the same extras;
                // only the destination differs. A stage name that matches none of the four leaves
                // the id empty. Any isNew value other than "yes" or null makes save do nothing.
                if ("yes".equals(isNew)) {
                    Intent intent1 = new Intent(getApplicationContext(),
                            MyProjectReleaseActivity.class);
                    if (jieduanString.equals("天使轮")) {
                        areaStageId = "c65bf75d04554ff794318b43231d97c7";
                    } else if (jieduanString.equals("A轮")) {
                        areaStageId = "2029de05bb2346c38c6b8f31abf411ce";
                    } else if (jieduanString.equals("B轮+")) {
                        areaStageId = "057708f6f67b41088d1b07b3bf92dfb0";
                    } else if (jieduanString.equals("其他")) {
                        areaStageId = "da992888fc984321b187f717d4b59a53";
                    }
                    intent1.putExtra("areaStageId", areaStageId);
                    intent1.putExtra("guowangGuzhi", guzhiString);
                    intent1.putExtra("guowangJine", jineString);
                    intent1.putExtra("guowangTime", timeString);
                    intent1.putExtra("guowangTimeEnd", timeStringEnd);
                    intent1.putExtra("areaStageName", jieduanString);
                    intent1.putExtra("guowangTouzifangAndJieshao", list);
                    startActivity(intent1);
                } else if (isNew == null) {
                    // The launching intent is reused as the result, so its original extras go back
                    // along with the overwritten ones.
                    Intent intent1 = getIntent();
                    if (jieduanString.equals("天使轮")) {
                        areaStageId = "c65bf75d04554ff794318b43231d97c7";
                    } else if (jieduanString.equals("A轮")) {
                        areaStageId = "2029de05bb2346c38c6b8f31abf411ce";
                    } else if (jieduanString.equals("B轮+")) {
                        areaStageId = "057708f6f67b41088d1b07b3bf92dfb0";
                    } else if (jieduanString.equals("其他")) {
                        areaStageId = "da992888fc984321b187f717d4b59a53";
                    }
                    intent1.putExtra("areaStageId", areaStageId);
                    intent1.putExtra("guowangGuzhi", guzhiString);
                    intent1.putExtra("guowangJine", jineString);
                    intent1.putExtra("guowangTime", timeString);
                    intent1.putExtra("guowangTimeEnd", timeStringEnd);
                    intent1.putExtra("areaStageName", jieduanString);
                    intent1.putExtra("guowangTouzifangAndJieshao", list);
                    setResult(2, intent1);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Caches a row's subviews in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        View leftView;
        View rightView;
        View delete;
        TextView name;
        TextView jieshao;
    }

    /**
     * Reads the outer list directly. Item ids are positions, so they shift when an entry is
     * removed.
     */
    class GuowangFangAdapter extends BaseAdapter {
        private int mRightWidth = 0;

        public GuowangFangAdapter(int rightWidth) {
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
            // The new holder is thrown away when a recycled row arrives, because the cached holder
            // from the tag replaces it.
            viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = View
                        .inflate(
                                getApplicationContext(),
                                R.layout.activity_myproject_guowangxinxi_touzifang,
                                null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.jieshao = (TextView) convertView
                        .findViewById(R.id.jieshao);
                viewHolder.leftView = convertView.findViewById(R.id.leftView);
                viewHolder.rightView = convertView.findViewById(R.id.rightView);
                viewHolder.delete = convertView
                        .findViewById(R.id.item_right_btn);
                // Delete clicks go to the activity's onClick under item_right_btn, where the
                // button's tag decides which bean is removed.
                viewHolder.delete.setOnClickListener(MyProjectAddGuowangInformationAndFang.this);
                convertView.setTag(viewHolder);
            } else{
                viewHolder = (ViewHolder) (convertView.getTag());
            }
            MyProjectGuowangInformationBean bean = list.get(position);
            viewHolder.name.setText(bean.getName());
            viewHolder.jieshao.setText(bean.getIntroduction());
            // The left part fills the row, and the right part is fixed at the swipe width that the
            // list reported.
            android.widget.LinearLayout.LayoutParams lp1 = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            viewHolder.leftView.setLayoutParams(lp1);
            android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(
                    mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            viewHolder.rightView.setLayoutParams(lp2);
            // This is set on every bind, not only on inflate, so a recycled row's button points at
            // its current bean.
            viewHolder.delete.setTag(bean);
            return convertView;
        }

    }
}
