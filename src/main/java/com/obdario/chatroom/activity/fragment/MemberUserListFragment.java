/*
 * Shows a family's members in a pull-to-refresh list. newInstance stores the family id in the
 * arguments. onCreateView inflates the layout and runs initView, which reads that id, builds the
 * adapter over the members list and wires up the refresh gesture. A pull does not load anything
 * itself: it only sends event chat_EVENT_CODE_030. The spinner then keeps turning until a caller
 * passes the result to setMembers, which refills the list and calls finishRefresh. A listener
 * passed to setFastCallBack takes effect only if it is set before the view is created.
 */
package com.obdario.chatroom.activity.fragment;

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
import com.obdario.family.adapter.MemberUserListAdapter;
import com.obdario.family.entity.FamilyMember;
import com.obdario.view.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MemberUserListFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * This same list object goes to the adapter in initView, and setMembers changes its contents
     * instead of replacing it.
     */
    public List<FamilyMember> members = new ArrayList<>();
    public boolean selected;
    public MemberUserListAdapter adapter;
    public String familyId;
    public BaseQuickAdapter.OnItemClickListener itemClickListener;

    public static MemberUserListFragment newInstance(String familyId) {
        MemberUserListFragment memberUserListFragment = new MemberUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("familyId_key", familyId);
        memberUserListFragment.setArguments(bundle);
        return memberUserListFragment;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Redraws the rows after members was changed in place. Before the view exists, adapter is null
     * and nothing happens.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows with clear then addAll, so the argument must not be null. If this runs
     * before initView, the rows are kept for the adapter built there, but contributeType is
     * dropped because it is only passed to an existing adapter. It also ends a running
     * pull-to-refresh.
     */
    public void setMembers(List<FamilyMember> members, String contributeType) {
        this.members.clear();
        this.members.addAll(members);
        if (adapter != null) {
            adapter.setContributeType(contributeType);
            adapter.notifyDataSetChanged();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_chat_member_user, container, false);
        initView();
        return mRootView;
    }

    /**
     * The listener is applied only inside initView. Set it before onCreateView runs; setting it
     * later does not reach the current adapter.
     */
    public void setFastCallBack(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Must run after mRootView is inflated, which onCreateView guarantees by calling it right
     * after inflate.
     */
    public final void initView() {
        // Without arguments, familyId stays null and the adapter is built with null.
        if(getArguments()!=null){
            familyId = getArguments().getString("familyId_key");
        }
        //初始化组件
        recyclerView = mRootView.findViewById(R.id.mRecyclerView);
        refreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        adapter = new MemberUserListAdapter(members, familyId);
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        recyclerView.setAdapter(adapter);
        // Only pull-down is enabled. Its listener just posts a request event and leaves
        // finishRefresh to setMembers.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_030", null);
                EventSender.getInstance().sendEvent(eventMessage);
            }
        });

    }

}
