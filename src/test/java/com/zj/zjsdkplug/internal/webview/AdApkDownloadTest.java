package com.zj.zjsdkplug.internal.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.PrefsUtils;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.activity.ZjExtActivity;
import com.zj.zjsdkplug.internal.config3.CachedConfig;
import com.zj.zjsdkplug.internal.init.InitParams;
import com.zj.zjsdkplug.internal.jsbridge.JsAppBridge;
import com.zj.zjsdkplug.internal.webpage.AdDisplayHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 89 (jobs.md): an ad's APK download. In the started SDK, an ad page it opens
 * (AdDisplayHelper.startWebPageActivity -&gt; ZjExtActivity hosting WebPageActivity) asks through its app
 * bridge (ZjJSAppSdk.downloadApk) for the ad's app: IPDOKDHelper's download task fetches it into
 * the SDK's download folder and, once complete, the SDK hands the file to the system installer
 * (through the app's file provider: a content Uri, as Android 7+ requires).
 */
@RunWith(RobolectricTestRunner.class)
public class AdApkDownloadTest {

    @After
    public void tearDown() {
        CachedConfig.clear();
    }

    @Test
    public void theAdPageDownloadsTheAppAndHandsItToTheInstaller() throws Exception {
        // The config is left before init. The ad page below is opened directly, not through a
        // plan.
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-89",
                CachedConfig.plan("reward-1", 1, CachedConfig.unit(2, "gdt-reward")));
        AtomicBoolean started = new AtomicBoolean();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-89"), new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                started.set(true);
            }

            // A failed init leaves started false, so the test stops at the await instead of going
            // on.
            @Override
            public void initFail(int code, String msg) {
            }
        });
        Jobs.await("the SDK started", started::get);
        // Try-with-resources closes the backend even when an assert fails.
        try (LocalBackend server = LocalBackend.start()) {
            // The route key is the same one take reads back below.
            server.on("webad:/app.apk", "apk-bytes");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AdDisplayHelper.startWebPageActivity(host, "https://webad.api.test/page.html", "h5-1", "u1", "", "", "",
                    "Theme.AppCompat.Light.DarkActionBar", false, "", null);
            ZjExtActivity page = Robolectric.buildActivity(ZjExtActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            WebView adPage = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);

            // The host is "webad." plus the stored baseUrl, which is what the route registered
            // above answers.
            String apkUrl = "https://webad." + PrefsUtils.getString("baseUrl", "") + "/app.apk";
            ((JsAppBridge) shadowOf(adPage).getJavascriptInterface("ZjJSAppSdk")).downloadApk("ad.apk", apkUrl);

            assertNotNull("the APK was not fetched", server.take("webad:/app.apk"));
            Jobs.await("the installer started", () -> {
                Intent next = shadowOf(page).peekNextStartedActivity();
                return next != null && "application/vnd.android.package-archive".equals(next.getType());
            });
            assertEquals("content", shadowOf(page).getNextStartedActivity().getData().getScheme());
            // The file is named by downloadApk's first argument: "ad.apk" lands at
            // cacheDir/ZJDownload/ad.apk.
            File apk = new File(page.getCacheDir(), "ZJDownload/ad.apk");
            assertEquals("apk-bytes", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        }
    }
}
