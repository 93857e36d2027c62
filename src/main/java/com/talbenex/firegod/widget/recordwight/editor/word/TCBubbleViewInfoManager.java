/*
 * Singleton, created on first use under the class lock, that wraps an ordered list and keeps
 * insertion order. Only getInstance is synchronized; the list methods are not. get throws
 * IndexOutOfBoundsException for an index outside 0 to size()-1.
 */
package com.talbenex.firegod.widget.recordwight.editor.word;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前这次编辑保存的气泡，高级编辑页完成时写入，再次进入时恢复；开始新的编辑时清空
 */
public class TCBubbleViewInfoManager {

    private static TCBubbleViewInfoManager sInstance;

    private final List<TCBubbleViewInfo> mInfos = new ArrayList<>();

    public static synchronized TCBubbleViewInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new TCBubbleViewInfoManager();
        }
        return sInstance;
    }

    public void add(TCBubbleViewInfo info) {
        mInfos.add(info);
    }

    public TCBubbleViewInfo get(int index) {
        return mInfos.get(index);
    }

    public int size() {
        return mInfos.size();
    }

    public void clear() {
        mInfos.clear();
    }
}
