/*
 * Backs a ListView of users whose trailing icon depends on a mode fixed at construction. Modes 0
 * and 2 show an arrow. Mode 1 shows a selected or unselected icon, depending on whether the user's
 * uid appears in the selection list. The three drawables are loaded once in the constructor and
 * shared by all rows. Data comes through setData, and only the two-argument form sets the
 * selection list.
 */
package com.talbenex.firegod.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.FansUserBean;
import com.talbenex.firegod.util.GLideLoadUtil;
import com.talbenex.firegod.widget.CircleImageView;
import com.talbenex.firegod.widget.textutillib.model.UserModel;

import java.util.List;

public class FollowsAdapter extends BaseAdapter {
    /**
     * Only the values 0, 1 and 2 are handled in getView. With any other value the icon is never
     * set, so a recycled row keeps its old icon.
     */
    private int type=0;
    private List<FansUserBean> mList;
    /**
     * Users counted as selected in mode 1. They are matched by comparing user_id strings with each
     * bean's uid.
     */
    private List<UserModel> mSelectList;
    private Context mContext;
    private Drawable unselectdrawable;
    private  Drawable selectDrawable;
    private Drawable zs_ze_yzdotarrow;

    public FollowsAdapter(Context mContext, int type){
        this.mContext=mContext;
        this.type=type;
        // Each drawable is resolved once here rather than on every getView call.
        unselectdrawable = mContext.getResources().getDrawable(R.mipmap.zf_zf_zydotprotectzy);//没有选中
        selectDrawable= mContext.getResources().getDrawable(R.mipmap.zf_zf_zydotprotectze);//已经选择
        zs_ze_yzdotarrow=mContext.getResources().getDrawable(R.mipmap.zs_ze_yzdotarrow);
    }
    public List<FansUserBean> getDatas(){
        return mList;
    };
    /**
     * Replaces only the user list. The selection list keeps whatever was last passed to the
     * two-argument form.
     */
    public void setData(List<FansUserBean> mList){
        this.mList=mList;
        notifyDataSetChanged();
    }
    public void setData(List<FansUserBean> mList, List<UserModel> mSelectList){
        this.mList=mList;
        this.mSelectList=mSelectList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }

    @Override
    public Object getItem(int i) {
        // Always returns null. The row data is read through getDatas instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Hold hold;
        if (view==null){
            view=LayoutInflater.from(mContext).inflate(R.layout.item_follow_layout,null);
                 hold=new Hold();
                 hold.user_photo=view.findViewById(R.id.user_photo);
                 hold.iv_arraw=view.findViewById(R.id.iv_arraw);
            hold.user_name=view.findViewById(R.id.user_name);
            hold.user_type=view.findViewById(R.id.user_type);
            view.setTag(hold);
        }else {
                 hold= (Hold) view.getTag();
        }
        // mList cannot be null here, because getCount returns 0 when it is null and then no rows
        // are bound.
        final FansUserBean bean=mList.get(i);
        String photo=bean.getPhoto();
        // An empty photo clears the image. An empty nickname skips the update, so a recycled
        // view keeps the previous user's name.
        if (!TextUtils.isEmpty(photo)){
            GLideLoadUtil.loadUserPhoto(mContext,photo,hold.user_photo);
        } else {
            hold.user_photo.setImageDrawable(null);
        }
        String nickName=bean.getNickName();
        if (!TextUtils.isEmpty(nickName)){
            hold.user_name.setText(nickName);
        }
        // Codes 1 to 7 each map to a fixed label. Any other source leaves the recycled view's
        // previous label.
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
          if (type ==0) {
            hold.iv_arraw.setImageDrawable(zs_ze_yzdotarrow);
        } else if (type ==1) {
        // Starts as unselected on every bind, so a recycled view does not carry over the selected
        // icon of another user.
        hold.iv_arraw.setImageDrawable(unselectdrawable);
         // A null or empty selection list leaves every row unselected.
         if (mSelectList !=null&& mSelectList.size()>0){
             for (int j = 0; j < mSelectList.size(); j++) {
                 // The uid is turned into a string and compared exactly. For example, uid 42
                 // matches user_id "42" but not "042". The loop does not stop at the first match,
                 // but any match gives the selected icon.
                 if (mSelectList.get(j).getUser_id().equals(bean.getUid()+"")){
                  hold.iv_arraw.setImageDrawable(selectDrawable);
                     Log.d("zzg","设置改变按钮状态");
                 }
             }
         }
        }else if (type ==2){
            hold.iv_arraw.setImageDrawable(zs_ze_yzdotarrow);
        }
        return view;
    }

    class Hold{
        private CircleImageView user_photo;
        private ImageView iv_arraw;
        private TextView user_name;
        private TextView user_type;

    }
}
