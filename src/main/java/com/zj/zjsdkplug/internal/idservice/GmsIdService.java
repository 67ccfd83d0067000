/*
 * Queries a bound Google Play services identifier service over raw binder calls. Each method
 * writes the interface token and any argument into a fresh Parcel, transacts synchronously, checks
 * for a remote exception and reads one value.
 */
package com.zj.zjsdkplug.internal.idservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads the advertising id from Google Play services' bound identifier service (its binder
 * protocol: 1 gets the id, 2 whether ad tracking is limited).
 */
public class GmsIdService {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    public final IBinder binder;

    public GmsIdService(IBinder binder) {
        this.binder = binder;
    }

    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token goes first, as AIDL stubs check it against DESCRIPTOR before reading the
            // call.
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled even when the call throws.
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isLimitAdTrackingEnabled(boolean defaultHint) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The hint is sent as 1 or 0 ahead of the call.
            data.writeInt(defaultHint ? 1 : 0);
            binder.transact(2, data, reply, 0);
            reply.readException();
            // Any nonzero reply means tracking is limited.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
