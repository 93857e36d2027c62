/*
 * Shows a bottom confirm sheet using the shared setup from SelectPicPopupWindow. The confirm
 * button goes straight to the caller's listener. The cancel button and taps above the sheet go
 * through dissmiss(), which a subclass can override.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbenex.firegod.R;

/**
 * 底部确认框:确认按钮(id btn_make_sure)交给调用方的监听;取消按钮和点框外走 dissmiss(),
 * 调用方可以重写 dissmiss() 处理"没有确认"的情况
 */
public class MakeSurePopWindow extends PopupWindow {

    private View mMenuView;

    public MakeSurePopWindow(Context context, View.OnClickListener onClickListener, String message, String sureText) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_make_sure_layout, null);
        TextView tvMessage = (TextView) mMenuView.findViewById(R.id.tv_make_sure_message);
        TextView btnMakeSure = (TextView) mMenuView.findViewById(R.id.btn_make_sure);
        // 没有提示语时不占位置
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
        btnMakeSure.setText(sureText);
        // The confirm listener does not close the popup; the caller has to dismiss it.
        btnMakeSure.setOnClickListener(onClickListener);
        // 取消按钮和点框外都算没有确认
        SelectPicPopupWindow.setupBottomMenu(this, mMenuView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling the overridable method, not dismiss() directly, sends both cancel paths
                // through a subclass's version.
                dissmiss();
            }
        });
    }

    /**
     * 没有确认就关闭
     */
    public void dissmiss() {
        dismiss();
    }
}
