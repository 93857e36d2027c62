/*
 * Two int fields with no logic; both stay 0 until set, and this class does not compute any bonus.
 */
package com.talbenex.firegod.bean;

/**
 * 充值档位:money 为金额,percent 为赠送比例
 */
public class PersentBean {
    private int money;
    private int percent;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
