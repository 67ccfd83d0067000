/*
 * Loads the blind-date requests through a FollowPresenter and shows them with a
 * KXQBlindDateRequestAdapter, or an empty view when the list is empty or the load fails. The
 * presenter field is set only in setPresenter, so load() depends on the FollowPresenter
 * constructor having called it. Agree and reject taps go through the static answerer, which posts
 * the answer and, on success, runs the reload it was given. Because answerer is static and takes
 * the reload as a Runnable, other request lists can share it.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.chat.adapter.KXQBlindDateRequestAdapter;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.AccostView;
import com.misadex.ApiError;
import com.misadex.BasePresenter;
import com.misadex.BaseBeanTask2;
import com.misadex.FollowPresenter;
import com.misadex.ResultCallback7;
import com.misadex.ToastUtil2;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The blind-date requests sent to the user (messages tab header): the list that
 * friend:/accost_request_list.php gives (FollowPresenter.loadAccostRequests), or the empty
 * picture when there is none. A row's agree/reject answers through accost_action.php.
 */
public class KXQBlindDateRequestActivity extends BaseFragmentActivity implements AccostView {
    public final List<KXQBlindDateRequestEntity> requests = new ArrayList<>();
    public KXQBlindDateRequestAdapter adapter;
    public View emptyView;
    /**
     * Set only in setPresenter by casting a BasePresenter; a presenter of any other type would
     * throw ClassCastException there.
     */
    public FollowPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_blind_date_request);
        findViewById(R.id.chat_blind_date_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.chat_blind_date_empty);
        RecyclerView list = findViewById(R.id.chat_blind_date_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KXQBlindDateRequestAdapter(R.layout.kxq_item_blind_date_request, requests);
        adapter.setOnItemChildClickListener(answerer(this::load));
        list.setAdapter(adapter);
        // The new presenter is not assigned here; load() on the next line needs setPresenter to
        // have been called during this construction.
        new FollowPresenter(this);
        load();
    }

    /** The first page: 20 requests from the first (sent as limit and offset). */
    public void load() {
        presenter.loadAccostRequests(20, 0);
    }

    /**
     * A request row's agree/reject (KXQBlindDateRequestAdapter, KXQAccostListAdapter): the answer
     * goes to accost_action.php as the blind-date dialog sends it (BaseBeanTask2); then reload.
     */
    public static BaseQuickAdapter.OnItemChildClickListener answerer(Runnable reload) {
        return (a, v, position) -> {
            // The tapped row is read from the adapter's own data, so the listener works for any
            // adapter whose items are KXQBlindDateRequestEntity; any other item type fails the
            // cast.
            KXQBlindDateRequestEntity e = (KXQBlindDateRequestEntity) a.getData().get(position);
            new BaseBeanTask2(new ResultCallback7<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                    // The reload runs only on success; on failure the list stays as it is and the
                    // error message is shown in a toast.
                    reload.run();
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil2.show2(error.getMessage());
                }
            }, e.getUserid(), v.getId() == R.id.agree_tv ? "agree" : "reject", e.getAccost_id()).execute();
        };
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (FollowPresenter) presenter;
    }

    /**
     * Errors reach this screen through showError; this callback does nothing.
     */
    @Override
    public void attachView(ApiError error) {
    }

    @Override
    public void showAccostRequestList(KXQAccostRequestListBean result) {
        requests.clear();
        // The list is replaced, not added to, so each load shows just the first page; a null
        // result or null data leaves it empty and shows the empty view.
        if (result != null && result.getData() != null) {
            requests.addAll(result.getData());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        // The message is not shown; only the empty view is made visible, and any loaded rows stay
        // in the list.
        emptyView.setVisibility(View.VISIBLE);
    }
}
