/*
 * Lists users found by a search, each row showing avatar, nickname, introduction (or a fallback
 * label) and either a follow button or a followed icon. booleanList runs parallel to the user list
 * and holds each row's followed flag. The flag starts false and is set true when the server status
 * is 1 or when the follow button is tapped. Tapping the follow button also sends a follow request
 * through ConcernAndFollowUtil and redraws the list. Tapping the row body opens
 * PersonalDataActivity for that user.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.PersonalDataActivity;
import com.talbenex.firegod.bean.UserFoundBean;
import com.talbenex.firegod.net.ConcernAndFollowUtil;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户查找上的用戶列表
 */

public class UserFoundAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<UserFoundBean> list;
    /**
     * Filled once in the constructor with one false per user, so users added to the list
     * afterwards have no flag and reading theirs would throw.
     */
    private List<Boolean> booleanList;

    public UserFoundAdapter(Context mContext, List<UserFoundBean> list) {
        this.mContext = mContext;
        this.list = list;
        booleanList=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
         booleanList.add(false);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_user_found, null);
            holder.ivUserIcon = (CircleImageView) convertView.findViewById(R.id.iv_user_icon);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.llUserLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_layout);
            holder.tvUserType= (TextView) convertView.findViewById(R.id.tv_user_type);
            //关注
            holder.tvConcern=(TextView)convertView.findViewById(R.id.tv_concern);
            holder.imageView=(ImageView)convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Built on every bind from the row's current data, so a recycled row never keeps the
        // previous user's listener.
        final ConcernUserListener  listener = new ConcernUserListener(position,list.get(position).getNickname(),list.get(position).getPhoto());
        // The intent reads the user id at click time by position, passing UserType 2 and the id as
        // "uid".
        holder.llUserLayout.setOnClickListener(new View.OnClickListener() {
            Intent  intent=null;
            @Override
            public void onClick(View v) {
                intent=new Intent(mContext,PersonalDataActivity.class);
                intent.putExtra("UserType",2);
                intent.putExtra("uid",list.get(position).getId());
                mContext.startActivity(intent);
            }
        });//跳到用户详情的界面
       // Flags are only ever switched on, so a row stays shown as followed in this adapter even if
       // a later status is not 1.
       if(list.get(position).getFavorStatus() == 1){
           booleanList.set(position,true);
       }
        // Both views get their visibility set every time because recycled rows may carry the other
        // state.
        if(booleanList.get(position)){
            holder.tvConcern.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
        }else{
            holder.tvConcern.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }
        String introduce = list.get(position).getIntroduce();
        // Null or empty introductions fall back to a fixed label.
        if(TextUtils.isEmpty(introduce)){
            holder.tvUserType.setText("查找到的用户");
        }else{
            holder.tvUserType.setText(introduce);
        }
        holder.tvUserName.setText(list.get(position).getNickname());
        GLideLoadUtil.loadUserPhoto(mContext,list.get(position).getPhoto(),holder.ivUserIcon);
        LogUtil.d("devtag","关注状态变化"+list.get(0).getFavorStatus());

        holder.tvConcern.setOnClickListener(listener);
        return convertView;
    }
    public class  ViewHolder{
        CircleImageView ivUserIcon;//用户头像
        TextView tvUserName,tvUserType,tvConcern;//名字，类型，关注
        LinearLayout llUserLayout;
        ImageView imageView;
    }
    /**
     * Carries the row's position and the nickname and photo captured at bind time into the follow
     * request.
     */
    private  class ConcernUserListener implements View.OnClickListener{
        int position;
        private String nickname;
        private  String photo;
        ConcernUserListener(int position,String nickname,String photo){
            this.position=position;
            this.nickname = nickname;
            this.photo=photo;
        }

        @Override
        public void onClick(View view) {
            // Marking the flag before notifyDataSetChanged makes the redraw swap the button for
            // the icon at once, without waiting for the request result.
            booleanList.set(position,true);
            ConcernAndFollowUtil.concern(mContext,list.get(position).getId(),6,1,nickname,photo);
            notifyDataSetChanged();
        }
    }

}
