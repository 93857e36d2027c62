/*
 * Adapter for a grid of choices: type 1 puts a coin suffix on each value and type 2 a people
 * suffix. Unless addMoneyItem is set, the last entry is shown as an "other" choice instead of its
 * value. A row's highlight comes either from settingPosition, a preset used once, or from
 * selectItem, the last clicked position. The adapter is the click listener of every item view: it
 * reads the position from the view's tag, saves it and passes it to OnItemClickListener with the
 * type.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;

import java.util.List;

public class MoneyCoinAdapter extends RecyclerView.Adapter<MoneyCoinAdapter.ViewHolder> implements View.OnClickListener {
    private List<String> list;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Last clicked position kept as a string; null or empty means nothing has been clicked.
     */
    private String selectItem;
    private int type;
    private boolean addMoneyItem ;
    private int settingPosition ;
    /**
     * Non-empty only while the preset position is still waiting for its first bind;
     * onBindViewHolder clears it.
     */
    private String settingPositionString ;


    /*
    * @param type 1为钱币 2为人数
    * */
    public MoneyCoinAdapter(Context context, List<String> list, int type) {
        mContext = context;
        this.list = list;
        this.type = type;
    }

    /**
     * Swaps the list and the addMoneyItem flag and rebinds every row; type stays as set by the
     * constructor.
     */
    public void setData( Context context, List<String> list, boolean addMoneyItem ){
        mContext = context;
        this.list = list;
        this.addMoneyItem = addMoneyItem ;
        this.notifyDataSetChanged();
    }

    /**
     * Setting a preset position, for example 2, highlights row 2 on the next bind, even if the
     * user has clicked another row before.
     */
    public void setSettingPosition(int settingPosition) {
        this.settingPosition = settingPosition;
        settingPositionString = String.valueOf(this.settingPosition) ;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_money_coin, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        if( type == 1 ){
            // With addMoneyItem, every entry gets the suffix; otherwise a 4-entry list shows
            // indexes 0 to 2 with the suffix and index 3 as the "other" label.
            if( addMoneyItem ){
                if(  type == 1){
                    viewHolder.tvCoin.setText(list.get(i) + "币");
                }
            }else{
                if( i<list.size()-1){
                    viewHolder.tvCoin.setText(list.get(i) + "币");
                }else{
                    viewHolder.tvCoin.setText("其他金额");
                }
            }

        }else if( type == 2 ){
            if( addMoneyItem ){
                if(  type == 2){
                    viewHolder.tvCoin.setText(list.get(i) + "人");
                }
            }else{
                if( i<list.size()-1){
                    viewHolder.tvCoin.setText(list.get(i) + "人");
                }else{
                    viewHolder.tvCoin.setText("其他");
                }
            }

        }

        // The tag holds the bound position, which onClick reads back as an Integer.
        viewHolder.llMoneyCoin.setTag(i);

        // The first bind that matches the preset highlights that row and clears the string, so
        // later rebinds fall back to selectItem.
        if(!TextUtils.isEmpty(settingPositionString)
                && settingPosition == i){
            settingPositionString = null ;
            if( type == 1 ){
                viewHolder.llMoneyCoin.setBackgroundResource(R.mipmap.zf_zf_swdotchooseze);
            }else if( type == 2 ){
                viewHolder.llMoneyCoin.setBackgroundResource(R.mipmap.people_num_selector);
            }
        }else {
            // The stored click position is parsed back to a number and compared with the row being
            // bound.
            if (!TextUtils.isEmpty(selectItem)
                    && Integer.valueOf(selectItem) == i) {
                if( type == 1 ){
                    viewHolder.llMoneyCoin.setBackgroundResource(R.mipmap.zf_zf_swdotchooseze);
                }else if( type == 2 ){
                    viewHolder.llMoneyCoin.setBackgroundResource(R.mipmap.people_num_selector);
                }
            } else {
                // Every row that is neither the preset nor the clicked one gets the unselected
                // background, whatever the type.
                viewHolder.llMoneyCoin.setBackgroundResource(R.mipmap.zf_zf_swdotchoosezy);
            }
        }

    }


    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return list.size() ;
    }

    @Override
    public void onClick(View view) {
        // A click is only recorded when a listener is set, and no rebind happens here, so the
        // highlight changes only once the caller notifies the adapter.
        if (mOnItemClickListener != null) {
            selectItem = String.valueOf(view.getTag());
            if( type == 1 ){
                mOnItemClickListener.onItemClick(view, (Integer) view.getTag(), 1);
            }else if( type == 2 ){
                mOnItemClickListener.onItemClick(view, (Integer) view.getTag(), 2);
            }
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llMoneyCoin ;
        TextView tvCoin ;
        public ViewHolder(View itemView) {
            super(itemView);
            llMoneyCoin = itemView.findViewById(R.id.ll_money_coin );
            tvCoin = itemView.findViewById(R.id.tv_coin) ;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int type);
    }


}
