/*
 * Renders a view built by a subclass into a Surface that a bound client supplies. The binder stub
 * records the surface, the window tokens and the geometry from remote calls. Once both a surface
 * and a window token are known, it adds a FrameLayout wrapper as a panel window through
 * WindowManager, and the wrapper's draw() paints into the client's surface. Window and view work
 * runs on the main thread; calls that arrive on other threads are posted to a main-looper Handler
 * that is created on first use. onBind captures the intent extras and a ResultReceiver, which
 * invoke and sendResult rely on.
 */
package com.taobao.uikit.remote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 远程渲染服务
 */
public abstract class RemoteViewService extends Service{
    
    private static final String TAG = "RemoteViewService";
    
    /**
     * Intent extras from onBind, passed to onCreateView on every attach; cleared in onUnbind.
     */
    private Bundle extras;
    
    private ResultReceiver resultReceiver;
    
    private final IRemoteViewService.Stub binder = new IRemoteViewService.Stub() {

        // Message codes that the handler created in ensureHandler dispatches to attachView,
        // detachView, updateLayout and dispatchTouch.
        private final static int MSG_ATTACH = 100;
        private final static int MSG_REMOVE = 200;
        private final static int MSG_UPDATE = 300;
        private final static int MSG_TOUCH = 400;
        
        private SurfaceLayout view = null;
        private Surface surface;
        private int x;
        private int y;
        private int width;
        private int height;
        private WindowManager.LayoutParams layoutParams;
        private WindowManager windowManager;
        private IBinder windowToken;
        private IBinder hostToken;
        
        private Handler handler;
   
        @Override
        public void resize(int x, int y, int w, int h) throws RemoteException {
            this.x = x;
            this.y = y;
            // layoutParams exists only after attachView, so a resize before attaching just stores
            // values that attachView copies later. Example: resize(0,0,100,50) before attaching
            // updates no window, and the first attach uses 100x50.
            if (layoutParams!=null && (x!=layoutParams.x || y!=layoutParams.y || w!=width || h!=height)) {
                layoutParams.x = x;
                layoutParams.y = y;
                layoutParams.width = w;
                layoutParams.height = h;
                if (isMainThread()) {
                    updateLayout();
                } else {
                    ensureHandler();
                    handler.sendEmptyMessage(MSG_UPDATE);
                }
            }
            // Assigned after the comparison, so the check above compares against the previous
            // size.
            width = w;
            height = h;
        }

        @Override
        public void setSurface(Surface surface) throws RemoteException {
            this.surface = surface;
            tryAttach();
            // tryAttach does nothing for a null surface, so passing null removes the current view
            // instead.
            if (this.surface == null) {
                removeView();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) throws RemoteException {
            if (isMainThread()) {
                return dispatchTouch(event);
            } else {
                // Off the main thread the event is queued, and the returned value only says
                // whether queuing succeeded, not whether the view consumed the event.
                Message msg = Message.obtain();
                msg.what = MSG_TOUCH;
                msg.obj = event;
                ensureHandler();
                return handler.sendMessage(msg);
            }
        }
        
        private void tryAttach() {
            // Both values are needed: the surface receives the drawing, and the token parents the
            // panel window. Whichever of setSurface or attachWindow arrives second triggers the
            // attach.
            if (surface!=null && windowToken!=null) {
                if (isMainThread()) {
                    attachView();
                } else {
                    ensureHandler();
                    handler.sendEmptyMessage(MSG_ATTACH);
                }
            }
        }
        
        private void ensureHandler() {
            if (handler == null) {
                // Bound to the main looper, so handleMessage runs on the main thread whatever
                // thread posted the message.
                handler = new Handler(getMainLooper()) {
                    
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == MSG_ATTACH) {
                            attachView();
                        } else if (msg.what == MSG_TOUCH){
                            dispatchTouch((MotionEvent) msg.obj);
                        } else if (msg.what == MSG_REMOVE) {
                            detachView();
                        } else if (msg.what == MSG_UPDATE) {
                            updateLayout();
                        }
                    }
                    
                };
            }
        }
        
        private void updateLayout() {
            // Does nothing before the first attach or after a detach.
            if (windowManager != null && view != null) {
                windowManager.updateViewLayout(view, layoutParams);
            }
        }
        
