package com.synetra.ehar.common;

import android.os.AsyncTask;

// Background start-up work of the app; there is none left to do.
public class StartupTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
