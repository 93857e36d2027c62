/*
 * Shows six rows of the recommendation layout with nothing bound. Hold looks up the close, photo,
 * name and follow views, but onBindViewHolder leaves them as they are, so each row shows the
 * layout's defaults.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.Hold> {

	private Context mContext;


	public RecommendAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_layout, null);
		return new Hold(view);
	}

	@Override
	public void onBindViewHolder(Hold hold, int position) {

	}

	@Override
	public int getItemCount() {
		// The count is fixed and does not depend on any data.
		return 6;
	}

	@Override
	public long getItemId(int position) {
		// Gives the same id, 0, for every position.
		return 0;
	}

	class  Hold extends RecyclerView.ViewHolder{

		private ImageView close;
		private ImageView photo;
		private TextView name;
		private TextView tv_guanzhu;

		public Hold(View view) {
			super(view);
			close = (ImageView) view.findViewById(R.id.close);
			photo = (ImageView) view.findViewById(R.id.photo);
			name = (TextView) view.findViewById(R.id.name);
			tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
		}
	}
}
