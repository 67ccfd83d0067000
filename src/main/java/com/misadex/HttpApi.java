package com.zj.misadex;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import com.alexbbb.uploadservice.UploadService;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Set;

/**
 * 通信接口
 */
public class HttpApi {

    /**
     * Computed once when the class is first loaded, so this upload address keeps the host chosen
     * at that moment and does not follow later changes to the saved host.
     */
    public static final String uploadUrl = "https://message." + getBaseHost() + "/upload.php";

    /**
     * 设备激活
     */
    public static HttpClient.HttpResult activeUser(String udid, String imei, String oaid, String mac, String os, String pwd) {

        String url = "https://user." + getBaseHost() + "/active.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("udid", udid);
        params.putParam("imei", imei);
        params.putParam("oaid", oaid);
        params.putParam("mac", mac);
        params.putParam("os", os);
        params.putParam("pwd", pwd);

        return http.post(url, params);
    }

    /**
     * 初始化接口
     */
    public static HttpClient.HttpResult initConf() {

        String url = "https://user." + getBaseHost() + "/init_conf.php";

        return new HttpClient().getWithCheckFlag(url, false);
    }

    /**
     * 检测升级接口
     */
    public static HttpClient.HttpResult upgradeCheck() {

        HttpClient http = new HttpClient();

        // Both values are 10000 ms, which the trailing note gives as 10 seconds.
        http.onProgress(10000, 10000);//10秒
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("platform", "android");
        params.putParam("version", AppUtils.getVersionName());
        // Missing preference values are sent as empty strings rather than omitted.
        params.putParam("c", PreferenceManager.getInstance().getStringWithDefault("common_KEY_ARM", ""));
        params.putParam("a", PreferenceManager.getInstance().getStringWithDefault("common_KEY_ARCH", ""));
        return http.post("https://setting." + getBaseHost() + "/upgrade.php", params);
    }


    /**
     * 好友初始化接口
     */
    public static HttpClient.HttpResult initFriend() {

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        return http.post("https://friend." + getBaseHost() + "/init.php", params);
    }

    /**
     * 发现页接口
     */
    public static HttpClient.HttpResult discoverFriends() {
        String url = "https://friend." + getBaseHost() + "/discover.php";
        return new HttpClient().get(url);
    }

    /**
     * 按性别获取列表
     */
    public static HttpClient.HttpResult getAttractList(String gender) {

        String url = "https://friend." + getBaseHost() + "/attractlist.php";


        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("gender", gender);

        return http.post(url, params);
    }

    /**
     * 粉丝列表接口
     */
    public static HttpClient.HttpResult getFunsList(String keyword, String offset, String lastTime) {
        String url = "https://friend." + getBaseHost() + "/funslist.php";
        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("keyword", keyword);
        params.putParam("offset", offset);
        // The page size is fixed at 20 here and cannot be changed by the caller.
        params.putParam("limit", 20);
        params.putParam("lasttime", lastTime);
        return http.post(url, params);
    }

    /**
     * 我的关注列表接口
     */
    public static HttpClient.HttpResult getFavoriteList(String offset) {

        String url = "https://friend." + getBaseHost() + "/favoritelist.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("offset", offset);
        // The page size is fixed at 20, the same as the fans list.
        params.putParam("limit", 20);

        return http.post(url, params);
    }

    /**
     * 关注接口
     */
    public static HttpClient.HttpResult addFollow(String userId) {

        String url = "https://friend." + getBaseHost() + "/addfollow.php";

        HttpClient http = new HttpClient();

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("userid", userId);

        return http.post(url, params);
    }

    /**
     * Posts to the same addfollow endpoint as addFollow, adding the room and the source.
     */
    public static HttpClient.HttpResult addFollowWithRoom(String userId, String roomId, String comeFrom) {

        String url = "https://friend." + getBaseHost() + "/addfollow.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("userid", userId);
        // roomid is sent only when it is not empty. comefrom is always sent, even when it is null.
        if (StringUtils.isNotEmpty(roomId)) {
            params.putParam("roomid", roomId);
        }
        params.putParam("comefrom", comeFrom);
        return http.post(url, params);
    }


