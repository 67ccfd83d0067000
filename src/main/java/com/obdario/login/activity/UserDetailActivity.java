/*
 * Runs the profile-completion screen that follows login, where the user gives an avatar, nickname,
 * gender, birthday and an optional invite code, then submits them to the server's setinfo
 * endpoint. The avatar moves through several stages: gallery or camera picture, crop activity,
 * local JPEG, object-storage upload, and finally registration of the uploaded key.
 * onActivityResult request codes 1, 2 and 3 and the upload callbacks chain these stages together.
 * Network callbacks run off the UI thread and return through runOnUiThread, and their outcomes
 * reach the screen as messageHandler what codes. The path fields, gender, birthday and the
 * avatarUploaded flag are shared state, read both by the submit validation and by the request that
 * is built.
 */
package com.obdario.login.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.entity.RecommendList;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AsyncTaskCallback;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.JsonUtils2;
import com.misadex.ImageSaver;
import com.misadex.BuglyHelper;
import com.misadex.DataCallback;
import com.misadex.BroadcastActions;
import com.misadex.TextUtil2;
import com.misadex.WaitDialog;
import com.misadex.KeyboardUtil;
import com.misadex.AdStrings;
import com.misadex.WechatConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.AppEnv;
import com.misadex.PreferenceManager2;
import com.misadex.ActivityHelper;
import com.misadex.UrlStringTask;
import com.misadex.UserInfoDao;
import com.misadex.DeviceUtils2;
import com.misadex.OptionsPicker;
import com.misadex.UserLoginBiz;
import com.misadex.FeatureSwitch;
import com.misadex.BeautyConfigLoader;
import com.misadex.PermissionUtils2;
import com.misadex.HttpApi;
import com.misadex.AccostRepository;
import com.misadex.HttpClient;
import com.misadex.ApiError;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.GsonParser;
import com.misadex.BitmapUtils;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.UserProfileManager;
import com.misadex.TempFileHelper;
import com.misadex.AdBitmapSaver;
import com.misadex.HttpRequests;
import com.misadex.HttpRequest;
import com.misadex.DetailPresenter;
import com.misadex.LoginPresenter;
import com.misadex.SimpleTextWatcher;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * Reached through the route "/app/UserDetailActivity". The interfaces it implements bring in
 * doAfterAscTask, setPresenter, attachView and the keyboard callback. Its own onClick only handles
 * the back icon; every other tappable view uses the clickListener field.
 */
@Route(path = "/app/UserDetailActivity")
public class UserDetailActivity extends BaseLoginActivity implements AsyncTaskCallback, ActivityHelper.Callback, DataCallback, View.OnClickListener {
    public ImageView backIcon;
    public TextView titleText;
    public TextView logoText;
    public TextView rightText;
    /**
     * Tapping anywhere in this row opens the keyboard on the invite-code field, through
     * clickListener.
     */
    public LinearLayout inviteCodeLayout;
    public RelativeLayout sexLayout;
    public RelativeLayout birthdayLayout;
    /**
     * 权限请求码
     */
    public int permissionRequestCode = -1;
    /**
     * 拍照图片路径
     */
    public String cameraPhotoPath = null;
    /**
     * 上传头像图片(未压缩)
     */
    public String cameraHeaderPath = null;


    /**
     * Enabled in init and enabled again by every updateLoginButton call. Tapping it runs the
     * validation and submit path in clickListener.
     */
    public View loginButton;
    /**
     * 输入昵称
     */
    public EditText nicknameEdit;

    /**
     * 选择生日
     */
    public TextView birthdayText;
    /**
     * 选择性别
     */
    public TextView genderText;
    /**
     * 头像
     */
    public RoundedImageView avatarImage;
    /**
     * 填写邀请码
     */
    public EditText inviteCodeEdit;

    /**
     * 生日
     */
    public String birthday = "";
    /**
     * 性别
     */
    public int gender = 0;

    /**
     * Scrolled to the bottom by onKeyboardVisibilityChanged when the keyboard appears while the
     * invite-code field has focus.
     */
    public ScrollView scrollView;
    /**
     * 进度条
     */
    public WaitDialog progressDialog;
    /**
     * 等待条
     */
    public WaitDialog loadingDialog;
    /**
     * 是否选择了生日
     */
    public boolean birthdaySelected = false;
    /**
     * 是否上传头像了
     */
    public boolean avatarUploaded;

    /**
     * Assigned through setPresenter while the LoginPresenter is built in onCreate. It must be set
     * before onCreate calls getDefaultBirthday, and before onDestroy calls detachView.
     */
    public DetailPresenter presenter;

    /**
     * Taken from ActivityHelper.getInstance in onCreate, then attached to this activity with this
     * activity as its callback.
     */
    public ActivityHelper helper;

    /**
     * 性别，服务器返回
     */
    public String serverGender = "";


    /**
     * Stamped at the start of both uploadAvatar and submitUserInfo. It is read only to log the
     * elapsed milliseconds in the debug output of each response.
     */
    public long requestStartTime;
    /**
     * Holds the setinfo response, first as the raw body and then replaced by its decoded form
     * before it is parsed.
     */
    public String responseBody;
    /**
     * Set when a preset avatar URL finishes loading, and after a registered upload from the saved
     * avatar file. It is cleared on the 313 error.
     */
    public Bitmap avatarBitmap = null;

    /**
     * Underline views under the nickname, gender, birthday and invite-code rows, in that order.
     * Each turns purple13 once its field is filled.
     */
    public View lineOne, lineTwo, lineThree, lineFour;
    /**
     * Tapping the background layout hides the keyboard for the nickname field.
     */
    public RelativeLayout userDetailLayout;

