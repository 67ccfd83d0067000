/*
 * Reads an advertising identifier from the ASUS supplementary DID service by binding to it and
 * querying the returned binder through AsusIdService. isSupported only checks that the service's
 * package is installed; getOAID binds, waits for the binder, checks the service's own support flag
 * and unbinds afterwards. The ServiceConnection and a one-slot queue hand the binder from the
 * connection callback to the waiting getOAID call.
 */
package com.zj.zjsdkplug.internal.vivo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.zj.zjsdkplug.internal.idservice.AsusIdService;
import com.zj.zjsdkplug.internal.oaid2.OaidService;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public class AsusOaidProvider implements OaidService {

    public static final String TAG = "AsusDevice";

    public final Context context;
    /**
     * Capacity 1: holds at most one binder between onServiceConnected and the take in getOAID.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Throwable e) {
                Logger.warnWithStack(TAG, "conn", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public AsusOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null)
            return false;

        PackageInfo pi = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // pi null and yields false.
            pi = context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
        } catch (Exception e) {
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "getPackageInfo error"));
        }
        if (pi == null)
            return false;

        return true;
    }

    @Override
    public String getOAID() throws Exception {
        Intent asusIntent = new Intent("com.asus.msa.action.ACCESS_DID");
        asusIntent.setComponent(new ComponentName(
                "com.asus.msa.SupplementaryDID",
                "com.asus.msa.SupplementaryDID.SupplementaryDIDService"
        ));
        // When bindService returns false no callback will come, so returning here keeps take from
        // waiting forever.
        boolean bRet = context.bindService(asusIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bRet) {
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "bindService return false"));
            return null;
        }

        try {
            // take blocks with no timeout until onServiceConnected runs; connection callbacks are
            // delivered on the main thread, so getOAID must be called from another thread.
            IBinder asusBinder = binderQueue.take();
            AsusIdService asusIdService = new AsusIdService(asusBinder);

            // If the device is not supported, do not try to obtain ID
            if (!asusIdService.isSupported()) {
                Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "not support"));
                return null;
            }

            return asusIdService.getId();
        } finally {
            // Runs on every path after a successful bind, including when the id service throws.
            context.unbindService(serviceConnection);
        }
    }

    @Override
    public String getVaid() {
        return TAG;
    }
}
