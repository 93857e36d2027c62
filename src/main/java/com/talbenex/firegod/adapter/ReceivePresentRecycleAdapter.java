/*
 * Shows a fixed number of rows of one layout with no data bound: 2 when type is 1, otherwise 5. A
 * tap on a row's main layout is passed to the OnReceiveClick callback given at construction, along
 * with the row position.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talbenex.firegod.R;

public class ReceivePresentRecycleAdapter extends RecyclerView.Adapter<ReceivePresentRecycleAdapter.Hold> {
	int type;
	private Context mContext;
	private OnReceiveClick onReceiveClick;

	public ReceivePresentRecycleAdapter(Context mContext, int type, OnReceiveClick onReceiveClick) {
		this.mContext = mContext;
		this.type = type;
		this.onReceiveClick = onReceiveClick;

	}

	@Override
	public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_receive_present_layout, null);
		return new Hold(view);
	}

	@Override
	public void onBindViewHolder(final Hold hold, final int position) {

		hold.layout_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured position stays valid because the item count never changes.
				onReceiveClick.onReceiveItemClick(position);
			}
		});

	}

	@Override
	public int getItemCount() {
		if (type == 1) {
			return 2;
		} else {
			return 5;
		}
	}

	class Hold extends RecyclerView.ViewHolder {

		private RelativeLayout layout_main;

		public Hold(View view) {
			super(view);
			layout_main = (RelativeLayout) view.findViewById(R.id.layout_main);
		}
	}
	/**
	 * Implemented by the host to react to a tapped row by its index.
	 */
	public interface OnReceiveClick{
		void onReceiveItemClick(int position);
	}

}
