/*
 * Base for pull-to-refresh list tabs that share one layout. onCreate reads the order type name
 * from the arguments. onCreateView inflates the list and registers this object as its scroll,
 * refresh and item-click handler. Refreshes are routed by pull direction to two empty hooks, and
 * visibility to onUserVisible, for subclasses to override.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.makx.liv.R;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.misadex.GsonHolder;

import java.lang.ref.WeakReference;

public abstract class BaseUserOrderListFragment extends BaseCommonFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    public String orderTypeName;

    /**
     * The list is held weakly, so getListView can return null and callers must check for it.
     */
    public WeakReference<PullToRefreshListView> listViewRef;

    public PullToRefreshListView getListView() {
        if (listViewRef != null) {
            return listViewRef.get();
        }
        return null;
    }


    /** Whether the tab has been shown to the user before (for onUserVisible's isFirstVisible). */
    public boolean shownBefore;

    /** A pull from the end loads the next page; a pull from the start reloads from the first. */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A null view or any mode other than pull-from-end is treated as a pull-down reload.
        if (refreshView != null && refreshView.currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
            onPullUpRefresh(refreshView);
        } else {
            onPullDownRefresh(refreshView);
        }
    }

    public void onPullDownRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public void onPullUpRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /** Runs each time the pager shows this tab to the user; isFirstVisible on the first time only. */
    public void onUserVisible(boolean isFirstVisible) {
    }

    /**
     * The hook runs only when the tab becomes visible, not when it is hidden. shownBefore is set
     * before the call, so first is true once per fragment instance.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            boolean first = !shownBefore;
            shownBefore = true;
            onUserVisible(first);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        orderTypeName = args.getString("liveOrderTypeName");
    }

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle savedInstanceState) {
        View v = lf.inflate(R.layout.ptr_live_userorderlist, vg, false);

        PullToRefreshListView listView = v.findViewById(R.id.pull_user_list);
        // Image loading is not paused while the list is simply scrolling, only while it is
        // flinging.
        listView.setOnScrollListener(new PauseOnScrollListener(GsonHolder.imageLoader, false, true));
        // This class does not define onItemClick, so concrete subclasses must supply it.
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        listViewRef = new WeakReference<>(listView);

        return v;
    }


}
