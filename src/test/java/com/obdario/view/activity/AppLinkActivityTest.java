package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.StartPath;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1 (jobs.md): App launch from a link -- an obdario:// link resolves to the link trampoline
 * (AppLinkActivity), which starts the splash with the link; the splash opens the main tabs for a
 * signed-in user, and they open the link's screen (here obdario://settings, the settings).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        // Besides signing in, this writes the token into SharePreferenceHelp, sets the agreement
        // flag to true, isblank and isinvite to 0 and the teenager-mode key to false, and puts in
        // place a UserInfo for 10001.
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(app).setStringValue("token", "t1");
        PrefsUtils.putBoolean("agreement_dialog_show", true);
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
        PreferenceHelper2.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void aLinkOpensItsScreenAfterTheSplash() {
        // An ACTION_VIEW intent in the BROWSABLE category, the form in which a browser hands over
        // a link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("obdario://settings"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Flags 0 ask for the single best match from the manifest, which is null when no activity
        // accepts the link.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen takes obdario:// links", target);
        assertEquals(AppLinkActivity.class.getName(), target.activityInfo.name);
        // Naming the resolved class makes the intent explicit, so the build below runs exactly the
        // matched activity.
        link.setClassName(app, target.activityInfo.name);
        Robolectric.buildActivity(AppLinkActivity.class, link).setup();

        Intent splash = StartPath.opened(AppStartPager.class);
        // The splash is built from the intent that opened it, so the link carried in that intent
        // comes along.
        Robolectric.buildActivity(AppStartPager.class, splash).setup();
        Intent main = StartPath.opened(MainTabActivity.class);
        Robolectric.buildActivity(MainTabActivity.class, main).setup();
        // Its result is not built into an activity, because the chain ends once the settings
        // screen has been opened.
        StartPath.opened(MoreSettingActivity.class);
    }
}
