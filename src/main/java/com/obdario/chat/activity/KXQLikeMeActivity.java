/*
 * Fetches the favourited list in a background AsyncTask and parses the body with Gson into
 * LikeMeResult. The result goes to showUsers on the main thread, which replaces the adapter's list
 * and shows or hides the empty view. Every failure arrives as null: no result, an unsuccessful
 * request, no body, or a parse error. In each of those cases the screen shows the empty view.
 */
package com.obdario.chat.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.adapter.KXQLikeMeAdapter;
import com.obdario.chat.entity.LikeMeBean;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.HttpApi;
import com.misadex.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Who likes me (messages tab, for VIPs and women): the users that favourited the user, from
 * friend:/favoritedlist.php.
 */
public class KXQLikeMeActivity extends BaseFragmentActivity {
    public final List<LikeMeBean> users = new ArrayList<>();
    public KXQLikeMeAdapter adapter;
    public View emptyView;

    /** The list answer: errno 0 and the users in data. */
    public static class LikeMeResult {
        /**
         * Only 0 is taken as success; any other errno leaves the list empty even when data is
         * present.
         */
        public int errno;
        public List<LikeMeBean> data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_like_me);
        findViewById(R.id.chat_like_me_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.chat_like_me_empty);
        RecyclerView list = findViewById(R.id.chat_like_me_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KXQLikeMeAdapter(R.layout.kxq_item_like_me, users);
        list.setAdapter(adapter);
        new LoadTask(this).execute();
    }

    public final void showUsers(LikeMeResult result) {
        // Cleared first so the list holds only this answer; when nothing is added, the empty view
        // becomes visible.
        users.clear();
        if (result != null && result.errno == 0 && result.data != null) {
            users.addAll(result.data);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static class LoadTask extends AsyncTask<Void, Void, LikeMeResult> {
        public final KXQLikeMeActivity activity;

        public LoadTask(KXQLikeMeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected LikeMeResult doInBackground(Void... voids) {
            // The request returns its result directly and blocks, which is why it runs in
            // doInBackground and not on the main thread.
            HttpClient.HttpResult result = HttpApi.fetchFavoritedList("", "0", "");
            if (result == null || !result.success || result.body == null) {
                return null;
            }
            try {
                return new Gson().fromJson(result.body, LikeMeResult.class);
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(LikeMeResult result) {
            // An answer that arrives after the activity began finishing is dropped, so no views of
            // a closing screen are touched.
            if (!activity.isFinishing()) {
                activity.showUsers(result);
            }
        }
    }
}
