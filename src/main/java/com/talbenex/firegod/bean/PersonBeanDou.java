/*
 * Holds a double beanToCoin value, an int diamond total and a String id, each set and read through
 * plain accessors.
 */
package com.talbenex.firegod.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and changing the
 * fields changes it.
 */
public class PersonBeanDou implements Serializable {

    private double beanToCoin;
    private int totalDiamond;
    private String id;

    public int getTotalDiamond() {
        return totalDiamond;
    }

    public void setTotalDiamond(int totalDiamond) {
        this.totalDiamond = totalDiamond;
    }

    public double getBeanToCoin() {
        return beanToCoin;
    }

    public void setBeanToCoin(double beantocoin) {
        this.beanToCoin = beantocoin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
