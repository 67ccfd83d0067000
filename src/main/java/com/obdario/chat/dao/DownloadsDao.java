/*
 * Converts stored download records to and from a plain serializable value, so callers can look up
 * or store where a file URL was downloaded to. Lookups and saves both go through the entityDao
 * field, which is built from the app-wide DAO session rather than from the database handed to the
 * constructor. Each direction copies the same three fields, download id, file path and URL, and
 * passes null through as null.
 */
package com.obdario.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.DownloadEntity;
import com.misadex.AppConfig;
import com.misadex.DownloadEntityDao;
import com.misadex.SqliteDao;

import java.io.Serializable;

public class DownloadsDao extends SqliteDao {
	/**
	 * Runs right after super(db, context) returns, so every DownloadsDao instance gets its own
	 * DownloadEntityDao over the shared session from AppConfig.
	 */
	public DownloadEntityDao entityDao = new DownloadEntityDao(AppConfig.getInstance().getDaoSession());

	public DownloadsDao(SQLiteDatabase db, Context context) {
		super(db, context);
	}

	/**
	 * Copies field by field into a new DownloadInfo, so later edits to the result do not touch the
	 * entity.
	 */
	public DownloadInfo entityToInfo(DownloadEntity entity) {
		if (entity == null)
			return null;
		DownloadInfo info = new DownloadInfo();
		info.setDownloadId(entity.getDownloadId());
		info.setFilePath(entity.getFilePath());
		info.setFileUrl(entity.getFileUrl());
		return info;
	}

	public DownloadEntity infoToEntity(DownloadInfo info) {
		if (info == null)
			return null;
		DownloadEntity entity = new DownloadEntity();
		entity.setDownloadId(info.getDownloadId());
		entity.setFilePath(info.getFilePath());
		entity.setFileUrl(info.getFileUrl());
		return entity;
	}

	/**
	 * 根据fileUrl获取下载信息
	 */
	public DownloadInfo findInfo(String fileUrl) {
		// A null result from findDownload, such as a URL that was never saved, comes back as null
		// rather than an empty DownloadInfo.
		return entityToInfo(entityDao.findDownload(fileUrl));
	}

	/**
	 * 保存数据
	 */
	public void saveInfo(DownloadInfo info) {
		// Converts first, so the DownloadInfo fields are copied into a fresh entity before
		// saveOrUpdate receives it.
		entityDao.saveOrUpdate(infoToEntity(info));
	}

	/**
	 * Public fields plus accessors; Serializable so it can be passed wherever Java serialization
	 * is used.
	 */
	public static class DownloadInfo implements Serializable {
		public long downloadId ;
		public String filePath;
		public String fileUrl;

		public long getDownloadId() {
			return downloadId;
		}

		public String getFilePath() {
			return filePath;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		public void setDownloadId(long downloadId) {
			this.downloadId = downloadId;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
		}
	}
}
