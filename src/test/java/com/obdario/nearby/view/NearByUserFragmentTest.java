/*
 * Drives the main tab screen under Robolectric against a LocalBackend that answers canned JSON for
 * each endpoint, and checks what the nearby list requests and shows. Each test registers replies
 * with server.on, builds MainTabActivity, and passes conditions on the fragment's data or views to
 * Jobs.await. It then reads the sent requests back with server.take and LocalBackend.param. The
 * list helper finds NearByUserFragment among the activity's fragments, and shows searches a view
 * tree for exact text. Shared static state in ApplicationBase, AfterBean and preferences is set
 * before each test and reset in finally blocks.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.R;
import com.makx.liv.LocalBackend;
import com.misadex.BaseDialog;
import com.misadex.CustomObdarioDialog;
import com.misadex.EquipmentSetting;
import com.misadex.InviteCodeDialog2;
import com.misadex.PrefsUtils;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 9 (jobs.md): Nearby list -- with the list view chosen (login_KEY_NEARLIST_DEFAULT "list") the
 * main tabs' "yinyuan" tab is NearByUserFragment, which asks nearlist.php for the first page as a
 * list ("comefrom" list) and shows the users as rows.
 */
@RunWith(RobolectricTestRunner.class)
public class NearByUserFragmentTest {

    @Before
    public void signIn() {
        // Runs before every test. The same signed-in user, 10001 with gender "1", is set up afresh
        // each time because the tests below change static state.
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setGender("1");
        ApplicationBase.userInfo = me;
        // The list preference is written here for every test and cleared to "" in each test's
        // finally block, so it does not carry over into a test run without this setup.
        PrefsUtils.putString("button_tabs", "");
        PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", "list");
    }

    @Test
    public void theListTabShowsTheNearbyUsers() {
        // Try-with-resources closes the local backend when the test ends, even when an assertion
        // fails.
        try (LocalBackend server = LocalBackend.start()) {
            // The reply lists two users, and the wait below checks for exactly that count through
            // userList.size().
            server.on("api:/nearlist.php", "{\"errno\":0,\"count\":2,\"timestamp\":\"1700000000\",\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Row Rita\",\"avatar\":\"\",\"age\":\"24\",\"gender\":\"2\"},"
                    + "{\"userid\":\"20003\",\"nickname\":\"Row Rosa\",\"avatar\":\"\",\"age\":\"26\",\"gender\":\"2\"}]}");

            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            // The page request is taken only after setup() returns, because building the activity
            // is what sends it.
            RecordedRequest page = server.take("api:/nearlist.php");
            assertNotNull("the nearby list was not requested", page);
            // The "comefrom" parameter set to "list" shows that the fragment asked for the list
            // layout.
            assertEquals("list", LocalBackend.param(page, "comefrom"));

            // list(tabs) is checked for null first because the fragment may not be attached yet
            // when the condition is first tested.
            Jobs.await("the users listed", () -> list(tabs) != null && list(tabs).userList.size() == 2);
            // Gives the decor view a fixed 1080 by 1920 size before the text search, because a
            // list that has never been measured may have created no row views.
            View root = tabs.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // The nickname from the canned reply must appear in a TextView somewhere in the
            // fragment's view tree.
            assertTrue("the first user's row is not shown", shows(list(tabs).getView(), "Row Rita"));
        } finally {
            PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", "");
        }
    }

    /**
     * Job 11 from the list: in blind-date mode (accost_type "1") a user's blind-date button asks
     * friend:/accost.php; a refusal that asks to complete the profile first (errno 435) shows the
     * server's popup, and the user can ask again.
     */
    @Test
    public void aRefusedBlindDateRequestShowsTheServersPopup() {
        // Switches to blind-date mode for this test only. The finally block sets it back to "2",
        // the greeting mode that aRefusedGreetingOpensTheServersDialog relies on without setting
        // it.
        ApplicationBase.getAfterBean().setAccost_type("1");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/nearlist.php", "{\"errno\":0,\"count\":1,\"timestamp\":\"1700000000\",\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Row Rita\",\"avatar\":\"\",\"gender\":\"2\",\"xq_status\":\"0\"}]}");
            // The refusal carries errno 435 and a set_popup with two buttons, and its title is the
            // text the popup wait looks for below.
            server.on("friend:/accost.php", "{\"errno\":435,\"content\":\"profile first\",\"set_popup\":"
                    + "{\"title\":\"Complete your profile\",\"desc\":\"then ask again\",\"button\":[{\"text\":\"Later\"},{\"text\":\"Go\",\"tag\":\"obdario://setinfo\"}]}}");

            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            Jobs.await("the user listed", () -> list(tabs) != null && list(tabs).userList.size() == 1);
            // A second wait is needed because userList can hold the user before the row's
            // view_state button has been built.
            Jobs.await("the row shown", () -> list(tabs).getView().findViewById(R.id.view_state) != null);
            list(tabs).getView().findViewById(R.id.view_state).performClick();
            RecordedRequest ask = server.take("friend:/accost.php");
            assertNotNull("the blind-date request was not sent", ask);
            // The request must name the listed user, 20002, as the one asked for.
            assertEquals("20002", LocalBackend.param(ask, "userid"));

            // The latest dialog is checked for null before its decor view is searched, since no
            // dialog may have been shown yet.
            Jobs.await("the server's popup shown", () -> ShadowDialog.getLatestDialog() != null
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Complete your profile"));
            // The popup is dismissed and the same button is clicked again; a second recorded
            // accost.php request proves the button still sends after the refusal.
            ShadowDialog.getLatestDialog().dismiss();
            list(tabs).getView().findViewById(R.id.view_state).performClick();
            assertNotNull("the request could not be asked again", server.take("friend:/accost.php"));
        } finally {
            ApplicationBase.getAfterBean().setAccost_type("2");
            PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", "");
        }
    }

