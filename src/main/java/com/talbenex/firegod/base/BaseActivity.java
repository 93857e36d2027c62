/*
 * Template for every activity. onCreate inflates a shared frame, wires the back button to finish,
 * and optionally styles the status bar. It then places the subclass view in the content
 * FrameLayout, optionally detaches the title bar, and calls the two setup hooks in order.
 * Subclasses only override hooks; ivBack and titleView are assigned before any hook runs.
 * invideLayout and getStatusBarHeight are helpers for pages that draw under the status bar.
 */
package com.talbenex.firegod.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;

/**
 * 所有页面的基类:通用标题栏(titleView,含返回、标题、右侧文字和图标)加上子类给出的内容。
 * 顺序:getContentView() -> init() -> initNetAndData()。titleView 在 getContentView() 之前就已创建,
 * 子类可以在 getContentView() 里直接使用它。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 标题栏(布局中的 rl_titile_layout)
     */
    protected View titleView;
    /**
     * 标题栏左侧返回按钮,默认点击关闭页面
     */
    protected ImageView ivBack;
    /**
     * Outer container holding both the title bar and the content frame; invideLayout changes its
     * fitsSystemWindows setting.
     */
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        rootView = (ViewGroup) findViewById(R.id.ll_base_root);
        titleView = findViewById(R.id.rl_titile_layout);
        ivBack = (ImageView) titleView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs before any content is attached, so a subclass that returns false from
        // getTitleDefault keeps full control of the status bar.
        if (getTitleDefault()) {
            defaultStatusBar();
        }
        View contentView = getContentView();
        // A null content view leaves the frame empty instead of failing.
        if (contentView != null) {
            FrameLayout content = (FrameLayout) findViewById(R.id.fl_base_content);
            content.addView(contentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // 不用基类标题栏的页面把它从界面中拿掉,这样 findViewById 找到的是页面自己布局里的同名控件
        if (!getTitleEnable()) {
            // titleView and ivBack keep their references after removal and do not become null;
            // changing them afterwards just has no visible effect.
            rootView.removeView(titleView);
        }
        init();
        initNetAndData();
    }

    /**
     * 页面内容
     */
    protected abstract View getContentView();

    /**
     * 初始化控件
     */
    protected abstract void init();

    /**
     * 请求网络、加载数据
     */
    protected abstract void initNetAndData();

    /**
     * 是否使用基类的标题栏,默认使用
     */
    protected boolean getTitleEnable() {
        return true;
    }

    /**
     * 是否使用默认的状态栏(白底深色字),自己设置状态栏的页面返回 false
     */
    public boolean getTitleDefault() {
        return true;
    }

    private void defaultStatusBar() {
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setLightMode(this);
        }
    }

    /**
     * 内容是否延伸到状态栏下面(沉浸式),true 时布局从屏幕顶端开始
     */
    protected void invideLayout(boolean invade) {
        // fitsSystemWindows true pads the root by the system insets, so passing invade=true turns
        // that padding off; requestApplyInsets asks for the insets to be dispatched again so the
        // new setting applies.
        rootView.setFitsSystemWindows(!invade);
        rootView.requestApplyInsets();
    }

    /**
     * 状态栏高度(px)
     */
    protected int getStatusBarHeight() {
        // Looks up the platform dimen by name; if the resource id is 0 (not found), the method
        // returns 0 instead of throwing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
