/*
 * Builds title, message and two-button dialogs. The Builder collects text, listeners and styling.
 * create() either installs a caller-supplied view as it is, or inflates a standard layout and
 * fills it. An empty title or message hides its view, a null button text hides that button, and
 * the divider shows only when both button texts are set. Each shown button calls its listener with
 * the dialog and the BUTTON_NEGATIVE or BUTTON_POSITIVE code, then dismisses.
 */
package com.talbenex.firegod.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talbenex.firegod.R;

/**
 * 通用提示框:标题、内容,左边取消类按钮(negative),右边确认类按钮(positive),只给一个按钮时占满一行。
 * 也可以用 Builder.setContentView 整个换成自己的布局
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // The title feature must be removed before any content is set, so it happens here, before
        // create() calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own background show instead
        // of the window's.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private static final int GREEN = Color.parseColor("#1AAD19");
        private static final int NORMAL = Color.parseColor("#333333");

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Per-side colour and weight flags; the default false gives the normal colour and normal
         * weight.
         */
        private boolean leftGreen, rightGreen;
        private boolean leftBold, rightBold;
        /**
         * Applied to the message text only; defaults to left alignment.
         */
        private int gravity = Gravity.LEFT;
        private boolean cancelable = true;
        /**
         * When set, create() ignores every other builder field except cancelable.
         */
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 右边(确认)按钮
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * 左边(取消)按钮
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 左边按钮文字显示为绿色
         */
        public Builder setLeftGreen(boolean leftGreen) {
            this.leftGreen = leftGreen;
            return this;
        }

        /**
         * 右边按钮文字显示为绿色
         */
        public Builder setRightGreen(boolean rightGreen) {
            this.rightGreen = rightGreen;
            return this;
        }

        /**
         * 左、右按钮文字是否加粗
         */
        public Builder setisBold(boolean leftBold, boolean rightBold) {
            this.leftBold = leftBold;
            this.rightBold = rightBold;
            return this;
        }

        /**
         * 内容文字的对齐方式
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 用自己的布局代替标题、内容和按钮
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Cancelable is applied in both branches, including the custom-view one.
            dialog.setCancelable(cancelable);
            if (contentView != null) {
                dialog.setContentView(contentView);
                return dialog;
            }
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_layout, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_title);
            TextView tvMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
            TextView tvNegative = (TextView) layout.findViewById(R.id.tv_dialog_negative);
            TextView tvPositive = (TextView) layout.findViewById(R.id.tv_dialog_positive);
            View buttonLine = layout.findViewById(R.id.v_dialog_button_line);

            setTextOrHide(tvTitle, title);
            setTextOrHide(tvMessage, message);
            // Gravity is set even when the message is hidden, where it has no visible effect.
            tvMessage.setGravity(gravity);
            bindButton(dialog, tvNegative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, leftGreen, leftBold);
            bindButton(dialog, tvPositive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, rightGreen, rightBold);
            // Buttons hide only on null, so an empty string still counts as present and shows an
            // empty button with the divider.
            if (negativeText == null || positiveText == null) {
                buttonLine.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Uses isEmpty, so null and "" both hide the view, unlike the buttons, which hide only on
         * null.
         */
        private void setTextOrHide(TextView textView, String text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
            }
        }

        /**
         * 点按钮先回调监听(没有监听就什么都不做),然后关闭对话框
         */
        private void bindButton(final CustomDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which,
                                boolean green, boolean bold) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // Each side picks between the two class colour constants.
            button.setTextColor(green ? GREEN : NORMAL);
            button.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Dismiss runs after the listener, so the listener is called while the dialog
                    // is still showing.
                    dialog.dismiss();
                }
            });
        }
    }
}
