// Stand-in for Easemob (hyphenate-chat): EasyUtils, whether the app's task holds one activity only.
package com.hyphenate.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {

    public static boolean isSingleActivity(Context context) {
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).numActivities == 1;
    }
}
