/*
 * Backs a ListView of users, each row with a follow button, user details and a source label. A
 * parallel list of Boolean flags records which rows were followed from this screen. A tapped row
 * therefore stays in the followed state when its view is recycled, even though its bean status is
 * unchanged. Tapping follow updates the row at once and sends a follow request through
 * ConcernAndFollowUtil.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.FansUserBean;
import com.talbenex.firegod.net.ConcernAndFollowUtil;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends BaseAdapter{
    private Context mContext;
    private List<FansUserBean> mList;
    /**
     * Holds one flag per index of mList, and all flags are reset to false on every setData. Flag i
     * refers to row i only while the same list is shown.
     */
    private ArrayList<Boolean> concernLists;
    public FansAdapter(Context mContext){
        this.mContext=mContext;
    }
    /**
     * The list must be non-null, because the loop reads its size. Setting the list again, even the
     * same one, clears every local follow flag.
     */
    public void setData(List<FansUserBean> mList){
        this.mList=mList;
        concernLists=new ArrayList<>();
        for (int i=0;i<mList.size();i++){
            concernLists.add(i,false);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Hold hold;
        // When a view is recycled, its child views come back from the tag instead of being looked
        // up again.
        if (view==null){
           view= LayoutInflater.from(mContext).inflate(R.layout.item_fans_layout,null);
            hold=new Hold();
             hold.user_photo=view.findViewById(R.id.user_photo);
             hold.iv_arraw=view.findViewById(R.id.iv_arraw);
             hold.user_name=view.findViewById(R.id.user_name);
             hold.user_type=view.findViewById(R.id.user_type);
             hold.tv_follow=view.findViewById(R.id.tv_follow);
             view.setTag(hold);
        }else {
            hold=(Hold)view.getTag();
        }

        FansUserBean bean= mList.get(i);

        final String photo=bean.getPhoto();
        if (!TextUtils.isEmpty(photo)){
            GLideLoadUtil.loadUserPhoto(mContext,photo,hold.user_photo);
        }else {
            hold.user_photo.setImageDrawable(null);
        }
        final String nickName=bean.getNickName();
        if (!TextUtils.isEmpty(nickName)){
            hold.user_name.setText(nickName);
        }
        //        按钮状态变化
        if (bean.getStatus()==0&&!concernLists.get(i)){
            hold.tv_follow.setVisibility(View.VISIBLE);
            hold.iv_arraw.setVisibility(View.GONE);
        }else{
            hold.tv_follow.setVisibility(View.GONE);
            hold.iv_arraw.setVisibility(View.VISIBLE);
        }
        //         点击+号图标，添加关注
        final   int uid=bean.getUid();
        final Hold finalHold = hold;
        hold.tv_follow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
//            关注状态刷新
                   finalHold.tv_follow.setVisibility(View.GONE);
                   finalHold.iv_arraw.setVisibility(View.VISIBLE);
//	添加新的列表状态集合
                   concernLists.set(i,true);
//	请求添加关注用户接口
                ConcernAndFollowUtil.concern(mContext,uid,4,1,nickName,photo);
            }
        });
        // Source codes 1 to 7 each set a fixed label, and codes 2 and 5 share the same text. Any
        // other value leaves the label that the recycled view last showed.
        switch (bean.getFromSource()){
            case 1: hold.user_type.setText("关注");
            break;
            case 2:hold.user_type.setText("发现");
                break;
            case 3:hold.user_type.setText("同城");
                break;
            case 4:hold.user_type.setText("粉丝列表");
                break;
            case 5:hold.user_type.setText("发现");
                break;
            case 6:hold.user_type.setText("查找");
                break;
            case 7:hold.user_type.setText("可能感兴趣的推荐");
                break;
        }
        return view;
    }
    class Hold{
        private CircleImageView user_photo;
        private ImageView iv_arraw;
        private TextView user_name;
        private TextView user_type;
        private TextView tv_follow;

    }
}
