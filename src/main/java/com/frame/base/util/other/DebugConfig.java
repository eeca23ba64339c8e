package com.frame.base.util.other;

// Debug switch: when on, the API/H5 environment is read from CacheUtils.
public class DebugConfig {

    public static boolean debugEnabled = false;
}
