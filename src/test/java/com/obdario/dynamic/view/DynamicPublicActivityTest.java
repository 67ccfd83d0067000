/*
 * Robolectric tests that drive Dynamic_PublicActivity through its publish button, its back button
 * and a picture broadcast. A LocalBackend answers requests from routes registered with on(), and
 * take() reads back what was sent. Routes are registered before the activity is built, because
 * setup() runs the screen's startup before any assertion. The text-only switch in
 * ApplicationBase's after-bean, the signed-in user and DynamicDraftCache are shared static state.
 * setUp sets them for every test and the @After method resets them, so a switch or draft left by
 * one test does not reach the next.
 */
package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BroadcastSender;
import com.misadex.ConfigSaver;
import com.misadex.DynamicDraftCache;
import com.misadex.DynamicDraftStore;
import com.misadex.EquipmentSetting;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.common.activity.kt.DynamicPublicPictureSelectActivity;
import com.obdario.common.dialog.KXQCommon1Title2BtnDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.user.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 50 (jobs.md): Publish a post -- the publish screen (as "My blog" opens it) with the
 * server's text-only switch on: the typed text is published with blognew:/blog_publish.php and
 * the screen closes on the server's answer; with the switch off a post needs a picture or video;
 * a post with a picture is uploaded and published in the background and then listed.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublicActivityTest {

    /**
     * Signs in as user 10001, sets the same user object as ApplicationBase.userInfo, sets the
     * equipment setting to 1 and turns the text-only switch on with "1". Only
     * withoutTheTextOnlySwitchATextPostAsksForAPicture overrides the switch.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        EquipmentSetting.getInstance().setValue(1);
        ApplicationBase.getAfterBean().setCan_only_text_blog("1");
    }

    /**
     * Resets the switch to null rather than "1" or "0", and deletes the first draft. Without this,
     * the draft kept in aKeptDraftIsOfferedAgainByThePublishLink could refill the editor in a
     * later test.
     */
    @After
    public void switchUnset() {
        ApplicationBase.getAfterBean().setCan_only_text_blog(null);
        DynamicDraftCache.getInstance().deleteDraft(DynamicDraftCache.getInstance().getFirstDraft());
    }

    @Test
    public void aTextPostIsPublishedAndTheScreenCloses() {
        try (LocalBackend server = LocalBackend.start()) {
            // The answer carries errno 0 and a content message. The screen closes on this answer,
            // so the route must exist before the click.
            server.on("blognew:/blog_publish.php", "{\"errno\":0,\"content\":\"published\",\"data\":{\"blogid\":\"777\"}}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_PublicActivity.class);
            // The controller is kept here, although only get() is used below.
            ActivityController<Dynamic_PublicActivity> controller = Robolectric.buildActivity(Dynamic_PublicActivity.class, open).setup();
            Dynamic_PublicActivity screen = controller.get();

            ((EditText) screen.findViewById(R.id.dynamic_publish_edit)).setText("my first post");
            // rightButton is the title bar button that publishes.
            screen.findViewById(R.id.rightButton).performClick();

            // A null result would mean the click sent no request to blog_publish.php, and the
            // assertion reports that.
            RecordedRequest publish = server.take("blognew:/blog_publish.php");
            assertNotNull("nothing was published", publish);
            assertEquals("my first post", LocalBackend.param(publish, "description"));
            // Closing waits on the server's answer, which arrives off the main thread, so the
            // condition is polled with Jobs.await before the plain assertion.
            Jobs.await("the screen to close", screen::isFinishing);
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * A post with a picture (as My blog's picker hands it over): the screen closes and the app's
     * publisher (IICallReceiver, event 9) puts the picture into the blog bucket, then asks
     * blog_publish.php with its address; the user's own blog list then shows the post.
     */
    @Test
    public void aPictureIsUploadedAndThePostPublishedAndListed() throws Exception {
        // A real 8x8 JPEG on disk gives the upload an actual file to read. The finally block
        // deletes it.
        File picture = File.createTempFile("post", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (LocalBackend server = LocalBackend.start()) {
            // The blog upload config is written synchronously before the screen starts. Its
            // endpoint is the album host under the baseUrl preference, which is how the PUT
            // reaches the "album:" route below.
            PreferenceHelper2.getInstance().putStringSync("sts_conf", "{\"blog\":{\"Endpoint\":\"https://album."
                    + PrefsUtils.getString("baseUrl", "") + "\",\"BucketName\":\"blogs\"}}");
            // The sts.php answer supplies the temporary credentials used for the upload. The test
            // checks only that they were requested.
            server.on("blognew:/sts.php", "{\"errno\":0,\"data\":{\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\","
                    + "\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
            // The wildcard accepts a PUT of any object key under /blog/, with an empty body as the
            // answer.
            server.on("album:/blog/*", "");
            // This answer puts blog_id at the top level, unlike the first test's data.blogid. The
            // toast awaited below is this answer's content value.
            server.on("blognew:/blog_publish.php", "{\"errno\":0,\"content\":\"published\",\"blog_id\":\"778\"}");
            server.on("blognew:/blog_list.php", "{\"errno\":0,\"data\":[{\"id\":\"778\",\"userid\":\"10001\","
                    + "\"description\":\"harbour at dusk\",\"comments\":\"0\",\"praises\":\"0\"}]}");
            // The picture reaches the screen as the picker hands it over: a DragUserAlbumInfo
            // whose m_saveName is the file path, inside UserPhotos under the "userPhotos" extra.
            DragUserAlbumInfo photo = new DragUserAlbumInfo();
            photo.m_saveName = picture.getPath();
            UserPhotos photos = new UserPhotos();
            photos.setAlbumInfos(new ArrayList<>(List.of(photo)));
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_PublicActivity.class).putExtra("userPhotos", photos);
            Dynamic_PublicActivity screen = Robolectric.buildActivity(Dynamic_PublicActivity.class, open).setup().get();

            ((EditText) screen.findViewById(R.id.dynamic_publish_edit)).setText("harbour at dusk");
            screen.findViewById(R.id.rightButton).performClick();
            // This is asserted right after the click, with no wait, because the screen finishes
            // first and the upload and publish follow in the background.
            assertTrue(screen.isFinishing());
            Jobs.await("the post published", () -> "published".equals(ShadowToast.getTextOfLatestToast()));

            // Order of the flow: the STS token is requested, then the picture is PUT, then
            // blog_publish.php is called.
            assertNotNull("no STS token asked for", server.take("blognew:/sts.php"));
            RecordedRequest put = server.take("album:/blog/*");
            assertNotNull("the picture was not uploaded", put);
            assertEquals("PUT", put.getMethod());
            RecordedRequest publish = server.take("blognew:/blog_publish.php");
            assertNotNull("nothing was published", publish);
            assertEquals("harbour at dusk", LocalBackend.param(publish, "description"));
            String pic = LocalBackend.param(publish, "pic[]");
            // The query is cut off the PUT path before matching. For example, "/blog/x.jpg?sig=1"
            // becomes "/blog/x.jpg", which must appear inside the pic[] value.
            assertTrue(pic, pic.contains(put.getPath().split("\\?")[0]));

            // The list is opened for user 10001 with indexFrom 2. It is built only after
            // publishing so its blog_list.php request gets the one-post answer, and the wait ends
            // once blogs holds exactly post 778.
            Intent mine = new Intent(RuntimeEnvironment.getApplication(), DynamicListActivity.class)
                    .putExtra("userid", "10001").putExtra("indexFrom", 2);
            DynamicListActivity list = Robolectric.buildActivity(DynamicListActivity.class, mine).setup().get();
            Jobs.await("the post listed", () -> list.blogs.size() == 1 && "778".equals(list.blogs.get(0).id));
        } finally {
            // Also clears the photos saved in DynamicDraftStore so this picture does not show up
            // in a later test's editor.
            picture.delete();
            DynamicDraftStore.savePhotos(null);
        }
    }

    /** A picture picked in the viewer (Multipic_LookBigImage) joins a post that had none yet. */
    @Test
    public void aPicturePickedForAPostWithoutPicturesIsShown() {
        Dynamic_PublicActivity screen = Robolectric.buildActivity(Dynamic_PublicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_PublicActivity.class)).setup().get();

        // The path and the value 1 go out as a broadcast, and idling the main looper delivers it
        // to the screen before the assertions.
        BroadcastSender.sendPicPath("/sdcard/DCIM/harbour.jpg", 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.imageEntities.size());
        assertEquals("/sdcard/DCIM/harbour.jpg", screen.imageEntities.get(0).getLocal());
    }

    @Test
    public void withoutTheTextOnlySwitchATextPostAsksForAPicture() {
        // Turns the switch off for this test only. The @After method puts it back to null.
        ApplicationBase.getAfterBean().setCan_only_text_blog("0");
        try (LocalBackend server = LocalBackend.start()) {
            // The route exists so that a request, if one were sent, would be recorded. That is
            // what lets assertNull prove nothing was sent.
            server.on("blognew:/blog_publish.php", "{\"errno\":0}");
            Dynamic_PublicActivity screen = Robolectric.buildActivity(Dynamic_PublicActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), Dynamic_PublicActivity.class)).setup().get();

            ((EditText) screen.findViewById(R.id.dynamic_publish_edit)).setText("just words");
            screen.findViewById(R.id.rightButton).performClick();

            // Idles the main looper so the toast raised by the click is shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("\u8bf7\u6dfb\u52a0\u7167\u7247\u6216\u89c6\u9891", ShadowToast.getTextOfLatestToast());
            assertFalse("a text-only post was accepted", screen.isFinishing());
            assertNull("a text-only post was sent", server.take("blognew:/blog_publish.php"));
        }
    }

    /** At the length limit, a word typed over selected text replaces it (the selection is not counted). */
    @Test
    public void atTheLimitAWordTypedOverASelectionReplacesIt() {
        Dynamic_PublicActivity screen = Robolectric.buildActivity(Dynamic_PublicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Dynamic_PublicActivity.class)).setup().get();
        EditText edit = screen.findViewById(R.id.dynamic_publish_edit);
        // textMax / 5 copies of "hello" fill the editor exactly to textMax when textMax is a
        // multiple of 5. For example, 200 gives 40 copies and 200 characters.
        edit.setText("hello".repeat(screen.textMax / 5));

        // This replaces the first five characters with "hi". For 200 characters, 200 - 5 + 2 = 197
        // stays under the limit, but a filter that counted the two new characters without
        // subtracting the selection would reject the edit at 202.
        edit.getText().replace(0, 5, "hi");

        assertEquals("hi" + "hello".repeat(screen.textMax / 5 - 1), edit.getText().toString());
    }

    /**
     * What the user writes is kept as the draft: the screen's back button asks whether to keep it,
     * and kept, the publish link (obdario://blog_public) goes past the picture picker to the
     * publish screen holding the text again.
     */
    @Test
    public void aKeptDraftIsOfferedAgainByThePublishLink() {
        try (LocalBackend server = LocalBackend.start()) {
            Dynamic_PublicActivity screen = Robolectric.buildActivity(Dynamic_PublicActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), Dynamic_PublicActivity.class)).setup().get();
            ((EditText) screen.findViewById(R.id.dynamic_publish_edit)).setText("half a thought");
            // leftButton is the title bar's back button. With text typed, it raises the
            // keep-or-discard dialog instead of closing.
            screen.findViewById(R.id.leftButton).performClick();
            Dialog keep = ShadowDialog.getLatestDialog();
            assertTrue("no keep-or-discard question", keep instanceof KXQCommon1Title2BtnDialog);
            // tv_yes keeps the draft, and the screen then finishes.
            keep.findViewById(R.id.tv_yes).performClick();
            assertTrue(screen.isFinishing());

            // A plain activity gives handleUrl a context to start the next screen from. The
            // started intent is read back from its shadow.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://blog_public", host);
            // The picker is built from the link's intent. Because a draft exists, it starts the
            // publish screen straight away rather than waiting for a pick.
            Activity picker = Robolectric.buildActivity(DynamicPublicPictureSelectActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            Intent resumed = shadowOf(picker).getNextStartedActivity();
            assertEquals(Dynamic_PublicActivity.class.getName(), resumed.getComponent().getClassName());
            Dynamic_PublicActivity again = Robolectric.buildActivity(Dynamic_PublicActivity.class, resumed).setup().get();
            assertEquals("half a thought", ((EditText) again.findViewById(R.id.dynamic_publish_edit)).getText().toString());
        }
    }
}
