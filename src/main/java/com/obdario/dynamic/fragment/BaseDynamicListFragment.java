/*
 * Abstract base for pull-to-refresh dynamic lists. onCreateView inflates the shared layout, sends
 * the list's scroll, refresh and item-click callbacks back to the fragment itself, and keeps the
 * list weakly and the refresh container strongly. Subclasses supply the pull-down, pull-up and
 * item-click handlers that the two interfaces declare. They reach the host activity through the
 * speaker and toast helpers. A nested receiver switches audio routing and the proximity sensor
 * when a headset is plugged in or unplugged.
 */
package com.obdario.dynamic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.makx.liv.R;
import com.obdario.common.view.RefreshableView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.GsonHolder;
import com.misadex.ToastUtil2;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.ProximitySensorManager;

import java.lang.ref.WeakReference;

public abstract class BaseDynamicListFragment extends BasePagerFragment
        implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    public WeakReference<PullToRefreshListView> listRef;
    public RefreshableView refreshRoot;

    public PullToRefreshListView getListView() {
        // Returns null before onCreateView has run and after the list view is no longer referenced
        // anywhere else, so callers must check the result.
        return listRef != null ? listRef.get() : null;
    }

    public RefreshableView getRefreshRoot() {
        return refreshRoot;
    }

    /** The speaker route through the host screen (a BaseFragmentActivity, as the lists cast it). */
    public void setSpeakOn2(boolean on) {
        ((BaseFragmentActivity) getActivity()).setSpeakOn(on);
    }

    /** The host screen's one-time "hold the phone to your ear" tip. */
    public boolean showFirstPlayToast() {
        return ((BaseFragmentActivity) getActivity()).checkSHowPlayToast();
    }

    public void showShortToast(String text) {
        // Skips the toast when the fragment is detached; the toast itself goes through the
        // app-wide helper, not the activity.
        if (getActivity() != null) {
            ToastUtil2.showDefault(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ptr_dynamic_list, container, false);

        PullToRefreshListView listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // Images keep loading during slow scrolls and pause only while the list flings.
        listView.setOnScrollListener(new PauseOnScrollListener(GsonHolder.imageLoader, false, true));
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        refreshRoot = (RefreshableView) rootView.findViewById(R.id.refresh_root_dynamic);
        listRef = new WeakReference<>(listView);
        return rootView;
    }


    /**
     * 耳机插拔广播接收器
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "state" extra of 0 or 1 is acted on; a broadcast without it, or with any
            // other value, changes nothing. Unplugging moves audio to the speaker and starts the
            // proximity sensor, and plugging in does the reverse.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {//耳机拔出
                    DorrerelInterface.setSpeakerOn(true);
                    ProximitySensorManager.getInstance().startListening();
                } else if (intent.getIntExtra("state", 0) == 1) {//耳机插入
                    DorrerelInterface.setSpeakerOn(false);
                    ProximitySensorManager.getInstance().stopListening();
                }
            }
        }
    }
}
