/*
 * Builds and sends the app's requests to its backend, one static method per endpoint. Most methods
 * build an address from a service prefix and the host that getBaseHost returns (getDomain returns
 * the same host). They then put parameters either straight into the query string or into an
 * HttpClient parameter object, and return the HttpResult from a newly created HttpClient
 * unchanged. No state is shared between calls except stored preferences: getBaseHost reads them
 * again on every request, while uploadUrl is fixed once when the class is initialized. A few
 * methods only return address or query strings. Some methods compute MD5 signatures over device
 * fields, and these take care to sign before they URL-encode the push token. getShareApi sleeps on
 * the caller's thread.
 */
package com.misadex;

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
import android.annotation.SuppressLint;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.dorrerel.http.MyCrpty;
import com.misadex.HttpClient.FileParam;
import com.misadex.HttpClient.HttpParams2;
import com.misadex.HttpClient.HttpResult;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest;
import com.obdario.me.model.request.kt.KXQAuthJobRequest;
import com.dorrerel.tools.Base64;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.login.activity.LoginActivity;
import com.obdario.model.entity.OrderCommitParams;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;


/**
 * 通信接口
 */
public class HttpApi extends ApiRequests {

    /**
     * Computed once, when the class is first initialized. uploadVideo therefore keeps the host
     * chosen at that moment, even if a later call to getBaseHost would return a different stored
     * host.
     */
    public static final String uploadUrl = "https://message." + getBaseHost() + "/upload.php";

    /**
     * 设备激活
     */
    public static HttpClient.HttpResult activeUser(String udid, String imei, String oaid, String mac, String os, String pwd) {

        // All six device fields are posted as the caller gives them. No signature or encryption is
        // applied here, unlike login and flashLogin, which hash similar device fields themselves
        // before sending.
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

        // false is passed as the second argument. The same call with false is used further down
        // for the third-party profile lookup in getWeixinUserInfo.
        return new HttpClient().getWithCheckFlag(url, false);
    }

    /**
     * 检测升级接口
     */
    public static HttpClient.HttpResult upgradeCheck() {

        HttpClient http = new HttpClient();

        // Sets both values to 10000 before any parameter is added. uploadBlogFile passes 600000 to
        // the same call, sixty times as much, for large file uploads.
        http.onProgress(10000, 10000);//10秒
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // The platform is sent as lowercase "android", while getDistributerConfig sends "Android"
        // for a similar request.
        params.putParam("platform", "android");
        params.putParam("version", AppUtils2.getVersionName());
        // c and a are read from stored preferences with empty-string defaults, so both are sent
        // empty until something has stored them.
        params.putParam("c", PreferenceManager2.getInstance().getStringWithDefault("common_KEY_ARM", ""));
        params.putParam("a", PreferenceManager2.getInstance().getStringWithDefault("common_KEY_ARCH", ""));
        return http.post("https://setting." + getBaseHost() + "/upgrade.php", params);
    }


    /**
     * 好友初始化接口
     */
    public static HttpClient.HttpResult initFriend() {

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // Posts an empty parameter object rather than calling get, so this request still takes
        // HttpClient's post path with no fields.
        return http.post("https://friend." + getBaseHost() + "/init.php", params);
    }

    /**
     * 发现页接口
     */
    public static HttpClient.HttpResult discoverFriends() {
        String url = "https://friend." + getBaseHost() + "/discover.php";
        // No parameters; the friend service's discover path is requested as is.
        return new HttpClient().get(url);
    }

    /**
     * 按性别获取列表
     */
    public static HttpClient.HttpResult getAttractList(String gender) {

        String url = "https://friend." + getBaseHost() + "/attractlist.php";


        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // gender is posted as given; a null value is handed to putParam unchanged.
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
        // limit is fixed at 20 for every page. The caller moves through pages by advancing offset
        // and passing the last seen time as lasttime.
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
        // Same fixed page size of 20 as getFunsList; only offset varies between pages.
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

        // Posts only the target user id. The overloads below add a room or a source, and the
        // two-argument addFollow always sends roomid.
        params.putParam("userid", userId);

        return http.post(url, params);
    }

    public static HttpClient.HttpResult addFollowWithRoom(String userId, String roomId, String comeFrom) {

        String url = "https://friend." + getBaseHost() + "/addfollow.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("userid", userId);
        // roomid is omitted entirely when null or empty, while comefrom is always added, even when
        // null.
        if (StringUtils.isNotEmpty(roomId)) {
            params.putParam("roomid", roomId);
        }
        params.putParam("comefrom", comeFrom);
        return http.post(url, params);
    }


    public static HttpClient.HttpResult addFollowByQuery(String queryParams) {

        // queryParams is appended after "?" verbatim. The caller must supply an already formed and
        // encoded "key=value&key2=value2" string; an empty string leaves a bare trailing "?".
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

        // This overload takes a numeric id and sends no source. deleteFollowFrom sends the id as
        // text together with comefrom.
        params.putParam("userid", userId);

        return http.post(url, params);
    }

    public static HttpClient.HttpResult deleteFollowFrom(String userId, String from) {
        String url = "https://friend." + getBaseHost() + "/delfollow.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("userid", userId);
        // comefrom is always sent, even when from is null.
        params.putParam("comefrom", from);
        return http.post(url, params);
    }

    public static HttpClient.HttpResult dissolveWatch(String userId) {

        HttpClient http = new HttpClient();

        // The path has no .php suffix, as with reject_watch and the two-argument dissolveWatch
        // overload, which also sends a type.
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

        // Uses getWithParams, so the three values go through the parameter object instead of being
        // concatenated into the address by hand.
        return http.getWithParams(url, params);
    }

    public static HttpClient.HttpResult getMyWatch() {

        String url = "https://friend." + getBaseHost() + "/mywatch.php";

        // No parameters; the server identifies whose list this is from the request itself.
        return new HttpClient().get(url);
    }

    /**
     * 点击记录接口
     */
    public static HttpClient.HttpResult AccessInstructionClick(String cameFrom) {

        String url = "https://friend." + getBaseHost() + "/click.php";


        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // The cameFrom argument is sent under the key comefrom through getWithParams.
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

        // toGender goes out as gender and cameFrom as comefrom; the post covers every user
        // site-wide, per the method's purpose.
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

        // The custom message and the count are posted as text; num is a String here, not an int.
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

        // uid is a long and is put as a number; the remark text is posted exactly as given,
        // including an empty string.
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

        // The target user id is sent under the key "to", not "userid", next to the top-message
        // type.
        params.putParam("type", type);
        params.putParam("to", userId);

        return http.post(url, params);
    }

