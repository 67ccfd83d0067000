package com.obdario.chat.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.adapter.KXQBlindDateRequestAdapter;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.AccostRequestTask2;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;

import java.util.ArrayList;
import java.util.List;

/**
 * The blind-date requests sent to the user (messages tab header): the list that
 * friend:/likelist.php gives, or the empty picture when there is none.
 */
public class KXQBlindDateRequestActivity extends BaseFragmentActivity {
    public static final String LIST_TYPE = "1";
    public final List<KXQBlindDateRequestEntity> requests = new ArrayList<>();
    public KXQBlindDateRequestAdapter adapter;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_blind_date_request);
        findViewById(R.id.chat_blind_date_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.chat_blind_date_empty);
        RecyclerView list = findViewById(R.id.chat_blind_date_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KXQBlindDateRequestAdapter(R.layout.kxq_item_blind_date_request, requests);
        list.setAdapter(adapter);
        new AccostRequestTask2(new ResultCallback7<KXQAccostRequestListBean>() {
            @Override
            public void onSuccess(KXQAccostRequestListBean result) {
                requests.clear();
                if (result != null && result.getData() != null) {
                    requests.addAll(result.getData());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(ApiError error) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }, LIST_TYPE, "0", "20").executeTask();
    }
}
