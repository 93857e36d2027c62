/*
 * Shows reward records in a RecyclerView in one of two modes fixed at construction. Type 1 shows
 * received rewards with avatar, coloured sender name, amount and time, and type 2 shows sent
 * records with a count, coin label, time and a fixed icon. The same type value picks the layout in
 * onCreateViewHolder, the views Hold looks up, and the branch onBindViewHolder fills, so all three
 * must stay in step. setData installs the list, and a confirmed long press removes a row from that
 * same list object in place.
 */
package com.talbenex.firegod.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ReWardInfoModel;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.List;

/**
 * 接受红包 & 发红包
 */
public class ReWardInfoAdapter extends RecyclerView.Adapter<ReWardInfoAdapter.Hold> {

	/**
	 * 1 selects the received layout, 2 the sent layout; any other value inflates no layout in
	 * onCreateViewHolder.
	 */
	int type;
	private List<ReWardInfoModel> mList;
	private Context mContext;

	public ReWardInfoAdapter(Context mContext, int type) {
		this.mContext = mContext;
		this.type = type;
		// Unit labels are read once here so binding does not look them up for every row; the cash
		// label is fixed text.
		coin_name = mContext.getResources().getString(R.string.app_content_coin);
		coin_dou = mContext.getResources().getString(R.string.app_content_dou);
		coin_money = "现金";
	}

	/**
	 * Keeps the caller's list, not a copy, so deletions from the long-press dialog change that
	 * list too.
	 */
	public void setData(List<ReWardInfoModel> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	private String coin_name;
	private String coin_dou;
	private String coin_money;

	@Override
	public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		// Inflating with a null root means the row's own layout params from XML are not applied
		// against the RecyclerView.
		if (type == 1) {// 接收
			view = LayoutInflater.from(mContext).inflate(R.layout.item_red_packet_layout, null);
		} else if (type == 2) {// 发送
			view = LayoutInflater.from(mContext).inflate(R.layout.item_send_redpocket_layout, null);
		}
		return new Hold(view);
	}

	@Override
	public void onBindViewHolder(final Hold hold, final int position) {
		ReWardInfoModel rModel = mList.get(position);
		if (type == 1) {
			GLideLoadUtil.loadUserPhoto(mContext, rModel.getUserimg(), hold.ivPhoto);
			String nickname = rModel.getNickname();
			if (nickname != null) {
				try {
					String content = "收到" + nickname;
					SpannableString spanStr = new SpannableString(content);
					// The span starts at index 2 to skip the two-character prefix, so only the
					// nickname is coloured; "收到Ann" colours indices 2 to 5.
					spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 2, content.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					hold.tvNickName.setText(spanStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			String num = rModel.getNum();
			// A null or "1" praise type shows num with the dou label; any other type parses
			// payMoney as a double, so "5" shows as "5.0" with the cash label, and a non-numeric
			// value throws here because this branch has no try.
			if (rModel.getPariseType() == null) {
				hold.tvCoinNumber.setText("赞赏" + num + coin_dou);
			} else {
				if (rModel.getPariseType().equals("1")) {
					hold.tvCoinNumber.setText("赞赏" + num + coin_dou);
				} else {
					double payMoney_Double = Double.parseDouble(rModel.getPayMoney());
					System.out.println("---------------->>>" + payMoney_Double);
					hold.tvCoinNumber.setText("赞赏" + payMoney_Double +coin_money);
				}
			}
			long time = rModel.getPayTime();

			String str = DateUtils.getDateToMinute(time);
			hold.tvDate.setText(str);
			// The listener captures the position at bind time; notifyDataSetChanged after the
			// removal rebinds every row, so each listener gets its current index again.
			hold.ll_red_packet.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您确定要删除该条记录?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mList.remove(position);
									notifyDataSetChanged();
									dialog.dismiss();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
					// Returning true consumes the long press so no click fires after it.
					return true;
				}
			});

		} else if (type == 2) {
			// In sent mode num is the number of records sent, and the size view shows only the
			// coin label with no amount.
			String num = rModel.getNum();
			hold.redpocketNumber.setText("发出" + num + "个");
			hold.redpocketSize.setText(coin_name + "赞赏");
			long time = rModel.getPayTime();

			String str = DateUtils.getDateToMinute(time);
			hold.tvDate.setText(str);
			hold.iv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wallet_icon_2));
			hold.ll_sendpackage.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您确定要删除该条记录?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mList.remove(position);
									notifyDataSetChanged();
									dialog.dismiss();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
					return true;
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be attached before setData is called.
		return mList != null ? mList.size() : 0;
	}

	/**
	 * Only the views for the current type are looked up; the others stay null, so each bind branch
	 * must touch only its own fields.
	 */
	class Hold extends RecyclerView.ViewHolder {
		TextView tvNickName;
		TextView tvCoinNumber;
		TextView tvDate;
		CircleImageView ivPhoto;

		TextView redpocketNumber;
		TextView redpocketSize;
		ImageView iv;

		LinearLayout ll_red_packet;
		LinearLayout ll_sendpackage;

		public Hold(View view) {
			super(view);
			if (type == 1) {
				ivPhoto = (CircleImageView) view.findViewById(R.id.iv_photo);
				tvNickName = (TextView) view.findViewById(R.id.tv_title);
				tvCoinNumber = (TextView) view.findViewById(R.id.tv_coin_number);
				tvDate = (TextView) view.findViewById(R.id.tv_time);
				ll_red_packet = (LinearLayout) view.findViewById(R.id.ll_red_packet);
			} else if (type == 2) {
				redpocketNumber = (TextView) view.findViewById(R.id.tv_redpocket_num);
				redpocketSize = (TextView) view.findViewById(R.id.tv_redpocket_size);
				tvDate = (TextView) view.findViewById(R.id.tv_redpocket_date);
				iv = (ImageView) view.findViewById(R.id.iv);
				ll_sendpackage = (LinearLayout) view.findViewById(R.id.ll_sendpackage);
			}
		}
	}
}
