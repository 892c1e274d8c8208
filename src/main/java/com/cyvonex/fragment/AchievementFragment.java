/*
 * Shows one user's achievements as a list. onCreateView reads userId and username from the
 * arguments and closes the host activity when userId is missing. It then adds a spacer header and
 * an empty adapter, and if a network is present it shows a progress dialog and requests
 * findAchievements through BaseDataFragment.loadData. success parses the reply into list and
 * refreshes the adapter. The adapter binds each Achievement through setDataView, which picks
 * visible parts and a two-color "[type]name" title by dataModelType. A tap opens a detail screen
 * chosen by the same type.
 */
package com.cyvonex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.myproject.MyProjectDetailActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.activity.roadshow.RoadshowElseDetailActivity;
import com.cyvonex.entity.Achievement;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.util.MyApplication;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONObject;

public class AchievementFragment extends BaseDataFragment implements AdapterView.OnItemClickListener {
    private ListView lv;
    private List<Achievement> list;
    private MyAdapter adapter;
    private String userId;
    private String name;
    private int imgurl;

    /**
     * Rounded display options, radius 20, with the theme background shown while loading, on
     * failure or for an empty URI; setDataView uses them only for the road-show logo.
     */
    DisplayImageOptions options1 = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.theme_background)
            .showImageOnLoading(R.drawable.theme_background)
            .showImageForEmptyUri(R.drawable.theme_background)
            .displayer(new RoundedBitmapDisplayer(20))
            .build();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=null;
        // The fragment must be created with arguments; userId keys both the request and the detail
        // screens opened on click.
        userId = getArguments().getString("userId");
        // Without a user id the host activity is closed and no view is returned.
        if (userId == null) {
            getActivity().finish();
            return null;
        }else{
            name = getArguments().getString("username");
            rootView = inflater.inflate(R.layout.fragment_achievement, container, false);
            rootView.findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            ((TextView)rootView.findViewById(R.id.simple_title)).setText(name+"的成果");
            lv= (ListView) rootView.findViewById(R.id.listView);

            // A 10x10 empty header adds top spacing but shifts list positions by one, which
            // onItemClick subtracts.
            View header = new View(getActivity());
            header.setLayoutParams(new AbsListView.LayoutParams(10, 10));
            lv.addHeaderView(header);
            lv.setOnItemClickListener(this);
            adapter = new MyAdapter();
            lv.setAdapter(adapter);

            // The request goes out only when checkNetwork returns more than zero; otherwise a
            // toast appears and the list stays empty.
            if (Utils.checkNetwork(getActivity()) > 0) {
                // pd is the parent's field, so the parent's success, failure and onDestroy dismiss
                // this dialog.
                pd = Utils.initDialog(getActivity(), null);
                pd.show();

                RequestParams params = new RequestParams();
                // The API name goes in through Tools.setHead; apiType and id then select the
                // achievement query for this user.
                Tools.setHead(params, "UserHomePage_Api");
                params.put("apiType", "findAchievements");
                params.put("id", userId);
                loadData(params);
            } else {
                UiUtil.toast(R.string.error_no_net);
            }
        }

        return rootView;
    }

    @Override
    public void success(JSONObject jsonObject) {
        // Calling the parent first dismisses the progress dialog whatever the reply status.
        super.success(jsonObject);
        // Only status_code "200" with a non-empty data string is used; any other reply leaves list
        // as it was.
        if("200".equals(jsonObject.optString("status_code"))){
            String data=jsonObject.optString("data");
            if (data!=null&&data.length()>0){
                // fastjson maps each element of the data array to an Achievement. The adapter
                // reads this field directly, so assigning it and then notifying redraws the rows.
                list=JSON.parseArray(data, Achievement.class);
                if (list!=null&&list.size()>0){
                    // The "no more" footer is added only when at least one item came back.
                    View foot=View.inflate(getActivity(),R.layout.inflate_no_more,null);
                    lv.addFooterView(foot);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Adapter positions count header rows. With the one spacer, a tap on the first item
        // (position 1) gives p = 0, and the footer gives p = list.size(), which the range check
        // excludes.
        int p=position-lv.getHeaderViewsCount();
        // 点击头部时 p 为负数
        if (p >= 0 && p < list.size()) {
            Achievement temp = list.get(p);
            String DataModelType = temp.getDataModelType();
            if ("videoz".equals(DataModelType)) {
                //视频
                startActivity(new Intent(getActivity(), OnlineCollegeDetailActivity.class).putExtra("mid", temp.getMid()).putExtra("userId",userId));
            } else if ("OnLineSchool".equals(DataModelType) || "FinanceCoursez".equals(DataModelType)) {//在线学院
                //课程
                startActivity(new Intent(getActivity(), OnlineCollegeDetailActivity.class).putExtra("mid", temp.getMid()).putExtra("userId",userId));
            } else if ("OtoSchoolTopic".equals(DataModelType)) {//一对一咨询
                //课程主题
                startActivity(new Intent(getActivity(), OneononeCollegeListInfoActivity.class).putExtra("expertId", temp.getMid()));
            } else if ("RoadShow".equals(DataModelType) || "AttractRoadShow".equals(DataModelType) || "Projectz".equals(DataModelType)) {
                //路演
                if (!list.get(p).getProjectLevel().equals("investment")) {
                    // Reached when projectLevel is anything but "investment"; that case opens
                    // RoadshowElseDetailActivity keyed by roadShowId instead of mid.
                    startActivity(new Intent(getActivity(), RoadshowDetailActivity.class).putExtra("mid", temp.getMid()));
                }else {
                    startActivity(new Intent(getActivity(), RoadshowElseDetailActivity.class).putExtra("mid",temp.getRoadShowId()));
                }
            } else if ("Projectz".equals(DataModelType)) {
                //项目
                startActivity(new Intent(getActivity(), MyProjectDetailActivity.class).putExtra("leixing", temp.getMid()));
            }
        }
    }

    /**
     * Binds one row. It first resets the shared parts (road-show block hidden; generic block, name
     * and imageView22 shown) because recycled rows keep the last item's visibility. Each type
     * branch then sets its texts and hides what it doesn't use. The branch fills typeName and img,
     * and the title is typeName followed by name.
     */
    private void setDataView(Holder holder, Achievement item) {
        String bean_dataModelType = item.getDataModelType();
        holder.roadshow.setVisibility(View.GONE);
        holder.elseroadshow.setVisibility(View.VISIBLE);
        holder.name.setVisibility(View.VISIBLE);
        holder.imageView22.setVisibility(View.VISIBLE);
        String typeName=null;
        String img=null;
        // Defaults to the item name; only the OtoSchoolTopic branch replaces it with the picture
        // title.
        String name=item.getName();
        // 数据模型类型 OnLineSchool/FinanceCoursez:在线学院 OtoSchoolTopic:一对一咨询 RoadShow/AttractRoadShow:路演
        // Projectz:项目 GovRoadShow:地方政府 videoz:在线视频
        if ("OnLineSchool".equals(bean_dataModelType) || "FinanceCoursez".equals(bean_dataModelType)) {
            typeName="[在线学院]";
            img=item.getUserPic();

            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(item.getUser());
            holder.labelHomeWrap.setVisibility(View.VISIBLE);
            holder.labelProj.setVisibility(View.GONE);
            holder.labelHome.setText(UiUtil.getUserInfo(item.getTitle(), item.getCompany()));
            holder.intro.setVisibility(View.GONE);
        } else if ("OtoSchoolTopic".equals(bean_dataModelType)) {
            typeName="[一对一咨询]";
            name = item.getPicTitle();
            img=item.getExpertPhoto();

            holder.imageView22.setVisibility(View.GONE);
            holder.name.setText(item.getRealName());
            holder.labelHomeWrap.setVisibility(View.VISIBLE);
            holder.labelProj.setVisibility(View.GONE);
            holder.labelHome.setText(UiUtil.getUserInfo(item.getPosition(),item.getCompany()));
            holder.intro.setVisibility(View.GONE);
        } else if ("RoadShow".equals(bean_dataModelType) || "AttractRoadShow".equals(bean_dataModelType)) {
            // Road shows switch to their own block with logo, industry, intro and area; img stays
            // null, so holder.img is not loaded for them.
            typeName="[路演]";
            String logo=item.getLogo();
            holder.elseroadshow.setVisibility(View.GONE);
            holder.roadshow.setVisibility(View.VISIBLE);
            holder.roadshow.setTag("roadshow");
            holder.bean_jianjie.setText("所属行业:"+item.getTradeInfo());
            holder.bean_con.setText(item.getBriefIntroduction());
            // The area text changes only when the item has one; otherwise the view keeps what it
            // showed before.
            if(item.getAreaName()!=null){
                holder.textView62.setText(item.getAreaName());}
            ImageLoader.getInstance().displayImage(logo, holder.bean_img,options1);
        }else if ("Projectz".equals(bean_dataModelType)) {
            typeName="[项目]";
            img=item.getLogo();

            holder.name.setVisibility(View.GONE);
            holder.imageView22.setVisibility(View.GONE);
            holder.labelHomeWrap.setVisibility(View.GONE);
            holder.labelProj.setVisibility(View.VISIBLE);
            holder.labelProj.setText("所属领域:"+item.getTradeInfo());
            holder.intro.setVisibility(View.VISIBLE);
            holder.intro.setText(item.getBriefIntroduction());
        } else if ("GovRoadShow".equals(bean_dataModelType)) {
            typeName="[地方政府]";
            img=item.getUserPic();

            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(item.getUser());
            holder.imageView22.setVisibility(View.GONE);
            holder.labelHomeWrap.setVisibility(View.VISIBLE);
            holder.labelProj.setVisibility(View.GONE);
            holder.labelHome.setText(UiUtil.getUserInfo(item.getTitle(),item.getCompany()));
            holder.intro.setVisibility(View.GONE);
        } else if ("videoz".equals(bean_dataModelType)) {
            typeName="[在线视频]";
            img=item.getUserPic();

            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(item.getUser());
            holder.labelHomeWrap.setVisibility(View.VISIBLE);
            holder.labelProj.setVisibility(View.GONE);
            holder.labelHome.setText(UiUtil.getUserInfo(item.getTitle(), item.getCompany()));
            holder.intro.setVisibility(View.GONE);
        }
        // The avatar or logo loads only for a non-empty URL; otherwise holder.img keeps its
        // earlier content.
        if (img!=null&&img.length()>0){
            ImageLoader.getInstance().displayImage(img, holder.img, MyApplication.raduisOptions);
        }

        // Example: typeName "[项目]" (4 chars) and name "ABC" give 7 chars, with 0 to 4 in the
        // prefix color and 4 to 7 in the name color.
        SpannableStringBuilder builder=new SpannableStringBuilder(typeName+name);
        builder.setSpan(greenSpan,0,typeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(greySpan,typeName.length(),(typeName+name).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same styled text goes to both the generic title and the road-show name, so whichever
        // block is visible shows it.
        holder.title.setText(builder);
        holder.bean_name.setText(builder);


    }

    /**
     * Created once per fragment and reused for every row title: this one colors the type prefix,
     * the next one the name.
     */
    ForegroundColorSpan greenSpan=new ForegroundColorSpan(Color.parseColor("#D1BB72"));
    ForegroundColorSpan greySpan=new ForegroundColorSpan(Color.parseColor("#5A5A5A"));

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list, before any reply arrives, shows zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            // Views are inflated and looked up only for a new row; recycled rows take the holder
            // from their tag.
            if (convertView == null) {
                h=new Holder();
                convertView=View.inflate(getActivity(), R.layout.inflate_achievement_item,null);

                    h.img = (ImageView) convertView.findViewById(R.id.img);
                    h.title = (TextView) convertView.findViewById(R.id.title);
                    h.name = (TextView) convertView.findViewById(R.id.name);
                    h.labelHome = (TextView) convertView.findViewById(R.id.titleHome);
                    h.labelProj = (TextView) convertView.findViewById(R.id.titleProj);
                    h.intro = (TextView) convertView.findViewById(R.id.intro);
                    h.labelHomeWrap = convertView.findViewById(R.id.titleHomeWrap);

                    h.bean_img = (ImageView) convertView.findViewById(R.id.invwstor_touziren_img);
                    h.bean_jianjie = (TextView) convertView.findViewById(R.id.tv_area);
                    h.bean_name = (TextView) convertView.findViewById(R.id.tv_name);
                    h.bean_con = (TextView) convertView.findViewById(R.id.tv_briefIntroduction);
                    h.roadshow = (LinearLayout) convertView.findViewById(R.id.roadshow_base);
                    h.elseroadshow = (LinearLayout) convertView.findViewById(R.id.inflayeitem);
                    h.imageView22 = (ImageView) convertView.findViewById(R.id.imageView22);
                    h.textView62= (TextView) convertView.findViewById(R.id.textView62);

                convertView.setTag(h);
            }
            else {
                h= (Holder) convertView.getTag();
            }

            final Achievement item=list.get(position);

            setDataView(h, item);

            return convertView;
        }

        /**
         * Rows are split into two recycling pools by whether the item has a logo (1) or not (0);
         * both pools inflate the same layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Also records the same 1 or 0 in imgurl, overwritten on each call.
            Achievement item = list.get(position);
            if (item.getLogo()!=null){
                imgurl = 1;
            }else {
               imgurl = 0;
            }
            if (item.getLogo()!=null) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Caches each row's child views so recycled rows skip findViewById; fields cover both the
     * generic block and the road-show block.
     */
    class Holder {
        ImageView img;
        TextView title;
        TextView name;
        TextView labelHome;
        TextView labelProj;
        View labelHomeWrap;
        //招商路演
        TextView bean_jianjie;
        TextView bean_name;
        ImageView bean_img;
        TextView bean_con;
        LinearLayout roadshow;
        LinearLayout elseroadshow;
        ImageView imageView22;
        TextView intro;
        TextView textView62;
        ImageView imageView23;
    }
}
