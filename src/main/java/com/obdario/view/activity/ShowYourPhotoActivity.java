/*
 * Runs a verification screen where the user takes a face photo and sets a profile avatar. Two
 * layouts are used, chosen in onCreate by the AvatarVerifyManager switch. In the new flow, the
 * camera screen sends back a photo path. The photo is mirrored, compressed with Luban and passed
 * to the presenter. Avatars chosen in the gallery are cropped, uploaded to OSS and then sent to
 * the server through ApiTask. Results from any thread reach the UI as numbered messages to
 * resultHandler, and authState and uploadStatus then decide what the action button and the error
 * texts do.
 */
package com.obdario.view.activity;

import com.misadex.ConfigSaver;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.me.model.result.AuthenticityResult;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.AvatarExampleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.MediaPaths;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.Router;
import com.misadex.UserAccountHelper;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.FileUtils2;
import com.misadex.ImageUtils;
import com.misadex.BuglyHelper;
import com.misadex.TextUtil2;
import com.misadex.WaitDialog;
import com.misadex.ErrorToast;
import com.misadex.AppEnv;
import com.misadex.UserProfileView;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.AvatarVerifyManager;
import com.misadex.EventMessage;
import com.misadex.BaseDialog;
import com.misadex.AuthenticityCallback;
import com.misadex.TempFileHelper;
import com.misadex.ResultListener3;
import com.misadex.CustomObdarioDialog;
import com.misadex.CommonUtils;
import com.misadex.PictureSelectUtil;
import com.misadex.ApiTask;
import com.misadex.ActivityStack;
import com.misadex.ProfilePresenter;
import com.misadex.ApiResult;
import com.misadex.ApiError;
import com.misadex.ClipTypeConfig;
import com.misadex.BitmapUtils;
import com.misadex.RxEventBus;
import com.obdario.view.AvatarGuideDialog;
import com.misadex.StringUtils2;
import com.misadex.ObjectUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 真人认证页面
 */
@Route(path = "/app/ShowYourPhotoActivity")
public class ShowYourPhotoActivity extends BaseActivity implements AuthenticityCallback {

    /***设置头像***/
    public RoundedImageView myHeadImage;
    public TextView editHeadButton;

    /***照相认证***/
    public RoundedImageView myAuthHeadImage;
    public TextView authPhotoButton;

    public String headerPath = "";

    public String authenticationPath = "";

    /**
     * Caches loaded avatars in memory and on disk and scales them exactly to the target view.
     * onResume and init reuse it for the user's avatar URL.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Assigned only through setPresenter. compressAuthPhoto and onDestroy both call it, so it must
     * be set before either runs.
     */
    public UserProfileView presenter;
    public LoadingDataView loadingView;
    public ImageView leftFailedIcon;
    public ImageView rightFailedIcon;
    public ImageView centerFailedIcon;
    public TextView retryCameraText;
    /**
     * -1 until a result arrives. onAuthenticityResult sets 0 for success, and attachView sets the
     * last error code, such as 1001, 1002, 1003 or 404. The click handlers in init branch on this
     * value.
     */
    public int authState = -1;
    public WaitDialog uploadDialog;

