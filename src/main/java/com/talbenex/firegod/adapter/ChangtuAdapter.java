/*
 * Adapter for an AdapterView that shows a list of Bitmaps, one per row, in list order. Inflated
 * rows are reused through a ViewHolder kept in the row's tag. setCoverLayout is a separate helper
 * that sizes a given LinearLayout to the full screen in pixels.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talbenex.firegod.R;
import com.talbenex.firegod.util.DensityUtils;

import java.util.List;

public class ChangtuAdapter extends BaseAdapter {
    private Context context;
    /**
     * The bitmaps to show in order; the row count is its size.
     */
    private List<Bitmap> list;

    public ChangtuAdapter() {
    }

    /**
     * Keeps the caller's list by reference; it must be non-null, because its size is read right
     * away.
     */
    public ChangtuAdapter(Context context, List<Bitmap> list) {
        this.context = context;
        this.list = list;
        System.out.println("长图"+list.size());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rendering only needs getCount and getView; this always returns null and getItemId always
        // returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise its holder comes
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_changtu, null);
            holder.imageView = convertView.findViewById(R.id.iv_changtu);
            holder.ll_item_changtu=convertView.findViewById(R.id.ll_item_changtu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bitmap is set on every call because a recycled row may still show an earlier
        // position's image.
        holder.imageView.setImageBitmap(list.get(position));
        return convertView;
    }
    /**
     * Whatever cover width and height are passed, the layout ends up at the device's full pixel
     * width and height.
     */
    public void setCoverLayout(int width/*封面的宽度*/, int height/*封面的高度*/, LinearLayout mLayout) {
        DensityUtils.dip2px(context, 10);

        //屏幕的宽高
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int deviceWidth = outMetrics.widthPixels;
        int deviceHeight = outMetrics.heightPixels;

        int alternV = deviceHeight - height;

        if (alternV > 0) {
            //容器布局高度
            int dp_274 = DensityUtils.dip2px(context, 274);
            if (alternV > dp_274) {
                //截取图片的起始高度
                int startH = (alternV - dp_274) / 2;
            }
        }
        // The cast needs mLayout to sit inside a LinearLayout parent, since the params type comes
        // from the parent; otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        params.width = deviceWidth;
        params.height = deviceHeight;
        mLayout.setLayoutParams(params);
    }
    static class ViewHolder {
        ImageView imageView;
        LinearLayout ll_item_changtu;
    }
}
