/*
 * Stores a per-user call right counter and flag in a greenDAO table through the dao from the
 * shared DaoManager. Every other method reads through findByUserId, so its duplicate-row repair
 * also runs during getRight, incrementRight, setRight and setIfFlicked. When the user has no row,
 * getRight returns -1 and the setters do nothing; only incrementRight creates a row.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.CallRightEntityDao;
import com.rensavio.android.data.db.table.entity.CallRightEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class CallRightDbDao extends BaseCache<CallRightEntity> {
    public CallRightEntityDao callRightDao;

    public CallRightDbDao(String uniqueName) {
        super(uniqueName);
        callRightDao = DaoManager.getInstance().getCallRightEntityDao();
    }

    /**
     * Uses plain insert, unlike the insertOrReplace in incrementRight.
     */
    public long saveEntity(CallRightEntity entity) {
        return insert(entity);
    }

    /**
     * Returns null for a blank id and for any failure other than DaoException. unique() throws
     * DaoException when several rows share the userid; the catch then deletes the row with the
     * lowest _id and returns the one with the highest. Example: ids 4, 9 and 12 lead to deleting 4
     * and returning 12, and a later call still finds 9 and 12 and removes 9.
     */
    public CallRightEntity findByUserId(String userId) {
        boolean isblank = StringUtils2.isBlank(userId);
        if (isblank) {
            return null;
        }
        CallRightEntity entity = null;
        try {
            QueryBuilder<CallRightEntity> e = callRightDao.queryBuilder();
            e.where(CallRightEntityDao.Properties.Userid.eq(userId));
            entity = e.build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                // 删除重复数据
                QueryBuilder<CallRightEntity> e1 = callRightDao.queryBuilder();
                e1.where(CallRightEntityDao.Properties.Userid.eq(userId));
                e1.orderAsc(CallRightEntityDao.Properties._id);
                List<CallRightEntity> lstRight = e1.build().list();
                if (ListUtils.isNotEmpty(lstRight)) {
                    if (lstRight.size() > 1) {
                        BuglyHelper.logWithTag("DBDAO", "GreenDao 查询异常数据: CallRightDBDao findOneByUserId" + lstRight.size() + "条->{" + userId + "},error:" + e.getLocalizedMessage());
                        callRightDao.deleteByKey(lstRight.get(0).get_id());
                        entity = lstRight.get(lstRight.size() - 1);
                    }
                }
            }
        }
        return entity;
    }

    /**
     * -1 means the user has no row, which keeps it apart from a stored 0.
     */
    public int getRight(String userid) {
        CallRightEntity entity = this.findByUserId(userid);
        if (entity != null) {
            return entity.getRight();
        }
        return -1;
    }

    /**
     * A missing row starts at 1; insertOrReplace writes both a new row and an existing one.
     */
    public void incrementRight(String userid) {
        CallRightEntity entity = this.findByUserId(userid);
        if (entity == null) {
            entity = new CallRightEntity();
            entity.setRight(1);
            entity.setUserid(userid);
        } else {
            entity.setRight(entity.getRight() + 1);
        }
        callRightDao.insertOrReplace(entity);
    }

    @Override
    public long insert(CallRightEntity entity) {
        return callRightDao.insert(entity);
    }

    @Override
    public long insertOrReplace(CallRightEntity entity) {
        return callRightDao.insertOrReplace(entity);
    }

    /**
     * Reports true whatever update does.
     */
    @Override
    public boolean updateEntity(CallRightEntity entity) {
        callRightDao.update(entity);
        return true;
    }

    /**
     * Does nothing when the user has no row.
     */
    public void setRight(String userId, int right) {
        CallRightEntity entity = this.findByUserId(userId);
        if (entity != null) {
            entity.setRight(right);
            updateEntity(entity);
        }
    }

    /**
     * 设置 ifFlicked 标记
     */
    public void setIfFlicked(String userId, int acceptStatus) {
        CallRightEntity entity = this.findByUserId(userId);
        if (entity == null) {
            return;
        }
        entity.setIfFlicked(acceptStatus);
        updateEntity(entity);
    }
}