    /**
     * 取消收藏链接
     */
    public static String buildUnfavoriteUrl(String userId, String time) {
        // Only builds the address; no request is made here. userId and time are concatenated
        // unencoded, so the caller must send the request and pass values needing no escaping.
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
        // Each of msg_type and msg_id is sent only when non-empty. With both empty, the request
        // carries no parameters at all.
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
    public static String getDomain() {
        // Returns exactly what getBaseHost returns, so the later endpoints that call getDomain hit
        // the same host as the rest of the class.
        return getBaseHost();
    }

    public static String getBaseHost() {
        // Every endpoint in this class builds its address from the value returned here, so a
        // change in host selection moves all requests at once.
        // The debug screen (HostInitActivity) keeps the host it sets, with its "_canUse" flag, in
        // the user settings file; once set there, it wins.
        PreferenceHelper2 userPrefs = PreferenceManager2.getInstance();
        // The empty default means no debug host is stored, and the check below then falls through
        // to the app-wide preference.
        String debugHost = userPrefs.getUserString("baseUrl", "");
        // Both conditions must hold: a non-empty host, and a true "<host>_canUse" flag in the
        // user_sjb settings file. For example, a stored host H is used only if "H_canUse" is true
        // there.
        if (!StringUtils.isEmpty(debugHost) && userPrefs.getBooleanFrom(userPrefs.context, "user_sjb", debugHost + "_canUse", false)) {
            return debugHost;
        }
        // The second source is the app-wide preference, again accepted only when its own
        // "<host>_canUse" flag is set true.
        String baseUrl = PrefsUtils.getString("baseUrl", "");
        boolean canUse = PrefsUtils.getBoolean(baseUrl + "_canUse", false);
        if (!StringUtils.isEmpty(baseUrl) && canUse) {
            PrefsUtils.getString("baseUrl", "");
        } else {
            // Neither stored host is usable, so a fixed built-in default is returned. An empty
            // stored value always ends up here, whatever its flag says.
            baseUrl = "api-host.example";
        }

        return baseUrl;
    }

    /**
     * 消息解锁
     */
    public static HttpClient.HttpResult unlockMessage(String userId) {

        // The user id is appended unencoded after "?userid="; a null becomes the text "null"
        // through Java string concatenation.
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
        // photo_id is a long and is put as a number; the owner's user id goes with it in the same
        // post.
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

        // A plain fetch with no parameters, used before the mobile number is changed.
        return http.get(url);
    }


    /**
     * 用户权限
     */
    public static HttpClient.HttpResult getUserPerm(String type) {

        // type is appended to the query unencoded.
        String url = "https://user." + getBaseHost() + "/user_perm.php" + "?type=" + type;

        return new HttpClient().get(url);
    }

    /**
     * 通用检查接口，参数直接拼接在地址后
     */
    public static HttpClient.HttpResult checkCommon(String param) {

        String url = "https://setting." + getBaseHost() + "/check_common.php";

        // param is appended with no separator, so it must begin with "?" to form a query. A null
        // or empty param sends the bare address.
        if (StringUtils.isNotEmpty(param)) {

            url += param;
        }

        HttpClient http = new HttpClient();

        return http.get(url);
    }

    public static String getGeturl(String mid) {

        String url = "https://message." + getBaseHost() + "/geturl.php?mid=" + mid;

        // Uri.parse followed by toString gives back the same text. The method only returns the
        // address and makes no request.
        return Uri.parse(url).toString();
    }

    /**
     * 检查状态
     */
    public static HttpClient.HttpResult checkStatus(String type) {

        String url = "https://user." + getBaseHost() + "/check_status.php";

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // type is sent through the parameter object with getWithParams, not concatenated into the
        // address.
        params.putParam("type", type);

        return new HttpClient().getWithParams(url, params);
    }

    /**
     * 获取真心话大冒险题目
     */
    public static HttpClient.HttpResult getTruthQuestion(String type, String uid, String roomId) {

        // type and touid are always in the query. For example, the arguments ("a", "5", null) give
        // the query type=a&touid=5, with no roomid.
        String url = "https://truth." + getBaseHost() + "/question.php?type=" + type + "&touid="
                + uid;

        // roomid is appended only when roomId is non-empty, using TextUtils, which treats null and
        // "" alike.
        if (!TextUtils.isEmpty(roomId)) {
            url += "&roomid=" + roomId;
        }

        return new HttpClient().get(url);
    }

    /**
     * 获取真心话大冒险答案接口
     */
    public static HttpClient.HttpResult getTruthAnswer(String qid, String uid) {

        // qid goes out as qaid and uid as aid, both unencoded.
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

            // An empty or null link adds no parameters, and the post still goes out with an empty
            // body.
            if (!TextUtils.isEmpty(link)) {

                Uri uri = Uri.parse(link);
                // Each query parameter of link is copied into the POST body. For a key that
                // repeats in link, getQueryParameter yields only its first value.
                Set<String> keyList = uri.getQueryParameterNames();

                for (String key : keyList) {

                    String value = uri.getQueryParameter(key);
                    KJLoger.debugTag("HttpInterfaceUri", "finishApplyResponse  key:" + key + ";value:" + value);
                    params.putParam(key, value);
                }
            }
        } catch (Exception e) {

            // A parsing failure is printed and swallowed, and whatever was copied before the
            // failure is still posted.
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

        // The error field is fixed, so the server can tell this report apart; result and type are
        // posted as given.
        params.putParam("error", "FlashLoginGetPhoneFail");
        params.putParam("result", result);
        params.putParam("type", type);

        return http.post(url, params);
    }

    public static HttpClient.HttpResult initLiveConfig() {

        // Requests the same address as initLive, with no parameters.
        String url = "https://live." + getBaseHost() + "/init.php";

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    public static HttpClient.HttpResult getBlogList(String userId, String offset, String limit) {

        String host;
        // A null userId is compared as empty. The logged-in user's own list is read from the
        // blognew host, and anyone else's from the blogcdn host.
        if (StringUtils.emptyIfNull(userId).equals(AppConfig.getInstance().getLoginUserId())) {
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
        // userid, id and action are always in the query, unencoded.
        String url = "https://blognew." + getBaseHost() + "/blog_user_list.php?userid=" + userId + "&id=" + blogId + "&action=" + action;
        // type is appended only when likeId is non-empty, so a null likeId leaves it off.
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
        // Both values are set to 600000, sixty times the 10000 that upgradeCheck uses, before the
        // file part is built.
        http.onProgress(600000, 600000);
        KJLoger.debugTitled("HttpInterfaceUri", "文件上传", "file:" + filePath);

        // The file goes in as an "attachment" part, with true as the FileParam's third argument;
        // multipart is then forced on for this request.
        HttpClient.HttpParams2 httpParams2 = new HttpClient.HttpParams2(new HttpClient.FileParam("attachment", filePath, true));
        httpParams2.multipart = Boolean.TRUE;
        return http.post(url, httpParams2);
    }

    public static HttpClient.HttpResult initChat() {

        // No parameters; fetches the chat service's start-up data.
        String url = "https://chat." + getBaseHost() + "/init.php";

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    public static HttpClient.HttpResult initLive() {

        // Same address as initLiveConfig.
        String url = "https://live." + getBaseHost() + "/init.php";

        HttpClient http = new HttpClient();
        return http.get(url);
    }

    public static HttpClient.HttpResult getStreamList(String livetype, int offset, int limit) {


        // offset and limit are ints, concatenated in decimal; livetype comes last and is
        // unencoded.
        String url = "https://live." + getBaseHost() + "/getstreamlist.php?offset=" + offset + "&limit=" + limit + "&livetype=" + livetype;

        return new HttpClient().get(url);
    }

    /**
     * 申请上麦
     *
     * @param roomId 房间号
     */
    public static HttpClient.HttpResult applyMic(String roomId, String confirm) {

        // roomid and confirm are both concatenated into the query as given.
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

        // Only the room id is sent; the server identifies the user leaving the mic from the
        // request itself.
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
        // isPk is an int and is written in decimal, for example 0 or 1.
        String url = "https://live." + getBaseHost() + "/applymic_list.php?roomid=" + roomId + "&ispk=" + isPk;
        HttpClient http = new HttpClient();
        return http.get(url);
    }

    /**
     * 获取认证头像接口
     */
    public static HttpClient.HttpResult getVerifyAvatar() {
        // No parameters; returns the avatar that is used for verification.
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

        // Every text field passes through emptyIfNull, so a missing value is sent as an empty
        // string rather than as the text "null".
        httpParams.putParam("userid", StringUtils.emptyIfNull(param.getUserid()));
        // blog_id, photo_id and type are put exactly as their getters return them, without
        // emptyIfNull.
        httpParams.putParam("blog_id", param.getBlog_id());
        httpParams.putParam("photo_id", param.getPhoto_id());
        httpParams.putParam("img_url", StringUtils.emptyIfNull(param.getImg_url()));
        httpParams.putParam("type", param.getType());
        httpParams.putParam("content", StringUtils.emptyIfNull(param.getContent()));
        httpParams.putParam("mid", StringUtils.emptyIfNull(param.getMid()));
        httpParams.putParam("room_id", StringUtils.emptyIfNull(param.getRoom_id()));
        httpParams.putParam("family_id", StringUtils.emptyIfNull(param.getFamily_id()));
        httpParams.putParam("comefrom", StringUtils.emptyIfNull(param.getComefrom()));
        httpParams.putParam("pic", StringUtils.emptyIfNull(param.getPic()));
        httpParams.putParam("comment_id", StringUtils.emptyIfNull(param.getComment_id()));

        return http.post(url, httpParams);
    }

    /**
     * 举报图片上传
     */
    public static HttpClient.HttpResult reportUpload(String pic) {
        String url = "https://friend." + getBaseHost() + "/report_upload.php";

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // Unlike uploadBlogFile, multipart is not set here, and the file part is added with add
        // rather than through the constructor.
        httpParams.add(new HttpClient.FileParam("attachment", pic, true));

        HttpClient http = new HttpClient();
        return http.post(url, httpParams);
    }

    /**
     * 礼物列表，按当前所在页面区分来源
     */
    public static HttpClient.HttpResult getGiftList() {
        // mode is chosen by which screen's static instance is currently non-null, checked in a
        // fixed order: live first, then chatroom, then private chat. With none of them open,
        // comefrom is sent empty.
        String mode = "";
        if (ContentFragment.instance != null) {
            mode = "live";
        } else if (ChatRoomChatActivity.instance != null) {
            mode = "chatroom";
        } else if (NewChatBaseActivity.activeChat != null) {
            mode = "userinfo";
        }
        String url = "https://gift." + getBaseHost() + "/gift_list?comefrom=" + mode;
        // roomtype=room is added only in chatroom mode when ChatFlags.familyMode is 2. For
        // example, chatroom mode with familyMode 1 sends only comefrom=chatroom.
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
        // No parameters; fetches the share configuration.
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
        // type, offset and limit are all Strings, sent through getWithParams.
        httpParams2.putParam("type", type);
        httpParams2.putParam("offset", offset);
        httpParams2.putParam("limit", limit);

        return http.getWithParams(url, httpParams2);
    }

    public static HttpClient.HttpResult getGroupInit(String mid, boolean isLive) {
        // mid is sent as room_id, unencoded.
        String url = "https://groupmessage." + getBaseHost() + "/init.php?room_id=" + mid;
        // roomtype=room is appended only for live rooms.
        if (isLive) {
            url += "&roomtype=room";
        }
        HttpClient http = new HttpClient();
        return http.get(url);
    }

    public static HttpClient.HttpResult getMessageListCount() {

        // No parameters; the server counts unread items for the current session.
        String url = "https://message." + getBaseHost() + "/message_list_count.php";


        HttpClient http = new HttpClient();

        return http.get(url);
    }

    /**
     * 快捷消息列表
     */
    public static HttpClient.HttpResult getQuickMessage(String userId, String type, String roomType, String isQuickNew) {


        // All four values are concatenated raw. A null becomes the text "null" through Java string
        // concatenation, and the isQuickNew argument goes out as is_new_quick.
        String url = "https://message." + getBaseHost() + "/get_quick_message.php?type=" + type
                + "&to_userid=" + userId + "&roomtype=" + roomType + "&is_new_quick=" + isQuickNew;

        HttpClient http = new HttpClient();

        return http.get(url);
    }

    public static HttpClient.HttpResult noticeCallback(String noticeId) {

        // The notice id is appended unencoded.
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

        // The uploader targets uploadUrl, which was fixed at class initialization. The upload is
        // handed to UploadService and this method returns nothing, so progress and results arrive
        // through that service.
        MultipartUploader multipartUploader = new MultipartUploader(context, uploadID, uploadUrl);

        multipartUploader.addFileToUpload(uploadFilePath, "attachment", null, null);
        // The same user agent that HttpClient uses is sent as a header here, and again through
        // setCustomUserAgent further down.
        multipartUploader.addHeader("X-API-UA", HttpClient.getUserAgent());
        multipartUploader.addHeader("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        String token = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token");
        // A missing token is sent as an empty header rather than being omitted.
        if (token == null) {
            token = "";
        }
        multipartUploader.addHeader("X-API-TOKEN", token);
        multipartUploader.addParameter("mediatype", "video");
        multipartUploader.setCustomUserAgent(HttpClient.getUserAgent());
        // Up to two retries are allowed. startUpload has to come last, once every header and
        // parameter has been set.
        multipartUploader.setMaxRetries(2);
        UploadService.startUpload(multipartUploader);
    }


    public static HttpClient.HttpResult uploadFamilyFile(String mediaUrl, String mid, boolean isLive) {

        String url = "https://family." + getBaseHost() + "/upload.php";

        HttpClient http = new HttpClient();

        // The media file is the "attachment" part, and id carries mid.
        HttpClient.HttpParams2 httpParams2 = new HttpClient.HttpParams2(new HttpClient.FileParam("attachment", mediaUrl, true));
        httpParams2.putParam("id", mid);
        // roomtype=room is added only for live rooms, and multipart is forced on afterwards.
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

        // type is posted as given, to ask the server which permission is being checked.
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

        // airdrop_id is dropped when id is empty, which leaves an empty post.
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

        // roomid and scene are always posted.
        params.putParam("roomid", roomId);
        params.putParam("scene", scene);
        // type_room and child_id are each posted only when non-empty.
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

        // No parameters; lists the airdrops currently available.
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getNewUserBagPopup() {

        String url = "https://payment." + getBaseHost() + "/newerbag_popup.php";

        // Passes an empty parameter object to getWithParams rather than calling get.
        return new HttpClient().getWithParams(url, new HttpClient.HttpParams2());
    }

    /**
     * 开启红娘，refuse 不为空时一并提交
     */
    public static HttpClient.HttpResult openCupid(String refuse) {

        String url = "https://user." + getBaseHost() + "/open_cupid.php";

        HttpClient http = new HttpClient();

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();

        // refuse is posted only when non-empty; otherwise the post is empty.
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

        // userid is sent through getWithParams.
        params.putParam("userid", userId);

        return http.getWithParams(url, params);
    }

    /**
     * 亲密值标记操作
     */
    public static HttpClient.HttpResult intimacyMarkAction(String action, String friendId, String title, String markId, String imgUrl) {

        String url = "https://user." + getBaseHost() + "/intimacy_mark_action.php";

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // action, friend_id and intimacy_mark_id are always sent.
        params.putParam("action", action);
        params.putParam("friend_id", friendId);
        params.putParam("intimacy_mark_id", markId);
        // title and img_url are each sent only when non-empty. markIntimacy posts to the same path
        // but uses mid instead of intimacy_mark_id.
        if (!TextUtils.isEmpty(title)) {
            params.putParam("title", title);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            params.putParam("img_url", imgUrl);
        }

        return new HttpClient().post(url, params);
    }

    public static HttpClient.HttpResult getIntimacyDetails(String userId) {

        // userId is appended unencoded.
        String url = "https://user." + getBaseHost() + "/intimacy_details.php?userid=" + userId;

        HttpClient http = new HttpClient();

        return http.get(url);
    }

    public static HttpClient.HttpResult receiveIntimacyReward(String rewardId) {

        String url = "https://user." + getBaseHost() + "/intimacy_reward_receive.php";

        HttpClient http = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // Posts the reward id, which names the reward to claim.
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
        // tab_type goes out as "action".
        params.putParam("action", tab_type);
        // tab, offset and limit are each omitted when empty, which leaves paging to the server's
        // defaults.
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

        // offset and limit are ints, written in decimal.
        String url = "https://family." + getBaseHost() + "/join_family_list.php?offset=" + offset + "&limit=" + limit;

        return new HttpClient().get(url);
    }

    /**
     * 退出家族列表
     */
    public static HttpClient.HttpResult getQuitFamilyList(int offset, int limit) {

        // Same paging pattern as getJoinFamilyList, against the quit-family list.
        String url = "https://family." + getBaseHost() + "/quit_family_list.php?offset=" + offset + "&limit=" + limit;

        return new HttpClient().get(url);
    }

    /**
     * 同意退出家族
     */
    public static HttpClient.HttpResult agreeQuitFamily(String userId, String id, String type, String reason) {

        // reason is free text and is appended unencoded. A reason containing "&" or "=" would be
        // split into extra query parameters, so callers pass plain text.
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
        // is_send and userid are sent as given.
        params.putParam("is_send", is_send);
        params.putParam("userid", himid);
        // gift_id, num, price and scene all pass through nullToEmpty, so these four keys are
        // always present.
        params.putParam("gift_id", StringUtils.nullToEmpty(gift_id));
        params.putParam("num", StringUtils.nullToEmpty(num));
        params.putParam("price", StringUtils.nullToEmpty(price));
        params.putParam("scene", StringUtils.nullToEmpty(comeFrom));
        return http.post(url, params);
    }

    // requestConfiguredUrl() (GET of getConfiguredUrl(), a method the given code never shows) had
    // no callers and was left out.

    /**
     * 自动加入家族
     */
    public static HttpClient.HttpResult autoJoinFamily(String id, String type, String inviteId) {

        // The id is always sent.
        String url = "https://family." + getBaseHost() + "/auto_join_family.php?id=" + id;
        // type and invite_id are appended only when non-empty, in that order.
        if (StringUtils.isNotEmpty(type)) {
            url += "&type=" + type;

        }
        if (StringUtils.isNotEmpty(inviteId)) {
            url += "&invite_id=" + inviteId;
        }
        return new HttpClient().get(url);
    }

    /** 结束官方PK */
    public static HttpResult endOfficialPk(String roomid, String pking_user, int type) {
        // 直播
        String hostUrl = "https://live." + getBaseHost();
        // type is an int, written in decimal as endtype; roomid and userid are unencoded.
        String url = hostUrl + "/officialpk_end.php?roomid=" + roomid
                + "&userid=" + pking_user
                + "&endtype=" + type;
        return (new HttpClient()).get(url);
    }

    /** 获取PK礼物列表 */
    public static HttpResult fetchPkGiftList(int offset, int limit) {
        // 直播
        String hostUrl = "https://live." + getBaseHost();
        // Both paging values are ints.
        String url = hostUrl + "/pk_giftlist.php" + "?offset=" + offset + "&limit=" + limit;
        return (new HttpClient()).get(url);
    }

    /** 上传文件 */
    public static HttpResult uploadFile(String type, String media_url, String video_thumbnail, String towho, String roomid, String file_from_type) {
        // mediatype, file_url and fromType are always in the query, unencoded.
        String hostUrl = "https://message." + getBaseHost() + "/upload_file.php?mediatype=" + type + "&file_url=" + media_url + "&fromType=" + video_thumbnail;
        // to_userid, roomid and file_from_type are appended only when non-empty, in that order.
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
        // Sent with postMultipart. fetchBlogPraises reads the same path with a plain get and
        // blog_id in the query.
        return httpClient.postMultipart(hostUrl, params2);
    }

    /** 上传照片-上传文件 */
    public static HttpResult uploadPhotoFile(String url) {
        String hostUrl = "https://album." + getBaseHost() + "/photo_upload_file.php";
        // The file address is appended unencoded; an address with its own query string would merge
        // into this one.
        hostUrl = hostUrl + "?file_url=" + url;
        return (new HttpClient()).get(hostUrl);
    }


    public static String buildPhotoUrl(String mid) {
        String hostUrl = "https://message." + getBaseHost() + "/geturl.php";
        // cover=1 and the fixed 500 by 375 size are always requested. The method returns the
        // address and makes no request.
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
        // All four fields are posted, even when null.
        params2.putParam("packetsid", packetsid);
        params2.putParam("confirm", confirm);
        params2.putParam("scene_type", scene_type);
        params2.putParam("comefrom", comeFrom);
        return httpClient.postMultipart(url, params2);
    }

    /** 好友推荐列表*/
    public static HttpResult fetchRecommendList(String type) {
        // type is sent as comefrom.
        String hostUrl = "https://friend." + getBaseHost() + "/recommend.php?comefrom=" + type;
        return (new HttpClient()).get(hostUrl);
    }

    /** 分享记录上报 */
    @SuppressLint("SimpleDateFormat")
    public static HttpResult logShare(String type, String blogId) {
        String hostUrl = "https://member." + getBaseHost() + "/share_log";
        HttpClient httpClient = new HttpClient();

        // The packets id and room id come from stored preferences written elsewhere. A stored
        // literal "null" is treated like an empty value below.
        String packetsId = PrefsUtils.getString("pkdtlid", "");
        String roomId = PrefsUtils.getString("share_roomid", "");

        // 再通过pkid跟roomid来判断，优先级是roomid > packetsid > blogid
        String share_from;
        // blog_id starts as the room id, so the live branch needs no assignment; the packets and
        // blog branches overwrite it.
        String blog_id = roomId;

        if (!StringUtils.isBlank(roomId) && !"null".equals(roomId)) {
            share_from = "live";
        } else if (!StringUtils.isBlank(packetsId) && !"null".equals(packetsId)) {
            share_from = "packets";
            blog_id = packetsId;
        } else if (!StringUtils.isEmpty(blogId)) {
            share_from = "blog";
            blog_id = blogId;
        } else if (StringUtils.isBlank("")) {
            share_from = ShareUtils.pendingShareSource;
        } else {
            share_from = "";
        }

        // The pending share key is read and then cleared, so each recorded share sends it once and
        // later calls send an empty comefrom.
        String comefrom = ShareUtils.pendingShareKey;
        ShareUtils.pendingShareKey = "";

        AppLog.debugTag("HttpInterfaceUri", "share_from==" + share_from + " type==" + type
                + " blog_id==" + blog_id + " comefrom==" + comefrom);

        // sn is the MD5 of "userid|yyyyMMdd|type", formatted with the device's default time zone.
        // For example, user 7 and type "wx" give the MD5 of "7|<today>|wx". All other query values
        // are unencoded.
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
        // is_change is "1" only when a non-blank current city differs from the stored one. The new
        // city is then written synchronously before the request, so the next call compares against
        // it.
        if (!StringUtils2.isBlank(ApplicationBase.myLocationName)
                && !StringUtils2.nullToEmpty(baiduCity).equals(ApplicationBase.myLocationName)) {
            is_change = "1";
            PreferenceManager2.getInstance().putStringSync("common_key_city", ApplicationBase.myLocationName);
        }
        AppLog.debugTag("HttpInterfaceUri", "baiduCity_uploadLocation==" + baiduCity +
                " locationCity==" + ApplicationBase.myLocationName + " is_change==" + is_change);

        String hostUrl = "https://location." + getBaseHost();
        String componentUrl = "/set_location.php";
        // Longitude comes before latitude in the query, and both are unencoded strings.
        String url = hostUrl + componentUrl + "?longitude=" + lng + "&latitude=" + lat + "&p=" + is_p + "&is_change=" + is_change;

        // 使用get方式请求
        return httpClient.get(url);
    }

    /** 查询红包 */
    public static HttpResult fetchRedpacket(String roomId) {
        String hostUrl = "https://" + "live" + "." + getBaseHost();
        String componentUrl = "/get_redpacket.php";
        // roomId is appended unencoded.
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
        // type is always "commission" here. checkExchangeOrder posts to the same path with id
        // only.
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
        // Also fixes type to "commission" and adds exchange_type "cash".
        params.putParam("exchange_type", "cash");
        return httpClient.postMultipart(url, params);
    }

    /** 兑换奖励 */
    public static HttpResult exchangeReward(String id, String fast_reward) {
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        String hostUrl = "https://payment" + "." + getBaseHost() + "/" + "exchange.php";
        params2.putParam("id", id);
        // Same path as exchangeCommission, but sends fast_reward instead of the fixed type fields.
        params2.putParam("fast_reward", fast_reward);
        return httpClient.postMultipart(hostUrl, params2);
    }

    /** 获取用户回音壁展开数据*/
    public static HttpResult fetchIntimacyDetails(String userid, String level) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_details_popup.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        // userid and level are both posted with post, not postMultipart.
        params.putParam("userid", userid);
        params.putParam("level", level);

        return httpClient.post(url, params);
    }

    /** 获取用户回音壁编辑界面数据*/
    public static HttpResult fetchIntimacyMarkList(String friendId) {
        String hostUrl = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_mark_list.php";
        // friend_id is appended to the query unencoded.
        String componentUrl = "?friend_id=" + friendId;
        String url = hostUrl + componentUrl;

        return new HttpClient().get(url);
    }

    /** 回音壁好感度接口*/
    public static HttpResult fetchIntimacyFloatInfo(String friend_id) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_float_info.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        // Sent with postMultipart.
        params.putParam("friend_id", friend_id);

        return httpClient.postMultipart(url, params);
    }

    /** 获取回音壁提示的指定好感度的可醒目点击和已隐藏的数量*/
    public static HttpResult fetchIntimacyGoodNum(String friend_id, String type) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_good_num.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        params.putParam("friend_id", friend_id);
        // type selects which count the server reports.
        params.putParam("type", type);

        return httpClient.post(url, params);
    }

    /** 获取回音壁设置*/
    public static HttpResult fetchIntimacySetting(String to_userid) {
        // to_userid is appended unencoded.
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "intimacy_setting.php" + "?to_userid=" + to_userid;

        return (new HttpClient()).get(url);
    }

    /** 修改回音壁设置*/
    public static HttpResult updateIntimacySetting(String to_userid, String intimacy_setting_type, int status) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "update_intimacy_setting.php";
        HttpParams2 params = new HttpParams2();

        params.putParam("to_userid", to_userid);
        params.putParam("intimacy_setting_type", intimacy_setting_type);
        // status is an int, written in decimal.
        params.putParam("status", status);

        return new HttpClient().postMultipart(url, params);
    }

    /** 已隐藏回音壁卡片列表*/
    public static HttpResult fetchGoodNumberList(String to_userid, String type, int lastItemsOffset) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "good_number_list.php";
        HttpParams2 params = new HttpParams2();

        params.putParam("type", type);
        params.putParam("to_userid", to_userid);
        // page carries lastItemsOffset unchanged, so the caller decides what counts as a page.
        params.putParam("page", lastItemsOffset);

        return new HttpClient().postMultipart(url, params);
    }

