package com.dorrerel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calmevik.sjb.tcp.BBXXPP;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.receiver.IICallReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Job 79 (jobs.md): Native crypto helper -- the start (IICallReceiver.initOnStart) asks the
 * dispatch host for the API host when none is stored (RealmNameTask, "realmName" ddd.php), and
 * keeps it as MyCrpty decrypts it through the native library (BBXXPP.CustAmuOExt, libve04). The
 * test's own cipher reverses the text, so an address stored undecrypted, or decrypted with the key
 * and text swapped, is seen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealmNameCipherTest.ReversingCipher.class)
public class RealmNameCipherTest {

    /** The test's cipher: the text (second argument, after the key) reversed. */
    @Implements(className = "com.calmevik.sjb.tcp.BBXXPP", isInAndroidSdk = false)
    public static class ReversingCipher {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected String CustAmuOExt(String key, String text) {
            return new StringBuilder(text).reverse().toString();
        }
    }

    /** BBXXPP keeps its instance, and an instance keeps the cipher stand-in it was made with. */
    @Before
    @After
    public void forgetTheCipherInstance() {
        BBXXPP.Instance = null;
    }

    @Test
    public void theStartStoresTheDecryptedApiHost() {
        try (LocalBackend server = LocalBackend.start()) {
            String apiHost = PrefsUtils.getString("baseUrl", "");
            PrefsUtils.putString("realmName", "https://dis." + apiHost + "/ddd.php");
            PrefsUtils.putString("baseUrl", "");
            PrefsUtils.putString("reserve_baseUrl", "");
            server.on("dis:/ddd.php", "{\"errno\":0,\"data\":\"" + new StringBuilder(apiHost).reverse() + "\"}");

            IICallReceiver.getInstance().initOnStart(ApplicationBase.instance);

            assertNotNull("the start asked no dispatch host", server.take("dis:/ddd.php"));
            Jobs.await("the API host", () -> !PrefsUtils.getString("reserve_baseUrl", "").isEmpty());
            assertEquals(apiHost, PrefsUtils.getString("baseUrl", ""));
            assertEquals(apiHost, PrefsUtils.getString("reserve_baseUrl", ""));
        } finally {
            PrefsUtils.putString("realmName", "");
            PrefsUtils.putString("reserve_baseUrl", "");
        }
    }

    @Test
    public void chineseTextComesBackFromASecondSimpleCrpty() {
        assertEquals("你好, hello", MyCrpty.simpleCrpty(MyCrpty.simpleCrpty("你好, hello")));
    }
}
