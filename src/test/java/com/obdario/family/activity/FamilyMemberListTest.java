package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.obdario.chatroom.activity.MemberUserListActivity;
import com.obdario.family.entity.FamilyMember;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
            assertEquals("f1", LocalBackend.param(request, "id"));
            assertEquals("day", LocalBackend.param(request, "sort"));
            Jobs.await("the members", () -> hasMember(screen, "Chief Chen"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue("the member's row is not shown", findText(screen.getWindow().getDecorView(), "Chief Chen"));
        }
    }

    static boolean hasMember(MemberUserListActivity screen, String name) {
        for (FamilyMember member : screen.allMembers) {
            if (name.equals(member.getNickname())) {
                return true;
            }
        }
        return false;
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
