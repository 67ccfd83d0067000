package com.misadex;

import com.obdario.dynamic.entity.TaskEntity;
import com.rensavio.android.data.db.table.entity.TaskUpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's upload tasks (the files of a blog post waiting to be uploaded), looked up by the
 * blog's local id, which the tasks keep as their task type.
 */
public class TaskDao extends TaskUploadQueue {

    public final String userId;

    public TaskDao(String userId) {
        super(userId);
        // The user id is kept so each lookup goes through this user's TaskUploadDao.
        this.userId = userId;
    }

    public static TaskDao forUser(String userId) {
        return new TaskDao(userId);
    }

    public List<TaskEntity> listTasks(String blogLocalId) {
        // The blog's local id is the task type the tasks were stored under.
        List<TaskUpEntity> list = queryByTaskType(blogLocalId);
        if (list == null) {
            // No rows come back as an empty list, so callers can always iterate.
            return new ArrayList<>();
        }
        return TaskUploadDao.getInstance(userId).toTaskEntities(list);
    }

    public boolean deleteTasks(String blogLocalId) {
        return deleteByTaskType(blogLocalId);
    }

    /**
     * Adds a new task; its id is given by the table.
     */
    public long insert(TaskEntity task) {
        // The inner call is the inherited insert(TaskUpEntity) overload, not a recursive call. It
        // returns the table's new id.
        return insert(TaskUploadDao.getInstance(userId).toUpEntity(task, true));
    }
}
