/*
 * Shows a fixed-title status screen whose button simply closes it, while a long press on the
 * tv_wechat text copies that text to the clipboard and confirms with a toast.
 */
package com.talbenex.firegod.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.util.ToastUtils;

public class BJVerificationActivity extends BaseActivity {

    private TextView mTVWechat;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_bj_verification, null);
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("正在审核");

        findViewById(R.id.bt_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTVWechat = (TextView) findViewById(R.id.tv_wechat);
        // The text is read when the press happens, so whatever tv_wechat shows at that moment is
        // copied; the clip label is left null.
        mTVWechat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 复制微信号到剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, mTVWechat.getText().toString());
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort("已复制到剪贴板");
                return false;
            }
        });
    }

    /**
     * Left empty; this screen makes no network requests.
     */
    @Override
    protected void initNetAndData() {

    }
}
