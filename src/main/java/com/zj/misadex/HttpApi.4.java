package com.zj.misadex;
import android.net.Uri;
import android.text.TextUtils;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.login.activity.LoginActivity;
import com.obdario.model.entity.OrderCommitParams;
import com.dorrerel.http.MyCrpty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * HTTP接口工具类
 */
public class HttpApi {

    public static HttpClient.HttpResult giftShare(String giftId, String sendUserId) {

        StringBuilder url = new StringBuilder();
        // Ids are appended to the query as given, with no encoding, unlike the push token in
        // login.
        url.append("https://gift.").append(getBaseHost()).append("/gift_share.php").append("?").append("gift_id").append("=").append(giftId).append("&send_userid=").append(sendUserId);
        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    public static String getSdkHelpInfo() {
        String defaultHelp = "https://distributer.example/help_info.php";
        String helpInfo = PrefsUtils.getString("sdk_help_info", "");
        // An empty or missing stored value falls back to the built-in default address.
        if (StringUtils2.isEmpty(helpInfo)) {
            return defaultHelp;
        } else {
            return helpInfo;
        }
    }

    public static HttpClient.HttpResult photoList(String userId) {
        HttpClient client = new HttpClient();

        String url;
        // A null userId is compared as "" so the equals call cannot throw. Only the logged-in
        // user's own list goes to the album host; any other user goes to the albumcdn host.
        if (StringUtils.nullToEmpty(userId).equals(AppConfig.getInstance().getLoginUserId()))
            url = "https://album." + getBaseHost() + "/" + "photo_list.php" + "?userid=" + userId;
        else
            url = "https://albumcdn." + getBaseHost() + "/" + "photo_list.php" + "?userid=" + userId;
        return client.get(url);
    }

    /**
     * 关闭直播
     */
    public static HttpClient.HttpResult streamEnd(String roomId, String callid) {
        StringBuilder url = new StringBuilder();
        // The room id and call id go into the query string as given.
        url.append("https://live.").append(getBaseHost()).append("/").append("streamend.php?").append("roomid").append("=").append(roomId);
        url.append("&call_id=").append(callid);
        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    /**
     * 群公告
     */
    public static HttpClient.HttpResult familyAnnounce(String id, String announce, boolean isSendMsg) {
        StringBuilder url = new StringBuilder();
        // The announcement text is appended raw into the query string, with no URL encoding.
        url.append("https://family.").append(getBaseHost()).append("/").append("family_announce.php?").append("id").append("=").append(id);
        url.append("&announce=").append(announce);
        // The room type flag is only appended when a message should also be sent. Otherwise the
        // announcement is just saved.
        if (isSendMsg) {
            url.append("&roomtype=room");
        }

        HttpClient client = new HttpClient();
        return client.get(url.toString());
    }

    /**
     * 保存帮助页地址
     */
    public static void saveSdkHelpInfo(String value) {
        // This is the value read back by getSdkHelpInfo. Storing an empty string makes that method
        // return the default again.
        PrefsUtils.putString("sdk_help_info", value);
    }

    public static HttpClient.HttpResult videoRoomMicInviteUserList(String roomId) {
        String url = "https://groupmessage." + getBaseHost() + "/video_room_applymic_invite_userlist.php";
        HttpClient client = new HttpClient();
        // Only the room id is posted.
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("roomid", roomId); // 房间ID
        return client.post(url, httpParams);
    }

    public static HttpClient.HttpResult login(String areaCode, String mobile, String password, String verifyCode, String smsType) {
        HttpClient client = new HttpClient();
        String imsi = "";

        // A stored "0" marks a pending login and forces the flag on. This flag decides whether the
        // area code and mobile below are kept.
        String checksn = PrefsUtils.getString("checksn", "");
        if (StringChecker.isNotEmpty(checksn) && "0".equals(checksn)) {
            LoginActivity.pendingLoginFlag = true;
        }
        // When no login is pending and the last login type flag is set, the area code and mobile
        // are sent as empty strings. They are blanked before the signature, so the digest is taken
        // over the empty values too.
        if (!LoginActivity.pendingLoginFlag && PrefsUtils.getBoolean("last_login_type", false)) {
            areaCode = "";
            mobile = "";
        }

        AppLog.debugTag("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=10=" + PushRegistrar.pushToken);

        String pushtoken;
        // A null push token becomes "", so the signature and the query never contain the text
        // "null".
        if (PushRegistrar.pushToken == null) {
            pushtoken = "";
        } else {
            pushtoken = PushRegistrar.pushToken;//推送ID
        }

        String mac = AppInfo2.getMacAddress();
        // The password is encrypted once here for the signature; the same encryption is repeated
        // below for the password query field, so both must keep using the same key.
        String pwd = MyCrpty.serverCrptyEncrypt(password, "REPLACE_WITH_KEY");// 密码加密
        String udid = DeviceInfo.getUdid();
        String imei = DeviceInfo.getImei();
        String deviceImsi = DeviceInfo.getImsi();
        // imsi stays "" when the device reports none, for the same reason.
        if (deviceImsi != null) {
            imsi = deviceImsi;
        }
        // 签名：各字段拼接后做两次 MD5
        String pwdmd5 = MyCrpty.MD5(areaCode + mobile + pwd + udid + imei + mac + imsi + pushtoken);
        pwdmd5 = MyCrpty.MD5(pwdmd5 + "REPLACE_WITH_KEY");
        // Encoding has to come after the signature lines and before the URL is built. If UTF-8 is
        // reported unsupported, the raw token is sent unchanged.
        try {
            pushtoken = URLEncoder.encode(pushtoken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The credential and device fields travel in the query string. The extra identifiers below
        // go as POST parameters on the same request.
        String url = "https://user." + getBaseHost() + "/login.php?" +
                "areacode=" + areaCode +
                "&mobile=" + mobile +
                "&password=" + MyCrpty.serverCrptyEncrypt(password, "REPLACE_WITH_KEY") +
                "&udid=" + udid +
                "&imei=" + imei +
                "&imsi=" + imsi +
                "&mac=" + mac +
                "&iphone_token=" + pushtoken +
                "&pwd=" + pwdmd5+
                "&checksn="+checksn;
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("did", AccostRepository.getCachedValue());
        httpParams.put("deviceToken", DeviceIdUtils.getDeviceToken());
        httpParams.put("oaid", DeviceIdUtils.getOaid());
        // The verification code is sent only when it is not blank, and the SMS type only when it
        // is not empty. A plain password login sends neither.
        if (!StringUtils.isBlank(verifyCode)) {
            httpParams.put("verifycode", verifyCode);
        }

        if (StringUtils2.isNotEmpty(smsType)) {
            httpParams.put("smstype", smsType);
        }

        // "p" is always sent: "1" when the permission flag is set, otherwise "0".
        if (PermissionUtils.permissionFlag) {
            httpParams.put("p", "1");
        } else {
            httpParams.put("p", "0");
        }

        return client.post(url, httpParams);
    }

    /**
     * 拖动排序
     */
    public static HttpClient.HttpResult sortPhotos(String userId, ArrayList<Long> photo_ids) {
        HttpClient client = new HttpClient();
        String url = "https://album." + getBaseHost() + "/" + "photo_sort.php";

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // Each photo id becomes its own key and takes its 1-based position as the weight. For
        // example, ids [42, 7] send weights[42]=1 and weights[7]=2. An empty list sends no
        // weights.
        for (int i = 0; i < photo_ids.size(); i++) {
            httpParams.add(new HttpClient.FileParam("weights[" + photo_ids.get(i) + "]", i + 1));
        }

        // This is set after the params are filled, so the request is sent as a plain form and not
        // multipart.
        httpParams.multipart = false;
        return client.post(url, httpParams);
    }

    /**
     * 检查用户是否加入到了群或者社团
     */
    public static HttpClient.HttpResult checkJoinFamily(String id) {

        HttpClient client = new HttpClient();

        StringBuilder url = new StringBuilder();
        url.append("https://family.").append(getBaseHost()).append("/").append("check_join_family.php?").append("id").append("=").append(id);

        return client.get(url.toString());
    }

    public static HttpClient.HttpResult familyMemberList(String id, String familyType, int offset, int limit) {

        StringBuilder url = new StringBuilder();
        // offset and limit are ints, so they always render as plain decimal numbers.
        url.append("https://family.").append(getBaseHost()).append("/").append("room_member_list.php?").append("id").append("=").append(id);
        url.append("&msgtype=").append(familyType);
        url.append("&offset=").append(offset);
        url.append("&limit=").append(limit);

        HttpClient client = new HttpClient();
        return client.get(url.toString());
    }

    /**
     * 获取直播间中收到的礼物
     *
     * @param roomid -- 房间id
     * @param offset -- offset
     * @param limit  -- limit
     * @return HttpResult
     */
    public static HttpClient.HttpResult receiveGiftList(String roomid, String offset, String limit) {

        String url = "https://gift." + getBaseHost() + "/" + "receive_gift_list.php";

        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("roomid", roomid);
        httpParams.put("offset", offset);
        httpParams.put("limit", limit);

        return client.request(url, httpParams);
    }

    public static HttpClient.HttpResult myGiftList(String userid, String offset, String num, String sort) {

        StringBuilder url = new StringBuilder();
        // The "sort" argument is sent under the name "source", and "num" is sent as "limit".
        url.append("https://gift.").append(getBaseHost()).append("/").append("my_gift?").append("userid").append("=").append(userid);
        url.append("&offset=").append(offset);
        url.append("&limit=").append(num);
        url.append("&source=").append(sort);
        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    public static HttpClient.HttpResult addFollow(String userid, String roomId) {

        String url = "https://friend." + getBaseHost() + "/addfollow.php";

        HttpClient client = new HttpClient();

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("userid", userid);
        httpParams.put("roomid", roomId);

        return client.post(url, httpParams);
    }

    /**
     * 发布动态
     *
     * @param width          -- width
     * @param height         -- height
     * @param sound          -- sound url
     * @param soundTime      -- sound time
     * @param video_url      -- video_url
     * @param video_time     -- video_time
     * @param description    -- description
     * @param pics           -- pics
     * @param hidden         -- hidden
     * @param blog_id        -- blog_id
     * @param type           -- type
     * @param shareUserId    -- shareUserId
     * @param topic_type     -- topic_type
     * @param bitrate        -- bitrate
     * @param dynamicBaseMsg -- 位置信息
     * @return HttpResult
     */
    public static HttpClient.HttpResult publishBlog(String width, String height, String sound, String soundTime, String video_url, String video_time, String description, LinkedList<String> pics, int hidden, String blog_id, String type, String shareUserId,String topic_type,String bitrate, DynamicPositionEntity dynamicBaseMsg) {

        StringBuilder url = new StringBuilder();
        url.append("https://blognew.").append(getBaseHost()).append("/").append("blog_publish.php");

        HttpClient client = new HttpClient();

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("width", width);
        httpParams.put("height", height);
        httpParams.put("soundtime", soundTime);
        httpParams.put("sound", sound);
        httpParams.put("video_url", video_url);
        httpParams.put("video_time", video_time);
        httpParams.put("description", description);
        httpParams.put("hidden", hidden);
        httpParams.put("blog_id", blog_id);
        httpParams.put("type", type);
        httpParams.put("share_userid", shareUserId);
        httpParams.put("bitrate", bitrate);

        // One "pic[]" entry is added per picture, in order. A null list sends no pictures.
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                httpParams.put("pic[]", pics.get(i));
            }
        }
        // The location fields are only sent when a position is given, and "district" takes the
        // entity's name. topic_type is put again below in every case, so it is sent whether or not
        // a location exists.
        if (dynamicBaseMsg != null) {
            httpParams.put("x", dynamicBaseMsg.getPoint().getX());
            httpParams.put("y", dynamicBaseMsg.getPoint().getY());
            httpParams.put("city", dynamicBaseMsg.getCity());
            httpParams.put("province", dynamicBaseMsg.getProvince());
            httpParams.put("district", dynamicBaseMsg.getName());
            httpParams.put("addr", dynamicBaseMsg.getAddr());
            httpParams.put("topic_type", topic_type);
            httpParams.put("topic_type", topic_type);
        }
        httpParams.put("topic_type", topic_type);

        return client.post(url.toString(), httpParams);
    }

    /**
     * 发布动态
     */
    public static HttpClient.HttpResult publishBlogText(String description, String topicType,DynamicPositionEntity locationInfo) {
        StringBuilder url = new StringBuilder();
        url.append("https://blognew.").append(getBaseHost()).append("/").append("blog_publish.php");
        HttpClient client = new HttpClient();

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("description", description);

        // Location fields are optional here too, and "district" again takes the entity's name.
        // topic_type is always sent.
        if (locationInfo != null) {
            httpParams.put("x", locationInfo.getPoint().getX());
            httpParams.put("y", locationInfo.getPoint().getY());
            httpParams.put("city", locationInfo.getCity());
            httpParams.put("province", locationInfo.getProvince());
            httpParams.put("district", locationInfo.getName());
            httpParams.put("addr", locationInfo.getAddr());
        }
        httpParams.put("topic_type", topicType);

        return client.post(url.toString(), httpParams);
    }

    /**
     * 发布故事
     *
     * @param width        -- width
     * @param height       -- height
     * @param video_url    -- video_url
     * @param video_time   -- video_time
     * @param description  -- description
     * @param story_status -- story_status
     * @param pics         -- pics
     * @param annex        -- annex
     * @param toUserId     -- to_userid
     * @return HttpResult
     */
    public static HttpClient.HttpResult publishStory(String width, String height, String video_url, String video_time, String description, String story_status, LinkedList<String> pics, String annex, String toUserId) {

        StringBuilder url = new StringBuilder();
        url.append("https://blognew.").append(getBaseHost()).append("/").append("story_publish.php");

        HttpClient client = new HttpClient();

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("width", width);
        httpParams.put("height", height);
        httpParams.put("video_url", video_url);
        httpParams.put("video_time", video_time);
        httpParams.put("description", description);
        httpParams.put("story_status", story_status);

        // One "pic[]" entry is added per picture. The annex is left out when empty, while
        // to_userid is always sent.
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                httpParams.put("pic[]", pics.get(i));
            }
        }

        if (StringUtils2.isNotEmpty(annex)) {
            httpParams.put("annex", annex);
        }

        httpParams.put("to_userid", toUserId);

        return client.post(url.toString(), httpParams);
    }

    public static HttpClient.HttpResult setInviteCode(String inviteCode) {

        String url = "https://user." + getBaseHost() + "/" + "set_invitecode.php";

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();

        httpParams.put("invite_code", inviteCode);
        HttpClient client = new HttpClient();

        return client.request(url, httpParams);
    }

    /**
     * @param id_list id列表
     * @return httpresult
     */
    public static HttpClient.HttpResult checkMessageListDelete(String id_list) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://message.").append(getBaseHost()).append("/").append("message_list_delete_check.php");

        String url = builder.toString();

        HttpClient client = new HttpClient();

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("id_list", id_list);
        return client.post(url, httpParams);
    }


