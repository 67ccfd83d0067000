/*
 * Fetches an animation list from a server in the background, records each entry in a per-user
 * animation table, and downloads and unzips the animation archives. The background method a()
 * either syncs the parsed list into the table or, when the response or the parse yields nothing,
 * only rescans the table. Both paths build a map of download tasks through startDownload and start
 * only some of them. The download callbacks, serialized on the shared lock, then start a waiting
 * task, unzip each finished archive and record the result as state 1 or 0.
 */
package com.obdario.live.asynctask;

import android.content.Context;

import base.app.data.parser.AnimListParser;
import base.app.db.dao.LiveAnimDao;
import base.app.live.util.AnimDownloadTask;
import base.app.live.util.AnimPaths;
import base.app.live.util.SafeStringUtils;
import base.app.live.util.download.DownloadListener;
import com.misadex.ApiRequest;
import base.app.net.api.ResponseHelper;
import com.misadex.PrefsUtils;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveAnimBean;
import com.dorrerel.tools.ZipUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 动画列表下载
 */
public class AnimListAsyncTask extends AsyncTask<String, Integer, String> {

    public Context context;

    /**
     * Shared by every download callback created by this instance, so map updates, the start of the
     * next task, unzipping and table writes from different tasks do not interleave.
     */
    public Object lock = new Object();

    public AnimListAsyncTask(Context context) {
        this.context = context;
    }


    @Override
    public void f() {
        super.f();

    }


    @Override
    public String a(String... params) {
        // 从服务器获取最新动画列表
        ResponseHelper.ResponseResult responseResult = ApiRequest.request(params[0]);
        // A failed request, a non-200 code or an empty body leaves json null, which routes to the
        // cache rescan below.
        String json = null;
        if (responseResult.success && responseResult.code == 200) {
            json = responseResult.data;
        }
        if (SafeStringUtils.isEmpty(json)) {
            // 服务器返回为空时，检查本地缓存的未完成下载
            downloadCachedAnims();
            // The result is always the empty string, on this path and at the end of the method.
            return "";
        }

        List<LiveAnimBean> beans = new AnimListParser().parseAnimList(json);

        // A null or empty parse result is treated like an empty response.
        if (beans != null && beans.size() > 0) {
            syncAnimList(beans);
        } else {
            // 解析结果为空时也检查本地缓存
            downloadCachedAnims();
        }
        return "";
    }

    /**
     * 同步动画列表：保存新记录、启动下载
     */
    private void syncAnimList(List<LiveAnimBean> beans) {
        // 下载任务列表
        final ConcurrentHashMap<String, AnimDownloadTask> downloads = new ConcurrentHashMap<>();

        // 保存动画列表至数据库
        LiveAnimDao dao = LiveAnimDao.forUser(ApplicationBase.getUserInfo().getUserid());
        // Every record inserted or updated below gets this stored list time and state 0, and "0"
        // is used when nothing is stored.
        String time_stamp = PrefsUtils.getString("anim_list_time", "0");
        for (int i = 0; i < beans.size(); i++) {
            LiveAnimBean bean = beans.get(i);
            // Entries missing a zip URL, id or type are skipped, so they never reach the table.
            if (SafeStringUtils.isEmpty(bean.anim_zip) || SafeStringUtils.isEmpty(bean.id) || SafeStringUtils.isEmpty(bean.type)) {
                continue;
            }
            LiveAnimBean localBean = dao.getAnim(bean.id);
            if (localBean == null) {
                if (!SafeStringUtils.isEmpty(bean.id) && !SafeStringUtils.isEmpty(bean.type) && !SafeStringUtils.isEmpty(bean.anim_zip)) {
                    dao.insertAnim(bean.id, bean.type, bean.anim_zip, time_stamp, 0);
                }
            } else if (!time_stamp.equals(localBean.time_stamp)) {
                // A known id whose stored time differs is reset to state 0, which makes the scan
                // below download it again even if it was complete; a record with the same time
                // keeps its state.
                dao.updateAnim(localBean.id, time_stamp, 0);
            }
        }

        // 检查本地缓存：下载未完成的 + 修复已下载但文件丢失的
        for (LiveAnimBean bean : dao.getAllAnims()) {
            // State 0 means not yet unpacked. Records of type gift or the empty type that are
            // marked done are fetched again when their unpacked folder is missing or empty, so a
            // gift record with state 1 whose anim_gift_<id> folder was deleted is queued again.
            if (bean.state == 0) {
                startDownload(dao, downloads, bean, time_stamp);
            } else if ("gift".equals(bean.type)) {
                startDownloadIfMissing(dao, downloads, bean, new File(AnimPaths.GIFT_ANIM_DIR + "anim_gift_" + bean.id), time_stamp);
            } else if ("".equals(bean.type)) {
                startDownloadIfMissing(dao, downloads, bean, new File(AnimPaths.ANIM_DIR + "" + bean.id), time_stamp);
            }
        }

        // 只启动第一个下载任务
        if (downloads.size() > 0) {
            // Only the first entry in the map's iteration order is started here, and the return
            // ends the method at the second entry; the rest stay in the map and depend on
            // onDownloaded to restart a task whose status is 2024.
            int count = 0;
            for (Map.Entry<String, AnimDownloadTask> entry : downloads.entrySet()) {
                if (count > 0) {
                    return;
                }
                AnimDownloadTask task = entry.getValue();
                task.setStatus(2022);
                task.start();
                ++count;
            }
        }
    }

