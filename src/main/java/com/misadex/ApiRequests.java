package com.misadex;

import com.misadex.HttpClient.HttpResult;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.rensavio.im.common.RensaVioIMManager;
import com.google.gson.Gson;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest;
import com.obdario.nearby.model.bean.NearlistRequest;
import com.obdario.user.model.UserInfo;
import com.dorrerel.http.MyCrpty;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import android.net.Uri;
import com.obdario.me.view.activity.HandleTagActivity;

/**
 * The class has no fields. Builders make a new HttpNet and ParamList on each call, so calls share
 * nothing here except the preferences, settings and singletons that getRoomList, getNearList and
 * setMessageConfig read. Early builders return HttpNet.HttpResult and later ones the HttpResult
 * imported from HttpClient, so callers must use whichever type the method they call declares.
 */
public class ApiRequests {
    /** The API host the builders address; the same host as HttpApi's. */
    public static String getBaseHost() {
        // Read through HttpApi on every call rather than cached, so the host in force at call time
        // is used.
        return HttpApi.getBaseHost();
    }

    /**
     * Returns exactly what getBaseHost returns. The earlier builders use this name and the later
     * ones getBaseHost. Both appear either as the whole start of a URL or right after a subdomain
     * prefix.
     */
    public static String getBaseDomain() {
        return HttpApi.getBaseHost();
    }


    public static HttpNet.HttpResult getRoomList(String chanel, String limit, String limit2) {
        // The stored lasttime defaults to 0 when nothing has been saved under this key. This
        // method only reads it, so whatever writes the key decides the value the server receives.
        long lasttime = PrefsUtils.getLong("roomlist_lasttime", 0L);
        String url;
        // Only the exact string "0" selects the recommend channel, and any other value, null
        // included, drops the chanel key. Example: chanel "0", limit "20", limit2 "10" gives
        // offset=20&limit=10&chanel=recommend&lasttime=N. So the first limit argument fills offset
        // and limit2 fills limit.
        if (TextUtil2.isNotEmpty(chanel) && "0".equals(chanel)) {
            url = "https://groupmessage." + getBaseDomain() + "/roomlist.php?offset=" + limit + "&limit=" + limit2 + "&chanel=recommend&lasttime=" + lasttime;
        } else {
            url = "https://groupmessage." + getBaseDomain() + "/roomlist.php?offset=" + limit + "&limit=" + limit2 + "&lasttime=" + lasttime;
        }
        return new HttpNet().get(url);
    }

    public static HttpNet.HttpResult getPacketsList(String roomId) {

        // The room id goes in the form list rather than the URL.
        String url = "" + getBaseDomain() + "/packets_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomId);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getIntimacyVip(String userid) {

        String url = "" + getBaseDomain() + "/intimacy_vip.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("userid", userid);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getServerRoot() {
        // A GET on the bare base host with no path; getServerAddress builds the identical request.
        String url = "" + getBaseDomain() + "";
        return new HttpNet().get(url);
    }

