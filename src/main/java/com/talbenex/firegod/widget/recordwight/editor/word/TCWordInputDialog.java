/*
 * Dialog for typing bubble text. Text given through setDefaultText is shown in the edit field
 * whether it arrives before or after the view is created, with the cursor at its end. Cancel
 * closes the dialog and reports onInputCancel; confirm ignores blank input, and otherwise closes
 * and hands the raw, untrimmed text to onInputSure.
 */
package com.talbenex.firegod.widget.recordwight.editor.word;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talbenex.firegod.R;

/**
 * 输入气泡文字的对话框
 */
public class TCWordInputDialog extends DialogFragment {

    private OnWordInputCallback mOnWordInputCallback;
    private String mDefaultText;
    /**
     * Null until onCreateView inflates the layout.
     */
    private EditText mEtWord;

    public interface OnWordInputCallback {
        void onInputSure(String content);

        void onInputCancel();
    }

    public void setOnWordInputCallback(OnWordInputCallback callback) {
        mOnWordInputCallback = callback;
    }

    /** 再次编辑时显示原来的文字，新加时为 null */
    public void setDefaultText(String text) {
        mDefaultText = text;
        // Before onCreateView the field does not exist yet, and onCreateView shows the stored text
        // itself, so either call order works.
        if (mEtWord != null) {
            showDefaultText();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_word_input, container, false);
        mEtWord = (EditText) view.findViewById(R.id.et_word_input);
        showDefaultText();
        view.findViewById(R.id.tv_word_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the callback may open another dialog without
                // this one still showing.
                dismiss();
                if (mOnWordInputCallback != null) {
                    mOnWordInputCallback.onInputCancel();
                }
            }
        });
        view.findViewById(R.id.tv_word_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtWord.getText().toString();
                // 空文字不生成气泡
                if (TextUtils.isEmpty(content.trim())) {
                    // Returns without dismissing, so the dialog stays open and no callback fires
                    // for text that is empty or only spaces.
                    return;
                }
                dismiss();
                if (mOnWordInputCallback != null) {
                    mOnWordInputCallback.onInputSure(content);
                }
            }
        });
        return view;
    }

    private void showDefaultText() {
        mEtWord.setText(mDefaultText == null ? "" : mDefaultText);
        // Puts the cursor after the prefilled text, so editing continues at the end.
        mEtWord.setSelection(mEtWord.getText().length());
    }
}