    /**
     * 检查本地缓存中的动画记录，重新下载未完成或文件丢失的项
     */
    private void downloadCachedAnims() {
        // Same rescan as in syncAnimList but without the server list, so no records are inserted
        // or re-stamped.
        ConcurrentHashMap<String, AnimDownloadTask> downloads = new ConcurrentHashMap<>();
        final LiveAnimDao dao = LiveAnimDao.forUser(ApplicationBase.getUserInfo().getUserid());
        List<LiveAnimBean> cachedBeans = dao.getAllAnims();
        String time_stamp = PrefsUtils.getString("anim_list_time", "0");
        for (LiveAnimBean bean : cachedBeans) {
            if (bean.state == 0) {
                startDownload(dao, downloads, bean, time_stamp);
            } else if ("gift".equals(bean.type)) {
                // 已标记为下载完成，检查解压文件是否还在
                File giftDir = new File(AnimPaths.GIFT_ANIM_DIR + "anim_gift_" + bean.id);
                if (!giftDir.exists() || (giftDir.listFiles() != null && giftDir.listFiles().length <= 0)) {
                    startDownload(dao, downloads, bean, time_stamp);
                }
            } else if ("".equals(bean.type)) {
                File giftDir = new File(AnimPaths.ANIM_DIR + "" + bean.id);
                if (!giftDir.exists() || (giftDir.listFiles() != null && giftDir.listFiles().length <= 0)) {
                    startDownload(dao, downloads, bean, time_stamp);
                }
            }
        }

        // 启动下载线程（最多3个并发）
        int count = 0;
        for (Map.Entry<String, AnimDownloadTask> entry : downloads.entrySet()) {
            // Up to three tasks start here: count reaches 3 after the third start, so the fourth
            // entry breaks the loop, and with five queued, two stay in the map unstarted.
            if (count > 2) {
                break;
            }
            AnimDownloadTask task = entry.getValue();
            task.setStatus(2022);
            task.start();
            ++count;
        }
    }

    /**
     * 解压目录不存在或为空时重新下载
     */
    private void startDownloadIfMissing(LiveAnimDao dao,
                                        ConcurrentHashMap<String, AnimDownloadTask> downloads,
                                        LiveAnimBean bean, File dir, String time_stamp) {
        // A directory that exists but whose listFiles() returns null counts as present and is not
        // downloaded again.
        if (!dir.exists() || (dir.listFiles() != null && dir.listFiles().length <= 0)) {
            startDownload(dao, downloads, bean, time_stamp);
        }
    }

    /**
     * 启动单个动画下载任务
     */
    private void startDownload(final LiveAnimDao dao,
                               final ConcurrentHashMap<String, AnimDownloadTask> downloads,
                               LiveAnimBean bean, final String time_stamp) {
        // Every type shares the anim_gift_<id>.zip name in the zip folder, so the path depends
        // only on the record id.
        final String saveFileName = AnimPaths.ANIM_ZIP_DIR + "anim_gift_" + bean.id + ".zip";
        AnimDownloadTask task = new AnimDownloadTask(bean.anim_zip, new DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDownloaded(String fileName) {
                synchronized (lock) {
                    AnimDownloadTask downloadTask = downloads.get(fileName);
                    LiveAnimBean animBean = (LiveAnimBean) downloadTask.getBean();
                    // The finished task leaves the map before the next one is picked, so it cannot
                    // pick itself; only the first task in iteration order with status 2024 is
                    // restarted, giving one new start per finished download.
                    downloads.remove(fileName);
                    if (downloads != null && downloads.size() > 0) {
                        for (Map.Entry<String, AnimDownloadTask> entry : downloads.entrySet()) {
                            AnimDownloadTask task = entry.getValue();
                            if (task.getStatus() == 2024) {
                                task.setStatus(2022);
                                task.start();
                                break;
                            }
                        }
                    }
                    // Types other than gift, the empty type and thumbnail_gift are never unpacked
                    // and stay at state 0; a failed unzip also writes state 0 so the next scan
                    // retries it, while success writes 1 with the current list time.
                    boolean hasUnZipSuccess = false;
                    if ("gift".equals(animBean.type)) {
                        File unZipFile = new File(fileName);
                        hasUnZipSuccess = ZipUtil.upZipFile(unZipFile, AnimPaths.GIFT_ANIM_DIR);
                    } else if ("".equals(animBean.type)) {
                        File unZipFile = new File(fileName);
                        hasUnZipSuccess = ZipUtil.upZipFile(unZipFile, AnimPaths.ANIM_DIR);
                    } else if ("thumbnail_gift".equals(animBean.type)) {
                        File unZipFile = new File(fileName);
                        hasUnZipSuccess = ZipUtil.upZipFile(unZipFile, AnimPaths.THUMBNAIL_GIFT_DIR);
                    }
                    if (hasUnZipSuccess) {
                        dao.updateAnim(animBean.id, time_stamp, 1);
                    } else {
                        dao.updateAnim(animBean.id, time_stamp, 0);
                    }
                }
            }

            @Override
            public void onComplete(String fileName, int code) {
                synchronized (lock) {
                    // Only code 0 acts: the record is deleted from the table and the task dropped
                    // from the map, and a task no longer in the map is ignored through the null
                    // check.
                    if (code == 0) {
                        final AnimDownloadTask task = downloads.get(fileName);
                        if(task == null) {
                            return;
                        }
                        LiveAnimBean animBean = (LiveAnimBean) task.getBean();
                        if (animBean != null && !SafeStringUtils.isEmpty(animBean.id)) {
                            dao.delete(animBean.id);
                        }
                        downloads.remove(fileName);
                    }
                }
            }
        }, false);
        // The task is put in the map under getKey() only after its save path and tag are set; a
        // second record with the same key replaces the earlier task.
        task.setSavePath(saveFileName);
        task.setTag(bean);
        downloads.put(task.getKey(), task);
    }
}
