package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.find.entity.LiveRoomListBean;

/**
 * 说明：聊天页面相关的一系列方法操作
 */
public interface ChatView extends BasePresenter {

    /**
     * View contract for the chat page; each method only renders what the presenter passes in.
     */
    void showCallResult(boolean success, String title, String errorCode, String maleMsg);

    void showCallNotice(String title, String bottomTitle, String libraryToken);

    void showPayDialog(String title, String bottomTitle, ObjectCallback authCallback);

    void showTextMessage(String text, CharSequence textMediaAttentionPushTitle, String media_comment_enabled);

    void showGiftMessage(String fromName, String subjectSex, String content, String payment_present, String gift_desc, String giftIconUrl, String giftTips);

    void showInviteCard(String desc, String organizationId, String contentTitle);

    void showShareCard(String payment_present, String desc, String organizationId, String title);

    void showConfirmDialog(String title, String content, ObjectCallback callback);

    /**
     * The request must not be null.
     */
    void showAirDropRequest(@NonNull CallAirDropRequest request);

    void showEmpty(String emptyView);

    void showRetry();

    void showLoading(String title);

    void showError(String title);

    void showHint(String title);

    void showWarning(String errorMessage);

    void hideLoading();

    /**
     * The payload is untyped; the implementation decides how to read it.
     */
    void showPayload(String title, String userId, int isPush, Object payload);

    void showToast(String message);

    void showTitle(String title);

    void showRankChange(String title, String content, String user_id);

    void showSubtitle(String libraryToken, String title, String organizationId);

    /**
     * isVideo is passed as a String here, while showVoiceState takes a boolean.
     */
    void showRelation(String isVideo, String th_user_id);

    void showMessageItem(String baseMarkInfoAttent, String isVideo, ChatMessage message);

    void showAvatar(String action);

    void showVoiceState(String title, String content, boolean isVideo, boolean action);

    void showRoomInfo(String title, String content, String organizationId);

    void showNickname(String caSelect, String title);

    void showBadge(String badge);

    void showGiftCount(String title, String content);

    void showCoinChange(String title, String content);

    void showCoinTip(String victory_updates, String title, String organizationId);

    void showStatusText(String baseUserInfoAttent, String title);

    void showAirDropResult(String contentTitle, String title, String content);

    void showOnlineState(String userId, String title);

    void showProfileCard(String title, String content, String profile_action, String summary_title);

    /**
     * The count is shown alongside the title.
     */
    void showCount(String title, int count);

    void showTimeLabel(String uid, String action_avatar, String isVideo);

    void showOptionState(String victory, String result, boolean isVideo);

    void showMedal(String baseUserInfoAttent, String isVideo);

    void showBlockState(String uid, String isVideo);

    void showFollowState(String uid, String isVideo);

    void showSwitchState(String tips, String action_subtitle, boolean value_tip);

    void joinRoom(LiveRoomListBean liveRoom);

    void showStatusHint(String title, String content);
}
