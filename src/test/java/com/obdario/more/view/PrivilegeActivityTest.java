package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.obdario.control.init.ApplicationBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 59 (jobs.md): Nobility -- the link obdario://buy_privilege opens the nobility centre, which
 * loads the levels (nobility_info.php on the API's base domain) and shows one tab and page per
 * level; a level's "buy" opens the pay-way screen for its product.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("NOBLE_INFOS", "");
    }

    @Test
    public void theNobilityLinkShowsTheLevelsAndBuysOne() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/nobility_info.php", "{\"errno\":0,\"data\":[{\"title\":\"Knight\",\"level\":\"1\","
                    + "\"info\":{\"rights\":[{\"name\":\"Badge\",\"is_start\":\"1\",\"description\":\"shown\"}],\"desc_money\":\"\",\"product_id\":\"n1\",\"price_text\":\"30 yuan\",\"pay_modes\":\"wxpay\",\"description\":\"d\"}}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://buy_privilege?title=Knight", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(PrivilegeActivity.class.getName(), opened.getComponent().getClassName());
            PrivilegeActivity screen = Robolectric.buildActivity(PrivilegeActivity.class, opened).setup().get();

            assertNotNull("no nobility request", server.take("api:/nobility_info.php"));
            Jobs.await("the level's tab", () -> findText(screen.getWindow().getDecorView(), "Knight"));

            View page = screen.pageViews.get(0);
            page.findViewById(R.id.buy_button).performClick();
            Intent pay = shadowOf(screen).getNextStartedActivity();
            assertEquals(ChooseRechargeWayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("n1", pay.getStringExtra("id"));
            assertTrue(pay.getBooleanExtra("fromNoble", false));
        }
    }

    static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
