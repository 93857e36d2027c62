/*
 * Shows an array of image ints as tappable ImageViews through Glide and reports the tapped index
 * to OnWordItemClick. The adapter is typed on the generic ViewHolder, so each bind casts to the
 * one holder type it creates. getDatas and setDatas share the same array instance with the caller.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;

public class EditeWordRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private int[] imgs=null;
    private OnWordItemClick onWordItemClick;

    public EditeWordRecycleAdapter(Context mContext, OnWordItemClick onWordItemClick) {
        this.mContext = mContext;
        this.onWordItemClick = onWordItemClick;
    }

    /**
     * Returns the live array rather than a copy, so the caller sees exactly what the rows were
     * bound from.
     */
    public int[] getDatas() {
        return imgs;
    }

    /**
     * Replaces the array and redraws all rows. Passing null empties the list.
     */
    public void setDatas(int[] imgs){
        this.imgs=imgs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eidte_word,null);
          return new Hold(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int id=imgs[position];
         // The cast cannot fail, because onCreateViewHolder only ever returns Hold.
         Hold hold=( Hold)holder;
          Glide.with(mContext).load(id).into(hold.word_show);
          // The listener is attached again on each bind, so a recycled row reports its current
          // position, not an earlier one.
          hold.word_show.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                    onWordItemClick.OnWordItemClic(position);
              }
          });
    }

    @Override
    public int getItemCount() {

        return imgs!=null?imgs.length:0;
    }

    class Hold extends  RecyclerView.ViewHolder{

        ImageView word_show;
        public Hold(View itemView) {
            super(itemView);
            word_show= (ImageView) itemView.findViewById(R.id.word_show);
        }
    }
    public interface  OnWordItemClick {
        void OnWordItemClic(int position);
    }
}