    /** 上报权限状态*/
    public static HttpResult reportPermissions(String locationStatus, String notice, String floatStatus, String background_start_status, String big_font_status, String display_mode_status, String camera_status, String mike_status, String calendar_status, String scene) {
        String url = "https://" + "user" + "." + getBaseHost() + "/" + "permissions_report.php";
        int networkType = NetworkUtils.getNetworkType();
        // The network type is sent in the query as b_s_s, with -1 mapped to 999. For example, type
        // 3 gives "?b_s_s=3" and -1 gives "?b_s_s=999".
        url = url + "?b_s_s=" + (networkType != -1 ? networkType : 999);
        HttpClient httpClient = new HttpClient();
        HttpParams2 params2 = new HttpParams2();
        // Each status is added only when non-empty, so a report can carry any subset of the nine
        // statuses.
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
        // enter_task_list and scene are always sent, whatever statuses are present.
        String enter_task_list = AnalyticsManager.getInstance().getEnterTaskList();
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
        // select_unpopup is always present, and is empty when clickTypes is null.
        params2.putParam("select_unpopup", StringUtils2.nullToEmpty(clickTypes));
        return httpClient.post(url, params2);
    }

    /** 查询冲榜排行榜列表 */
    public static HttpResult fetchRankList(String type, String offset, String limit) {
        String hostUrl = "https://friend." + getBaseHost();
        String componentUrl = "/ranklist.php";
        // type, offset and limit are all unencoded strings.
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
        // All three fields are posted, even when null.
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
        // The boolean is sent as "agree" when true and "refuse" when false.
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
        // media is added with true as the FileParam third argument and duration with false.
        // multipart is then forced on.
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
        // sign_status is omitted when empty, which leaves an empty post.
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
        // timestamp, offset and limit are ints; room_id is an unencoded string.
        String url = hostUrl + componentUrl + "?timestamp=" + timestamp + "&room_id=" + room_id
                + "&offset=" + offset + "&limit=" + limit;
        return (new HttpClient()).get(url);
    }

    /** 实名认证*/
    public static HttpResult submitRealNameVerify(String action, String truename, String idnumber, String phone, String biz_no, String from) {
        String url = "https://" + "live" + "." + getBaseHost() + "/" + "userverify_zmrz.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        // All six fields are posted, even when null.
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
        // userid is posted only when non-empty; roomid is always sent.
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
        // category is sent as scene, and only when non-empty.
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
        // to_userid is posted under the key "to".
        params.putParam("to", to_userid);
        return httpClient.post(url, params);
    }

    /** 获取用户符合自身情况的button信息*/
    public static HttpResult fetchCallButton(String package_id, String to, String call_page, String from) {
        String hostUrl = "https://" + "user" +
                "." + getBaseHost() + "/" + "get_callbutton.php";
        // package_id goes out as from, to and call_page follow, and the optional from argument is
        // appended as comefrom only when non-empty.
        String url = hostUrl + "?from=" + package_id + "&to=" + to + "&call_page=" + call_page;
        if (StringUtils2.isNotEmpty(from)) {
            url += "&comefrom=" + from;
        }
        return (new HttpClient()).get(url);
    }

    /** 获取通话商品列表*/
    public static HttpResult fetchCallProductList() {
        String hostUrl = "https://payment" +
                "." + getBaseHost();
        String componentUrl = "/call_product_list.php";
        String url = hostUrl + componentUrl;
        // Posts an empty parameter object.
        return (new HttpClient()).post(url, new HttpParams2());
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
        // A null request posts no parameters. Otherwise each of the five fields is added only when
        // non-empty.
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
        // offset and limit are ints; story_id is the story or topic id.
        params2.putParam("story_id", storyId);
        params2.putParam("offset", offset);
        params2.putParam("limit", limit);
        return httpClient.post(hostUrl, params2);
    }

    /** 快捷消息操作*/
    public static HttpResult quickMessageAction(String act, String id, String content) {
        String url = "https://message." + getBaseHost();
        // Only content is URL-encoded; act and id are concatenated as given.
        url = url + "/quick_message_action.php" + "?act=" + act + "&id=" + id + "&content=" + encodeQueryValue(content);
        return new HttpClient().get(url);
    }

    /**
     * Encodes with URLEncoder as UTF-8; for example, "a b&c" becomes "a+b%26c". String.valueOf
     * first turns null into the text "null", which is then sent. UTF-8 is a charset every Java
     * runtime must support, so the fallback returning the raw text is not reached in practice.
     */
    private static String encodeQueryValue(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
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
        // The story id and comment text are posted with postMultipart.
        params2.putParam("story_id", id);
        params2.putParam("content", text);
        return httpClient.postMultipart(hostUrl, params2);
    }

    /** 获取美颜配置*/
    public static HttpResult fetchBeautyConfig(String scene) {

        String hostUrl = "https://setting." + getBaseHost() + "/beauty_config.php";
        // scene is appended only when non-empty, so an empty scene asks for the default
        // configuration.
        if (StringUtils2.isNotEmpty(scene)) {
            hostUrl += "?scene=" + scene;
        }
        return (new HttpClient()).get(hostUrl);
    }

    /** 付款回调*/
    public static HttpResult payCallback(String product_id) {
        // product_id is appended unencoded.
        String hostUrl = "https://payment." + getBaseHost() + "/pay_callback.php?product_id=" + product_id;
        HttpClient httpClient = new HttpClient();
        return httpClient.get(hostUrl);
    }

    /** 隐藏房间红包气泡*/
    public static HttpResult hideRedpacketBubble(String type, String scene) {
        String hostUrl = "https://groupmessage." + getBaseHost();
        String componentUrl = "/hide_redpacket_bubble.php";
        // scene comes before type in the query, both unencoded.
        String url = hostUrl + componentUrl + "?scene=" + scene + "&type=" + type;
        HttpClient httpClient = new HttpClient();
        return httpClient.get(url);
    }

    /** 获取消息列表金刚区装修*/
    public static HttpResult fetchMessageListConfig() {
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();

        // Posts an empty parameter object.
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
            // Entries with a null value are skipped. Keys and non-null values are copied in the
            // map's iteration order, which HashMap does not fix.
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

        // id only, unlike checkExchange, which also fixes the type.
        params.putParam("id", id);

        return httpClient.postMultipart(url, params);
    }

