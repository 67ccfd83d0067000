/*
 * Checks the my-guards page of the guard screen by building WatchNewActivity directly and
 * answering friend:/mywatch.php from a LocalBackend. The page is not held by the activity, so
 * myWatch looks it up among the activity's fragments and their children. Each await polls it until
 * the reply has been applied. The first test checks how one reply is split between the angel
 * header, the guard list and the soon section. The other two click a gift button and read the gift
 * shop intent off the application's shadow.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.misadex.EquipmentSetting;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.fragment.MyWatchFrament;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18 (jobs.md): Guard / guardian angel -- the Me tab's guard entry (MeNavBinder) opens
 * WatchNewActivity; its "my guards" page (MyWatchFrament) asks friend:/mywatch.php and shows the
 * guardian angel the server names (is_angel "1") in the header with its description and honour,
 * the other guards below it and the guards-to-be in their own section.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchNewActivityTest {

    @Before
    public void signIn() {
        // the splash marks the app as started; without it the base screens restart the app
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        // The current user is given gender 1 as well as the id 10001.
        me.setGender("1");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void myGuardsPageShowsTheAngel() {
        try (LocalBackend server = LocalBackend.start()) {
            // Three entries: Ann and Gus have is_angel 1 and Sam has 0. Per the asserts below, Ann
            // fills the header, Gus is the one row of myWatchList, and Sam is the one row of
            // watchSoonList.
            server.on("friend:/mywatch.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Angel Ann\","
                    + "\"avatar\":\"\",\"is_angel\":\"1\",\"description\":\"guarding you for 3 days\","
                    + "\"watch_honor\":\"Lv.2\",\"friendly\":\"120\",\"percent\":\"40\"},"
                    + "{\"userid\":\"20003\",\"nickname\":\"Guard Gus\",\"avatar\":\"\",\"is_angel\":\"1\",\"friendly\":\"80\"},"
                    + "{\"userid\":\"20004\",\"nickname\":\"Soon Sam\",\"avatar\":\"\",\"is_angel\":\"0\",\"friendly\":\"10\"}],"
                    + "\"type\":[{\"key\":\"1\",\"name\":\"my angel\"}]}");

            // Built from an explicit intent rather than through the Me tab entry, so only the
            // page's request and display are under test.
            WatchNewActivity activity = Robolectric.buildActivity(WatchNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WatchNewActivity.class)).setup().get();

            assertNotNull("my guards were not requested", server.take("friend:/mywatch.php"));
            // The null check covers the time before the fragment is attached. Waiting on the
            // description makes sure the reply has been applied before the other fields are read.
            Jobs.await("the angel shown", () -> {
                MyWatchFrament page = myWatch(activity);
                return page != null && "guarding you for 3 days".equals(page.descText.getText().toString());
            });
            MyWatchFrament page = myWatch(activity);
            assertEquals("Lv.2", page.levelText.getText().toString());
            assertEquals("my angel", page.myWatchTitle.getText().toString());
            // neverWatchText is expected hidden once an angel is shown.
            assertEquals(View.GONE, page.neverWatchText.getVisibility());
            // the other guards are listed under the angel, the "soon" ones in their own section
            assertEquals(1, page.myWatchList.getAdapter().getCount());
            assertEquals(1, page.watchSoonList.getAdapter().getCount());
            assertEquals(View.VISIBLE, page.watchSoonLayout.getVisibility());
        }
    }

    @Test
    public void aGuardsRowOpensTheGiftShopForThatGuard() {
        try (LocalBackend server = LocalBackend.start()) {
            // Two is_angel entries: 20002 takes the header and 20003 becomes the only list row, so
            // row 0 belongs to Gus.
            server.on("friend:/mywatch.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"is_angel\":\"1\"},"
                    + "{\"userid\":\"20003\",\"nickname\":\"Guard Gus\",\"is_angel\":\"1\"}]}");
            WatchNewActivity activity = Robolectric.buildActivity(WatchNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WatchNewActivity.class)).setup().get();
            Jobs.await("the guard listed", () -> myWatch(activity) != null && myWatch(activity).myWatchList.getAdapter().getCount() == 1);
            ListView list = myWatch(activity).myWatchList;
            // getView with a null convertView builds a fresh row from the adapter, so its gift
            // button can be clicked without the list being laid out.
            View gift = list.getAdapter().getView(0, null, list).findViewById(R.id.img_send_gift);
            assertEquals(View.VISIBLE, gift.getVisibility());
            gift.performClick();
            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GiftShopActivity.class.getName(), shop.getComponent().getClassName());
            // The guard's id travels as userId, with a capital I, in the gift shop intent.
            assertEquals("20003", shop.getStringExtra("userId"));
        }
    }

    @Test
    public void theAngelsGiftButtonOpensTheGiftShopForTheAngel() {
        try (LocalBackend server = LocalBackend.start()) {
            // A single angel and no other guards, so the header's own gift button opens the shop
            // with 20002.
            server.on("friend:/mywatch.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"is_angel\":\"1\","
                    + "\"description\":\"guarding you\"}]}");
            WatchNewActivity activity = Robolectric.buildActivity(WatchNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WatchNewActivity.class)).setup().get();
            Jobs.await("the angel shown", () -> myWatch(activity) != null && "guarding you".equals(myWatch(activity).descText.getText().toString()));
            myWatch(activity).sendGiftImg.performClick();
            Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the gift shop was not opened", shop);
            assertEquals(GiftShopActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("20002", shop.getStringExtra("userId"));
        }
    }

    /**
     * Checks the activity's fragments, then the direct children of each added fragment. It returns
     * null while the page is not there yet, which the awaits tolerate. Children are only read for
     * added fragments because getChildFragmentManager throws on a fragment not attached to a host.
     */
    private static MyWatchFrament myWatch(WatchNewActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyWatchFrament) {
                return (MyWatchFrament) f;
            }
            if (f.isAdded()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof MyWatchFrament) {
                        return (MyWatchFrament) child;
                    }
                }
            }
        }
        return null;
    }
}
