/*
 * Fills a grid with the names of RecommendLableBean labels, reusing cell views through a
 * ViewHolder tag; a null list shows an empty grid.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.RecommendLableBean;

import java.util.List;

public class LabelGridViewAdapter extends BaseAdapter {
    private List<RecommendLableBean> list;
    private Context mContext;

    public LabelGridViewAdapter(Context context, List<RecommendLableBean> list) {
        mContext = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView is never asked for a position.
        return list == null ? 0 : list.size();

    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, an index outside the list still throws from list.get.
        return list == null ? null : list.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new cell stores its holder in the tag, and a recycled cell reads it back, so
        // findViewById runs once per cell view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_label_gridview, null);
            viewHolder.tvLabel = convertView.findViewById(R.id.tv_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the label's name is bound; each bind overwrites the recycled text.
        viewHolder.tvLabel.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder   {
        TextView tvLabel;

    }
}
