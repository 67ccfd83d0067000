package com.misadex;

import com.obdario.chat.entity.AccostCountBean;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.chat.model.bean.NoticeDialogBean;
import com.obdario.me.model.bean.CommonTagBean;

import java.util.List;

/**
 * The recent-message list (RecentMsgFragment) as CallViewBinder and RecentMessageManager drive
 * it, under the list's own method names: notice dialogs, deleted users, the ad message, the accost
 * count and the common tag.
 */
public interface RecentTagCallback {
    /**
     * The list gets its presenter after it is built.
     */
    void setPresenter(IntimacyPresenter presenter);

    void onNoticeDialog(NoticeDialogBean noticeDialogBean, String action);

    /**
     * The ids of users deleted on the server; the list is expected to drop their entries.
     */
    void onServerUsersRemoved(List<String> userIds);

    void onErrorResponse(ApiError error);

    /**
     * hideRecentAdView undoes this.
     */
    void showAd(AdMessageBean adMessageBean, boolean isNetResult);

    void hideRecentAdView();

    void onAccostCountUpdated(AccostCountBean accostCountBean);

    void onTagSelected(CommonTagBean bean);

    void onError(ApiError error);
}
