/*
 * Renders a bubble as one bitmap and shows it through setImageBitmap. The base is either a mutable
 * copy of the given bubble background or, when none is given, a transparent bitmap sized to the
 * text plus padding; non-blank text is then drawn centred on it. The params object is kept so
 * callers can read it back for later edits.
 */
package com.talbenex.firegod.widget.recordwight.editor.word;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.talbenex.firegod.R;

/**
 * 文字或贴图气泡：把气泡背景和文字画成一张图，交给图层显示
 */
public class TCWordBubbleView extends TCLayerOperationView {

    private TCBubbleViewParams mParams;

    public TCWordBubbleView(Context context) {
        super(context);
    }

    public TCBubbleViewParams getBubbleParams() {
        return mParams;
    }

    public void setBubbleParams(TCBubbleViewParams params) {
        mParams = params;
        // Null params clear the image rather than drawing.
        setImageBitmap(params == null ? null : drawBubble(params));
    }

    private Bitmap drawBubble(TCBubbleViewParams params) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.word_bubble_text));
        paint.setTextSize(getResources().getDimension(R.dimen.word_bubble_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
        String text = params.text == null ? "" : params.text;
        boolean hasText = !TextUtils.isEmpty(text.trim());

        Bitmap bitmap;
        if (params.bubbleBitmap != null) {
            // The copy keeps text off the caller's bitmap and is ARGB_8888 and mutable, which a
            // Canvas needs.
            bitmap = params.bubbleBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            // Padding is half the text size on each side; text size 40 and text width 100 give a
            // 140 x 80 bitmap, and max(1, …) keeps a zero-sized bitmap from being requested.
            int padding = Math.round(paint.getTextSize() / 2);
            int width = Math.max(1, Math.round(paint.measureText(text)) + padding * 2);
            int height = Math.max(1, Math.round(paint.getTextSize()) + padding * 2);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (hasText) {
            Canvas canvas = new Canvas(bitmap);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs' vertical middle sits at the bitmap's middle.
            float baseline = bitmap.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, bitmap.getWidth() / 2f, baseline, paint);
        }
        return bitmap;
    }
}
