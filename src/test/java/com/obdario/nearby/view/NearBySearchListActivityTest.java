/*
 * Tests the filtered search result screen by building NearBySearchListActivity with a KEY_DATA
 * list of SearchParameterEntity filters, against a LocalBackend that answers
 * friend:/searchlist.php. One test reads the raw request body to check that the age filter was
 * sent, then waits for the user list of the screen's userFragment to fill. The other recreates the
 * activity and counts NearByUserFragment instances to check it still holds exactly one result
 * list.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 10 (jobs.md): search with filters -- the filter page's "done" opens the result list
 * (NearBySearchListActivity) with the chosen filters (KEY_DATA), which sends them with the page to
 * friend:/searchlist.php and lists the users found.
 */
@RunWith(RobolectricTestRunner.class)
public class NearBySearchListActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setGender("1");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void theChosenFiltersAreSentAndTheUsersFoundListed() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/searchlist.php", "{\"errno\":0,\"count\":1,\"timestamp\":\"1700000000\",\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Found Fay\",\"avatar\":\"\",\"age\":\"24\",\"gender\":\"2\"}]}");
            // A single filter, key age with value 20-30, stands for the filter page's choice.
            SearchParameterEntity age = new SearchParameterEntity();
            age.key = "age";
            age.value = "20-30";
            ArrayList<SearchParameterEntity> filters = new ArrayList<>();
            filters.add(age);

            // The cast makes putExtra take its Serializable overload for the list.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), NearBySearchListActivity.class)
                    .putExtra("KEY_DATA", (Serializable) filters);
            NearBySearchListActivity screen = Robolectric.buildActivity(NearBySearchListActivity.class, open).setup().get();

            RecordedRequest request = server.take("friend:/searchlist.php");
            assertNotNull("the search was not sent", request);
            // readUtf8 consumes the recorded body, so it is read once into form and only that copy
            // is searched.
            String form = request.getBody().readUtf8();
            // For a part like name="age" then a blank line, 20-30 and the next --boundary, the
            // text from name="age" up to the first -- ends, once trimmed, with 20-30.
            String part = form.substring(form.indexOf("name=\"age\""));
            // a multipart form: the age part carries the chosen range
            assertTrue(part.substring(0, part.indexOf("--")).trim().endsWith("20-30"));
            // Polls until the list holds the single user from the reply; get(0) is only safe after
            // that.
            Jobs.await("the user found", () -> screen.userFragment.userList.size() == 1);
            assertEquals("20002", screen.userFragment.userList.get(0).getUserid());
        }
    }

    /** Recreated (a rotation), the screen keeps its one result list. */
    @Test
    public void aRecreatedScreenKeepsOneResultList() {
        try (LocalBackend server = LocalBackend.start()) {
            // An empty filter list and an empty reply are enough here, since only the fragment
            // count matters.
            server.on("friend:/searchlist.php", "{\"errno\":0,\"count\":0,\"data\":[]}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), NearBySearchListActivity.class)
                    .putExtra("KEY_DATA", (Serializable) new ArrayList<SearchParameterEntity>());
            ActivityController<NearBySearchListActivity> screen = Robolectric.buildActivity(NearBySearchListActivity.class, open).setup();
            // recreate runs the destroy and rebuild a rotation causes, with saved fragments
            // restored by the fragment manager. A second list added on top of the restored one
            // would raise the count below to two.
            screen.recreate();

            int lists = 0;
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof NearByUserFragment) {
                    lists++;
                }
            }
            assertEquals(1, lists);
        }
    }
}
