/*
 * Lists red-packet refund records. Each row shows the record's photo loaded with Glide, its
 * creation time formatted by DateUtils.getDateToMinute, and a line built from a fixed prefix, the
 * refund size and a fixed suffix. The list is given once in the constructor and is read on every
 * bind, so changes to it need a notify call from the owner.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.RefundRedpacketBean;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.List;

public class RufundPacketRecycleAdapter extends RecyclerView.Adapter<RufundPacketRecycleAdapter.Hold> {
    private Context mContext;
    /**
     * Held by reference as passed in. getItemCount calls size() on it directly.
     */
    List<RefundRedpacketBean> list;
   public RufundPacketRecycleAdapter(Context mContext,List<RefundRedpacketBean> list){
       this.mContext =mContext;
       this.list=list;
   }
    @Override
    public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
       View view= LayoutInflater.from(mContext).inflate(R.layout.item_rufund_layout,null);
        return new Hold(view);
    }

    @Override
    public void onBindViewHolder(Hold holder, int position) {
        // centerCrop fills the circular photo view and crops away any overflow.
        Glide.with(mContext).load(list.get(position).getPhoto()).centerCrop().into(holder.ivPhoto);
        // The time string is computed from getCreatetime each time the row is bound.
        String time= DateUtils.getDateToMinute(list.get(position).getCreatetime());
        holder.tvTime.setText(time);
        holder.tvConinNum.setText("收到红包退款"+list.get(position).getRefundsize()+"八卦币");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class Hold extends RecyclerView.ViewHolder{
        TextView tvRedpocketType;
        CircleImageView ivPhoto;
        TextView tvTime;
        TextView tvConinNum;

        public Hold(View view) {
            super(view);
            tvConinNum=(TextView)view.findViewById(R.id.tv_coin_number);
            tvRedpocketType=(TextView)view.findViewById(R.id.tv_rufund_type);
            ivPhoto=(CircleImageView)view.findViewById(R.id.iv_photo);
            tvTime=(TextView)view.findViewById(R.id.tv_time);
        }
    }
}
