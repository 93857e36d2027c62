/*
 * Counts content warnings during a call for one activity. Each handleYellow shows a dialog with
 * the number of warnings left, replacing any dialog still open. The MAX_WARNINGS-th warning shows
 * a toast and calls the terminate listener instead. onDestroy drops the activity, listener and
 * dialog, after which handleYellow returns without counting.
 */
package com.talbenex.firegod.chat.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.talbenex.firegod.bean.TIMCustomElemBean;

/**
 * 通话中的关键词（涉黄）警告：每次警告弹窗提示，警告满 MAX_WARNINGS 次结束通话
 */
public class YellowObserver {

    /**
     * With 3, the first warning says 2 more are allowed, the second says 1 more, and the third
     * ends the call.
     */
    private static final int MAX_WARNINGS = 3;

    private Activity activity;
    private OnTerminateListener listener;
    private AlertDialog dialog;
    /**
     * Never reset, so warnings add up over the whole life of this object.
     */
    private int warnings;

    public YellowObserver(Activity activity, OnTerminateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 收到一次警告，data.message 为警告内容
     */
    public void handleYellow(TIMCustomElemBean.DataBean data) {
        // Also returns after onDestroy, which sets activity to null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        warnings++;
        String text = data != null && !TextUtils.isEmpty(data.getMessage())
                ? data.getMessage() : "检测到通话中有违规内容，请文明通话";
        // Dismissed before either branch, so at most one warning dialog is on screen and none is
        // left open when the call ends.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (warnings >= MAX_WARNINGS) {
            Toast.makeText(activity, text + "，多次违规，通话已结束", Toast.LENGTH_LONG).show();
            listener.onTerminate();
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("警告")
                .setMessage(text + "\n再违规" + (MAX_WARNINGS - warnings) + "次将结束通话")
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * 页面关闭时调用
     */
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        activity = null;
        listener = null;
    }

    public interface OnTerminateListener {
        void onTerminate();
    }
}
