/*
 * Shows the intimacy list in a RecyclerView through a MultiTypeAdapter that renders
 * IntimacyDataBean rows with IntimacyItemBinder. onCreate starts an IntimacyListTask for the login
 * user, and the task reports back through doAfterAscTask. That callback replaces the whole items
 * list, sets totalCount to its size and writes the count into the title. removeState is a public
 * holder of a user id and a status that the rows can fill in.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.chat.model.binder.IntimacyItemBinder;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.AppConfig;
import com.misadex.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.IntimacyListTask;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * "Intimate people": the users the login user has intimacy with (friend:/intimacy_list.php),
 * the count in the title. The rows note in removeState which user was opened, and lower the
 * count when one is removed.
 */
public class IntimacyListActivity extends BaseFragmentActivity implements AsyncTaskCallback {

    /** The user opened from the list and what became of them ("1" opened). */
    public static class RemoveState {
        public String userId = "";
        public String status = "";

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public RemoveState removeState = new RemoveState();
    public TextView tvTitle;
    /**
     * Set only from the loaded list's size; five rows show the title "亲密的人(5)".
     */
    public int totalCount;
    public final Items items = new Items();
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_intimacy_list);
        tvTitle = findViewById(R.id.chat_intimacy_list_title);
        findViewById(R.id.chat_intimacy_list_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.chat_intimacy_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        // Only IntimacyDataBean items have a binder, so the list must hold nothing else.
        adapter.register(IntimacyBean.IntimacyDataBean.class, new IntimacyItemBinder());
        list.setAdapter(adapter);
        // This activity is the callback, so the answer arrives in doAfterAscTask.
        new IntimacyListTask(this).execute(AppConfig.getInstance().getLoginUserId(), "0", "list");
    }

    @Override
    public void doAfterAscTask(BaseBean response) {
        // An answer that arrives after finish() or is not an IntimacyBean is ignored, leaving the
        // list and title as they were.
        if (isFinishing() || !(response instanceof IntimacyBean)) {
            return;
        }
        IntimacyBean bean = (IntimacyBean) response;
        // Clearing first makes each answer replace the list instead of adding to it; null data
        // leaves the list empty and the title at 0.
        items.clear();
        if (bean.getData() != null) {
            items.addAll(bean.getData());
        }
        totalCount = items.size();
        tvTitle.setText("亲密的人(" + totalCount + ")");
        adapter.notifyDataSetChanged();
    }
}
