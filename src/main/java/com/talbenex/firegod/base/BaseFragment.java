package com.talbenex.firegod.base;

import android.support.v4.app.Fragment;

/**
 * 页面中各个 Fragment 的基类
 */
public class BaseFragment extends Fragment {
}
