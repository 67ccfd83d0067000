/*
 * Background task that fetches one user's base profile for a given scene, parses it into UserInfo
 * and folds it into local state. doInBackground takes the user id as its first parameter and calls
 * the user-info API. On a valid reply it stores the bubble-gift data, saves per-login chat flags
 * in the "chat" scene, merges the reply into any cached entry, then saves it through saveUserInfo,
 * which syncs the friend remark before replacing the cache entry. The result also replaces the
 * app-wide user info when it is the current user.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

/**
 * 用户信息加载
 */
public class UserInfoLoader2 extends CallbackAsyncTask<String, Integer, UserInfo> {

    public UserInfoStore userCache = new UserInfoStore();
    /**
     * Scene name sent with the request; "recent" and "chat" change how results are handled.
     */
    public String scene = "";



    public UserInfoLoader2(ActivityCallback callback) {
        super(callback);
    }

    public UserInfoLoader2(ActivityCallback callback, String scene) {
        super(callback);
        this.scene = scene;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    public void releaseContext() {
        // Clears the inherited callback field.
        callback = null;
    }


    @Override
    public UserInfo doInBackground(String... params) {

        // Only the first parameter is used, as the user id.
        String useridTmp = params[0];
        String body = null;
        HttpClient.HttpResult result = HttpApi.userInfoBase(useridTmp,scene);
        // The body is taken only from a successful call with status 200; anything else leaves it
        // null and takes the empty path below.
        if(result.success && result.statusCode == 200) {
            body = result.body;
        }

        if (StringUtils.isEmpty(body)) {
            // In the "recent" scene an empty reply still yields a placeholder carrying the
            // requested id and an API retry count of 1; other scenes return null.
            if("recent".equals(scene)){
                UserInfo userInfo = new UserInfo();
                userInfo.setUserid(useridTmp);
                userInfo.setApiRetryCount(1);
                return userInfo;
            }
            return null;
        }

        // A null parse result falls through to the failure branch.
        UserInfo userInfo = new GsonParser().fromJson(body, UserInfo.class);
        // A parsed object without a user id counts as failure and goes to the else branch.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            /**
             * 保存气泡信息
             */

            if (userInfo.getBubble_gift() != null){
                // The bubble gift is stored as JSON, and set to an empty string when absent, so an
                // earlier value is overwritten either way.
                UserCacheStore.getInstance().putString("KEY_BUBBLE_GIFT", new GsonParser().toJson(userInfo.getBubble_gift()));
            }else{
                UserCacheStore.getInstance().putString("KEY_BUBBLE_GIFT", "");
            }
            if ("chat".equals(scene)) {
                // Keys end with the logged-in user's id, e.g. login id 42 gives
                // chat_KEY_CHAT_BOTTOM_GIFT_ICON42; the first two writes are synchronous, the last
                // three asynchronous.
                PreferenceManager2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_GIFT_ICON" + AppConfig.getInstance().getLoginUserId(), userInfo.getGift_subicon());
                PreferenceManager2.getInstance().putStringSync("chat_KEY_CHAT_TRUTH_ICON_SHOW" + AppConfig.getInstance().getLoginUserId(), userInfo.getShow_true_words_icon());
                PreferenceManager2.getInstance().putStringAsync("chat_KEY_CHAT_AUDIO_ICON_SHOW" + AppConfig.getInstance().getLoginUserId(), userInfo.getShow_audio_words_icon());
                PreferenceManager2.getInstance().putStringAsync("chat_KEY_CHAT_VIDEO_ICON_SHOW" + AppConfig.getInstance().getLoginUserId(), userInfo.getShow_video_words_icon());
                PreferenceManager2.getInstance().putStringAsync("chat_KEY_CHAT_USE_SEND_TRANSLATE" + AppConfig.getInstance().getLoginUserId(), userInfo.getUse_translate());
            }

            // When a cached entry exists, the reply's fields are copied onto it and it becomes the
            // result, so cached fields the reply does not cover are kept.
            final UserInfo olduserInfo = userCache.getUserInfo(userInfo.getUserid());
            if (olduserInfo != null) {
                olduserInfo.setTop_desc(userInfo.getTop_desc());
                olduserInfo.setRegistertime(userInfo.getRegistertime());
                // Username, isfollowed, favorited status, is_light and boom light tag are copied
                // only when non-empty; the other fields are overwritten even with null or empty
                // values.
                if(StringUtils2.isNotEmpty(userInfo.getUsername())){
                    olduserInfo.setUsername(userInfo.getUsername());
                }
                olduserInfo.setAge(userInfo.getAge());
                olduserInfo.setAvatar(userInfo.getAvatar());
                olduserInfo.setAvatar_large(userInfo.getAvatar_large());
                olduserInfo.setDistance(userInfo.getDistance());
                olduserInfo.setFriendly(userInfo.getFriendly());
                olduserInfo.setFriendly_ext(userInfo.getFriendly_ext());
                olduserInfo.setFriendly_icon_show(userInfo.getFriendly_icon_show());
                olduserInfo.setFriendly_url(userInfo.getFriendly_url());
                olduserInfo.setGender(userInfo.getGender());
                olduserInfo.setMessage_tips(userInfo.getMessage_tips());
                olduserInfo.setMingold(userInfo.getMingold());
                olduserInfo.setMsglist_redheart_show(userInfo.getMsglist_redheart_show());
                olduserInfo.setMsglist_friendly(StringUtils.normalize(userInfo.getMsglist_friendly()));
                olduserInfo.setNickname(userInfo.getNickname());
                olduserInfo.setRemark(userInfo.getRemark());
                olduserInfo.setRetract(userInfo.getRetract());
                olduserInfo.setAvatar_verify(userInfo.getAvatar_verify());
                olduserInfo.setActivity_list(userInfo.getActivity_list());
                olduserInfo.setLove_tree(userInfo.getLove_tree());
                olduserInfo.setUserid(userInfo.getUserid());
                olduserInfo.setIntimacy_conf(userInfo.getIntimacy_conf());
                olduserInfo.setLocation(userInfo.getLocation());
                olduserInfo.setIs_red_name_list(userInfo.getIs_red_name_list());
                olduserInfo.setIs_red_name(userInfo.getIs_red_name());
                olduserInfo.setCar_icon(userInfo.getCar_icon());
                olduserInfo.setNobility_level(userInfo.getNobility_level());
                olduserInfo.setTruenameverify(userInfo.getTruenameverify());
                olduserInfo.setShow_tree(userInfo.getShow_tree());
                olduserInfo.setVideo_redpoint(userInfo.getVideo_redpoint());
                olduserInfo.setRedpoint_show_all_time(userInfo.getRedpoint_show_all_time());
                olduserInfo.setTag_icon(userInfo.getTag_icon());
                olduserInfo.setMsglist_hollow_show(userInfo.getMsglist_hollow_show());
                if(StringUtils2.isNotEmpty(userInfo.getIsfollowed())){
                    olduserInfo.setIsfollowed(userInfo.getIsfollowed());
                }
                olduserInfo.setLove_crystal_icon(userInfo.getLove_crystal_icon());
                olduserInfo.setLove_looks_icon(userInfo.getLove_looks_icon());
                olduserInfo.setXq_status(userInfo.getXq_status());
                olduserInfo.setVip(userInfo.getVip());
                olduserInfo.setGift_expire(userInfo.getGift_expire());
                olduserInfo.setLogin_desc(userInfo.getLogin_desc());
                olduserInfo.setMobile_verify(userInfo.getMobile_verify());
                olduserInfo.setReal_verify(userInfo.getReal_verify());
                olduserInfo.setUser_desc(userInfo.getUser_desc());
                olduserInfo.setIntimacy_show_love(userInfo.getIntimacy_show_love());
                if(StringUtils2.isNotEmpty(userInfo.getFavorited_status())){
                    olduserInfo.setFavorited_status(userInfo.getFavorited_status());
                }
                if(StringUtils2.isNotEmpty(userInfo.getIs_light())){
                    olduserInfo.setIs_light(userInfo.getIs_light());
                }
                if(StringUtils2.isNotEmpty(userInfo.getBoom_light_tag())){
                    olduserInfo.setBoom_light_tag(userInfo.getBoom_light_tag());
                }
                olduserInfo.setUnreceived_config(userInfo.getUnreceived_config());
                olduserInfo.setLight_info(userInfo.getLight_info());

                olduserInfo.setFace_num(userInfo.getFace_num());
                olduserInfo.setTime_video(userInfo.getTime_video());
                olduserInfo.setSupport_video(userInfo.getSupport_video());
                olduserInfo.setInvite_tag(userInfo.getInvite_tag());
                olduserInfo.setInvite_text(userInfo.getInvite_text());

                olduserInfo.setFree_video_txt(userInfo.getFree_video_txt());
                olduserInfo.setFree_video_icon(userInfo.getFree_video_icon());
                olduserInfo.setFree_confg(userInfo.getFree_confg());
                olduserInfo.setVideo_price_tips(userInfo.getVideo_price_tips());
                olduserInfo.setSend_message_text(userInfo.getSend_message_text());
                olduserInfo.setIntimacy_level_list_icon(userInfo.getIntimacy_level_list_icon());
                olduserInfo.setFriendly_establish_anim(userInfo.getFriendly_establish_anim());
                olduserInfo.setIntimacy_rights_info(userInfo.getIntimacy_rights_info());
                // The cached reward icon survives the swap: with old icon a and new icon b, the
                // new reward info ends up with icon a; if the cache had no reward info, the new
                // one's icon becomes empty.
                String icon = "";
                if (olduserInfo.getIntimacy_reward_info() != null) {
                    icon = olduserInfo.getIntimacy_reward_info().getReward_icon();
                }
                olduserInfo.setIntimacy_reward_info(userInfo.getIntimacy_reward_info());
                olduserInfo.setIntimacy_reward_str("");
                if (olduserInfo.getIntimacy_reward_info() != null) {
                    olduserInfo.getIntimacy_reward_info().setReward_icon(icon);
                }

                userInfo = olduserInfo;
            }


            // Runs whether or not a cached entry was merged.
            saveUserInfo(userInfo);

            // The follow state is written with the current time only when the reply carried one.
            if(StringUtils2.isNotEmpty(userInfo.getIsfollowed())){
                userCache.saveChatMessageSafe(userInfo.getUserid(), StringUtils2.nullToEmpty(userInfo.getIsfollowed()), CommonUtils.getCurrentTime());
            }

            // The app-wide user info is replaced only when this result is the logged-in user.
            if (ApplicationBase.getUserInfo() != null && userInfo.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
                ApplicationBase.userInfo = userInfo;
            }
            if("chat".equals(scene)){
                // Only the chat scene posts the result on the event bus.
                EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0194", userInfo));
            }
        } else {
            // 请求失败
            if (userInfo != null && userInfo.getErrno() == 104) {
                // Error 104 keeps the parsed object but stamps it with the requested id; other
                // failures return it as parsed, or null if parsing gave nothing.
                userInfo.setUserid(useridTmp);
            }
        }
        return userInfo;
    }

