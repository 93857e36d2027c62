/*
 * Shows the topic introduction screen: it inflates the layout, titles the shared header and hides
 * the header's right text, right image and grey divider; no data is loaded.
 */
package com.talbenex.firegod.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;

public class TopicActivity extends BaseActivity {
	@Override
	protected View getContentView() {
		return View.inflate(this, R.layout.activity_topic, null);
	}

	@Override
	protected void init() {
		TextView tv = (TextView) findViewById(R.id.tv_title);
		TextView tv_right=(TextView) findViewById(R.id.tv_right);
		ImageView img_right=(ImageView) findViewById(R.id.title_image_right);
		tv_right.setVisibility(View.GONE);
		img_right.setVisibility(View.GONE);
		// The icon is set while the image view is hidden, so it only appears if the view is made
		// visible later.
		img_right.setImageResource(R.mipmap.zz_ze_zydotshot);
		findViewById(R.id.view_grey_line).setVisibility(View.GONE);
		tv.setText("话题介绍");
	}

	@Override
	protected void initNetAndData() {

	}
}
