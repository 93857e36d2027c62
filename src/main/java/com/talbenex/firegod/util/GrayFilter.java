/*
 * Builds a colour matrix from the table row chosen by position. It then draws the source bitmap
 * through that matrix into a new ARGB_8888 bitmap of the same size.
 */
package com.talbenex.firegod.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 多图编辑页的图片滤镜。position 为滤镜列表中的位置,依次对应预览图 RecordUtil.imgs_filter1:
 * 浪漫、清新、唯美、粉嫩、怀旧、蓝调;其他位置为黑白。
 */
public class GrayFilter {

    /**
     * 每个滤镜的饱和度和红、绿、蓝三色的倍数
     */
    private static final float[][] FILTERS = {
            {1.1f, 1.10f, 1.00f, 1.00f}, // 浪漫:偏暖
            {1.2f, 0.95f, 1.05f, 1.05f}, // 清新:偏青
            {0.9f, 1.05f, 1.05f, 1.05f}, // 唯美:柔和提亮
            {1.0f, 1.10f, 0.95f, 1.05f}, // 粉嫩:偏粉
            {0.0f, 1.10f, 1.00f, 0.80f}, // 怀旧:去色后偏黄
            {0.8f, 0.90f, 0.95f, 1.15f}, // 蓝调:偏蓝
    };

    /**
     * 返回加了滤镜的新图,原图不变;原图为空时返回空
     */
    public static Bitmap changeToGray(Bitmap bitmap, int position) {
        if (bitmap == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        // Any index outside the six table rows, including negative ones, falls back to full
        // desaturation.
        if (position >= 0 && position < FILTERS.length) {
            float[] f = FILTERS[position];
            matrix.setSaturation(f[0]);
            ColorMatrix scale = new ColorMatrix();
            scale.setScale(f[1], f[2], f[3], 1f);
            // postConcat applies the scale after the saturation step. For position 1, colours are
            // first saturated by 1.2, then red is multiplied by 0.95 and green and blue by 1.05,
            // while alpha stays at 1.
            matrix.postConcat(scale);
        } else {
            matrix.setSaturation(0);
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
