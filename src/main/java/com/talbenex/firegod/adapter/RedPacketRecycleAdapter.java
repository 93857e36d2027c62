/*
 * Shows red-packet records in one of two modes fixed at construction. Type 1 reads a list of
 * received packets set by setReceiveData, and type 2 reads a list of sent packets set by
 * setSendData. getItemCount and binding read only the list for the current mode, so setting the
 * other list changes nothing on screen, and any other type shows no rows. A confirmed long press
 * removes the row from the list object that was passed in.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ReceiveRedPockBean;
import com.talbenex.firegod.bean.SendRedpocketBean;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.List;

public class RedPacketRecycleAdapter extends RecyclerView.Adapter<RedPacketRecycleAdapter.Hold> {

	/**
	 * 1 binds received packets, 2 binds sent packets; it also decides the layout and which views
	 * Hold looks up.
	 */
	int type;
	private List<ReceiveRedPockBean> receiveRedPockList;
	private List<SendRedpocketBean> sendRedpocketList;
	private Context mContext;

	public RedPacketRecycleAdapter(Context mContext, int type) {
		this.mContext = mContext;
		this.type = type;
		// Unit labels are read once from resources and reused in every bind.
		coin_name = mContext.getResources().getString(R.string.app_content_coin);
		coin_dou = mContext.getResources().getString(R.string.app_content_dou);
	}

	/**
	 * Stores the caller's list without copying it, so removals through the dialog change it as
	 * well.
	 */
	public void setReceiveData(List<ReceiveRedPockBean> receiveRedPockList) {
		this.receiveRedPockList = receiveRedPockList;
		notifyDataSetChanged();
	}

	/**
	 * Used only when type is 2; the received list is left unchanged.
	 */
	public void setSendData(List<SendRedpocketBean> sendRedpocketList) {

		this.sendRedpocketList = sendRedpocketList;
		notifyDataSetChanged();

	}

	private String coin_name;
	private String coin_dou;

	@Override
	public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		// A null root keeps the inflated row free of the parent's layout params.
		if (type == 1) {// 接收
			view = LayoutInflater.from(mContext).inflate(R.layout.item_red_packet_layout, null);
		} else if (type == 2) {// 发送
			view = LayoutInflater.from(mContext).inflate(R.layout.item_send_redpocket_layout, null);
		}
		return new Hold(view);
	}

	@Override
	public void onBindViewHolder(final Hold hold, final int position) {
		if (type == 1) {

			// Loads the sender's photo through Glide, centre-cropped to fit the circular view.
			Glide.with(mContext).load(receiveRedPockList.get(position).getPhoto()).centerCrop().into(hold.ivPhoto);

			String nickname = receiveRedPockList.get(position).getNickname();
			if (nickname != null) {
				try {
					String content = "收到" + nickname;
					SpannableString spanStr = new SpannableString(content);
					// Index 2 skips the two-character prefix so only the nickname gets the colour.
					spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 2, content.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					hold.tvNickName.setText(spanStr);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// The received size is shown with the dou label.
			int num = receiveRedPockList.get(position).getSize();
			hold.tvCoinNumber.setText("红包" + num + coin_dou);
			long time = receiveRedPockList.get(position).getCreatetime();

			String str = DateUtils.getDateToMinute(time);
			hold.tvDate.setText(str);
			// The removal uses the position captured at this bind; notifyDataSetChanged rebinds
			// every row so later listeners see updated indices.
			hold.ll_red_packet.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您确定要删除该条记录?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									receiveRedPockList.remove(position);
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

		} else if (type == 2) {
			// A sent record shows the total packet count, and its size followed by the coin label;
			// a size of 100 shows as 100, the coin name, then "红包".
			int allnum = sendRedpocketList.get(position).getAllpacketnumber();
			hold.redpocketNumber.setText("发出" + allnum + "个");
			hold.redpocketSize.setText(sendRedpocketList.get(position).getSize() + coin_name + "红包");
			long time = sendRedpocketList.get(position).getCreatetime();

			String str = DateUtils.getDateToMinute(time);
			hold.tvDate.setText(str);
			hold.ll_sendpackage.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您确定要删除该条记录?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Removes from the sent list only, since the receive list is
									// not shown in this mode.
									sendRedpocketList.remove(position);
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
		// A missing list for the active mode counts as empty, so the adapter can be attached
		// before data arrives.
		if (type == 1) {
			return receiveRedPockList != null ? receiveRedPockList.size() : 0;
		} else if (type == 2) {
			return sendRedpocketList != null ? sendRedpocketList.size() : 0;
		} else {
			return 0;
		}
	}

	/**
	 * The views for the inactive mode stay null; each bind branch reads only the views its layout
	 * provides.
	 */
	class Hold extends RecyclerView.ViewHolder {
		TextView tvNickName;
		TextView tvCoinNumber;
		TextView tvDate;
		CircleImageView ivPhoto;

		TextView redpocketNumber;
		TextView redpocketSize;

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
				ll_sendpackage = (LinearLayout) view.findViewById(R.id.ll_sendpackage);
			}
		}
	}
}
