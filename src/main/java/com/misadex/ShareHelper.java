/*
 * Saves and shares images and videos with an invite-code watermark. A caller sets the fields
 * (activity, activityName, URLs, image list, shareType, config) and then calls share or
 * addWatermark. WatermarkAsyncTask fetches the watermark and calls back doAfterAscTask, which
 * picks a flow by activityName. The flows download with FileDownloader2 and watermark or decorate
 * the file on a background task or through cutVideoWithWatermark. They report video progress
 * through ShareHandler messages and end in showSaveDialog, whose dialog can call shareToPlatform.
 * The progress dialog, watermarkBean and progress counter are instance state shared by all these
 * callbacks.
 */
package com.misadex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.fragment.DynamicListFragment;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.dynamic.view.MyRelativeBlogActivity;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.more.asynctask.WatermarkAsyncTask;
import com.obdario.more.view.PhotosActivity;
import com.obdario.promote.bean.PromoteBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

public class ShareHelper implements AsyncTaskCallback{

    private String imageUrl; // 需要分享出去的图片地址
    private String videoUrl; // 需要分享出去的视频地址
    /**
     * The flow selector. doAfterAscTask compares it with class names or with "save_image" and
     * "save_video", and the value "web" keeps the activity open after sharing.
     */
    String activityName; // 分享页面标志
    /**
     * Set only in doAfterAscTask. It is null until the watermark task returns, and it is read for
     * the invite code, the tips and the watermark image.
     */
    WatermarkAsyncTask.WatermarkBean watermarkBean; // 水印bean
    /**
     * Replaced by each showProgressDialog call; dismissProgress and ShareHandler act on the latest
     * instance.
     */
    ProgressDialog2 progressDialog;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs this helper, and the watermark messages are handled there.
     */
    ShareHandler handler = new ShareHandler();
    private String appId;
    Activity activity;
    private String watermarkText; // 添加水印文字
    private List<BlogImageEntity> imageList; // 图片列表
    private BlogEntity blogEntity;
    private String qrCodeUrl; // 二维码
    PromoteBean.ShareCfg shareCfg; // 分享配置
    /**
     * Platform code used by the dialog and by shareToPlatform: 1 WeChat, 2 QQ, 3 Weibo, 4 Moments,
     * 5 QQ zone. It is separate from the int shareType parameters, where 0 selects the temp dir
     * and watermarking.
     */
    int shareType; // 分享平台类型
    private String channelFlag;// 为"1"时直接把图片分享到平台
    /**
     * Fallback dialog text; setFilePath turns null into an empty string.
     */
    String filePath = "";
    private String shareUrl;
    /**
     * Serves both as the cap for download progress and as the counter for the watermark phase.
     * Download updates below 80 are shown, message 2 counts up by one per second toward 100,
     * message 1 sets it to 100, and message 3 sets it to 0.
     */
    int progress = 80;// 水印进度

    /**
     * 微信分享
     *
     * @param appId 微信分享appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * blogEntity
     *
     * @param blogEntity blogEntity
     */
    public void setBlogEntity(BlogEntity blogEntity) {
        this.blogEntity = blogEntity;
    }

    /**
     * 宿主Activity
     *
     * @param activity Activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 当前Activity的类名(自定义)
     *
     * @param activityName Activity标志
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * 图片地址
     *
     * @param imageUrl 图片地址
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 添加水印文字
     *
     * @param watermarkText 水印文字
     */
    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    /**
     * 图片列表
     *
     * @param imageList 图片列表
     */
    public void setImageList(List<BlogImageEntity> imageList) {
        this.imageList = imageList;
    }

    /**
     * 二维码
     *
     * @param qrCodeUrl 二维码
     */
    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    /**
     * 分享文案配置
     *
     * @param shareCfg 分享文案配置
     */
    public void setShareCfg(PromoteBean.ShareCfg shareCfg) {
        this.shareCfg = shareCfg;
    }

    /**
     * 平台分享类型（微信、新浪微博、qq等）
     *
     * @param shareType 平台分享类型
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /** The flow by name ("save_image", "save_video" ...): the same as setActivityName. */
    public void setShareType(String flowName) {
        // Overloads the int setter but writes activityName; it never changes the platform code.
        setActivityName(flowName);
    }

