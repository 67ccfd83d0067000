/*
 * Shows an "invited by me" screen: a header with today's and total invite counts, followed by a
 * paged list of invite records grouped under day rows. initViews builds the list and header,
 * onCreateView creates a PromotePresenter with this fragment, and becoming visible calls
 * loadInvites to ask for "invite" records from offset 0. onInviteResult fills the header and
 * appends rows, and attachView reports errors and steps the offset back. Unlike the earnings
 * screen, this one has no exchange link.
 */
package com.obdario.promote.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.promote.activity.KXQPromoteActivity;
import com.obdario.promote.adapter.KXQInviteEarningAdapter;
import com.obdario.promote.bean.KXQInviteEarningBean;
import com.obdario.promote.bean.KXQInviteResultBean;
import com.obdario.promote.view.RecyclerViewCornerRadius;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.ToastUtil2;
import com.misadex.DeviceUtils2;
import com.misadex.InviteResultCallback;
import com.misadex.MessageListView;
import com.misadex.PromotePresenter;
import com.misadex.ApiError;
import com.misadex.ObjectUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class KXQInviteMeFragment extends BaseLazyFragment implements InviteResultCallback {
    public RecyclerView inviteRecyclerView;
    public KXQInviteEarningAdapter inviteAdapter;
    public TextView todayInviteText;
    public TextView allInviteText;
    public TextView emptyInfoView;
    /**
     * Mixes day-header rows and invite rows in display order; the adapter shares this list, so it
     * is changed in place and then notified.
     */
    public List<KXQInviteEarningBean> inviteList = new ArrayList<>();
    /**
     * Set only by setPresenter; loadInvites fails with a null presenter.
     */
    public MessageListView presenter;
    // 每页数量
    public int pageSize = 20;
    // 当前偏移量
    public int offset = 0;
    public SmartRefreshLayout refreshLayout;

    public final void initViews() {
        inviteRecyclerView = mRootView.findViewById(R.id.invite_rv);
        refreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        inviteRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        inviteAdapter = new KXQInviteEarningAdapter(inviteList);
        RecyclerViewCornerRadius cornerRadius = new RecyclerViewCornerRadius(inviteRecyclerView);
        // Radii are given in dp and converted so they scale with density.
        cornerRadius.setCornerRadius(0,0, DeviceUtils2.dpToPx(mContext, 15.0F), DeviceUtils2.dpToPx(mContext, 15.0F));
        inviteRecyclerView.addItemDecoration(cornerRadius);

        View headView = View.inflate(getContext(), R.layout.kxq_layout_invite_me_head, null);
        todayInviteText = headView.findViewById(R.id.today_invite_num_tv);
        allInviteText = headView.findViewById(R.id.all_invite_num_tv);
        emptyInfoView = headView.findViewById(R.id.empty_info);

        // As a header, the counts stay visible even when the list has no rows.
        inviteAdapter.addHeaderView(headView);
        inviteAdapter.bindToRecyclerView(inviteRecyclerView);


        // Refresh is disabled, so only load-more in onLoadMore advances paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //监听触发开始刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }

            //监听触发进入加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Moves to the next page, for example from 20 to 40 with a page size of 20.
                offset = offset + pageSize;
                loadInvites();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.kxq_fragment_invite_me, container, false);
        initViews();
        // presenter 在构造时通过 setPresenter 绑定到本页面
        new PromotePresenter(this);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onLazyLoadVisible() {
        // Each time the page becomes visible it reloads from the first page.
        offset = 0;
        if (presenter == null) {
            new PromotePresenter(this);
            loadInvites();
        } else {
            loadInvites();
        }
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    public final void loadInvites() {
        presenter.onItemChanged("invite", offset, pageSize);
    }


    @Override
    public void onInviteResult(KXQInviteResultBean response, int type) {
        // Both states are ended whichever request just finished.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (response != null && response.getData() != null) {
            // Type 0 clears the rows and rewrites the counts, for example "3人"; other types only
            // append.
            if (type == 0) {
                inviteList.clear();
                if (todayInviteText != null) {
                    todayInviteText.setText(response.getData().getInvite_day_num() + "人");
                }
                if (allInviteText != null) {
                    allInviteText.setText(response.getData().getInvite_all_num() + "人");
                }
            }
            // Load-more stays on only while pages keep returning rows.
            if (ObjectUtils.isEmpty(response.getData().getList())) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);

            }
            // Starts from the last shown day, so a page that continues that day adds no duplicate
            // header.
            String tempDay = null;
            if (inviteList != null && inviteList.size() > 0) {
                KXQInviteEarningBean inviteEarningBean = inviteList.get(inviteList.size() - 1);
                tempDay = inviteEarningBean.getDay();
            }
            List<KXQInviteEarningBean> itemList = response.getData().getList();
            if (! ObjectUtils.isEmpty(itemList)) {
                for (KXQInviteEarningBean item : itemList) {
                    // Invite rows use type 3 and day rows type 1; for days X, Y the list becomes
                    // header X, X, header Y, Y.
                    item.setItemType(3);
                    if (! TextUtils.equals(tempDay, item.getDay())) {
                        tempDay = item.getDay();
                        KXQInviteEarningBean dayItem = new KXQInviteEarningBean();
                        dayItem.setDay(tempDay);
                        dayItem.setItemType(1);
                        inviteList.add(dayItem);
                    }
                    inviteList.add(item);
                }
            }
            // Only a wholly empty list shows the empty description, and only if it is not blank.
            if (ObjectUtils.isEmpty(inviteList)) {
                if (StringUtils2.isBlank(response.getData().getDefault_desc())) {
                    emptyInfoView.setVisibility(View.GONE);
                } else {
                    emptyInfoView.setVisibility(View.VISIBLE);
                    if (getActivity() instanceof KXQPromoteActivity) {
                        ((KXQPromoteActivity)getActivity()).getLoadingDialog().showText(response.getData().getDefault_desc(), emptyInfoView, response.getData().getDefault_desc());
                    }
                }
            } else {
                emptyInfoView.setVisibility(View.GONE);
            }
            inviteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(MessageListView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachView(ApiError error) {
        // The guard below keeps the offset from going negative when the first page fails.
        ToastUtil2.show2(error.getErrorMsg());
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed page gives its offset back so the next load-more asks for it again.
        if (offset >= pageSize) {
            offset = offset - pageSize;
        }
    }
}
