package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ListDialog;
import com.obdario.chatroom.activity.MemberUserListActivity;
import com.obdario.family.entity.FamilyMember;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 55 (jobs.md): family administration -- the family's member list (MemberUserListActivity,
 * opened from the family detail with familyId and role) asks family_member_list.php for the
 * members (by the day's contribution) and lists them under their group titles.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberListTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theMemberListShowsTheFamilysMembers() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/family_member_list.php", "{\"errno\":0,\"data\":{\"tab\":[{\"tabname\":\"Members\",\"tabtype\":\"member\"}],"
                    + "\"title\":{\"patriarch\":\"Chief\"},"
                    + "\"patriarch\":{\"userid\":\"20002\",\"nickname\":\"Chief Chen\",\"age\":\"30\",\"gender\":\"1\"}}}");

            Intent open = new Intent(RuntimeEnvironment.getApplication(), MemberUserListActivity.class)
                    .putExtra("familyId", "f1").putExtra("role", "0");
            MemberUserListActivity screen = Robolectric.buildActivity(MemberUserListActivity.class, open).setup().get();

            RecordedRequest request = server.await("api:/family_member_list.php");
            // The familyId extra is sent as "id", and the first load asks for the "day" ranking.
            assertEquals("f1", LocalBackend.param(request, "id"));
            assertEquals("day", LocalBackend.param(request, "sort"));
            Jobs.await("the members", () -> hasMember(screen, "Chief Chen"));
            // Idles the main looper for half a second so rows posted after the data arrives are in
            // the view tree before it is searched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue("the member's row is not shown", findText(screen.getWindow().getDecorView(), "Chief Chen"));
        }
    }

    /**
     * The patriarch (role 15) taps a member of the list: the manage menu's kick sends the member's
     * new standing to set_family_member.php (type tick, the member's userid, the family's id).
     */
    @Test
    public void thePatriarchKicksAMemberFromTheList() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/family_member_list.php", "{\"errno\":0,\"data\":{\"tab\":[{\"tabname\":\"Members\",\"tabtype\":\"member\"}],"
                    + "\"title\":{\"member\":\"Members\"},\"member\":[{\"userid\":\"20003\",\"nickname\":\"Ann\",\"role\":\"0\"}]}}");
            server.on("family:/set_family_member.php", "{\"errno\":0,\"content\":\"kicked\"}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), MemberUserListActivity.class)
                    .putExtra("familyId", "f1").putExtra("role", "15");
            MemberUserListActivity screen = Robolectric.buildActivity(MemberUserListActivity.class, open).setup().get();
            Jobs.await("the members", () -> hasMember(screen, "Ann"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            tapText(screen.fragments.get(0).recyclerView, "Ann");
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue("no manage menu", menu instanceof ListDialog);
            // The menu row is picked by its text.
            tapText(((ListDialog) menu).recyclerView, "\u8e22\u51fa\u8be5\u6210\u5458");

            RecordedRequest kick = server.await("family:/set_family_member.php");
            assertEquals("tick", LocalBackend.param(kick, "type"));
            assertEquals("20003", LocalBackend.param(kick, "userid"));
            assertEquals("f1", LocalBackend.param(kick, "id"));
        }
    }

    /**
     * The family room's member screen (FamilyMemberActivity, opened from the room as its @ picker
     * opens it) whose member list fails (no answer) still switches the contribution ranking: after a
     * failed "all" load, "today" asks for the list again.
     */
    @Test
    public void aFailedMemberLoadLetsTheRankingBeSwitchedAgain() {
        try (LocalBackend server = LocalBackend.start()) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyMemberActivity.class)
                    .putExtra("familyId", "f1").putExtra("role", "0").putExtra("KEY_INDEXFROM", 1).putExtra("memberType", 2);
            FamilyMemberActivity screen = Robolectric.buildActivity(FamilyMemberActivity.class, open).setup().get();
            // The screen first loads with sort "day". The tap on "all" then asks with "sum", and
            // no answer is served for it.
            assertEquals("day", LocalBackend.param(server.await("api:/family_member_list.php"), "sort"));

            screen.findViewById(R.id.ll_contribute_all).performClick();
            assertEquals("sum", LocalBackend.param(server.await("api:/family_member_list.php"), "sort"));

            // a tap while the failed load is still on its way is ignored; the user taps again
            RecordedRequest[] again = new RecordedRequest[1];
            // The tap is repeated inside the wait because a tap made while the failed load is
            // still out is ignored. The first recorded request ends the wait.
            Jobs.await("the today ranking's request", () -> {
                screen.findViewById(R.id.ll_contribute_today).performClick();
                return (again[0] = server.take("api:/family_member_list.php")) != null;
            });
            assertEquals("day", LocalBackend.param(again[0], "sort"));
        }
    }

    /** Lays the list out and clicks the row that shows the text. */
    static void tapText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only rows laid out within the 1920 px height are searched, so a row further down is
        // never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text)) {
                // the menu's rows are clicked on their root layout
                (row.findViewById(R.id.rel_root) != null ? row.findViewById(R.id.rel_root) : row).performClick();
                return;
            }
        }
        // The test fails here rather than going on when no laid-out row shows the text.
        throw new AssertionError("no row shows " + text);
    }

    static boolean hasMember(MemberUserListActivity screen, String name) {
        // Checks the screen's loaded data, not its views. The views are searched separately with
        // findText.
        for (FamilyMember member : screen.allMembers) {
            if (name.equals(member.getNickname())) {
                return true;
            }
        }
        return false;
    }

    static boolean findText(View view, String text) {
        // contentEquals compares character content, so styled or spanned text also matches the
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches the view tree depth first and stops at the first TextView that matches.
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
