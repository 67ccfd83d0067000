package com.zj.zjsdkplug.internal.task;
import androidx.appcompat.app.AppCompatActivity;

public class TaskView {
    public AppCompatActivity appCompatActivity;
    public TaskConfig taskConfig;
    public TaskStyle taskStyle;

    public TaskView(AppCompatActivity appCompatActivity, TaskConfig taskConfig, TaskStyle taskStyle) {
        this.appCompatActivity = appCompatActivity;
        this.taskConfig = taskConfig;
        this.taskStyle = taskStyle;
    }

    public TaskView() {
    }

    public interface TaskListener {
        void onTaskCompleted();
    }

    void release();
    void setTaskListener(TaskListener taskListener);
    void setVisibility(int value);
    void startTask();
    static class CtdTask {
    }

    TaskView.CtdTask getCtdTask();
}
