/*
 * Shared base for the editor's three display fragments. Subclasses supply a layout, a content view
 * and a way to show bitmaps. The base finds the cover layer and registers with EventBus while the
 * view exists. It also records itself in a static map keyed by its concrete class, so the static
 * helpers can reach the fragment currently showing that display. Cover events switch between the
 * content and the cover layer and restyle the cover text, and hasCover gates reading and drawing
 * the cover.
 */
package com.talbenex.firegod.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.MultipleEditActivity;
import com.talbenex.firegod.base.BaseFragment;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.util.RecordUtil;
import com.talbenex.firegod.widget.CoverWorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多图编辑(MultipleEditActivity)里长图、图集、视频三种展示的共同部分:展示选中的图片,
 * 以及盖在上面的封面层(封面图 + 可拖动、可编辑的封面文字)。
 * 封面层听 MultipleEditActivity 发的事件:13 进入封面(带图片列表,第一张作封面),24 换封面图,
 * 15/16/19 选第 1/2/3 种文字样式,14 收起封面层,23 显示图片。
 * 进入过封面后 getCoverWordView() 才不为 null,drawCover() 把封面层画成图片;两者按子类取正在显示的页面
 */
public abstract class BaseMultipleEditFragment extends BaseFragment {
    /**
     * Background colors indexed by style position 0 to 2, the same positions passed to
     * RecordUtil.getTextColor in setWordStyle.
     */
    private static final int[] WORD_BG = {R.color.word_type_bg_1, R.color.word_type_bg_2, R.color.word_type_bg_3};
    /**
     * 每种展示正在显示的页面,MultipleEditActivity 通过各子类的静态方法从这里取封面
     */
    private static final Map<Class<?>, BaseMultipleEditFragment> SHOWING = new HashMap<>();
    private View rl_cover;
    private ImageView iv_cover;
    private CoverWorView cover_word_view;
    /**
     * The view returned by initContent. It is hidden when the cover layer appears and shown again
     * on VISIBILITY_BUNNER.
     */
    private View contentView;
    /**
     * 是否进入过封面
     */
    private boolean hasCover;

    /**
     * 页面布局,其中 include 了封面层 layout_cover_word
     */
    protected abstract int getLayoutId();

    /**
     * 找到展示图片的控件并返回它(封面层出现时隐藏)
     */
    protected abstract View initContent(View view);

    /**
     * 展示这些图片
     */
    protected abstract void showImages(List<Bitmap> bitmaps);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        rl_cover = view.findViewById(R.id.rl_cover);
        iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
        cover_word_view = (CoverWorView) view.findViewById(R.id.cover_word_view);
        contentView = initContent(view);
        // Reset on every view creation, so a recreated view needs the enter-cover event again
        // before its cover can be read or drawn.
        hasCover = false;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after onCreateView has set every field that the event handler and the
        // static helpers use.
        SHOWING.put(getClass(), this);
        EventBus.getDefault().register(this);
        showImages(MultipleEditActivity.getPath());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onViewCreated; without it EventBus would keep delivering to a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        SHOWING.remove(getClass());
    }

    /**
     * 滤镜改变后的图片;页面还没显示时下次显示会从 MultipleEditActivity.getPath() 取
     */
    public void setData(List<Bitmap> bitmaps) {
        // getView is null before the view exists and after it is destroyed, so images sent then
        // are dropped here.
        if (getView() != null) {
            showImages(bitmaps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(EventMessage event) {
        switch (event.getState()) {
            case EventConstant.VISIBILITY_FOR_FENGMIAN:
                // Unchecked cast: the sender must post a List<Bitmap> with this state. A null or
                // empty list keeps the previous cover image.
                List<Bitmap> bitmaps = (List<Bitmap>) event.getData();
                hasCover = true;
                if (bitmaps != null && bitmaps.size() > 0) {
                    iv_cover.setImageBitmap(bitmaps.get(0));
                }
                // hasCover is set even when no image came, so the cover text can still be read and
                // drawn.
                contentView.setVisibility(View.GONE);
                rl_cover.setVisibility(View.VISIBLE);
                break;
            case EventConstant.SEND_FENGMIAN:
                // The sender must post a Bitmap with this state.
                iv_cover.setImageBitmap((Bitmap) event.getData());
                break;
            case EventConstant.GARY_FENGMIAN_COLOR:
                setWordStyle(0);
                break;
            case EventConstant.YELLO_FENGMIAN_COLOR:
                setWordStyle(1);
                break;
            case EventConstant.WHITE_FENGMIAN_COLOR:
                setWordStyle(2);
                break;
            case EventConstant.GONE_FOR_FENGMIAN:
                // Only hides the cover layer. The content stays hidden until VISIBILITY_BUNNER,
                // and hasCover stays true.
                rl_cover.setVisibility(View.GONE);
                break;
            case EventConstant.VISIBILITY_BUNNER:
                contentView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * position must be 0, 1 or 2 to index WORD_BG.
     */
    private void setWordStyle(int position) {
        cover_word_view.setVisibility(View.VISIBLE);
        // Puts placeholder text in an empty box so the styled box is visible; the cursor then
        // moves to the end for editing.
        if (TextUtils.isEmpty(cover_word_view.getText().toString())) {
            cover_word_view.setText("封面");
        }
        cover_word_view.setSelection(cover_word_view.getText().length());
        cover_word_view.setBackgroundColor(getResources().getColor(WORD_BG[position]));
        cover_word_view.setTextColor(RecordUtil.getTextColor(position));
        // 封面文字只能在封面图范围内拖动
        cover_word_view.setMetrics(iv_cover.getLeft(), iv_cover.getRight(), iv_cover.getTop(), iv_cover.getBottom());
    }

    /**
     * 正在显示的这种页面的封面文字;没有显示或没进入过封面时为 null
     */
    protected static CoverWorView getCoverWordView(Class<? extends BaseMultipleEditFragment> type) {
        // Null when no fragment of that class currently has a view or cover mode was never
        // entered.
        BaseMultipleEditFragment fragment = SHOWING.get(type);
        return fragment != null && fragment.hasCover ? fragment.cover_word_view : null;
    }

    /**
     * 把正在显示的这种页面的封面层(封面图和文字)画成图片;
     * 没有显示、没进入过封面或封面层还没有大小时为 null
     */
    protected static Bitmap drawCover(Class<? extends BaseMultipleEditFragment> type) {
        BaseMultipleEditFragment fragment = SHOWING.get(type);
        if (fragment == null || !fragment.hasCover) {
            return null;
        }
        return fragment.drawCover();
    }

    private Bitmap drawCover() {
        // A layer that is not yet laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions.
        if (rl_cover.getWidth() == 0 || rl_cover.getHeight() == 0) {
            return null;
        }
        // 不把输入光标画进封面
        cover_word_view.clearFocus();
        // The bitmap matches the layer's size: a 1080×1440 layer gives a 1080×1440 ARGB_8888
        // bitmap.
        Bitmap bmp = Bitmap.createBitmap(rl_cover.getWidth(), rl_cover.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // White is filled first so transparent parts of the layer come out white in the cover.
        canvas.drawColor(Color.WHITE);
        rl_cover.draw(canvas);
        return bmp;
    }
}
