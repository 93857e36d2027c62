/*
 * Wraps one list of strings; the getter returns the same list reference that was set, or null
 * before any set.
 */
package com.talbenex.firegod.bean;

import java.util.List;

public class PayLuckMoneyBean {


    private List<String> fireBroadcastReds;

    public List<String> getFireBroadcastReds() {
        return fireBroadcastReds;
    }

    public void setFireBroadcastReds(List<String> fireBroadcastReds) {
        this.fireBroadcastReds = fireBroadcastReds;
    }
}
