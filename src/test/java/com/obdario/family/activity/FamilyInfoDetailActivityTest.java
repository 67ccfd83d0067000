/*
 * Tests the family detail screen and the screens it leads to against a local backend. Each test
 * registers the answers first, builds the activity from its intent, and waits for asynchronous
 * loads with Jobs.await. It then reads the recorded requests to check the parameters that were
 * sent. Before each test the session and the static current user are set. After each test the
 * shared config object is cleared, and tests that touch preferences or the cache restore them in
 * finally blocks. Clicks mostly use performClick. The member strip instead receives hand-built
 * touch events, because it checks where the touch landed.
 */
package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.CacheManager;
import com.misadex.ConfigSaver;
import com.misadex.EquipmentSetting;
import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.HorizontalListView;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.GetMedalListNewActivity;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 55 (jobs.md): Family detail &amp; administration -- the link obdario://family_detail?id=
 * opens the family's page, which loads it (family_detail.php) and shows its name and member strip
 * (a member opens the member's profile); "join" checks
 * the user may join (check_join_family.php), asks for a reason and sends the request
 * (join_family.php).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyInfoDetailActivityTest {

    /**
     * Every test runs as user 10001. The nickname Mia is what the join test later expects to find
     * in the reason.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setNickname("Mia");
        ApplicationBase.userInfo = me;
        // what the launcher leaves (AppStartPager): the app started normally, screens need no restart
        EquipmentSetting.getInstance().setValue(1);
    }

    @After
    public void serverConfigAgain() {
        // Clears the shared config so that the medal style set in one test does not leak into the
        // others.
        ApplicationBase.afterBean = null;
    }

    @Test
    public void theDetailLinkShowsTheFamilyAndAppliesToJoin() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("family:/family_detail.php",
                    "{\"errno\":0,\"data\":{\"id\":\"77\",\"name\":\"Night Owls\",\"role\":\"0\"}}");
            server.on("family:/check_join_family.php", "{\"errno\":0}");
            server.on("family:/join_family.php", "{\"errno\":0,\"content\":\"sent\"}");

            // A bare activity that only receives the intent the link resolves to.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://family_detail?id=77", host);
            // The screen is then built from that intent, so the id carried by the link reaches it.
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(FamilyInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
            FamilyInfoDetailActivity screen = Robolectric.buildActivity(FamilyInfoDetailActivity.class, opened).setup().get();

            // The "77" checked here comes from the link's id query parameter.
            RecordedRequest detail = server.take("family:/family_detail.php");
            assertNotNull("no detail request", detail);
            assertEquals("77", LocalBackend.param(detail, "id"));
            TextView title = screen.findViewById(R.id.titleTextView);
            // The name is filled in only after the detail answer has been handled.
            Jobs.await("the family's name", () -> "Night Owls".equals(title.getText().toString()));

            // The check request must be sent before any reason dialog appears.
            screen.findViewById(R.id.btn_join).performClick();
            RecordedRequest check = server.take("family:/check_join_family.php");
            assertNotNull("no join check", check);
            assertEquals("77", LocalBackend.param(check, "id"));
            // Waits specifically for a dialog that has a confirm button, so a loading dialog or
            // any other dialog is not mistaken for the reason dialog.
            Jobs.await("the reason dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure) != null);
            Dialog reason = ShadowDialog.getLatestDialog();
            // Confirms without typing anything. The assertion below expects the reason sent to
            // contain the signed-in user's nickname.
            reason.findViewById(R.id.btn_ensure).performClick();

            RecordedRequest join = server.take("family:/join_family.php");
            assertNotNull("no join request", join);
            assertEquals("77", LocalBackend.param(join, "id"));
            assertTrue(LocalBackend.param(join, "reason").contains("Mia"));
        }
    }

    /** A family with members shows its member strip; tapping a member opens the member's profile. */
    @Test
    public void theMemberStripOpensAMembersProfile() {
        try (LocalBackend server = LocalBackend.start()) {
            // One member, Ann with user id 20002, who should become the strip's only child.
            server.on("family:/family_detail.php", "{\"errno\":0,\"data\":{\"id\":\"79\",\"name\":\"Kin\",\"role\":\"0\","
                    + "\"member_num\":\"1\",\"member_list\":[{\"userid\":\"20002\",\"nickname\":\"Ann\",\"role\":\"15\"}]}}");
            // Opened straight from an intent carrying the family id, without going through the
            // link.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyInfoDetailActivity.class).putExtra("familyId", "79");
            FamilyInfoDetailActivity screen = Robolectric.buildActivity(FamilyInfoDetailActivity.class, open).setup().get();
            HorizontalListView strip = screen.findViewById(R.id.view_family_meneber);
            Jobs.await("the member strip", () -> strip.getVisibility() == View.VISIBLE && strip.getChildCount() == 1);
            View member = strip.getChildAt(0);
            assertEquals("Ann", ((TextView) member.findViewById(R.id.tv_member_nickname)).getText().toString());

            // a touch on the member as the strip gets it: screen coordinates (which the strip's tap
            // check reads) moved into the strip's own
            int[] at = new int[2];
            int[] origin = new int[2];
            member.getLocationOnScreen(at);
            strip.getLocationOnScreen(origin);
            // Aims one pixel inside the member's top-left corner in screen coordinates. Shifting
            // by the strip's origin then makes them strip coordinates: a member at (40,300) in a
            // strip at (0,280) gives (41,21).
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0);
            MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0);
            down.offsetLocation(-origin[0], -origin[1]);
            up.offsetLocation(-origin[0], -origin[1]);
            strip.dispatchTouchEvent(down);
            strip.dispatchTouchEvent(up);
            // Lets the strip finish handling the tap before the test looks for the started
            // profile.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent profile = shadowOf(screen).getNextStartedActivity();
            assertEquals(UserInfoDetailActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals("20002", profile.getStringExtra("userid"));
        }
    }

    /**
     * A family whose detail carries no WeChat share still opens its invite sheet; the sheet's
     * WeChat channel then shares nothing and the sheet stays open.
     */
    @Test
    public void theInviteSheetOfAFamilyWithoutAWeChatShareStaysOpenOnWeChat() {
        // A stored share list with only the WeChat channel makes WeChat the sheet's first item.
        // The finally block empties it again.
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("shareInfo",
                "{\"errno\":0,\"data\":[{\"type\":\"weixin\",\"title\":\"微信\"}]}");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("family:/family_detail.php", "{\"errno\":0,\"data\":{\"id\":\"81\",\"name\":\"Larks\",\"role\":\"0\"}}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyInfoDetailActivity.class).putExtra("familyId", "81");
            FamilyInfoDetailActivity screen = Robolectric.buildActivity(FamilyInfoDetailActivity.class, open).setup().get();
            TextView title = screen.findViewById(R.id.titleTextView);
            Jobs.await("the family's name", () -> "Larks".equals(title.getText().toString()));

            screen.findViewById(R.id.ll_invite).performClick();
            Intent invite = shadowOf(screen).getNextStartedActivity();
            assertEquals(FamilyShareActivity.class.getName(), invite.getComponent().getClassName());
            FamilyShareActivity sheet = Robolectric.buildActivity(FamilyShareActivity.class, invite).setup().get();
            GridView channels = sheet.shareGridView;
            // Gives the grid an exact 1080 x 1920 px size and lays it out, so its first channel
            // has a child view to click.
            channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            channels.layout(0, 0, 1080, 1920);
            assertEquals("weixin", ((ShareEntity) channels.getItemAtPosition(0)).getType());
            channels.performItemClick(channels.getChildAt(0), 0, 0);
            // The sheet must stay open when WeChat has nothing to share.
            assertFalse(sheet.isFinishing());
        } finally {
            SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("shareInfo", "");
        }
    }

    /**
     * The family's join conditions (ApplyLimit4FamilyActivity, as the family settings open it):
     * ticking "join without review" alone and confirming saves the loaded rule with it
     * (set_family_join_conf.php).
     */
    @Test
    public void tickingJoinWithoutReviewAloneIsSaved() {
        try (LocalBackend server = LocalBackend.start()) {
            // The loaded rule starts with both status and no_check at "0".
            server.on("family:/get_family_join_conf.php", "{\"errno\":0,\"data\":{\"status\":\"0\",\"no_check\":\"0\"}}");
            server.on("family:/set_family_join_conf.php", "{\"errno\":0,\"content\":\"saved\"}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ApplyLimit4FamilyActivity.class).putExtra("familyId", "77");
            ApplyLimit4FamilyActivity screen = Robolectric.buildActivity(ApplyLimit4FamilyActivity.class, open).setup().get();
            // Waits for the load request and checks which family it asked for.
            assertEquals("77", LocalBackend.param(server.await("family:/get_family_join_conf.php"), "familyid"));
            // Waits until the loaded rule has reached the screen, so the tick below changes that
            // rule and not an empty one.
            Jobs.await("the join rule", () -> "0".equals(screen.customBean.getNo_check()));

            screen.checkBox.performClick();
            // The right-hand title button confirms the change.
            screen.titleView.getTv_right().performClick();
            RecordedRequest save = server.take("family:/set_family_join_conf.php");
            assertNotNull("the rule was not saved", save);
            assertEquals("77", LocalBackend.param(save, "familyid"));
            // The status is sent unchanged from the loaded rule, and only no_check becomes "1".
            assertEquals("0", LocalBackend.param(save, "status"));
            assertEquals("1", LocalBackend.param(save, "no_check"));
        } finally {
            // the screen keeps the loaded rule in the app's cache; the other tests start without
            CacheManager.getInstance().removeByKey("KEY_SETTING");
        }
    }

    /**
     * The family's medal row opens the medal wall (style 2 of the server config, its default) for
     * the family, its header drawn with the family's level icon (not the viewer's own avatar).
     */
    @Test
    public void theMedalRowOpensTheFamilysMedalWallUnderItsLevelIcon() {
        try (LocalBackend server = LocalBackend.start()) {
            // One listed medal, owned, against a medal_num of 2 gives the "(1/2)" awaited below.
            // level_icon is the header picture the wall must use.
            server.on("family:/family_detail.php", "{\"errno\":0,\"data\":{\"id\":\"80\",\"name\":\"Owls\",\"role\":\"0\","
                    + "\"level_icon\":\"https://family.api.test/level/3.png\",\"medal_num\":\"2\","
                    + "\"medal_list\":[{\"id\":\"7\",\"name\":\"Star\",\"is_own\":\"1\"}]}}");
            server.on("api:/family_medal_list.php", "{\"text\":\"1 of 2 lit\",\"data\":[]}");
            // Set on the shared config object, which the @After method clears.
            ApplicationBase.getAfterBean().setMedal_page_style("2");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyInfoDetailActivity.class).putExtra("familyId", "80");
            FamilyInfoDetailActivity screen = Robolectric.buildActivity(FamilyInfoDetailActivity.class, open).setup().get();
            TextView medalCount = screen.findViewById(R.id.tv_medal_num);
            Jobs.await("the medal row", () -> "(1/2)".equals(medalCount.getText().toString()));
            View medalRow = screen.findViewById(R.id.rl_medal_top);

            medalRow.performClick();
            Intent wall = shadowOf(screen).getNextStartedActivity();
            assertEquals(GetMedalListNewActivity.class.getName(), wall.getComponent().getClassName());
            GetMedalListNewActivity medals = Robolectric.buildActivity(GetMedalListNewActivity.class, wall).setup().get();
            assertEquals("https://family.api.test/level/3.png", medals.headerUrl);
            // The wall asks for the list of the family whose row was tapped.
            assertEquals("80", LocalBackend.param(server.take("api:/family_medal_list.php"), "id"));
        }
    }

    @Test
    public void aRefusedJoinCheckAsksForNoReasonAndSendsNoRequest() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("family:/family_detail.php",
                    "{\"errno\":0,\"data\":{\"id\":\"78\",\"name\":\"Full House\",\"role\":\"0\"}}");
            // A refusal carries errno 1 and a message, and the test expects that message to be
            // shown as a toast.
            server.on("family:/check_join_family.php", "{\"errno\":1,\"content\":\"You are already in a family\"}");
            // The join answer is registered anyway, so any join request would be recorded and
            // caught by the final assertion.
            server.on("family:/join_family.php", "{\"errno\":0}");

            Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyInfoDetailActivity.class).putExtra("familyId", "78");
            FamilyInfoDetailActivity screen = Robolectric.buildActivity(FamilyInfoDetailActivity.class, open).setup().get();
            assertNotNull("no detail request", server.take("family:/family_detail.php"));
            // The latest dialog before the tap, possibly null, so a new one can be told apart from
            // it.
            Dialog before = ShadowDialog.getLatestDialog();

            screen.findViewById(R.id.btn_join).performClick();
            assertNotNull("no join check", server.take("family:/check_join_family.php"));
            Jobs.await("the refusal", () -> "You are already in a family".equals(ShadowToast.getTextOfLatestToast()));
            Dialog latest = ShadowDialog.getLatestDialog();
            // Passes when no new dialog opened, or when the newest one has no confirm button.
            assertTrue("a reason dialog opened", latest == before || latest.findViewById(R.id.btn_ensure) == null);
            assertNull("a join request was sent", server.take("family:/join_family.php"));
        }
    }
}
