/*
 * Shows one named list of accost requests, loaded through ProfilePresenter, which reports back
 * through onAccostListLoaded or onAccostListError; the name comes from the "fragment_name"
 * argument. pageIndex is the shared cursor sent with each request: 0 on refresh or after a request
 * is answered, and the current row count on load-more, so it counts rows rather than pages.
 * onCreateView reads the name, builds the views, then creates the presenter and asks for the first
 * page, in that order.
 */
package com.obdario.me.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.me.view.adapter.KXQAccostListAdapter;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.ToastUtil2;
import com.misadex.StringUtils;
import com.misadex.AccostView2;
import com.misadex.ProfilePresenter;
import com.misadex.ApiError;
import com.misadex.ObjectUtils;
import com.misadex.RefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class KXQBaseAccostFragment extends BaseFragment implements AccostView2 {

    public KXQAccostListAdapter adapter;
    public String fragmentName;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public int pageIndex = 0;
    public ProfilePresenter presenter;
    public List<KXQBlindDateRequestEntity> accostList = new ArrayList<>();

    /**
     * The name travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static KXQBaseAccostFragment newInstance(String fragmentName) {
        KXQBaseAccostFragment fragment = new KXQBaseAccostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragmentName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.kxq_fragment_accost_base, container, false);
        // Without arguments, fragmentName stays null and is still passed to the presenter.
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragment_name");
        }
        initViews();
        initPresenter();
        return mRootView;
    }

    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAccostListError(ApiError error) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtil2.show2(error.getMessage());
    }

    @Override
    public void onAccostListLoaded(KXQAccostRequestListBean entity) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // pageIndex 0 replaces the list, and other values append to it. An empty page disables
        // load-more, and with an empty list the adapter shows its empty view.
        if (pageIndex == 0) {
            accostList.clear();
        }
        if (ObjectUtils.isNotEmpty(entity.getData())) {
            accostList.addAll(entity.getData());
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }


    public final void requestAccostList() {
        // Requires presenter to be set, which initPresenter ensures before the first request.
        presenter.onItemChanged(fragmentName, pageIndex);
    }

    public final void initPresenter() {
        // the presenter hands itself back through setPresenter
        new ProfilePresenter(this);
        // Relies on the constructor above having called setPresenter, otherwise presenter is still
        // null here.
        requestAccostList();
    }

    public final void initViews() {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.accost_rv);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefreshLayout);

        adapter = new KXQAccostListAdapter(R.layout.kxq_adapter_accost_list, accostList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view is attached only while a context is available.
        if (getContext() != null) {
            View emptyView = View.inflate(getContext(), R.layout.kxq_layout_blind_date_request_empty, null);
            adapter.setEmptyView(emptyView);
        }
        // bindToRecyclerView sets this adapter on recyclerView.
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the profile of the tapped request's user, passing its id and avatar, with
                // a null avatar sent as an empty string; null entries are ignored.
                KXQBlindDateRequestEntity accostRequestEntity = (KXQBlindDateRequestEntity) adapter.getData().get(position);
                if (accostRequestEntity == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", accostRequestEntity.getUserid());
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.nullToEmpty(accostRequestEntity.getAvatar()));
                startActivity(intent);
            }
        });

        // a row's agree/reject answers the request (accost_action.php); the first page loads again
        adapter.setOnItemChildClickListener(com.obdario.chat.activity.KXQBlindDateRequestActivity.answerer(() -> { pageIndex = 0; requestAccostList(); }));
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 0;
                requestAccostList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next request starts after the rows already held; with 20 rows loaded, it
                // sends pageIndex 20.
                pageIndex = accostList.size();
                requestAccostList();
            }
        });
    }

}
