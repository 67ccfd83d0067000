package com.obdario.view.activity.kt;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.AsyncRequestTask;
import com.misadex.NavigationHelper;
import com.misadex.UserProfileManager;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.AttractlistAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The attract list shown after a sign-in whose profile is not finished, when the login answer
 * turns it on (open_attractlist "1"): the users the server recommends for the gender being
 * registered. Any tap goes on to finishing the profile (the after-login route without this page).
 */
public class FakeMainActivity extends BaseActivity {
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_fake_main);
        ListView list = findViewById(R.id.start_fake_main_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // A row tap and the register button lead to the same place; the list only shows nicknames.
        list.setOnItemClickListener((parent, view, position, id) -> finishProfile());
        findViewById(R.id.start_fake_main_register).setOnClickListener(v -> finishProfile());
        new AttractlistAsyncTask(new AsyncRequestTask.Callback2<AttractlistAsyncTask.AttractlistDataBean>() {
            @Override
            public void onSuccess(AttractlistAsyncTask.AttractlistDataBean result) {
                List<String> names = new ArrayList<>();
                // A null answer or null data shows an empty list rather than failing.
                if (result != null && result.getData() != null) {
                    for (UserBaseInfo user : result.getData()) {
                        names.add(user.getNickname());
                    }
                }
                adapter.clear();
                adapter.addAll(names);
                adapter.notifyDataSetChanged();
            }

            // Errors are ignored: the list stays empty and both ways on still work.
            @Override
            public void onError(ApiError error) {
            }
        }, UserProfileManager.getInstance().getGender()).execute();
    }

    public final void finishProfile() {
        // Route 2 is the after-login path that skips this page, so it is not shown again.
        NavigationHelper.navigateAfterLogin(this, 2);
    }
}