        private boolean  dispatchTouch(MotionEvent event) {
            return view != null ? view.dispatchTouchEvent(event) : false;
        }

        private void detachView() {
            // Fetched lazily because a remove can run before any attach has set the manager.
            if (windowManager == null) {
                windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            if (view != null) {
                windowManager.removeView(view);
                view = null;
            }
        }

        private void attachView() {
            // Removes any earlier window first, so repeated attaches replace the view rather than
            // stacking windows.
            detachView();
            if (windowManager == null) {
                windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            SurfaceLayout viewWrapper = new SurfaceLayout(RemoteViewService.this);
            viewWrapper.addView(onCreateView(LayoutInflater.from(RemoteViewService.this), viewWrapper, hostToken, extras));
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            layoutParams.format = PixelFormat.RGBA_8888;
            // The window is not touchable, so input reaches the view only through
            // dispatchTouchEvent.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.x = x;
            layoutParams.y = y;
            layoutParams.width = width;
            layoutParams.height = height;
            // Makes the window a panel attached to the client's window identified by this token.
            layoutParams.token = windowToken;
            view = viewWrapper;
            windowManager.addView(viewWrapper, layoutParams);
        }
        
        @Override
        public void removeView() {
            // Cleared first so the wrapper stops drawing even while a posted removal is still
            // pending.
            surface = null;
            // If neither a window manager nor a handler exists, no attach has run or been queued,
            // so there is nothing to remove.
            if (windowManager != null || handler != null) {
                if (isMainThread()) {
                    detachView();
                } else {
                    ensureHandler();
                    handler.sendEmptyMessage(MSG_REMOVE);
                }
            }
        }

        @Override
        public void attachWindow(IBinder windowToken, IBinder hostToken) throws RemoteException {
            this.windowToken = windowToken;
            this.hostToken = hostToken;
            tryAttach();
        }
        
        @Override
        public Bundle invoke(int cmd, Bundle data) throws RemoteException {
            return RemoteViewService.this.invoke(cmd, data);
        }
        
        class SurfaceLayout extends FrameLayout {

            public SurfaceLayout(Context context) {
                super(context);
            }

            @Override
            public void draw(Canvas canvas) {
                // With no surface, nothing is painted, not even onto the window's own canvas.
                if (surface != null) {
                    Canvas surfaceCanvas = null;
                    try {
                        // If the lock fails with any of the exceptions below, the frame is skipped
                        // because surfaceCanvas stays null.
                        surfaceCanvas = surface.lockCanvas(new Rect(0, 0, getWidth(), getHeight()));
                    } catch (Surface.OutOfResourcesException e) {
                    } catch (IllegalArgumentException e) {
                    } catch (IllegalStateException e) {
                    }
                    if (surfaceCanvas != null) {
                        super.draw(surfaceCanvas);
                        surface.unlockCanvasAndPost(surfaceCanvas);
                    }
                }
            }
            
        }

    };
    
    /**
     * Default handler for commands forwarded from the binder's invoke; returns null unless a
     * subclass overrides it.
     */
    protected Bundle invoke(int cmd, Bundle data) {
        return null;
    }
    
    protected void sendResult(int code, Bundle data) {
        // resultReceiver is null before onBind, after onUnbind, or when the binding intent carried
        // no receiver under the expected key.
        resultReceiver.send(code, data);
    }
    
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, IBinder hostToken, Bundle extras);
    
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind"+intent.toString());
        // Read on each bind and used by later attaches.
        extras = intent.getExtras();
        resultReceiver = intent.getParcelableExtra("com.taobao.uikit.remote.KEY_RESULT_LISTENER");
        return binder;
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        extras = null;
        resultReceiver = null;
        return super.onUnbind(intent);
    }
    
    @Override
    public void onDestroy() {
        try {
            // Takes down any attached window when the service ends; a RemoteException here is
            // ignored.
            binder.removeView();
        } catch (RemoteException e) {
        }
        super.onDestroy();
    }
    
    private boolean isMainThread() {
        // Compares the current thread with the main looper's thread to decide between running
        // directly and posting to the handler.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
    
}
