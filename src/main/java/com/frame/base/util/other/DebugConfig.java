package com.frame.base.util.other;

/**
 * 调试开关,打开时从 CacheUtils 读取接口/H5 环境
 */
public class DebugConfig {

    public static boolean debugEnabled = false;
}
