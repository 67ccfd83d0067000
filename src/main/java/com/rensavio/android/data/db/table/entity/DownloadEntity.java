/*
 * Pairs a remote file URL with a local file path and a download id, as a DBEntity row whose Long
 * key may be null; each accessor reads or writes one public field directly.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class DownloadEntity extends DBEntity {
    public Long _id;
    public String fileUrl;
    public String filePath;
    /**
     * The no-argument constructor leaves this at -1, while the full constructor stores whatever
     * value it is given.
     */
    public long downloadId = -1;//下载的id

    public DownloadEntity(Long _id, String fileUrl, String filePath, long downloadId) {
        this._id = _id;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.downloadId = downloadId;
    }

    public DownloadEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
