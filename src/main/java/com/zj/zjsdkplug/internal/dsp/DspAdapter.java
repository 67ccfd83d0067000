/*
 * Starts the DSP ad SDK and keeps its request hosts up to date from remote adapter configuration.
 * The static init builds a DspConfig from the app id, the debug and recommendation settings, an
 * optional WeChat id, optional host URLs and a privacy controller, then passes it to Dsp.init.
 * DspPrivacyController answers the SDK's device-data questions by forwarding each one to the
 * shared CustomControllerManager wrapper. It adds only a package-id list parsed once at
 * construction and an extra sensor switch. onBeforeInit and init2 map AdnConfig fields onto init,
 * and init2 first refreshes timeout, retry and host-pool settings.
 */
package com.zj.zjsdkplug.internal.dsp;

import android.location.Location;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.DspConfig;
import com.garlaren.dsp.DspCustomController;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.network.AbstractHostPool;
import com.zj.zjsdkplug.internal.network.EventHostPool;
import com.zj.zjsdkplug.internal.network.IncentiveHostPool;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 初始化接口
 */
public class DspAdapter extends SdkInitCallback {

    public static final String TAG = "init-10";

    public static void init(String appId) {
        init(appId, "", null, true, null);
    }

    /**
     * Any exception while building or starting the SDK is logged under TAG and not rethrown, so
     * callers get no failure signal here; the SDK's own outcome only reaches the log through the
     * callback.
     */
    public static void init(String appId, String wxId, LinkedList<String> urls, boolean sensor,
        String packageId) {
        try {
            DspConfig.Builder builder = new DspConfig.Builder();
            DspConfig.Builder configured = builder.appId(appId)
                    .debug(SdkManager.InstanceHolder.INSTANCE.isDebug());
            SdkConfig2 sdkConfig = SdkConfig2.SdkConfigHolder.INSTANCE;
            configured.personalRecommend(sdkConfig.isPersonalRecommend())
                    .programmaticRecommend(sdkConfig.isPersonalGuideRecommend());
            // The WeChat id and host list are each set in their own try, so a builder that rejects
            // either one still goes on to initialise without it.
            if (StringUtils.isNotBlank(wxId)) {
                try {
                    //微信的参数
                    builder.wxOpenId(wxId);
                } catch (Throwable ignored) {
                }
            }
            if (urls != null && !urls.isEmpty()) {
                try {
                    builder.hosts(urls);
                } catch (Throwable ignored) {

                }
            }
            // The sensor flag and the raw package-id string go into the privacy controller, which
            // the SDK queries later rather than at init time.
            builder.customController(new DspPrivacyController(sensor, packageId));
            builder.initCallback(new DspConfig.DspInitCallback() {

                @Override
                public void onFail(int i, String s) {
                    Logger.error("ZjSdk", Logger.formatTag(TAG, "onFail: " + i + "-" + s));
                }

                @Override
                public void onSuccess() {
                    Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "onSuccess"));
                }
            });
            Dsp.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(), builder.build());
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "init error", e);

        }
    }


    /**
     * Every permission check and device value is delegated to the shared controller wrapper at
     * call time, so changes made there later are seen by the SDK without re-initialising.
     */
    public static final class DspPrivacyController extends DspCustomController {

        public final List<Integer> ids = new ArrayList<>();

        public final boolean sensor;

        /**
         * Parses a ';'-separated id list, e.g. "3; 7" gives [3, 7] and "3;" gives [3] because
         * split drops trailing empty pieces. If any piece is not an integer, such as ";3" or
         * "3;x", the whole string is ignored and the list stays empty.
         */
        public DspPrivacyController(boolean sensor, String ids0) {
            this.sensor = sensor;
            if (StringUtils.isNotBlank(ids0)) {
                try {
                    List<Integer> ids1 = new ArrayList<>();
                    String[] ids2 = ids0.split(";");
                    for (String id : ids2) {
                        ids1.add(Integer.parseInt(id.trim()));
                    }
                    // The list is replaced only when parsing produced at least one id; otherwise
                    // it keeps its empty initial state.
                    if (!ids1.isEmpty()) {
                        ids.clear();
                        ids.addAll(ids1);
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public List<Integer> availablePackageIds() {
            return ids;
        }

        @Override
        public boolean canReadInstalledPackages() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canReadInstalledPackages();
        }

        @Override
        public boolean canReadLocation() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canReadLocation();
        }

        @Override
        public boolean canUseAndroidId() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canUseAndroidId();
        }

        @Override
        public boolean canUseBootId() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canReadBootId();
        }

        @Override
        public boolean canUseMacAddress() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canUseMacAddress();
        }

        @Override
        public boolean canUseNetworkState() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canUseNetworkState();
        }

        @Override
        public boolean canUseOAID() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canUseOaid();
        }

        @Override
        public boolean canUsePhoneState() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canUsePhoneState();
        }

        @Override
        public boolean canUseSensor() {
            // Sensor access needs both the shared permission and the sensor flag passed to init;
            // either one being false denies it.
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canUseSensor() && sensor;
        }

        @Override
        public boolean canUseSimOperator() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .canUseSimOperator();
        }

        @Override
        public String getAndroidId() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .getAndroidId();
        }

        @Override
        public String getImei() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .getImei();
        }

        @Override
        public String[] getImeis() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .getImeis();
        }

        @Override
        public List<String> getInstalledPackages() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .getInstalledPackages();
        }

        public Location getLocation() {
            // A new Location is built on each call from the wrapper's latitude and longitude.
            CustomControllerManager.DeviceLocation deviceLocation = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
            Location location = new Location("");
            location.setLatitude(deviceLocation.latitude);
            location.setLongitude(deviceLocation.longitude);
            return location;
        }

        @Override
        public Pair<Double, Double> getLocationPair() {
            CustomControllerManager.DeviceLocation deviceLocation = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
            // The pair is ordered longitude first, latitude second.
            return new Pair<>(deviceLocation.longitude, deviceLocation.latitude);
        }

        @Override
        public String getMacAddress() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .getMacAddress();
        }

        @Override
        public String getOaid() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .getOaid();
        }

        @Override
        public String getSimOperatorCode() {
            return CustomControllerManager.getInstance().getControllerWrapper()
                    .getSimOperatorCode();
        }
    }

    @Override
    public void onBeforeInit(@Nullable AdnConfig config) {
        if (config != null) {
            // AdnConfig fields are reused for init arguments: placementId as the WeChat id, url as
            // the host list, supportPersonalized as the sensor flag and tag as the package-id
            // list.
            init(config.appId, config.placementId, AbstractHostPool.parseHosts(config.url),
                    config.supportPersonalized, config.tag);
        }
    }

    @Override
    public void init2(@NonNull AdnConfig config, boolean forceInit) {
        // Timeouts and host pools are refreshed before the early return below, so they are updated
        // even when SDK init is skipped.
        ConfigManager.ConfigFlags.getInstance().update(config.timeout, config.retryCount);
        if (StringUtils.isNotBlank(config.token)) {
            IncentiveHostPool.IncentiveHolder.get().setHosts(AbstractHostPool.parseHosts(config.token));
        }
        if (StringUtils.isNotBlank(config.secret)) {
            EventHostPool.EventHolder.get().setHosts(AbstractHostPool.parseHosts(config.secret));
        }
        // A non-zero weight skips initialisation unless forced, e.g. weight 2 with forceInit false
        // updates only flags and hosts; weight 0, or any weight with forceInit true, calls init.
        if (config.weight != 0 && !forceInit) {
            return;
        }
        init(config.appId, config.placementId, AbstractHostPool.parseHosts(config.url),
                config.supportPersonalized, config.tag);
    }


}
