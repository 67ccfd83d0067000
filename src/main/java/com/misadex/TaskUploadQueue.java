/*
 * Keeps upload tasks in the greenDAO TaskUpEntity table. Callers can add tasks, look them up or
 * delete them by task type or local path, and change a task's upload count, network path or upload
 * state by id. Seven of the nine methods are synchronized on this instance, so those calls do not
 * interleave; insert and update are not synchronized themselves, but save and the updaters call
 * them while holding the lock.
 */
package com.misadex;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.TaskUpEntityDao;
import com.rensavio.android.data.db.table.entity.TaskUpEntity;

import java.util.List;

public class TaskUploadQueue extends BaseDao<TaskUpEntity> {
    /**
     * Obtained from the session when the queue is constructed; cacheName goes only to BaseDao.
     */
    public TaskUpEntityDao dao = DaoManager.getSession().getTaskUpEntityDao();


    public TaskUploadQueue(String cacheName) {
        super(cacheName);
    }

    public synchronized boolean deleteByTaskType(String taskType) {
        // A blank task type returns false without touching the table. Otherwise every row of that
        // type is deleted, and true is returned even when no rows matched.
        if (StringUtils2.isBlank(taskType)) {
            return false;
        }
        QueryBuilder<TaskUpEntity> builder = dao.queryBuilder();
        builder.where(TaskUpEntityDao.Properties.TaskType.eq(taskType));
        DeleteQuery<TaskUpEntity> deleteQuery = builder.buildDelete();
        // Deletes the rows in the database without detaching the removed entities from the
        // session's identity scope.
        deleteQuery.executeDeleteWithoutDetachingEntities();
        return true;
    }

    public synchronized List<TaskUpEntity> queryByTaskType(String taskType) {
        // A blank type gives null rather than an empty list.
        if (StringUtils2.isBlank(taskType)) {
            return null;
        }
        QueryBuilder<TaskUpEntity> builder = dao.queryBuilder();
        builder.where(TaskUpEntityDao.Properties.TaskType.eq(taskType));
        return builder.build().list();
    }

    @Override
    public long insert(TaskUpEntity taskupPhotoEntity) {
        return dao.insert(taskupPhotoEntity);
    }

    public synchronized boolean save(TaskUpEntity taskupPhotoEntity) {
        if (taskupPhotoEntity == null) {
            return false;
        }
        // A returned row id greater than 0 counts as saved.
        return insert(taskupPhotoEntity) > 0;
    }


    @Override
    public boolean update(TaskUpEntity taskupPhotoEntity) {
        dao.update(taskupPhotoEntity);
        return true;
    }

    /**
     * taskId is used as the primary key. Resetting the count also sets upstate back to 0.
     */
    synchronized public boolean resetUploadCount(long taskId,int uploadCount) {
        // Each updater loads the row by id and returns false, changing nothing, when no row
        // exists.
        TaskUpEntity photoEntity = dao.load(taskId);
        if (photoEntity == null) {
            return false;
        }
        photoEntity.setTaskUploadCount(uploadCount);
        photoEntity.setUpstate(0);
        update(photoEntity);
        return true;
    }
    synchronized public boolean updateNetPath(long id,String netPath) {
        TaskUpEntity photoEntity = dao.load(id);
        if (photoEntity == null) {
            return false;
        }
        photoEntity.setNetPath(netPath);
        // Storing a network path also sets the task's state to 2.
        photoEntity.setUpstate(2);
        update(photoEntity);
        return true;
    }

    /** Whether a task for this local file is stored. */
    public synchronized boolean hasTask(String localPath) {
        if (StringUtils2.isBlank(localPath)) {
            return false;
        }
        // True when one or more rows have exactly this local path.
        return dao.queryBuilder().where(TaskUpEntityDao.Properties.LocalPath.eq(localPath)).count() > 0;
    }

    /** The upload state of the task with this id (0 waiting, 2 uploaded ...). */
    public synchronized boolean updateState(long id, int upstate) {
        TaskUpEntity photoEntity = dao.load(id);
        if (photoEntity == null) {
            return false;
        }
        photoEntity.setUpstate(upstate);
        update(photoEntity);
        return true;
    }
}
