package com.obdario.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rensavio.obdario.commonlibrary.ui.HostInitActivity;
import com.makx.liv.R;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.entity.AbcBean;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.SystemEnum;
import com.obdario.more.entity.Upgrade;
import com.obdario.view.BaseActivity;
import com.dorrerel.http.NetState;
import com.misadex.AppUtils;
import com.misadex.ToastUtil;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UpgradeInfo;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.RedDotPreferences;
import com.misadex.FileDownloader;
import com.misadex.AppUtils2;
import com.misadex.ConfigSaver;
import com.misadex.ResultListener3;
import com.misadex.HttpApi;
import com.misadex.AccostRepository;
import com.misadex.EventExecutor;
import com.misadex.HttpClient;
import com.misadex.ApiResult;
import com.misadex.StatisticsUtil;
import com.misadex.ResourceUtil;
import com.misadex.CustomDialog;
import com.misadex.PrivacyUrls;
import com.misadex.StringUtils2;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * 个人中心--设置--关于我们
 */

@TypeMarker2
public class SetAboutActivity extends BaseActivity {

    /**
     * 关于我们部分
     */
    public ImageView aboutNewImage;
    /**
     * Visible only while Upgrade.update is 1; refreshUpgradeBadge re-evaluates it on every resume
     * and on event "EVENT_CODE_0062".
     */
    public ImageView upgradeNewIcon;                 //升级提示new小标识
    public RelativeLayout updateLayout;                //版本升级
    public RelativeLayout userHelpLayout;            //用户帮助
    public RelativeLayout specificationLayout;            //生活公约
    public RelativeLayout agreeLayout;                //用户协议
    public RelativeLayout privacyLayout;              //隐私政策
    public LinearLayout appStoreLayout;                //手机应用市场评论
    public RelativeLayout liveAgreementLayout; //直播协议
    public TextView versionText;                    //版本显示
    public RelativeLayout liveRulesLayout;     //直播规则
    public TextView copyrightText;                  //版权声明
    public RelativeLayout upgradeLayout;               //系统版本
    public RelativeLayout appInfoLayout;               //网站备案信息

    /**
     * Its about-new flag is cleared by refreshUpgradeBadge whenever Upgrade.update is not 1.
     */
    public RedDotPreferences badgeHelper = new RedDotPreferences();

      /***关于我们部分end****/

    public CommonTitleView titleView;//标题栏

