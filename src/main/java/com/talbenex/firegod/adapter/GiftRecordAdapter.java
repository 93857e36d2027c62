/*
 * Binds gift records into RecyclerView rows that show each record's photo, nickname, a gift line
 * and a timestamp. The int passed to the constructor fixes the verb label used on every row. The
 * list is held by reference, so getItemCount and onBindViewHolder see whatever the caller's list
 * holds when RecyclerView asks. One SimpleDateFormat built at construction is reused for all rows.
 */
package com.talbenex.firegod.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.bean.GiftRecordBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class GiftRecordAdapter extends RecyclerView.Adapter<GiftRecordAdapter.ViewHolder> {
    private List<GiftRecordBean.DataBean> mDatalist;
    private final int mType;
    private final SimpleDateFormat mSimpleDateFormat;

    public  GiftRecordAdapter(List<GiftRecordBean.DataBean> list, int type){
        this.mType = type;
        this.mDatalist = list;
        // The newline in the pattern splits the text into a date line and an hour:minute line
        // inside tv_time.
        mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd\nHH:mm");
    }


    @Override
    @NonNull
    public GiftRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's XML layout parameters resolve
        // against the RecyclerView, while RecyclerView does the attaching itself.
        View inflate = LayoutInflater.from(FireGodApplication.getContext()).inflate(R.layout.item_giftrecord_view, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftRecordAdapter.ViewHolder holder, int position) {
        GiftRecordBean.DataBean data = mDatalist.get(position);
        Glide.with(FireGodApplication.getContext()).load(data.photo).into(holder.iv_header);
        holder.tv_name.setText(data.nickname);
        // Only type 2 gets the first label; every other value, including 0 and 1, gets the second.
        String sendType = mType == 2?"送出":"收到";
        // A record with name "Rose", num 3 and unit "pcs" reads as the label, a colon, then "Rose
        // 3 pcs".
        holder.tv_des.setText(sendType +":"+  data.name +" "+ data.num + " "+data.unit);
        // createTime is turned into a Long and formatted as milliseconds since the epoch, in the
        // device's default time zone.
        holder.tv_time.setText(mSimpleDateFormat.format(Long.valueOf(data.createTime)));
    }

    @Override
    public int getItemCount() {
        return mDatalist.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_header;
        TextView tv_name;
        TextView tv_des;
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            iv_header = view.findViewById(R.id.iv_header);
            tv_name = view.findViewById(R.id.tv_name);
            tv_des = view.findViewById(R.id.tv_des);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }


}
