/*
 * Shows the activity_live_finish layout; init and initNetAndData are empty, so the screen adds no
 * behavior beyond the inflated views.
 */
package com.talbenex.firegod.activity;

import android.view.View;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;

public class LiveFinishActivity extends BaseActivity{



    @Override
    protected View getContentView() {
        return View
                .inflate(this,R.layout.activity_live_finish, null);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initNetAndData() {

    }
}
