/*
 * Builds an activity feed from GossipBean items; each row shows the actor's portrait and one
 * sentence in a wrapping layout. An item whose opType is 1 becomes a follow entry, which appends
 * one tappable name per followed account. Any other opType with a non-zero count becomes a like
 * entry, with the works shown in a nested grid. Items with an empty list keep the cleared state
 * set at the top of onBindViewHolder. Portrait taps open a profile through JumpUtils, or through
 * the holder's own click handler when the row stayed cleared.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.PersonalDataActivity;
import com.talbenex.firegod.bean.GossipBean;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.widget.CircleImageView;
import com.talbenex.firegod.widget.WarpLinearLayout;

import java.util.List;

public class NewGossipAdapter extends RecyclerView.Adapter<NewGossipAdapter.ViewHolder> {
    private Context context;
    private List<GossipBean> beans;
    private int uid;

    public NewGossipAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GossipBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.item_personal_gossip, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        Log.d("name", "" + beans.get(i).getUserName());
        final GossipBean bean = beans.get(i);
        // This field ends up holding the uid of the last bound item; the holder's own click
        // handler opens the uid of the item bound to that holder.
        uid = bean.getUid();
        viewHolder.itemUid = bean.getUid();
        final List<GossipBean.ListBean> list = beans.get(i).getList();
        // The holder is cleared first, so an item with an empty list shows none of the content of
        // whatever item last used this holder.
        viewHolder.iv_gossip_portrail.setImageDrawable(null);
        // The holder itself is the default portrait handler; for items with a non-empty list it is
        // replaced further down by a listener that goes through JumpUtils.
        viewHolder.iv_gossip_portrail.setOnClickListener(viewHolder);
        viewHolder.tv_gossip_content.setText("");
        viewHolder.tv_gossip_content.setOnClickListener(null);
        viewHolder.ll_follow_person.removeAllViews();
        viewHolder.ll_follow_person.addView(viewHolder.tv_gossip_content);
        viewHolder.gv_listview_item.setVisibility(View.GONE);
        // An empty list stops here, so such items show a blank row with no portrait and no grid,
        // whatever their opType or count.
        if (list.size() != 0) {
            int opType = bean.getOpType();
            int count = bean.getCount();
            if (opType == 1) {
                String photo = bean.getPhoto();
                if (!TextUtils.isEmpty(photo)) {
                    GLideLoadUtil.loadUserPhoto(context,photo,viewHolder.iv_gossip_portrail);
                }
                // Example: the user name "Ann" gives "Ann  关注了  ", and the span below colours
                // indexes 0 to 2, which is the name only. A null name prints as "null" and is left
                // uncoloured.
                String conetent = (bean.getUserName() + "  " + "关注了" + "  ");
                if (conetent != null) {
                    SpannableString spannable = new SpannableString(conetent);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099EE"));
                    if (bean.getUserName() != null) {
                        spannable.setSpan(span, 0, bean.getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    }

                    viewHolder.tv_gossip_content.setText(spannable);
                    // Clears again and puts the sentence back as the first child, so the name tags
                    // added by getGuanzhu follow it in the wrap layout.
                    viewHolder.ll_follow_person.removeAllViews();
                    viewHolder.ll_follow_person.addView(viewHolder.tv_gossip_content);
                    viewHolder.tv_gossip_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bean is looked up by the bound index when the tap happens, so it
                            // comes from whatever list setData last supplied.
                            JumpUtils.jumptoPersonData(context,beans.get(i).getUid());
                        }
                    });

                    getGuanzhu(list,viewHolder.ll_follow_person);
                }
                viewHolder.tv_gossip_content.setGravity(Gravity.CENTER);
                viewHolder.gv_listview_item.setVisibility(View.GONE);

            } else {
                // A zero count leaves the sentence blank and the grid hidden, though the portrait
                // is still made clickable below.
                if(count!=0){
                    String photo = bean.getPhoto();
                    if (!TextUtils.isEmpty(photo)) {
                        GLideLoadUtil.loadUserPhoto(context,photo,viewHolder.iv_gossip_portrail);
                    }
                    String conetent = (bean.getUserName() + " " + "喜欢了" + count + " " + "个作品");
                    Log.d("count",""+conetent);
                    SpannableString spannable = new SpannableString(conetent);
                    ForegroundColorSpan name_span = new ForegroundColorSpan(Color.parseColor("#0099EE"));
                    if (bean.getUserName() != null) {
                        spannable.setSpan(name_span, 0, bean.getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    viewHolder.gv_listview_item.setVisibility(View.VISIBLE);
                    viewHolder.tv_gossip_content.setText(spannable);
                    // The list is non-empty here, so the span count is at least 1, as
                    // GridLayoutManager requires. One column per work puts all works in a single
                    // row; for example, three works give three columns.
                    viewHolder.gv_listview_item.setLayoutManager(new GridLayoutManager(context, bean.getList().size()));
                    GossipInfomationAdapter gossipInfomationAdapter = new GossipInfomationAdapter(context, list);
                    viewHolder.gv_listview_item.setAdapter(gossipInfomationAdapter);
                }
            }

            // Overrides the holder listener set earlier and opens the profile of this row's bean.
            viewHolder.iv_gossip_portrail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int uid=bean.getUid();
                    JumpUtils.jumptoPersonData(context,uid);
                }
            });
        }

    }

    /**
     * Appends one TextView per followed entry to the given layout, each reading "name," with only
     * the name coloured; a tap opens that entry's profile by its entity id.
     */
    private void getGuanzhu(final List<GossipBean.ListBean> list, WarpLinearLayout ll_guanzhu_layout) {
        try {
            for (int i = 0; i < list.size(); i++) {
                final TextView txview = new TextView(context);
                String txt = list.get(i).getName() + ",";
                SpannableString spannable = new SpannableString(txt);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099EE"));

                spannable.setSpan(span, 0, list.get(i).getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // The index goes into the tag because the loop variable i changes and cannot be
                // captured by the anonymous listener; the click reads it back to pick the entry.
                txview.setTag(i);
                txview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumptoPersonData(context,list.get((int)txview.getTag()).getEntityid());
                    }
                });

                txview.setText(spannable);
                ll_guanzhu_layout.addView(txview);
            }

        } catch (Exception e) {
            // Any failure stops the loop and is only logged, leaving the names already added; a
            // null name, for example, fails at length().
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView iv_gossip_portrail;
        private TextView tv_gossip_content;
        private RecyclerView gv_listview_item;
        private WarpLinearLayout ll_follow_person;
        /**
         * Uid of the item last bound to this holder, read by onClick so a recycled holder opens
         * the current item's profile.
         */
        private int itemUid;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_follow_person=(WarpLinearLayout)itemView.findViewById(R.id.ll_follow_person);
            iv_gossip_portrail = (CircleImageView) itemView.findViewById(R.id.iv_gossip_portrail);
            tv_gossip_content = (TextView) itemView.findViewById(R.id.tv_gossip_content);
            gv_listview_item = (RecyclerView) itemView.findViewById(R.id.gv_listview_item);
            iv_gossip_portrail.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_gossip_portrail) {
                Intent intent = new Intent(context, PersonalDataActivity.class);
                // Opens PersonalDataActivity with the bound uid and a UserType of 2; only rows
                // left in the cleared state reach this path.
                intent.putExtra("uid", itemUid);
                intent.putExtra("UserType",2);
                context.startActivity(intent);

            }
        }
    }


}
