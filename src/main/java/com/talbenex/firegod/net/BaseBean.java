/*
 * Holds the common response envelope that callers parse first with JsonUtil, check with
 * NetResultUtil.isRequestOk, and then parse again from the data string into their own types. Page
 * carries the total page count as text.
 */
package com.talbenex.firegod.net;

/**
 * 接口统一返回格式：status 为 0 表示失败，msg 为提示信息，
 * data 为数据（对象或数组都按 json 字符串取出），列表接口另带分页信息 page
 */
public class BaseBean {

    private int status;
    private String msg;
    private String data;
    private Page page;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * 分页信息
     */
    public static class Page {

        /**
         * Kept as text; VideoFragment parses it and keeps its old count when parsing fails.
         */
        private String totalPage;

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }
    }
}
