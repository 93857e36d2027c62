/*
 * Shows gossip entries as thumbnails in a RecyclerView; tapping one opens the video screen for
 * that entry's entityid through JumpUtils. Thumbnails go through GLideLoadUtil.loadVideoThump with
 * mode 0. The list is held by reference, so its size at any moment is the item count.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.GossipBean;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.JumpUtils;

import java.util.List;

public class GossipInfomationAdapter extends RecyclerView.Adapter<GossipInfomationAdapter.ViewHolder> {
    private List<GossipBean.ListBean> list;
    private Context context;
    int idn = -1;

    public GossipInfomationAdapter(Context context, List<GossipBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root element's layout_ attributes from the XML are not
        // applied to the row.
        View view = View.inflate(context, R.layout.item_gossip_infomation, null);
        GossipInfomationAdapter.ViewHolder viewholder = new GossipInfomationAdapter.ViewHolder(view);
        return viewholder;

    }

    @Override
    public void onBindViewHolder(GossipInfomationAdapter.ViewHolder holder, final int position) {
        final GossipBean.ListBean videoSimpleBean = list.get(position);
        String photo = list.get(position).getPhoto();
        // A null or empty photo starts no load, leaving the ImageView with whatever it already
        // shows.
        if (!TextUtils.isEmpty(photo)) {
            GLideLoadUtil.loadVideoThump(context, photo, holder.iv_gossip_infomation, 0);
        }
        holder.iv_gossip_infomation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again at click time from the index captured at bind time, so
                // it reflects what the list holds at that index when tapped.
                int entityid = list.get(position).getEntityid();
                JumpUtils.jumpToVideoActivityByID(context, entityid);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_gossip_infomation;

        public ViewHolder(View view) {
            super(view);
            iv_gossip_infomation = view.findViewById(R.id.iv_gossip_infomation);
        }
    }
}
