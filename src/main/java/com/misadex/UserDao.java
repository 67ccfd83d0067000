/*
 * Reads and writes a per-account user store. getInstance picks the shared DAO for an account key
 * and opens a UserDatabase named after that key. Every other method either forwards to that
 * UserDatabase or runs raw SQL through it. The hand-written queries join tab_user_friend with
 * tab_user_detial, and the two friend-list queries drop anyone found in tab_user_black. Rows are
 * mapped column by column into SearchItemInfoBean, UserBaseInfo or UserInfo, and Gson turns some
 * JSON columns into nested objects. Within this class only getInstance assigns userDb, so it must
 * run before any instance method is called.
 */
package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Each instance wraps the SQLiteDatabase given to SqliteDao, and getInstance compares that object
 * by reference to detect an account switch. The data calls themselves all go to the static userDb.
 */
public class UserDao extends SqliteDao {

    /**
     * Opened by getInstance as userId + "_users.db", so the key "42" gives "42_users.db". It is
     * static and shared by every UserDao. The instance methods use it without a null check, so
     * calling them before getInstance has set it throws NullPointerException.
     */
    public static UserDatabase userDb;
    /**
     * Cached DAO returned by getInstance. It is replaced when the account's database object
     * changes, and kept as it was if building the replacement throws.
     */
    public static UserDao instance;
    /**
     * Guards the check-and-replace of instance and userDb in getInstance. It is a separate lock
     * from the DAO monitor taken by the synchronized methods.
     */
    public static Lock instanceLock = new ReentrantLock();

    /**
     * Does not open userDb, so a DAO built directly still depends on getInstance having opened it.
     */
    public UserDao(SQLiteDatabase sqLiteDatabase, Context context) {
        super(sqLiteDatabase, context);
    }

