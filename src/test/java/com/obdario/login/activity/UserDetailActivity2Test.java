/*
 * Covers the profile-completion page and the page the splash chooses during sign-up. The setup
 * before each test signs a user in with a blank profile: a token, sign-up flag "4", isblank 1,
 * empty button_tabs, and a user info object if none is set yet. One test reaches the page through
 * a real phone login, fills in nickname, gender and a birthday picked on the dialog's wheels, then
 * checks the setinfo.php fields, the main tabs and the stored profile. Another answers setinfo.php
 * with errno 319 and resubmits with an invite code. The remaining tests change the stored sign-up
 * flag, the step or the start config and check which screen the splash opens.
 */
package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.bigkoo.pickerview.lib.WheelView;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.AbcManager;
import com.misadex.BirthdayDialog;
import com.misadex.ClickUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.kt.RegistPhotoMainActivity;
import com.obdario.login.activity.kt.RegistSexSetActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6 (jobs.md): New-user profile completion -- a phone login that answers a blank profile
 * ("isblank" 1) goes through NavigationHelper to the profile page (/app/UserDetailActivity2,
 * KEY_TYPE 4); the nickname, the tapped gender and the birthday picked on the wheels go to
 * user:/setinfo.php, and the answer completes the profile (isblank 0, the server's bottom tabs
 * kept) and opens the main tabs. At the splash, a step-by-step sign-up left unfinished resumes at
 * its step.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivity2Test {

    @Before
    public void signedInWithABlankProfile() {
        // Signs in user 10001 with token t1 and also writes the token to shared preferences, where
        // the splash tests expect a signed-in user.
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("token", "t1");
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("open_attractlist", "0");
        PreferenceHelper2.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        PreferenceHelper2.getInstance().putUserStringSync("login_KEY_REGISTER_INFO_FLAG", "4");
        // commit writes synchronously, so these values are in place before any screen reads them.
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 1).putInt("isinvite", 0).commit();
        // An empty button_tabs lets the first test see the tabs that the setinfo answer stores.
        PrefsUtils.putString("button_tabs", "");
        // Fills in a user info only when none is set, so a user info already present is left
        // untouched.
        if (ApplicationBase.userInfo == null) {
            // what the start's IICallReceiver.initLoginState reads back from the user table
            UserInfo me = new UserInfo();
            me.setUserid("10001");
            ApplicationBase.userInfo = me;
        }
        MainTabActivity.currentInstance = null;
    }

    @Test
    public void aPickedBirthdayAndGenderAreSubmittedAndTheMainTabsOpen() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/verifycode.php", "{\"errno\":0,\"content\":\"sent\"}");
            server.on("user:/verifycode_comparison.php", "{\"errno\":0,\"content\":\"\",\"is_new\":\"0\"}");
            // isblank "1" is a blank profile, which sends the login to the profile page instead of
            // the main tabs.
            server.on("user:/login.php", "{\"errno\":0,\"content\":\"\",\"userid\":\"10001\",\"token\":\"t1\","
                    + "\"isblank\":\"1\",\"gender\":\"1\",\"isinvite\":\"0\",\"password\":\"\"}");
            // The answer carries the bottom tabs as a JSON array, and the test later expects that
            // array stored verbatim as a string in button_tabs.
            server.on("user:/setinfo.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"avatar\":\"a.jpg\","
                    + "\"avatar_large\":\"a_l.jpg\",\"isinvite\":\"0\",\"gender\":\"2\","
                    + "\"button_tabs\":[{\"name\":\"yinyuan\",\"title\":\"fate\"},{\"name\":\"my\",\"title\":\"me\"}]}}");
            LoginActivity login = StartPath.phoneLogin(server);
            login.codeInput.setText("1234");
            login.loginButton.performClick();
            Jobs.await("the profile page", () -> login.isFinishing());
            Intent profile = StartPath.opened(UserDetailActivity2.class);
            // KEY_TYPE "4" is the extra the login puts on the profile intent under sign-up flag
            // "4".
            assertEquals("4", profile.getStringExtra("KEY_TYPE"));
            UserDetailActivity2 screen = Robolectric.buildActivity(UserDetailActivity2.class, profile).setup().get();

            screen.etNickname.setText("Neo");
            // Tapping the girl checkbox selects gender "2", the value setinfo.php is expected to
            // receive.
            screen.grilCheckBox.performClick();
            screen.etProfile.performClick();
            // Tapping the profile field opens the birthday dialog, which is taken as the latest
            // dialog.
            BirthdayDialog dialog = (BirthdayDialog) ShadowDialog.getLatestDialog();
            // Each pair is a wheel view id and the value to select; indexOf on the wheel's adapter
            // turns that value into the item position.
            for (int[] pick : new int[][]{{R.id.year, 1993}, {R.id.month, 7}, {R.id.day, 15}}) {
                WheelView wheel = dialog.findViewById(pick[0]);
                wheel.setCurrentItem(wheel.getAdapter().indexOf(pick[1]));
            }
            // Confirming stores the picked date on the page; the request later sends it as year,
            // month and day joined by hyphens, with no zero padding on the month.
            dialog.findViewById(R.id.tvUserInfoBirthdayDialogConfirm).performClick();
            // Clears ClickUtils.lastClickTime before the submit tap, so the submit does not depend
            // on how soon it follows the confirm tap.
            ClickUtils.lastClickTime = 0;
            screen.loginButton.performClick();

            RecordedRequest setinfo = server.take("user:/setinfo.php");
            assertNotNull("the profile was not sent", setinfo);
            assertEquals("Neo", LocalBackend.param(setinfo, "nickname"));
            assertEquals("2", LocalBackend.param(setinfo, "gender"));
            assertEquals("1993-7-15", LocalBackend.param(setinfo, "birthday"));

            Jobs.await("the main tabs", () -> screen.isFinishing());
            assertEquals(MainTabActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // The answer completes the profile: isblank becomes 0, the typed nickname stays in the
            // user info, and the answer's tabs are stored as they came.
            assertEquals(0, ApplicationBase.defaultPrefs.getInt("isblank", -1));
            assertEquals("Neo", ApplicationBase.getUserInfo().getNickname());
            assertEquals("[{\"name\":\"yinyuan\",\"title\":\"fate\"},{\"name\":\"my\",\"title\":\"me\"}]",
                    PrefsUtils.getString("button_tabs", ""));
        }
    }

    @Test
    public void aCodeAcceptedAfterAnswer319IsSentOnTheResubmit() {
        try (LocalBackend server = LocalBackend.start()) {
            // errno 319 asks for an invite code; only the two requests are checked here, not the
            // dialog.
            server.on("user:/setinfo.php", "{\"errno\":319,\"content\":\"an invite code is needed\"}");
            // The page is built directly from an intent with KEY_TYPE "4", skipping the login that
            // would normally open it.
            Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity2.class).putExtra("KEY_TYPE", "4");
            UserDetailActivity2 screen = Robolectric.buildActivity(UserDetailActivity2.class, profile).setup().get();
            screen.etNickname.setText("Neo");
            screen.sendUserInfoToServer();
            assertNotNull(server.take("user:/setinfo.php"));

            // the OK of the invite code dialog that 319 opens (showInviteCodeDialog): the code is accepted and sent again
            screen.shareInviteCode = "123456";
            screen.sendUserInfoToServer();
            assertEquals("123456", LocalBackend.param(server.take("user:/setinfo.php"), "inviter"));
        }
    }

    @Test
    public void anUnfinishedStepwiseSignUpResumesAtItsStep() {
        // the step-by-step sign-up (flag "2") stopped after the sex page (step "3": the photo)
        PreferenceHelper2.getInstance().putUserStringSync("login_KEY_REGISTER_INFO_FLAG", "2");
        PreferenceHelper2.getInstance().putString("login_KEY_REGISTER_INFO_STEP", "3");
        // Step "3" resumes at the photo page and step "1" at the sex page; each splash call opens
        // one screen and returns its intent.
        assertEquals(RegistPhotoMainActivity.class.getName(), StartPath.splash().getComponent().getClassName());
        PreferenceHelper2.getInstance().putString("login_KEY_REGISTER_INFO_STEP", "1");
        assertEquals(RegistSexSetActivity.class.getName(), StartPath.splash().getComponent().getClassName());
    }

    @Test
    public void theStartConfigsSignUpTypeLeadsABlankProfileToTheStepwiseSignUp() {
        // the start config (distributer:/abc.php) asks new users for the step-by-step sign-up
        PreferenceHelper2.getInstance().putString("login_KEY_REGISTER_INFO_STEP", "1");
        // Clearing the cached start config means the bean checked later comes from this test's
        // answer.
        AbcManager.getInstance().setAbcBean(null);
        try (LocalBackend server = LocalBackend.start()) {
            // register_type "2" is the field under test; the other fields fill out the rest of the
            // config object.
            server.on("distributer:/abc.php", "{\"errno\":0,\"register_type\":\"2\","
                    + "\"config\":{\"first_payment\":{\"img\":\"\",\"url\":\"\"},\"my_menu\":{\"share\":\"1\"}},"
                    + "\"msg_unlock\":{\"desc\":\"d\",\"m\":\"1\",\"n\":\"2\"},"
                    + "\"randomchat\":{\"mode\":\"1\",\"lock\":\"0\",\"rate\":\"1\",\"waiting_btn_show\":\"1\"},"
                    + "\"vip_img\":{},\"priv_img\":{},\"gift_tag_img\":{},\"share_conf\":{},\"nearlist\":[],\"medal_img\":[],"
                    + "\"blog_conf\":{\"video\":{\"min_duration\":\"3\",\"max_duration\":\"60\"}},\"button_tabs\":\"[]\"}");
            // The first splash only fetches the config; once the config is applied, a second
            // splash makes the choice with register_type in place.
            StartPath.splash();
            assertNotNull("no start config asked", server.take("distributer:/abc.php"));
            Jobs.await("the start config applied", () -> AbcManager.getInstance().getAbcBean() != null);
            assertEquals(RegistSexSetActivity.class.getName(), StartPath.splash().getComponent().getClassName());
        }
    }

    @Test
    public void anyOtherSignUpFlagOpensTheFirstDetailPageWithADefaultBirthday() {
        // Flag "1" is neither the stepwise flag "2" nor flag "4", and with it the splash opens the
        // first detail page.
        PreferenceHelper2.getInstance().putUserStringSync("login_KEY_REGISTER_INFO_FLAG", "1");
        try (LocalBackend server = LocalBackend.start()) {
            Intent profile = StartPath.splash();
            assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
            UserDetailActivity screen = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
            // Only the year prefix of the default birthday is checked; the month and day are left
            // free.
            assertTrue(screen.birthdayText.getText().toString().startsWith("1995-"));
        }
    }
}
