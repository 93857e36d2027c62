/*
 * A popup of owner actions for one of the user's own videos: delete it, toggle it between public
 * and private, or push it to the fans headline. Each action builds a JSON body from the video id
 * and posts it through EasyHttpUtil. On success it refreshes other screens via EventBus and closes
 * the popup. The fans-headline request instead opens the returned URL in an H5 page. The secret
 * flag given to the constructor drives the privacy button's label, the value sent on toggle, and
 * whether the headline entry shows.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonMorePopWindow extends PopupWindow
{
    private View mMenuView;
    
    private TextView bt_delete;
    
    private TextView bt_only_cansee;
    
    private TextView bt_fans_head;
    
    private TextView btn_cancel;
    
    private String uid;
    
    private String videoID;
    
    private Context mContext;
    
    /**
     * Privacy state as passed in: 1 is treated as private (button offers "公开"), anything else as
     * public. It is read again in onlyMyselfSee to pick the opposite value.
     */
    private int secret;
    
    private int fans;
    
    /**
     * 删除视频
     */
    public void delVideo()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        int id = 0;
        try
        {
            // A null or non-numeric videoID is printed and leaves id at 0, and the delete request
            // is still sent with id 0.
            id = Integer.parseInt(videoID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        params.put("id", id);
        String param = JsonUtil.toJson(params);
        EasyHttpUtil.request(UrlConstants.DEL_MYVIDEO, param).execute(new SimpleCallBack<String>()
            {
                @Override
                public void onError(ApiException e)
                {
                    ToastUtils.showNetError();
                }
                
                @Override
                public void onSuccess(String result)
                {
                    BaseBean delVideoBean = JsonUtil.parseJson(result, BaseBean.class);
                    if (NetResultUtil.isRequestOk(delVideoBean))
                    {
                        ToastUtils.showShort("删除成功");
                        // Two events go out so both the profile data and any list showing the
                        // video can drop it. The popup closes only after the server confirms.
                        EventBus.getDefault().post(new EventMessage(EventConstant.REFRESHPERSONDATA, null));
                        EventBus.getDefault().post(new EventMessage(EventConstant.REFRESH_VIDEO_DEL, null));
                        dismiss();
                    }
                }
            });
    }
    
    /**
     * 公开 私密
     */
    public void onlyMyselfSee()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        int id = 0;
        try
        {
            id = Integer.parseInt(videoID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The toggle flips the flag: 0 sends 1, while any other value (1, or an unexpected 2)
        // sends 0. The local secret field is not updated, so the popup should be rebuilt after a
        // change.
        if (secret == 0)
        {
            params.put("secret", 1);
        }
        else
        {
            params.put("secret", 0);
        }
        params.put("id", id);
        
        String param = JsonUtil.toJson(params);
        EasyHttpUtil.request(UrlConstants.SETWORKTYPE, param).execute(new SimpleCallBack<String>()
            {
                @Override
                public void onError(ApiException e)
                {
                    ToastUtils.showNetError();
                }
                
                @Override
                public void onSuccess(String result)
                {
                    BaseBean delVideoBean = JsonUtil.parseJson(result, BaseBean.class);
                    if (NetResultUtil.isRequestOk(delVideoBean))
                    {
                        EventBus.getDefault().post(new EventMessage(EventConstant.REFRESHPERSONDATA, null));
                        dismiss();
                    }
                }
            });
    }
    
    /**
     * 粉丝头条
     */
    public void requestFansHead(String id)
    {
        // Unlike the other requests, the id is sent as the raw string, without parsing it to an
        // int.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        
        String param = JsonUtil.toJson(params);
        EasyHttpUtil.request(UrlConstants.TOINDEXBYVIDEO, param).execute(new SimpleCallBack<String>()
            {
                // A network error here is not reported to the user. The popup was already
                // dismissed by the click handler.
                @Override
                public void onError(ApiException e)
                {
                    
                }
                
                @Override
                public void onSuccess(String result)
                {
                    BaseBean fansTopBean = JsonUtil.parseJson(result, BaseBean.class);
                    if (NetResultUtil.isRequestOk(fansTopBean))
                    {
                        // The response's data field is taken as the page URL and handed to the H5
                        // activity with mode 1.
                        String fansTop = fansTopBean.getData();
                        
                        Log.d("zzg", "作品进入粉丝头条url" + fansTop);
                        System.out.println("fansTop" + fansTop);
                        JumpUtils.jumpToH5Activity(mContext, 1, fansTop);
                    }
                    
                }
            });
        
    }
    
    public PersonMorePopWindow(Context context, String videoID, int secret, int fans)
    {
        super(context);
        
        this.videoID = videoID;
        this.mContext = context;
        this.secret = secret;
        // "0" is the fallback when no userID is stored, and the code below reads it as logged out.
        uid = SpUtil.getString(context, "userID", "0");
        LayoutInflater inflater = (LayoutInflater)context
            .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_person_more_layout, null);
        bt_delete = (TextView)mMenuView.findViewById(R.id.bt_delete);
        bt_only_cansee = (TextView)mMenuView.findViewById(R.id.bt_only_cansee);
        bt_fans_head = (TextView)mMenuView.findViewById(R.id.bt_fans_head);
        btn_cancel = (TextView)mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        
        // 公开和隐私设置
        if (secret == 1)
        {
            // The label offers the opposite state: private videos show "公开" and public ones show
            // "仅自己可见".
            bt_only_cansee.setText("公开");
        }
        else
        {
            bt_only_cansee.setText("仅自己可见");
        }
        bt_only_cansee.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onlyMyselfSee();
                }
            });
        
        // 未登录或私密视频不能进入头条
        if ("0".equals(uid) || secret == 1)
        {
            // Hidden for logged-out users and private videos. Otherwise it keeps the layout's
            // visibility unless fans is 1.
            bt_fans_head.setVisibility(View.GONE);
        }
        // fans is the constructor argument; the fans field is never assigned.
        if (fans == 1)
        {
            bt_fans_head.setVisibility(View.GONE);
        }
        // 进入粉丝头条
        bt_fans_head.setOnClickListener(new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    // The popup closes before the request starts. The callback uses mContext
                    // rather than this window to open the page.
                    dismiss();
                    requestFansHead(videoID);
                    
                }
            });
        
        bt_delete.setOnClickListener(new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    // Deletion starts on the first tap with no confirmation step. The popup stays
                    // open until the server reports success.
                    delVideo();
                    
                }
            });
        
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
                    
                    // The same outside-tap rule as the other popups: a lift above pop_layout's top
                    // edge closes the window, and every touch is consumed.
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
    
}
