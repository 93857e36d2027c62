/*
 * Shows a full-width popup holding a seek bar; on every change its progress is shown as text and
 * passed to the caller's listener.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talbenex.firegod.R;

/**
 * 美颜设置:拖动滑杆选 0~9 级,每次变化回调 onBeautyChange,0 表示关闭美颜
 */
public class BeautySettingPopWindow extends PopupWindow {

    /**
     * Receives the seek bar's progress unchanged; the range comes from the layout's seek bar.
     */
    public interface OnBeautyChangeListener {
        void onBeautyChange(int level);
    }

    public BeautySettingPopWindow(Context context, final OnBeautyChangeListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_beauty_setting_layout, null);
        SeekBar sbBeauty = (SeekBar) view.findViewById(R.id.sb_beauty);
        final TextView tvLevel = (TextView) view.findViewById(R.id.tv_beauty_level);
        sbBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so setting the bar's progress in code also updates the
                // label and reaches the listener.
                tvLevel.setText(String.valueOf(progress));
                // The listener may be null; the label still updates.
                if (listener != null) {
                    listener.onBeautyChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Focusable and outside-touchable with a background drawable let a touch outside close the
        // popup; the colour has zero alpha, so it draws nothing.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
