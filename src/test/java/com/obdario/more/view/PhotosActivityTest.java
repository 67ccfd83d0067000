/*
 * Robolectric tests for the photo viewer and the album page, with a LocalBackend answering the
 * album endpoints. The viewer is opened directly with the extras "userPhotos", "curretPage" and
 * "KEY_PHOTOS_FROM_INDEX", and its title and praise texts are then read. A double tap is simulated
 * with the DOUBLE_CLICK_PRAISE_ACTION broadcast. The tests check both the praise request and the
 * praise kept in LocalDataStore. The album page is reached the way the profile reaches it:
 * ViewNavigator starts a Container_Activity, the test builds it from that intent, and it hosts
 * View_UserAlbumManager. From there the tests follow the taps on to the viewer, the upload tip and
 * the picture picker.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.google.gson.Gson;
import com.misadex.AvatarAlbumManager;
import com.misadex.LocalDataStore;
import com.misadex.PhotoViewParams;
import com.misadex.ViewNavigator;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.dynamic.view.Dynamic_Multipic_Activity;
import com.obdario.view.Container_Activity;
import com.obdario.view.ViewEventTag;
import com.obdario.view.photo.View_UserAlbumManager;
import com.makx.liv.R;
import com.misadex.CallActionConstants;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.user.model.UserPhotos;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job 64 (jobs.md): Photo album -- a profile's album picture opens the photo viewer as the
 * profile's album row does (UserinfoImageBinder: the user's photos, the tapped page): it shows the
 * page number and the photo's praises, and a swipe moves both to the next photo; the album page
 * (View_UserPhoto, as the profile's album row opens it) lists the user's photos and opens the viewer
 * on the tapped one; the album's "add" opens the picture picker, whose cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosActivityTest {

    @Before
    public void signIn() {
        // Every test runs as user 10001. In the own-album test, that id equals the album owner.
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theViewerShowsTheTappedPhotoAndSwipesToTheNext() {
        // The two photos have praise counts 5 and 6 and are ordered by m_ord 0 and 1, so the texts
        // "1/2" with "(5)" and "2/2" with "(6)" show which photo is on screen.
        ArrayList<DragUserAlbumInfo> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DragUserAlbumInfo photo = new DragUserAlbumInfo();
            photo.userid = "20002";
            photo.status = "1";
            photo.m_ord = i;
            photo.m_praiseCount = 5 + i;
            photo.m_imageNetWorkUrl = "https://albumcdn.api.test/p" + i + ".jpg";
            photo.m_icoNetWorkUrl = "https://albumcdn.api.test/t" + i + ".jpg";
            photos.add(photo);
        }
        UserPhotos userPhotos = new UserPhotos();
        userPhotos.setAlbumInfos(photos);
        // The extra keys must be spelled exactly as PhotosActivity reads them. curretPage 0 opens
        // the first photo, so the title reads 1/2: the index plus one, over the photo count.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class)
                .putExtra("userPhotos", userPhotos)
                .putExtra("userNickname", "Luna")
                .putExtra("curretPage", 0)
                .putExtra("KEY_PHOTOS_FROM_INDEX", 2);
        PhotosActivity viewer = Robolectric.buildActivity(PhotosActivity.class, open).setup().get();

        TextView page = viewer.findViewById(R.id.look_img_back_title);
        TextView praise = viewer.findViewById(R.id.imagelook_text_zan);
        assertEquals("1/2", page.getText().toString());
        // Only the "(5)" part is checked, so the label text around the count can change without
        // breaking the test.
        assertEquals(true, praise.getText().toString().contains("(5)"));

        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        // The title updates once the pager reports the page change, so the test waits for "2/2"
        // instead of asserting it at once.
        Jobs.await("the second photo", () -> "2/2".contentEquals(page.getText()));
        assertEquals(true, praise.getText().toString().contains("(6)"));
    }

    @Test
    public void aDoubleTapPraisesTheShownPhotoOnTheServer() {
        try (LocalBackend server = LocalBackend.start()) {
            // The praise endpoint replies with success, so the viewer's praise path runs to
            // completion.
            server.on("album:/photo_praise.php", "{\"errno\":0,\"content\":\"ok\"}");
            DragUserAlbumInfo photo = new DragUserAlbumInfo();
            // m_id 7001 and userid 20002 are the values the praise request must carry as "id" and
            // "userid".
            photo.m_id = 7001;
            photo.userid = "20002";
            photo.status = "1";
            photo.m_praiseCount = 5;
            photo.m_imageNetWorkUrl = "https://albumcdn.api.test/p.jpg";
            ArrayList<DragUserAlbumInfo> photos = new ArrayList<>();
            photos.add(photo);
            UserPhotos userPhotos = new UserPhotos();
            userPhotos.setAlbumInfos(photos);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class)
                    .putExtra("userPhotos", userPhotos).putExtra("curretPage", 0).putExtra("KEY_PHOTOS_FROM_INDEX", 2);
            PhotosActivity viewer = Robolectric.buildActivity(PhotosActivity.class, open).setup().get();

            // The broadcast stands in for the double tap. The float extras x and y go with it, as
            // the receiver may read a tap position.
            viewer.sendBroadcast(new Intent(CallActionConstants.DOUBLE_CLICK_PRAISE_ACTION).putExtra("x", 10f).putExtra("y", 10f));
            // Idling the main looper lets the receiver run and send the request before the server
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest praise = server.take("album:/photo_praise.php");
            assertNotNull("no praise request", praise);
            assertEquals("7001", LocalBackend.param(praise, "id"));
            assertEquals("20002", LocalBackend.param(praise, "userid"));
        }
    }

    /** A praise from the viewer is kept in the owner's stored album: that photo praised, with its new count. */
    @Test
    public void aPraiseIsKeptOnThatPhotoInTheStoredAlbum() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("album:/photo_praise.php", "{\"errno\":0,\"content\":\"ok\"}");
            DragUserAlbumInfo photo = new DragUserAlbumInfo();
            photo.m_id = 7001;
            photo.userid = "20002";
            photo.status = "1";
            photo.m_praiseCount = 5;
            photo.m_imageNetWorkUrl = "https://albumcdn.api.test/p.jpg";
            ArrayList<DragUserAlbumInfo> photos = new ArrayList<>();
            photos.add(photo);
            // onLogout is run for the signed-in user before seeding, and the size check below
            // confirms the store then holds exactly the one saved photo for 20002.
            LocalDataStore.onLogout("10001");
            // The album is saved as the JSON of the DragUserAlbumInfo list and read back as
            // UserAlbumInfo rows under owner 20002.
            AvatarAlbumManager.getInstance().saveAvatarAlbum("20002", new Gson().toJson(photos));
            assertEquals(1, LocalDataStore.queryList(UserAlbumInfo.class, "20002").size());
            UserPhotos userPhotos = new UserPhotos();
            userPhotos.setAlbumInfos(photos);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class)
                    .putExtra("userPhotos", userPhotos).putExtra("curretPage", 0).putExtra("KEY_PHOTOS_FROM_INDEX", 2);
            PhotosActivity viewer = Robolectric.buildActivity(PhotosActivity.class, open).setup().get();

            viewer.sendBroadcast(new Intent(CallActionConstants.DOUBLE_CLICK_PRAISE_ACTION).putExtra("x", 10f).putExtra("y", 10f));
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("no praise request", server.take("album:/photo_praise.php"));
            // After the praise, the stored row must show is_praise "1" and a count of 5 + 1 = 6.
            // The update can land after the request, so the test polls the store.
            Jobs.await("the praise stored on the photo", () -> {
                UserAlbumInfo stored = LocalDataStore.queryList(UserAlbumInfo.class, "20002").get(0);
                return "1".equals(stored.is_praise) && stored.m_praiseCount == 6;
            });
        }
    }

    @Test
    public void theAlbumPageListsThePhotosAndOpensTheTappedOne() {
        try (LocalBackend server = LocalBackend.start()) {
            // The two rows are the ones the grid should show. The second row's "large" URL must
            // become the viewer's second page.
            server.on("album:/avatar_list.php", "{\"errno\":0,\"photos\":["
                    + "{\"id\":\"11\",\"thumb\":\"https://albumcdn.api.test/t1.jpg\",\"large\":\"https://albumcdn.api.test/p1.jpg\",\"praise\":\"5\",\"status\":\"1\"},"
                    + "{\"id\":\"12\",\"thumb\":\"https://albumcdn.api.test/t2.jpg\",\"large\":\"https://albumcdn.api.test/p2.jpg\",\"praise\":\"6\",\"status\":\"1\"}]}");
            // as the profile's album row opens it
            Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
            // The album is opened for owner 20002 with the flag false and a nickname.
            // ViewNavigator starts the hosting Container_Activity from the profile activity.
            ViewNavigator.start(ViewEventTag.View_UserPhoto, profile, PhotoViewParams.build("20002", false, "Luna"));
            Intent open = Shadows.shadowOf(profile).getNextStartedActivity();
            Container_Activity host = Robolectric.buildActivity(Container_Activity.class, open).setup().get();

            // The hosted page is reached through the host's contentView field. The cast holds only
            // because View_UserPhoto maps to View_UserAlbumManager.
            View_UserAlbumManager album = (View_UserAlbumManager) host.contentView;
            // The album list request names the owner, 20002, not the signed-in user.
            assertEquals("20002", LocalBackend.param(server.take("album:/avatar_list.php"), "userid"));
            Jobs.await("the album's photos", () -> album.photos.size() == 2);
            assertEquals(2, album.gridView.getAdapter().getCount());

            // Clicking position 1 (the view is null and the id is 1) taps the second photo.
            album.gridView.performItemClick(null, 1, 1);
            // The viewer is started through the application context, so it is read from the
            // application's shadow, not the host's.
            Intent viewer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PhotosActivity.class.getName(), viewer.getComponent().getClassName());
            // The tapped position becomes curretPage, and the viewer gets the whole album, so a
            // swipe can reach either photo.
            assertEquals(1, viewer.getIntExtra("curretPage", -1));
            UserPhotos pages = (UserPhotos) viewer.getSerializableExtra("userPhotos");
            assertEquals(2, pages.getAlbumInfos().size());
            // The reply's "large" field ends up as m_imageNetWorkUrl on the matching page.
            assertEquals("https://albumcdn.api.test/p2.jpg", pages.getAlbumInfos().get(1).m_imageNetWorkUrl);
        }
    }

    /**
     * In one's own album "add photos" first shows the upload tip; its confirm opens the
     * multi-picture picker for the album (pickType 1, the picks go to the album upload).
     */
    @Test
    public void addingToOnesOwnAlbumShowsTheTipThenThePicker() {
        try (LocalBackend server = LocalBackend.start()) {
            Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
            // Owner 10001 is the signed-in user, which makes this one's own album, where the add
            // button applies.
            ViewNavigator.start(ViewEventTag.View_UserPhoto, profile, PhotoViewParams.build("10001", false, "Me"));
            Container_Activity host = Robolectric.buildActivity(Container_Activity.class,
                    Shadows.shadowOf(profile).getNextStartedActivity()).setup().get();

            // The add button starts the upload tip, a PictureDialogActivity, from the host.
            host.findViewById(R.id.album_add).performClick();
            Intent tip = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(PictureDialogActivity.class.getName(), tip.getComponent().getClassName());
            PictureDialogActivity dialog = Robolectric.buildActivity(PictureDialogActivity.class, tip).setup().get();
            // layout_btn2 is the tip's confirm. Clicking it makes the host start the picker, so
            // the next started intent is read from the host's shadow.
            dialog.findViewById(R.id.layout_btn2).performClick();

            Intent picker = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals("com.obdario.dynamic.view.Dynamic_Multipic_Activity", picker.getComponent().getClassName());
            // tempindex is the extra carrying pickType, and 1 sends the picks to the album upload.
            assertEquals(1, picker.getIntExtra("tempindex", -1));
            // the picker's cancel (its layout's android:onClick) closes it
            Activity pickerScreen = Robolectric.buildActivity(Dynamic_Multipic_Activity.class, picker).setup().get();
            // The test clicks leftButton, and isFinishing then confirms the picker closed itself.
            pickerScreen.findViewById(R.id.leftButton).performClick();
            assertEquals(true, pickerScreen.isFinishing());
        }
    }
}
