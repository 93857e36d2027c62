/*
 * Feeds a list view with search results, one text row per entry that shows its nickname. It
 * follows the convertView pattern: a new row is inflated and its TextView is cached in a
 * ViewHolder stored as the view's tag. A recycled row gets its holder back from the tag, and only
 * its text is replaced.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.SearchTextBean;

import java.util.List;

/**
 * 搜索文章和人Adapter
 */

public class SearchAboutAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Kept as given and read on every call, so the owner must notify the adapter after changing
     * it.
     */
    private final List<SearchTextBean.Data> searchList;

    public SearchAboutAdapter(Context context, List<SearchTextBean.Data> searchList) {
        this.mContext = context;
        this.searchList = searchList;
    }

    @Override
    public int getCount() {
        return searchList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_text, null);
            holder = new ViewHolder();
            holder.tv_search = (TextView) convertView.findViewById(R.id.tv_search_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is replaced on every call, so a recycled row never shows the previous entry's
        // name.
        holder.tv_search.setText(searchList.get(position).getNickname());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_search;
    }
}
