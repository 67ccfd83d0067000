/*
 * Signs in, sets the verify type on the AvatarVerifyManager singleton, writes a large JPEG to a
 * temp file and opens ShowYourPhotoActivity with its path while LocalBackend answers
 * avatar_verify.php. The test waits for the tips text to show the server's content, then checks
 * the signed-in user's avatar_verify and the recorded multipart request. The finally block removes
 * the file and resets the verify type, because the singleton outlives this test.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.AvatarVerifyManager;
import com.obdario.control.init.ApplicationBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 65 (jobs.md): real-person verification -- the camera hands its shot to ShowYourPhotoActivity,
 * which mirrors and compresses it and uploads it through ProfilePresenter.showRelation to
 * avatar_verify.php; the server's answer turns the screen into its verified state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowYourPhotoActivityTest {

    @Test
    public void theShotIsUploadedAndTheAnswerShown() throws Exception {
        Jobs.signIn("10001", "t1");
        // The upload's avatar_verify_type must later read "1", matching the value set here.
        AvatarVerifyManager.getInstance().setVerifyType("1");
        File shot = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // a camera-sized shot: the screen sends the compressed copy (Luban leaves files under 100 KB as they are)
            int[] noise = new Random(7).ints(800 * 800).toArray();
            Bitmap.createBitmap(noise, 800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/avatar_verify.php", "{\"errno\":0,\"content\":\"You are verified\"}");

            Intent camera = new Intent(ApplicationBase.appContext, ShowYourPhotoActivity.class)
                    .putExtra("KEY_PATH", shot.getPath()).putExtra("comefrom", "verifycenter");
            ShowYourPhotoActivity screen = Robolectric.buildActivity(ShowYourPhotoActivity.class, camera).setup().get();

            TextView tips = screen.findViewById(R.id.txt_show_tips);
            // The answer arrives later, so the text is awaited rather than read at once.
            Jobs.await("the verified answer", () -> "You are verified".contentEquals(tips.getText()));
            // The answer also updates the signed-in user's avatar_verify, which must read "3"
            // after this flow.
            assertEquals("3", ApplicationBase.getUserInfo().getAvatar_verify());

            RecordedRequest upload = server.take("api:/avatar_verify.php");
            assertNotNull("the photo was not uploaded", upload);
            assertEquals("1", LocalBackend.param(upload, "avatar_verify_type"));
            assertEquals("verifycenter", LocalBackend.param(upload, "comefrom"));
            // clone() reads a copy of the buffered body and leaves the recorded one intact; the
            // part named imageurl is where the photo travels.
            assertTrue("no photo in the upload", upload.getBody().clone().readUtf8().contains("name=\"imageurl\""));
        } finally {
            shot.delete();
            // Reset so later tests in the same process do not inherit type "1".
            AvatarVerifyManager.getInstance().setVerifyType("");
        }
    }
}
