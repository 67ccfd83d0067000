/*
 * Robolectric tests run YinYuanFragment inside MainTabActivity against a LocalBackend that answers
 * nearlist.php and the other endpoints with canned JSON. Each test registers its answers before it
 * builds the activity, so the fragment's first request finds them. The test then takes the
 * recorded request to check its parameters and waits on the fragment's own fields, such as
 * userList, currentCardView, radarView, signSoundUrl and the tips views. The helper fate() finds
 * the fragment among the activity's fragments, and signIn sets the user and preference state that
 * every test starts from.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.EquipmentSetting;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 9 (jobs.md): Nearby / "fate" cards -- the main tabs open on the "yinyuan" tab, whose
 * YinYuanFragment asks nearlist.php (the API's own domain) for the first page of cards, as cards
 * ("comefrom" card), and deals the users it answers, each card with its picture; once the radar
 * has found them the top card's voice sign plays; a tap on the picture opens the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class YinYuanFragmentTest {

    /**
     * Runs before each test. It signs in user 10001 with token t1, puts in place a UserInfo with
     * the same id and gender "1", and writes both named preference keys as empty strings, so no
     * value stored earlier under them is left.
     */
    @Before
    public void signIn() {
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setGender("1");
        ApplicationBase.userInfo = me;
        PrefsUtils.putString("button_tabs", "");
        PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", "");
    }

    @Test
    public void theFateTabDealsTheNearbyUsers() {
        // Try-with-resources closes the backend when the test ends, even when an assertion has
        // failed.
        try (LocalBackend server = LocalBackend.start()) {
            // the cards' pictures: a 1x1 BMP the backend serves
            server.on("albumcdn:/card.bmp", new String(new byte[] {'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0,
                    1, 0, 0, 0, 1, 0, 24, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64, 64, 64, 0},
                    StandardCharsets.ISO_8859_1));
            // The avatar URL uses the "albumcdn." host on the stored baseUrl. The later take on
            // "albumcdn:/card.bmp" shows that a load of this URL reaches the picture registered
            // above.
            String avatar = "https://albumcdn." + PrefsUtils.getString("baseUrl", "") + "/card.bmp";
            // the top card's voice sign, which plays once the radar has found the cards
            String voice = "https://albumcdn." + PrefsUtils.getString("baseUrl", "") + "/cora.mp3";
            // Two users come back with count 2. Both share the one picture, and only the first
            // carries a signsound, so the voice that plays must be the top card's.
            server.on("api:/nearlist.php", "{\"errno\":0,\"count\":2,\"timestamp\":\"1700000000\",\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Card Cora\",\"avatar\":\"" + avatar + "\",\"age\":\"24\",\"gender\":\"2\","
                    + "\"signsound\":\"" + voice + "\"},"
                    + "{\"userid\":\"20003\",\"nickname\":\"Card Cleo\",\"avatar\":\"" + avatar + "\",\"age\":\"26\",\"gender\":\"2\"}]}");

            // setup() takes the activity through its start-up callbacks. Nothing is asked of the
            // fragment until the tab it opens on has been checked.
            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            assertEquals(MainTabActivity.TAB_NEARBY, tabs.tabHost.getCurrentTabTag());

            // Offset "0" marks the first page, and comefrom "card" marks the card view as the one
            // asking.
            RecordedRequest page = server.take("api:/nearlist.php");
            assertNotNull("the nearby cards were not requested", page);
            assertEquals("0", LocalBackend.param(page, "offset"));
            assertEquals("card", LocalBackend.param(page, "comefrom"));

            // fate() returns null until the fragment is attached, so the null check comes before
            // userList is read.
            Jobs.await("the cards dealt", () -> fate(tabs) != null && fate(tabs).userList.size() == 2);
            assertEquals("Card Cora", fate(tabs).userList.get(0).getNickname());
            // the radar stops (3 s after a page with more to come) and the top card's voice sign plays
            for (int i = 0; i < 12 && fate(tabs).radarView.getVisibility() != View.GONE; i++) {
                // Each pass moves the main looper's clock 300 ms, for at most 12 passes, or 3.6 s,
                // which is past the 3 s radar wait. The loop stops early once the radar view is
                // GONE.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            }
            // The comparison is made on voice, so a signSoundUrl that is still null simply counts
            // as not yet playing.
            Jobs.await("the top card's voice sign playing", () -> voice.equals(fate(tabs).signSoundUrl));

            // the top card draws its picture; a tap on it opens that user's profile
            Jobs.await("the card shown", () -> fate(tabs).currentCardView != null);
            // The card view's tag holds its CardHolder, which gives the ImageView the tap goes to.
            ImageView picture = ((YinYuanFragment.CardHolder) fate(tabs).currentCardView.getTag()).picImage;
            // instanceof is false both for null and for any other kind of drawable, so the wait
            // lasts until the fetched bitmap is actually set.
            Jobs.await("the picture drawn", () -> picture.getDrawable() instanceof BitmapDrawable);
            assertNotNull("the picture was not fetched", server.take("albumcdn:/card.bmp"));
            picture.performClick();
            Intent profile = shadowOf(tabs).getNextStartedActivity();
            assertEquals(UserInfoDetailActivity.class.getName(), profile.getComponent().getClassName());
            // The profile opened is that of 20002, the first user of the page and so the top card.
            assertEquals("20002", profile.getStringExtra("userid"));
        }
    }

    /**
     * Here the page has no users and carries a tips field. The field is a JSON string that holds
     * an object, not an object itself; its text fills jumpTagView, its content fills
     * tipsContentText and its tag becomes jumpTagView's tag.
     */
    @Test
    public void anEmptyPageShowsTheServersTipsAndKeepsThem() {
        try (LocalBackend server = LocalBackend.start()) {
            String tips = "{\"text\":\"Search wider\",\"content\":\"No one near you\",\"tag\":\"obdario://near_search\"}";
            // JSONObject.quote escapes the inner quotes, so tips arrives as one string value.
            server.on("api:/nearlist.php", "{\"errno\":0,\"data\":[],\"tips\":" + JSONObject.quote(tips) + "}");

            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            assertNotNull("the nearby cards were not requested", server.take("api:/nearlist.php"));

            // This one condition covers both the fragment being found and the answer having been
            // applied.
            Jobs.await("the tips shown", () -> fate(tabs) != null && "Search wider".equals(fate(tabs).jumpTagView.getText().toString()));
            YinYuanFragment fate = fate(tabs);
            assertEquals("No one near you", fate.tipsContentText.getText().toString());
            assertEquals("obdario://near_search", fate.jumpTagView.getTag());
            // The key is the signed-in id "10001" followed by "card_tips", and the value kept is
            // the tips string exactly as it was sent.
            assertEquals(tips, PrefsUtils.getString("10001card_tips", ""));
        }
    }

    @Test
    public void theGreetingButtonSendsAGreetingToTheTopCard() {
        try (LocalBackend server = LocalBackend.start()) {
            // The avatar is an empty string here, and the first card is still shown and can be
            // greeted.
            server.on("api:/nearlist.php", "{\"errno\":0,\"count\":1,\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Card Cora\",\"avatar\":\"\",\"age\":\"24\",\"gender\":\"2\"}]}");
            server.on("friend:/addfavorite.php", "{\"errno\":0,\"content\":\"liked\"}");
            // a greeting costs its gift's price: the user has coins for it
            PrefsUtils.putString("goldcoin", "100");

            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            Jobs.await("the card shown", () -> fate(tabs) != null && fate(tabs).currentCardView != null);
            View card = fate(tabs).currentCardView;
            assertEquals("Card Cora", ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());
            // The greeting button lives inside the top card's own view.
            card.findViewById(R.id.iv_accost_hi).performClick();

            // the card flies off (its animation runs on the main looper's clock), then the greeting goes
            for (int i = 0; i < 10; i++) {
                // Ten passes of 300 ms move the main looper's clock 3 s in all, for the fly-off
                // animation to finish before the request is looked for.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            }
            RecordedRequest like = server.take("friend:/addfavorite.php");
            assertNotNull("the greeting was not sent", like);
            // The greeting goes to 20002, the user on the card that was tapped.
            assertEquals("20002", LocalBackend.param(like, "userid"));
        } finally {
            // Runs even on failure, so no later test starts with the 100 coins set above.
            PrefsUtils.putString("goldcoin", "0");
        }
    }

    /** A next page that arrives while the cards hold exactly one entry adds its users. */
    @Test
    public void aNextPageAfterASingleCardAddsItsUsers() {
        // This page holds a single user, so the next page arrives while userList has exactly one
        // entry.
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/nearlist.php", "{\"errno\":0,\"count\":1,\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Card Cora\",\"avatar\":\"\",\"age\":\"24\",\"gender\":\"2\"}]}");
            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            Jobs.await("the first card", () -> fate(tabs) != null && fate(tabs).userList.size() == 1);
            // Taking the first page's request here leaves the following take to see the next-page
            // request.
            assertNotNull(server.take("api:/nearlist.php"));

            // This later answer for the same path is what the next request receives, as the
            // assertion on 20003 shows.
            server.on("api:/nearlist.php", "{\"errno\":0,\"count\":1,\"data\":["
                    + "{\"userid\":\"20003\",\"nickname\":\"Card Cleo\",\"avatar\":\"\",\"age\":\"26\",\"gender\":\"2\"}]}");
            // Calls the fragment's load directly with all three flags false, without going through
            // any view.
            fate(tabs).loadCards(false, false, false);
            assertNotNull("the next page was not asked", server.take("api:/nearlist.php"));
            Jobs.await("the next page's user added", () -> fate(tabs).userList.size() == 2);
            // The new user is appended after Cora at index 1, not put in her place.
            assertEquals("20003", fate(tabs).userList.get(1).getUserid());
        }
    }

    /**
     * Walks the support fragment manager's fragments and returns the first YinYuanFragment, or
     * null while none is attached. The awaits check for null before they read any field.
     */
    private static YinYuanFragment fate(MainTabActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof YinYuanFragment) {
                return (YinYuanFragment) f;
            }
        }
        return null;
    }
}
