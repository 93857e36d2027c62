/*
 * Shows short and long toasts through the application context, so callers need no screen. Also
 * offers fixed network-error and data-error messages and a full-width custom toast built from the
 * caller's context.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.app.FireGodApplication;

/**
 * 全局提示
 */
public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(FireGodApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(FireGodApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 请求失败(网络错误)
     */
    public static void showNetError() {
        showShort("网络异常，请稍后重试");
    }

    /**
     * 服务器返回的数据有误
     */
    public static void showDataError() {
        showShort("数据异常，请稍后重试");
    }

    /**
     * 横向铺满屏幕的提示条,背景色和文字颜色由调用处给出
     */
    public static void fullX(String msg, Context context, int backgroundColor, int textColor) {
        // The hand-built view replaces the system toast style, so the background and text colours
        // come only from the arguments.
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(backgroundColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = DensityUtils.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // FILL_HORIZONTAL stretches the toast to the screen width, and BOTTOM with a 60 dp y
        // offset lifts it above the bottom edge.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, DensityUtils.dip2px(context, 60));
        toast.show();
    }
}
