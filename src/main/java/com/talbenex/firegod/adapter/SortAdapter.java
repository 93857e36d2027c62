/*
 * Supplies country entries to a sticky-header list, where each row shows the entry's global name
 * and each header shows the first letter that PinYinUtils derives from that name. getHeaderId
 * turns that letter into a numeric id, and the sticky-header list groups adjacent rows with equal
 * ids under one header. The adapter never sorts, so a letter only gets a single header if the
 * caller's list already keeps its entries together.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.CountryCode;
import com.talbenex.firegod.util.PinYinUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SortAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Held as passed in, so later edits by the caller show up after the list is notified.
     */
    private List<CountryCode> list = null;
    private Context mContext;

    public SortAdapter(Context mContext, List<CountryCode> list){
        this.mContext = mContext;
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the recycled row when one is given, finding its TextView through the ViewHolder tag
     * instead of searching the layout again.
     */
    public View getView(int position, View view, ViewGroup arg2) {
        CountryCode mContent = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_country, null);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        list.get(position).getFirstLetter();
        viewHolder.name.setText(list.get(position).getGlobalName());
        return view;
    }

    static final class ViewHolder {
        TextView name;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item,null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.catalog_sort);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(PinYinUtils.getFirstLetter(list.get(position).getGlobalName()));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the char code of the first letter, so every row whose name yields 'A' gets id
        // 65 and shares one header.
        return PinYinUtils.getFirstLetter(list.get(position).getGlobalName()).charAt(0);
    }

    class Holder {
        TextView title;
    }
}