    /**
     * 点击的响应
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        // Dispatches on the view id, so the avatar, birthday, gender, submit, background and
        // invite-code views can all share one listener instance.
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Creates fresh paths for the photo and for the crop output, pre-creating the crop
                // file. It then starts a system image chooser under request code 2, the same code
                // the PictureSelector gallery uses.
                case R.id.button_pic: {//从相册选择头像
                    cameraPhotoPath = MediaManager.newImagePath();
                    cameraHeaderPath = MediaManager.newImagePath();
                    TempFileHelper.createFile(cameraHeaderPath);
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent,
                            getResources().getString(R.string.public_user_head_set_photo)), 2);
                    break;
                }
                case R.id.imIcon://修改头像
                    StatisticsUtil.onEvent(StatisticsUtil.AVATAR_CLICK);
                    selectAvatar();
                    break;
                // The birthday text and its row both open dialog id 0, which onCreateDialog builds
                // as the date picker.
                case R.id.et_birthday://生日
                case R.id.layout_birthday://生日
                    StatisticsUtil.onEvent(StatisticsUtil.BIRTHDAY_CLICK);
                    showDialog(0);
                    break;
                // The gender text and its row both open the two-item gender picker.
                case R.id.layout_sex://性别
                case R.id.tv_sex2://性别
                    StatisticsUtil.onEvent(StatisticsUtil.GENDER_CLICK);
                    showGenderPicker(0);
                    break;
                case R.id.view_login://立即体验
                    StatisticsUtil.onEvent(StatisticsUtil.SUBMIT_CLICK);
                    // gender is derived from the visible text rather than from the picker index.
                    // "男" gives 1, and any other non-empty text gives 2. Empty text leaves the
                    // previous value, which stays 0 if nothing was chosen.
                    String gend = genderText.getText().toString().trim();
                    if (!TextUtil2.isEmpty(gend)) {
                        gender = (gend.equals("男")) ? 1 : 2;
                    }
                    // Records funnel step 6 before the network check, so the step counts even when
                    // submission is blocked.
                    StatisticsUtil.trackStep(6);

                    // Without a network only a toast is shown, and none of the field checks run.
                    if (!AppInfo2.isNetworkAvailable()) {
                        ToastHelper.getInstance().showToast(UserDetailActivity.this, "网络异常，请检查网络");
                    } else {
                        //判断头像不为空
                        if (!avatarUploaded) {
                            // The checks run in the order avatar, nickname, gender, birthday. The
                            // first one that fails opens showTipsDialog with a state that, on
                            // confirm, jumps to that field: 4 avatar, 1 nickname, 2 gender, 3
                            // birthday. It then returns before any request is sent.
                            showTipsDialog(4, "请上传靓照");
                            return;
                        }
                        //昵称不为空
                        if (TextUtil2.isBlank(nicknameEdit.getText().toString().trim())) {
                            showTipsDialog(1, "请输入昵称");
                            return;
                        }
                        //判断性别不为空
                        if (gender == 0) {
                            showTipsDialog(2, "请选择性别");
                            return;
                        }
                        //判断生日是否为空
                        if (TextUtil2.isBlank(birthdayText.getText().toString())) {
                            showTipsDialog(3, "请选择你的出生年月");
                            return;
                        }
                        // A new compact spinner replaces progressDialog before the request starts.
                        // Handler cases 0, 1, 3 and 4 dismiss it and null it out.
                        progressDialog = new WaitDialog(UserDetailActivity.this);
                        progressDialog.resetToCompact();
                        progressDialog.showSpinner();
                        submit();

                        // These events fire right after submit is queued, without waiting for the
                        // response. The nickname event always fires here because an empty nickname
                        // was rejected above.
                        if (!TextUtil2.isBlank(nicknameEdit.getText().toString().trim())) {
                            StatisticsUtil.onEvent(StatisticsUtil.NICKNAME_FILLED);
                        }
                        if (!TextUtil2.isBlank(inviteCodeEdit.getText().toString().trim())) {
                            StatisticsUtil.onEvent(StatisticsUtil.INVITE_CODE_FILLED);
                        }
                    }
                    break;
                case R.id.rel_userdetail:
                    KeyboardUtil.hideKeyboard(UserDetailActivity.this, nicknameEdit);
                    break;
                case R.id.ll_invite_code:
                    KeyboardUtil.showKeyboard(UserDetailActivity.this, inviteCodeEdit);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 日期选择回调
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // DatePicker months are zero-based, so one is added. Fields are not zero-padded: 5
            // January 2000 becomes "2000-1-5".
            birthday = year + "-" + (month + 1) + "-" + day;
            birthdayText.setText(birthday);
            // Marks the birthday as chosen by the user, so a later gender pick no longer
            // overwrites it with the presenter's default.
            birthdaySelected = true;
            lineThree.setBackgroundColor(getResources().getColor(R.color.purple13));
            // After a date is set, focus moves on to the invite code, the last field, by showing
            // its keyboard after a short delay.
            showInviteCodeKeyboard();
        }
    };

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * What codes: 0 save succeeded, 1 errno 303 text, 3 failure text, 4 avatar registered, 5
     * recommend list.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Clears the "isblank" flag synchronously with commit and stores a boolean under
                // "login_KEY_LOGIN_OUT_PWD" before the user objects are updated.
                case 0:// 保存资料成功
                    dismissProgressDialog();
                    SharedPreferences.Editor editor = ApplicationBase.defaultPrefs.edit();
                    editor.putInt("isblank", 0).commit();
                    PreferenceManager2.getInstance().putBoolean("login_KEY_LOGIN_OUT_PWD", true);

                    // If either the user info or the login info is missing, none of the local
                    // updates run and no navigation or finish happens. The progress dialog is
                    // already gone.
                    if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                        ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
                        ApplicationBase.getUserInfo().setNickname(nicknameEdit.getText().toString());
                        ApplicationBase.getUserInfo().setBirthday(birthday);
                        ApplicationBase.getUserInfo().setGender(String.valueOf(gender));
                        ApplicationBase.getUserLoginInfo().setGender(String.valueOf(gender));
                        // The gender from the form is stored first, and a non-empty serverGender
                        // then replaces it. For example, form gender 1 with server "2" ends with
                        // gender "2" and isGirl true.
                        PrefsUtils.putBoolean("isGirl", !(gender == 1));
                        if (StringUtils2.isNotEmpty(serverGender)) {
                            ApplicationBase.getUserInfo().setGender(serverGender);
                            ApplicationBase.getUserLoginInfo().setGender(serverGender);
                            PrefsUtils.putBoolean("isGirl", !"1".equals(serverGender));
                        }
                        // The merged user info is persisted, then the same effective gender,
                        // server value first, is saved through UserLoginBiz.
                        new UserInfoDao().saveUserInfo(ApplicationBase.getUserInfo());
                        if (StringUtils2.isNotEmpty(serverGender)) {
                            new UserLoginBiz().saveGender(serverGender);
                        } else {
                            new UserLoginBiz().saveGender(String.valueOf(gender));
                        }
                        ApplicationBase.defaultPrefs.edit().putBoolean("isFirstPop", true).commit();
                        // msg.obj carries the optional tag from the setinfo data. When it is a
                        // non-empty string it is URL-encoded with the platform default charset and
                        // passed to MainTabActivity as "common_key_tag".
                        String tag = "";
                        if (msg.obj != null && msg.obj instanceof String) {
                            tag = (String) msg.obj;
                        }
                        Intent intent = new Intent(UserDetailActivity.this, MainTabActivity.class);
                        if (StringUtils2.isNotEmpty(tag)) {
                            intent.putExtra("common_key_tag", URLEncoder.encode(tag));
                        }
                        startMyActivity(intent);
                        finish();
                    }
                    break;
                // Used for every failure text. It dismisses both dialogs, since a failure can
                // arrive during avatar upload or during submit.
                case 3:
                    dismissLoadingDialog();
                    dismissProgressDialog();
                    String content2 = (String) msg.obj;
                    ToastHelper.getInstance().showToast(UserDetailActivity.this, content2);
                    break;
                // Used for the errno 303 reply to setinfo. The server's content text is shown as
                // is.
                case 1:
                    dismissProgressDialog();
                    String content = (String) msg.obj;
                    ToastHelper.getInstance().showToast(UserDetailActivity.this, content);
                    break;
                // Sent after the avatar URL is registered. It dismisses both dialogs and re-runs
                // updateLoginButton.
                case 4:
                    dismissLoadingDialog();
                    dismissProgressDialog();
                    updateLoginButton();
                    break;
                // Expects a RecommendList in msg.obj. It opens NewRecommendAnchorActivity in a new
                // task with it as the "recommend" extra and closes this screen.
                case 5:
                    RecommendList recommendList = (RecommendList) msg.obj;
                    Intent recommendIntent = new Intent(UserDetailActivity.this, NewRecommendAnchorActivity.class);
                    recommendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    recommendIntent.putExtra("recommend", recommendList);
                    startActivity(recommendIntent);
                    finish();
                    break;
            }
        }
    };

    /**
     * 限制昵称长度（按GB18030字节数计算）
     */
    public InputFilter nicknameFilter = new InputFilter() {
        // Limits the nickname to 20 bytes in GB18030, where ASCII takes one byte and common
        // Chinese characters take two.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The whole current text is counted, including any range about to be replaced,
                // plus the incoming text. With "abc" (3 bytes) plus two Chinese characters (4
                // bytes) the total is 7, which is accepted. An insertion that would pass 20 bytes
                // is dropped entirely, not truncated.
                byte[] dbyte = dest.toString().getBytes("GB18030");
                int count = dbyte.length;
                byte[] sbt = source.toString().getBytes("GB18030");
                count += sbt.length;
                if (count > 20) {
                    return "";
                }
                // An empty source with a non-empty destination range is a deletion; the whole
                // range is removed.
                if (source.length() < 1 && dend - dstart >= 1) {
                    return "";
                }
                // Returning the source unchanged lets the edit through as typed.
                return source;
            } catch (UnsupportedEncodingException e) {
                // If the charset lookup fails, every edit is rejected.
                return "";
            }
        }
    };

    /**
     * onCreate order matters here. The presenter and helper are created before init, because init,
     * through showPresetInfo, and the default birthday below rely on the UI and on the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_detail);
        // the presenter hands itself back through setPresenter (as UserDetailActivity2's does)
        new LoginPresenter(this);
        new ActivityHelper(this);
        DeviceUtils2.dip2px(this, 10.0F);

        // init finds the views and attaches the listeners, and registerActionReceiver then starts
        // listening for the refresh, photo-taken and open-camera broadcasts.
        init();
        registerActionReceiver();

        StatisticsUtil.trackStep(97);
        // Task id 1000 comes back in doAfterAscTask, which parses its result string as the beauty
        // configuration.
        new UrlStringTask(UserDetailActivity.this, 1000).executeTask(new String[0]);
        helper = ActivityHelper.getInstance();
        helper.attach(this);
        helper.setCallback(this);
        // The presenter supplies a default birthday with an empty gender key. It is shown in the
        // birthday field until the user picks a gender or a date.
        birthday = presenter.getDefaultBirthday("");
        birthdayText.setText(birthday);
    }

    /**
     * Called after nickname or birthday edits, gender selection, preset loading, crop completion
     * and handler case 4. It leaves the login button enabled, and validation happens only when the
     * button is tapped.
     */
    public final void updateLoginButton() {
        if (!"".equals(birthdayText.getText()) && !"".equals(nicknameEdit.getText().toString().replace("+", ""))) {
            int currentGender = gender;
        }
        loginButton.setEnabled(true);
    }


    /**
     * 拍照权限检查
     */
    public final void checkCameraPermission() {
        // Acts only when the last permission result carried request code 1. If the camera is
        // granted, the camera opens; otherwise the permission is requested again with an
        // explanatory message.
        if (permissionRequestCode == 1) {
            if (PermissionUtils2.checkPermission(UserDetailActivity.this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                PermissionUtils2.requestPermission(UserDetailActivity.this, 1,
                        "悦聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-悦聊-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
            }
        }
        // The code is reset on every call. onResume and onPostResume both call this method, so
        // only the first of them acts on a given result.
        permissionRequestCode = -1;
    }

    /**
     * Prepares the same two paths as the chooser button: cameraPhotoPath for a camera shot, and
     * cameraHeaderPath, created empty, as the crop output.
     */
    public final void openGallery() {
        cameraPhotoPath = MediaManager.newImagePath();
        cameraHeaderPath = MediaManager.newImagePath();
        TempFileHelper.createFile(cameraHeaderPath);


        // The selection comes back to onActivityResult with request code 2, where each chosen item
        // is sent to cropImage. Single-selection mode yields one item.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.图片.视频.音频
                .theme(R.style.picture_default_style)// 主题样式(不设置为系统默认样式)
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选模式.PictureConfig.MULTIPLE[多选]
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .minimumCompressSize(100)// 小于多少kb的图片不进行压缩
                .forResult(2);// 结果回调onActivityResult code

    }

    /**
     * Dismisses and clears the dialog, so later calls from other callbacks do nothing.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Only task 1000 is handled. Its "resultStr" entry is given to BeautyConfigLoader with false
     * as the second argument.
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> parmMap) {
        switch (taskId) {
            case 1000:
                String beautyConfigJson = (String) parmMap.get("resultStr");
                BeautyConfigLoader.parseConfig(beautyConfigJson, false);
                break;
        }
    }

    /**
     * Dismisses and clears progressDialog, so the several handler cases and onDestroy can each
     * call this without checking first.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Hides the nickname keyboard before the gallery opens, and records funnel step 102.
     */
    public final void selectAvatar() {
        StatisticsUtil.trackStep(102);
        if (nicknameEdit != null) {
            KeyboardUtil.hideKeyboard(this, nicknameEdit);
        }
        openGallery();
    }

    /**
     * 启动相机拍照
     */
    public final void openCamera() {
        // Writes the shot to cameraPhotoPath under request code 1, which onActivityResult then
        // passes to cropImage.
        DeviceUtils2.startCamera(this, cameraPhotoPath, 1);
    }

    /**
     * Registered as not exported, so other apps cannot deliver these actions. onDestroy
     * unregisters it once and sets the field to null.
     */
    public void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_REFRESH_INFO);
        intentFilter.addAction(BroadcastActions.ACTION_PHOTO_TAKEN);
        intentFilter.addAction(BroadcastActions.ACTION_OPEN_CAMERA);
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 初始化控件
     */
    public void init() {
        // Views are looked up and listeners attached first, and showPresetInfo runs last, because
        // it writes into these views.
        lineOne = this.findViewById(R.id.layout_line_one);
        lineTwo = this.findViewById(R.id.layout_line_two);
        lineThree = this.findViewById(R.id.layout_line_3);
        lineFour = this.findViewById(R.id.layout_line_4);

        scrollView = (ScrollView)findViewById(R.id.scrollView);

        userDetailLayout = (RelativeLayout) findViewById(R.id.rel_userdetail);
        userDetailLayout.setOnClickListener(clickListener);

        backIcon = (ImageView)findViewById(R.id.iv_left);
        // The back icon uses the activity's own onClick rather than clickListener, and simply
        // finishes the screen.
        backIcon.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.tv_title);
        logoText = (TextView)findViewById(R.id.tv_logo);
        rightText = (TextView)findViewById(R.id.tv_right);
        backIcon.setVisibility(View.VISIBLE);
        titleText.setText("完善个人资料");
        logoText.setText("填写真实资料不错过缘分~");

        inviteCodeLayout = (LinearLayout) findViewById(R.id.ll_invite_code);
        inviteCodeLayout.setOnClickListener(clickListener);

        sexLayout = (RelativeLayout)findViewById(R.id.layout_sex);
        birthdayLayout = (RelativeLayout)findViewById(R.id.layout_birthday);
        birthdayLayout.setOnClickListener(clickListener);
        genderText = (TextView)findViewById(R.id.tv_sex2);
        genderText.setOnClickListener(clickListener);
        sexLayout.setOnClickListener(clickListener);

        loginButton = findViewById(R.id.view_login);
        loginButton.setEnabled(true);

        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        // The nickname field gets two text watchers: this one colours the underline, and the one
        // below refreshes the login button.
        initNicknameWatcher();

        birthdayText = (TextView) findViewById(R.id.et_birthday);
        avatarImage = (RoundedImageView) findViewById(R.id.imIcon);

        inviteCodeEdit = (EditText) findViewById(R.id.et_invitecode);
        initInviteCodeWatcher();

        birthdayText.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);
        nicknameEdit.setOnClickListener(clickListener);

        loginButton.setOnClickListener(clickListener);
        // Installs the byte-length filter, so programmatic setText calls, such as the preset
        // nickname, are limited as well.
        nicknameEdit.setFilters(new InputFilter[]{nicknameFilter});
        nicknameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });

        birthdayText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });


        // Preset values are applied once here, and again whenever the ACTION_REFRESH_INFO
        // broadcast arrives.
        showPresetInfo();
    }

    /**
     * Turns the fourth underline purple while the invite code has any text and grey when it is
     * empty.
     */
    public final void initInviteCodeWatcher() {
        inviteCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (null != s && s.length() > 0) {
                    lineFour.setBackgroundColor(getResources().getColor(R.color.purple13));
                } else {
                    lineFour.setBackgroundColor(getResources().getColor(R.color.color_b3b3b3));
                }
            }
        });
    }

    /**
     * Turns the first underline purple while the nickname has any text and grey when it is empty.
     */
    public final void initNicknameWatcher() {
        nicknameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (null != s && s.length() > 0) {
                    lineOne.setBackgroundColor(getResources().getColor(R.color.purple13));
                } else {
                    lineOne.setBackgroundColor(getResources().getColor(R.color.color_b3b3b3));
                }
            }
        });
    }

    /**
     * 向主线程发送消息
     */
    public void sendHandlerMessage(int type, Object obj) {
        // The message is queued to messageHandler. Even when called from the UI thread, it is
        // handled after the current runnable finishes.
        Message message = new Message();
        message.what = type;
        message.obj = obj;
        messageHandler.sendMessage(message);
    }

    /**
     * Sets the numeric code and the visible text together, since submit derives gender from the
     * text.
     */
    public void selectMale() {
        gender = 1;
        genderText.setText("男");
        updateLoginButton();
    }

    /**
     * Receives the presenter created in onCreate. onCreate and onDestroy dereference this field.
     */
    @Override
    public void setPresenter(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    /***
     * 显示预填的昵称、性别和头像
     */
    public void showPresetInfo() {
        // 显示提交过来的昵称
        if (!TextUtil2.isEmpty(AdStrings.nickname)) {
            // Preset values come from AdStrings. The nickname passes through the 20-byte filter
            // when it is set.
            nicknameEdit.setText(AdStrings.nickname);//昵称
            updateLoginButton();
        }

        // 显示提交过来的性别
        if (!TextUtil2.isEmpty(AdStrings.gender)) {
            // Gender accepts "m", "1" or "男" as male and "f", "2" or "女" as female. Any other
            // value leaves the gender unset.
            if (AdStrings.gender.equals("m") || AdStrings.gender.equals("1") || AdStrings.gender.equals("男")) {//性别
                selectMale();
            } else if (AdStrings.gender.equals("f") || AdStrings.gender.equals("2") || AdStrings.gender.equals("女")) {
                selectFemale();
            }
        }

        // 显示提交过来的头像
        if (!TextUtil2.isEmpty(AdStrings.avatar)) {//头像
            cameraHeaderPath = AdStrings.avatar;
            // Only an http or https URL is loaded. Any other preset value shows the placeholder
            // drawable, but still stays in cameraHeaderPath.
            if (TextUtil2.isEmpty(cameraHeaderPath) || !(cameraHeaderPath.contains("http://") || cameraHeaderPath.contains("https://"))) {
                avatarImage.setImageResource(R.drawable.setting_user_photo_selector);
            } else {
                // The URL becomes the user's avatar right away, and it is what submit later sends
                // as the avatar, since cameraHeaderPath holds it.
                ApplicationBase.getUserInfo().setAvatar(StringUtils.nullToEmpty(cameraHeaderPath));
                ImageLoader.getInstance().displayImage(AdStrings.avatar, avatarImage, AppConfig.AVATAR_CIRCLE_OPTIONS, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A finished load counts as an uploaded avatar, so submit can proceed
                        // without the user picking a picture. A failed or cancelled load leaves
                        // avatarUploaded unchanged.
                        avatarBitmap = loadedImage;
                        avatarUploaded = true;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
            updateLoginButton();
        }
    }

    /**
     * Mirrors selectMale with code 2 and text "女".
     */
    public void selectFemale() {
        gender = 2;
        genderText.setText("女");
        updateLoginButton();
    }

    /**
     * 延时弹出邀请码输入键盘
     */
    public final void showInviteCodeKeyboard() {
        // Waits 200 ms before showing the keyboard, letting the date dialog close first.
        inviteCodeEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(UserDetailActivity.this, inviteCodeEdit);
            }
        }, 200L);
    }

    /**
     * 显示提示框，确认后按state定位到对应的输入项
     */
    public void showTipsDialog(int state, String txtMsg) {
        // A fresh dialog is built on each call. Only the confirm action does anything; cancel is
        // empty.
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitle("温馨提示");
        dialog.setMessage(txtMsg);
        dialog.setConfirmText("确定");
        dialog.setCallback(new LiveTipsFragmentDialog.InputCallback() {
            @Override
            public void onConfirm(String action) {
                // The state chooses which field to return to: 1 focuses the nickname and shows its
                // keyboard after 200 ms, 2 reopens the gender picker, 3 reopens the date dialog, 4
                // opens the gallery.
                switch (state) {
                    case 1:
                        nicknameEdit.requestFocus();
                        nicknameEdit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtil.showKeyboard(UserDetailActivity.this, nicknameEdit);
                            }
                        }, 200);
                        break;
                    case 2:
                        showGenderPicker(0);
                        break;
                    case 3:
                        showDialog(0);
                        // 生日
                        break;
                    case 4:
                        selectAvatar();
                    default:
                        break;
                }
            }


            @Override
            public void cancel() {
            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * 选择性别弹出框
     *
     * @param type 0为性别选择
     */
    public final void showGenderPicker(int type) {
        // Hides the nickname keyboard so it does not cover the bottom picker.
        KeyboardUtil.hideKeyboard(this, this.nicknameEdit);
        final List<String> items = new ArrayList<String>();
        if (type == 0) {
            items.add("男");
            items.add("女");
        }

        OptionsPicker.Builder builder = new OptionsPicker.Builder(UserDetailActivity.this, new OptionsPicker.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View view) {
                // 返回的分别是三个级别的选中位置
                if (type == 0) {
                    // Only the text is set here; the gender field itself is updated from this text
                    // when the user submits.
                    genderText.setText(items.get(options1));
                    // Until the user has picked a date, the birthday follows the gender through
                    // the presenter's default for UserInfo.MAN or UserInfo.WOMAN.
                    if (!birthdaySelected) {
                        String genderKey = "";
                        if ("男".equals(genderText.getText().toString())) {
                            genderKey = UserInfo.MAN;
                        } else {
                            genderKey = UserInfo.WOMAN;
                        }

                        birthday = presenter.getDefaultBirthday(genderKey);
                        birthdayText.setText(birthday);
                    }
                    lineTwo.setBackgroundColor(getResources().getColor(R.color.purple13));
                    // A toast warns that gender cannot be changed after registration, shown on
                    // every pick.
                    ToastUtil2.showToast("注册完成后不能修改性别");
                }
            }

        });

        builder.setSubmitText("确定")
                .setCancelText("取消")
                .setTextSize(18)
                .setTextColorOut(0xFF000000)
                .setTextColorCenter(0xFF0000FF)
                .setDividerColor(0xFF0000FF)
                .setBackgroundColor(0xFFF3F3F3)
                .setTitleColor(0xFFFFFFFF)
                .setSubCalSize(18)
                .setCancelable(false)
                .setCyclic(false, false, false)
                .setOutsideCancelable(true)
                .isDialog(false);
        if (type == 0) {
            builder.setSelection(0, 1);
        }

        // The picker is built from the builder above, filled with the two items and shown. The
        // list is empty for any type other than 0.
        OptionsPicker loadAddressDialog = builder.build();
        loadAddressDialog.setPicker(items);
        loadAddressDialog.show();
    }

    /**
     * Opens CropPhoto for a square crop: aspect 1:1, output size
     * ApplicationBase.getUserHeaderBigSize on both sides, quality 85. It writes to
     * cameraHeaderPath and returns under request code 3.
     */
    public void cropImage(Uri uri) {
        int mUserHeaderSize = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", mUserHeaderSize);
            intent.putExtra("outputY", mUserHeaderSize);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            // The crop writes to the file behind cameraHeaderPath, so that path must have been set
            // by openGallery, the chooser button, or an earlier flow.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraHeaderPath)));
            startActivityForResult(intent, 3);
            return;
        } catch (ActivityNotFoundException localActivityNotFoundException) {
        }
    }

    /**
     * 提交数据
     */
    public void submit() {
        // Delegates to submitUserInfo; the progress dialog must already be showing, because only
        // the handler dismisses it.
        submitUserInfo();
    }

    /**
     * Every screen opened this way uses the right-to-left entry and fade-out exit animations.
     */
    public void startMyActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    /**
     * 保存裁剪后的头像并上传
     */
    public final void uploadAvatar() {
        // Runs after a crop succeeds. It reads the cropped file, saves it as a JPEG named from the
        // user id, shows it, uploads it, then registers the uploaded key through updateAvatar.
        requestStartTime = System.currentTimeMillis();
        final Bitmap bitmap = BitmapUtils.loadBitmap(cameraHeaderPath);
        // The resulting path is null-checked below. An empty name is reported to BuglyHelper but
        // does not stop the flow.
        String fileName_big = AdBitmapSaver.saveBitmapToJpg(bitmap, ApplicationBase.getUserLoginInfo().getUserid());
        AppLogs.debug("=====fileName_big====" + fileName_big);
        if (StringUtils2.isEmpty(fileName_big)) {
            BuglyHelper.reportError("注册", "fileName_big isEmpty");
        }
        if (fileName_big != null) {
            avatarImage.setImageBitmap(BitmapFactory.decodeFile(fileName_big));
            // The avatar counts as uploaded as soon as the local JPEG is shown, before the upload
            // finishes. An upload or registration failure sets it back to false.
            avatarUploaded = true;
            // The object key is built from the "avatar_194/l" prefix and the saved file name.
            String objKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", fileName_big);
            //上传图片名+上传图片路径
            Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, fileName_big, 1);
            AliOssHelper.getInstance().uploadFileAsync("type_avatar", objKey, uri, new AliOssHelper.UploadCallback() {
                @Override
                public void onUploadFailure(Uri uri, String failCallbackData) {
                    // Upload callbacks may run off the UI thread, so the flag reset and failure
                    // message are posted back to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            avatarUploaded = false;
                            sendHandlerMessage(3, "图片保存失败，请重试!");
                        }
                    });
                }

                @Override
                public void onUploadSuccess(String type, Uri uri, String successCallbackData) {
                    // The success payload is handed on, together with the loaded bitmap, which
                    // updateAvatar recycles once it is done.
                    updateAvatar(successCallbackData, bitmap);
                }
            });
        } else {
            BuglyHelper.reportError("注册", "fileName_big == null");
        }

    }

    /***
     * 提交头像地址并更新本地用户信息
     * **/
    public final void updateAvatar(final String imgUrl, final Bitmap bitmap) {
        // The uploaded object's key registers the avatar (upimg.php).
        HttpRequests.uploadAvatarUrl(StringUtils.nullToEmpty(imgUrl), new okhttp3.Callback() {
            // A transport failure resets avatarUploaded and shows "网络异常" through handler case 3.
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avatarUploaded = false;
                        sendHandlerMessage(3, "网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching to the UI thread, since
                // reading it does I/O.
                String backStr = response.body().string();
                AppLogs.debug("=====头像===time1===" + (System.currentTimeMillis() - requestStartTime) + "===upImg====backStr========" + backStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            if (TextUtil2.isNotEmpty(backStr)) {
                                JSONObject jsonObject = JsonUtils2.parseJsonObject(backStr, false);
                                int errno = JsonUtils2.getInt(jsonObject, "errno", -1);
                                String content = JsonUtils2.getString(jsonObject, "content");
                                String avatar = JsonUtils2.getString(jsonObject, "avatar");
                                String avatar_large = JsonUtils2.getString(jsonObject, "avatar_large");
                                // Reply fields are packed as errno, avatar_large, avatar, content.
                                // Success needs errno "0", a non-null avatar_large and a non-empty
                                // avatar.
                                String[] backValue = {String.valueOf(errno), avatar_large, avatar, content};
                                if ("0".equals(backValue[0]) && backValue[1] != null && !"".equals(backValue[2])) {
                                    /*更新本地保存的头像*/
                                    if (ApplicationBase.getUserInfo() != null) {
                                        ApplicationBase.getUserInfo().setAvatar_large(backValue[1]);
                                        ApplicationBase.getUserInfo().setAvatar(backValue[2]);
                                        ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
                                        new UserInfoDao().saveUserInfo(ApplicationBase.getUserInfo());
                                    }

                                    // From here on cameraHeaderPath holds the server's large
                                    // avatar URL, which submitUserInfo sends as the avatar
                                    // parameter.
                                    cameraHeaderPath = backValue[1];
                                    if (messageHandler != null) {
                                        // Case 4 dismisses the dialogs and refreshes the login
                                        // button.
                                        messageHandler.sendEmptyMessage(4);
                                    }
                                    // The bitmap is saved under a file name derived from the
                                    // avatar URL. If saving fails, the current avatarBitmap is
                                    // recycled and dropped.
                                    String fileName = MediaManager.getAvatarFileName(backValue[2]);
                                    if (ImageSaver.saveBitmap(bitmap, fileName, false)) {
                                        File file = new File(cameraHeaderPath);
                                        file.renameTo(new File(MediaManager.getAvatarFilePath(fileName, true)));
                                        avatarBitmap = BitmapFactory.decodeFile(MediaManager.getAvatarFilePath(fileName, false));
                                    } else {
                                        BitmapUtils.recycleBitmap(avatarBitmap);
                                        avatarBitmap = null;
                                    }
                                } else if ("313".equals(backValue[0])) {
                                    avatarBitmap = null;
                                    cameraHeaderPath = "";
                                    sendHandlerMessage(3, "图片保存失败，请重试!(313)");
                                } else {
                                    cameraHeaderPath = "";
                                    sendHandlerMessage(3, "图片保存失败，请重试!");
                                }
                                AppLogs.debug("===upImg====m_camerHeaderPathTemp========" + cameraHeaderPath);
                                // Runs for every non-empty reply after the branches above, so it
                                // acts on whatever cameraHeaderPath now holds.
                                TempFileHelper.deleteFile(cameraHeaderPath);
                                BitmapUtils.recycleBitmap(bitmap);
                            } else {
                                BitmapUtils.recycleBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            AppLogs.logException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only id 0 is built here; other ids go to the superclass.
     */
    @Override
    @SuppressLint("NewApi")
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0: // 日期控件
                Date d = new Date();
                // Date.getYear and the Date constructor both use years offset from 1900, so the
                // limit is local midnight today. The picker itself opens at 1 January 1995,
                // because month 0 is January.
                int year = d.getYear();
                int mouth = d.getMonth();
                int day = d.getDate();
                int mianYear = 1995;
                DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, mianYear, 0, 1);
                /*
                 * 最大可选日期为今天
                 * */
                Date dateLimit = new Date(year, mouth, day);
                // Dates after today cannot be chosen.
                dialog.getDatePicker().setMaxDate(dateLimit.getTime());
                return dialog;
        }
        return super.onCreateDialog(id);
    }

    /**
     * Detaches the presenter, closes both dialogs, and unregisters the receiver if it is still
     * set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        dismissLoadingDialog();
        dismissProgressDialog();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    /**
     * Called together with onResume, so a permission result is handled by whichever runs first.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        checkCameraPermission();
    }

    /***
     * 获取权限
     ***/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is kept; the grant is checked again through PermissionUtils2 when
        // the activity resumes.
        permissionRequestCode = requestCode;
    }

    /**
     * Besides the permission check, each resume records the screen-shown event.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkCameraPermission();
        StatisticsUtil.onEvent(StatisticsUtil.USER_DETAIL_SHOW);
    }

    /**
     * Errors passed in by the presenter are handed to handleErrorAction unchanged.
     */
    @Override
    public void attachView(ApiError error) {
        handleErrorAction(error);
    }

    /**
     * 异步网络请求提交用户的昵称、性别、生日、邀请码
     */
    public void submitUserInfo() {
        // The host comes from HttpApi.getBaseHost, on a "user." subdomain over https.
        String url = "https://user." + HttpApi.getBaseHost() + "/setinfo.php";
        requestStartTime = System.currentTimeMillis();
        UserInfo info = new UserInfo();
        info.setInvite_code(inviteCodeEdit.getText().toString().trim());
        String nickName = nicknameEdit.getText().toString();
        try {
            if (TextUtil2.isNotEmpty(nickName)) {
                // Line breaks are removed from the nickname before it is sent; other characters
                // pass unchanged.
                nickName = nickName.replace("\n", "");
            }
        } catch (Exception e) {
        }
        info.setNickname(nickName);
        info.setBirthday(birthday);
        info.setGender(String.valueOf(gender));
        // The avatar sent is whatever cameraHeaderPath holds: the registered large URL after an
        // upload, a preset URL, or an empty string when nothing is set.
        if (TextUtil2.isEmpty(cameraHeaderPath)) {
            info.setAvatar_large("");
        } else {
            info.setAvatar_large(cameraHeaderPath);
        }
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        // Signature text, hobby and job come from a freshly built UserInfo that never sets them,
        // so they are sent as whatever its defaults are.
        params.put("nickname", info.getNickname());
        params.put("birthday", info.getBirthday());
        params.put("gender", info.getGender());
        params.put("signtext", info.getSigntext());
        params.put("avatar", info.getAvatar_large());
        params.put("hobby", info.getHobby());
        params.put("job", info.getJob());
        params.put("inviter", info.getInvite_code());
        params.put("imei", DeviceUtils2.getImei());
        params.put("oaid", FeatureSwitch.getOaid());
        CommonUtils.addCommonParams(params);
        // Cleared before each request, so a gender from an earlier reply cannot override this
        // submission.
        serverGender = "";
        // The submitted gender and birthday are stored per user id before the reply arrives. A
        // gender returned by the server overwrites the stored gender later.
        PreferenceManager2.getInstance().putString("login_KEY_REGISTER_SUBMIT_GENDER_" + AppConfig.getInstance().getUserId(), info.getGender());
        PreferenceManager2.getInstance().putString("login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + AppConfig.getInstance().getUserId(), info.getBirthday());
        try {
            // The two optional callback maps are sent as JSON when they exist; any serialization
            // error drops them quietly.
            if (ApplicationBase.paramMap != null) {
                params.put("huawei_callback", new GsonParser().toJson(ApplicationBase.paramMap));
            }
            if (ApplicationBase.stateMap != null) {
                params.put("honor_callback", new GsonParser().toJson(ApplicationBase.stateMap));
            }
        } catch (Exception e) {
        }
        HttpRequest.post(url, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure dismisses the loading dialog here, and case 3 then
                        // closes the progress dialog and shows "网络异常".
                        dismissLoadingDialog();
                        sendHandlerMessage(3, "网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the body on the callback thread, treating a missing response or body as an
                // empty string, before posting to the UI thread.
                responseBody = response != null && response.body() != null ? response.body().string() : "";
                AppLogs.debug("===goToSubmit===time1==" + (System.currentTimeMillis() - requestStartTime) + "=backStr========" + responseBody);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        try {
                            responseBody = HttpClient.decodeResponse(responseBody);
                            if (TextUtil2.isNotEmpty(responseBody)) {
                                JSONObject jsonObject = JsonUtils2.parseJsonObject(responseBody, false);
                                String content = jsonObject.optString("content");
                                // Errno 0 means saved, 303 shows the server text through case 1,
                                // and any other value shows the server text through case 3, or
                                // "网络异常" if there is none.
                                if (JsonUtils2.getInt(jsonObject, "errno", -1) == 0) {
                                    // An obtained message with what 0 carries the optional tag.
                                    // The data fields below only add side effects.
                                    Message message = messageHandler.obtainMessage();
                                    try {
                                        message.what = 0;
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        if (data != null) {
                                            String tag = data.optString("tag", "");
                                            if (StringUtils2.isNotEmpty(tag)) {
                                                message.obj = tag;
                                            }

                                            if (data.has("user_credit")) {
                                                String user_credit = data.optString("user_credit");
                                                if (StringUtils2.isNotEmpty(user_credit)) {
                                                    // The credit string goes through
                                                    // StringUtils.parseInt and back to a string before
                                                    // it is saved, so "120" is stored as "120".
                                                    CommonUtils.saveGoldCoin(String.valueOf(StringUtils.parseInt(user_credit)));
                                                }
                                            }

                                            if (data.has("button_tabs")) {
                                                PrefsUtils.putString("button_tabs", data.optString("button_tabs"));
                                            }
                                            if (data.has("gender")) {
                                                // The gender returned by the server becomes
                                                // serverGender, which handler case 0 applies in
                                                // place of the form's value.
                                                serverGender = data.optString("gender");
                                                if (StringUtils2.isNotEmpty(serverGender)) {
                                                    PreferenceManager2.getInstance().putString("login_KEY_REGISTER_SUBMIT_GENDER_" + AppConfig.getInstance().getUserId(), serverGender);
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        BuglyHelper.reportMessage("场景还原解析错误:" + e.getMessage());
                                    } finally {
                                        // Sent in finally, so the success flow continues even when
                                        // parsing the data object throws.
                                        messageHandler.sendMessage(message);
                                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", Boolean.TRUE);
                                    }

                                } else if (JsonUtils2.getInt(jsonObject, "errno", -1) == 303) {
                                    sendHandlerMessage(1, content);
                                } else {
                                    content = TextUtil2.isNotEmpty(content) ? content : "网络异常";
                                    sendHandlerMessage(3, content);
                                }
                            } else {
                                // An empty decoded body counts as a network failure.
                                sendHandlerMessage(3, "网络异常");
                            }
                        } catch (Exception e) {
                            AppLogs.logException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only the back icon is wired to this listener; it just finishes, unlike the back key, which
     * also reopens a login screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }

    /**
     * Handles three in-app actions: refresh the preset info, crop a photo taken by the in-app
     * camera, or open that camera.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (BroadcastActions.ACTION_REFRESH_INFO.equals(intent.getAction())) {
                // The refresh is skipped when the views are missing, which protects showPresetInfo
                // from touching them.
                if (nicknameEdit != null && avatarImage != null) {
                    showPresetInfo();
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_PHOTO_TAKEN)) {
                // The "path" extra is a plain file path, turned into a file URI for cropping. An
                // empty path only shows a toast.
                String thumb = intent.getStringExtra("path");
                if (TextUtil2.isNotEmpty(thumb)) {
                    Uri uri = Uri.parse("file://" + thumb);
                    cropImage(uri);
                } else {
                    ToastHelper.getInstance().showToast(UserDetailActivity.this, "拍照图片路径返回为空");
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_OPEN_CAMERA)) {
                // Opens MyCameraQiniuActivity; its result comes back as ACTION_PHOTO_TAKEN with a
                // path.
                startMyActivity(new Intent(UserDetailActivity.this, MyCameraQiniuActivity.class));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All cancelled results are ignored, including ones meant for the superclass.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Request 1 is the camera shot at cameraPhotoPath; any error while starting the crop is
        // ignored.
        if (requestCode == 1) {// 本地拍摄的照片
            try {
                cropImage(Uri.fromFile(new File(cameraPhotoPath)));
            } catch (final Exception localException) {
            }
            return;
        } else if (requestCode == 3) {// 裁剪本地保存的照片
            try {
                // Request 3 is the finished crop. It continues only with result data and a crop
                // path, then refreshes the button and starts the upload.
                if (data != null && !TextUtil2.isEmpty(cameraHeaderPath)) {
                    Uri localUri = Uri.fromFile(new File(cameraHeaderPath));
                    if (localUri == null) {
                        BuglyHelper.reportError("注册", "uri == null,m_camerHeaderPathTemp:" + cameraHeaderPath);
                        return;
                    } else {
                        updateLoginButton();
                        uploadAvatar();
                        return;
                    }
                }
            } catch (Exception e) {
                return;
            }
            return;
        } else if (requestCode == 2) {
            // Request 2 is the gallery pick. Each returned item is turned into a file URI and
            // cropped, and a parse failure is ignored.
            if (data != null) {
                try {
                    // 相册选择照片路径
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : medias) {
                        Uri uri = Uri.parse("file://" + media.getPath());
                        cropImage(uri);
                    }
                } catch (Exception e) {
                }
            }
            return;
        }
        // Only request codes other than 1, 2 and 3 reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the quick-login screen when the stored login type is "login_fast_type",
        // otherwise to the standard login screen, and finishes this one in both cases.
        if ("login_fast_type".equals(UserProfileManager.getInstance().prefs().loginTypeKey)) {
            Intent intent = new Intent(this, LoginQuickActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isKeyboardUp, int keyboardHeight) {
        if (scrollView != null) {
            if (inviteCodeEdit != null) {
                // Acts only when the invite code has focus, so other fields are not scrolled away.
                if (inviteCodeEdit.hasFocus()) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    // fullScroll moves focus to the bottom-most view, so focus is requested again
                    // to keep typing in the invite code.
                    inviteCodeEdit.requestFocus();
                }
            }
        }
    }
}
