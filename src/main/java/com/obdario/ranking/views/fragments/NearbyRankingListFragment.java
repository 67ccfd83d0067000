/*
 * Base for ranking tabs: it inflates one layout holding both a pull-to-refresh list and a
 * pull-to-refresh header grid, then hides one of them according to the show type passed in the
 * arguments. Both views use this fragment as their refresh and item-click listener, so a subclass
 * implements onRefresh and onItemClick once for whichever view is showing. The inflated root is
 * cached and handed back on later view creations.
 */
package com.obdario.ranking.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.misadex.GsonHolder;

/**
 * 抽取grid/list相关代码
 */
public abstract class NearbyRankingListFragment extends BaseLazyFragment implements PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener  {

	/**
	 * Public so subclasses can attach adapters and stop the refresh state on the view that is
	 * showing.
	 */
	public PullToRefreshListView listView;
	public PullToRefreshHeaderGridView gridView;

	public LinearLayout authTopLayout;
    public ImageView authImage;
    public TextView authText;

	public String rankingTypeName;
	/**
	 * Values 1 and 3 hide the grid and 2 hides the list; any other value leaves both visible.
	 */
	public int showType;

	public View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle, or these calls throw
        // NullPointerException; a missing show_type falls back to 1, the list.
        rankingTypeName = getArguments().getString("rankingTypeName");
        showType = getArguments().getInt("show_type", 1);
        getArguments().getInt("show_tag", 0);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // All inflation and listener setup runs only on the first call; later calls reuse the same
        // view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_grid, container, false);

            authTopLayout = (LinearLayout) rootView.findViewById(R.id.ll_authentication_top);
            authImage = (ImageView) rootView.findViewById(R.id.img_authentication);
            authText = (TextView) rootView.findViewById(R.id.tv_authentication);

            listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
            // Per the image loader's PauseOnScrollListener arguments, loading pauses during a
            // fling but not during a slow scroll.
            listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(GsonHolder.imageLoader, false, true));
            listView.setOnRefreshListener(this);
            listView.setOnItemClickListener(this);

            gridView = (PullToRefreshHeaderGridView) rootView.findViewById(R.id.pull_refresh_grid);
            gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(GsonHolder.imageLoader, false, true));
            gridView.setOnRefreshListener(this);
            gridView.setOnItemClickListener(this);

            if (showType == 1) {
                gridView.setVisibility(View.GONE);
            } else if (showType == 2) {
                listView.setVisibility(View.GONE);
            } else if (showType == 3) {
                gridView.setVisibility(View.GONE);
            }

        } else {
            //把当前View从其父组件中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A View can have only one parent, so the cached root is detached from its old
            // container first; otherwise the framework throws when it adds the view again.
            if (parent != null) {
                parent.removeView(rootView);
            }

        }

        return rootView;

	}
}
