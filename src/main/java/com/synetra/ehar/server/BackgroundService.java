/*
 * Starts a background-image request from an IntentService and records which images were
 * downloaded. onHandleIntent asks a lazily created BackgroundPresenter for data with request code
 * 1. The presenter answers through the BaseView callbacks this class implements, and
 * onRequestSuccess forwards the BackgroundItemDo to a Handler. The handler starts a Glide download
 * for each item, and when an image is ready it saves that item's code-to-value pair in the
 * application preferences.
 */
package com.synetra.ehar.server;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.frame.base.mvp.view.BaseView;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.common.entity.BackgroundItemDo;
import com.synetra.ehar.common.presenter.BackgroundPresenter;

/**
 * 耗时的后台方法
 */

public class BackgroundService extends IntentService implements BaseView {
    private BackgroundPresenter loader;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs the service,
     * which for a system-started service is the main thread; the Glide requests therefore start
     * there rather than on the IntentService worker.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            BackgroundItemDo obj = (BackgroundItemDo) msg.obj;
            // Walks getTotal() entries by index into getData(), so it relies on the total not
            // exceeding the list size. Each entry is captured as dataBean for its own callback.
            for (int n = 0; n < obj.getTotal(); n++) {
                final BackgroundItemDo.DataBean dataBean = obj.getData().get(n);
                Glide.with(EHAApplication.getContext())
                        .load(obj.getData().get(n).getValue())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).into(
                        new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                Log.d("bgload", dataBean.getCode());
                                // Only a successful load records the pair. A failed one is logged
                                // and leaves the preferences unchanged, so that code's key stays
                                // absent.
                                EHAApplication.prefs.edit().putString(dataBean.getCode(), dataBean.getValue()).apply();

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                Log.d("bgload", dataBean.getCode());
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });

            }
        }

    };

    public BackgroundService() {
        super("BackgroundService");
    }

    public BackgroundService(String name) {
        super(name);
    }

    private BackgroundPresenter getLoader() {
        if (loader == null) {
            loader = new BackgroundPresenter(this);
        }
        return loader;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Request code 1 is the only case onRequestSuccess acts on.
        getLoader().loadBackground(null, 1);
    }

    @Override
    public void onDestroy() {
        Log.d("BackgroundService", "onDestroy()");
        super.onDestroy();
    }

    public void onRequestStart(int i) {

    }

    @Override
    public void onRequestFinish(int requestCode) {

    }

    @Override
    public void onRequestSuccess(Object o, int requestCode) {
        Message message;
        switch (requestCode) {
            case 1:
                // A null result, or any other request code, sends no message, so no images are
                // loaded.
                if (o != null) {
                    BackgroundItemDo bid = (BackgroundItemDo) o;
                    message = handler.obtainMessage();
                    message.arg1 = requestCode;
                    message.obj = bid;
                    handler.sendMessage(message);
                }
                break;
        }
    }
}
