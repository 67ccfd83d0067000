package com.misadex;

import com.obdario.chat.activity.fragment.RecentMsgFragment;

import java.lang.ref.WeakReference;

/**
 * Links the message tab to the rest of the app: the live RecentMsgFragment registers itself
 * while it exists (the "connection" others check before asking it to refresh), and its list
 * state is kept here: the list's view as its "more" menu picks it (1 by time, 3 by intimacy, 4
 * awaiting my reply, 5 awaiting theirs), one value its readers ask under several names (tab index,
 * sort type, list type, connection type/mode, state).
 */
public class ConnectionManager {
    public static final ConnectionManager instance = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return instance;
    }

    public WeakReference<RecentMsgFragment> fragment;
    public int sortType = 1;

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
        sortType = 1;
    }

    public int getTabIndex() {
        return sortType;
    }

    public void setTabIndex(int tabIndex) {
        this.sortType = tabIndex;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getListType() {
        return sortType;
    }

    public void setListType(int listType) {
        this.sortType = listType;
    }

    public int getConnectionType() {
        return sortType;
    }

    public int getConnMode() {
        return sortType;
    }

    public int getState() {
        return sortType;
    }
}
