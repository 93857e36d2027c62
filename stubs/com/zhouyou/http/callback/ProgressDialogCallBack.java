package com.zhouyou.http.callback;

import android.app.Dialog;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

/**
 * Stands in for the EasyHttp library's ProgressDialogCallBack: a SimpleCallBack that shows the
 * given dialog (if any, and if isShowProgress) from onStart until onCompleted.
 */
public abstract class ProgressDialogCallBack<T> extends SimpleCallBack<T> {

    private Dialog dialog;
    private boolean isShowProgress;

    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.isShowProgress = isShowProgress;
        if (progressDialog != null) {
            dialog = progressDialog.getDialog();
            if (dialog != null) {
                // Cancelling this dialog only closes it: the request goes on and its callbacks
                // still run. EasyHttp's own ProgressDialogCallBack also stops the request when its
                // dialog is cancelled.
                dialog.setCancelable(isCancel);
            }
        }
    }

    @Override
    public void onStart() {
        if (isShowProgress && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(ApiException e) {
    }
}
