/*
 * Lazy-loading base for live list pages that builds its view tree once and keeps it for the life
 * of the fragment. onCreate reads the page name and column count from the arguments. The first
 * onCreateView inflates the layout and caches the refresh layout, the RecyclerView, the
 * empty-state views and the loading view in public fields. Later calls return the same root after
 * detaching it from its old parent. Subclasses supply the OnRefreshListener2 callbacks and fill
 * the cached views.
 */
package com.obdario.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;

public abstract class BaseLiveListFragment extends BaseLazyFragment implements PullToRefreshBase.OnRefreshListener2 {
    public RecyclerView liveRecyclerView;
    public String liveName;
    /**
     * Points at the same RecyclerView as liveRecyclerView; the strong field and rootView keep it
     * reachable, so get() returns it while the fragment holds its root.
     */
    public WeakReference<RecyclerView> recyclerViewRef;
    public RelativeLayout emptyLayout;
    public TextView emptyMsgText;
    public TextView reloadText;
    public ImageView emptyImage;
    public LoadingDataView loadingDataView;
    /**
     * Bundle.getInt returns 0 when "KEY_LIVE_COLNUM" is absent, so a caller that omits it gets a
     * column count of 0.
     */
    public int colNum;
    public View rootView;
    public SmartRefreshLayout refreshLayout;

    public RecyclerView getRecyclerView() {
        return recyclerViewRef != null ? recyclerViewRef.get() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null without a Bundle, and this line then throws; the fragment must be
        // created with arguments.
        liveName = getArguments().getString("KEY_LIVE_NAME");
        colNum = getArguments().getInt("KEY_LIVE_COLNUM");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and view lookup run only while rootView is null, so the cached fields keep
        // pointing at the first set of views.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_live_list_page, container, false);
            refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
            liveRecyclerView = rootView.findViewById(R.id.rv_live);
            recyclerViewRef = new WeakReference<>(liveRecyclerView);
            emptyLayout = rootView.findViewById(R.id.rel_live_list_empty);
            reloadText = rootView.findViewById(R.id.tv_reload);
            emptyImage = rootView.findViewById(R.id.iv_msg_empty);
            emptyMsgText = rootView.findViewById(R.id.tv_msg_empty);
            loadingDataView = rootView.findViewById(R.id.loading_view);
        } else {
            // A View can have only one parent; returning the cached root while it is still
            // attached to the old container would make the new attach throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
}
