/*
 * Base for list fragments that read an optional "rankingTypeName" argument and inflate one layout
 * holding a notification view, a floating notification view and a RecyclerView. The inflated root
 * is kept for the fragment's lifetime. Later onCreateView calls detach it from its old parent and
 * return it again, so the subview fields set on first inflation stay valid. Subclasses supply the
 * item-click handling required by OnItemClickListener.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.view.NotificationFloatingView;
import com.obdario.chat.view.NotificationView;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

public abstract class BaseRecentMsgFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener {
    /**
     * Stays null when the fragment was created without arguments or without this key.
     */
    public String rankingTypeName;

    /** Notification message view */
    //自定义的view
    public NotificationView notificationView;
    public NotificationFloatingView floatingNotificationView;
    public View rootView;
    public RecyclerView recyclerView;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            rankingTypeName = bundle.getString("rankingTypeName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and looks up the subviews; every later call reuses the same
        // objects.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_list_recentmsg, container, false);
            notificationView  = rootView.findViewById(R.id.notificationView);
            floatingNotificationView  = rootView.findViewById(R.id.notificationFloatingView);
            recyclerView = rootView.findViewById(R.id.recyclerView);
        } else {
            // A view may have only one parent, so the cached root is removed from its previous
            // container before the fragment manager attaches it again; adding a view that still
            // has a parent throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
}
