package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.PickerHelper;
import com.obdario.me.model.bean.UserBaseInfoBean;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 63 (jobs.md): Edit own profile -- the link obdario://setinfo opens the profile editor with
 * the user's profile, which loads the editable fields' config (user user_ext_conf.php) and lists
 * the profile's values; a value opens its editor, whose "save" sends it (setinfo.php on the API's
 * base domain) and hands the saved value back to the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBaseInfoActivityTest {

    /**
     * Runs before each test, so every profile screen loads for a signed-in user.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theSetInfoLinkShowsTheProfileAndSavesANewNickname() {
        try (LocalBackend server = LocalBackend.start()) {
            // The config lists only nickname, with value user10001, so that is the one
            // server-supplied row the tests look for.
            server.on("user:/user_ext_conf.php", "{\"errno\":0,\"data\":{\"basic_conf\":[{\"key\":\"nickname\","
                    + "\"title\":\"Nickname\",\"value\":\"user10001\",\"input_type\":\"1\",\"max_input\":\"16\"}]}}");
            server.on("api:/setinfo.php", "{\"errno\":0}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // handleUrl only starts an activity from the host; the screen is then built separately
            // so Robolectric drives its lifecycle.
            ConfigSaver.handleUrl("obdario://setinfo", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(UserBaseInfoActivity.class.getName(), opened.getComponent().getClassName());
            UserBaseInfoActivity screen = Robolectric.buildActivity(UserBaseInfoActivity.class, opened).setup().get();

            assertNotNull("no profile config request", server.take("user:/user_ext_conf.php"));
            // the area picker's provinces and cities come from assets/city.json, after "不限"
            Jobs.await("the area picker's provinces", () -> PickerHelper.getInstance().getFirstOptions().contains("广东"));
            int guangdong = PickerHelper.getInstance().getFirstOptions().indexOf("广东");
            assertTrue(PickerHelper.getInstance().getSecondOptions().get(guangdong).contains("深圳"));
            Jobs.await("the nickname row", () -> nicknameRow(screen) != null);
            UserBaseInfoBean nickname = nicknameRow(screen);
            assertEquals("user10001", nickname.getValue());
            // A RecyclerView binds only rows in view, so the nickname row is scrolled into place
            // before its text is searched for in the view tree.
            screen.recyclerView.scrollToPosition(screen.items.indexOf(nickname));
            Jobs.await("the nickname", () -> findText(screen.getWindow().getDecorView(), "user10001"));
            // Calls the item click handler directly instead of tapping the row; it starts the
            // editor with the row's key as COMMON_KEY.
            screen.OnItemClick(nickname);
            Intent edit = shadowOf(screen).getNextStartedActivity();
            assertEquals(SetCommonValueActivity.class.getName(), edit.getComponent().getClassName());
            assertEquals("nickname", edit.getStringExtra("COMMON_KEY"));

            SetCommonValueActivity editor = Robolectric.buildActivity(SetCommonValueActivity.class, edit).setup().get();
            ((EditText) editor.findViewById(R.id.et_input)).setText("Mia");
            // The title bar's right button is the save action; its request is taken before the
            // editor is awaited.
            editor.titleView.getTv_right().performClick();
            RecordedRequest save = server.take("api:/setinfo.php");
            assertNotNull("no save request", save);
            assertEquals("Mia", LocalBackend.param(save, "nickname"));
            // The editor finishes once the save answer arrives, so its result code and intent are
            // read only after this wait.
            Jobs.await("the editor's answer", editor::isFinishing);
            // Separately built activities are not linked, so the editor's result is handed to the
            // profile through receiveResult.
            shadowOf(screen).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            assertEquals("the saved nickname back on the profile", "Mia", nicknameRow(screen).getValue());
        }
    }

    @Test
    public void openedAtMoreInfoTheProfileListsLabelsAndSelfIntroduction() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/user_ext_conf.php", "{\"errno\":0,\"data\":{\"basic_conf\":[{\"key\":\"nickname\","
                    + "\"title\":\"Nickname\",\"value\":\"user10001\",\"input_type\":\"1\",\"max_input\":\"16\"}]}}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://setinfo", host);
            // The extra is added to the started intent before the screen is built, so the screen
            // sees it from its first lifecycle call.
            Intent opened = shadowOf(host).getNextStartedActivity().putExtra("KEY_TYPE", 33);
            UserBaseInfoActivity screen = Robolectric.buildActivity(UserBaseInfoActivity.class, opened).setup().get();

            Jobs.await("the nickname row", () -> nicknameRow(screen) != null);
            assertTrue("no labels row", screen.items.contains(screen.labelInfo));
            assertTrue("no self introduction row", screen.items.contains(screen.introduceSelfInfo));
        }
    }

    /**
     * Scans the adapter items for the UserBaseInfoBean keyed "nickname" and returns null until the
     * config has loaded, which the awaits rely on; items also holds other types, hence the
     * instanceof check.
     */
    static UserBaseInfoBean nicknameRow(UserBaseInfoActivity screen) {
        for (Object item : screen.items) {
            if (item instanceof UserBaseInfoBean && "nickname".equals(((UserBaseInfoBean) item).getKey())) {
                return (UserBaseInfoBean) item;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView showing exactly the text; it stops at the
     * first match and returns false when no view holds it.
     */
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
