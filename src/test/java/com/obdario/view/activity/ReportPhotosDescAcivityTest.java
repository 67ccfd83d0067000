package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ClickUtils;
import com.misadex.ConfigSaver;
import com.misadex.UserInfoOperationDialog;
import com.misadex.EquipmentSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 19 (jobs.md): Reporting -- the link obdario://report?userid=... opens ReportPhotosDescAcivity;
 * the user picks a reason, writes what happened and submits: friend:/report.php gets the user, the
 * reason and the text, and the screen closes on the server's acceptance. A profile's "more" menu
 * offers follow, block and report; its report row opens the report form for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPhotosDescAcivityTest {

    /**
     * Runs before each test and sets the same user id through Jobs.signIn and
     * ApplicationBase.userInfo.
     */
    @Before
    public void signIn() {
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void aReportWithReasonAndTextIsSent() {
        // report photos are optional in this start's config
        ApplicationBase.getAfterBean().setUpload_report_photos("0");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/report.php", "{\"errno\":0,\"content\":\"thanks\"}");

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // The reported user 20002 comes from the link's query and is expected back as the
            // userid parameter.
            ConfigSaver.handleUrl("obdario://report?userid=20002&comefrom=userinfo", from);
            Intent opened = shadowOf(from).getNextStartedActivity();
            assertEquals(ReportPhotosDescAcivity.class.getName(), opened.getComponent().getClassName());
            ReportPhotosDescAcivity report = Robolectric.buildActivity(ReportPhotosDescAcivity.class, opened).setup().get();

            report.findViewById(R.id.view_reason).performClick();
            // The picker may show in the screen or in a dialog, so the test waits until
            // pickerConfirm finds the button in either.
            Jobs.await("the reason picker shown", () -> pickerConfirm(report) != null);
            pickerConfirm(report).performClick();
            // Confirming picks a reason; menuId stays negative without one, and the type parameter
            // must equal the picked menuId.
            assertTrue("no reason picked", report.menuId >= 0);
            report.contentEdit.setText("sends spam links");
            // The title's right text is the submit button.
            report.titleView.getTv_right().performClick();

            RecordedRequest sent = server.take("friend:/report.php");
            assertNotNull("the report was not sent", sent);
            assertEquals("20002", LocalBackend.param(sent, "userid"));
            assertEquals(String.valueOf(report.menuId), LocalBackend.param(sent, "type"));
            assertEquals("sends spam links", LocalBackend.param(sent, "content"));
            // The screen closes only after the server's errno 0 answer, so the test awaits it.
            Jobs.await("the screen closed", report::isFinishing);
        } finally {
            // Putting "1" back keeps the bean's setting from carrying the "0" into later tests.
            ApplicationBase.getAfterBean().setUpload_report_photos("1");
        }
    }

    @Test
    public void withReportPhotosRequiredAReportWithoutPhotosAsksForOne() {
        // With photos required and none chosen, submitting must show the screen's own toast text
        // and send nothing.
        ApplicationBase.getAfterBean().setUpload_report_photos("1");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/report.php", "{\"errno\":0,\"content\":\"thanks\"}");

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://report?userid=20003&comefrom=userinfo", from);
            ReportPhotosDescAcivity report = Robolectric.buildActivity(ReportPhotosDescAcivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();

            report.findViewById(R.id.view_reason).performClick();
            Jobs.await("the reason picker shown", () -> pickerConfirm(report) != null);
            pickerConfirm(report).performClick();
            report.contentEdit.setText("sends spam links");
            report.titleView.getTv_right().performClick();
            // The toast is posted, so the looper is idled before it is read.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("请选择举报图片", ShadowToast.getTextOfLatestToast());
            assertFalse("the report was sent without a photo", report.isFinishing());
        }
    }

    @Test
    public void theProfileMenusReportRowOpensTheReportForm() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/userinfo_base.php", "{\"errno\":0,\"userid\":\"20002\",\"nickname\":\"Profile Pat\","
                    + "\"gender\":\"2\",\"avatar\":\"\",\"isfollowed\":\"0\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class);
            intent.putExtra("userid", "20002");
            UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup().get();
            // The menu is opened only once the profile holds the answer's nickname.
            Jobs.await("the profile shown", () -> "Profile Pat".equals(profile.userInfo.getNickname()));

            ClickUtils.lastClickTime = 0;
            profile.detailFragment.titleView.rightIcon.performClick();
            UserInfoOperationDialog menu = (UserInfoOperationDialog) ShadowDialog.getLatestDialog();
            assertTrue("the menu is not shown", menu.isShowing());
            // The report row is expected last, so its index is the item count minus one.
            int row = menu.operationItems.size() - 1;
            assertEquals("report", menu.operationItems.get(row).getType());
            // The recycler lays out its rows later than the dialog shows, so the test waits for
            // the row's view holder before tapping it.
            Jobs.await("the menu's rows laid out", () -> menu.operationRecycler.findViewHolderForAdapterPosition(row) != null);
            menu.operationRecycler.findViewHolderForAdapterPosition(row).itemView.performClick();

            Intent opened = shadowOf(profile).getNextStartedActivity();
            assertEquals(ReportPhotosDescAcivity.class.getName(), opened.getComponent().getClassName());
            // The form gets the profile's user id 20002 as its userid extra.
            assertEquals("20002", opened.getStringExtra("userid"));
        }
    }

    /** The picker's confirm button: in the screen, or in the dialog the picker shows itself in. */
    private static View pickerConfirm(Activity activity) {
        // Looks in the activity's window first and falls back to the latest dialog's window when
        // that dialog is showing. It returns null when the button is in neither, which the awaits
        // read as "picker not shown yet".
        View confirm = activity.getWindow().getDecorView().findViewById(R.id.tv_confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (confirm == null && dialog != null && dialog.isShowing()) {
            confirm = dialog.getWindow().getDecorView().findViewById(R.id.tv_confirm);
        }
        return confirm;
    }
}
