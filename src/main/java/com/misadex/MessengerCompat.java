/*
 * Binder interface with a single call, send(Message), under the descriptor
 * com.google.android.gms.iid.IMessengerCompat. MessengerStub is the receiving side: it attaches
 * itself under that descriptor and turns transaction code 1 into a send call. MessengerProxy packs
 * a Message into a parcel and transacts with a remote binder. asInterface returns the stub itself
 * when the binder is in the same process and wraps it in a proxy otherwise, so callers use both
 * the same way.
 */
package com.misadex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public interface MessengerCompat extends IInterface {
    void send(Message message) throws RemoteException;

    public static abstract class MessengerStub extends Binder implements MessengerCompat {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public MessengerStub() {
            attachInterface(this, "com.google.android.gms.iid.IMessengerCompat");
        }

        public static MessengerCompat asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.iid.IMessengerCompat");
            // A local interface that is not a MessengerCompat is also wrapped in a proxy rather
            // than cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MessengerCompat)) {
                return new MessengerProxy(iBinder);
            }
            return (MessengerCompat) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // This code is answered with the descriptor string only; any other code goes to
                // Binder's default handling.
                if (code == 1598968902) {
                    reply.writeString("com.google.android.gms.iid.IMessengerCompat");
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface checks the token the proxy writes first; then an int marker tells
            // whether a Message follows, and 0 means null is passed to send.
            data.enforceInterface("com.google.android.gms.iid.IMessengerCompat");
            send(data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null);
            return true;
        }

        public static class MessengerProxy implements MessengerCompat {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public MessengerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void send(Message message) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.google.android.gms.iid.IMessengerCompat");
                    if (message != null) {
                        // The 1/0 marker matches what onTransact reads before it creates the
                        // Message.
                        parcel.writeInt(1);
                        message.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // No reply parcel is passed, so nothing is read back from the remote side.
                    this.remote.transact(1, parcel, null, 1);
                } finally {
                    // The parcel is recycled in finally, so it goes back to the pool even when
                    // transact throws.
                    parcel.recycle();
                }
            }
        }
    }
}
