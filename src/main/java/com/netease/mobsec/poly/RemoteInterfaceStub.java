/*
 * Server side of the same Binder interface: subclasses implement the RemoteInterface methods, and
 * this Binder dispatches incoming transactions to them. onTransact matches the code and checks the
 * interface token. It then reads an int argument where the call has one and calls the
 * implementation. Finally it writes a no-exception header followed by the String result, in the
 * order RemoteInterfaceProxy reads them. asInterface gives callers the local object when the
 * binder belongs to this process and a proxy otherwise.
 */
package com.netease.mobsec.poly;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceStub extends Binder implements RemoteInterface {
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION and are not contiguous (0, 1, 2, 3, 6, 8, 10,
     * 12). The proxy uses these same constants, so a new code must not reuse a value.
     */
    public static final int TRANSACTION_getData = (IBinder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_getDataById = (IBinder.FIRST_CALL_TRANSACTION + 1);
    public static final int TRANSACTION_getStatusById = (IBinder.FIRST_CALL_TRANSACTION + 2);
    public static final int TRANSACTION_getExtraById = (IBinder.FIRST_CALL_TRANSACTION + 3);
    public static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 6);
    public static final int TRANSACTION_getExtra = (IBinder.FIRST_CALL_TRANSACTION + 8);
    public static final int TRANSACTION_getSignature = (IBinder.FIRST_CALL_TRANSACTION + 10);
    public static final int TRANSACTION_getToken = (IBinder.FIRST_CALL_TRANSACTION + 12);
    public static String sessionToken = "";
    /**
     * Computed once when the class loads; every token written by the proxy and enforced here is
     * this value.
     */
    public static String DESCRIPTOR = StringDecoder.decode("", "");

    // registers this stub as the local implementation for the descriptor
    public RemoteInterfaceStub() {
        // Attaching the descriptor lets queryLocalInterface on this binder return the stub itself,
        // which asInterface uses to skip the proxy in-process.
        attachInterface(this, getDescriptor());
    }

    // return a RemoteInterface instance
    public static RemoteInterface asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) return null;
        IInterface iInterface = binder.queryLocalInterface(getDescriptor());
        // A binder whose local interface is absent or of another type is treated as remote and
        // wrapped in a RemoteInterfaceProxy.
        if (iInterface == null || !(iInterface instanceof RemoteInterface)) {
            return new RemoteInterfaceProxy(binder);
        } else {
            return (RemoteInterface) iInterface;
        }
    }

    public static String getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // Answers the descriptor query without enforcing a token, since that request carries
            // none.
            case INTERFACE_TRANSACTION: {
                reply.writeString(getDescriptor());
                return true;
            }

            case TRANSACTION_getData: {
                // enforceInterface rejects the call when the token the caller wrote differs from
                // this descriptor, before any implementation method runs.
                data.enforceInterface(getDescriptor());
                String result = this.getData();
                // The no-exception header goes before the result because the proxy reads it first
                // with readException.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }

            case TRANSACTION_getDataById: {
                data.enforceInterface(getDescriptor());
                // The argument is read after the token check, mirroring the proxy's write order.
                int _id = data.readInt();
                String result = this.getDataById(_id);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }

            case TRANSACTION_getStatusById: {
                data.enforceInterface(getDescriptor());
                int _id = data.readInt();
                String result = this.getStatusById(_id);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }

            case TRANSACTION_getExtraById: {
                data.enforceInterface(getDescriptor());
                int _id = data.readInt();
                String result = this.getExtraById(_id);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }

            case TRANSACTION_getStatus: {
                data.enforceInterface(getDescriptor());
                String result = this.getStatus();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }

            case TRANSACTION_getExtra: {
                data.enforceInterface(getDescriptor());
                String result = this.getExtra();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }

            case TRANSACTION_getSignature: {
                data.enforceInterface(getDescriptor());
                String result = this.getSignature();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }

            case TRANSACTION_getToken: {
                data.enforceInterface(getDescriptor());
                String result = this.getToken();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
        }

        // Codes with no case here, including the gaps between the constants, go to Binder's
        // default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
