// Stand-in for Easemob (hyphenate-chat): NetUtils, the network state from the ConnectivityManager.
package com.hyphenate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static boolean hasNetwork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasDataConnection(Context context) {
        return hasNetwork(context);
    }
}
