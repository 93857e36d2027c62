/*
 * Shared check that request callbacks run before reading msg or data.
 */
package com.talbenex.firegod.net;

/**
 * 网络请求结果判断
 */
public class NetResultUtil {

    /**
     * 请求是否成功：有返回且 status 不为 0
     */
    public static boolean isRequestOk(BaseBean bean) {
        return bean != null && bean.getStatus() != 0;
    }
}
