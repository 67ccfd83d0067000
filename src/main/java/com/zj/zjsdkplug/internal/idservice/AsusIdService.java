/*
 * Queries a bound ASUS id service over raw binder calls. Each method fills a fresh request Parcel,
 * transacts synchronously, checks for a remote exception and reads one value.
 */
package com.zj.zjsdkplug.internal.idservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads the OAID from ASUS's bound supplementary-id service (its binder protocol: 1 whether it is
 * supported, 3 the OAID).
 */
public class AsusIdService {
    public static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";
    public final IBinder binder;

    public AsusIdService(IBinder binder) {
        this.binder = binder;
    }

    public boolean isSupported() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token goes first, as AIDL stubs check it against DESCRIPTOR before reading the
            // call.
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the result is read.
            reply.readException();
            // Any nonzero int counts as supported.
            return reply.readInt() != 0;
        } finally {
            // Both parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
