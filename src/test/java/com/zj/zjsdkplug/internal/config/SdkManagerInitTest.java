package com.zj.zjsdkplug.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.makx.liv.Jobs;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.config3.CachedConfig;
import com.zj.zjsdkplug.internal.init.InitParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // A copy-on-write list is used because the init listener may be called off the test
        // thread.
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
        // The wait ends on the first outcome. The caller's check on the whole list also shows the
        // host was told only once by then.
        Jobs.await("the init outcome", () -> !outcome.isEmpty());
        return outcome;
    }

    @Test
    public void withoutAReachableConfigServerTheHostHearsInitFail() {
        // The reset clears any started state an earlier test left on the shared SdkManager.
        SdkManager.InstanceHolder.INSTANCE.reset();
        List<String> outcome = start("app-1");
        assertEquals("[initFail 990003]", outcome.toString());
        assertFalse(ZjSdk.isReady());
        // The app id is kept even though init failed.
        assertEquals("app-1", SdkManager.InstanceHolder.INSTANCE.getAppId());
        // initialized stays false, which is what lets the SDK be started again.
        assertFalse(SdkManager.InstanceHolder.INSTANCE.initialized);
    }

    @Test
    public void aConfigCachedForAnotherAppIdIsNotUsed() throws Exception {
        // The cache is written under app-0. A start under app-1 must fail exactly as if no cache
        // existed.
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-0",
                CachedConfig.plan("splash-1", 0, CachedConfig.unit(3, "csj-splash", "splash_type", 0)));
        try {
            assertEquals("[initFail 990003]", start("app-1").toString());
            assertFalse(SdkManager.InstanceHolder.INSTANCE.initialized);
        } finally {
            // The cache is cleared in finally, so it never reaches other tests, even when an
            // assertion fails.
            CachedConfig.clear();
        }
    }
}
