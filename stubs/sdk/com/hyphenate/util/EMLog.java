// Stand-in for Easemob SDK: EMLog, the SDK's log helper, writing to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
