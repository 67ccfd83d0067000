/*
 * Checks the start path with teenager mode on: the splash opens OpenTeenagersActivity with type 1.
 * Only the stored code turns the mode off and moves on to the main tabs. Setup stores the mode
 * flag and the code 2468 in PreferenceHelper2 before the splash runs. The test then tries a wrong
 * code and then the right one on the same screen, reading the app shadow's started-activity queue
 * after each.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.R;
import com.misadex.PreferenceHelper2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.StartPath;
import com.obdario.view.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 8 (jobs.md): Youth (teenager) mode -- with the mode on, the splash opens the teenager screen
 * (open_teenages_type 1) instead of the main tabs; a wrong code keeps the mode, the code set when
 * it was turned on closes it and leads on to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenTeenagersActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInWithTheModeOn() {
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(app).setStringValue("token", "t1");
        // Token, isblank and isinvite match the settings tests' sign-in, so only the teenager flag
        // sets the splash's route apart.
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
        PreferenceHelper2.getInstance().putBoolean(OpenTeenagersActivity.KEY_IS_TEENAGES_MODEL, true);
        PreferenceHelper2.getInstance().putString(OpenTeenagersActivity.KEY_TEENAGES_CODE, "2468");
    }

    @Test
    public void theSplashAsksForTheCodeBeforeTheMainTabs() {
        Intent teen = StartPath.splash();
        assertEquals(OpenTeenagersActivity.class.getName(), teen.getComponent().getClassName());
        assertEquals(1, teen.getIntExtra("open_teenages_type", 0));
        OpenTeenagersActivity screen = Robolectric.buildActivity(OpenTeenagersActivity.class, teen).setup().get();
        EditText code = screen.findViewById(R.id.et_teenagers_code);

        // 1357 differs from the stored 2468: the mode stays on, the field is cleared and nothing
        // is started, so the queue is still empty.
        code.setText("1357");
        screen.findViewById(R.id.btn_teenagers_confirm).performClick();
        assertTrue(OpenTeenagersActivity.isTeenagerMode());
        assertEquals("", code.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The stored code turns the mode off, starts MainTabActivity and finishes the screen.
        code.setText("2468");
        screen.findViewById(R.id.btn_teenagers_confirm).performClick();
        assertFalse(OpenTeenagersActivity.isTeenagerMode());
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