    /**
     * 视频匹配:挑战开始
     *
     * @return HttpResult
     */
    public static HttpClient.HttpResult videoMatchFateStart() {

        StringBuilder url = new StringBuilder();
        url.append("https://im.").append(getBaseHost()).append("/").append("video_match_fate_start.php");
        HttpClient client = new HttpClient();

        // The start call posts an empty parameter set.
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        return client.post(url.toString(), httpParams);

    }

    /**
     * 视频匹配:挑战结束
     *
     * @param comeFrom 来源
     * @return HttpResult
     */
    public static HttpClient.HttpResult videoMatchFateEnd(String comeFrom) {

        StringBuilder url = new StringBuilder();
        url.append("https://im.").append(getBaseHost()).append("/").append("video_match_fate_end.php");
        HttpClient client = new HttpClient();

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // comefrom is left out when it is null or empty.
        if (!TextUtils.isEmpty(comeFrom)) {
            httpParams.put("comefrom", comeFrom);
        }
        return client.post(url.toString(), httpParams);

    }

    /**
     * 应答匹配卡片
     *
     * @return HttpResult
     */
    public static HttpClient.HttpResult matchAnswerCard(String userId) {

        String url = "https://im." + getBaseHost() + "/" + "match_answer_card.php";

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();

        // userid is only sent when it is non-empty; otherwise the post carries no parameters.
        if (!TextUtils.isEmpty(userId)) {
            httpParams.put("userid", userId);
        }

        HttpClient client = new HttpClient();

        return client.post(url, httpParams);
    }

