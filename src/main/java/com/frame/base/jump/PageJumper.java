/*
 * Starts activities by numeric route id. buildIntent turns the id into a class name through
 * RouteTable and copies the Bundle into extras. jump adds flags and starts the activity from the
 * one set with setCurrentActivity, or from the application context when none is set. The current
 * activity is the shared state, so callers must keep it updated, because jumpAndFinish and back
 * act on it.
 */
package com.frame.base.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.frame.base.app.ContextHolder;

/**
 * 按路由 id 跳转页面
 */
public class PageJumper {

    private static PageJumper instance;

    private Activity currentActivity;

    public static PageJumper getInstance() {
        if (instance == null) {
            instance = new PageJumper();
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public void jump(int routeId, Bundle args, JumpRefer refer) {
        Context context = currentActivity != null ? currentActivity : ContextHolder.getContext();
        Intent intent = buildIntent(context, routeId, args);
        if (refer != null) {
            intent.putExtra("jumpRefer", refer);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (currentActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void jumpAndFinish(int routeId, Bundle args) {
        // Captured first so that the activity finished is the one that was current when the jump
        // began.
        Activity from = currentActivity;
        jump(routeId, args, null);
        if (from != null) {
            from.finish();
        }
    }

    public void jumpForResult(Activity from, int routeId, Bundle args, int requestCode) {
        // Unlike jump, this adds no flags and no jumpRefer, and it starts from the given activity
        // rather than the current one.
        from.startActivityForResult(buildIntent(from, routeId, args), requestCode);
    }

    public void back() {
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    public int getPageId(Class cls) {
        return RouteTable.getIdByPath(cls.getName());
    }

    private Intent buildIntent(Context context, int routeId, Bundle args) {
        Intent intent = new Intent().setClassName(context, RouteTable.getPathById(routeId));
        if (args != null) {
            intent.putExtras(args);
        }
        return intent;
    }
}
