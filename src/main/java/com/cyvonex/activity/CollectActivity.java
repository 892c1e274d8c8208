/*
 * Shows the current user's saved items in a list of swipeable rows, and lets the user open or
 * delete them. On create, the activity wires the back button and item taps, then getData posts a
 * list request. On a 200 status it stores the parsed CollectBeen objects in the list field and
 * sends message 1 to mHendler, which builds and sets the adapter. The adapter, the tap handler and
 * deleteCollect all index this shared list by row position. deleteCollect removes a row once the
 * server answers 200, and onSlide shrinks the previously opened row whenever a different row
 * slides.
 */
package com.cyvonex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.activity.roadshow.RoadshowDetailActivity;
import com.cyvonex.bean.CollectBeen;
import com.cyvonex.entity.live.VideoItem;
import com.cyvonex.onlineactivity.OnlineCollegeDetailActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.ListViewCompat;
import com.cyvonex.util.SlideView;
import com.cyvonex.util.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, SlideView.OnSlideListener {

	private String TAG = "CollectActivity";

	private ProgressDialog dialog;

	private ListViewCompat listview;

	private CollectAdapter adapter;

	private RelativeLayout relback;

	private TextView tvtitle;

	/**
	 * Filled by getData from the server's "data" array and read by the adapter, the tap handler
	 * and deleteCollect; it stays null until the first successful response.
	 */
	private List<CollectBeen> list;

	// 带圆角的图片显示

	DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnFail(R.drawable.tourongzaixian_mo_backgrond)
			.showImageOnLoading(R.drawable.tourongzaixian_mo_backgrond).displayer(new RoundedBitmapDisplayer(8))
			.build();

	/**
	 * Image options for video thumbnails: a larger corner radius (20 against 8 in raduisOptions)
	 * and a different placeholder, shown both while loading and on failure.
	 */
	public DisplayImageOptions rounde_raduisOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.showImageOnFail(R.drawable.toureong_backgrond)
			.showImageOnLoading(R.drawable.toureong_backgrond)
			.displayer(new RoundedBitmapDisplayer(20)).build();

 /**
  * The SlideView that last reported status 2 to onSlide, kept so it can be shrunk when a different
  * row starts sliding.
  */
 private	SlideView mLastSlideViewWithStatusOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collet);

		// The dialog must exist before initView, because initView calls getData, which shows it
		// straight away.
		dialog = Utils.initDialog(this, null);

		initView();
	}

	/**
	 * 加载控件
	 */

	private void initView() {

		relback = (RelativeLayout) findViewById(R.id.backtitle_rel_back);

		relback.setOnClickListener(this);

		tvtitle = (TextView) findViewById(R.id.tv_title);

		tvtitle.setText(getString(R.string.shoucang));


		listview = (ListViewCompat) findViewById(R.id.collect_list_online);
		
		// Opens the detail screen that matches the row's collectionType; position indexes list
		// directly because the adapter maps rows one-to-one onto it.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				SlideView slide = list.get(position).slideView;
				String collectionType = list.get(position).collectionType;
				// The row's SlideView is attached to the bean in getView; the tap opens a screen
				// only when that view reports clickType true, otherwise it does nothing.
				if (slide.clickType) {
					if (collectionType.equals("online")) {// 线上学院
						// 跳转到线上学院详情界面
						Intent in = new Intent();
						in.putExtra("mid", list.get(position).collectioned.mid);
						in.setClass(getApplicationContext(),
								OnlineCollegeDetailActivity.class);
						startActivity(in);
					}else if (collectionType.equals("project")) {// 路演
						Intent intent=new Intent(CollectActivity.this, RoadshowDetailActivity.class);

						// The detail screen receives "1" for equityinvestment projects and "0" for
						// every other level, including null, because the literal is the receiver
						// of equals.
						int type = 0;
						if ("equityinvestment".equals(list.get(position).collectioned.getProjectLevel())) {
							type = 1;
						}else{
							type = 0;
						}
						intent.putExtra("type", String.valueOf(type));
						intent.putExtra("mid", list.get(position).collectioned.mid);
						startActivity(intent);
					}else if (collectionType.equals("otoSchool")) {// 一对一讲堂
						// 跳转到一对一讲堂详情界面
						Intent it = new Intent();
						it.putExtra("expertId", list.get(position).collectioned.epId);
						it.setClass(getApplicationContext(),
								OneononeCollegeListInfoActivity.class);
						startActivity(it);
					}else if (collectionType.equals("video")) {// 视频
						// Copies the fields the video detail screen reads into a VideoItem passed
						// under the "data" extra.
						VideoItem item = new VideoItem();
						item.setShareUrl(list.get(position).collectioned.shareUrl);//分享Url
						item.setRate(list.get(position).collectioned.rate);
						item.setUri(list.get(position).collectioned.url);
						item.setHeadImg(list.get(position).collectioned.headImg);
						item.setMid(list.get(position).collectioned.mid);
						item.setName(list.get(position).collectioned.name);
						item.setUserId(list.get(position).collectioned.userId);

						// 视频地址
						String url = list.get(position).collectioned.url;
						// A null or empty url opens nothing. A relative path such as "abc" gets
						// the fixed base address prepended, and then base + "abc.f0.mp4" is sent
						// as a one-element array under key_video_info.
						if (url != null && url.length() != 0) {
							if (!url.startsWith("http")) {
								url = "http://8874.vod.myqcloud.com/" + url;
							}
							startActivity(new Intent(CollectActivity.this, VideoDetailActivity.class).putExtra("key_video_info", new String[]{(url + ".f0.mp4")}).putExtra("data", item));
						}
					}
				}

			}
		});

		// Runs after the tap listener is set, so rows that arrive later are already clickable.
		getData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backtitle_rel_back:
			// The back area in the title bar closes this screen.
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取数据
	 */

	private void getData() {

		RequestParams params = new RequestParams();

		// The header names the list action and carries the current user id from Tools.mstauuids;
		// the same id is sent again as userId.
		Tools.setHead(params, Tools.mstauuids, "android", "Collection_Tools_List");

		params.put("userId", Tools.mstauuids);

		// Shown before the request; both the success and failure callbacks dismiss it.
		dialog.show();

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject jsonObject) {

						dialog.dismiss();

						try {

							String repa = jsonObject.getString("status_code");

							Log.i("mainnn", jsonObject.toString());

							// Only status_code "200" is handled; any other code just dismisses the
							// dialog and leaves list as it was, and a JSONException from a missing
							// key is printed and dropped.
							if (repa.equals("200")) {

								dialog.dismiss();

								// fastjson parses the "data" string into CollectBeen objects and
								// the result replaces the whole list.
								list = JSON.parseArray(
										String.valueOf(jsonObject
												.getString("data")),
										CollectBeen.class);
								
								// A null or empty result sends no message, so no adapter is set
								// and the list view shows nothing.
								if (list != null && list.size() > 0) {
									mHendler.sendEmptyMessage(1);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {

						dialog.dismiss();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});
	}

	/**
	 * Asks the server to delete one saved item, identified by its collectionType and the item's
	 * mid; position is the row to drop from list after a 200 reply, and any other reply leaves
	 * list unchanged.
	 */
	private void deleteCollect(String type, String id, final int position) {// 删除收藏

		RequestParams params = new RequestParams();

		Tools.setHead(params, Tools.mstauuids, "android", "Collection_Tools");

		params.put("collectionType", type);

		params.put("collectionId", id);

		dialog.show();

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void success(JSONObject jsonObject) {

						dialog.dismiss();

						try {

							if (jsonObject.getString("status_code").equals("200")) {

								// Removes the row by index, then notifyDataSetChanged makes the
								// visible rows rebind, and each rebind gives its delete listener
								// the row's new position.
								list.remove(position);
								adapter.notifyDataSetChanged();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {

						dialog.dismiss();
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}
				});
	}

	/**
	 * 加载Adapter
	 */

	class CollectAdapter extends BaseAdapter {

		private LayoutInflater mInflater = getLayoutInflater();

		public CollectAdapter() {

		}

		@Override
		public int getCount() {

			// The adapter is created only after list holds at least one item, so list is non-null
			// here.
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

		/**
		 * Buckets rows by collectionType so a recycled view is reused only for the same kind of
		 * item: otoSchool 0, online 1, roadshow 2, project 3, video 4, and -1 for anything else.
		 */
		@Override
		public int getItemViewType(int position) {
			CollectBeen bean = list.get(position);
			if (bean.collectionType.equals("otoSchool")) {//一对一讲堂
				return 0;
			}else if (bean.collectionType.equals("online")) {
				return 1;
			}else if (bean.collectionType.equals("roadshow")){
				return 2;
			} else if ("project".equals(bean.collectionType)) {
				return 3;
			} else if (bean.collectionType.equals("video")){
				return 4;
			}else {
				return -1;
			}
		}

		@Override
		public int getViewTypeCount() {
			// Matches the five buckets 0 to 4 returned by getItemViewType.
			return 5;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {

			// Every row view returned here is a SlideView, so the cast holds for recycled views. A
			// new row wraps the inflated collect_list_item, registers the activity as its slide
			// listener and stores its holder in the tag.
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder = null;
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.collect_list_item, null);
				slideView = new SlideView(CollectActivity.this);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(CollectActivity.this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			final CollectBeen collect = list.get(position);
			// The bean keeps a reference to its current SlideView so the tap handler can read
			// clickType; shrink clears any swipe state left over from the row's previous use.
			collect.slideView = slideView;
			collect.slideView.shrink();
			Log.e("-------", "+++++"+collect.collectionType);
			/**
			 * 根据类型分别加载数据
			 */
			if (collect.collectionType.equals("otoSchool")) {//一对一

				// One-to-one rows show collageWrap, oneToOneWrap and the kanguo block; the info
				// line joins company and ePosition with a comma, and the count reads meetCount
				// followed by "人见过".
				holder.collageWrap
						.setVisibility(View.VISIBLE);

				holder.luyan.setVisibility(View.GONE);
				holder.tv_area.setVisibility(View.GONE);
				holder.companyName.setPadding(0, 10, 0, 0);
				holder.companyName.setVisibility(View.VISIBLE);
				holder.oneToOneWrap
						.setVisibility(View.VISIBLE);
				holder.kanguo.setVisibility(View.VISIBLE);

				// Only this branch checks for a null image URL, showing the placeholder instead.
				// The other branches pass the field straight to ImageLoader.
				if (collect.collectioned.expertPhoto != null) {

					ImageLoader.getInstance().displayImage(
							collect.collectioned.expertPhoto, holder.headImg,
							raduisOptions);
				} else {
					ImageLoader.getInstance().cancelDisplayTask(holder.headImg);
					holder.headImg.setImageResource(R.drawable.tourongzaixian_mo_backgrond);
				}

				holder.collageTitle.setText(collect.collectioned.topicTitle);

				holder.collageInfo
						.setText(collect.collectioned.company + ","
								+ collect.collectioned.ePosition);

				holder.collageName.setText(collect.collectioned.realName);

				holder.collageCount
						.setText(collect.collectioned.meetCount + "人见过");

				holder.videoInfo.setVisibility(View.GONE);
				holder.video.setVisibility(View.GONE);

			} else if (collect.collectionType.equals("online")) {// 线上学院


				// Online college rows show the play icon and a "人看过" count built from clickRate;
				// the photo comes from userPic and the info line joins company and title.
				holder.collageWrap
						.setVisibility(View.VISIBLE);
				holder.companyName.setVisibility(View.VISIBLE);
				holder.luyan.setVisibility(View.GONE);
				holder.player_log.setVisibility(View.VISIBLE);
				holder.oneToOneWrap
						.setVisibility(View.GONE);
				holder.kanguo.setVisibility(View.VISIBLE);

				holder.lookagain.setText(collect.collectioned.clickRate+"人看过");
				holder.tv_area.setVisibility(View.GONE);

				holder.videoInfo.setVisibility(View.GONE);
				holder.video.setVisibility(View.GONE);

				ImageLoader.getInstance().displayImage(
						collect.collectioned.userPic, holder.headImg,
						raduisOptions);

				holder.collageTitle.setText(collect.collectioned.name);

				holder.collageInfo
						.setText(collect.collectioned.company + ","
								+ collect.collectioned.title);

				holder.collageName.setText(collect.collectioned.user);


			}  else if ("roadshow".equals(collect.collectionType)) {

				// Roadshow rows hide the name, the luyan block and the one-to-one area, and show
				// the logo, name and company.
				holder.collageName.setVisibility(View.GONE);
				holder.luyan.setVisibility(View.GONE);
				holder.oneToOneWrap
						.setVisibility(View.GONE);

				ImageLoader.getInstance().displayImage(
						collect.collectioned.logo, holder.headImg,
						raduisOptions);

				holder.collageTitle.setText(collect.collectioned.name);

				holder.collageInfo.setText(collect.collectioned.company);
				holder.videoInfo.setVisibility(View.GONE);
				holder.video.setVisibility(View.GONE);
			} else if ("project".equals(collect.collectionType)) {// 路演

				// Project rows use the separate luyan block and hide collageWrap; the industry
				// gets the "所属行业:" prefix and areaName fills the stage text.
				holder.luyan.setVisibility(View.VISIBLE);
				holder.collageWrap
						.setVisibility(View.GONE);

				holder.luyanName.setText(collect.collectioned.name);

				holder.luyanlinyu
						.setText("所属行业:" + collect.collectioned.tradeInfo);

				holder.luyanJieduan.setText(collect.collectioned.areaName);

				holder.luyanmiaosu
						.setText( collect.collectioned.briefIntroduction);

				ImageLoader.getInstance().displayImage(
						collect.collectioned.logo, holder.luyantouxiang,
						raduisOptions);
				holder.videoInfo.setVisibility(View.GONE);
				holder.video.setVisibility(View.GONE);
			}else if (collect.collectionType.equals("video")){
				// Video rows hide headImg and load the thumbnail into the video ImageView with
				// rounde_raduisOptions; the title block gets 30 px of top padding.
				holder.companyName.setVisibility(View.GONE);
				holder.oneToOneWrap.setVisibility(View.GONE);
				holder.headImg.setVisibility(View.GONE);
				holder.video.setVisibility(View.VISIBLE);
				holder.collageName.setVisibility(View.GONE);

				ImageLoader.getInstance().displayImage(
						collect.collectioned.headImg, holder.video, rounde_raduisOptions);
				holder.videoInfo.setText(collect.collectioned.user);
				holder.collageTitle.setText(collect.collectioned.name);
				holder.videoName.setVisibility(View.VISIBLE);
				holder.titlelin.setPadding(0, 30, 0, 0);

			}

			// A new listener is set on every bind, capturing this row's bean and position, so a
			// recycled view deletes the item it currently shows.
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					deleteCollect(collect.collectionType,
							collect.collectioned.mid, position);

				}
			});

			return slideView;
		}

		class ViewHolder {

			/**
			 * Looked up by R.id.holder; getView attaches the delete listener to it.
			 */
			public ViewGroup deleteHolder;

			RelativeLayout collageWrap;//一对一
			ImageView headImg;//左边人气相片
			TextView collageInfo;
			TextView collageCount;
			TextView collageTitle;
			TextView collageName;
			TextView tv_area; 	//地区
			TextView tv_stage;
			TextView tv_briefIntroduction;


			LinearLayout bottom;
			LinearLayout companyName;
			View oneToOneWrap;//一对一
			ImageView imageView25;
			ImageView player_log;

			ImageView bean_img;
			TextView bean_jianjie;
			TextView bean_name;
			TextView bean_con;
			LinearLayout roadshow;

			RelativeLayout elseroadshow;
			ImageView imageView22;
			LinearLayout kanguo;
			TextView videoInfo;


			LinearLayout luyan;
			TextView luyanName;
			TextView luyanlinyu;
			TextView luyanJieduan;
			TextView luyanmiaosu;
			ImageView luyantouxiang;
			TextView lookagain;
			//视频

			ImageView video;
			LinearLayout videoName;


			LinearLayout titlelin;


			/**
			 * Looks up each child view once per row. Some fields share an id (tv_area,
			 * tv_briefIntroduction and collageWrap are each looked up under two names), so each
			 * such pair refers to the same view.
			 */
			public ViewHolder(View view) {
				deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
				collageWrap = (RelativeLayout) view.findViewById(R.id.collageWrap);
				headImg = (ImageView) view.findViewById(R.id.collageImage);
				collageInfo = (TextView) view.findViewById(R.id.collageInfo);
				collageCount = (TextView) view.findViewById(R.id.collageCount);
				collageTitle = (TextView) view.findViewById(R.id.collageTitle);
				collageName = (TextView) view.findViewById(R.id.collageName);
				tv_area = (TextView) view.findViewById(R.id.tv_area);
				tv_stage = (TextView) view.findViewById(R.id.tv_stage);
				tv_briefIntroduction = (TextView) view.findViewById(R.id.tv_briefIntroduction);
				bottom = (LinearLayout) view.findViewById(R.id.bottom);
				companyName = (LinearLayout) view.findViewById(R.id.companyName);
				oneToOneWrap = view.findViewById(R.id.oneToOneWrap);
				imageView25 = (ImageView) view.findViewById(R.id.imageView25);
				player_log = (ImageView) view.findViewById(R.id.player_log);
				bean_img = (ImageView) view.findViewById(R.id.invwstor_touziren_img);
				bean_jianjie = (TextView) view.findViewById(R.id.tv_area);
				bean_name = (TextView) view.findViewById(R.id.tv_name);
				bean_con = (TextView) view.findViewById(R.id.tv_briefIntroduction);
				roadshow = (LinearLayout) view.findViewById(R.id.roadshow_base);
				elseroadshow = (RelativeLayout) view.findViewById(R.id.collageWrap);
				imageView22 = (ImageView) view.findViewById(R.id.imageView22);
				kanguo = (LinearLayout) view.findViewById(R.id.kanguo);
				videoInfo = (TextView) view.findViewById(R.id.videoInfo);
				luyan = (LinearLayout) view.findViewById(R.id.luyan);
				luyanName = (TextView) view.findViewById(R.id.tv_name1);
				luyanlinyu = (TextView) view.findViewById(R.id.tv_area1);
				luyanJieduan = (TextView) view.findViewById(R.id.tv_stage1);
				luyanmiaosu = (TextView) view.findViewById(R.id.tv_briefIntroduction2);
				luyantouxiang = (ImageView) view.findViewById(R.id.invwstor_touziren_img1);
				lookagain = (TextView) view.findViewById(R.id.lookagain);
				video = (ImageView) view.findViewById(R.id.video);
				videoName = (LinearLayout) view.findViewById(R.id.videoName);

				titlelin = (LinearLayout) view.findViewById(R.id.titlelin);
			}
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Called by each row's SlideView. When a different row reports a slide, the row that was open
	 * is shrunk; status 2 records the reporting view as the open one.
	 */
	public void onSlide(View view, int status) {

		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		/**
		 * 判断滑动的类型
		 */
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	/**
	 * 数据加载完成后设置Adapter
	 */
	public Handler mHendler = new Handler() {

		// Message 1 comes from getData after a non-empty list is parsed, and it builds the adapter
		// on the handler's thread.
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

				case 1:

					getDataView();

					break;

				default:

					break;
			}
		};

		private void getDataView() {

			// Each call creates a fresh adapter that reads the shared list field directly.
			adapter = new CollectAdapter();

			listview.setAdapter(adapter);

		}

	};


}
