/*
 * Receives the tapped view and the UserModel of the @user span.
 */
package com.talbenex.firegod.widget.textutillib.listener;

import android.view.View;

import com.talbenex.firegod.widget.textutillib.model.UserModel;

/**
 * 点击文字里的 @用户
 */
public interface SpanAtUserCallBack {
    void onClick(View widget, UserModel userModel);
}
