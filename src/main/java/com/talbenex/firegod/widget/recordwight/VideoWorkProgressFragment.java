/*
 * Dialog fragment that shows a progress bar, a percentage text and a stop button. setProgress may
 * be called before or after the view exists. The value is stored in mProgress, and showProgress
 * writes it to the widgets only after onCreateView has assigned them; onCreateView then shows the
 * stored value. The stop click reads mOnClickStopListener when the click happens, so the listener
 * can be set after the dialog is shown.
 */
package com.talbenex.firegod.widget.recordwight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbenex.firegod.R;

/**
 * 视频合成进度框：显示百分比，点击停止按钮取消合成
 */
public class VideoWorkProgressFragment extends DialogFragment {

    private View.OnClickListener mOnClickStopListener;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private int mProgress;

    public void setOnClickStopListener(View.OnClickListener listener) {
        mOnClickStopListener = listener;
    }

    /** @param progress 0-100 */
    public void setProgress(int progress) {
        mProgress = progress;
        showProgress();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_work_progress, container, false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_work_progress);
        mProgressText = (TextView) view.findViewById(R.id.tv_work_progress);
        view.findViewById(R.id.tv_work_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickStopListener != null) {
                    mOnClickStopListener.onClick(v);
                }
            }
        });
        // Shows any progress that was set before the view existed.
        showProgress();
        return view;
    }

    private void showProgress() {
        // The widgets are null until onCreateView runs; mProgressText is assigned together with
        // the bar, so checking one is enough.
        if (mProgressBar != null) {
            mProgressBar.setProgress(mProgress);
            mProgressText.setText(getString(R.string.video_work_progress, mProgress));
        }
    }
}
