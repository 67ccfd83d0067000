/*
 * Client side of a Binder interface: it wraps an IBinder and turns each RemoteInterface call into
 * one transact using the matching code from RemoteInterfaceStub. Each call writes the interface
 * token, then the int id when the call takes one, and sends the parcel with flags 0 so the caller
 * blocks until the reply comes back. After that it rethrows any exception the other side reported
 * and reads a single String. The pooled parcels are recycled in finally, even when transact or
 * readException throws. RemoteInterfaceStub.asInterface creates this proxy when the binder is not
 * local.
 */
package com.netease.mobsec.poly;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceProxy implements RemoteInterface {
    /**
     * Every transaction goes through this binder, and asBinder returns it.
     */
    public IBinder remote;

    public RemoteInterfaceProxy(IBinder binder) {
        remote = binder;
    }

    @Override
    public String getData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The stub checks this token with enforceInterface, so it must be written first and
            // must be the same descriptor the stub uses.
            data.writeInterfaceToken(getDescriptor());
            // Flags 0 make this a blocking two-way call, which is why a reply is read afterwards.
            remote.transact(RemoteInterfaceStub.TRANSACTION_getData, data, reply, 0);
            // The stub writes the exception header before the result, so readException has to come
            // before readString or the string would be read from the wrong place.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled in finally so they go back to the pool even on failure;
            // the returned String has already been read out.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getDataById(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            // The id follows the token, matching the stub's order of enforceInterface and then
            // readInt.
            data.writeInt(id);
            remote.transact(RemoteInterfaceStub.TRANSACTION_getDataById, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped remote binder, not this proxy object.
        return remote;
    }

    @Override
    public String getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            // The same shape as getData, differing only in the transaction code, so each code must
            // match the stub's case of the same name.
            remote.transact(RemoteInterfaceStub.TRANSACTION_getStatus, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getStatusById(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            // The int argument is written right after the token, the order the stub's
            // getStatusById case reads.
            data.writeInt(id);
            remote.transact(RemoteInterfaceStub.TRANSACTION_getStatusById, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getExtra() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            remote.transact(RemoteInterfaceStub.TRANSACTION_getExtra, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getExtraById(int id) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            data.writeInt(id);
            // If the code and argument order here diverge from the stub, the far side will read
            // the wrong field or dispatch to another method.
            remote.transact(RemoteInterfaceStub.TRANSACTION_getExtraById, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getSignature() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            remote.transact(RemoteInterfaceStub.TRANSACTION_getSignature, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getToken() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(getDescriptor());
            remote.transact(RemoteInterfaceStub.TRANSACTION_getToken, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Taking the descriptor from the stub means proxy and stub always write and enforce the same
     * string.
     */
    public String getDescriptor() {
        return RemoteInterfaceStub.getDescriptor();
    }
}