    /**
     * 拒绝匹配卡片
     */
    public static HttpClient.HttpResult matchRejectCard(String userid, String type, String acname) {
        String url = "https://im." + getBaseHost() + "/match_reject_card.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // Each field is optional and is omitted when empty; acname is sent under the key
        // "ac_name".
        if (!TextUtils.isEmpty(userid)) {
            httpParams.put("userid", userid);
        }
        if (!TextUtils.isEmpty(type)) {
            httpParams.put("type", type);
        }
        if (!TextUtils.isEmpty(acname)) {
            httpParams.put("ac_name", acname);
        }
        HttpClient httpClient = new HttpClient();
        return httpClient.post(url, httpParams);
    }

    /**
     * 设置或者手动保留房间
     *
     * @param type   -- type
     * @param userid -- userid
     * @return HttpResult
     */
    public static HttpClient.HttpResult setControl(String type, String userid) {
        StringBuilder url = new StringBuilder();
        url.append("https://live.").append(getBaseHost()).append("/").append("setcontrol.php?").append("type").append("=").append(type);
        url.append("&").append("userid").append("=").append(userid);
        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    /**
     * 自定义推送设置
     *
     * @return HttpResult
     */
    public static HttpClient.HttpResult customPushSetting() {
        StringBuilder url = new StringBuilder();
        // The type is fixed at "1".
        url.append("https://setting.").append(getBaseHost()).append("/").append("custom_push.php?").append("type").append("=").append("1");

        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    /**
     * 客户端日志
     *
     * @param errorMsg -- errorMsg
     * @return HttpResult
     */
    public static HttpClient.HttpResult clientLog(String errorMsg) {
        HttpClient client = new HttpClient();

        StringBuilder url = new StringBuilder();
        url.append("https://setting.").append(getBaseHost()).append("/").append("clientlog.php");

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("body", errorMsg);
        return client.post(url.toString(), httpParams);
    }

    /**
     * 进房检查
     *
     * @param roomId    房间ID
     * @param comefrom  来源
     * @param type_room 房间类型
     * @param child_id  子房间ID
     * @return HttpResult
     */
    public static HttpClient.HttpResult joinRoomCheck(String roomId, String comefrom,String type_room,String child_id) {
        StringBuilder url = new StringBuilder();

        url.append("https://groupmessage.").append(getBaseHost()).append("/").append("join_room_check.php");

        HttpClient client = new HttpClient();

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("room_id", roomId);
        // The room type and child id are optional. room_id and comefrom are always sent, even when
        // null.
        if(!TextUtils.isEmpty(type_room)) {
            httpParams.put("type_room", type_room);
        }

        if(!TextUtils.isEmpty(child_id)) {
            httpParams.put("child_id", child_id);
        }

        httpParams.put("comefrom", comefrom);
        return client.post(url.toString(), httpParams);
    }

    /**
     * 社团-部落-每日签到
     */
    public static HttpClient.HttpResult memberCheckin(String id) {

        StringBuilder url = new StringBuilder();
        url.append("https://family.").append(getBaseHost()).append("/").append("member_checkin.php?").append("id").append("=").append(id);

        HttpClient client = new HttpClient();
        return client.get(url.toString());
    }

    /**
     * 获取用户守护相关信息
     *
     * @param userid -- 用户id
     * @return HttpResult
     */
    public static HttpClient.HttpResult getUserInfoGuard(String userid) {

        String url = "https://user." + getBaseHost() + "/" + "get_userinfo_guard.php";

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("userid", userid);

        HttpClient client = new HttpClient();

        return client.request(url, httpParams);
    }

    /**
     * 获取个人资料
     *
     * @param userid -- userid
     * @return HttpResult
     */
    public static HttpClient.HttpResult userInfo(String userid) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://user.").append(getBaseHost()).append("/userinfo.php?userid=").append(userid);
        HttpClient client = new HttpClient();
        return client.get(builder.toString());
    }

    /**
     * 点亮勋章
     *
     * @param medalId -- medalId
     * @param userid  -- userid
     * @param roomId  -- roomId
     * @return HttpResult
     */
    public static HttpClient.HttpResult litUpMedal(String medalId, String userid, String roomId) {

        StringBuilder url = new StringBuilder();

        url.append("https://gift.").append(getBaseHost()).append("/").append("onekey_litup_medal.php?").append("userid").append("=").append(userid).append("&").append("roomid");
        url.append("=").append(roomId).append("&").append("medalid").append("=").append(medalId);

        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    public static HttpClient.HttpResult userInfoBase(String userId, String comefrom) {
        HttpClient client = new HttpClient();

        StringBuilder url = new StringBuilder();
        url.append("https://user.").append(getBaseHost()).append("/").append("userinfo_base.php");
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();

        httpParams.put("userid", userId);
        httpParams.put("from", comefrom);

        return client.request(url.toString(), httpParams);
    }

    public static HttpClient.HttpResult packetsList(String packets_id) {
        StringBuilder url = new StringBuilder();
        // The packets id is sent under the key "roomid".
        url.append("https://live.").append(getBaseHost()).append("/").append("packets_list.php?").append("roomid");
        url.append("=").append(packets_id);

        HttpClient client = new HttpClient();
        return client.get(url.toString());
    }

    public static HttpClient.HttpResult packetsDetail(String packetsId, String offset, String limit) {
        StringBuilder url = new StringBuilder();
        url.append("https://live.").append(getBaseHost()).append("/").append("packets_detail.php?").append("packetsid");
        url.append("=").append(packetsId).append("&").append("offset").append("=").append(offset);
        url.append("&").append("limit").append("=").append(limit);

        HttpClient client = new HttpClient();
        return client.get(url.toString());
    }

    /**
     * 佩戴或者取消佩戴勋章
     *
     * @param state   -- state
     * @param medalId -- medalId
     * @param userid  -- userid
     * @param roomId  -- roomId
     * @return HttpResult
     */
    public static HttpClient.HttpResult setMedal(String state, String medalId, String userid, String roomId) {
        StringBuilder url = new StringBuilder();

        url.append("https://gift.").append(getBaseHost()).append("/").append("set_medal.php?").append("userid").append("=").append(userid).append("&").append("roomid");
        url.append("=").append(roomId).append("&").append("type").append("=").append(state).append("&").append("medalid").append("=").append(medalId);

        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    /**
     * 勋章列表
     */
    public static HttpClient.HttpResult medalList(String userid, String roomId) {
        String url = "https://gift." + getBaseHost() + "/medal_list?userid=" + userid + "&roomid=" + roomId;
        HttpClient client = new HttpClient();
        return client.get(url);
    }

    /**
     * 报名挑战
     */
    public static HttpClient.HttpResult applyChallenge(String roomId, String challenge_id) {
        String url = "https://groupmessage." + getBaseHost() + "/challenge_apply.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("roomid", roomId); // 房间ID
        httpParams.put("challenge_id", challenge_id);
        HttpClient httpClient = new HttpClient();
        return httpClient.post(url, httpParams);
    }

    /**
     * 提交PK结果
     */
    public static HttpClient.HttpResult endChallenge(String roomId, String resultUrl) {
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // Every query parameter of the result URL is forwarded under its own name. A parse failure
        // is caught and logged, and the request still goes out, carrying only roomid.
        try {
            if(!TextUtils.isEmpty(resultUrl)) {
                // 把结果地址里的查询参数原样带上
                Uri uri = Uri.parse(resultUrl);
                List<String> params = new ArrayList<String>(uri.getQueryParameterNames());
                String key;
                String value;
                for (int i = 0; i < params.size(); i++) {
                    key = params.get(i);
                    value = uri.getQueryParameter(key);
                    AppLog.debugTag("HttpInterfaceUri","finishApplyResponse  key:" + key + ";value:" + value);
                    httpParams.put(key,value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // roomid is added after the copied parameters, so it is always present whatever the result
        // URL held.
        String url = "https://groupmessage." + getBaseHost() + "/challenge_end.php";
        httpParams.put("roomid", roomId); // 房间ID

        HttpClient httpClient = new HttpClient();
        return httpClient.post(url, httpParams);
    }

    /**
     * 退出用户聊天流接口
     */
    public static HttpClient.HttpResult quitChat() {
        String url = "https://chat." + getBaseHost() + "/quit.php";
        HttpClient httpClient = new HttpClient();
        return httpClient.get(url);
    }

    /**
     * 获取未接来电信息
     */
    public static HttpClient.HttpResult missCallInfo(long lastTime, String filterId) {
        HttpClient httpClient = new HttpClient();
        String url = "https://im." + getBaseHost() + "/miss_call_info.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // The caller passes milliseconds and the server receives whole seconds, with the remainder
        // truncated. For example, 1500123 becomes 1500.
        httpParams.put("last_time",lastTime / 1000L);
        httpParams.put("filter_ids", filterId);
        return httpClient.request(url, httpParams);
    }

    public static HttpClient.HttpResult contributionList(String userid, String type, String offset, String limit) {
        StringBuilder url = new StringBuilder();
        url.append("https://live.").append(getBaseHost()).append("/").append("contributionlist.php?").append("userid");
        // The type key is the capitalised "Type", unlike the other endpoints.
        url.append("=").append(userid).append("&").append("Type").append("=").append(type);
        url.append("&").append("offset").append("=").append(offset);
        url.append("&").append("limit").append("=").append(limit);
        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    public static HttpClient.HttpResult praiseSoundSign(String userid) {
        StringBuilder url = new StringBuilder();
        url.append("https://friend.").append(getBaseHost()).append("/").append("praisesoundsign.php?").append("userid").append("=").append(userid);

        HttpClient client = new HttpClient();
        return client.get(url.toString());
    }

    public static HttpClient.HttpResult chatHistory(String from, String to, String timestamp, String limit) {
        String url = "https://message." + getBaseHost() + "/" + "h_config_msg.php";
        HttpClient client = new HttpClient();

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.put("from", from);
        params.put("to", to);
        params.put("timestamp", timestamp);
        params.put("limit", limit);
        return client.post(url, params);
    }

    public static HttpClient.HttpResult userInfoWithCheck(String userid, String check) {
        HttpClient client = new HttpClient();

        StringBuilder url = new StringBuilder();
        url.append("https://user.").append(getBaseHost()).append("/").append("userinfo.php");
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();

        httpParams.put("userid", userid);
        // check_user is only added when a check value is given.
        if (StringUtils2.isNotEmpty(check)) {
            httpParams.put("check_user", check);
        }

        return client.request(url.toString(), httpParams);
    }

    /**
     * 提交订单
     *
     * @param access -- 订单参数
     * @return HttpResult
     */
    public static HttpClient.HttpResult commitOrder(OrderCommitParams access) {

        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("productid", access.getProid());//proid
        httpParams.put("paymode", access.getPayType());//paytype
        httpParams.put("cardno", access.getCardNo());
        httpParams.put("cardpwd", access.getCardPwd());
        // The recipient and scene are optional and are omitted when empty. Product, pay mode and
        // card fields are always sent.
        if (!TextUtils.isEmpty(access.getTo_username())) {
            httpParams.put("to_username", access.getTo_username());//to_username
        }

        if (StringUtils2.isNotEmpty(access.getScene())) {
            httpParams.put("scene", access.getScene());
        }
        String url = "https://payment." + getBaseHost() + "/" + "order_commit.php";

        return client.post(url, httpParams);
    }

    public static HttpClient.HttpResult productList(String paytype, String paysource, String pageSource) {
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        String url = "https://payment." + getBaseHost() + "/" + "product_list.php";
        httpParams.put("payment_style", paytype);
        httpParams.put("comefrom", paysource);
        httpParams.put("pagefrom", pageSource);
        // The client's host is taken from the stored "payliaodou" value before posting, not from
        // the URL alone.
        client.host = PrefsUtils.getValue("payliaodou");
        return client.post(url, httpParams);
    }

    /**
     * 绑定手机号
     *
     * @param areacode     -- 区号
     * @param phone_number -- 手机号
     * @param verifycode   -- 验证码
     * @param comefrom     -- 来源
     * @param flashtoken   -- flash_token
     * @param alinumber    -- process_id
     * @param authcode     -- authcode
     * @param op_token     -- op_token
     * @param operator     -- operator
     * @return HttpResult
     */
    public static HttpClient.HttpResult setMobile(String areacode, String phone_number, String verifycode, String comefrom, String flashtoken, String alinumber, String authcode, String op_token, String operator) {
        String url = "https://setting." + getBaseHost() + "/" + "set_mobile.php";

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();

        httpParams.put("areacode", areacode);
        httpParams.put("mobile", phone_number);
        httpParams.put("verifycode", verifycode);
        httpParams.put("flash_token", flashtoken);
        // A null comefrom is sent as an empty string. The optional fields below are left out
        // entirely when empty.
        httpParams.put("comefrom", StringUtils.nullToEmpty(comefrom));
        if (StringUtils2.isNotEmpty(op_token)) {
            httpParams.put("op_token", op_token);
        }
        if (StringUtils2.isNotEmpty(operator)) {
            httpParams.put("operator", operator);
        }
        if (StringUtils2.isNotEmpty(alinumber)) {
            httpParams.put("process_id", alinumber);
        }
        if (StringUtils2.isNotEmpty(authcode)) {
            httpParams.put("authcode", authcode);
        }
        // "type" is only sent when a flash token is present. A process id or authcode gives "2",
        // and that check runs first, so it wins when both kinds are given. Otherwise an op_token
        // or operator gives "3". A flash token with none of these sends no type.
        if (StringUtils2.isNotEmpty(flashtoken)) {
            if (StringUtils2.isNotEmpty(alinumber) || StringUtils2.isNotEmpty(authcode)) {
                httpParams.put("type", "2");
            } else if (StringUtils2.isNotEmpty(op_token) || StringUtils2.isNotEmpty(operator)) {
                httpParams.put("type", "3");
            }
        }

        HttpClient client = new HttpClient();
        return client.post(url, httpParams);
    }

    /**
     * 删除相册照片
     *
     * @param photo_Ids 照片ID列表
     * @return HttpResult
     */
    public static HttpClient.HttpResult deletePhotos(ArrayList<Long> photo_Ids) {
        HttpClient client = new HttpClient();
        String url = "https://album." + getBaseHost() + "/" + "photo_delete.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();

        // One "id[]" entry is added per photo, in list order, so the server reads them as an
        // array. An empty list posts no ids.
        for (int i = 0; i < photo_Ids.size(); i++) {
            httpParams.add(new HttpClient.FileParam("id[]", photo_Ids.get(i), false));
        }

        return client.post(url, httpParams);
    }

    /**
     * 编辑相册照片
     *
     * @param photoId     照片ID
     * @param description 描述
     * @param isPrivate   是否私密
     * @return HttpResult
     */
    public static HttpClient.HttpResult editPhoto(Long photoId, String description, int isPrivate) {
        HttpClient client = new HttpClient();
        String url = "https://album." + getBaseHost() + "/" + "photo_edit.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("id", photoId);
        // Bracketed keys let the server read description and private as fields of one "data"
        // array.
        httpParams.put("data[description]", description);
        httpParams.put("data[private]", isPrivate);
        return client.post(url, httpParams);
    }

    /**
     * 检查登录
     *
     * @param number
     * @param pwd
     * @param udid
     * @return HttpResult
     */
    public static HttpClient.HttpResult checkLogin(String number, String pwd, String udid) {
        String url = "https://user." + getBaseHost() + "/check_login.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("number", number);
        httpParams.put("pwd", pwd);
        httpParams.put("udid", udid);
        return client.post(url, httpParams);
    }

    /**
     * 清空消息记录
     *
     * @return HttpResult
     */
    public static HttpClient.HttpResult clearMessageList() {
        StringBuilder url = new StringBuilder();
        url.append("https://message.").append(getBaseHost()).append("/").append("filter_clear_message_list.php");

        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    /**
     * @param type   类型
     * @param limit  要取的个数
     * @param offset 偏移量
     * @return HttpResult
     */
    public static HttpClient.HttpResult likeList(String type, String limit, String offset) {
        StringBuilder builder = new StringBuilder();
        // The URL already ends in "?" and the parameters go through request(). How they are
        // attached depends on that method.
        builder.append("https://friend.").append(getBaseHost()).append("/").append("likelist.php?");

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();

        httpParams.put("limit", limit);
        httpParams.put("offset", offset);
        httpParams.put("type", type);

        HttpClient client = new HttpClient();
        return client.request(builder.toString(), httpParams);

    }

    /**
     * 点赞相册接口
     *
     * @param photo_id
     * @param to_userid
     * @param flower
     * @return HttpResult
     */
    public static HttpClient.HttpResult praisePhoto(Long photo_id, String to_userid, boolean flower) {
        HttpClient client = new HttpClient();
        String url = "https://album." + getBaseHost() + "/" + "photo_praise.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("id", photo_id);
        httpParams.put("userid", to_userid);
        // true sends "flower" and false sends "egg"; no other value is possible.
        if (flower)
            httpParams.put("type", "flower");
        else
            httpParams.put("type", "egg");

        return client.post(url, httpParams);
    }

    public static HttpClient.HttpResult adBlog(String subbu) {
        // subbu is sent under the key "flag".
        String url = "https://webad." + getBaseHost() + "/ad_blog.php?flag=" + subbu;
        HttpClient client = new HttpClient();
        return client.get(url);
    }

    public static HttpClient.HttpResult pushStat(String ret_str) {
        String url = "https://mall." + getBaseHost() + "/push_stat.php";
        // ret_str is appended directly after the path. It must therefore carry its own "?" and
        // separators; null or empty leaves the bare URL.
        if (StringUtils2.isNotEmpty(ret_str)) {
            url = url + ret_str;
        }
        HttpClient client = new HttpClient();
        return client.get(url);
    }

    /**
     * 获取会员信息
     *
     * @return HttpResult
     */
    public static HttpClient.HttpResult vipInfo(String comefrom) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://setting.").append(getBaseHost()).append("/").append("vip_info.php");
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // comefrom is always sent, even when it is null.
        httpParams.put("comefrom", comefrom);
        return new HttpClient().request(builder.toString(), httpParams);
    }

    /**
     * 黑名单还原
     *
     * @return HttpResult
     */
    public static HttpClient.HttpResult revertBlack(String to_userid) {
        HttpClient client = new HttpClient();

        StringBuilder url = new StringBuilder();
        url.append("https://friend.").append(getBaseHost()).append("/").append("revertblack.php");
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // The target user is sent under the key "userid".
        httpParams.put("userid", to_userid);

        return client.post(url.toString(), httpParams);
    }
}
