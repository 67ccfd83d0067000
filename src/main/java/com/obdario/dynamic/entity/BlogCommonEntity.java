/*
 * Base data holder for the blog entities. It adds a string count and an int upload status to
 * ParserBase and makes both Java-serializable.
 */
package com.obdario.dynamic.entity;

import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

public class BlogCommonEntity extends ParserBase implements Serializable {

	/**
	 * 序列化id
	 */
	public static final long serialVersionUID = 1L;
	
	public String count="";
	
	public int isUploadSuccess = 0;

	public String getCount() {
		return count;
	}
	public int getIsUploadSuccess() {
		return isUploadSuccess;
	}

	public void setCount(String count) {
		this.count = count;
	}
	public void setIsUploadSuccess(int isUploadSuccess) {
		// Every new value is logged through AppLogs before it is stored, so each status change
		// leaves a log line.
		AppLogs.e("Ryan", " setIsUploadSuccess:" + isUploadSuccess);
		this.isUploadSuccess = isUploadSuccess;
	}
	@Override
	public String toString() {
		return "BlogCommonEntity [count=" + count +", isUploadSuccess="+isUploadSuccess+ "]";
	}
	public BlogCommonEntity() {
	}
	public BlogCommonEntity(String count,int isUploadSuccess) {
		this.count= count;
		this.isUploadSuccess=isUploadSuccess;
	}
 
}