    public static HttpClient.HttpResult addFollowByQuery(String queryParams) {

        // queryParams is placed after the "?" exactly as given, so it must already be encoded as
        // "key=value&key2=value2".
        String url = "https://friend." + getBaseHost() + "/addfollow.php?" + queryParams;

        return new HttpClient().get(url);
    }

    /**
     * 取消关注接口
     */
    public static HttpClient.HttpResult deleteFollow(long userId) {
        String url = "https://friend." + getBaseHost() + "/delfollow.php";
        HttpClient http = new HttpClient();

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // The id is a long here, while the other follow calls take a String.
        params.putParam("userid", userId);

        return http.post(url, params);
    }

    /**
     * Unfollows through the same delfollow endpoint, adding the source.
     */
    public static HttpClient.HttpResult deleteFollowFrom(String userId, String from) {
        String url = "https://friend." + getBaseHost() + "/delfollow.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("userid", userId);
        params.putParam("comefrom", from);
        return http.post(url, params);
    }

    public static HttpClient.HttpResult dissolveWatch(String userId) {

        HttpClient http = new HttpClient();

        String url = "https://friend." + getBaseHost() + "/dissolve_watch";

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("userid", userId);

        return http.post(url, params);

    }

    /**
     * 用户关注列表接口
     */
    public static HttpClient.HttpResult getWatchList(String userId, String offset, String limit) {

        String url = "https://friend." + getBaseHost() + "/watchlist.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("userid", userId);
        params.putParam("offset", offset);
        params.putParam("limit", limit);

        // The parameters go into the query string rather than a POST body.
        return http.getWithParams(url, params);
    }

    public static HttpClient.HttpResult getMyWatch() {

        String url = "https://friend." + getBaseHost() + "/mywatch.php";

        return new HttpClient().get(url);
    }

    /**
     * 点击记录接口
     */
    public static HttpClient.HttpResult AccessInstructionClick(String cameFrom) {

        String url = "https://friend." + getBaseHost() + "/click.php";


        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("comefrom", cameFrom);

        return new HttpClient().getWithParams(url, params);
    }

    /**
     * 全站一键搭讪
     */
    public static HttpClient.HttpResult batchAccost(String toGender, String cameFrom) {

        HttpClient http = new HttpClient();

        String url = "https://friend." + getBaseHost() + "/batch_accost.php";

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("gender", toGender);
        params.putParam("comefrom", cameFrom);

        return http.post(url, params);
    }

    /**
     * 全站一键搭讪打招呼
     */
    public static HttpClient.HttpResult batchAccostSend(String customMsg, String num) {

        HttpClient http = new HttpClient();

        String url = "https://friend." + getBaseHost() + "/batch_accost_send.php";

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("custom_msg", customMsg);
        params.putParam("accost_num", num);

        return http.post(url, params);
    }

    /**
     * 设置备注
     */
    public static HttpClient.HttpResult addRemark(long uid, String remark) {

        String url = "https://friend." + getBaseHost() + "/remark.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("userid", uid);
        params.putParam("remark", remark);

        return http.post(url, params);
    }

    /**
     * 消息置顶接口
     */
    public static HttpClient.HttpResult getUserMessageTop(String userId, String type) {

        String url = "https://message." + getBaseHost() + "/user_message_top.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("type", type);
        params.putParam("to", userId);

        return http.post(url, params);
    }

    /**
     * 取消收藏链接
     */
    public static String buildUnfavoriteUrl(String userId, String time) {
        // Only builds the address and sends nothing. userId and time are inserted without
        // encoding.
        return "https://friend." + getBaseHost() + "/unfavorite.php" + "?userid=" + userId
                + "&time=" + time;
    }

