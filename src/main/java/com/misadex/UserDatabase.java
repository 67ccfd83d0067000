/*
 * A greenDAO-backed store of FriendEntity rows, looked up by user id, with methods synchronized on
 * this instance. Each saver finds the user's row through findByUserId or builds a new one, sets
 * one field, and writes it with insertOrReplace. Getters return "" when the row or the field is
 * missing. findByUserId also repairs duplicate rows for a user id. The later methods forward
 * unchanged to these under other names, so each behaves exactly like its target.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import android.text.TextUtils;

import com.rensavio.android.data.db.greendao.FriendEntityDao;
import com.rensavio.android.data.db.table.entity.FriendEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class UserDatabase extends BaseCache<FriendEntity> {

    /**
     * Comes from the shared DaoManager session; dbName goes only to the superclass.
     */
    public FriendEntityDao entityDao;

    public UserDatabase(String dbName) {
        super(dbName);

        entityDao = DaoManager.getDaoSession().getFriendEntityDao();
    }

    public synchronized boolean saveBlogGeneral(String userId, String blogGeneral) {
        // The text is stored Base64-encoded, and getBlogGeneral returns it as stored. With no
        // blank check here, a blank userId finds no row, so a new row with that id is saved.
        FriendEntity friendEntity = findByUserId(userId);
        if (friendEntity == null) {
            friendEntity = new FriendEntity();
            friendEntity.setUserid(userId);
        }
        friendEntity.setBlog_general(Base64Utils.encode(blogGeneral));

        try {
            // Any exception while saving becomes false.
            return save(friendEntity) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized boolean saveBlogList(String userId, String blogList) {
        if (StringUtils2.isBlank(userId)) {
            return false;
        }

        FriendEntity friendEntity = findByUserId(userId);
        if (friendEntity == null) {
            friendEntity = new FriendEntity();
            friendEntity.setUserid(userId);
        }
        friendEntity.setBlog_list(blogList);
        try {
            return save(friendEntity) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized boolean saveHandleNotice(String userId, String handleNoticeNum) {
        if (StringUtils2.isBlank(userId)) {
            return false;
        }

        FriendEntity friendEntity = findByUserId(userId);
        if (friendEntity == null) {
            friendEntity = new FriendEntity();
            friendEntity.setUserid(userId);
        }
        friendEntity.setHandle_notice(handleNoticeNum);

        // Unlike the two savers above, an exception from save reaches the caller.
        return save(friendEntity) > 0;
    }

    public String getFollow(String userId) {
        FriendEntity friendEntity = findByUserId(userId);
        if (friendEntity != null && !TextUtils.isEmpty(friendEntity.getFollow())) {
            return friendEntity.getFollow();
        }
        return "";
    }

    public synchronized FriendEntity findByUserId(String userId) {
        // unique() throws DaoException when the id matches several rows. The rows are then read in
        // ascending _id order, the first is deleted and the last is returned. Example: ids 5, 9
        // and 12 lead to deleting 5 and returning 12; row 9 remains, so the next lookup repeats
        // the repair. Other exceptions give null.
        if (StringUtils2.isBlank(userId)) {
            return null;
        }
        FriendEntity friendEntity = null;
        try {
            QueryBuilder<FriendEntity> queryBuilder = entityDao.queryBuilder();
            queryBuilder.where(FriendEntityDao.Properties.Userid.eq(userId));
            friendEntity = queryBuilder.unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                QueryBuilder<FriendEntity> queryBuilder = entityDao.queryBuilder();
                queryBuilder.where(FriendEntityDao.Properties.Userid.eq(userId));
                queryBuilder.orderAsc(FriendEntityDao.Properties._id);
                List<FriendEntity> queryList = queryBuilder.build().list();
                if (ListUtils.isNotEmpty(queryList) && queryList.size() > 1) {
                    AppLog2.logWithTag("DBDAO", "FriendDBDao findOneByUserId 异常数据:" + queryList.size() + "条->{" + userId
                            + "，0:" + queryList.get(0).get_id() + ",1:"
                            + queryList.get(1).get_id() + "},error:" + e.getLocalizedMessage());
                    entityDao.deleteByKey(queryList.get(0).get_id());
                    friendEntity = queryList.get(queryList.size() - 1);
                }
            }
        }
        return friendEntity;
    }

    public synchronized String getBlogGeneral(String userId) {
        FriendEntity friendEntity = findByUserId(userId);
        if (friendEntity != null && !TextUtils.isEmpty(friendEntity.getBlog_general())) {
            return friendEntity.getBlog_general();
        }
        return "";
    }

    public synchronized String getBlogList(String userId) {
        FriendEntity friendEntity = findByUserId(userId);
        if (friendEntity != null && !TextUtils.isEmpty(friendEntity.getBlog_list())) {
            return friendEntity.getBlog_list();
        }
        return "";
    }

    @Override
    public synchronized long save(FriendEntity friendEntity) {
        // A null entity saves nothing and returns 0; callers read any result above 0 as success.
        if (friendEntity == null) {
            return 0;
        }
        return entityDao.insertOrReplace(friendEntity);
    }

    public synchronized boolean saveFollow(String userId, String follow, String fromDate) {
        // An existing row always gets the new follow and fromDate. With no row, follow "0" saves
        // nothing and returns false, and any other value creates the row.
        if (StringUtils2.isBlank(userId)) {
            return false;
        }
        FriendEntity friendEntity = findByUserId(userId);
        if (friendEntity != null) {
            friendEntity.setUserid(userId);
            friendEntity.setFollow(follow);
            friendEntity.setFromdate(fromDate);
        } else {
            if ("0".equals(follow)) {
                return false;
            }
            friendEntity = new FriendEntity();
            friendEntity.setUserid(userId);
            friendEntity.setFollow(follow);
            friendEntity.setFromdate(fromDate);
        }
        return save(friendEntity) > 0;
    }

    public synchronized boolean insertFollowRecord(String userId, String follow, String fromDate) {
        // Builds a fresh entity without looking up the user's existing row; insertFollowDuplicate
        // does the same.
        FriendEntity friendEntity = new FriendEntity();
        friendEntity.setUserid(userId);
        friendEntity.setFollow(follow);
        friendEntity.setFromdate(fromDate);
        return save(friendEntity) > 0;
    }

    public synchronized boolean insertFollowDuplicate(String userId, String follow, String fromDate) {
        FriendEntity friendEntity = new FriendEntity();
        friendEntity.setUserid(userId);
        friendEntity.setFollow(follow);
        friendEntity.setFromdate(fromDate);
        return save(friendEntity) > 0;
    }

    public synchronized boolean isFollowing(String userId) {
        // True for any existing row, whatever its follow value, even "0".
        FriendEntity friendEntity = findByUserId(userId);
        return friendEntity != null;
    }

    public synchronized int getFollowCount(String userId) {
        // Parses follow as an int: "3" gives 3, and a missing row or empty follow gives 0. A
        // non-numeric value throws NumberFormatException.
        FriendEntity friendEntity = findByUserId(userId);
        int count = 0;
        if (friendEntity != null) {
            final String follow = friendEntity.getFollow();
            count = Integer.parseInt(TextUtils.isEmpty(follow) ? "0" : follow);
        }
        return count;
    }

    @Override
    public synchronized boolean update(FriendEntity friendEntity) {
        // Returns true even when the update throws; the failure is only logged, so a true from
        // updateFollow does not prove a write.
        try {
            entityDao.update(friendEntity);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog2.logWithTag("数据库", "FriendDBDao update 更新异常" + e.getLocalizedMessage());
        }
        return true;
    }

    public synchronized boolean updateFollow(String userId, String follow, String toDate) {
        // False only when the user has no row; this method sets toDate, not fromDate.
        FriendEntity friendEntity = findByUserId(userId);
        if (friendEntity == null) {
            return false;
        }
        friendEntity.setFollow(follow);
        friendEntity.setTodate(toDate);

        return update(friendEntity);
    }

    // The same table under the names the user DAO (UserDao) calls it by.

    /** The user's blog list (JSON) as the blog list request cached it. */
    public boolean addFriend(String userId, String blogList) {
        return saveBlogList(userId, blogList);
    }

    public boolean removeFriend(String userId, String blogGeneral) {
        // Stores blogGeneral through saveBlogGeneral and deletes nothing.
        return saveBlogGeneral(userId, blogGeneral);
    }

    public boolean addBlack(String userId, String handleNoticeNum) {
        // Stores handleNoticeNum; a blank id gives false, and save exceptions propagate.
        return saveHandleNotice(userId, handleNoticeNum);
    }

    /** The follow state of the user ("1"/"2"/"3", "" when unknown). */
    public String getUserSetting(String userId) {
        return getFollow(userId);
    }

    public String getUserValue(String userId) {
        return getBlogGeneral(userId);
    }

    public String getUserText(String userId) {
        return getBlogList(userId);
    }

    public boolean updateSetting(String userId, String follow, String fromDate) {
        // Follows the same "0" rule as saveFollow.
        return saveFollow(userId, follow, fromDate);
    }

    public boolean saveSetting(String userId, String follow, String fromDate) {
        return insertFollowRecord(userId, follow, fromDate);
    }

    public boolean storeSetting(String userId, String follow, String fromDate) {
        return insertFollowDuplicate(userId, follow, fromDate);
    }

    public boolean updateUserField(String userId, String follow, String toDate) {
        return updateFollow(userId, follow, toDate);
    }

    public int getUnreadCount(String userId) {
        // Returns the user's follow value parsed as an int, as getFollowCount does.
        return getFollowCount(userId);
    }

    /** Deletes the user's row; false when there was none. */
    public synchronized boolean deleteUser(String userId) {
        // The lookup first repairs duplicates, and only the returned row is deleted.
        FriendEntity entity = findByUserId(userId);
        if (entity == null) {
            return false;
        }
        entityDao.delete(entity);
        return true;
    }

    /** A query over the user database (the friend table joined with the user details). */
    public android.database.Cursor rawQuery(String sql, String[] args) {
        // Runs SQL directly on the DAO's database without this instance's lock; the caller must
        // close the returned Cursor.
        return entityDao.getDatabase().rawQuery(sql, args);
    }
}
