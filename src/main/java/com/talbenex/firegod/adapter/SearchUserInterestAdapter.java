/*
 * Lists recommended users on a search screen. Each row shows an avatar, a nickname, either a
 * follow button or a followed mark, and a grid of the user's pictures. One LvButtonListener per
 * row handles taps on both the follow button and the user area, and it tells them apart by view
 * id. A tap on the user area opens the person's page through JumpUtils. A tap on follow marks the
 * model as followed, redraws the list and sends the follow request through ConcernAndFollowUtil.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.RecommendUserBean;
import com.talbenex.firegod.bean.WList;
import com.talbenex.firegod.net.ConcernAndFollowUtil;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.List;

/**
 * 搜索感兴趣人Adapter
 */

public class SearchUserInterestAdapter extends BaseAdapter {

    private Context context;
    private final List<RecommendUserBean> recommendUserList;
    /**
     * A shared field rather than a local variable. Every getView call reassigns it to the holder
     * of the row being bound.
     */
    ViewHolder holder = null;

    public SearchUserInterestAdapter(Context context, List<RecommendUserBean> recommendUserList ) {
        this.context = context;
        this.recommendUserList = recommendUserList;
    }

    @Override
    public int getCount() {
        return recommendUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_search_interest, null);

            holder.ivUserIcon = (CircleImageView) convertView.findViewById(R.id.iv_user_icon);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tvUserType = (TextView) convertView.findViewById(R.id.tv_user_type);
            holder.llUserLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_layout);
            holder.tvConcern = (TextView) convertView.findViewById(R.id.tv_concern);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.llArticle = (LinearLayout) convertView.findViewById(R.id.ll_article);
            holder.gvPic = (GridView) convertView.findViewById(R.id.gv_pic);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RecommendUserBean recommendUserBean = recommendUserList.get(position);

        //判断是否关注
        if (recommendUserBean.isConcern){
            // Exactly one of the two follow views is visible, and both are set on every bind, so a
            // recycled row never keeps the previous user's follow state.
            holder.tvConcern.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
        }else {
            holder.tvConcern.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }

        holder.tvUserName.setText(recommendUserBean.getNickname());
        GLideLoadUtil.loadUserPhoto(context,recommendUserBean.getPhoto(),holder.ivUserIcon);

        // A new listener is made on every bind so it carries this row's position, nickname and
        // photo. The nickname and photo are later passed on to the follow request.
        LvButtonListener lvButtonListener = new LvButtonListener(position, recommendUserBean.getNickname(), recommendUserBean.getPhoto());

        //关注点击事件
        holder.tvConcern.setOnClickListener(lvButtonListener);
        //跳转点击
        holder.llUserLayout.setOnClickListener(lvButtonListener);

        //图片九宫格
        List<WList> wList = recommendUserBean.getWList();
        // When wList is null the grid's adapter is cleared, so a reused row shows no pictures.
        if (wList != null) {
            // A new PicGridViewAdapter is built on every bind from this user's picture list, shown
            // in 3 columns.
            holder.gvPic.setAdapter(new PicGridViewAdapter(context, wList));//设置适配器
            holder.gvPic.setNumColumns(3);
        } else {
            holder.gvPic.setAdapter(null);
        }

        return convertView;
    }

    class LvButtonListener implements View.OnClickListener {
        int position;
        private String nickName;
        private String photo;

        LvButtonListener(int pos, String nickName, String photo) {
            position = pos;
            this.nickName = nickName;
            this.photo = photo;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_user_layout:  //用户信息背景
                    // The user id is read at click time, using the position captured when the row
                    // was bound.
                    int userID = recommendUserList.get(position).getId();

                    // 跳转个人首页
                    JumpUtils.jumptoPersonData(context,userID);
                    break;
                case R.id.tv_concern:  //关注

                    // The model is updated and the list redrawn before the request is sent, so the
                    // button turns into the followed mark at once, whatever the request's result.
                    recommendUserList.get(position).isConcern = true;
                    notifyDataSetChanged();

                    int sourceId = recommendUserList.get(position).getId();
                    // The user's id, the values 7 and 1, and the nickname and photo are all passed
                    // unchanged to ConcernAndFollowUtil.concern.
                    ConcernAndFollowUtil.concern(context, sourceId, 7, 1, nickName, photo);
                    break;
            }
        }
    }

    /**
     * Caches the row's views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        CircleImageView ivUserIcon;
        TextView tvUserName;
        TextView tvUserType;
        LinearLayout llUserLayout;
        TextView tvConcern;
        ImageView imageView;
        LinearLayout llArticle;
        GridView gvPic;
    }
}
