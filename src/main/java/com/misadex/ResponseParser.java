/*
 * Converts server JSON responses, and JSON kept in preferences, into app entities and plain
 * values. Most parse methods follow one path: skip empty text, parse it with JsonUtil, require a
 * top-level errno of 0, then map a "data" object or array with Gson. When a parse fails, the
 * exception is caught and the method returns null, an empty collection or a default. Many methods
 * also write parts of the response into preferences, static UserConstants maps, the user info from
 * ApplicationBase or the event bus, so calling them changes state beyond the return value. The
 * load and build methods read back JSON that was stored in preferences under fixed keys. The
 * static tipsMessage field is shared by all instances.
 */
package com.misadex;

import com.obdario.find.entity.LiveRoomListBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.entity.GiftBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.InvitedEntity;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.more.entity.Task;
import com.obdario.more.entity.VipImage;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.entity.HomeTopFucEntity;
import com.obdario.nearby.entity.MedalIconEntity;
import com.obdario.nearby.entity.OnekeyAccostInfo;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.TopTipsData;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析类
 */
public class ResponseParser {

    /** The org.json helpers its callers reach through this class (JsonUtils3's, by the names they use). */
    public static JSONObject parseJsonObject(String text, boolean emptyOnError) {
        // Passes both arguments through unchanged; what happens with bad text and with the
        // emptyOnError flag is decided by JsonUtils3.
        return JsonUtils3.parseJsonObject(text, emptyOnError);
    }

    public static String getString(JSONObject json, String key) {
        // Plain delegation to JsonUtils3; this class adds no default or null handling of its own.
        return JsonUtils3.optString(json, key);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return JsonUtils3.optInt(json, key, defaultValue);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return JsonUtils3.optJsonObject(json, key);
    }

