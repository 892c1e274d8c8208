/*
 * Shows one course series and plays its episodes. onCreate reads the "mid" extra, builds the list
 * and player, then getData fetches the course info into list and the episodes into downList.
 * Tapping a row or a play button calls play, which stacks the episode's head, main and end clips;
 * the player listener pops the next clip each time one finishes. The create button opens
 * CreateCourseLiveActivity for a result, and onActivityResult reloads everything. Back first
 * closes a visible player and only then leaves the screen.
 */
package com.cyvonex.activity.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.PlayerListener;
import com.cyvonex.activity.BaseDataActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.live.CourseDetailBean;
import com.cyvonex.bean.live.CourseDetailListBean;
import com.cyvonex.entity.VideoUrl;
import com.cyvonex.fragment.live.CreateLiveFragment;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.ExtraSwipeListView;
import com.cyvonex.view.PullToZoomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles button clicks, including the per-row delete buttons, and episode row taps itself.
 */
public class CourseDetailActivity extends BaseDataActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ExtraSwipeListView live_course_detail_list;
	/**
	 * Course-level entries parsed from the response's "data" array; only index 0 is ever read.
	 */
	private List<CourseDetailBean> list = new ArrayList<CourseDetailBean>();
	private ProgressDialog pd;
	private CourseDetailAdapter adapter;
	private TextView title, content, total, simple_back, simple_title;
	/**
	 * Row thumbnails get corners rounded by 20 px and a placeholder image while loading.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.showImageOnLoading(R.drawable.fourdeition_failer).build();
	private DisplayImageOptions options1 = new DisplayImageOptions.Builder()
			.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(0))
			.build();
	/**
	 * Episodes in server order; the adapter rows, play buttons and delete button all index or
	 * remove from this list.
	 */
	private List<CourseDetailListBean> downList = new ArrayList<CourseDetailListBean>();
	private String mid;
	private Button create_live;

	private View waterLogo;

	private int screenHeight;
	private int playHeight;
	private ImageView play_top;
	private ImageView play_bottom;
	/**
	 * Clips still to play for the current episode; play rebuilds it and the player listener pops
	 * from it.
	 */
	private Stack<VideoUrl> currentVideoUrl;
	private VideoRootFrame player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_course_detail);
		int w = this.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		// Gives a 4:3 player, e.g. 1080 px wide yields 810 px high. initVideo later uses this
		// value, so it is set first.
		playHeight = w * 3 / 4;
		mid = getIntent().getStringExtra("mid");
		// Without a course id nothing can be requested, so the screen closes; the else branch
		// keeps the setup below from running.
		if (mid == null) {
			finish();
		} else {
			initView();
			// The dialog must exist before getData, which shows it at once.
			pd = Utils.initDialog(this, null);
			getData();
			// The adapter is created after the request starts; getData and its callback check it
			// for null.
			adapter = new CourseDetailAdapter(
					live_course_detail_list.getRightViewWidth());
			live_course_detail_list.setOnItemClickListener(this);
			live_course_detail_list.setAdapter(adapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//重新获取系列课数据
		getData();
	}

	private void initView() {
		// The player is set up first because the scroll listener and play both use it.
		initVideo();
		live_course_detail_list = (ExtraSwipeListView) findViewById(R.id.live_course_detail_list);
		live_course_detail_list.getHeaderView().setImageResource(
				R.drawable.img_failure);
		live_course_detail_list.getHeaderView().setScaleType(
				ImageView.ScaleType.CENTER_CROP);
		live_course_detail_list.setFooterAndHeaderCanSwipe(false, false);

		// The list's shadow image becomes the top play button; its id routes taps to the play case
		// in onClick.
		play_top = live_course_detail_list.getShadow();
		play_top.setId(R.id.play_top);
		play_top.setOnClickListener(this);
		live_course_detail_list.setShadow(R.drawable.play_up);
		play_bottom = new ImageView(this);
		play_bottom.setImageResource(R.drawable.play_dwon);
		play_bottom.setBackgroundColor(Color.WHITE);
		play_bottom.setId(R.id.play_bottom);
		play_bottom.setOnClickListener(this);
		// Added as a list header, so it counts in getHeaderViewsCount, which onItemClick
		// subtracts.
		live_course_detail_list.addHeaderView(play_bottom);
		live_course_detail_list.setMyListener(new PullToZoomListView.ScrollListener() {

			@Override
			public void titleAlpha(float f) {
				// The title bar fades with scroll only while the player is hidden; f runs 0 to 1,
				// e.g. f = 0.5 gives alpha 127.
				if (player.getVisibility() == View.GONE) {
					simple_title.setBackgroundColor(Color.argb((int) (f * 255),
							255, 255, 255));
					simple_title.setTextColor(Color.argb((int) (f * 255), 209,
							187, 114));
				}
			}

			@Override
			public void showBottom(int bottom) {
			}

			@Override
			public void scrollDown(boolean b) {
			}
		});

		View inflate = getLayoutInflater().inflate(
				R.layout.activity_live_course_detail_list_head, null);
		title = (TextView) inflate.findViewById(R.id.title);
		content = (TextView) inflate.findViewById(R.id.content);
		total = (TextView) inflate.findViewById(R.id.total);
		live_course_detail_list.addHeaderView(inflate);

		simple_back = (TextView) findViewById(R.id.simple_back);
		simple_back.setOnClickListener(this);
		simple_title = ((TextView) findViewById(R.id.titleWrap));

		create_live = (Button) findViewById(R.id.create_live);
		create_live.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// A visible player is closed instead of leaving: it exits full screen, pauses, hides, and
		// the play buttons return.
		if (player != null && player.getVisibility() == View.VISIBLE) {
			if (player.isFullScreen()) {
				player.toggleFullScreen();
			}
			player.pause();
			player.setVisibility(View.GONE);
			play_top.setVisibility(View.VISIBLE);
			play_bottom.setVisibility(View.VISIBLE);

			// waterLogo is assigned in play, and the player is only made visible there, so it is
			// set by this point.
			waterLogo.setVisibility(View.GONE);

		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_bottom:
		case R.id.play_top:
			// Both play buttons start the first episode and mark row 0 as playing.
			if (downList != null && downList.size() > 0) {
				play(downList.get(0));
				adapter.currentIndex = 0;
				adapter.notifyDataSetChanged();
			}
			break;

		case R.id.simple_back:
			onBackPressed();
			break;

		case R.id.create_live:
			// The create screen needs the first course entry for its id and episode count.
			if (list.isEmpty()) {
				break;
			}
			// The title adds one to videoNum, e.g. "3" gives "创建第4集"; videoNum must be a decimal
			// integer string for parseInt. Request code 1 leads back to onActivityResult.
			startActivityForResult(
					new Intent(this, CreateCourseLiveActivity.class)
							.putExtra("fragment",
									CreateLiveFragment.class.getName())
							.putExtra("financeCoursez",
									list.get(0).getMid())
							.putExtra("cate_type",
									getIntent().getIntExtra("cate_type", -1))
							.putExtra("mid", mid)
							.putExtra(
									"title",
									"创建第"
											+ (Integer.parseInt(list.get(0)
													.getVideoNum()) + 1) + "集"),
					1);
			break;

		// The delete button's tag is the row's item, set on each bind in getView. The pane is
		// hidden, deletion is requested by mid, and the row is removed locally.
		case R.id.item_right_btn:
			if (v.getTag() != null) {
				live_course_detail_list.hiddenRight();
				CourseDetailListBean item = (CourseDetailListBean) v.getTag();
				UiUtil.deleteData(item.getMid());
				if (downList.remove(item) && adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	private void getData() {
		// Both lists are cleared and the adapter refreshed so old rows disappear while the request
		// is pending.
		pd.show();
		downList.clear();
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		RequestParams params = new RequestParams();
		// The request asks the server for "info" on the course whose id is mid.
		Tools.setHead(params, Tools.mstauuids, "android", "OnlineSchool_Api");
		params.put("token", UserModel.getUser().getToken());
		params.put("apiType", "info");
		params.put("id", mid);
		params.put("commitType", "1");
		params.put("type", "1");
		AsyncHttpUtil.async(getApplicationContext(), Url.SYSTEM_URL, params,
				new AsyncHttpUtil.AsyncListener() {

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}

					@Override
					public void success(JSONObject jsonObject) {
						// Dismissed before parsing, so the dialog closes even on a non-200 code or
						// a JSON error.
						pd.dismiss();
						try {
							// Only status 200 fills the lists; any other code leaves them empty
							// and the screen blank.
							if (jsonObject.getInt("status_code") == 200) {
								JSONArray array = jsonObject.getJSONArray("data");
								for (int i = 0; i < array.length(); i++) {
									JSONObject json = array.getJSONObject(i);
									CourseDetailBean mBean = new CourseDetailBean();
									mBean.setUserPic(json.optString("userPic"));
									mBean.setCourseInfo(json
											.optString("courseAbs"));
									mBean.setCourseName(json.optString("name"));
									mBean.setUserName(json.optString("user"));
									mBean.setVideoNum(json.optString("videoNum"));//视频集数
									mBean.setMid(json.optString("mid"));
									list.add(mBean);
								}

								// The first course entry drives the header, so the data array must
								// hold at least one element here.
								content.setText(list.get(0).getCourseInfo());
								title.setText(list.get(0).getCourseName());
								// Names longer than five characters are cut to five plus "...",
								// e.g. "Introduction" becomes "Intro...".
								if (list.get(0).getCourseName() != null
										&& list.get(0).getCourseName().length() <= 5) {
									simple_title.setText(list.get(0)
											.getCourseName());
								} else if (list.get(0).getCourseName() != null
										&& list.get(0).getCourseName().length() > 5) {
									String str = list.get(0)
											.getCourseName().substring(0, 5);
									str += "...";
									simple_title.setText(str);
								}

								live_course_detail_list.getmTitle().setText(
										list.get(0).getUserName());
								ImageLoader.getInstance().displayImage(
										list.get(0).getUserPic(),
										live_course_detail_list.getHeaderView());
								// Episodes come from the top-level "videos" array, not from inside
								// "data".
								JSONArray jsonArray = jsonObject
										.getJSONArray("videos");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									CourseDetailListBean mContent = new CourseDetailListBean();
									mContent.setListContent(object
											.optString("abstractz"));//视频简介
									mContent.setListTitle(object
											.optString("name"));
									mContent.setListUserPic(object
											.optString("videoImg"));
									mContent.setUri(object.optString("uri"));
									mContent.setMid(object.optString("mid"));
									mContent.setBackstage(object.optString("backstage"));
									mContent.setHeadUrl(object.optString("headUrl"));
									mContent.setEndUrl(object.optString("endUrl"));
									// The label comes from the array position, not a server field,
									// e.g. the third entry reads "第3集".
									mContent.setNum("第" + (i + 1) + "集");
									mContent.setCreateDate(object
											.optString("updateDate"));
									mContent.setRecordLength(object
											.optString("recordLength"));
									downList.add(mContent);

								}
								// This label counts the loaded episodes, while the create click
								// computes its title from the course's videoNum.
								create_live.setText("创建第" + (downList.size() + 1)
										+ "集");
								total.setText("共" + downList.size() + "集");
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure() {
						pd.dismiss();
					}
				});
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById.
	 */
	static class Holder {
		ImageView userPic;
		TextView courseInfo;
		TextView courseName;
		TextView createDate;
		TextView recordLength;
		View leftView, rightView, delete;

	}

	/**
	 * Binds downList to rows; currentIndex is the row being played, with -1 meaning none.
	 */
	class CourseDetailAdapter extends BaseAdapter {
		/**
		 * Width of the swipe-revealed right pane, taken from the list at construction.
		 */
		private int mRightWidth = 0;
		int currentIndex = -1;

		public CourseDetailAdapter(int rightWidth) {
			mRightWidth = rightWidth;
		}

		@Override
		public int getCount() {
			return downList == null ? 0 : downList.size();
		}

		@Override
		public Object getItem(int position) {
			return downList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View
						.inflate(
								getApplicationContext(),
								R.layout.activity_live_course_detail_list_detail,
								null);
				holder.userPic = (ImageView) convertView
						.findViewById(R.id.live_userPic);
				holder.courseInfo = (TextView) convertView
						.findViewById(R.id.live_info);
				holder.courseName = (TextView) convertView
						.findViewById(R.id.live_name);
				holder.createDate = (TextView) convertView
						.findViewById(R.id.createDate);
				holder.recordLength = (TextView) convertView
						.findViewById(R.id.recordLength);
				holder.leftView = convertView.findViewById(R.id.leftView);
				holder.rightView = convertView.findViewById(R.id.rightView);
				holder.delete = convertView.findViewById(R.id.item_right_btn);
				// The listener is attached once per inflated row; only the tag changes on later
				// binds.
				holder.delete
						.setOnClickListener(CourseDetailActivity.this);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The left pane fills the row. The right pane takes the list's right-view width, and both are
			// reapplied because rows are recycled.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.leftView.setLayoutParams(lp);
			lp = new LinearLayout.LayoutParams(mRightWidth, -1);
			holder.rightView.setLayoutParams(lp);
			
			CourseDetailListBean item = downList.get(position);
			ImageLoader.getInstance().displayImage(item.getListUserPic(),
					holder.userPic, options);
			holder.courseInfo.setText(item.getListContent());
			holder.courseName.setText(item.getNum());
			holder.delete.setTag(item);
			// Both branches set the background, text colour and icon, so a recycled row never
			// keeps an old highlight.
			if (position == currentIndex) {
				holder.rightView.setBackgroundColor(Color.parseColor("#F9F9F9"));				
				holder.courseName.setTextColor(ctx.getResources().getColor(R.color.red));
				Drawable mDrawable = ctx.getResources().getDrawable(R.mipmap.jiao);
				mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
				holder.courseName.setCompoundDrawables(mDrawable, null, null, null);
			} else {
				holder.rightView.setBackgroundColor(Color.WHITE);
				holder.courseName.setTextColor(ctx.getResources().getColor(R.color.color_black));
				holder.courseName.setCompoundDrawables(null, null, null, null);
			}
			holder.createDate.setText(item.getCreateDate());
			holder.recordLength.setText(item.getRecordLength());
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on header rows are ignored; e.g. with two headers, position 2 maps to episode 0.
		if (position >= live_course_detail_list.getHeaderViewsCount()) {
			position -= live_course_detail_list.getHeaderViewsCount();
			play(downList.get(position));
			adapter.currentIndex = position;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pauses playback when the screen leaves the foreground.
		if (player != null) {
			player.pause();
		}
		super.onPause();
	}

	private void initVideo() {
		player = (VideoRootFrame) findViewById(R.id.player);
		// The player starts full width at the 4:3 height worked out in onCreate.
		player.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				playHeight));

		player.setListener(new PlayerListener() {
			@Override
			public void onStateChanged(int state) {
				// 6: current clip finished, continue with the next queued clip
				if (state == 6
						&& player.getCurrentStatus() == 6
						&& !currentVideoUrl.empty()) {
					player.release();
					player.play(Utils.initVideoInfo(currentVideoUrl.pop()));
					player.setToggleFullScreenHandler(new UiChangeInterface() {
						@Override
						public void OnChange() {
							// If isFullScreen() is true, the player returns to portrait at
							// playHeight and the create button shows; otherwise it goes landscape,
							// fills the parent and hides the button.
							if (player.isFullScreen()) {
								create_live.setVisibility(View.VISIBLE);
								player.setLayoutParams(new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT, playHeight));
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							} else {
								create_live.setVisibility(View.GONE);
								player.setLayoutParams(new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT,
										RelativeLayout.LayoutParams.MATCH_PARENT));
								setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							}
						}
					});
				}
			}

			@Override
			public void onError(Exception e) {
				e.printStackTrace();
				Log.e("tou_rong", "play error");
				// A playback error only logs and shows a toast; the player stays visible.
				UiUtil.toast("抱歉！视频无法播放");
			}
		});
	}

	/**
	 * Pushes end, main, head so that pop yields head, main, end. Head and end clips are skipped
	 * when backstage is "1" or their URL is null or empty; the main uri is always pushed.
	 */
	private void play(CourseDetailListBean entity) {
		// Any clip already playing is released before the new queue is built.
		player.release();
		if (play_top.getVisibility() == View.VISIBLE) {
			play_top.setVisibility(View.GONE);
			play_bottom.setVisibility(View.GONE);
		}
		
		// The title bar turns fully transparent while a video shows; titleAlpha leaves it alone as
		// long as the player is visible.
		simple_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
		simple_title.setTextColor(Color.TRANSPARENT);

		// waterLogo is looked up here, so it stays null until the first play.
		waterLogo = findViewById(R.id.waterLogo);
		waterLogo.setVisibility(View.VISIBLE);
		
		String url = entity.getUri();
		currentVideoUrl = new Stack<VideoUrl>();
		if (!"1".equals(entity.getBackstage())&&!TextUtils.isEmpty(entity.getEndUrl())) {
			currentVideoUrl.push(new VideoUrl(entity.getEndUrl(), false));
		}
		currentVideoUrl.push(new VideoUrl(url, true));
		if (!"1".equals(entity.getBackstage())&&!TextUtils.isEmpty(entity.getHeadUrl())) {
			currentVideoUrl.push(new VideoUrl(entity.getHeadUrl(), false));
		}

		player.setVisibility(android.view.View.VISIBLE);
		// The first pop starts the head clip if one was pushed, otherwise the main one. With both
		// extras the stack is end, main, head: head plays now, and main then end play through
		// onStateChanged.
		player.play(Utils.initVideoInfo(currentVideoUrl.pop()));
		// This handler is the same one initVideo registers after each queued clip starts.
		player.setToggleFullScreenHandler(new UiChangeInterface() {

			@Override
			public void OnChange() {
				if (player.isFullScreen()) {
					create_live.setVisibility(View.VISIBLE);
					player.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, playHeight));
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					create_live.setVisibility(View.GONE);
					player.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
	}
}
