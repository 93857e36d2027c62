/*
 * A popup of actions on another user's profile photo: show their id, view the photo full size,
 * copy the id, blacklist them, or report. Report goes to the caller's listener, and the other rows
 * are handled in this class's onClick, which reads fields of the UserInfoBean. Cancel and taps
 * above the content area dismiss it.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.PersonPhotoActivity;
import com.talbenex.firegod.bean.UserInfoBean;
import com.talbenex.firegod.net.AddRemoveBlackUtil;

public class PersonalOtherPhotoPopWindow extends PopupWindow implements View.OnClickListener
{
    private Context mContext;
    private View mMenuView;
    private UserInfoBean userInfoBean;
    private TextView bt_user_id;
    private TextView bt_look_bigpic;
    private TextView bt_report;
    private TextView bt_blacklist;
    private TextView tv_copy;
    private TextView btn_cancel;
    
    /**
     * Receives only the report row's clicks; every other row is routed to this class's own
     * onClick.
     */
    private View.OnClickListener onClickListener;
    
    public PersonalOtherPhotoPopWindow(Context context, UserInfoBean userInfoBean, View.OnClickListener onClickListener)
    {
        super(context);
        this.mContext = context;
        this.userInfoBean = userInfoBean;
        LayoutInflater inflater = (LayoutInflater)context
            .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_other_photo_layout, null);
        bt_user_id = (TextView)mMenuView.findViewById(R.id.bt_user_id);
        // The id is prefixed with a label, so the row's text is not the bare id; the copy action
        // reads the id from the bean instead.
        bt_user_id.setText("用户ID：" + userInfoBean.getId());
        bt_look_bigpic = (TextView)mMenuView.findViewById(R.id.bt_look_bigpic);
        bt_report = (TextView)mMenuView.findViewById(R.id.bt_report);
        bt_blacklist = (TextView)mMenuView.findViewById(R.id.bt_blacklist);
        tv_copy = (TextView)mMenuView.findViewById(R.id.tv_copy);
        btn_cancel = (TextView)mMenuView.findViewById(R.id.btn_cancel);
        
        this.onClickListener = onClickListener;
        btn_cancel.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        
        // bt_user_id is registered here but has no case in onClick, so tapping it falls to default
        // and does nothing.
        bt_user_id.setOnClickListener(this);
        bt_look_bigpic.setOnClickListener(this);
        bt_report.setOnClickListener(this.onClickListener);
        bt_blacklist.setOnClickListener(this);
        tv_copy.setOnClickListener(this);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // 设置弹出窗体可点击
        this.setFocusable(true);
        
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Pop_Select_pic);
        
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xa5000000);
        
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        
        // mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener()
        {
            
            public boolean onTouch(View v, MotionEvent event)
            {
                
                // A lift above pop_layout's top edge, for example y=200 with the top at 700 px,
                // closes the popup. All touches are consumed.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int)event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (y < height)
                    {
                        dismiss();
                    }
                }
                return true;
            }
        });
        
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bt_blacklist:
                // The popup closes before the id is parsed, so a failed parse still closes it.
                dismiss();
                // 加入黑名单需要id
                try
                {
                    // The user id must parse as an int. A null or non-numeric id is printed and no
                    // blacklist call is made.
                    AddRemoveBlackUtil.addBlack(Integer.parseInt(userInfoBean.getId()));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.bt_look_bigpic:
                // 查看用户头像大图
                dismiss();
                Intent imageShowIntent = new Intent(mContext, PersonPhotoActivity.class);
                // UserType 2 and userPhoto are the extras PersonPhotoActivity is started with to
                // show the photo.
                imageShowIntent.putExtra("UserType", 2);
                imageShowIntent.putExtra("userPhoto", userInfoBean.getPhoto());
                mContext.startActivity(imageShowIntent);
                break;
            
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager)mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the bare id from the bean rather than the labelled row text, then closes
                // and shows a long toast.
                cmb.setText(userInfoBean.getId());
                dismiss();
                Toast.makeText(mContext, "复制成功。", Toast.LENGTH_LONG).show();
                break;
            
            default:
                break;
        }
    }
}