    /**
     * When the nickname differs from the local friend record, the friend is re-added with the
     * stored remark, or with the new nickname if there is no remark. Throws when no user is logged
     * in.
     */
    public final void syncRemark(UserInfo userInfo) {
        String userId = userInfo.getUserid();
        // The friend table is opened per logged-in user, which is where a missing login throws.
        UserBaseInfo userBaseInfo = UserDbHelper.getInstance(ApplicationBase.getUserInfo().getUserid()).getUserDetail(userId);
        if (userBaseInfo != null && !TextUtils.isEmpty(userInfo.getNickname()) && !userInfo.getNickname().equals(userBaseInfo.getNickname())) {
            // Example: stored nickname Ann, no remark, new nickname Bea re-adds the friend with
            // Bea; with stored remark Friend it re-adds with Friend.
            String remark = TextUtils.isEmpty(userBaseInfo.getRemark()) ? userInfo.getNickname() : userBaseInfo.getRemark();
            CommonUtils.addFriendNew(userBaseInfo.getUserid(), remark);
        }
    }

    /**
     * syncRemark runs first, so if it throws (for example with no login) the cache is not
     * replaced; all exceptions are swallowed here.
     */
    public void saveUserInfo(UserInfo newUserInfo) {
        // 同步remark到本地好友表
        try {
            if (newUserInfo != null) {
                syncRemark(newUserInfo);
                userCache.replaceUserInfo(newUserInfo);
            }
        } catch (Exception ex) {

        }

    }


}
