/*
 * Binder interface for driving a view in another process, with a Stub that a service extends and a
 * Proxy that callers use. asInterface gives callers an IRemoteViewService, and for a binder in
 * another process that is a Proxy. The Proxy writes the interface token and arguments into a
 * Parcel, sends it under a per-method transaction code, and reads back the exception status and
 * any result. Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * matching method and writes the reply. Both sides must agree on codes, argument order and the
 * presence flags written before nullable values.
 */
package com.taobao.uikit.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.Surface;

/**
 * Remote operations for a service that displays remote views
 */
public interface IRemoteViewService extends IInterface {
    
    /**
     * Set the surface the view is rendered into
     * @param surface The target surface, or null to remove the view
     * @throws RemoteException 
     */
    public void setSurface(Surface surface) throws RemoteException;
    
    /**
     * Move and resize the surface
     * @param x The left position
     * @param y The top position
     * @param w The width
     * @param h The height
     * @throws RemoteException 
     */
    public void resize(int x, int y, int w, int h) throws RemoteException;
    
    /**
     * Dispatch a touch event
     * @param event The event to dispatch
     * @return true if consumed
     * @throws RemoteException 
     */
    public boolean dispatchTouchEvent(MotionEvent event) throws RemoteException;
    
    /**
     * Remove the view from the view hierarchy
     * @throws RemoteException 
     */
    public void removeView() throws RemoteException;
    
    /**
     * Attach a view with the specified window token
     * @param windowToken The token to attach
     * @param hostToken The window token of the host window
     * @throws RemoteException 
     */
    public void attachWindow(IBinder windowToken, IBinder hostToken) throws RemoteException;
    
    /**
     * Exchange a custom command with the service.
     * @param cmd A custom command, this is recommended to be unique.
     * @param data A package of custom parameters
     * @return The result of cmd
     * @throws RemoteException 
     */
    public Bundle invoke(int cmd, Bundle data) throws RemoteException;
    
    /**
     * Service-side base class. Subclasses supply the interface methods, and Binder routes incoming
     * transactions to them through onTransact.
     */
    public static abstract class Stub extends Binder implements IRemoteViewService {
        
        /**
         * Interface token written first into every request and checked by enforceInterface on
         * receipt. It is also the answer to INTERFACE_TRANSACTION queries, so both ends must use
         * the same string.
         */
        private static final String DESCRIPTOR = "com.taobao.uikit.remote.IRemoteViewService";
        
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, the first code available to user-defined
         * calls. Changing an offset breaks callers built against the old numbering, since Proxy
         * and onTransact match on these exact values.
         */
        static final int TRANSACTION_setSurface = (IBinder.FIRST_CALL_TRANSACTION + 0);
        
        static final int TRANSACTION_resize = (IBinder.FIRST_CALL_TRANSACTION + 1);
        
        static final int TRANSACTION_dispatchTouchEvent = (IBinder.FIRST_CALL_TRANSACTION + 2);
        
        static final int TRANSACTION_removeView = (IBinder.FIRST_CALL_TRANSACTION + 3);
        
        static final int TRANSACTION_attachWindow = (IBinder.FIRST_CALL_TRANSACTION + 4);
        
