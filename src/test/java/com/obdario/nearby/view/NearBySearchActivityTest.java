package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ClickUtils;
import com.misadex.EquipmentSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 10 (jobs.md): User search -- the nearby page's search button (YinYuan2Activity) opens
 * NearBySearchActivity; searching a user number on its first tab sends the keyword to
 * friend:/searchlist.php and opens the profile (UserInfoDetailActivity) of the user found.
 */
@RunWith(RobolectricTestRunner.class)
public class NearBySearchActivityTest {

    @Before
    public void signIn() {
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        // the search field drops a second search within 500 ms (a JVM-wide time stamp)
        ClickUtils.lastClickTime = 0;
    }

    @Test
    public void searchingAUserNumberOpensTheProfile() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/searchlist.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Found Fred\","
                    + "\"avatar\":\"\",\"username\":\"880020\"}]}");

            NearBySearchActivity activity = Robolectric.buildActivity(NearBySearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class)).setup().get();
            Jobs.await("the search tab shown", () -> activity.findViewById(R.id.search_et) != null);
            EditText search = activity.findViewById(R.id.search_et);
            search.setText("880020");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

            RecordedRequest request = server.take("friend:/searchlist.php");
            assertNotNull("the search was not sent", request);
            // a multipart form: the keyword part carries the number
            String form = request.getBody().readUtf8();
            String part = form.substring(form.indexOf("name=\"keyword\""));
            assertTrue(part.substring(0, part.indexOf("--")).trim().endsWith("880020"));

            Jobs.await("the profile opened", () -> {
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && UserInfoDetailActivity.class.getName().equals(next.getComponent().getClassName());
            });
            assertEquals("20002", shadowOf(activity).getNextStartedActivity().getStringExtra("userid"));
        }
    }

    @Test
    public void anUnknownNumberOpensNoProfile() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/searchlist.php", "{\"errno\":0,\"data\":[]}");

            NearBySearchActivity activity = Robolectric.buildActivity(NearBySearchActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NearBySearchActivity.class)).setup().get();
            Jobs.await("the search tab shown", () -> activity.findViewById(R.id.search_et) != null);
            EditText search = activity.findViewById(R.id.search_et);
            search.setText("999999");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertNotNull("the waiting spinner was not shown", activity.waitDialog);

            assertNotNull("the search was not sent", server.take("friend:/searchlist.php"));
            Jobs.await("the waiting spinner closed", () -> activity.waitDialog == null);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
