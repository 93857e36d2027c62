/*
 * Static helpers that keep one loading dialog and two notice dialogs in static fields. showDialog
 * and dissmissDialog manage a transparent loading dialog that outside touches cannot close.
 * ShowLoginByOtherDialog and showDeletVideoStatus build non-cancellable CustomDialogs with a
 * single confirm button. That button dismisses the dialog and, for an AppCompatActivity context,
 * finishes the Activity; the login variant first calls JumpUtils.LoginByOther. Because they create
 * and show dialogs, the methods are called from the main thread.
 */
package com.talbenex.firegod.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;

@SuppressWarnings("all")
public class DialogUtils {


    /**
     * Each call replaces the stored reference. A previous dialog that is still showing is
     * dismissed first.
     */
    public static void showDialog(Context mContext){
        dissmissDialog();
        progressDialog = new Dialog(mContext, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        // Back can still close the loading dialog, but touching outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("加载中");
        // Exceptions from show are swallowed, so the loading dialog may simply not appear, with
        // nothing reported.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    public static void dissmissDialog(){
        // Does nothing when no dialog exists or it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
    }
    //被顶号提示框
    private static CustomDialog loginbyOtherDialog;

    public static void ShowLoginByOtherDialog(final Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("当前用户已在其他设备登录，为保证您的信息安全，请重新登录");
        builder.setTitle("提示");
        builder.setRightGreen(true);
        builder.setLeftGreen(true);
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The static field is checked because onDestroy or a later call may
                        // already have replaced or nulled it.
                        if (loginbyOtherDialog != null && loginbyOtherDialog.isShowing()) {
                            loginbyOtherDialog.dismiss();
                            loginbyOtherDialog = null;
                        }
                        // The login screen is opened before the current Activity finishes, so the
                        // user is not left without a screen.
                        JumpUtils.LoginByOther(context);
                        // Only AppCompatActivity contexts are finished; any other context stays
                        // open after the dialog closes.
                        if (context instanceof AppCompatActivity) {
                            ((AppCompatActivity) context).finish();

                        }
                    }
                });

        builder.setGravity(Gravity.CENTER);
        loginbyOtherDialog = builder.create();
        loginbyOtherDialog.show();
        LogUtil.d("zzg", "账号被顶掉啦。。");

    }
    // 当前视频已被删除
    private static CustomDialog isDeleteDialog;

    public static void showDeletVideoStatus(final Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("当前视频已被删除");
        builder.setTitle("提示");
        builder.setRightGreen(true);
        builder.setLeftGreen(true);
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isDeleteDialog != null && isDeleteDialog.isShowing()) {
                            isDeleteDialog.dismiss();
                            isDeleteDialog = null;
                        }
                        if (context instanceof AppCompatActivity) {
                            ((AppCompatActivity) context).finish();

                        }
                    }
                });

        builder.setGravity(Gravity.CENTER);
        isDeleteDialog = builder.create();
        isDeleteDialog.show();

        LogUtil.d("zzg", "视频被删除了。。。");

    }

    /**
     * Only the login notice reference is cleared here, without dismissing it; the other static
     * dialogs are untouched.
     */
    public static void onDestroy() {
        loginbyOtherDialog=null;
    }
    /**
     * The static field keeps the dialog, and the context it was built with, reachable until it is
     * replaced.
     */
    static  private  Dialog progressDialog =null;
}
