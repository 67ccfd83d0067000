/*
 * Drives the area picker twice: the first SetAreaActivity lists provinces, and a tap on one is
 * caught as the next started intent. That same intent then builds a second SetAreaActivity at
 * level 2, where a city tap sets the result. Both steps find their row through rowNamed, so they
 * depend on region_list holding LocationItem views.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.makx.liv.Jobs;
import com.makx.liv.R;
import com.obdario.view.custom.LocationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 63 (jobs.md): editing one's profile -- the area picker lists the provinces, a province opens
 * its cities, and a city is handed back with its province (result 2, "province"/"city").
 */
@RunWith(RobolectricTestRunner.class)
public class SetAreaActivityTest {

    @Test
    public void aProvinceOpensItsCitiesAndACityIsHandedBack() {
        Jobs.signIn("10001", "t1");
        // Built with no extras; only the intent started by the province tap carries level 2.
        SetAreaActivity provinces = Robolectric.buildActivity(SetAreaActivity.class).setup().get();
        rowNamed(provinces, "广东").performClick();
        Intent next = shadowOf(provinces).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("level", 0));

        // Reusing the started intent hands the chosen province to the city screen, which must echo
        // it back as "province" in its result.
        SetAreaActivity cities = Robolectric.buildActivity(SetAreaActivity.class, next).setup().get();
        rowNamed(cities, "深圳").performClick();
        assertEquals(2, shadowOf(cities).getResultCode());
        assertEquals("广东", shadowOf(cities).getResultIntent().getStringExtra("province"));
        assertEquals("深圳", shadowOf(cities).getResultIntent().getStringExtra("city"));
    }

    /**
     * Returns the first child of region_list whose text matches; contentEquals compares the
     * CharSequence content, so styled text still matches.
     */
    private static View rowNamed(SetAreaActivity screen, String name) {
        LinearLayout regions = screen.findViewById(R.id.region_list);
        for (int i = 0; i < regions.getChildCount(); i++) {
            LocationItem item = (LocationItem) regions.getChildAt(i);
            if (name.contentEquals(item.locationText.getText())) {
                return item;
            }
        }
        // The failure message carries the row count, which shows whether the list loaded at all or
        // just lacks the name.
        throw new AssertionError(name + " is not listed (" + regions.getChildCount() + " rows)");
    }
}