    /**
     * Null until a 2023 message stores the downloaded file path; the install prompt reads it only
     * after the user confirms.
     */
    public String apkPath;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so each case below may touch views and start activities.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Codes 1 and 2 come from the upgrade check; 2022, 2023 and 2024 belong to the
            // download started in openUpgradeDialog.
            switch (msg.what) {

                // Posted by upgradeCallback when the parsed Upgrade.update is 1 or 2.
                case 2: {

                    // 打开对本次升级的意图activity
                    Intent upgradeIntent = new Intent(SetAboutActivity.this,
                            VersionUpgradeActivity.class);
                    startActivity(upgradeIntent);

                }
                break;

                case 1:
                    // 提示在关于我们出有最新版本的时间显示new
                    if (null !=getAboutNewImage()){
                        getAboutNewImage().setVisibility(View.VISIBLE);
                    }

                    break;
                case 2023: {
                    // Closes the progress dialog shown by openUpgradeDialog before the install
                    // prompt; msg.obj must be the APK path as a String or the cast throws.
                    GetProgreeDialogs().cancel();
                    setApkPath((String) msg.obj);
                    CustomDialog dialog = new CustomDialog(
                            SetAboutActivity.this);
                    dialog.setIconType(SystemEnum.DialogsIco.Logo);
                    dialog.setTitle("安装会会");
                    dialog.setMessage("确定要安装最新版本的会会?");

                    dialog.setupButtons(
                            SystemEnum.DialogType.ok_cancel,
                            new CustomDialog.PickCallback() {
                                @Override
                                public void onPick(SystemEnum.DialogPick pick,
                                                   CustomDialog dialog,
                                                   Object data, Object extra) {
                                    // Cancel does nothing beyond closing, and the stored apkPath
                                    // is kept for a later message.
                                    if (pick.equals(SystemEnum.DialogPick.ok)) {
                                        Intent intent = new Intent();

                                        // 允许创建Activity
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                        String type = "application/vnd.android.package-archive";

                                        intent.setAction(Intent.ACTION_VIEW);
                                        File file = new File(getApkPath());
                                        if (Build.VERSION.SDK_INT >= 24) {//判断版本大于等于7.0
                                            Uri contentUri = FileProvider.getUriForFile(SetAboutActivity.this, AppUtils2.getPackageName() + ".fileprovider", file);
                                            // 授予临时权限
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.setDataAndType(contentUri, type);
                                        } else {
                                            intent.setDataAndType(Uri.fromFile(file), type);
                                        }
                                        startActivity(intent);
                                    }
                                }
                            });
                    dialog.show();
                }
                break;
                case 2024: {

                    // Download failure: the progress dialog is closed and a network toast replaces
                    // it.
                    GetProgreeDialogs().cancel();
                    ToastHelper.getInstance().showToast(
                            SetAboutActivity.this,
                            "升级文件下载失败,请确保网络连接正常");
                }

                break;

                case 2022: {
                    // arg1 carries the percentage; for example 42 makes the title "已下载 42%...".
                    int progress = msg.arg1;
                    GetProgreeDialogs().setTitle(
                            "已下载 " + progress + "%...");
                }
                break;
            }
        }
    };
    public View.OnClickListener clickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows are matched by view id; the listener is attached partly in init and
                    // partly in bindClickListeners.
                    switch (view.getId()) {
                        case R.id.set_about_updata_layout:
                            StatisticsUtil.trackButtonEvent(54);
                            // 检测网络
                            if (!NetState.checkNetConnection()) {
                                ToastUtil.showToast(SetAboutActivity.this, "网络异常，请检测网络", Toast.LENGTH_LONG);
                                return;
                            }
                            getAboutNewImage().setVisibility(View.GONE);
                            checkUpgrade();

                            break;
                        case R.id.set_about_userhelp_layout:
                            //用户帮助
                            StatisticsUtil.trackButtonEvent(52);
                            Intent helpIntent = new Intent(SetAboutActivity.this,SetHelpActivity.class);
                            startMyActivity(helpIntent);

                            break;
                        case R.id.set_about_specification_layout:
                            //生活公约
                            ConfigSaver.handleUrl("webview://http://m." + AppUtils.getWebsiteUrl() + "/live/live_rules_new/index.php", SetAboutActivity.this);
                            break;
                        case R.id.set_about_privacy_layout:
                            //隐私政策
                            Intent policyIntent = new Intent(SetAboutActivity.this, SetHelpActivity.class);
                            // The privacy row passes a full URL extra, while the agreement row
                            // below passes a "helpName" key instead.
                            policyIntent.putExtra("url", PrivacyUrls.privacyUrl);
                            startActivity(policyIntent);
                            break;
                        case R.id.set_about_agree_layout:
                            //用户协议
                            Intent agreeIntent = new Intent(SetAboutActivity.this, SetHelpActivity.class);
                            agreeIntent.putExtra("helpName", "agree");
                            startActivity(agreeIntent);
                            break;
                        case R.id.set_app_store_layout:
                            //应用商店评论
                            CommonUtils.openMarket(SetAboutActivity.this, getPackageName());
                            break;
                        case R.id.rel_ms_live_agreement:
                            ConfigSaver.handleUrl("webview://http://m." + AppUtils.getWebsiteUrl() + "/live/agree_rule/live_agree.php", SetAboutActivity.this);
                            break;
                        case R.id.layout_app_info:
                            //网站备案
                            String filingUrl = "webview://http://m." + AppUtils.getWebsiteUrl() + "/h5/app-filings-h5/index.php?show_web_error=0";

                            AbcBean bean = ApplicationBase.getAbcBean();
                            if (bean != null && bean.getConfig() != null && StringUtils2.isNotEmpty(bean.getConfig().getUrl_filing())) {
                                filingUrl = bean.getConfig().getUrl_filing();
                            }
                            ConfigSaver.handleUrl(filingUrl, SetAboutActivity.this);
                            break;
                        case R.id.rel_ms_live_rules:
                            //直播规则
                            ConfigSaver.handleUrl("webview://http://m." + AppUtils.getWebsiteUrl() + "/live/agree_rule/live_rule.php", SetAboutActivity.this);
                            break;
                        case R.id.layout_upgrade://系统版本  点击跳转到版本更新页面
                            //判断网络状态
                            if (NetState.checkNetConnection()) {
                                ConfigSaver.handleUrl("obdario://upgrade", SetAboutActivity.this);
                            } else {
                                ToastUtil2.showDefault("网络异常，请检测网络");
                            }
                            break;
                        case R.id.layoutHost://服务器域名
                            Intent hostIntent = new Intent(SetAboutActivity.this, HostInitActivity.class);
                            startActivity(hostIntent);
                            break;
                        default:

                            break;
                    }
                }

            };

    public final void init() {

        //版权信息
        copyrightText = findViewById(R.id.tv_copyright);
        loadCopyright();
        /******关于我们*********/
        //关于我们中的版本号显示
        versionText = findViewById(R.id.set_about_liaoba_text);
        //手机应用市场
        appStoreLayout = findViewById(R.id.set_app_store_layout);
        //版本升级
        updateLayout = findViewById(R.id.set_about_updata_layout);
        //用户帮助
        userHelpLayout = findViewById(R.id.set_about_userhelp_layout);
        //生活公约
        specificationLayout = findViewById(R.id.set_about_specification_layout);
        //用户协议
        agreeLayout = findViewById(R.id.set_about_agree_layout);
        // 隐私政策
        privacyLayout = findViewById(R.id.set_about_privacy_layout);
        //网站备案
        appInfoLayout  = findViewById(R.id.layout_app_info);
        appInfoLayout.setOnClickListener(clickListener);
        //系统版本
        upgradeLayout =  findViewById(R.id.layout_upgrade);
        //系统版本升级new图片标识
        upgradeNewIcon = findViewById(R.id.iv_upgrade_new);
        //直播协议
        liveAgreementLayout = findViewById(R.id.rel_ms_live_agreement);
        liveAgreementLayout.setOnClickListener(clickListener);
        //直播规则
        liveRulesLayout = findViewById(R.id.rel_ms_live_rules);
        liveRulesLayout.setOnClickListener(clickListener);

        versionText.setText("版本:" + AppUtils2.getVersionName());
        aboutNewImage = findViewById(R.id.imageview_set_about_new);

        // 判断此次是否有新版本更新 如果有更新就在对应的位置显示new提示
        if (Upgrade.update == 1) {
            aboutNewImage.setVisibility(View.VISIBLE);
        } else {
            aboutNewImage.setVisibility(View.GONE);
        }
        findViewById(R.id.layoutHost).setOnClickListener(clickListener);
        /******关于我们*********/

    }

    /**
     * Runs on the main thread; only key "EVENT_CODE_0062" is handled here, and every event also
     * reaches the base class first.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            case "EVENT_CODE_0062":
                refreshUpgradeBadge();
                break;
        }
    }

    //初始化标题栏
    public final void initTitle() {
        // The left icon closes the screen; the title text is fixed.
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("关于我们");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetAboutActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_about);
        // Order matters: views are looked up in initTitle and init before bindClickListeners
        // attaches to them, and checkUpgradeFromIntent runs last so a check it starts finds the
        // views ready.
        initTitle();
        init();
        bindClickListeners();
        SetActivityBackBound(null);
        checkUpgradeFromIntent(); // 通过intent控制升级操作
    }

    @Override
    public void onResume() {
        super.onResume();
        // Upgrade.update may change while the screen is hidden, so the badge is recomputed on each
        // resume.
        refreshUpgradeBadge();
    }

    /**
     * Passes the same callback as both listeners, so one object handles both the request phase and
     * the result phase.
     */
    public void checkUpgrade() {
        EventExecutor request = new EventExecutor();
        request.setListeners(upgradeCallback, upgradeCallback);
        request.startWorker();
    }

    public ResultListener3 upgradeCallback = new ResultListener3() {
        @Override
        public void onResult(ApiResult result) {
            // Request phase: a blocking HTTP check, then parseUpgrade sets Upgrade.update. For
            // example, update 0 sends (FALSE, the check-success string), which the other branch
            // shows as a toast; 1 or 2 posts message 2 and sends nothing.
            if (!result.executorAsync) {
                HttpClient.HttpResult r = HttpApi.upgradeCheck();
                if (r.success) {

                    AppLogs.e("tester01", "手动点击版本检测服务器返回信息为=" + r.body);
                    ConfigSaver api = new ConfigSaver();
                    api.parseUpgrade(r.body);

                    if (Upgrade.update == 0) {
                        result.getSender().send(new ApiResult(Boolean.FALSE, ResourceUtil.getString(R.string.settingtop_checkupload_success)));
                    } else if (Upgrade.update == 1 || Upgrade.update == 2) {
                        // Going through messageHandler keeps startActivity on the main looper
                        // whichever thread runs this branch.
                        Message msg = new Message();
                        msg.what = 2;
                        getMessageHandler().sendMessage(msg);
                    }
                } else {
                    result.getSender().send(new ApiResult(Boolean.FALSE, ResourceUtil.getString(R.string.http_network_error)));
                }
                // Reached on every path of this branch; an Upgrade.update outside 0–2 leaves only
                // this close.
                result.getSender().close();
            } else {
                // Result phase: a null flag is ignored and FALSE shows the message as a toast. Any
                // other flag expects an Object[] of {download URL, version name}; a null array
                // keeps the earlier UpgradeInfo values before the dialog opens.
                if (null != result.getFlag()) {
                    if (result.getFlag().equals(false)) {
                        ToastHelper.getInstance().showToast(SetAboutActivity.this, result.getResult().toString());
                    } else {
                        Object[] object = (Object[]) result.getResult();
                        if (object != null) {
                            String url = (String) object[0];
                            UpgradeInfo.versionName = (String) object[1];
                            UpgradeInfo.downloadUrl = url;
                        }
                        String versionName = UpgradeInfo.versionName;
                        openUpgradeDialog();
                    }

                }
            }
        }
    };

    /**
     * The "check_upgrade" boolean extra starts a check when the screen opens, without a tap.
     */
    public void checkUpgradeFromIntent() {
        if (getIntent().getBooleanExtra("check_upgrade", false)) {
            checkUpgrade();
        }
    }

    /**
     * Must follow init, because these fields are null until init assigns them.
     */
    public final void bindClickListeners() {
        updateLayout.setOnClickListener(clickListener);
        userHelpLayout.setOnClickListener(clickListener);
        privacyLayout.setOnClickListener(clickListener);
        agreeLayout.setOnClickListener(clickListener);
        appStoreLayout.setOnClickListener(clickListener);
        specificationLayout.setOnClickListener(clickListener);
        upgradeLayout.setOnClickListener(clickListener);
    }

    /**
     * Only value 1 shows the mark; any other value, including 2, hides it and clears the about-new
     * flag.
     */
    public final void refreshUpgradeBadge() {
        if (Upgrade.update == 1) {
            upgradeNewIcon.setVisibility(View.VISIBLE);
        } else {
            upgradeNewIcon.setVisibility(View.GONE);
            if (null !=badgeHelper){
                badgeHelper.setAboutNew(false);
            }
        }
    }

    public final void loadCopyright() {
        //版权声明
        if (ApplicationBase.getAbcBean().getConfig() != null) {
            copyrightText.setText(StringUtils2.nullToEmpty(ApplicationBase.getAbcBean().getConfig().getCopyright_explanation()));
        }
    }

    /**
     * Shows Upgrade.update_desc. On OK with storage available, it shows a non-cancelable progress
     * dialog and starts FileDownloader with UpgradeInfo.downloadUrl and messageHandler, whose
     * 2022–2024 cases later update or close that dialog.
     */
    public final void openUpgradeDialog() {
        CustomDialog dialog = new CustomDialog(SetAboutActivity.this);
        dialog.setIconType(SystemEnum.DialogsIco.Logo);
        dialog.setTitle("升级提示");
        dialog.setMessage(Upgrade.update_desc);

        dialog.setupButtons(SystemEnum.DialogType.ok_cancel,
                new CustomDialog.PickCallback() {
                    @Override
                    public void onPick(SystemEnum.DialogPick pick, CustomDialog dialog,
                                       Object data, Object extra) {
                        if (pick.equals(SystemEnum.DialogPick.ok)) {
                            if (MediaManager.isSdCardAvailable()) {
                                // 弹出进度对话框
                                GetProgreeDialogs().setCancelable(false);
                                GetProgreeDialogs().setTitle("正在下载最新版本，请稍候...");
                                GetProgreeDialogs().show();
                                // 开启下载任务
                                FileDownloader fileDownloader = new FileDownloader(
                                        UpgradeInfo.downloadUrl, getMessageHandler());
                                fileDownloader.start3();// 启动下载新版本
                            } else {
                                ToastHelper.getInstance().showToast(SetAboutActivity.this, "SD卡不可用,请先插入SD卡");
                            }
                        }
                    }
                });
        dialog.show();
    }


    private String getApkPath() {
        return apkPath;
    }

    /**
     * Returns the stored value; the 2023 case ignores it.
     */
    private String setApkPath(String apk_path) {
        apkPath = apk_path;
        return apkPath;
    }


    private ImageView getAboutNewImage() {
        return aboutNewImage;
    }


    private Handler getMessageHandler() {
        return messageHandler;
    }

}
