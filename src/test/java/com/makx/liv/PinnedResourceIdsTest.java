package com.makx.liv;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Ids that the first commit's R files give are pinned (res/values/public.xml): in the compiled resource
 * table each value must still name the same resource, or views looked up by those numbers go missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourceIdsTest {

    /**
     * Plain Application, so the app's own Application class does not start; only the resource
     * table is needed.
     */
    @Test
    public void givenIdsNameTheirResourcesInTheCompiledTable() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // com/obdario/R$id.4.java assigns this one in its static block: 2131302189
        assertEquals(2131302189, com.obdario.R.id.textViewGetName);
        // Both directions are checked, number to name and name to number, since each can break
        // without the other.
        assertEquals("com.makx.liv:id/textViewGetName", res.getResourceName(2131302189));
        assertEquals(2131302189, res.getIdentifier("textViewGetName", "id", "com.makx.liv"));
        // com/rensavio/obdario/history/R$id.java: BOTTOM_END = 2131296257
        assertEquals("com.makx.liv:id/BOTTOM_END", res.getResourceName(2131296257));
        // This R is com.makx.liv.R from this package, a different class from com.obdario.R above.
        assertEquals(2131296257, R.id.BOTTOM_END);
        // numbers written in the code: LoginQuickActivity's login video, RecentMsgFragment's hall avatar
        assertEquals("com.makx.liv:raw/login_video", res.getResourceName(2131820559));
        assertEquals("com.makx.liv:drawable/ic_chat_hall_avatar", res.getResourceName(2131235519));
    }
}
