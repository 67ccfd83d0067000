/*
 * Stores per-user message configuration rows, holding a lock flag and an unlock count, through a
 * greenDAO DAO. saveUserConfig inserts rows and findOneByUserId looks one up, repairing duplicates
 * when the unique query fails. getUserConfigMap turns the lookup result into a string map. The
 * synchronized methods share the instance lock.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;
import com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao;
import com.rensavio.android.data.db.table.entity.UserMsgConfigEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class UserMsgConfigCache extends BaseDao<UserMsgConfigEntity> {
    public UserMsgConfigEntityDao userMsgConfigDao;

    public UserMsgConfigCache(String tableName) {
        super(tableName);
        userMsgConfigDao = DaoManager.getInstance().getUserMsgConfigEntityDao();
    }

    public synchronized boolean saveUserConfig(String userid, String islock, String unlockNum) {
        UserMsgConfigEntity config = new UserMsgConfigEntity();
        config.setUserid(userid);
        config.setIslock(islock);
        config.setUnlockNum(unlockNum);
        // Inserts a new row on every call without checking for an existing one. greenDAO's insert
        // returns the new row id, and any id above 0 counts as success.
        return userMsgConfigDao.insert(config) > 0;
    }

    /**
     * 获取指定userId的本地数据库存储的数据
     */
    public synchronized UserMsgConfigEntity findOneByUserId(String userid) {
        // A blank id, including the text "null", returns null without running a query.
        if (StringUtils2.isBlank(userid)) return null;
        UserMsgConfigEntity entity = null;
        try {
            QueryBuilder<UserMsgConfigEntity> builder = userMsgConfigDao.queryBuilder();
            builder.where(UserMsgConfigEntityDao.Properties.Userid.eq(userid));
            // unique() throws DaoException when more than one row matches and returns null when
            // none matches.
            entity = builder.build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                QueryBuilder<UserMsgConfigEntity> builder = userMsgConfigDao.queryBuilder();
                builder.where(UserMsgConfigEntityDao.Properties.Userid.eq(userid));
                builder.orderAsc(UserMsgConfigEntityDao.Properties._id);
                // 排序
                List<UserMsgConfigEntity> tempList = builder.build().list();
                // In the fallback, rows are sorted by _id ascending. Only the lowest-id row is
                // deleted, and the highest-id row is returned. Example: rows 5, 7 and 9 lead to
                // deleting 5 and returning 9, leaving 7 for a later call. Other exceptions, or a
                // single matching row, return null.
                if (ObjectUtils.isNotEmpty(tempList) && tempList.size() > 1) {
                    // 1、此行日志用来监控上述异常现象
                    AppLog2.log("DBDAO", "GreenDao 查询异常数据: UserConfigDBDao findOneByUserId" + tempList.size() + "条->{" + userid + "},error:" + e.getLocalizedMessage());
                    // 2、删除第一条数据，返回最后一条数据
                    UserMsgConfigEntity info = tempList.get(0);
                    userMsgConfigDao.deleteByKey(info.get_id());

                    entity = tempList.get(tempList.size() - 1);
                }
            }
        }
        return entity;
    }

    public synchronized Map<String, String> getUserConfigMap(String userid) {
        Map<String, String> map = new HashMap<String, String>();
        UserMsgConfigEntity userMsgConfigEntity = findOneByUserId(userid);
        // An unknown user gives an empty map, not null.
        if (userMsgConfigEntity != null) {
            map.put("userid", userMsgConfigEntity.getUserid());
            map.put("islock", userMsgConfigEntity.getIslock());
            map.put("unlockNum", userMsgConfigEntity.getUnlockNum());
        }
        return map;
    }

    public boolean save(UserMsgConfigEntity entity) {
        if (entity == null)
            return false;
        else {
            // greenDAO's save updates the row when the entity has a key and inserts it otherwise.
            userMsgConfigDao.save(entity);
            return true;
        }
    }
}
