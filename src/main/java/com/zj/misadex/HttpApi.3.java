package com.zj.misadex;

import android.text.TextUtils;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest;
import com.obdario.me.model.request.kt.KXQAuthJobRequest;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.Base64;
import com.wifi.BBB;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口文档
 */
public class HttpApi {

    /**
     * The host is resolved once, when the class is first loaded. Later changes to getBaseHost() do
     * not affect this URL.
     */
    public static final String uploadUrl = "https://message." + getBaseHost() + "/upload.php";

    /**
     * 家族详情
     * @param familyId 家族id
     * @param comefrom 来源
     * @param room 是否是房间
     * @return
     */
    public static HttpClient.HttpResult getFamilyDetail(String familyId, String comefrom, boolean room) {

        // Values are joined into the query string without URL encoding. They must already be safe
        // for a URL.
        String url = "https://" + "family." + getBaseHost() + "/family_detail.php?id=" + familyId + "&comefrom=" + comefrom;

        // The room flag only appends roomtype=room. When it is false, the parameter is left out
        // entirely, not sent as false.
        if (room) {
            url += "&roomtype=room";
        }

        return new HttpClient().get(url);
    }

    /**
     * 获取通用设置
     * @return
     */
    public static HttpClient.HttpResult getCommonSetting() {
        String url = "https://" + "setting." + getBaseHost() + "/common_setting.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    public static HttpClient.HttpResult getRtpServer() {

        String url = "https://" + "sys." + getBaseHost() + "/rtpserv.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 邀请视频窗口
     * @param roomid 房间ID
     * @param userid 邀请的userid
     * @return
     */
    public static HttpClient.HttpResult inviteVideoRoomMic(String roomid, String userid) {

        /* url */
        String url = "https://" + "groupmessage." + getBaseHost() + "/video_room_invite_mic.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();
        paramList.putParam("roomid", roomid);
        paramList.putParam("userid", userid);

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 学历认证
     * @param authEduRequest
     * @return
     */
    public static HttpClient.HttpResult submitEducationVerify(AuthEduRequest authEduRequest) {

        /* url */
        String url = "https://" + "user." + getBaseHost() + "/user_education_verify.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();

        // Every field is sent only when the request object is non-null and the value is non-empty.
        // A null request still posts, with no parameters.
        if (authEduRequest != null && StringUtils2.isNotEmpty(authEduRequest.getType())) {
            paramList.putParam("type", authEduRequest.getType());
        }

        if (authEduRequest != null && StringUtils2.isNotEmpty(authEduRequest.getVerifycode())) {
            paramList.putParam("verifycode", authEduRequest.getVerifycode());
        }

        if (authEduRequest != null && StringUtils2.isNotEmpty(authEduRequest.getGraduate_school())) {
            paramList.putParam("graduate_school", authEduRequest.getGraduate_school());
        }

        if (authEduRequest != null && StringUtils2.isNotEmpty(authEduRequest.getEducation())) {
            paramList.putParam("education", authEduRequest.getEducation());
        }

        // The picture data is sent as a single JSON string under pic, not as separate parts.
        if (authEduRequest != null && ObjectUtils.isNotEmpty(authEduRequest.getPic())) {
            paramList.putParam("pic", new GsonParser().toJson(authEduRequest.getPic()));
        }

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 视频窗口在线用户
     * @param roomid 房间ID
     * @return
     */
    public static HttpClient.HttpResult getVideoRoomOnlineUsers(String roomid) {

        /* url */
        String url = "https://" + "groupmessage." + getBaseHost() + "/video_room_online_users.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();
        paramList.putParam("roomid", roomid);

        return httpClient.postForm(url, paramList);
    }

    /**
     * 编辑个性签名
     * @param signstr
     * @return
     */
    public static HttpClient.HttpResult setSignText(String signstr, String syncToBlog, String comefrom, String scene) {

        /* url */
        String url = "https://" + "user." + getBaseHost() + "/setinfo.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();
        paramList.putParam("signtext", signstr);
        // 签名为空时不同步到动态
        paramList.putParam("sync_to_blog", StringUtils2.isBlank(signstr) ? "0" : syncToBlog);

        if (StringUtils2.isNotEmpty(comefrom)) {
            paramList.putParam("comefrom", comefrom);
        }

        if (StringUtils2.isNotEmpty(scene)) {
            paramList.putParam("scene", scene);
        }

        // This runs after all signature fields are in the list, so it sees and may add to the
        // complete parameter set before the upload.
        CommonUtils.reportAdConvert(paramList);

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 短视频列表
     * @param myuserid
     * @param type
     * @param gender
     * @param offset
     * @param limit
     * @param timestamp
     * @return
     */
    public static HttpClient.HttpResult getSvideoList(String myuserid, String type, String gender, Integer offset, Integer limit, String timestamp) {

        /* url */
        String url = "https://" + "blognew." + getBaseHost() + "/svideo_list.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();
        paramList.putParam("userid", myuserid);
        // offset and limit are Integer objects. Null values are handed to ParamList as null.
        paramList.putParam("offset", offset);
        paramList.putParam("type", type);
        paramList.putParam("gender", gender);
        paramList.putParam("limit", limit);
        paramList.putParam("timestamp", timestamp);

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 取消申请上麦
     * @param roomid
     * @return
     */
    public static HttpClient.HttpResult cancelApplyMic(String roomid) {

        String url = "https://" + "live." + getBaseHost() + "/cancelapplymic.php?roomid=" + roomid;
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 设置或取消禁止访问
     * @param remark
     * @param userid
     * @param room
     * @return
     */
    public static HttpClient.HttpResult getDisabledUser(String remark, String userid, boolean room) {

        // remark and userid are placed in the query string as given.
        String url = "https://" + "user." + getBaseHost() + "/disabled_user.php?remark=" + remark + "&userid=" + userid;

        if (room) {
            url += "&roomtype=room";
        }

        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getCupidPopup() {

        String url = "https://" + "user." + getBaseHost() + "/get_cupid_popup.php";
        // The form is posted with no fields.
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        return new HttpClient().postForm(url, paramList);
    }

    /**
     * 获取筛选项
     * @return
     */
    public static HttpClient.HttpResult getSearchData(String albumtype) {

        // The albumtype argument is sent as the type query value.
        String url = "https://" + "friend." + getBaseHost() + "/get_search_data.php?type=" + albumtype;

        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult inviteVerify(String userid, String classify) {

        String url = "https://" + "user." + getBaseHost() + "/invite_verify.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        paramList.putParam("userid", userid);
        paramList.putParam("classify", classify);

        return new HttpClient().postForm(url, paramList);
    }

    /**
     * 房产认证
     * @param authHouseRequest
     * @return
     */
    public static HttpClient.HttpResult submitHouseVerify(AuthHouseRequest authHouseRequest) {

        /* url */
        String url = "https://" + "user." + getBaseHost() + "/user_house_verify.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();

        // Each house field is added only when non-empty. The pictures are serialised to one JSON
        // string below.
        if (authHouseRequest != null && StringUtils2.isNotEmpty(authHouseRequest.getProvince())) {
            paramList.putParam("province", authHouseRequest.getProvince());
        }

        if (authHouseRequest != null && StringUtils2.isNotEmpty(authHouseRequest.getCity())) {
            paramList.putParam("city", authHouseRequest.getCity());
        }

        if (authHouseRequest != null && StringUtils2.isNotEmpty(authHouseRequest.getCommunity())) {
            paramList.putParam("community", authHouseRequest.getCommunity());
        }

        if (authHouseRequest != null && StringUtils2.isNotEmpty(authHouseRequest.getFloorage())) {
            paramList.putParam("floorage", authHouseRequest.getFloorage());
        }

        if (authHouseRequest != null && StringUtils2.isNotEmpty(authHouseRequest.getHouse_type())) {
            paramList.putParam("house_type", authHouseRequest.getHouse_type());
        }

        if (authHouseRequest != null && ObjectUtils.isNotEmpty(authHouseRequest.getPic())) {
            paramList.putParam("pic", new GsonParser().toJson(authHouseRequest.getPic()));
        }

        return httpClient.postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult screenSuccess(String roomid, String userid) {

        String url = "https://" + "live." + getBaseHost() + "/screen_success.php?roomid=" + roomid + "&userid=" + userid;
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 房间点赞
     * @param roomid 房间ID
     * @param num 点赞数量
     * @return
     */
    public static HttpClient.HttpResult praiseVideoRoom(String roomid, int num) {

        /* url */
        String url = "https://" + "groupmessage." + getBaseHost() + "/video_room_praise.php?roomid=" + roomid + "&num=" + num;
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * @Params loginuserid 当前登录用户 id
     */
    public static HttpClient.HttpResult getUserInfo(String loginuserid, Double longitude, Double latitude, String comefrom) {

        String url = "https://" + "user." + getBaseHost() + "/userinfo.php";

        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();

        paramList.putParam("userid", loginuserid);
        // The coordinates are Double objects, so null is passed to ParamList as is. comefrom is
        // added only when non-empty.
        paramList.putParam("latitude", latitude);
        paramList.putParam("longitude", longitude);

        if (!TextUtils.isEmpty(comefrom)) {
            paramList.putParam("comefrom", comefrom);
        }

        return httpClient.postForm(url, paramList);
    }

    /**
     * 修改性别
     * @param gender
     * @return
     */
    public static HttpClient.HttpResult changeGender(String gender) {

        HttpClient httpClient = new HttpClient();
        String url = "https://" + "user." + getBaseHost() + "/change_gender.php";

        HttpClient.ParamList paramList = new HttpClient.ParamList();

        paramList.putParam("gender", gender);

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 解散家族
     * @param familyId
     * @param reason
     * @param room
     * @return
     */
    public static HttpClient.HttpResult clearFamily(String familyId, String reason, boolean room) {

        /* url */
        String url = "https://" + "family." + getBaseHost() + "/clear_family.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();
        paramList.putParam("id", familyId);

        if (TextUtil2.isNotEmpty(reason)) {
            paramList.putParam("reason", reason);
        }

        // roomtype is added only for rooms. reason is sent only when non-empty.
        if (room) {
            paramList.putParam("roomtype", "room");
        }

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 删除历史消息
     * @Params from    当前登录用户 userid
     * @Params to      接收消息用户 userid
     * @Params type    消息类型
     * @Params msgid   消息id
     */
    public static HttpClient.HttpResult deleteHistoryMessage(String from, String to, String type, String msgid) {

        /* url */
        String uri = "https://" + "message." + getBaseHost() + "/del_history_message.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        paramList.putParam("from", from);

        // For "single_assign" messages the recipient goes under to_ids. Every other type uses to.
        // The server reads different keys, so the check must compare type exactly.
        if ("single_assign".equals(type)) {
            paramList.putParam("to_ids", to);
        } else {
            paramList.putParam("to", to);
        }

        paramList.putParam("type", type);
        paramList.putParam("msgid", msgid);

        return httpClient.postMultipart(uri, paramList);
    }

    /**
     * 搜索好友列表
     * @param params
     * @param offset
     * @param limit
     * @param timestamp
     * @return
     */
    public static HttpClient.HttpResult getFriendSearchList(Map<String, Object> params, int offset, int limit, String timestamp) {

        /* url */
        String uri = "https://" + "friend." + getBaseHost() + "/searchlist.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        /* params */
        if (ObjectUtils.isNotEmpty(params)) {
            // Caller entries are put first. offset, limit and timestamp are put after them, so the
            // behaviour on a clashing key depends on how ParamList handles a repeated name.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                paramList.putParam(entry.getKey(), entry.getValue());
            }
        }

        /* offset limit timestamp */
        paramList.putParam("offset", offset);
        paramList.putParam("limit", limit);
        paramList.putParam("timestamp", timestamp);

        return httpClient.postMultipart(uri, paramList);
    }

    /**
     * 邀请列表
     * @return
     */
    public static HttpClient.HttpResult getInviteList() {

        String url = "https://" + "live." + getBaseHost() + "/invite_list.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 收入证明
     * @param authHouseRequest
     * @return
     */
    public static HttpClient.HttpResult submitIncomeVerify(KXQAuthIncomeRequest authHouseRequest) {

        /* url */
        String url = "https://" + "user." + getBaseHost() + "/user_income_verify.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();

        // A null request posts an empty form rather than failing.
        if (authHouseRequest != null) {

            if (StringUtils2.isNotEmpty(authHouseRequest.getIncome())) {
                paramList.putParam("income", authHouseRequest.getIncome());
            }

            if (ObjectUtils.isNotEmpty(authHouseRequest.getPic())) {
                paramList.putParam("pic", new GsonParser().toJson(authHouseRequest.getPic()));
            }
        }

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 领取好数字
     * @param userid
     * @param industryId
     * @return
     */
    public static HttpClient.HttpResult receiveGoodNumber(String userid, String industryId) {

        String url = "https://" + "user." + getBaseHost() + "/receive_good_number.php";

        HttpClient.ParamList paramList = new HttpClient.ParamList();
        // The arguments map to to_userid and number_id. The industryId argument fills number_id.
        paramList.putParam("to_userid", userid);
        paramList.putParam("number_id", industryId);

        return new HttpClient().postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult getUserAboutMe(String theid) {

        String url = "https://" + "user." + getBaseHost() + "/user_about_me_info.php?userid=" + theid;

        return new HttpClient().get(url);
    }

    /**
     * 会员信息
     * @return
     */
    public static HttpClient.HttpResult getVipInfo() {
        String url = "https://" + "setting." + getBaseHost() + "/vipnew_info.php";
        // The multipart POST carries no fields.
        HttpClient.ParamList params = new HttpClient.ParamList();
        return new HttpClient().postMultipart(url, params);
    }

    /**
     * 等级和魅力值
     * @param is_app
     * @return
     */
    public static HttpClient.HttpResult getCharmInfo(String is_app) {
        String url = "https://" + "user." + getBaseHost() + "/charminfo.php?is_app=" + is_app;

        return new HttpClient().get(url);
    }

    /**
     * 退出家族
     * @param familyId
     * @param reason
     * @return
     */
    public static HttpClient.HttpResult quitFamily(String familyId, String reason) {

        /* url */
        String url = "https://" + "family." + getBaseHost() + "/quit_family.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();
        paramList.putParam("id", familyId);
        // An empty reason is left out, and id is always sent.
        if (TextUtil2.isNotEmpty(reason)) {
            paramList.putParam("reason", reason);
        }

        return httpClient.postMultipart(url, paramList);
    }


    public static HttpClient.HttpResult getBalance() {

        String url = "https://" + "payment." + getBaseHost() + "/balance.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 分享接口，推送 token 未就绪时最多等待约 5 秒
     * @return
     */
    public static HttpClient.HttpResult getShareApi() {
        // The loop waits for the push token only while it is still null. Each pass sleeps one
        // second, so the longest wait is about five seconds. Once the token appears, the remaining
        // passes return at once without sleeping. An interrupt during a sleep is logged, and the
        // loop goes on.
        for (int i = 0; i < 5; i++) {
            if (PushRegistrar.pushToken == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        HttpClient httpClient = new HttpClient();

        // A token that is still null after the wait is sent as an empty value rather than the text
        // "null". It is encoded as UTF-8 because it goes into the query string.
        String pushToken = PushRegistrar.pushToken == null ? "" : PushRegistrar.pushToken;
        try {
            pushToken = URLEncoder.encode(pushToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the push token is URL-encoded here. The result of BBB.wifiCheck() is appended as it
        // is returned.
        String url = "https://share." + getBaseHost() + "/shareapi.php?iphone_token=" + pushToken + "&wifi=" + BBB.wifiCheck();

        return httpClient.get(url);
    }

    public static HttpClient.HttpResult joinLiveRoom(String roomid, String userid, String live_type) {

        String url = "https://" + "live." + getBaseHost() + "/joinliveroom.php?roomid=" + roomid + "&userid=" + userid + "&live_type=" + live_type;
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 工作认证
     * @param authHouseRequest
     * @return
     */
    public static HttpClient.HttpResult submitJobVerify(KXQAuthJobRequest authHouseRequest) {

        /* url */
        String url = "https://" + "user." + getBaseHost() + "/user_job_verify.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();

        // A null request posts an empty form. Only the non-empty job fields and a non-empty
        // picture list are sent.
        if (authHouseRequest != null) {

            if (StringUtils2.isNotEmpty(authHouseRequest.getType())) {
                paramList.putParam("type", authHouseRequest.getType());
            }

            if (StringUtils2.isNotEmpty(authHouseRequest.getCompany_name())) {
                paramList.putParam("company_name", authHouseRequest.getCompany_name());
            }

            if (StringUtils2.isNotEmpty(authHouseRequest.getPosition())) {
                paramList.putParam("position", authHouseRequest.getPosition());
            }

            if (StringUtils2.isNotEmpty(authHouseRequest.getSchool_name())) {
                paramList.putParam("school_name", authHouseRequest.getSchool_name());
            }

            if (ObjectUtils.isNotEmpty(authHouseRequest.getPic())) {
                paramList.putParam("pic", new GsonParser().toJson(authHouseRequest.getPic()));
            }
        }

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 送出礼物
     * @param userid 接收礼物userid
     * @param gift_id
     * @param gift_num
     * @param blog_id  赠送动态时传递
     * @param group_id  房间id，非空时优先使用
     * @param is_combo
     * @param comefrom 来源
     * @return
     */
    public static HttpClient.HttpResult sendGift(String userid, String gift_id, String gift_num, String blog_id, String group_id, String is_combo, String comefrom) {

        // comefrom is appended only when it is non-empty, so an empty value adds no "&comefrom="
        // pair to any of the three URLs.
        String temp = StringUtils2.isNotEmpty(comefrom) ?
                "&comefrom=" + comefrom : "";
        // The three URLs are chosen in a fixed order. A non-empty group_id wins and sends room_id,
        // and any blog_id is then ignored. Otherwise a non-empty blog_id is sent. Otherwise
        // neither id is sent. In every case the optional comefrom suffix from temp is appended
        // last.
        String uri = !TextUtil2.isEmpty(group_id) ?
                "https://" + "gift." + getBaseHost() + "/gift_send?id=" + gift_id + "&userid=" + userid + "&num=" + gift_num + "&room_id=" + group_id + "&is_combo=" + is_combo + temp :
                TextUtil2.isEmpty(blog_id) ?
                        "https://" + "gift." + getBaseHost() + "/gift_send?id=" + gift_id + "&userid=" + userid + "&num=" + gift_num + "&is_combo=" + is_combo + temp :
                        "https://" + "gift." + getBaseHost() + "/gift_send?id=" + gift_id + "&userid=" + userid + "&blog_id=" + blog_id + "&num=" + gift_num + "&is_combo=" + is_combo + temp;


        HttpClient httpClient = new HttpClient();

        return httpClient.get(uri);
    }

    public static HttpClient.HttpResult getUserExtConf() {
        String url = "https://" + "user." + getBaseHost() + "/user_ext_conf.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */
        return httpClient.get(url);
    }

    /**
     * 获取贵族设置
     * @return
     */
    public static HttpClient.HttpResult getNobilitySetting() {
        String url = "https://" + "setting." + getBaseHost() + "/nobility_setting.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/*构建参数*/
        return httpClient.postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult getAccostMessage(boolean check_accost) {
        String args = "";
        // check_accost=1 is added only when the flag is true. Otherwise the URL has no query part.
        if (check_accost) {
            args = "?check_accost=1";
        }

        String uri = "https://" + "message." + getBaseHost() + "/get_accost_message.php" + args;
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */
        return httpClient.get(uri);
    }

    /**
     * 家族禁言
     * @param roomid
     * @param userid
     * @param type
     * @param room
     * @return
     */
    public static HttpClient.HttpResult getForbiddenMsg(String roomid, String userid, String type, boolean room) {

        // The room flag appends roomtype=room after the fixed query.
        String url = "https://" + "family." + getBaseHost() + "/forbidden_msg.php?roomid=" + roomid + "&userid=" + userid + "&type=" + type;

        if (room) {
            url += "&roomtype=room";
        }

        return new HttpClient().get(url);
    }

    /**
     * 表情库列表
     * @param offset
     * @param limit
     * @return
     */
    public static HttpClient.HttpResult getExpressionList(String offset, String limit) {
        // offset and limit are appended in this order as raw strings. A null value becomes the
        // text "null".
        StringBuilder request_url = new StringBuilder();
        request_url.append("https://" + "expression." + getBaseHost() + "/get_expression_list.php");
        request_url.append("?");
        request_url.append("offset=" + offset);
        request_url.append("&");
        request_url.append("limit=" + limit);

        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */
        return httpClient.get(request_url.toString());
    }

    /**
     * 语音签名限制
     * @return
     */
    public static HttpClient.HttpResult getSignSoundConf() {

        /* url */
        String url = "https://" + "user." + getBaseHost() + "/signsound_conf.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 随机获取房间
     * @param albumtype
     * @return
     */
    public static HttpClient.HttpResult getMyRoomRandom(String albumtype) {

        String url = "https://" + "family." + getBaseHost() + "/myroom_random.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        // The albumtype argument is sent under the key type.
        paramList.putParam("type", albumtype);

        return httpClient.postForm(url, paramList);
    }

    /**
     * 通话结束评价接口
     * @param userid
     * @param isrefuse
     * @param starRating
     * @param tags
     * @param comment
     * @return
     */
    public static HttpClient.HttpResult giveMarkAction(String userid,
                                                       String isrefuse,
                                                       String starRating,
                                                       String tags,
                                                       CharSequence comment) {
        String url = "https://" + "im." + getBaseHost() + "/give_mark_action.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        // The userid argument is sent under call_id, not userid.
        paramList.putParam("call_id", userid);
        paramList.putParam("is_refuse", isrefuse);
        paramList.putParam("star_rating", starRating);
        paramList.putParam("tags", tags);
        // comment is passed as a CharSequence, unchanged, to ParamList.
        paramList.putParam("comment", comment);

        return new HttpClient().postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult sendMessage(String userid, String comefrom) {
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        // The parameters travel in the query string, and the form body is left empty.
        String url = "https://" + "message." + getBaseHost() + "/sendmsg.php?userid=" + userid + "&comefrom=" + comefrom;
        return httpClient.postForm(url, paramList);
    }

    public static HttpClient.HttpResult postUserExtConf(String scene, String type, String comefrom) {
        String url = "https://" + "user." + getBaseHost() + "/user_ext_conf.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        // Each optional field is added only when non-empty. With all three empty, the POST has no
        // fields.
        if (StringUtils2.isNotEmpty(comefrom)) {
            paramList.putParam("comefrom", comefrom);
        }
        if (StringUtils2.isNotEmpty(scene)) {
            paramList.putParam("scene", scene);
        }
        if (StringUtils2.isNotEmpty(type)) {
            paramList.putParam("type", type);
        }
        return new HttpClient().postForm(url, paramList);
    }

    /**
     * 未读访问动态次数
     * @return
     */
    public static HttpClient.HttpResult getVisitorBlogCount() {

        String url = "https://" + "friend." + getBaseHost() + "/visitor_blognew_count.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 私聊名片相关信息
     * @return
     */
    public static HttpClient.HttpResult getChatterboxInfo(String boxId) {
        String url = "https://" + "message." + getBaseHost() + "/chatterbox_info.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        // box_id is omitted when empty, so the server receives an empty form.
        if (StringUtils2.isNotEmpty(boxId)) {
            paramList.putParam("box_id", boxId);
        }

        return httpClient.postForm(url, paramList);
    }

    public static HttpClient.HttpResult getForbiddenStatus(String roomid, String userid, boolean room) {

        String url = "https://" + "family." + getBaseHost() + "/forbidden_status.php?roomid=" + roomid + "&userid=" + userid;

        if (room) {
            url += "&roomtype=room";
        }

        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getFamilyJoinConf(String fid) {

        String url = "https://" + "family." + getBaseHost() + "/get_family_join_conf.php?familyid=" + fid;

        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */
        return httpClient.get(url);
    }

    /**
     * 获取 sts 临时凭证
     * @return
     */
    public static HttpClient.HttpResult getStsToken() {

        String url = "https://" + "blognew." + getBaseHost() + "/sts.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 加入家族群
     */
    public static HttpClient.HttpResult joinFamilyRoom() {

        /* url */
        String uri = "https://" + "family." + getBaseHost() + "/join_room.php";
        HttpClient httpClient = new HttpClient();

        return httpClient.get(uri);
    }


    /**
     * 事件数据上报
     * @param eventsStr 事件
     * @param scene     来源
     * @param udid      设备id，为空时取本机设备id
     * @return
     */
    public static HttpClient.HttpResult reportClickEvents(String eventsStr, String scene, String udid) {

        // This logs the raw events string and scene before they are encoded.
        AppLog.debugTag("HttpInterfaceUri", "postEventTrack  eventsStr: " + eventsStr + "; scene:" + scene);

        String url = "https://" + "api." + getBaseHost() + "/click_report.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        // An empty or null udid falls back to this device's id. If the device id is null, an empty
        // string is sent instead of null.
        paramList.putParam("udid", TextUtils.isEmpty(udid) ? StringUtils2.nullToEmpty(DeviceInfo.getDeviceId()) : udid);
        // The events string is Base64-encoded into b_c, with flag 2 passed to the encoder. Because
        // getBytes() is called on eventsStr, a null eventsStr throws here, before any request is
        // made.
        paramList.putParam("b_c", Base64.encodeToString(eventsStr.getBytes(), 2));
        paramList.putParam("scene", scene);

        return new HttpClient().postMultipart(url, paramList);
    }

    /**
     * accost_action
     * @param userid
     * @param action
     * @param accost_id
     * @return
     */
    public static HttpClient.HttpResult accostAction(String userid, String action, String accost_id) {
        String url = "https://" + "friend." + getBaseHost() + "/accost_action.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        paramList.putParam("userid", userid);
        paramList.putParam("action", action);
        paramList.putParam("accost_id", accost_id);
        return httpClient.postForm(url, paramList);
    }

    public static HttpClient.HttpResult signin(String comefrom) {

        String url = "https://" + "user." + getBaseHost() + "/user_signin.php?comefrom=" + comefrom;

        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */
        return httpClient.get(url);
    }

    public static HttpClient.HttpResult modifyPassword(String password, String newpwd, String type) {

        String url = "https://" + "user." + getBaseHost() + "/modpwd.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        // Both the old and the new password are encrypted with the same key before sending, so
        // neither goes out as plain text in the multipart body.
        paramList.putParam("password", MyCrpty.serverCrptyEncrypt(password, "CRYPT_KEY_PLACEHOLDER"));
        paramList.putParam("newpwd", MyCrpty.serverCrptyEncrypt(newpwd, "CRYPT_KEY_PLACEHOLDER"));
        paramList.putParam("type", type);

        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 领取私聊名片
     * @param boxId
     * @param msgId
     * @return
     */
    public static HttpClient.HttpResult receiveChatterbox(String boxId, String msgId) {
        String url = "https://" + "message." + getBaseHost() + "/chatterbox_receive.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        // boxid and msg_id are each optional and sent only when non-empty.
        if (StringUtils2.isNotEmpty(boxId)) {
            paramList.putParam("boxid", boxId);
        }
        if (StringUtils2.isNotEmpty(msgId)) {
            paramList.putParam("msg_id", msgId);
        }
        return httpClient.postMultipart(url, paramList);
    }

    /**
     * 家族资料修改
     * @param introduce
     * @param name
     * @param room      是否是房间
     * @return
     */
    public static HttpClient.HttpResult updateFamilyIntroduce(String id, String type, String introduce, String name, boolean room) {

        /* url */
        String url = "https://" + "family." + getBaseHost() + "/family_introduce.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        /* 参数 */
        HttpClient.ParamList paramList = new HttpClient.ParamList();
        paramList.putParam("id", id);
        paramList.putParam("type", type);

        // introduce and name are each sent only when non-empty, so one can be changed without the
        // other. id and type are always sent.
        if (TextUtil2.isNotEmpty(introduce)) {
            paramList.putParam("introduce", introduce);
        }

        if (TextUtil2.isNotEmpty(name)) {
            paramList.putParam("name", name);
        }

        if (room) {
            paramList.putParam("roomtype", "room");
        }

        return httpClient.postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult getDistributerConfig() {

        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        // The mode and platform values are fixed literals. The version comes from the running app.
        paramList.putParam("mode", "noserver");

        String url = "https://" + "distributer." + getBaseHost() + "/abc.php";

        paramList.putParam("platform", "Android");
        paramList.putParam("version", AppUtils2.getVersionName());

        // Both values are read from stored preferences under the keys shown. When a key was never
        // saved, an empty string is sent.
        paramList.putParam("c", PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_ARM", ""));
        paramList.putParam("a", PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_ARCH", ""));

        return httpClient.postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult checkActCall(String userid, String scene) {
        String url = "https://" + "message." + getBaseHost() + "/act_call_check.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        paramList.putParam("userid", userid);
        paramList.putParam("scene", scene);
        return httpClient.postForm(url, paramList);
    }

    /**
     * 查询上次登录信息
     * @return
     */
    public static HttpClient.HttpResult getLastLogin() {

        String url = "https://" + "location." + getBaseHost() + "/lastlogin.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 亲密度标记
     * @param action
     * @param friendId
     * @param type     作为 title 提交
     * @param mid
     * @param imgUrl
     */
    public static HttpClient.HttpResult markIntimacy(String action, String friendId, String type, String mid, String imgUrl) {

        String url = "https://" + "user." + getBaseHost() + "/intimacy_mark_action.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();
        paramList.putParam("action", action);
        paramList.putParam("friend_id", friendId);

        // title, mid and img_url are each sent only when non-empty. action and friend_id are
        // always sent.
        if (!TextUtils.isEmpty(type)) {
            paramList.putParam("title", type);
        }

        if (!TextUtils.isEmpty(mid)) {
            paramList.putParam("mid", mid);
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            paramList.putParam("img_url", imgUrl);
        }

        return new HttpClient().postMultipart(url, paramList);
    }

    /**
     * 填写收货地址
     * @param goodid   作为 name 提交
     * @param address  收货地址
     * @return
     */
    public static HttpClient.HttpResult setAddress(String goodid, String address) {
        String url = "https://" + "payment." + getBaseHost() + "/set_address.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        // goodid is sent under the key name.
        paramList.putParam("name", goodid);
        paramList.putParam("address", address);
        return httpClient.postForm(url, paramList);
    }

    public static HttpClient.HttpResult getUserInfoFriendly(String userid) {

        String url = "https://" + "user." + getBaseHost() + "/userinfo_friendly.php?userid=" + userid;
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 某人的相册照片列表
     * @param theid
     * @return
     */
    public static HttpClient.HttpResult getAvatarList(String theid) {

        String url = "https://" + "album." + getBaseHost() + "/avatar_list.php?userid=" + theid;
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    /**
     * 发送验证码
     * @param areacode
     * @param mobile
     * @param smstype
     * @param codetype
     * @return
     */
    public static HttpClient.HttpResult sendVerifyCode(String areacode, String mobile, String smstype, String codetype) {

        String url = "https://" + "user." + getBaseHost() + "/verifycode.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        // The device id is read once here and again inside the pwd hash. Both reads must return
        // the same id for the hash to match the udid sent.
        paramList.putParam("udid", DeviceInfo.getDeviceId());
        paramList.putParam("areacode", areacode);
        paramList.putParam("mobile", mobile);
        paramList.putParam("smstype", smstype);
        paramList.putParam("codetype", codetype);
        // The pwd field is a double MD5 built in a fixed order. The inner hash covers areacode,
        // mobile, device id, smstype and codetype joined with no separator. The outer hash covers
        // that hex result followed by the key string. Changing the order, the fields, or either
        // hash step changes the value the server checks.
        paramList.putParam("pwd", MyCrpty.MD5(MyCrpty.MD5(areacode + mobile + DeviceInfo.getDeviceId() + smstype + codetype) + "CRYPT_KEY_PLACEHOLDER"));

        return new HttpClient().postMultipart(url, paramList);
    }
}
