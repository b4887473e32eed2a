package cz.dorvezo.softphone.cloudphone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "co.uk.voipfone.softphone.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1912381;
  public static final String VERSION_NAME = "1.3.142";
}
