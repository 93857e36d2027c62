package com.tencent.ugc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the short-video SDK's joiner (a decoder and encoder, not rebuilt). It joins no
 * frames: it keeps the clip list and has the editor stand-in write the first clip to the output
 * path, passing on its progress and result (on the main thread).
 */
public class TXVideoJoiner {

    private static final int ERR_NO_CLIPS = -1;

    private final TXVideoEditer mEditer;
    private List<String> mPathList = new ArrayList<>();
    private TXVideoJoinerListener mListener;

    public interface TXVideoJoinerListener {
        void onJoinProgress(float progress);

        void onJoinComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoJoiner(Context context) {
        mEditer = new TXVideoEditer(context);
        mEditer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                if (mListener != null) {
                    mListener.onJoinProgress(progress);
                }
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                if (mListener != null) {
                    mListener.onJoinComplete(result);
                }
            }
        });
    }

    /** @return 0 when there are clips to join, a negative code otherwise. */
    public int setVideoPathList(List<String> pathList) {
        if (pathList == null || pathList.isEmpty()) {
            return ERR_NO_CLIPS;
        }
        mPathList = new ArrayList<>(pathList);
        return mEditer.setVideoPath(mPathList.get(0));
    }

    public void setVideoJoinerListener(TXVideoJoinerListener listener) {
        mListener = listener;
    }

    public void joinVideo(int videoCompressed, String outputPath) {
        mEditer.generateVideo(videoCompressed, outputPath);
    }

    public void cancel() {
        mEditer.cancel();
    }
}
