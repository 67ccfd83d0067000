package com.obdario.chat.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.obdario.R;
import com.obdario.chat.OpenScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 24 (jobs.md): Chat media, enlarged text -- a chat text double-tapped in a room's message
 * list opens the enlarge screen with the text (KEY_CHAT_TEXT, from a reply); it shows the text and
 * a tap on it closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEnlargeActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theTextShowsLargeAndATapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextEnlargeActivity.class);
        intent.putExtra("KEY_CHAT_TEXT", "see you at the harbour");
        // Opened as from a reply, with the text under KEY_CHAT_TEXT.
        intent.putExtra("KEY_CHAT_FROM_REPLY", true);
        TextEnlargeActivity screen = screens.open(TextEnlargeActivity.class, intent);

        TextView text = screen.findViewById(R.id.tv_text);
        // Matched with contains, so the shown text may hold more than the extra.
        Jobs.await("the text shown", () -> text.getText().toString().contains("see you at the harbour"));
        text.performClick();
        // Asserted at once, so the tap must finish the screen within the click.
        assertTrue("the tap did not close the screen", screen.isFinishing());
    }
}
