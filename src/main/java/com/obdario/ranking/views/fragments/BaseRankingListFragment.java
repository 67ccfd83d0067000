/*
 * Base for pull-to-refresh list pages in a ranking pager. onCreate reads the ranking type from the
 * arguments, and onCreateView inflates the list once and keeps it. onRefresh sends each pull to
 * onPullDownToRefresh or onPullUpToRefresh by the list's current mode, and both do nothing until a
 * subclass overrides them. Subclasses reach the list and the authentication header views through
 * the public fields.
 */
package com.obdario.ranking.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.misadex.GsonHolder;
import com.misadex.ToastUtil2;
import com.obdario.view.BaseFragmentActivity;

public abstract class BaseRankingListFragment extends BasePagerFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	public PullToRefreshListView pullRefreshListView;
	public LinearLayout topLayout;
	public View rootView;
	public String rankingTypeName;
	public ImageView authImageView;
	public TextView authTextView;

	public PullToRefreshListView getPullRefreshListView() {
		return this.pullRefreshListView;
	}

	/** A pull from the end loads the next page; a pull from the start reloads from the first. */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A null view, or any mode other than PULL_FROM_END, is handled as a pull-down.
		if (refreshView != null && refreshView.currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
			onPullUpToRefresh(refreshView);
		} else {
			onPullDownToRefresh(refreshView);
		}
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	/** The host screen's one-time "hold the phone to your ear" tip. */
	public boolean showFirstPlayToast() {
		// The host activity must be a BaseFragmentActivity; under any other activity this cast
		// throws ClassCastException.
		return ((BaseFragmentActivity) getActivity()).checkSHowPlayToast();
	}

	public void showShortToast(int resId) {
		// getString needs an attached fragment, so a result that arrives after detach is dropped
		// and no toast appears.
		if (getActivity() != null) {
			ToastUtil2.showDefault(getString(resId));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// A missing arguments bundle makes this throw, so every instance must be created with
		// arguments.
		rankingTypeName = args.getString("rankingTypeName");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached and reused when the pager rebuilds this page's view, so list
		// state and listeners survive.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.ptr_list, container, false);
			topLayout = (LinearLayout) rootView.findViewById(R.id.ll_authentication_top);
			authImageView = (ImageView) rootView.findViewById(R.id.img_authentication);
			authTextView = (TextView) rootView.findViewById(R.id.tv_authentication);
			pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
			pullRefreshListView.setOnScrollListener(new PauseOnScrollListener(GsonHolder.imageLoader, false, true));
			pullRefreshListView.setOnRefreshListener(this);
			pullRefreshListView.setOnItemClickListener(this);
		} else {
			// A reused view may still belong to its old container, and adding a view that already
			// has a parent throws, so it is detached first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

}
