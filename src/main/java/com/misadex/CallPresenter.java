package com.misadex;

import android.graphics.Bitmap;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.IntimacySpaceBean;

import java.util.List;

public interface CallPresenter extends BasePresenter {

    void onObjectResult(Object result);

    void loadPhotoList(String uid);

    void checkin(String uid, int flag);

    void loadPrivacyPolicy(String url);

    void loadUser(String userId);

    void refreshUser(String userId, String type);

    void loadLikeList(String content, String name);

    void getSvideoList(String page, String pageSize, String userId);

    void checkStatus(String userid);

    void loadUserBaseInfo(String userId,String channelid);

    void addFollow(String followType, String toUserId, String type, String tag);

    void checkFollow(String userid);

    void deleteFollow(String touid);

    void onWeixinLoaded();

    void onPhotosChecked(List<String> ids);

    void onSortPhotos(String status);

    void praisePhoto(String photoId,String content);

    void editPhoto(String authStatus,String content, int position);

    void checkNobilityLevel(String nobility,String privilege,int status);

    void initChat(String toId, String channelId);

    void loadMarkList(String toUserid);

    void checkMessageListDelete(String realGender);

    void loadSignSound(String userId,String rid);

    void uploadImage(Bitmap ba, String isAvatar, AliOssHelper.UploadCallback callback);

    void sendMessage(String tag,String toid,String content,String roomid,String messageType);

    void sendChatMessage(String roomId, ChatMessage message);

    void onLoadMedals();

    void getForbiddenStatus(String userId);

    void onFlagChanged(boolean b);

    IntimacySpaceBean getIntimacySpace();

    void getDisabledUser(String toId, String type);

    void checkOfflineCall(String loginUserId, String userId);

    void joinLiveRoom(String channel,String toUserId,String roomChannel,String channelUserId,String selectList);

    void endCall(String callId, String callType);

    void submitAppraise(String star,String tagList,String callId,String tag,String remark,boolean isNoName);

    void startGame(String name);

    void clearFamily(String reason, String userId);

    void inviteJoinFamily(String familyId, String userId);

    void getFamilyAnnounce(String familyId, boolean type);

    void checkJoinFamily(String familyId, String src);

    void getFamilyDetail(String type, String isRaw, String forceUpdate);

    void checkActCall();

    void fetchNickname(String chatSource);

    void fetchMarkList(String toId);

    List<FriendlyLevelBean> getLevelList();

    void fetchChargePopup();

    void cancelLogout();

    void onRefresh();

    void endMic(String toUserId, String needSpeechGiftCount);

    void fetchFloatInfo(String userId,String channel);

    void loadMsgMatchDesc(String interVal, int code);

    void dissolveWatch(String familyToken, String userId);

    void onAccostSent();

    void sendMessageWithType(String channel, String uid, String coin, ChatMessage msg, String type);
}
