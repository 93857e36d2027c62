/*
 * Fills a grid of payment methods, pairing each label in strList with the drawable resource at the
 * same index in intList. The count follows strList, so intList needs at least as many entries or
 * binding fails. changeSelected stores the chosen index and refreshes only on a change, and the
 * chosen cell gets the highlighted background.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;

import java.util.List;

/**
 * 充值方式选择适配器
 *
 */
public class RechargeWayGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> strList;
	private List<Integer> intList;
	/**
	 * -1 means no method is chosen; it is the value before the first changeSelected call.
	 */
	private int mSelectPosition;

	public void changeSelected(int positon) { // 刷新方法
		if (positon != mSelectPosition) {
			mSelectPosition = positon;
			notifyDataSetChanged();
		}
	}

	public RechargeWayGridViewAdapter(Context mContext, List<String> strList,List<Integer> intList) {
		this.mContext = mContext;
		this.strList = strList;
		this.intList = intList;
		mSelectPosition = -1;
	}

	@Override
	public int getCount() {
		return strList == null ? 0 : strList.size();
	}

	@Override
	public Object getItem(int position) {
		return strList == null ? null : strList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell stores its holder as its tag; a recycled cell reads it back instead of
		// looking up its views again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_recharge_way_gridview, null);
			holder.llRechargeWay = (LinearLayout) convertView.findViewById(R.id.ll_recharge_way);
			holder.ivRechargeWay = (ImageView) convertView.findViewById(R.id.iv_recharge_way);
			holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Icon and label are set on every bind because recycled cells hold the values of their
		// earlier position.
		holder.ivRechargeWay.setImageResource(intList.get(position));
		holder.tvLabel.setText(strList.get(position));

		// Setting both backgrounds clears a highlight left on a recycled cell.
		if (mSelectPosition == position) {
			convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zf_zf_swdotchooseze));
		} else {
			convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zf_zf_swdotchoosezy));
		}

		return convertView;
	}

	class ViewHolder {
		LinearLayout llRechargeWay;
		ImageView ivRechargeWay;
		TextView tvLabel;
	}

}
