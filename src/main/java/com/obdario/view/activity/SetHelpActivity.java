/*
 * Hosts in-app web pages in a configurable web view: help and policy pages, wallet and mall pages
 * picked by a help name or a raw URL, and full-screen H5 games. onCreate reads the intent extras
 * and sets up the title bar. init then builds the web view and its chrome client and calls
 * loadHelpPage, which picks a URL and sends it through loadUrl, so login headers and the
 * JavaScript bridge are added only for the app's own hosts. Pages call back through
 * clientListener, the file-chooser hook and onActivityResult. Event-bus messages push scripts,
 * game results and game status into the page or its dialogs, and game mode adds a quit
 * confirmation, an audio toggle, immersive display and pause/resume calls to the game script.
 */
package com.obdario.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.R;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.model.entity.H5GiftBean;
import com.obdario.view.BaseActivity;
import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.RensaVioWebView;
import com.tencent.tauth.Tencent;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppInfo2;
import com.misadex.ResultCallback7;
import com.misadex.ApiError;
import com.obdario.chat.data.bean.GiftResult;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil;
import com.misadex.AppLog;
import com.misadex.AdConfig;
import com.misadex.AppLog2;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.WebValueCallback;
import com.misadex.WebErrorInfo;
import com.misadex.WebRequestInfo;
import com.misadex.MessageReadCache;
import com.misadex.JsBridgeListener;
import com.misadex.RensaVioWebViewClient;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.VideoAdManager;
import com.misadex.ConfigManager;
import com.misadex.NotificationHelper;
import com.misadex.AdCacheSync;
import com.misadex.GameResultDialog;
import com.misadex.ConfigSaver;
import com.misadex.ShareUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.GiftTask;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.PictureSelectUtil;
import com.misadex.StatusBarUtil;
import com.misadex.RomUtils;
import com.misadex.FontScaleManager;
import com.misadex.RxEventBus;
import com.misadex.PrivacyUrls;
import com.misadex.StringUtils2;
import com.misadex.AppEnv;
import com.misadex.AppConfig;
import com.misadex.ListUtil;
import com.misadex.JsonParser;
import com.misadex.TypeMarker2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@TypeMarker2
@Route(path = "/app/SetHelpActivity")
public class SetHelpActivity extends BaseActivity {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so it is null
     * whenever no instance has been created or the last one was destroyed.
     */
    public static SetHelpActivity currentInstance;

    /**
     * Key from the "helpName" extra; when null or empty, loadHelpPage uses the url and title
     * extras instead, and when it is an unknown key no page is loaded at all.
     */
    public String           helpName;
    public RensaVioWebView    webView;
    public CustomObdarioDialog quitDialog;
    /**
     * Pending chooser callback handed over by the chrome client; while it is non-null new chooser
     * requests are refused, and onActivityResult answers it and clears it.
     */
    public WebValueCallback<Uri[]> fileChooserCallback;
    /**
     * Read from the intent in onCreate; when true, initTitle hides the title bar and makes the
     * status bar transparent.
     */
    public boolean         fullScreen            = false;
    /**
     * When true, a load error swaps the web view for the retry image and text.
     */
    public boolean         showErrorWeb            = true;
    /**
     * Game mode: enables the close and audio buttons, swallows the back press, keeps the screen on
     * and sends lifecycle calls to the game script.
     */
    public boolean         gameWeb            = false;
    public ImageView closeButton;
    /**
     * Becomes true once the page reports a game start; from then on the close button asks before
     * quitting and onResume re-applies immersive mode.
     */
    public boolean         exitConfirmNeeded = false;
    public GameResultDialog gameDialog;
    /**
     * Room code of the running game, also copied into ApplicationBase.sessionToken; game results
     * carrying a different non-empty room code are ignored.
     */
    public String gameRoomCode;
    public String gameMsgId;
    public ImageView audioButton;
    /**
     * Tracks the audio toggle; flipped on each tap of the audio button, starting from playing.
     */
    public boolean audioOn = true;
    /**
     * Web kernel choice; onCreate always overwrites the initial 0, with -1 when the extra is
     * missing, and -1 makes init use the default setup.
     */
    public int webType = 0;

    public String title;
    public String url;
    public String withdrawType;

