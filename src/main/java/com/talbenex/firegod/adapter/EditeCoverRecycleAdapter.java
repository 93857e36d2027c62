/*
 * Displays cover bitmaps in a RecyclerView, marks one as selected, and reports a tap on a
 * different cover through EditeCoverItemClick with its position and bitmap. The adapter owns the
 * bitmaps it holds. addAll and recycleAllBitmap recycle them before the list is refilled or
 * emptied, while clearAllBitmap only drops them. Clearing or replacing the list also returns the
 * selection to the first cover.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbenex.firegod.R;

import java.util.ArrayList;

public class EditeCoverRecycleAdapter extends RecyclerView.Adapter<EditeCoverRecycleAdapter.ViewHolder> {
    private final Context mContext;//上下文
    private EditeCoverItemClick editeCoverItemClick;//点击事件接口
    private ArrayList<Bitmap> data = new ArrayList<>();//数据集
    /**
     * Index of the highlighted cover; it starts at 0, changes when a different item is tapped and
     * returns to 0 when the covers are cleared or replaced.
     */
    private int selectPosition = 0;
    public EditeCoverRecycleAdapter(Context context, EditeCoverItemClick editeCoverItemClick) {
        this.mContext = context;
        this.editeCoverItemClick = editeCoverItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_edite_cover_layout, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
        holder.image_cover.setImageBitmap(data.get(position));
        holder.image_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected cover does nothing. Example: with cover 0 selected,
                // tapping cover 2 calls back with (2, bitmap 2), moves selectPosition to 2 and
                // redraws every row so the mark moves.
                if(position!=selectPosition){
                    //切换封面
                    editeCoverItemClick.onItemClick(position,data.get(position));
                    selectPosition=position;
                    // A full refresh is used because both the old and the new selected rows must
                    // rebind.
                    notifyDataSetChanged();
                }

            }
        });

        // Only the row at selectPosition shows the selection mark.
        if(position==selectPosition){
            holder.show_select.setVisibility(View.VISIBLE);
        }else {
            holder.show_select.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_cover;
        ImageView show_select;//显示选中
        public ViewHolder(View itemView) {
            super(itemView);
            image_cover = (ImageView) itemView.findViewById(R.id.image_cover);
            show_select  = (ImageView) itemView.findViewById(R.id.show_select);
        }
    }
    public  interface EditeCoverItemClick{
        void onItemClick(int position, Bitmap bitmap);
    }

    public void clearAllBitmap(){
        // Unlike recycleAllBitmap, this drops the bitmaps without recycling them.
        data.clear();
        selectPosition = 0;
        notifyDataSetChanged();
    }
    /**
     * 回收旧图片并替换为新的封面图片
     * @param arrayList 新的封面图片
     */
    public void addAll(ArrayList<Bitmap> arrayList){
        // The old bitmaps are recycled and removed first, so the list holds only the new covers
        // and the first of them is selected.
        recycleAllBitmap();
        data.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * 回收所有的图片
     */
    public void recycleAllBitmap() {
        for (Bitmap bitmap : data) {
            // The check avoids recycling a bitmap twice. A recycled bitmap can no longer be drawn,
            // which is why the list is emptied right after.
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
        data.clear();
        selectPosition = 0;
        notifyDataSetChanged();
    }

    public void add(int position,Bitmap bitmap) {
          // The bitmap is appended to the end whatever position is given; position only goes to
          // the insert notification.
          data.add(bitmap);
          notifyItemInserted(position);
    }

}
