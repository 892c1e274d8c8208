/*
 * Binds each question to a list row showing its date, its like count and, when it has answers,
 * view counts plus a preview of its first video answer and first audio answer. Users for whom
 * UserModel.isAuthExpert is true see the compact count block; everyone else sees the block with
 * the question text. Tapping a preview either opens the PayManager dialog with the answer's price
 * or, for a video that is already paid, opens AgainLook with its url and image. A question with no
 * answers shows only a placeholder view. The list object is shared with whoever passed it in, so
 * appending to it and calling notifyDataSetChanged shows the new rows.
 */
package com.cyvonex.activity.askwenda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.tourongzj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cyvonex.activity.AgainLook;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.askwenda.bean.AnswerViews;
import com.cyvonex.activity.askwenda.bean.ComteData;
import com.cyvonex.bean.UserModel;
import com.cyvonex.util.PayManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AskComteAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Caches images in memory, shows the same background drawable while loading and on failure,
	 * and rounds corners with a radius of 20.
	 */
	public DisplayImageOptions raduisOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageOnFail(R.drawable.toureong_backgrond)
			.showImageOnLoading(R.drawable.toureong_backgrond)
			.displayer(new RoundedBitmapDisplayer(20)).build();
	private List<ComteData> list = new ArrayList<ComteData>();
	private PayManager payManager;
	/**
	 * These flags are fields shared by all rows, so getView resets both to true before it scans a
	 * row's answers.
	 */
	private Boolean videoischeck = true;
	private Boolean voiceischeck = true;
	private int c;

	public AskComteAdapter(Context context, List<ComteData> list) {
		this.context = context;
		this.list = list;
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
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Only the first answer decides the type: [audio, video] gives 1. With no answers, or with an
	 * unmatched first type, BaseAdapter's default of 0 applies, so those rows share a type with
	 * video rows.
	 */
	@Override
	public int getItemViewType(int position) {
		if (list.get(position).getAnswerViews().size() > 0) {
			if (list.get(position).getAnswerViews().get(0).getType()
					.equals("video")) {
				return 0;
			} else if (list.get(position).getAnswerViews().get(0).getType()
					.equals("audio")) {
				return 1;
			}
		}
		return super.getItemViewType(position);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder viewholder = null;
		// The holder is built only when a new row is inflated; recycled rows reuse the views
		// cached in the tag.
		if (convertView == null) {
			viewholder = new Viewholder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comtelistitem, null);
			viewholder.list_title = (TextView) convertView
					.findViewById(R.id.onlinetwo_list_title);
			viewholder.lookci = (TextView) convertView
					.findViewById(R.id.lookci);
			viewholder.vidoci = (TextView) convertView
					.findViewById(R.id.vidoci);
			viewholder.asktime = (TextView) convertView
					.findViewById(R.id.asktime);
			viewholder.expertrel = (RelativeLayout) convertView
					.findViewById(R.id.expertrel);
			viewholder.linuser = (LinearLayout) convertView
					.findViewById(R.id.linuser);
			viewholder.vidolook = (LinearLayout) convertView
					.findViewById(R.id.vidolook);
			viewholder.voicelook = (LinearLayout) convertView
					.findViewById(R.id.voicelook);
			viewholder.expervoice = (TextView) convertView
					.findViewById(R.id.expervoice);
			viewholder.expervido = (TextView) convertView
					.findViewById(R.id.expervido);
			viewholder.experasl = (TextView) convertView
					.findViewById(R.id.experasl);
			viewholder.textView58 = (TextView) convertView
					.findViewById(R.id.textView58);
			viewholder.good = (TextView) convertView.findViewById(R.id.good);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}
		videoischeck = true;
		voiceischeck = true;
		// A recycled row still holds the previous question's previews, so both containers are
		// emptied before binding.
		viewholder.vidolook.removeAllViews();
		viewholder.voicelook.removeAllViews();
		if (list.get(position).getCreatDate() != null) {
			viewholder.asktime.setText(list.get(position).getCreatDate());
		}
		// The leading space separates the count from whatever precedes it in the layout.
		viewholder.good.setText(" " + list.get(position).getTotalGood());
		// The listener is replaced on every bind, so it captures the current position rather than
		// the one the recycled view was first built for.
		viewholder.experasl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, AnswerActivity.class)
						.putExtra("data", (Serializable) list.get(position)));

			}
		});
		if (list.get(position).getAnswerViews().size() > 0) {
			viewholder.textView58.setVisibility(View.GONE);
			// Expert users get the counts without the question text; the two blocks are toggled so
			// a recycled row never shows both.
			if (UserModel.isAuthExpert()) {
				viewholder.linuser.setVisibility(View.VISIBLE);
				viewholder.expertrel.setVisibility(View.GONE);
				viewholder.lookci.setText("偷窥："
						+ list.get(position).getTotalRateVideo());
				viewholder.vidoci.setText("偷听："
						+ list.get(position).getTotalRateAudio());
			} else {
				viewholder.linuser.setVisibility(View.GONE);
				viewholder.expertrel.setVisibility(View.VISIBLE);
				viewholder.list_title.setText(list.get(position).getContent());
				viewholder.expervoice.setText("偷窥："
						+ list.get(position).getTotalRateVideo());
				viewholder.expervido.setText("偷听："
						+ list.get(position).getTotalRateAudio());
			}
			
			// only the first video and the first audio answer are shown
			for (int i = 0; i < list.get(position).getAnswerViews().size(); i++) {
				if (list.get(position).getAnswerViews().get(i).getType()
						.equals("video")) {
					if (videoischeck) {
						videoischeck = false;
						viewholder.vidolook.removeAllViews();
						View view = LayoutInflater.from(context).inflate(
								R.layout.askvido, null);
						TextView vidotime = (TextView) view
								.findViewById(R.id.vidotime);
						ImageView userimage = (ImageView) view
								.findViewById(R.id.userimge);
						ImageView userphoto = (ImageView) view
								.findViewById(R.id.userphoto);
						TextView nametitle = (TextView) view
								.findViewById(R.id.nametitle);
						TextView price = (TextView) view
								.findViewById(R.id.price);
						// The answer image is blurred with BlurTransformation and cropped to
						// center; the same drawable is shown while loading and on error.
						Glide.with(context)
								.load(list.get(position).getAnswerViews()
										.get(i).getImage()).centerCrop()
								.placeholder(R.drawable.girl)
								.error(R.drawable.girl)
								.bitmapTransform(new BlurTransformation(context))
								.crossFade().into(userphoto);
						// Each bound video answer gets its own PayManager, which the click
						// handler below captures for this row.
						final PayManager videoPayManager = new PayManager((Activity) context,
								userimage, list.get(position).getAnswerViews()
										.get(i).getMid(), PayManager.PAY_TYPE_ASK);
						// Copied into a final local so the click handlers read the same answer
						// index this pass bound.
						final int finalI = i;
						userphoto.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A string comparison against "0": if isPay is "0" or the price is
								// "0", the dialog opens with the price. Only an answer with isPay
								// other than "0" and a nonzero price is played directly in
								// AgainLook.
								if (list.get(position).getAnswerViews()
										.get(finalI).getIsPay().equals("0")
										|| list.get(position).getAnswerViews()
												.get(finalI).getPrice()
												.equals("0")) {
									videoPayManager.show(list.get(position)
											.getAnswerViews().get(finalI)
											.getPrice());
								} else {
									context.startActivity(new Intent(context,
											AgainLook.class)
											.putExtra(
													"url",
													list.get(position).getAnswerViews()
															.get(finalI)
															.getUrl())
											.putExtra(
													"image",
													list.get(position).getAnswerViews()
															.get(finalI)
															.getImage()));
								}
							}
						});
						vidotime.setText(list.get(position).getAnswerViews()
								.get(i).getLength());
						// Loads the answerer's photo with the rounded-corner options defined
						// above.
						ImageLoader.getInstance().displayImage(
								list.get(position).getAnswerViews().get(i)
										.getUserPhoto(), userimage,
								raduisOptions);
						nametitle.setText(list.get(position).getAnswerViews()
								.get(i).getUserName()
								+ " | "
								+ list.get(position).getAnswerViews().get(i)
										.getUserCompany());
						// The price label appears only while isPay is "0"; a price of "5" reads
						// "5元偷窥", and otherwise the label is emptied so a recycled preview keeps
						// no old price.
						if (list.get(position).getAnswerViews().get(i)
								.getIsPay().equals("0")) {
							price.setText(list.get(position).getAnswerViews()
									.get(i).getPrice()
									+ "元偷窥");
						} else {
							price.setText("");
						}
						// Opens the answerer's user page with that answer's userId.
						userimage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								context.startActivity(new Intent(context,
										UserCenterActivity.class)
										.putExtra(
												"userId",
												list.get(position).getAnswerViews()
														.get(finalI)
														.getUserId()));
							}
						});
						viewholder.vidolook.addView(view);
					}
				} else if (list.get(position).getAnswerViews().get(i).getType()
						.equals("audio")) {
					if (voiceischeck) {
						voiceischeck = false;
						viewholder.voicelook.removeAllViews();
						View view = LayoutInflater.from(context).inflate(
								R.layout.askvoice, null);
						ImageView voiceimage = (ImageView) view
								.findViewById(R.id.voiceimage);
						TextView voicehear = (TextView) view
								.findViewById(R.id.voicehear);
						TextView voicetime = (TextView) view
								.findViewById(R.id.voicetime);
						TextView zhiwei = (TextView) view
								.findViewById(R.id.zhiwei);
						// Uses the same isPay test as the video label: "0" shows the price with
						// "元偷听", and anything else shows the play prompt.
						if (list.get(position).getAnswerViews().get(i)
								.getIsPay().equals("0")) {
							voicehear.setText(list.get(position)
									.getAnswerViews().get(i).getPrice()
									+ "元偷听");
						} else {
							voicehear.setText("点击播放");
						}
						// Captured so the click reads the answer bound in this pass.
						final int finalI1 = i;
						voicehear.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Same test as the video handler; each qualifying click builds a
								// new PayManager tied to this preview's image view and the
								// answer's mid.
								if (list.get(position).getAnswerViews()
										.get(finalI1).getIsPay().equals("0")
										|| list.get(position).getAnswerViews()
												.get(finalI1).getPrice()
												.equals("0")) {
									new PayManager((Activity) context, voiceimage, list.get(position)
											.getAnswerViews().get(finalI1).getMid(), PayManager.PAY_TYPE_ASK)
											.show(list.get(position).getAnswerViews().get(finalI1)
											.getPrice());
								}
							}
						});
						// Shares the rounded-corner options with the video preview's user photo.
						ImageLoader.getInstance().displayImage(
								list.get(position).getAnswerViews().get(i)
										.getUserPhoto(), voiceimage,
								raduisOptions);
						zhiwei.setText(list.get(position).getAnswerViews()
								.get(i).getUserName()
								+ " | "
								+ list.get(position).getAnswerViews().get(i)
										.getUserCompany());
						viewholder.voicelook.addView(view);
						voicetime.setText(list.get(position).getAnswerViews()
								.get(i).getLength());
					}
				}
			}
		} else {
			// A question with no answers shows only this view. The answer containers were
			// already cleared above, and a recycled row's title and counts are hidden.
			viewholder.expertrel.setVisibility(View.GONE);
			viewholder.linuser.setVisibility(View.GONE);
			viewholder.textView58.setVisibility(View.VISIBLE);
		}
		return convertView;

	}

	/**
	 * Caches a row's child views in its tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	class Viewholder {
		TextView list_title;
		TextView experasl;
		TextView lookci;
		TextView vidoci;
		ImageView userheadimage;
		LinearLayout vidolook;
		LinearLayout voicelook;
		TextView asktime;
		TextView expervoice;
		TextView expervido;
		RelativeLayout expertrel;
		LinearLayout linuser;
		TextView redvoice;
		TextView textView58;
		TextView good;
	}
}
