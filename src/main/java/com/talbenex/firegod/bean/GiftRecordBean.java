package com.talbenex.firegod.bean;

import java.util.List;

/**
 * Paged gift list, with the records in data and the paging state in page.
 */
public class GiftRecordBean {

    public String msg;
    public int status;
    public String url;
    public PageBean page;
    public List<DataBean> data;


    /**
     * nextPage and prePage are page numbers; lastPage says whether more pages follow.
     */
    public static class PageBean {
        public boolean lastPage;
        public int nextPage;
        public int numPerPage;
        public int pageNum;
        public int totalCount;
        public int plainPageNum;
        public int totalPage;
        public String orderField;
        public String orderDirection;
        public int prePage;
    }


    public static class DataBean {

        public long createTime;
        public String name;
        /**
         * totalNum is a string while num is an int; the two are not interchangeable.
         */
        public String totalNum;
        public String id;
        public String nickname;
        public String unit;
        public int num;
        public String photo;


    }
}
