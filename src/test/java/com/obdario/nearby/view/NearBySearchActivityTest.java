/*
 * Robolectric tests for the user search screen and its two tabs, with a LocalBackend answering
 * searchlist.php and get_search_data.php. The first tab, SearchSampleFragmentNew, handles keyword
 * search and the exact and hot filter lists. The second tab, SearchLevelFragment, lists the
 * filters the server sends, opens pickers and sends the picked values when done is tapped. Search
 * requests are multipart forms, which the tests check by cutting out one named part. Choices
 * persist in SharePreferenceHelp under keys that include the signed-in user id, such as
 * key_search_car_10001. Each test signs in as 10001 first and clears ApplicationBase.afterBean
 * afterwards, because several tests enable search on it.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.EquipmentSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.StartPath;
import com.obdario.more.view.VipRightsSettingsActivity;
import com.obdario.nearby.view.fragment.SearchLevelFragment;
import com.obdario.nearby.view.fragment.SearchSampleFragmentNew;
import com.obdario.user.model.UserInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 10 (jobs.md): User search -- the nearby page's search button (YinYuan2Activity) opens
 * NearBySearchActivity; searching a user number on its first tab sends the keyword to
 * friend:/searchlist.php and opens the profile (UserInfoDetailActivity) of the user found. Its
 * second tab (SearchLevelFragment, opened from the main tabs by obdario://near_search) lists the
 * filters of friend:/get_search_data.php?type=2; "done" sends the ones picked with searchlist.php.
 */
@RunWith(RobolectricTestRunner.class)
public class NearBySearchActivityTest {

