/*
 * Checks that the discover screen lists the server's menu. Each test registers a canned
 * discover.php answer and builds DiscoverActivity. It waits until the hosted DiscoverFragment
 * holds the expected number of DiscoverDataBean entries. It then measures and lays out the
 * fragment's RecyclerView by hand so a row's view holder exists and can be clicked or read. The
 * two helpers find the fragment among the activity's fragments and count its menu entries.
 */
package com.obdario.discover.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.EquipmentSetting;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.me.view.activity.KXQAccostActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.discover.view.activity.DiscoverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 17 (jobs.md): Discover tab -- DiscoverActivity hosts DiscoverFragment (the screen of the
 * server menu's "discover" tab), which asks friend:/discover.php for its menu sections, lists
 * their entries and opens an entry's link when it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    /**
     * Each test starts with user 10001 and token t1, and with the discover_menu preference
     * overwritten by an empty string, so a value saved by an earlier test is not what the fragment
     * reads.
     */
    @Before
    public void signIn() {
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        PrefsUtils.putString("discover_menu", "");
    }

    @Test
    public void theDiscoverTabListsTheServersMenu() {
        try (LocalBackend server = LocalBackend.start()) {
            // data is a list of sections: two entries, then one, three DiscoverDataBean items in
            // all, hence the wait for 3; the first entry is Games with the accost_list link, which
            // the tap below must turn into KXQAccostActivity.
            server.on("friend:/discover.php", "{\"errno\":0,\"refresh\":60,\"data\":[[{\"type\":\"game\",\"text\":\"Games\",\"tag\":\"obdario://accost_list\","
                    + "\"icon\":\"\"},{\"type\":\"square\",\"text\":\"Square\",\"tag\":\"obdario://square\",\"icon\":\"\"}],"
                    + "[{\"type\":\"task\",\"text\":\"Tasks\",\"tag\":\"obdario://task\",\"icon\":\"\"}]]}");

            DiscoverActivity tabs = Robolectric.buildActivity(DiscoverActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class)).setup().get();

            assertNotNull("the discover menu was not requested", server.take("friend:/discover.php"));
            // entries returns -1 while no DiscoverFragment is attached, so the condition cannot
            // pass before the fragment exists.
            Jobs.await("the menu listed", () -> entries(tabs) == 3);
            DiscoverFragment discover = discover(tabs);
            // dataItems holds the entries in answer order, while the adapter works on
            // displayItems; indexOf maps a data item to its adapter position.
            assertEquals("Games", ((DiscoverBean.DiscoverDataBean) discover.dataItems.get(0)).getText());

            // an entry opens its link
            discover.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            // Measuring and laying out the list at 1080 by 1920 makes the RecyclerView bind the
            // rows that fit, since findViewHolderForAdapterPosition only returns holders for
            // laid-out positions.
            discover.recyclerView.layout(0, 0, 1080, 1920);
            // The click goes to the ll_discover view inside the Games row.
            discover.recyclerView.findViewHolderForAdapterPosition(discover.displayItems.indexOf(discover.dataItems.get(0)))
                    .itemView.findViewById(R.id.ll_discover).performClick();
            // The started intent is read from the application's shadow.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the entry opened nothing", opened);
            assertEquals(KXQAccostActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void anEntryWithoutATypeIsListedWithTheOthers() {
        try (LocalBackend server = LocalBackend.start()) {
            // The second entry has no "type" key; waiting for 2 entries shows it is still counted
            // as a DiscoverDataBean.
            server.on("friend:/discover.php", "{\"errno\":0,\"refresh\":60,\"data\":[[{\"type\":\"game\",\"text\":\"Games\",\"tag\":\"obdario://accost_list\","
                    + "\"icon\":\"\"},{\"text\":\"News\",\"tag\":\"obdario://square\",\"icon\":\"\"}]]}");

            DiscoverActivity tabs = Robolectric.buildActivity(DiscoverActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class)).setup().get();

            Jobs.await("the menu listed", () -> entries(tabs) == 2);
            DiscoverFragment discover = discover(tabs);
            discover.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            discover.recyclerView.layout(0, 0, 1080, 1920);
            // dataItems.get(1) is the untyped News entry, and its row's tv_text must read News.
            View row = discover.recyclerView.findViewHolderForAdapterPosition(discover.displayItems.indexOf(discover.dataItems.get(1))).itemView;
            assertEquals("News", ((android.widget.TextView) row.findViewById(R.id.tv_text)).getText().toString());
        }
    }

    /**
     * Counts only the DiscoverDataBean items in dataItems and skips any other object there; for
     * the first test's answer this gives 3. It returns -1 when the fragment is not found.
     */
    private static int entries(DiscoverActivity tabs) {
        DiscoverFragment discover = discover(tabs);
        if (discover == null) {
            return -1;
        }
        int n = 0;
        for (Object item : discover.dataItems) {
            if (item instanceof DiscoverBean.DiscoverDataBean) {
                n++;
            }
        }
        return n;
    }

    /**
     * Searches only the activity's top-level support fragments and returns the first
     * DiscoverFragment, or null when there is none.
     */
    private static DiscoverFragment discover(DiscoverActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) {
                return (DiscoverFragment) f;
            }
        }
        return null;
    }
}