        static final int TRANSACTION_invoke = (IBinder.FIRST_CALL_TRANSACTION + 5);
        
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
            // binder is used within its own process.
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * A null binder gives null. A binder owned by this process, found under DESCRIPTOR, is
         * returned directly, so calls are plain method calls with no parcelling. Any other binder
         * is wrapped in a Proxy that marshals each call.
         */
        public static IRemoteViewService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRemoteViewService) {
                return (IRemoteViewService) iin;
            }
            return new IRemoteViewService.Stub.Proxy(obj);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads arguments in the exact order the Proxy wrote them. Codes not listed
            // here, including unknown ones, fall through to Binder's default handling at the end.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setSurface: {
                    // enforceInterface throws SecurityException when the token at the head of the
                    // parcel does not match DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Surface surface = null;
                    // A leading int flags whether a Surface follows. Zero means the caller passed
                    // null; any other value means a parcelled Surface comes next.
                    if (data.readInt() != 0) {
                        surface = Surface.CREATOR.createFromParcel(data);
                    }
                    this.setSurface(surface);
                    // The status must be written before any result, because the Proxy calls
                    // readException first and reads the result after it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resize: {
                    data.enforceInterface(DESCRIPTOR);
                    int x = data.readInt();
                    int y = data.readInt();
                    int w = data.readInt();
                    int h = data.readInt();
                    this.resize(x, y, w, h);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchTouchEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    MotionEvent me = null;
                    if (data.readInt() != 0) {
                        me = MotionEvent.CREATOR.createFromParcel(data);
                    }
                    boolean consumed = this.dispatchTouchEvent(me);
                    reply.writeNoException();
                    // The boolean travels as int 1 or 0, and the Proxy treats any nonzero value as
                    // true.
                    reply.writeInt((consumed ? 1 : 0));
                    return true;
                }
                case TRANSACTION_removeView: {
                    data.enforceInterface(DESCRIPTOR);
                    this.removeView();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_attachWindow: {
                    data.enforceInterface(DESCRIPTOR);
                    // Tokens are read as strong binders in the order the Proxy wrote them: window
                    // token first, then host token.
                    IBinder windowToken = data.readStrongBinder();
                    IBinder hostToken = data.readStrongBinder();
                    this.attachWindow(windowToken, hostToken);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_invoke: {
                    data.enforceInterface(DESCRIPTOR);
                    int cmd = data.readInt();
                    Bundle args = null;
                    if (data.readInt() != 0) {
                        args = Bundle.CREATOR.createFromParcel(data);
                    }
                    Bundle result = this.invoke(cmd, args);
                    reply.writeNoException();
                    // A null result is sent as flag 0 with no payload. Otherwise flag 1 is
                    // followed by the Bundle, written with PARCELABLE_WRITE_RETURN_VALUE.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        
        /**
         * Caller-side implementation for a binder in another process. Each method obtains a
         * request and a reply Parcel and transacts with flags 0, which waits for the reply. Both
         * parcels are recycled in finally, even when transact or readException throws.
         */
        private static class Proxy implements IRemoteViewService {
            
            private IBinder remote;
            
            Proxy(IBinder remote) {
                this.remote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this object, so asBinder
                // identifies the far-side service.
                return remote;
            }
            
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            
            @Override
            public void setSurface(Surface surface) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_setSurface, data, reply, 0);
                    // readException rethrows an exception the service recorded in the reply, so a
                    // failure in the remote method surfaces here as an exception.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void resize(int x, int y, int w, int h) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(x);
                    data.writeInt(y);
                    data.writeInt(w);
                    data.writeInt(h);
                    remote.transact(TRANSACTION_resize, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean consumed = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_dispatchTouchEvent, data, reply, 0);
                    reply.readException();
                    // Any nonzero reply int counts as consumed: 1 gives true and 0 gives false.
                    consumed = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return consumed;
            }
            
            @Override
            public void removeView() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_removeView, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void attachWindow(IBinder windowToken, IBinder hostToken) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongBinder also accepts null. A null window token then arrives as
                    // null in attachWindow, where BaseRemoteViewService stores it but attaches no
                    // view.
                    data.writeStrongBinder(windowToken);
                    data.writeStrongBinder(hostToken);
                    remote.transact(TRANSACTION_attachWindow, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public Bundle invoke(int cmd, Bundle args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cmd);
                    if (args != null) {
                        data.writeInt(1);
                        // Flag 1 followed by the Bundle, or a bare 0 for null, mirrors how
                        // onTransact decides whether to unparcel arguments.
                        args.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_invoke, data, reply, 0);
                    reply.readException();
                    // The presence flag is read before the Bundle, matching what onTransact
                    // writes. The result stays null when the service returned null.
                    if (0 != reply.readInt()) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
            
        }
        
    }
    
}
