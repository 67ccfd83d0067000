/*
 * Shows an invite-earnings screen: a header with today's and total earnings and an exchange link,
 * followed by a paged list of earning records grouped under day rows. initViews builds the list
 * and header, a PromotePresenter is created with this fragment, and each time the page becomes
 * visible loadEarnings asks the presenter for "income" records from offset 0. Results come back
 * through onInviteResult, which fills the header, appends rows and decides whether load-more stays
 * on; failures come back through attachView. Load-more raises offset by pageSize, and a failure
 * lowers it again.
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
import com.obdario.control.init.ApplicationBase;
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
import com.misadex.BeautyConfigLoader;
import com.misadex.ApiError;
import com.misadex.StatisticsUtil;
import com.misadex.ObjectUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class KXQInviteEarningsFragment extends BaseLazyFragment implements InviteResultCallback {
    public RecyclerView earningRecyclerView;
    public KXQInviteEarningAdapter earningAdapter;
    public TextView todayRewardText;
    public TextView allRewardText;
    public TextView exchangeView;
    public TextView emptyInfoView;
    /**
     * Holds both day-header rows and record rows in display order; the adapter is built on this
     * same list, so it must be changed in place and followed by a notify call.
     */
    public List<KXQInviteEarningBean> earningList = new ArrayList<>();
    /**
     * Assigned only through setPresenter; loadEarnings needs it to be non-null.
     */
    public MessageListView presenter;
    // 每页数量
    public int pageSize = 20;
    // 当前偏移量
    public int offset = 0;
    public SmartRefreshLayout refreshLayout;

    /**
     * onCreateView calls this after initViews, and onLazyLoadVisible calls it again if presenter
     * is still null.
     */
    public final void initPresenter() {
        // presenter 在构造时通过 setPresenter 绑定到本页面
        new PromotePresenter(this);
    }

    public final void initViews() {
        earningRecyclerView = mRootView.findViewById(R.id.earning_rv);
        refreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        earningRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        earningAdapter = new KXQInviteEarningAdapter(earningList);
        RecyclerViewCornerRadius cornerRadius = new RecyclerViewCornerRadius(earningRecyclerView);
        // Radii are converted from dp so they scale with screen density.
        cornerRadius.setCornerRadius(0,0, DeviceUtils2.dpToPx(mContext, 15.0F), DeviceUtils2.dpToPx(mContext, 15.0F));
        earningRecyclerView.addItemDecoration(cornerRadius);

        View headView = View.inflate(getContext(), R.layout.kxq_layout_invite_earning_head, null);
        todayRewardText = headView.findViewById(R.id.today_reward_tv);
        allRewardText = headView.findViewById(R.id.all_reward_tv);
        exchangeView = headView.findViewById(R.id.exchange_tv);
        emptyInfoView = headView.findViewById(R.id.empty_info);
        String show_share_exchange =  ApplicationBase.getAfterBean().getShow_share_exchange();
        // The exchange entry is hidden only when the flag is set to something other than "1"; a
        // null, empty or "1" flag shows it.
        if (!TextUtils.isEmpty(show_share_exchange) && !TextUtils.equals(show_share_exchange, "1")) {
            exchangeView.setVisibility(View.GONE);
        } else {
            exchangeView.setVisibility(View.VISIBLE);
        }

        exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent("yqsy_duihuan");
                // The target comes from the tag that onInviteResult stores, so a tap before the
                // first response, while the tag is still null, does nothing.
                if (v.getTag() instanceof String) {
                    BeautyConfigLoader.handleUrl((String) v.getTag(), getContext());
                }
            }
        });

        // The header is added as an adapter header, so it scrolls with the list and stays visible
        // even when there are no records.
        earningAdapter.addHeaderView(headView);
        earningAdapter.bindToRecyclerView(earningRecyclerView);

        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more drives paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //监听触发开始刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }

            //监听触发进入加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Each load-more asks for the next page, for example 0 then 20 then 40 with a page
                // size of 20.
                offset = offset + pageSize;
                loadEarnings();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.kxq_fragment_invite_earnings, container, false);
        initViews();
        initPresenter();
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
        // Becoming visible always starts again from the first page.
        offset = 0;
        if (presenter == null) {
            initPresenter();
            loadEarnings();
        } else {
            loadEarnings();
        }
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    public final void loadEarnings() {
        presenter.onItemChanged("income", offset, pageSize);
    }


    @Override
    public void onInviteResult(KXQInviteResultBean response, int type) {
        // Both states are finished whichever action started the request, so no spinner is left
        // running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (response != null && response.getData() != null) {
            // When type is 0 the earlier rows are dropped and the header totals are rewritten; any
            // other type appends to what is already shown.
            if (type == 0) {
                earningList.clear();
                String incomeDayNumStr = response.getData().getIncome_day_num() + "元";
                // Text is only set when it differs, which avoids needless relayouts; a today value
                // of 12.5 shows as "12.5元".
                if (todayRewardText != null && ! TextUtils.equals(todayRewardText.getText().toString(), incomeDayNumStr)) {
                    todayRewardText.setText(incomeDayNumStr);
                }
                String incomeAllNumStr = response.getData().getIncome_all_num() + "元";
                if (allRewardText != null && ! TextUtils.equals(allRewardText.getText().toString(), incomeAllNumStr)) {
                    allRewardText.setText(incomeAllNumStr);
                }
            }
            if (exchangeView != null ) {
                exchangeView.setTag(response.getData().getExchange_tag());
            }

            // An empty page turns load-more off, so the list stops asking for more once the server
            // returns nothing.
            if (ObjectUtils.isEmpty(response.getData().getList())) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }

            // The day of the last row already shown is carried over, so a page that continues the
            // same day adds no second day header.
            String tempDay = null;
            if (earningList != null && earningList.size() > 0) {
                KXQInviteEarningBean inviteEarningBean = earningList.get(earningList.size() - 1);
                tempDay = inviteEarningBean.getDay();
            }
            List<KXQInviteEarningBean> itemList = response.getData().getList();
            if (! ObjectUtils.isEmpty(itemList)) {
                for (KXQInviteEarningBean item : itemList) {
                    item.setItemType(2);
                    // A day row of type 1 is added whenever the day changes. Days A, A, B with no
                    // earlier rows give header A, A, A, header B, B.
                    if (! TextUtils.equals(tempDay, item.getDay())) {
                        tempDay = item.getDay();
                        KXQInviteEarningBean dayItem = new KXQInviteEarningBean();
                        dayItem.setDay(tempDay);
                        dayItem.setItemType(1);
                        earningList.add(dayItem);
                    }
                    earningList.add(item);
                }
            }
            // The empty text is judged on the whole list, not on this page, so an empty later page
            // does not show it.
            if (ObjectUtils.isEmpty(earningList)) {
                if (StringUtils2.isBlank(response.getData().getDefault_desc())) {
                    emptyInfoView.setVisibility(View.GONE);
                } else {
                    emptyInfoView.setVisibility(View.VISIBLE);
                    // The description is passed on only when the host is KXQPromoteActivity; in
                    // any other host the view is just made visible.
                    if (getActivity() instanceof KXQPromoteActivity) {
                        ((KXQPromoteActivity)getActivity()).getLoadingDialog().showText(response.getData().getDefault_desc(), emptyInfoView, response.getData().getDefault_desc());
                    }
                }
            } else {
                emptyInfoView.setVisibility(View.GONE);
            }
            earningAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(MessageListView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachView(ApiError error) {
        // The guard below keeps a failure on the first page at offset 0 rather than letting it go
        // to -20.
        ToastUtil2.show2(error.getErrorMsg());
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed page gives its offset back so the next load-more asks for it again.
        if (offset >= pageSize) {
            offset = offset - pageSize;
        }
    }
}
