package com.zj.misadex;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.http.MyCrpty;
import com.misadex.HttpClient.FileParam;
import com.misadex.HttpClient.HttpParams2;
import com.misadex.HttpClient.HttpResult;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpApi {

    /** 结束官方PK */
    public static HttpResult endOfficialPk(String roomid, String pking_user, int type) {
        // 直播
        String hostUrl = "https://live." + getBaseHost();
        String url = hostUrl + "/officialpk_end.php?roomid=" + roomid
                + "&userid=" + pking_user
                + "&endtype=" + type;
        return (new HttpClient()).get(url);
    }

    /** 获取PK礼物列表 */
    public static HttpResult fetchPkGiftList(int offset, int limit) {
        // 直播
        String hostUrl = "https://live." + getBaseHost();
        String url = hostUrl + "/pk_giftlist.php" + "?offset=" + offset + "&limit=" + limit;
        return (new HttpClient()).get(url);
    }

    /** 上传文件 */
    public static HttpResult uploadFile(String type, String media_url, String video_thumbnail, String towho, String roomid, String file_from_type) {
        String hostUrl = "https://message." + getBaseHost() + "/upload_file.php?mediatype=" + type + "&file_url=" + media_url + "&fromType=" + video_thumbnail;
        if (StringUtils2.isNotEmpty(towho)) {
            hostUrl += "&to_userid=" + towho;
        }
        if (StringUtils2.isNotEmpty(roomid)) {
            hostUrl += "&roomid=" + roomid;
        }
        if (StringUtils2.isNotEmpty(file_from_type)) {
            hostUrl += "&file_from_type=" + file_from_type;
        }
        return (new HttpClient()).get(hostUrl);
    }

    /**
     * 点赞
     *
     * @param id  文章id
     * @param comefrom 来源
     */
    public static HttpResult praiseBlog(String id, String comefrom) {
        String hostUrl = "https://blognew." + getBaseHost() + "/blog_praises.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        params2.putParam("blog_id", id);
        params2.putParam("comefrom", comefrom);
        return httpClient.postMultipart(hostUrl, params2);
    }

    /** 上传照片-上传文件 */
    public static HttpResult uploadPhotoFile(String url) {
        String hostUrl = "https://album." + getBaseHost() + "/photo_upload_file.php";
        hostUrl = hostUrl + "?file_url=" + url;
        return (new HttpClient()).get(hostUrl);
    }


    public static String buildPhotoUrl(String mid) {
        String hostUrl = "https://message." + getBaseHost() + "/geturl.php";
        hostUrl = hostUrl + "?mid=" + mid + "&cover=1&w=500&h=375";
        return Uri.parse(hostUrl).toString();
    }

    /** 红包开启 */
    public static HttpResult openPackets(String packetsid, String confirm, String scene_type, String comeFrom) {
        String hostUrl = "https://" + "live" + "." + getBaseHost();
        String componentUrl = "/openpackets.php";
        String url = hostUrl + componentUrl;
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        params2.putParam("packetsid", packetsid);
        params2.putParam("confirm", confirm);
        params2.putParam("scene_type", scene_type);
        params2.putParam("comefrom", comeFrom);
        return httpClient.postMultipart(url, params2);
    }

    /** 好友推荐列表*/
    public static HttpResult fetchRecommendList(String type) {
        String hostUrl = "https://friend." + getBaseHost() + "/recommend.php?comefrom=" + type;
        return (new HttpClient()).get(hostUrl);
    }

    /** 分享记录上报 */
    @SuppressLint("SimpleDateFormat")
    public static HttpResult logShare(String type, String blogId) {
        String hostUrl = "https://member." + getBaseHost() + "/share_log";
        HttpClient httpClient = new HttpClient();

        String packetsId = PrefUtil.getString("pkdtlid", "");
        String roomId = PrefUtil.getString("share_roomid", "");

        // 再通过pkid跟roomid来判断，优先级是roomid > packetsid > blogid
        String share_from;
        String blog_id = roomId;

        if (!TextChecker.isBlank(roomId) && !"null".equals(roomId)) {
            share_from = "live";
        } else if (!TextChecker.isBlank(packetsId) && !"null".equals(packetsId)) {
            share_from = "packets";
            blog_id = packetsId;
        } else if (!TextChecker.isEmpty(blogId)) {
            share_from = "blog";
            blog_id = blogId;
        } else if (TextChecker.isBlank("")) {
            share_from = ShareUtils.pendingShareSource;
        } else {
            share_from = "";
        }

        String comefrom = ShareUtils.pendingShareKey;
        ShareUtils.pendingShareKey = "";

        AppLog.debugTag("HttpInterfaceUri", "share_from==" + share_from + " type==" + type
                + " blog_id==" + blog_id + " comefrom==" + comefrom);

        hostUrl = hostUrl + "?type=" + type + "&share_from=" + share_from + "&comefrom=" + comefrom + "&blog_id=" + blog_id
                + "&sn=" + MyCrpty.MD5(ApplicationBase.getUserLoginInfo().getUserid() + "|" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "|" + type);
        return httpClient.get(hostUrl);
    }

    /** 上传位置 */
    public static HttpResult uploadLocation(String lat, String lng) {

        HttpClient httpClient = new HttpClient();

        String is_p = "0";
        // 检查定位权限
        boolean has_loc_check = PermissionRequester.checkPermission(ApplicationBase.instance, "android.permission.ACCESS_COARSE_LOCATION") == 0;
        if (has_loc_check) {
            is_p = "1";
        }

        String baiduCity = PreferenceManager2.getInstance().getStringWithDefault("common_key_city", "");
        // 判断定位城市变化
        String is_change = "0";
        if (!StringUtils2.isBlank(ApplicationBase.myLocationName)
                && !StringUtils2.nullToEmpty(baiduCity).equals(ApplicationBase.myLocationName)) {
            is_change = "1";
            PreferenceManager2.getInstance().putStringSync("common_key_city", ApplicationBase.myLocationName);
        }
        AppLog.debugTag("HttpInterfaceUri", "baiduCity_uploadLocation==" + baiduCity +
                " locationCity==" + ApplicationBase.myLocationName + " is_change==" + is_change);

        String hostUrl = "https://location." + getBaseHost();
        String componentUrl = "/set_location.php";
        String url = hostUrl + componentUrl + "?longitude=" + lng + "&latitude=" + lat + "&p=" + is_p + "&is_change=" + is_change;

        // 使用get方式请求
        HttpResult httpResult = httpClient.get(url);
        return httpResult;
    }

    /** 查询红包 */
    public static HttpResult fetchRedpacket(String roomId) {
        String hostUrl = "https://" + "live" + "." + getBaseHost();
        String componentUrl = "/get_redpacket.php";
        String url = hostUrl + componentUrl + "?roomid=" + roomId;
        HttpClient httpClient = new HttpClient();
        return httpClient.get(url);
    }

    /** 兑换界面比较接口*/
    public static HttpResult checkExchange(String id) {
        String url = "https://" + "payment" + "." + getBaseHost() + "/" + "exchange_check.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        params.putParam("id", id);
        params.putParam("type", "commission");
        return httpClient.postMultipart(url, params);
    }

    /** 兑换接口*/
    public static HttpResult exchangeCommission(String id) {
        String url = "https://" + "payment" + "." + getBaseHost() + "/" + "exchange.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        params.putParam("id", id);
        params.putParam("type", "commission");
        params.putParam("exchange_type", "cash");
        return httpClient.postMultipart(url, params);
    }

    /** 兑换奖励 */
    public static HttpResult exchangeReward(String id, String fast_reward) {
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        String hostUrl = "https://payment" + "." + getBaseHost() + "/" + "exchange.php";
        params2.putParam("id", id);
        params2.putParam("fast_reward", fast_reward);
        return httpClient.postMultipart(hostUrl, params2);
    }

    /** 获取用户回音壁展开数据*/
    public static HttpResult fetchIntimacyDetails(String userid, String level) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_details_popup.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        params.putParam("userid", userid);
        params.putParam("level", level);

        return httpClient.post(url, params);
    }

    /** 获取用户回音壁编辑界面数据*/
    public static HttpResult fetchIntimacyMarkList(String friendId) {
        String hostUrl = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_mark_list.php";
        String componentUrl = "?friend_id=" + friendId;
        String url = hostUrl + componentUrl;

        return new HttpClient().get(url);
    }

    /** 回音壁好感度接口*/
    public static HttpResult fetchIntimacyFloatInfo(String friend_id) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_float_info.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        params.putParam("friend_id", friend_id);

        return httpClient.postMultipart(url, params);
    }

    /** 获取回音壁提示的指定好感度的可醒目点击和已隐藏的数量*/
    public static HttpResult fetchIntimacyGoodNum(String friend_id, String type) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_good_num.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        params.putParam("friend_id", friend_id);
        params.putParam("type", type);

        return httpClient.post(url, params);
    }

    /** 获取回音壁设置*/
    public static HttpResult fetchIntimacySetting(String to_userid) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_setting.php" + "?to_userid=" + to_userid;

        return (new HttpClient()).get(url);
    }

    /** 修改回音壁设置*/
    public static HttpResult updateIntimacySetting(String to_userid, String intimacy_setting_type, int status) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "update_intimacy_setting.php";
        HttpParams2 params = new HttpParams2();

        params.putParam("to_userid", to_userid);
        params.putParam("intimacy_setting_type", intimacy_setting_type);
        params.putParam("status", status);

        return new HttpClient().postMultipart(url, params);
    }

    /** 已隐藏回音壁卡片列表*/
    public static HttpResult fetchGoodNumberList(String to_userid, String type, int lastItemsOffset) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "good_number_list.php";
        HttpParams2 params = new HttpParams2();

        params.putParam("type", type);
        params.putParam("to_userid", to_userid);
        params.putParam("page", lastItemsOffset);

        return new HttpClient().postMultipart(url, params);
    }

    /** 上报权限状态*/
    public static HttpResult reportPermissions(String locationStatus, String notice, String floatStatus, String background_start_status, String big_font_status, String display_mode_status, String camera_status, String mike_status, String calendar_status, String scene) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "permissions_report.php";
        int networkType = NetworkUtils.getNetworkType();
        url = url + "?b_s_s=" + (networkType != -1 ? networkType : 999);
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        if (!StringUtils.isEmpty(locationStatus)) {
            params2.putParam("location_status", locationStatus);
        }
        if (!StringUtils.isEmpty(notice)) {
            params2.putParam("notice_status", notice);
        }
        if (!StringUtils.isEmpty(floatStatus)) {
            params2.putParam("floating_status", floatStatus);
        }
        if (StringUtils2.isNotEmpty(background_start_status)) {
            params2.putParam("background_start_status", background_start_status);
        }
        if (StringUtils2.isNotEmpty(big_font_status)) {
            params2.putParam("big_font_status", big_font_status);
        }
        if (StringUtils2.isNotEmpty(display_mode_status)) {
            params2.putParam("display_mode_status", display_mode_status);
        }
        if (StringUtils2.isNotEmpty(camera_status)) {
            params2.putParam("camera_status", camera_status);
        }
        if (StringUtils2.isNotEmpty(mike_status)) {
            params2.putParam("mike_status", mike_status);
        }
        if (StringUtils2.isNotEmpty(calendar_status)) {
            params2.putParam("calendar_status", calendar_status);
        }
        String enter_task_list = AnalyticsManager.getInstance().toJson();
        params2.putParam("enter_task_list", enter_task_list);
        params2.putParam("scene", scene);

        return httpClient.postMultipart(url, params2);
    }

    /** 获取权限设置*/
    public static HttpResult fetchPermissionSettings() {
        String url = "https://setting" + "." + getBaseHost() + "/permission_settings.php";
        return new HttpClient().get(url);
    }

    /**
     * 点亮接口
     * @param scene 场景
     */
    public static HttpResult fetchLightStatus(String userid, String scene, String clickTypes) {
        String url = "https://user" +
                "." + getBaseHost() + "/light.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        params2.putParam("userid", userid);
        params2.putParam("scene", scene);
        params2.putParam("select_unpopup", StringUtils2.nullToEmpty(clickTypes));
        return httpClient.post(url, params2);
    }

    /** 查询冲榜排行榜列表 */
    public static HttpResult fetchRankList(String type, String offset, String limit) {
        String hostUrl = "https://friend." + getBaseHost();
        String componentUrl = "/ranklist.php";
        String url = hostUrl + componentUrl + "?type=" + type + "&offset=" + offset + "&limit=" + limit;
        HttpClient httpClient = new HttpClient();
        return httpClient.get(url);
    }

    /**
     * 获取挑战信息
     * @param roomid 房间号
     * @param gift_id 礼物id
     */
    public static HttpResult fetchChallengeInfo(String roomid, String type, String gift_id) {
        String url = "https://" + "groupmessage" + "." + getBaseHost() + "/" +  "challenge_info.php";
        HttpParams2 params2 = new HttpParams2();
        params2.putParam("roomid", roomid);
        params2.putParam("type", type);
        params2.putParam("gift_id", gift_id);
        HttpClient httpClient = new HttpClient();
        return httpClient.post(url, params2);
    }

    /** 响应挑战*/
    public static HttpResult respondChallenge(String roomid, String challenge_id, String type, boolean isAgree) {
        String url = "https://" + "groupmessage" + "." + getBaseHost() + "/" +  "respond_challenge.php";
        HttpParams2 params2 = new HttpParams2();
        params2.putParam("roomid", roomid);
        params2.putParam("challenge_id", challenge_id);
        params2.putParam("type", type);
        params2.putParam("respond_type", isAgree ? "agree" : "refuse");
        HttpClient httpClient = new HttpClient();
        return httpClient.postMultipart(url, params2);
    }

    /**
     * 上传视频
     * @param media_url File/影像地址
     * @param duration 录制时长
     */
    public static HttpResult uploadMedia(String media_url, String duration) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "upmedia.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        params2.addParam(new FileParam("media", media_url, true));
        params2.addParam(new FileParam("duration", duration, false));
        params2.multipart = Boolean.TRUE;
        return httpClient.postMultipart(url, params2);
    }

    /** 获取日历配置*/
    public static HttpResult fetchCalendarConfig() {
        String url = "https://" + "setting" + "." + getBaseHost() + "/" + "calendar_config.php";
        return (new HttpClient()).get(url);
    }

    /** 上报签到状态 */
    public static HttpResult reportSign(String signStatus) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "sign_report.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        if (!StringUtils.isEmpty(signStatus)) {
            params2.putParam("sign_status", signStatus);
        }
        return httpClient.postMultipart(url, params2);
    }

    /** 获取房间消息*/
    public static HttpResult fetchRoomMessages(int timestamp, String room_id, int offset, int limit) {
        String hostUrl = "https://" + "group" +
                "message" +
                "." + getBaseHost();
        String componentUrl = "/roommsg.php";
        String url = hostUrl + componentUrl + "?timestamp=" + timestamp + "&room_id=" + room_id
                + "&offset=" + offset + "&limit=" + limit;
        return (new HttpClient()).get(url);
    }

    /** 实名认证*/
    public static HttpResult submitRealNameVerify(String action, String truename, String idnumber, String phone, String biz_no, String from) {
        String url = "https://" + "live" + "." + getBaseHost() + "/" + "userverify_zmrz.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        params.putParam("action", action);
        params.putParam("truename", truename);
        params.putParam("idnumber", idnumber);
        params.putParam("phone", phone);
        params.putParam("biz_no", biz_no);
        params.putParam("from", from);

        return httpClient.postMultipart(url, params);
    }

    /**
     * 结束房间连麦
     *
     * @param userId 用户Id
     */
    public static HttpResult endVideoRoomMic(String roomId, final String userId) {
        String url = "https://" + "group" +
                "message" +
                "." + getBaseHost() + "/" + "end_video_room_mic.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        params2.putParam("roomid", roomId);
        if (!TextUtils.isEmpty(userId)){
            params2.putParam("userid",userId);
        }
        return httpClient.postMultipart(url, params2);
    }

    /**
     * 退出视频房间
     *
     * @param roomId   房间号
     * @param category 退出场景
     */
    public static HttpResult exitVideoRoom(String roomId, String category) {
        String url = "https://" + "group" +
                "message" +
                "." + getBaseHost() + "/" + "exit_video_room.php";

        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        params2.putParam("roomid", roomId);
        if (!TextUtils.isEmpty(category)) {
            params2.putParam("scene", category);
        }

        return httpClient.postMultipart(url, params2);
    }

    /** 获取treeport信息*/
    public static HttpResult fetchTreeport(String to_userid) {
        String hostUrl = "https://" + "user" + "." + getBaseHost();
        String componentUrl = "/get_treeport.php";
        String url = hostUrl + componentUrl;
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        params.putParam("to", to_userid);
        return httpClient.post(url, params);
    }

    /** 获取用户符合自身情况的button信息*/
    public static HttpResult fetchCallButton(String package_id, String to, String call_page, String from) {
        String hostUrl = "https://" + "user" +
                "." + getBaseHost() + "/" + "get_callbutton.php";
        String s = hostUrl + "?from=" + package_id + "&to=" + to + "&call_page=" + call_page;
        if (StringUtils2.isNotEmpty(from)) {
            s += "&comefrom=" + from;
        }
        return (new HttpClient()).get(s);
    }

    /** 获取通话商品列表*/
    public static HttpResult fetchCallProductList() {
        String hostUrl = "https://payment" +
                "." + getBaseHost();
        String componentUrl = "/call_product_list.php";
        String s = hostUrl + componentUrl;
        return (new HttpClient()).post(s, new HttpParams2());
    }

    /** 初始化故事 */
    public static HttpResult fetchStoryInit() {
        String url = "https://blognew." + getBaseHost() + "/story_init.php";
        return (new HttpClient()).get(url);
    }

    /**
     * 呼叫空投
     */
    public static HttpResult callAirdrop(CallAirDropRequest callAirDropRequest) {
        String url = "https://" +"gift"+ "." + getBaseHost() + "/"+ "call_airdrop.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 paramsObject = new HttpParams2();
        if (callAirDropRequest != null){
            if (StringUtils2.isNotEmpty(callAirDropRequest.getLevel())){
                paramsObject.putParam("level", callAirDropRequest.getLevel());
            }

            if (StringUtils2.isNotEmpty(callAirDropRequest.getSource())){
                paramsObject.putParam("source", callAirDropRequest.getSource());
            }

            if (StringUtils2.isNotEmpty(callAirDropRequest.getRoomid())){
                paramsObject.putParam("roomid", callAirDropRequest.getRoomid());
            }

            if (StringUtils2.isNotEmpty(callAirDropRequest.getGender_limit())){
                paramsObject.putParam("gender_limit", callAirDropRequest.getGender_limit());
            }

            if (StringUtils2.isNotEmpty(callAirDropRequest.getTime_set())){
                paramsObject.putParam("time_set", callAirDropRequest.getTime_set());
            }
        }
        return httpClient.postMultipart(url, paramsObject);
    }

    /**
     * 获取信息流的评论列表
     *
     * @param storyId 故事id或话题id
     * @param offset  分页
     * @param limit   分页数
     */
    public static HttpResult fetchStoryCommentList(String storyId, int offset, int limit) {
        String hostUrl = "https://blognew." + getBaseHost() + "/story_comment_list.php ";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        params2.putParam("story_id", storyId);
        params2.putParam("offset", offset);
        params2.putParam("limit", limit);
        return httpClient.post(hostUrl, params2);
    }

    /** 快捷消息操作*/
    public static HttpResult quickMessageAction(String act, String id, String content) {
        String url = "https://message." + getBaseHost();
        url = url + "/quick_message_action.php" + "?act=" + act + "&id=" + id + "&content=" + content;
        return new HttpClient().get(url);
    }

    /**
     * 发送信息流评论
     *
     * @param id   故事id或话题id
     * @param text 评论文字
     */
    public static HttpResult publishStoryComment(String id, String text) {
        String hostUrl = "https://blognew." + getBaseHost() + "/story_comment_publish.php ";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        params2.putParam("story_id", id);
        params2.putParam("content", text);
        return httpClient.postMultipart(hostUrl, params2);
    }

    /** 获取美颜配置*/
    public static HttpResult fetchBeautyConfig(String scene) {

        String hostUrl = "https://setting." + getBaseHost() + "/beauty_config.php";
        if (StringUtils2.isNotEmpty(scene)) {
            hostUrl += "?scene=" + scene;
        }
        return (new HttpClient()).get(hostUrl);
    }

    /** 付款回调*/
    public static HttpResult payCallback(String product_id) {
        String hostUrl = "https://payment." + getBaseHost() + "/pay_callback.php?product_id=" + product_id;
        HttpClient httpClient = new HttpClient();
        return httpClient.get(hostUrl);
    }

    /** 隐藏房间红包气泡*/
    public static HttpResult hideRedpacketBubble(String type, String scene) {
        String hostUrl = "https://groupmessage." + getBaseHost();
        String componentUrl = "/hide_redpacket_bubble.php";
        String url = hostUrl + componentUrl + "?scene=" + scene + "&type=" + type;
        HttpClient httpClient = new HttpClient();
        return httpClient.get(url);
    }

    /** 获取消息列表金刚区装修*/
    public static HttpResult fetchMessageListConfig() {
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        return httpClient.post("https://" + "message" + "." + getBaseHost() + "/" + "message_list_config.php", params);
    }

    /** 提交通话收费设置*/
    public static HttpResult submitCallCharge(HashMap<String, String> paramsMap) {
        String url = "https://" + "setting" + "." + getBaseHost() + "/" + "callcharge.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (next.getValue() != null) {
                params.putParam(next.getKey(), next.getValue());
            }
        }
        return httpClient.postMultipart(url, params);
    }

    /** 兑换界面确认接口*/
    public static HttpResult checkExchangeOrder(String id) {
        String url = "https://" + "payment" + "." + getBaseHost() + "/" + "exchange_check.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        params.putParam("id", id);

        return httpClient.postMultipart(url, params);
    }

    /** 获取底部菜单*/
    public static HttpResult fetchBottomMenu(String comefrom, String userid, String roomid) {
        String url = "https://message." + getBaseHost() + "/get_bottom_menu.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        if (StringUtils2.isNotEmpty(comefrom)) {
            params.putParam("comefrom", comefrom);
        }
        if (StringUtils2.isNotEmpty(userid)) {
            params.putParam("userid", userid);
        }
        if (StringUtils2.isNotEmpty(roomid)) {
            params.putParam("roomid", roomid);
        }
        return httpClient.post(url, params);
    }

    /** 获取域名配置接口，未配置时使用默认地址*/
    public static HttpResult fetchRealmName() {
        String url = PrefUtil.getString("realmName", "");
        AppLog.debugWithCategory("HttpInterfaceUri", "\u57df\u540d", "getRealmNameInterface realmName:" + url);
        if (TextChecker.isEmpty(url)) {
            url = "https://dis.domain.example/ddd.php";
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        AppLog.debugWithCategory("HttpInterfaceUri", "\u57df\u540d", "getRealmNameInterface URL:" + url);
        return new HttpClient().get(url);
    }

    /** 获取收藏列表*/
    public static HttpResult fetchFavoritedList(String keyword, String offset, String lasttime) {
        String url = "https://friend." + getBaseHost() + "/favoritedlist.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        params.putParam("keyword", keyword);
        params.putParam("offset", offset);
        params.putParam("limit", 20);
        params.putParam("lasttime", lasttime);
        return httpClient.postMultipart(url, params);
    }

    /** 获取动态点赞列表*/
    public static HttpResult fetchBlogPraises(String blogId) {
        String url = "https://blognew." + getBaseHost() + "/blog_praises.php?blog_id=" + blogId;
        return new HttpClient().get(url);
    }

    /** 获取充值弹窗*/
    public static HttpResult fetchRechargePop() {
        String url = "https://payment." + getBaseHost() + "/recharge_pop.php";
        return new HttpClient().get(url);
    }

    /** 获取充值弹窗配置*/
    public static HttpResult fetchChargePopup(String newChargePopup) {
        String url = "https://user." + getBaseHost() + "/get_charge_popup.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        params.putParam("new_charge_popup", newChargePopup);
        return httpClient.post(url, params);
    }

    /** 获取兑换列表*/
    public static HttpResult fetchExchangeList(String name) {
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        String url = "https://payment." + getBaseHost() + "/exchange_list.php";
        params.putParam("name", name);
        return httpClient.postMultipart(url, params);
    }

    /** 获取座驾列表*/
    public static HttpResult fetchCarList() {
        String url = "https://setting." + getBaseHost() + "/car_list.php";
        return new HttpClient().get(url);
    }

    /** 获取推荐家族*/
    public static HttpResult fetchRecommendFamily() {
        return new HttpClient().get("https://family." + getBaseHost() + "/get_recommend_family.php");
    }

    /** 获取视频房间列表*/
    public static HttpResult fetchVideoRoomList(String roomType, String limit, String offset, String from) {
        String url = "https://groupmessage." + getBaseHost() + "/get_video_room_list.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        params.putParam("room_type", roomType);
        params.putParam("limit", limit);
        params.putParam("offset", offset);
        params.putParam("from", from);
        return httpClient.postMultipart(url, params);
    }

    /** 获取故事详情*/
    public static HttpResult fetchStoryDetail(String storyId) {
        String url = "https://blognew." + getBaseHost() + "/story_detail.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        params.putParam("story_id", storyId);
        return httpClient.post(url, params);
    }

    /** 获取座驾型号列表*/
    public static HttpResult fetchCarModelList(String carId) {
        String url = "https://setting." + getBaseHost() + "/car_model_list.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        params.putParam("car_id", carId);
        return httpClient.post(url, params);
    }

    /** 获取看过我的人*/
    public static HttpResult fetchWatchMe() {
        String url = "https://friend." + getBaseHost() + "/watchme";
        return new HttpClient().get(url);
    }

    /** 获取昵称*/
    public static HttpResult fetchNickname(String gender) {
        String url = "https://user." + getBaseHost() + "/get_nickname.php?gender=" + gender;
        return new HttpClient().get(url);
    }

    /** 照片点赞*/
    public static HttpResult praisePhoto(Long id, String userid, String type) {
        HttpClient httpClient = new HttpClient();
        String url = "https://album." + getBaseHost() + "/photo_praise.php";
        HttpParams2 params = new HttpParams2();
        params.putParam("id", id);
        params.putParam("userid", userid);
        params.putParam("type", type);
        return httpClient.postMultipart(url, params);
    }

    /** 照片点赞（带来源）*/
    public static HttpResult praisePhotoFrom(String id, String userid, String type, String comefrom) {
        HttpClient httpClient = new HttpClient();
        String url = "https://album." + getBaseHost() + "/photo_praise.php";
        HttpParams2 params = new HttpParams2();
        params.putParam("id", id);
        params.putParam("userid", userid);
        params.putParam("type", type);
        params.putParam("comefrom", comefrom);
        return httpClient.postMultipart(url, params);
    }

    /** 获取故事列表*/
    public static HttpResult fetchStoryList(String type, int offset, int limit, String timestamp) {
        String url = "https://blognew." + getBaseHost() + "/story_list.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        params.putParam("type", type);
        params.putParam("offset", offset);
        params.putParam("limit", limit);
        params.putParam("timestamp", timestamp);
        return httpClient.post(url, params);
    }
}
