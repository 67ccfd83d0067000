/*
 * Static helpers that each build an Intent with an action from BroadcastActions, attach named
 * extras and send it, so senders and receivers share only an action string and key names. Most go
 * out through the global ApplicationBase.instance context. sendUserInfo and the two background
 * senders use the Context passed in. sendLocalRefresh goes through LocalBroadcastManager. The SIP
 * message, login token, chat message and SIP send-state senders call setPackage so that only
 * receivers in this app's package get them. The class holds no state, so calls are independent and
 * may come in any order; the alias methods at the end only forward to the senders above.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.AppLogs;

/**
 * 类描述：  发送广播的工具类
 */
public class BroadcastSender {
    /**
     * The body is empty; calling it sends nothing.
     */
    public static void noop() {
    }

    /**
     * Receivers find the album info under the key "bumInfo", and event_tag 1 marks this event. For
     * putExtra to accept DragUserAlbumInfo, it must be Parcelable or Serializable.
     */
    public static void sendAlbumInfo(DragUserAlbumInfo bumInfo) {
        Intent intent = new Intent(BroadcastActions.VIEW_PHOTO_UPLOADED_ACTION);
        intent.putExtra("bumInfo", bumInfo);
        intent.putExtra("event_tag", 1);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * The broadcast is ordered with no required permission, so receivers run one at a time in
     * priority order and any of them can abort delivery to the rest.
     */
    public static void sendGiftBroadcast(String giftImageUrl, String giftNumber, int giftType) {
        Intent intent = new Intent(BroadcastActions.SHOW_GIFT_ANIMATON).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("gift_image_url", giftImageUrl).putExtra("gift_number", giftNumber)
                .putExtra("type", giftType);
        ApplicationBase.instance.sendOrderedBroadcast(intent, null);
    }

    /**
     * Builds and sends the same ordered gift intent as sendGiftBroadcast, with the same three
     * extras.
     */
    public static void sendGiftBroadcastWithFlag(String giftImageUrl, String giftNumber, int giftType, boolean b) {
        Intent intent = new Intent(BroadcastActions.SHOW_GIFT_ANIMATON).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("gift_image_url", giftImageUrl).putExtra("gift_number", giftNumber)
                .putExtra("type", giftType);
        ApplicationBase.instance.sendOrderedBroadcast(intent, null);
    }

    public static void sendLocalRefresh() {
        // This is delivered only to receivers registered with LocalBroadcastManager in this
        // process; receivers registered through Context.registerReceiver will not see it.
        Intent intent = new Intent(BroadcastActions.UPDATE_COIN_NUMBER);
        LocalBroadcastManager.getInstance(ApplicationBase.instance).sendBroadcast(intent);
    }

    public static void sendUserInfo(Context context, UserInfo userInfo){
        // A null userInfo sends nothing; otherwise five profile fields go out through the caller's
        // context rather than the application instance.
        if (userInfo == null) {
            return;
        }

        Intent userIntent = new Intent(BroadcastActions.USER_INFO_REFRESH_ACTION);
        userIntent.putExtra("userid", userInfo.getUserid());
        userIntent.putExtra("avatar", userInfo.getAvatar());
        userIntent.putExtra("nickname", userInfo.getNickname());
        userIntent.putExtra("distance", userInfo.getDistance());
        userIntent.putExtra("signtext", userInfo.getSigntext());
        context.sendBroadcast(userIntent);
    }

    public static void sendIntent(Intent intent) {
        // The intent is sent exactly as the caller built it, so the caller sets the action and all
        // extras.
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendRefreshNewChatList() {
        Intent intent = new Intent(BroadcastActions.REFRESH_NEWCHAT_LIST);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * This sender and the OPEN_* senders after it attach no extras; receivers act on the action
     * alone.
     */
    public static void sendOpenAlbumOnChatroomChat() {
        Intent intent = new Intent(BroadcastActions.OPEN_ALBUM_ON_CHATROOM_CHAT);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendOpenAlbumOnMyInfo() {
        Intent intent = new Intent(BroadcastActions.OPEN_ALBUM_ON_MYINFO);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendOpenAlbumOnNewChat() {
        Intent intent = new Intent(BroadcastActions.OPEN_ALBUM_ON_NEWCHAT);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendOpenCameraOnChatroomChat() {
        Intent intent = new Intent(BroadcastActions.OPEN_CAMERA_ON_CHATROOM_CHAT);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendOpenCameraOnNewChat() {
        Intent intent = new Intent(BroadcastActions.OPEN_CAMERA_ON_NEWCHAT);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendOpenPrivateImageOnNewChat() {
        Intent intent = new Intent(BroadcastActions.OPEN_PRIVATE_IMAGE_ON_NEWCHAT);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 发送新apk下载更新广播
     */
    public static void sendUpdateEvent() {

        // This shares IICALL_SERVICE_NOTICE and event_tag 8 with sendNewApkEvent but sets no
        // "isNewApk" extra, so a receiver that reads that key gets its own default.
        Intent intent = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE);
        intent.putExtra("event_tag", 8);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 发送新apk下载更新广播
     */
    public static void sendNewApkEvent(boolean isPhonecall) {

        Intent intent = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE);
        intent.putExtra("event_tag", 8);
        // The isPhonecall argument is stored under the key "isNewApk", and receivers read it by
        // that key.
        intent.putExtra("isNewApk", isPhonecall);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendSipLoginFailed() {
        Intent intent = new Intent(BroadcastActions.SIP_LOGIN_FAILED_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 发前台转后台广播 (IICallReceiver handles BACKGROUND_OFF_ACTION as "进入后台")
     */
    public static void sendBackgroundOn(Context mContext) {
        Intent intent = new Intent(BroadcastActions.BACKGROUND_OFF_ACTION);
        // This sends through the given context, so a null mContext throws a NullPointerException
        // before anything is sent.
        mContext.sendBroadcast(intent);
    }

    public static void sendAuthPhotoBroadcast() {
        Intent intent = new Intent(BroadcastActions.AUTH_PHOTO_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendContactFlag(Boolean contact) {
        Intent intent = new Intent(BroadcastActions.USER_OPEN_MUSIC_ACTION);
        // Boolean is Serializable, so Java picks the Serializable putExtra overload here without
        // unboxing, and a null contact is stored as null.
        intent.putExtra("contact", contact);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendUserRemoteInit() {
        Intent intent = new Intent(BroadcastActions.USER_REMOTE_INIT_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendContact(String contact) {
        // This uses the same "contact" key as sendContactFlag but carries a String on a different
        // action.
        Intent intent = new Intent(BroadcastActions.USER_POPTIPS_ACTION);
        intent.putExtra("contact", contact);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 通知拨打超时
     */
    public static void sendCallTimeout() {
        Intent intent = new Intent(BroadcastActions.CALL_TIMEOUT_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendNetState(int netState) {
        Intent intent = new Intent(BroadcastActions.CALL_NET_STATE_ACTION);
        // The int is stored under "netState"; its meaning is decided by the receivers.
        intent.putExtra("netState", netState);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendCallState(int callState) {
        Intent intent = new Intent(BroadcastActions.CALL_STATE_ACTION);
        // The int is stored under "callState"; its meaning is decided by the receivers.
        intent.putExtra("callState", callState);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendCheckUploadLocation() {
        Intent intent = new Intent(BroadcastActions.CHECK_UPLOAD_LOCATION_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 发后台转前台广播 (IICallReceiver and PermissionsActivity take BACKGROUND_ON_ACTION as "进入前台")
     */
    public static void sendBackgroundOff(Context mContext) {
        Intent intent = new Intent(BroadcastActions.BACKGROUND_ON_ACTION);
        // This also uses the caller's context, which must not be null.
        mContext.sendBroadcast(intent);
    }

    public static void sendGetNewCommend() {
        Intent intent = new Intent(BroadcastActions.GET_NEWCOMMEND_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendSipMessage(String sipMessage, String from, String to, String time) {
        Intent intent = new Intent(BroadcastActions.SIP_MESSAGE_ACTION);
        intent.putExtra("sipMessage", sipMessage);
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        intent.putExtra("time", time);
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(ApplicationBase.instance.getPackageName());
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendAuthTokens(String accessToken, String openId, String unionId) {
        Intent intent = new Intent(BroadcastActions.LOGIN_WX_ACTION);
        // Restricting to this app's package keeps the access token, openid and unionid from
        // reaching receivers in other packages.
        intent.setPackage(ApplicationBase.instance.getPackageName());
        intent.putExtra("token", accessToken);
        intent.putExtra("openid", openId);
        intent.putExtra("unionid", unionId);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 关闭首页各fragment
     */
    public static void sendErrorContact(String erronContact) {
        // Forwards with index 0 and error number 0, so receivers see erronIndex 0 and KEY_ERROR_NO
        // 0.
        BroadcastSender.sendErrorWithIndex(erronContact, 0, 0);
    }

    public static void sendErrorWithIndex(String erronContact, int erronIndex, int errorNo) {
        Intent intent = new Intent(BroadcastActions.CLOSE_MAIN_TAB);
        intent.putExtra("erronContact", erronContact);
        intent.putExtra("erronIndex", erronIndex);
        // The error number goes under the key "KEY_ERROR_NO", unlike the other camel-case keys.
        intent.putExtra("KEY_ERROR_NO", errorNo);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendIncomingCall(String callerID, String userNumber, String incomingCallId, String callType) {
        // A log line is written before the broadcast, so every incoming call leaves a trace even
        // if no receiver handles it.
        AppLogs.printLog("pjsua", "PJ回调inComingCall()");
        Intent intent = new Intent(BroadcastActions.CALL_COMING_ACTION);
        intent.putExtra("callerID", callerID);
        intent.putExtra("userNumber", userNumber);
        intent.putExtra("incomingCallId", incomingCallId);
        intent.putExtra("callType", callType);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendEnabledState(boolean enabled) {
        Intent intent = new Intent(BroadcastActions.CALLING_VOICE_ACTION);
        intent.putExtra("enabled", enabled);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * login
     */
    public static void sendLoginWeb() {
        Intent intent = new Intent(BroadcastActions.LOGIN_WEB_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendLoginWebSuccess() {
        Intent intent = new Intent(BroadcastActions.LOGIN_WEB_SUCCESS_ACTION);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendChatMessage(ChatMessage chatMessage) {
        // The ChatMessage travels under "chat_message", so its class must be Parcelable or
        // Serializable.
        Intent intent = new Intent(BroadcastActions.ADD_MESSAGE).putExtra("chat_message", chatMessage);
        intent.setPackage(ApplicationBase.instance.getPackageName());
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendBlogId(String blogId) {
        Intent intent = new Intent(BroadcastActions.SEND_BLOG_FAIL_ACTION);
        intent.putExtra("blogid", blogId);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendBlogTask(BlogEntity blogEntity, String taskId, int index) {
        Intent intent = new Intent(BroadcastActions.SEND_BLOG_SUCCESS_ACTION);
        intent.putExtra("blogEntity", blogEntity);
        intent.putExtra("taskId", taskId);
        // The index is read back under the key "o_index", not "index".
        intent.putExtra("o_index", index);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendMultiShare() {
        Intent intent = new Intent(BroadcastActions.MULTI_SHARE);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendIndexResult(int index, int result) {
        Intent intent = new Intent(BroadcastActions.SHOW_SHARE_RESULT_NOTICE);
        intent.putExtra("index", index);
        // The key is spelled "reslut", and receivers must use that exact spelling.
        intent.putExtra("reslut", result);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendStartLive() {
        Intent intent = new Intent(BroadcastActions.START_LIVE);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendBytesCount(int bytes) {
        Intent intent = new Intent(BroadcastActions.RECEIVE_BYTES_VIA_WWAN_ACTION);
        intent.putExtra("bytes", bytes);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendFriendlyUser(String userid, String friendly) {
        Intent intent = new Intent(BroadcastActions.END_CALL_ADD_FRIENDLY_ACTION);
        intent.putExtra("userid", userid);
        intent.putExtra("friendly", friendly);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendFansFocusBlog(int eventTag, int userId, String blogId) {
        Intent intent = new Intent(BroadcastActions.FANS_AND_FOCUS_OPERATE_ACTION);
        intent.putExtra("event_tag", eventTag);
        // The int userId is stored under the key "fans_focus_blog".
        intent.putExtra("fans_focus_blog", userId);
        intent.putExtra("blog_id", blogId);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendCallStatus(String callId, String to, String body, int status, int method_id, String resBody) {
        Intent intent = new Intent(BroadcastActions.SIP_MESSAGE_SEND_STATE_ACTION);
        intent.putExtra("call_id", callId);
        intent.putExtra("to", to);
        intent.putExtra("body", body);
        intent.putExtra("status", status);
        // method_id is stored under the key "scode", and this intent is limited to this app's
        // package.
        intent.putExtra("scode", method_id);
        intent.putExtra("resbody", resBody);
        intent.setPackage(ApplicationBase.instance.getPackageName());
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public static void sendPicPath(String picPath, int eventTag) {
        Intent intent = new Intent(BroadcastActions.DYNAMIC_PIC_CHOOSE_ACTION);
        intent.putExtra("pic_path", picPath);
        // The event_tag extra tells receivers which screen or step asked for the picture.
        intent.putExtra("event_tag", eventTag);
        ApplicationBase.instance.sendBroadcast(intent);
    }


    // The same broadcasts under the names other callers use.
    public static void sendChatAlbumBroadcast() {
        // Resolves to OPEN_ALBUM_ON_NEWCHAT with no extras.
        sendOpenAlbumOnNewChat();
    }

    public static void sendChatCameraBroadcast() {
        sendOpenCameraOnNewChat();
    }

    public static void sendChatRoomAlbumBroadcast() {
        sendOpenAlbumOnChatroomChat();
    }

    public static void sendChatRoomCameraBroadcast() {
        sendOpenCameraOnChatroomChat();
    }

    public static void sendPrivateChatPictureBroadcast() {
        sendOpenPrivateImageOnNewChat();
    }

    public static void sendUserInfoPictureBroadcast() {
        sendOpenAlbumOnMyInfo();
    }

    public static void sendCallTimeoutBroadcast() {
        sendCallTimeout();
    }

    public static void sendAuthFailedBroadcast() {
        sendSipLoginFailed();
    }

    /** Back in the foreground (a call screen resumed). */
    public static void onAppForeground(Context context) {
        // Foreground maps to sendBackgroundOff, which sends BACKGROUND_ON_ACTION through the given
        // context.
        sendBackgroundOff(context);
    }

    /** Gone to the background (a call screen stopped). */
    public static void onAppBackground(Context context) {
        // Background maps to sendBackgroundOn, which sends BACKGROUND_OFF_ACTION through the given
        // context.
        sendBackgroundOn(context);
    }

    /** The avatar check state changed: the own profile screens reload it. */
    public static void sendRefreshMe() {
        // Sends AUTH_PHOTO_ACTION with no extras.
        sendAuthPhotoBroadcast();
    }

    /** A post's upload failed for good: the post lists mark the post with this local id failed. */
    public static void sendPublishFail(String blogId) {
        // Sends SEND_BLOG_FAIL_ACTION with the id under the key "blogid".
        sendBlogId(blogId);
    }
}
