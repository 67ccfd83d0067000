/*
 * Defines a binder interface for creating a sign-in button, with a Stub that returns the local
 * implementation or a Proxy2 that marshals calls across processes. Proxy2.createButton writes the
 * interface token, the wrapper's binder and an optional config, and sends transaction 2. It then
 * turns the reply's binder back into a BinderWrapper.
 */
package com.misadex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.SignInButtonConfig;

public interface SignInButtonCreator extends IInterface
{

    BinderWrapper createButton(BinderWrapper wrapper, SignInButtonConfig config) throws RemoteException;

    public static abstract class Stub extends Binder implements SignInButtonCreator
    {

        /**
         * Returns the local implementation if there is one, otherwise a proxy to the remote binder.
         */
        public static SignInButtonCreator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
                return (iInterface instanceof SignInButtonCreator)?(SignInButtonCreator)iInterface:new Proxy2(obj);
            }
        }

        public static class Proxy2 implements SignInButtonCreator {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            //构建登录按钮
            @Override
            public BinderWrapper createButton(BinderWrapper wrapper, SignInButtonConfig config) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderWrapper result;
                try {
                    // This is the same descriptor string asInterface passes to
                    // queryLocalInterface.
                    _data.writeInterfaceToken("com.google.android.gms.common.internal.ISignInButtonCreator");
                    _data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
                    // A 1 or 0 presence flag precedes the config so the reader can tell a null
                    // config from a written one.
                    if (config != null) {
                        _data.writeInt(1);
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flag 0 makes this a blocking call that waits for the reply. readException
                    // rethrows any exception the remote side reported, before the result binder is
                    // read.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    result = BinderWrapper.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }
    }

}
