/*
 * Pairs a country entry with a sortable first letter. The constructor sets only the name, and
 * firstLetter stays null until setFirstLetter is called. compareTo treats null as the empty
 * string, so such entries sort before any letter.
 */
package com.talbenex.firegod.bean;

/**
 * 国家/地区及其电话区号(JsonRootBean),加上按名称拼音得到的首字母;按首字母排序(不分大小写),
 * 首字母相同的保持原来的先后。
 */
public class CountryCode extends JsonRootBean implements Comparable<CountryCode> {
    private String firstLetter;

    public CountryCode(String globalName) {
        setGlobalName(globalName);
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public int compareTo(CountryCode other) {
        String mine = firstLetter == null ? "" : firstLetter;
        String theirs = other.firstLetter == null ? "" : other.firstLetter;
        return mine.compareToIgnoreCase(theirs);
    }
}
