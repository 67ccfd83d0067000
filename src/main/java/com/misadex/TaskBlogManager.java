/*
 * Keeps task blog records in a greenDAO table taken from the shared DaoManager session, looked up
 * by blog id or by primary key. getByBlogId is the common lookup, and the delete and
 * update-by-blog-id methods all go through it. When duplicate rows make its unique query fail, it
 * deletes the lowest-id duplicate and returns the highest-id one. Most public methods are
 * synchronized on the manager, so a read-modify-update such as updateById is not interleaved with
 * another synchronized call on the same instance.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import android.text.TextUtils;

import com.rensavio.android.data.db.greendao.TaskBlogEntityDao;
import com.rensavio.android.data.db.table.entity.TaskBlogEntity;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class TaskBlogManager {

    /** The database (user) the manager was opened for. */
    public final String dbName;
    public TaskBlogEntityDao taskBlogDao;

    public TaskBlogManager(String uid) {
        dbName = uid;
        taskBlogDao = DaoManager.getDaoSession().getTaskBlogEntityDao();
    }

    public synchronized boolean deleteByBlogId(String blogId){
        boolean result = false;
        // Empty ids and ids with no row both report false; true means one row was deleted.
        if (!TextUtils.isEmpty(blogId)) {
            TaskBlogEntity blog = getByBlogId(blogId);
            if (blog != null) {
                taskBlogDao.delete(blog);
                result = true;
            }
        }
        return result;
    }

    public TaskBlogEntity getByBlogId(String blogId) {
        if(StringUtil.isEmpty(blogId)){
            return null;
        }
        TaskBlogEntity weiboEntity = null;
        try {
            QueryBuilder<TaskBlogEntity> qb = taskBlogDao.queryBuilder();
            qb.where(TaskBlogEntityDao.Properties.TaskBlogId.eq(blogId));
            // unique() throws a DaoException when several rows carry the blog id, and the catch
            // below resolves that case.
            weiboEntity = qb.build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                QueryBuilder<TaskBlogEntity> qb = taskBlogDao.queryBuilder();
                qb.where(TaskBlogEntityDao.Properties.TaskBlogId.eq(blogId));
                // Ascending _id order fixes which duplicate is dropped: with rows 3 and 7, row 3
                // is deleted and row 7 is returned.
                qb.orderAsc(TaskBlogEntityDao.Properties._id);
                List<TaskBlogEntity> existLit = qb.build().list();
                if (ObjectUtils.isNotEmpty(existLit) && existLit.size() > 1) {
                    AppLog2.logWithTag("DBDAO", "GreenDao 查询异常数据: TaskBlogDBDao findOneByBlogId" + existLit.size() + "条->{" + blogId + "},error:" + e.getLocalizedMessage());
                    taskBlogDao.deleteByKey(existLit.get(0).get_id());//删除重复数据,只留最后一个
                    weiboEntity = existLit.get(existLit.size()-1);
                }
            }
        }
        return weiboEntity;
    }
    /**
     * Returns every row ordered by descending _id.
     */
    public synchronized List<TaskBlogEntity> queryList(int page, int page_size) {
        QueryBuilder<TaskBlogEntity> qb = taskBlogDao.queryBuilder();
        qb.orderDesc(TaskBlogEntityDao.Properties._id);
        return qb.list();
    }

    /**
     * The row with the largest _id wins; null when the table is empty.
     */
    public synchronized TaskBlogEntity getFirst() {
        QueryBuilder<TaskBlogEntity> qb = taskBlogDao.queryBuilder();
        qb.orderDesc(TaskBlogEntityDao.Properties._id);
        List<TaskBlogEntity> existList = qb.list();
        if (existList != null && existList.size() > 0) {
            return existList.get(0);
        }
        return null;
    }
    public long insert(TaskBlogEntity entity) {
        return taskBlogDao.insert(entity);
    }

    public synchronized boolean saveEntity(TaskBlogEntity entity) {
        if (entity == null) {
            return false;
        }
        // insert returns the new row id, so any positive id counts as success.
        boolean isSuccess = insert(entity) > 0 ? true : false;
        return isSuccess;
    }

    public boolean update(TaskBlogEntity entity) {
        // True is reported whenever the DAO update returns without throwing.
        taskBlogDao.update(entity);
        return true;
    }

    public synchronized boolean updateById(long id, String publicTime, int retryTime) {
        // load looks up by primary key, unlike the blog-id methods below.
        TaskBlogEntity weiboEntity = taskBlogDao.load(id);
        if (weiboEntity == null) {
            return false;
        }
        // An empty publicTime keeps the stored time, while retryTime is always overwritten.
        if (!TextUtils.isEmpty(publicTime)) {
            weiboEntity.setPublictime(publicTime);
        }
        weiboEntity.setRetrytime(retryTime);
        return update(weiboEntity);
    }

    public synchronized boolean updateByBlogId(String blogId, String publicTime, int retryTime) {
        if (TextUtils.isEmpty(blogId)) {
            return false;
        }
        TaskBlogEntity weiboEntity = getByBlogId(blogId);
        if (weiboEntity == null) {
            return false;
        }
        if (!TextUtils.isEmpty(publicTime)) {
            weiboEntity.setPublictime(publicTime);
        }
        weiboEntity.setRetrytime(retryTime);
        return update(weiboEntity);
    }

    public synchronized  boolean updateUpState(String blogId, int upState) {
        if (TextUtils.isEmpty(blogId)) {
            return false;
        }
        TaskBlogEntity weiboEntity = getByBlogId(blogId);
        if (weiboEntity == null) {
            return false;
        }
        weiboEntity.setUpstate(upState);
        return update(weiboEntity);
    }
}
