package com.obdario.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The beauty panel's intensity slider: the panel only writes the beauty config for changes the
 * user makes (fromUser), so a tap on the track must report fromUser with the value under the
 * finger, while values set from code are clamped and reported as not from the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeekSliderTest {
    private SeekSlider slider;
    private final List<int[]> changes = new ArrayList<>();

    @Before
    public void setUp() {
        slider = new SeekSlider(RuntimeEnvironment.getApplication());
        // Laying the slider out at 400 by 60 gives it a width; before layout getWidth() is 0, and
        // a touch x could not map to a value.
        slider.layout(0, 0, 400, 60);
        slider.setOnProgressChangeListener((s, progress, fromUser) -> changes.add(new int[]{progress, fromUser ? 1 : 0}));
    }

    @Test
    public void tapOnTheTrackIsAUserChangeToTheValueUnderTheFinger() {
        // The right end of the track, inside the padding, is the maximum, so a tap there must
        // report getMax().
        float end = slider.getWidth() - slider.getPaddingRight();
        touch(MotionEvent.ACTION_DOWN, end);

        assertEquals(1, changes.size());
        assertEquals(slider.getMax(), changes.get(0)[0]);
        assertTrue(changes.get(0)[1] == 1);
        assertEquals(slider.getMax(), slider.getProgress());
    }

    @Test
    public void valueFromCodeIsClampedAndNotAUserChange() {
        // 250 is above the maximum of 100, so it is clamped to 100.
        slider.setProgress(250);

        assertEquals(100, slider.getProgress());
        assertEquals(1, changes.size());
        assertFalse(changes.get(0)[1] == 1);

        // Setting the value the slider already holds reports nothing, so the count stays at one.
        slider.setProgress(100);
        assertEquals(1, changes.size());
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y 30 is half of the 60-pixel height, so the touch lands on the track.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 30f, 0);
        slider.onTouchEvent(event);
        event.recycle();
    }
}
