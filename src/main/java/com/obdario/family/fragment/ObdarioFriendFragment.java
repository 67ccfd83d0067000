/*
 * Shows a pull-to-refresh list of family members, loading either fans or friends through
 * background tasks that report back to doAfterAscTask. Pulling down requests page 0. Pulling up or
 * reaching the last item requests the current page. The page becoming fully visible also triggers
 * a load. A broadcast receiver is registered against the hosting activity in onCreate and
 * unregistered in onDestroy, so both need an attached activity. Tapping a row opens the detail
 * screen for that member.
 */
package com.obdario.family.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.misadex.AsyncTaskCallback;
import com.misadex.CallActionConstants;
import com.misadex.FansListTask;
import com.misadex.FetchResultTask;

import java.util.Map;

// Fans or friends list, chosen by the "type" argument
public class ObdarioFriendFragment extends BasePagerFragment implements AdapterView.OnItemClickListener, AsyncTaskCallback {

    public PullToRefreshListView listView;
    public String fragmentType;

    /**
     * Pull-down resets this to 0. Its value is sent with pageSize as the two-element Integer array
     * that both tasks receive.
     */
    public int page = 0;
    public int pageSize = 20;

    /**
     * Set by loadPage before a task starts; while it is true, further loadPage calls start no task
     * and only close the refresh indicator.
     */
    public boolean loading = false;
    /**
     * Stores newPage in the field before dispatching, because loadFans and loadFriends read page
     * from the field, not from a parameter.
     */
    public final void loadPage(int newPage) {
        if (loading){
            stopRefreshDelayed();
            return;
        }
        loading = true;
        page = newPage;
        // Any type other than "fans", including a missing "type" argument, falls through to the
        // friends list.
        if ("fans".equals(fragmentType)) {
            loadFans();
        } else {
            loadFriends();
        }
    }

    /**
     * Posts to the calling thread's looper after 200 ms, then ends the refresh animation and
     * widens the mode from PULL_FROM_START to BOTH.
     */
    public final void stopRefreshDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PullToRefreshListView.loadState = 2;
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        },200);

    }

    @Override
    public void onPageVisibilityChanged(boolean visible, boolean isFull) {
        // Loads at the current page without checking or setting the loading flag, so it can run
        // alongside a pull-triggered load.
        if (isFull) {
            if ("fans".equals(fragmentType)) {
                loadFans();
            } else {
                loadFriends();
            }
        }
    }

    public String keyword = "";


    public BroadcastReceiver refreshReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || getActivity() == null){
                return;
            }
            if (CallActionConstants.APPLY_IGNORE_ALL.equals(intent.getAction())){

            }
        }
    };

    /**
     * getActivity() must be non-null here; it is called from onCreate.
     */
    public void registerRefreshReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CallActionConstants.APPLY_IGNORE_ALL);
        getActivity().registerReceiver(refreshReceiver,intentFilter);
    }


    /**
     * Task results arrive here, and the method returns early once the fragment has no activity.
     */
    @Override
    public void doAfterAscTask(int mark, Map<String, Object> map) {
        if (getActivity() == null)
            return;
    }

    public final void loadFans() {
        // Sends {page, pageSize}, for example {0, 20} right after a pull-down.
        new FansListTask(this).startTask(new Integer[]{page, pageSize});
    }

    public final void loadFriends() {
        new FetchResultTask(this).executeTask(new Integer[]{page, pageSize});
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must return a bundle here, or this line throws a NullPointerException.
        fragmentType = bundle.getString("type");
        registerRefreshReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.ptr_list, container, false);
        listView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                loadPage(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Passes the current page unchanged; the code shown here never advances page.
                loadPage(page);
            }
        });
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadPage(page);
            }
        });
        listView.setOnItemClickListener(this);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering means a repeated onDestroy call will not
        // unregister the receiver a second time.
        if (refreshReceiver != null){
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter must supply FamilyMember items, or this cast throws a ClassCastException.
        FamilyMember member = (FamilyMember) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
        intent.putExtra("userid", member.getUserid());
        startActivity(intent);
    }
}
