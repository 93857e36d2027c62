/*
 * Holds one reward tier, its coin count, its money text and a selection flag, as plain fields with
 * getters and setters.
 */
package com.talbenex.firegod.bean;

/**
 * 赞赏档位:coin 为币数,money 为对应金额
 */
public class RewardModel {
    private int coin;
    private String money;
    /**
     * select defaults to false, so a new tier starts unselected until setSelect is called.
     */
    private boolean select;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
