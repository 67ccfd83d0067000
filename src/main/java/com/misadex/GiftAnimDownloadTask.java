/*
 * Fetches a gift animation record by url, keeps it in the per-user GiftAnimDatabase, and makes
 * sure its zip is downloaded and unpacked under the gift source directory. doInBackground parses
 * the response and hands the bean to prepareGiftAnim, which either checks the unpacked files or
 * starts downloadAnimZip. The download callback then sets the stored state to 1 when unpacked and
 * 0 otherwise. onPostExecute reports the bean on success and networkError on any null result.
 */
package com.misadex;

import com.obdario.chat.model.bean.GiftDownloadBean;
import com.obdario.live.entity.LiveAnimBean;
import com.dorrerel.tools.ZipUtil;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;

/**
 * 礼物动画下载处理任务
 */
public class GiftAnimDownloadTask extends CallbackAsyncTask2<Void, Integer, LiveAnimBean> {
    public String url;
    /**
     * Guards the download callbacks of this task instance; it is not shared across tasks.
     */
    public final Object lock = new Object();

    public GiftAnimDownloadTask(ResultCallback7<LiveAnimBean> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public LiveAnimBean doInBackground(Void... params) throws JSONException {
        HttpRequest.HttpResult httpResult = ApiRequests.getAnimOne(this.url);
        String json = "";
        if (httpResult.success && httpResult.statusCode == 200) {
            json = httpResult.body;
            if (json == null) json = "";
        }
        GiftDownloadBean downloadBean = JsonUtils.fromJson(json, GiftDownloadBean.class);
        // Only errno 0 with data counts; any other reply ends in null and thus onFailure.
        if (downloadBean != null && downloadBean.errno == 0 && downloadBean.getData() != null) {
            return prepareGiftAnim(downloadBean.getData());

        }
        return null;
    }

    @Override
    public void onPostExecute(LiveAnimBean liveAnimBean) {
        if (callback != null && liveAnimBean != null) {
            this.callback.onSuccess(liveAnimBean);
        } else {
            if (callback != null) {
                callback.onFailure(networkError);
            }
        }
    }

    public final LiveAnimBean prepareGiftAnim(final LiveAnimBean anim) {
        GiftAnimDatabase giftDb = GiftAnimDatabase.getInstance(AppConfig.getInstance().getLoginUserId());
        String timeFilter = PrefsUtils.getString("anim_list_time", "0");
        // Once a row exists for this url it is used instead of the fresh reply; a new gift is
        // first saved with state 0.
        LiveAnimBean originalAnim = giftDb.getGift(url);
        if (originalAnim == null) {
            giftDb.saveGift(anim.id, anim.type, anim.anim_zip, timeFilter, 0);
            originalAnim = anim;
        }
        // Non-gift types return null even though the row was just saved.
        if (!"gift".equals(originalAnim.type)) {
            return null;
        }
        boolean prepared;
        // A nonzero state means an earlier unzip succeeded, so only the folder is checked.
        if (originalAnim.state != 0) {
            File srcDir = new File(StorageManager.GIFT_SRC_GIFTS_DIR + "anim_gift_" + originalAnim.id);
            prepared = checkAnimFiles(giftDb, originalAnim, srcDir, timeFilter);
        } else {
            prepared = downloadAnimZip(giftDb, originalAnim, timeFilter);
        }
        if (prepared) {
            return originalAnim;
        }
        return null;
    }

    public final boolean checkAnimFiles(GiftAnimDatabase db, LiveAnimBean anim, File srcDir, String timeFilter) {
        // A missing folder, one that cannot be listed, or an empty one all trigger a fresh
        // download.
        boolean needDownload = !srcDir.exists() || srcDir.listFiles() == null || srcDir.listFiles().length <= 0;
        if (needDownload) {
            return downloadAnimZip(db, anim, timeFilter);
        }
        return true;
    }

    public final boolean downloadAnimZip(final GiftAnimDatabase db, final LiveAnimBean anim, final String timeFilter) {
        FileDownloader2 importableThemeDownloader = new FileDownloader2(anim.anim_zip, new DownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                synchronized (lock) {
                    boolean prepared = false;
                    // The final zip path is fixed per id, while each download writes to its own
                    // UUID-named temp file, so two downloads of one gift do not share a temp file.
                    String srcZip = StorageManager.GIFT_SRC_DIR + "anim_gift_" + anim.id + ".zip";
                    File fileDest = new File(srcZip);
                    File fileSrc = new File(filePath);
                    // A final zip left from an earlier download is overwritten by the fresh temp
                    // file, which is then unzipped as usual.
                    if (fileSrc.exists()) {
                        if (FileUtils2.copyFile(fileSrc, fileDest)) {
                            fileSrc.delete();
                            if ("gift".equals(anim.type)) {
                                prepared = ZipUtil.upZipFile(fileDest, StorageManager.GIFT_SRC_GIFTS_DIR);
                            }
                        }
                    }
                    // State 1 lets the next prepareGiftAnim skip the download; state 0 makes it
                    // download again.
                    if (prepared) {
                        db.updateGiftState(anim.id, timeFilter, 1);
                    } else {
                        db.updateGiftState(anim.id, timeFilter, 0);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailed(String result, int errorCode) {
                synchronized (lock) {
                    // Error codes 0 and 1 delete the row, so the next call saves it afresh; other
                    // codes keep it.
                    if (errorCode == 0 || errorCode == 1) {
                        if (StringUtils2.isNotEmpty(anim.id))
                            db.deleteGift(anim.id);
                    }
                }
            }
        }, false);

        importableThemeDownloader.setFilePath(StorageManager.GIFT_SRC_DIR + "anim_gift_" + anim.id + "_" + UUID.randomUUID().toString());
        importableThemeDownloader.setStatus(2022);
        // This boolean is what prepareGiftAnim reports as prepared.
        return importableThemeDownloader.download();
    }
}