    /** The user whose picture, video or blog is shared. */
    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Starts the flow: the watermark (invite code, avatar) is fetched, then the flow runs. */
    public void share(String inviteCode, String avatar) {
        addWatermark(inviteCode, avatar);
    }

    /**
     * 渠道标志，为"1"时直接把图片分享到平台
     *
     * @param channelFlag 渠道标志
     */
    public void setChannelFlag(String channelFlag) {
        this.channelFlag = channelFlag;
    }

    /**
     * 保存成功弹窗的默认文案
     *
     * @param filePath 默认文案
     */
    public void setFilePath(String filePath) {
        this.filePath = TextUtils.isEmpty(filePath) ? "" : filePath;
    }

    /**
     * 分享链接
     *
     * @param shareUrl url
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 视频地址
     *
     * @param videoUrl 视频
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 视频或默认分享
     */
    private void shareVideoOrDefault() {
        // A non-empty videoUrl takes priority even when an image list is also set.
        if (!TextUtils.isEmpty(videoUrl)) {// 视频分享
            shareVideo();
        } else {// 图片分享
            shareDefault();
        }
    }

    /**
     * 图片分享
     *
     * @param shareType 平台分享类型
     */
    public void shareImage(int shareType) {
        // Without storage permission the permission screen is opened and this flow is not resumed
        // from here.
        if (PermissionUtil.hasPermissions(AppEnv.appContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!TextUtils.isEmpty(imageUrl)) {
                AppLogs.e("ShareHelper", "imageUrl==" + imageUrl);
                // The progress bar of this dialog is never updated by the image path; it is closed
                // by dismissProgress.
                showProgressDialog(70L);
                if (shareType == 0 && imageUrl.startsWith("file://")) {// 分享本地图片
                    new SaveImageTask(shareType).execute(imageUrl.replaceFirst("file://", "/"));
                } else {// 分享网络图片
                    // Other URLs, including local files with a non-zero type, go through
                    // FileDownloader2 into the directory chosen by createImagePath.
                    String savePath = createImagePath(shareType);
                    FileDownloader2 fileDownloader2 = new FileDownloader2(imageUrl, new DownloadCallback() {
                        @Override
                        public void onSuccess(String downloadPath) {
                            if (!TextUtils.isEmpty(downloadPath)) {
                                new SaveImageTask(shareType).execute(downloadPath);
                            } else {
                                ErrorToast.show("分享失败");
                                dismissProgress();
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int error) {
                            dismissProgress();
                        }
                    }, true);
                    fileDownloader2.setSavePath(savePath);
                    fileDownloader2.start();
                }
            } else {
                ErrorToast.show("分享失败");
            }
        } else {// 无权限时跳转申请权限
            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation();
        }
    }

    /**
     * Type 0 writes to the temp dir and any other value to the camera dir. Names use the current
     * millis, so two calls within the same millisecond return the same path.
     */
    public static String createImagePath(int shareType) {
        String savePath = "";
        if (shareType == 0) {// 临时目录
            savePath = FileCacheManager.tempDir + "/" + "obdario_" +  System.currentTimeMillis() + ".jpg";
        } else {// 相册目录
            savePath = FileCacheManager.cameraDir + "/" + "obdario_" +  System.currentTimeMillis() + ".jpg";
        }
        return savePath;
    }

    /**
     * Same directory rule as createImagePath, but without the name prefix.
     */
    public static String createVideoPath(int shareType) {
        String savePath = "";
        if (shareType == 0) {// 临时目录
            savePath = FileCacheManager.tempDir + "/" + System.currentTimeMillis() + ".mp4";
        } else {// 相册目录
            savePath = FileCacheManager.cameraDir + "/" + System.currentTimeMillis() + ".mp4";
        }
        return savePath;
    }

    /**
     * 图片分享
     */
    public void shareDefault() {
        // Starts the multi-image chain at index 0 with type 0, so every picture is watermarked
        // into the camera dir.
        showProgressDialog(70L);
        shareImageAt(0, 0);
    }

    /**
     * 视频分享
     */
    public void shareVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Zero delay makes getDelay() return at most 0, which onProgress requires before it moves
        // the bar.
        showProgressDialog(0L);
        // This flow always uses the camera dir, whereas saveVideo chooses by whether a watermark
        // exists.
        String savePath = FileCacheManager.cameraDir + "/" + System.currentTimeMillis() + ".mp4";
        FileDownloader2 fileDownloader2 = new FileDownloader2(videoUrl, new DownloadCallback() {
            @Override
            public void onSuccess(String downloadPath) {
                AppLogs.e("ShareHelper", "视频文件已经下载完成 downloadComplete==" + downloadPath + "，准备添加水印");
                // Message 2 starts the once-per-second counter from the current progress value
                // while the watermark is cut in.
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
                try {
                    // Results go to the handler as message 1 on success or 3 on failure, with
                    // getValue() as obj; message 1 scans obj only when it is a String. The
                    // downloaded source is deleted in both cases.
                    CommonUtils.cutVideoWithWatermark(downloadPath, watermarkBean, new CallbackStub() {
                        @Override
                        public void onStateChanged(boolean success) {
                            super.onStateChanged(success);
                            if (!success) {
                                FileCacheManager.getInstance().deleteFile(downloadPath);
                                Message msg = handler.obtainMessage();
                                msg.what = 3;
                                msg.obj = getValue();
                                handler.sendMessage(msg);
                            } else {
                                AppLogs.e("ShareHelper", "水印添加完成");
                                FileCacheManager.getInstance().deleteFile(downloadPath);
                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                msg.obj = getValue();
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                        }
                    });
                } catch (IOException e) {
                    dismissProgress();
                    ApplicationBase.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(downloadPath))));
                    showSaveDialog("");
                }
            }

            @Override
            public void onProgress(int progress) {
                AppLogs.e("ShareHelper", "progress==" + progress);
                // The bar moves only when the dialog was shown without delay, and values at or
                // above progress (80 at the start) are dropped, so the bar stops below the
                // watermark phase.
                if (activity != null && progressDialog != null && progressDialog.getProgressBar() != null && progressDialog.getDelay() <= 0L) {
                    if (progress < ShareHelper.this.progress) {
                        progressDialog.getProgressBar().setValue(progress);
                    }
                }
            }

            @Override
            public void onError(int error) {
                ErrorToast.show("保存失败！");
                dismissProgress();
            }
        }, true);
        fileDownloader2.setSavePath(savePath);
        fileDownloader2.start();
    }

    /**
     * 显示保存过度ProgressDialog
     *
     * @param nDelayTimeInMilliSecond 延迟时间
     */
    public void showProgressDialog(long nDelayTimeInMilliSecond) {
        // Without a live activity no dialog is created and progressDialog keeps its previous
        // value.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog2(activity);
        progressDialog.showDelayed(nDelayTimeInMilliSecond);
    }

    /**
     * 显示保存成功对话框
     */
    private void showSaveDialog(String path) {
        // Sleeps 500 ms on the io scheduler and then emits one item, which is observed on the main
        // thread where SaveSuccessConsumer builds the dialog. An interrupt cuts the wait short,
        // and the item is still emitted.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                emitter.onNext(0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveSuccessConsumer(this, path));
    }

    /**
     * 获取水印
     */
    public void addWatermark(String invite_code, String avatar) {
        // The task calls doAfterAscTask on this helper with its result.
        new WatermarkAsyncTask(this).execute(new String[]{invite_code, avatar});
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Results of any other type are ignored and no flow starts. PhotosActivity and
        // Multipic_LookBigImage watermark a single image; PLVideoTextureViewActivity runs a video;
        // the blog and dynamic screens choose between video and the image list; the two save names
        // save without the share dialog. Any unknown name does nothing.
        if (result instanceof WatermarkAsyncTask.WatermarkBean) {
            watermarkBean = (WatermarkAsyncTask.WatermarkBean) result;
            if (PhotosActivity.class.getName().equals(getActivityName())) {// 图片分享
                shareImage(0);
            } else if (PLVideoTextureViewActivity.class.getName().equals(getActivityName())) {// 视频分享
                shareVideo();
            } else if (MyBlogActivity.class.getName().equals(getActivityName())) {
                shareVideoOrDefault();
            } else if (MyRelativeBlogActivity.class.getName().equals(getActivityName())) {
                shareVideoOrDefault();
            } else if (DynamicListFragment.class.getName().equals(getActivityName())) {// 动态列表分享
                shareVideoOrDefault();
            } else if (Multipic_LookBigImage.class.getName().equals(getActivityName())) {// 多图分享
                shareImage(0);
            } else if (Dynamic_Details_Activity.class.getName().equals(getActivityName())) {// 动态详情分享
                shareVideoOrDefault();
            } else if ("save_image".equals(getActivityName())) {// 保存图片
                saveImage(0);
            } else if ("save_video".equals(getActivityName())) {// 保存视频
                saveVideo();
            }
        }
    }

    /**
     * 删除文件
     */
    private void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {// 存在则删除文件
            file.delete();
        }
    }

    /**
     * 保存图片
     */
    public void saveImage(int shareType) {
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("file://")) {// 网络图片
            showProgressDialog(70L);
            String savePath = createImagePath(shareType);
            FileDownloader2 fileDownloader2 = new FileDownloader2(imageUrl, new DownloadCallback() {
                @Override
                public void onSuccess(String downloadPath) {
                    if (!TextUtils.isEmpty(downloadPath)) {
                        new SaveImageTask(shareType).execute(downloadPath);
                    } else {
                        ErrorToast.show("保存失败！");
                        dismissProgress();
                    }
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int error) {
                    dismissProgress();
                }
            }, true);
            fileDownloader2.setSavePath(savePath);
            fileDownloader2.start();
        } else if (imageUrl != null && imageUrl.contains("file://")) {// 本地图片
            String path = imageUrl.replace("file://", "");
            if (!TextUtils.isEmpty(path)) {
                new SaveImageTask(shareType).execute(path);
            } else {
                ErrorToast.show("保存失败！");
                dismissProgress();
            }
        } else {
            ErrorToast.show("保存失败！");
        }
    }

    /**
     * 保存视频
     */
    public void saveVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        showProgressDialog(0L);
        int shareType;
        // Watermarked videos are downloaded to the temp dir and the cut output becomes the saved
        // copy. Without a watermark the download goes straight to the camera dir and is itself the
        // saved file.
        shareType = watermarkBean != null && !TextUtils.isEmpty(watermarkBean.getInvite_code()) ? 0 : 1;
        String savePath = createVideoPath(shareType);
        FileDownloader2 fileDownloader2 = new FileDownloader2(videoUrl, new DownloadCallback() {
            @Override
            public void onSuccess(String downloadPath) {
                AppLogs.e("ShareHelper", "视频文件已经下载完成 downloadComplete==" + downloadPath + "，准备添加水印");
                if (watermarkBean != null && !TextUtils.isEmpty(watermarkBean.getInvite_code())) {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);
                    try {
                        CommonUtils.cutVideoWithWatermark(downloadPath, watermarkBean, new CallbackStub() {
                            @Override
                            public void onStateChanged(boolean success) {
                                super.onStateChanged(success);
                                if (!success) {
                                    FileCacheManager.getInstance().deleteFile(downloadPath);
                                    Message msg = handler.obtainMessage();
                                    msg.what = 3;
                                    msg.obj = getValue();
                                    handler.sendMessage(msg);
                                } else {
                                    AppLogs.e("ShareHelper", "水印添加完成");
                                    FileCacheManager.getInstance().deleteFile(downloadPath);
                                    Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    msg.obj = getValue();
                                    handler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                super.onError(error);
                            }
                        });
                    } catch (IOException e) {
                        dismissProgress();
                        ApplicationBase.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(downloadPath))));
                    }
                } else {
                    // Without an invite code the download is finished as is: the dialog closes,
                    // the file is scanned, and a success toast appears.
                    dismissProgress();
                    ApplicationBase.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(downloadPath))));
                    ErrorToast.show("保存成功！");
                }
            }

            @Override
            public void onProgress(int progress) {
                AppLogs.e("ShareHelper", "progress==" + progress);
                if (activity != null && progressDialog != null && progressDialog.getProgressBar() != null && progressDialog.getDelay() <= 0L) {
                    if (progress < ShareHelper.this.progress) {
                        progressDialog.getProgressBar().setValue(progress);
                    }
                }
            }

            @Override
            public void onError(int error) {
                ErrorToast.show("保存失败！");
                dismissProgress();
            }
        }, true);
        fileDownloader2.setSavePath(savePath);
        fileDownloader2.start();
    }

    /**
     * 添加水印后保存到相册目录
     *
     * @return 图片本地完整路径
     */
    private String saveWatermarkedBitmap(Bitmap bitmap) {
        // Needs watermarkBean, which is set before any flow starts from doAfterAscTask. The tasks
        // treat a null or empty return as failure.
        Bitmap bitmapNew = CommonUtils.addWatermark(watermarkBean.getInvite_code(), bitmap, watermarkBean.getWatermark());
        return FileCacheManager.saveBitmapOriginal(FileCacheManager.cameraDir + "/", "obdario_" + System.currentTimeMillis() + ".jpg", bitmapNew);
    }

    /**
     * 保存图片到本地
     */
    private String saveBitmap(Bitmap bitmap) {
        // Writes a quality-100 JPEG named by the current millis into an obdario folder under the
        // external dir, and returns its absolute path.
        File dirFile = new File(AppConfig.getInstance().getExternalDir(), "obdario");
        if (!dirFile.exists()) {// 如果不存在就新建一个dirFile文件夹
            dirFile.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dirFile, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Decodes the downloaded or local file off the main thread. Type 0 watermarks it into the
     * camera dir and removes the source only when it was downloaded. Other types may overlay a QR
     * code and a text watermark and then save through saveBitmap. An undecodable file yields an
     * empty path.
     */
    class SaveImageTask extends AsyncTask<String, String, String> {

        private int shareType;

        SaveImageTask(int shareType) {
            this.shareType = shareType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String path = "";
            if (params.length > 0) {
                if (shareType == 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                    if (bitmap != null) {
                        path = saveWatermarkedBitmap(bitmap);
                        AppLog.debugTag("ShareHelper", "deleteFile==" + params[0]);
                        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("file://")) {
                            deleteFile(params[0]);
                        }
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                    if (bitmap != null) {
                        Bitmap newBitmap = null;
                        if (StringUtils2.isNotEmpty(qrCodeUrl)) {
                            // The QR image is created at 166x166, but the offsets passed assume
                            // 146: centred horizontally and 266 px above the bottom. For a
                            // 1080x1920 image that gives x=467, y=1654.
                            newBitmap = ImageUtils.mergeBitmap2(
                                    bitmap,
                                    QrCodeUtil.createQrCode(URLDecoder.decode(qrCodeUrl), 166, 166),
                                    (bitmap.getWidth() - 146) / 2,
                                    bitmap.getHeight() - 146 - 120);
                        }
                        // The text is drawn on the QR-merged bitmap when there is one, otherwise
                        // on the original.
                        if (StringUtils2.isNotEmpty(watermarkText)) {
                            if (newBitmap == null) {
                                newBitmap = bitmap;
                            }
                            newBitmap = ImageUtils.addTextWatermark(newBitmap, URLDecoder.decode(watermarkText), 30f);
                        }
                        path = saveBitmap(newBitmap != null ? newBitmap : bitmap);
                    }
                }
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            dismissProgress();
            // save_image ends with a toast; every other flow opens the share dialog with the saved
            // path.
            if ("save_image".equals(getActivityName())) {
                if (!StringUtils.isNullOrEmpty(path)) {
                    ImageUtils.saveToAlbum(ApplicationBase.instance, path);
                    ErrorToast.show("保存成功！");
                } else {
                    ErrorToast.show("保存失败！");
                }
            } else {
                if (!StringUtils.isNullOrEmpty(path)) {
                    ImageUtils.saveToAlbum(ApplicationBase.instance, path);
                    showSaveDialog(path);
                } else {
                    ErrorToast.show("保存失败！");
                }
            }
        }
    }

    /**
     * 动态多图保存或者分享
     */
    public void shareImageAt(final int i, final int shareType) {
        AppLogs.e("Dana", "i==" + i);
        if (imageList != null && imageList.size() > i) {
            final BlogImageEntity entity = imageList.get(i);
            if (entity != null && !TextUtils.isEmpty(entity.getLarge())) {
                AppLogs.e("ShareHelper", "entity.getLarge()==" + entity.getLarge());
                String savePath = createImagePath(shareType);
                FileDownloader2 fileDownloader2 = new FileDownloader2(entity.getLarge(), new DownloadCallback() {
                    @Override
                    public void onSuccess(String downloadPath) {
                        if (!TextUtils.isEmpty(downloadPath)) {
                            new ImageShareTask(i, shareType).execute(downloadPath);
                        } else {
                            ErrorToast.show("分享失败");
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int error) {
                        dismissProgress();
                    }
                }, true);
                fileDownloader2.setSavePath(savePath);
                fileDownloader2.start();
            }
        } else {
            dismissProgress();
            showSaveDialog("");
        }
    }

    /**
     * Type 0 watermarks the download into the camera dir and deletes the source; other types keep
     * the downloaded path as the result.
     */
    class ImageShareTask extends AsyncTask<String, String, String> {
        private int i;
        private int shareType;

        ImageShareTask(int i, int shareType) {
            this.i = i;
            this.shareType = shareType;
        }

        @Override
        protected String doInBackground(String... params) {
            String path = "";
            if (params.length > 0) {
                if (shareType == 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                    if (bitmap != null) {
                        path = saveWatermarkedBitmap(bitmap);
                        deleteFile(params[0]);
                    }
                } else {
                    path = params[0];
                }
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if (!StringUtils.isNullOrEmpty(path)) {
                ApplicationBase.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                // On success the file is scanned and the chain continues with type 0, whatever
                // type this task had.
                i++;
                shareImageAt(i, 0);
            } else {
                // A failure stops the chain with only a toast.
                ErrorToast.show("分享失败");
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    public String getActivityName() {
        return activityName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * 分享到平台
     */
    public void shareToPlatform(String path) {
        // A direct image share needs channelFlag "1" and a non-empty path; otherwise the platform
        // app is only opened. Weibo is always just opened.
        boolean flag = "1".equals(channelFlag) && StringUtils2.isNotEmpty(path);
        switch (shareType) {
            case 1:// 微信
            case 4:// 微信朋友圈
                if (flag) {
                    // A WeChat API object is created and registered with appId on every call.
                    IWXAPI api = WXAPIFactory.createWXAPI(activity,appId, true);
                    api.registerApp(appId);
                    ShareUtils.shareImageToWx(api, BitmapUtils.loadBitmap(path), path, shareType == 4);
                } else {
                    ShareUtils.openWeChat();
                }
                break;
            case 2:// 分享到QQ
                if (flag) {
                    ShareUtils.shareImageToQq(activity, path);
                } else {
                    ShareUtils.openQq();
                }
                break;
            case 3:// 新浪微博
                ShareUtils.openWeibo();
                break;
            case 5:// 分享到QQ空间
                if (flag) {
                    ShareUtils.publishImageToQzone(activity, path);
                } else {
                    ShareUtils.openQq();
                }
                break;
        }
        // The same rule as the dialog's cancel: the host activity is finished unless the flow name
        // is "web".
        if (this.activity != null && !"web".equals(getActivityName())) {
            this.activity.finish();
        }
    }

    class ShareHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Without an activity or a dialog the success is dropped, including the share
                // dialog. The empty path given to the dialog means shareToPlatform can only open
                // the app.
                case 1:// 水印添加完成
                    if (activity != null && progressDialog != null) {
                        progress = 100;
                        progressDialog.getProgressBar().setValue(progress);
                        dismissProgress();
                        Object data = msg.obj;
                        if (data instanceof String) {
                            String path = (String) data;
                            MediaScanner.scanFile(AppEnv.appContext, path);
                        }
                        if (!"save_video".equals(getActivityName())) {
                            showSaveDialog("");
                        } else {
                            ErrorToast.show("保存成功！");
                        }
                    }
                    break;
                // Reschedules itself every second until progress reaches 100, which message 1
                // forces, or until there is no activity or dialog.
                case 2:// 添加水印过程中进度条每秒加一
                    if (progress < 100 && activity != null && progressDialog != null) {
                        progress++;
                        progressDialog.getProgressBar().setValue(progress);
                        handler.sendEmptyMessageDelayed(2, 1000L);
                    }
                    break;
                // Resets the bar to 0 and reports failure; nothing happens here when there is no
                // dialog.
                case 3:// 水印添加失败
                    if (progressDialog != null) {
                        progress = 0;
                        progressDialog.getProgressBar().setValue(0.0F);
                        dismissProgress();
                        ErrorToast.show("保存失败！");
                    }
                    break;
            }
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * True only when a watermark exists with non-empty tips; the save dialog then shows the tips
     * instead of the configured text.
     */
    boolean hasTips() {
        return watermarkBean != null && StringUtils2.isNotEmpty(watermarkBean.getTips());
    }
}
