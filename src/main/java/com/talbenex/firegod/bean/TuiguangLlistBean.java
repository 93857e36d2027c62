/*
 * Exposes msg, status and a list of inner DataBean entries as public fields, with no accessors.
 */
package com.talbenex.firegod.bean;

import java.util.List;

public class TuiguangLlistBean {

    public String msg;
    public int status;
    public List<DataBean> data;

    public class DataBean {

        public String beanNum;
        public long createTime;
        public int type;
    }
}
