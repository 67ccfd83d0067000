/*
 * Checks, on a 360 x 740 dp screen, that a user can move through the first screens by real
 * touches. A local backend answers the start config, the room list and login. The first run goes
 * through splash, the agreement dialog, login, phone login and the profile form. The second run
 * stores a signed-in session so that splash goes straight to the main tabs, and the test then taps
 * every tab and a few controls on some of them. Every touch goes through `tap`, which requires the
 * view to be shown, sized and on screen before it sends down and up events at the centre of the
 * visible part. Each screen reached is printed and saved as a numbered picture.
 */
package com.makx.liv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.PrefsUtils;
import com.obdario.find.fragment.ChatroomListFragment;
import com.obdario.view.activity.MainTabActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The screens within a few touches of the start on a 360 x 740 dp phone: from the launcher, each
 * control the walk touches must be shown with a size, lie on the screen and take a real touch at
 * its centre (the screen it opens, or what it changes, follows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = {ScreenWalkTest.RealTabHost.class, ScreenWalkTest.RealTabSpec.class})
public class ScreenWalkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Counts the saved pictures so their file names sort in walk order.
    private int shot;

    // Seven tabs. Their names are the tags the tab loop below branches on: "chat_room",
    // "messagelist" and "my".
    private static final String TABS = "[{\"name\":\"yinyuan\",\"title\":\"缘分\"},{\"name\":\"live\",\"title\":\"直播\"},"
            + "{\"name\":\"blog\",\"title\":\"动态\"},{\"name\":\"chat_room\",\"title\":\"聊天室\"},"
            + "{\"name\":\"discover\",\"title\":\"发现\"},{\"name\":\"messagelist\",\"title\":\"消息\"},"
            + "{\"name\":\"my\",\"title\":\"我的\"}]";

    // A single room named "Tea House", which the chat room tab's list must show before the test
    // can tap it.
    private static final String ROOMS = "{\"errno\":0,\"list_name\":\"Squares\",\"config\":{},\"data\":[{\"room_id\":\"501\","
            + "\"name\":\"Tea House\",\"group_key\":\"k501\",\"role\":\"0\",\"type\":\"hall\",\"users\":{\"count\":\"12\",\"max\":\"50\"},"
            + "\"tips\":{\"time\":\"5\",\"title\":\"Welcome\",\"description\":\"Be kind\"}}]}";

    @Test
    public void fromTheStartEachControlIsShownAndTakesItsTouch() throws Exception {
        // Every answer is registered before any screen starts, so the first requests already find
        // them. The backend closes when the walk ends.
        try (LocalBackend server = LocalBackend.start()) {
            server.on("distributer:/abc.php", "{\"errno\":0,\"time\":1700000000,\"config\":{},\"button_tabs\":" + TABS + "}");
            server.on("groupmessage:/roomlist.php", ROOMS);
            server.on("user:/login.php", "{\"errno\":0,\"content\":\"\",\"userid\":\"10003\",\"token\":\"t3\","
                    + "\"isblank\":\"0\",\"gender\":\"1\",\"isinvite\":\"0\",\"password\":\"\"}");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // First run: splash is expected to start the login screen.
            open(launch, "splash");
            Activity login = open(Shadows.shadowOf(app).getNextStartedActivity(), "login");
            // Moves the clock on one second so that a dialog posted with a delay gets shown.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog agreement = ShadowDialog.getLatestDialog();
            assertNotNull("no agreement asked for", agreement);
            look(agreement.getWindow().getDecorView(), "agreement");
            tap(agreement.findViewById(R.id.tv_yes), "agree");
            assertFalse("the agreement stayed", agreement.isShowing());

            // These are only checked for position and size, not tapped.
            shown(login.findViewById(R.id.other_login_tv), "the phone login link");
            shown(login.findViewById(R.id.iv_icon), "the WeChat login");
            shown(login.findViewById(R.id.tv_privacy), "the agreement links");
            tap(login.findViewById(R.id.login_tv), "the login button");
            Activity phone = open(Shadows.shadowOf(app).getNextStartedActivity(), "phone login");
            // Each field is touched before its text is set, as a user would do it.
            tap(phone.findViewById(R.id.login_password_phone), "number");
            ((TextView) phone.findViewById(R.id.login_password_phone)).setText("13800000000");
            tap(phone.findViewById(R.id.login_password_input), "password");
            ((TextView) phone.findViewById(R.id.login_password_input)).setText("secret");
            look(phone.getWindow().getDecorView(), "phone login filled");
            tap(phone.findViewById(R.id.login_password_submit), "log in");
            // Fails if the submit tap never reached the server.
            assertNotNull("no login", server.take("user:/login.php"));
            // The login answer is handled asynchronously, so the test waits until phone login
            // finishes and has started the next screen.
            Jobs.await("the next screen", phone::isFinishing);
            Activity profile = open(Shadows.shadowOf(app).getNextStartedActivity(), "profile");
            tap(profile.findViewById(R.id.et_nickname), "the nickname");
            tap(profile.findViewById(R.id.rbRegisterUserWoman), "the gender");
            // The checked state proves the touch reached the radio button and not something above
            // it.
            assertTrue("the gender was not chosen", ((RadioButton) profile.findViewById(R.id.rbRegisterUserWoman)).isChecked());
            shown(profile.findViewById(R.id.layout_birthday), "the birthday");
            shown(profile.findViewById(R.id.view_login), "the next step");

            // Second run: a stored session, the accepted agreement and the stored tab list let
            // splash open the tabs directly, with no dialog and without waiting for the tab
            // config.
            Jobs.signIn("10001", "t1");
            SharePreferenceHelp.getInstance(app).setStringValue("token", "t1");
            PrefsUtils.putBoolean("agreement_dialog_show", true);
            PrefsUtils.putString("button_tabs", TABS);
            open(launch, "splash");
            MainTabActivity tabs = (MainTabActivity) open(Shadows.shadowOf(app).getNextStartedActivity(), "tabs");
            // The assertion after each indicator tap checks that the touch really switched to that
            // tab.
            for (int i = 0; i < tabs.tabHost.getTabWidget().getTabCount(); i++) {
                View indicator = tabs.tabHost.getTabWidget().getChildTabViewAt(i);
                tap(indicator, "tab " + i);
                assertEquals(i, tabs.tabHost.getCurrentTab());
                // Gives the tab's fragment a second to load before its tree is saved.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                String tag = tabs.tabHost.getCurrentTabTag();
                look(tabs.getWindow().getDecorView(), "tab " + tag);
                if ("chat_room".equals(tag)) {
                    ChatroomListFragment rooms = (ChatroomListFragment) tabs.getSupportFragmentManager().findFragmentByTag(tag);
                    // The row exists only once the room list answer has been bound into the list.
                    Jobs.await("the rooms", () -> row(rooms.listView, "Tea House") != null);
                    tap(row(rooms.listView, "Tea House"), "the first room");
                    Activity room = open(Shadows.shadowOf(app).getNextStartedActivity(), "room");
                    tap(room.findViewById(R.id.editText), "the room's message box");
                    shown(room.findViewById(R.id.sendButton), "the room's send button");
                    shown(room.findViewById(R.id.imageGift), "the room's gift button");
                    // Closing each opened screen leaves the walk on the tabs activity for the next
                    // tab.
                    back(room, R.id.iv_back);
                } else if ("messagelist".equals(tag)) {
                    tap(tabs.findViewById(R.id.ll_message_search), "the message search");
                    back(open(Shadows.shadowOf(app).getNextStartedActivity(), "search"), R.id.tv_cancel);
                } else if ("my".equals(tag)) {
                    tap(tabs.findViewById(R.id.rel_bg), "the own profile");
                    back(open(Shadows.shadowOf(app).getNextStartedActivity(), "profile"), R.id.iv_left);
                    tap(tabs.findViewById(R.id.focus_layout), "the followed users");
                    back(open(Shadows.shadowOf(app).getNextStartedActivity(), "followed"), R.id.iv_left);
                    tap(tabs.findViewById(R.id.visitors_layout), "the visitors");
                    back(open(Shadows.shadowOf(app).getNextStartedActivity(), "visitors"), R.id.iv_left);
                }
            }
        }
    }

    /** Robolectric's TabHost keeps the tabs out of the tab bar; the real one puts them in it, as a phone does. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // The same empty shadow for TabSpec. With no methods of their own, both shadows let the
    // framework's tab code run and place the indicators in the tab bar.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Builds, sets up and idles whatever activity the intent names, without checking its class. A
    // null intent fails with the expected screen's name.
    private Activity open(Intent intent, String name) throws Exception {
        assertNotNull("nothing opened for " + name, intent);
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        look(a.getWindow().getDecorView(), name + " " + a.getClass().getSimpleName());
        return a;
    }

    /** The shown row of {@code list} that holds {@code text}, or null. */
    private static View row(ListView list, String text) {
        // Searches only the rows the list has laid out, not adapter items scrolled away. The match
        // is a containment test that ignores case.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The screen's way back (its title bar's back button or cancel) closes it. */
    private void back(Activity screen, int id) {
        tap(screen.findViewById(id), screen.getClass().getSimpleName() + "'s way back");
        // The screen must finish within the idle time of `tap`.
        assertTrue(screen.getClass().getSimpleName() + " did not close", screen.isFinishing());
    }

    /** Fails when {@code v} is not shown, 0 px or off the screen; returns what is shown of it. */
    private Rect shown(View v, String what) {
        assertNotNull("no view for " + what, v);
        // isShown() also requires every ancestor to be visible and attached.
        assertTrue(what + " is not shown", v.isShown());
        assertTrue(what + " is 0 px: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        Rect r = new Rect();
        View root = v.getRootView();
        // Fails when the view is fully clipped, then trims the rectangle to the root. For example,
        // a visible part spanning x 1000 to 1200 in a root 1080 px wide becomes 1000 to 1080, with
        // its centre at 1040.
        assertTrue(what + " is off the screen", v.getGlobalVisibleRect(r) && r.intersect(0, 0, root.getWidth(), root.getHeight()));
        return r;
    }

    /** A real touch at the centre of what is shown of {@code v}; fails when it is not shown, 0 px or off the screen. */
    private void tap(View v, String what) {
        // The events go to the root, so they pass through normal hit testing, and a view covering
        // the target would take the touch instead.
        Rect r = shown(v, what);
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0);
        // The up event comes 50 ms after the down, which keeps it a plain tap rather than a long
        // press.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // a list runs its item click once the pressed state has shown
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void idle() {
        // Runs only the tasks that are due now, without moving the clock.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the tree with each view's place and size and writes a picture of it. */
    private void look(View root, String name) throws Exception {
        System.out.println("=== " + name);
        LaunchApp.dump(root, "  ");
        // The file name is the picture number plus the screen name, for example
        // target/walk/3-agreement.png.
        File png = new File("target/walk/" + (++shot) + "-" + name + ".png");
        Screenshots.save(root, png);
    }
}
