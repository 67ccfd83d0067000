/*
 * Stores and looks up saved login records in a greenDAO table. Saving stamps the current time, and
 * findLatest picks the row with the newest stamp. The update methods first find the stored row by
 * user id and then write changes into it. All methods are synchronized on this instance, so calls
 * through one DAO run one at a time.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.UserLoginEntityDao;
import com.rensavio.android.data.db.table.entity.UserLoginEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class UserLoginDBDao extends BaseCache<UserLoginEntity> {

    public UserLoginEntityDao dao;

    public UserLoginDBDao(String folder) {
        super(folder);
        dao = DaoManager.getInstance().getUserLoginEntityDao();
    }

    public synchronized boolean saveLoginInfo(UserLoginEntity entity) {
        if (entity == null) {
            return false;
        }
        // The zero-padded, fixed-width format makes string order match time order, which
        // findLatest relies on when it sorts by this column.
        entity.setUserloginTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        long id = insert(entity);
        // insert returns the new row id, and a positive id counts as saved.
        return id > 0;
    }

    @Override
    public synchronized long save(UserLoginEntity entity) {
        return super.save(entity);
    }

    @Override
    public synchronized long insert(UserLoginEntity entity) {
        return dao.insert(entity);
    }

    public synchronized UserLoginEntity findLatest() {
        QueryBuilder<UserLoginEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.orderDesc(UserLoginEntityDao.Properties.UserloginTime);
        // Loads every row only to take the first; returns null for an empty table.
        List<UserLoginEntity> list = queryBuilder.build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public synchronized UserLoginEntity findByUserId(String userId) {
        if (StringUtils2.isEmpty(userId)) {
            return null;
        }
        UserLoginEntity bean = null;
        try {
            QueryBuilder<UserLoginEntity> queryBuilder = dao.queryBuilder();
            queryBuilder.where(UserLoginEntityDao.Properties.Userid.eq(userId));
            // unique() throws a DaoException when more than one row matches, which the catch
            // handles; any other exception leaves the result null.
            bean = queryBuilder.build().unique();
        } catch (Exception error) {
            // More than one row for this user: drop the first one and use the last one
            if (error instanceof DaoException) {
                QueryBuilder<UserLoginEntity> queryBuilder = dao.queryBuilder();
                queryBuilder.where(UserLoginEntityDao.Properties.Userid.eq(userId));
                queryBuilder.orderAsc(UserLoginEntityDao.Properties._id);
                List<UserLoginEntity> list = queryBuilder.build().list();
                if (ListUtils.isNotEmpty(list) && list.size() > 1) {
                    BuglyHelper.logWithTag("DBDAO", "UserLoginDBDao findOneByUserId 异常数据:" + list.size() + "条->{" + userId + "},error:" + error.getLocalizedMessage());
                    // One row is removed per call: with ids 4, 7 and 9, id 4 is deleted and row 9
                    // is returned, leaving 7 and 9 in the table.
                    dao.deleteByKey(list.get(0).get_id());
                    bean = list.get(list.size() - 1);
                }
            }
        }
        return bean;
    }

    public synchronized boolean hasUser(String userid) {
        // The lookup can delete a duplicate row as a side effect.
        return findByUserId(userid) != null;
    }

    public synchronized boolean updateUserInfo(UserLoginEntity userLoginEntity) {
        boolean result = false;

        if (userLoginEntity == null) {
            return false;
        }

        UserLoginEntity storedEntity = findByUserId(userLoginEntity.getUserid());
        if (storedEntity != null) {
            // Copying the stored key makes the update overwrite the existing row.
            userLoginEntity.set_id(storedEntity.get_id());
            try {
                dao.update(userLoginEntity);
            } catch (Exception e) {
                e.printStackTrace();
                BuglyHelper.logWithTag("数据库", "UserLoginDBDao updateUserInfo 更新异常" + e.getLocalizedMessage());
            }
            // Set whenever a stored row was found, even if the update threw.
            result = true;
        }
        return result;
    }

    public synchronized boolean updatePassword(String password, String userid) {
        UserLoginEntity user = findByUserId(userid);
        if (user != null) {
            user.setUserPassword(password);
            // Exceptions from update are not caught here and reach the caller.
            dao.update(user);
            return true;
        }
        return false;
    }

    public synchronized boolean updateGender(String gender, String userid) {
        UserLoginEntity user = findByUserId(userid);
        if (user == null) {
            return false;
        }
        // An empty gender leaves the row unchanged and returns false.
        if (StringUtils2.isNotEmpty(gender)) {
            user.setGender(gender);
            dao.update(user);
            return true;
        }
        return false;
    }
}