    /**
     * Returns the shared instance for the account key userId. A new instance is built when none
     * exists or when the database for userId differs from the current one. userDb is replaced on
     * every call, even when the instance is kept. Exceptions are printed and swallowed, so this
     * can return null or a stale instance.
     */
    public static UserDao getInstance(String userId) {
        instanceLock.lock();
        try {
            // Taken on the first call, or after every earlier build has failed.
            if (instance == null) {
                instance = new UserDao(UserIdentity.getInstance().getDatabase(userId), ApplicationBase.instance);
            } else if (instance.database != UserIdentity.getInstance().getDatabase(userId)) {
                instance = new UserDao(UserIdentity.getInstance().getDatabase(userId), ApplicationBase.instance);
            }
            // If a constructor above throws, this line is skipped and userDb keeps pointing at the
            // previous account's database.
            userDb = new UserDatabase(userId + "_users.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        instanceLock.unlock();
        return instance;
    }

    /**
     * Forwards the pair to userDb.addFriend under the DAO monitor. The returned boolean is
     * UserDatabase's own success flag.
     */
    public synchronized boolean addFriend(String userId, String blogList) {
        return userDb.addFriend(userId, blogList);
    }

    public synchronized boolean removeFriend(String userId, String blogGeneral) {
        return userDb.removeFriend(userId, blogGeneral);
    }

    public synchronized boolean addBlack(String userId, String handleNoticeNum) {
        return userDb.addBlack(userId, handleNoticeNum);
    }

    /**
     * Unlike the other methods, this read is not synchronized, so it can run while another thread
     * holds this DAO's monitor.
     */
    public String getUserSetting(String userId) {
        return userDb.getUserSetting(userId);
    }

    /**
     * Plain pass-through to userDb, serialized with the other synchronized calls on this DAO.
     */
    public synchronized String getUserValue(String userId) {
        return userDb.getUserValue(userId);
    }

    public synchronized String getUserText(String userId) {
        return userDb.getUserText(userId);
    }

    /**
     * The event is sent even when the update returns false. The event carries only userId, so
     * listeners must read the new value back from storage.
     */
    public synchronized boolean updateSettingAndNotify(String userId, String follow, String fromDate) {
        // Kept in a local so the event can be sent after the write and before the result is
        // returned.
        boolean updateSetting;
        updateSetting = userDb.updateSetting(userId, follow, fromDate);
        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0070", userId));
        return updateSetting;
    }

    /**
     * Performs the same write as updateSettingAndNotify but sends no event, so anything waiting
     * for that event does not hear about changes made here.
     */
    public synchronized boolean updateSetting(String userId, String follow, String fromDate) {
        return userDb.updateSetting(userId, follow, fromDate);
    }

    /**
     * Takes the same three arguments as updateSetting but calls UserDatabase.saveSetting instead.
     * No event is sent.
     */
    public synchronized boolean saveSetting(String userId, String follow, String fromDate) {
        return userDb.saveSetting(userId, follow, fromDate);
    }

    /**
     * Takes the same three arguments but routes them to UserDatabase.storeSetting. No event is
     * sent.
     */
    public synchronized boolean storeSetting(String userId, String follow, String fromDate) {
        return userDb.storeSetting(userId, follow, fromDate);
    }

    /**
     * Searches friends whose remark or nickname contains keyword, filtered by one or more
     * comma-separated follow values in follows. Blocked users are left out, and the newest fromdate
     * comes first. A positive i caps the row count. An empty follows gives an empty list.
     */
    public synchronized List<SearchItemInfoBean> searchFriends(String follows, String keyword, int i) {
        List<SearchItemInfoBean> results;
        String followCondition;
        String limitClause;
        results = new ArrayList<>();
        // TextUtils.isEmpty covers null as well as "", so a null follows also returns before any
        // SQL is built.
        if (TextUtils.isEmpty(follows)) {
            return results;
        }
        // "1,3" yields "(f.follow =1 or f.follow =3)". Three or more values are joined the same
        // way with or, each bound as a parameter.
        String[] split = follows.split(",");
        // String.split drops trailing empty strings, so a follows made only of commas, such as
        // ",", gives a zero-length array and lands here.
        if (split == null || split.length <= 0) {
            // The follow values are pasted into the SQL rather than bound, so follows must hold only
            // numeric codes.
            followCondition = "f.follow =" + follows;
        } else {
            // A single value such as "2" becomes f.follow =2, with no parentheses.
            if (split.length == 1) {
                followCondition = "f.follow =" + split[0];
            } else if (split.length == 2) {
                followCondition = "(f.follow =" + split[0] + " or f.follow =" + split[1] + ")";
            } else {
                // For "1,2,3", nCopies yields three "?" that join into (f.follow =? or f.follow =?
                // or f.follow =?). Their values are bound after the two LIKE patterns.
                followCondition = "(f.follow =" + TextUtils.join(" or f.follow =", Collections.nCopies(split.length, "?")) + ")";
            }
        }
        // An i of 20 yields "limit 20". Zero or a negative i adds no LIMIT, so every match is
        // returned.
        if (i > 0) {
            limitClause = "limit " + i;
        } else {
            limitClause = "";
        }
        // keyword is wrapped in % for a substring LIKE and bound twice, once for remarkName and once
        // for nickname. % or _ inside keyword still act as wildcards.
        String likePattern = "%" + keyword + "%";
        // Placeholders appear in this order: the two LIKE patterns, then any follow placeholders.
        // A friend row with no tab_user_detial row has null remarkName and nickname, which fail
        // both LIKE tests, so it never appears.
        String sql = "select u.nickname,u.avatar,u.remarkName,u.userid from tab_user_friend as f left join tab_user_detial as u on u.userid = f.userid where (remarkName like ? or nickname like ?) and " + followCondition + " and not exists (SELECT * FROM tab_user_black as b where f.userid = b.userid) order by f.fromdate desc " + limitClause + ";";
        // Logs the full SQL text at error level on every search. The bound values are not
        // included.
        AppLogs.e("Ryan", "mysql==" + sql);
        List<String> args = new ArrayList<>(Arrays.asList(likePattern, likePattern));
        // Must mirror the branch above. Only three or more values use placeholders, so for one or
        // two values the array holds just the two patterns.
        if (split.length > 2) {
            args.addAll(Arrays.asList(split));
        }
        Cursor cursor = userDb.rawQuery(sql, args.toArray(new String[0]));
        // A null cursor is treated as no rows, and the list stays empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchItemInfoBean searchItemInfoBean = new SearchItemInfoBean();
                searchItemInfoBean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                searchItemInfoBean.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                searchItemInfoBean.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                searchItemInfoBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                // Each result stores the raw keyword, not the %-wrapped pattern.
                searchItemInfoBean.setSearchField(keyword);
                results.add(searchItemInfoBean);
            }
            cursor.close();
        }
        return results;
    }

