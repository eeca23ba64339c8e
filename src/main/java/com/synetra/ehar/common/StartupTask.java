package com.synetra.ehar.common;

import android.os.AsyncTask;

/**
 * 应用启动时的后台任务(目前为空)
 */
public class StartupTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
