/*
 * Shows the blocked-user list for a ListView, with a photo, a nickname and a remove control on
 * each row. Rows are recycled through a ViewHolder kept in the view's tag. Tapping remove passes
 * that entry's id and identifier to AddRemoveBlackUtil.removeBlack. It then deletes the entry from
 * the adapter's own list and redraws at once.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.BlackListBean;
import com.talbenex.firegod.net.AddRemoveBlackUtil;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BlackListBean> blackList;

    public BlackListAdapter(Context context, List<BlackListBean> blackList) {
        mContext = context;
        this.blackList = blackList;
    }

    @Override
    public int getCount() {
        // blackList is the caller's list, used directly, so removals below change that same list.
        return blackList.size();
    }

    @Override
    public Object getItem(int position) {
        return blackList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_black_list, null);
            holder.civPhoto = view.findViewById(R.id.civ_photo);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.llRemove = view.findViewById(R.id.ll_remove);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // The photo is reloaded on every bind, which replaces any image left on a recycled row.
        GLideLoadUtil.loadUserPhoto(mContext, blackList.get(position).getPhoto(), holder.civPhoto);
        holder.tvName.setText(blackList.get(position).getNickname());
        holder.llRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = blackList.get(position).getId();
                String identifier = blackList.get(position).getIdentifier();
                AddRemoveBlackUtil.removeBlack(id, identifier);
                // The entry leaves the local list right after removeBlack returns, whatever
                // happens on the server. notifyDataSetChanged then redraws the rows so later
                // entries move up one position.
                blackList.remove(position);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private class ViewHolder {
        CircleImageView civPhoto;
        TextView tvName;
        LinearLayout llRemove;
    }
}
