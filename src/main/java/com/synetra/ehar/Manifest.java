/*
 * Holds custom permission name strings, each prefixed with the application package, so code can
 * reference them as constants.
 */
package com.synetra.ehar;

/**
 * Permission names declared in the application manifest.
 */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.synetra.ehar.permission.MIPUSH_RECEIVE";
    public static final String MAPS_RECEIVE = "com.synetra.ehar.permission.MAPS_RECEIVE";
    public static final String C2D_MESSAGE = "com.synetra.ehar.permission.C2D_MESSAGE";
  }
}
