/*
 * A popup listing four preset report reasons for a video. Tapping one sends that row's visible
 * text as the report content, together with the video's id, uploader uid and file URL. The request
 * goes to the report endpoint through EasyHttpUtil. Cancel and taps above the content area close
 * it without sending.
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
import com.talbenex.firegod.bean.VideoSimpleBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class PersonReportPopwindow extends PopupWindow implements View.OnClickListener
{
    private View mMenuView;
    
    private TextView btn_cancel;
    
    private TextView tv_report_1;
    
    private TextView tv_report_2;
    
    private TextView tv_report_3;
    
    private TextView tv_report_4;
    
    /**
     * Must be non-null before a reason is tapped, since reportToSerVice reads its id, uid and file
     * URL.
     */
    VideoSimpleBean wListBean;
    
    /**
     * 向后台上报信息
     */
    public void reportToSerVice(String content)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // entityid carries the video id as its raw string. typeid is fixed at 1, and the uploader
        // uid goes out as firecode.
        params.put("entityid", wListBean.getId());
        params.put("typeid", 1);
        params.put("firecode", wListBean.getUid());
        params.put("linkurl", wListBean.getFileurl());
        params.put("content", content);
        
        String param = JsonUtil.toJson(params);
        EasyHttpUtil.request(UrlConstants.REPORTVIDEO, param).execute(new SimpleCallBack<String>()
            {
                @Override
                public void onError(ApiException e)
                {
                    ToastUtils.showNetError();
                }
                
                @Override
                public void onSuccess(String result)
                {
                    // Any reply that reaches onSuccess shows the thank-you toast and closes the
                    // popup, without checking the response body.
                    Log.d("zzg", "举报成功返回" + result);
                    ToastUtils.showShort("举报成功，我们会尽快处理");
                    dismiss();
                }
            });
        
    }
    
    public PersonReportPopwindow(Context context, VideoSimpleBean wListBean)
    {
        super(context);
        this.wListBean = wListBean;
        LayoutInflater inflater = (LayoutInflater)context
            .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_person_report_layout, null);
        tv_report_1 = (TextView)mMenuView.findViewById(R.id.tv_report_1);
        tv_report_2 = (TextView)mMenuView.findViewById(R.id.tv_report_2);
        tv_report_3 = (TextView)mMenuView.findViewById(R.id.tv_report_3);
        tv_report_4 = (TextView)mMenuView.findViewById(R.id.tv_report_4);
        btn_cancel = (TextView)mMenuView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        
        // The popup is its own listener for the four reason rows, and onClick maps each row id to
        // that row's text.
        tv_report_1.setOnClickListener(this);
        tv_report_2.setOnClickListener(this);
        tv_report_3.setOnClickListener(this);
        tv_report_4.setOnClickListener(this);
        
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
                
                // A lift above pop_layout's top edge dismisses. Every touch returns true, so it is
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
    
    @Override
    public void onClick(View v)
    {
        // The content sent is whatever text the layout shows on the tapped row, so editing a row's
        // label changes the reported reason. Ids not listed fall to default and send nothing.
        switch (v.getId())
        {
        case R.id.tv_report_1:
            reportToSerVice(tv_report_1.getText().toString());
            break;
        
        case R.id.tv_report_2:
            reportToSerVice(tv_report_2.getText().toString());
            break;
        
        case R.id.tv_report_3:
            reportToSerVice(tv_report_3.getText().toString());
            break;
        
        case R.id.tv_report_4:
            reportToSerVice(tv_report_4.getText().toString());
            break;
        
        default:
            break;
        }
    }
    
}