    public static HttpNet.HttpResult revertIntimacyBlack(String userId) {
        String url = "" + getBaseDomain() + "/revert_intimacy_black.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("userid", userId);
        return new HttpNet().post(url, paramList);
    }
    public static HttpNet.HttpResult checkSumeiToken() {
        // Sends three device identifiers together, each read at call time: the OAID and device id
        // from DeviceIdUtils, and the cached value from CommonUtils under did.
        String url = "" + getBaseDomain() + "/check_sumei_token.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("oaid", DeviceIdUtils.getOaid());
        paramList.putParam("did", CommonUtils.getCachedValue());
        paramList.putParam("deviceToken", DeviceIdUtils.getDeviceId());
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getMyNobility(String userId) {
        // The user id rides in the query string even though this is a POST whose form list stays
        // empty. A null userId becomes the text "null" through string concatenation.
        String url = "" + getBaseDomain() + "/mynobility.php?userid=" + userId;
        return new HttpNet().post(url, new HttpNet.ParamList());
    }

    public static HttpNet.HttpResult endCall(String roomid, String times) {
        // times is forwarded as the caller's string, with no conversion or check here.
        String url = "" + getBaseDomain() + "/callend.php";
        HttpNet httpNet = new HttpNet();

        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomid);
        paramList.putParam("times", times);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getFamilyAnnounce(String roomid, boolean isVideoRoom) {
        String url = "" + getBaseDomain() + "/get_family_announce.php?id=" + roomid;
        // isVideoRoom appends roomtype=room; without it only the id is sent. getRoomUsers and
        // setFamilyMember use the same suffix.
        if (isVideoRoom)
            url = url + "&roomtype=room";
        return new HttpNet().get(url);
    }

    public static HttpNet.HttpResult getRoomUsers(String roomid, boolean isVideoRoom) {
        String url = "" + getBaseDomain() + "/roomusers.php?room_id=" + roomid;
        if (isVideoRoom)
            url = url + "&roomtype=room";
        return new HttpNet().get(url);
    }

    public static HttpNet.HttpResult getRedPacketBubble(String type) {
        String url = "" + getBaseDomain() + "/get_redpacket_bubble.php?scene=" + type;
        return new HttpNet().get(url);
    }

    public static HttpNet.HttpResult getIntimacyList(String limit, String offset, String sort_type) {
        // Uses the friend subdomain in front of the base host. Limit, offset and sort_type are put
        // even when null.
        String url = "https://friend." + getBaseDomain() + "/intimacy_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("limit", limit);
        paramList.putParam("offset", offset);
        paramList.putParam("sort_type", sort_type);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult verifyUserIdentity(KXQAuthAvatarRequest parameter) {
        String url = "" + getBaseDomain() + "/user_identity_verify.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // A null request object still posts, with an empty form list. Each field is added only
        // when non-empty, so a partly filled request sends just those fields.
        if (parameter != null) {
            if (StringUtils2.isNotEmpty(parameter.getName())) {
                paramList.putParam("name", parameter.getName());
            }
            if (ObjectUtils.isNotEmpty(parameter.getNumber())) {
                // The number is encrypted with MyCrpty.serverCrptyEncrypt under a fixed key before
                // it is put. checkIdentityVerify uses the same call and key, so both endpoints
                // receive the number in the same encrypted form.
                paramList.putParam("number", MyCrpty.serverCrptyEncrypt(parameter.getNumber(), "liaobatealib_xxx"));
            }
            if (ObjectUtils.isNotEmpty(parameter.getToken())) {
                paramList.putParam("token", parameter.getToken());
            }
        }
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getRichInfo(String is_app) {
        String url = "" + getBaseDomain() + "/richinfo.php?is_app=" + is_app;
        return new HttpNet().get(url);
    }

    public static HttpNet.HttpResult setUserInfo(UserInfo userInfo) {
        // One Gson instance serializes every list-valued field below into JSON text.
        Gson gson = new Gson();
        String url = "" + getBaseDomain() + "/setinfo.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // userInfo is dereferenced without a check, so callers must pass a non-null object.
        // Marriage conditions are optional, and each nested entry is sent only when both the entry
        // and its value are present.
        if (userInfo.getMarriage_conditions() != null) {

            if (userInfo.getMarriage_conditions().getMarriage_height() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_height().getValue())) {
                paramList.putParam("marriage_height", userInfo.getMarriage_conditions().getMarriage_height().getValue());
            }
            if (userInfo.getMarriage_conditions().getMarriage_location() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_location().getValue())) {
                paramList.putParam("marriage_location", userInfo.getMarriage_conditions().getMarriage_location().getValue());
            }
            if (userInfo.getMarriage_conditions().getMarriage_age() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_age().getValue())) {
                paramList.putParam("marriage_age", userInfo.getMarriage_conditions().getMarriage_age().getValue());
            }
            if (userInfo.getMarriage_conditions().getMarriage_education() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_education().getValue())) {
                paramList.putParam("marriage_education", userInfo.getMarriage_conditions().getMarriage_education().getValue());
            }
            if (userInfo.getMarriage_conditions().getMarriage_income() != null && !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_income().getValue())) {
                paramList.putParam("marriage_income", userInfo.getMarriage_conditions().getMarriage_income().getValue());
            }
        }

        // From here on most plain fields are added only when non-empty, so an unset field is left
        // out rather than sent as an empty string.
        if (!TextUtils.isEmpty(userInfo.getHometown_p())) {
            paramList.putParam("hometown_p", userInfo.getHometown_p());
        }
        if (!TextUtils.isEmpty(userInfo.getHometown_c())) {
            paramList.putParam("hometown_c", userInfo.getHometown_c());
        }

        if (userInfo.getUniversityBean() != null && !TextUtils.isEmpty(userInfo.getUniversityBean().getId())) {
            paramList.putParam("ext_university", userInfo.getUniversityBean().getId());
        }

        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            paramList.putParam("nickname", userInfo.getNickname());
        }

        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            paramList.putParam("birthday", userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getGender())) {
            paramList.putParam("gender", userInfo.getGender());
        }

        // signtext is put unconditionally, unlike its neighbours, so a null or empty value still
        // reaches putParam.
        paramList.putParam("signtext", userInfo.getSigntext());

        if (!TextUtils.isEmpty(userInfo.getAvatar_large())) {
            // The large avatar value is the one sent under the avatar key.
            paramList.putParam("avatar", userInfo.getAvatar_large());
        }
        if (!TextUtils.isEmpty(userInfo.getHobby())) {
            paramList.putParam("hobby", userInfo.getHobby());
        }
        if (!TextUtils.isEmpty(userInfo.getJob())) {
            paramList.putParam("job", userInfo.getJob());
        }
        if (!TextUtils.isEmpty(userInfo.getEducation())) {
            paramList.putParam("education", userInfo.getEducation());
        }
        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            paramList.putParam("height", userInfo.getHeight());
        }

        if (!TextUtils.isEmpty(userInfo.getInvite_code())) {
            paramList.putParam("inviter", userInfo.getInvite_code());
        }
        if (!TextUtils.isEmpty(DeviceUtils2.getChannelName())) {
            paramList.putParam("imei", DeviceUtils2.getChannelName());

        }
        if (!TextUtils.isEmpty(userInfo.getExt_weight())) {
            paramList.putParam("ext_weight", userInfo.getExt_weight());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_shape())) {
            paramList.putParam("ext_shape", userInfo.getExt_shape());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_charm_part())) {
            paramList.putParam("ext_charm_part", userInfo.getExt_charm_part());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_income())) {
            paramList.putParam("ext_income", userInfo.getExt_income());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_marital())) {
            paramList.putParam("ext_marital", userInfo.getExt_marital());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_house())) {
            paramList.putParam("ext_house", userInfo.getExt_house());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_car())) {
            paramList.putParam("", userInfo.getExt_car());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_drink())) {
            paramList.putParam("ext_drink", userInfo.getExt_drink());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_smoke())) {
            paramList.putParam("ext_smoke", userInfo.getExt_smoke());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_cook())) {
            paramList.putParam("", userInfo.getExt_cook());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_living())) {
            paramList.putParam("ext_living", userInfo.getExt_living());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_premarital_cohabitation())) {
            paramList.putParam("ext_premarital_cohabitation", userInfo.getExt_premarital_cohabitation());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_appointment())) {
            paramList.putParam("ext_appointment", userInfo.getExt_appointment());
        }
        // The list-valued fields are checked only for null. An empty collection is still sent, as
        // the JSON text Gson produces for it.
        if (userInfo.getExt_tags() != null) {
            paramList.putParam("", gson.toJson(userInfo.getExt_tags()));
        }
        if (userInfo.getExt_sport() != null) {
            paramList.putParam("ext_sport", gson.toJson(userInfo.getExt_sport()));
        }
        if (userInfo.getExt_music() != null) {
            paramList.putParam("ext_music", gson.toJson(userInfo.getExt_music()));
        }
        if (userInfo.getExt_food() != null) {
            paramList.putParam("", gson.toJson(userInfo.getExt_food()));
        }
        if (userInfo.getExt_movie() != null) {
            paramList.putParam("ext_movie", gson.toJson(userInfo.getExt_movie()));
        }
        if (userInfo.getExt_book() != null) {
            paramList.putParam("", gson.toJson(userInfo.getExt_book()));
        }
        if (userInfo.getExt_tour() != null) {
            paramList.putParam("", gson.toJson(userInfo.getExt_tour()));
        }
        if (userInfo.getExt_marriage() != null) {
            // Only null is filtered for these two, so an empty value is still put.
            paramList.putParam("ext_marriage", userInfo.getExt_marriage());
        }
        if (userInfo.getExt_children() != null) {
            paramList.putParam("ext_children", userInfo.getExt_children());
        }
        if (StringUtils2.isNotEmpty(userInfo.getComefrom())) {
            paramList.putParam("comefrom", userInfo.getComefrom());
        }
        // The finished list passes through CommonUtils.reportAdConvert just before the post.
        // setInfoFromMap and setInfoFromEntries, the other two builders for this endpoint, do the
        // same.
        CommonUtils.reportAdConvert(paramList);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getUserFlag(Integer flag) {
        // Targets the bare base host with no path and puts the Integer flag directly. Unlike most
        // builders it goes out through HttpNet.send.
        String url = "" + getBaseDomain() + "";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("flag", flag);
        return httpNet.send(url, paramList);
    }

    public static HttpNet.HttpResult submitCallAppraise(String roomCode, String times, String userId, String level, String content) {
        String url = "https://chat." + getBaseDomain() + "/callend_appraise.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // nullToEmpty keeps all five keys present even when an argument is null, so the request
        // always carries the same field set.
        paramList.putParam("roomcode", StringUtils2.nullToEmpty(roomCode));
        paramList.putParam("times", StringUtils2.nullToEmpty(times));
        paramList.putParam("userid", StringUtils2.nullToEmpty(userId));
        paramList.putParam("level", StringUtils2.nullToEmpty(level));
        paramList.putParam("content", StringUtils2.nullToEmpty(content));
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getAssignmeMessageList(String roomId, String userid, String offset, String limit) {
        // All four values are concatenated into the query string without escaping here, so they
        // must already be escaped. A null argument appears as the text "null".
        String url = "https://family." + getBaseDomain() + "/assignme_message_list.php?roomid=" + roomId + "&userid=" + userid + "&offset=" + offset + "&limit=" + limit;
        HttpNet httpNet = new HttpNet();
        return httpNet.get(url);
    }

    public static HttpNet.HttpResult getChatKits(String touid, String chatid) {
        // The chatid argument is sent under the differ key, after touid.
        String url = "https://truth." + getBaseDomain() + "/chatkits.php?touid=" + touid + "&differ=" + chatid;
        HttpNet httpNet = new HttpNet();
        return httpNet.get(url);
    }

    public static HttpNet.HttpResult getRoomRankList(String roomId, String name, int offset, int limit) {
        // The name goes into the query as given, so a name containing & or spaces must be escaped
        // by the caller. Offset and limit are ints and print as decimal digits.
        String url = "" + getBaseDomain() + "/room_ranklist.php?roomid=" + roomId + "&name=" + name + "&offset=" + offset + "&limit=" + limit;
        HttpNet httpNet = new HttpNet();
        return httpNet.get(url);
    }

    public static HttpNet.HttpResult verifyInviteAvatar(String userId) {
        String url = "" + getBaseDomain() + "/invite_avatar_verify.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // userid is sent as given, alongside a check value derived from it.
        paramList.putParam("userid", userId);

        // The check value is the MD5 of the hex MD5 of userId with a fixed string appended. It
        // depends only on userId and changes whenever userId does.
        String str = MyCrpty.MD5(MyCrpty.MD5(userId) + "liaobatealib_xxx");
        paramList.putParam("", str);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult checkIdentityVerify(String number) {
        String url = "" + getBaseDomain() + "/identity_verify_check.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // An empty or null number sends an empty list rather than encrypting an empty value.
        if (StringUtils2.isNotEmpty(number)) {
            paramList.putParam("number", MyCrpty.serverCrptyEncrypt(number, "liaobatealib_xxx"));
        }
        return new HttpNet().send(url, paramList);
    }

    public static HttpNet.HttpResult getVideoRoomAdminList(String roomid) {
        String url = "" + getBaseDomain() + "/video_room_admin_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomid);
        return httpNet.send(url, paramList);
    }

    public static HttpNet.HttpResult setInfoFromMap(HashMap<String, String> hashMap) {
        String url = "" + getBaseDomain() + "/setinfo.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // A null or empty map skips the loop but still posts. Keys go in as given, and null values
        // are passed to putParam, whereas setInfoFromEntries drops them.
        if (ObjectUtils.isNotEmpty(hashMap)) {
            for (String key : hashMap.keySet()) {
                paramList.putParam(key, hashMap.get(key));
            }
        }
        CommonUtils.reportAdConvert(paramList);
        return httpNet.post(url, paramList);
    }

    /**
     * Builds the nearby-users search. The request object supplies paging, filters and location,
     * and the method adds stored search and location state, the stored privacy version and an IM
     * state sample from RensaVioIMManager. Filters such as house, children and marital are omitted
     * when null or blank. Limit, latitude, longitude, city, timestamp, comefrom, age, job and
     * constellation are put unconditionally. Preferences are written before send, so a request
     * that later fails has still updated the stored location values.
     */
    public static HttpNet.HttpResult getNearList(NearlistRequest nearlistRequest) {
        String url = "" + getBaseDomain() + "/nearlist.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();

        // offset is read without a check, so nearlistRequest must be non-null.
        paramList.putParam("offset", nearlistRequest.getOffset());
        if (!StringUtils2.isNullOrBlank(nearlistRequest.getHouse())) {
            paramList.putParam("house", nearlistRequest.getHouse());
        }
        if (!StringUtils2.isNullOrBlank(nearlistRequest.getCar())) {
            paramList.putParam("", nearlistRequest.getCar());
        }
        if (!StringUtils2.isNullOrBlank(nearlistRequest.getChildren())) {
            paramList.putParam("children", nearlistRequest.getChildren());
        }
        if (!StringUtils2.isNullOrBlank(nearlistRequest.getMarital())) {
            paramList.putParam("marital", nearlistRequest.getMarital());
        }
        // The tag value is sent under the tab key, and only when non-empty.
        if (!TextUtil2.isEmpty(nearlistRequest.getTag())) {
            paramList.putParam("tab", nearlistRequest.getTag());

        }
        paramList.putParam("gender", nearlistRequest.getSex());

        String isChange = "";
        // An avatarstatus or onecity of "0" is treated like empty and left out. Example:
        // avatarstatus "1" is sent, while "0" and "" are not.
        if (!TextUtil2.isEmpty(nearlistRequest.getAvatarstatus()) && !nearlistRequest.getAvatarstatus().equals("0")) {
            paramList.putParam("avatarstatus", nearlistRequest.getAvatarstatus());
        }
        if (!TextUtil2.isEmpty(nearlistRequest.getOnecity()) && !nearlistRequest.getOnecity().equals("0")) {
            paramList.putParam("onecity", nearlistRequest.getOnecity());
        }
        if (StringUtils2.isNotEmpty(nearlistRequest.getHeight())) {
            paramList.putParam("height", nearlistRequest.getHeight());
        }
        if (StringUtils2.isNotEmpty(nearlistRequest.getEducation())) {
            paramList.putParam("education", nearlistRequest.getEducation());
        }
        if (StringUtils2.isNotEmpty(nearlistRequest.getIncome())) {
            paramList.putParam("income", nearlistRequest.getIncome());
        }

        paramList.putParam("limit", nearlistRequest.getLimit());
        paramList.putParam("latitude", nearlistRequest.getLatitude());
        paramList.putParam("longitude", nearlistRequest.getLongitude());
        paramList.putParam("city", nearlistRequest.getCity());
        paramList.putParam("timestamp", nearlistRequest.getTimeStamp());
        paramList.putParam("comefrom", nearlistRequest.getComefrom());
        paramList.putParam("age", nearlistRequest.getAge());

        paramList.putParam("job", nearlistRequest.getJob());
        paramList.putParam("constellation", nearlistRequest.getConstellation());


        // is_search comes from an int preference keyed by the logged-in user id, so another
        // account reads a different stored value.
        paramList.putParam("is_search", PreferenceHelper2.getInstance().getInt2("key_is_search_" + UserSession.getInstance().getLoginUserId()));
        // location permission state, sent only when it differs from the last stored one
        String open_close = "";
        if (PermissionUtils2.checkPermission(ApplicationBase.instance, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            open_close = "";
        }
        String open_closeSwf = PreferenceHelper2.getInstance().getStringWithDefault("common_key_location_open_close", "");
        if (!StringUtils.nullToEmpty(open_close).equals(open_closeSwf)) {
            // The new value is stored synchronously before the parameter is added, so the next
            // call compares against the state recorded now.
            PreferenceHelper2.getInstance().putStringSync("common_key_location_open_close", open_close);
            paramList.putParam("", open_close);

        }

        paramList.putParam("", ApplicationBase.locationStatus);

        // Search province, city and hometown are tested with StringUtils rather than StringUtils2;
        // in both cases empty values are left out.
        if (!StringUtils.isEmpty(nearlistRequest.getSearch_province()))
            paramList.putParam("search_province", nearlistRequest.getSearch_province());
        if (!StringUtils.isEmpty(nearlistRequest.getSearch_city()))
            paramList.putParam("search_city", nearlistRequest.getSearch_city());

        if (!StringUtils.isEmpty(nearlistRequest.getHometown()))
            paramList.putParam("hometown", nearlistRequest.getHometown());
        if (StringUtils2.isNotEmpty(nearlistRequest.getLocation())) {
            paramList.putParam("location", nearlistRequest.getLocation());
        }

        // stores the current location city when it changed since the last request
        String myLocationCity = PreferenceHelper2.getInstance().getStringWithDefault("common_key_city", "");
        // A blank current location name never overwrites the stored city. The write happens only
        // when a non-blank name differs from the stored one.
        if (!StringUtils2.isBlank(ApplicationBase.myLocationName) && !StringUtils2.nullToEmpty(myLocationCity).equals(ApplicationBase.myLocationName)) {
            PreferenceHelper2.getInstance().putStringSync("common_key_city", ApplicationBase.myLocationName);
            isChange = "";
        }
        paramList.putParam("is_change", isChange);

        if (!StringUtils.isEmpty(nearlistRequest.getUniversity())) {
            paramList.putParam("university", nearlistRequest.getUniversity());
        }
        if (StringUtils2.isNotEmpty(nearlistRequest.getSearch_change())) {
            paramList.putParam("search_change", nearlistRequest.getSearch_change());
        }
        if (StringUtils2.isNotEmpty(nearlistRequest.getLocation_set())) {
            paramList.putParam("location_set", nearlistRequest.getLocation_set());
        }
        if (StringUtils2.isNotEmpty(nearlistRequest.getIs_reset())) {
            paramList.putParam("is_reset", nearlistRequest.getIs_reset());
        }
        if (StringUtils2.isNotEmpty(nearlistRequest.getMy_birthday())) {
            paramList.putParam("my_birthday", nearlistRequest.getMy_birthday());
        }
        if (StringUtils2.isNotEmpty(nearlistRequest.getMy_gender())) {
            paramList.putParam("my_gender", nearlistRequest.getMy_gender());
        }

        if (StringUtils2.isNotEmpty(nearlistRequest.getMy_education())) {
            paramList.putParam("my_education", nearlistRequest.getMy_education());
        }

        // Extra pairs from getAutoMap are copied after the fixed keys. Entries that are null or
        // have an empty key or empty value are skipped.
        if (ListUtils.isNotEmpty(nearlistRequest.getAutoMap())) {
            for (Map.Entry<String, String> entry : nearlistRequest.getAutoMap().entrySet()) {
                if (entry != null && StringUtils2.isNotEmpty(entry.getValue()) && StringUtils2.isNotEmpty(entry.getKey())) {
                    paramList.putParam(entry.getKey(), entry.getValue());
                }
            }

        }

        // The privacy version is read from PrefsUtils, not PreferenceHelper2, and is sent only
        // when a value has been stored.
        String currentPrivacyVersion = PrefsUtils.getString("read_user_privacy_version", "");
        if (StringUtils2.isNotEmpty(currentPrivacyVersion)) {
            paramList.putParam("user_privacy_version", currentPrivacyVersion);
        }
        paramList.putParam("", RensaVioIMManager.getInstance().buildStateSample());

        // Goes out through HttpNet.send rather than post.
        return httpNet.send(url, paramList);
    }

    public static HttpNet.HttpResult cancelVideoRoomApplyMic(String roomId, String applyMicId) {

        String url = "" + getBaseDomain() + "/cancel_video_room_applymic.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomId);
        // Both ids are put even when null; the server receives them as given.
        paramList.putParam("applymic_id", applyMicId);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult checkCreateFamily(String type, String openChannel) {
        String url = "" + getBaseDomain() + "/create_family_check.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // roomtype is optional, but comefrom is put even when openChannel is null or empty. The
        // request goes through send.
        if (!TextUtils.isEmpty(type)) {
            paramList.putParam("roomtype", type);
        }
        paramList.putParam("comefrom", openChannel);
        return new HttpNet().send(url, paramList);
    }

    public static HttpNet.HttpResult getServerAddress() {
        // Identical to getServerRoot: a GET on the bare base host.
        String url = "" + getBaseDomain() + "";
        return new HttpNet().get(url);
    }

    public static HttpNet.HttpResult getUserStatus(String roomid, String userid) {
        String url = "" + getBaseDomain() + "/get_user_status.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomid);
        paramList.putParam("userid", userid);
        return httpNet.send(url, paramList);
    }

    public static HttpNet.HttpResult improveInviteUserInfo(String param) {
        String url = "" + getBaseDomain() + "/invite_improve_userinfo.php";

        // param is appended raw after "?", so it must already be a formatted query such as
        // a=1&b=2. The form list sent is empty.
        if (StringUtils2.isNotEmpty(param)) {
            url = url + "?" + param;
        }
        return new HttpNet().send(url, new HttpNet.ParamList());
    }

    public static HttpNet.HttpResult verifyUserCar(AuthCarRequest parameter) {
        String url = "" + getBaseDomain() + "/user_car_verify.php";
        HttpNet HttpNet = new HttpNet();
        HttpNet.ParamList tempParamList = new HttpNet.ParamList();
        // A null request posts an empty list. Pictures are serialized to JSON through GsonParser,
        // while brand, model and logo go as plain strings when non-empty.
        if (parameter != null) {
            if (StringUtils2.isNotEmpty(parameter.getBrand())) {
                tempParamList.putParam("brand", parameter.getBrand());
            }
            if (StringUtils2.isNotEmpty(parameter.getModel())) {
                tempParamList.putParam("model", parameter.getModel());
            }
            if (StringUtils2.isNotEmpty(parameter.getLogo())) {
                tempParamList.putParam("logo", parameter.getLogo());
            }
            if (ObjectUtils.isNotEmpty(parameter.getPic())) {
                tempParamList.putParam("", new GsonParser().toJson(parameter.getPic()));
            }
        }
        return new HttpNet().post(url, tempParamList);
    }

    public static HttpNet.HttpResult useVideoRoomCard(String cardId) {
        String url = "" + getBaseDomain() + "/video_room_use_card.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("card_id", cardId);
        return new HttpNet().post(url, paramList);
    }

    public static HttpNet.HttpResult setInfoFromEntries(HashMap<String, String> hashMap) {
        String url = "" + getBaseDomain() + "/setinfo.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // hashMap must be non-null, since entrySet is called on it directly. Entries whose value
        // is null are skipped, while keys are not checked.
        Set<Map.Entry<String, String>> entrySet = hashMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (entry.getValue() != null)
                paramList.putParam(entry.getKey(), entry.getValue());
        }
        CommonUtils.reportAdConvert(paramList);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getNobilityInfo(String type) {
        String url = "" + getBaseDomain() + "/nobility_info.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // type is left out when null or empty, so the request then carries no fields.
        if (!TextUtil2.isNullOrEmpty(type)) {
            paramList.putParam("type", type);
        }
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult cancelLogout() {
        String url = "" + getBaseDomain() + "/cancel_logout.php";
        return new HttpNet().get(url);
    }

    // ========== API 方法 ==========

    /**
     * 聊天呼叫弹窗
     */
    public static HttpResult sendChatterboxMessage(String userIdTo) {
        // An empty or null target still posts, with no userid_to key.
        String sb = getBaseHost() + "/chatterbox_send.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        
        if (StringUtils2.isNotEmpty(userIdTo)) {
            paramList.putParam("userid_to", userIdTo);
        }

        return httpNet.post(sb, paramList);
    }

    /**
     * 加入/去加入家族
     */
    public static HttpResult inviteJoinFamily(String familyId, String userId, String type) {
        // id and userid are always in the query, and type is appended only when non-empty.
        // Example: familyId "7", userId "9", type "1" gives ?id=7&userid=9&type=1.
        String sb = getBaseHost() + "/invite_join_family.php?" +
                "id=" + familyId +
                "&userid=" + userId;
        
        if (StringUtils2.isNotEmpty(type)) {
            sb += "&" + "type=" + type;
        }
        
        return new HttpNet().get(sb);
    }

    /**
     * 获取字体设置
     */
    public static HttpResult getFontConfig() {
        String sb = getBaseHost() + "/font_config.php";
        return new HttpNet().get(sb);
    }

    /**
     * 获取通话时长
     */
    public static HttpResult getTalkTime(String callId) {
        // callId is concatenated without escaping; a null becomes "null".
        String sb = getBaseHost() + "/get_talktime.php?callid=" + callId;
        return new HttpNet().get(sb);
    }

    /**
     * 获取座驾详情
     */
    public static HttpResult getCarShoppingDetail(String carId) {
        String sb = getBaseHost() + "/car_shoping_detail.php?id=" + carId;
        return new HttpNet().get(sb);
    }

    /**
     * 更新搭讪消息列表
     */
    public static HttpResult updateAccostMessageList(String tag, String comeFrom, CharSequence content, String picture) {
        // act, text and picture are put unconditionally, with text taking the CharSequence as
        // given. comeFrom is added only when non-empty.
        String sb = getBaseHost() + "/update_accost_msg_list.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("act", tag);
        if (!TextUtils.isEmpty(comeFrom)) {
            paramList.putParam("", comeFrom);
        }
        paramList.putParam("text", content);
        paramList.putParam("picture", picture);
        return new HttpNet().post(sb, paramList);
    }

    /**
     * 设置动态授权状态
     */
    public static HttpResult setBlogAuthorization(String remindId, String status) {
        // A GET whose two values are concatenated into the query without escaping.
        String sb = getBaseHost() + "/set_blog_authorization.php?" +
                "remind_id=" + remindId +
                "&status=" + status;
        return new HttpNet().get(sb);
    }

    /**
     * 动态验证检查（刷新）
     */
    public static HttpResult checkActionVerify(String actionId) {
        // Shares action_verify_check.php with verifyActionUnlock. This variant always sends
        // refresh=1, and the other always sends close=1 instead.
        String sb = getBaseHost() + "/action_verify_check.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        
        if (StringUtils2.isNotEmpty(actionId)) {
            paramList.putParam("action_id", actionId);
        }
        paramList.putParam("refresh", "1");
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 领取奖励
     */
    public static HttpResult getReward(String taskId) {
        // The path has no .php suffix, unlike its neighbours. taskid is put even when null.
        String sb = getBaseHost() + "/getreward";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("taskid", taskId);
        return httpNet.post(sb, paramList);
    }

    /**
     * 设置消息与免打扰配置
     */
    public static HttpResult setMessageConfig(String str, int videoSwitch, int msgAccept, int msgDetail, int dndEnable, int dndType, String dndStartTime, String dndEndTime, int voiceVideoNotice) {
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // The six int settings are put as ints on every call; only the do-not-disturb start and
        // end times are optional.
        String sb = getBaseHost() + "/setconfig.php";
        
        paramList.putParam("msgaccept", msgAccept);
        paramList.putParam("msgdetail", msgDetail);
        paramList.putParam("dndenable", dndEnable);
        paramList.putParam("dndtype", dndType);
        paramList.putParam("video_switch", videoSwitch);
        paramList.putParam("voice_video_notice", voiceVideoNotice);
        
        if (!TextUtil2.isEmpty(dndStartTime)) {
            paramList.putParam("dndstarttime", dndStartTime);
        }
        if (!TextUtil2.isEmpty(dndEndTime)) {
            paramList.putParam("dndendtime", dndEndTime);
        }
        
        // 通知开关
        boolean isNoticeOn = UserSettings.getInstance().isNoticeEnabled();
        // UserSettings is read at call time and each flag is mapped to "1" or "0", so these values
        // come from local settings, not from the arguments.
        String noticeValue = "";
        if (isNoticeOn) {
            noticeValue = "1";
        } else {
            noticeValue = "0";
        }
        
        // 视频开关
        String videoValue = "";
        if (UserSettings.getInstance().isVideoEnabled()) {
            videoValue = "1";
        } else {
            videoValue = "0";
        }
        
        if (StringUtils2.isNotEmpty(noticeValue)) {
            paramList.putParam("", noticeValue);
        }
        if (StringUtils2.isNotEmpty(noticeValue)) {
            paramList.putParam("", videoValue);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 获取用户信息卡
     */
    public static HttpResult getUserInfoCard(String userId) {
        // Sent with postForm. An empty userId leaves the list empty.
        String sb = getBaseHost() + "/get_userinfo_card.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        
        if (StringUtils2.isNotEmpty(userId)) {
            paramList.putParam("userid", userId);
        }
        
        return httpNet.postForm(sb, paramList);
    }

    /**
     * 申请加入家族
     */
    public static HttpResult joinFamily(String familyId, String reason, String type, String inviteId) {
        // Goes to the family subdomain. id and reason are always sent; type and invite_id only
        // when non-empty.
        String sb = "https://family." + getBaseHost() + "/join_family.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("id", familyId);
        paramList.putParam("reason", reason);
        
        if (StringUtils2.isNotEmpty(type)) {
            paramList.putParam("type", type);
        }
        
        if (StringUtils2.isNotEmpty(inviteId)) {
            paramList.putParam("invite_id", inviteId);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 获取最新动态
     */
    public static HttpResult getNewBlogs(String userId, String lastId) {
        String sb = getBaseHost() + "/blog_new.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // Both userid and lastid are put even when null, and the list goes out through postForm.
        paramList.putParam("userid", userId);
        paramList.putParam("lastid", lastId);
        return httpNet.postForm(sb, paramList);
    }

    /**
     * 获取小时榜列表
     */
    public static HttpResult getHourRankList(String roomId, String type) {
        String sb = getBaseHost() + "/get_ranklist_hour.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomId);
        
        if (!TextUtils.isEmpty(type)) {
            paramList.putParam("type", type);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 获取座驾列表
     */
    public static HttpResult getMyCarList(String userId) {
        // Paging is fixed at offset 0 and limit 20 for this request. A null or empty userId yields
        // userid= with an empty value. Example: userId "5" gives ?offset=0&limit=20&userid=5.
        String sb = "https://live." + getBaseHost() + "/mycar_list.php?" +
                "offset=" + 0 +
                "&limit=" + 20 +
                "&userid=" + (!TextUtil2.isNotEmpty(userId) ? "" : userId);
        
        return new HttpNet().get(sb);
    }

    /**
     * 房主麦位控制
     */
    public static HttpResult controlVideoRoomField(String roomId, String userId, String action) {
        String sb = getBaseHost() + "/video_room_field_control_action.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomId);
        paramList.putParam("action", action);
        paramList.putParam("userid", userId);
        HttpNet httpNet = new HttpNet();
        return httpNet.post(sb, paramList);
    }

    /**
     * 设置消费提醒
     */
    public static HttpResult setConsumeTips(String status, String value, String comeFrom) {
        // status, value and comefrom are all put, even when null.
        String sb = getBaseHost() + "/set_consume_tips.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("status", status);
        paramList.putParam("value", value);
        paramList.putParam("comefrom", comeFrom);
        return httpNet.post(sb, paramList);
    }

    /**
     * 动态验证的结果处理
     */
    public static HttpResult verifyActionUnlock(String actionId, String unlockStartTime) {
        // When unlockStartTime is given, the end time is stamped with the device's current epoch
        // milliseconds at build time; without a start time neither time is sent. Example: a start
        // of "1700000000000" sends that value plus the current millis.
        String sb = getBaseHost() + "/action_verify_check.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        
        if (StringUtils2.isNotEmpty(actionId)) {
            paramList.putParam("action_id", actionId);
        }
        
        if (StringUtils2.isNotEmpty(unlockStartTime)) {
            paramList.putParam("unlock_stime", unlockStartTime);
            paramList.putParam("unlock etime", "" + System.currentTimeMillis());
        }
        
        // close=1 is always sent, in place of the refresh flag that checkActionVerify uses.
        paramList.putParam("close", "1");
        return httpNet.post(sb, paramList);
    }

    /**
     * 礼物详情
     */
    public static HttpResult getGiftDetail(String str, String toUserId, String comeFrom) {
        HttpNet httpNet = new HttpNet();
        // Shares gift_detail.php with getBlindBoxDetail; here to_userid and comefrom are the
        // optional fields.
        String sb = getBaseHost() + "/gift_detail.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("", str);
        
        if (StringUtils2.isNotEmpty(toUserId)) {
            paramList.putParam("to_userid", toUserId);
        }
        
        if (StringUtils2.isNotEmpty(comeFrom)) {
            paramList.putParam("comefrom", comeFrom);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 批量提交配置项
     */
    public static HttpResult setConfig(Map<String, String> map) {
        // map must be non-null. Every entry goes through, null values included, to the same
        // setconfig.php endpoint that setMessageConfig builds.
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        String sb = getBaseHost() + "/setconfig.php";
        
        for (Map.Entry<String, String> entry : map.entrySet()) {
            paramList.putParam(entry.getKey(), entry.getValue());
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 获取送礼物列表
     */
    public static HttpResult getGiftSendList(String roomId) {
        String sb = getBaseHost() + "/gift_send_list.php?" +
                "roomid=" + roomId;
        return new HttpNet().get(sb);
    }

    /**
     * 获取家族列表
     */
    public static HttpResult getFamilyList(String offset, String limit, String type, String position) {
        // All four values go into the family subdomain's query string; none of them is optional.
        String sb = "https://family." + getBaseHost() + "/family_list.php?" +
                "offset=" + offset +
                "&limit=" + limit +
                "&type=" + type +
                "&position=" + position;
        
        return new HttpNet().get(sb);
    }

    /**
     * 判断是否满足发起游戏的条件
     */
    public static HttpResult checkGameSend(String userId, String gameType, String comeFrom, String roomId) {
        // userid and gametype are always sent, while comefrom and roomid are sent only when
        // non-empty.
        String sb = "https://game." + getBaseHost() + "/check_send.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("userid", userId);
        paramList.putParam("gametype", gameType);
        
        if (StringUtils2.isNotEmpty(comeFrom)) {
            paramList.putParam("comefrom", comeFrom);
        }
        
        if (StringUtils2.isNotEmpty(roomId)) {
            paramList.putParam("roomid", roomId);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 获取微信access_token
     */
    public static HttpResult getWeixinAccessToken(String code, String type) {
        // Picks one of three app id and secret pairs by type: "withdraw" uses AppConfig's A pair,
        // "wx_withdraw" the pair held on HandleTagActivity, and anything else, null included, the
        // B pair. The request goes to the external OAuth2 token endpoint rather than the API host,
        // with the code and grant_type=authorization_code in the query.
        String sb = "withdraw".equals(type) 
                ? "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + AppConfig.appIdA + "&secret=" + AppConfig.secretA + "&code=" + code + "&grant_type=authorization_code" 
                : "wx_withdraw".equals(type) 
                ? "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + HandleTagActivity.wxAppId + "&secret=" + HandleTagActivity.wxSecret + "&code=" + code + "&grant_type=authorization_code" 
                : "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + AppConfig.appIdB + "&secret=" + AppConfig.secretB + "&code=" + code + "&grant_type=authorization_code";
        
        // Uses getWithCheckFlag with false rather than plain get.
        return new HttpNet().getWithCheckFlag(sb, false);
    }

    /**
     * 带 isshow 开关的请求
     */
    public static HttpResult getShowInfo(String str, String isShow) {
        // str is appended straight after the host, so it must begin with the path and already
        // contain its own query. Example: str "/x.php?id=1" and isShow "1" give
        // host/x.php?id=1&isshow=1.
        String sb = getBaseHost() + "" + str + "&" + "isshow=" + isShow;
        return new HttpNet().get(sb);
    }

    /**
     * 设置房间设置（房间公告或麦位模式）
     */
    public static HttpResult setVideoRoomSetting(String roomId, CharSequence roomNotice, String mikeModel) {
        String sb = getBaseHost() + "/video_room_setting.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomId);
        
        // A non-empty mikeModel wins and the notice is not sent; only an empty mikeModel sends
        // room_notice. So one call sets only one of the two.
        if (TextUtils.isEmpty(mikeModel)) {
            paramList.putParam("room_notice", roomNotice);
        } else {
            paramList.putParam("mike_model", mikeModel);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 设置家族发言权限
     */
    public static HttpResult setFamilyForbiddenConf(String familyId, String status) {
        String sb = getBaseHost() + "/set_family_forbidden_conf.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("familyid", familyId);
        paramList.putParam("status", status);
        return httpNet.postForm(sb, paramList);
    }

    /**
     * 验证短信验证码
     */
    public static HttpResult verifySmsCode(String areaCode, String mobile, String smsType, String code) {
        String sb = "https://user." + getBaseHost() + "/verifycode_comparison.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("areacode", areaCode);
        paramList.putParam("mobile", mobile);
        paramList.putParam("smstype", smsType);
        paramList.putParam("verifycode", code);
        // The sign is the MD5 of the hex MD5 of areaCode, mobile, smsType and code concatenated in
        // that order, with a fixed string appended. Reordering the concatenation changes the sign,
        // and a null part enters as "null".
        paramList.putParam("", MyCrpty.MD5(MyCrpty.MD5(areaCode + mobile + smsType + code) + "YOUR_SIGN_SALT"));
        
        return new HttpNet().post(sb, paramList);
    }

    /**
     * 获取呼叫邀请中信息
     */
    public static HttpResult getCallInviteInfo(String userId, String type) {
        HttpNet httpNet = new HttpNet();
        String sb = getBaseHost() + "/get_callinvite_info.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        
        // Both userid and type are optional; with neither, an empty list is posted.
        if (StringUtils2.isNotEmpty(userId)) {
            paramList.putParam("userid", userId);
        }
        
        if (StringUtils2.isNotEmpty(type)) {
            paramList.putParam("type", type);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 上传语音、图片、视频
     */
    public static HttpResult uploadMedia(String filePath, String mediaType, String fromType, String toUserId) {
        String sb = "https://message." + getBaseHost() + "/upload.php";
        
        // to_userid goes in the query string only when present. The media type and source type go
        // in the body.
        if (StringUtils2.isNotEmpty(toUserId)) {
            sb += "?to_userid=" + toUserId;
        }
        
        HttpNet httpNet = new HttpNet();
        // The attachment is an HttpNet.Param built with a third argument of true, and multipart is
        // set on the list before the post. uploadRoomMedia and verifyAvatar use the same setup.
        HttpNet.ParamList paramList = new HttpNet.ParamList(new HttpNet.Param("attachment", filePath, true));
        paramList.putParam("mediatype", mediaType);
        paramList.putParam("fromType", fromType);
        paramList.multipart = Boolean.TRUE;
        return httpNet.post(sb, paramList);
    }

    /**
     * 获取验证状态
     */
    public static HttpResult getVerifyStatus(String comeFrom) {
        String sb = getBaseHost() + "/check_verify_status.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("comefrom", comeFrom);
        return httpNet.postForm(sb, paramList);
    }

    /**
     * 获取家族主播列表
     */
    public static HttpResult getFamilyLiverList(String familyId, String offset, String limit, String sort) {
        // All four values join the family subdomain's query unconditionally.
        String sb = "https://family." + getBaseHost() + "/family_liver_list.php?" +
                "id=" + familyId +
                "&offset=" + offset +
                "&limit=" + limit +
                "&sort=" + sort;
        
        return new HttpNet().get(sb);
    }

    /**
     * 请求发起游戏的列表
     */
    public static HttpResult getGameList(String type) {
        String sb = getBaseHost() + "/get_game_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        
        // type is optional; the form goes through postForm.
        if (StringUtils2.isNotEmpty(type)) {
            paramList.putParam("type", type);
        }
        
        return httpNet.postForm(sb, paramList);
    }

    /**
     * 获取倒计时弹窗
     */
    public static HttpResult getCountdownPopup() {
        String sb = getBaseHost() + "/countdown_popup.php";
        return new HttpNet().get(sb);
    }

    /**
     * 获取座驾购买列表
     */
    public static HttpResult getCarShoppingList() {
        String sb = getBaseHost() + "/car_shoping_list.php";
        return new HttpNet().get(sb);
    }

    /**
     * 亲密度值记录到服务器端
     */
    public static HttpResult interactIntimacy(String userId, int times) {
        // times is put as an int, not a string.
        String sb = getBaseHost() + "/intimacy_interact.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("userid", userId);
        paramList.putParam("times", times);
        return httpNet.post(sb, paramList);
    }

    /**
     * 设置家族加入配置
     */
    public static HttpResult setFamilyJoinConf(String familyId, String status, String level, String charmLevel, String type, String noCheck) {
        String sb = "https://family." + getBaseHost() + "/set_family_join_conf.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("familyid", familyId);
        paramList.putParam("status", status);
        
        // no_check is sent when not blank. level and charm_level are considered only when status
        // is "1", and "-1" in either means that one is left out. Example: status "1", level "-1",
        // charmLevel "3" sends charm_level=3 but no level.
        if (!TextUtil2.isBlank(noCheck)) {
            paramList.putParam("no_check", noCheck);
        }
        
        if ("1".equals(status)) {
            if (!"-1".equals(level)) {
                paramList.putParam("", level);
            }
            if (!"-1".equals(charmLevel)) {
                paramList.putParam("charm_level", charmLevel);
            }
        }
        
        if (StringUtils2.isNotEmpty(type)) {
            paramList.putParam("type", type);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 获取申请麦上人员列表
     */
    public static HttpResult getApplyMicList(String roomId) {
        String sb = getBaseHost() + "/video_room_applymic_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomId);
        return httpNet.post(sb, paramList);
    }

    /**
     * 获取配置
     */
    public static HttpResult getConfig() {
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        String sb = getBaseHost() + "/getconfig.php";
        
        // 通知开关
        boolean isNoticeOn = UserSettings.getInstance().isNoticeEnabled();
        String noticeValue = "";
        if (isNoticeOn) {
            noticeValue = "";
        } else {
            noticeValue = "";
        }
        
        // 视频开关
        String videoValue = "";
        if (UserSettings.getInstance().isVideoEnabled()) {
            videoValue = "";
        } else {
            videoValue = "";
        }
        
        if (StringUtils2.isNotEmpty(noticeValue)) {
            paramList.putParam("", noticeValue);
        }
        if (StringUtils2.isNotEmpty(noticeValue)) {
            paramList.putParam("", videoValue);
        }
        
        return httpNet.postForm(sb, paramList);
    }

    /**
     * 上传直播间图片、语音、视频
     */
    public static HttpResult uploadRoomMedia(String attachment, String mediaType, String roomId, String fromType) {
        // The room id is always appended to the query, so a null one is sent as the text "null".
        // The rest mirrors uploadMedia.
        String url = "https://message." + getBaseHost() + "/upload.php?roomid=" + roomId;
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList(new HttpNet.Param("attachment", attachment, true));
        paramList.putParam("mediatype", mediaType);
        paramList.putParam("fromType", fromType);
        paramList.multipart = Boolean.TRUE;
        return httpNet.post(url, paramList);
    }

    /**
     * 点亮检查
     */
    public static HttpResult checkLight(String userId, String scene, String tag) {
        String url = getBaseHost() + "/light_check.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("userid", userId);
        paramList.putParam("scene", scene);
        paramList.putParam("tag", tag);
        // All three values are put unconditionally and sent with postForm.
        return httpNet.postForm(url, paramList);
    }

    /**
     * 获取家族勋章列表
     */
    public static HttpResult getFamilyMedalList(String familyId) {
        String sb = getBaseHost() + "/family_medal_list.php?" +
                "id=" + familyId;
        return new HttpNet().get(sb);
    }

    /**
     * 获取表情
     */
    public static HttpResult getGifs(String keyword, String toUserId, String roomId) {
        // Each of the three filters is optional; with none given the form is empty.
        String sb = getBaseHost() + "/get_gif.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        
        if (!TextUtils.isEmpty(keyword)) {
            paramList.putParam("keyword", keyword);
        }
        
        if (!TextUtils.isEmpty(toUserId)) {
            paramList.putParam("to_userid", toUserId);
        }
        
        if (!TextUtils.isEmpty(roomId)) {
            paramList.putParam("room_id", roomId);
        }
        
        return httpNet.postForm(sb, paramList);
    }

    /**
     * 获取下载地址
     */
    public static String getUrl(String str, String str2) {
        // Makes no request: the URL string is built, passed through Uri.parse and turned back into
        // text. str2 is appended directly after the mid value, so it must carry its own & if it
        // adds a parameter.
        String uriString = "https://message." + getBaseHost() + "/geturl.php?mid=" + str + "" + str2;
        return Uri.parse(uriString).toString();
    }

    /**
     * 发送海豚动作
     */
    public static HttpResult sendDolphinAction(String roomId, String type, int num, String userId) {
        String sb = getBaseHost() + "/video_room_dolphin_action.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // type, roomid and num are always sent, while userid is sent only when non-empty.
        paramList.putParam("type", type);
        paramList.putParam("roomid", roomId);
        paramList.putParam("num", num);
        
        if (!TextUtils.isEmpty(userId)) {
            paramList.putParam("userid", userId);
        }
        
        return new HttpNet().post(sb, paramList);
    }

    /**
     * 获取礼物信息
     */
    public static HttpResult getGiftInfo(String type) {
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        String sb = getBaseHost() + "/giftinfo.php";
        paramList.putParam("type", type);
        return httpNet.post(sb, paramList);
    }

    /**
     * 反馈接口
     */
    public static HttpResult sendFeedback(String contact, String content) {
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        String sb = getBaseHost() + "/feedback.php";
        paramList.putParam("contact", contact);
        paramList.putParam("content", content);
        return httpNet.post(sb, paramList);
    }

    /**
     * 设置房间麦克风关闭
     */
    public static HttpResult closeVideoRoomMike(String roomId, String userId, String type) {
        String sb = getBaseHost() + "/close_video_room_mike.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // roomid and type are always sent, and userid only when non-empty. openVideoRoomMike has
        // the same shape for its endpoint.
        paramList.putParam("roomid", roomId);
        
        if (!TextUtils.isEmpty(userId)) {
            paramList.putParam("userid", userId);
        }
        
        paramList.putParam("type", type);
        return httpNet.post(sb, paramList);
    }

    /**
     * 获取盲盒礼物详情
     */
    public static HttpResult getBlindBoxDetail(String str, String blindBoxId) {
        HttpNet httpNet = new HttpNet();
        String sb = getBaseHost() + "/gift_detail.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("", str);
        
        // Shares gift_detail.php with getGiftDetail and adds blind_box_id only when non-empty.
        if (StringUtils2.isNotEmpty(blindBoxId)) {
            paramList.putParam("blind_box_id", blindBoxId);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 上传图片
     */
    public static HttpResult uploadAvatar(String avatarUrl, String avatarVerify, String comeFrom) {
        // avatar_verify rides in the query, while avatar_url and comefrom go in the body only when
        // non-empty.
        String sb = getBaseHost() + "/upimg.php?" + "avatar_verify=" + avatarVerify;
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        
        if (!StringUtils.isEmpty(avatarUrl)) {
            paramList.putParam("avatar_url", avatarUrl);
        }
        
        if (!StringUtils.isEmpty(comeFrom)) {
            paramList.putParam("comefrom", comeFrom);
        }
        
        return httpNet.post(sb, paramList);
    }

    /**
     * 呼叫校验
     */
    public static HttpResult checkCall(String from, String str2, String type, String comeFrom) {
        // str2 is concatenated right after the from value with no separator, so it must start with
        // its own & if it carries another parameter. comefrom is appended last when given.
        String sb = "https://im." + getBaseHost() + "/check_call.php?from=" + from + "" + str2 + "&type=" + type;
        if (StringUtils2.isNotEmpty(comeFrom)) {
            sb += "&comefrom=" + comeFrom;
        }
        return new HttpNet().get(sb);
    }

    /**
     * 获取家族成员列表
     */
    public static HttpResult getFamilyMemberList(String familyId, int offset, int limit, String sort, String roomType) {
        // offset and limit are ints here, unlike the String paging of getFamilyList. roomtype is
        // appended only when non-empty.
        String sb = getBaseHost() + "/family_member_list.php?" +
                "id=" + familyId +
                "&offset=" + offset +
                "&limit=" + limit +
                "&sort=" + sort;
        
        if (StringUtils2.isNotEmpty(roomType)) {
            sb += "&roomtype=" + roomType;
        }
        
        return new HttpNet().get(sb);
    }

    /**
     * 获取单个礼物的动画效果
     */
    public static HttpResult getAnimOne(String giftId) {
        String sb = getBaseHost() + "/anim_one.php?gift_id=" + giftId;
        return new HttpNet().get(sb);
    }

    /**
     * 关于自己的设置
     */
    public static HttpResult getUserAboutMe2(String comeFrom) {
        String sb = getBaseHost() + "/get_user_about_me.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        
        if (!TextUtils.isEmpty(comeFrom)) {
            paramList.putParam("comefrom", comeFrom);
        }
        
        return new HttpNet().postForm(sb, paramList);
    }

    /**
     * 结束播放
     */
    public static HttpResult endPlay(String roomId) {
        String sb = getBaseHost() + "/playend.php?" +
                "roomid=" + roomId;
        return new HttpNet().get(sb);
    }

    /**
     * 获取隐私设置
     */
    public static HttpResult getPrivacySetting() {
        String sb = getBaseHost() + "/privacy_setting.php";
        return new HttpNet().get(sb);
    }

    /**
     * 设置字体
     */
    public static HttpResult setFontSize(String comeFrom, String fontSize) {
        String sb = getBaseHost() + "/font_set.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        // Both values are put even when null.
        paramList.putParam("comefrom", comeFrom);
        paramList.putParam("font_size", fontSize);
        return httpNet.post(sb, paramList);
    }

    /**
     * 房主开麦
     */
    public static HttpResult openVideoRoomMike(String roomId, String userId, String type) {
        String sb = getBaseHost() + "/open_video_room_mike.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomId);
        
        if (!TextUtils.isEmpty(userId)) {
            paramList.putParam("userid", userId);
        }
        
        paramList.putParam("type", type);
        return httpNet.post(sb, paramList);
    }

    /**
     * 向用户推送警告消息
     */
    public static HttpResult pushWarning(String userIds, String content) {
        String sb = getBaseHost() + "/pushwarning.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("userids", userIds);
        paramList.putParam("content", content);
        return httpNet.post(sb, paramList);
    }

    /**
     * 上传验证图片
     */
    public static HttpResult verifyAvatar(String imageUrl, String avatarVerifyType, String comeFrom) {
        // avatar_verify_type is always in the query, and comefrom is appended when given. The
        // image goes as a multipart Param under imageurl.
        String sb = getBaseHost() + "/avatar_verify.php?" +
                "avatar_verify_type=" + avatarVerifyType;
        
        if (StringUtils2.isNotEmpty(comeFrom)) {
            sb += "&comefrom=" + comeFrom;
        }
        
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList(new HttpNet.Param("imageurl", imageUrl, true));
        paramList.multipart = Boolean.TRUE;
        return httpNet.post(sb, paramList);
    }

    /**
     * 分享检查
     */
    public static HttpResult checkShare(String comeFrom) {
        String sb = getBaseHost() + "/share_check.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("comefrom", comeFrom);
        return httpNet.post(sb, paramList);
    }

    /**
     * 设置家族成员
     */
    public static HttpResult setFamilyMember(String familyId, String type, String userId, String role, boolean isRoom) {
        // Every value is in the query string of a GET on the family subdomain. isRoom adds
        // roomtype=room, the same suffix that getFamilyAnnounce and getRoomUsers use.
        String sb = "https://family." + getBaseHost() + "/set_family_member.php?" +
                "id=" + familyId +
                "&type=" + type +
                "&userid=" + userId +
                "&role=" + role;
        
        if (isRoom) {
            sb += "&roomtype=room";
        }
        
        return new HttpNet().get(sb);
    }

    // Requests that HttpApi sends, under the names ApiRequests' callers use.
    public static String buildLoginParams(com.obdario.user.model.UserLoginInfo ui) {
        // Returns a String, not a result, as do getGeturl, getImageUrl and getShareUrl below.
        // Every delegate here forwards its arguments unchanged except praisePhoto.
        return HttpApi.buildLoginParams(ui);
    }

    public static HttpResult checkOfflineCall(String from, String callid) {
        return HttpApi.checkOfflineCall(from, callid);
    }

    public static HttpResult clientLog(String errorMsg) {
        return HttpApi.clientLog(errorMsg);
    }

    public static HttpResult deleteMyRoomEntrance(String roomId) {
        return HttpApi.deleteMyRoomEntrance(roomId);
    }

    public static HttpResult disableStream(String roomid, String remark, String hour, String tp) {
        return HttpApi.disableStream(roomid, remark, hour, tp);
    }

    public static HttpResult fetchRankList(String type, String offset, String limit) {
        return HttpApi.fetchRankList(type, offset, limit);
    }

    public static HttpResult fetchRecommendList(String type) {
        return HttpApi.fetchRecommendList(type);
    }

    public static HttpResult getGameList2(String comefrom) {
        // Takes a comefrom argument, while getGameList above builds its own request from a type.
        return HttpApi.getGameList2(comefrom);
    }

    public static String getGeturl(String mid) {
        return HttpApi.getGeturl(mid);
    }

    public static String getImageUrl(String mid, String type) {
        return HttpApi.getImageUrl(mid, type);
    }

    public static HttpResult getMyRoomRandom(String albumtype) {
        return HttpApi.getMyRoomRandom(albumtype);
    }

    public static String getShareUrl() {
        return HttpApi.getShareUrl();
    }

    public static HttpResult getStsToken() {
        return HttpApi.getStsToken();
    }

    public static HttpResult getVideoRoomInfo(String roomid, String userid, String comefrom) {
        return HttpApi.getVideoRoomInfo(roomid, userid, comefrom);
    }

    public static HttpResult joinRoomCheck(String roomId, String comefrom, String typeRoom, String childId) {
        return HttpApi.joinRoomCheck(roomId, comefrom, typeRoom, childId);
    }

    public static HttpResult praisePhoto(long id, String userid, String type) {
        // The primitive id is boxed with Long.valueOf before being forwarded; this is the only
        // delegate that converts an argument.
        return HttpApi.praisePhoto(Long.valueOf(id), userid, type);
    }

    public static HttpResult reportAction(String actionType, String reportType, String userId) {
        return HttpApi.reportAction(actionType, reportType, userId);
    }

    public static HttpResult revertBlack(String toUserid) {
        return HttpApi.revertBlack(toUserid);
    }

    public static HttpResult sendGift(String userid, String giftId, String giftNum, String blogId, String groupId, String isCombo, String comefrom) {
        return HttpApi.sendGift(userid, giftId, giftNum, blogId, groupId, isCombo, comefrom);
    }

    public static HttpResult setControl(String type, String userid) {
        return HttpApi.setControl(type, userid);
    }

    public static HttpResult setMedal(String state, String medalId, String userid, String roomId) {
        return HttpApi.setMedal(state, medalId, userid, roomId);
    }

    public static HttpResult statUvPv(String userId, String roomType) {
        return HttpApi.statUvPv(userId, roomType);
    }

    public static HttpResult translateSound(String mid, String userId, String toUserId, String roomId, String timeLength, String fromType) {
        return HttpApi.translateSound(mid, userId, toUserId, roomId, timeLength, fromType);
    }

    public static HttpResult uploadBlogFile(String filePath) {
        return HttpApi.uploadBlogFile(filePath);
    }

    public static HttpResult uploadLocation(String lat, String lng) {
        return HttpApi.uploadLocation(lat, lng);
    }

    public static HttpResult videoRoomMicInviteUserList(String roomId) {
        return HttpApi.videoRoomMicInviteUserList(roomId);
    }

    public static HttpResult openPackets(String packetsId, String confirm, String sceneType, String comeFrom) {
        return HttpApi.openPackets(packetsId, confirm, sceneType, comeFrom);
    }

    public static HttpResult getVideoRoomUsers(String roomId, String comefrom) {
        return HttpApi.getVideoRoomUsers(roomId, comefrom);
    }

    public static HttpResult payCallback(String productId) {
        return HttpApi.payCallback(productId);
    }

    public static HttpResult fetchPermissionSettings() {
        return HttpApi.fetchPermissionSettings();
    }
}
