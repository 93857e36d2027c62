/*
 * Lists which fields the anchor verification form must collect. Each ColsBean carries only a code
 * string, and cols is null until it is set.
 */
package com.talbenex.firegod.bean;

import java.util.List;

/**
 * 主播认证需要填写的项,cols 中每项的 code 为 realName、idcode、frontUrl、backUrl、wxcode、qqcode、mobile 之一
 */
public class AuthBean {
    private List<ColsBean> cols;

    public List<ColsBean> getCols() {
        return cols;
    }

    public void setCols(List<ColsBean> cols) {
        this.cols = cols;
    }

    public static class ColsBean {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
