/*
 * Shows a one-button notice: it builds a Dialog in the ConfirmDialogStyle theme, fills the title
 * and message views of the inflated layout, and dismisses the dialog when the OK button is
 * pressed.
 */
package com.talbenex.firegod.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talbenex.firegod.R;

/**
 * alert作用于任何界面
 */
public class DialogUtil {

    /**
     * 显示只有确定按钮的提示框
     * 
     * @param context
     * @param title
     * @param content
     */
    public static void showDialog(Context context, String title, String content) {
        final Dialog dialog = new Dialog(context, R.style.ConfirmDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ugc_tip, null);
        dialog.setContentView(view);
        // The views are looked up on the dialog after setContentView, so the layout must contain
        // tv_title, tv_msg and btn_ok, or these lookups give null.
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvmsg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        tvTitle.setText(title);
        tvmsg.setText(content);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
