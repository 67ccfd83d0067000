package com.obdario.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.ConfigSaver;
import com.misadex.PreferenceHelper2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 13 (jobs.md): Accost / batch greeting -- the link obdario://batch_accost shows AccostDialog;
 * writing a greeting and how many people to greet and sending it posts them to
 * friend:/batch_accost_send.php, keeps them for the next batch and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AccostDialogTest {

    @Before
    public void signIn() {
        // The send request is made as user 10001 with token t1.
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theBatchGreetingIsSent() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/batch_accost_send.php", "{\"errno\":0,\"content\":\"sent\"}");

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://batch_accost", from);
            // The link shows the dialog synchronously, so the latest dialog is checked at once.
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue("no greeting dialog", shown instanceof AccostDialog && shown.isShowing());
            AccostDialog dialog = (AccostDialog) shown;

            dialog.messageInput.setText("Hello there");
            dialog.numInput.setText("5");
            ((ViewGroup) dialog.messageInput.getParent()).getChildAt(2).performClick();

            // The greeting and count travel as custom_msg and accost_num.
            RecordedRequest sent = server.take("friend:/batch_accost_send.php");
            assertNotNull("the batch greeting was not sent", sent);
            assertEquals("Hello there", LocalBackend.param(sent, "custom_msg"));
            assertEquals("5", LocalBackend.param(sent, "accost_num"));
            assertFalse(dialog.isShowing());
            // The saved parameters must contain the greeting so the next batch can reuse it.
            assertTrue(PreferenceHelper2.getInstance().getStringWithDefault(AccostDialog.paramsKey(), "").contains("Hello there"));
        }
    }
}