    /**
     * Delegates the removal to userDb. No event is sent, unlike updateSettingAndNotify.
     */
    public synchronized boolean deleteUser(String userId) {
        return userDb.deleteUser(userId);
    }

    /**
     * type "2" lists follow 1 or 2 ordered by fromdate. type "3" lists follow 1 or 3 ordered by
     * todate. Blocked users are left out in both cases. A non-numeric type throws
     * NumberFormatException. Any other number leaves the query empty.
     */
    public synchronized List<UserBaseInfo> getFriendsByType(String type) {
        List<UserBaseInfo> friends;
        friends = new ArrayList<>();
        // Stays empty unless type parses to 2 or 3, and in that case the empty string is what
        // reaches rawQuery.
        String sql = "";
        // Integer.parseInt accepts "02" or "+2" as 2, so those inputs also pick this query. A type
        // of "3" is parsed twice, once here and once in the else-if.
        if (Integer.parseInt(type) == 2) {
            // The two queries differ only in the second follow value and in the sort column:
            // fromdate for "2", todate for "3".
            sql = "select u.*,f.follow from tab_user_friend as f left join tab_user_detial as u on u.userid = f.userid where (f.follow =1 or f.follow =2) and f.userid NOT IN (SELECT b.userid FROM tab_user_black as b) order by f.fromdate desc;";
        } else if (Integer.parseInt(type) == 3) {
            sql = "select u.*,f.follow from tab_user_friend as f left join tab_user_detial as u on u.userid = f.userid where (f.follow =1 or f.follow =3) and f.userid NOT IN (SELECT b.userid FROM tab_user_black as b) order by f.todate desc;";
        }
        // The SQL has no placeholders, so null is passed as the bind arguments.
        Cursor cursor = userDb.rawQuery(sql, null);
        if (cursor != null) {
            // Each row becomes one UserBaseInfo. userid comes from u.*, so a friend with no
            // tab_user_detial row yields an entry whose userid and other detail fields are null
            // and only follow is set.
            while (cursor.moveToNext()) {
                UserBaseInfo userBaseInfo = new UserBaseInfo();
                userBaseInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                userBaseInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                userBaseInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                userBaseInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                userBaseInfo.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                userBaseInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                // isfollowed takes the friend table's follow value, which the query limits to 1 or
                // 2, or to 1 or 3.
                userBaseInfo.setIsfollowed(cursor.getString(cursor.getColumnIndex("follow")));
                userBaseInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                userBaseInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                userBaseInfo.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                userBaseInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                userBaseInfo.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                userBaseInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                userBaseInfo.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
                userBaseInfo.setReal_verify(cursor.getString(cursor.getColumnIndex("real_verify")));
                userBaseInfo.setVip(cursor.getString(cursor.getColumnIndex("vip")));
                // Called while the cursor is still on this row, before moveToNext advances it.
                CommonUtils.parseRemarkIcon(cursor, userBaseInfo);
                friends.add(userBaseInfo);
                // The per-row nickname log is written only when AppEnv.debugFlag is set.
                if (AppEnv.debugFlag) {
                    AppLogs.e("Ryan", "nickname==" + userBaseInfo.getNickname());
                }
            }
            cursor.close();
        }
        return friends;
    }

