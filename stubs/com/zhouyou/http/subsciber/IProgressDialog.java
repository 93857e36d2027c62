package com.zhouyou.http.subsciber;

import android.app.Dialog;

/**
 * Stands in for the EasyHttp library's IProgressDialog: hands a ProgressDialogCallBack the dialog
 * that it shows while a request runs.
 */
public interface IProgressDialog {

    Dialog getDialog();
}
