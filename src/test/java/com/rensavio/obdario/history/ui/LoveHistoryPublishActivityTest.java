/*
 * Builds the publish screen straight from an intent carrying the module's settings, one picked
 * photo, status "1" and the loved user, then taps the title bar's right action and reads the
 * requests it caused. Beforehand it stores an sts_conf whose blog endpoint is built on the test
 * host, and answers sts.php, the album upload path and story_publish.php. The asserts tie the two
 * requests together: the upload is a PUT of the photo's 6 bytes, and the story's pic[] contains
 * the uploaded object's path. The temp photo is deleted in finally.
 */
package com.rensavio.obdario.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.history.model.LoveHistoryInitEntity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Job 52 (jobs.md): Love stories -- the publish screen (route /love/LoveHistoryPublishActivity,
 * opened by the share steps with the module's settings, the picked photos, the story's status and
 * the loved user): "投稿" uploads the photos to the blog storage and sends the story to
 * blognew:/story_publish.php with its text, status, the uploaded photo and the loved user.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveHistoryPublishActivityTest {

    @Test
    public void submittingUploadsThePhotosAndPublishesTheStory() throws Exception {
        Jobs.signIn("10001", "t1");
        // A six-byte file, so the upload's body size can be checked exactly below.
        File photo = File.createTempFile("story", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4, 5, 6});
        try (LocalBackend server = LocalBackend.start()) {
            PreferenceHelper2.getInstance().putStringSync("sts_conf", "{\"blog\":{\"Endpoint\":\"https://album."
                    + PrefsUtils.getString("baseUrl", "") + "\",\"BucketName\":\"blogs\"}}");
            server.on("blognew:/sts.php", "{\"errno\":0,\"data\":{\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\","
                    + "\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
            server.on("album:/blog/*", "");
            server.on("blognew:/story_publish.php", "{\"errno\":0}");

            LoveHistoryInitEntity settings = new LoveHistoryInitEntity();
            // Worked check: the typed text "We met on a rainy day." is 22 characters, between
            // text_min 5 and text_max 500, and the one photo meets photo_min 1.
            settings.setText_max("500");
            settings.setText_min("5");
            settings.setVideo_time_max("60");
            settings.setPhoto_min("1");
            ArrayList<PhotoBean> photos = new ArrayList<>();
            PhotoBean picked = new PhotoBean();
            picked.localPath = photo.getPath();
            photos.add(picked);
            MsUserInfoBean loved = new MsUserInfoBean();
            loved.setUserid("20002");
            // The extra keys must match the ones the screen reads, or it opens without settings,
            // photos, status or user.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), LoveHistoryPublishActivity.class)
                    .putExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", settings)
                    .putExtra("KEY_PHOTO_LIST_PATH_LOCAL", photos)
                    .putExtra("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", "1")
                    .putExtra("LOVE_HISTORY_KEY_BE_LOVE_USER", loved);
            LoveHistoryPublishActivity screen = Robolectric.buildActivity(LoveHistoryPublishActivity.class, open).setup().get();

            ((EditText) screen.findViewById(R.id.editextPublic)).setText("We met on a rainy day.");
            // The submit action is the tv_right view inside titleBar, not a button of the page.
            screen.findViewById(R.id.titleBar).findViewById(R.id.tv_right).performClick();

            RecordedRequest put = server.take("album:/blog/*");
            assertNotNull("the photo was not uploaded", put);
            assertEquals("PUT", put.getMethod());
            // 6 is the length of the byte array written to the temp photo.
            assertEquals(6, put.getBodySize());
            RecordedRequest story = server.take("blognew:/story_publish.php");
            assertNotNull("the story was not sent", story);
            assertEquals("We met on a rainy day.", LocalBackend.param(story, "description"));
            assertEquals("1", LocalBackend.param(story, "story_status"));
            assertEquals("20002", LocalBackend.param(story, "to_userid"));
            String pic = LocalBackend.param(story, "pic[]");
            assertNotNull("no photo in the story", pic);
            // The leading "/" and any query are cut from the PUT path, e.g. "/blog/a.jpg?x=1"
            // becomes "blog/a.jpg", which must appear in pic[].
            assertTrue(pic, pic.contains(put.getPath().substring(1, put.getPath().indexOf('?') < 0 ? put.getPath().length() : put.getPath().indexOf('?'))));
        } finally {
            // The temp photo is removed even when an assertion fails.
            photo.delete();
        }
    }
}
