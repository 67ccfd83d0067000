/*
 * Presenter contract for the chat and call screens. Most requests are default methods with empty
 * bodies, so an implementation overrides only the ones its screen uses. uploadImage,
 * getIntimacySpace and the block of chat requests near the end have no body and must be
 * implemented. getLevelList is the only default that does anything: it returns getFriendlyLevels.
 * Some names such as sendMessage and addFollow are overloaded, and a default overload and an
 * abstract overload are separate methods.
 */
package com.misadex;

import android.graphics.Bitmap;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.IntimacySpaceBean;

import java.util.List;

public interface CallPresenter extends BasePresenter {

    /**
     * Generic result hook; the default ignores the object, so calling it has no effect unless an
     * implementation overrides it.
     */
    default void onObjectResult(Object result) {}

    default void loadPhotoList(String uid) {}

    default void checkin(String uid, int flag) {}

    default void loadPrivacyPolicy(String url) {}

    default void loadUser(String userId) {}

    default void refreshUser(String userId, String type) {}

    default void loadLikeList(String content, String name) {}

    default void getSvideoList(String page, String pageSize, String userId) {}

    default void checkStatus(String userid) {}

    default void loadUserBaseInfo(String userId,String channelid) {}

    default void addFollow(String followType, String toUserId, String type, String tag) {}

    default void checkFollow(String userid) {}

    default void deleteFollow(String touid) {}

    default void onWeixinLoaded() {}

    default void onPhotosChecked(List<String> ids) {}

    default void onSortPhotos(String status) {}

    default void praisePhoto(String photoId,String content) {}

    default void editPhoto(String authStatus,String content, int position) {}

    default void checkNobilityLevel(String nobility,String privilege,int status) {}

    default void initChat(String toId, String channelId) {}

    default void loadMarkList(String toUserid) {}

    default void checkMessageListDelete(String realGender) {}

    default void loadSignSound(String userId,String rid) {}

    /**
     * Abstract and without a return value; the supplied UploadCallback is the only channel this
     * signature gives for the upload outcome.
     */
    void uploadImage(Bitmap bitmap, String fileName, AliOssHelper.UploadCallback callback);

    /**
     * Five-string overload with an empty default; the abstract sendMessage(String, ChatMessage)
     * below is a different method and still has to be implemented.
     */
    default void sendMessage(String tag,String toid,String content,String roomid,String messageType) {}

    default void sendChatMessage(String roomId, ChatMessage message) {}

    default void onLoadMedals() {}

    default void getForbiddenStatus(String userId) {}

    default void onFlagChanged(boolean b) {}

    /**
     * No default, so every implementation has to supply the intimacy-space bean.
     */
    IntimacySpaceBean getIntimacySpace();

    default void getDisabledUser(String toId, String type) {}

    default void checkOfflineCall(String loginUserId, String userId) {}

    default void joinLiveRoom(String channel,String toUserId,String roomChannel,String channelUserId,String selectList) {}

    default void endCall(String callId, String callType) {}

    default void submitAppraise(String star,String tagList,String callId,String tag,String remark,boolean isNoName) {}

    default void startGame(String name) {}

    default void clearFamily(String reason, String userId) {}

    default void inviteJoinFamily(String familyId, String userId) {}

    default void getFamilyAnnounce(String familyId, boolean type) {}

    default void checkJoinFamily(String familyId, String src) {}

    default void getFamilyDetail(String type, String isRaw, String forceUpdate) {}

    default void checkActCall() {}

    default void fetchNickname(String chatSource) {}

    default void fetchMarkList(String toId) {}

    /**
     * Delegates to the abstract getFriendlyLevels, so overriding getFriendlyLevels also changes
     * what this returns.
     */
    default List<FriendlyLevelBean> getLevelList() {
        return getFriendlyLevels();
    }

    default void fetchChargePopup() {}

    default void cancelLogout() {}

    default void onRefresh() {}

    default void endMic(String toUserId, String needSpeechGiftCount) {}

    default void fetchFloatInfo(String userId,String channel) {}

    default void loadMsgMatchDesc(String interVal, int code) {}

    default void dissolveWatch(String familyToken, String userId) {}

    default void onAccostSent() {}

    default void sendMessageWithType(String channel, String uid, String coin, ChatMessage msg, String type) {}

    // The chat presenter's requests (CallViewBinder binds the chat views to them).
    void loadLoveTree(String userId);
    void joinFamily(String familyId, String userId, String msgId, String type);
    void loadGuardianInfo(String userId);
    void addMessage(Object message);
    void sendQueuedMessage();
    void loadQuickMessages(String userId, String type);
    void loadCallend(String callId, String userId);
    void loadUserInfo(String userId, String source);
    void loadCallProducts();
    void loadIntimacyReward(String userId);
    void loadAccostInfo(String userId);
    void submitCallAppraise(String callId, String userId, String score, String tags, String content);
    void loadAccostMessages();
    void sendChatBox(String userId, String source);
    void loadIntimacyFloat(String userId, boolean isRefresh);
    void inviteGame(String gameId, String gameType, String friendId, String msgId, String inviteStatus, boolean insertNotice);
    void checkQuickMessage();
    void loadNotice(String type);
    /**
     * Abstract overload taking a ChatMessage; a call with a String and a ChatMessage resolves
     * here, not to the five-string default.
     */
    void sendMessage(String userId, ChatMessage chatMessage);
    void deleteUsers(List<String> userIds);
    void loadAdMessage(boolean fromCache);
    /**
     * Single-argument abstract overload, distinct from the four-argument addFollow default above;
     * a call with one string resolves here.
     */
    void addFollow(String userId);
    void loadBottomMenu(String userId, String type);
    void checkOrSaveImprint(String action, String userId, String imprintId, ChatMessage chatMessage, String extra);
    void resetCardLoaded();
    void loadFriendlyInfo(String userId);
    void loadWatchGuard(String userId);
    void loadChatKit(String userId, String kitType);
    void postToInteract(String userId, int count);
    void loadProgressPop(String userId, String type);
    void loadGame(String otherId, String gameType);
    void setChatBubble(String userId, String settingType, int value);
    void removeBlacklist(String userId);
    void loadAccostCount();
    void loadChatHint(String userId, String type);
    void loadGoodNum(String userId, String type, int page);
    void markMessageRead(String userId, String msgId);
    void loadChatInfoCard(String source, String userId);
    void loadUserInfoById(String userId);
    void loadSystemConfig();
    void loadIntimacyAchievement(String userId, int selectIndex);
    void sendGift(String type, String userId, String giftId);
    void acceptFamilyInvite(String familyId, String userId, String msgId);
    void clearAdCache(String userId, String tag);
    void loadInviteFamilyCard(String familyId, String userId);
    void editIntimacy(String action, String friendId, String title, String markId, String imgUrl);
    void sendGiftToFriend(String giftId, String blindBoxId);
    void selectGoodNum(String userId, String goodNum);
    void loadIntimacySpace(String userId);
    /**
     * Source of the default getLevelList result.
     */
    List<FriendlyLevelBean> getFriendlyLevels();

    /** The video call view reports a failed call (the message to show). */
}
