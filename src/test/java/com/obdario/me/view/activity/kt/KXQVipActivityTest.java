/*
 * Robolectric tests of the VIP centre. One test follows the viplist link from a bare activity and
 * checks that it starts KXQVipActivity. It then builds that screen, waits for the nickname from
 * vip_info.php, and checks that tv_ok shows one KXQVIPRechargeSelectView in the container. The
 * other test follows the same link with comefrom=openvipdialog and reads a VipOpenDialog instead,
 * waiting until its money adapter lists the single offer. Setup signs in user 10001 before each
 * test.
 */
package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.EquipmentSetting;
import com.misadex.VipOpenDialog;
import com.obdario.chat.view.kt.KXQVIPRechargeSelectView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 58 (jobs.md): VIP membership -- the link obdario://viplist opens the VIP centre, which loads
 * the user's VIP state and offers (setting vip_info.php), shows them, and "open VIP" offers the
 * chosen month's pay methods.
 */
@RunWith(RobolectricTestRunner.class)
public class KXQVipActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        // what the launcher leaves (AppStartPager): the app started normally, screens need no restart
        EquipmentSetting.getInstance().setValue(1);
    }

    @Test
    public void theVipLinkShowsTheOffersAndOpensThePayChoice() {
        try (LocalBackend server = LocalBackend.start()) {
            // The user object is keyed "nickanme", and the test expects its value to reach
            // tv_nickname. There is one offer, already selected, with pay modes "1,2".
            server.on("setting:/vip_info.php", "{\"errno\":0,\"vip\":{\"is_vip\":\"0\",\"expired\":\"\"},"
                    + "\"user\":{\"nickanme\":\"Mia\"},\"rights\":[],\"info\":[{\"id\":\"v1\",\"price\":\"30\","
                    + "\"selected\":\"1\",\"vip_name\":\"One month\",\"pay_modes\":\"1,2\",\"button_tip\":\"\"}]}");

            // A plain activity hosts the link so that its shadow can report which activity the
            // link started.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://viplist", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertNotNull("the link opened nothing", opened);
            assertEquals(KXQVipActivity.class.getName(), opened.getComponent().getClassName());
            // The intent the link started is used again to build the real screen.
            KXQVipActivity screen = Robolectric.buildActivity(KXQVipActivity.class, opened).setup().get();

            assertNotNull("no VIP info request", server.take("setting:/vip_info.php"));
            TextView name = screen.findViewById(R.id.tv_nickname);
            Jobs.await("the user's name", () -> "Mia".contentEquals(name.getText()));

            // After tv_ok is tapped, the container must be visible and hold exactly one child, the
            // pay choice view.
            screen.findViewById(R.id.tv_ok).performClick();
            FrameLayout container = screen.findViewById(R.id.fl_container);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertEquals(1, container.getChildCount());
            assertEquals(KXQVIPRechargeSelectView.class, container.getChildAt(0).getClass());
        }
    }

    @Test
    public void theOpenVipDialogShowsTheOffersWhenNoRightsAreListed() {
        try (LocalBackend server = LocalBackend.start()) {
            // No user object and no rights, only a single selected offer.
            server.on("setting:/vip_info.php", "{\"errno\":0,\"vip\":{\"is_vip\":\"0\"},\"rights\":[],"
                    + "\"info\":[{\"id\":\"v1\",\"price\":\"30\",\"selected\":\"1\",\"vip_name\":\"One month\"}]}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // With comefrom=openvipdialog the test reads the latest dialog rather than a started
            // intent.
            ConfigSaver.handleUrl("obdario://viplist?comefrom=openvipdialog", host);
            assertNotNull("no VIP info request", server.take("setting:/vip_info.php"));
            VipOpenDialog dialog = (VipOpenDialog) ShadowDialog.getLatestDialog();
            // The offers arrive asynchronously, so this polls the dialog's adapter until the one
            // offer is there.
            Jobs.await("the offers shown", () -> dialog.moneyAdapter.getData().size() == 1);
        }
    }
}
