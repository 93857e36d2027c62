/*
 * Shows contact users in a RecyclerView with avatar, nickname and remark, and lets the user follow
 * a contact or open their profile. A row shows either the follow text or the followed icon. That
 * choice comes from the bean's favorStatus together with a per-row flag, which the adapter sets
 * when the row's follow text is tapped. Because of the flag, a followed row stays followed when it
 * is rebound, even though the bean itself is never changed. Taps on a row pass the contact's uid
 * to JumpUtils.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ContactUserBean;
import com.talbenex.firegod.net.ConcernAndFollowUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactUserAdpter extends RecyclerView.Adapter<ContactUserAdpter.ViewHolder> {
    Context mContext;
    List<ContactUserBean> list;
    /**
     * One flag per row, by position, set to true once that row's follow text is tapped. It is
     * sized once from the list in the constructor, so the list must not grow afterwards or
     * get(position) in onBindViewHolder goes out of range.
     */
    private final ArrayList<Boolean> booleans;

    public ContactUserAdpter(Context context, List<ContactUserBean> list) {
        mContext = context;
        this.list = list;
        //记录每一项是否已点击关注
        booleans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            booleans.add(i, false);
        }
        // Each contact's mobile number is written to the debug log under the ContactUser tag.
        for (int i = 0; i < list.size(); i++) {
            LogUtil.d("ContactUser", list.get(i).getMobile());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contact_user, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ContactUserBean contactUserBean = list.get(position);
        holder.nickName.setText(contactUserBean.getNickname());
        holder.contactName.setText(contactUserBean.getRemark());
        // Glide centre-crops the photo into the circular view, using the adapter's context.
        Glide.with(mContext).load(contactUserBean.getPhoto()).centerCrop().into(holder.civPhoto);
        //0表示未关注，显示关注按钮
        if (contactUserBean.getFavorStatus() == 0 && !booleans.get(position)) {
            // Example: favorStatus 0 with a false flag shows the follow text; any other status, or
            // a row whose flag is already true, shows the followed icon instead.
            holder.tvConcern.setVisibility(View.VISIBLE);
            holder.ivToConcern.setVisibility(View.GONE);
        } else {
            holder.tvConcern.setVisibility(View.GONE);
            holder.ivToConcern.setVisibility(View.VISIBLE);
        }
        //添加关注
        holder.tvConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views swap at once, before the follow call is made and whatever its outcome.
                holder.tvConcern.setVisibility(View.GONE);
                holder.ivToConcern.setVisibility(View.VISIBLE);
                // Sends the follow for this contact's uid, together with its nickname and photo.
                ConcernAndFollowUtil.concern(mContext, contactUserBean.getUid(), 8, 1, contactUserBean.getNickname(), contactUserBean.getPhoto());
                // Recording the tap keeps the icon showing when this position is rebound after
                // scrolling.
                booleans.set(position, true);
            }
        });
        //个人页面的跳转
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("ContactUser", "跳转到个人页" + position);
                // The whole row opens the contact's personal page by uid.
                int uid = contactUserBean.getUid();
                JumpUtils.jumptoPersonData(mContext, uid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civPhoto;
        TextView nickName;
        TextView contactName;
        TextView tvConcern;
        ImageView ivToConcern;
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            civPhoto = (CircleImageView) itemView.findViewById(R.id.civ_photo);
            nickName = (TextView) itemView.findViewById(R.id.tv_nikename);
            contactName = (TextView) itemView.findViewById(R.id.tv_contact_name);

            tvConcern = (TextView) itemView.findViewById(R.id.tv_concern);
            ivToConcern = (ImageView) itemView.findViewById(R.id.iv_to_concern);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }


    }

}
