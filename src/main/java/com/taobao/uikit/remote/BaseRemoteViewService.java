/*
 * Bound service that hands a subclass a plain View standing in for a window owned by another
 * process. onBind keeps the binding intent's extras and returns the Stub. When the client calls
 * attachWindow with a non-null window token, a View whose getWindowToken reports that remote token
 * is passed to attachView, together with the host token and those extras. onUnbind drops the
 * extras again.
 */
package com.taobao.uikit.remote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

/**
 * Hands subclasses a view that reports the remote window token.
 */
public abstract class BaseRemoteViewService extends Service {
    
    /**
     * Extras of the latest binding intent, handed to attachView. The field is null before the
     * first bind, after unbind, and when the intent carried no extras.
     */
    private Bundle extras;
    
    private final IRemoteViewService.Stub binder = new IRemoteViewService.Stub() {
        
        private IBinder windowToken;
        private IBinder hostToken;
        
        @Override
        public void setSurface(Surface surface) throws RemoteException {
            
        }
        
        @Override
        public void resize(int x, int y, int width, int height) throws RemoteException {
        }
        
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) throws RemoteException {
            return false;
        }
        
        @Override
        public void removeView() throws RemoteException {
            
        }
        
        @Override
        public void attachWindow(IBinder windowToken, IBinder hostToken) throws RemoteException {
            this.windowToken = windowToken;
            this.hostToken = hostToken;
            // Both tokens are stored even when null. A null window token therefore clears what
            // WindowTokenView reports, but no new view is attached.
            if (windowToken != null) {
                attachView(new WindowTokenView(BaseRemoteViewService.this), hostToken, extras);
            }
        }
        
        @Override
        public Bundle invoke(int cmd, Bundle data) throws RemoteException {
            return null;
        }
        
        class WindowTokenView extends View {
            
            public WindowTokenView(Context context) {
                super(context);
            }
            
            @Override
            public IBinder getWindowToken() {
                // This reads the enclosing stub's field at call time. Every WindowTokenView thus
                // reports the token stored by the most recent attachWindow, not a window of its
                // own.
                return windowToken;
            }
            
        }
        
    };
    
    protected abstract void attachView(View view, IBinder hostToken, Bundle extras);
    
    @Override
    public IBinder onBind(Intent intent) {
        extras = intent.getExtras();
        return binder;
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        extras = null;
        return super.onUnbind(intent);
    }
    
}
