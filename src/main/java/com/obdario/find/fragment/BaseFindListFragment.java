/*
 * Base for pull-to-refresh list pages: onCreateView inflates the list layout and makes this
 * fragment the refresh listener and the item-click listener. Reaching the last row is forwarded to
 * onLoadMore, which does nothing unless a subclass overrides it. The list is held only through a
 * weak reference, so subclasses reach it with getPullListView after onCreateView has run. The
 * page's type name comes from the "findTypeName" argument.
 */
package com.obdario.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.misadex.GsonHolder;

import java.lang.ref.WeakReference;

public abstract class BaseFindListFragment extends BasePagerFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    public String typeName;
    /**
     * Weak, so the fragment does not keep the view alive; get() yields null once the view has been
     * collected.
     */
    public WeakReference<PullToRefreshListView> listViewRef;

    /**
     * Returns null until onCreateView has set the reference, so calls made earlier in the
     * lifecycle get null.
     */
    public PullToRefreshListView getPullListView() {
        return listViewRef != null ? listViewRef.get() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for a fragment created without a Bundle, and this line then
        // throws; callers must always pass arguments.
        typeName = getArguments().getString("findTypeName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_list, container, false);
        final PullToRefreshListView pullListView = view.findViewById(R.id.pull_refresh_list);
        // With Universal Image Loader's pauseOnScroll false and pauseOnFling true, image loading
        // pauses only during a fling, not during a touch scroll.
        pullListView.setOnScrollListener(new PauseOnScrollListener(GsonHolder.imageLoader, false, true));
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        // Reaching the end of the list asks the subclass for the next page.
        pullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                onLoadMore(pullListView);
            }
        });
        // The view is stored only after all listeners are attached, so getPullListView never hands
        // out a half-configured list.
        listViewRef = new WeakReference<>(pullListView);
        return view;
    }

    /**
     * The end of the list came into view; a paged list loads its next page here.
     */
    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
    }
}
