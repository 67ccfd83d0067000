package com.misadex;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's settings are one preferences file under its several names: a value written through
 * PrefsUtils is read back through PreferenceManager2 and PreferenceHelper2, and a number stored as
 * an int (the discover refresh interval) is read as a long.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsUtilsTest {

    @Before
    public void setUp() {
        AppEnv.appContext = RuntimeEnvironment.getApplication();
        // the singletons live as long as the JVM; an earlier test's application must not be theirs
        PreferenceHelper2.instance = null;
        org.robolectric.util.ReflectionHelpers.setStaticField(PreferenceManager2.class, "manager", null);
    }

    @Test
    public void allNamesReadTheSameSettings() {
        PrefsUtils.putString("common_key_login_user_id", "10086");
        assertEquals("10086", PreferenceManager2.getInstance().getStringWithDefault("common_key_login_user_id", ""));
        assertEquals("10086", PreferenceHelper2.getInstance().getStringWithDefault("common_key_login_user_id", ""));

        PreferenceManager2.getInstance().putStringSync("addfamilymedal_Anim", "{}");
        assertEquals("{}", PrefsUtils.getString("addfamilymedal_Anim", ""));
    }

    @Test
    public void intervalStoredAsIntIsReadAsLong() {
        PrefsUtils.putValue("discover_ranks_refresh_tag", 30);
        assertEquals(30L, PrefsUtils.getLong("discover_ranks_refresh_tag", 60L));
        assertEquals(60L, PrefsUtils.getLong("missing_key", 60L));
    }
}
