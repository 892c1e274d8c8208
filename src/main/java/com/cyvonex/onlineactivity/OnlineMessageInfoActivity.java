/*
 * Shows one online-school course and lets the user rate, like, collect, comment on, share and pay
 * for its episodes. onCreate reads the course id mid from the intent, binds the views, builds the
 * hidden password dialog and starts two requests: the wallet balance and the course info. mHandler
 * then pours the parsed course lists into the header, teacher block, episode list, related lists
 * and latest comment. Tapping a locked episode stores its id and uri, dims the window and opens a
 * payment popup whose pay row shows a six-box password dialog; each filled box posts to handler,
 * which calls payQianbao once all six hold one character, and success plays the stored uri. The
 * lists, videomid, videouri, lp and diog are shared across these callbacks, so onCreate must set
 * them up before the user can act.
 */
package com.cyvonex.onlineactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.tourongzj.R;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cyvonex.activity.InvestorIntroActivity;
import com.cyvonex.activity.LoginActivity;
import com.cyvonex.activity.VideoViewActivity;
import com.cyvonex.activity.oneononecollege.OneononeCollegeListInfoActivity;
import com.cyvonex.bean.UserModel;
import com.cyvonex.config.ShareConfig;
import com.cyvonex.onlineactivity.adapter.MessageYoulikeLuyanAdapter;
import com.cyvonex.onlineactivity.adapter.MessageYoulikeOnetoOneAdapter;
import com.cyvonex.onlineactivity.adapter.MessageYoulikeonlineAdapter;
import com.cyvonex.onlineactivity.adapter.MessageYoulileTouzirenAdapter;
import com.cyvonex.onlineactivity.bean.OnlineInfoHeadBean;
import com.cyvonex.onlineactivity.bean.OnlineLuyanBean;
import com.cyvonex.onlineactivity.bean.OnlineOnetoOneBean;
import com.cyvonex.onlineactivity.bean.OnlineScoolInfoBean;
import com.cyvonex.onlineactivity.bean.OnlineTacherBean;
import com.cyvonex.onlineactivity.bean.OnlineTouzirenBean;
import com.cyvonex.onlineactivity.bean.OnlineVideosBean;
import com.cyvonex.onlineactivity.bean.PingjiaListActivity;
import com.cyvonex.onlineactivity.bean.PinglunBean;
import com.cyvonex.onlineactivity.bean.VideosAdapter;
import com.cyvonex.roadshow.RoadShowDetailsActivity;
import com.cyvonex.tool.Tools;
import com.cyvonex.tool.Url;
import com.cyvonex.util.AsyncHttpUtil;
import com.cyvonex.util.AsyncHttpUtil.AsyncListener;
import com.cyvonex.util.ImageLoaderUtil;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.util.UiUtil;
import com.cyvonex.util.Utils;
import com.cyvonex.view.ObScrollview;
import com.cyvonex.view.ObScrollview.ScrollListener;
import com.umeng.socialize.media.UMImage;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course detail screen that also receives ObScrollview scroll directions to show or hide the qwer
 * bar. Its fields are filled from three places: init binds the layout views, getInfoData stores
 * the server reply, and shuPassWord builds the password dialog.
 */
@Deprecated
public class OnlineMessageInfoActivity extends Activity implements ScrollListener {
	private ImageView tacherimg;
	private TextView tacher_name;
	private TextView tacher_content;
	private TextView tacher_introduce;

	private TextView dataName;
	private ImageView dataImg;
	private TextView touzirenView;
	private TextView videoNum;

	private ListView touziren_list, luyan_list, online_class_list,
			onetoone_list, videolistview;
	private PopupWindow popupWindow;
	private View popupWindowView;

	/**
	 * Window attributes read once in onCreate. The episode click handlers lower alpha to 0.7 to
	 * dim the screen behind the payment popup, and the popup's dismiss listener sets it back to 1.
	 */
	private WindowManager.LayoutParams lp;
	private RelativeLayout rela;

	/**
	 * The six single-character password boxes, tagged 1 to 6 in shuPassWord. getEditTextFromIndex
	 * maps those numbers back to the boxes, and pw1 is their concatenation once all six are
	 * filled.
	 */
	private EditText p1, p2, p3, p4, p5, p6;
	private String pw1 = "";
	private AlertDialog diog;
	private ImageView playlistimg_shoucang, iv_sharesdk, pinglun_img, user_image;
	private RelativeLayout qwer, xuanji;

	private TextView send_content, pingjia_num, playlisttv_zan, luyanText,
			onetoone_text, zaixiankec_text;
	/**
	 * Wallet balance string from the findUserWallet reply. It stays null until that reply arrives,
	 * and showPopupWindown prints it as it is.
	 */
	private String amount;
	private EditText pinglun_content;
	private String pinlinneirong;
	private TextView content, pingjia_name, pingjia_time,
			titlename, titleinfo;
	private String mid;
	private ObScrollview scrollview;
	private ProgressDialog dialog;
	private LinearLayout pingjia, playlist, yiduiyi, touziren, zaixianclass,
			luyanLine;
	private View luyanView, zhuangjiaView, v10, onlineclassView;
	private ArrayList<OnlineOnetoOneBean> expertTopicList;
	private ArrayList<OnlineLuyanBean> projectList;

	private ArrayList<OnlineTouzirenBean> investorList;
	private ArrayList<OnlineInfoHeadBean> datalist;
	private ArrayList<OnlineScoolInfoBean> coursezList;
	private ArrayList<OnlineVideosBean> videoList;
	private List<OnlineVideosBean> listo;
	private ArrayList<OnlineTacherBean> aboutzlist;
	private ArrayList<ShareBean> sharelist;
	private ArrayList<PinglunBean> commentslist;
	/**
	 * Id and uri of the locked episode tapped last. payQianbao and WeChatZhiFu pay for videomid,
	 * and the success path plays videouri with ".f0.mp4" appended.
	 */
	private String videouri, videomid;
	private int s;
	/**
	 * Episode count, set from videoList's size when the info reply parses, or 0 when videos parsed
	 * to null. setData runs only when it is not 0, and it shows at most three rows when the count
	 * exceeds three.
	 */
	private int num;
	/**
	 * Payment API handle created and registered in onCreate; WeChatZhiFu sends its PayReq through
	 * it.
	 */
	private IWXAPI api;