    public TextView loadFailText;
    public ImageView loadFailImage;
    public JsAndroidInterface jsInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the base class already sees initWeibo cleared during its
        // own setup when the agreement flag has not been stored yet.
        if (!PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            initWeibo = false;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitle and init, since both look up their views with
        // findViewById.
        setContentView(R.layout.layout_set_help);
        fullScreen = getIntent().getBooleanExtra("common_key_full_screen_web", false);
        showErrorWeb = getIntent().getBooleanExtra("common_key_show_error_web", true);
        gameWeb = getIntent().getBooleanExtra("common_key_is_game_web", false);
        webType = getIntent().getIntExtra("common_key_web_type", -1);
        // initTitle needs fullScreen, which is read just above, and must run before init because
        // loadHelpPage and the web callbacks write into titleView.
        initTitle();
        currentInstance = this;

        if (gameWeb) {
            // A missing room code extra becomes an empty string in both gameRoomCode and the
            // shared session token.
            gameRoomCode = ApplicationBase.sessionToken = StringUtils2.nullToEmpty(getIntent().getStringExtra("common_key_game_room_code"));
            gameMsgId = getIntent().getStringExtra("common_key_game_msg_id");
            NotificationHelper.getNotificationManager(ApplicationBase.instance).cancelAll();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // On Android 8.0 and later the window asks for a display mode near 60 Hz. The loop
            // keeps the last mode whose refresh rate lies strictly between 59 and 61, so a panel
            // offering 60 and 120 Hz modes gets its 60 Hz mode; if no mode matches, the window
            // attributes are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Display.Mode[] modes = getWindowManager().getDefaultDisplay().getSupportedModes();
                if (ListUtil.isNotEmpty(modes)) {
                    Display.Mode targetMode = null;
                    for (Display.Mode mode : modes) {
                        if (59f < mode.getRefreshRate() && mode.getRefreshRate() < 61f) {
                            targetMode = mode;
                        }
                    }
                    if (targetMode != null) {
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.preferredDisplayModeId = targetMode.getModeId();
                        getWindow().setAttributes(attributes);
                    }
                }
            }
        }

