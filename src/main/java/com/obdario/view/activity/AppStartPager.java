/*
 * Runs the splash screen reached at the "/app/AppStartPager" route. Once the agreement has been
 * accepted, it starts device, IM and push setup, then picks one cached ad from the local ad table
 * and shows it as an image or a web page under a skip button before sending the user on. Ads
 * rotate through the ad_tag flag: pickValidAd marks the chosen ad with 1, and resetAdTags sets
 * every tag back to 0 once none is left at 0. The skip button, the auto-skip timer, onResume after
 * an ad tap and the no-ad cases all end in openNextScreen, which picks the next screen from login
 * state and stored flags.
 */
package com.obdario.view.activity;

import com.misadex.ConfigSaver;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.im.common.RensaVioIMManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.makx.liv.R;
import com.obdario.ad.entity.AdInfo;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.login.LoginInviteCodeActivity;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.more.view.OpenTeenagersActivity;
import com.obdario.view.BaseObdaRioActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AdInfoDao;
import com.misadex.AnalyticsManager;
import com.misadex.AppConfig;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback2;
import com.misadex.CommonUtils;
import com.misadex.DatabaseManager;
import com.misadex.EquipmentSetting;
import com.misadex.ListUtils;
import com.misadex.NavigationHelper;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.PushRegistrar;
import com.misadex.StringUtils;
import com.misadex.UserLoginBiz;

import java.util.List;
import java.util.Map;

/**
 * 欢迎页
 */
@Route(path = "/app/AppStartPager")
public class AppStartPager extends BaseObdaRioActivity implements AsyncTaskCallback2 {
    /**
     * Box that receives the ad view: the image at once, or the WebView once its page has finished
     * loading.
     */
    private RelativeLayout adContainer;
    private String adId = "";
    private String adType = "";
    private String adStyle = "";
    /**
     * Ad length in seconds, kept as text; scheduleAutoSkip only starts a timer when it converts to
     * more than zero.
     */
    private String adDuration = "";
    /**
     * show_front of the ad being handled; an empty value counts as "0", and only "0" lets the ad
     * be shown.
     */
    private String showFrontValue = "";
    private String adContent = "";
    /**
     * Target link of an image ad, passed to ConfigSaver.handleUrl when the image is tapped.
     */
    private String adHref = "";
    /**
     * The "showFront" intent extra; 1 selects the ads stored with show_front "1", and any other
     * value selects those with "0".
     */
    private int showFrontFlag = 0;
    /**
     * URL-encoded incoming link from the link trampoline, which passes "" when there is none; null
     * when the extra is absent. Handed on to MainTabActivity as "common_key_tag".
     */
    private String commonKeyTag = "";

    private ImageView adImageView;
    private TextView skipView;
    private WebView webView;
    /**
     * Created in onCreate before pickValidAd runs, because pickValidAd deletes and updates rows
     * through it.
     */
    private AdInfoDao adManager;

    /**
     * True from onResume until onStop; the auto-skip timer only navigates while it is set.
     */
    private boolean resumed;
    /**
     * Set once an image-ad tap has been handed to ConfigSaver, so the next onResume moves on to
     * the next screen.
     */
    private boolean pendingJump;
    /**
     * Makes scheduleAutoSkip post its timer at most once, although it is called from several
     * places.
     */
    private boolean autoSkipScheduled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Start time for pageCreateTime, the milliseconds this onCreate takes.
        long createStartTime = System.currentTimeMillis();
        needCheckAppStatus = false;
        EquipmentSetting.getInstance().setValue(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start_pager);
        AppLog.logDetail(TAG, "启动", "AppStartPager onCreate");
        Intent intent = getIntent();
        // Is not root
        if (!isTaskRoot()) {
            // When the task already holds other activities and this start came from the launcher
            // icon, finishing here brings the existing task back instead of running the splash
            // flow over it.
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Read before any ad query, since this flag chooses which stored ads are candidates.
        showFrontFlag = getIntent().getIntExtra("showFront", 0);
        commonKeyTag = getIntent().getStringExtra("common_key_tag");
        setRootViewFitsSystemWindows(false);
        getSystemBarTintManager().setStatusBarTintEnabled(false);
        adContainer = (RelativeLayout) findViewById(R.id.ad_box);
        skipView = (TextView) findViewById(R.id.close);

        // Device ids, IM and push are set up only after the user has accepted the agreement, the
        // same preference the link trampoline checks before tracking.
        ApplicationBase.agreementAccepted = PrefsUtils.getBoolean("agreement_dialog_show", false);
        if (ApplicationBase.agreementAccepted) {
            CommonUtils.initDeviceIds();
            RensaVioIMManager.getInstance().init();
            PushRegistrar.getInstance().register(ApplicationBase.instance);
        }

        // 后台异步预加载（不阻塞主线程）
        preloadInBackground();

        // Order matters: pickValidAd works through adManager, so adManager must exist before the
        // list is queried and filtered.
        adManager = new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance);
        String showFront = showFrontFlag == 1 ? "1" : "0";
        List<AdInfo> adInfoList = adManager.queryAdInfoList(showFront);

