/*
 * Downloads a URL into a local file on a worker thread, optionally resuming from the length of the
 * existing file, and reports progress, completion or failure to a DownloadCallback. When built
 * with isPostInMainThread, every report is sent as a Message to a Handler on the main looper,
 * whose handleMessage sets status and calls the callback there; otherwise the post methods call
 * the callback directly on the downloading thread. status moves between 2022, 2023 and 2024.
 * filePath, resume and fileSize have to be set before start, because download reads them once at
 * the beginning.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader2 {
	/**
	 * Replaced by a new thread on every start4 call.
	 */
	public Thread workerThread = null;
	public String filePath = null;
	/**
	 * When true, download appends from the existing file length and uses fileSize as the total for
	 * progress.
	 */
	public boolean resume = false;
	public Object payload;
	/**
	 * Expected full size, used as the end of the Range header and as the progress denominator when
	 * resuming.
	 */
	public long fileSize = 0;

	public String url;
	public Handler handler = null;
	public DownloadCallback callback = null;
	// 2022 = downloading, 2023 = finished, 2024 = failed
	public int status = 2024;

	public FileDownloader2(String url, DownloadCallback callback, boolean isPostInMainThread) {
		this.url = url;
		this.callback = callback;

		// Without this Handler, handler stays null and the post methods invoke the callback
		// themselves; messages carry the code in what, progress or error code in arg1 and the file
		// path in obj.
		if (isPostInMainThread) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (FileDownloader2.this.callback != null) {
						switch (msg.what) {
							case 2022:
								if (status != 2022) {
									status = 2022;
								}
								FileDownloader2.this.callback.onProgress(msg.arg1);
								break;
							case 2023:
								status = 2023;
								// FileNotFoundException and IOException thrown by onSuccess are
								// caught and dropped, so status stays 2023.
								try {
									FileDownloader2.this.callback.onSuccess((String) msg.obj);
								} catch (FileNotFoundException e) {
								} catch (IOException e) {
								}
								break;
							case 2024:
								status = 2024;
								// Failure is reported twice, first with the error code alone, then
								// with the file path and the code.
								FileDownloader2.this.callback.onError(msg.arg1);
								FileDownloader2.this.callback.onFailed((String) msg.obj, msg.arg1);
								break;
						}
					}
				}
			};
		}
	}

	/**
	 * The boolean result of download is dropped here; the outcome reaches the caller only through
	 * the callback.
	 */
	public void start4() {
		workerThread = new Thread() {
			@Override
			public void run() {
				download();
			}
		};
		workerThread.start();
	}

	public boolean download() {
		int speed = 0, percent;
		long startPos = 0;
		long total;
		int byteread = 0;
		HttpURLConnection conn;
		FileOutputStream os;
		InputStream is;

		try {
			if (StringUtils.isEmpty(filePath)) {
				// Falls back to a fixed file name in the cache manager's apks directory when no
				// path was set.
				filePath = FileCacheManager.apksDir + "obdario.apk";
			}
			File file = new File(filePath);
			// When the file cannot be prepared, failure is posted with code 3 and nothing is
			// requested.
			if (!FileCacheManager.createFile(file, !resume)) {
				postError(2024, filePath, 3);
				return false;
			}
			try {
				if (resume) {
					// Resuming starts from the current file length; any exception while reading it
					// leaves startPos at 0, so the file is downloaded from the start.
					startPos = new RandomAccessFile(file, "r").length();
				}
			} catch (Exception e) {
			}

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestProperty("User-Agent", HttpClient.getUserAgent());
			conn.setRequestProperty("X-API-UA", HttpClient.getUserAgent());
			if (startPos > 0) {
				// With startPos 40000 and fileSize 100000 the header is "bytes=40000-100000".
				conn.setRequestProperty("Range", "bytes=" + startPos + "-" + fileSize);
			}
			// Only an https URL answering 301 or 302 is redirected, and only once; a Location that
			// does not start with https (case-insensitive) throws IOException, posted as code 2.
			// The url field is overwritten, so a later start uses the new address, and the headers
			// are set again on the new connection.
			if (url.startsWith("https:") && (conn.getResponseCode() == 301 || conn.getResponseCode() == 302)) {
				String location = conn.getHeaderField("Location");
				if (location != null && !location.regionMatches(true, 0, "https:", 0, 6)) {
					throw new IOException("Redirect not followed: " + location);
				}
				url = location;
				AppLog.errorTag("FileDownloader", "重定向:" + url + " getResponseCode==" + conn.getResponseCode());
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestProperty("User-Agent", HttpClient.getUserAgent());
				conn.setRequestProperty("X-API-UA", HttpClient.getUserAgent());
				if (startPos > 0) {
					conn.setRequestProperty("Range", "bytes=" + startPos + "-" + fileSize);
				}
			}
			// A 200 reply means the server ignored the Range and sends the whole body, so startPos
			// is reset and the file is overwritten rather than appended to.
			if (startPos > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				startPos = 0;
			}
			is = conn.getInputStream();

			byte[] buffer = new byte[5 * 1024];
			// A total of 0 makes the progress division throw ArithmeticException, which the final
			// catch posts as code 3.
			total = resume ? fileSize : conn.getContentLength();
			int read = 0;

			if (resume && startPos > 0) {
				// Reports the share already on disk first: 40000 bytes of 100000 gives 40.
				speed = (int) (startPos * 100 / total);
				postProgress(2022, speed);
			}

			// Appends only when continuing from startPos; otherwise the file is truncated.
			os = new FileOutputStream(filePath, startPos > 0);
			while (true) {
				if ((byteread = is.read(buffer)) != -1) {
					os.write(buffer, 0, byteread);
					os.flush();
					read += byteread;
					// read counts only bytes from this connection; progress is posted only when
					// the percentage rises above the last value posted, so at most once per
					// percent (5120 of 100000 bytes gives 5).
					percent = (int) (read * 100L / total);

					if (percent > speed) {
						speed = percent;
						postProgress(2022, speed);
					}
				} else {
					break;
				}
			}
			is.close();
			os.close();

			// Completion is posted only after both streams are closed.
			postComplete(2023, filePath);

			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			postError(2024, filePath, 0);
			return false;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			postError(2024, filePath, 1);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			postError(2024, filePath, 2);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			postError(2024, filePath, 3);
			return false;
		}
	}

	/**
	 * Post error; resultCode is 0 for a bad URL, 1 for a file error, 2 for an I/O error and 3 otherwise
	 */
	public final void postError(int msgWhat, Object msgObj, int resultCode) {
		// With a handler the report is delivered later on the main thread; without one the
		// callback runs at once on the calling thread, and only for code 2024.
		if (handler != null) {
			Message msg = new Message();
			msg.what = msgWhat;
			msg.obj = msgObj;
			msg.arg1 = resultCode;
			handler.sendMessage(msg);
		} else {
			if (callback != null && msgWhat == 2024) {
				status = 2024;
				callback.onError(resultCode);
				callback.onFailed((String) msgObj, resultCode);
			}
		}
	}

	/**
	 * Post the progress to the callback
	 */
	public final void postProgress(int msgWhat, int progress) {
		// Same routing as postError; without a handler only code 2022 reaches onProgress.
		if (handler != null) {
			Message msg = new Message();
			msg.what = msgWhat;
			msg.arg1 = progress;
			handler.sendMessage(msg);
		} else {
			if (callback != null && msgWhat == 2022) {
				if (status != 2022) {
					status = 2022;
				}
				callback.onProgress(progress);
			}
		}
	}

	/**
	 * Post the finished file path to the callback
	 */
	public final void postComplete(int msgWhat, Object msgObj) {
		// Without a handler only code 2023 reaches onSuccess, and its file exceptions are dropped.
		if (handler != null) {
			Message msg = new Message();
			msg.what = msgWhat;
			msg.obj = msgObj;
			handler.sendMessage(msg);
		} else {
			if (callback != null && msgWhat == 2023) {
				status = 2023;
				try {
					callback.onSuccess((String) msgObj);
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the payload
	 */
	public Object getPayload() {
		return payload;
	}

	/**
	 * @param payload the payload to set
	 */
	public void setPayload(Object payload) {
		this.payload = payload;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/** Starts the download on a worker thread. */
	public void start() {
		// Same as start4: download runs on a new worker thread.
		start4();
	}

	/** Where the file is saved; without it the downloader's default path is used. */
	public void setSavePath(String path) {
		this.filePath = path;
	}

	/**
	 * Sets the same field as setSavePath.
	 */
	public void setTargetPath(String path) {
		this.filePath = path;
	}

	/** The payload under the name the gift-animation downloads use (getTag/setTag). */
	public Object getTag() {
		return payload;
	}

	/**
	 * Sets the same field as setPayload.
	 */
	public void setTag(Object tag) {
		this.payload = tag;
	}

	/** The status (2022 downloading, 2023 finished, 2024 failed) under the name callers use. */
	public int getState() {
		return status;
	}

	/**
	 * Sets the same field as setStatus.
	 */
	public void setState(int state) {
		this.status = state;
	}
}