    /**
     * 消息提示规则
     */
    public static HttpClient.HttpResult getMsgTipsRule(String msgType, String msgId) {

        String url = "https://message." + getBaseHost() + "/msg_tips_rule.php";

        HttpClient http = new HttpClient();

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // Each filter is sent only when it is not empty, so with both empty the request carries no
        // parameters.
        if (StringUtils.isNotEmpty(msgType)) {

            params.putParam("msg_type", msgType);
        }
        if (StringUtils.isNotEmpty(msgId)) {

            params.putParam("msg_id", msgId);
        }

        return http.getWithParams(url, params);
    }

    /**
     * 已保存且可用的域名，否则使用默认域名
     */
    public static String getBaseHost() {
        // Every endpoint in this class builds its address from the value returned here, so a
        // change in host selection moves all requests at once.
        String baseUrl = PrefUtil.getString("baseUrl", "");
        // The usable flag is stored per host under the key "<host>_canUse", so a newly saved host
        // is ignored until its own flag has been set to true.
        boolean canUse = PrefUtil.getBoolean(baseUrl + "_canUse", false);
        // Both conditions must hold: an empty saved host, or a saved host without its flag, falls
        // back to the default.
        if (!TextChecker.isEmpty(baseUrl) && canUse) {
            PrefUtil.getString("baseUrl", "");
        } else {
            // Fallback host used whenever no saved host is both present and flagged as usable.
            baseUrl = "api-host.example";
        }

        return baseUrl;
    }

    /**
     * 消息解锁
     */
    public static HttpClient.HttpResult unlockMessage(String userId) {

        return new HttpClient().get("https://member." + getBaseHost() + "/msg_unlock.php" + "?userid="
                + userId);
    }

    /**
     * 照片解锁
     */
    public static HttpClient.HttpResult unlockPhoto(String userId, long photoId) {

        HttpClient http = new HttpClient();

        String url = "https://album." + getBaseHost() + "/photo_unlock.php";

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("photo_id", photoId);
        params.putParam("userid", userId);

        return http.post(url, params);
    }

    /**
     * 更换手机号-初始化接口
     */
    public static HttpClient.HttpResult changeMobileInit() {

        String url = "https://setting." + getBaseHost() + "/change_mobile_init.php";

        HttpClient http = new HttpClient();

        return http.get(url);
    }


    /**
     * 用户权限
     */
    public static HttpClient.HttpResult getUserPerm(String type) {

        // type is placed into the query string without encoding, so characters such as "&" or
        // spaces change the request.
        String url = "https://user." + getBaseHost() + "/user_perm.php" + "?type=" + type;

        return new HttpClient().get(url);
    }

    /**
     * 通用检查接口，参数直接拼接在地址后
     */
    public static HttpClient.HttpResult checkCommon(String param) {

        String url = "https://setting." + getBaseHost() + "/check_common.php";

        // The parameter is appended directly to the path with no separator added, so the caller
        // must supply its own leading "?" or "/".
        if (StringUtils.isNotEmpty(param)) {

            // An empty or null param requests the bare check_common address.
            url += param;
        }

        HttpClient http = new HttpClient();

        return http.get(url);
    }

    public static String getGeturl(String mid) {

        String url = "https://message." + getBaseHost() + "/geturl.php?mid=" + mid;

        // Parsing and then calling toString returns the string that was built, with mid inserted
        // as given.
        return Uri.parse(url).toString();
    }

    /**
     * 检查状态
     */
    public static HttpClient.HttpResult checkStatus(String type) {

        String url = "https://user." + getBaseHost() + "/check_status.php";

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("type", type);

        return new HttpClient().getWithParams(url, params);
    }

