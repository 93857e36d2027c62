/*
 * Shows a bottom sheet with take-photo and pick-photo buttons, both wired to the same caller
 * listener, which must tell them apart by view id. The static setupBottomMenu sets up any such
 * popup: full screen, focusable, with the sheet animation and a dimmed background. It also sends
 * both the cancel button and taps above the sheet to one cancel action.
 */
package com.talbenex.firegod.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talbenex.firegod.R;

/**
 * 选择头像来源:拍照(btn_take_photo)和相册(btn_pick_photo)交给调用方的监听,取消或点框外关闭
 */
public class SelectPicPopupWindow extends PopupWindow {

    private View mMenuView;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_select_pic_layout, null);
        mMenuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        setupBottomMenu(this, mMenuView, null);
    }

    /**
     * 底部菜单的共用设置:铺满屏幕的半透明背景,取消按钮(btn_cancel)和点菜单(pop_layout)上方空白处
     * 都走 onCancel,onCancel 为空时直接关闭
     */
    static void setupBottomMenu(final PopupWindow popupWindow, final View menuView, View.OnClickListener onCancel) {
        // Falls back to a plain dismiss when no cancel action is given.
        final View.OnClickListener cancelListener = onCancel != null ? onCancel : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        };
        menuView.findViewById(R.id.btn_cancel).setOnClickListener(cancelListener);
        popupWindow.setContentView(menuView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.Pop_Select_pic);
        // The popup covers the whole screen, so this 0xa5-alpha black is the dimmed backdrop
        // behind the sheet.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xa5000000));
        menuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top, in menuView's coordinates, marks where the sheet begins; an UP
                // above it cancels, for example y 300 with a top of 800.
                int height = menuView.findViewById(R.id.pop_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < height) {
                    cancelListener.onClick(v);
                }
                // Returning true consumes every touch that reaches the root view, including ones
                // that do not cancel.
                return true;
            }
        });
    }
}