        // Null covers an empty list, a list of only expired ads, or one with no ad that is both
        // unshown and already started.
        AdInfo adInfo = pickValidAd(adInfoList);

        // initAdViews must run before showAd, which uses adImageView and webView.
        if (adInfo != null) {
            initAdViews();
            showAd(adInfo);
        } else {
            // 没广告 → 直接走下一页
            openNextScreen();
        }

        // Works on the same list objects pickValidAd just marked, so the ad chosen now already
        // counts as shown here.
        resetAdTags(adInfoList);

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNextScreen();
            }
        });

        initOptionalViews();
        // scheduleAutoSkip is also called when an ad view is attached; only the first call posts
        // the timer, so the auto skip fires at most once.
        scheduleAutoSkip();
        ApplicationBase.pageCreateTime = System.currentTimeMillis() - createStartTime;
        AnalyticsManager.getInstance().setTaskFlag(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // An image-ad tap sent the user away; on return, the splash moves on instead of showing
        // the ad again.
        if (pendingJump) {
            openNextScreen();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared only in onStop, so between onPause and onStop the timer can still navigate.
        resumed = false;
    }

    @Override
    public void onBackPressed() {
        if(null != skipView){
            // Back is ignored while an ad is on screen with its skip button, and also when
            // skipView was not found.
            if(skipView.getVisibility() != View.VISIBLE){    // 广告展示中不响应返回键
                super.onBackPressed();
            }
        }
    }

    /**
     * With a saved token, a user whose isblank is 0 goes to teenager mode if that preference is
     * on, else to the invite-code screen if isinvite is 1, else to MainTabActivity with the
     * incoming link. A blank user goes to NavigationHelper.openMainPage. Without a token, the
     * login screen opens with no transition animation. Each branch finishes this activity.
     */
    private void openNextScreen() {
        if (isLoggedIn()) {
            if (isNotBlankUser()) {
                //青少年模式
                if(PreferenceHelper2.getInstance().getBoolean("login_KEY_IS_TEENAGES_MODEL",false)){
                    Intent intent = new Intent(AppStartPager.this, OpenTeenagersActivity.class);
                    intent.putExtra("open_teenages_type",1);
                    startActivity(intent);
                }else if(isInvited()){
                    startActivity(new Intent(AppStartPager.this, LoginInviteCodeActivity.class));
                }else{
                    Intent intent = new Intent(AppStartPager.this, MainTabActivity.class);
                    intent.putExtra("common_key_tag", commonKeyTag);
                    startActivity(intent);
                }
            } else {
                NavigationHelper.openMainPage(this);
            }
            finish();
        } else {
            startActivity(new Intent(AppStartPager.this, LoginQuickActivity.class));
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 广告倒计时结束后自动跳过
     */
    private void scheduleAutoSkip() {
        // Example: adDuration "5" posts a run 5000 ms later. A value that converts to 0 or less
        // posts nothing and leaves the flag unset, so a later call can still schedule.
        if (!autoSkipScheduled && skipView != null && !StringUtils.isEmpty(adDuration)
                && StringUtils.toInt(adDuration) > 0) {
            autoSkipScheduled = true;
            // Posting on skipView runs the check on the main thread.
            skipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 页面不在前台时不跳转
                    if (!resumed) return;
                    // If the timer fires while the page is not resumed, nothing happens and no
                    // retry is set up.
                    openNextScreen();
                }
            }, StringUtils.toInt(adDuration) * 1000);
        }
    }

    private void onAdDisplayed() {
    }

    /**
     * 从本地缓存广告列表里挑一条可展示的
     * 过期的顺手清掉；已经到展示窗口的取第一条返回
     */
    private AdInfo pickValidAd(List<AdInfo> adInfoList) {
        // Converted to seconds before being compared with each ad's start and end time.
        long currentTime = System.currentTimeMillis() / 1000;
        if (!ListUtils.isNotEmpty(adInfoList)) return null;
        for (int i = 0; i < adInfoList.size(); i++) {
            AdInfo adInfo = adInfoList.get(i);
            if (adInfo == null) continue;
            // Example with the time at 1000: an ad ending at 900 is deleted, an ad with ad_tag 1
            // is skipped, and an ad with ad_tag 0 that started at 500 is marked 1 and returned.
            if (currentTime > adInfo.getEnd_time()) {
                adManager.deleteAdInfoById(adInfo.getId());
            } else if (adInfo.getAd_tag() == 0 && currentTime > adInfo.getStart_time()) {
                AppLogs.e(TAG, "id_" + adInfo.getId());
                // Saved at once, so the next launch skips this ad until resetAdTags starts a new
                // round.
                adInfo.setAd_tag(1);
                adManager.updateAdInfo(adInfo);
                return adInfo;
            }
        }
        return null;
    }

    /**
     * 后台异步预加载，不阻塞主线程
     */
    private void preloadInBackground() {
        // PreloadTask is a static nested class, so the thread holds no reference to this activity
        // while it runs.
        new Thread(new PreloadTask()).start();
    }

    private static class PreloadTask implements Runnable {
        @Override
        public void run() {
            UserLoginBiz.applyRemoteConfig();
        }
    }

    /**
     * 全部广告都展示过一轮后，把 ad_tag 重置回 0，确保下次还能继续轮播
     */
    private void resetAdTags(List<AdInfo> adInfoList) {
        // Stays true only when no ad has tag 0. Example: with three ads, two shown earlier and the
        // third marked just now, all are 1, so all go back to 0 and the next launch starts a new
        // round. An empty list leaves it true, but the reset loop then does nothing.
        boolean flag = true;
        for (int i = 0; i < adInfoList.size(); i++) {
            AdInfo adInfo = adInfoList.get(i);
            if (adInfo.getAd_tag() == 0) {
                flag = false;
                break;
            }
        }
        if (flag) {
            for (int i = 0; i < adInfoList.size(); i++) {
                AdInfo adInfo = adInfoList.get(i);
                if (adInfo == null) continue;
                adInfo.setAd_tag(0);
                adManager.updateAdInfo(adInfo);
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initAdViews() {
        // Built here but added to adContainer only in onPageFinished, so the page stays off screen
        // until it has loaded.
        webView = new WebView(this);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(getResources().getColor(R.color.common_yellow));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);

                // Detaching the view from any parent first keeps addView from throwing if the page
                // finishes more than once.
                if (webView != null) {
                    if (webView.getParent() != null) {
                        ((RelativeLayout) webView.getParent()).removeView(webView);
                    }
                }
                adContainer.removeAllViews();
                adContainer.addView(webView, layoutParams);
                skipView.setVisibility(View.VISIBLE);
                // Usually a no-op for html ads, since onCreate already called scheduleAutoSkip
                // after showAd set adDuration.
                scheduleAutoSkip();
                onAdDisplayed();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Counts a failed load against the current ad id in the ad table.
                adManager.incrementFailTime(adId);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling stops loading a page whose certificate check fails.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from following http and https links: guests and
                // blank users get no navigation, and others get whatever handleUrl returns. Other
                // schemes return false and are left to the WebView.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if(!isLoggedIn()||!isNotBlankUser()){
                        return true;
                    }else {
                        return ConfigSaver.handleUrl(url, AppStartPager.this);
                    }
                }
                return false;
            }

        });

        // Created even for html ads; showAd and doAfterAscTask attach it only for image ads.
        adImageView = new ImageView(this);
    }

    private void initOptionalViews() {
    }

    private boolean isInvited() {
        // A missing key reads as 0, meaning not invited.
        int is_invite = ApplicationBase.defaultPrefs.getInt("isinvite", 0);
        return is_invite == 1;
    }

    private boolean isNotBlankUser() {
        int isBlank = ApplicationBase.defaultPrefs.getInt("isblank", 0);
        // A missing key reads as 0, meaning not blank.
        return isBlank == 0;
    }

    private boolean isLoggedIn() {
        SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        // Logged in means a non-empty stored token.
        return StringUtils.isNotEmpty(prefs.getStringValue("token"));
    }

    public void showAd(AdInfo adInfo) {
        AppLogs.e("Dana_", "adInfo_id=="+adInfo.getId());
        if (adManager != null) {
            // Runs for every ad passed in, including one that the show_front check below then
            // skips.
            adManager.clearTable();
            if (adInfo != null) {
                showFrontValue = adInfo.getShow_front();
                // Empty show_front is read as "0"; any other non-"0" value skips the ad and moves
                // on.
                showFrontValue = StringUtils.isNotEmpty(showFrontValue) ? showFrontValue : "0";
                if (!"0".equals(showFrontValue)) {
                    openNextScreen();
                    return;
                } else {
                    adId = adInfo.getId();
                    adType = adInfo.getType();
                    adContent = adInfo.getContent();
                    showFrontValue = adInfo.getShow_front();
                    adStyle = adInfo.getStyle();
                    adDuration = adInfo.getDuration();
                    // Only the "image" and "html" styles are shown; any other style wipes the
                    // stored ads and moves on.
                    if ("image".equals(adStyle)) {
                        String src = "";
                        if (!StringUtils.isEmpty(adInfo.getSrc())) {
                            src = adInfo.getSrc();
                        }
                        if (!StringUtils.isEmpty(adInfo.getHref())) {
                            adHref = adInfo.getHref();
                        }

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT,
                                RelativeLayout.LayoutParams.FILL_PARENT);
                        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (adImageView.getParent() != null) {
                            ((RelativeLayout) adImageView.getParent()).removeView(adImageView);
                        }
                        adContainer.removeAllViews();
                        adContainer.addView(adImageView, layoutParams);
                        skipView.setVisibility(View.VISIBLE);
                        // Starts the timer here because onCreate's own call comes later and is
                        // then a no-op.
                        scheduleAutoSkip();

                        ImageLoader.getInstance().displayImage(src, adImageView,
                                AppConfig.adImageOptions);
                        adImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps by guests or blank users are ignored; otherwise pendingJump
                                // makes the return to this page go on to the next screen.
                                if(!isLoggedIn()||!isNotBlankUser()){
                                    return;
                                }
                                ConfigSaver.handleUrl(adHref, AppStartPager.this);
                                pendingJump = true;
                            }
                        });

                        onAdDisplayed();

                    } else if ("html".equals(adStyle)) {
                        if (webView != null) {
                            String adUrl = "";
                            if (!StringUtils.isEmpty(adInfo.getUrl())) {
                                adUrl = adInfo.getUrl();
                            }
                            // Loads an empty url when the ad has none; the WebView client attaches
                            // the view once loading ends.
                            webView.loadUrl(adUrl);
                        }
                    } else {
                        adManager.deleteAll();
                        openNextScreen();
                    }
                }
            } else {
                openNextScreen();
            }
        } else {
            openNextScreen();
        }
    }

    @Override
    public void doAfterAscTask(int taskflag, java.util.Map<String, Object> result) {
        Integer resultCode;
        String errorDesc = "";
        resultCode = (Integer) result.get("resultCode");
        errorDesc = "" + resultCode;

        String src = "";
        String url = "";
        url = (String) result.get("url");
        adDuration = (String) result.get("duration");
        adId = (String) result.get("id");
        adType = (String) result.get("type");
        adStyle = (String) result.get("style");
        adContent = (String) result.get("content");
        showFrontValue = (String) result.get("show_front");
        // Only "0" and "1" are valid. Anything else, including a missing value, removes that ad
        // row and moves on. "1" moves on without showing the ad.
        if (!"0".equals(showFrontValue) && !"1".equals(showFrontValue)) {
            //移除对应的一条
            adManager.deleteAdInfoById(adId);
            openNextScreen();
            return;
        }

        if (!"0".equals(showFrontValue)) {
            openNextScreen();
        } else {

            if (errorDesc.equals("0")) {
                if ("image".equals(adStyle)) {
                    if (result.containsKey("src")) {
                        src = (String) result.get("src");
                    }
                    if (result.containsKey("href")) {
                        adHref = (String) result.get("href");
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.FILL_PARENT);
                    if (adImageView.getParent() != null) {
                        ((RelativeLayout) adImageView.getParent()).removeView(adImageView);
                    }
                    adContainer.removeAllViews();
                    adContainer.addView(adImageView, layoutParams);
                    skipView.setVisibility(View.VISIBLE);
                    scheduleAutoSkip();

                    ImageLoader.getInstance().displayImage(src, adImageView,
                            AppConfig.adImageOptions);
                    adImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfigSaver.handleUrl(adHref, AppStartPager.this);
                        }
                    });
                    onAdDisplayed();

                } else if ("html".equals(adStyle)) {
                    if (webView != null) {
                        // Loads the map's url; as in showAd, the view is attached in
                        // onPageFinished.
                        webView.loadUrl(url);
                    }
                } else {
                    adManager.deleteAll();
                    openNextScreen();
                }
            } else {
                // A non-zero result code drops that ad row and moves on without showing anything.
                adManager.deleteAdInfoById(adId);
                openNextScreen();
            }
        }
    }
}
