package com.misadex;

import com.obdario.chat.activity.fragment.RecentMsgFragment;

import java.lang.ref.WeakReference;

/**
 * Links the message tab to the rest of the app: the live RecentMsgFragment registers itself
 * while it exists (the "connection" others check before asking it to refresh), and its list
 * state is kept here: the tab shown, the sort order (1 or 3) and the type of list shown.
 */
public class ConnectionManager {
    public static final ConnectionManager instance = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return instance;
    }

    public WeakReference<RecentMsgFragment> fragment;
    public int tabIndex;
    public int sortType = 1;
    public int listType;

    public void register(RecentMsgFragment recentMsgFragment) {
        fragment = new WeakReference<>(recentMsgFragment);
    }

    public RecentMsgFragment getRecentMsgFragment() {
        return fragment == null ? null : fragment.get();
    }

    /** The registered message tab, or null when it does not exist. */
    public RecentMsgFragment getConnection() {
        return getRecentMsgFragment();
    }

    public void release() {
        fragment = null;
    }

    /** Back to the initial state (logout). */
    public void clear() {
        fragment = null;
        tabIndex = 0;
        sortType = 1;
        listType = 0;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getConnectionType() {
        return listType;
    }

    public int getConnMode() {
        return listType;
    }

    public int getState() {
        return listType;
    }
}
