/*
 * Shows a sheet of share targets for a live room and sends the room's share content to the target
 * the user taps. onCreate binds the views and reads the intent extras. It then builds the shared
 * shareEntity, either taken whole from the intent or loaded from JSON in preferences with its
 * placeholders filled in. Last, it shows only the targets that ShareUtils.getShareEntities lists.
 * A tap goes through a static shareTo* method to a dispatch* method, which picks the route from
 * that target's share_type: a web link, a QR image, a mini program card, or nothing. A receiver
 * registered in onCreate and removed in onDestroy closes the sheet on two broadcast actions.
 */
package com.obdario.live.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.model.UserInfo;
import com.tencent.tauth.Tencent;
import com.misadex.AppUtils;
import com.misadex.ShareViewHelper;
import com.misadex.ImageSize2;
import com.misadex.CallActionConstants;
import com.misadex.ErrorToast;
import com.misadex.WechatConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ShareUtils;
import com.misadex.StatusBarUtil;
import com.misadex.QrCodeUtil;
import com.misadex.BitmapUtils;
import com.misadex.ResourceUtil;
import com.misadex.FileCacheManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播分享窗口
 */
public class LiveShareActivity extends BaseShareActivity {

    /**
     * Target rows; all start GONE in onCreate, and setupShareButtons makes visible only those
     * whose type appears in the configured share list.
     */
    public LinearLayout weixinMomentsLayout;
    public LinearLayout qqZoneLayout;
    public LinearLayout weixinFriendLayout;
    public LinearLayout qqLayout;

    public RelativeLayout cancelLayout;
    public RelativeLayout baseLayout;
    public LinearLayout showView;
    public TextView shareTitleView;
    public TextView shareContentView;
    /**
     * Labels that loadShareDialogText fills with the same reward text and makes visible.
     */
    public TextView weixinFriendNumView;
    public TextView qqZoneNumView;
    public TextView weixinNumView;
    public TextView qqNumView;
    public TextView sinaNumView;

    /**
     * Per-target configuration entries from ShareUtils.getShareEntities; their share_type picks
     * the dispatch route, while the content sent is always the shareEntity field.
     */
    public ShareEntity weixinFriendShare;
    public ShareEntity momentsShare;
    public ShareEntity qzoneShare;
    public ShareEntity qqShare;
    public ShareEntity sinaShare;

    /**
     * Read from the "from" extra, -1 when absent; 1 to 4 pick how fillShareEntity builds the
     * content, and 1 or 4 also make the window fullscreen.
     */
    public int fromType;
    public String rewardDesc;//奖励信息

    /**
     * The content actually shared; it stays null when the intent carries no entity and neither
     * preference key holds JSON, or when fromType is outside 1 to 4.
     */
    public ShareEntity shareEntity = null;
    public UserInfo userInfo = null;

    public String roomId = "";
    public LinearLayout sinaLayout; // 分享到新浪微博
    /**
     * Static, so the value set by the last QQ (1) or Qzone (2) dispatch is held at class level
     * rather than per activity.
     */
    public static int shareMode;


    /**
     * When fromType is 4 and this is non-empty, it and shareImgUrl replace the loaded entity's url
     * and image, and no placeholder substitution is done.
     */
    public String shareUrl = "";//分享的URL
    public String shareImgUrl = "";//分享图标的URL

