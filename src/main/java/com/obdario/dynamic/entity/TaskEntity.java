/*
 * Describes one upload task: its id and type, the local file and the server path it goes to, an
 * upload count, sound and first-post flags, and the returned network address and state once
 * uploaded. It extends ParserBase and is Serializable, and every member is a plain field with a
 * getter and setter, so no method here changes state beyond the one field it names.
 */
package com.obdario.dynamic.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

/**
 * 任务bean类
 */
public class TaskEntity extends ParserBase implements Serializable {
	public int taskId = 0; // 任务ID
	public String taskType = ""; // 任务类型
	public String taskUploadPath = ""; // 任务需要上传到的服务器路径
	public String localPath = ""; // 上传文件本地位置
	public int taskUploadCount = 0; // 任务上传到服务器的次数
	public int isSoundTask = 0; // 是否为录音动态，0不是(默认为0)，1是
	public String soundTime = ""; // 录音时间
	public int isFirstBlog = 0; // 是否为第一条动态
	public String blogStartTime = "0"; // 自定义封面时的视频起始时间点
	public String filelengh = "";//文件大小
	public int filetype = 0;//是不是file类型文件
	public String netPath = "";//上传之后返回的网络地址
	public int upState=0;//上传后成功状态
	/**
	 * Created eagerly, so getPicture_size returns non-null unless setPicture_size is given null.
	 */
	public Pic_Size picture_size= new Pic_Size();

	/**
	 * Sets seven fields; localPath, filelengh, filetype, netPath, upState and blogStartTime keep
	 * their defaults ("", "", 0, "", 0 and "0"), and picture_size gets a fresh Pic_Size.
	 */
	public TaskEntity(int taskId, String taskType, String taskUploadPath, int taskUploadCount,
					  int isSoundTask, String soundTime, int isFirstBlog) {
		this.taskId = taskId;
		this.taskType = taskType;
		this.taskUploadPath = taskUploadPath;
		this.taskUploadCount = taskUploadCount;
		this.isSoundTask = isSoundTask;
		this.soundTime = soundTime;
		this.isFirstBlog = isFirstBlog;
	}
	
	/**
	 * Leaves every field at its declared default, so a task built this way has taskId 0 and empty
	 * paths until the setters run.
	 */
	public TaskEntity() {}

	public int getUpState() {
		return upState;
	}

	public void setUpState(int upState) {
		this.upState = upState;
	}

	public Pic_Size getPicture_size() {
		return picture_size;
	}

	public void setPicture_size(Pic_Size picture_size) {
		this.picture_size = picture_size;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskUploadPath() {
		return taskUploadPath;
	}

	public void setTaskUploadPath(String taskUploadPath) {
		this.taskUploadPath = taskUploadPath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getNetPath() {
		return netPath;
	}

	public void setNetPath(String netPath) {
		this.netPath = netPath;
	}

	public int getFiletype() {
		return filetype;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public String getFilelengh() {
		return filelengh;
	}

	public void setFilelengh(String filelengh) {
		this.filelengh = filelengh;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getTaskUploadCount() {
		return taskUploadCount;
	}

	/**
	 * No increment helper exists, so callers read the count, add to it and write it back
	 * themselves.
	 */
	public void setTaskUploadCount(int taskUploadCount) {
		this.taskUploadCount = taskUploadCount;
	}

	public int getIsSoundTask() {
		return isSoundTask;
	}

	public void setIsSoundTask(int isSoundTask) {
		this.isSoundTask = isSoundTask;
	}

	public String getSoundTime() {
		return soundTime;
	}

	public void setSoundTime(String soundTime) {
		this.soundTime = soundTime;
	}
	
	public int getIsFirstBlog() {
		return isFirstBlog;
	}

	public void setIsFirstBlog(int isFirstBlog) {
		this.isFirstBlog = isFirstBlog;
	}

	public String getBlogStartTime() {
		return blogStartTime;
	}

	/**
	 * Kept as a string with default "0", so callers that need a number must parse it.
	 */
	public void setBlogStartTime(String blogStartTime) {
		this.blogStartTime = blogStartTime;
	}

	/**
	 * Omits filelengh, filetype, netPath, upState and picture_size, so log output does not show
	 * the upload result.
	 */
	@Override
	public String toString() {
		return "TaskEntity [taskId=" + taskId + ", taskType=" + taskType
				+ ", taskUploadPath=" + taskUploadPath + ", localPath="
				+ localPath + ", taskUploadCount=" + taskUploadCount
				+ ", isSoundTask=" + isSoundTask + ", soundTime=" + soundTime
				+ ", isFirstBlog=" + isFirstBlog + ", blogStartTime=" + blogStartTime + "]";
	}
}
