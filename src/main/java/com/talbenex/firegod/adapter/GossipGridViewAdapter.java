/*
 * Feeds an AdapterView with one center-cropped image cell per URL string in the list, loading each
 * through Glide. getView inflates a cell only when no convertView is offered and otherwise reuses
 * it. The cell's ImageView is cached in a ViewHolder kept as the view's tag.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;

import java.util.ArrayList;

class GossipGridViewAdapter extends BaseAdapter{
    Context mContext;
    ArrayList<String> remoteImageList;

    public GossipGridViewAdapter(Context context,ArrayList<String> data){
        mContext = context;
        remoteImageList = data;
    }
    @Override
    public int getCount() {
        return remoteImageList.size();
    }

    @Override
    public Object getItem(int position) {
        return remoteImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
       // Ids are just the positions, so the same image gets a different id once the list shifts.
       return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The tag set here is what the else branch reads back, so a reused view skips
        // findViewById.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_gossip_grid,null);
            holder.mgviPhoto = convertView.findViewById(R.id.mgvi_gossip);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The load is started on every call, so a reused cell is pointed at its new URL.
        Glide.with(mContext).load(remoteImageList.get(position)).centerCrop().into(holder.mgviPhoto);
        return convertView;
    }
    public class ViewHolder{
        ImageView mgviPhoto;
    }
}
