package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

/**
 * Stand-in for the QR code library's (com.uuzuche.lib_zxing, not served) helper class; here only
 * its scan result callback, which CaptureFragment reports to.
 */
public class CodeUtils {

    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
