package com.zj.zjsdkplug.internal.idservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads the OAID from Huawei's bound open-device-identifier service (its binder protocol: 1 the
 * OAID, 2 whether tracking is limited); the id is available when tracking is not limited.
 */
public class HuaweiIdService {
    public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    public final IBinder binder;

    public HuaweiIdService(IBinder binder) {
        this.binder = binder;
    }

    public String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            // This rethrows a failure that the service wrote into the reply, so nothing is read
            // from a failed answer.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean isAvailable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(2, data, reply, 0);
            reply.readException();
            // The service answers 0 when tracking is not limited, so only 0 counts as available
            // and any other value does not.
            return reply.readInt() == 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
