/*
 * Span base class that draws link text in the paint's link colour without an underline; onClick
 * does nothing, so subclasses supply the click action.
 */
package com.talbenex.firegod.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 继承此类来消除超链接的下划线
 */
public class ClickableNoLine extends ClickableSpan {
    @Override
    public void onClick(View widget) {
    
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
    
}
