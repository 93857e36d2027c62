/*
 * Shows a web page in a WebView with a progress bar and a title bar. init sets up the view and its
 * clients, then initNetAndData loads the url extra if there is one. Type 1 keeps a fixed title,
 * while other types follow the page's title. The back key walks the WebView history before leaving
 * the screen.
 */
package com.talbenex.firegod.h5;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;

/**
 * H5页面:打开 JumpUtils.jumpToH5Activity 传来的 url。
 * type 1 为粉丝头条,标题固定;其他(如关于我们的产品介绍)标题取网页标题
 */
public class H5Activity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView tv_title;
    /**
     * Read once from the intent extra with default 0; onReceivedTitle checks it on every title
     * change.
     */
    private int type;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_h5, null);
    }

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type", 0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        if (type == 1) {
            tv_title.setText("粉丝头条");
        }
        mProgressBar = (ProgressBar) findViewById(R.id.pb_h5);
        mWebView = (WebView) findViewById(R.id.wv_h5);
        WebSettings settings = mWebView.getSettings();
        // Lets pages run scripts and use DOM storage such as localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the navigation was handled here, since loadUrl
                // has already been called on the same view.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again when a new load reports
                // lower progress.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title leaves the current text, so the layout's title stays until the
                // page supplies one.
                if (type != 1 && !TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void initNetAndData() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 返回键先在网页内后退,退到第一页再关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
