package com.talbenex.firegod;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talbenex.firegod";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorOfficial";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "1.3.3";

  public static final boolean IS_DEBUG = DEBUG ;
}
