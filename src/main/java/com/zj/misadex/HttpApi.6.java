package com.zj.misadex;

import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;
import com.dorrerel.http.MyCrpty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;

/**
 * Static request builders for the app's HTTP endpoints. Each call creates its own HttpClient and
 * returns its HttpResult directly, so these methods keep no shared state. Most hosts are a service
 * prefix plus getBaseHost().
 */
public class HttpApi {

    /**
     * 举报日记
     * @param blogId 日记ID
     * @param type 举报类型
     * @param content 举报内容
     * @param userId 举报人ID
     * @param imageUrl 举报图片
     * @param attachment 举报附件
     */
    public static HttpClient.HttpResult reportBlog( Long blogId, String type, String content, String userId, String imageUrl, String attachment ) {
        HttpClient httpClient = new HttpClient();
        String url = "https://blognew." + getBaseHost() + "/blog_report.php";

        // Optional fields are added only when they have text, so the server sees them as absent
        // rather than empty.
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("blog_id", String.valueOf(blogId));
        p.putParam("userid", userId);
        if (!TextChecker.isEmpty(type)) {
            p.putParam("type", type);
        }
        if (!TextChecker.isEmpty(imageUrl)) {
            p.putParam("imageUrl", imageUrl);
        }
        // The attachment uses isBlank, unlike the isEmpty checks above. This means a
        // whitespace-only path is also skipped before it is turned into a file part.
        if (!TextChecker.isBlank(attachment)) {
            // When an attachment is present, it is added as a file part named "attachment",
            // alongside the plain form fields.
            HttpClient.FileParam fileParam = new HttpClient.FileParam("attachment", attachment, true);
            p.addFileParam(fileParam);
        }
        // content is always sent, even when null or empty. The server receives whatever the caller
        // passes.
        p.putParam("content", content);

        return httpClient.post(url, p);
    }

    public static HttpClient.HttpResult getLikeList(String type, String offset, String limit){
        String url = "https://friend." + getBaseHost() + "/likelist.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("type", type);
        params.putParam("offset", offset);
        params.putParam("limit", limit);
        return client.postForm(url,params);
    }

