/*
 * Stores a user's upload tasks and converts between the app's TaskEntity and the stored
 * TaskUpEntity rows. getInstance must be called first: it picks the DAO for the user's database
 * and sets the static TaskUploadQueue through which every query and update method reads and
 * writes. The per-task methods are synchronized on the instance, while getInstance guards the
 * static fields with a lock.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.TaskUpEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.entity.TaskEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TaskUploadDao extends SqliteDao {
    public static TaskUploadDao instance = null;
    public static Lock lock = new ReentrantLock();
    public static TaskUploadQueue userDb;

    /**
     * 单例模式
     */
    public static TaskUploadDao getInstance(String userId) {
        // A new DAO is made when none exists or when the user's database differs from the one
        // held, so switching users replaces it. userDb is rebuilt on every call from userId plus
        // "_users.db", e.g. "42_users.db" for user 42.
        lock.lock();
        try {
            if (instance == null) {
                instance = new TaskUploadDao(DatabaseManager.getInstance().getDatabase(userId),
                        ApplicationBase.instance);
            } else if (instance.database != DatabaseManager.getInstance().getDatabase(userId)) {
                instance = new TaskUploadDao(DatabaseManager.getInstance().getDatabase(userId),
                        ApplicationBase.instance);
            }
            userDb = new TaskUploadQueue(userId + "_users.db");
        } catch (Exception e) {

        }
        // Unlock runs after the catch, so the lock is released even when creation throws an
        // Exception; the previous instance is then returned.
        lock.unlock();

        return instance;
    }


    public TaskUploadDao(SQLiteDatabase database, Context context) {
        super(database, context);
    }


    /**
     * With bIsTaskId false the task id becomes the row _id; with true the _id is left unset, which
     * is what saveTask passes. picture_size must be non-null because width and height are read
     * from it.
     */
    public TaskUpEntity toUpEntity(TaskEntity entity, boolean bIsTaskId) {
        if (entity == null) {
            return null;
        }
        TaskUpEntity temp = new TaskUpEntity();
        if (!bIsTaskId) {
            temp.set_id((long) entity.getTaskId());
        }

        temp.setTaskType(entity.getTaskType());
        temp.setLocalPath(entity.getLocalPath());
        temp.setNetPath(entity.getNetPath());
        temp.setUpstate(entity.getUpState());
        temp.setIsFirstBlog(entity.getIsFirstBlog());
        temp.setWidth(entity.getPicture_size().getWidth());
        temp.setHeight(entity.getPicture_size().getHeight());
        temp.setFiletype(entity.getFiletype());
        temp.setFilelengh(entity.getFilelengh());
        temp.setTaskUploadCount(entity.getTaskUploadCount());

        return temp;
    }

    public TaskEntity toTaskEntity(TaskUpEntity entity) {
        if (entity == null) {
            return null;
        }
        TaskEntity temp = new TaskEntity();
        // The long _id goes through its string form into an int, so an id outside int range makes
        // parseInt throw NumberFormatException.
        temp.setTaskId(Integer.parseInt(String.valueOf(entity.get_id())));
        temp.setTaskType(entity.getTaskType());
        temp.setLocalPath(entity.getLocalPath());
        temp.setNetPath(entity.getNetPath());
        temp.setUpState(entity.getUpstate());
        temp.setIsFirstBlog(entity.getIsFirstBlog());
        temp.setPicture_size(new Pic_Size(entity.getWidth(), entity.getHeight()));
        temp.setFiletype(entity.getFiletype());
        temp.setFilelengh(entity.getFilelengh());
        temp.setTaskUploadCount(entity.getTaskUploadCount());

        return temp;
    }

    /**
     * When ObjectUtils.isNotEmpty rejects the list an empty list comes back; null rows become null
     * entries.
     */
    public List<TaskEntity> toTaskEntities(List<TaskUpEntity> list) {
        List<TaskEntity> taskEntities = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(list)) {
            for (TaskUpEntity entity : list) {
                taskEntities.add(toTaskEntity(entity));
            }
        }

        return taskEntities;
    }


    public synchronized boolean hasTask(String path) {
        return userDb.hasTask(path);
    }

    /**
     * 加载任务
     */
    public synchronized ArrayList<TaskEntity> loadTasks(String taskType) {
        List<TaskUpEntity> beans = userDb.queryByTaskType(taskType);
        // The cast holds because toTaskEntities always builds an ArrayList.
        return (ArrayList<TaskEntity>) toTaskEntities(beans);
    }

    /**
     * 保存一条任务
     *
     * @param task 任务
     */
    public synchronized boolean saveTask(TaskEntity task) {
        // Passes true, so the saved row's _id is not taken from the task id.
        return userDb.save(toUpEntity(task, true));
    }

    /**
     * 更新上传任务状态
     *
     * @param taskId    任务id
     * @param taskState 任务状态
     */
    public synchronized boolean updateTaskState(int taskId, int taskState) {
        // Like every query here, this goes through the queue set by the last getInstance call, so
        // it needs getInstance to have run first.
        return userDb.updateState(taskId, taskState);
    }

    /**
     * 更新网络地址
     *
     * @param taskId  任务id
     * @param netPath 网络地址
     */
    public synchronized boolean updateNetPath(int taskId, String netPath) {
        return userDb.updateNetPath(taskId, netPath);
    }

}
