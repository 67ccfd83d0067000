package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.EquipmentSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 50 (jobs.md): Publish a post -- the publish screen (as "My blog" opens it) with the
 * server's text-only switch on: the typed text is published with blognew:/blog_publish.php and
 * the screen closes on the server's answer; with the switch off a post needs a picture or video.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublicActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        EquipmentSetting.getInstance().setValue(1);
        ApplicationBase.getAfterBean().setCan_only_text_blog("1");
    }

    @After
    public void switchUnset() {
        ApplicationBase.getAfterBean().setCan_only_text_blog(null);
    }

    @Test
    public void aTextPostIsPublishedAndTheScreenCloses() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_publish.php", "{\"errno\":0,\"content\":\"published\",\"data\":{\"blogid\":\"777\"}}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_PublicActivity.class);
            ActivityController<Dynamic_PublicActivity> controller = Robolectric.buildActivity(Dynamic_PublicActivity.class, open).setup();
            Dynamic_PublicActivity screen = controller.get();

            ((EditText) screen.findViewById(R.id.dynamic_publish_edit)).setText("my first post");
            screen.findViewById(R.id.rightButton).performClick();

            RecordedRequest publish = server.take("blognew:/blog_publish.php");
            assertNotNull("nothing was published", publish);
            assertEquals("my first post", LocalBackend.param(publish, "description"));
            Jobs.await("the screen to close", screen::isFinishing);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void withoutTheTextOnlySwitchATextPostAsksForAPicture() {
        ApplicationBase.getAfterBean().setCan_only_text_blog("0");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_publish.php", "{\"errno\":0}");
            Dynamic_PublicActivity screen = Robolectric.buildActivity(Dynamic_PublicActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), Dynamic_PublicActivity.class)).setup().get();

            ((EditText) screen.findViewById(R.id.dynamic_publish_edit)).setText("just words");
            screen.findViewById(R.id.rightButton).performClick();

            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("\u8bf7\u6dfb\u52a0\u7167\u7247\u6216\u89c6\u9891", ShadowToast.getTextOfLatestToast());
            assertFalse("a text-only post was accepted", screen.isFinishing());
            assertNull("a text-only post was sent", server.take("blognew:/blog_publish.php"));
        }
    }
}
