/*
 * Long-image display: showImages gives a ListView a ChangtuAdapter over a copy of the bitmaps. The
 * cover layer and EventBus handling come from the base class. The static helpers let the editor
 * read this display's cover text and render its cover without holding the fragment.
 */
package com.talbenex.firegod.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.ChangtuAdapter;
import com.talbenex.firegod.widget.CoverWorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图编辑的"长图":所有图片上下拼成一张长图,可以做封面
 */
public class ChangtuFragment extends BaseMultipleEditFragment {
    private ListView lv_changtu;

    public static CoverWorView getCover_word_view() {
        return getCoverWordView(ChangtuFragment.class);
    }

    public static Bitmap loadBitmapFromView() {
        return drawCover(ChangtuFragment.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_changtu;
    }

    @Override
    protected View initContent(View view) {
        lv_changtu = (ListView) view.findViewById(R.id.lv_changtu);
        return lv_changtu;
    }

    @Override
    protected void showImages(List<Bitmap> bitmaps) {
        // A fresh adapter on each call. The list is copied, so later changes to the caller's list
        // do not reach the adapter.
        lv_changtu.setAdapter(new ChangtuAdapter(getActivity(), new ArrayList<>(bitmaps)));
    }
}