    /**
     * Job 13 from the list: in greeting mode (accost_type "2") the row's greeting button asks
     * friend:/accost.php; a refusal that carries its own dialog (errno 1001 with a body) opens
     * that dialog.
     */
    @Test
    public void aRefusedGreetingOpensTheServersDialog() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/nearlist.php", "{\"errno\":0,\"count\":1,\"timestamp\":\"1700000000\",\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Row Rita\",\"avatar\":\"\",\"gender\":\"2\",\"accost_expired\":true}]}");
            // Errno 1001 with a body field is the refusal whose body should reach the dialog
            // screen as an extra.
            server.on("friend:/accost.php", "{\"errno\":1001,\"content\":\"verify first\",\"body\":\"verify-dialog\"}");

            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            // Waits for the row's iv_accost button. The checks run in order, so a missing fragment
            // or view stops the chain before it is dereferenced.
            Jobs.await("the row shown", () -> list(tabs) != null && list(tabs).getView() != null
                    && list(tabs).getView().findViewById(R.id.iv_accost) != null);
            list(tabs).getView().findViewById(R.id.iv_accost).performClick();
            assertEquals("20002", LocalBackend.param(server.take("friend:/accost.php"), "userid"));

            ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
            Jobs.await("the server's dialog opened", () -> {
                // getNextStartedActivity removes each intent it returns, so each poll drains the
                // queue and skips unrelated screens. Intents already seen in a failed poll are not
                // seen again.
                for (Intent started = app.getNextStartedActivity(); started != null; started = app.getNextStartedActivity()) {
                    // A match needs the KEY_COMMONDIALOG_RESBODY extra to equal "verify-dialog",
                    // the body from the canned refusal.
                    if ("verify-dialog".equals(started.getStringExtra("KEY_COMMONDIALOG_RESBODY"))) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", "");
        }
    }

    /**
     * With the greeting notice configured (accost_info_dialog), closing the notice with its close
     * icon still sends the greeting (friend:/accost.php).
     */
    @Test
    public void closingTheGreetingNoticeStillGreets() {
        // Builds a notice whose scene_dialog has a text and a single "Greet" button, and installs
        // it as accost_info_dialog so the greeting button shows it first.
        ArrayList<DialogButton> ok = new ArrayList<>();
        ok.add(new DialogButton("1", "", "", "Greet", null));
        AfterBean.AccostDialogInfo notice = new AfterBean.AccostDialogInfo();
        notice.setScene_dialog(new DialogButton("1", "A greeting costs a coin", "", "Greeting", ok));
        ApplicationBase.getAfterBean().setAccost_info_dialog(notice);
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/nearlist.php", "{\"errno\":0,\"count\":1,\"timestamp\":\"1700000000\",\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Row Rita\",\"avatar\":\"\",\"gender\":\"2\",\"accost_expired\":true}]}");
            server.on("friend:/accost.php", "{\"errno\":0,\"content\":\"ok\"}");
            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            Jobs.await("the row shown", () -> list(tabs) != null && list(tabs).getView() != null
                    && list(tabs).getView().findViewById(R.id.iv_accost) != null);
            // The click opens the notice, and the latest dialog is cast to CustomObdarioDialog so
            // its close icon can be clicked instead of the "Greet" button.
            list(tabs).getView().findViewById(R.id.iv_accost).performClick();
            ((CustomObdarioDialog) ShadowDialog.getLatestDialog()).getCloseIcon().performClick();
            assertEquals("20002", LocalBackend.param(server.take("friend:/accost.php"), "userid"));
        } finally {
            // Removes the notice so that later greeting tests send straight away.
            ApplicationBase.getAfterBean().setAccost_info_dialog(null);
            PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", "");
        }
    }

    /**
     * Job 11 from the list: a blind-date answer errno 999 opens the invite-code dialog
     * (CommonDialogActivity case 5); the same dialog dismissed and shown again still sends the code
     * typed (user:/set_invitecode.php) and hands the server's answer to its listener.
     */
    @Test
    public void theInviteCodeDialogShownAgainStillGetsTheInviteResult() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/set_invitecode.php", "{\"errno\":0,\"content\":\"invited\"}");
            // The dialog is built on a bare Activity, without the list, so only its own show,
            // dismiss and confirm path is exercised.
            InviteCodeDialog2 dialog = new InviteCodeDialog2(Robolectric.buildActivity(Activity.class).setup().get());
            // A one-element array lets the anonymous listener store the confirmed value, since a
            // plain local variable it uses must be effectively final.
            String[] confirmed = new String[1];
            dialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                @Override
                public void onSelect(int what) {
                }

                @Override
                public void onConfirm(int what, Object obj) {
                    confirmed[0] = (String) obj;
                }
            });
            // The main looper is idled after each show and dismiss so that each step is fully
            // handled before the next one.
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            dialog.inviteCodeInput.setText("123456");
            dialog.confirmView.performClick();
            assertEquals("123456", LocalBackend.param(server.take("user:/set_invitecode.php"), "invite_code"));
            // The listener is awaited rather than checked at once, because it is called only once
            // the server's answer has been handled.
            Jobs.await("the invite result handed to the listener", () -> "123456".equals(confirmed[0]));
        }
    }

    /**
     * Searches depth-first and returns true at the first TextView, including subclasses such as
     * Button, whose whole text equals the given string. Partial matches do not count, and a view
     * that is neither a TextView nor a ViewGroup yields false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first NearByUserFragment in the activity's support fragment manager, or null
     * while none has been added. Child fragments are not searched.
     */
    private static NearByUserFragment list(MainTabActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearByUserFragment) {
                return (NearByUserFragment) f;
            }
        }
        return null;
    }
}