        // readIntentExtras must come before init, because init ends in loadHelpPage, which reads
        // helpName, title, url and withdrawType; the event subscription is set up last, once the
        // web view exists to be reloaded.
        readIntentExtras();
        init();
        subscribeEvents();
    }

    /**
     * Back action of the title bar's left icon. On KitKat and later it first asks the page through
     * showPop, and only when the page answers anything other than the string "true" does it step
     * back in the web history or finish. Going back also needs the second left icon to be visible,
     * which loadHelpPage sets for the default help page.
     */
    public void goBackOrFinish() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            JSONObject json=new JSONObject();
            try {
                json.put("user","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With the empty user field this builds the script showPop('{"user":""}').
            String jsStr = "showPop('" + json.toString() + "')";//这个是要调用js那边的方法名字
            webView.evaluateJavascript(jsStr, new WebValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    AppLog.debugTag(TAG, "onReceiveValue:" + s);
                    if (!"true".equals(s)) {
                        //处理返回逻辑
                        if (null != webView && webView.canGoBack() && titleView.getIv_left2().getVisibility() == View.VISIBLE) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                }
            });
        }else{
            // 点击返回按钮。优先返回上一级页面，上一级页面没有时，则退出当前页面
            // 如果webview能返回上一级，就优先返回上一级
            if (null != webView && webView.canGoBack() && titleView.getIv_left2().getVisibility() == View.VISIBLE) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Missing extras leave the matching fields null; loadHelpPage tests helpName, title and url
     * for emptiness before using them.
     */
    public void readIntentExtras() {
        final Intent intent = getIntent();
        helpName = intent.getStringExtra("helpName");
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        withdrawType = intent.getStringExtra("withdraw_type");
    }

    /**
     * Tells the game script to restart, only in game mode and only once the bridge exists.
     */
    public void restartGame() {
        if (gameWeb && jsInterface != null) {
            jsInterface.nativeCallWeb("ALSdk.gameRestart()");
        }
    }

    @Override
    public void onBackPressed() {
        // In game mode the system back press is ignored, so the game can only be left through the
        // close button and its confirmation, or by the page.
        if (gameWeb) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // 顺带刷新一下消息
        if (gameWeb) {
            // Hands the game's room code and message id to the message cache before the activity
            // closes, whichever path led to finish.
            MessageReadCache.getInstance().handleRecentMessage(gameRoomCode, gameMsgId);
        }
        super.finish();
    }

    /**
     * Puts the window into sticky immersive full screen, and on Android 9 and later lets content
     * extend into short-edge display cutouts. Game start, game restart, the quit dialog's continue
     * choice and onResume call it again to restore this state.
     */
    public void hideSystemUi() {
        if (getWindow() != null) {
            final View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Web client used for every page load: it shows the retry view on load errors and routes link
     * navigation back through the activity's loadUrl.
     */
    public class HelpWebViewClient extends RensaVioWebViewClient {

        public HelpWebViewClient(RensaVioWebView paramRensaVioWebView) {
        }

        @Override
        public void onReceivedError(View view, WebRequestInfo request, WebErrorInfo error) {
            // Unless the ROM name reported by RomUtils is "sys_vivo", an error hides the web view
            // and shows the retry image, whose click handler in init reloads through loadHelpPage.
            if (showErrorWeb && !"sys_vivo".equals(RomUtils.getRomName())) {
                webView.setVisibility(View.GONE);
                loadFailImage.setVisibility(View.VISIBLE);
                loadFailText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(View view, WebRequestInfo request) {
            final String url = request.getUrl();
            if (!StringUtils.isEmpty(url)) {
                // Any navigation that is not the video-ad scheme clears the shared ad-loading
                // flag.
                if (url.startsWith("obdario://video_ad")) {
                    AppLog.debugTag(TAG, "广告拉起,这可以预留做别的处理");
                } else {
                    VideoAdManager.loadingInProgress = false;
                }
                // ConfigSaver gets the first chance at each URL; when it reports the URL as
                // handled, the web view does not navigate.
                if (ConfigSaver.handleUrl(url, SetHelpActivity.this)) {
                    return true;
                }
                // Otherwise the activity loads the URL itself, so each navigation gets fresh
                // headers and has the bridge added or removed for the new host; the right title
                // button is hidden on each such navigation.
                if (webView != null) {
                    titleView.getTv_right().setVisibility(View.INVISIBLE);
                    loadUrl(url);
                    webView.requestFocus();
                }
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

    }

    /**
     * Every load sends the user agent twice, as User-Agent and X-API-UA. For an app host the user
     * id and token from shared preferences are added, making four headers, and the bridge is
     * attached; for any other host only the two agent headers are sent and the bridge is removed.
     * A null or empty URL is loaded as an empty string.
     */
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", HttpClient.getUserAgent());
        headers.put("X-API-UA", HttpClient.getUserAgent());
        // the user's id and token, and the page bridge, only for the app's own hosts
        if (RensaVioWebView.isAppHost(url)) {
            headers.put("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            headers.put("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
            if (jsInterface != null) {
                // The page reaches the bridge under the global name "android".
                webView.addJsInterface(jsInterface, "android");
            }
        } else {
            webView.removeJsInterface("android");
        }
        webView.loadUrl(StringUtils.isEmpty(url) ? "" : url, headers);
    }

    /**
     * Client installed by initWebViewClient at the end of each loadHelpPage call.
     */
    public RensaVioWebViewClient webViewClient;

    public void initWebViewClient() {
        webViewClient = new HelpWebViewClient(webView);
        webView.setRensaVioWebViewClient(webViewClient);
    }

    /**
     * Makes the web view visible, creates a new bridge bound to clientListener, picks the page and
     * installs the web client. The retry handler calls it again, which replaces the bridge and the
     * client each time.
     */
    public void loadHelpPage() {
        webView.setVisibility(View.VISIBLE);
        jsInterface = new JsAndroidInterface(webView, clientListener);
        // Without a help name the title extra, or an empty title, is shown and the url extra is
        // loaded; with neither, the default help page on the setting host opens and the second
        // left icon is shown.
        if (StringUtils.isNullOrEmpty(helpName)) {
            if (!StringUtils.isEmpty(title)) {
                titleView.getTv_title().setText(title);
            } else {
                titleView.getTv_title().setText("");
            }
            if (!StringUtils.isEmpty(url)) {
                loadUrl(url);
            } else {
                titleView.getIv_left2().setVisibility(View.VISIBLE);
                loadUrl("https://setting."+HttpApi.getBaseHost()+"/help.php");
            }
        } else {
            // Each known help name maps to a fixed path on a subdomain of the base host, to a URL
            // from the user info, or to the share URL; the null and empty name was already handled
            // above.
            if (helpName.equals("agree")) {
                loadUrl(PrivacyUrls.policyUrl);
            } else if (helpName.equals("good")) {
                loadUrl("https://setting."+HttpApi.getBaseHost()+"/help.php?act=flowers");
            } else if (helpName.equals("tuhao")) {
                loadUrl(ApplicationBase.getUserInfo().getRichinfo_url());
            } else if (helpName.equals("star")) {
                loadUrl("https://setting."+HttpApi.getBaseHost()+"/help.php?act=star#star");
            } else if (helpName.equals("voice_value")) {
                loadUrl("https://setting."+HttpApi.getBaseHost()+"/help.php?act=voice_value#voice_value");
            } else if(helpName.equals("charm")) {
                //魅力值
                loadUrl(ApplicationBase.getUserInfo().getCharminfo_url());
            } else if (helpName.equals("express")) {
                loadUrl("https://setting."+HttpApi.getBaseHost()+"/help.php?act=experience#experience");
            } else if (helpName.equals("PointsMall")) {
                titleView.getTv_title().setText("积分兑换");
                // The logged-in user's id is appended as a query parameter, as in the other mall
                // pages below.
                loadUrl("https://mall."+HttpApi.getBaseHost()+"/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (helpName.equals("GoldList")) {
                titleView.getTv_title().setText("钻石清单");
                String url = "https://payment."+HttpApi.getBaseHost()+"/credit_list.php?type=goldcoin";
                loadUrl(url);
            } else if (helpName.equals("PointList")) {
                titleView.getTv_title().setText("玫瑰清单");
                String url = "https://payment."+HttpApi.getBaseHost()+"/credit_list.php?type=jifen";
                loadUrl(url);
            } else if (helpName.equals("guild")) {
                String url = "https://live."+HttpApi.getBaseHost()+"/myguild.php";
                loadUrl(url);
            }
            //兑换积分
            else if (helpName.equals("exchange_jifen")) {
                String url = "https://mall."+HttpApi.getBaseHost()+"/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid();
                loadUrl(url);
            }
            //兑换钻石
            else if (helpName.equals("exchange_gold")) {
                String url = "https://mall."+HttpApi.getBaseHost()+"/exchange_gold.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid();
                loadUrl(url);
            }
            //提现
            else if (helpName.equals("income")) {
                // withdrawType comes from the intent; when that extra is missing, string
                // concatenation appends the text "null" as the type.
                String url = "https://mall."+HttpApi.getBaseHost()+"/withdraw_cash.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid() + "&type=" + withdrawType;
                loadUrl(url);
            }
            else if (helpName.equals("mycredit")) {
                String url = "https://setting."+HttpApi.getBaseHost()+"/help.php?act=mycredit#mycredit";
                loadUrl(url);
            }
            else if (helpName.equals("callcharge")) {
                String url = "https://setting."+HttpApi.getBaseHost()+"/help.php?act=callcharge#callcharge";
                loadUrl(url);
            }
            else if (helpName.equals("weibo")) {
                titleView.getTv_title().setText("微博分享");
                String url = HttpApi.getShareUrl();
                loadUrl(url);
            }
            else if (helpName.equals("watch")) {
                String url = "https://setting."+HttpApi.getBaseHost()+"/help.php?act=watch#watch";
                loadUrl(url);
            }
            else if (helpName.equals("makemoneystrategy")) {
                titleView.getTv_title().setText("赚钱攻略");
                String url = "http://m." +  HttpApi.getBaseHost() + "/guide/";
                loadUrl(url);
            } else if("starlight".equals(helpName)) {
                loadUrl(ApplicationBase.getUserInfo().getXingguang_url());
            } else if ("points_mall".equals(helpName)) {
                loadUrl("https://m." +  HttpApi.getBaseHost() + "/points_mall/index.php");
            }
        }
        // The web client is installed after the first load has been started.
        initWebViewClient();
    }

    /**
     * Starts a single-image picker with PictureSelectUtil; the picked media are expected back in
     * onActivityResult.
     */
    public void openFilePicker() {
        PictureSelectUtil.openImagePreview(this, true, false);
    }

    /**
     * Starts a multi-image picker limited to maxCount items, which handleFileChooser sets to at
     * least 1.
     */
    public void openMultiImagePicker(int maxCount) {
        PictureSelectUtil.openImageCount(this, true, false, maxCount, true, 4);
    }

    public void openVideoPicker() {
        PictureSelectUtil.openVideo(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 188 is turned into file URIs; every other
        // result answers any pending chooser with null and is passed on to the share SDK's result
        // handler.
        if (RESULT_OK == resultCode && 188 == requestCode) {
            final List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (ListUtil.isEmpty(result)) {
                return;
            }

            final Uri[] uris = new Uri[result.size()];
            for (int i = 0; i < result.size(); i ++) {
                String path = result.get(i).getPath();
                // 视频路径可能带有以#分隔的附加部分，取第三段作为实际路径
                if (PictureMimeType.ofVideo() == result.get(i).getMimeType() && StringUtils2.isNotEmpty(path)) {
                    String[] temp = path.split("#");
                    if (temp.length > 2) {
                        path = temp[2];
                    }
                }
                uris[i] = Uri.fromFile(new File(path));
            }
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(uris);
            }
            // Cleared after answering so the next chooser request from the page is accepted.
            fileChooserCallback = null;
        } else {
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
        }
    }

    /**
     * Receives calls the page makes through JsAndroidInterface. Bridge calls arrive off the UI
     * thread, so the handlers that touch views or the activity hop over with runOnUiThread.
     */
    public JsBridgeListener clientListener = new JsBridgeListener() {

        @Override
        public void showToast(final String title) {
            if (StringUtils2.isNotEmpty(title)) {
                ToastUtil.show2(title);
            }
        }

        @Override
        public void onGameStart() {
            runOnUiThread(()->{
                if (gameWeb) {
                    // Only in game mode does a game start arm the quit confirmation, show the
                    // audio button and enter immersive mode.
                    exitConfirmNeeded = true;
                    audioButton.setVisibility(View.VISIBLE);
                    hideSystemUi();
                }
            });
        }

        @Override
        public void onGameRestart() {
            runOnUiThread(()->{
                // A restart dismisses and drops any result dialog so the next result creates a new
                // one.
                if (null != gameDialog && gameDialog.isShowing()) {
                    gameDialog.dismiss();
                    gameDialog = null;
                }
                hideSystemUi();
            });
        }

        @Override
        public void finish() {
            runOnUiThread(() -> SetHelpActivity.this.finish());
        }

        @Override
        public void onAction(String info) {

        }

        @Override
        public void onNotify() {

        }

        @Override
        public void sendGift(final String info) {
            // The page sends the gift as JSON; it is ignored when it cannot be parsed, has a blank
            // gift id or a count that is not above zero. For gift id "12" and count "3", GiftTask
            // sends gift 12 and, on success, the animation is shown with the number 3.
            H5GiftBean giftParam = new JsonParser().fromJson(info, H5GiftBean.class);
            if (giftParam == null) {
                return;
            }
            if (!StringUtils2.isBlank(giftParam.getGiftId()) && StringUtils.toInt(giftParam.getGiftCount()) > 0) {
                runOnUiThread(() -> new GiftTask(giftParam.getGiftId(), new ResultCallback7<GiftResult>() {
                    @Override
                    public void onSuccess(GiftResult result) {
                        // The page's gift flies over the screen as many times as it asked.
                        if (result == null || result.data == null || isFinishing()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra(KEY_GIFT_IMAGE_URL, result.data.getImage());
                        intent.putExtra(KEY_GIFT_NUMBER, giftParam.getGiftCount());
                        addGiftAnimationView(intent);
                    }

                    @Override
                    public void onFailure(ApiError apiError) {
                    }
                }).executeTask(new String[0]));
            }
        }

        @Override
        public void sendMessage(final String info) {
            runOnUiThread(() -> {
                try {
                    // Only messages whose msgtype is "loveTree" are acted on: their body becomes a
                    // LoveTreeEntity sent to its friend id. A missing msgtype or body, or
                    // malformed JSON, throws and is logged together with the raw text.
                    JSONObject object = new JSONObject(info);
                    String msgtype = object.getString("msgtype");
                    if ("loveTree".equals(msgtype)) {
                        JSONObject body = object.getJSONObject("body");
                        LoveTreeEntity loveTreeEntity = new JsonParser().fromJson(body.toString(), LoveTreeEntity.class);
                        ConfigManager.getInstance().sendLoveTreeMessage(loveTreeEntity.getFriendid(), loveTreeEntity);
                    }
                } catch (Exception e) {
                    AppLog2.logCommonError("sendMessage消息格式异常:" + info + "【异常:】" + e.getMessage());
                }
            });
        }

    };

    /**
     * Listens on the bus channel named after this class; a message of type 1 reloads the current
     * page. The observable is kept so onDestroy can unregister it.
     */
    public final void subscribeEvents() {
        eventSubscription = RxEventBus.getInstance().observe(SetHelpActivity.class.getName());
        eventSubscription.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                if (eventMsg.getType() == 1 && webView != null) {
                    webView.reload();
                }
            }
        });
    }

    public Observable<EventMsg> eventSubscription;

    public final void init() {
        closeButton = findViewById(R.id.iv_close);
        audioButton = findViewById(R.id.iv_audio);

        // The close and audio buttons only get listeners in game mode.
        if (gameWeb) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the game has started, closing needs no confirmation.
                    if (!exitConfirmNeeded) {
                        finish();
                        return;
                    }
                        // The dialog is created once and reused for later taps, with its texts and
                        // listener set again each time.
                        if (quitDialog == null) {
                            quitDialog = new CustomObdarioDialog(SetHelpActivity.this);
                        }
                        quitDialog.setTitle("是否退出");
                        quitDialog.setMessageWithService("退出游戏您将输掉这一局");
                        quitDialog.setCancelable(false);
                        quitDialog.setCanceledOnTouchOutside(false);
                        quitDialog.setButtonTexts("继续游戏", "退出认输", null);
                        quitDialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(final DialogEnum.DialogPick pick, final CustomObdarioDialog dialog, final Object buttontext1, final Object buttontext2) {
                                // The cancel pick tells the game to exit and then closes the
                                // activity; any other pick keeps playing and restores immersive
                                // mode.
                                if (DialogEnum.DialogPick.cancel.equals(pick)) {
                                    if (gameWeb && jsInterface != null) {
                                        jsInterface.nativeCallWeb("ALSdk.gameExit()");
                                    }
                                    finish();
                                } else {
                                    hideSystemUi();
                                }
                            }
                        });
                        quitDialog.show();
                }
            });

            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips on every tap; the game call and the icon update happen only
                    // in game mode with a bridge.
                    audioOn = !audioOn;
                    if (gameWeb && jsInterface != null) {
                        jsInterface.nativeCallWeb(audioOn ? "ALSdk.gameAudioResume()" : "ALSdk.gameAudioPause()");
                        audioButton.setImageResource(audioOn ? R.drawable.icon_muisc : R.drawable.icon_muisc_close);
                    }
                }
            });
        }

        loadFailText = (TextView) findViewById(R.id.tv_loading_fail);
        loadFailImage = (ImageView) findViewById(R.id.img_loading_fail);
        loadFailImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying without a network only shows a toast and leaves the retry view in
                // place.
                if (!AppInfo2.isNetworkAvailable()) {
                    ToastHelper.getInstance().showToast(SetHelpActivity.this, "网络异常，请检查网络");
                    return;
                }
                loadFailImage.setVisibility(View.GONE);
                loadFailText.setVisibility(View.GONE);
                loadHelpPage();
            }
        });

        webView = (RensaVioWebView) findViewById(R.id.set_help_webview);

        // A kernel type from the intent selects a specific web kernel; -1 means the extra was
        // absent and the default setup is used.
        if (webType != -1) {
            webView.initWithKernel(webType);
        } else {
            webView.initDefault();
        }
        webView.stopLoading();
        // When the stored "use_screen_adapter_h5" preference is "1", the text zoom is fixed at
        // 1.0.
        if ("1".equals(PrefsUtils.getString("use_screen_adapter_h5", "0"))) {
            webView.setTextZoom2(1.0f);
        }
        // When the server config enables font scaling for web views and the user's font is larger
        // than normal, zoom is the font size divided by 17, so a size of 20 gives about 1.18; this
        // runs after the setting above and replaces it.
        if (ApplicationBase.getAfterBean().getUse_font()!=null && "1".equals(ApplicationBase.getAfterBean().getUse_font().getUse_webview())) {
            if (FontScaleManager.getInstance().isFontLarger()) {
                webView.setTextZoom2(FontScaleManager.getInstance().getFontSize() / 17F);
            }
        }
        webView.setZoomEnabled(false);
        final RensaVioWebChromeClient webChromeClient = new RensaVioWebChromeClient() {

            @Override
            public void reportTitle(View view, String titleName) {
                super.reportTitle(view, titleName);
                if (!StringUtils.isEmpty(titleName)) {
                    titleView.getTv_title().setText(titleName);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean handleFileChooser(View webView, WebValueCallback<Uri[]> fileChooserCallback, FileChooserParams paramsClass) {
                // While an earlier chooser is still pending the new request is accepted but never
                // answered, and returning true tells the web view the chooser was handled.
                if(SetHelpActivity.this.fileChooserCallback != null) {
                    return true;
                }
                SetHelpActivity.this.fileChooserCallback = fileChooserCallback;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (null != paramsClass) {
                        final String[] list = paramsClass.getAcceptTypes();
                        if (null != list && list.length > 0 && StringUtils2.isNotEmpty(list[0])) {
                            if ("video/*".equals(list[0]) || "*/*".equals(list[0])) {
                                openVideoPicker();
                                return true;
                            }
                        }

                        if (paramsClass.getMode() == 1) {
                            int maxCount = 1;
                            if (null != list) {
                                for (String item : list) {
                                    if (item.contains("image/maxlength-")) {
                                        maxCount = Math.max(StringUtils.toInt(item.replace("image/maxlength-", "")), 1);
                                    }
                                }
                            }
                            openMultiImagePicker(maxCount);
                            return true;
                        }
                    }
                    // Any other request opens the single-image picker.
                    openFilePicker();
                }
                return true;
            }
        };
        webView.setRensaVioWebChromeClient(webChromeClient);
        loadHelpPage();
        // In debug builds the web view's extension string is logged.
        if (AppEnv.debugFlag) {
            String  extension = webView.getX5WebViewExtensionString();
            AppLog.debugTag(TAG, "extension:" + extension);
        }
    }

    public CommonTitleView titleView;

    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        if (fullScreen) {
            // Full-screen pages hide the title bar and draw under a transparent status bar; the
            // base class's own full-status-bar setup is turned off first.
            initFullStatusBar = false;
            enableTranslucentStatusBarEffects();
            StatusBarUtil.setStatusBarTransparent(this);
            setRootViewFitsSystemWindows(false);
            titleView.setVisibility(View.GONE);
        }
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });
        // The second left icon closes the page outright, whatever the web history.
        titleView.getIv_left2().setImageResource(R.drawable.ms_top_close_icon_n);
        titleView.getIv_left2().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the foreground clears the ad request and ad-loading flags.
        AdCacheSync.requested = false;
        VideoAdManager.loadingInProgress = false;
        AppLog.errorTag(TAG, "onResume");
        if (gameWeb) {
            // In game mode the shared push and live flags are set while the game is in front;
            // onPause clears the live flag and onDestroy clears the push flag.
            ApplicationBase.isPushRegistered = true;
            ApplicationBase.isLiveStarted = true;
            if (exitConfirmNeeded) {
                hideSystemUi();
            }
        }
        if(null == webView){
            return;
        }
        if (jsInterface != null) {
            // The page is told to switch music on with "1"; onPause sends "0".
            jsInterface.nativeCallWeb("musicSwitch", "1");
            if (gameWeb) {
                jsInterface.nativeCallWeb("ALSdk.gameOnResume()");
            }
        }
        // Errors from resuming the web view are swallowed so they cannot abort onResume.
        try{
            webView.resume();
        }catch(Exception e){}
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gameWeb) {
            ApplicationBase.isLiveStarted = false;
        }
        if(null == webView){
            return;
        }
        if (jsInterface != null) {
            jsInterface.nativeCallWeb("musicSwitch", "0");
            if (gameWeb) {
                jsInterface.nativeCallWeb("ALSdk.gameOnPause()");
            }
        }
        try {
            webView.pause();
        } catch(Exception e){}
    }

    @Override
    public void onDestroy() {
        // Releases the web view, the static instance and the ad flags; the ad config is released
        // only when the ad cache is not active.
        super.onDestroy();
        if (webView != null) {
            webView.destroyWebView();
        }
        currentInstance = null;
        title = "";
        VideoAdManager.loadingInProgress = false;
        if (!AdCacheSync.isActive()) {
            AdConfig.getInstance().release();
        }
        // Unregisters from the same bus channel subscribeEvents used.
        if (eventSubscription != null) {
            RxEventBus.getInstance().unregister(SetHelpActivity.class.getName(), eventSubscription);
        }
        if (gameWeb) {
            ApplicationBase.isPushRegistered = false;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps through the web history first, in game mode too; only with
        // an empty history is the key left to the normal back handling, which onBackPressed
        // ignores in game mode.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // Event 0065 carries a script string that is run in the page; it is ignored when blank or
        // when no web view exists.
        if ("EVENT_CODE_0065".equals(event.getKey())) {
            final String call = (String) event.getValue();
            if (webView == null || StringUtils2.isBlank(call)) {
                return;
            }
            if (jsInterface != null) {
                jsInterface.nativeCallWeb(call);
            }
        } else if ("EVENT_CODE_0074".equals(event.getKey())) {
            // 游戏结果
            if (event.getValue() instanceof GameH5ResultData) {
                GameH5ResultData msg = (GameH5ResultData) event.getValue();
                // A game result closes any open quit dialog, as long as the activity is still
                // alive.
                if (quitDialog != null && quitDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    quitDialog.dismiss();
                }
                // Only one result dialog is shown at a time; a result that arrives while one is
                // showing is dropped.
                if (gameDialog != null && gameDialog.isShowing()) {
                    return;
                }
                // A result naming another room is ignored, while one with an empty room code is
                // still handled.
                if (StringUtils2.isNotEmpty(msg.getRoom_code()) && !msg.getRoom_code().equals(gameRoomCode)) {
                    return;
                }
                // Reason code "4" with a winner other than the current user closes the game with a
                // load-failure toast; every other result shows the result dialog, and an error
                // from showing it is swallowed.
                if ("4".equals(msg.getReason_code()) && !AppConfig.getInstance().getUserId().equals(msg.getWinner())) {
                    ToastUtil.show2("加载失败");
                    finish();
                } else {
                    gameDialog = new GameResultDialog(this);
                    gameDialog.showResult(msg);
                    try {
                        gameDialog.show();
                    } catch (Exception e) {}
                }
            }
        } else if ("EVENT_CODE_0075".equals(event.getKey())) {
            // 游戏状态
            if (event.getValue() instanceof GameInfoEntity.GameInfo) {
                GameInfoEntity.GameInfo msg = (GameInfoEntity.GameInfo) event.getValue();
                // Status updates carrying any invite status are ignored, as are those whose room
                // code is blank or differs from the shared session token set in onCreate.
                if (StringUtils2.isNotEmpty(msg.getInvite_status())) {
                    return;
                }
                if (StringUtils2.isBlank(msg.getRoomcode()) || !msg.getRoomcode().equals(ApplicationBase.sessionToken)) {
                    return;
                }
                // Status "2" shows the opponent's invite and "5" shows that the opponent left,
                // both only while the result dialog is showing; other values are ignored.
                switch (msg.getGame_status()) {
                    case "2":
                        if (gameDialog != null && gameDialog.isShowing()) {
                            gameDialog.showOpponentInvite();
                        }
                        break;
                    case "5":
                        if (gameDialog != null && gameDialog.isShowing()) {
                            gameDialog.showOpponentLeft();
                        }
                        break;
                }
            }
        }
    }
}
