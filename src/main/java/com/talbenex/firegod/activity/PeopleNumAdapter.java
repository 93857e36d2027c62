/*
 * Adapts a list of strings into rows labelled as people counts, with the last row shown as 其他
 * unless setData passes true. One adapter instance is the click listener of every row: it records
 * the tapped position as the selected row, redraws, and forwards the position to the registered
 * listener. A row is highlighted either once after setSettingPosition or for as long as it is the
 * last tapped row; other rows get back their original background.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;

import java.util.List;

/**
 * 人数选择列表
 */
class PeopleNumAdapter extends RecyclerView.Adapter<PeopleNumAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<String> list;
    /**
     * Position given through setSettingPosition; it only takes effect while settingPositionString
     * is non-empty.
     */
    private int settingPosition;
    private String settingPositionString;
    /**
     * Last tapped position as a string, null until the first tap made while a listener is set.
     */
    private String selectItem;
    private boolean addMoneyItem;
    private PeopleNumAdapter.OnItemClickListener mOnItemClickListener;


    public PeopleNumAdapter(Context context, List<String> list) {
        mContext = context;
        this.list  =  list;
    }
    /**
     * Replacing the list also decides whether the last entry shows as a count or as 其他.
     */
    public void setData(Context context,List<String> list,boolean  AddMoneyItem) {
        mContext = context;
        this.list  =  list;
        addMoneyItem =   AddMoneyItem;
        notifyDataSetChanged();
    }

    public void setSettingPosition(int settingPosition) {
        this.settingPosition = settingPosition;
        settingPositionString = String.valueOf(this.settingPosition);
        notifyDataSetChanged();
    }


    @Override
    public  ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_people_num, null);
        ViewHolder ViewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return ViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (addMoneyItem){
            holder.mTvPeopleNum.setText(list.get(position) + "人");
        }else {
            // With addMoneyItem false, a list of 5 shows rows 0 to 3 as counts and row 4 as 其他.
            if(position < list.size()-1 ){
                holder.mTvPeopleNum.setText(list.get(position) + "人");
            }else {
                holder.mTvPeopleNum.setText("其他");
            }

        }
        holder.mllPeopleNum.setTag(position);

        // Rows that are not highlighted get back the background they were inflated with.
        if (!TextUtils.isEmpty(settingPositionString) &&
                settingPosition == position){

            // Clearing the string makes this highlight one-shot: the first row bound at the set
            // position uses it, and later rebinds fall through to the tap selection or the
            // default.
            settingPositionString = null;
            holder.mTvPeopleNum.setBackgroundResource(R.mipmap.zf_zf_swdotchooseze);
        }else if (!TextUtils.isEmpty(selectItem) &&
                Integer.valueOf(selectItem) == position){
            // Reached when the tapped position matches; the parsed Integer is unboxed for the
            // comparison, so a tap on row 2 stores "2" and row 2 is highlighted on later binds.
            holder.mTvPeopleNum.setBackgroundResource(R.mipmap.zf_zf_swdotchooseze);
        }else {
            holder.mTvPeopleNum.setBackgroundDrawable(holder.mDefaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder   {

        TextView mTvPeopleNum; //人数
        LinearLayout  mllPeopleNum;
        Drawable mDefaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvPeopleNum = (TextView) itemView.findViewById(R.id.tv_people_num);
            mllPeopleNum = (LinearLayout) itemView.findViewById(R.id.ll_people_num);
            // Captured once when the holder is created, before any highlight is applied, so a
            // recycled holder can still restore the original look.
            mDefaultBackground = mTvPeopleNum.getBackground();
        }

    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is not recorded as a selection at all.
        if (mOnItemClickListener != null) {
            selectItem = String.valueOf(v.getTag());
            notifyDataSetChanged();
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
    public void setOnItemClickListener(PeopleNumAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    // 点击事件的回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
