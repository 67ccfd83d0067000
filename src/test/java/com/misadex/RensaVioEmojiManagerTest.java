package com.misadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Chat text keeps the app's emojis as [name] tags: after the emoji set is installed (as the
 * common module does at start), a tag turns into its emoji character for display and back into
 * the tag for sending, and text without a known tag is left alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RensaVioEmojiManagerTest {

    @Before
    public void setUp() {
        // The context is set before init, so the emoji set installs against the test's
        // application.
        AppEnv.appContext = RuntimeEnvironment.getApplication();
        RensaVioEmojiManager.init();
    }

    @Test
    public void tagsTurnIntoEmojiCharactersAndBack() {
        RensaVioEmojiManager manager = RensaVioEmojiManager.getInstance();
        // This is the character the installed set gives [微笑], per the assertion below. It lies
        // above U+FFFF, so toChars yields a surrogate pair of two chars.
        String smile = new String(Character.toChars(0x1e001));

        String shown = manager.convertEmojiTagsToChars("hi[微笑]!");
        assertEquals("hi" + smile + "!", shown);
        // The round trip must give back exactly the tag text that went in.
        assertEquals("hi[微笑]!", manager.convertCharsToEmojiTags(shown));
    }

    @Test
    public void unknownTagsStayText() {
        RensaVioEmojiManager manager = RensaVioEmojiManager.getInstance();
        // An unknown tag is not an image emoji, while a known tag anywhere in the text is.
        assertFalse(manager.isImageEmoji("[abc]"));
        assertTrue(manager.isImageEmoji("ok [大哭]"));
        assertEquals("[abc]", manager.convertEmojiTagsToChars("[abc]"));
    }
}
