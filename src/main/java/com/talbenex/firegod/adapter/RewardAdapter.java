/*
 * Shows the reward options as cards, each with a coin count and a price, and draws a selected card
 * in yellow and the others in gray. The owner passes the list through setDatas and a
 * RewardItemClick callback through the constructor. A tap on a card reports its position to that
 * callback. The adapter never changes isSelect itself, so to change the selection the owner must
 * update the models and then call setDatas again or another notify method.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.RewardModel;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.Hold> {
    private Context mContext;
    /**
     * This field is null until setDatas is first called, and getItemCount returns 0 while it is
     * null, so no rows are bound before data arrives.
     */
    private List<RewardModel> mList;
    private RewardItemClick rewardItemClick;

    public RewardAdapter(Context mContext, RewardItemClick rewardItemClick) {
        this.mContext = mContext;
        this.rewardItemClick = rewardItemClick;
    }

    /**
     * Keeps the given list by reference and redraws every row. Passing null empties the view.
     */
    public void setDatas(List<RewardModel> datas) {
        this.mList = datas;
        notifyDataSetChanged();
    }

    @Override
    public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the item root's own layout width and height attributes are
        // not applied when it is inflated.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reward_layout, null);
        return new Hold(view);
    }

    @Override
    public void onBindViewHolder(Hold holder, final int position) {
        final RewardModel rewardModel = mList.get(position);
        // Adding an empty string turns the coin value into a String before it is set as the text.
        holder.tv_reword_num.setText(rewardModel.getCoin() + "");
        holder.tv_recward_money.setText("¥" + rewardModel.getMoney());
        // Both branches set the card background and the price color and background, so a recycled
        // holder never keeps the look of the card it showed before.
        if (rewardModel.isSelect()) {
            holder.ll_card_bg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellow_reward_bg));
            holder.tv_recward_money.setTextColor(Color.WHITE);
            holder.tv_recward_money.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellow_reward_money_bg));
        } else {
            holder.ll_card_bg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_reward_bg));
            holder.tv_recward_money.setTextColor(mContext.getResources().getColor(R.color.textcolor_gray));
            holder.tv_recward_money.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_reward_money_bg));
        }
        holder.ll_card_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so the index is only correct while the
                // list is rebound after any insert or removal.
                rewardItemClick.onItemClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    class Hold extends RecyclerView.ViewHolder {

        private LinearLayout ll_card_bg;
        private TextView tv_reword_num;
        private TextView tv_recward_money;

        public Hold(View view) {
            super(view);
            ll_card_bg = (LinearLayout) view.findViewById(R.id.ll_card_bg);
            tv_reword_num = (TextView) view.findViewById(R.id.tv_reword_num);
            tv_recward_money = (TextView) view.findViewById(R.id.tv_recward_money);
        }
    }

    /**
     * The owner implements this to react to a tapped card; it receives the adapter position of
     * that card.
     */
    public interface RewardItemClick {
        public void onItemClick(int position);
    }
}