	/**
	 * Runs on the main thread after getInfoData's success callback. Message 1 is sent even when
	 * the status is not 200 or parsing threw, so the progress dialog always closes, but the header
	 * block fills only when datalist has entries.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				scrollview.setVisibility(View.VISIBLE);
				if (num != 0) {
					xuanji.setVisibility(View.VISIBLE);
					// setData reads videoList, which is always set when num is not 0.
					setData();
					
				}
				// The share button is wired only here, after loading, so that it can read
				// datalist; it does nothing while datalist is empty.
				iv_sharesdk.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (datalist == null || datalist.isEmpty()) {
							return;
						}
						Log.e("1234", "-------"
								+ datalist.get(0).getName());
						getShare(mid);
					}
				});

				int screenWidth = getWindowManager().getDefaultDisplay()
						.getWidth();
				// The width is the full screen width and the height follows from it; a 1080 px
				// screen gives 1080 / (4/3) = 810 px.
				ViewGroup.LayoutParams laps = dataImg.getLayoutParams();
				// 4:3 header image
				laps.height = (int) (screenWidth / (4.0f / 3));
				laps.width = screenWidth;
				dataImg.setLayoutParams(laps);

				int editImageHeight = dataImg.getLayoutParams().height;
				int editImageWidth = dataImg.getLayoutParams().width;
				if (datalist != null && datalist.size() != 0) {
					if (datalist.get(0).getUserPic() != null) {
						ImageLoaderUtil.imageLoader(datalist.get(0)
								.getUserPic(), dataImg);
					}
					dataName.setText(datalist.get(0).getUser());
					titlename.setText(datalist.get(0).getName());
					titleinfo.setText(datalist.get(0).getCourseAbs());
					// Tapping star n gives a score of 2n. setStar1(5) first paints all five stars
					// white, so a lower pick clears earlier red ones. setStar then paints n stars
					// red and stores 2n in playlisttv_zan_num for the like request; the third star
					// gives 6.
					findViewById(R.id.star_iv1).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									setStar1(5);
									setStar(2);
								}
							});
					findViewById(R.id.star_iv2).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									setStar1(5);
									setStar(4);
								}
							});
					findViewById(R.id.star_iv3).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									setStar1(5);
									setStar(6);
								}
							});

					findViewById(R.id.star_iv4).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									setStar1(5);
									setStar(8);
								}
							});

					findViewById(R.id.star_iv5).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									setStar1(5);
									setStar(10);
								}
							});

					// avgScore must be an integer string or Integer.valueOf throws. setStar also
					// stores it as playlisttv_zan_num, so a like sent before any star tap submits
					// the average score.
					String avgstar = datalist.get(0).getAvgScore();
					setStar(Integer.valueOf(avgstar));
					// A scoreStatus of "1" marks a like the server already holds, so the label
					// starts in its liked state.
					if (datalist.get(0).getScoreStatus().equals("1")) {
						playlisttv_zan.setText("已赞");
					}
					playlisttv_zan.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Checks both the server flag and the label text, because setPingfen
							// changes only the label after a successful like; either one blocks a
							// second request.
							if (datalist.get(0).getScoreStatus()
									.equals("1")
									|| "已赞".equals(playlisttv_zan.getText().toString())) {
								Toast.makeText(OnlineMessageInfoActivity.this,
										"已赞过", Toast.LENGTH_SHORT).show();
							} else {
								setPingfen(playlisttv_zan_num);
							}
						}
					});
					Log.e("", "-------------------" + avgstar);

					String shouchang = datalist.get(0)
							.getCollectionStatus();
					Log.e("", "--------qwerwqer-----------" + shouchang);
					// A collection status of "0" shows the zan icon and any other value shows the
					// red favourite icon; collectData later swaps between the same two icons.
					if (shouchang.equals("0")) {
						playlistimg_shoucang.setImageResource(R.drawable.zan);
					} else {
						playlistimg_shoucang
								.setImageResource(R.drawable.favor_red);
					}

					// Assumes aboutz holds at least one teacher; only the first entry is shown.
					tacher_name.setText(aboutzlist.get(0).getRealName());
					tacher_content.setText(aboutzlist.get(0).getCompany() + ","
							+ aboutzlist.get(0).getePosition());
					// The lazy pattern drops every tag and every newline, so "<p>Hi</p>\n" becomes
					// "Hi".
					tacher_introduce.setText(aboutzlist.get(0)
							.getIndividualResume().replaceAll("\\<.*?>|\\n", ""));
					ImageLoaderUtil.imageLoader(aboutzlist.get(0)
							.getHeadImg(), tacherimg);
					setListData();
				}
				break;
				
			case 2:
				break;
			}
		}
	};

	/**
	 * Binds the four related-content lists and the latest comment from the parsed reply. Each list
	 * gets an adapter and a click handler when it has entries; otherwise its list, heading and
	 * container are hidden.
	 */
	private void setListData() {
		if (coursezList != null && coursezList.size() != 0) {
			MessageYoulikeonlineAdapter onlineadapter = new MessageYoulikeonlineAdapter(
					this, coursezList);
			online_class_list.setAdapter(onlineadapter);
			online_class_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Opens another instance of this screen for the chosen course, passing its mid
					// under the key that onCreate reads.
					Intent intent=new Intent(OnlineMessageInfoActivity.this, OnlineMessageInfoActivity.class);
					intent.putExtra("mid", coursezList.get(arg2).getMid());
					startActivity(intent);
				}
			});

		} else {
			zaixiankec_text.setVisibility(View.GONE);
			online_class_list.setVisibility(View.GONE);
			zaixianclass.setVisibility(View.GONE);
		}

		if (investorList != null && investorList.size() != 0) {
			MessageYoulileTouzirenAdapter touzirenadapter = new MessageYoulileTouzirenAdapter(
					this, investorList);
			touziren_list.setAdapter(touzirenadapter);
			touziren_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent = new Intent(OnlineMessageInfoActivity.this,
							InvestorIntroActivity.class);
					intent.putExtra("mid", investorList.get(arg2).getMid());
					// requestType tells InvestorIntroActivity which API to use for this investor.
					intent.putExtra("requestType", "Organization_View_Api");
					startActivity(intent);
				}
			});

		} else {
			touziren_list.setVisibility(View.GONE);
			touzirenView.setVisibility(View.GONE);
			zhuangjiaView.setVisibility(View.GONE);
			touziren.setVisibility(View.GONE);
		}

		// Only null is checked here, so an empty expert list keeps its section visible with no
		// rows. expertTopicLists carries each topic's ePosition in the same order for the adapter.
		if (expertTopicList != null) {
			MessageYoulikeOnetoOneAdapter oneadapter = new MessageYoulikeOnetoOneAdapter(
					this, expertTopicList, expertTopicLists);
			onetoone_list.setAdapter(oneadapter);
			onetoone_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent = new Intent(OnlineMessageInfoActivity.this,
							OneononeCollegeListInfoActivity.class);
					intent.putExtra("expertId", expertTopicList.get(arg2)
							.getEpId());
					startActivity(intent);
				}
			});

		} else {
			onetoone_list.setVisibility(View.GONE);
			onetoone_text.setVisibility(View.GONE);
			yiduiyi.setVisibility(View.GONE);
		}

		if (projectList != null && projectList.size() != 0) {

			MessageYoulikeLuyanAdapter luyanadapter = new MessageYoulikeLuyanAdapter(
					this, projectList);
			luyan_list.setAdapter(luyanadapter);
			luyan_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent intent = new Intent(OnlineMessageInfoActivity.this,
							RoadShowDetailsActivity.class);
					intent.putExtra("projectId", projectList.get(arg2)
							.getProjectId());
					startActivity(intent);
				}

			});

		} else {
			luyanView.setVisibility(View.GONE);
			luyan_list.setVisibility(View.GONE);
			luyanLine.setVisibility(View.GONE);
		}

		// The last element is treated as the newest comment and is the only one shown; the count
		// label opens PingjiaListActivity for the full list.
		if (commentslist != null && commentslist.size() != 0) {
			int s = commentslist.size();
			pingjia_name.setText(commentslist.get(s - 1).getCommentUserName());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date date = commentslist.get(s - 1).getCreateDate();
			String dateString = formatter.format(date);
			pingjia_time.setText(dateString);
			s = commentslist.size();
			content.setText(commentslist.get(s - 1).getRemarks());
			pingjia_num.setText(commentslist.size() + "条评论");
			ImageLoaderUtil.imageLoader(commentslist.get(s - 1)
					.getCommentUserPhoto(), pinglun_img);

			pingjia_num.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					Intent i = new Intent(OnlineMessageInfoActivity.this,
							PingjiaListActivity.class);
					i.putExtra("mid", mid);
					startActivity(i);
				}
			});
		} else {
			pingjia.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the episode section. The "more episodes" label shows the total and opens
	 * VideoMessageListActivity, and the list shows either every episode or, when there are more
	 * than three, a three-row preview.
	 */
	private void setData() {
		videoNum.setText("更多选集(" + num + ")集");
		videoNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if (num>0) {
					Intent in = new Intent(OnlineMessageInfoActivity.this,
							VideoMessageListActivity.class);
					in.putExtra("mid", mid);

					startActivity(in);
				} else {
					
					Toast.makeText(OnlineMessageInfoActivity.this, "没有更多", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// With five episodes, listo receives copies of positions 0 to 2. A tapped row index is
		// therefore also valid in videoList, which is where the uri is read.
		if (num > 3) {
			
			listo = new ArrayList<OnlineVideosBean>();
			for (int i = 0; i < 3; i++) {
				OnlineVideosBean ob = new OnlineVideosBean();
				ob.setMid(videoList.get(i).getMid());
				ob.setIsPaid(videoList.get(i).getIsPaid());
				ob.setIsFree(videoList.get(i).getIsFree());
				ob.setName(videoList.get(i).getName());
				ob.setAbstractz(videoList.get(i).getAbstractz());
				ob.setVideoImg(videoList.get(i).getVideoImg());
				ob.setNum(videoList.get(i).getNum());
				listo.add(ob);
			}

			VideosAdapter adapter = new VideosAdapter(this, listo);
			videolistview.setAdapter(adapter);

			 videolistview.setOnItemClickListener(new OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> arg0, View arg1, int
			 arg2, long arg3) {
				 // An episode with isPaid "0" and isFree "1" is treated as locked. The window is
				 // dimmed, a new popup is built, the episode's id and uri are saved for the
				 // payment path, and the popup is shown at the bottom of rela. Any other
				 // combination plays directly.
				 if (listo.get(arg2).getIsPaid().equals("0")&&listo.get(arg2).getIsFree().equals("1")) {
			 			UiUtil.toast("去付费");
			 			lp.alpha = 0.7f;
			 			getWindow().setAttributes(lp);
			 			showPopupWindown();
			 			videomid=listo.get(arg2).getMid();
			 			// the trimmed copies in listo carry no uri
			 			videouri=videoList.get(arg2).getUri();
			 			popupWindow.showAtLocation(rela, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			 			
			 		} else {
			 			
			 			// The player receives a one-element array holding the episode uri with
			 			// ".f0.mp4" appended.
			 			startActivity(new Intent(OnlineMessageInfoActivity.this,VideoViewActivity.class).putExtra("key_video_info", new String[]{videoList.get(arg2).getUri()+".f0.mp4"}));

			 		}
			 }
			 });
		} else {
			// With three or fewer episodes the adapter takes videoList itself, so row positions
			// are videoList indices.
			VideosAdapter adapter = new VideosAdapter(this, videoList);
			videolistview.setAdapter(adapter);
			for (int i = 0; i < videoList.size(); i++) {
				String s=videoList.get(i).getIsFree();
				String d=videoList.get(i).getIsPaid();
				Log.e("qqqqqqqqqqqqqqq", "+++++++"+s+"**"+d);
			}
			Log.e("qqqqqqqqqqqqqqq", "+++++++"+videoList.toString());
			 videolistview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int

			 arg2, long arg3) {
			 // Applies the same locking rule as the preview list, reading straight from videoList.
			 if (videoList.get(arg2).getIsPaid().equals("0")&&videoList.get(arg2).getIsFree().equals("1")) {
				 	UiUtil.toast("去付费");
				 	lp.alpha = 0.7f;
				 	getWindow().setAttributes(lp);
				 	showPopupWindown();
				 	videomid=videoList.get(arg2).getMid();
				 	videouri=videoList.get(arg2).getUri();
				 	Log.e("qqqqqqqqqqqqqqq", "+++++++"+videomid);
				 	popupWindow.showAtLocation(rela, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
				 			
				 	} else {
				 			
				 			startActivity(new Intent(OnlineMessageInfoActivity.this,VideoViewActivity.class).putExtra("key_video_info", new String[]{videoList.get(arg2).getUri()+".f0.mp4"}));

				 	}
			 }
			 });

		}
	}

	/**
	 * Builds the six-box password dialog once. It stays hidden until the payment popup's pay row
	 * calls diog.show().
	 */
	public void shuPassWord() {
		View view0 = LayoutInflater.from(this).inflate(
				R.layout.password_diolag_online, null);
		diog = new AlertDialog.Builder(this).create();
		// Showing the dialog once lets AlertDialog install its own content first, so the custom
		// layout set afterwards is not replaced on a later show. Dismissing it at once keeps it
		// off screen.
		diog.show();
		diog.dismiss();
		diog.getWindow().setContentView(view0);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the boxes inside this
		// dialog window.
		diog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		p1 = (EditText) view0.findViewById(R.id.password1);
		p2 = (EditText) view0.findViewById(R.id.password2);
		p3 = (EditText) view0.findViewById(R.id.password3);
		p4 = (EditText) view0.findViewById(R.id.password4);
		p5 = (EditText) view0.findViewById(R.id.password5);
		p6 = (EditText) view0.findViewById(R.id.password6);
		
		// The phone input type brings up a numeric keypad, and the transformation masks each
		// character as it is typed.
		p1.setInputType(InputType.TYPE_CLASS_PHONE);
		p2.setInputType(InputType.TYPE_CLASS_PHONE);
		p3.setInputType(InputType.TYPE_CLASS_PHONE);
		p4.setInputType(InputType.TYPE_CLASS_PHONE);
		p5.setInputType(InputType.TYPE_CLASS_PHONE);
		p6.setInputType(InputType.TYPE_CLASS_PHONE);
		p1.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		p2.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		p3.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		p4.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		p5.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
		p6.setTransformationMethod(PasswordTransformationMethod.getInstance()); 

		// Each tag holds its box's position, so onKeyListener can find the box before it.
		p1.setTag(1);
		p2.setTag(2);
		p3.setTag(3);
		p4.setTag(4);
		p5.setTag(5);
		p6.setTag(6);

		p1.addTextChangedListener(new MyTextChangeWatcher(1));
		p2.addTextChangedListener(new MyTextChangeWatcher(2));
		p3.addTextChangedListener(new MyTextChangeWatcher(3));
		p4.addTextChangedListener(new MyTextChangeWatcher(4));
		p5.addTextChangedListener(new MyTextChangeWatcher(5));
		p6.addTextChangedListener(new MyTextChangeWatcher(6));

		p1.setOnKeyListener(onKeyListener);
		p2.setOnKeyListener(onKeyListener);
		p3.setOnKeyListener(onKeyListener);
		p4.setOnKeyListener(onKeyListener);
		p5.setOnKeyListener(onKeyListener);
		p6.setOnKeyListener(onKeyListener);

	}

	/**
	 * Creates a new popup on every locked-episode tap, and the caller shows it. The pay row opens
	 * the password dialog, and dismissing the popup restores the window alpha to 1.
	 */
	private void showPopupWindown() {
		View view1 = LayoutInflater.from(this).inflate(
				R.layout.online_message_video_popupwindow, null);
		popupWindow = new PopupWindow(view1, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		TextView yue = (TextView) view1.findViewById(R.id.zhanghuyue);
		yue.setText("(账户余额：" + amount + ")");

		RelativeLayout zhifu = (RelativeLayout) view1
				.findViewById(R.id.popup_zhifu);
		LinearLayout weixinpay = (LinearLayout) view1
				.findViewById(R.id.weixinpay);
		
		weixinpay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		

		zhifu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				diog.show();

			}
		});

		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);

				popupWindow.dismiss();

			}
		});
		popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xffffffff);
		popupWindow.setBackgroundDrawable(dw);// 需要设置一个dra，
												// 点击外面才可以消失
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * Backspace pressed on an empty box clears its focus and moves focus to the previous box. On
	 * box 1, the tag minus one is 0, so no box receives focus. Returning false leaves the key
	 * event to the box's normal handling.
	 */
	private OnKeyListener onKeyListener = new OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean clearFocus = false;
			if (((EditText) v).getText().toString() == null
					|| ((EditText) v).getText().toString().isEmpty()) {
				if (keyCode == KeyEvent.KEYCODE_DEL
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					clearFocus = true;
					v.clearFocus();
				}
				if (clearFocus) {
					int tag = Integer.parseInt(String.valueOf(v.getTag())) - 1;
					if (tag > 0) {
						EditText e = getEditTextFromIndex(tag);
						e.requestFocus();
					}
				}
			}
			return false;
		}
	};

	/**
	 * Maps 1 to 6 onto p1 to p6; any other index returns null.
	 */
	private EditText getEditTextFromIndex(int index) {
		EditText e = null;
		switch (index) {
		case 1:
			e = p1;
			break;
		case 2:
			e = p2;
			break;
		case 3:
			e = p3;
			break;
		case 4:
			e = p4;
			break;
		case 5:
			e = p5;
			break;
		case 6:
			e = p6;
			break;
		}
		return e;
	}

	/**
	 * Asks for the user's wallet and, on status 200, stores wallet.amount in amount for the
	 * payment popup.
	 */
	private void getSetPwdState() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("token", "");
		params.put("apiType", "findUserWallet");

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncListener() {
					
					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							String status_code = object.getString("status_code");
							if ("200".equals(status_code)) {
								JSONObject ob= object.getJSONObject("wallet");
								amount = ob.getString("amount");
								String notSet = "true";
								if (object.has("notSet")) {
									notSet = object.getString("notSet");
								}
								if ("true".equals(notSet)) {

								}
							} else if ("206".equals(status_code)) {
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void progress(long bytesWritten, long totalSize) {

					}

					@Override
					public void failure() {
						Toast.makeText(OnlineMessageInfoActivity.this, "网络请求失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Pays for episode payId from the wallet. pw1 is sent as the digest from Tools.MD5, and on
	 * status 200 the player opens with videouri, the uri saved when the locked episode was tapped.
	 */
	public void payQianbao(String payId) {
		String paypassword = Tools.MD5(pw1);
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "AppPay_Api");
		params.put("paifId", payId);
		params.put("apiType", "accountPay");
		params.put("action","videoz");
		params.put("payPassword", paypassword);
		
		Log.e("", "------------"+ payId);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {
			@Override
			public void success(JSONObject object) {
				Log.e("", "------------" + object);
				try {
					if (object.getString("status_code").equals("200")) {
						UiUtil.toast("支付成功");
						startActivity(new Intent(OnlineMessageInfoActivity.this,VideoViewActivity.class).putExtra("key_video_info", new String[]{videouri+".f0.mp4"}));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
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

	/**
	 * Order matters here. init binds the views every callback uses, shuPassWord must create diog
	 * before onResume checks it, and lp must be read before any popup dims the window. The two
	 * requests go last, so their callbacks find all of this ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_message_info);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		mid = getIntent().getStringExtra("mid");
		Log.e("", "------------" + mid);
		init();
		shuPassWord();
		dialog = Utils.initDialog(this, "");
		lp = getWindow().getAttributes();
		LinearLayout message_layour = (LinearLayout)this.findViewById(R.id.message_layout);
		// Tapping the page background hides the soft keyboard.
		message_layour.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.message_layout:
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
					break;

				default:
					break;
				}
			}
		});
		getSetPwdState();
		getInfoData(mid);

	}

	/**
	 * When this screen resumes with the password dialog still up, such as after the player opened
	 * by a successful payment, both the dialog and the payment popup are closed.
	 */
	protected void onResume() {
		super.onResume();
		if (diog.isShowing()) {
			popupWindow.dismiss();
			diog.dismiss();
		}

	};

	/**
	 * Holds one bit per password box, bit 0 for box 1 through bit 5 for box 6. It starts with all
	 * six bits set, so checkHasNull reports no gap until a box is emptied.
	 */
	private byte flag = 0b111111;

	/**
	 * Sets or clears bit index-1. For index 3, b is 0b100; clearing XORs it with 0xFF to get
	 * 0b11111011 and ANDs that in, which drops only that bit.
	 */
	private void setFlag(boolean isNull, int index) {
		byte b = (byte) (1 << (index - 1));
		if (isNull) { // 如果输入框输入值为空（删除）
			b = (byte) (b ^ 0xFF);
			flag = (byte) (flag & b);
		} else { // 如果输入框输入值不为空（增加）
			flag = (byte) (flag | b);
		}
	}

	/**
	 * Returns true whenever any of the six low bits is clear, meaning some box is marked empty.
	 */
	private boolean checkHasNull() {
		return flag != 0b111111 ? true : false;
	}

	/**
	 * Set to true just before payQianbao runs, and flipped back to false by the next full-box
	 * message whose boxes match pw1.
	 */
	private boolean sign = false;

	/**
	 * Receives a message each time a box gains one character. The flag check only logs; the
	 * payment path relies on scanEditTextHasNull, which reads the boxes directly. When every box
	 * holds one character and sign is false, judgePassWord returns true, so pw1 is built and
	 * payment starts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (checkHasNull()) {
				Log.i("mainnn", "有输入框未输入值");
			} else {
				if (judgePassWord()) {
					Log.i("mainnn", "密码正确");
				} else {
					Log.i("mainnn", "密码错误");
				}
			}

			if (scanEditTextHasNull()) {

			} else {
				if (judgePassWord()) {
					if (sign == false) {
						sign = true;
						pw1 = p1.getText().toString()
								+ p2.getText().toString()
								+ p3.getText().toString()
								+ p4.getText().toString()
								+ p5.getText().toString()
								+ p6.getText().toString();
						payQianbao(videomid);
					} else {
						sign = false;
						return;
					}

				} else {
					// 给出错误信息提示
					Toast.makeText(OnlineMessageInfoActivity.this, "密码输入错误",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	};

	/** 判断密码是否正确 **/
	private boolean judgePassWord() {
		// Returns true outright while sign is false. Once sign is true, it compares each character
		// of pw1 with boxes 1 to 6 and returns false at the first mismatch.
		boolean flag = true;
		if (sign == true) {
			for (int i = 0; i < 6; i++) {
				String s = String.valueOf((pw1.charAt(i)));
				if (!s.equals(getEditTextFromIndex(i + 1).getText().toString())) {
					flag = false;
					return false;
				}
			}
			flag = true;
		}
		return flag;
	}

	/** 扫描是否有输入框未输入值 **/
	private boolean scanEditTextHasNull() {
		// Returns true as soon as any box is null or holds something other than exactly one
		// character, so a box with two characters also counts as empty.
		boolean flag = true;
		for (int i = 0; i < 6; i++) {
			if (getEditTextFromIndex(i + 1).getText() == null
					|| getEditTextFromIndex(i + 1).getText().length() != 1) {
				flag = true;
				return flag;
			}
		}
		flag = false;
		return flag;
	}

	/**
	 * One watcher exists per box, created with that box's 1-based position.
	 */
	class MyTextChangeWatcher implements TextWatcher {

		private int index;

		public MyTextChangeWatcher(int index) {
			this.index = index;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// A box holding exactly one character moves focus to the next box (boxes 1 to 5 only),
			// sets its bit and notifies handler. Clearing the box, or any other length, clears the
			// bit instead.
			if (s != null && s.length() == 1) {
				if (index >= 1 && index <= 5) {
					getEditTextFromIndex(index).clearFocus();
					getEditTextFromIndex(index + 1).requestFocusFromTouch();
				}
				setFlag(false, index);
				handler.sendEmptyMessage(1);
			} else {
				setFlag(true, index);
			}
		}

	}

	/**
	 * Holds the ePosition of each expert topic, appended in reply order by getInfoData and passed
	 * with expertTopicList to the one-to-one adapter.
	 */
	private List<String> expertTopicLists = new ArrayList<String>();
	/**
	 * Share URL from the last schoolShare reply.
	 */
	private String sdd;

	/**
	 * Requests a share link for the course, then opens the share panel with the course name,
	 * abstract and header picture from datalist.
	 */
	private void getShare(String courseId) {

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Share_Api");
		params.put("financeCoursezId", courseId);
		params.put("apiType", "schoolShare");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					String sd = object.getString("status_code");
					Log.e("", "---------" + sd + "***" + object);
					if (sd.equals("200")) {
						JSONObject on = object.getJSONObject("data");
						sdd = on.getString("shareUrl");
						Log.e("", "---------" + sd + "***" + object);
						UMImage shareImg = new UMImage(
								OnlineMessageInfoActivity.this,
								datalist.get(0).getUserPic());
						ShareConfig
								.getShareAction(OnlineMessageInfoActivity.this)
								.withText(datalist.get(0).getCourseAbs())
								.withTitle(datalist.get(0).getName())
								.withTargetUrl(sdd).withMedia(shareImg)
								.open();
						Log.e("sadfasd", "--------------------" + sdd);
					}

				} catch (JSONException e) {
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

	/**
	 * Binds the views and wires the back, comment and collect buttons. It runs before any request,
	 * so the callbacks find their views.
	 */
	private void init() {
		scrollview = (ObScrollview) findViewById(R.id.scroll_view_view);
		scrollview.setScrollListener(this);
		qwer = (RelativeLayout) findViewById(R.id.qwer);
		playlistimg_shoucang = (ImageView) findViewById(R.id.playlistimg_shoucang);
		iv_sharesdk = (ImageView) findViewById(R.id.iv_sharesdk);
		playlisttv_zan = (TextView) findViewById(R.id.playlisttv_zan);

		rela = (RelativeLayout) findViewById(R.id.relativewewe);
		dataImg = (ImageView) findViewById(R.id.online_message_title_image);
		dataName = (TextView) findViewById(R.id.online_message_name);
		titlename = (TextView) findViewById(R.id.online_messge_titleText);
		titleinfo = (TextView) findViewById(R.id.online_message_infotext);

		videoNum = (TextView) findViewById(R.id.online_videos_num);
		
		videolistview = (ListView) findViewById(R.id.online_message_listview);

		videolistview.setDividerHeight(0);
		tacherimg = (ImageView) findViewById(R.id.online_message_tacher_img);
		tacher_name = (TextView) findViewById(R.id.online_message_tacher_name);
		tacher_content = (TextView) findViewById(R.id.online_message_tacher_type);
		tacher_introduce = (TextView) findViewById(R.id.online_message_tacher_introduce);

		RelativeLayout back = (RelativeLayout) findViewById(R.id.online_message_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		online_class_list = (ListView) findViewById(R.id.online_message_zaixiankecheng_listview);

		onlineclassView = findViewById(R.id.view5);
		zaixianclass = (LinearLayout) findViewById(R.id.zaixianxueyuan);
		luyan_list = (ListView) findViewById(R.id.online_message_luyan_listview);
		luyanLine = (LinearLayout) findViewById(R.id.luyanLine);
		luyanView = findViewById(R.id.view6);
		onetoone_list = (ListView) findViewById(R.id.online_message_yiduiyi_listview);
		yiduiyi = (LinearLayout) findViewById(R.id.yiduiyixueyuan);

		zhuangjiaView = findViewById(R.id.view7);

		touziren_list = (ListView) findViewById(R.id.online_message_touziren_listview);
		touzirenView = (TextView) findViewById(R.id.message_info_touziren);
		touziren = (LinearLayout) findViewById(R.id.touziren);
		xuanji = (RelativeLayout) findViewById(R.id.xuanji);

		pinglun_img = (ImageView) findViewById(R.id.online_message_tacher_evaluate_img);
		pingjia = (LinearLayout) findViewById(R.id.pingjia_layout);
		pingjia_num = (TextView) findViewById(R.id.online_message_tacher_evalute_numbtn);
		content = (TextView) findViewById(R.id.online_message_tacher_evaluate);
		pingjia_name = (TextView) findViewById(R.id.online_message_tacher_evaluate_name);
		pingjia_time = (TextView) findViewById(R.id.online_message_tacher_evaluate_type);
		user_image = (ImageView) findViewById(R.id.online_message_pinglun_img);
		// Loads the signed-in user's avatar next to the comment box.
		ImageLoaderUtil.imageLoaderRadius(UserModel.getUser().getHead_img(),
				user_image);
		pinglun_content = (EditText) findViewById(R.id.editText1);
		send_content = (TextView) findViewById(R.id.button1);

		send_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// A user who is not logged in is sent to LoginActivity instead of posting.
				if (LoginActivity.loginflag == false) {
					Log.e("asdfasdfasf", "****" + LoginActivity.loginflag);
					Intent in = new Intent(OnlineMessageInfoActivity.this,
							LoginActivity.class);
					startActivity(in);
				} else {
					// The new comment appears locally at once, without waiting for sendPingjia's
					// reply. It shows the text, the avatar, the saved nick_name, today's date and
					// a count one higher than the loaded list, or 1 when no list loaded.
					pingjia.setVisibility(View.VISIBLE);
					pinlinneirong = pinglun_content.getText().toString();
					sendPingjia(pinlinneirong);
					java.util.Date d = new java.util.Date();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");// 可以方便地修改日期格式
					String dateString = formatter.format(d);
					content.setText(pinlinneirong);
					ImageLoaderUtil.imageLoaderRadius(UserModel.getUser()
							.getHead_img(), pinglun_img);
					String sd = PrefUtils.getString(
							OnlineMessageInfoActivity.this, "nick_name", "");
					String sd1 = PrefUtils.getString(
							OnlineMessageInfoActivity.this, "", "");
					pingjia_name.setText(sd);
					pingjia_time.setText(dateString);
					pingjia_num.setText((commentslist == null ? 0 : commentslist.size()) + 1 + "条评论");

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
					pinglun_content.setText("");

				}
			}
		});

		playlistimg_shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginActivity.loginflag == true) {
					collectData();
				} else {
					Toast.makeText(OnlineMessageInfoActivity.this, "请去登陆",
							Toast.LENGTH_SHORT).show();

				}
			}
		});
	}

	/**
	 * Direction code 1 hides the qwer bar and 16 shows it; any other code leaves it unchanged.
	 */
	@Override
	public void scrollOritention(int oritention) {
		if (oritention == 1) {
			qwer.setVisibility(View.GONE);
		} else if (oritention == 16) {
			qwer.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Hides the page behind the progress dialog and requests the course info for id m. On status
	 * 200 each list is parsed from its key; a missing key throws JSONException, which is caught,
	 * leaving that list and the ones after it unset.
	 */
	private void getInfoData(String m) {
		dialog.show();
		scrollview.setVisibility(View.GONE);
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "OnlineSchool_Api");
		params.put("fcId", m);
		params.put("apiType", "info");
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {

				try {
					Log.e("***", "*******" + object.getString("status_code")
							+ "***" + object);
					if (object.getString("status_code").equals("200")) {
						String s = object.getString("data");
						String s0 = object.getString("aboutz");
						String s1 = object.getString("investorList");
						String s2 = object.getString("coursezList");
						String s3 = object.getString("expertTopicList");
						// expertTopicList is read twice, once for the ePosition strings and once
						// by fastjson as beans. Both keep reply order, so index i matches between
						// them.
						JSONArray array = object.getJSONArray("expertTopicList");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object1 = array.getJSONObject(i);
							expertTopicLists.add(object1.getString("ePosition"));
						}
						String s4 = object.getString("comments");
						datalist = (ArrayList<OnlineInfoHeadBean>) JSON
								.parseArray(object.getString("data"),
										OnlineInfoHeadBean.class);
						
						videoList = (ArrayList<OnlineVideosBean>) JSON
								.parseArray(object.getString("videos"),
										OnlineVideosBean.class);
						
						aboutzlist = (ArrayList<OnlineTacherBean>) JSON
								.parseArray(object.getString("aboutz"),
										OnlineTacherBean.class);
						coursezList = (ArrayList<OnlineScoolInfoBean>) JSON
								.parseArray(object.getString("coursezList"),
										OnlineScoolInfoBean.class);
						investorList = (ArrayList<OnlineTouzirenBean>) JSON
								.parseArray(object.getString("investorList"),
										OnlineTouzirenBean.class);
						expertTopicList = (ArrayList<OnlineOnetoOneBean>) JSON
								.parseArray(
										object.getString("expertTopicList"),
										OnlineOnetoOneBean.class);
						projectList = (ArrayList<OnlineLuyanBean>) JSON
								.parseArray(object.getString("projectList"),
										OnlineLuyanBean.class);
						commentslist = (ArrayList<PinglunBean>) JSON
								.parseArray(object.getString("comments"),
										PinglunBean.class);
						// For example, five parsed videos give num 5.
						if (videoList!=null) {
							num = videoList.size();
						}else{
							num=0;
						}
						
						Log.e("123123132", "*投资人**" + num);
						Log.e("123123132", "*投资人**" + s1);
						Log.e("123123132", "*在线**" + s2);
						Log.e("123123132", "*一对一**" + s3);
						Log.e("123123132", "*路演**" + s4);
						Log.e("123123132", "*data**" + s);
						Log.e("123123132", "*关于**" + s0);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}

			@Override
			public void failure() {
				// On failure mHandler is not run, so the lists stay unset and no section is
				// filled; the page is only made visible again.
				dialog.dismiss();
				scrollview.setVisibility(View.VISIBLE);
				Toast.makeText(OnlineMessageInfoActivity.this, "网络请求失败",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Posts a comment of type online on this course. Status 200 shows the success toast, and any
	 * other code shows the enter-content toast.
	 */
	public void sendPingjia(String content) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Comment_Tools");
		params.put("beCommentId", mid);
		params.put("remarks", content);
		params.put("commentType", "online");
		Log.e("", "----------" + params);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					String code = object.getString("status_code");
					Log.e("", "----------" + code + "****" + object);
					if (code.equals("200")) {
						Toast.makeText(OnlineMessageInfoActivity.this,
								"评论成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(OnlineMessageInfoActivity.this,
								"请输入内容", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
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

	/**
	 * Toggles the collection. The server's status_dec text tells whether the course was added or
	 * removed, and the icon and toast follow it; any other text changes nothing.
	 */
	private void collectData() {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Collection_Tools");
		params.put("collectionType", "online");
		params.put("collectionId", mid);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params,
				new AsyncListener() {

					@Override
					public void success(JSONObject object) {
						Log.i("mainnn", object.toString());
						try {
							String status_code = object.getString("status_code");
							if ("200".equals(status_code)) {
								String status_dec = object
										.getString("status_dec");
								if ("收藏成功！".equals(status_dec.trim())) {
									playlistimg_shoucang
											.setImageResource(R.drawable.favor_red);
									Toast.makeText(
											OnlineMessageInfoActivity.this, "关注成功",
											Toast.LENGTH_SHORT).show();
								} else if ("取消收藏成功！".equals(status_dec.trim())) {
									playlistimg_shoucang
											.setImageResource(R.drawable.zan);

									Toast.makeText(
											OnlineMessageInfoActivity.this, "取消关注",
											Toast.LENGTH_SHORT).show();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void failure() {
					}

					@Override
					public void progress(long bytesWritten, long totalSize) {
					}
				});

	}

	/**
	 * Score last set by setStar, from 0 to 10; setPingfen sends it as the like score.
	 */
	private int playlisttv_zan_num;

	/**
	 * n is clamped to 0..10. An even n paints n/2 red stars from child 0; an odd n paints (n-1)/2
	 * red stars and then rw_star on the next child. For example, 7 gives three red stars with
	 * child 3 as rw_star, and 15 becomes 10. Later children are untouched, so callers reset the
	 * row with setStar1 first.
	 */
	public void setStar(int n) {
		RelativeLayout include_palylist_rl_star = (RelativeLayout) findViewById(R.id.include_palylist_rl_star);
		if (n > 10) {
			n = 10;
		} else if (n < 0) {
			n = 0;
		}
		if (n % 2 == 0) {
			int m = n / 2;
			for (int i = 0; i < m; i++) {
				ImageView image = (ImageView) include_palylist_rl_star
						.getChildAt(i + 0);
				image.setBackgroundResource(R.drawable.redxing);
			}

		} else {
			int m = (n - 1) / 2;
			int i = 0;
			for (i = 0; i < m; i++) {
				ImageView image = (ImageView) include_palylist_rl_star
						.getChildAt(i + 0);
				image.setBackgroundResource(R.drawable.redxing);
			}
			ImageView image = (ImageView) include_palylist_rl_star
					.getChildAt(i);
			image.setBackgroundResource(R.drawable.rw_star);

		}
		playlisttv_zan_num = n;
	}

	/**
	 * Sets the first n children of the star row to whitexing; the row must have at least n
	 * ImageView children.
	 */
	public void setStar1(int n) {
		RelativeLayout include_palylist_rl_star = (RelativeLayout) findViewById(R.id.include_palylist_rl_star);

		for (int i = 0; i < n; i++) {
			ImageView image = (ImageView) include_palylist_rl_star
					.getChildAt(i + 0);
			image.setBackgroundResource(R.drawable.whitexing);
		}

	}

	/**
	 * Sends the score with type online for this course. On status 200 the label switches to its
	 * liked text, which blocks further taps.
	 */
	public void setPingfen(final int fen) {
		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "Praise_Tools");
		params.put("beScoredType", "online");
		params.put("beScoredId", mid);
		params.put("score", fen);
		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				try {
					String status_code = object.getString("status_code");
					if (status_code.equals("200")) {
						Toast.makeText(OnlineMessageInfoActivity.this, "点赞成功!",
								Toast.LENGTH_SHORT).show();
						playlisttv_zan.setText("已赞");
					}
				} catch (JSONException e) {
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
	
	
	
	/**
	 * Requests an app payment order for videomid with a total_fee of 10 and the device IP. It
	 * fills a PayReq from the returned data and hands it to api, first saving videouri under the
	 * pref key "Tag".
	 */
	private void WeChatZhiFu() {

		RequestParams params = new RequestParams();
		Tools.setHead(params, Tools.mstauuids, "android", "WeChatPay_Api");
		params.put("paifId", videomid);
		params.put("apiType", "wechatpay_zf_app");
		params.put("action", "videoz");
		params.put("total_fee", "10");
		params.put("spbill_create_ip", Tools.getPhoneIp(this));
		params.put("body", "【投融在线】在线学院专家课件点播");

		Log.i("mainnn", params.toString());

		AsyncHttpUtil.async(this, Url.SYSTEM_URL, params, new AsyncListener() {

			@Override
			public void success(JSONObject object) {
				Log.i("mainnn", object.toString());
				try {
					String status_code = object.getString("status_code");
					Log.i("", "***" + status_code);
					if ("200".equals(status_code)) {

						Toast.makeText(OnlineMessageInfoActivity.this, "获取订单中...",
								Toast.LENGTH_SHORT).show();

						JSONObject json = object.getJSONObject("data");
						Log.i("", "***" + object);
						PayReq req = new PayReq();
						req.appId = json.getString("appid");
						req.partnerId = json.getString("partnerid");
						req.prepayId = json.getString("prepayid");
						req.nonceStr = json.getString("noncestr");
						req.timeStamp = json.getString("timestamp");
						// packageValue is not taken from the reply; "Sign=WXPay" is the value the
						// payment SDK expects for app payments.
						req.packageValue = "Sign=WXPay";
						req.sign = json.getString("paysign");
						PrefUtils.setString(OnlineMessageInfoActivity.this, "Tag", videouri);
						Toast.makeText(OnlineMessageInfoActivity.this, "正常调起支付",
								Toast.LENGTH_SHORT).show();
						Log.i("mainnn", "req.appId=" + req.appId + "\n"
								+ "req.partnerId=" + req.partnerId + "\n"
								+ "req.prepayId=" + req.prepayId + "\n"
								+ "req.nonceStr=" + req.nonceStr + "\n"
								+ "req.timeStamp=" + req.timeStamp + "\n"
								+ "req.sign=" + req.sign + "\n"
								+ "req.packageValue=" + req.packageValue);
						api.sendReq(req);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure() {
				Log.i("mainnn", "请求失败了");
			}

			@Override
			public void progress(long bytesWritten, long totalSize) {

			}
		});

	}
}
