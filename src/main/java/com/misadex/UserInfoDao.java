/*
 * Passes each call either to inherited UserInfoStore methods or, for user removal and blacklist
 * adds, to the UserCache and BlackUserCache of the owner id stored under "userid" in shared
 * preferences. Many methods are aliases of one target, so changing a target changes all of its
 * aliases. The class declares no fields.
 */
package com.misadex;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveCar;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

import java.util.List;

/**
 * The logged-in user's store of other users (UserInfoStore) under the names its callers use:
 * lookups by user id, saving users and cars, follow state and time, following count, friendliness
 * and the blacklist.
 */
public class UserInfoDao extends UserInfoStore {

    /**
     * The owner is read again on every call rather than kept, so each call uses whatever "userid"
     * holds at that moment.
     */
    private static String owner() {
        return SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    // ---- lookups ------------------------------------------------------------------------------

    public UserInfo queryUserInfo(String userId) { return getUserInfo(userId); }

    /**
     * These lookups, ensureUser included, are the same inherited getUserInfo call.
     */
    public UserInfo queryByUserId(String userId) { return getUserInfo(userId); }

    public UserInfo queryById(String userId) { return getUserInfo(userId); }

    public UserInfo queryUser(String userId) { return getUserInfo(userId); }

    public UserInfo findUser(String userId) { return getUserInfo(userId); }

    public UserInfo findUserInfo(String userId) { return getUserInfo(userId); }

    public UserInfo findByUserId(String userId) { return getUserInfo(userId); }

    public UserInfo getUser(String userId) { return getUserInfo(userId); }

    public UserInfo getUserById(String userId) { return getUserInfo(userId); }

    public UserInfo ensureUser(String userId) { return getUserInfo(userId); }

    /** Users of a relation type ("2", "3" ...). */
    public List<UserBaseInfo> queryByType(String type) { return getChatUsers(type); }

    public List<UserBaseInfo> getUsersByType(String type) { return getChatUsers(type); }

    /**
     * The follow state is passed as the same argument getChatUsers takes for a relation type.
     */
    public List<UserBaseInfo> queryByFollowState(String state) { return getChatUsers(state); }

    // ---- saving -------------------------------------------------------------------------------

    public void save(UserInfo userInfo) { saveUserInfo(userInfo); }

    public void saveUser(UserInfo userInfo) { saveUserInfo(userInfo); }

    public void saveOrUpdate(UserInfo userInfo) { saveUserInfo(userInfo); }

    public void update(UserInfo userInfo) { saveUserInfo(userInfo); }

    public void insertOrUpdate(UserBaseInfo userBaseInfo) { saveUserBaseInfo(userBaseInfo); }

    public boolean save(LiveCar liveCar) { return saveLiveCar(liveCar); }

    public boolean saveCar(LiveCar liveCar) { return saveLiveCar(liveCar); }

    /**
     * This override deletes from the owner's UserCache. UserInfoStore's own removeUser is reached
     * only through super in the blacklist section below.
     */
    public boolean removeUser(String userId) {
        return UserCache.getInstance(owner()).deleteUser(userId);
    }

    /**
     * This goes through the override above, so it deletes from the owner's UserCache.
     */
    public boolean deleteUser(String userId) { return removeUser(userId); }

    // ---- follow state (user id, state, time) ----------------------------------------------------

    public void updateFollowState(String userId, String state, String time) { saveStatus(userId, state, time); }

    public void updateFollowStatus(String userId, String state, String time) { saveStatus(userId, state, time); }

    public void saveFollowStatus(String userId, String state, String time) { saveStatus(userId, state, time); }

    public void saveFollowInfo(String userId, String state, String time) { saveStatus(userId, state, time); }

    public void updateFollowInfo(String userId, String state, String time) { saveStatus(userId, state, time); }

    /**
     * Like the aliases above, this only writes the given state and time through saveStatus.
     */
    public void clearFollowState(String userId, String state, String time) { saveStatus(userId, state, time); }

    public void updateState(String userId, String state, String time) { saveStatus(userId, state, time); }

    /**
     * The numeric id becomes its decimal string (42L gives "42"), and praise fills the time
     * argument of saveStatus.
     */
    public void updateSoundSignPraise(long userId, String state, String praise) {
        saveStatus(String.valueOf(userId), state, praise);
    }

    /**
     * Following counts are written through the inherited updateField(userId, count).
     */
    public boolean updateFollowingCount(String userId, String count) { return updateField(userId, count); }

    public boolean saveFollowingCount(String userId, String count) { return updateField(userId, count); }

    public boolean updateFollowing(String userId, String count) { return updateField(userId, count); }

    /**
     * The three values are passed to saveRelation in the same order.
     */
    public void updateFriendly(String userId, String friendly, String redHeartShow, String listFriendly) {
        saveRelation(userId, friendly, redHeartShow, listFriendly);
    }

    // ---- blacklist ----------------------------------------------------------------------------

    public boolean addBlacklist(String userId, String time) {
        // Blacklist adds go to the owner's BlackUserCache, not to the inherited store.
        return BlackUserCache.getInstance(owner()).addBlack(userId, time);
    }

    public boolean insert(String userId, String time) { return addBlacklist(userId, time); }

    /**
     * super.removeUser calls UserInfoStore's version and skips this class's override. Blacklist
     * removal and user removal therefore reach different stores.
     */
    public boolean removeBlackUser(String userId) { return super.removeUser(userId); }

    public boolean deleteBlackUser(String userId) { return super.removeUser(userId); }
}
