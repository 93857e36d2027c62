package com.talbenex.firegod.bean;

/**
 * 搜索记录
 */
public class SearchHistoryBean {

    /**
     * 一条搜索记录
     */
    public static class Data {
    }
}
