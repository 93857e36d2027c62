/*
 * Shows one page of a shared gift list in a grid. The page number and page size, fixed at
 * construction, pick a window of the list set through setGifts. getCount and getItem map grid
 * positions to list index page * count + position. Each bound cell draws the gift's name and
 * price, plus a selection frame taken from Gift.isSelected. A tap passes this adapter and the gift
 * to OnGridViewClickListener, which is left to change the selection.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.Gift;

import java.util.List;

/**
 * 礼物面板的一页:从 gifts 的第 page * count 项起最多 count 个礼物,显示名称和价格(火神币),
 * 选中的礼物加框;点击交给 OnGridViewClickListener 处理选中
 */
public class GiftGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private int page;
    private int count;
    private List<Gift> gifts;
    private OnGridViewClickListener onGridViewClickListener;

    public GiftGridViewAdapter(Context context, int page, int count) {
        mContext = context;
        this.page = page;
        this.count = count;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public void setOnGridViewClickListener(OnGridViewClickListener onGridViewClickListener) {
        this.onGridViewClickListener = onGridViewClickListener;
    }

    @Override
    public int getCount() {
        if (gifts == null) {
            return 0;
        }
        // Example with 10 gifts and count 8: page 0 shows min(8, 10) = 8, page 1 shows min(8, 2) =
        // 2, and page 2 gets min(8, -6), which max clamps to 0.
        return Math.max(0, Math.min(count, gifts.size() - page * count));
    }

    @Override
    public Gift getItem(int position) {
        return gifts.get(page * count + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gift_grid, null);
            holder.tvGiftName = convertView.findViewById(R.id.tv_gift_name);
            holder.tvGiftPrice = convertView.findViewById(R.id.tv_gift_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Gift gift = getItem(position);
        holder.tvGiftName.setText(gift.name);
        holder.tvGiftPrice.setText(gift.num + "火神币");
        // The else branch clears the frame because a recycled view may still carry the selected
        // background of another gift.
        if (gift.isSelected) {
            convertView.setBackgroundResource(R.drawable.bg_gift_item_selected);
        } else {
            convertView.setBackgroundDrawable(null);
        }
        // The listener is set on every bind, so the captured gift always matches the cell's
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGridViewClickListener != null) {
                    onGridViewClickListener.click(GiftGridViewAdapter.this, gift);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvGiftName;
        TextView tvGiftPrice;
    }

    /**
     * The tapped gift comes with the adapter it belongs to, so the handler can tell which page the
     * tap came from.
     */
    public interface OnGridViewClickListener {
        void click(BaseAdapter adapter, Gift gift);
    }
}
