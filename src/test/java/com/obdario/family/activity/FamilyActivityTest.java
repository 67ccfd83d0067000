package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.Base64Utils;
import com.misadex.ConfigCache;
import com.misadex.ConfigSaver;
import com.misadex.EquipmentSetting;
import com.misadex.PrefsUtils;
import com.obdario.view.activity.SystemSettingsActivityTest;
import com.misadex.Settings2;
import com.misadex.UserCacheStore;
import com.obdario.chatroom.entity.binder.FamilyListFrameLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.FamilyListHeadView;
import com.obdario.family.fragment.FamilyFragment;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 54 (jobs.md): Family discovery, create &amp; join -- the link obdario://family opens the
 * family screen, which loads its tabs (family openfamily_list.php) and the first tab's families
 * (family_list.php); a row opens the family's detail page, its enter button applies to join
 * (join_family.php).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {

    @Before
    public void signIn() {
        // The session and ApplicationBase.userInfo both carry the id 10001, so code reading either
        // sees the same user.
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        // what the launcher leaves (AppStartPager): the app started normally, screens need no restart
        EquipmentSetting.getInstance().setValue(1);
    }

    @Test
    public void theFamilyLinkListsFamiliesAndJoinsOne() {
        try (LocalBackend server = LocalBackend.start()) {
            // One tab named hot: its name is what the family list request later sends as type.
            server.on("family:/openfamily_list.php",
                    "{\"errno\":0,\"title\":[{\"name\":\"hot\",\"title\":\"热门\"}],\"member_list\":[]}");
            // One family, id 77, so the tab's list holds exactly one row.
            server.on("family:/family_list.php",
                    "{\"errno\":0,\"family_list\":[{\"id\":\"77\",\"name\":\"Night Owls\",\"introduce\":\"hello\"}]}");
            server.on("family:/join_family.php", "{\"errno\":0,\"content\":\"applied\"}");

            // handleUrl needs an activity to start from, and shadowOf(host) records the intent it
            // starts.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://family", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(FamilyActivity.class.getName(), opened.getComponent().getClassName());
            FamilyActivity screen = Robolectric.buildActivity(FamilyActivity.class, opened).setup().get();

            RecordedRequest tabs = server.take("family:/openfamily_list.php");
            assertNotNull("no tab request", tabs);
            assertEquals("family", LocalBackend.param(tabs, "action"));
            // the tabs' answer is handled on the main looper, which then asks for the first tab's families
            Jobs.await("the family tabs", () -> !screen.frameLayouts.isEmpty());
            // The first tab's name becomes type=hot, and offset 0 asks for its first page.
            RecordedRequest page = server.take("family:/family_list.php");
            assertNotNull("no family list request", page);
            assertEquals("hot", LocalBackend.param(page, "type"));
            assertEquals("0", LocalBackend.param(page, "offset"));

            Jobs.await("the family row", () -> !screen.frameLayouts.isEmpty()
                    && screen.frameLayouts.get(0).items.size() == 1);
            // Layout is forced so the RecyclerView creates the row view the test reads and clicks.
            FamilyListFrameLayout tab = screen.frameLayouts.get(0);
            RecyclerView list = tab.recyclerView;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = list.getChildAt(0);
            assertNotNull("the row is not shown", row);
            assertEquals("Night Owls", ((TextView) row.findViewById(R.id.tv_family_name)).getText().toString());

            // A tap on the row body opens the detail page with familyId 77 as plain text.
            row.findViewById(R.id.rel_family_list).performClick();
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(FamilyInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("77", detail.getStringExtra("familyId"));

            // The enter button on the same row applies to join. Unlike the detail extra, join
            // sends the id Base64-encoded, so id equals Base64Utils.encode("77") and not "77".
            row.findViewById(R.id.chat_room_into_tv).performClick();
            RecordedRequest join = server.take("family:/join_family.php");
            assertNotNull("no join request", join);
            assertEquals(Base64Utils.encode("77"), LocalBackend.param(join, "id"));
        }
    }

    /**
     * The family screen's failed requests reach the user by the type FamilyPresenter gives them
     * (FamilyActivity.attachView reads it as the error's tag): a refused banner (ad_family.php,
     * type 2) shows the server's message; the title's create icon asks the family check (type 1),
     * whose service this build leaves blank, and tells of the network.
     */
    @Test
    public void theFamilyScreensFailedRequestsAreShown() {
        try (LocalBackend server = LocalBackend.start()) {
            // errno 3 is a refusal; its content text is what the screen shows as a toast.
            server.on("webad:/ad_family.php", "{\"errno\":3,\"content\":\"no banner today\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://family", host);
            FamilyActivity screen = Robolectric.buildActivity(FamilyActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            // String.valueOf turns a missing toast into "null", so the wait simply keeps polling
            // until the toast appears.
            Jobs.await("the banner's refusal", () -> "no banner today".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

            // The create icon in the title bar starts the family check.
            screen.createFamilyIcon.performClick();
            Jobs.await("the family check's failure", () -> "网络异常，请检查网络".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
    }

    /**
     * A "new" (nearby) family tab without the location permission shows its hint; its open button
     * asks for the permission (request 9922) and, once granted, FamilyActivity's result sends
     * EVENT_CODE_00116, on which the tab reloads its families from the first page.
     */
    @Test
    @Config(instrumentedPackages = "com.misadex", shadows = SystemSettingsActivityTest.ShadowRomUtils.class)
    public void grantingLocationFromTheNearbyTabReloadsItsFamilies() {
        try (LocalBackend server = LocalBackend.start()) {
            // A single tab named new, the nearby tab that needs the location permission.
            server.on("family:/openfamily_list.php",
                    "{\"errno\":0,\"title\":[{\"name\":\"new\",\"title\":\"附近\"}],\"member_list\":[]}");
            server.on("family:/family_list.php",
                    "{\"errno\":0,\"family_list\":[{\"id\":\"77\",\"name\":\"Night Owls\",\"introduce\":\"hello\"}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://family", host);
            FamilyActivity screen = Robolectric.buildActivity(FamilyActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            assertNotNull("no tab request", server.take("family:/openfamily_list.php"));
            assertEquals("new", LocalBackend.param(server.await("family:/family_list.php"), "type"));
            Jobs.await("the family row", () -> !screen.frameLayouts.isEmpty()
                    && "new".equals(screen.frameLayouts.get(0).getType())
                    && screen.frameLayouts.get(0).items.size() == 1);
            FamilyListFrameLayout tab = screen.frameLayouts.get(0);
            // Robolectric grants no permissions by default, so the nearby tab shows its location
            // hint next to its loaded row.
            assertEquals(View.VISIBLE, tab.findViewById(R.id.local_empty).getVisibility());

            tab.findViewById(R.id.open_local).performClick();
            assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            // 9922 is the request code the screen's result handler must match for the grant to
            // reach the tab.
            assertEquals(9922, shadowOf(screen).getLastRequestedPermission().requestCode);
            // The permission is granted before the result is delivered, so any check the screen
            // makes then sees it granted.
            shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            // Robolectric does not answer permission requests itself, so the test delivers the
            // result with the same code 9922.
            screen.onRequestPermissionsResult(9922, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    new int[]{PackageManager.PERMISSION_GRANTED});

            RecordedRequest again = server.await("family:/family_list.php");
            assertNotNull("the tab did not reload", again);
            assertEquals("new", LocalBackend.param(again, "type"));
            // offset 0 shows the reload starts from the first page again, not the next one.
            assertEquals("0", LocalBackend.param(again, "offset"));
        } finally {
            // the screen keeps its tabs and the tab its families in the user's cache; the other tests start without
            UserCacheStore.getInstance().removeByKey("KEY_FAMILYLIST_TAB_CACHE_family");
            UserCacheStore.getInstance().removeByKey("KEY_FAMILYLIST_TYPE_new");
        }
    }

    /**
     * The family screen first shows its cached tabs; a fresh family list without tabs then leaves
     * it with no pages, the pager laying out empty.
     */
    @Test
    public void aFreshListWithoutTabsRemovesTheCachedPages() {
        // Seeds user 10001's cache under the key the screen reads its cached tabs from, so the
        // screen starts with one hot page.
        ConfigCache.getInstance("10001").saveParam("KEY_FAMILYLIST_TAB_CACHE_family",
                "{\"errno\":0,\"title\":[{\"name\":\"hot\",\"title\":\"热门\"}],\"member_list\":[]}");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("family:/openfamily_list.php", "{\"errno\":0,\"title\":[],\"member_list\":[]}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://family", host);
            FamilyActivity screen = Robolectric.buildActivity(FamilyActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            assertNotNull("no tab request", server.await("family:/openfamily_list.php"));
            // The fresh answer has no tabs, so the cached hot page must be dropped from
            // frameLayouts.
            Jobs.await("the fresh list", () -> screen.frameLayouts.isEmpty());

            screen.contentPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.contentPager.layout(0, 0, 1080, 1920);
            // Laying out the pager after the fresh list shows it holds no page views at all.
            assertEquals(0, screen.contentPager.getChildCount());
        } finally {
            UserCacheStore.getInstance().removeByKey("KEY_FAMILYLIST_TAB_CACHE_family");
            // The cached hot page may have stored its families under its own type key, so that key
            // is cleared along with the tab cache.
            UserCacheStore.getInstance().removeByKey("KEY_FAMILYLIST_TYPE_hot");
        }
    }

    /**
     * The family ranking tab of the live list screen (obdario://live_list_new, a "family" tab:
     * FamilyFragment) lists openfamily_list.php's families below its header; a tap on a family's
     * row opens that family's detail page.
     */
    @Test
    public void aTapOnTheLiveScreensFamilyRankingOpensThatFamily() {
        // The stored live tabs hold one family tab with is_default 1, so FindActivityNew opens on
        // FamilyFragment.
        Settings2.getInstance().setValue(1);
        PrefsUtils.putString("live_tabs", "[{\"name\":\"family\",\"title\":\"家族\",\"colnum\":1,\"is_default\":1}]");
        try (LocalBackend server = LocalBackend.start()) {
            // Two families here, under family_list; the wait below recognises the loaded tab by
            // its adapter count of 2.
            server.on("family:/openfamily_list.php", "{\"errno\":0,\"family_list\":[{\"id\":\"77\",\"name\":\"Night Owls\"},"
                    + "{\"id\":\"78\",\"name\":\"Early Birds\"}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://live_list_new", host);
            FindActivityNew screen = Robolectric.buildActivity(FindActivityNew.class, shadowOf(host).getNextStartedActivity()).setup().get();
            // offset 0 is the first page of the ranking.
            assertEquals("0", LocalBackend.param(server.await("family:/openfamily_list.php"), "offset"));
            // A one-element array lets the lambda hand the found fragment out, since a captured
            // local must be effectively final.
            FamilyFragment[] tab = new FamilyFragment[1];
            Jobs.await("the families", () -> {
                for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                    // The fragment manager may hold other fragments, so the wait ends only when a
                    // FamilyFragment's adapter holds both families.
                    if (f instanceof FamilyFragment && ((FamilyFragment) f).adapter.getCount() == 2) {
                        tab[0] = (FamilyFragment) f;
                    }
                }
                return tab[0] != null;
            });

            // getRefreshableView gives the ListView inside the pull-to-refresh wrapper, which
            // holds the header and the rows.
            ListView list = tab[0].listView.getRefreshableView();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View row = null;
            // Rows are found by their shown name, because the header sits in the list ahead of
            // them and shifts their positions.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_family_name);
                if (name != null && "Night Owls".contentEquals(name.getText())) {
                    row = list.getChildAt(i);
                }
            }
            assertNotNull("the family is not shown", row);
            // The position comes from the view itself, so the header is counted in it. It is also
            // passed as the id.
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, position);
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertNotNull("the tap opened nothing", detail);
            assertEquals(FamilyInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("77", detail.getStringExtra("familyId"));
        }
    }

    /**
     * A user without a family sees the family ranking tab's header offer to create one: its
     * no-family part (with the create button) shows instead of the family card.
     */
    @Test
    public void theLiveScreensFamilyRankingOffersAUserWithoutAFamilyToCreateOne() {
        Settings2.getInstance().setValue(1);
        PrefsUtils.putString("live_tabs", "[{\"name\":\"family\",\"title\":\"家族\",\"colnum\":1,\"is_default\":1}]");
        try (LocalBackend server = LocalBackend.start()) {
            // One family in the ranking; the signed-in UserInfo set in signIn has no family of its
            // own.
            server.on("family:/openfamily_list.php", "{\"errno\":0,\"family_list\":[{\"id\":\"77\",\"name\":\"Night Owls\"}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://live_list_new", host);
            FindActivityNew screen = Robolectric.buildActivity(FindActivityNew.class, shadowOf(host).getNextStartedActivity()).setup().get();
            FamilyFragment[] tab = new FamilyFragment[1];
            Jobs.await("the families", () -> {
                for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                    if (f instanceof FamilyFragment && ((FamilyFragment) f).adapter.getCount() == 1) {
                        tab[0] = (FamilyFragment) f;
                    }
                }
                return tab[0] != null;
            });

            // With no family for the user, the header hides the family card and shows its
            // create-family part.
            FamilyListHeadView head = tab[0].headView;
            assertEquals(View.GONE, head.familyInfoLayout.getVisibility());
            assertEquals(View.VISIBLE, head.noFamilyLayout.getVisibility());
        }
    }
}
