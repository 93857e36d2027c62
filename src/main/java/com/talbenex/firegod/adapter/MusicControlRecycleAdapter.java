/*
 * Renders a list of MusicControlBean rows in two looks chosen by each bean's style, and reports
 * taps through the listener supplied at construction. Style 1 rows show an icon and swap icon and
 * text colour by the bean's choose flag. Any other style shows white text on a grey tile, with a
 * pressed frame when chosen. The data list is set by reference, and single rows can be redrawn
 * with setItemData after a bean changes.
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

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.MusicControlBean;

import java.util.List;

/**
 * 重新设置的音效控制
 */

public class MusicControlRecycleAdapter extends RecyclerView.Adapter<MusicControlRecycleAdapter.Hold>{
    private Context mContext;
    private OnMusicControlListene onMusicControlListene;

    public MusicControlRecycleAdapter(Context mContext,OnMusicControlListene onMusicControlListene) {
        this.mContext = mContext;
        // This listener is required, because row clicks call it without a null check.
        this.onMusicControlListene =onMusicControlListene;
    }
    private List<MusicControlBean> mlist;

    public void setData(List<MusicControlBean> mlist) {
        this.mlist = mlist;
        notifyDataSetChanged();
    }


    /**
     * Rebinds only the row at pos, so a changed bean at that index is redrawn without touching the
     * others.
     */
    public void setItemData(int pos){
        notifyItemChanged(pos);
    }

    public List<MusicControlBean> getMlist() {
        return mlist;
    }

    @Override
    public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_* attributes on the item's root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_control_layout,null);
        Hold hold = new Hold(view);
        return hold;
    }

    @Override
    public void onBindViewHolder(final Hold holder, final int position) {
        final MusicControlBean musicControlBean = mlist.get(position);
        int style = musicControlBean.getStyle();
        // Both resets run before branching because holders are reused across styles. Without them,
        // a style 1 row could inherit the icon or pressed frame of the recycled row before it.
        holder.icon_img.setVisibility(View.GONE);
        holder.show_bg.setBackgroundDrawable(null);
        holder.tv_content.setText(musicControlBean.getContent());
        if (style ==1){
            int icon = musicControlBean.getIcon();
            int icon_select = musicControlBean.getIcon_select();
            holder.ll_backgroud.setBackgroundColor(Color.parseColor("#f3f3f3"));
            holder.tv_content.setBackgroundDrawable(null);
            boolean choose = musicControlBean.isChoose();
            holder.icon_img.setVisibility(View.VISIBLE);

            if (choose){
                // A zero icon id means no image is set in either state; in the chosen state the
                // image shown is icon_select, not icon.
                if (icon !=0){
                    holder.icon_img.setImageDrawable(mContext.getResources().getDrawable(icon_select));
                }
                holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.word_type_bg_2));

                // The first row replaces the bean's content with one of two fixed labels, picked
                // by the choose flag.
                if (position ==0){
                    holder.tv_content.setText("原音关");
                }
            }else {
                if (icon !=0){
                    holder.icon_img.setImageDrawable(mContext.getResources().getDrawable(icon));
                }
                holder.tv_content.setTextColor(Color.parseColor("#505050"));

                if (position ==0){
                    holder.tv_content.setText("原音开");
                }
            }
        }else {
            holder.ll_backgroud.setBackgroundColor(Color.parseColor("#808080"));
            holder.tv_content.setTextColor(Color.WHITE);
            holder.tv_content.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edite_filter_item_text_bg));
            boolean choose =musicControlBean.isChoose();
            if (choose){
                holder.show_bg.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edite_filte_bg_press));
            }else{
                holder.show_bg.setBackgroundDrawable(null);
            }
        }

        holder.ll_backgroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index captured at bind time. The adapter never alters beans, so any
                // change in choose state has to be made on the listener's side.
                onMusicControlListene.onMusicItemClick(position);
            }
        });
    }




    @Override
    public int getItemCount() {
        // Before setData is called the list is null, and the adapter shows no rows.
        return mlist !=null?mlist.size():0;
    }

    class Hold extends RecyclerView.ViewHolder{
        private FrameLayout show_bg;
        private RelativeLayout ll_backgroud;
        private ImageView icon_img;
        private TextView tv_content;
        public Hold(View view) {
            super(view);
            show_bg = (FrameLayout)view.findViewById(R.id.show_bg);
            ll_backgroud = (RelativeLayout)view.findViewById(R.id.ll_backgroud);
            icon_img = (ImageView)view.findViewById(R.id.icon_img);
            tv_content = (TextView)view.findViewById(R.id.tv_content);
        }
    }
    public interface OnMusicControlListene{
        void onMusicItemClick(int pos);
    }
}
