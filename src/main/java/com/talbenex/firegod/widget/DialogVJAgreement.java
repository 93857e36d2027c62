/*
 * Shows a full-height dialog with a WebView that loads a protocol page, a cancel button that
 * dismisses it, and a confirm button wired to the caller's listener. The WebView is configured in
 * the constructor, and the page is loaded in onCreate, on the first show.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talbenex.firegod.R;

public class DialogVJAgreement extends AlertDialog {


    private final View mVIew;
    private final WebView webView;

    public DialogVJAgreement(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        mVIew = View.inflate(context, R.layout.dialog_bj_agreement, null);
        webView = (WebView) mVIew.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes each load fetch the page from the network rather than from the
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        mVIew.findViewById(R.id.bt_cacle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm does not dismiss the dialog by itself; the caller's listener decides what
        // happens.
        mVIew.findViewById(R.id.bt_confirm).setOnClickListener(onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mVIew);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        String protocolUrl = "http://203.0.113.10/protocol.html";
        webView.loadUrl(protocolUrl );
    }
}
