package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.PinyinUtils;
import com.obdario.view.custom.ScollLetterNumberView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4 (jobs.md): phone login -- the area-code picker lists the countries with their dialling
 * codes, and picking one hands its name and code back (result 10, "name"/"num").
 */
@RunWith(RobolectricTestRunner.class)
public class CounryPositionActivityTest {

    @Test
    public void pickingACountryReturnsItsDiallingCode() {
        CounryPositionActivity picker = Robolectric.buildActivity(CounryPositionActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.selectCounry);
        int picked = -1;
        View row = null;
        // position 0 is the search header
        for (int i = list.getHeaderViewsCount(); i < list.getCount() && picked < 0; i++) {
            row = list.getAdapter().getView(i, null, list);
            if ("中国香港".contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                picked = i;
            }
        }
        assertTrue("Hong Kong is not listed", picked > 0);
        assertEquals("852", ((TextView) row.findViewById(R.id.tv_code)).getText().toString());

        list.performItemClick(row, picked, picked);
        assertTrue(picker.isFinishing());
        assertEquals(10, shadowOf(picker).getResultCode());
        assertEquals("852", shadowOf(picker).getResultIntent().getStringExtra("num"));
        assertEquals("中国香港", shadowOf(picker).getResultIntent().getStringExtra("name"));
    }

    /**
     * The letter index on the right edge lays its letter bar out inside its own strip, not at the
     * strip's place in the screen.
     */
    @Test
    public void theLetterBarLiesWithinItsStrip() {
        CounryPositionActivity picker = Robolectric.buildActivity(CounryPositionActivity.class).setup().visible().get();
        ScollLetterNumberView letters = picker.findViewById(R.id.selectLetter);
        assertTrue("the letter strip is not at the right edge", letters.getLeft() > 0);
        assertEquals(letters.getWidth(), letters.letterListView.getRight());
        assertEquals(letters.getHeight(), letters.letterListView.getBottom());
    }

    /** The picker sorts a country with no name under "#", as one with a null name. */
    @Test
    public void anEmptyCountryNameSortsUnderHash() {
        assertEquals("#", PinyinUtils.getPinyinInitial(""));
    }
}
