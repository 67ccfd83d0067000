/*
 * Two tests send files through AliOssHelper against LocalBackend. The first stores an sts_conf
 * with an avatar bucket and hands MeActivity a picker result. It then follows the chain: an STS
 * request, a PUT of the file's bytes to the bucket host, and an upimg.php call whose avatar_url
 * must equal the object key from the PUT path. The second starts an avatar upload and a chat
 * upload back to back on the shared AliOssHelper instance and checks that each callback gets a URL
 * on its own endpoint. Both tests delete their temp file in finally.
 */
package com.rensavio.obdario.commonlibrary.helper.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.activity.MeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 74 (jobs.md): Media/file upload pipeline -- a picture picked on the Me screen (MeActivity's
 * picker result) goes up through AliOssHelper: the STS token from blognew:/sts.php, the object
 * PUT to the bucket domain the start config's sts_conf gives for avatars, and the object's key is
 * then handed to the server (user:/upimg.php, avatar_url), whose answer becomes the user's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AliOssUploadTest {

    @Test
    public void aPickedAvatarGoesToTheBucketAndItsKeyToTheServer() throws Exception {
        Jobs.signIn("10001", "t1");
        File picture = File.createTempFile("avatar", ".jpg");
        // Eight arbitrary bytes; only the length matters, and it is checked again as the PUT body
        // size.
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        try (LocalBackend server = LocalBackend.start()) {
            // the bucket's own domain on the backend (a custom domain: the OSS client puts the objects at its root)
            String endpoint = "https://album." + PrefsUtils.getString("baseUrl", "");
            // The sync write stores the config before the upload reads it; avatars are looked up
            // under the "avatar" key.
            PreferenceHelper2.getInstance().putStringSync("sts_conf",
                    "{\"avatar\":{\"Endpoint\":\"" + endpoint + "\",\"BucketName\":\"avatars\"}}");
            server.on("blognew:/sts.php", "{\"errno\":0,\"data\":{\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\","
                    + "\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
            // The trailing * matches any object name under that prefix, since the test does not
            // know the object's file name in advance.
            server.on("album:/avatar_194/*", "");
            server.on("user:/upimg.php", "{\"errno\":0,\"avatar\":\"a.jpg\",\"avatar_large\":\"a_l.jpg\"}");

            MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
            LocalMedia media = new LocalMedia();
            media.setPath(picture.getPath());
            // Both paths point at the same file, so whichever one the screen uploads carries the
            // same eight bytes.
            media.setCompressPath(picture.getPath());
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(media);
            // Calling onActivityResult directly delivers the selection as if the picker screen had
            // returned it.
            me.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                    new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

            assertNotNull("no STS token asked for", server.take("blognew:/sts.php"));
            RecordedRequest put = server.take("album:/avatar_194/*");
            assertNotNull("nothing put into the bucket", put);
            assertEquals("PUT", put.getMethod());
            // Eight bytes matches the written file, so the bytes went up unchanged.
            assertEquals(8, put.getBodySize());
            assertTrue(put.getPath(), put.getPath().endsWith(".jpg"));

            // the upload's callback posts to the screen, which tells the server and keeps its answer
            Jobs.await("the new avatar kept", () -> "a.jpg".equals(ApplicationBase.getUserInfo().getAvatar()));
            assertEquals("a_l.jpg", ApplicationBase.getUserInfo().getAvatar_large());
            RecordedRequest upimg = server.take("user:/upimg.php");
            assertNotNull("the server was not told the new avatar", upimg);
            // Drops any query string from the PUT path, then substring(1) strips the leading
            // slash: "/avatar_194/x.jpg?a=1" gives "/avatar_194/x.jpg" and then the key
            // "avatar_194/x.jpg" that avatar_url must equal.
            String objectPath = put.getPath().indexOf('?') < 0 ? put.getPath() : put.getPath().substring(0, put.getPath().indexOf('?'));
            String url = LocalBackend.param(upimg, "avatar_url");
            assertEquals("the object's key", objectPath.substring(1), url);
        } finally {
            picture.delete();
        }
    }

    /**
     * An upload still in flight when an upload of another kind starts (a chat picture sent while
     * the avatar goes up) reports the address in its own bucket, not in the later one's.
     */
    @Test
    public void anUploadKeepsItsOwnBucketWhenAnotherKindStartsMeanwhile() throws Exception {
        // A different user id gives keys under avatar_10742 and chat_10742, which the routes below
        // match.
        Jobs.signIn("10742", "t1");
        File picture = File.createTempFile("both", ".jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
        try (LocalBackend server = LocalBackend.start()) {
            String avatars = "https://album." + PrefsUtils.getString("baseUrl", "");
            String chats = "https://albumcdn." + PrefsUtils.getString("baseUrl", "");
            // The two types map to different hosts, album and albumcdn, so a URL built from the
            // wrong entry shows up in the assertions.
            PreferenceHelper2.getInstance().putStringSync("sts_conf", "{\"avatar\":{\"Endpoint\":\"" + avatars + "\",\"BucketName\":\"avatars\"},"
                    + "\"chat\":{\"Endpoint\":\"" + chats + "\",\"BucketName\":\"chats\"}}");
            server.on("blognew:/sts.php", "{\"errno\":0,\"data\":{\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\","
                    + "\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
            server.on("album:/avatar_10742/*", "");
            server.on("albumcdn:/chat_10742/*", "");
            // Null means not yet reported; a failure sets "failed", so the wait below also ends on
            // failure and the URL assertion then reports it.
            AtomicReference<String> avatarUrl = new AtomicReference<>();
            AtomicReference<String> chatUrl = new AtomicReference<>();

            // The two calls run back to back without waiting, so the avatar upload is still in
            // flight when the chat upload starts.
            AliOssHelper.getInstance().uploadFileAsync("type_avatar", "avatar_10742/a.jpg", Uri.fromFile(picture), new AliOssHelper.UploadCallback() {
                @Override
                public void onUploadSuccess(String url, Uri fileUri, String key) {
                    avatarUrl.set(url);
                }

                @Override
                public void onUploadFailure(Uri fileUri, String key) {
                    avatarUrl.set("failed");
                }
            });
            AliOssHelper.getInstance().uploadFileAsync("type_chat", "chat_10742/b.jpg", Uri.fromFile(picture), new AliOssHelper.UploadCallback() {
                @Override
                public void onUploadSuccess(String url, Uri fileUri, String key) {
                    chatUrl.set(url);
                }

                @Override
                public void onUploadFailure(Uri fileUri, String key) {
                    chatUrl.set("failed");
                }
            });

            Jobs.await("both uploads done", () -> avatarUrl.get() != null && chatUrl.get() != null);
            // Each URL is its own type's endpoint followed by "/" and the key, e.g. the avatars
            // endpoint plus "/avatar_10742/a.jpg".
            assertEquals(avatars + "/avatar_10742/a.jpg", avatarUrl.get());
            assertEquals(chats + "/chat_10742/b.jpg", chatUrl.get());
        } finally {
            picture.delete();
        }
    }
}
