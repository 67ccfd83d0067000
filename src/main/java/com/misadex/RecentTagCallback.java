package com.misadex;

import com.obdario.chat.entity.AccostCountBean;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.chat.model.bean.NoticeDialogBean;
import com.obdario.me.model.bean.CommonTagBean;

import java.util.List;

/**
 * The recent-message list as CallViewBinder and RecentMessageManager drive it: notice dialogs,
 * deleted users, the ad message, the accost count and the common tag.
 */
public interface RecentTagCallback {
    void setPresenter(CallPresenter presenter);

    void showNoticeDialog(NoticeDialogBean noticeDialogBean, String type);

    void onUsersDeleted(List<String> userIds);

    void attachView(ApiError error);

    void showAdMessage(AdMessageBean adMessageBean, boolean fromCache);

    void onAdLoadFailed();

    void showAccostCount(AccostCountBean accostCountBean);

    void onCommonTagLoaded(CommonTagBean bean);

    void onCommonTagFailed(ApiError error);
}