    /** 获取底部菜单*/
    public static HttpResult fetchBottomMenu(String comefrom, String userid, String roomid) {
        String url = "https://message." + getBaseHost() + "/get_bottom_menu.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        // comefrom, userid and roomid are each posted only when non-empty.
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
    public static HttpResult fetchRealmInterface() {
        // Just delegates, so callers of either name get the same request.
        return fetchRealmName();
    }

    public static HttpResult fetchRealmName() {
        // The configuration address comes from the realmName preference rather than from
        // getBaseHost, so it can be fetched before any host has been chosen.
        String url = PrefsUtils.getString("realmName", "");
        AppLog.debugWithCategory("HttpInterfaceUri", "\u57df\u540d", "getRealmNameInterface realmName:" + url);
        // An empty stored value falls back to a fixed default address.
        if (StringUtils.isEmpty(url)) {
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
        // limit is fixed at 20, as in getFunsList; keyword, offset and lasttime are passed
        // through.
        params.putParam("keyword", keyword);
        params.putParam("offset", offset);
        params.putParam("limit", 20);
        params.putParam("lasttime", lasttime);
        return httpClient.postMultipart(url, params);
    }

    /** 获取动态点赞列表*/
    public static HttpResult fetchBlogPraises(String blogId) {
        // blogId is appended unencoded.
        String url = "https://blognew." + getBaseHost() + "/blog_praises.php?blog_id=" + blogId;
        return new HttpClient().get(url);
    }

    /** 获取充值弹窗*/
    public static HttpResult fetchRechargePop() {
        String url = "https://payment." + getBaseHost() + "/recharge_pop.php";
        // No parameters; fetches the recharge pop-up.
        return new HttpClient().get(url);
    }

    /** 获取充值弹窗配置*/
    public static HttpResult fetchChargePopup(String newChargePopup) {
        String url = "https://user." + getBaseHost() + "/get_charge_popup.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        // new_charge_popup is posted as given.
        params.putParam("new_charge_popup", newChargePopup);
        return httpClient.post(url, params);
    }

    /** 获取兑换列表*/
    public static HttpResult fetchExchangeList(String name) {
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        String url = "https://payment." + getBaseHost() + "/exchange_list.php";
        // name selects which exchange list is returned.
        params.putParam("name", name);
        return httpClient.postMultipart(url, params);
    }

    /** 获取座驾列表*/
    public static HttpResult fetchCarList() {
        String url = "https://setting." + getBaseHost() + "/car_list.php";
        // No parameters; lists the available cars.
        return new HttpClient().get(url);
    }

    /** 获取推荐家族*/
    public static HttpResult fetchRecommendFamily() {
        // No parameters; lists the recommended families.
        return new HttpClient().get("https://family." + getBaseHost() + "/get_recommend_family.php");
    }

    /** 获取视频房间列表*/
    public static HttpResult fetchVideoRoomList(String roomType, String limit, String offset, String from) {
        String url = "https://groupmessage." + getBaseHost() + "/get_video_room_list.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        // All four values are posted, even when null.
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
        // The story id is posted with post.
        params.putParam("story_id", storyId);
        return httpClient.post(url, params);
    }

    /** 获取座驾型号列表*/
    public static HttpResult fetchCarModelList(String carId) {
        String url = "https://setting." + getBaseHost() + "/car_model_list.php";
        HttpClient httpClient = new HttpClient();
        HttpParams2 params = new HttpParams2();
        // car_id selects the car whose models are listed.
        params.putParam("car_id", carId);
        return httpClient.post(url, params);
    }

    /** 获取看过我的人*/
    public static HttpResult fetchWatchMe() {
        // The path has no .php suffix.
        String url = "https://friend." + getBaseHost() + "/watchme";
        return new HttpClient().get(url);
    }

    /** 获取昵称*/
    public static HttpResult fetchNickname(String gender) {
        // gender is appended unencoded.
        String url = "https://user." + getBaseHost() + "/get_nickname.php?gender=" + gender;
        return new HttpClient().get(url);
    }

    /** 照片点赞*/
    public static HttpResult praisePhoto(Long id, String userid, String type) {
        HttpClient httpClient = new HttpClient();
        String url = "https://album." + getBaseHost() + "/photo_praise.php";
        HttpParams2 params = new HttpParams2();
        // id is a Long and is put as it is, so it may be null.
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
        // Same path as praisePhoto, with a String id and an added comefrom.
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
        // offset and limit are ints; timestamp is a string.
        params.putParam("type", type);
        params.putParam("offset", offset);
        params.putParam("limit", limit);
        params.putParam("timestamp", timestamp);
        return httpClient.post(url, params);
    }

    /**
     * 家族详情
     * @param familyId 家族id
     * @param comefrom 来源
     * @param room 是否是房间
     * @return
     */
    public static HttpClient.HttpResult getFamilyDetail(String familyId, String comefrom, boolean room) {

        // familyId and comefrom are always in the query, unencoded.
        String url = "https://" + "family." + getBaseHost() + "/family_detail.php?id=" + familyId + "&comefrom=" + comefrom;

        // roomtype=room is appended when room is true.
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
        // No parameters; fetches the common settings.
        String url = "https://" + "setting." + getBaseHost() + "/common_setting.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        return httpClient.get(url);
    }

    public static HttpClient.HttpResult getRtpServer() {

        // No parameters; fetches the RTP server information.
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
        // This method uses a ParamList rather than an HttpParams2 for its parameters.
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

        // Each field is sent only when the request is non-null and the field is non-empty.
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

        // pic is serialized to JSON with GsonParser and sent as a single text field.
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

        // Sent with postForm.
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
        // The signature text is posted as given, even when blank.
        paramList.putParam("signtext", signstr);
        // 签名为空时不同步到动态
        paramList.putParam("sync_to_blog", StringUtils2.isBlank(signstr) ? "0" : syncToBlog);

        // comefrom and scene are added only when non-empty.
        if (StringUtils2.isNotEmpty(comefrom)) {
            paramList.putParam("comefrom", comefrom);
        }

        if (StringUtils2.isNotEmpty(scene)) {
            paramList.putParam("scene", scene);
        }

        // reportAdConvert receives the list before it is posted, so whatever it adds goes out with
        // the signature update.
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
        // offset and limit are Integers put as they are, and may be null.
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

        // roomid is appended unencoded.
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

        // remark is free text appended unencoded; userid follows it.
        String url = "https://" + "user." + getBaseHost() + "/disabled_user.php?remark=" + remark + "&userid=" + userid;

        // roomtype=room is appended when room is true.
        if (room) {
            url += "&roomtype=room";
        }

        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getCupidPopup() {

        String url = "https://" + "user." + getBaseHost() + "/get_cupid_popup.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        // Posts an empty form.
        return new HttpClient().postForm(url, paramList);
    }

    /**
     * 获取筛选项
     * @return
     */
    public static HttpClient.HttpResult getSearchData(String albumtype) {

        // The albumtype argument goes out as type, unencoded.
        String url = "https://" + "friend." + getBaseHost() + "/get_search_data.php?type=" + albumtype;

        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult inviteVerify(String userid, String classify) {

        String url = "https://" + "user." + getBaseHost() + "/invite_verify.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        // userid and classify are sent with postForm.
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

        // Each field is sent only when the request is non-null and the field is non-empty; pic
        // goes out as JSON.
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

        // roomid and userid are both unencoded.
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
        // num is an int, written in decimal.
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

        // latitude and longitude are Doubles put as they are, so either may be null.
        paramList.putParam("userid", loginuserid);
        paramList.putParam("latitude", latitude);
        paramList.putParam("longitude", longitude);

        // comefrom is added only when non-empty.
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

        // gender is posted with postMultipart.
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
        // id is always sent.
        paramList.putParam("id", familyId);

        // reason is added only when non-empty, and roomtype=room only when room is true.
        if (StringUtils.isNotEmpty(reason)) {
            paramList.putParam("reason", reason);
        }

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
        // from, type and msgid are always posted.
        paramList.putParam("from", from);

        // For the "single_assign" type the target goes under to_ids; every other type uses to.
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
            // The caller's map entries are copied first, and offset, limit and timestamp are added
            // after them.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                paramList.putParam(entry.getKey(), entry.getValue());
            }
        }

        /* offset limit timestamp */
        paramList.putParam("offset", offset);
        // limit is an int; timestamp is a string.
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

        // No parameters; lists the invitations.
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

        // A null request posts nothing. Otherwise income is sent when non-empty, and pic as JSON
        // when non-empty.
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
        // The userid argument goes out as to_userid and industryId as number_id.
        paramList.putParam("to_userid", userid);
        paramList.putParam("number_id", industryId);

        return new HttpClient().postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult getUserAboutMe(String theid) {

        // theid is appended unencoded.
        String url = "https://" + "user." + getBaseHost() + "/user_about_me_info.php?userid=" + theid;

        return new HttpClient().get(url);
    }

    /**
     * 会员信息
     * @return
     */
    public static HttpClient.HttpResult getVipInfo() {
        String url = "https://" + "setting." + getBaseHost() + "/vipnew_info.php";
        HttpClient.ParamList params = new HttpClient.ParamList();
        // Posts an empty ParamList.
        return new HttpClient().postMultipart(url, params);
    }

    /**
     * 等级和魅力值
     * @param is_app
     * @return
     */
    public static HttpClient.HttpResult getCharmInfo(String is_app) {
        // is_app is appended unencoded.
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
        // id is always sent; reason is added only when non-empty.
        paramList.putParam("id", familyId);
        if (StringUtils.isNotEmpty(reason)) {
            paramList.putParam("reason", reason);
        }

        return httpClient.postMultipart(url, paramList);
    }


    public static HttpClient.HttpResult getBalance() {

        String url = "https://" + "payment." + getBaseHost() + "/balance.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        // No parameters; returns the balance for the current session.
        return httpClient.get(url);
    }

    /**
     * 分享接口，推送 token 未就绪时最多等待约 5 秒
     * @return
     */
    public static HttpClient.HttpResult getShareApi() {
        // Polls five times at one-second intervals while the push token is null. Once the token
        // appears, the remaining passes skip the sleep, so the calling thread is blocked for at
        // most about five seconds.
        for (int i = 0; i < 5; i++) {
            if (PushRegistrar.pushToken == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is printed, and the loop carries on to its next pass.
                    e.printStackTrace();
                }
            }
        }

        HttpClient httpClient = new HttpClient();

        // A token that is still missing after the wait is sent as empty rather than failing the
        // request.
        String pushToken = PushRegistrar.pushToken == null ? "" : PushRegistrar.pushToken;
        try {
            pushToken = URLEncoder.encode(pushToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the push token is URL-encoded here. wifi is "1" on a Wi-Fi connection, else "0" (as
        // have_sim is sent).
        String url = "https://share." + getBaseHost() + "/shareapi.php?iphone_token=" + pushToken + "&wifi=" + (AppInfo2.isWifi() ? "1" : "0");

        return httpClient.get(url);
    }

    public static HttpClient.HttpResult joinLiveRoom(String roomid, String userid, String live_type) {

        // roomid, userid and live_type are all unencoded.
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

        // A null request posts nothing. Otherwise each text field is sent when non-empty, and pic
        // as JSON.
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

        // comefromSuffix is empty unless comefrom is non-empty, so an empty source is left out
        // rather than sent blank.
        String comefromSuffix = StringUtils2.isNotEmpty(comefrom) ?
                "&comefrom=" + comefrom : "";
        // The three URLs are chosen in a fixed order. A non-empty group_id wins and sends room_id,
        // and any blog_id is then ignored. Otherwise a non-empty blog_id is sent. Otherwise
        // neither id is sent. In every case the optional comefromSuffix is appended
        // last.
        String uri = !TextUtil2.isEmpty(group_id) ?
                "https://" + "gift." + getBaseHost() + "/gift_send?id=" + gift_id + "&userid=" + userid + "&num=" + gift_num + "&room_id=" + group_id + "&is_combo=" + is_combo + comefromSuffix :
                TextUtil2.isEmpty(blog_id) ?
                        "https://" + "gift." + getBaseHost() + "/gift_send?id=" + gift_id + "&userid=" + userid + "&num=" + gift_num + "&is_combo=" + is_combo + comefromSuffix :
                        "https://" + "gift." + getBaseHost() + "/gift_send?id=" + gift_id + "&userid=" + userid + "&blog_id=" + blog_id + "&num=" + gift_num + "&is_combo=" + is_combo + comefromSuffix;


        HttpClient httpClient = new HttpClient();

        // All values in the chosen address are unencoded.
        return httpClient.get(uri);
    }

    public static HttpClient.HttpResult getUserExtConf() {
        String url = "https://" + "user." + getBaseHost() + "/user_ext_conf.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */
        // GET with no parameters; postUserExtConf posts to the same path with optional fields.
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
        // Posts an empty ParamList.
        return httpClient.postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult getAccostMessage(boolean check_accost) {
        String args = "";
        // check_accost=1 is the only query parameter, and is added only when the flag is true.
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

        // roomid, userid and type are always in the query, unencoded.
        String url = "https://" + "family." + getBaseHost() + "/forbidden_msg.php?roomid=" + roomid + "&userid=" + userid + "&type=" + type;

        // roomtype=room is appended when room is true.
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
        StringBuilder request_url = new StringBuilder();
        request_url.append("https://" + "expression." + getBaseHost() + "/get_expression_list.php");
        request_url.append("?");
        request_url.append("offset=" + offset);
        request_url.append("&");
        // offset and limit are Strings, appended unencoded.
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

        // Posts an empty ParamList.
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
        // The albumtype argument goes out as type.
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

        // The first argument is sent as call_id, not userid.
        paramList.putParam("call_id", userid);
        paramList.putParam("is_refuse", isrefuse);
        paramList.putParam("star_rating", starRating);
        paramList.putParam("tags", tags);
        // comment is a CharSequence handed to putParam as it is.
        paramList.putParam("comment", comment);

        return new HttpClient().postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult sendMessage(String userid, String comefrom) {
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        // userid and comefrom go in the query string while the form body stays empty.
        String url = "https://" + "message." + getBaseHost() + "/sendmsg.php?userid=" + userid + "&comefrom=" + comefrom;
        return httpClient.postForm(url, paramList);
    }

    public static HttpClient.HttpResult postUserExtConf(String scene, String type, String comefrom) {
        String url = "https://" + "user." + getBaseHost() + "/user_ext_conf.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        // comefrom, scene and type are each sent only when non-empty.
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

        // No parameters; returns the count of unread visits.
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
        // box_id is sent only when non-empty.
        if (StringUtils2.isNotEmpty(boxId)) {
            paramList.putParam("box_id", boxId);
        }

        return httpClient.postForm(url, paramList);
    }

    public static HttpClient.HttpResult getForbiddenStatus(String roomid, String userid, boolean room) {

        // roomid and userid are always in the query.
        String url = "https://" + "family." + getBaseHost() + "/forbidden_status.php?roomid=" + roomid + "&userid=" + userid;

        // roomtype=room is appended when room is true.
        if (room) {
            url += "&roomtype=room";
        }

        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getFamilyJoinConf(String fid) {

        // fid goes out as familyid.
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

        // No parameters; returns temporary STS credentials.
        return httpClient.get(url);
    }

    /**
     * 加入家族群
     */
    public static HttpClient.HttpResult joinFamilyRoom() {

        /* url */
        String uri = "https://" + "family." + getBaseHost() + "/join_room.php";
        HttpClient httpClient = new HttpClient();

        // No parameters; the server decides which room to join.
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

        AppLog.debugTag("HttpInterfaceUri", "postEventTrack  eventsStr: " + eventsStr + "; scene:" + scene);

        String url = "https://" + "api." + getBaseHost() + "/click_report.php";
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */

        // An empty udid argument falls back to the device id, which is itself turned into an empty
        // string when null.
        paramList.putParam("udid", TextUtils.isEmpty(udid) ? StringUtils2.nullToEmpty(DeviceInfo.getDeviceId()) : udid);
        // The events string is Base64-encoded into b_c, with NO_WRAP passed to the encoder. Because
        // getBytes() is called on eventsStr, a null eventsStr throws here, before any request is
        // made.
        paramList.putParam("b_c", android.util.Base64.encodeToString(eventsStr.getBytes(), android.util.Base64.NO_WRAP));
        // scene is posted as given, after the encoded events.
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
        // userid, action and accost_id are sent with postForm.
        paramList.putParam("userid", userid);
        paramList.putParam("action", action);
        paramList.putParam("accost_id", accost_id);
        return httpClient.postForm(url, paramList);
    }

    public static HttpClient.HttpResult signin(String comefrom) {

        // comefrom is appended unencoded.
        String url = "https://" + "user." + getBaseHost() + "/user_signin.php?comefrom=" + comefrom;

        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */
        return httpClient.get(url);
    }

    public static HttpClient.HttpResult modifyPassword(String password, String newpwd, String type) {

        String url = "https://" + "user." + getBaseHost() + "/modpwd.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        // The old and the new password are each encrypted with serverCrptyEncrypt under the same
        // fixed key before posting; type is sent as plain text.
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
        // The box id goes out as boxid here, not box_id as in getChatterboxInfo; each key is sent
        // only when non-empty.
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
        // id and type are always sent.
        paramList.putParam("id", id);
        paramList.putParam("type", type);

        // introduce and name are sent only when non-empty, and roomtype=room only when room is
        // true.
        if (StringUtils.isNotEmpty(introduce)) {
            paramList.putParam("introduce", introduce);
        }

        if (StringUtils.isNotEmpty(name)) {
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

        // mode is fixed to noserver and platform to "Android".
        paramList.putParam("mode", "noserver");

        String url = "https://" + "distributer." + getBaseHost() + "/abc.php";

        paramList.putParam("platform", "Android");
        paramList.putParam("version", AppUtils2.getVersionName());

        // c and a are read through PreferenceHelper2 with empty defaults; upgradeCheck reads the
        // same keys through PreferenceManager2.
        paramList.putParam("c", PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_ARM", ""));
        paramList.putParam("a", PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_ARCH", ""));

        return httpClient.postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult checkActCall(String userid, String scene) {
        String url = "https://" + "message." + getBaseHost() + "/act_call_check.php";
        HttpClient httpClient = new HttpClient();/* 构建 http客户端 */

        HttpClient.ParamList paramList = new HttpClient.ParamList();/* 构建网络请求参数实体 */
        // userid and scene are sent with postForm.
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

        // No parameters; returns the last login's information.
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
        // action and friend_id are always sent.
        paramList.putParam("action", action);
        paramList.putParam("friend_id", friendId);

        if (!TextUtils.isEmpty(type)) {
            paramList.putParam("title", type);
        }

        // Unlike intimacyMarkAction, the mark id goes out under mid, and only when non-empty.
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
        // goodid is sent as name.
        paramList.putParam("name", goodid);
        paramList.putParam("address", address);
        return httpClient.postForm(url, paramList);
    }

    public static HttpClient.HttpResult getUserInfoFriendly(String userid) {

        // userid is appended unencoded.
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

        // theid is sent as userid.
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

        // The device id is fetched twice, once here and once inside the pwd input, so both calls
        // must return the same value for the server's check to match.
        paramList.putParam("udid", DeviceInfo.getDeviceId());
        paramList.putParam("areacode", areacode);
        paramList.putParam("mobile", mobile);
        paramList.putParam("smstype", smstype);
        paramList.putParam("codetype", codetype);
        // pwd is a double MD5. The first round runs over areacode, mobile, device id, smstype and
        // codetype joined with no separator. The second runs over that digest plus a fixed key.
        // For example, areacode "1" and mobile "2" make the first input start with "12".
        paramList.putParam("pwd", MyCrpty.MD5(MyCrpty.MD5(areacode + mobile + DeviceInfo.getDeviceId() + smstype + codetype) + "CRYPT_KEY_PLACEHOLDER"));

        return new HttpClient().postMultipart(url, paramList);
    }

    public static HttpClient.HttpResult giftShare(String giftId, String sendUserId) {

        StringBuilder url = new StringBuilder();
        // gift_id and send_userid are appended unencoded.
        url.append("https://gift.").append(getBaseHost()).append("/gift_share.php").append("?").append("gift_id").append("=").append(giftId).append("&send_userid=").append(sendUserId);
        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    public static String getSdkHelpInfo() {
        String defaultHelp = "https://distributer.example/help_info.php";
        // Returns the stored help address, or the built-in default when nothing or an empty string
        // is stored; saveSdkHelpInfo writes the same key.
        String helpInfo = PrefsUtils.getString("sdk_help_info", "");
        if (StringUtils.isEmpty(helpInfo)) {
            return defaultHelp;
        } else {
            return helpInfo;
        }
    }

    public static HttpClient.HttpResult photoList(String userId) {
        HttpClient client = new HttpClient();

        String url;
        // Uses the same rule as getBlogList: the logged-in user's own list comes from the album
        // host, anyone else's from albumcdn. A null userId counts as empty.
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
        // roomid and call_id are both unencoded.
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
        // The announcement text is URL-encoded before it is appended to the query string.
        url.append("https://family.").append(getBaseHost()).append("/").append("family_announce.php?").append("id").append("=").append(id);
        url.append("&announce=").append(encodeQueryValue(announce));
        // roomtype=room is appended only when isSendMsg is true.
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
        // Overwrites the address that getSdkHelpInfo returns; an empty value makes that method
        // fall back to its default.
        PrefsUtils.putString("sdk_help_info", value);
    }

    public static HttpClient.HttpResult videoRoomMicInviteUserList(String roomId) {
        String url = "https://groupmessage." + getBaseHost() + "/video_room_applymic_invite_userlist.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // Uses put instead of putParam for the room id.
        httpParams.put("roomid", roomId); // 房间ID
        return client.post(url, httpParams);
    }

    public static HttpClient.HttpResult login(String areaCode, String mobile, String password, String verifyCode, String smsType) {
        HttpClient client = new HttpClient();
        String imsi = "";

        String checksn = PrefsUtils.getString("checksn", "");
        // A stored checksn of "0" turns pendingLoginFlag on.
        if (StringUtils.isNotEmpty(checksn) && "0".equals(checksn)) {
            LoginActivity.pendingLoginFlag = true;
        }
        // When the flag is off and last_login_type is true, area code and mobile are blanked, so
        // both are sent empty and left out of the signature input.
        if (!LoginActivity.pendingLoginFlag && PrefsUtils.getBoolean("last_login_type", false)) {
            areaCode = "";
            mobile = "";
        }

        AppLog.debugTag("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=10=" + PushRegistrar.pushToken);

        String pushtoken;
        // A missing push token becomes empty, so the signature and the query never contain the
        // text "null".
        if (PushRegistrar.pushToken == null) {
            pushtoken = "";
        } else {
            pushtoken = PushRegistrar.pushToken;//推送ID
        }

        String mac = AppInfo2.getMacAddress();
        // The password is encrypted once for the signature. The query encrypts it again with the
        // same call, so serverCrptyEncrypt must give the same output both times for the two to
        // agree.
        String pwd = MyCrpty.serverCrptyEncrypt(password, "REPLACE_WITH_KEY");// 密码加密
        String udid = DeviceInfo.getUdid();
        String imei = DeviceInfo.getImei();
        String deviceImsi = DeviceInfo.getImsi();
        // A null IMSI is replaced with empty; udid, imei and mac are used as returned.
        if (deviceImsi != null) {
            imsi = deviceImsi;
        }
        // 签名：各字段拼接后做两次 MD5
        String pwdmd5 = MyCrpty.MD5(areaCode + mobile + pwd + udid + imei + mac + imsi + pushtoken);
        pwdmd5 = MyCrpty.MD5(pwdmd5 + "REPLACE_WITH_KEY");
        // The push token is URL-encoded only after the signature is computed. The signature
        // therefore covers the raw token while the query carries the encoded one; swapping these
        // steps would change pwd.
        try {
            pushtoken = URLEncoder.encode(pushtoken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Every other query value, including mobile and the encrypted password, is concatenated
        // unencoded.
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
        // did, deviceToken and oaid travel in the parameter object, not in the query.
        httpParams.put("did", CommonUtils.getCachedValue());
        httpParams.put("deviceToken", DeviceIdUtils.getDeviceId());
        httpParams.put("oaid", DeviceIdUtils.getOaid());
        // verifycode is sent only when non-blank, and smstype only when non-empty.
        if (!StringUtils.isBlank(verifyCode)) {
            httpParams.put("verifycode", verifyCode);
        }

        if (StringUtils2.isNotEmpty(smsType)) {
            httpParams.put("smstype", smsType);
        }

        // p is "1" when PermissionUtils.granted is true, and "0" otherwise.
        if (PermissionUtils.granted) {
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
        // Each photo gets the key weights[<id>] with its 1-based position as value. For example,
        // ids [42, 7] send weights[42]=1 and weights[7]=2. The list must be non-null.
        for (int i = 0; i < photo_ids.size(); i++) {
            httpParams.add(new HttpClient.FileParam("weights[" + photo_ids.get(i) + "]", i + 1));
        }

        // multipart is turned off for this post.
        httpParams.multipart = false;
        return client.post(url, httpParams);
    }

    /**
     * 检查用户是否加入到了群或者社团
     */
    public static HttpClient.HttpResult checkJoinFamily(String id) {

        HttpClient client = new HttpClient();

        StringBuilder url = new StringBuilder();
        // id is appended unencoded.
        url.append("https://family.").append(getBaseHost()).append("/").append("check_join_family.php?").append("id").append("=").append(id);

        return client.get(url.toString());
    }

    public static HttpClient.HttpResult familyMemberList(String id, String familyType, int offset, int limit) {

        StringBuilder url = new StringBuilder();
        // id, msgtype, offset and limit are appended in that order; the ints are written in
        // decimal.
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
        // Sent with client.request, using a parameter object.
        httpParams.put("roomid", roomid);
        httpParams.put("offset", offset);
        httpParams.put("limit", limit);

        return client.request(url, httpParams);
    }

    public static HttpClient.HttpResult myGiftList(String userid, String offset, String num, String sort) {

        StringBuilder url = new StringBuilder();
        // num goes out as limit and sort as source.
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
        // This overload always sends roomid, even when roomId is null; addFollowWithRoom omits an
        // empty one.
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
        // Every scalar field is put even when null, and hidden as an int.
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

        // Each picture is put under the same "pic[]" key in list order, so the server receives
        // them as an array.
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                httpParams.put("pic[]", pics.get(i));
            }
        }
        // Location fields are sent only when a position object is given, and its getPoint must
        // then be non-null. district takes the entity's name.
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
        // description is always sent; the location block below follows the same rules as
        // publishBlog.
        httpParams.put("description", description);

        if (locationInfo != null) {
            httpParams.put("x", locationInfo.getPoint().getX());
            httpParams.put("y", locationInfo.getPoint().getY());
            httpParams.put("city", locationInfo.getCity());
            httpParams.put("province", locationInfo.getProvince());
            httpParams.put("district", locationInfo.getName());
            httpParams.put("addr", locationInfo.getAddr());
        }
        // topic_type is sent even without a location.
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
        // Every scalar field is put even when null.
        httpParams.put("width", width);
        httpParams.put("height", height);
        httpParams.put("video_url", video_url);
        httpParams.put("video_time", video_time);
        httpParams.put("description", description);
        httpParams.put("story_status", story_status);

        // Pictures are added as repeated "pic[]" entries in order.
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                httpParams.put("pic[]", pics.get(i));
            }
        }

        // annex is sent only when non-empty; to_userid is always sent.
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

        // Sent with client.request.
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
        // id_list is posted as a single string.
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

        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // Posts an empty parameter object.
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
        // comefrom is sent only when non-empty.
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

        // userid is sent only when non-empty, so an empty id posts nothing.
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
        // userid, type and ac_name are each sent only when non-empty.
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
        // type and userid are appended unencoded.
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
        // type is always 1.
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
        // The whole error text goes into the POST body as body, not into the query.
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
        // room_id and comefrom are always sent.
        httpParams.put("room_id", roomId);
        // type_room and child_id are sent only when non-empty.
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
        // id is appended unencoded.
        url.append("https://family.").append(getBaseHost()).append("/").append("member_checkin.php?").append("id").append("=").append(id);

        HttpClient client = new HttpClient();
        return client.get(url.toString());
    }

    /**
     * A page of a user's guards: the same request as getUserInfoGuard with offset and limit.
     */
    public static HttpClient.HttpResult getGuardList(String userid, String offset, String limit) {
        String url = "https://user." + getBaseHost() + "/" + "get_userinfo_guard.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        httpParams.put("userid", userid);
        httpParams.put("offset", offset);
        httpParams.put("limit", limit);
        // Same path as getUserInfoGuard, sent with client.request.
        return new HttpClient().request(url, httpParams);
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

        // userid only, with no paging.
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
        // userid is appended unencoded.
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

        // The query order is userid, then roomid, then medalid.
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

        // comefrom is sent as from.
        httpParams.put("userid", userId);
        httpParams.put("from", comefrom);

        return client.request(url.toString(), httpParams);
    }

    public static HttpClient.HttpResult packetsList(String packets_id) {
        StringBuilder url = new StringBuilder();
        // The packets_id argument is sent as roomid.
        url.append("https://live.").append(getBaseHost()).append("/").append("packets_list.php?").append("roomid");
        url.append("=").append(packets_id);

        HttpClient client = new HttpClient();
        return client.get(url.toString());
    }

    public static HttpClient.HttpResult packetsDetail(String packetsId, String offset, String limit) {
        StringBuilder url = new StringBuilder();
        // packetsid, offset and limit are appended in that order.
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

        // state is sent as type, after userid and roomid.
        url.append("https://gift.").append(getBaseHost()).append("/").append("set_medal.php?").append("userid").append("=").append(userid).append("&").append("roomid");
        url.append("=").append(roomId).append("&").append("type").append("=").append(state).append("&").append("medalid").append("=").append(medalId);

        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    /**
     * 勋章列表
     */
    public static HttpClient.HttpResult medalList(String userid, String roomId) {
        // The path has no .php suffix; userid and roomid are unencoded.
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
        // Both ids are posted with post.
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
        try {
            // The parameters of resultUrl are copied as in reportEvent, first value per key. A
            // parse failure is printed, and the roomid is still added and posted.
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

        String url = "https://groupmessage." + getBaseHost() + "/challenge_end.php";
        // roomid is put after the copied parameters.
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
        // No parameters.
        return httpClient.get(url);
    }

    /**
     * 获取未接来电信息
     */
    public static HttpClient.HttpResult missCallInfo(long lastTime, String filterId) {
        HttpClient httpClient = new HttpClient();
        String url = "https://im." + getBaseHost() + "/miss_call_info.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // lastTime is taken in milliseconds and divided by 1000 with integer division; for
        // example, 12345678 becomes 12345 seconds.
        httpParams.put("last_time",lastTime / 1000L);
        httpParams.put("filter_ids", filterId);
        return httpClient.request(url, httpParams);
    }

    public static HttpClient.HttpResult contributionList(String userid, String type, String offset, String limit) {
        StringBuilder url = new StringBuilder();
        // userid, Type, offset and limit are appended unencoded.
        url.append("https://live.").append(getBaseHost()).append("/").append("contributionlist.php?").append("userid");
        url.append("=").append(userid).append("&").append("Type").append("=").append(type);
        url.append("&").append("offset").append("=").append(offset);
        url.append("&").append("limit").append("=").append(limit);
        HttpClient client = new HttpClient();

        return client.get(url.toString());
    }

    public static HttpClient.HttpResult praiseSoundSign(String userid) {
        StringBuilder url = new StringBuilder();
        // userid is appended unencoded.
        url.append("https://friend.").append(getBaseHost()).append("/").append("praisesoundsign.php?").append("userid").append("=").append(userid);

        HttpClient client = new HttpClient();
        return client.get(url.toString());
    }

    public static HttpClient.HttpResult chatHistory(String from, String to, String timestamp, String limit) {
        String url = "https://message." + getBaseHost() + "/" + "h_config_msg.php";
        HttpClient client = new HttpClient();

        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // All four values are posted, even when null.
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

        // check_user is added only when check is non-empty.
        httpParams.put("userid", userid);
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
        // access must be non-null. The product id and pay type go out as productid and paymode,
        // and the card fields as given.
        httpParams.put("productid", access.getProid());//proid
        httpParams.put("paymode", access.getPayType());//paytype
        httpParams.put("cardno", access.getCardNo());
        httpParams.put("cardpwd", access.getCardPwd());
        // to_username and scene are sent only when non-empty.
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
        // client.host is set from the payliaodou preference before posting; what that field
        // changes is up to HttpClient.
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

        // Area code, mobile, verify code and flash token are always sent, and comefrom is made
        // non-null.
        httpParams.put("areacode", areacode);
        httpParams.put("mobile", phone_number);
        httpParams.put("verifycode", verifycode);
        httpParams.put("flash_token", flashtoken);
        httpParams.put("comefrom", StringUtils.nullToEmpty(comefrom));
        // op_token, operator, process_id and authcode are each sent only when non-empty.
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
        // type is decided only when a flash token is present: "2" if process_id or authcode is
        // non-empty, else "3" if op_token or operator is. Without a flash token, no type is sent.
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

        for (int i = 0; i < photo_Ids.size(); i++) {
            // Each id is a separate "id[]" FileParam with false as third argument, so the list
            // arrives as an array; an empty list posts nothing.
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
        // The bracketed keys nest description and private under data.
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
        // number, pwd and udid are posted as given; no signature is computed here.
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

        // No parameters.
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
        // The base address ends in "?", and the values go through request's parameter object.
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
        // flower true sends type "flower"; false sends "egg".
        if (flower)
            httpParams.put("type", "flower");
        else
            httpParams.put("type", "egg");

        return client.post(url, httpParams);
    }

    public static HttpClient.HttpResult adBlog(String subbu) {
        // subbu is sent as flag.
        String url = "https://webad." + getBaseHost() + "/ad_blog.php?flag=" + subbu;
        HttpClient client = new HttpClient();
        return client.get(url);
    }

    public static HttpClient.HttpResult pushStat(String ret_str) {
        String url = "https://mall." + getBaseHost() + "/push_stat.php";
        // ret_str is appended with no separator, so it must begin with "?" to form a query.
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
        // comefrom is always posted, even when null.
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
        // to_userid is sent as userid.
        httpParams.put("userid", to_userid);

        return client.post(url.toString(), httpParams);
    }

    /*搭讪*/
    public static HttpClient.HttpResult accost(String userid, String giftid, String msgid, String comefrom, String type, String check_accost, String accost_msg_id) {
        // Five values are always in the query, unencoded.
        String url = "https://friend." + getDomain() + "/accost.php?userid=" + userid + "&giftid=" + giftid + "&msgid=" + msgid + "&comefrom=" + comefrom + "&type=" + type;
        // check_accost and accost_msg_id are appended only when non-empty, in that order.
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

        String url = "https://setting." + getDomain() + "/check_nobility_level.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // userid and check_level are each posted only when non-empty.
        if (!StringUtils.isEmpty(userid)) {
            requestParams.putParam("userid", userid);
        }
        if (!StringUtils.isEmpty(checkLevel)) {
            requestParams.putParam("check_level", checkLevel);
        }
        return client.post(url, requestParams);
    }

    /*一键登录*/
    public static HttpClient.HttpResult flashLogin(String flash_token, String process_id, String authcode, String op_token, String operator) {
        String url = "https://user." + getDomain() + "/flash_login.php";
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // type is "2" when process_id or authcode is non-empty; otherwise "3" when op_token or
        // operator is. With none of the four set, no type is sent.
        if (!StringUtils2.isNotEmpty(process_id) && !StringUtils2.isNotEmpty(authcode)) {
            if (StringUtils2.isNotEmpty(op_token) || StringUtils2.isNotEmpty(operator)) {
                requestParams.putParam("type", "3");
            }
        } else {
            requestParams.putParam("type", "2");
        }

        // A null token becomes empty, and the same normalized value feeds both the parameter and
        // the signature.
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


        String udid = DeviceInfo.getUdid();
        // Each device field is normalized to empty before being posted and is reused in the
        // signature, so the posted and signed values always match.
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

        String iphone_token = PushRegistrar.pushToken == null ? "" : PushRegistrar.pushToken;
        // devicestr is the device info encrypted with a fixed key; it is both posted and folded
        // into the signature.
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), "liaobatealib_xxx");
        requestParams.putParam("devicestr", devicestr);

        //添加OAID
        String oaid = StringUtils2.nullToEmpty(FeatureSwitch.getOaid());
        requestParams.putParam("oaid", oaid);

        // The signature is an MD5 over token, udid, imei, mac, imsi, the raw push token, devicestr
        // and oaid, joined with no separators. That digest is then hashed again with MD5 together
        // with the fixed key.
        String pwd = MyCrpty.MD5(flash_token_new + udid + imei + mac + imsi + iphone_token + devicestr + oaid);
        pwd = MyCrpty.MD5(pwd + "liaobatealib_xxx");
        requestParams.putParam("pwd", pwd);

        try {
            // The push token is encoded only after signing; a failure leaves it raw and is
            // ignored.
            iphone_token = URLEncoder.encode(iphone_token, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        String iphone_token_new = StringUtils2.nullToEmpty(iphone_token);
        requestParams.putParam("iphone_token", iphone_token_new);
        // have_sim is "1" when DeviceInfo.hasSim returns true, and "0" otherwise.
        requestParams.putParam("have_sim", DeviceInfo.hasSim() ? "1" : "0");

        //添加did
        String did = StringUtils2.nullToEmpty(CommonUtils.getCachedValue());
        requestParams.putParam("did", did);

        String deviceToken = StringUtils2.nullToEmpty(FeatureSwitch.getDeviceToken());
        requestParams.putParam("deviceToken", deviceToken);
        // did and deviceToken are made non-null before posting, but they are not part of the
        // signature.
        return new HttpClient().post(url, requestParams);
    }

    /**
     * 认证初始化
     */
    public static HttpClient.HttpResult verifyInit(String comeFrom) {
        String url = "https://user." + getDomain() + "/verify_init.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // comefrom is sent through getWithParams.
        requestParams.putParam("comefrom", comeFrom);
        return client.getWithParams(url, requestParams);
    }

    /**
     * 	获取用户基础信息
     */
    public static HttpClient.HttpResult getUserBaseInfo(String username) {
        // username is appended unencoded.
        String url = "https://user." + getDomain() + "/userinfo_base.php?username=" + username;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult openRedPacket(String packetsid, String confirm, String sceneType, String comefrom) {
        // All four values go in the query; openPackets posts the same path with a parameter object
        // instead.
        String url = "https://live." + getDomain() + "/openpackets.php?packetsid=" + packetsid + "&confirm=" + confirm + "&scene_type=" + sceneType + "&comefrom=" + comefrom;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult quitMsgMatch() {
        String url = "https://chat." + getDomain() + "/msg_match_quit.php";
        // No parameters.
        return new HttpClient().get(url);
    }

    /**
     * 修改resume
     */
    public static HttpClient.HttpResult setUserAboutMe(String description, List<UserAboutMeDataBean.DataBean.PicData> pic,String comeFrom) {
        String url = "https://user." + getDomain() + "/set_user_about_me.php";
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // description and comefrom are optional. The pic list is serialized to JSON with
        // JsonParser, and only when non-empty.
        if (StringUtils2.isNotEmpty(description)) {
            requestParams.putParam("description", description);
        }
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
        // comefrom is sent only when non-empty.
        if (StringUtils2.isNotEmpty(comefrom)) {
            requestParams.putParam("comefrom", comefrom);
        }
        return new HttpClient().getWithParams(url, requestParams);
    }


    public static HttpClient.HttpResult getBlogList(String userId, String type, String gender, Integer offset, Integer limit, String timestamp, String comefrom, String viewId, String isVideo) {
        String url = "https://blognew." + getDomain() + "/blog_list.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // userid, offset, type, gender, limit and timestamp are always sent.
        requestParams.putParam("userid", userId);
        requestParams.putParam("offset", offset);
        requestParams.putParam("type", type);
        requestParams.putParam("gender", gender);
        requestParams.putParam("limit", limit);
        requestParams.putParam("timestamp", timestamp);
        // comefrom is added only when non-empty, and likewise view_id.
        if (StringUtils2.isNotEmpty(comefrom)) {
            requestParams.putParam("comefrom", comefrom);
        }
        if (StringUtils2.isNotEmpty(viewId)) {
            requestParams.putParam("view_id", viewId);
        }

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
        // No parameters.
        return new HttpClient().get(url);
    }

    /**
     * 检查离线通话
     */
    public static HttpClient.HttpResult checkOfflineCall(String from, String callid) {
        String url = "https://im." + getDomain() + "/check_offline_call.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // from and callid are posted.
        requestParams.putParam("from", from);
        requestParams.putParam("callid", callid);
        return client.post(url, requestParams);
    }


    public static HttpClient.HttpResult followFamily(String id, String type) {
        String url = "https://family." + getDomain() + "/follow_family.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // id and type are each posted only when non-empty.
        if (!StringUtils.isEmpty(id)) {
            httpParams.putParam("id", id);
        }
        if (!StringUtils.isEmpty(type)) {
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
        // getWithParams is called with an empty parameter object.
        return new HttpClient().getWithParams(url, httpParams);
    }


    public static HttpClient.HttpResult getUserBaseInfoPost(String username, String from) {
        String url = "https://user." + getDomain() + "/userinfo_base.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // username and from are sent with getWithParams.
        requestParams.putParam("username", username);
        requestParams.putParam("from", from);
        return client.getWithParams(url, requestParams);
    }

    public static HttpClient.HttpResult putRedPacket(String roomid, String goldnum, String num, String remark, String comeFrom, String packet_type) {
        String url = "https://live." + getDomain() + "/putpackets.php";
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // roomid, goldnum, num and remark are always sent.
        requestParams.putParam("roomid", roomid);
        requestParams.putParam("goldnum", goldnum);
        requestParams.putParam("num", num);
        requestParams.putParam("remark", remark);
        // packet_type and comeFrom are sent only when non-empty.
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
        // No parameters.
        return new HttpClient().get(url);
    }

    /**
     * 新用户注册后调用设置用户信息
     */
    public static HttpClient.HttpResult setUserInfo(String registerStatus, UserInfo userInfo, int sex) {
        String url = "https://user." + getDomain() + "/setinfo.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // userInfo must be non-null. Each profile field is sent only when non-empty; the large
        // avatar goes out as avatar and the invite code as inviter.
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
        // DeviceUtils2.getImei() and FeatureSwitch.getOaid() are each called twice: once for the
        // check and once for the value.
        if (!TextUtils.isEmpty(DeviceUtils2.getImei())) {
            requestParams.putParam("imei", DeviceUtils2.getImei());
        }
        if (!TextUtils.isEmpty(FeatureSwitch.getOaid())) {
            requestParams.putParam("oaid", FeatureSwitch.getOaid());
        }

        // register_status and sex are always sent, sex as an int.
        requestParams.putParam("register_status", registerStatus);

        requestParams.putParam("sex", sex);

        // Each callback map is serialized to JSON only when non-null. Any serialization failure is
        // swallowed, and the request goes ahead without that field.
        try {
            if (ApplicationBase.paramMap != null) {
                requestParams.putParam("huawei_callback", new JsonParser().toJson(ApplicationBase.paramMap));
            }
            if (ApplicationBase.stateMap != null) {
                requestParams.putParam("honor_callback", new JsonParser().toJson(ApplicationBase.stateMap));
            }
        } catch (Exception e) {
        }


        // appendExtraParams receives the parameter object last, just before the post.
        CommonUtils.appendExtraParams(requestParams);
        return client.post(url, requestParams);
    }


    public static HttpClient.HttpResult watchUser(String userid) {

        String url = "https://user." + getDomain() + "/watch_user.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // userid is sent through getWithParams.
        requestParams.putParam("userid", userid);
        return client.getWithParams(url, requestParams);
    }

    public static HttpClient.HttpResult getLocationList(String longitude, String latitude) {
        String url = "https://blognew." + getDomain() + "/location_list.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // longitude and latitude are posted as strings.
        requestParams.putParam("longitude", longitude);
        requestParams.putParam("latitude", latitude);
        return client.post(url, requestParams);
    }


    public static HttpClient.HttpResult getAdMessage() {
        String url = "https://webad." + getDomain() + "/ad_message.php";
        // No parameters.
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult checkVideoRoomMikePosition(String roomid) {
        String url = "https://groupmessage." + getDomain() + "/video_room_check_mike_position.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // roomid is posted.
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
        // roomid, to_userid and type are all posted.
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
        // The target user goes out as to.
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
        // userid and type are sent with getWithParams.
        requestParams.putParam("userid", userid);
        requestParams.putParam("type", type);
        return client.getWithParams(url, requestParams);
    }


    /**
     * 获取视频房信息
     */
    public static HttpClient.HttpResult getVideoRoomInfo(String roomid, String userid, String comefrom) {
        // userid, roomid and comefrom are unencoded.
        String url = "https://groupmessage." + getDomain() + "/get_video_room_info.php?userid=" + userid + "&roomid=" + roomid + "&comefrom=" + comefrom;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getContributionRankList(String roomid, String tab, String sub_tab) {
        String url = "https://groupmessage." + getDomain() + "/get_ranklist_contribution.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // roomid, tab and sub_tab are sent with getWithParams.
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
        // status and type are sent with getWithParams.
        requestParams.putParam("status", status);
        requestParams.putParam("type", type);
        return client.getWithParams(url, requestParams);
    }


    //加水印
    public static HttpClient.HttpResult getWatermark(String touserid, String type) {
        // touserid and type are unencoded.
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
        // offset and limit are ints, and the two time bounds are longs.
        requestParams.putParam("offset", offset);
        requestParams.putParam("limit", limit);
        requestParams.putParam("startime", startime);
        requestParams.putParam("endtime", endtime);
        return client.getWithParams(url, requestParams);
    }


    //   家族广告
    public static HttpClient.HttpResult getAdFamily() {
        String url = "https://webad." + getDomain() + "/ad_family.php";
        // No parameters.
        return new HttpClient().get(url);
    }


    /**
     * 检测是否设置Resume
     */
    public static HttpClient.HttpResult checkSetAboutMe(String comeFrom) {
        String url = "https://user." + getDomain() + "/check_set_about_me.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // comefrom is sent only when non-empty.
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
        // version is an int.
        requestParams.putParam("version", version);
        return client.post(url, requestParams);
    }

    public static HttpClient.HttpResult getJobConfig() {
        String url = "https://user." + getDomain() + "/get_job_config.php";
        // No parameters.
        return new HttpClient().get(url);
    }

   /**
     * 	获取认证信息接口
     */
    public static HttpClient.HttpResult getVerifyInfo(String type,String  comefrom) {
        String url = "https://user." + getDomain() + "/get_verifyinfo.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // type and comefrom are each sent only when non-empty.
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
        // roomid and to_userid are posted.
        requestParams.putParam("roomid", roomid);
        requestParams.putParam("to_userid", to_userid);
        return client.post(url, requestParams);
    }




    public static HttpClient.HttpResult getRankTabContribution(String tab) {
        String url = "https://groupmessage." + getDomain() + "/get_ranktab_contribution.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // tab is sent with getWithParams.
        requestParams.putParam("tab", tab);
        return client.getWithParams(url, requestParams);
    }

    /**
     * 获取分享
     */
    public static String getShareUrl() {
        // Returns an address only, with t fixed at 4; nothing is requested.
        String url = "https://share." + getDomain() + "/share.php?t=4";
        return url;
    }


    /**
     * 绑定提现账号
     */
    public static HttpClient.HttpResult bindWithdraw(String imsi, final String type, final String access_token, final String openid, final String nickname, final String sex, final String headimgurl, final String province, final String city, final String country) {

        HttpClient client = new HttpClient();
        // devicestr is built from getDeviceInfo(imsi) under a fixed key.
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(imsi), "liaobatealib_xxx");
        final String udid = DeviceInfo.getUdid(); //设备的唯一标识符。
        // The signature is an MD5 over type, token, openid, udid, nickname, sex, headimgurl,
        // province, city, country and devicestr in exactly this order. That digest is hashed again
        // with the key; any change in the order changes the digest.
        String pwd = MyCrpty.MD5(type + access_token + openid + udid + nickname + sex +
                headimgurl + province + city + country + devicestr);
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
        // The udid is fetched again rather than reusing the local variable, so DeviceInfo.getUdid
        // has to return a stable value for the signature to match.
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
        // topic_type is posted.
        httpParams.putParam("topic_type", topic_type);
        return client.post(url, httpParams);
    }

    //添加表情
    public static HttpClient.HttpResult addExpression(String type, String src_url) {
        String url = "https://expression." + getDomain() + "/add_expression.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // type and src_url are posted.
        httpParams.putParam("type", type);
        httpParams.putParam("src_url", src_url);
        return new HttpClient().post(url, httpParams);
    }

    public static HttpClient.HttpResult checkRedPacket(String packetsid, String comefrom) {
        // packetsid and comefrom are unencoded.
        String url = "https://live." + getDomain() + "/check_redpacket.php?packetsid=" + packetsid + "&comefrom=" + comefrom;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult quitGame(String id) {
        String url = "https://chat." + getDomain() + "/game_quit.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // id is sent only when non-empty.
        if (StringUtils2.isNotEmpty(id)) {
            httpParams.putParam("id", id);
        }
        return client.getWithParams(url, httpParams);
    }

    public static HttpClient.HttpResult litUpMedalGifts(String medalid, String userid, String roomid) {
        // The query order is userid, then roomid, then medalid.
        String url = "https://gift." + getDomain() + "/litup_medal_gifts.php?userid=" + userid + "&roomid=" + roomid + "&medalid=" + medalid;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getVideoMatchConfig(String comeFrom) {
        String url = "https://im." + getDomain() + "/video_match_config.php";
        HttpClient.HttpParams2 requestParams = new HttpClient.HttpParams2();
        // comefrom is sent only when non-empty.
        if (!TextUtils.isEmpty(comeFrom)) {
            requestParams.putParam("comefrom", comeFrom);
        }
        return new HttpClient().getWithParams(url, requestParams);

    }


    public static HttpClient.HttpResult getRoomUserInfo(String roomId, String userId) {
        // userid comes before roomid in the query.
        String url = "https://groupmessage." + getDomain() + "/get_user_info.php?userid=" + userId + "&roomid=" + roomId;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getRankListTop3() {
        String url = "https://friend." + getDomain() + "/ranklist_top3.php";
        // No parameters.
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult playSignSound(String userid) {
        // userid is appended unencoded.
        String url = "https://user." + getDomain() + "/signsound_play.php?userid=" + userid;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getTopicList(String topic_type, int offset, int limit, String timestamp) {
        String url = "https://blognew." + getDomain() + "/topic_list.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // offset and limit are ints.
        httpParams.putParam("topic_type", topic_type);
        httpParams.putParam("offset", offset);
        httpParams.putParam("limit", limit);
        httpParams.putParam("timestamp", timestamp);
        return client.post(url, httpParams);
    }

    public static HttpClient.HttpResult addIntimacyBlack(String userid) {
        String url = "https://friend." + getDomain() + "/add_intimacy_black.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // userid is posted.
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
        // A null argument returns null without making a request, so callers must check for null,
        // unlike the other methods.
        if (praisesparams == null) {
            return null;
        }
        String url = "https://blognew." + getDomain() + "/comment_praises.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // The three ids are sent with getWithParams.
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
        // id is sent only when non-empty.
        if (StringUtils2.isNotEmpty(id)) {
            httpParams.putParam("id", id);
        }
        return client.getWithParams(url, httpParams);
    }


    /**
     * 直播间banner
     */
    public static HttpClient.HttpResult getAdLive(String flag) {
        // flag is appended unencoded.
        String url = "https://webad." + getDomain() + "/ad_live.php?flag=" + flag;
        return new HttpClient().get(url);
    }



    /**
     * vip弹窗
     */
    public static HttpClient.HttpResult getVipPopup(String scene) {
        String url = "https://setting." + getDomain() + "/get_vip_popup.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // scene is sent with getWithParams.
        httpParams.putParam("scene", scene);
        return new HttpClient().getWithParams(url, httpParams);
    }


    public static HttpClient.HttpResult disableStream(String roomid, String remark, String hour, String tp) {
        String url = "https://live." + getDomain() + "/streamdisabled.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // roomid, remark, hour and tp are all posted.
        httpParams.putParam("roomid", roomid);
        httpParams.putParam("remark", remark);
        httpParams.putParam("hour", hour);
        httpParams.putParam("tp", tp);
        return client.post(url, httpParams);
    }


    public static HttpClient.HttpResult receiveTaskReward(String task_id,String task_key,String task_type){
        String url = "https://user." + getDomain() + "/receive_task_reward.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // task_id, task_key and task_type are all posted.
        httpParams.putParam("task_id", task_id);
        httpParams.putParam("task_key", task_key);
        httpParams.putParam("task_type", task_type);
        return new HttpClient().post(url, httpParams);
    }

    public static HttpClient.HttpResult setExpressionOrder(LinkedList<String> ids) {
        String url = "https://expression." + getDomain() + "/set_expression_order.php";
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // Each id is put under "ids[]" in list order, so the server gets them as an ordered array.
        // An empty or null list posts nothing.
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
        // This overload posts event and content to the same path that reportEvent(link) fills from
        // a link's query.
        httpParams.putParam("event", event);
        httpParams.putParam("content", content);
        return client.post(url, httpParams);
    }

    public static HttpClient.HttpResult getCredit(String type, String showTab) {
        String url = "https://payment." + getDomain() + "/credit.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 httpParams = new HttpClient.HttpParams2();
        // show_tab is added only when non-empty; the one-argument getCredit puts type in the query
        // instead.
        httpParams.putParam("type", type);
        if (StringUtils2.isNotEmpty(showTab)) {
            httpParams.putParam("show_tab", showTab);
        }
        return client.getWithParams(url, httpParams);
    }

    public static String addFavorite(String userid, String time){
        // Returns an address only, with userid and time unencoded.
        return "https://friend." + getDomain() + "/addfavorite.php?userid="+userid+"&time="+time;
    }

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

        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        // String.valueOf turns a null blogId into the text "null".
        p.putParam("blog_id", String.valueOf(blogId));
        p.putParam("userid", userId);
        // type and imageUrl are sent only when non-empty.
        if (!StringUtils.isEmpty(type)) {
            p.putParam("type", type);
        }
        if (!StringUtils.isEmpty(imageUrl)) {
            p.putParam("imageUrl", imageUrl);
        }
        // The attachment is added as a file part only when its path is not blank; content is
        // always sent.
        if (!StringUtils.isBlank(attachment)) {
            HttpClient.FileParam fileParam = new HttpClient.FileParam("attachment", attachment, true);
            p.addFileParam(fileParam);
        }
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
        // Same parameters as likeList, but sent with postForm.
        return client.postForm(url,params);
    }

    public static HttpClient.HttpResult getGiftList( String comefrom, int type, String roomId, String roomType, boolean isGiftMall ) {
        String giftUrl = "https://gift." + getBaseHost() + "/gift_list?type=" + type + "&userid=" + roomId + "&roomid=" + roomType + "&comefrom=" + comefrom;
        String url;
        // roomtype=room is appended only when isGiftMall is true.
        if (isGiftMall) {
            url = giftUrl + "&roomtype=" + "room";
        } else {
            url = giftUrl;
        }
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getVisitorList(String type, int offset, int limit) {
        // offset and limit are ints.
        String url = "https://friend." + getBaseHost() + "/visitorlist.php?" + "type=" + type + "&offset=" + offset + "&limit=" + limit;
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getLiveUserInfo(  String userId, String roomId ) {
        // userid and roomid are unencoded.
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
        // All six fields are posted, even when null.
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
        // Uses the fully qualified HttpApi.getBaseHost, which is the same host as everywhere else.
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
        // roomid and applymic_id are posted.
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
        // name, logo and comefrom are always sent; roomtype only when non-empty.
        params.putParam("name", name);
        params.putParam("logo", logo);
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
        // limit and offset are sent with postForm.
        params.putParam("limit", limit);
        params.putParam("offset", offset);
        return client.postForm(url,params);
    }

    public static HttpClient.HttpResult getRoomMessages(  String roomId ) {
        String url = "https://live." + getBaseHost() + "/roommsg.php?roomid=" + roomId + "&room_id=";
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getWeixinUserInfo(String token, String openId ) {
        // Goes straight to WeChat's public API rather than through getBaseHost. token and openid
        // are appended unencoded, and false is passed as in initConf.
        return new HttpClient().getWithCheckFlag("https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openId, false);
    }

    public static HttpClient.HttpResult thirdPartyLogin( String type, String token, String openId, String unionId ) {
        HttpClient httpClient = new HttpClient();
        String pushId = "";
        // devicestr is encrypted with a fixed key and is both posted and signed.
        String deviceStr= MyCrpty.serverCrptyEncrypt(ApplicationBase.getDeviceInfo(""), "CRYPTO_KEY_PLACEHOLDER");
        if (PushRegistrar.pushToken != null)
            pushId = PushRegistrar.pushToken;
        // The signature is a double MD5 over type, token, openid, udid, imei, mac, imsi, the raw
        // push id and devicestr, with the second round adding a fixed key. The push id is
        // URL-encoded only afterwards, for the query.
        String pwd = MyCrpty.MD5(MyCrpty.MD5(type + token + openId + DeviceInfo.getUdid() + DeviceInfo.getImei() + AppInfo2.getMacAddress() + DeviceInfo.getImsi() + pushId + deviceStr) + "CRYPTO_KEY_PLACEHOLDER");
        try {
            pushId = URLEncoder.encode(pushId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String isHaveSim = "0";
        // have_sim is "1" when DeviceInfo.hasSim returns true, and "0" otherwise.
        if (DeviceInfo.hasSim())
            isHaveSim = "1";
        // The device fields are fetched again for the query, so they must return the same values
        // as during signing.
        String url = "https://user." + getBaseHost() + "/connect.php?type=" + type + "&access_token=" + token + "&openid=" + openId + "&unionid=" + unionId + "&udid=" + DeviceInfo.getUdid() + "&imei=" + DeviceInfo.getImei() + "&imsi=" + DeviceInfo.getImsi() + "&iphone_token=" + pushId + "&mac=" + AppInfo2.getMacAddress() + "&pwd=" + pwd + "&have_sim=" + isHaveSim;
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        p.putParam("oaid", FeatureSwitch.getOaid());
        p.putParam("did", CommonUtils.getCachedValue());
        p.putParam("deviceToken", FeatureSwitch.getDeviceId());
        p.putParam("devicestr", deviceStr);
        // p is "1" when PermissionUtil.granted is true, and "0" otherwise.
        if (PermissionUtil.granted) {
            p.putParam("p", "1");
        } else {
            p.putParam("p", "0");
        }
        return httpClient.post(url, p);
    }

    public static HttpClient.HttpResult getRecommendExpressions( int offset, int limit ) {
        // offset and limit are ints.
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
        // All seven fields are posted, even when null.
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
        // userId is appended unencoded.
        String url = "https://friend." + getBaseHost() + "/delfavorite.php?userid=" + userId;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult agreeVideoRoomInviteMic(String roomId, String inviteId) {
        String url = "https://groupmessage." + getBaseHost() + "/agree_video_room_invite_mic.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        // roomid and invite_id are posted.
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
        // userid is always sent.
        p.putParam("userid", userId);
        if (!TextUtils.isEmpty(roomName)) {
            p.putParam("roomname", roomName);
        }

        // inviteUserID goes out as touid. The other optional fields are sent only when non-empty,
        // and videoMatchCallId as call_id.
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
        // flag is appended unencoded.
        String url = "https://webad." + getBaseHost() + "/ad.php?flag=" + flag;
        return new HttpClient().get(url);
    }


    /**获取在线用户列表
     * @param roomId 房间id
     * @param offset offset
     */
    public static HttpClient.HttpResult getLiveUsers(String roomId, String offset, String limit, String type ) {
        // roomid, offset, limit and type are unencoded.
        String url = "https://live." + getBaseHost() + "/getliveusers.php?roomid=" + roomId + "&offset=" + offset + "&limit=" + limit + "&type=" +type;
        return new HttpClient().get(url);
    }


    public static String buildLoginParams( UserLoginInfo ui ) {

        // ui must be non-null; only the token gets a null check below.
        String country = ui.getUserCountry();
        String loginUserName = ui.getLoginUserName();
        String password = ui.getUserPassword();
        String token = ui.getToken();
        String userId = ui.getUserid();

        String imei = DeviceInfo.getImei();
        String macAddress = AppInfo2.getMacAddress();
        String imsi = DeviceInfo.getImsi();

        if( token == null )
            token = "";

        String serverEncodeStr = MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER");
        // pwd is a double MD5 over login name, country, encrypted password, udid, imei, mac, imsi
        // and token, with a fixed key added in the second round.
        String pwd = MyCrpty.MD5(MyCrpty.MD5( loginUserName + country + serverEncodeStr + DeviceInfo.getUdid() + imei + macAddress + imsi + token ) + "CRYPTO_KEY_PLACEHOLDER");
        // Returns a query fragment with no leading "?" or host; every value is unencoded, and the
        // udid is fetched again.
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
        // The token is posted.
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
        // userId is appended unencoded.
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
        // msg_id, userid, to_userid, gametype and type are always sent.
        p.putParam("msg_id", msgId);
        p.putParam("userid", userId);
        p.putParam("to_userid", toUserId);
        p.putParam("gametype", gameType);
        p.putParam("type", type);
        // roomid is sent only when non-empty.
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
        // Only title and punish go through encodeQueryValue, as they are free text; the rest are
        // concatenated raw. For example, the title "a b" goes out as "a+b".
        String url = "https://live." + getBaseHost() + "/createpk.php?roomid=" + roomId + "&userid=" + victoryUid + "&timelong=" + pkTime + "&title=" + encodeQueryValue(pkTitle) + "&punish=" + encodeQueryValue(pkPunish) + "&punishtime=" + pkPunishTime;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getAdById( String adId ) {
        // adId is appended unencoded.
        String url = "https://webad." + getBaseHost() + "/ad.php?adid=" + adId;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getMsgMatchDesc( ) {
        String url = "https://chat." + getBaseHost() + "/msg_match_desc.php";
        // No parameters.
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getNobility(String vipLevel) {
        String url = "https://user." + getBaseHost() + "/get_nobility.php?level=" + vipLevel;
        // level rides in the query while an empty parameter object is posted.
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
        // country goes out as areacode; the request is sent with postForm.
        params.putParam("areacode", country);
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
        // roomid and applymic_id are always posted.
        p.putParam("roomid", roomId);
        p.putParam("applymic_id", applyMicId);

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
        // No parameters.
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
        // The password is encrypted with a fixed key and posted.
        p.putParam("password", MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER"));
        // pwd is a double MD5 over country, mobile, verifyCode and the encrypted password, with
        // the key added in the second round; the password is encrypted a second time for that
        // input.
        p.putParam("pwd", MyCrpty.MD5(MyCrpty.MD5(country + mobile + verifyCode + MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER")) + "CRYPTO_KEY_PLACEHOLDER"));

        return httpClient.post(url, p);
    }

    public static HttpClient.HttpResult agreeMic( String roomid, String toUserId ) {
        // roomid and userid are unencoded.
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
        // Each id is posted as a separate "ids[]" entry; an empty or null list posts nothing.
        if( ListUtil.isNotEmpty(idList) ) {
            int size = idList.size();
            for( int i=0; i<size; i++) {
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
        // comefrom is sent as type, and only when non-empty.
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
        // comefrom is appended unencoded.
        String url = "https://user." + getBaseHost() + "/get_signin_info.php?comefrom=" + comefrom;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getMsgNotifySetting( ) {
        String url = "https://setting." + getBaseHost() + "/msg_notify_setting.php";
        // No parameters.
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult refuseVideoRoomInviteMic(String roomId, String inviteId) {
        String url = "https://groupmessage." + getBaseHost() + "/refuse_video_room_invite_mic.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        // roomid and invite_id are posted.
        p.putParam("roomid", roomId);
        p.putParam("invite_id", inviteId);
        return httpClient.post(url, p);
    }

    /**
     * 开始视频匹配
     */
    public static HttpClient.HttpResult startVideoMatch( ) {
        String url = "https://chat." + getBaseHost() + "/video_match_start.php";
        // No parameters.
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getFollowList( String offset ) {
        String url = "https://friend." + getBaseHost() + "/followlist.php";
        HttpClient client = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("offset", offset);
        // limit is fixed at 20, and the request is sent with postForm.
        params.putParam("limit", 20);
        return client.postForm(url,params);
    }

    public static HttpClient.HttpResult getAnimList( String version ) {
        // version is sent as time.
        String url = "https://gift." + getBaseHost() + "/anim_list.php?time=" + version;
        return new HttpClient().get(url);
    }

    /**
     * 删除动态
     *
     * @param blogId 动态ID
     */
    public static HttpClient.HttpResult deleteBlog(String blogId) {
        // blogId is appended unencoded.
        String url = "https://blognew." + getBaseHost() + "/blog_delete.php?blog_id=" + blogId;
        return new HttpClient().get(url);
    }
    public static HttpClient.HttpResult getAfter( ) {
        String url = "https://distributer." + getBaseHost() + "/after.php";
        // No parameters.
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getMedalList( String userId ) {
        // userId is appended unencoded.
        String url = "https://gift." + getBaseHost() + "/medal_list.php?userid=" + userId;
        return new HttpClient().get(url);
    }
    public static HttpClient.HttpResult getCredit( String type ) {
        // type goes in the query; the two-argument overload uses getWithParams and can add
        // show_tab.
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
        // The type argument is sent as action.
        p.putParam("action", type);
        return httpClient.post(url, p);
    }

    public static HttpClient.HttpResult rejectWatch( String userId ) {
        HttpClient httpClient = new HttpClient();
        // The path has no .php suffix.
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
        // userid is a long and comefrom is always sent.
        p.putParam("userid", userId);
        p.putParam("comefrom", posFrom);
        // roomid is sent only when non-empty.
        if( !TextUtils.isEmpty(roomId) )
            p.putParam("roomid", roomId);
        return client.post(url,p);
    }



    public static HttpClient.HttpResult dissolveWatch( String userId, String uid ) {
        HttpClient httpClient = new HttpClient();
        String url = "https://friend." + getBaseHost() + "/dissolve_watch";
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("userid", userId);
        // Unlike the one-argument overload, this one also posts the second argument as type.
        params.putParam("type", uid);
        return httpClient.post(url, params);
    }

    public static HttpClient.HttpResult deleteMyRoomEntrance( String roomId ) {
        String url = "https://family." + getBaseHost() + "/myroom_del_entrance.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 p = new HttpClient.HttpParams2();
        // roomid is sent with postForm.
        p.putParam("roomid", roomId);
        return httpClient.postForm(url, p);

    }

    public static HttpClient.HttpResult getPrivacyPolicy( ) {
        String url = "https://user." + getBaseHost() + "/get_privacy_policy.php";
        // No parameters.
        return new HttpClient().get(url);
    }


    public static HttpClient.HttpResult getUserMedalList( String userId ) {
        // userId is appended unencoded.
        String url = "https://gift." + getBaseHost() + "/medal_list_user.php?userid=" + userId;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getGiftUsers( String roomID ) {
        // Without an offset, the first page of gift users is requested.
        String url = "https://groupmessage." + getBaseHost() + "/gift_users.php?room_id=" + roomID;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult getGiftUsers( String roomID, String offset ) {
        // offset is appended after room_id.
        String url = "https://groupmessage." + getBaseHost() + "/gift_users.php?room_id=" + roomID + "&offset=" + offset;
        return new HttpClient().get(url);
    }

    public static HttpClient.HttpResult createVideoRoom( String roomName ) {
        String url = "https://groupmessage." + getBaseHost() + "/create_video_room.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // The room name is posted as room_name.
        params.putParam("room_name", roomName);
        return httpClient.post(url, params);
    }

    public static HttpClient.HttpResult removeAllUnread( ) {
        String url = "https://message." + getBaseHost() + "/remove_all_unread.php";
        // Posts an empty parameter object.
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
        // The comment id is posted.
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
        // offset and limit are posted.
        params.putParam("offset", offset);
        params.putParam("limit", limit);
        return httpClient.post(url, params);
    }

    /**
     * 多人语音房检查申请上麦状态
     */
    public static HttpClient.HttpResult checkApplyMic( ) {
        String url = "https://groupmessage." + getBaseHost() + "/applymic_check.php";
        // Posts an empty parameter object.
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
        if( type == null ) {
            type = "";
        }
        // scene is always present.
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
        // airdrop_id is sent only when non-empty.
        if (StringUtils2.isNotEmpty(airdropId)) {
            params.putParam("airdrop_id", airdropId);
        }
        return httpClient.postForm(url, params);
    }

    public static HttpClient.HttpResult getHConfigList(int limit, int posFrom, String timeStamp) {
        String url = "https://message." + getBaseHost() + "/h_config_list.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // limit and posFrom are ints, with posFrom sent as offset.
        params.putParam("limit", limit);
        params.putParam("offset",posFrom);
        params.putParam("timeStamp",timeStamp);
        // scene comes from the common_key_enter_login preference and defaults to "cover".
        params.putParam("scene", PreferenceManager2.getInstance().getStringWithDefault("common_key_enter_login", "cover"));
        return httpClient.post(url, params);
    }

    public static HttpClient.HttpResult agreeJoinFamily( String userId, String groupId, String type) {
        String url = "https://family."+HttpApi.getBaseHost()+"/agree_join_family.php?" + "&id=" + groupId + "&type=" + type;
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // userid travels in the body, while group id and type are in the query.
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
        // roomid is always posted; comefrom only when non-empty.
        p.putParam("roomid", roomId);
        if (StringUtils2.isNotEmpty(comefrom)) {
            p.putParam("comefrom", comefrom);
        }
        return httpClient.post(url, p);
    }


    public static HttpClient.HttpResult reportAction(String actionType,String reportType,String userId) {
        String url = "https://user." + getBaseHost() + "/report_action.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // reportType goes out as content and userId as target_userid.
        params.putParam("action",actionType);
        params.putParam("target_userid",userId);
        params.putParam("content",reportType);
        return httpClient.post(url,params);
    }

    public static HttpClient.HttpResult getTaskList( ) {
        String url = "https://user." + getBaseHost() + "/task_list.php";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // trigger is the source reported by AnalyticsManager.
        params.putParam("trigger",AnalyticsManager.getInstance().getSource());
        return httpClient.postForm(url, params);
    }

    /**
     * Delegates to getUrl with the same two arguments.
     */
    public static String getImageUrl(String mid, String type) { return getUrl(mid, type); }

    /**
     * Delegates to buildLoginParams, so the result is the same unencoded query fragment.
     */
    public static String getLoginParams(UserLoginInfo userLoginInfo) { return buildLoginParams(userLoginInfo); }

    /** The user's settings (getconfig.php), the body UserSetApi.saveSettingCache keeps. */
    public static HttpClient.HttpResult getSettings() { return getConfig(); }

    /** Ad slot info; type is the ad.php flag (1 nearby, 2 live hot, 3 chat, 20 ...). */
    public static HttpClient.HttpResult getAdInfo(int type) { return getAd(String.valueOf(type)); }

    /**
     * POSTs reqdata and sign to baseUrl + url (LostPwdAsyncTask via ApiRequest.requestAndParse).
     */
    public static HttpClient.HttpResult sendRequest(String baseUrl, String url, String reqdata, String sign) {
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("reqdata", reqdata);
        params.putParam("sign", sign);
        // A null base or path counts as empty; for example, base null and path "/x" posts to "/x".
        return new HttpClient().post((baseUrl == null ? "" : baseUrl) + (url == null ? "" : url), params);
    }

    /**
     * Task 81 of ChatRoomChatActivity (requestAirDrop): grabs an air-dropped gift in a room; the
     * reply's content is toasted. secure is true for rooms of type 2.
     */
    public static HttpClient.HttpResult sendTripleRequest(String roomId, String airdropId, String airdropTime, boolean secure) {
        String url = "https://gift." + getBaseHost() + "/get_airdrop_gift.php";
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // airdrop_id and roomid are always posted.
        params.putParam("airdrop_id", airdropId);
        params.putParam("roomid", roomId);
        // time is sent only when non-empty, and type_room "2" only when secure is true.
        if (StringUtils.isNotEmpty(airdropTime)) {
            params.putParam("time", airdropTime);
        }
        if (secure) {
            params.putParam("type_room", "2");
        }
        return new HttpClient().post(url, params);
    }

    /**
     * Task 82 (sendRoomCommand(roomId, commandType)) and task 83 (requestRoomTask): the given
     * code does not show their endpoints, so they answer a failed result (no request is made)
     * and the callers show nothing.
     */
    public static HttpClient.HttpResult sendPairRequest(String roomId, String type, boolean secure) {
        return new HttpClient.HttpResult(false, 0, null);
    }

    public static HttpClient.HttpResult sendSecondPairRequest(String first, String second, boolean secure) {
        return new HttpClient.HttpResult(false, 0, null);
    }

    /** WeChat sns/userinfo for a token and openid (callers read nickname, headimgurl, sex). */
    public static HttpClient.HttpResult requestLoginPage(String accessToken, String openId) {
        // Delegates, so the request goes straight to the public API with no host from getBaseHost.
        return getWeixinUserInfo(accessToken, openId);
    }

    /** WeChat oauth2 access_token for an auth code; type picks the app id ("withdraw", "wx_withdraw", other). */
    public static HttpClient.HttpResult requestRegisterPage(String code, String type) {
        // Delegates to getWeixinAccessToken with the same two arguments.
        return getWeixinAccessToken(code, type);
    }
}
