package com.zj.misadex;
import android.text.TextUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.user.model.UserInfo;
import com.dorrerel.http.MyCrpty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class HttpApi {

    /*搭讪*/
    public static HttpClient.HttpResult accost(String userid, String giftid, String msgid, String comefrom, String type, String check_accost, String accost_msg_id) {
        // Values are concatenated into the query string unencoded, so a null argument is sent as
        // the literal text "null", and an argument containing '&' or '=' changes the query.
        String url = "https://friend." + getDomain() + "/accost.php?userid=" + userid + "&giftid=" + giftid + "&msgid=" + msgid + "&comefrom=" + comefrom + "&type=" + type;
        // The two optional flags are appended only when non-empty, so the server sees them absent,
        // not blank.
        if (StringUtils2.isNotEmpty(check_accost)) {
            url += "&check_accost=" + check_accost;
        }

        if (StringUtils2.isNotEmpty(accost_msg_id)) {
            url += "&accost_msg_id=" + accost_msg_id;
        }

        return new HttpClient().get(url);
    }

    /**
     * 检查贵族等级
     */
    public static HttpClient.HttpResult checkNobilityLevel(String userid, String checkLevel) {

        // Both parameters are optional. An empty or null value leaves its key out of the POST
        // body.
        String url = "https://setting." + getDomain() + "/check_nobility_level.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        if (!TextChecker.isEmpty(userid)) {
            requestParams.putParam("userid", userid);
        }
        if (!TextChecker.isEmpty(checkLevel)) {
            requestParams.putParam("check_level", checkLevel);
        }
        return client.post(url, requestParams);
    }

    /*一键登录*/
    public static HttpClient.HttpResult flashLogin(String flash_token, String process_id, String authcode, String op_token, String operator) {
        String url = "https://user." + getDomain() + "/flash_login.php";
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // Picks the login type. Type "2" is sent when process_id or authcode is non-empty.
        // Otherwise type "3" is sent if op_token or operator is non-empty. If none of the four is
        // set, no type is sent at all.
        if (!StringUtils2.isNotEmpty(process_id) && !StringUtils2.isNotEmpty(authcode)) {
            if (StringUtils2.isNotEmpty(op_token) || StringUtils2.isNotEmpty(operator)) {
                requestParams.putParam("type", "3");
            }
        } else {
            requestParams.putParam("type", "2");
        }

        // flash_token is normalised to "" before it is sent or hashed, so the pwd input never
        // contains the text "null".
        String flash_token_new = StringUtils2.nullToEmpty(flash_token);
        requestParams.putParam("flash_token", flash_token_new);

        if (StringUtils2.isNotEmpty(op_token)) {
            requestParams.putParam("op_token", StringUtils2.nullToEmpty(op_token));
        }

        if (StringUtils2.isNotEmpty(operator)) {
            requestParams.putParam("operator", StringUtils2.nullToEmpty(operator));
        }

        if (StringUtils2.isNotEmpty(process_id)) {
            requestParams.putParam("process_id", StringUtils2.nullToEmpty(process_id));
        }

        if (StringUtils2.isNotEmpty(authcode)) {
            requestParams.putParam("authcode", StringUtils2.nullToEmpty(authcode));
        }


        // Each device field is normalised to "" before it is sent, so the same values go into the
        // pwd hash below and into the request.
        String udid = DeviceInfo.getUdid();
        udid = StringUtils2.nullToEmpty(udid);
        requestParams.putParam("udid", udid);

        String imei = DeviceInfo.getImei();
        imei = StringUtils2.nullToEmpty(imei);
        requestParams.putParam("imei", imei);

        String mac = AppInfo2.getMac();
        mac = StringUtils2.nullToEmpty(mac);
        requestParams.putParam("mac", mac);

        String imsi = DeviceInfo.getImsi();
        imsi = StringUtils2.nullToEmpty(imsi);
        requestParams.putParam("imsi", imsi);

        // This raw token feeds the hash. Only the URL-encoded copy made further down is sent.
        String iphone_token = PushRegistrar.pushToken == null ? "" : PushRegistrar.pushToken;
        // Built with an empty argument here, while bindWithdraw passes an imsi. The encrypted
        // string is both sent and hashed.
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), "liaobatealib_xxx");
        requestParams.putParam("devicestr", devicestr);

        //添加OAID
        String oaid = StringUtils2.nullToEmpty(FeatureSwitch.getOaid());
        requestParams.putParam("oaid", oaid);

        // The input order must match what the server concatenates: flash_token, udid, imei, mac,
        // imsi, push token, devicestr, oaid. The push token here is the raw value, before
        // encoding. Reordering any field, or adding one, changes the digest.
        String pwd = MyCrpty.MD5(flash_token_new + udid + imei + mac + imsi + iphone_token + devicestr + oaid);
        // The first digest is hashed a second time with the same constant string used for
        // devicestr appended.
        pwd = MyCrpty.MD5(pwd + "liaobatealib_xxx");
        requestParams.putParam("pwd", pwd);

        // Encoding happens only after pwd is computed, so the hash covers the unencoded token. If
        // UTF-8 were ever unsupported, the raw token would be sent unchanged.
        try {
            iphone_token = URLEncoder.encode(iphone_token, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        String iphone_token_new = StringUtils2.nullToEmpty(iphone_token);
        requestParams.putParam("iphone_token", iphone_token_new);
        // Sent as "1" or "0", not as a boolean.
        requestParams.putParam("have_sim", DeviceInfo.hasSim() ? "1" : "0");

        //添加did
        String did = StringUtils2.nullToEmpty(AccostRepository.getCachedValue());
        // Both did and deviceToken are normalised to "" and sent even when unavailable. Neither
        // takes part in the pwd hash.
        requestParams.putParam("did", did);

        String deviceToken = StringUtils2.nullToEmpty(FeatureSwitch.getDeviceToken());
        requestParams.putParam("deviceToken", deviceToken);
        return new HttpClient().post(url, requestParams);
    }

    /**
     * 认证初始化
     */
    public static HttpClient.HttpResult verifyInit(String comeFrom) {
        String url = "https://user." + getDomain() + "/verify_init.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("comefrom", comeFrom);
        return client.getWithParams(url, requestParams);
    }

    /**
     * 	获取用户基础信息
     */
    public static HttpClient.HttpResult getUserBaseInfo(String username) {
        // The username goes into the URL without encoding. getUserBaseInfoPost reaches the same
        // endpoint through parameters instead.
        String url = "https://user." + getDomain() + "/userinfo_base.php?username=" + username;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult openRedPacket(String packetsid, String confirm, String sceneType, String comefrom) {
        // All four values are concatenated unencoded, and a null one becomes "null".
        String url = "https://live." + getDomain() + "/openpackets.php?packetsid=" + packetsid + "&confirm=" + confirm + "&scene_type=" + sceneType + "&comefrom=" + comefrom;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult quitMsgMatch() {
        String url = "https://chat." + getDomain() + "/msg_match_quit.php";
        return new HttpClient().get(url);
    }

    /**
     * 修改resume
     */
    public static HttpClient.HttpResult setUserAboutMe(String description, List<UserAboutMeDataBean.DataBean.PicData> pic,String comeFrom) {
        String url = "https://user." + getDomain() + "/set_user_about_me.php";
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        if (StringUtils2.isNotEmpty(description)) {
            requestParams.putParam("description", description);
        }
        // The picture list is serialised as one JSON string and sent only when it is non-empty.
        if (ListUtil2.isNotEmpty(pic)){
            requestParams.putParam("pic", new JsonParser().toJson(pic));
        }
        if (!TextUtils.isEmpty(comeFrom)) {
            requestParams.putParam("comefrom", comeFrom);
        }
        return new HttpClient().post(url, requestParams);
    }
    /**
     * 	获访客人数
     */
    public static HttpClient.HttpResult getVisitorNewCount(String comefrom) {
        String url = "https://friend." + getDomain() + "/visitor_new_count.php";
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        if (StringUtils2.isNotEmpty(comefrom)) {
            requestParams.putParam("comefrom", comefrom);
        }
        return new HttpClient().getWithParams(url, requestParams);
    }


    public static HttpClient.HttpResult getBlogList(String userId, String type, String gender, Integer offset, Integer limit, String timestamp, String comefrom, String viewId, String isVideo) {
        String url = "https://blognew." + getDomain() + "/blog_list.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // These six parameters are always put, even when null. Only comefrom, view_id and is_video
        // are conditional.
        requestParams.putParam("userid", userId);
        requestParams.putParam("offset", offset);
        requestParams.putParam("type", type);
        requestParams.putParam("gender", gender);
        requestParams.putParam("limit", limit);
        requestParams.putParam("timestamp", timestamp);
        if (StringUtils2.isNotEmpty(comefrom)) {
            requestParams.putParam("comefrom", comefrom);
        }
        if (StringUtils2.isNotEmpty(viewId)) {
            requestParams.putParam("view_id", viewId);
        }

        // is_video depends on the viewId check, not on isVideo itself.
        if (StringUtils2.isNotEmpty(viewId)) {
            requestParams.putParam("is_video", isVideo);
        }
        return client.getWithParams(url, requestParams);
    }

    //消息接口

    /**
     * 获取搭讪消息列表
     */
    public static HttpClient.HttpResult getAccostMessageList() {
        String url = "https://message." + getDomain() + "/accost_message_list.php";
        return new HttpClient().get(url);
    }

    /**
     * 检查离线通话
     */
    public static HttpClient.HttpResult checkOfflineCall(String from, String callid) {
        String url = "https://im." + getDomain() + "/check_offline_call.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("from", from);
        requestParams.putParam("callid", callid);
        return client.post(url, requestParams);
    }


    public static HttpClient.HttpResult followFamily(String id, String type) {
        String url = "https://family." + getDomain() + "/follow_family.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        if (!StringUtils2.isEmpty(id)) {
            httpParams.putParam("id", id);
        }
        if (!StringUtils2.isEmpty(type)) {
            httpParams.putParam("type", type);
        }

        return new HttpClient().post(url, httpParams);
    }


    /**
     * 亲密度配置接口
     */
    public static HttpClient.HttpResult getIntimacyConfig() {
        String url = "https://user." + getDomain() + "/intimacy_config.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        return new HttpClient().getWithParams(url, httpParams);
    }


    public static HttpClient.HttpResult getUserBaseInfoPost(String username, String from) {
        String url = "https://user." + getDomain() + "/userinfo_base.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("username", username);
        requestParams.putParam("from", from);
        return client.getWithParams(url, requestParams);
    }

    public static HttpClient.HttpResult putRedPacket(String roomid, String goldnum, String num, String remark, String comeFrom, String packet_type) {
        String url = "https://live." + getDomain() + "/putpackets.php";
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("roomid", roomid);
        requestParams.putParam("goldnum", goldnum);
        requestParams.putParam("num", num);
        requestParams.putParam("remark", remark);
        if (StringUtils2.isNotEmpty(packet_type)) {
            requestParams.putParam("packet_type", packet_type);
        }
        if (!StringUtils.isEmpty(comeFrom)) {
            requestParams.putParam("comeFrom", comeFrom);
        }
        return new HttpClient().post(url, requestParams);
    }


    public static HttpClient.HttpResult quitVideoMatch() {
        String url = "https://chat." + getDomain() + "/video_match_quit.php";
        return new HttpClient().get(url);
    }

    /**
     * 新用户注册后调用设置用户信息
     */
    public static HttpClient.HttpResult setUserInfo(String registerStatus, UserInfo userInfo, int sex) {
        String url = "https://user." + getDomain() + "/setinfo.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // userInfo must be non-null, because its getters are called without a check. Each profile
        // field is sent only when non-empty.
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            requestParams.putParam("nickname", userInfo.getNickname());
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            requestParams.putParam("birthday", userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getGender())) {
            requestParams.putParam("gender", userInfo.getGender());
        }
        if (!TextUtils.isEmpty(userInfo.getAvatar_large())) {
            requestParams.putParam("avatar", userInfo.getAvatar_large());
        }
        if (!TextUtils.isEmpty(userInfo.getInvite_code())) {
            requestParams.putParam("inviter", userInfo.getInvite_code());
        }
        // DensityUtil2.getImei() and FeatureSwitch.getOaid() are each called twice: once for the
        // check and once for the value.
        if (!TextUtils.isEmpty(DensityUtil2.getImei())) {
            requestParams.putParam("imei", DensityUtil2.getImei());
        }
        if (!TextUtils.isEmpty(FeatureSwitch.getOaid())) {
            requestParams.putParam("oaid", FeatureSwitch.getOaid());
        }

        // register_status and sex are always sent. A null registerStatus is still put.
        requestParams.putParam("register_status", registerStatus);

        requestParams.putParam("sex", sex);

        // A failure while serialising either callback map is swallowed, so the request still goes
        // out, possibly without those fields.
        try {
            if (ApplicationBase.paramMap != null) {
                requestParams.putParam("huawei_callback", new JsonParser().toJson(ApplicationBase.paramMap));
            }
            if (ApplicationBase.stateMap != null) {
                requestParams.putParam("honor_callback", new JsonParser().toJson(ApplicationBase.stateMap));
            }
        } catch (Exception e) {
        }


        // Extra parameters are appended last, so they see every field set above before the POST.
        AccostRepository.appendExtraParams(requestParams);
        return client.post(url, requestParams);
    }


    public static HttpClient.HttpResult watchUser(String userid) {

        String url = "https://user." + getDomain() + "/watch_user.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("userid", userid);
        return client.getWithParams(url, requestParams);
    }

    public static HttpClient.HttpResult getLocationList(String longitude, String latitude) {
        String url = "https://blognew." + getDomain() + "/location_list.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("longitude", longitude);
        requestParams.putParam("latitude", latitude);
        return client.post(url, requestParams);
    }


    public static HttpClient.HttpResult getAdMessage() {
        String url = "https://webad." + getDomain() + "/ad_message.php";
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult checkVideoRoomMikePosition(String roomid) {
        String url = "https://groupmessage." + getDomain() + "/video_room_check_mike_position.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("roomid", roomid);
        return client.post(url, requestParams);
    }

    /**
     * 视频房禁言
     */
    public static HttpClient.HttpResult forbidVideoRoomMsg(String roomid, String to_userid, String type) {
        String url = "https://groupmessage." + getDomain() + "/video_room_forbid_msg.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("roomid", roomid);
        requestParams.putParam("to_userid", to_userid);
        requestParams.putParam("type", type);
        return client.post(url, requestParams);
    }

    /**
     * 邀请关系-邀请好友发布内容
     */
    public static HttpClient.HttpResult invitePublishBlog(String to) {
        String url = "https://blognew." + getDomain() + "/invite_publish_blog.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("to", to);
        return client.getWithParams(url, requestParams);
    }

    /**
     * 获取用户认证结果
     */
    public static HttpClient.HttpResult getVerifyResult(String userid, String type) {
        String url = "https://user." + getDomain() + "/get_verify_result.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("userid", userid);
        requestParams.putParam("type", type);
        return client.getWithParams(url, requestParams);
    }


    /**
     * 获取视频房信息
     */
    public static HttpClient.HttpResult getVideoRoomInfo(String roomid, String userid, String comefrom) {
        // userid, roomid and comefrom go into the URL unencoded.
        String url = "https://groupmessage." + getDomain() + "/get_video_room_info.php?userid=" + userid + "&roomid=" + roomid + "&comefrom=" + comefrom;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getContributionRankList(String roomid, String tab, String sub_tab) {
        String url = "https://groupmessage." + getDomain() + "/get_ranklist_contribution.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("roomid", roomid);
        requestParams.putParam("tab", tab);
        requestParams.putParam("sub_tab", sub_tab);
        return client.getWithParams(url, requestParams);
    }


    /**
     * 设置认证类型
     */
    public static HttpClient.HttpResult setVerifyType(String status, String type) {
        String url = "https://user." + getDomain() + "/set_verify_type.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("status", status);
        requestParams.putParam("type", type);
        return client.getWithParams(url, requestParams);
    }


    //加水印
    public static HttpClient.HttpResult getWatermark(String touserid, String type) {
        String url = "https://share." + getDomain() + "/watermark.php?touserid=" + touserid + "&type=" + type;
        return new HttpClient().get(url);
    }


    /**
     * 获取朋友圈通知列表
     */
    public static HttpClient.HttpResult getBlogNoticeList(int offset, int limit, long startime, long endtime) {
        String url = "https://blognew." + getDomain() + "/blog_noticelist.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("offset", offset);
        requestParams.putParam("limit", limit);
        // The time bounds are sent as longs, in whatever unit the caller passes.
        requestParams.putParam("startime", startime);
        requestParams.putParam("endtime", endtime);
        return client.getWithParams(url, requestParams);
    }


    //   家族广告
    public static HttpClient.HttpResult getAdFamily() {
        String url = "https://webad." + getDomain() + "/ad_family.php";
        return new HttpClient().get(url);
    }


    /**
     * 检测是否设置Resume
     */
    public static HttpClient.HttpResult checkSetAboutMe(String comeFrom) {
        String url = "https://user." + getDomain() + "/check_set_about_me.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        if (!TextUtils.isEmpty(comeFrom)) {
            requestParams.putParam("comefrom", comeFrom);
        }
        return client.getWithParams(url, requestParams);
    }


    /**
     * 交友好友列表
     */
    public static HttpClient.HttpResult getFriendList(int version) {
        String url = "https://friend." + getDomain() + "/friendlist.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("version", version);
        return client.post(url, requestParams);
    }

    public static HttpClient.HttpResult getJobConfig() {
        String url = "https://user." + getDomain() + "/get_job_config.php";
        return new HttpClient().get(url);
    }

   /**
     * 	获取认证信息接口
     */
    public static HttpClient.HttpResult getVerifyInfo(String type,String  comefrom) {
        String url = "https://user." + getDomain() + "/get_verifyinfo.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        if (!TextUtils.isEmpty(type)) {
            requestParams.putParam("type", type);
        }

        if (!TextUtils.isEmpty(comefrom)) {
            requestParams.putParam("comefrom", comefrom);
        }
        return client.getWithParams(url, requestParams);
    }

    /**
     * 踢出直播间
     */
    public static HttpClient.HttpResult kickOutVideoRoom(String roomid, String to_userid) {
        String url = "https://groupmessage." + getDomain() + "/video_room_kick_out.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("roomid", roomid);
        requestParams.putParam("to_userid", to_userid);
        return client.post(url, requestParams);
    }




    public static HttpClient.HttpResult getRankTabContribution(String tab) {
        String url = "https://groupmessage." + getDomain() + "/get_ranktab_contribution.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        requestParams.putParam("tab", tab);
        return client.getWithParams(url, requestParams);
    }

    /**
     * 获取分享
     */
    public static String getShareUrl() {
        // Returns only the address string. No request is made.
        String url = "https://share." + getDomain() + "/share.php?t=4";
        return url;
    }


    /**
     * 绑定提现账号
     */
    public static HttpClient.HttpResult bindWithdraw(String imsi, final String type, final String access_token, final String openid, final String nickname, final String sex, final String headimgurl, final String province, final String city, final String country) {

        HttpClient client = new HttpClient();
        // Unlike flashLogin, the device info here is built from the given imsi.
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(imsi), "liaobatealib_xxx");
        final String udid = DeviceInfo.getUdid(); //设备的唯一标识符。
        // The hash input order must match the server: type, access_token, openid, udid, nickname,
        // sex, headimgurl, province, city, country, devicestr. A null argument contributes the
        // text "null" to the hash.
        String pwd = MyCrpty.MD5(type + access_token + openid + udid + nickname + sex +
                headimgurl + province + city + country + devicestr);
        // Same second pass with the constant appended as in flashLogin.
        pwd = MyCrpty.MD5(pwd + "liaobatealib_xxx");

        String url = "https://payment." + getDomain() + "/withdrawbind.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("type", type);
        httpParams.putParam("nickname", nickname);
        httpParams.putParam("sex", sex);
        httpParams.putParam("headimgurl", headimgurl);
        httpParams.putParam("province", province);
        httpParams.putParam("city", city);
        httpParams.putParam("country", country);
        httpParams.putParam("access_token", access_token);
        // udid is fetched again here rather than reusing the hashed value, so both reads must
        // agree for pwd to match.
        httpParams.putParam("udid", DeviceInfo.getUdid());
        httpParams.putParam("openid", openid);
        httpParams.putParam("devicestr", devicestr);
        httpParams.putParam("pwd", pwd);
        return client.post(url, httpParams);
    }


    public static HttpClient.HttpResult initTopic(String topic_type) {
        String url = "https://blognew." + getDomain() + "/topic_init.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("topic_type", topic_type);
        return client.post(url, httpParams);
    }

    //添加表情
    public static HttpClient.HttpResult addExpression(String type, String src_url) {
        String url = "https://expression." + getDomain() + "/add_expression.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("type", type);
        httpParams.putParam("src_url", src_url);
        return new HttpClient().post(url, httpParams);
    }

    public static HttpClient.HttpResult checkRedPacket(String packetsid, String comefrom) {
        // packetsid and comefrom are concatenated unencoded.
        String url = "https://live." + getDomain() + "/check_redpacket.php?packetsid=" + packetsid + "&comefrom=" + comefrom;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult quitGame(String id) {
        String url = "https://chat." + getDomain() + "/game_quit.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        if (StringUtils2.isNotEmpty(id)) {
            httpParams.putParam("id", id);
        }
        return client.getWithParams(url, httpParams);
    }

    public static HttpClient.HttpResult litUpMedalGifts(String medalid, String userid, String roomid) {
        // Note that medalid is placed last in the query even though it is the first argument.
        String url = "https://gift." + getDomain() + "/litup_medal_gifts.php?userid=" + userid + "&roomid=" + roomid + "&medalid=" + medalid;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getVideoMatchConfig(String comeFrom) {
        String url = "https://im." + getDomain() + "/video_match_config.php";
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        if (!TextUtils.isEmpty(comeFrom)) {
            requestParams.putParam("comefrom", comeFrom);
        }
        return new HttpClient().getWithParams(url, requestParams);

    }


    public static HttpClient.HttpResult getRoomUserInfo(String roomId, String userId) {
        String url = "https://groupmessage." + getDomain() + "/get_user_info.php?userid=" + userId + "&roomid=" + roomId;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getRankListTop3() {
        String url = "https://friend." + getDomain() + "/ranklist_top3.php";
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult playSignSound(String userid) {
        String url = "https://user." + getDomain() + "/signsound_play.php?userid=" + userid;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getTopicList(String topic_type, int offset, int limit, String timestamp) {
        String url = "https://blognew." + getDomain() + "/topic_list.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("topic_type", topic_type);
        httpParams.putParam("offset", offset);
        httpParams.putParam("limit", limit);
        httpParams.putParam("timestamp", timestamp);
        return client.post(url, httpParams);
    }

    public static HttpClient.HttpResult addIntimacyBlack(String userid) {
        String url = "https://friend." + getDomain() + "/add_intimacy_black.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("userid", userid);
        return new HttpClient().post(url, httpParams);
    }


    /**
     * 评论点赞
     *
     * @param praisesparams 点赞请求参数
     * @return 网络请求结果
     */
    public static HttpClient.HttpResult praiseComment(CommentPraisesAsyncTask.CommentPraisesparams praisesparams) {
        // A null argument returns null without any request, so callers must handle a null result.
        if (praisesparams == null) {
            return null;
        }
        String url = "https://blognew." + getDomain() + "/comment_praises.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("c_userid", praisesparams.getC_userid());
        httpParams.putParam("blog_id", praisesparams.getBlog_id());
        httpParams.putParam("c_id", praisesparams.getC_id());
        return client.getWithParams(url, httpParams);

    }


    /**
     * 游戏开始
     */
    public static HttpClient.HttpResult startGame(String id) {
        String url = "https://chat." + getDomain() + "/game_start.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        if (StringUtils2.isNotEmpty(id)) {
            httpParams.putParam("id", id);
        }
        return client.getWithParams(url, httpParams);
    }


    /**
     * 直播间banner
     */
    public static HttpClient.HttpResult getAdLive(String flag) {
        String url = "https://webad." + getDomain() + "/ad_live.php?flag=" + flag;
        return new HttpClient().get(url);
    }



    /**
     * vip弹窗
     */
    public static HttpClient.HttpResult getVipPopup(String scene) {
        String url = "https://setting." + getDomain() + "/get_vip_popup.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("scene", scene);
        return new HttpClient().getWithParams(url, httpParams);
    }


    public static HttpClient.HttpResult disableStream(String roomid, String remark, String hour, String tp) {
        String url = "https://live." + getDomain() + "/streamdisabled.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("roomid", roomid);
        httpParams.putParam("remark", remark);
        httpParams.putParam("hour", hour);
        httpParams.putParam("tp", tp);
        return client.post(url, httpParams);
    }


    public static HttpClient.HttpResult receiveTaskReward(String task_id,String task_key,String task_type){
        String url = "https://user." + getDomain() + "/receive_task_reward.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("task_id", task_id);
        httpParams.putParam("task_key", task_key);
        httpParams.putParam("task_type", task_type);
        return new HttpClient().post(url, httpParams);
    }

    public static HttpClient.HttpResult setExpressionOrder(LinkedList<String> ids) {
        String url = "https://expression." + getDomain() + "/set_expression_order.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // Each id is added under the repeated key "ids[]" in list order, which carries the
        // ordering. A null or empty list sends no ids at all.
        if (ListUtil.isNotEmpty(ids)) {
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                httpParams.putParam("ids[]", ids.get(i));
            }
        }
        return new HttpClient().post(url, httpParams);

    }


    public static HttpClient.HttpResult reportEvent( String event, String content){
        String url = "https://user." + getDomain() + "/report_event.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("event", event);
        httpParams.putParam("content", content);
        return client.post(url, httpParams);
    }

    public static HttpClient.HttpResult getCredit(String type, String showTab) {
        String url = "https://payment." + getDomain() + "/credit.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("type", type);
        // type is always sent. show_tab is sent only when non-empty.
        if (StringUtils2.isNotEmpty(showTab)) {
            httpParams.putParam("show_tab", showTab);
        }
        return client.getWithParams(url, httpParams);
    }

    public static String addFavorite(String userid, String time){
        // Returns the address only and does not perform the request. Values are concatenated
        // unencoded.
        return "https://friend." + getDomain() + "/addfavorite.php?userid="+userid+"&time="+time;
    }
}
