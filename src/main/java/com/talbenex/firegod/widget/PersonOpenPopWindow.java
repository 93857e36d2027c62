/*
 * A popup for one of the user's own private videos that offers to make it public or to delete it.
 * Both actions read the id from the VideoSimpleBean, post a JSON body through EasyHttpUtil and,
 * when NetResultUtil accepts the reply, post a profile refresh on EventBus and dismiss. Cancel and
 * taps above the content area also close it.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonOpenPopWindow extends PopupWindow

{
    
    private View mMenuView;
    
    private TextView bt_delete;
    
    private TextView bt_open;
    
    private TextView btn_cancel;
    
    /**
     * Source of the video id for both requests, read when a button is tapped rather than when the
     * popup is built.
     */
    private VideoSimpleBean wListBean;
    
    /**
     * 删除视频
     */
    public void delVideo()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        int id = 0;
        try
        {
            // A null or non-numeric id is printed and the request goes out with id 0.
            id = Integer.parseInt(wListBean.getId());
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
                        // Only the profile-data refresh is posted after deletion. Network errors
                        // show a toast and leave the popup open.
                        EventBus.getDefault().post(new EventMessage(EventConstant.REFRESHPERSONDATA, null));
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
            id = Integer.parseInt(wListBean.getId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Unlike a toggle, this always sends secret 0, so tapping the button can only make the
        // video public.
        params.put("secret", 0);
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
    
    public PersonOpenPopWindow(Context context, VideoSimpleBean wListBean)
    {
        super(context);
        this.wListBean = wListBean;
        LayoutInflater inflater = (LayoutInflater)context
            .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_person_open_layout, null);
        // bt_open's label comes from the layout; the constructor does not set its text.
        bt_open = (TextView)mMenuView.findViewById(R.id.bt_open);
        bt_delete = (TextView)mMenuView.findViewById(R.id.bt_delete);
        btn_cancel = (TextView)mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        
        // The popup stays open while the request runs and closes only on a confirmed success.
        bt_open.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onlyMyselfSee();
                }
            });
        
        bt_delete.setOnClickListener(new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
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
                    
                    // A tap is outside when its lift point is above pop_layout's top edge; for
                    // example, with the top at 800 px, lifting at y=300 dismisses. All touches are
                    // consumed.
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