    /**
     * Builds a GET URL from the arguments in the order the query string expects. Argument names
     * and query keys are not matched one-to-one, so callers must pass values by position.
     */
    public static HttpClient.HttpResult getGiftList( String comefrom, int type, String roomId, String roomType, boolean isGiftMall ) {
        String giftUrl = "https://gift." + getBaseHost() + "/gift_list?type=" + type + "&userid=" + roomId + "&roomid=" + roomType + "&comefrom=" + comefrom;
        String url;
        // The gift mall variant differs only by an extra roomtype=room suffix. All other
        // parameters are the same.
        if (isGiftMall) {
            url = giftUrl + "&roomtype=" + "room";
        } else {
            url = giftUrl;
        }
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getVisitorList(String type, int offset, int limit) {
        String url = "https://friend." + getBaseHost() + "/visitorlist.php?" + "type=" + type + "&offset=" + offset + "&limit=" + limit;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getLiveUserInfo(  String userId, String roomId ) {
        String url = "https://live." + getBaseHost() + "/getuserinfo.php?userid=" + userId + "&roomid=" + roomId;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult receivePackets( String roomId ) {
        String url = "https://live." + getBaseHost() + "/receivepackets.php?userid=" + roomId;
        return new HttpClient().get(url);
    }


    /**
     * 声音翻译
     * @param mid 消息id
     * @param userId 发送者id
     * @param toUserId 接收者id
     * @param roomId 房间id
     * @param timeLength 时长
     * @param fromType 类型
     * @return HttpResult
     */
    public static HttpClient.HttpResult translateSound(String mid,
                                                 String userId,
                                                 String toUserId,
                                                 String roomId,
                                                 String timeLength,
                                                 String fromType) {
        String url = "https://message." + getBaseHost() + "/sound_translate.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("mid", mid);
        p.putParam("userid", userId);
        p.putParam("to_userid", toUserId);
        p.putParam("roomid", roomId);
        p.putParam("time_length", timeLength);
        p.putParam("from_type", fromType);

        return httpClient.post(url, p);
    }

    //获取任务
    public static HttpClient.HttpResult getTask(String type){
        String url = "https://member." + HttpApi.getBaseHost() + "/task";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("type", type);
        return httpClient.post(url, params);
    }

    /**
     * 多人语音房同意上麦
     *
     * @param roomId 房间ID
     * @param applyMicId 上麦申请ID
     */
    public static HttpClient.HttpResult agreeVideoRoomApplyMic(String roomId, String applyMicId) {
        String url = "https://groupmessage." + getBaseHost() + "/agree_video_room_applymic.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("roomid", roomId);
        p.putParam("applymic_id", applyMicId);
        return httpClient.post(url, p);
    }

    /**
     * 创建家族
     *
     * @param logo 家族图标
     * @param name 家族名称
     */
    public static HttpClient.HttpResult createFamily(String name, String logo, String roomType, String comeFrom) {
        String url = "https://family." + getBaseHost() + "/create_family.php";
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("name", name);
        params.putParam("logo", logo);
        // roomtype is optional and left out when empty. comefrom is always sent.
        if (!TextUtils.isEmpty(roomType)) {
            params.putParam("roomtype", roomType);
        }
        params.putParam("comefrom", comeFrom);
        return new HttpClient().post(url, params);
    }


    public static HttpClient.HttpResult getAccostRequestList( String limit, String offset ) {

        String url = "https://friend." + getBaseHost() + "/accost_request_list.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("limit", limit);
        params.putParam("offset", offset);
        return client.postForm(url,params);
    }

    public static HttpClient.HttpResult getRoomMessages(  String roomId ) {
        String url = "https://live." + getBaseHost() + "/roommsg.php?roomid=" + roomId + "&room_id=";
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getWeixinUserInfo(String token, String openId ) {
        // The second argument turns off the client's result-flag check for this external call,
        // since the response does not come from the app's own servers.
        return new HttpClient().getWithCheckFlag("https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openId, false);
    }

    public static HttpClient.HttpResult thirdPartyLogin( String type, String token, String openId, String unionId ) {
        HttpClient httpClient = new HttpClient();
        String pushId = "";
        // The encrypted device string is computed once and used twice, inside the pwd hash and as
        // the devicestr form field, so both carry the same value.
        String deviceStr= MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), "CRYPTO_KEY_PLACEHOLDER");
        // A missing push token becomes an empty string, so the hash and the iphone_token query
        // value never contain the text "null".
        if (PushRegistrar.pushToken != null)
            pushId = PushRegistrar.pushToken;
        // The signature hashes the raw push token; it is URL-encoded only afterwards, so the
        // server must check it against the unencoded value. Moving the encoding above this line
        // would change the hash whenever the token holds reserved characters.
        String pwd = MyCrpty.MD5(MyCrpty.MD5(type + token + openId + DeviceInfo.getUdid() + DeviceInfo.getImei() + AppInfo2.getMacAddress() + DeviceInfo.getImsi() + pushId + deviceStr) + "CRYPTO_KEY_PLACEHOLDER");
        try {
            // Only the push token is encoded here. Every other query value is concatenated as
            // given.
            pushId = URLEncoder.encode(pushId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // have_sim is sent as the string "1" or "0", never as a boolean literal.
        String isHaveSim = "0";
        if (DeviceInfo.hasSim())
            isHaveSim = "1";
        // The identity and signature values go in the query string, while the extra device fields
        // below go in the POST body. The server reads them from those places.
        String url = "https://user." + getBaseHost() + "/connect.php?type=" + type + "&access_token=" + token + "&openid=" + openId + "&unionid=" + unionId + "&udid=" + DeviceInfo.getUdid() + "&imei=" + DeviceInfo.getImei() + "&imsi=" + DeviceInfo.getImsi() + "&iphone_token=" + pushId + "&mac=" + AppInfo2.getMacAddress() + "&pwd=" + pwd + "&have_sim=" + isHaveSim;
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("oaid", FeatureSwitch.getOaid());
        p.putParam("did", AccostRepository.getCachedValue());
        p.putParam("deviceToken", FeatureSwitch.getDeviceId());
        p.putParam("devicestr", deviceStr);
        // p is "1" when PermissionUtil.granted is true at call time and "0" otherwise. It is read
        // on each call, so a later grant is picked up on the next login.
        if (PermissionUtil.granted) {
            p.putParam("p", "1");
        } else {
            p.putParam("p", "0");
        }
        return httpClient.post(url, p);
    }

    public static HttpClient.HttpResult getRecommendExpressions( int offset, int limit ) {
        String url = "https://expression." + getBaseHost() + "/recommend_list.php?offset=" + offset + "&limit=" + limit;
        return new HttpClient().get(url);
    }


    /**
     * 发起挑战
     * @param topicId  话题id
     * @param topic    话题
     * @param giftId   礼物id
     */
    public static  HttpClient.HttpResult startChallenge(String roomid, String userid, String type, String topicId, String topic, String giftId, String comefrom){
        String url = "https://groupmessage."+getBaseHost()+"/challenge_start.php";
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("roomid", roomid);
        p.putParam("userid", userid);
        p.putParam("type", type);
        p.putParam("topic_id", topicId);
        p.putParam("topic", topic);
        p.putParam("gift_id", giftId);
        p.putParam("comefrom", comefrom);
        return new HttpClient().post(url, p);
    }


    public static HttpClient.HttpResult deleteFavorite( String userId ) {
        String url = "https://friend." + getBaseHost() + "/delfavorite.php?userid=" + userId;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult agreeVideoRoomInviteMic(String roomId, String inviteId) {
        String url = "https://groupmessage." + getBaseHost() + "/agree_video_room_invite_mic.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("roomid", roomId);
        p.putParam("invite_id", inviteId);
        return httpClient.post(url, p);
    }

    /**
     *  创建房间
     */
    public static HttpClient.HttpResult createRoom(String userId,
                                                   String roomName,
                                                   String inviteUserID,
                                                   String liveType,
                                                   String liveModel,
                                                   String comeFrom,
                                                   String videoMatchCallId
    ) {
        String url = "https://live." + getBaseHost() + "/createroom.php";
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        // Only userid is required. Each other field is sent only when non-empty, so passing "" or
        // null is the way to leave it out.
        p.putParam("userid", userId);
        if (!TextUtils.isEmpty(roomName)) {
            p.putParam("roomname", roomName);
        }

        if (!TextUtils.isEmpty(inviteUserID)) {
            p.putParam("touid", inviteUserID);
        }

        if (!TextUtils.isEmpty(liveType)) {
            p.putParam("live_type", liveType);
        }

        if (!TextUtils.isEmpty(liveModel)) {
            p.putParam("live_model", liveModel);
        }

        if (!TextUtils.isEmpty(comeFrom)) {
            p.putParam("comefrom", comeFrom);
        }
        if (StringUtils2.isNotEmpty(videoMatchCallId)) {
            p.putParam("call_id", videoMatchCallId);
        }
        return new HttpClient().post(url, p);
    }



    public static HttpClient.HttpResult getAd( String flag ) {
        String url = "https://webad." + getBaseHost() + "/ad.php?flag=" + flag;
        return new HttpClient().get(url);
    }


    /**获取在线用户列表
     * @param roomId 房间id
     * @param offset offset
     */
    public static HttpClient.HttpResult getLiveUsers(String roomId, String offset, String limit, String type ) {
        String url = "https://live." + getBaseHost() + "/getliveusers.php?roomid=" + roomId + "&offset=" + offset + "&limit=" + limit + "&type=" +type;
        return new HttpClient().get(url);
    }


    /**
     * Builds the login query string from the stored login info and the device identifiers. ui must
     * be non-null; its other fields are used as they are, except token.
     */
    public static String buildLoginParams( UserLoginInfo ui ) {

        String country = ui.getUserCountry();
        String loginUserName = ui.getLoginUserName();
        String password = ui.getUserPassword();
        String token = ui.getToken();
        String userId = ui.getUserid();

        String imei = DeviceInfo.getImei();
        String macAddress = AppInfo2.getMacAddress();
        String imsi = DeviceInfo.getImsi();

        // A null token is turned into "" before hashing. Otherwise string concatenation would
        // insert the text "null" into both the hash and the token= field.
        if( token == null )
            token = "";

        // The password is encrypted once and reused in the hash and the password= field, so the
        // two always match.
        String serverEncodeStr = MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER");
        // The pwd signature hashes the values in this exact order: user name, country, encrypted
        // password, udid, imei, mac, imsi, token. Reordering the terms, or letting token stay null
        // instead of "", would produce a different hash.
        String pwd = MyCrpty.MD5(MyCrpty.MD5( loginUserName + country + serverEncodeStr + DeviceInfo.getUdid() + imei + macAddress + imsi + token ) + "CRYPTO_KEY_PLACEHOLDER");
        // This returns an unprefixed query fragment with no leading "?" or "&". The caller decides
        // where to attach it. Values are not URL-encoded here.
        String params = "udid=" + DeviceInfo.getUdid() +
                "&userid=" + userId +
                "&token=" + token +
                "&pwd=" + pwd +
                "&mobile=" + loginUserName +
                "&country=" + country +
                "&password=" + serverEncodeStr +
                "&imei=" + imei +
                "&mac=" + macAddress +
                "&imsi=" + imsi;

        return params;
    }


    /**
     * 更换手机号校验
     *
     * @param token token
     */
    public static HttpClient.HttpResult verifyChangeMobile(String token) {
        String url = "https://setting." + getBaseHost() + "/change_mobile_live_verify.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("token", token);
        return httpClient.post(url, p);
    }

    public static HttpClient.HttpResult getRecommendedHot( String anchor, String userId, String roomId ) {

        String url = "https://live." + getBaseHost() + "/recommended_hot.php?roomid=" + anchor + "&userid=" + userId + "&from_userid=" + roomId;
        return new HttpClient().get(url);
    }


    /**
     * 开始聊天
     */
    public static HttpClient.HttpResult startChat( String roomid, String touserid ) {
        String url = "https://chat." + getBaseHost() + "/start.php";
        return new HttpClient().get(url);
    }



    public static HttpClient.HttpResult deleteFavorited( String userId ) {
        String url = "https://friend." + getBaseHost() + "/delfavorited.php?userid=" + userId;
        return new HttpClient().get(url);
    }


    /**
     * 同意开始游戏
     *
     * @param msgId 邀请ID
     * @param userId 用户ID
     * @param toUserId 对方用户ID
     * @param gameType 游戏类型
     * @param type 聊天类型
     * @param roomId 房间ID
     */
    public static HttpClient.HttpResult agreeGameStart(String msgId, String userId, String toUserId, String gameType, String type, String roomId) {
        String url = "https://game." + getBaseHost() + "/agree_start.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("msg_id", msgId);
        p.putParam("userid", userId);
        p.putParam("to_userid", toUserId);
        p.putParam("gametype", gameType);
        p.putParam("type", type);
        // roomid is left out for games that are not tied to a room.
        if (StringUtils2.isNotEmpty(roomId)) {
            p.putParam("roomid", roomId);
        }
        return httpClient.post(url, p);
    }


    /**
     * 创建PK
     *
     * @param pkTime        Pk时间
     * @param pkTitle       Pk标题
     * @param pkPunish      惩罚
     * @param pkPunishTime  惩罚时间
     */
    public static HttpClient.HttpResult createPk(String roomId, String victoryUid, String pkTime, String pkTitle, String pkPunish, String pkPunishTime) {
        String url = "https://live." + getBaseHost() + "/createpk.php?roomid=" + roomId + "&userid=" + victoryUid + "&timelong=" + pkTime + "&title=" + pkTitle + "&punish=" + pkPunish + "&punishtime=" + pkPunishTime;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getAdById( String adId ) {
        String url = "https://webad." + getBaseHost() + "/ad.php?adid=" + adId;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getMsgMatchDesc( ) {
        String url = "https://chat." + getBaseHost() + "/msg_match_desc.php";
        return new HttpClient().get(url);
    }


    /**
     * The level goes in the query string and the POST body is empty.
     */
    public static HttpClient.HttpResult getNobility(String vipLevel) {
        String url = "https://user." + getBaseHost() + "/get_nobility.php?level=" + vipLevel;
        return new HttpClient().post(url, new HttpClient.HttpParams2());
    }




    /**
     * 修改手机号
     *
     * @param country 区号
     */
    public static HttpClient.HttpResult replaceMobile(String country, String mobile, String verifyCode) {
        String url = "https://user." + getBaseHost() + "/replace_mobile.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("areacode ", country);
        params.putParam("mobile", mobile);
        params.putParam("verifycode", verifyCode);
        return httpClient.postForm(url, params);
    }

    /**
     * 拒绝上麦
     *
     * @param roomId 房间ID
     * @param applyMicId 上麦申请ID
     * @param scene 场景，为空时不传
     */
    public static HttpClient.HttpResult refuseVideoRoomApplyMic(String roomId, String applyMicId, String scene) {
        String url = "https://groupmessage." + getBaseHost() + "/refuse_video_room_applymic.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("roomid", roomId);
        p.putParam("applymic_id", applyMicId);

        // scene is optional and omitted when empty, as the doc says.
        if (!TextUtils.isEmpty(scene)) {
            p.putParam("scene", scene);
        }

        return httpClient.post(url, p);
    }

    /**
     * 开始匹配
     */
    public static HttpClient.HttpResult startMsgMatch( ) {
        String url = "https://chat." + getBaseHost() + "/msg_match_start.php";
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult resetPassword(String country,
                                                      String mobile,
                                                      String verifyCode,
                                                      String password) {

        String url = "https://user." + getBaseHost() + "/lostpwd.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("areacode", country);
        p.putParam("mobile", mobile);
        p.putParam("verifycode", verifyCode);
        // The password is sent only in encrypted form, never as typed.
        p.putParam("password", MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER"));
        // The signature covers country, mobile, verify code and the encrypted password, in that
        // order. It must be built from the same inputs as the password field, or the two will not
        // agree.
        p.putParam("pwd", MyCrpty.MD5(MyCrpty.MD5(country + mobile + verifyCode + MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER")) + "CRYPTO_KEY_PLACEHOLDER"));

        return httpClient.post(url, p);
    }

    public static HttpClient.HttpResult agreeMic( String roomid, String toUserId ) {
        String url = "https://live." + getBaseHost() + "/agreemic.php?roomid=" + roomid + "&userid=" + toUserId;
        return new HttpClient().get(url);
    }

    /**
     * 收藏表情删除
     *
     * @param idList 表情ID列表
     */
    public static HttpClient.HttpResult deleteExpressions(LinkedList<String> idList) {
        String url = "https://expression." + getBaseHost() + "/del_expression.php";
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        // Each id is added under the same "ids[]" key, so the order is kept and the server reads
        // them as an array. A null or empty list sends a POST with no ids.
        if( ListUtil.isNotEmpty(idList) ) {
            int size = idList.size();
            for( int i=0; i<size; i++) {
                // The list is indexed by position, so the loop visits the ids in list order.
                p.putParam("ids[]",idList.get(i));
            }
        }
        return new HttpClient().post(url, p);
    }

    public static HttpClient.HttpResult getAdVideo( String userId, int roomId ) {
        String url = "https://webad." + getBaseHost() + "/ad_video.php?comefrom=" + userId + "&video_type=" + roomId;
        return new HttpClient().get(url);
    }

    /**
     * 获取游戏列表
     */
    public static HttpClient.HttpResult getGameList2(String comefrom) {
        String url = "https://game." + getBaseHost() + "/get_game_list.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // The caller's comefrom value is sent under the key "type" and only when non-empty. An
        // empty value requests the default list.
        if (StringUtils2.isNotEmpty(comefrom)) {
            params.putParam("type", comefrom);
        }
        return httpClient.postForm( url, params);
    }

    /**
     * 获取签到信息
     *
     * @param comefrom 来源
     */
    public static HttpClient.HttpResult getSigninInfo(String comefrom) {
        String url = "https://user." + getBaseHost() + "/get_signin_info.php?comefrom=" + comefrom;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getMsgNotifySetting( ) {
        String url = "https://setting." + getBaseHost() + "/msg_notify_setting.php";
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult refuseVideoRoomInviteMic(String roomId, String inviteId) {
        String url = "https://groupmessage." + getBaseHost() + "/refuse_video_room_invite_mic.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("roomid", roomId);
        p.putParam("invite_id", inviteId);
        return httpClient.post(url, p);
    }

    /**
     * 开始视频匹配
     */
    public static HttpClient.HttpResult startVideoMatch( ) {
        String url = "https://chat." + getBaseHost() + "/video_match_start.php";
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getFollowList( String offset ) {
        String url = "https://friend." + getBaseHost() + "/followlist.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("offset", offset);
        // The page size is fixed at 20. Callers control only the offset.
        params.putParam("limit", 20);
        return client.postForm(url,params);
    }

    public static HttpClient.HttpResult getAnimList( String version ) {
        String url = "https://gift." + getBaseHost() + "/anim_list.php?time=" + version;
        return new HttpClient().get(url);
    }

    /**
     * 删除动态
     *
     * @param blogId 动态ID
     */
    public static HttpClient.HttpResult deleteBlog(String blogId) {
        String url = "https://blognew." + getBaseHost() + "/blog_delete.php?blog_id=" + blogId;
        return new HttpClient().get(url);
    }
    public static HttpClient.HttpResult getAfter( ) {
        String url = "https://distributer." + getBaseHost() + "/after.php";
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getMedalList( String userId ) {
        String url = "https://gift." + getBaseHost() + "/medal_list.php?userid=" + userId;
        return new HttpClient().get(url);
    }
    public static HttpClient.HttpResult getCredit( String type ) {
        String url = "https://payment." + getBaseHost() + "/credit.php?type=" + type;
        return new HttpClient().get(url);
    }

    /**
     * 多人语音房申请上麦
     *
     * @param roomid 房间ID
     * @param type 操作类型
     */
    public static HttpClient.HttpResult applyMicAction(String roomid, String type) {
        String url = "https://groupmessage." + getBaseHost() + "/video_room_applymic.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("roomid", roomid);
        p.putParam("action", type);
        return httpClient.post(url, p);
    }

    public static HttpClient.HttpResult rejectWatch( String userId ) {
        HttpClient httpClient = new HttpClient();
        String url = "https://friend." + getBaseHost() + "/reject_watch";
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("userid", userId);
        return httpClient.post(url, params);
    }


    /**统计uv/pv
     */
    public static HttpClient.HttpResult statUvPv(String userId, String roomType) {
        String url = "https://share." + HttpApi.getBaseHost() + "/stat_uv_pv.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // The userId argument is sent as "type" and roomType as "comefrom". Callers must follow
        // the key mapping, not the parameter names.
        params.putParam("type", userId);
        if (!TextUtils.isEmpty(roomType)) {
            params.putParam("comefrom", roomType);
        }
        return httpClient.post(url, params);
    }

    public static HttpClient.HttpResult addBlack( long userId, String posFrom, String roomId ) {
        String url = "https://friend." + getBaseHost() + "/addblack.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        // userid is passed as a long here. Other fields are strings.
        p.putParam("userid", userId);
        p.putParam("comefrom", posFrom);
        // roomid is added only when blocking from inside a room.
        if( !TextUtils.isEmpty(roomId) )
            p.putParam("roomid", roomId);
        return client.post(url,p);
    }



    public static HttpClient.HttpResult dissolveWatch( String userId, String uid ) {
        HttpClient httpClient = new HttpClient();
        String url = "https://friend." + getBaseHost() + "/dissolve_watch";
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("userid", userId);
        // The second argument is sent under the "type" key.
        params.putParam("type", uid);
        return httpClient.post(url, params);
    }

    public static HttpClient.HttpResult deleteMyRoomEntrance( String roomId ) {
        String url = "https://family." + getBaseHost() + "/myroom_del_entrance.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("roomid", roomId);
        return httpClient.postForm(url, p);

    }

    public static HttpClient.HttpResult getPrivacyPolicy( ) {
        String url = "https://user." + getBaseHost() + "/get_privacy_policy.php";
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getUserMedalList( String userId ) {
        String url = "https://gift." + getBaseHost() + "/medal_list_user.php?userid=" + userId;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getGiftUsers( String roomID ) {
        String url = "https://groupmessage." + getBaseHost() + "/gift_users.php?room_id=" + roomID;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult createVideoRoom( String roomName ) {
        String url = "https://groupmessage." + getBaseHost() + "/create_video_room.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("room_name", roomName);
        return httpClient.post(url, params);
    }

    public static HttpClient.HttpResult removeAllUnread( ) {
        String url = "https://message." + getBaseHost() + "/remove_all_unread.php";
        return new HttpClient().post(url, new HttpClient.HttpParams2());
    }
    /**
     * 删除日记评论
     * @param commentId 评论id
     */
    public static HttpClient.HttpResult deleteStoryComment( String commentId ) {
        String url = "https://blognew." + getBaseHost() + "/story_comment_delete.php ";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("comment_id", commentId);
        return httpClient.post(url, p);
    }

    /**
     * 获取黑名单列表
     */
    public static HttpClient.HttpResult getBlacklist(String offset, String limit) {
        String url = "https://friend." + getBaseHost() + "/blacklist.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("offset", offset);
        params.putParam("limit", limit);
        return httpClient.post(url, params);
    }

    /**
     * 多人语音房检查申请上麦状态
     */
    public static HttpClient.HttpResult checkApplyMic( ) {
        String url = "https://groupmessage." + getBaseHost() + "/applymic_check.php";
        return new HttpClient().post(url, new HttpClient.HttpParams2());
    }

    /**
     * 删除粉丝
     *
     * @param type 为null时传空字符串
     */
    public static HttpClient.HttpResult deleteFans( String adminUserId, String type) {
        String url = "https://friend." + getBaseHost() + "/delfuns.php";
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("userid", adminUserId);
        // A null type is replaced with "" so the scene field is always present.
        if( type == null ) {
            type = "";
        }
        params.putParam("scene", type);
        return new HttpClient().post(url,params);
    }

    /**
     * 空投礼物详情
     */
    public static HttpClient.HttpResult getAirdropDetail(String airdropId) {
        String url = "https://gift." + getBaseHost() + "/get_airdrop_detail.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // airdrop_id is omitted when empty.
        if (StringUtils2.isNotEmpty(airdropId)) {
            params.putParam("airdrop_id", airdropId);
        }
        return httpClient.postForm(url, params);
    }

    public static HttpClient.HttpResult getHConfigList(int limit, int posFrom, String timeStamp) {
        String url = "https://message." + getBaseHost() + "/h_config_list.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("limit", limit);
        params.putParam("offset",posFrom);
        params.putParam("timeStamp",timeStamp);
        // scene comes from the stored "common_key_enter_login" preference and falls back to
        // "cover" when that value is unset.
        params.putParam("scene", PreferenceManager2.getInstance().getStringWithDefault("common_key_enter_login", "cover"));
        return httpClient.post(url, params);
    }

    public static HttpClient.HttpResult agreeJoinFamily( String userId, String groupId, String type) {
        // id and type go in the query string and userid in the body. The query begins with "?&",
        // giving an empty first pair.
        String url = "https://family."+HttpApi.getBaseHost()+"/agree_join_family.php?" + "&id=" + groupId + "&type=" + type;
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("userid",userId);
        return new HttpClient().post(url,params);
    }

    /**
     * 获取多人语音房用户列表
     *
     * @param roomId 房间ID
     * @param comefrom 请求来源
     */
    public static HttpClient.HttpResult getVideoRoomUsers(String roomId, String comefrom) {
        String url = "https://groupmessage." + getBaseHost() + "/get_video_room_users.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("roomid", roomId);
        // comefrom is optional and omitted when empty.
        if (StringUtils2.isNotEmpty(comefrom)) {
            p.putParam("comefrom", comefrom);
        }
        return httpClient.post(url, p);
    }


    public static HttpClient.HttpResult reportAction(String actionType,String reportType,String userId) {
        String url = "https://user." + getBaseHost() + "/report_action.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // The arguments are sent under different keys: actionType as action, userId as
        // target_userid, and reportType as content.
        params.putParam("action",actionType);
        params.putParam("target_userid",userId);
        params.putParam("content",reportType);
        return httpClient.post(url,params);
    }

    public static HttpClient.HttpResult getTaskList( ) {
        String url = "https://user." + getBaseHost() + "/task_list.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // trigger is read from the analytics singleton at call time, so its current value is sent.
        params.putParam("trigger",AnalyticsManager.getInstance().getTrigger());
        return httpClient.postForm(url, params);
    }
}
