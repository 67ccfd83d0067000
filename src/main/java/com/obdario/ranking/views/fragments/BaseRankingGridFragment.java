/*
 * Base for pull-to-refresh grid pages in a ranking pager. It reads the ranking type from the
 * fragment arguments and inflates a grid whose refresh and item-click events go to this fragment.
 * Concrete subclasses must implement onRefresh and onItemClick, because this class declares both
 * interfaces but defines neither method.
 */
package com.obdario.ranking.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.HeaderGridView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.misadex.GsonHolder;

import java.lang.ref.WeakReference;

public abstract class BaseRankingGridFragment extends BasePagerFragment implements
		PullToRefreshBase.OnRefreshListener<HeaderGridView>, AdapterView.OnItemClickListener {

	public LinearLayout topLayout;
	public String rankingTypeName;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// The arguments bundle must be set before the fragment is created; with no arguments this
		// line throws a NullPointerException.
		rankingTypeName = args.getString("rankingTypeName");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ptr_grid, container, false);
		// The top strip is kept in a field so subclasses can fill or hide it after inflation.
		topLayout = (LinearLayout)rootView.findViewById(R.id.ll_authentication_top);
		PullToRefreshHeaderGridView pullRefreshGridView = (PullToRefreshHeaderGridView)rootView.findViewById(R.id.pull_refresh_grid);
		// With these flags the image loader keeps loading while the grid scrolls slowly and pauses
		// only during a fling.
		pullRefreshGridView.setOnScrollListener(new PauseOnScrollListener(GsonHolder.imageLoader, false, true));
		pullRefreshGridView.setOnRefreshListener(this);
		pullRefreshGridView.setOnItemClickListener(this);

		WeakReference<PullToRefreshHeaderGridView> prgv = new WeakReference<PullToRefreshHeaderGridView>(pullRefreshGridView);
		return rootView;
	}

}
