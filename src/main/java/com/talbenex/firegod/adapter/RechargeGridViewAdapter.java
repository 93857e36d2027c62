/*
 * Fills a grid of recharge amounts from a list of strings and highlights the selected one. Every
 * entry except the last must be a whole number of yuan and is shown with its value at 10 coins per
 * yuan, so "50" becomes "50元(500八卦币)". The last entry is shown unchanged. changeSelected stores
 * the chosen index and refreshes only when it differs.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.firegod.R;

import java.util.List;

/**
 * 金额选择适配器
 */
public class RechargeGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> strList;
	/**
	 * Starts at -1 so no cell is highlighted until changeSelected is called.
	 */
	private int mSelectPosition;

	public void changeSelected(int positon) { // 刷新方法
		if (positon != mSelectPosition) {
			mSelectPosition = positon;
			notifyDataSetChanged();
		}
	}

	public RechargeGridViewAdapter(Context mContext, List<String> strList) {
		this.mContext = mContext;
		this.strList = strList;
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
		// A recycled cell already carries its ViewHolder as its tag, which saves the findViewById
		// lookup.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_recharge_gridview, null);
			holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 最后一个是自定义金额，无需换算成钱
		if (position == strList.size() - 1) {
			// The last entry is a custom-amount label, so it is neither parsed nor converted.
			holder.tvLabel.setText(strList.get(position));
		} else {
			// 1元等于10八卦币
			holder.tvLabel.setText(strList.get(position) + "元(" + Integer.parseInt(strList.get(position)) * 10 + "八卦币)");
		}

		// Every cell gets a background set on each bind, because a recycled cell may still show
		// the highlight from an earlier position.
		if (mSelectPosition == position) {
			convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zf_zf_swdotchooseze));
		} else {
			convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.zf_zf_swdotchoosezy));
		}

		return convertView;
	}

	class ViewHolder {
		TextView tvLabel;
	}

}
