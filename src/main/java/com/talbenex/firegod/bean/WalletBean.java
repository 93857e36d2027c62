/*
 * Holds four wallet values as a Serializable bean. exchangeMoney is stored as given rather than
 * computed from totailFilecoin and beanTomoneyPercent. With no declared serialVersionUID, the
 * runtime derives the id from the class structure, so changing the fields changes the id.
 */
package com.talbenex.firegod.bean;

import java.io.Serializable;

public class WalletBean  implements Serializable {

	/**
	 * 火神豆跟人民币的比例
	 */
	private double beanTomoneyPercent;
	
	/**
	 * 我持有的火神豆
	 */
	private int totailFilecoin;
	
	/**
	 * 我可提现金额
	 */
	private double exchangeMoney;
	
	/**
	 * 我的钻石
	 */
	private int totalDiamond;

	public void setBeanTomoneyPercent(double beanTomoneyPercent) {
		this.beanTomoneyPercent = beanTomoneyPercent;
	}
	
	public double getBeanTomoneyPercent() {
		return beanTomoneyPercent;
	}

	public int getTotailFilecoin() {
		return totailFilecoin;
	}

	public void setTotailFilecoin(int totailFilecoin) {
		this.totailFilecoin = totailFilecoin;
	}

	public double getExchangeMoney() {
		return exchangeMoney;
	}

	public void setExchangeMoney(double exchangeMoney) {
		this.exchangeMoney = exchangeMoney;
	}

	public int getTotalDiamond() {
		return totalDiamond;
	}

	public void setTotalDiamond(int totalDiamond) {
		this.totalDiamond = totalDiamond;
	}
	
	
	
}
