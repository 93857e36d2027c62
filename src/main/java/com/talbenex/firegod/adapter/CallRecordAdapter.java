/*
 * Shows call records in a RecyclerView, each row with a title, nickname, round avatar, status icon
 * and formatted time. The adapter itself is the click and long-click listener for every row
 * container. Binding stores the row's position as the view tag, and both listeners read that tag
 * back to find the record. A click asks for confirmation, then opens DoubleRoomActivity for that
 * record and plays a call sound. A long click asks for confirmation, then calls delRecordItem,
 * which posts a delete request and removes the record from the shared list only when the server
 * reports success.
 */
package com.talbenex.firegod.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talbenex.firegod.R;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.bean.CallRecordBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.double_room.double_room_activity.DoubleRoomActivity;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.CallSoundUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CallRecordAdapter extends RecyclerView.Adapter<CallRecordAdapter.CallRecordViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the caller's list by reference, not a copy, so removals made after a delete are also
     * seen by whoever passed the list in.
     */
    private List<CallRecordBean> callRecordBeans;
    /**
     * Used to inflate rows, load avatars, build dialogs, start DoubleRoomActivity and show toasts.
     */
    private Context mContext;

    /**
     * Leaves the list and context unset; the two-argument constructor is the one that supplies
     * what binding and counting read.
     */
    public CallRecordAdapter() {

    }

    public CallRecordAdapter(Context context, List<CallRecordBean> list) {
        mContext = context;
        callRecordBeans = list;
    }

    /**
     * The row is inflated against the parent without attaching, so the parent's layout params
     * apply and RecyclerView attaches the view itself.
     */
    @Override
    public CallRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_call_record, parent, false);

        return new CallRecordViewHolder(view);
    }

    /**
     * Fills every view from the record at this position and wires the row container to this
     * adapter's onClick and onLongClick.
     */
    @Override
    public void onBindViewHolder(final CallRecordViewHolder holder, int position) {
        if (holder != null) {
            holder.setIsRecyclable(false);//防止列表错乱
            //设置标题
            holder.tv_call_record_show.setText(callRecordBeans.get(position).getShowName());
            //昵称
            holder.tv_call_record_name.setText(callRecordBeans.get(position).getNickname());
            //定义点击事件
            holder.ll_call_record_info.setOnClickListener(this);
            //定义长按事件
            holder.ll_call_record_info.setOnLongClickListener(this);
            //传给点击id
            holder.tv_call_record_show.setTag(position);
            holder.tv_call_record_name.setTag(position);
            // The container's tag is the position at bind time, and it is the only way onClick and
            // onLongClick find their record.
            holder.ll_call_record_info.setTag(position);
            //设置头像
            Glide.with(mContext)
                    .load(callRecordBeans.get(position).getPhoto())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.5f)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(new SimpleTarget<GlideDrawable>() {
                        // The loaded avatar becomes the ImageView's background rather than its
                        // image source.
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            holder.iv_call_record.setBackground(resource);
                        }
                    });
            callRecordBeans.get(position).getType();
            //获取通话状态

            int i = callRecordBeans.get(position).getStatus();
            System.out.println("uiduid" + callRecordBeans.get(position).getUid());
            //判断通话状态
            if (i == 3) {
                //未接通
                holder.iv_call_status.setImageResource(R.drawable.care_close);
            } else {
                // Only status 3 counts as not connected; every other value, such as 1 or 2, shows
                // the tick.
                holder.iv_call_status.setImageResource(R.drawable.tick);
            }

            //通话时间
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd\nHH:mm");
            // The pattern puts the date on the first line and the 24-hour time on the second.
            // SimpleDateFormat.format accepts a Date or a Number of milliseconds and throws
            // IllegalArgumentException for anything else.
            String time = simpleDateFormat.format(callRecordBeans.get(position).getCreateTime());
            holder.tv_record_time.setText(time);

        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it shrinks as soon as delRecordItem
        // removes an entry.
        return callRecordBeans.size();
    }

    /**
     * Looks up the six row views once per inflated row so binding never searches the view tree
     * again.
     */
    class CallRecordViewHolder extends RecyclerView.ViewHolder {
        TextView tv_call_record_show;
        TextView tv_call_record_name;
        ImageView iv_call_record;
        ImageView iv_call_status;
        LinearLayout ll_call_record_info;
        TextView tv_record_time;

        public CallRecordViewHolder(View itemView) {
            super(itemView);

            tv_call_record_name = itemView.findViewById(R.id.tv_call_record_name);
            tv_call_record_show = itemView.findViewById(R.id.tv_call_record_show);
            iv_call_record = itemView.findViewById(R.id.iv_call_record);
            iv_call_status = itemView.findViewById(R.id.iv_call_status);
            ll_call_record_info = itemView.findViewById(R.id.ll_call_record_info);
            tv_record_time = itemView.findViewById(R.id.tv_record_time);
        }
    }

    @Override
    public void onClick(final View view) {
        // The tag set during binding is unboxed to get the record position; no network call
        // happens until the dialog is confirmed.
        System.out.println("通话记录" + callRecordBeans.get((Integer) view.getTag()));
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("您确定要回拨电话?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //进入通话界面
                        Intent intent = new Intent(mContext, DoubleRoomActivity.class);
                        // The extra named workDetailId carries the record's id as a string,
                        // alongside its nickname and photo.
                        intent.putExtra("workDetailId", String.valueOf(callRecordBeans.get((Integer) view.getTag()).getId()));
                        intent.putExtra("myNi",callRecordBeans.get((Integer) view.getTag()).getNickname());
                        intent.putExtra("photo",callRecordBeans.get((Integer) view.getTag()).getPhoto());
                        System.out.println("workDetailId++" + callRecordBeans.get((Integer) view.getTag()).getUid());
                        //启动新活动
                        mContext.startActivity(intent);
                        // The sound is started with the application context, so it does not depend
                        // on the adapter's context after the activity is launched.
                        CallSoundUtil.getInstance(FireGodApplication.getContext()).call();
                        //退出dialog
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            //取消
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public boolean onLongClick(final View view) {
        // Confirmation comes first; the delete request is only sent from the positive button.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("您确定要删除该聊天记录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除聊天记录
                        delRecordItem(0, Integer.parseInt(callRecordBeans.get((Integer) view.getTag()).getId()), (Integer) view.getTag());


                        //退出dialog
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            //取消
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
        // Returning true consumes the long press, so the row's click listener does not also fire
        // and open the call dialog.
        return true;
    }

    /**
     * Posts type and workDetilID as JSON to the delete endpoint and changes the list only after a
     * successful reply.
     */
    private void delRecordItem(int type, int workDetilID, final int itemPosition) {
        //请求参数；
        final Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("type", type);
        maps.put("workDetilID", workDetilID);
        // The record is read from the position here, when the user confirms, not when the reply
        // arrives.
        final CallRecordBean recordBean = callRecordBeans.get(itemPosition);
        EasyHttpUtil.request(UrlConstants.DEL_FIRE_WORK_DETAIL, JsonUtil.toJson(maps))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        System.out.println(JsonUtil.toJson(maps) + "删除" + s);
                        // The raw reply is parsed into a BaseBean, and NetResultUtil decides
                        // whether it counts as success.
                        BaseBean requestBean = JsonUtil.parseJson(s, BaseBean.class);
                        //判断请求是否成功
                        if (NetResultUtil.isRequestOk(requestBean)) {
                            // The record captured when the dialog was confirmed is removed by
                            // reference, so changes to the list before the reply do not matter.
                            callRecordBeans.remove(recordBean);
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            // A full refresh rebinds every row, so each remaining row's tag is
                            // reset to its new position. Otherwise rows after the removed one
                            // would keep positions that are now off by one.
                            notifyDataSetChanged();
                        }
                    }

                    // A failed request leaves the list and the screen as they were.
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }
}
