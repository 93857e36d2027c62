/*
 * Stacks bubble layers full-size over the video, keeps the index of at most one selected layer,
 * and pushes that choice into every child through setOperationSelected. Adding a layer selects it,
 * removing one clears the selection, and a touch reported through onOperationViewTouched selects
 * the touched layer before the listener hears the old and new indexes.
 */
package com.talbenex.firegod.widget.recordwight.editor.word;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频上的气泡图层容器：每个气泡一层，最多一个处于选中（编辑）状态，新加的气泡自动选中
 */
public class TCLayerViewGroup extends FrameLayout {

    /**
     * Child index of the selected layer, or -1 for none; it is not shifted when children are
     * removed, which is why removal resets it with select(-1).
     */
    private int mSelectedIndex = -1;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * @param lastSelectedPos 之前选中的序号，没有为 -1
         * @param currentPos      这次点中的序号
         */
        void onLayerOperationViewItemClick(TCLayerOperationView view, int lastSelectedPos, int currentPos);
    }

    public TCLayerViewGroup(Context context) {
        super(context);
    }

    public TCLayerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addOperationView(TCLayerOperationView view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The new view is the last child, so this selects it and deselects all the others.
        select(getChildCount() - 1);
    }

    public void removeOperationView(TCLayerOperationView view) {
        removeView(view);
        select(-1);
    }

    public TCLayerOperationView getOperationView(int index) {
        return (TCLayerOperationView) getChildAt(index);
    }

    public int getSelectedViewIndex() {
        return mSelectedIndex;
    }

    public TCLayerOperationView getSelectedLayerOperationView() {
        // Both -1 and an index left past the last child yield null here.
        if (mSelectedIndex < 0 || mSelectedIndex >= getChildCount()) {
            return null;
        }
        return getOperationView(mSelectedIndex);
    }

    void onOperationViewTouched(TCLayerOperationView view) {
        int last = mSelectedIndex;
        // The old index is read before select() overwrites the field, so the listener gets e.g.
        // last 0 and current 2; a view that is not a child gives -1 and clears the selection.
        int current = indexOfChild(view);
        select(current);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onLayerOperationViewItemClick(view, last, current);
        }
    }

    private void select(int index) {
        mSelectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast in getOperationView means every child must be a TCLayerOperationView.
            getOperationView(i).setOperationSelected(i == index);
        }
    }
}
