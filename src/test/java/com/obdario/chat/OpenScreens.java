package com.obdario.chat;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test opens, destroyed after it: a screen left alive stays subscribed to the app's
 * JVM-wide buses (RxEventBus, ChatManager's listeners, the open chat) and reacts in later tests.
 */
public final class OpenScreens extends ExternalResource {

    /**
     * Kept in opening order; after() destroys them in reverse, last opened first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Creates, starts and resumes the screen, as Robolectric.buildActivity(type, intent).setup(). */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Recreates an opened screen from its saved state, as a turned device does; returns the new one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : opened) {
            // Compared by identity. recreate keeps the same controller, so after() destroys the
            // new screen, not the old one.
            if (controller.get() == screen) {
                return (T) controller.recreate().get();
            }
        }
        // Only screens opened through this rule can be recreated.
        throw new IllegalArgumentException("not opened here: " + screen);
    }

    @Override
    protected void after() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // Each screen is taken through pause, stop and destroy, so it unsubscribes from
                // the buses.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen whose test already took it through its end
            }
        }
        opened.clear();
    }
}