    public synchronized UserInfo getUserInfo(String userId) {
        // Returns null when StringUtils.isEmpty accepts userId, before any query runs.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        UserInfo userInfo = null;
        Cursor cursor = null;
        // The inner try catches Exception and still returns. The outer one takes anything else
        // thrown, closes the cursor and rethrows it.
        try {
            try {
                // Left join from the detail table, so a stored user who is not a friend still
                // comes back, with follow and handle_notice null.
                cursor = userDb.rawQuery("select u.*,f.follow,f.handle_notice from tab_user_detial as u left join tab_user_friend as f on u.userid=f.userid where u.userid =? ", new String[]{userId});
                // Only the first row is mapped. With no matching row, userInfo stays null.
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    // Created before any column is read, so an exception part-way through mapping
                    // returns this partly filled object rather than null.
                    userInfo = new UserInfo();
                    userInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
                    // The stored registertime is passed through StringUtils.parseTime and turned
                    // back into a string with String.valueOf.
                    userInfo.setRegistertime(String.valueOf(StringUtils.parseTime(cursor.getString(cursor.getColumnIndex("registertime")))));
                    userInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    userInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                    // A null follow, such as for a user with no tab_user_friend row, becomes "0".
                    userInfo.setIsfollowed(cursor.getString(cursor.getColumnIndex("follow")) == null ? "0" : cursor.getString(cursor.getColumnIndex("follow")));
                    userInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                    userInfo.setAvatar_large(cursor.getString(cursor.getColumnIndex("avatar_large")));
                    userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    userInfo.setFriendly_icon_show(cursor.getString(cursor.getColumnIndex("friendly_icon_show")));
                    userInfo.setFriendly_url(cursor.getString(cursor.getColumnIndex("friendly_url")));
                    // Three message_tips_* columns are gathered into one nested object.
                    UserInfo.MessageTips messageTips = new UserInfo.MessageTips();
                    messageTips.setContent(cursor.getString(cursor.getColumnIndex("message_tips_content")));
                    messageTips.setImage(cursor.getString(cursor.getColumnIndex("message_tips_image")));
                    messageTips.setTag(cursor.getString(cursor.getColumnIndex("message_tips_tag")));
                    userInfo.setMessage_tips(messageTips);
                    // nobility_level is read here for the nested info, and read again further down
                    // directly onto userInfo.
                    MyNobilityInfo myNobilityInfo = new MyNobilityInfo();
                    myNobilityInfo.setImg_info(cursor.getString(cursor.getColumnIndex("img_info")));
                    myNobilityInfo.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                    myNobilityInfo.setNobility_page(cursor.getString(cursor.getColumnIndex("nobility_page")));
                    myNobilityInfo.setNobility_name(cursor.getString(cursor.getColumnIndex("nobility_name")));
                    userInfo.setNobility_info(myNobilityInfo);
                    userInfo.setBadge_invisible_status(cursor.getString(cursor.getColumnIndex("badge_invisible_status")));
                    userInfo.setMsglist_redheart_show(cursor.getString(cursor.getColumnIndex("msglist_redheart_show")));
                    userInfo.setMsglist_friendly(cursor.getString(cursor.getColumnIndex("msglist_friendly")));
                    // These JSON columns are parsed with Gson. A null column string gives null,
                    // and malformed JSON throws into the catch below.
                    Gson gson = new Gson();
                    // The TypeToken carries the Privacy element type into Gson, which a plain
                    // ArrayList class literal could not do.
                    userInfo.setInvisible_list((List) gson.fromJson(cursor.getString(cursor.getColumnIndex("invisible_list")), new TypeToken<ArrayList<Privacy>>() {
                    }.getType()));
                    userInfo.setWatch_angle((UserGuardInfo) gson.fromJson(cursor.getString(cursor.getColumnIndex("watch_angle")), new TypeToken<UserGuardInfo>() {
                    }.getType()));
                    userInfo.setCharminfo_url(cursor.getString(cursor.getColumnIndex("charminfo_url")));
                    userInfo.setRichinfo_url(cursor.getString(cursor.getColumnIndex("richinfo_url")));
                    userInfo.setReal_position(cursor.getString(cursor.getColumnIndex("real_position")));
                    userInfo.setReal_city(cursor.getString(cursor.getColumnIndex("real_city")));
                    userInfo.setRemark(cursor.getString(cursor.getColumnIndex("remarkName")));
                    userInfo.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                    userInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
                    userInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
                    userInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
                    userInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
                    userInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
                    userInfo.setSignsoundstatus(cursor.getString(cursor.getColumnIndex("signsoundstatus")));
                    userInfo.setCharm(cursor.getString(cursor.getColumnIndex("charm")));
                    userInfo.setFollowers(cursor.getString(cursor.getColumnIndex("followers")));
                    userInfo.setFollowing(cursor.getString(cursor.getColumnIndex("following")));
                    userInfo.setPictrues(cursor.getString(cursor.getColumnIndex("pictrues")));
                    userInfo.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                    userInfo.setJob(cursor.getString(cursor.getColumnIndex("job")));
                    userInfo.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
                    userInfo.setGift_num(cursor.getString(cursor.getColumnIndex("gift_num")));
                    userInfo.setTuhao_value(cursor.getString(cursor.getColumnIndex("tuhao_value")));
                    userInfo.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
                    userInfo.setSoundsign_praised(cursor.getString(cursor.getColumnIndex("soundsign_praised")));
                    userInfo.setSoundsignpraise(cursor.getString(cursor.getColumnIndex("soundsignpraise")));
                    userInfo.setSignsound_verify(cursor.getString(cursor.getColumnIndex("signsound_verify")));
                    userInfo.setDuration_verify(cursor.getString(cursor.getColumnIndex("duration_verify")));
                    userInfo.setIsliveing(cursor.getString(cursor.getColumnIndex("isliveing")));
                    userInfo.setPlayurl(cursor.getString(cursor.getColumnIndex("playurl")));
                    userInfo.setRoomid(cursor.getString(cursor.getColumnIndex("roomid")));
                    // tuhao_honor and charm_honor share the UserHonor type, and a fresh Gson is
                    // created for each of these columns.
                    userInfo.setTuhao_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("tuhao_honor")), UserHonor.class));
                    userInfo.setCharm_honor(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("charm_honor")), UserHonor.class));
                    // The column is named user_livecar, though it fills the car field.
                    userInfo.setCar(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("user_livecar")), LiveCar.class));
                    userInfo.setFamily(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("family")), FamilyInfo.class));
                    userInfo.setHeight(cursor.getString(cursor.getColumnIndex("height")));
                    userInfo.setEducation(cursor.getString(cursor.getColumnIndex("education")));
                    // Parsed as a list of LiveZhouxing through a TypeToken, the same way as
                    // invisible_list.
                    userInfo.setZhouxing((List) new Gson().fromJson(cursor.getString(cursor.getColumnIndex("zhouxing")), new TypeToken<ArrayList<LiveZhouxing>>() {
                    }.getType()));
                    userInfo.setIsliver(cursor.getString(cursor.getColumnIndex("isliver")));
                    userInfo.setXingguang(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("xingguang")), XingguanEntity.class));
                    userInfo.setFriendly(cursor.getString(cursor.getColumnIndex("friendly")));
                    userInfo.setCrown(cursor.getString(cursor.getColumnIndex("crown")));
                    userInfo.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                    userInfo.setHandle_notice(cursor.getString(cursor.getColumnIndex("handle_notice")));
                    userInfo.setAvatar_verify(cursor.getString(cursor.getColumnIndex("avatar_verify")));
                    userInfo.setTruenameverify(cursor.getString(cursor.getColumnIndex("truenameverify")));
                    userInfo.setNobility_level(cursor.getString(cursor.getColumnIndex("nobility_level")));
                    userInfo.setCar_icon(cursor.getString(cursor.getColumnIndex("car_icon")));
                    userInfo.setIs_red_name_list(cursor.getString(cursor.getColumnIndex("is_red_name_list")));
                    userInfo.setShow_tree(cursor.getString(cursor.getColumnIndex("show_tree")));
                    userInfo.setVideo_redpoint(cursor.getString(cursor.getColumnIndex("video_redpoint")));
                    userInfo.setMsglist_hollow_show(cursor.getString(cursor.getColumnIndex("msglist_hollow_show")));
                    userInfo.setLove_crystal_icon(cursor.getString(cursor.getColumnIndex("love_crystal_icon")));
                    userInfo.setLove_looks_icon(cursor.getString(cursor.getColumnIndex("love_looks_icon")));
                    userInfo.setMedal_position(cursor.getString(cursor.getColumnIndex("medal_position")));
                    userInfo.setVip(cursor.getString(cursor.getColumnIndex("vip")));
                    userInfo.setUser_desc(cursor.getString(cursor.getColumnIndex("user_desc")));
                    userInfo.setXq_status(cursor.getString(cursor.getColumnIndex("xq_status")));
                    // This column is spelled isRedName, unlike the snake_case names around it.
                    userInfo.setIs_red_name(cursor.getString(cursor.getColumnIndex("isRedName")));
                    userInfo.setSigntext_prefix(cursor.getString(cursor.getColumnIndex("signtext_prefix")));
                    userInfo.setLogin_desc(cursor.getString(cursor.getColumnIndex("login_desc")));
                    userInfo.setMobile_verify(cursor.getString(cursor.getColumnIndex("mobile_verify")));
                    userInfo.setReal_verify(cursor.getString(cursor.getColumnIndex("real_verify")));
                    userInfo.setImprove_data(cursor.getString(cursor.getColumnIndex("improve_data")));
                    userInfo.setFavorited_status(cursor.getString(cursor.getColumnIndex("favorited_status")));
                    userInfo.setIs_light(cursor.getString(cursor.getColumnIndex("is_light")));
                    userInfo.setBoom_light_tag(cursor.getString(cursor.getColumnIndex("boom_light_tag")));
                    userInfo.setFace_num(cursor.getString(cursor.getColumnIndex("face_num")));
                    userInfo.setSupport_video(cursor.getString(cursor.getColumnIndex("support_video")));
                    userInfo.setTime_video(cursor.getString(cursor.getColumnIndex("time_video")));
                    userInfo.setInvite_tag(cursor.getString(cursor.getColumnIndex("invite_tag")));
                    userInfo.setInvite_text(cursor.getString(cursor.getColumnIndex("invite_text")));
                    userInfo.setIntimacy_level_list_icon(cursor.getString(cursor.getColumnIndex("intimacy_level_list_icon")));
                    // intimacy_reward and intimacy_conf are kept as raw strings in the *_str
                    // fields.
                    userInfo.setIntimacy_reward_str(cursor.getString(cursor.getColumnIndex("intimacy_reward")));
                    userInfo.setIntimacy_conf_str(cursor.getString(cursor.getColumnIndex("intimacy_conf")));
                }
            } catch (Exception e) {
                // Logs and falls through, so the caller gets null or the partly filled object
                // instead of the exception.
                BuglyHelper.logWithTag("DBDAO", "FriendDao selectUserInfoById查询异常:" + e.getLocalizedMessage());
            }
            // Closes the cursor on the normal path and on the caught-exception path before
            // returning.
            if (cursor != null) {
                cursor.close();
            }
            return userInfo;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Delegates to userDb.getUnreadCount and returns its count unchanged.
     */
    public synchronized int getUnreadCount(String userId) {
        return userDb.getUnreadCount(userId);
    }

    /**
     * Has the same argument shape as the setting updates, but the third value is named toDate and
     * goes to userDb.updateUserField. No event is sent.
     */
    public synchronized boolean updateUserField(String userId, String follow, String toDate) {
        return userDb.updateUserField(userId, follow, toDate);
    }
}