    /**
     * 获取真心话大冒险题目
     */
    public static HttpClient.HttpResult getTruthQuestion(String type, String uid, String roomId) {

        // type and uid are inserted without encoding. roomid is added only when roomId is not
        // empty.
        String url = "https://truth." + getBaseHost() + "/question.php?type=" + type + "&touid="
                + uid;

        if (!TextUtils.isEmpty(roomId)) {
            url += "&roomid=" + roomId;
        }

        return new HttpClient().get(url);
    }

    /**
     * 获取真心话大冒险答案接口
     */
    public static HttpClient.HttpResult getTruthAnswer(String qid, String uid) {

        return new HttpClient().get("https://truth." + getBaseHost() + "/answer.php?qaid=" + qid
                + "&aid=" + uid);
    }

    /**
     * 上报事件，参数取自链接中的查询参数
     */
    public static HttpClient.HttpResult reportEvent(String link) {

        String url = "https://user." + getBaseHost() + "/report_event.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        try {

            // An empty or null link sends the request with no parameters.
            if (!TextUtils.isEmpty(link)) {

                Uri uri = Uri.parse(link);
                Set<String> keyList = uri.getQueryParameterNames();

                // Every query parameter in the link is forwarded under its own name. When a name
                // repeats, only the first value returned by getQueryParameter is sent.
                for (String key : keyList) {

                    String value = uri.getQueryParameter(key);
                    KJLoger.debugTag("HttpInterfaceUri", "finishApplyResponse  key:" + key + ";value:" + value);
                    params.putParam(key, value);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return http.post(url, params);
    }

    /**
     * 一键登录获取手机号失败上报
     */
    public static HttpClient.HttpResult reportFlashLoginError(String result, String type) {

        String url = "https://user." + getBaseHost() + "/login_error_report.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // The error name is fixed, so this endpoint only reports failures to obtain a phone number
        // through one-tap login.
        params.putParam("error", "FlashLoginGetPhoneFail");
        params.putParam("result", result);
        params.putParam("type", type);

        return http.post(url, params);
    }

    public static HttpClient.HttpResult initLiveConfig() {

        String url = "https://live." + getBaseHost() + "/init.php";

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    public static HttpClient.HttpResult getBlogList(String userId, String offset, String limit) {

        String host;
        // Your own posts are read from blognew and other users' posts from blogcdn. A null userId
        // is treated as an empty string, so it never matches the logged-in user and always goes to
        // blogcdn.
        if (StrUtil.emptyIfNull(userId).equals(AppConfig.getInstance().getLoginUserId())) {
            host = "https://blognew." + getBaseHost() + "/blog_general.php";
        } else {
            host = "https://blogcdn." + getBaseHost() + "/blog_general.php";
        }
        String url = host;
        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.putParam("userid", userId);
        httpParams.putParam("offset", offset);
        httpParams.putParam("limit", limit);
        return http.getWithParams(url, httpParams);
    }


    public static HttpClient.HttpResult getBlogUserList(String userId, String blogId, String action, String likeId) {
        // type is added only when likeId is not empty. The other values are inserted without
        // encoding.
        String url = "https://blognew." + getBaseHost() + "/blog_user_list.php?userid=" + userId + "&id=" + blogId + "&action=" + action;
        if (!TextUtils.isEmpty(likeId)) {
            url += "&type=" + likeId;
        }
        return new HttpClient().get(url);
    }

    /**
     * 动态文件上传
     */
    public static HttpClient.HttpResult uploadBlogFile(String filePath) {

        String url = "https://blognew." + getBaseHost() + "/upload.php";

        HttpClient http = new HttpClient();
        // Both limits are raised to 600000 ms, or 10 minutes, so that large blog attachments can
        // finish.
        http.onProgress(600000, 600000);
        KJLoger.debugTitled("HttpInterfaceUri", "文件上传", "file:" + filePath);

        // The file goes under the form field "attachment". Setting multipart to true makes the
        // request a multipart body.
        HttpClient.HttpParams2 httpParams2 = new HttpClient.HttpParams2(new HttpClient.FileParam("attachment", filePath, true));
        httpParams2.multipart = Boolean.TRUE;
        return http.post(url, httpParams2);
    }

    public static HttpClient.HttpResult initChat() {

        String url = "https://chat." + getBaseHost() + "/init.php";

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    public static HttpClient.HttpResult initLive() {

        String url = "https://live." + getBaseHost() + "/init.php";

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    public static HttpClient.HttpResult getStreamList(String livetype, int offset, int limit) {


        // With offset 0 and limit 20 the query is "?offset=0&limit=20&livetype=" followed by
        // livetype.
        String url = "https://live." + getBaseHost() + "/getstreamlist.php?offset=" + offset + "&limit=" + limit + "&livetype=" + livetype;

        return new HttpClient().get(url);
    }

    /**
     * 申请上麦
     *
     * @param roomId 房间号
     */
    public static HttpClient.HttpResult applyMic(String roomId, String confirm) {

        // roomId and confirm are inserted into the query string without encoding.
        String url = "https://live." + getBaseHost() + "/applymic.php?roomid=" + roomId + "&confirm=" + confirm;

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    /**
     * 下麦
     *
     * @param roomid 房间号
     */
    public static HttpClient.HttpResult endMic(String roomid) {

        String url = "https://live." + getBaseHost() + "/endmic.php?roomid=" + roomid;

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    /**
     * 上下麦列表接口
     *
     * @param roomId 房间号
     */
    public static HttpClient.HttpResult getApplyMicList(String roomId, int isPk) {
        // isPk is sent as a number, for example "&ispk=1".
        String url = "https://live." + getBaseHost() + "/applymic_list.php?roomid=" + roomId + "&ispk=" + isPk;
        HttpClient http = new HttpClient();
        return http.get(url);
    }

    /**
     * 获取认证头像接口
     */
    public static HttpClient.HttpResult getVerifyAvatar() {
        String url = "https://user." + getBaseHost() + "/get_verify_avatar.php";

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    /**
     * 举报
     */
    public static HttpClient.HttpResult reportUser(ReportAsynctask.ReportParams param) {
        String url = "https://friend." + getBaseHost() + "/report.php";
        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();

        // String fields are converted from null to empty, so the server always receives every key.
        // blog_id, photo_id and type are passed through unchanged.
        httpParams.putParam("userid", StrUtil.emptyIfNull(param.getUserid()));
        httpParams.putParam("blog_id", param.getBlog_id());
        httpParams.putParam("photo_id", param.getPhoto_id());
        httpParams.putParam("img_url", StrUtil.emptyIfNull(param.getImg_url()));
        httpParams.putParam("type", param.getType());
        httpParams.putParam("content", StrUtil.emptyIfNull(param.getContent()));
        httpParams.putParam("mid", StrUtil.emptyIfNull(param.getMid()));
        httpParams.putParam("room_id", StrUtil.emptyIfNull(param.getRoom_id()));
        httpParams.putParam("family_id", StrUtil.emptyIfNull(param.getFamily_id()));
        httpParams.putParam("comefrom", StrUtil.emptyIfNull(param.getComefrom()));
        httpParams.putParam("pic", StrUtil.emptyIfNull(param.getPic()));
        httpParams.putParam("comment_id", StrUtil.emptyIfNull(param.getComment_id()));

        return http.post(url, httpParams);
    }

    /**
     * 举报图片上传
     */
    public static HttpClient.HttpResult reportUpload(String pic) {
        String url = "https://friend." + getBaseHost() + "/report_upload.php";

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // The file is added without setting multipart to TRUE, unlike uploadBlogFile and
        // uploadFamilyFile.
        httpParams.add(new HttpClient.FileParam("attachment", pic, true));

        HttpClient http = new HttpClient();
        return http.post(url, httpParams);
    }

    /**
     * 礼物列表，按当前所在页面区分来源
     */
    public static HttpClient.HttpResult getGiftList() {
        // The source is taken from whichever screen instance is non-null, checked in this order: a
        // live content fragment, then a chat room, then a one-to-one chat. If none is active,
        // comefrom is sent as an empty value.
        String mode = "";
        if (ContentFragment.instance != null) {
            mode = "live";
        } else if (ChatRoomChatActivity.instance != null) {
            mode = "chatroom";
        } else if (NewChatBaseActivity.activeChat != null) {
            mode = "userinfo";
        }
        String url = "https://gift." + getBaseHost() + "/gift_list?comefrom=" + mode;
        // The room type is added only for chat rooms whose family mode equals 2.
        if ("chatroom".equals(mode) && ChatFlags.familyMode == 2) {
            url += "&roomtype=room";
        }
        HttpClient http = new HttpClient();
        return http.get(url);
    }

    /**
     * 分享初始化
     */
    public static HttpClient.HttpResult shareInit() {
        String url = "https://share." + getBaseHost() + "/share_init.php";

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    /**
     * 分享列表
     */
    public static HttpClient.HttpResult getShareList(String type, String offset, String limit) {
        String url = "https://share." + getBaseHost() + "/share_list.php";

        HttpClient http = new HttpClient();

        HttpClient.HttpParams2 httpParams2 = new HttpClient.HttpParams2();
        httpParams2.putParam("type", type);
        httpParams2.putParam("offset", offset);
        httpParams2.putParam("limit", limit);

        return http.getWithParams(url, httpParams2);
    }

    public static HttpClient.HttpResult getGroupInit(String mid, boolean isLive) {
        // mid is sent as room_id. The room type is added for live rooms.
        String url = "https://groupmessage." + getBaseHost() + "/init.php?room_id=" + mid;
        if (isLive) {
            url += "&roomtype=room";
        }
        HttpClient http = new HttpClient();
        return http.get(url);
    }

    public static HttpClient.HttpResult getMessageListCount() {

        String url = "https://message." + getBaseHost() + "/message_list_count.php";


        HttpClient http = new HttpClient();

        return http.get(url);
    }

    /**
     * 快捷消息列表
     */
    public static HttpClient.HttpResult getQuickMessage(String userId, String type, String roomType, String isQuickNew) {


        // Every value is always placed in the query string without encoding, including null ones.
        String url = "https://message." + getBaseHost() + "/get_quick_message.php?type=" + type
                + "&to_userid=" + userId + "&roomtype=" + roomType + "&is_new_quick=" + isQuickNew;

        HttpClient http = new HttpClient();

        return http.get(url);
    }

    public static HttpClient.HttpResult noticeCallback(String noticeId) {

        String url = "https://message." + getBaseHost() + "/callback.php?noticeid=" + noticeId;

        return new HttpClient().get(url);
    }

    /**
     * 视频资源上传
     *
     * @param context
     * @param uploadID       每个上传请求都需要唯一ID作为该请求的标识
     * @param uploadFilePath 上传文件路径
     */
    public static void uploadVideo(Context context, String uploadID, String uploadFilePath) throws Exception {

        // Sends to uploadUrl, whose host was fixed when the class loaded, not at the time of this
        // call.
        MultipartUploader multipartUploader = new MultipartUploader(context, uploadID, uploadUrl);

        multipartUploader.addFile(uploadFilePath, "attachment", null, null);
        multipartUploader.addHeader("X-API-UA", HttpClient.getUserAgent());
        // Identity travels in headers rather than form fields because this upload goes through the
        // background upload service instead of HttpClient.
        multipartUploader.addHeader("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        String token = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token");
        // A missing token is sent as an empty header value rather than left out.
        if (token == null) {
            token = "";
        }
        multipartUploader.addHeader("X-API-TOKEN", token);
        multipartUploader.addParameter("mediatype", "video");
        multipartUploader.setUserAgent(HttpClient.getUserAgent());
        // The upload service retries a failed upload up to two more times under the same uploadID,
        // so the ID must stay unique for each upload.
        multipartUploader.setRetryCount(2);
        // Only queues the upload and returns; progress and results arrive through the upload
        // service, not through a return value.
        UploadService.startUpload(multipartUploader);
    }


    public static HttpClient.HttpResult uploadFamilyFile(String mediaUrl, String mid, boolean isLive) {

        String url = "https://family." + getBaseHost() + "/upload.php";

        HttpClient http = new HttpClient();

        // mediaUrl is passed as the file path for the "attachment" field.
        HttpClient.HttpParams2 httpParams2 = new HttpClient.HttpParams2(new HttpClient.FileParam("attachment", mediaUrl, true));
        httpParams2.putParam("id", mid);
        // roomtype=room is sent only for live rooms, the same flag used in getGroupInit.
        if (isLive) {
            httpParams2.putParam("roomtype", "room");
        }
        httpParams2.multipart = Boolean.TRUE;
        return http.post(url, httpParams2);
    }


    /**
     * 用户权限检查
     */
    public static HttpClient.HttpResult checkOpenPermissions(String type) {

        String url = "https://user." + getBaseHost() + "/permissions_open_check.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("type", type);

        return http.post(url, params);
    }

    /**
     * 领取空投
     */
    public static HttpClient.HttpResult getAirdropGift(String id) {

        String url = "https://gift." + getBaseHost() + "/get_airdrop_gift.php";

        HttpClient http = new HttpClient();

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // airdrop_id is sent only when it is not empty.
        if (StringUtils.isNotEmpty(id)) {

            params.putParam("airdrop_id", id);
        }

        return http.post(url, params);
    }

    /**
     * 加入视频房间
     */
    public static HttpClient.HttpResult joinVideoRoom(String roomId, String scene, String typeRoom, String childId) {

        String url = "https://groupmessage." + getBaseHost() + "/joinvideoroom.php";

        HttpClient http = new HttpClient();

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("roomid", roomId);
        params.putParam("scene", scene);
        // type_room and child_id are optional and are sent only when they are not empty. roomid
        // and scene are always sent.
        if (!TextUtils.isEmpty(typeRoom)) {

            params.putParam("type_room", typeRoom);
        }
        if (!TextUtils.isEmpty(childId)) {

            params.putParam("child_id", childId);
        }

        return http.post(url, params);
    }

    public static HttpClient.HttpResult getAirdropList() {

        String url = "https://gift." + getBaseHost() + "/get_airdrop_list.php";

        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getNewUserBagPopup() {

        String url = "https://payment." + getBaseHost() + "/newerbag_popup.php";

        // Sends an empty parameter set through the parameter-based GET.
        return new HttpClient().getWithParams(url, new HttpClient.HttpParams2());
    }

    /**
     * 开启红娘，refuse 不为空时一并提交
     */
    public static HttpClient.HttpResult openCupid(String refuse) {

        String url = "https://user." + getBaseHost() + "/open_cupid.php";

        HttpClient http = new HttpClient();

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // refuse is sent only when it is not empty.
        if (!StringUtils.isEmpty(refuse)) {
            params.putParam("refuse", refuse);
        }

        return http.post(url, params);
    }

    /**
     * 亲密值成就列表
     */
    public static HttpClient.HttpResult intimacyAchieve(String userId) {

        String url = "https://user." + getBaseHost() + "/intimacy_achieve.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        params.putParam("userid", userId);

        return http.getWithParams(url, params);
    }

    /**
     * 亲密值标记操作
     */
    public static HttpClient.HttpResult intimacyMarkAction(String action, String friendId, String title, String markId, String imgUrl) {

        String url = "https://user." + getBaseHost() + "/intimacy_mark_action.php";

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("action", action);
        params.putParam("friend_id", friendId);
        // action, friend_id and intimacy_mark_id are always sent. title and img_url are sent only
        // when they are not empty.
        params.putParam("intimacy_mark_id", markId);
        if (!TextUtils.isEmpty(title)) {
            params.putParam("title", title);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            params.putParam("img_url", imgUrl);
        }

        return new HttpClient().post(url, params);
    }

    public static HttpClient.HttpResult getIntimacyDetails(String userId) {

        String url = "https://user." + getBaseHost() + "/intimacy_details.php?userid=" + userId;

        HttpClient http = new HttpClient();

        return http.get(url);
    }

    public static HttpClient.HttpResult receiveIntimacyReward(String rewardId) {

        String url = "https://user." + getBaseHost() + "/intimacy_reward_receive.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("reward_id", rewardId);

        return http.post(url, params);
    }


    /**
     * 家族列表
     */
    public static HttpClient.HttpResult getOpenFamilyList(String tab_type, String tab, String offset, String limit) {

        String url = "https://family." + getBaseHost() + "/openfamily_list.php";


        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("action", tab_type);
        // Empty filters are left out so that the server applies its own defaults.
        if (StringUtils.isNotEmpty(tab)) {
            params.putParam("tab", tab);
        }
        if (StringUtils.isNotEmpty(offset)) {
            params.putParam("offset", offset);
        }
        if (StringUtils.isNotEmpty(limit)) {
            params.putParam("limit", limit);
        }

        return http.getWithParams(url, params);
    }

    /**
     * 已加入的家族列表
     */
    public static HttpClient.HttpResult getJoinFamilyList(int offset, int limit) {

        String url = "https://family." + getBaseHost() + "/join_family_list.php?offset=" + offset + "&limit=" + limit;

        return new HttpClient().get(url);
    }

    /**
     * 退出家族列表
     */
    public static HttpClient.HttpResult getQuitFamilyList(int offset, int limit) {

        String url = "https://family." + getBaseHost() + "/quit_family_list.php?offset=" + offset + "&limit=" + limit;

        return new HttpClient().get(url);
    }

    /**
     * 同意退出家族
     */
    public static HttpClient.HttpResult agreeQuitFamily(String userId, String id, String type, String reason) {

        // reason is free text placed in the query string without encoding, so spaces or "&" in it
        // change what the server receives.
        String url = "https://family." + getBaseHost() + "/agree_quit_family.php?userid=" + userId + "&id=" + id + "&type=" + type
                + "&reason=" + reason;

        return new HttpClient().get(url);
    }

    /**
     * 索要礼物检查
     */
    public static HttpClient.HttpResult checkBegGift(String is_send, String himid, String gift_id, String num, String price, String comeFrom) {
        String url = "https://message." + getBaseHost() + "/beg_gift_check.php";
        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("is_send", is_send);
        // himid is sent as userid. The other optional fields are converted from null to empty
        // strings.
        params.putParam("userid", himid);
        params.putParam("gift_id", StringUtils.nullToEmpty(gift_id));
        params.putParam("num", StringUtils.nullToEmpty(num));
        params.putParam("price", StringUtils.nullToEmpty(price));
        params.putParam("scene", StringUtils.nullToEmpty(comeFrom));
        return http.post(url, params);
    }

    public static HttpClient.HttpResult requestConfiguredUrl() {
        // The address comes entirely from getConfiguredUrl and is requested as it is, with no host
        // from getBaseHost.
        String url = getConfiguredUrl();
        return new HttpClient().get(url);
    }

    /**
     * 自动加入家族
     */
    public static HttpClient.HttpResult autoJoinFamily(String id, String type, String inviteId) {

        // id is always sent. type and invite_id are added only when they are not empty.
        String url = "https://family." + getBaseHost() + "/auto_join_family.php?id=" + id;
        if (StringUtils.isNotEmpty(type)) {
            url += "&type=" + type;

        }
        if (StringUtils.isNotEmpty(inviteId)) {
            url += "&invite_id=" + inviteId;
        }
        return new HttpClient().get(url);
    }
}
