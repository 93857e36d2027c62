/*
 * Shows an array of image resource ints as tappable ImageViews loaded through Glide, and reports
 * the tapped index to the OnImageItemClick callback. setDatas swaps the whole array and redraws
 * every row. Until an array is set, the adapter reports no items.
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

public class EditeImageRecycleAdapter extends RecyclerView.Adapter<EditeImageRecycleAdapter.Hold>{
    private Context mContext;
    private int[] imgs=null;
    private OnImageItemClick onWordItemClick;

    public EditeImageRecycleAdapter(Context mContext, OnImageItemClick onWordItemClick) {
        this.mContext = mContext;
        this.onWordItemClick = onWordItemClick;
    }

    /**
     * Stores the caller's array without copying it, so later edits to that array only appear after
     * another notify call.
     */
    public void setDatas(int[] imgs){
        this.imgs=imgs;
        notifyDataSetChanged();
    }

    @Override
    public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eidte_word,null);
        return new EditeImageRecycleAdapter.Hold(itemView);
    }

    @Override
    public void onBindViewHolder(Hold holder, final int position) {
        // The position always comes from the RecyclerView and stays below getItemCount, so it is
        // within the array's bounds.
        int id=imgs[position];
        Glide.with(mContext).load(id).into(holder.word_show);
        // The click handler is replaced on every bind, and it passes the position captured when
        // the row was bound.
        holder.word_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWordItemClick.OnImageItemClic(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return imgs!=null?imgs.length:0;
    }

    class Hold extends RecyclerView.ViewHolder{

        ImageView word_show;
        public Hold(View itemView) {
            super(itemView);
            word_show= (ImageView) itemView.findViewById(R.id.word_show);
        }
    }
    public interface OnImageItemClick{
        void OnImageItemClic(int position);
    }
}
