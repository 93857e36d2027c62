/*
 * Holds three String values, with plain setters and getters that store and return them unchanged.
 */
package com.talbenex.firegod.bean;

public class JsonRootBean {

  private String globalName;
  /**
   * The underscore in globalName_En carries over into the accessor names setGlobalName_En and
   * getGlobalName_En.
   */
  private String globalName_En;
  private String globalCode;

  public void setGlobalName(String globalName) {
    this.globalName = globalName;
  }

  public String getGlobalName() {
    return globalName;
  }

  public void setGlobalName_En(String globalName_En) {
    this.globalName_En = globalName_En;
  }

  public String getGlobalName_En() {
    return globalName_En;
  }

  public void setGlobalCode(String globalCode) {
    this.globalCode = globalCode;
  }

  public String getGlobalCode() {
    return globalCode;
  }

}
