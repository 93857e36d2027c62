/*
 * Holds a content string together with a list of string-to-string maps. The class is marked
 * Serializable so that instances can be written with Java object serialization.
 */
package com.talbenex.firegod.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Destription implements Serializable {
    private String content;
    /**
     * Serialization succeeds only if the List implementation held here is itself serializable; the
     * HashMap and String elements already are.
     */
    private List<HashMap<String,String>> ulist;

    public List<HashMap<String, String>> getUlist() {
        return ulist;
    }

    public void setUlist(List<HashMap<String, String>> ulist) {
        this.ulist = ulist;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
