package org.feezu.liuli.timeselector.Utils;

/**
 * Stand-in for the time selector library's (org.feezu.liuli.timeselector, not served) text helper.
 */
public class TextUtil {

    /** null 或空串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