    /**
     * Returns the top-level "content" value as text. It returns "" when the text is empty, does
     * not parse to an object, or has no "content" key. errno is never checked, so an error
     * response still yields its content.
     */
    public static String parseContent(String contentData) {
        if (!StringUtils.isEmpty(contentData)) {
            JSONObject jsonObjectInitMessage = JsonUtil.parseJsonObject(contentData, false);
            if (jsonObjectInitMessage != null) {
                if (jsonObjectInitMessage.has("content")) {
                    try {
                        return jsonObjectInitMessage.optString("content");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reads the top-level errno without judging it. -1 means the text was empty, did not parse to
     * an object, or carried no errno key. optInt turns a numeric string such as "5" into 5 and
     * falls back to 0 for a value it cannot convert.
     */
    public static int parseErrno(String content) {
        if (!StringUtils.isEmpty(content)) {
            JSONObject jsonObjectInitMessage = JsonUtil.parseJsonObject(content, false);
            if (jsonObjectInitMessage != null) {
                if (jsonObjectInitMessage.has("errno")) {
                    try {
                        return jsonObjectInitMessage.optInt("errno");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Builds a RecommendList and copies each optional field only when it is present. The result
     * depends on errno: 0 gives a filled list, 619 gives a list that carries only errno 619, and
     * any other value, a missing errno, or empty or unparseable text gives null. A JSONException
     * midway returns whatever was filled up to that point.
     */
    public RecommendList parseRecommendList(String contentData) {
        RecommendList recommendList = null;
        ArrayList<RecommendEntity> recommendEntities = new ArrayList<RecommendEntity>();
        try {
            if (StringUtils.isEmpty(contentData)) {
                return recommendList;
            }
            JSONObject jsonData = JsonUtil.parseJsonObject(contentData, false);
            if (!(jsonData != null && jsonData.has("errno"))) {
                return recommendList;
            }
            // getInt throws JSONException for a non-numeric errno, which lands in the catch below
            // and returns the still-null list.
            int errno = jsonData.getInt("errno");

            if (errno == 0){
                recommendList = new RecommendList();
            } else {
                // 619 is the only non-zero code that returns an object, so a caller can tell it
                // apart from other failures with a null check and a getErrno call.
                if (errno == 619){
                    recommendList = new RecommendList();
                    recommendList.setErrno(errno);
                }
                return recommendList;
            }
            recommendList.setErrno(errno);

            if (jsonData.has("custom_msg")) {
                recommendList.setCustom_msg(jsonData.getString("custom_msg"));

            }

            if (jsonData.has("description")) {
                recommendList.setDescription(jsonData.getString("description"));
            }
            if (jsonData.has("type")) {
                recommendList.setType(jsonData.getString("type"));
            }

            if (jsonData.has("button_text")) {
                recommendList.setButton_text(jsonData.optString("button_text"));
            }

            // The entity keeps the raw goldcoin text, but the value passed to
            // CommonUtils.saveGoldCoin is normalized. When StringUtils2 reports it empty it
            // becomes "0", so {"goldcoin":""} sets "" on the list and saves "0".
            if (jsonData.has("goldcoin")) {
                String goldcoin = jsonData.optString("goldcoin");
                recommendList.setGoldcoin(goldcoin);
                if (!StringUtils2.isNotEmpty(goldcoin)){
                    goldcoin = "0";
                }
                CommonUtils.saveGoldCoin(goldcoin);
            }

            if (jsonData.has("send_type")) {
                recommendList.setSend_type(jsonData.optString("send_type"));
            }

            // When "data" is present but optJsonArray gives null, the list still receives an empty
            // ArrayList rather than null. When "data" is absent, setRecommendEntities is not
            // called at all.
            if (jsonData.has("data")) {
                JSONArray jsonArray = JsonUtil.optJsonArray(jsonData, "data");
                Gson gson = new Gson();

                if (jsonArray == null || StringUtils.isEmpty(jsonArray
                        .toString())) {
                } else {
                    recommendEntities = gson.fromJson(jsonArray.toString(),
                            new TypeToken<ArrayList<RecommendEntity>>() {
                            }.getType());
                }
                recommendList.setRecommendEntities(recommendEntities);
            }
            if (jsonData.has("is_accost_free")) {
                recommendList.setIs_accost_free(jsonData.optString("is_accost_free"));
            }
            if (jsonData.has("bottom_fee_text")) {
                recommendList.setBottom_fee_text(jsonData.optString("bottom_fee_text"));
            }
            if (jsonData.has("bottom_default_check")) {
                recommendList.setBottom_default_check(jsonData.optString("bottom_default_check"));
            }
            // The dialog is decoded by JsonParser, not Gson, from the string form of the "dialog"
            // value into RecommendList.DialogBean.
            if (jsonData.has("dialog")) {
                recommendList.setDialog(new JsonParser().fromJson(jsonData.optString("dialog"), RecommendList.DialogBean.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recommendList;
    }

    /**
     * Returns the gift described by "gift_info" for an errno 0 response, or null otherwise. An
     * empty gift_info and the literal text "{}" both count as no gift, so
     * {"errno":0,"gift_info":"{}"} gives null rather than a Gift with every field unset.
     */
    public Gift parseGift(String data) {
        Gift gift = null;
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {
                        if (dataJson.has("gift_info") && !StringUtils.isEmpty(dataJson.getString("gift_info"))
                                && !dataJson.getString("gift_info").equals("{}")) {
                            String giftInfo = dataJson.getString("gift_info");
                            Gson gson = new Gson();
                            gift = gson.fromJson(giftInfo, Gift.class);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gift;

    }
    /**
     * Maps the whole top-level response onto RoomListBean when errno is 0, not just a "data"
     * member. Any exception, including one from Gson, is logged under ParseLog and yields null.
     */
    public RoomListBean parseRoomList(String data){
        RoomListBean roomListBean = null;
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {
                        Gson gson = new Gson();
                        roomListBean = gson.fromJson(dataJson.toString(), RoomListBean.class);
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.e("ParseLog","error=="+e.getLocalizedMessage());
        }

        return roomListBean;
    }


    /**
     * True only when the text parses and its errno is exactly 0. A missing errno, a non-zero
     * errno, or any exception inside the try leaves the flag false.
     */
    public boolean isSuccess(String data){
        boolean flag = false;
        try {
            if(!StringUtils.isEmpty(data)){
                JSONObject jsonData = JsonUtil.parseJsonObject(data, false);
                if(jsonData.has("errno")){
                    int errno = jsonData.getInt("errno");
                    if(errno == 0){
                        flag = true;
                    }
                }
            }
        } catch (Exception e){

        }
        return flag;
    }

    /**
     * Maps the entire top-level response onto UserInfo when errno is 0 and returns null for every
     * other outcome. Exceptions are printed and swallowed.
     */
    public UserInfo parseUserInfo(String data){
        UserInfo userInfo = null;
        try {
            if(!StringUtils.isEmpty(data)){
                JSONObject jsonData = JsonUtil.parseJsonObject(data, false);
                if(jsonData != null){
                    if(jsonData.has("errno")){
                        if(jsonData.getInt("errno") == 0){
                            userInfo = new UserInfo();
                            Gson gson = new Gson();
                            userInfo = gson.fromJson(jsonData.toString(), UserInfo.class);
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Shared by all instances. parseUserGuardList overwrites it with the response's tips_message
     * whenever that response has watch_price, and it keeps its last value between calls.
     */
    public static String tipsMessage = "";


        /*-------------------------------------------------------------------------------------------*
     *                                    解析数据
     *-------------------------------------------------------------------------------------------*/




    /**
     * 本地取出VIP图标信息
     */
    public Map<String, VipImage> parseVipImages() {
        VipImage vipImage;
        Map<String, VipImage> vipImgMap = new HashMap<>();
        try {
            // The "vip_img" preference is a JSON object whose keys map to objects holding
            // img_info, img_list and img_url. Each key becomes one VipImage entry under the same
            // key.
            if (!StringUtils.isEmpty(PrefsUtils.getString("vip_img", ""))) {
                JSONObject jsonObjectImgInfo = JsonUtil.parseJsonObject(PrefsUtils.getString("vip_img", ""), false);
                if (jsonObjectImgInfo != null) {
                    Iterator<String> iterator = jsonObjectImgInfo.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();

                        vipImage = new VipImage();
                        // getJSONObject and getString throw when an entry is not an object or
                        // lacks a field. The catch swallows this, and the map returns with only
                        // the entries added before that point.
                        JSONObject jsonObject = jsonObjectImgInfo.getJSONObject(key);
                        vipImage.setImg_info(jsonObject.getString("img_info"));
                        vipImage.setImg_list(jsonObject.getString("img_list"));
                        vipImage.setImg_url(jsonObject.getString("img_url"));
                        vipImgMap.put(key, vipImage);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Never null. An empty preference gives an empty map.
        return vipImgMap;
    }

    /**
     * @param type  0 表示是关注我的 1我关注的
     */
    public ArrayList<WatchEntity> parseWatchList(int type, String data) {
        // Never null: the list stays empty unless an errno 0 response carries a non-empty "data"
        // array.
        ArrayList<WatchEntity> watchList = new ArrayList<WatchEntity>();
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    Gson gson = new Gson();
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {
                        if (dataJson.has("data")) {
                            //保存缓存
                            JSONArray jsonArray = JsonUtil.optJsonArray(dataJson, "data");
                            if (jsonArray == null || StringUtils.isEmpty(jsonArray
                                    .toString())) {
                            } else {
                                // The raw array is cached per logged-in user before it is mapped.
                                // Type 0 writes under WatchMeList plus the user id; any other type
                                // writes under MyWatchList plus the user id. For user id 42 and
                                // type 1 the key is MyWatchList42.
                                if (type == 0) {
                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("WatchMeList" + ApplicationBase.getUserLoginInfo().getUserid(), jsonArray.toString());
                                } else {
                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("MyWatchList" + ApplicationBase.getUserLoginInfo().getUserid(), jsonArray.toString());
                                }
                                watchList = gson.fromJson(jsonArray.toString(),
                                        new TypeToken<ArrayList<WatchEntity>>() {
                                        }.getType());
                            }
                        }
                        // Runs for every errno 0 response, whether or not "data" was present. Each
                        // "type" entry supplies a key and a name that go into the static
                        // UserConstants.userWatchName. Whatever that map then holds is wrapped in
                        // a GsonObject and saved as JSON under watchTitle.
                        if (dataJson.has("type")) {
                            JSONArray jsonArray = JsonUtil.optJsonArray(dataJson, "type");

                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                JSONObject entry = (JSONObject) jsonArray.get(i);
                                // Uses get rather than opt, so an entry without key or name throws
                                // JSONException. That ends the parse, skips the watchTitle write,
                                // and returns the watch list as already mapped.
                                String key = (String) entry.get("key");
                                String name = (String) entry.get("name");
                                UserConstants.userWatchName.put(key, name);
                            }
                            GsonObject gsonObject = new GsonObject();
                            gsonObject.setObject(UserConstants.userWatchName);
                            String json = gson.toJson(gsonObject);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("watchTitle", json);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return watchList;
    }

    /**
     * 解析送礼物的返回数据
     */
    public SendBean parseSendBean(String data, ChatBottomInputView bottomInputLayout) {
        // Returns the mapped "data" object of a send-gift response, or null when errno is not 0 or
        // "data" is missing or empty. It also updates the user's car and several chat-bottom
        // preference values. The given input view is refreshed only when a stored icon flag
        // actually changed.
        SendBean sendBean = null;
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);

                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {

                        if (dataJson.has("data")) {
                            JSONObject jsonObjectSub = JsonUtil.optJsonObject(dataJson, "data");
                            Gson gson = new Gson();
                            if (jsonObjectSub == null || StringUtils.isEmpty(jsonObjectSub
                                    .toString())) {
                            } else {
                                boolean showIconChanged = false;
                                sendBean = gson.fromJson(jsonObjectSub.toString(),
                                        SendBean.class);

                                // Sets only the fields present in init.mycar on a fresh LiveCar,
                                // which then replaces the car on ApplicationBase's user info.
                                // Fields absent from the response keep LiveCar's defaults rather
                                // than the previous car's values.
                                if (jsonObjectSub.has("init")) {
                                    JSONObject initJsonObject = JsonUtil.optJsonObject(jsonObjectSub, "init");
                                    if (initJsonObject.optJSONObject("mycar") != null) {
                                        JSONObject jcar = initJsonObject.optJSONObject("mycar");
                                        LiveCar car = new LiveCar();
                                        if (jcar.has("gifttype")) {
                                            car.setGifttype(jcar.optString("gifttype"));
                                        }
                                        if (jcar.has("id")) {
                                            car.setId(jcar.optString("id"));
                                        }
                                        if (jcar.has("carname")) {
                                            car.setCarname(jcar.optString("carname"));
                                        }
                                        ApplicationBase.getUserInfo().setCar(car);
                                    }

                                }


                                // 底部礼物图标
                                if (jsonObjectSub.has("gift_subicon")) {
                                    // Stored per logged-in user: the login user id is appended to
                                    // the key.
                                    String giftIcon = jsonObjectSub.optString("gift_subicon");
                                    PreferenceHelper2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_GIFT_ICON" + UserSession.getInstance().getLoginUserId(), giftIcon);
                                }

                                // 接口给的状态点, 标记是否显示
                                if (jsonObjectSub.has("show_airdrop_redpoint")) {
                                    // This key has no user id appended, unlike the gift icon and
                                    // the two icon flags below.
                                    String showErr = jsonObjectSub.optString("show_airdrop_redpoint");
                                    PreferenceHelper2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP_REMOTE", showErr);
                                }

                                if (jsonObjectSub.has("show_airdrop_icon")) {
                                    String showErr = jsonObjectSub.optString("show_airdrop_icon");
                                    String showErrKey = "chat_KEY_CHAT_BOTTOM_AIRDROP_ICON" + UserSession.getInstance().getLoginUserId();
                                    // Writes only when the new value differs from the stored one,
                                    // and only that difference sets showIconChanged. Sending the
                                    // same value again causes no write and no refresh.
                                    if (!showErr.equals(PreferenceHelper2.getInstance().getString4(showErrKey))) {
                                        PreferenceHelper2.getInstance().putStringSync(showErrKey, showErr);
                                        showIconChanged = true;
                                    }
                                }

                                if (jsonObjectSub.has("show_redbag_icon")) {
                                    String iconVisible = jsonObjectSub.optString("show_redbag_icon");
                                    String iconVisibleKey = "chat_KEY_CHAT_ROOM_REDBAG_ICON" + UserSession.getInstance().getLoginUserId();
                                    if (!iconVisible.equals(PreferenceHelper2.getInstance().getString4(iconVisibleKey))) {
                                        PreferenceHelper2.getInstance().putStringSync(iconVisibleKey, iconVisible);
                                        showIconChanged = true;
                                    }
                                }

                                // reapplyModel runs at most once per response, even when both icon
                                // flags changed. Example: stored airdrop "1" and redbag "0",
                                // response sends "0" and "0". Only the airdrop flag is rewritten,
                                // showIconChanged becomes true, and the view is refreshed once.
                                // With a null view the preferences are still updated.
                                if (showIconChanged) {
                                    if (bottomInputLayout != null) {
                                        bottomInputLayout.reapplyModel();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendBean;
    }

    public GoldCoinJiFenEntity parseGoldCoinInfo(String data) {
        // Starts non-null, so an error response or empty input returns an empty entity. A "data"
        // value that is not an object also leaves it empty.
        GoldCoinJiFenEntity coinJiFenEntity = new GoldCoinJiFenEntity();
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {
                        if (dataJson.has("data")) {
                            JSONObject jsonObject = JsonUtil.optJsonObject(dataJson, "data");
                            Gson gson = new Gson();
                            if (jsonObject != null) {
                                coinJiFenEntity = gson.fromJson(jsonObject.toString(), GoldCoinJiFenEntity.class);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return coinJiFenEntity;
    }

    /**
     * Returns the animation list from "data" as a LinkedList, or null when errno is not 0 or
     * optJsonArray gives null. The accost_gift and time writes below run for every errno 0
     * response, whether or not "data" was present.
     */
    public List<LiveAnimBean> parseLiveAnimList(String data) {
        List<LiveAnimBean> liveAnimBeanList = null;
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {
                        if (dataJson.has("data")) {
                            JSONArray jsonArray = JsonUtil.optJsonArray(dataJson, "data");
                            Gson gson = new Gson();
                            if (jsonArray != null) {
                                liveAnimBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<LinkedList<LiveAnimBean>>() {
                                }.getType());
                            }
                        }
                        // accost_gift goes to the ConfigCache of the logged-in user; time goes to
                        // the plain preference anim_list_time.
                        if (dataJson.has("accost_gift")) {
                            ConfigCache configCache = ConfigCache.getInstance(UserSession.getInstance().getLoginUserId());
                            configCache.saveParam("KEY_ACCOST_GIFT", dataJson.optString("accost_gift"));
                        }
                        if (dataJson.has("time")) {
                            PrefsUtils.putString("anim_list_time", dataJson.getString("time"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return liveAnimBeanList;
    }

    /**
     * Null unless an errno 0 response has a non-null object under "data". Only that object is
     * mapped, not the top level.
     */
    public LiveRoomInfo parseLiveRoomInfo(String data) {
        LiveRoomInfo liveRoomInfo = null;
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {
                        if (dataJson.has("data")) {
                            JSONObject jsonObject = JsonUtil.optJsonObject(dataJson, "data");
                            Gson gson = new Gson();
                            if (jsonObject != null) {
                                liveRoomInfo = gson.fromJson(jsonObject.toString(), LiveRoomInfo.class);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return liveRoomInfo;
    }

    /**
     * 取出一键搭讪参数
     */
    public OnekeyAccostInfo parseOneKeyAccost(String allKey, String subKey) {
        OnekeyAccostInfo onekeyAccostInfo = null;
        String data = "";

        // The cached parameters come from one of two stores, chosen by the sp_optimize switch on
        // the after bean. Both use the key oneKeyAccostParameters, so the active store must be the
        // one the parameters were written to.
        if (ApplicationBase.getAfterBean().getSp_optimize()){
            data = NoUserCacheStore.getInstance().getJsonSync("oneKeyAccostParameters");
        } else {
            data = PrefsUtils.getString("oneKeyAccostParameters", "");
        }

        if (!StringUtils.isEmpty(data)) {
            JSONObject jsonObject = JsonUtil.parseJsonObject(data, false);
            try {
                if (jsonObject != null) {
                    if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                        // Looks up allKey, then subKey inside it: for allKey "a" and subKey "b"
                        // the object at a.b is mapped. A missing subKey makes getJSONObject throw,
                        // which is swallowed and gives null. errno is checked on the cached copy,
                        // so a cached error response also yields null.
                        if (jsonObject.has(allKey)) {
                            JSONObject jsonObjectAll = JsonUtil.optJsonObject(jsonObject, allKey);
                            JSONObject jsonObjectSub = jsonObjectAll.getJSONObject(subKey);
                            Gson gson = new Gson();
                            // The TypeToken names a plain class, so Gson maps it the same as
                            // OnekeyAccostInfo.class would.
                            onekeyAccostInfo = gson.fromJson(jsonObjectSub.toString(), new TypeToken<OnekeyAccostInfo>() {}.getType());
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return onekeyAccostInfo;
    }

    /**
     * 取出直播广场在线用户列表
     */
    public LinkedList<LiveUsersEntity> parseLiveUsers(String data) {
        // Never null. The empty LinkedList covers empty input, a non-zero errno, a missing or
        // empty "data" array, and any exception, which is logged under ParseLog.
        LinkedList<LiveUsersEntity> liveUsers = new LinkedList<LiveUsersEntity>();
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.optInt("errno") == 0) {
                        if (dataJson.has("data")) {
                            JSONArray array = JsonUtil.optJsonArray(dataJson, "data");
                            Gson gson = new Gson();
                            if (array == null || StringUtils.isEmpty(array.toString())) {

                            } else {
                                liveUsers = gson.fromJson(array.toString(), new TypeToken<LinkedList<LiveUsersEntity>>() {
                                }.getType());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.e("ParseLog", "jsonError--" + e.getLocalizedMessage());
        }
        return liveUsers;
    }

    /**
     * Unlike most parsers here, this one builds the JSONObject directly, so malformed text throws
     * JSONException and is caught. It never returns null: an empty JSONObject stands for every
     * failure, including a non-zero errno and a "data" value that getJSONObject rejects by
     * throwing.
     */
    public JSONObject parseData(String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject jsonObjectInit = new JSONObject(data);
                if (jsonObjectInit.has("errno")) {
                    int errno = jsonObjectInit.getInt("errno");
                    if (errno == 0) {
                        if (jsonObjectInit.has("data")) {
                            jsonObject = jsonObjectInit.getJSONObject("data");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the top-level timestamp for an errno 0 response, or "" for every other outcome,
     * including a JSONException.
     */
    public String parseTimestamp(String data){
        String timestamp = "";
        try {
            if(!StringUtils.isEmpty(data)){
                JSONObject dataInit = JsonUtil.parseJsonObject(data, false);
                if(dataInit != null){
                    if(dataInit.has("errno")){
                        int errno = dataInit.getInt("errno");
                        if(errno == 0){
                            if(dataInit.has("timestamp")){
                                timestamp = dataInit.getString("timestamp");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Never null. errno is copied onto the starting AdInfo first, so a failed response returns an
     * AdInfo whose only set field is that errno. On errno 0 with "data", the starting object is
     * replaced by the one Gson maps from data, so the top-level errno is not carried over.
     */
    public AdInfo parseAdInfo(String data){
        AdInfo adInfo = new AdInfo();
        try {
            if(!StringUtils.isEmpty(data)){
                JSONObject dataInit = JsonUtil.parseJsonObject(data, false);
                if(dataInit != null){
                    if(dataInit.has("errno")){
                        int errno = dataInit.getInt("errno");
                        adInfo.setErrno(errno);
                        if(errno == 0){
                            if(dataInit.has("data")){
                                JSONObject jsonObject = dataInit.getJSONObject("data");
                                if(jsonObject != null){
                                    Gson gson = new Gson();
                                    adInfo = gson.fromJson(jsonObject.toString(), AdInfo.class);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adInfo;
    }

    /**
     * Maps a "data" array of user base infos for errno 0. It returns an empty list for every other
     * outcome, including the JSONException getInt throws for a non-numeric errno.
     */
    public ArrayList<UserBaseInfo> parseBaseInfoList(String data){
        ArrayList<UserBaseInfo> baseInfos = new ArrayList<UserBaseInfo>();
        try {
            if(!StringUtils.isEmpty(data)){
                JSONObject jsonObjectInit = JsonUtil.parseJsonObject(data, false);
                if(jsonObjectInit != null){
                    if(jsonObjectInit.has("errno")&&jsonObjectInit.getInt("errno") == 0
                            && jsonObjectInit.has("data")){
                        JSONArray jsonArray = JsonUtil.optJsonArray(jsonObjectInit, "data");
                        Gson gson = new Gson();
                        if (jsonArray == null || StringUtils.isEmpty(jsonArray.toString())) {

                        } else {
                            baseInfos = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UserBaseInfo>>() {}.getType());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseInfos;
    }

    /**
     * Same shape as parseBaseInfoList, for chat rooms: never null, and empty unless errno 0 brings
     * a non-empty "data" array.
     */
    public ArrayList<ChatRoomEntity> parseChatRoomList(String data) {
        ArrayList<ChatRoomEntity> roomList = new ArrayList<ChatRoomEntity>();
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {
                        if (dataJson.has("data")) {
                            JSONArray array = JsonUtil.optJsonArray(dataJson, "data");
                            Gson gson = new Gson();
                            if (array == null || StringUtils.isEmpty(array.toString())) {
                            } else {
                                roomList = gson.fromJson(array.toString(), new TypeToken<ArrayList<ChatRoomEntity>>() {
                                }.getType());
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roomList;
    }

    /**
     * Returns the response's list_name for errno 0 and the fixed default title below for every
     * other outcome, so callers always get a label.
     */
    public String parseListName(String data) {
        String listName = "聊天室";
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {
                        if (dataJson.has("list_name")){
                            listName = dataJson.getString("list_name");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listName;
    }

    /**
     * Returns a raw List whose elements are themselves ArrayList<Task>: the daily list first if
     * present, then the newbie list. Positions are not fixed. With only "newbie" present its list
     * is at index 0, so callers cannot tell the lists apart by index alone.
     */
    public List parseTaskList(String data) {
        List taskList = new ArrayList();
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = new JSONObject(data);
                if (dataJson.has("errno")) {
                    //缓存任务信息
                    ApplicationBase.defaultPrefs.edit().putString("TaskInfo", data).commit();
                    if (dataJson.getInt("errno") == 0) {
                        if (dataJson.has("data")) {
                            JSONObject taskJson = dataJson.getJSONObject("data");
                            if (taskJson != null) {
                                if (taskJson.has("daily")) {
                                    // getJSONArray throws when daily is not an array. That skips
                                    // newbie as well and returns the still-empty list.
                                    JSONArray dailyJSONArray = taskJson.getJSONArray("daily");
                                    Gson gson = new Gson();
                                    if (dailyJSONArray == null || StringUtils.isEmpty(dailyJSONArray.toString())) {
                                    } else {
                                        taskList.add(gson.fromJson(dailyJSONArray.toString(), new TypeToken<ArrayList<Task>>() {
                                        }.getType()));
                                    }

                                }
                                if (taskJson.has("newbie")) {
                                    JSONArray dailyJSONArray = taskJson.getJSONArray("newbie");
                                    Gson gson = new Gson();
                                    if (dailyJSONArray == null || StringUtils.isEmpty(dailyJSONArray.toString())) {
                                    } else {
                                        taskList.add(gson.fromJson(dailyJSONArray.toString(), new TypeToken<ArrayList<Task>>() {
                                        }.getType()));
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskList;
    }

    /**
     * Maps "data" into user base infos and copies the response's count into ApplicationBase's user
     * info as a string follower count: {"count":12} sets "12". count is applied only when "data"
     * is also present.
     */
    public ArrayList<UserBaseInfo> parseFollowerList(String data) {
        ArrayList<UserBaseInfo> followerList = new ArrayList<UserBaseInfo>();
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno") && dataJson.getInt("errno") == 0) {
                        if (dataJson.has("data")) {
                            if (dataJson.has("count")) {
                                ApplicationBase.getUserInfo().setFollowers("" + dataJson.getInt("count"));
                            }
                            JSONArray array = JsonUtil.optJsonArray(dataJson, "data");
                            Gson gson = new Gson();
                            if (array == null || StringUtils.isEmpty(array.toString())) {
                            } else {
                                followerList = gson.fromJson(array.toString(), new TypeToken<ArrayList<UserBaseInfo>>() {
                                }.getType());
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return followerList;
    }
    public ArrayList<UserBaseInfo> parseCountedBaseInfoList(String data){
        ArrayList<UserBaseInfo> baseInfos = new ArrayList<UserBaseInfo>();
        try {
            if(!StringUtils.isEmpty(data)){
                JSONObject dataObject = JsonUtil.parseJsonObject(data, false);
                if(dataObject != null){
                    if(dataObject.has("errno")){
                        int errno = dataObject.getInt("errno");
                        if(errno == 0){
                            if(dataObject.has("data")){
                                int count = 0;
                                // A non-numeric count makes getInt throw before the array is
                                // mapped, so the list comes back empty.
                                if (dataObject.has("count")){
                                    count = dataObject.getInt("count");
                                }
                                JSONArray jsonArray = JsonUtil.optJsonArray(dataObject, "data");
                                Gson gson = new Gson();
                                if (jsonArray == null || StringUtils.isEmpty(jsonArray
                                        .toString())) {
                                } else {
                                    baseInfos = gson.fromJson(jsonArray.toString(),
                                            new TypeToken<ArrayList<UserBaseInfo>>() {
                                            }.getType());
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseInfos;
    }

    /**
     * Fills the static UserConstants guard maps keyed by the given id before errno is checked, so
     * price and message are stored even for a non-zero errno. The guard list itself is mapped only
     * for errno 0. Any JSONException gives the empty list.
     */
    public ArrayList<UserGuardInfo> parseUserGuardList(String id,String data){
        ArrayList<UserGuardInfo> userGuardInfos = new ArrayList<UserGuardInfo>();
        try{
            if(!StringUtils.isEmpty(data)) {
                JSONObject dataObject = JsonUtil.parseJsonObject(data, false);
                if(dataObject != null){
                    if(dataObject.has("errno")){
                        int errno = dataObject.getInt("errno");
                        // watch_price and tips_message are read together. A response with
                        // watch_price but no tips_message throws at getString, the price is not
                        // stored, and the method returns the empty list.
                        if(dataObject.has("watch_price")){
                            String watch_price = dataObject.getString("watch_price");
                            tipsMessage = dataObject.getString("tips_message");
                            UserConstants.userGuradGoldmap.put(id,watch_price);
                        }
                        if(dataObject.has("message")){
                            String message = dataObject.getString("message");
                            UserConstants.userGuradTipsmap.put(id,message);
                        }
                        if(errno == 0){
                            if(dataObject.has("data")){
                                JSONArray jsonArray = JsonUtil.optJsonArray(dataObject,"data");
                                Gson gson = new Gson();
                                if(jsonArray == null || StringUtils.isEmpty(jsonArray.toString())){

                                }else {
                                    AppLogs.e("ParseLog_","data=="+jsonArray.toString());
                                    userGuardInfos = gson.fromJson(jsonArray.toString(),new TypeToken<ArrayList<UserGuardInfo>>(){}.getType());
                                }
                            }
                        }

                    }
                }
            }
        }catch (JSONException e){
        }
        // Logs "00" instead of a size when the list is null, so this line itself cannot throw on a
        // null mapping result.
        AppLogs.e("ParseLog","list=="+(userGuardInfos==null?"00":userGuardInfos.size()));
        return userGuardInfos;
    }

    /**
     * Requires errno 0 and a "data" key, but maps the whole top-level response onto InvitedEntity,
     * not just data. Returns null for every other outcome.
     */
    public InvitedEntity parseInvitedEntity(String data) {
        InvitedEntity invitedEntity = null;
        if (!StringUtils.isEmpty(data)) {
            JSONObject jsonObject = JsonUtil.parseJsonObject(data, false);
            if (jsonObject != null) {
                if (jsonObject.has("errno")) {
                    try {
                        int errno = jsonObject.getInt("errno");
                        if (errno == 0) {
                            if (jsonObject.has("data")) {
                                Gson gson = new Gson();
                                invitedEntity = gson.fromJson(jsonObject.toString(), InvitedEntity.class);
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
        return invitedEntity;
    }

    /**
     * Decodes the response with JsonParser and, when giftList is given, replaces its contents in
     * place with the decoded gifts. Blank data leaves giftList untouched and returns null.
     * Non-blank data always clears the list first, so a response without gifts leaves it empty.
     * errno is not checked here.
     */
    public GiftBean parseGiftBean(String data, List<Gift> giftList){
        GiftBean giftBean = null;
        if(!StringUtils2.isNullOrBlank(data)){
            JsonParser jsonParser = new JsonParser();
            giftBean = jsonParser.fromJson(data, GiftBean.class);
            if(giftList != null){
                giftList.clear();
                if(giftBean != null && ObjectUtils.isNotEmpty(giftBean.getData())){
                    giftList.addAll(giftBean.getData());
                }
            }
        }
        return giftBean;
    }
    /**
     * 解析直播列表
     */
    public ArrayList<LiveListEntity> parseLiveList(String dataJson) {
        // Returns null for empty input, a non-zero errno, a missing or empty "data" array, or a
        // Gson failure.
        ArrayList<LiveListEntity> roomList = null;
        try {
            if (StringUtils.isEmpty(dataJson)) {
                return null;
            }
            JSONObject jsonObject = JsonUtil.parseJsonObject(dataJson,false);
            if (jsonObject!=null&&jsonObject.has("errno")){
                int errno=jsonObject.getInt("errno");
                if (errno==0&&jsonObject.has("data")) {
                    JSONArray jsonArray = JsonUtil.optJsonArray(jsonObject, "data");
                    Gson gson = new Gson();
                    if (jsonArray == null || StringUtils.isEmpty(jsonArray.toString())) {
                        return null;
                    } else {
                        try {
                            roomList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<LiveListEntity>>() {}.getType());
                        } catch (Exception e) {
                            AppLogs.e("ParseServerInfo", "error--"+e.getLocalizedMessage());
                            e.printStackTrace();
                        }

                        if (roomList!=null&&roomList.size()>0) {
                            for (int i = 0; i < roomList.size(); i++) {
                                LiveListEntity liveListEntity = roomList.get(i);
                                // Each room's playurl and roomid are replaced in place by what
                                // DeviceUtils2.decryptServerText returns for them, so the returned
                                // list holds the converted values, not the raw ones.
                                liveListEntity.setPlayurl(DeviceUtils2.decryptServerText(liveListEntity.getPlayurl()));
                                liveListEntity.setRoomid(DeviceUtils2.decryptServerText(liveListEntity.getRoomid()));
                            }
                        }
                    }
                }
            }
            return roomList;
        } catch (JSONException e) {
        }
        return roomList;
    }

    /**
     * The video-room list of a list answer (errno 0, rooms under "data"), as the room switcher
     * keeps it; null for an empty or failed answer.
     */
    public List<LiveRoomListBean> parseLiveRoomList(String dataJson) {
        JSONObject jsonObject = JsonUtil.parseJsonObject(dataJson, false);
        // optInt with a -1 default makes a missing errno count as a failure, the same as any
        // non-zero code.
        if (jsonObject == null || jsonObject.optInt("errno", -1) != 0) {
            return null;
        }
        JSONArray jsonArray = JsonUtil.optJsonArray(jsonObject, "data");
        // An empty array gives null here, while several other list parsers in this class return an
        // empty list.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        try {
            return new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<LiveRoomListBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null unless errno 0 brings "data". Every exception, including one from mapping the data
     * value, is logged under ParseLog and yields null.
     */
    public LiveRoomEntity parseLiveRoomEntity(String dataJson) {
        LiveRoomEntity liveRoomEntity = null;
        try {
            if (StringUtils.isEmpty(dataJson)) {
                return null;
            }
            JSONObject jsonObject = JsonUtil.parseJsonObject(dataJson,false);
            if (jsonObject!=null&&jsonObject.has("errno")){
                int errno=jsonObject.getInt("errno");
                if (errno==0&&jsonObject.has("data")) {
                    JSONObject dataObject = JsonUtil.optJsonObject(jsonObject, "data");
                    Gson gson = new Gson();
                    liveRoomEntity = gson.fromJson(dataObject.toString(), LiveRoomEntity.class);
                }
            }
        } catch (Exception e) {
            AppLogs.e("ParseLog", "error:"+e.getLocalizedMessage());
        }
        return liveRoomEntity;
    }

    /**
     * 从本地读出勋章图标地址
     */
    public Map<String, String> loadMedalIcons() {
        String medalJson;
        Map<String, String> medalMap = new HashMap<>();
        try {
            medalJson = PrefsUtils.getString("medal_img", "");
            if (!StringUtils.isEmpty(medalJson)) {
                ArrayList<MedalIconEntity> medalIcons = new ArrayList<>();
                Gson gson = new Gson();
                // The medal_img preference holds a JSON array of medal entries, and each becomes
                // one medal_id to medal_img entry. With duplicate ids the later entry wins: two
                // entries with id "5" leave the second image. Any failure is swallowed and returns
                // the map built so far.
                medalIcons = gson.fromJson(medalJson, new TypeToken<ArrayList<MedalIconEntity>>() {
                }.getType());
                if (medalIcons.size() > 0) {
                    for (int i = 0; i < medalIcons.size(); i++) {
                        medalMap.put(medalIcons.get(i).getMedal_id(), medalIcons.get(i).getMedal_img());
                    }
                }
            }
        } catch (Exception e) {
        }
        return medalMap;
    }

    /**
     * 解析附近列表数据
     */
    public ArrayList<UserBaseInfo> parseNearbyList(String data, int offset) {
        // Returns the nearby users from "data", or an empty list when absent or on failure. On
        // every errno 0 response it also stores display settings in preferences, sets head tabs on
        // the after bean, and posts events. The list is mapped before these steps, so an exception
        // in a later step still returns the mapped users, after logging through BuglyHelper.
        ArrayList<UserBaseInfo> serverList = new ArrayList<UserBaseInfo>();
        try {
            if(!StringUtils.isEmpty(data)){
                JSONObject dataObject = JsonUtil.parseJsonObject(data, false);
                if(dataObject != null){
                    if(dataObject.has("errno")&&dataObject.getInt("errno") == 0
                            && dataObject.has("data")){
                        int count = 0;
                        if (dataObject.has("count")){
                            count = dataObject.getInt("count");
                        }
                        JSONArray jsonArray = JsonUtil.optJsonArray(dataObject, "data");
                        Gson gson = new Gson();
                        if (jsonArray == null || StringUtils.isEmpty(jsonArray.toString())) {
                        } else {
                            serverList = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<ArrayList<UserBaseInfo>>() {
                                    }.getType());
                        }

                        // 图标显示配置
                        if (dataObject.has("show_icon")){
                            // show_icon is written only when present, so an older value stays in
                            // place when a response leaves it out.
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("show_icon", dataObject.getString("show_icon"));
                        }
                        // 弹窗配置
                        if(dataObject.has("popup_conf")){
                            PrefsUtils.putString("popup_conf", dataObject.getString("popup_conf"));
                        }else{
                            PrefsUtils.putString("popup_conf", "");
                        }
                        //充值弹窗数据
                        if(dataObject.has("new_popup_conf")){
                            PreferenceHelper2.getInstance().putStringSync("pay_KEY_PAY_RECHARGE_NORMAL_DATA", dataObject.optString("new_popup_conf"));
                        }else{
                            PreferenceHelper2.getInstance().putStringSync("pay_KEY_PAY_RECHARGE_NORMAL_DATA", "");
                        }
                        // 搜索位置
                        if (dataObject.has("search_position")){
                            PreferenceHelper2.getInstance().putStringSync("common_key_search_position", dataObject.getString("search_position"));
                        }else{
                            PreferenceHelper2.getInstance().putStringSync("common_key_search_position","");
                        }
                        // 头部标签
                        if (dataObject.has("head_tabs")) {
                            JSONArray head_tabs_array = JsonUtil.optJsonArray(dataObject, "head_tabs");
                            if (head_tabs_array == null || StringUtils.isEmpty(head_tabs_array.toString())) {
                            }else{
                                Gson head_tabs_gson = new Gson();
                                List<HomeTopFucEntity> head_tabs = head_tabs_gson.fromJson(head_tabs_array.toString(), new TypeToken<ArrayList<HomeTopFucEntity>>() {
                                }.getType());
                                // A null or empty mapping result is replaced by an empty list
                                // before it is stored, so setHead_tabs never gets null from here.
                                // A head_tabs value that optJsonArray rejects leaves the previous
                                // tabs in place.
                                if (ListUtils.isEmpty(head_tabs)){
                                    head_tabs = new ArrayList<HomeTopFucEntity>();
                                }
                                ApplicationBase.getAfterBean().setHead_tabs(head_tabs);
                            }
                        }

                        // 顶部提示
                        if (dataObject.has("toptips")) {
                            JSONObject jsonObject = dataObject.getJSONObject("toptips");
                            JsonParser jsonParser = new JsonParser();
                            TopTipsData tipsData = jsonParser.fromJson(jsonObject.toString(), TopTipsData.class);
                            EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_001", tipsData));
                        } else if (offset==0){
                            EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_001", null));
                        }

                        //底部Tab页
                        if(dataObject.has("button_tabs")){
                            String tabs = dataObject.optString("button_tabs");
                            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0129", tabs));
                        }

                        // 附近列表默认选项
                        if(dataObject.has("nearlist_default")){
                            String nearlistDefault = dataObject.optString("nearlist_default");
                            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0153", nearlistDefault));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BuglyHelper.logWithTag("接口请求异常","nearlist server data is error");
        }
        return serverList;
    }

    /**
     * Reads the nobility_icon preference, a JSON object of URL templates, and replaces each "{n}"
     * in its nobility_back_icon template with the level. For example, "back_{n}.png" with level
     * "3" gives "back_3.png". Returns "" when the preference is empty, the key is missing, or the
     * JSON cannot be parsed.
     */
    public String buildNobilityBackIcon(String level) {
        String noblityicon = PrefsUtils.getString("nobility_icon","");
        try {
            if(!StringUtils.isEmpty(noblityicon)){
                JSONObject jsonObject = new JSONObject(noblityicon);
                if (jsonObject.has("nobility_back_icon")){
                    String url = (String) jsonObject.get("nobility_back_icon");
                    url = url.replace("{n}", level);
                    return url;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Same template substitution as buildNobilityBackIcon, using the nobility_icon entry of the
     * same preference object, and logs the resulting address under NobilityLog.
     */
    public String buildNobilityIconUrl(String level) {
        String noblityicon = PrefsUtils.getString("nobility_icon","");
        try {
            if(!StringUtils.isEmpty(noblityicon)){
                JSONObject jsonObject = new JSONObject(noblityicon);
                if (jsonObject.has("nobility_icon")){
                    String url = (String) jsonObject.get("nobility_icon");
                    url = url.replace("{n}", level);
                    AppLogs.e("NobilityLog", "贵族图标地址:" + url);
                    return url;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same substitution, using the nobility_list template; "" when the preference or key is
     * missing.
     */
    public String buildNobilityListUrl(String level) {
        String noblityicon = PrefsUtils.getString("nobility_icon","");
        try {
            if(!StringUtils.isEmpty(noblityicon)){
                JSONObject jsonObject = new JSONObject(noblityicon);
                if (jsonObject.has("nobility_list")){
                    String url = (String) jsonObject.get("nobility_list");
                    url = url.replace("{n}", level);
                    return url;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Same substitution, using the nobility_simple_icon template; "" when the preference or key is
     * missing.
     */
    public String buildNobilitySimpleIconUrl(String level) {
        String noblityicon = PrefsUtils.getString("nobility_icon","");
        try {
            if(!StringUtils.isEmpty(noblityicon)){
                JSONObject jsonObject = new JSONObject(noblityicon);
                if (jsonObject.has("nobility_simple_icon")){
                    String url = (String) jsonObject.get("nobility_simple_icon");
                    url = url.replace("{n}", level);
                    return url;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * PK礼物列表
     */
    public LinkedList<PKGiftEntity> parsePKGiftList(String dataJson) {
        // Returns the PK gifts under "data" as a LinkedList. It returns null for empty input, a
        // non-zero or missing errno, a missing or empty array, or any failure, and every exception
        // is swallowed without logging.
        LinkedList<PKGiftEntity> roomList = null;
        try {
            if (StringUtils.isEmpty(dataJson)) {
                return null;
            }
            JSONObject jsonObject = JsonUtil.parseJsonObject(dataJson, false);
            if (jsonObject!=null&&jsonObject.has("errno")){
                int errno=jsonObject.optInt("errno");
                if (errno==0&&jsonObject.has("data")) {
                    JSONArray jsonArray = JsonUtil.optJsonArray(jsonObject, "data");
                    Gson gson = new Gson();
                    if (jsonArray == null || StringUtils.isEmpty(jsonArray.toString())) {
                        return null;
                    } else {
                        try {
                            roomList = gson.fromJson(jsonArray.toString(), new TypeToken<LinkedList<PKGiftEntity>>() {
                            }.getType());
                        } catch (Exception e) {
                        }
                    }
                }
            }
            return roomList;
        } catch (Exception e) {
        }
        return roomList;
    }

    /**
     * 从本地读出特权图标地址
     */
    public Map<String, Map<String, VipImage>> loadPrivilegeImages() {
        String priv_img = "";
        Map<String, Map<String, VipImage>> privImgMap = new HashMap<String, Map<String, VipImage>>();
        try {
            priv_img = PrefsUtils.getString("priv_img", "");
            if (!StringUtils.isEmpty(priv_img)) {
                // The priv_img preference is a two-level object: each type key maps to an object
                // whose keys map to img_info, img_list and img_url. The result mirrors it as type
                // key to key to VipImage.
                JSONObject priv_json = JsonUtil.parseJsonObject(PrefsUtils.getString("priv_img", ""), false);
                if (priv_json != null) {
                    Iterator<String> type_iterator = priv_json.keys();
                    while (type_iterator.hasNext()) {
                        Map<String, VipImage> map = new HashMap<>();
                        String type_key = type_iterator.next();
                        VipImage priv_image;
                        JSONObject jsonObject_type = priv_json.getJSONObject(type_key);

                        Iterator<String> iterator = jsonObject_type.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            priv_image = new VipImage();
                            JSONObject jsonObject = jsonObject_type.getJSONObject(key);
                            priv_image.setImg_info(jsonObject.getString("img_info"));
                            priv_image.setImg_list(jsonObject.getString("img_list"));
                            priv_image.setImg_url(jsonObject.getString("img_url"));
                            map.put(key, priv_image);
                        }
                        // A type's inner map is added only after its loop ends. A failure inside
                        // one type drops that whole type and stops the walk, while types finished
                        // earlier remain in the result.
                        privImgMap.put(type_key, map);
                    }
                }
            }
        } catch (Exception e) {
        }
        return privImgMap;
    }

    /**
     * 亲密度等级
     */
    public List<FriendlyLevelBean> parseFriendlyLevels() {
        List<FriendlyLevelBean> list = new ArrayList<>();
        String data = "";
        // Uses the same sp_optimize switch as parseOneKeyAccost to choose the store, and reads
        // qinmiduViewConfig from whichever store is active.
        if (ApplicationBase.getAfterBean().getSp_optimize()){
            data = NoUserCacheStore.getInstance().getJsonSync("qinmiduViewConfig");
        } else {
            data = PrefsUtils.getString("qinmiduViewConfig", "");
        }
        try {
            if (!StringUtils.isEmpty(data)) {
                JSONObject dataJson = JsonUtil.parseJsonObject(data, false);
                if (dataJson != null) {
                    if (dataJson.has("errno")) {
                        int errno = dataJson.getInt("errno");
                        //文字按钮
                        if (errno == 0 && dataJson.optJSONObject("button_data") != null) {
                            JSONObject jsonObject =  dataJson.optJSONObject("button_data");
                            String video_button = jsonObject.getString("video_button");
                            String voice_button = jsonObject.getString("voice_button");
                            PreferenceHelper.getInstance().putString("key_intimacy_video",video_button);
                            PreferenceHelper.getInstance().putString("key_intimacy_voice",voice_button);
                        }
                        if (errno == 0 && dataJson.has("data")) {
                            JSONArray jsonArray = JsonUtil.optJsonArray(dataJson, "data");
                            Gson gson = new Gson();
                            if (jsonArray == null || StringUtils.isEmpty(jsonArray.toString())) {

                            } else {
                                // Replaces the empty starting list only when errno is 0 and
                                // optJsonArray yields an array; otherwise the empty list is
                                // returned.
                                list = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<FriendlyLevelBean>>() {
                                }.getType());
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * Never null. For errno 0 with "data", the entity mapped from data replaces the starting one.
     * In every case with an errno, errno and the top-level content are then set on whichever
     * entity is returned.
     */
    public QuestionMessageEntity parseQuestionMessage(String data){
        QuestionMessageEntity questionMessageEntity = new QuestionMessageEntity();
        if (!StringUtils.isEmpty(data)) {
            JSONObject jsonObject = JsonUtil.parseJsonObject(data, false);
            if (jsonObject != null) {
                if (jsonObject.has("errno")) {
                    try {
                        int errno = jsonObject.getInt("errno");
                        if (errno == 0) {
                            if (jsonObject.has("data")) {
                                JSONObject dataObject = JsonUtil.optJsonObject(jsonObject, "data");
                                Gson gson = new Gson();
                                questionMessageEntity = gson.fromJson(dataObject.toString(), QuestionMessageEntity.class);
                            }
                        }
                        questionMessageEntity.setErrno(errno);
                        // A missing content makes getString throw after errno was already set, so
                        // the entity is returned with errno but without content.
                        questionMessageEntity.setContent(jsonObject.getString("content"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return questionMessageEntity;
    }
}
