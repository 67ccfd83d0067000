/*
 * Robolectric tests for the likes list. One test starts HeartListActivity against a local backend,
 * checks the first likelist request made for the "mylike" tab, and waits until that tab's adapter
 * holds the one user in the answer. The other test opens the user's own profile and checks that a
 * click on its single honour row starts HeartListActivity. Setup signs in user 10001 with gender
 * "1" before each test. The helpers find the "mylike" fragment's adapter so the wait can poll its
 * size.
 */
package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.Jobs;
import com.misadex.EquipmentSetting;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.HeartListDataBean;
import com.obdario.me.view.fragment.HeartListFragment;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 15 (jobs.md): Likes / "heart" list -- a profile's honour row (UserinfoHeaderHonorBinder3)
 * opens HeartListActivity; for a man it shows "whom I liked" (mylike) first, which asks
 * friend:/likelist.php for the first 20 and lists the users it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartListActivityTest {

    /**
     * Installs the static user that the screens under test read; the profile test opens this same
     * id 10001 as the user's own profile.
     */
    @Before
    public void signIn() {
        // the splash marks the app as started; without it the base screens restart the app
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setGender("1");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void listsTheUsersILiked() {
        // Try-with-resources closes the local backend at the end of each test, also when an
        // assertion fails.
        try (LocalBackend server = LocalBackend.start()) {
            // The canned answer has exactly one entry in data, so the mylike list should end with
            // one row.
            server.on("friend:/likelist.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Liked Lea\","
                    + "\"avatar\":\"\",\"gender\":\"2\",\"age\":\"24\"}]}");

            HeartListActivity activity = Robolectric.buildActivity(HeartListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HeartListActivity.class)).setup().get();

            // Both tabs may request likelist at the same moment, so the first recorded request can
            // belong to the other tab; in that case one more is taken. A null from take falls
            // through to the assertNotNull below.
            RecordedRequest page = server.take("friend:/likelist.php");
            if (page != null && !"mylike".equals(LocalBackend.param(page, "type"))) {
                page = server.take("friend:/likelist.php"); // both tabs ask at once
            }
            assertNotNull("the heart list was not requested", page);
            assertEquals("mylike", LocalBackend.param(page, "type"));
            // The first page is asked for with offset 0 and limit 20.
            assertEquals("0", LocalBackend.param(page, "offset"));
            assertEquals("20", LocalBackend.param(page, "limit"));

            // The list fills asynchronously, so this polls until the mylike adapter holds one
            // item; shown gives -1 while that tab has no view yet, so the wait cannot match too
            // early.
            Jobs.await("the liked user listed", () -> shown(activity) == 1);
            BaseQuickAdapter<?, ?> adapter = adapterOf(activity);
            assertEquals("Liked Lea", ((HeartListDataBean.DataBean) adapter.getData().get(0)).nickname);
        }
    }

    /**
     * Row count of the mylike tab's adapter, or -1 when adapterOf finds no matching fragment.
     */
    private static int shown(HeartListActivity activity) {
        BaseQuickAdapter<?, ?> adapter = adapterOf(activity);
        return adapter == null ? -1 : adapter.getData().size();
    }

    /**
     * Scans the activity's fragments for a HeartListFragment that has a view and whose KEY_TYPE
     * argument is "mylike"; a fragment without arguments counts as a null type and is skipped.
     * Returns that fragment's RecyclerView adapter, or null when none matches.
     */
    private static BaseQuickAdapter<?, ?> adapterOf(HeartListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HeartListFragment && f.getView() != null
                    && "mylike".equals(f.getArguments() == null ? null : f.getArguments().getString("KEY_TYPE"))) {
                RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
                return (BaseQuickAdapter<?, ?>) rv.getAdapter();
            }
        }
        return null;
    }

    /** The own profile (opened as the Me tab's header opens it) shows its "被心动" honour, whose row opens this list. */
    @Test
    public void theOwnProfilesHeartHonourOpensTheList() {
        try (LocalBackend server = LocalBackend.start()) {
            // The own profile's answer carries one charm honour, so the honour list should show
            // exactly one row.
            server.on("user:/userinfo_base.php", "{\"errno\":0,\"userid\":\"10001\",\"nickname\":\"Me\",\"gender\":\"1\","
                    + "\"charm_honor\":{\"title\":\"被心动\",\"value\":\"3\"}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class).putExtra("userid", "10001");
            UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup().get();
            // Reaches through the profile's detail fragment and header view to the honour list;
            // the wait below polls its laid-out child count.
            RecyclerView honours = profile.detailFragment.headerView.honorRecyclerView;
            Jobs.await("the honour shown", () -> honours.getChildCount() == 1);

            // The click goes on the row's ll_userinfoheader_honor view, and the started intent is
            // read from the profile's shadow.
            honours.getChildAt(0).findViewById(R.id.ll_userinfoheader_honor).performClick();
            Intent opened = shadowOf(profile).getNextStartedActivity();
            assertEquals(HeartListActivity.class.getName(), opened.getComponent().getClassName());
        }
    }
}