    /**
     * Closes the sheet when either the START_LIVE or the MULTI_SHARE action arrives while the
     * activity is alive.
     */
    public BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (CallActionConstants.START_LIVE.equals(intent.getAction())) {
                finish();
            } else if (CallActionConstants.MULTI_SHARE.equals(intent.getAction())) {
                finish();
            }
        }
    };


    /**
     * Shows a toast carrying the numeric code, so a failure can be told apart: shareGeneratedImage
     * posts 1 when the poster could not be built or saved, and 2 when no avatar bitmap could be
     * had.
     */
    @SuppressLint("HandlerLeak")
    public Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                    ErrorToast.show("分享失败(" + msg.what + ")");
                    break;
            }
        }
    };

    /**
     * One listener serves every row; the id picks the target, and an id with no case does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_cancel:
                    finish();
                    break;
                case R.id.layout_weixin_pyq:
                    shareToMoments(LiveShareActivity.this);
                    break;
                case R.id.layout_qqzone:
                    shareToQzone(LiveShareActivity.this);
                    break;
                case R.id.layout_weixin_friend:
                    shareToWeixinFriend(LiveShareActivity.this);
                    break;
                case R.id.layout_qq:
                    shareToQq(LiveShareActivity.this);
                    break;
            }
        }
    };

    /**
     * Static entry points taking the activity, so each target runs the matching instance
     * dispatcher.
     */
    public static void shareToMoments(LiveShareActivity activity) {
        activity.dispatchMomentsShare();
    }

    public static void shareToWeixinFriend(LiveShareActivity activity) {
        activity.dispatchWeixinFriendShare();
    }

    public static void shareToQq(LiveShareActivity activity) {
        activity.dispatchQqShare();
    }

    public static void shareToQzone(LiveShareActivity activity) {
        activity.dispatchQzoneShare();
    }

    /**
     * Chooses the template by whether userId is the logged-in user: own room reads
     * "live_share_main", any other user "live_share_user".
     */
    public static ShareEntity loadShareEntity(String userId) {
        String json = "";
        if (ApplicationBase.getUserInfo().getUserid().equals(userId)) {
            json = PrefsUtils.getString("live_share_main", "");
        } else {
            json = PrefsUtils.getString("live_share_user", "");
        }
        ShareEntity tmpShareEntity = null;
        // An empty preference yields null rather than a parse; callers must check for null.
        if (StringUtils.isNotEmpty(json)) {
            Gson gson = new Gson();
            tmpShareEntity = gson.fromJson(json, ShareEntity.class);
        }
        if (tmpShareEntity != null) {
            // The appid is always replaced from "wx_share_key", even with an empty value, which
            // later share calls treat as a signal to fall back to WechatConfig.APP_ID.
            tmpShareEntity.setAppid(PrefsUtils.getString("wx_share_key", ""));
        }
        return tmpShareEntity;
    }

    /**
     * Builds a poster image from an avatar, a QR code of the entity url, and a background, saves
     * it as a JPEG, and starts the share for shareType. Each step can fail and return null, and
     * any such failure ends with "" as the result; a saved file returns its path. For example, a
     * 400×400 avatar becomes 120×120 with 10-pixel rounded corners, and the background is scaled
     * to 750×1334 before the fixed positions below are applied.
     */
    public static String createShareImage(Activity activity, int shareType, ShareEntity shareEntity, Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap resizeBitmap = BitmapUtils.scaleBitmap(new ImageSize2(120, 120), bitmap);
            if (resizeBitmap != null) {
                Bitmap roundBitmap = BitmapUtils.roundCorners(resizeBitmap, 10.0F, true);
                if (roundBitmap != null) {
                    Bitmap qrCodeBitmap = QrCodeUtil.createScreenQrCode(activity, shareEntity.getUrl(), 145);
                    if (qrCodeBitmap != null) {
                        Bitmap backgroundBitmap = null;
                        // 背景图
                        String packetsPicUrl = PrefsUtils.getString("packets_pic_down_local", "");
                        // The background is drawn from a locally saved file when its path is
                        // stored. Otherwise the broadcast asks for it, and this call falls through
                        // to the bundled drawable.
                        if (StringUtils.isNotEmpty(packetsPicUrl)) {
                            backgroundBitmap = BitmapUtils.decodeBitmapFromPath(packetsPicUrl);
                        } else {
                            //通知服务下载图片
                            Intent intent = new Intent(CallActionConstants.IICALL_SERVICE_NOTICE);
                            intent.putExtra("event_tag", 100);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }

                        // 用默认背景图片
                        if (backgroundBitmap == null) {
                            // 打开本地图片
                            backgroundBitmap = ResourceUtil.getBitmap(R.drawable.red_cash_share);
                        }
                        // 生成背景图
                        if (backgroundBitmap != null) {
                            backgroundBitmap = BitmapUtils.scaleBitmap(new ImageSize2(750, 1334), backgroundBitmap);
                            if (backgroundBitmap != null) {
                                // 生成分享图
                                Bitmap shareBitmap = BitmapUtils.drawPosterQrCode(activity, backgroundBitmap, roundBitmap,
                                        315, 188, qrCodeBitmap, 150, 766, shareEntity.getObj1(), 284, 526, shareEntity.getObj2(),
                                        384, 426);
                                if (shareBitmap != null) {
                                    // The millisecond timestamp gives each poster its own file
                                    // name, so a new share does not overwrite an earlier file.
                                    String time = System.currentTimeMillis() + ".jpg";
                                    String filePath = FileCacheManager.saveBitmapCompressed(FileCacheManager.imagesDir + "/", time, shareBitmap);
                                    if (StringUtils.isNotEmpty(filePath)) {
                                        // The entity is changed in place: it now points at the
                                        // saved poster and is marked as share type "1".
                                        shareEntity.setLocalimg(filePath);
                                        shareEntity.setShareType("1");
                                        // 1 sends the image to QQ, and 2 and 3 send a webpage with
                                        // the image, the last argument choosing moments (true)
                                        // over a friend chat (false). Any other value saves the
                                        // file and returns its path without sharing.
                                        switch (shareType) {
                                            case 1://QQ
                                                ShareUtils.shareImageToQq(activity, filePath);
                                                break;
                                            case 2://朋友
                                                ShareUtils.shareWebpageWithImage(activity,
                                                        StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid(),
                                                        filePath,
                                                        shareBitmap,
                                                        shareEntity.getUrl(),
                                                        false);
                                                break;
                                            case 3://朋友圈
                                                ShareUtils.shareWebpageWithImage(activity,
                                                        StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid(),
                                                        filePath,
                                                        shareBitmap,
                                                        shareEntity.getUrl(),
                                                        true);
                                                break;
                                        }
                                        return filePath;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * When the entity's own shareType is "1", a generated poster (type 2) is shared instead of a
     * link. Otherwise the link goes out with stock title and body text for empty fields, each
     * passed twice, and an empty appid falls back to WechatConfig.APP_ID. The activity finishes in
     * every case, including a null entity.
     */
    public void shareWebLink(ShareEntity shareEntity) {
        if (shareEntity != null) {
            if (!StringUtils.isEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
                shareGeneratedImage(2);
            } else {
                ShareUtils.shareWebpageToWxSession(this, shareEntity.getImgurl(), shareEntity.getUrl(), StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody(), StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody(), "", StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid());
            }
        }
        finish();
    }

    /**
     * Same as shareWebLink, except that it uses poster type 3 and shareLinkByVersion, and an empty
     * body stays empty rather than taking stock text.
     */
    public void shareWeixinLink(ShareEntity shareEntity) {
        if (shareEntity != null) {
            if (!StringUtils.isEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
                shareGeneratedImage(3);
            } else {
                ShareUtils.shareLinkByVersion(this, shareEntity.getImgurl(), shareEntity.getUrl(), StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(), StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(), "", StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid());
            }
        }
        finish();
    }

    /**
     * Ignores any parameter and uses the shareEntity field, handing its image, url, position and
     * QR width to the system share.
     */
    public final void shareWithQrcode() {
        ShareUtils.shareImageToSystem(this, shareEntity.getImgurl(), shareEntity.getUrl(), shareEntity.getLeft(), shareEntity.getTop(), shareEntity.getQrcode_width());
    }

    /**
     * Sends nothing unless there is a url; unlike the WeChat routes it does not finish the
     * activity.
     */
    public void shareTextLink(ShareEntity shareEntity) {
        if (shareEntity != null && !StringUtils.isEmpty(shareEntity.getUrl())) {
            ShareUtils.shareWebpageToQzone(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
        }
    }

    /**
     * fromType 4 and 1 fill the same placeholders, but 1 also loads the dialog text, and 4 lets an
     * intent URL override them. fromType 2 also sets the appid again. fromType 3 only applies the
     * default share settings, and with no entity from the intent that setup has nothing to adjust.
     * For example, a url template ending in "room={roomid}" with a room id of 88 becomes
     * "room=88", and "{anchor_name}" in the title becomes the nickname.
     */
    public final void fillShareEntity() {
        if (fromType == 4) {
            shareEntity = loadShareEntity(userInfo == null ? "" : userInfo.getUserid());

            if (shareEntity != null) {
                // When userInfo is null the app name replaces the anchor name. The image and url
                // steps below use empty values instead.
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", userInfo != null ? userInfo.getNickname() : getString(R.string.app_name)));
                if (StringUtils.isNotEmpty(shareUrl)) {
                    shareEntity.setImgurl(shareImgUrl);// 设置分享图标
                    shareEntity.setUrl(shareUrl);
                } else {
                    shareEntity.setImgurl(userInfo != null ? userInfo.getAvatar() : "");// 设置分享图标
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo != null ? userInfo.getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo != null ? userInfo.getRoomid() : ""));
                }

                AppLogs.logError("====结束页面====shareEntity==" + shareEntity);
            }

        } else if (fromType == 1) {
            shareEntity = loadShareEntity(userInfo == null ? "" : userInfo.getUserid());

            loadShareDialogText();

            if (shareEntity != null) {
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", userInfo != null ? userInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(userInfo != null ? userInfo.getAvatar() : "");// 设置分享图标
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo != null ? userInfo.getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo != null ? userInfo.getRoomid() : ""));

                AppLogs.logError("====结束页面====shareEntity==" + shareEntity);
            }

        } else if (fromType == 2) {
            shareEntity = loadShareEntity(userInfo == null ? "" : userInfo.getUserid());
            loadShareDialogText();

            if (shareEntity != null) {
                shareEntity.setAppid(PrefsUtils.getString("wx_share_key", ""));
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", userInfo != null ? userInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(userInfo != null ? userInfo.getAvatar() : "");// 设置分享图标
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", userInfo != null ? userInfo.getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", userInfo != null ? userInfo.getRoomid() : ""));

                AppLogs.logError("====结束页面====shareEntity==" + shareEntity);
            }

        } else if (fromType == 3) {
            // Here shareEntity is still null, since readIntentExtras only calls this method when
            // the intent had none, so only the two rows are hidden.
            prepareDefaultShare();
        }
    }

    /**
     * 用本地头像生成分享图并分享
     */
    public final void shareGeneratedImage(int shareType) {
        String headUrl = "";
        String myHeadUrlKey = "user_myhead_url" + ApplicationBase.getUserInfo().getAvatar();
        headUrl = PrefsUtils.getString(myHeadUrlKey, "");
        if (!StringUtils.isEmpty(headUrl)) {
            Bitmap headBitmap = BitmapUtils.decodeBitmapFromPath(headUrl);
            // A path that does not decode to a usable bitmap falls back to the bundled icon, so
            // message 2 is posted only if that resource also yields null.
            if (BitmapUtils.isBitmapInvalid(headBitmap)) {
                headBitmap = ResourceUtil.getBitmap(R.drawable.rensavio_icon);
            }

            if (headBitmap != null) {
                String filePath = createShareImage(LiveShareActivity.this, shareType, shareEntity, headBitmap);
                if (StringUtils.isEmpty(filePath)) shareHandler.sendEmptyMessage(1);
            } else {
                shareHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the QQ SDK so its share callback reaches
        // ShareUtils.qqShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here, before readIntentExtras, because the fullscreen choice must be made before
        // setContentView.
        fromType = getIntent().getIntExtra("from", -1);
        if (fromType == 1 || fromType == 4) {
            // 全屏显示
            try {
                if (Build.VERSION.SDK_INT < 16) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    View decorView = getWindow().getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    ActionBar actionBar = getActionBar();
                    // On a window without an action bar this throws, and the empty catch lets
                    // creation go on without fullscreen.
                    actionBar.hide();
                }
            } catch (Exception e) {
            }
        }

        setContentView(R.layout.activity_live_share);
        StatusBarUtil.setTranslucent(this);

        showView = (LinearLayout) findViewById(R.id.layout_showView);
        baseLayout = (RelativeLayout) findViewById(R.id.laylout_baseview);
        // Tapping outside the panel plays the slide-down animation and closes the sheet at once.
        baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation;
                animation = AnimationUtils.loadAnimation(LiveShareActivity.this, R.anim.activity_up_to_down);
                showView.startAnimation(animation);
                animation.setFillAfter(true);
                finish();
            }
        });
        weixinMomentsLayout = (LinearLayout) findViewById(R.id.layout_weixin_pyq);
        weixinMomentsLayout.setVisibility(View.GONE);
        qqZoneLayout = (LinearLayout) findViewById(R.id.layout_qqzone);
        qqZoneLayout.setVisibility(View.GONE);
        weixinFriendLayout = (LinearLayout) findViewById(R.id.layout_weixin_friend);
        weixinFriendLayout.setVisibility(View.GONE);
        qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
        qqLayout.setVisibility(View.GONE);
        sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);
        sinaLayout.setVisibility(View.GONE);

        shareTitleView = (TextView) findViewById(R.id.tv_share_title);
        shareContentView = (TextView) findViewById(R.id.tv_share_content);
        weixinFriendNumView = (TextView) findViewById(R.id.tv_weixin_friend_num);
        qqZoneNumView = (TextView) findViewById(R.id.tv_qq_zone_num);
        weixinNumView = (TextView) findViewById(R.id.tv_weixin_num);
        qqNumView = (TextView) findViewById(R.id.tv_qq_num);
        sinaNumView = (TextView) findViewById(R.id.tv_sina_num);

        // Rows for an app that is not installed are hidden here; this runs before
        // setupShareButtons, which sets visibility again from the configured list.
        boolean isWeixinInstalled = DeviceUtils2.isAppInstalled("com.tencent.mm");
        if (!isWeixinInstalled) {
            weixinMomentsLayout.setVisibility(View.GONE);
            weixinFriendLayout.setVisibility(View.GONE);
        }

        boolean isQQInstalled = DeviceUtils2.isAppInstalled("com.tencent.mobileqq");
        if (!isQQInstalled) {
            qqZoneLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
        }

        cancelLayout = (RelativeLayout) findViewById(R.id.layout_cancel);
        cancelLayout.setOnClickListener(clickListener);
        weixinMomentsLayout.setOnClickListener(clickListener);
        qqZoneLayout.setOnClickListener(clickListener);
        weixinFriendLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);

        // Must follow view binding, since fillShareEntity can reach loadShareDialogText and
        // prepareDefaultShare, which use these views.
        readIntentExtras();
        Animation animation;
        animation = AnimationUtils.loadAnimation(LiveShareActivity.this, R.anim.activity_down_to_up);
        showView.startAnimation(animation);
        animation.setFillAfter(true);
        registerBroadcast();
        setupShareButtons();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering means a second call to onDestroy does not
        // unregister the same receiver twice.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }

    // 注册广播
    public final void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CallActionConstants.START_LIVE);
        filter.addAction(CallActionConstants.MULTI_SHARE);
        registerReceiver(closeReceiver, filter);
    }

    /**
     * Reads the launch extras and stores a non-empty room id in preferences under "share_roomid".
     * An entity passed in the intent is used as is, apart from the fromType 3 defaults. Only when
     * none is passed is userInfo read and the entity built from preference templates.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", -1);
        roomId = intent.getStringExtra("share_roomid");
        shareUrl = intent.getStringExtra("shareUrl");//URL
        shareImgUrl = intent.getStringExtra("shareImgUrl");//图标的URL
        if (StringUtils.isNotEmpty(roomId))
            PrefsUtils.putString("share_roomid", roomId);

        shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        if (shareEntity == null) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
            fillShareEntity();
        } else if (fromType == 3) {
            prepareDefaultShare();
        }
    }

    /**
     * Each configured type shows its row and keeps its entry; a later entry of the same type
     * replaces an earlier one, and unknown types are ignored. The helper then receives the layout
     * and the list, which may be null.
     */
    public final void setupShareButtons() {
        List<ShareEntity> shareList = ShareUtils.getShareEntities();
        if (shareList != null && shareList.size() > 0) {
            for (int i = 0; i < shareList.size(); i++) {
                ShareEntity entity = shareList.get(i);
                switch (entity.getType()) {
                    case "weixin_moments":
                        momentsShare = entity;
                        weixinMomentsLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        qzoneShare = entity;
                        qqZoneLayout.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":
                        weixinFriendShare = entity;
                        weixinFriendLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qq":
                        qqShare = entity;
                        qqLayout.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":
                        sinaShare = entity;
                        sinaLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        ViewGroup shareParentLayout = (ViewGroup) findViewById(R.id.layout_share_parent);
        ShareViewHelper.arrangeShareItems(shareParentLayout, shareList);
    }

    /**
     * share_type "1", any unknown value, or no configuration at all sends the moments link; "2"
     * shares the QR image; "3" does nothing.
     */
    public final void dispatchMomentsShare() {
        if (momentsShare != null) {
            if ("1".equals(momentsShare.getShare_type())) {
                shareWeixinLink(shareEntity);
            } else if ("2".equals(momentsShare.getShare_type())) {
                shareWithQrcode();
            } else if ("3".equals(momentsShare.getShare_type())) {
                // 类型3在此不做处理
            } else {
                shareWeixinLink(shareEntity);
            }
        } else {
            shareWeixinLink(shareEntity);
        }
    }

    /**
     * Type "3" with a null shareEntity fails the combined test and drops to shareWebLink(null),
     * which only finishes the activity.
     */
    public final void dispatchWeixinFriendShare() {
        if (weixinFriendShare != null) {
            if ("1".equals(weixinFriendShare.getShare_type())) {
                shareWebLink(shareEntity);
            } else if ("2".equals(weixinFriendShare.getShare_type())) {
                shareWithQrcode();
            } else if ("3".equals(weixinFriendShare.getShare_type()) && shareEntity != null) {
                // A WeChat mini program card, sent through the app's WeChat API registration.
                String miniAppId = StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid();
                // Creates a WeChat API instance for the chosen appid and registers it with that id
                // before the mini program card is sent.
                com.tencent.mm.opensdk.openapi.IWXAPI miniApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(LiveShareActivity.this, miniAppId, true);
                miniApi.registerApp(miniAppId);
                ShareUtils.shareMiniProgram(miniApi, shareEntity.getImgurl(),
                        shareEntity.getUrl(),
                        StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody(),
                        false);

            } else {
                shareWebLink(shareEntity);
            }
        } else {
            shareWebLink(shareEntity);
        }
    }

    public final void dispatchQzoneShare() {
        // Set before routing, so it is 2 even when type "3" sends nothing.
        shareMode = 2;
        if (qzoneShare != null) {
            if ("1".equals(qzoneShare.getShare_type())) {
                shareTextLink(shareEntity);
            } else if ("2".equals(qzoneShare.getShare_type())) {
                shareWithQrcode();
            } else if ("3".equals(qzoneShare.getShare_type())) {
                // 类型3在此不做处理
            } else {
                shareTextLink(shareEntity);
            }
        } else {
            shareTextLink(shareEntity);
        }
    }

    public final void dispatchQqShare() {
        // Set before routing, so it is 1 even when type "3" sends nothing.
        shareMode = 1;
        if (qqShare != null) {
            if ("1".equals(qqShare.getShare_type())) {
                shareQqLink(shareEntity);
            } else if ("2".equals(qqShare.getShare_type())) {
                shareWithQrcode();
            } else if ("3".equals(qqShare.getShare_type())) {
                // 类型3在此不做处理
            } else {
                shareQqLink(shareEntity);
            }
        } else {
            shareQqLink(shareEntity);
        }
    }

    /**
     * An entity marked "1" sends the generated poster with type 1. Otherwise a link is sent only
     * when a url is present. The activity is not finished here.
     */
    public void shareQqLink(ShareEntity shareEntity) {
        if (shareEntity != null) {
            if (!StringUtils.isEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
                shareGeneratedImage(1);
            } else if (!StringUtils.isEmpty(shareEntity.getUrl())) {
                ShareUtils.shareWebpageToQq(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
            }
        }
    }

    /**
     * Hides the Qzone and sina rows. It also points the entity, if present, at the "packets_url"
     * preference, which falls back to a mobile address built from the app's website host, and sets
     * the appid from "wx_share_key".
     */
    public final void prepareDefaultShare() {
        qqZoneLayout.setVisibility(View.GONE);
        sinaLayout.setVisibility(View.GONE);

        if (shareEntity != null) {
            shareEntity.setAppid(PrefsUtils.getString("wx_share_key", ""));
            shareEntity.setUrl(PrefsUtils.getString("packets_url", "http://m." + AppUtils.getWebsiteUrl()));
        }
    }

    public final void loadShareDialogText() {
        try {
            // An empty or malformed "share_dialog" preference throws JSONException, which is
            // caught; the title views then keep their layout text, and rewardDesc keeps its
            // earlier value.
            JSONObject obj = new JSONObject(PrefsUtils.getString("share_dialog", ""));
            shareTitleView.setText(obj.getJSONObject("live").getString("title"));
            shareContentView.setText(obj.getJSONObject("live").getString("content"));

            this.rewardDesc = obj.getJSONObject("live").getString("reward_desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Turns the initial null into "" so the labels below never get null text.
        if (StringUtils.isEmpty(this.rewardDesc)) {
            this.rewardDesc = "";
        }

        // The same reward text goes on all five target labels, and each is shown even when the
        // text is empty.
        weixinFriendNumView.setText(this.rewardDesc);
        weixinFriendNumView.setVisibility(View.VISIBLE);
        qqZoneNumView.setText(this.rewardDesc);
        qqZoneNumView.setVisibility(View.VISIBLE);
        weixinNumView.setText(this.rewardDesc);
        weixinNumView.setVisibility(View.VISIBLE);
        qqNumView.setText(this.rewardDesc);
        qqNumView.setVisibility(View.VISIBLE);
        sinaNumView.setText(this.rewardDesc);
        sinaNumView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
