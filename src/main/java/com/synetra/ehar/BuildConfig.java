package com.synetra.ehar;

/**
 * Build constants of the application.
 */
public final class BuildConfig {
  /**
   * Version code of the application
   */
  public static final int VERSION_CODE = 1;
  /**
   * Version name of the application
   */
  public static final String VERSION_NAME = "1.0";
  /**
   * Whether this is a debug build
   */
  public static final boolean DEBUG = false;
  /**
   * The build flavor of the application
   */
  public static final String FLAVOR = "prod";
  /**
   * Application ID.
   */
  public static final String APPLICATION_ID = "com.synetra.ehar";
  /**
   * The build type of the application
   */
  public static final String BUILD_TYPE = "release";
}
