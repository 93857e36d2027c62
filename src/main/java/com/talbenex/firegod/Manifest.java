/*
 * Holds the app's two custom permission names as string constants that code can refer to.
 */
package com.talbenex.firegod;

public final class Manifest { 
  public static final class permission { 
    public static final String JPUSH_MESSAGE = "com.talbenex.firegod.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.talbenex.firegod.permission.MIPUSH_RECEIVE";
  }
}
