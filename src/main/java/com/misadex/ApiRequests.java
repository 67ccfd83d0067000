package com.misadex;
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

public class ApiRequests {

    public static HttpNet.HttpResult getRoomList(String chanel, String limit, String limit2) {
        long lasttime = PrefsUtils.getLong("roomlist_lasttime", 0L);
        String url;
        if (TextUtil2.isNotEmpty(chanel) && "0".equals(chanel)) {
            url = "https://groupmessage." + getBaseDomain() + "/roomlist.php?offset=" + limit + "&limit=" + limit2 + "&chanel=recommend&lasttime=" + lasttime;
        } else {
            url = "https://groupmessage." + getBaseDomain() + "/roomlist.php?offset=" + limit + "&limit=" + limit2 + "&lasttime=" + lasttime;
        }
        return new HttpNet().get(url);
    }

    public static HttpNet.HttpResult getPacketsList(String roomId) {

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
        String url = "" + getBaseDomain() + "/check_sumei_token.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("oaid", DeviceIdUtils.getOaid());
        paramList.putParam("did", CommonUtils.getCachedValue());
        paramList.putParam("deviceToken", DeviceIdUtils.getDeviceId());
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getMyNobility(String userId) {
        String url = "" + getBaseDomain() + "/mynobility.php?userid=" + userId;
        return new HttpNet().post(url, new HttpNet.ParamList());
    }

    public static HttpNet.HttpResult endCall(String roomid, String times) {
        String url = "" + getBaseDomain() + "/callend.php";
        HttpNet httpNet = new HttpNet();

        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomid);
        paramList.putParam("times", times);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getFamilyAnnounce(String roomid, boolean isVideoRoom) {
        String url = "" + getBaseDomain() + "/get_family_announce.php?id=" + roomid;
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
        if (parameter != null) {
            if (StringUtils2.isNotEmpty(parameter.getName())) {
                paramList.putParam("name", parameter.getName());
            }
            if (ObjectUtils.isNotEmpty(parameter.getNumber())) {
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
        Gson gson = new Gson();
        String url = "" + getBaseDomain() + "/setinfo.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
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

        paramList.putParam("signtext", userInfo.getSigntext());

        if (!TextUtils.isEmpty(userInfo.getAvatar_large())) {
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
            paramList.putParam("ext_marriage", userInfo.getExt_marriage());
        }
        if (userInfo.getExt_children() != null) {
            paramList.putParam("ext_children", userInfo.getExt_children());
        }
        if (StringUtils2.isNotEmpty(userInfo.getComefrom())) {
            paramList.putParam("comefrom", userInfo.getComefrom());
        }
        CommonUtils.reportAdConvert(paramList);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getUserFlag(Integer flag) {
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
        paramList.putParam("roomcode", StringUtils2.nullToEmpty(roomCode));
        paramList.putParam("times", StringUtils2.nullToEmpty(times));
        paramList.putParam("userid", StringUtils2.nullToEmpty(userId));
        paramList.putParam("level", StringUtils2.nullToEmpty(level));
        paramList.putParam("content", StringUtils2.nullToEmpty(content));
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getAssignmeMessageList(String roomId, String userid, String offset, String limit) {
        String url = "https://family." + getBaseDomain() + "/assignme_message_list.php?roomid=" + roomId + "&userid=" + userid + "&offset=" + offset + "&limit=" + limit;
        HttpNet httpNet = new HttpNet();
        return httpNet.get(url);
    }

    public static HttpNet.HttpResult getChatKits(String touid, String chatid) {
        String url = "https://truth." + getBaseDomain() + "/chatkits.php?touid=" + touid + "&differ=" + chatid;
        HttpNet httpNet = new HttpNet();
        return httpNet.get(url);
    }

    public static HttpNet.HttpResult getRoomRankList(String roomId, String name, int offset, int limit) {
        String url = "" + getBaseDomain() + "/room_ranklist.php?roomid=" + roomId + "&name=" + name + "&offset=" + offset + "&limit=" + limit;
        HttpNet httpNet = new HttpNet();
        return httpNet.get(url);
    }

    public static HttpNet.HttpResult verifyInviteAvatar(String userId) {
        String url = "" + getBaseDomain() + "/invite_avatar_verify.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("userid", userId);

        String str = MyCrpty.MD5(MyCrpty.MD5(userId) + "liaobatealib_xxx");
        paramList.putParam("", str);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult checkIdentityVerify(String number) {
        String url = "" + getBaseDomain() + "/identity_verify_check.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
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
        if (ObjectUtils.isNotEmpty(hashMap)) {
            for (String key : hashMap.keySet()) {
                paramList.putParam(key, hashMap.get(key));
            }
        }
        CommonUtils.reportAdConvert(paramList);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult getNearList(NearlistRequest nearlistRequest) {
        String url = "" + getBaseDomain() + "/nearlist.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();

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
        if (!TextUtil2.isEmpty(nearlistRequest.getTag())) {
            paramList.putParam("tab", nearlistRequest.getTag());

        }
        paramList.putParam("gender", nearlistRequest.getSex());

        String isChange = "";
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


        paramList.putParam("is_search", PreferenceHelper2.getInstance().getInt2("key_is_search_" + UserSession.getInstance().getLoginUserId()));
        // location permission state, sent only when it differs from the last stored one
        String open_close = "";
        if (PermissionUtils2.checkPermission(ApplicationBase.instance, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            open_close = "";
        }
        String open_closeSwf = PreferenceHelper2.getInstance().getStringWithDefault("common_key_location_open_close", "");
        if (!StringUtils.nullToEmpty(open_close).equals(open_closeSwf)) {
            PreferenceHelper2.getInstance().putStringSync("common_key_location_open_close", open_close);
            paramList.putParam("", open_close);

        }

        paramList.putParam("", ApplicationBase.locationStatus);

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

        if (ListUtils.isNotEmpty(nearlistRequest.getAutoMap())) {
            for (Map.Entry<String, String> entry : nearlistRequest.getAutoMap().entrySet()) {
                if (entry != null && StringUtils2.isNotEmpty(entry.getValue()) && StringUtils2.isNotEmpty(entry.getKey())) {
                    paramList.putParam(entry.getKey(), entry.getValue());
                }
            }

        }

        String currentPrivacyVersion = PrefsUtils.getString("read_user_privacy_version", "");
        if (StringUtils2.isNotEmpty(currentPrivacyVersion)) {
            paramList.putParam("user_privacy_version", currentPrivacyVersion);
        }
        paramList.putParam("", RensaVioIMManager.getInstance().buildStateSample());

        return httpNet.send(url, paramList);
    }

    public static HttpNet.HttpResult cancelVideoRoomApplyMic(String roomId, String applyMicId) {

        String url = "" + getBaseDomain() + "/cancel_video_room_applymic.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        paramList.putParam("roomid", roomId);
        paramList.putParam("applymic_id", applyMicId);
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult checkCreateFamily(String type, String openChannel) {
        String url = "" + getBaseDomain() + "/create_family_check.php";
        HttpNet.ParamList paramList = new HttpNet.ParamList();
        if (!TextUtils.isEmpty(type)) {
            paramList.putParam("roomtype", type);
        }
        paramList.putParam("comefrom", openChannel);
        return new HttpNet().send(url, paramList);
    }

    public static HttpNet.HttpResult getServerAddress() {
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

        if (StringUtils2.isNotEmpty(param)) {
            url = url + "?" + param;
        }
        return new HttpNet().send(url, new HttpNet.ParamList());
    }

    public static HttpNet.HttpResult verifyUserCar(AuthCarRequest parameter) {
        String url = "" + getBaseDomain() + "/user_car_verify.php";
        HttpNet HttpNet = new HttpNet();
        HttpNet.ParamList tempParamList = new HttpNet.ParamList();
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
        return HttpNet.post(url, tempParamList);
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
        if (!TextUtil2.isNullOrEmpty(type)) {
            paramList.putParam("type", type);
        }
        return httpNet.post(url, paramList);
    }

    public static HttpNet.HttpResult cancelLogout() {
        String url = "" + getBaseDomain() + "/cancel_logout.php";
        return new HttpNet().get(url);
    }
}