    public TextView actionButton;
    public AvatarExampleView avatarExampleView;
    public ImageView tipsIcon;
    public TextView tipsText;
    public CommonTitleView titleView;
    public int topMargin = 0;
    /**
     * 0 means the pending upload is the camera photo, and 1 means it is an avatar. attachView uses
     * it to choose the 404 message.
     */
    public int uploadStatus = 0;
    /**
     * Filled from the "comefrom" extra in initTitle. It is passed on to the camera route and the
     * upload calls. When non-empty, the flow closes after a server URL has been handled.
     */
    public String comefrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches build the presenter and read the intent before the title. readIntentPath
        // can start compressAuthPhoto here, but its results are posted back to the main thread, so
        // they run after onCreate returns, once comefrom and the views are set.
        if (AvatarVerifyManager.getInstance().isEnabled()) {
            setContentView(R.layout.activity_show_yourseft);
            new ProfilePresenter(this);
            readIntentPath();
            initTitle();
            init();
        } else {
            setContentView(R.layout.activity_show_yourseft_old);
            new ProfilePresenter(this);
            readIntentPath();
            initTitle();
            initOldLayout();
        }
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);
        AppLog.debugTag(TAG, "onNewIntent:");
        // Only the new flow reuses this instance for a fresh camera result. setIntent is needed so
        // readIntentPath reads the new extras rather than the ones from the first launch.
        if (AvatarVerifyManager.getInstance().isEnabled()) {
            setIntent(data);
            loadingView.show();
            readIntentPath();
        }
    }

    /**
     * 读取相机页面返回的照片路径
     */
    public void readIntentPath() {
        // Read in both layouts. The old layout only shows this path in initOldLayout, and only the
        // new flow processes and uploads it.
        authenticationPath = getIntent().getStringExtra("KEY_PATH");
        if (AvatarVerifyManager.getInstance().isEnabled()) {
            // Defaults to 32 dp converted to pixels for this display.
            topMargin = getIntent().getIntExtra("KEY_TOP_MARGIN", DensityUtils.dp2px(this, 32));
            AppLog.debugTag(TAG, "相机返回原路径authenticationPath:" + authenticationPath);
            if (StringUtils2.isBlank(authenticationPath)) {
                ToastUtil2.showDefault("拍照失败");
                BuglyHelper.logWithTag("拍照", "拍照失败");
                return;
            }
            // Marks the next upload as the camera photo, so a 404 in attachView asks the user to
            // retake the photo.
            uploadStatus = 0;
            compressAuthPhoto();
        }
    }

    /**
     * 镜像、压缩并上传认证照片
     */
    public final void compressAuthPhoto() {
        // Decoding, mirroring and saving run off the main thread. onPostExecute then starts
        // compression, and the last step, on the main thread, hands the file to the presenter.
        new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String... params) {
                Bitmap bitmap = BitmapFactory.decodeFile(authenticationPath);
                if (bitmap == null) {
                    BuglyHelper.logWithTag("拍照", "拍照失败,bitmap==null,authenticationPath:" + authenticationPath);
                    return null;
                }
                // The camera image is flipped left-to-right before it is saved, so the stored file
                // is the mirror of what was decoded.
                Bitmap mirrorBitmapInfo = mirrorBitmap(bitmap);
                try {
                    topMargin = topMargin - 20;
                    // The file name is "/" plus the current time in milliseconds. For a time of
                    // 12345, the new path is authenticityDir + "/12345.jpg". The original camera
                    // file is deleted once the copy is saved.
                    String uuId = "/" + System.currentTimeMillis();
                    ImageUtils.savePhotoToSdCard(mirrorBitmapInfo, MediaPaths.authenticityDir, uuId);
                    FileUtils2.clearPath(authenticationPath);
                    authenticationPath = MediaPaths.authenticityDir + uuId + ".jpg";
                    AppLog.debugTag(TAG, "裁剪完成，准备压缩,authenticationPath:" + authenticationPath);
                    return authenticationPath;
                } catch (Exception e) {
                    String errInfo = e.getLocalizedMessage();
                    BuglyHelper.logWithTag("拍照", "图片处理异常:" + errInfo);
                }
                return null;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
                if (StringUtils2.isBlank(result)) {
                    ToastUtil2.showDefault("拍照失败，请重试");
                    return;
                }
                // observeOn(Schedulers.io()) comes before map, so Luban runs on an I/O thread. The
                // second observeOn brings the result back to the main thread, where the views are
                // touched.
                Flowable.just(authenticationPath)
                        .observeOn(Schedulers.io())
                        .map(new Function<String, File>() {
                            @Override
                            public File apply(String s) throws Exception {
                                // ignoreBy(100) leaves files under 100 KB uncompressed. Only one
                                // path is loaded, so the first entry of the list is the result.
                                List<File> files = Luban.with(ShowYourPhotoActivity.this)
                                        .setTargetDir(MediaPaths.authenticityDir)
                                        .ignoreBy(100)
                                        .load(s)
                                        .get();
                                return files.get(0);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                AppLog.debugTag(TAG, "新文件,authenticationPath:" + file.getAbsolutePath());
                                // The mirrored intermediate file is deleted before the field is
                                // replaced, unless the compressor returned that same file, so the
                                // directory keeps only the file that is about to be uploaded.
                                if (!file.getAbsolutePath().equals(authenticationPath)) {
                                    FileUtils2.clearPath(authenticationPath);
                                }
                                authenticationPath = file.getAbsolutePath();
                                AppLog.debugTag(TAG, "压缩完成，准备上传");
                                uploadStatus = 0;
                                // "1" and comefrom go to the presenter with the final path. The
                                // preview below is loaded from that same file.
                                presenter.showRelation(authenticationPath, "1", comefrom);
                                if (!TextUtils.isEmpty(authenticationPath)) {
                                    Bitmap preLoadAuthImage = BitmapUtils.loadBitmap(authenticationPath);
                                    if (preLoadAuthImage != null) {
                                        myAuthHeadImage.setImageBitmap(preLoadAuthImage);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil2.showDefault("拍照失败，请重试");
                            }
                        });
            }
        }.execute();
    }


    /**
     * Sets up the new-flow views. The example view's confirm goes straight to the picker. The
     * avatar image, the action button and the retry text share the authState logic. Both text
     * buttons use avatarClickListener, where in this flow only the photo button acts.
     */
    public final void init() {
        avatarExampleView = (AvatarExampleView) findViewById(R.id.avatarExampleView);
        // The example content is chosen by the user's gender.
        avatarExampleView.setUserGender(ApplicationBase.getUserInfo().getGender());
        loadingView = (LoadingDataView) findViewById(R.id.loadingView);
        leftFailedIcon = (ImageView) findViewById(R.id.imageLeftFaild);
        rightFailedIcon = (ImageView) findViewById(R.id.imageRightFaild);
        centerFailedIcon = (ImageView) findViewById(R.id.imageCenterFaild);
        retryCameraText = (TextView) findViewById(R.id.textViewRetryCamera);
        actionButton = (TextView) findViewById(R.id.commonButton);
        tipsText = (TextView) findViewById(R.id.txt_show_tips);
        tipsIcon = (ImageView) findViewById(R.id.imageTips);

        avatarExampleView.setOnAvatarExampleListener(new AvatarExampleView.AvatarExampleListener() {
            @Override
            public void onConfirm() {
                openPictureSelector();
            }

            @Override
            public void cancel() {

            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 1001 or a button showing the retry text sends the user back to the camera.
                // State 0, set by onAuthenticityResult, closes the flow. Every other state goes to
                // avatar selection.
                if (authState == 1001
                        || getResources().getString(R.string.ms_camera_retry).equals(actionButton.getText().toString())) {
                    // The camera route receives whether the user is male and whether the server's
                    // verify-line switch is "1". comefrom is passed on so that a later camera
                    // result can carry it back.
                    boolean isHairVerifySwitch = "1".equals(ApplicationBase.getAfterBean().getShow_avatar_verify_line());
                    Router.getInstance().build(CommonUtils.getCameraActivityPath())
                            .withBoolean("KEY_DATA", UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()))
                            .withBoolean("KEY_BOOLEAN", isHairVerifySwitch)
                            .withString("comefrom", comefrom)
                            .navigation();
                } else if (authState == 0) {
                    ActivityStack.getInstance().finishActivitiesByClass(SetYourPhotoActivity.class);
                    finish();
                } else {
                    showExamplePopupThenPick();
                }
            }
        });
        // Always returns to the camera, whatever authState is. It is visible after error codes
        // 1002 and 1003.
        retryCameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHairVerifySwitch = "1".equals(ApplicationBase.getAfterBean().getShow_avatar_verify_line());
                Router.getInstance().build(CommonUtils.getCameraActivityPath())
                        .withBoolean("KEY_DATA", UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()))
                        .withBoolean("KEY_BOOLEAN", isHairVerifySwitch)
                        .withString("comefrom", comefrom)
                        .navigation();
            }
        });

        /***设置头像***/
        myHeadImage = (RoundedImageView) findViewById(R.id.img_of_my_head);
        myHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the avatar opens selection only when the screen shows neither success
                // nor a retake prompt. This matches the last branch of the action button.
                if (authState != 0 && authState != 1001
                        && !getResources().getString(R.string.ms_camera_retry).equals(actionButton.getText().toString())) {
                    showExamplePopupThenPick();
                }
            }
        });

        /***照相认证***/
        myAuthHeadImage = (RoundedImageView) findViewById(R.id.img_of_my_auth_head);
        authPhotoButton = (TextView) findViewById(R.id.btn_Auth_photo);
        authPhotoButton.setOnClickListener(avatarClickListener);

        editHeadButton = (TextView) findViewById(R.id.btn_edit_head);
        editHeadButton.setOnClickListener(avatarClickListener);

        // Shows the stored avatar URL once at setup. In this flow, later changes come through
        // message 4.
        if (!TextUtil2.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), myHeadImage, displayOptions);
        }
    }

    /**
     * Old-layout setup. Here the example view's confirm starts the upload of authenticationPath,
     * and every image and button goes through avatarClickListener.
     */
    public final void initOldLayout() {
        avatarExampleView = (AvatarExampleView) findViewById(R.id.avatarExampleView);
        avatarExampleView.setUserGender(ApplicationBase.getUserInfo().getGender());
        avatarExampleView.setOnAvatarExampleListener(new AvatarExampleView.AvatarExampleListener() {
            @Override
            public void onConfirm() {
                startAuthUpload();
            }

            @Override
            public void cancel() {

            }
        });
        /***设置头像***/
        myHeadImage = (RoundedImageView) findViewById(R.id.img_of_my_head);
        myHeadImage.setOnClickListener(avatarClickListener);

        /***照相认证***/
        myAuthHeadImage = (RoundedImageView) findViewById(R.id.img_of_my_auth_head);
        authPhotoButton = (TextView) findViewById(R.id.btn_Auth_photo);
        authPhotoButton.setOnClickListener(avatarClickListener);

        editHeadButton = (TextView) findViewById(R.id.btn_edit_head);
        editHeadButton.setOnClickListener(avatarClickListener);
        // The old flow does not mirror or compress. It shows the photo path from the intent as it
        // is.
        if (!TextUtils.isEmpty(authenticationPath)) {
            Bitmap preLoadAuthImage = BitmapUtils.loadBitmap(authenticationPath);
            myAuthHeadImage.setImageBitmap(preLoadAuthImage);
        }
    }

    /**
     * In the new flow the avatar image and the edit button do nothing here, because the verify
     * switch is on. Only the auth-photo button reacts in both flows.
     */
    public View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_of_my_head: {
                    if (!AvatarVerifyManager.getInstance().isEnabled()) {
                        openPictureSelector();
                    }
                }
                break;
                case R.id.btn_Auth_photo:
                    showExamplePopupThenPick();
                    break;
                case R.id.btn_edit_head:
                    if (!AvatarVerifyManager.getInstance().isEnabled()) {
                        openPictureSelector();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 打开圖片选择器
     */
    public final void openPictureSelector() {
        // When the clip config is on, the shared avatar picker is used. Otherwise the gallery
        // opens in single mode, with no crop and no compression, and returns under request code
        // 1001, which onActivityResult sends to startCrop.
        if (ClipTypeConfig.getInstance().isClipType()) {
            PictureSelectUtil.openAvatarPicker(this, true, true, true, "0");
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(9)
                    .minSelectNum(1) // 最小选择数量
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE) // 多选 or 单选
                    .isCamera(true)
                    .isZoomAnim(true)

                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .minimumCompressSize(100)
                    .forResult(1001);
        }
    }

    /**
     * 當 头像需求 以及 开关开 显示头像弹窗
     */
    public final void showExamplePopupThenPick() {
        // When the server flag is "1", the guide dialog is shown first and any action in it opens
        // the picker. For any other value, including null, the picker opens at once.
        String isForceCheck = ApplicationBase.getAfterBean().getShow_upavatar_popup_cert();
        if ("1".equals(isForceCheck)) {
            AvatarGuideDialog avatarTipDialog = new AvatarGuideDialog(this);
            avatarTipDialog.setUserGender(ApplicationBase.getUserInfo().getGender());
            avatarTipDialog.dialogListener = (action, data) -> openPictureSelector();
            avatarTipDialog.show();
        } else {
            openPictureSelector();
        }
    }

    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("真人认证");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read here rather than in readIntentPath, so onNewIntent does not change comefrom.
        if (getIntent().hasExtra("comefrom")) {
            comefrom = getIntent().getStringExtra("comefrom");
        }
    }

    /**
     * 镜像翻转
     *
     */
    public Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x and 1 on y mirrors the image across its vertical axis. Copying the
        // full width and height with this matrix gives a bitmap of the same size, flipped left to
        // right.
        matrix.preScale(-1, 1);
        Bitmap mirrorBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);

        return mirrorBitmap;
    }

    /**
     * Created while the activity is built on the main thread, so it handles messages there. Any
     * thread can hand UI work to it through sendStateMessage. Codes: 0 is an old-flow auth
     * success, 4 a head bitmap, 5 a verify success text, 6 a URL to open, and 3 an error.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    // Event 103 is posted to UserInfoDetailActivity and the cached user is marked
                    // with verify state "3" before this screen closes. onAuthenticityResult
                    // repeats the same two steps.
                    RxEventBus.getInstance().post(UserInfoDetailActivity.class.getName(), new EventMsg<String>(103, ""));
                    ApplicationBase.getUserInfo().setAvatar_verify("3");
                    ToastHelper.getInstance().showLongToast(ShowYourPhotoActivity.this, (String) message.obj);
                    if (uploadDialog != null)
                        uploadDialog.dismiss();
                    finish();
                    break;
                case 4:
                    Bitmap bitmap = (Bitmap) message.obj;
                    if (bitmap != null) {
                        myHeadImage.setImageBitmap(bitmap);
                    }
                    break;
                case 5:
                    // Only the content text is set from the message. onAuthenticityResult applies
                    // it to the success state.
                    AuthenticityResult authenticityResult = new AuthenticityResult();
                    authenticityResult.content = (String) message.obj;
                    onAuthenticityResult(authenticityResult);
                    break;
                case 6:
                    String strCartUrl = (String) message.obj;
                    if (StringUtils2.isNotEmpty(strCartUrl)) {
                        ConfigSaver.handleUrl(strCartUrl, ShowYourPhotoActivity.this);
                        // The flow closes only when the screen was opened with a comefrom value.
                        // Otherwise it stays after the URL is handled.
                        if (StringUtils2.isNotEmpty(comefrom)) {
                            ActivityStack.getInstance().finishActivitiesByClass(SetYourPhotoActivity.class);
                            finish();
                        }
                    }
                    break;
                case 3:
                    if (AvatarVerifyManager.getInstance().isEnabled()) {
                        loadingView.hide();
                    }
                    // A plain string is only shown as a toast. An ApiError goes to attachView,
                    // which updates the verification state in the new flow.
                    if (message.obj instanceof String) {
                        ErrorToast.show((String) message.obj);
                    } else if (message.obj instanceof ApiError) {
                        AppLog.debugTag(TAG, "headerPath:" + headerPath);
                        attachView((ApiError) message.obj);
                    }
                    break;
            }
        }
    };


    /**
     * 当前获取图片Uri
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogs.printLog("Ryan", "requestCode==" + requestCode + " resultCode==" + resultCode);
        switch (requestCode) {
            case 1001: {
                // Request 1001 comes from the gallery picker. The loop breaks after the first
                // item, so only the first selection is cropped, and only if its path is non-empty.
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        if (!TextUtils.isEmpty(media.getPath()))
                            startCrop(Uri.parse("file://" + media.getPath()));
                        break;
                    }
                }
            }
            break;
            case 1002: {
                // headerPath was set by startCrop before the crop screen opened. A cancelled crop
                // (resultCode not OK) uploads nothing.
                if (!TextUtils.isEmpty(headerPath) && Activity.RESULT_OK == resultCode) {
                    if (AvatarVerifyManager.getInstance().isEnabled()) {
                        loadingView.show();
                        // Marks the pending upload as an avatar, so a 404 in attachView asks the
                        // user to edit the avatar again.
                        uploadStatus = 1;
                    }
                    AppLog.debugTag(TAG, "headerPath:" + headerPath);
                    // The file is uploaded to OSS under the "avatar_194/l" key prefix. On success
                    // the returned URL starts the headerUploadCallback task; an upload failure is
                    // sent to the error path as message 3.
                    String objectKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", headerPath);
                    Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, headerPath, 1);
                    AliOssHelper.getInstance().uploadFileAsync("type_avatar", objectKey, uri, new AliOssHelper.UploadCallback() {
                        @Override
                        public void onUploadSuccess(String uniqueKey, Uri localUri, String url) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ApiResult apiResult = new ApiResult(url);
                                    ResultListener3 headerUploadCallback = ShowYourPhotoActivity.this.headerUploadCallback;
                                    ApiTask apiClient = new ApiTask();
                                    apiClient.setParams(apiResult);
                                    apiClient.setListener(headerUploadCallback);
                                    apiClient.start();
                                }
                            });
                        }

                        @Override
                        public void onUploadFailure(Uri localUri, String errorMessage) {
                            // The failure text goes to message 3, which only shows a toast.
                            // attachView is not reached, so the new-flow loading view is hidden
                            // there.
                            sendStateMessage(3, errorMessage);
                        }
                    });
                }
            }
            break;
            // This branch takes the cut path of the first selection and then runs the same upload
            // as request 1002. Any exception in this block ends handling with no message.
            case 188: {
                if (data == null) {
                    return;
                }
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (ObjectUtils.isEmpty(selectList)) {
                        return;
                    }
                    if (StringUtils2.isBlank(selectList.get(0).getPath())) {
                        return;
                    }

                    String path = selectList.get(0).getCutPath();
                    Uri outputImageUri = Uri.fromFile(new File(path));

                    if (outputImageUri == null) {
                        return;
                    }
                    // headerPath is replaced here, so a later headerUploadCallback uploads this
                    // file.
                    headerPath = FileUtils2.getPathFromUri(this, outputImageUri);
                    if (!TextUtils.isEmpty(headerPath) && Activity.RESULT_OK == resultCode) {
                        if (AvatarVerifyManager.getInstance().isEnabled()) {
                            loadingView.show();
                            uploadStatus = 1;
                        }
                        AppLog.debugTag(TAG, "headerPath:" + headerPath);
                        String objectKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", headerPath);
                        Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, headerPath, 1);
                        AliOssHelper.getInstance().uploadFileAsync("type_avatar", objectKey, uri, new AliOssHelper.UploadCallback() {
                            @Override
                            public void onUploadSuccess(String uniqueKey, Uri localUri, String url) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApiResult apiResult = new ApiResult(url);
                                        ResultListener3 headerUploadCallback = ShowYourPhotoActivity.this.headerUploadCallback;
                                        ApiTask apiClient = new ApiTask();
                                        apiClient.setParams(apiResult);
                                        apiClient.setListener(headerUploadCallback);
                                        apiClient.start();
                                    }
                                });
                            }

                            @Override
                            public void onUploadFailure(Uri localUri, String errorMessage) {
                                sendStateMessage(3, errorMessage);
                            }
                        });
                    }
                } catch (Exception e) {

                }
                break;

            }
        }
    }

    /**
     * 裁剪
     *
     */
    public void startCrop(Uri uri) {
        // Requests a square crop of the user's large header size, at quality 95. return-data is
        // false, so the image is written to the file at headerPath, which is created first. The
        // result comes back under request 1002.
        int size = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 95);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("size-limit", true);
            headerPath = MediaManager.createTempImagePath();
            TempFileHelper.createFile(headerPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headerPath)));
            // If no crop activity is found, the exception is ignored, and nothing is uploaded.
            startActivityForResult(intent, 1002);
        } catch (ActivityNotFoundException ex) {
        }

    }


    @Override
    public void onResume() {
        // Only the old flow reloads the avatar on each resume. The new flow updates myHeadImage
        // through message 4.
        if (!AvatarVerifyManager.getInstance().isEnabled() && !TextUtil2.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), myHeadImage, displayOptions);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // An open example view takes the first back press and hides itself.
        if (avatarExampleView.getVisibility() == View.VISIBLE) {
            avatarExampleView.setVisibility(View.GONE);
            return;
        }
        // After a successful verification, back also closes SetYourPhotoActivity, as the action
        // button does in state 0.
        if (AvatarVerifyManager.getInstance().isEnabled() && authState == 0) {
            ActivityStack.getInstance().finishActivitiesByClass(SetYourPhotoActivity.class);
        }
        super.onBackPressed();
    }

    /**
     * Wraps a tag and payload in a Message for resultHandler, so callbacks on any thread end in UI
     * work on the main thread.
     */
    public void sendStateMessage(int tag, Object object) {
        Message message = new Message();
        message.what = tag;
        message.obj = object;
        resultHandler.sendMessage(message);
    }

    @Override
    public void setPresenter(UserProfileView presenter) {
        this.presenter = presenter;
    }

    /**
     * 上传认证照片
     */
    public void startAuthUpload() {
        // Old-flow upload. The spinner stays up until message 0 or handleUploadResult dismisses
        // it.
        uploadDialog = new WaitDialog(this);
        uploadDialog.resetToCompact();
        uploadDialog.showSpinner();
        ApiResult apiResult = new ApiResult(authenticationPath);
        ResultListener3 buyAuthUpload = authUploadCallback;
        ApiTask apiClient = new ApiTask();
        apiClient.setParams(apiResult);
        apiClient.setListener(buyAuthUpload);
        apiClient.start();
        //记录认证照片路径
        SharePreferenceHelp.getInstance(this).setStringValue("AuthPhotoPath", authenticationPath);
    }

    /**
     * 获取 头像 返回结果
     */
    public ResultListener3 headerUploadCallback = new ResultListener3() {

        @Override
        public void onResult(ApiResult result) {
            // The task listener is called twice: first on the worker thread, where the upload runs
            // and its result is sent back through the executor; then on the main thread with that
            // outcome.
            if (!result.executorAsync) {
                // The OSS URL, the local file and the verify flag ("1" in the new flow, "0" in the
                // old) are sent through UserAccountHelper.
                ApiResult mResult = UserAccountHelper.uploadAvatarImage(result.getResult().toString(), headerPath, true,
                        AvatarVerifyManager.getInstance().isEnabled() ? "1" : "0", comefrom);
                result.getSender().send(mResult);
            } else {
                // Messages are queued in order: 4 shows the new head image, then 5 marks success,
                // then 6 handles a URL when a fifth, non-empty entry is present.
                if (Boolean.TRUE.equals(result.getStatus())) {
                    String[] content = (String[]) result.getData();
                    // Entries 1 and 2 become the large avatar and the avatar URL. Entry 3 is the
                    // success text used only in the new flow.
                    ApplicationBase.getUserInfo().setAvatar_large(content[1]);
                    ApplicationBase.getUserInfo().setAvatar(content[2]);
                    sendStateMessage(4, (Bitmap) result.getExtra());
                    if (AvatarVerifyManager.getInstance().isEnabled()) {
                        sendStateMessage(5, content[3]);
                    }
                    if (content.length >= 5 && StringUtils2.isNotEmpty(content[4])) {
                        sendStateMessage(6, content[4]);
                    }
                } else if (result.getData() != null) {
                    if (AvatarVerifyManager.getInstance().isEnabled()) {
                        // In the new flow the extra is read as a local file path and shown as the
                        // head image before the error state. Data is only acted on when non-null.
                        Bitmap  avatarCache = BitmapFactory.decodeFile((String) result.getExtra());
                        sendStateMessage(4,avatarCache);
                        sendStateMessage(3, result.getData());
                    } else {
                        sendStateMessage(3, result.getData().toString());
                    }
                }
            }
        }
    };

    /**
     * 处理返回
     */
    public ResultListener3 authUploadCallback = new ResultListener3() {
        @Override
        public void onResult(ApiResult result) {
            // "2" marks this as the auth-photo upload. Entry 0 is a status code, where "0" means
            // success, entry 1 a stored photo path, and entry 2 a message.
            String[] resultData = UserAccountHelper.fetchContentAndAvatar(result.getResult().toString(), "2", comefrom);
            if ("0".equals(resultData[0])) {
                //照相认证上传成功
                SharePreferenceHelp.getInstance(ShowYourPhotoActivity.this).setStringValue("AuthPhotoPath", resultData[1]);
                sendStateMessage(0, resultData[2]);
            } else {
                // handleUploadResult changes views, so it runs directly on the main thread and is
                // otherwise posted to it.
                if (DeviceUtils2.isMainThread()) {
                    handleUploadResult(resultData);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleUploadResult(resultData);
                        }
                    });
                }
            }
        }
    };

    /**
     * 上传失败结果处理
     */
    public final void handleUploadResult(String[] resultData) {
        if (uploadDialog != null)
            uploadDialog.dismiss();
        // Nothing is shown unless a third entry holds text. Code "4103" gets a dialog, and any
        // other code gets a long toast.
        if (resultData != null && resultData.length > 2 && !TextUtils.isEmpty(resultData[2])) {
            if ("4103".equals(resultData[0])) {
                showErrorDialog(resultData[2]);
            } else {
                ToastHelper.getInstance().showLongToast(ShowYourPhotoActivity.this, resultData[2]);
            }
        }
    }

    /**
     * Shows a dialog with no title and a single OK button. Its listener is empty, so closing it
     * changes no state.
     */
    public final void showErrorDialog(String info) {
        final CustomObdarioDialog errorDialog = new CustomObdarioDialog(this);
        errorDialog.setTitle(null);
        errorDialog.setMessageWithService(info);
        errorDialog.setButtonTexts("我知道了", null, null);
        errorDialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog sender, Object extra,
                                       Object extra2) {

            }
        });
        errorDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * 认证成功状态显示
     */
    @Override
    public void onAuthenticityResult(AuthenticityResult result) {
        // State 0 makes the action button close the flow and stops the avatar image from opening
        // the picker. The back arrow is hidden, so hardware back or the button ends the screen.
        loadingView.hide();
        authState = 0;
        actionButton.setText("我知道了");
        actionButton.setVisibility(View.VISIBLE);
        tipsText.setText(result.getContent());
        // The tip turns green and shows the tick icon. All failure markers and the retry link are
        // hidden.
        tipsText.setTextColor(Color.parseColor("#4eb33a"));
        tipsIcon.setImageResource(R.drawable.ms_recharge_success_tick);
        centerFailedIcon.setVisibility(View.GONE);
        leftFailedIcon.setVisibility(View.GONE);
        rightFailedIcon.setVisibility(View.GONE);
        retryCameraText.setVisibility(View.GONE);
        titleView.getIv_left().setVisibility(View.GONE);
        titleView.getTv_title().setText("认证成功");

        if (AvatarVerifyManager.getInstance().isEnabled()) {
            BuglyHelper.logWithTag("真人认证", "真人认证 切换后成功");
        }

        // A non-empty tag is opened through ConfigSaver. When comefrom is also set, this screen
        // and SetYourPhotoActivity are closed.
        if (StringUtils2.isNotEmpty(result.getTag())) {
            ConfigSaver.handleUrl(result.getTag(), ShowYourPhotoActivity.this);
            //需要跳转到指定页面的
            if (StringUtils2.isNotEmpty(comefrom)) {
                ActivityStack.getInstance().finishActivitiesByClass(SetYourPhotoActivity.class);
                finish();
            }
        }
        RxEventBus.getInstance().post(UserInfoDetailActivity.class.getName(), new EventMsg<String>(103, ""));
        ApplicationBase.getUserInfo().setAvatar_verify("3");

        // Tells listeners of "nearby_EVENT_CODE_002" that avatar verification changed, in addition
        // to the RxEventBus post above.
        EventMessage<String> message = new EventMessage<String>("nearby_EVENT_CODE_002", "obdario://avatar_verify");
        EventSender.getInstance().sendEvent(message);
    }

    @Override
    public void attachView(ApiError result) {
        // In the old flow errors change nothing here, because message 3 strings were already shown
        // as toasts.
        if (AvatarVerifyManager.getInstance().isEnabled()) {
            loadingView.hide();
            // The code is stored before branching, so 1001 makes the action button return to the
            // camera, and any other code sends it to avatar selection.
            authState = result.getCode();
            // 1001 flags the camera photo with the right-hand marker and asks for a retake. 1002
            // flags the avatar with the left-hand marker. 1003 uses the centre marker. The last
            // two offer both editing and the retake link.
            if (result.getCode() == 1001) {
                leftFailedIcon.setVisibility(View.GONE);
                rightFailedIcon.setVisibility(View.VISIBLE);
                centerFailedIcon.setVisibility(View.GONE);
                retryCameraText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("重新拍照");
                tipsIcon.setImageResource(R.drawable.ms_prompt_red_icon);
                tipsText.setText(result.getErrorMessage());
            } else if (result.getCode() == 1002) {
                leftFailedIcon.setVisibility(View.VISIBLE);
                rightFailedIcon.setVisibility(View.GONE);
                centerFailedIcon.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("编辑头像");
                tipsText.setText(result.getErrorMessage());
                retryCameraText.setVisibility(View.VISIBLE);
                tipsIcon.setImageResource(R.drawable.ms_prompt_red_icon);
            } else if (result.getCode() == 1003) {
                leftFailedIcon.setVisibility(View.GONE);
                rightFailedIcon.setVisibility(View.GONE);
                centerFailedIcon.setVisibility(View.VISIBLE);
                tipsText.setText(result.getErrorMessage());
                retryCameraText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("编辑头像");
                tipsIcon.setImageResource(R.drawable.ms_prompt_red_icon);
            } else {
                AppLog.debugTag(TAG, "code:" + result.getCode());
                // For 404 the text depends on uploadStatus. For example, after a crop upload
                // (status 1) it asks the user to edit the avatar again.
                if (result.getCode() == 404) {
                    if (uploadStatus == 0) {
                        tipsIcon.setImageResource(R.drawable.ms_prompt_red_icon);
                        tipsText.setText("认证照片上传失败，请重新拍照");
                    } else {
                        tipsIcon.setImageResource(R.drawable.ms_prompt_red_icon);
                        tipsText.setText("当前头像上传失败，请重新编辑头像");
                    }
                }
                // 4103 with a message gets the same dialog as in handleUploadResult. Every other
                // code, including 404, goes to handleErrorAction.
                if (result.getCode() == 4103 && StringUtils2.isNotEmpty(result.getErrorMessage())) {
                    showErrorDialog(result.getErrorMessage());
                } else {
                    handleErrorAction(result);
                }
            }
            if (AvatarVerifyManager.getInstance().isEnabled()) {
                BuglyHelper.logWithTag("真人认证", "真人认证 切换后失败" + result.getCode());
            }
        }
    }
}
