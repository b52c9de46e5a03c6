package com.jd.jdsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jd.jdsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shengbao";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
