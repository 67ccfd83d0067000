/*
 * Drives BlackListActivity against a local backend and checks both the requests the screen sends
 * and how its list follows the replies. Each test registers canned JSON per endpoint, builds the
 * activity and reads the recorded request to check its parameters. It then waits on the activity's
 * userList for the outcome. The list is laid out by hand before its first row is read. The last
 * test runs BlacklistTask directly, with no screen, to check the toast after a refused block.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.misadex.BlacklistTask;
import com.misadex.EquipmentSetting;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 19 (jobs.md): Blacklist & reporting -- the settings' blacklist entry opens BlackListActivity,
 * which asks friend:/blacklist.php for the blocked users and lists them; the row's remove button
 * unblocks the user through friend:/revertblack.php and drops the row.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    /**
     * Runs before each test, so every test starts signed in as 10001 with token t1.
     */
    @Before
    public void signIn() {
        // the splash marks the app as started; without it the base screens restart the app
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void listsTheBlockedUsersAndUnblocksOne() {
        try (LocalBackend server = LocalBackend.start()) {
            // A single blocked user makes the expected list size exactly 1 and the row to click
            // position 0.
            server.on("friend:/blacklist.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Blocked Bob\","
                    + "\"avatar\":\"\",\"dateline\":\"1700000000\"}]}");
            // errno 0 is the accepted unblock; the refusal test below sends the same shape with
            // errno 1 to take the other branch.
            server.on("friend:/revertblack.php", "{\"errno\":0,\"content\":\"ok\"}");

            // as MoreSettingActivity opens it
            BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class)).setup().get();

            // Offset 0 with limit 1000 means the whole blacklist is asked for in one request, not
            // page by page.
            RecordedRequest list = server.take("friend:/blacklist.php");
            assertNotNull("the blacklist was not requested", list);
            assertEquals("0", LocalBackend.param(list, "offset"));
            assertEquals("1000", LocalBackend.param(list, "limit"));
            // The reply is handled asynchronously, so userList is awaited rather than read at
            // once.
            Jobs.await("the blocked user listed", () -> activity.userList.size() == 1);

            RecyclerView rv = activity.findViewById(R.id.recycler_rv);
            // Measured EXACTLY at 1080×1920 and laid out so the adapter binds its rows; without
            // this, findViewHolderForAdapterPosition(0) can return null and the next line would
            // throw.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            View row = rv.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Blocked Bob", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());

            // The row's remove button sends the unblock for that row's userid, 20002, which is
            // checked on the recorded request below.
            row.findViewById(R.id.remove_tv).performClick();
            RecordedRequest revert = server.take("friend:/revertblack.php");
            assertNotNull("the unblock was not sent", revert);
            assertEquals("20002", LocalBackend.param(revert, "userid"));
            Jobs.await("the row removed", () -> activity.userList.isEmpty());
        }
    }

    @Test
    public void aRefusedUnblockKeepsTheUser() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/blacklist.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Blocked Bob\","
                    + "\"avatar\":\"\",\"dateline\":\"1700000000\"}]}");
            // errno 1 with content "try later" is a refusal: the screen should show that content
            // as its toast and keep the row.
            server.on("friend:/revertblack.php", "{\"errno\":1,\"content\":\"try later\"}");

            BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class)).setup().get();
            Jobs.await("the blocked user listed", () -> activity.userList.size() == 1);
            RecyclerView rv = activity.findViewById(R.id.recycler_rv);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_tv).performClick();

            assertNotNull("the unblock was not sent", server.take("friend:/revertblack.php"));
            // the server's reason, not just any toast (a network-failure toast would also be one)
            Jobs.await("the refusal told", () -> "try later".equals(ShadowToast.getTextOfLatestToast()));
            // Checked only after the toast wait, so the reply has been handled; the refused
            // unblock leaves the one listed user in place.
            assertEquals(1, activity.userList.size());
        }
    }

    /**
     * A block the server refuses, run as the chat settings' "拉黑" row runs it (no callback), shows
     * no success toast.
     */
    @Test
    public void aRefusedBlockShowsNoSuccessToast() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/addblack.php", "{\"errno\":1,\"content\":\"try later\"}");
            // A one-element array lets the anonymous subclass set a flag that the lambda below can
            // read, because captured locals must be effectively final.
            boolean[] answered = {false};
            new BlacklistTask(null, "") {
                @Override
                public void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    answered[0] = true;
                }
            }.executeTask("20003", "");
            Jobs.await("the block answered", () -> answered[0]);
            assertNotNull("the block was not sent", server.take("friend:/addblack.php"));
            // A null latest toast means no toast of any kind was shown during the test.
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }
}
