package com.obdario.pushlib.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.BroadcastSender;
import com.misadex.PrefsUtils;
import com.misadex.PushRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 73 (jobs.md): Push notifications -- the Huawei push service (HWPushMsgReceiver, in the
 * manifest) is handed a new token by the vendor SDK and keeps it (PushRegistrar); once the login
 * is done (the login-success broadcast), IICallReceiver fetches the share/push config
 * (share:/shareapi.php), which carries that token as iphone_token, and keeps the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HWPushMsgReceiverTest {

    @Before
    public void signedInWithoutAToken() {
        Jobs.signIn("10001", "t1");
        // Cleared so the only token the request can carry is the one the service is handed below.
        PushRegistrar.pushToken = "";
        // Empty stored values, so the kept share_url and shareInfo can only come from this test's
        // answer.
        PrefsUtils.putString("share_url", "");
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("shareInfo", "");
    }

    @Test
    public void theVendorTokenGoesToTheServerAfterTheLogin() {
        // The token is handed over before the backend starts and the login broadcast is sent, so
        // it has to be kept until then.
        Robolectric.buildService(HWPushMsgReceiver.class).create().get().onNewToken("hms-token-1");

        try (LocalBackend server = LocalBackend.start()) {
            String answer = "{\"errno\":0,\"config\":{\"share_url\":\"https://m.site.test/s\",\"share_dialog\":{}}}";
            server.on("share:/shareapi.php", answer);
            BroadcastSender.sendLoginWebSuccess();
            // Runs the main looper so the login broadcast is delivered and the config request is
            // sent.
            shadowOf(Looper.getMainLooper()).idle();

            RecordedRequest request = server.take("share:/shareapi.php");
            assertNotNull("no share/push config asked for", request);
            assertEquals("hms-token-1", LocalBackend.param(request, "iphone_token"));
            Jobs.await("the answer kept", () -> "https://m.site.test/s".equals(PrefsUtils.getString("share_url", "")));
            // The whole answer is kept exactly as received.
            assertEquals(answer, SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).getStringValue("shareInfo"));
        }
    }
}
