/*
 * Shows message rows in a RecyclerView, each with the sender's photo, nickname, content and create
 * time. setDatas replaces the whole list and redraws, and a null list gives zero rows. Rows are
 * bound from MessageBean getters: the photo goes through GLideLoadUtil.loadUserPhoto and the time
 * through DateUtils.getDateToMinute.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.MessageBean;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.List;

/**
 * 个人消息列表:头像、昵称、内容和时间
 */
public class UserMessageAdapter extends RecyclerView.Adapter<UserMessageAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageBean> mDatas;

    public UserMessageAdapter(Context context) {
        mContext = context;
    }

    /**
     * The given list is stored as is, not copied, so changes made to it later show after the next
     * refresh.
     */
    public void setDatas(List<MessageBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row layout's size parameters apply
        // while RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is always below the size of mDatas here, because getItemCount reports that
        // size.
        MessageBean bean = mDatas.get(position);
        GLideLoadUtil.loadUserPhoto(mContext, bean.getPhoto(), holder.civ_message_photo);
        holder.tv_message_name.setText(bean.getNickname());
        holder.tv_message_content.setText(bean.getContent());
        holder.tv_message_time.setText(DateUtils.getDateToMinute(bean.getCreateTime()));
    }

    @Override
    public int getItemCount() {
        // The null check lets the list draw empty before setDatas is first called.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civ_message_photo;
        TextView tv_message_name;
        TextView tv_message_content;
        TextView tv_message_time;

        public ViewHolder(View view) {
            super(view);
            civ_message_photo = view.findViewById(R.id.civ_message_photo);
            tv_message_name = view.findViewById(R.id.tv_message_name);
            tv_message_content = view.findViewById(R.id.tv_message_content);
            tv_message_time = view.findViewById(R.id.tv_message_time);
        }
    }
}
