/*
 * Reads the Google advertising ID by binding to the Google Play services identifier service and
 * querying the binder through GmsIdService. isSupported checks only that com.android.vending is
 * installed, while getOAID binds to com.google.android.gms. The connection callback puts the
 * binder into a one-slot queue; getOAID takes it, reads the id and unbinds in a finally block.
 */
package com.zj.zjsdkplug.internal.vivo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.zj.zjsdkplug.internal.idservice.GmsIdService;
import com.zj.zjsdkplug.internal.oaid2.OaidService;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 通过绑定谷歌Play服务 (Google Play services) 的广告标识服务获取 Advertising ID（广告归因 ID）
 */
public class GmsOaidProvider implements OaidService {
    public static final String TAG = "GmsDevice";

    public final Context context;

    public GmsOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null)
            return false;

        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "getPackageInfo error"));
        }

        if (pi == null) {
            return false;
        }

        return true;
    }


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

    @Override
    public String getOAID() throws Exception {
        Intent gmsIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
        gmsIntent.setPackage("com.google.android.gms");

        // A false result means no callback will arrive, so the method returns before waiting on
        // the queue.
        boolean bRet = context.bindService(gmsIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bRet) {
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "bindService return false"));
            return null;
        }

        try {
            // Blocks with no timeout until onServiceConnected runs on the main thread, so getOAID
            // must not run on that thread.
            IBinder gmsBinder = binderQueue.take();
            GmsIdService gmsIdService = new GmsIdService(gmsBinder);
            // When the service reports limited ad tracking, the id is not read and null is
            // returned.
            boolean limitEnable = gmsIdService.isLimitAdTrackingEnabled(true);

            // If the device is not supported, do not try to obtain ID
            if (limitEnable) {
                Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "not support"));
                return null;
            }

            return gmsIdService.getId();
        } finally {
            // Unbinding in finally also covers exceptions thrown by the id service calls, which
            // still propagate to the caller.
            context.unbindService(serviceConnection);
        }
    }

    @Override
    public String getVaid() {
        return TAG;
    }
}
