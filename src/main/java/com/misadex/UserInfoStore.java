/*
 * Most methods read the logged-in user's id from SharePreferenceHelp under key userid and pass it
 * to the getInstance of UserCache, UserDao or BlackUserCache before forwarding their arguments.
 * saveUserBaseInfo merges a UserBaseInfo onto any stored UserInfo and saves it through insertUser.
 * The blacklist, chat-setting and relation methods return the boolean of the store call they
 * forward to.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveCar;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class UserInfoStore {
    public void saveUserBaseInfo(UserBaseInfo userBaseInfo) {
        // The stored record is loaded first, so fields not copied below keep their saved values;
        // when there is no record, an empty UserInfo is used.
        UserInfo userInfo = getUserInfo(userBaseInfo.getUserid());
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUserid(userBaseInfo.getUserid());
        userInfo.setNickname(userBaseInfo.getNickname());
        userInfo.setAvatar(userBaseInfo.getAvatar());
        userInfo.setSigntext(userBaseInfo.getSigntext());
        userInfo.setRemark(userBaseInfo.getRemark());
        userInfo.setAge(userBaseInfo.getAge());
        userInfo.setGender(userBaseInfo.getGender());
        userInfo.setSignsound(userBaseInfo.getSignsound());
        userInfo.setDistance(userBaseInfo.getDistance());
        userInfo.setUsername(userBaseInfo.getUsername());
        userInfo.setSignsoundtime(userBaseInfo.getSignsoundtime());
        userInfo.setLocation(userBaseInfo.getLocation());
        userInfo.setJob(userBaseInfo.getJob());
        userInfo.setVip(userBaseInfo.getVip());
        userInfo.setAvatar_verify(userBaseInfo.getAvatar_verify());
        userInfo.setReal_verify(userBaseInfo.getReal_verify());
        userInfo.setRemark_with_icon(userBaseInfo.getRemark_with_icon());
        // Nobility info is replaced only when a level is given; a null or empty level leaves any
        // stored nobility info in place.
        if (!TextUtils.isEmpty(userBaseInfo.getNobility_level())) {
            MyNobilityInfo myNobilityInfo = new MyNobilityInfo();
            myNobilityInfo.setNobility_level(userBaseInfo.getNobility_level());
            userInfo.setNobility_info(myNobilityInfo);
        }
        // Saved through insertUser on the account's UserCache, the same call updateUserInfoFlag
        // makes, but its boolean is dropped here.
        updateUserInfo(userInfo);
    }

    /** The blacklist screen's name for saveUserBaseInfo. */
    public void saveUser(UserBaseInfo userBaseInfo) {
        saveUserBaseInfo(userBaseInfo);
    }

    public void updateUserInfo(UserInfo userInfo) {
        UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).insertUser(userInfo);
    }

    public void replaceUserInfo(UserInfo userInfo) {
        // Uses the same account lookup as updateUserInfo but calls insertUserPartial instead of
        // insertUser.
        UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).insertUserPartial(userInfo);
    }

    public UserInfo getUserInfo(String userId) {
        // The first lookup only guards against a null DAO, in which case null is returned; the
        // second lookup does the query.
        if (UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")) == null) {
            return null;
        }
        return UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserInfo(userId);
    }

    public boolean putDateline(String userId, String datetime) {
        BlackUserCache instance = BlackUserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        // When removeBlack succeeds, false is returned and nothing is added; otherwise the user is
        // added with datetime and addBlack's result is returned.
        if (!instance.removeBlack(userId)) {
            return instance.addBlack(userId, datetime);
        }
        return false;
    }

    public boolean removeUser(String userId) {
        BlackUserCache instance = BlackUserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        boolean removeBlack = instance.removeBlack(userId);
        // Returns true only when removeBlack succeeded and isBlack still reports the user
        // afterwards.
        if (removeBlack) {
            return instance.isBlack(userId);
        }
        return false;
    }

    public ArrayList<UserBaseInfo> getUserList() {
        return BlackUserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getBlackUsers();
    }

    public boolean hasChatRecord(String userId, String follow, String fromDate) {
        return UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).storeSetting(userId, follow, fromDate);
    }

    public List<UserBaseInfo> getChatUsers(String type) {
        return UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getFriendsByType(type);
    }

    public boolean saveChatMessage(String userId, String follow, String date) {
        UserDao instance = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        // When deleteUser reports success, the row is written with updateUserField; otherwise
        // saveSetting writes it.
        if (instance.deleteUser(userId)) {
            return instance.updateUserField(userId, follow, date);
        }
        return instance.saveSetting(userId, follow, date);
    }

    public boolean saveChatMessageSafe(String userId, String follow, String fromDate) {
        UserDao instance = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        try {
            // Any exception from updateSettingAndNotify becomes false; the DAO lookup above runs
            // outside the try.
            return instance.updateSettingAndNotify(userId, follow, fromDate);
        } catch (Exception unused) {
            return false;
        }
    }

    public boolean hasChatMessage(String userId, String follow, String fromDate) {
        return UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateSetting(userId, follow, fromDate);
    }

    public void saveUserInfo(UserInfo userInfo) {
        UserCache instance = UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        // Any existing record is deleted first, then a fresh one is always inserted.
        instance.deleteUser(userInfo.getUserid());
        instance.insertNewUser(userInfo);
    }

    public boolean isSystemUser(String userId) {
        // The id 8000 is accepted without a cache lookup; every other id depends on hasUser.
        if ("8000".equals(userId)) {
            return true;
        }
        return UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).hasUser(userId);
    }

    public boolean updateUserInfoFlag(UserInfo userInfo) {
        return UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).insertUser(userInfo);
    }

    public boolean updateField(String userId, String followingCount) {
        return UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateUserIfValid(userId, followingCount);
    }

    public void saveRelation(String userId, String friendly, String redHeartShow, String listFriendly) {
        UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateUserFields(userId, friendly, redHeartShow, listFriendly);
    }

    public void saveStatus(String userId, String isFollowed, String value) {
        UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateUserExtra(userId, isFollowed, value);
    }

    public boolean saveLiveCar(LiveCar liveCar) {
        // The logged-in id is read once and used both to pick the cache and as the user whose live
        // car is updated.
        String currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        return UserCache.getInstance(currentUserId).updateUserLiveCar(currentUserId, liveCar);
    }

    public boolean deleteUserInfo(UserInfo userInfo) {
        // Passes the whole record to updateUser and returns its result.
        return UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateUser(userInfo);
    }

    public boolean updateFriend(String userId, String friendly) {
        return UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateUserKeyValue(userId, friendly);
    }

    /** Keeps a value for the logged-in user under the key (the app's preferences). */
    public void put(String key, String value) {
        // Unlike the store methods, no account id is passed here.
        PrefsUtils.putString(key, value);
    }

    /** The follow state of the user ("0" none, "2"/"3" ...) since the given time. */
    public void updateFollowState(String userId, String state, String time) {
        // state goes to the isFollowed argument and time to the value argument of updateUserExtra.
        saveStatus(userId, state, time);
    }
}
