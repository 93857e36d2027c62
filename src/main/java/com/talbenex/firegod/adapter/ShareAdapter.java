/*
 * Lists share targets, each row showing a ShareModel's name and one of its two drawables. setData
 * swaps the whole list and redraws. Row views are reused through a ViewHolder kept in the view's
 * tag.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ShareModel;

import java.util.List;

/**
 * 发布页"同步到"的分享平台:选中的平台显示 img_c,其余显示 img
 */
public class ShareAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShareModel> list;

    public ShareAdapter(Context context, List<ShareModel> list) {
        mContext = context;
        this.list = list;
    }

    public void setData(List<ShareModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, whether from the constructor or from setData(null), counts as no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView = View.inflate(mContext, R.layout.item_share, null);
            holder.ivShare = convertView.findViewById(R.id.iv_share_icon);
            holder.tvShare = convertView.findViewById(R.id.tv_share_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareModel model = list.get(position);
        // Uses getImg_c when getSelect is true and getImg otherwise. Because both branches set an
        // image, a recycled row never keeps another model's icon.
        holder.ivShare.setImageDrawable(model.getSelect() ? model.getImg_c() : model.getImg());
        holder.tvShare.setText(model.getName());
        return convertView;
    }

    private class ViewHolder {
        ImageView ivShare;
        TextView tvShare;
    }
}
