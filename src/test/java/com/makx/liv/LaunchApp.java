/*
 * Walks the program's start path the way the launcher starts it, following each screen that the
 * previous one starts, and prints every screen's view tree. Each step builds the started activity
 * through Robolectric and lets the main looper run. Then `nextScreen` drains the list of
 * activities the application was asked to start and keeps the first one from this package. The
 * walk stops at MAX_SCREENS, when nothing more is started, or when a screen fails to start. The
 * last screen that did start is saved as a picture. `dump` is also used by ScreenWalkTest to print
 * its trees.
 */
package com.makx.liv;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program as the launcher does, under Robolectric: the manifest's Application, then its
 * LAUNCHER activity, then each screen that one starts (agreement, login, main tabs ...) as far as
 * the start path goes. Prints each screen's view tree (each view's place and size) and writes the
 * last one to target/launch.png. Not part of the test suite (Surefire does not pick up the name); run it with
 * {@code mvn -q test-compile exec:exec@run-app}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /** Screens started one after the other that are followed at most. */
    static final int MAX_SCREENS = 6;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Without a LAUNCHER entry there is no first screen, so the walk fails at once.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("no LAUNCHER activity in the manifest");
        }
        Activity shown = null;
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            ComponentName cn = intent.getComponent();
            // This is outside the try below, so a class that is not an Activity throws and fails
            // the run.
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            long t0 = System.nanoTime();
            Activity activity;
            try {
                // setup() takes the activity through create, start and resume and makes it
                // visible. Idling the looper then runs any posted work, so activities started from
                // handlers show up for `nextScreen`.
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException | LinkageError e) {
                System.out.println("Starting " + cn.getShortClassName() + " failed: " + e);
                e.printStackTrace(System.out);
                break;
            }
            // Converts nanoseconds to whole milliseconds, so 2,500,000,000 ns prints as 2500 ms.
            // Screens that finish themselves, as a splash does, are marked.
            System.out.printf("Screen %d: %s (%d ms)%s%n", i + 1, cn.getClassName(), (System.nanoTime() - t0) / 1_000_000,
                    activity.isFinishing() ? ", finishing" : "");
            dump(activity.getWindow().getDecorView(), "  ");
            shown = activity;
            intent = nextScreen(app);
        }
        if (shown != null) {
            File png = Screenshots.save(shown.getWindow().getDecorView(), new File("target/launch.png"));
            System.out.println("Screenshot of " + shown.getClass().getName() + ": " + png.getAbsolutePath());
        }
    }

    /** The next activity of this program that the last screen started, or null. */
    static Intent nextScreen(Application app) {
        Intent next;
        // Each call removes one queued intent. Intents for other packages and intents without a
        // component are dropped on the way.
        while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName cn = next.getComponent();
            if (cn != null && app.getPackageName().equals(cn.getPackageName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Prints one line per view, depth first, indenting two more spaces per level. Each line has
     * the class, the id, any text, the visibility, the screen position and pixel size as "[x,y
     * WxH]", and whether the view is clickable.
     */
    static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                // Uses the resource name when the id has one. Otherwise it falls back to the id in
                // hex.
                id = " @" + v.getResources().getResourceName(v.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Only VISIBLE prints nothing. Any other state prints as gone or invisible.
        String hidden = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        System.out.println(indent + v.getClass().getSimpleName() + id + text + hidden
                + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]" + (v.isClickable() ? " click" : ""));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    public static void main(String[] args) {
        // Runs the class outside Surefire. This property stops Robolectric from using its
        // preinstrumented jars, and the exit code (0 only when everything passed) tells the caller
        // the result.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.printf("%d passed, %d failed%n", r.getRunCount() - r.getFailureCount(), r.getFailureCount());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
