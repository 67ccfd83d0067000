package com.zj.zjsdkplug.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.makx.liv.Jobs;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.config3.CachedConfig;
import com.zj.zjsdkplug.internal.init.InitParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 81 (jobs.md): Ad SDK initialisation -- the host app starts the SDK (ZjSdk.init -&gt;
 * SdkManager: logger, bootstrap, version check, ad config, then the remote ad config through
 * ConfigManager). The config hosts are hidden strings the tree keeps encoded (no host here), so
 * every config request fails and the host is told once through initFail; the SDK stays not ready
 * and may be started again. The ad config a previous run cached belongs to its app id: started
 * under another app id, the SDK does not use it.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerInitTest {

    private static List<String> start(String appId) {
        List<String> outcome = new CopyOnWriteArrayList<>();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams(appId), new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                outcome.add("initSuccess");
            }

            @Override
            public void initFail(int code, String msg) {
                outcome.add("initFail " + code);
            }
        });
        Jobs.await("the init outcome", () -> !outcome.isEmpty());
        return outcome;
    }

    @Test
    public void withoutAReachableConfigServerTheHostHearsInitFail() {
        SdkManager.InstanceHolder.INSTANCE.reset();
        List<String> outcome = start("app-1");
        assertEquals("[initFail 990003]", outcome.toString());
        assertFalse(ZjSdk.isReady());
        assertEquals("app-1", SdkManager.InstanceHolder.INSTANCE.getAppId());
        assertFalse(SdkManager.InstanceHolder.INSTANCE.initialized);
    }

    @Test
    public void aConfigCachedForAnotherAppIdIsNotUsed() throws Exception {
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-0",
                CachedConfig.plan("splash-1", 0, CachedConfig.unit(3, "csj-splash", "splash_type", 0)));
        try {
            assertEquals("[initFail 990003]", start("app-1").toString());
            assertFalse(SdkManager.InstanceHolder.INSTANCE.initialized);
        } finally {
            CachedConfig.clear();
        }
    }

    /** The Baidu network named by the cached config is told what it may read before it starts. */
    @Test
    @Config(instrumentedPackages = "com.baidu.mobads.sdk.api",
            shadows = {ShadowBaiduPermissions.class, ShadowBaiduStart.class})
    public void theBaiduNetworkIsToldWhatItMayReadBeforeItStarts() throws Exception {
        BAIDU_CALLS.clear();
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-bd",
                CachedConfig.plan("reward-bd", 1, CachedConfig.unit(4, "bd-reward")));
        try {
            assertEquals("[initSuccess]", start("app-bd").toString());
            Jobs.await("the Baidu network started", () -> BAIDU_CALLS.contains("init"));

            assertEquals("[read device id true, init]", BAIDU_CALLS.toString());
        } finally {
            CachedConfig.clear();
        }
    }

    private static final List<String> BAIDU_CALLS = new CopyOnWriteArrayList<>();

    @Implements(value = MobadsPermissionSettings.class, isInAndroidSdk = false)
    public static class ShadowBaiduPermissions {
        @Implementation
        protected static void setPermissionReadDeviceID(boolean allowed) {
            BAIDU_CALLS.add("read device id " + allowed);
        }
    }

    @Implements(value = BDAdConfig.class, isInAndroidSdk = false)
    public static class ShadowBaiduStart {
        @Implementation
        protected void init() {
            BAIDU_CALLS.add("init");
        }
    }
}