    @Before
    public void signIn() {
        // Runs before each test so every test searches as user 10001, the id that appears in the
        // saved preference keys read below.
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    @After
    public void serverConfigAgain() {
        // Some tests switch search on through getAfterBean().setSearch_enable(1). Clearing
        // afterBean keeps that setting from carrying into the next test.
        ApplicationBase.afterBean = null;
    }

    /** Row {@code position} of a list, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // Measures the list at 1080 px wide and up to 4000 px tall, then lays it out. That makes
        // the RecyclerView bind holders for the visible positions. Without it,
        // findViewHolderForAdapterPosition can return null and .itemView would throw. Positions
        // beyond the laid-out height are not covered.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theFilterTabListsTheServersFiltersAndSendsThePickedOnes() {
        try (LocalBackend server = LocalBackend.start()) {
            // The reply has a VIP dialog, two ordinary filters and one senior filter. The age
            // filter is a range of type 2, with its section given as min|max|unit. The city filter
            // is a list of options, and income is the senior filter.
            server.on("friend:/get_search_data.php", "{\"errno\":0,\"data\":{"
                    + "\"dialog\":{\"title\":\"VIP only\",\"button\":[{\"text\":\"Open VIP\",\"tag\":\"obdario://viplist\"}]},"
                    + "\"ordinary\":[{\"key\":\"age\",\"type\":\"2\",\"title\":\"Age\",\"section\":\"18|80|岁\"},"
                    + "{\"key\":\"city\",\"type\":\"1\",\"title\":\"City\",\"options\":[{\"name\":\"不限\",\"value\":\"不限\"},{\"name\":\"Wuhan\",\"value\":\"wh\"}]}],"
                    + "\"senior\":[{\"key\":\"income\",\"type\":\"1\",\"title\":\"Income\",\"options\":[{\"name\":\"不限\",\"value\":\"不限\"},{\"name\":\"High\",\"value\":\"3\"}]}]}}");
            // searchlist.php answers with an empty list, because only the sent form matters here.
            server.on("friend:/searchlist.php", "{\"errno\":0,\"data\":[]}");
            // a signed-in user on the main tabs, the advanced search enabled by the after-login config
            SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("token", "t1");
            ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
            ApplicationBase.getAfterBean().setSearch_enable(1);
            // handleUrl must report the link as handled. StartPath.opened then returns the intent
            // the main tabs started, which the test uses to build the search screen.
            assertTrue(ConfigSaver.handleUrl("obdario://near_search", StartPath.mainTabs()));
            NearBySearchActivity search = Robolectric.buildActivity(NearBySearchActivity.class,
                    StartPath.opened(NearBySearchActivity.class)).setup().get();
            search.titleView.getTab_layout().getTabAt(1).select();
            // The second page of the pager adapter is the filter tab the test just selected.
            SearchLevelFragment tab = (SearchLevelFragment) search.pagerAdapter.getItem(1);

            // the tab asks for its filters (type 2; the first tab asks for type 5): the ordinary ones
            // listed, then the senior one (level 1)
            String filters = "friend:/get_search_data.php";
            // The first tab may ask first, with type 5, so either of the first two requests may be
            // the type-2 one. Thanks to the ||, a second request is taken only when the first was
            // not type 2.
            assertTrue("2".equals(LocalBackend.param(server.take(filters), "type")) || "2".equals(LocalBackend.param(server.take(filters), "type")));
            // Three entries are listed: the two ordinary filters in reply order, then the senior
            // one, which has level 1.
            Jobs.await("the filters listed", () -> tab.adapter.getData().size() == 3);
            assertEquals("age", tab.adapter.getData().get(0).getKey());
            assertEquals("city", tab.adapter.getData().get(1).getKey());
            assertEquals(1, tab.adapter.getData().get(2).getLevel());
            RecyclerView list = tab.view.findViewById(R.id.recyclerView);

            // the age row's picker: from 20, then (the second wheel refilled from 20 on) to 30
            row(list, 0).performClick();
            // Tapping the age row opens a dialog, so the latest dialog is the range picker.
            Dialog picker = ShadowDialog.getLatestDialog();
            // In the picker layout, child 0 of the content is the header bar and child 1 holds the
            // two wheels, from and to, in that order.
            ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            WheelView from = (WheelView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
            WheelView to = (WheelView) ((ViewGroup) content.getChildAt(1)).getChildAt(1);
            from.setCurrentItem(3);
            // onItemSelected is fired so the to wheel is refilled from the chosen start.
            // idleFor(200 ms) lets posted work run before the to wheel is set.
            from.onItemSelected();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Once the to wheel is refilled from 20, index 10 is 20 + 10 = 30.
            to.setCurrentItem(10);
            ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
            // The row text shows the range as from-to followed by the section's unit.
            assertEquals("20-30岁", ((TextView) row(list, 0).findViewById(R.id.textViewValue)).getText().toString());

            // the senior row opens the VIP page, not its picker
            row(list, 2).performClick();
            // StartPath.opened takes the VIP page intent. assertSame then confirms that no new
            // picker dialog opened for the senior row.
            StartPath.opened(VipRightsSettingsActivity.class);
            assertSame(picker, ShadowDialog.getLatestDialog());

            // Done starts NearBySearchListActivity. Building that screen from its intent is what
            // sends searchlist.php.
            tab.view.findViewById(R.id.textViewComplete).performClick();
            Robolectric.buildActivity(NearBySearchListActivity.class, StartPath.opened(NearBySearchListActivity.class)).setup();
            RecordedRequest request = server.take("friend:/searchlist.php");
            assertNotNull("the search was not sent", request);
            String form = request.getBody().readUtf8();
            // Each part in the form runs from its name header to the next boundary, which starts
            // with "--". The trimmed text of the age part must end with the picked range joined by
            // "|", here 20|30.
            String part = form.substring(form.indexOf("name=\"age\""));
            assertTrue(part.substring(0, part.indexOf("--")).trim().endsWith("20|30"));
        }
    }

    @Test
    public void aFilterTipBeforeTheSeniorFiltersKeepsTheServersConditions() {
        try (LocalBackend server = LocalBackend.start()) {
            // option_tips "1" goes with condition_info age 20|30, one ordinary filter and one
            // senior filter.
            server.on("friend:/get_search_data.php", "{\"errno\":0,\"data\":{\"option_tips\":\"1\",\"condition_info\":{\"age\":\"20|30\"},"
                    + "\"ordinary\":[{\"key\":\"age\",\"type\":\"2\",\"title\":\"Age\",\"section\":\"18|80|岁\"}],"
                    + "\"senior\":[{\"key\":\"income\",\"type\":\"1\",\"title\":\"Income\",\"options\":[{\"name\":\"不限\",\"value\":\"不限\"}]}]}}");
            // Search is enabled on the after-login config before the screen is built.
            ApplicationBase.getAfterBean().setSearch_enable(1);
            NearBySearchActivity search = Robolectric.buildActivity(NearBySearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class)).setup().get();
            search.titleView.getTab_layout().getTabAt(1).select();
            SearchLevelFragment tab = (SearchLevelFragment) search.pagerAdapter.getItem(1);
            // option_tips "1" adds a keyless entry before the senior filters while the conditions are saved
            Jobs.await("the server's age kept", () -> "20|30".equals(SharePreferenceHelp.getInstance(
                    RuntimeEnvironment.getApplication()).getStringValue("key_search_age_selected_10001")));
            // The listed count is checked only after the server's age has been saved for user
            // 10001.
            Jobs.await("the filters listed", () -> tab.adapter.getData().size() == 2);
        }
    }

    @Test
    public void aYesNoFilterKeepsTheUsersTapWhenTheListsAreRedrawn() throws InterruptedException {
        try (LocalBackend server = LocalBackend.start()) {
            // "has a car" saved as "no" (2) by an earlier search
            SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("key_search_car_10001", "2");
            // The nickname filter of type 3 lands in the hot list, and the car filter of type 5,
            // with Yes (1) and No (2), lands in the exact list, one row each.
            server.on("friend:/get_search_data.php", "{\"errno\":0,\"data\":{"
                    + "\"ordinary\":[{\"key\":\"nickname\",\"type\":\"3\",\"title\":\"Name\"}],"
                    + "\"senior\":[{\"key\":\"car\",\"type\":\"5\",\"title\":\"Car\","
                    + "\"options\":[{\"name\":\"Yes\",\"value\":\"1\"},{\"name\":\"No\",\"value\":\"2\"}]}]}}");
            NearBySearchActivity search = Robolectric.buildActivity(NearBySearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class)).setup().get();
            SearchSampleFragmentNew tab = (SearchSampleFragmentNew) search.pagerAdapter.getItem(0);
            // The test waits for both lists to be filled, since the saved choice is checked on the
            // exact row.
            Jobs.await("the filters listed", () -> tab.exactParams.size() == 1 && tab.hotRecyclerView.getAdapter().getItemCount() == 1);
            // rb_two is the option with value 2. It starts checked because of the saved "2".
            RadioButton no = row(tab.exactRecyclerView, 0).findViewById(R.id.rb_two);
            assertTrue("the saved choice is not shown", no.isChecked());

            // the user taps "yes", then types a name twice (each confirm redraws both lists)
            row(tab.exactRecyclerView, 0).findViewById(R.id.rb_one).performClick();
            for (String name : new String[]{"Ann", "Bea"}) {
                // a tap within 700 ms of the last one is dropped (ClickUtils.isFastClick)
                Thread.sleep(800);
                // Tapping the hot row's cl_root opens the name input as a dialog fragment tagged
                // LiveTipsFragmentDialog.
                row(tab.hotRecyclerView, 0).findViewById(R.id.cl_root).performClick();
                // The one-element array lets the lambda keep the fragment it found. The wait skips
                // a dialog that is still being removed from the last round, or one that has no
                // view yet.
                Fragment[] input = new Fragment[1];
                Jobs.await("the name input", () -> (input[0] = search.getSupportFragmentManager().findFragmentByTag("LiveTipsFragmentDialog")) != null
                        && !input[0].isRemoving() && input[0].getView() != null);
                ((EditText) input[0].getView().findViewById(R.id.et_msg_content)).setText(name);
                // The ok button confirms the name, and idling the main looper lets the redraw it
                // causes run before the lists are laid out again.
                input[0].getView().findViewById(R.id.control_customize_dialog_button_ok).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // both lists laid out again, as the screen draws them
                row(tab.exactRecyclerView, 0);
                row(tab.hotRecyclerView, 0);
            }

            // "done" saves the filters: the car filter is the user's "yes"
            tab.completeView.performClick();
            // The saved car filter is "1", the user's tap, not the "2" from before, even after two
            // redraws.
            assertEquals("1", SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).getStringValue("key_search_car_10001"));
        }
    }

    @Test
    public void searchingAUserNumberOpensTheProfile() {
        try (LocalBackend server = LocalBackend.start()) {
            // The reply has one user whose username is the searched number, so the profile for
            // user 20002 should open.
            server.on("friend:/searchlist.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Found Fred\","
                    + "\"avatar\":\"\",\"username\":\"880020\"}]}");

            NearBySearchActivity activity = Robolectric.buildActivity(NearBySearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class)).setup().get();
            // The test waits until the first tab's view exists, because the search field belongs
            // to it.
            Jobs.await("the search tab shown", () -> activity.findViewById(R.id.search_et) != null);
            EditText search = activity.findViewById(R.id.search_et);
            search.setText("880020");
            // IME_ACTION_SEARCH stands in for the keyboard's search key.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

            RecordedRequest request = server.take("friend:/searchlist.php");
            assertNotNull("the search was not sent", request);
            // a multipart form: the keyword part carries the number
            String form = request.getBody().readUtf8();
            String part = form.substring(form.indexOf("name=\"keyword\""));
            assertTrue(part.substring(0, part.indexOf("--")).trim().endsWith("880020"));

            // peekNextStartedActivity leaves the intent in place while polling, so
            // getNextStartedActivity can still read its userid extra afterwards.
            Jobs.await("the profile opened", () -> {
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && UserInfoDetailActivity.class.getName().equals(next.getComponent().getClassName());
            });
            assertEquals("20002", shadowOf(activity).getNextStartedActivity().getStringExtra("userid"));
        }
    }

    @Test
    public void anUnknownNumberOpensNoProfile() {
        try (LocalBackend server = LocalBackend.start()) {
            // An empty data array means no user has this number.
            server.on("friend:/searchlist.php", "{\"errno\":0,\"data\":[]}");

            NearBySearchActivity activity = Robolectric.buildActivity(NearBySearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class)).setup().get();
            Jobs.await("the search tab shown", () -> activity.findViewById(R.id.search_et) != null);
            EditText search = activity.findViewById(R.id.search_et);
            search.setText("999999");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The spinner is set at the moment the search starts, before any reply arrives.
            assertNotNull("the waiting spinner was not shown", activity.waitDialog);

            assertNotNull("the search was not sent", server.take("friend:/searchlist.php"));
            Jobs.await("the waiting spinner closed", () -> activity.waitDialog == null);
            // Once the spinner closes with no match, no profile has been started.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void aRefusedSearchClosesTheSpinner() {
        try (LocalBackend server = LocalBackend.start()) {
            // errno 1 is a refusal. The spinner must still close, and no profile may open.
            server.on("friend:/searchlist.php", "{\"errno\":1,\"content\":\"no such user\"}");

            NearBySearchActivity activity = Robolectric.buildActivity(NearBySearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class)).setup().get();
            Jobs.await("the search tab shown", () -> activity.findViewById(R.id.search_et) != null);
            EditText search = activity.findViewById(R.id.search_et);
            search.setText("888888");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertNotNull("the search was not sent", server.take("friend:/searchlist.php"));
            Jobs.await("the waiting spinner closed", () -> activity.waitDialog == null);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
