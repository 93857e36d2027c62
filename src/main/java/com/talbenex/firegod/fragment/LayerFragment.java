/*
 * Inflates a plain layer view and offers hideKeyboard, which uses this fragment's own root view
 * and its window token to dismiss the soft keyboard.
 */
package com.talbenex.firegod.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseFragment;

/**
 * MainDialogFragment 里盖在内容上的透明层;翻回第一页时收起软键盘
 */
public class LayerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layer, container, false);
    }

    public void hideKeyboard() {
        View view = getView();
        // Before onCreateView or after the view is destroyed there is no view and no window token,
        // so the call does nothing.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
