/*
 * Binds a list of EditeFileBean entries into filter tiles for a RecyclerView and reports each tap,
 * by position, to the OnFilterItemClick callback given at construction. The caller owns the list.
 * It passes the list in through setData, can read it back through getmDatas to change selection
 * flags, and then calls notifyItem or setData to redraw. Position 0 is always drawn as a special
 * tile: it shows an icon and has no preview. Every other position shows a preview loaded with
 * Glide, plus a pressed background when selected.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.EditeFileBean;

import java.util.List;

public class EditeFilterAdapter extends  RecyclerView.Adapter<EditeFilterAdapter.Hold>{
    private Context mContext;
    private List<EditeFileBean> mDatas;
    private OnFilterItemClick onFilterItemClick;
    /**
     * Keeps the caller's list reference rather than copying it, then redraws every row. A null
     * list gives zero items.
     */
    public void setData(List<EditeFileBean> datas){
        this.mDatas=datas;
        notifyDataSetChanged();
    }
    public EditeFilterAdapter(Context context, OnFilterItemClick onFilterItemClick) {
        this.mContext=context;
         this.onFilterItemClick=onFilterItemClick;
    }
    /**
     * Redraws only one row, for use after the caller has changed isSelect on a bean in the shared
     * list.
     */
    public void notifyItem(int position){
        notifyItemChanged(position);
    }
    /**
     * Returns the same list instance the adapter renders, so edits to its beans appear on the next
     * bind of their rows.
     */
    public List<EditeFileBean> getmDatas() {
        return mDatas;
    }

    @Override
    public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view is inflated with a null parent, the RecyclerView does not apply the
        // root's layout params from the item layout.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_filter_layout,null);
        Hold hold=new Hold(view);
        return hold;
    }

    @Override
    public void onBindViewHolder(Hold holder, final int position) {
      // Holders are recycled, so the icon and background are reset before each bind. Without this,
      // a tile could keep the icon or pressed background of a position it showed earlier.
      holder.icon_img.setVisibility(View.GONE);
      holder.show_bg.setBackgroundDrawable(null);
       EditeFileBean bean=mDatas.get(position);
          holder.tv_content.setText(bean.getContent());
       // Position 0 is chosen by index, not by bean content. Its icon and text colour follow
       // isSelect, and its preview is hidden.
       if (position==0){
           holder.icon_img.setVisibility(View.VISIBLE);
           if (bean.isSelect()){
               holder.icon_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.edite_beaty_selected));
               holder.tv_content.setTextColor(mContext.getResources().getColor( R.color.word_type_bg_2));
         }else{
            holder.icon_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.edite_beaty_unselect));
               holder.tv_content.setTextColor(Color.parseColor("#505050"));
         }
           holder.iv_show_img.setVisibility(View.GONE);
       }else{
           holder.iv_show_img.setVisibility(View.VISIBLE);
           holder.icon_img.setVisibility(View.GONE);
           // A selected tile gets the pressed background. An unselected one keeps the null
           // background set at the start of the bind.
           if (bean.isSelect()){
               holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.word_type_bg_2));
               holder.tv_content.setTextColor(mContext.getResources().getColor( R.color.camerme_color_bg));
               holder.show_bg.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edite_filte_bg_press));
           }else{
               holder.icon_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.edite_beaty_unselect));
               holder.tv_content.setTextColor(mContext.getResources().getColor( R.color.white));
           }
           Glide.with(mContext).load(bean.getDrawable()).into(holder.iv_show_img);
       }
       // The listener captures the position at bind time. It is set again on every bind, so a
       // recycled view reports the row it currently shows.
       holder.ll_backgroud.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                   onFilterItemClick.onFilterItemclick(position);
           }
       });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached to the RecyclerView before
        // setData is called.
        return mDatas!=null?mDatas.size():0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the tile's five child views, which are looked up once when the holder is created.
     */
    class Hold extends RecyclerView.ViewHolder{
          private FrameLayout show_bg;
        private RelativeLayout ll_backgroud;
        private ImageView icon_img;
        private TextView tv_content;
        private ImageView iv_show_img;
        public Hold(View itemView) {
            super(itemView);
             show_bg=itemView.findViewById(R.id.show_bg);
            ll_backgroud= (RelativeLayout) itemView.findViewById(R.id.ll_backgroud);
           icon_img= (ImageView) itemView.findViewById(R.id.icon_img);
            tv_content= (TextView) itemView.findViewById(R.id.tv_content);
            iv_show_img=(ImageView)itemView.findViewById(R.id.iv_show_img);
        }



    }
    public interface OnFilterItemClick{
        void onFilterItemclick(int position);
    }

}
