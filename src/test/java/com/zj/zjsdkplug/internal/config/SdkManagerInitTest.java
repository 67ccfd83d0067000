package com.zj.zjsdkplug.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.makx.liv.Jobs;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.init.InitParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job 81 (jobs.md): Ad SDK initialisation -- the host app starts the SDK (ZjSdk.init -&gt;
 * SdkManager: logger, bootstrap, version check, ad config, then the remote ad config through
 * ConfigManager). The config hosts are hidden strings the tree keeps encoded (no host here), so
 * every config request fails and the host is told once through initFail; the SDK stays not ready
 * and may be started again.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerInitTest {

    @Test
    public void withoutAReachableConfigServerTheHostHearsInitFail() {
        SdkManager.InstanceHolder.INSTANCE.reset();
        AtomicInteger failCode = new AtomicInteger();
        AtomicInteger calls = new AtomicInteger();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-1"), new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                calls.incrementAndGet();
            }

            @Override
            public void initFail(int code, String msg) {
                failCode.set(code);
                calls.incrementAndGet();
            }
        });

        Jobs.await("the init outcome", () -> calls.get() > 0);
        assertEquals(990003, failCode.get());
        assertEquals(1, calls.get());
        assertFalse(ZjSdk.isReady());
        assertEquals("app-1", SdkManager.InstanceHolder.INSTANCE.getAppId());
        assertFalse(SdkManager.InstanceHolder.INSTANCE.initialized);
    }
}
