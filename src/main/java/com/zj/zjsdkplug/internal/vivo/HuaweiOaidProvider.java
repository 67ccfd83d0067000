/*
 * Gets the Huawei advertising ID by trying three sources in order: the HMS AdvertisingIdClient
 * library, the pps_oaid entry in global settings on Android N and later, and finally a bound
 * OPENIDS_SERVICE queried through HuaweiIdService. isSupported also records in packageName which
 * Huawei package to bind to, and getOAID reads that field for the last step. The binder hand-off
 * uses a one-slot queue filled by the ServiceConnection, with unbinding in a finally block.
 */
package com.zj.zjsdkplug.internal.vivo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.idservice.HuaweiIdService;
import com.zj.zjsdkplug.internal.oaid2.OaidService;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 判断是否为华为设备，用于华为设备 Advertising ID (广告 ID/广告标识符)
 */
public class HuaweiOaidProvider implements OaidService {
    public static final String TAG = "HWDevice";

    public LinkedBlockingQueue<IBinder> binderQueue;
    public ServiceConnection serviceConnection;

    public final Context context;

    public HuaweiOaidProvider(Context context) {
        this.context = context;

        // 准备绑定服务所需的对象
        try {
            // Only checks that the class can be found, without initializing it. The queue and
            // connection are created in either case.
            Class.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient", false, getClass().getClassLoader());
        } catch (Throwable ignored) {
        } finally {
            binderQueue = new LinkedBlockingQueue<>(1);
            serviceConnection = new ServiceConnection() {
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
        }
    }

    @Override
    public boolean isSupported() {
        if (context == null)
            return false;

        try {
            // When the library reports an id as available, true is returned without setting
            // packageName.
            if (AdvertisingIdClient.isAdvertisingIdAvailable(context))
                return true;
            PackageManager packageManager = context.getPackageManager();
            if (isPackageInstalled(packageManager, "com.huawei.hwid")) {
                packageName = "com.huawei.hwid";
                return true;
            }
            if (isPackageInstalled(packageManager, "com.huawei.hwid.tv")) {
                packageName = "com.huawei.hwid.tv";
                return true;
            }
            // packageName is assigned before the install check, so it names com.huawei.hms even
            // when this returns false.
            packageName = "com.huawei.hms";
            return isPackageInstalled(packageManager, "com.huawei.hms");
        } catch (final Throwable th) {
            // Catching Throwable also covers NoClassDefFoundError when the HMS library is absent
            // at runtime.
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "getPackageInfo error"));
            return false;
        }
    }

    private static boolean isPackageInstalled(PackageManager packageManager, String name) {
        try {
            return packageManager.getPackageInfo(name, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Set only as a side effect of isSupported; null until that has run.
     */
    public String packageName;

    @Override
    public String getOAID() throws Exception {

        try {
            // If this call succeeds the method returns here, with the id or, when tracking is
            // limited or no info comes back, null; the later sources run only when the call
            // throws.
            AdvertisingIdClient.Info advId = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (advId != null && !advId.isLimitAdTrackingEnabled()) {
                return advId.getId();
            }
            return null;
        } catch (Throwable ignored) {

        }

        // 如果 AdvertisingIdClient 不可用，可以从配置表获取一次
        if (BuildInfo.getSdkInt() >= Build.VERSION_CODES.N) {
            try {
                // Any non-blank value is returned as is; a blank or missing value falls through to
                // the service binding.
                String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
                if (StringUtils.isNotBlank(oaid)) {
                    Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "Get oaid from global settings: " + oaid));
                    return oaid;
                }
            } catch (Exception e) {
                Logger.warnWithStack(TAG, "unknown exception when get from global settings", e);
            }
        }

        // 走到这里的前提是 AdvertisingIdClient 不可用
        // 走 OPENIDS_SERVICE 拿 OAID
        if (TextUtils.isEmpty(packageName) && !isSupported()) {
            // Reached only when packageName was empty and isSupported, which may fill it, returned
            // false.
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "Huawei Advertising ID not available"));
            return null;
        }

        try {
            // 需要显式指定 service 的 package 才能正常绑定
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            intent.setPackage(packageName);
            // A false result means no connection callback, so returning avoids blocking on take.
            boolean bRet = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if (!bRet) {
                Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "bindService return false"));
                return null;
            }
            try {
                // Waits with no timeout for onServiceConnected, which runs on the main thread, so
                // getOAID must be called off that thread.
                IBinder binder = binderQueue.take();
                HuaweiIdService huaweiIdService = new HuaweiIdService(binder);
                // If the service reports no usable ID, do not try to obtain it.
                if (!huaweiIdService.isAvailable()) {
                    return null;
                }
                return huaweiIdService.getId();
            } finally {
                context.unbindService(serviceConnection);
            }
        } catch (Throwable ignored) {

        }

        // Also reached when the binding step throws, since those errors are dropped by the catch
        // above.
        return null;
    }

    @Override
    public String getVaid() {
        return TAG;
    }
}
