/*
 * Base for a Binder-backed IInterface whose asBinder returns the remote IBinder given at
 * construction; subclasses must supply getVaid.
 */
package com.zj.zjsdkplug.internal.oaid2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract class OaidBinderProxy implements IInterface {

    public final IBinder remote;

    public OaidBinderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Reports true unless a subclass overrides it.
     */
    public boolean isSupported() throws RemoteException {
        return true;
    }

    public abstract String getVaid() throws RemoteException;

    /**
     * Returns null unless overridden; the three arguments are not used here.
     */
    public String invokeOaidMethod(String s, String s1, String s2) throws RemoteException {
        return null;
    }
}
