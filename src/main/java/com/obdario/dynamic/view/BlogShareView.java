/*
 * Shows a slide-up panel of share targets for a post, a user profile or a gift invitation, and
 * sends the tapped target to a sharing routine. onCreate reads intent extras and preferences,
 * builds the content in loadBlogEntity and loadShareConfig, fills the reward labels, and shows
 * only the targets that ShareUtils.getShareEntities returns. A tap goes through shareTo, which
 * runs a CreditTask for blogType and acts only on success. It then uses the static shareHelper for
 * a watermarked share when the stored share_type is "1", or else calls the target's own routine,
 * chosen by that target's share_type. The static helper is bound to this activity in onCreate and
 * cleared in onDestroy, and finish is overridden to play a slide-down animation before the
 * activity really closes.
 */
package com.obdario.dynamic.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.user.model.UserInfo;
import com.tencent.tauth.Tencent;
import com.misadex.ApiError;
import com.misadex.AccostRepository;
import com.misadex.AppConfig;
import com.misadex.BaseDialog;
import com.misadex.CreditTask;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.PermissionUtils;
import com.misadex.PrefsUtils;
import com.misadex.Router;
import com.misadex.ShareHelper;
import com.misadex.ShareLayoutHelper;
import com.misadex.ShareManager;
import com.misadex.ShareUtils;
import com.misadex.StatusBarUtil;
import com.misadex.StringUtils;
import com.misadex.ResultCallback7;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * 分享页面.
 */
@TypeMarker2
@Route(path = "/app/BlogShareView")
public class BlogShareView extends BaseShareActivity {

    /**
     * Static, and this class only reads, binds or clears it. When it is null, the watermark branch
     * in shareTo is skipped for every target, and four targets fall back to their direct share
     * routines.
     */
    public static ShareHelper shareHelper;

    public LinearLayout layoutShowView;
    public RelativeLayout layoutBaseview;
    public RelativeLayout layoutCancel;
    public TextView tvShareTitle;
    public TextView tvShareContent;

    public LinearLayout layoutWeixinPyq;//朋友圈
    public LinearLayout layoutQqzone;
    public LinearLayout layoutWeixinFriend;
    public LinearLayout layoutQq;
    public LinearLayout layoutSina;
    public TextView tvWeixinFriendNum;
    public TextView tvQqZoneNum;
    public TextView tvWeixinNum;
    public TextView tvQqNum;
    public TextView tvSinaNum;
    /**
     * Content being shared. It comes from the "blogEntity" extra or is built by loadShareConfig,
     * and the share routines read it directly, so it must be non-null by the time a target is
     * tapped.
     */
    public ShareEntity blogEntity = null;
    public UserInfo userInfo = null;
    public String fromView = "";
    public GiftMessageShareInfo giftShareInfo;
    public List<ShareEntity> shareEntities;
    /**
     * Reset to false on every tap and set to true only for the "qq" and "qzone" targets in
     * shareTo.
     */
    public boolean shareClicked;
    /**
     * These five configs are filled by loadShareEntities. A null one means the target was not in
     * the config list, and its share routine then uses its default path.
     */
    public ShareEntity weixinMomentsShare;//朋友圈.
    public ShareEntity qzoneShare;//QQ空间
    public ShareEntity weixinShare;//微信好友
    public ShareEntity qqShare;//QQ
    public ShareEntity sinaShare;//新浪微博

    /**
     * Static, so it keeps the last passed-in post id across instances; loadBlogEntity updates it
     * only when a "blogEntity" extra is present.
     */
    public static String blogId = "";
    public static String typeSuffix = "&type=";
    public String blogType;//动态类型

    /**
     * Read from the "share_type" preference with default "2"; only "1" selects the watermark path
     * in shareTo.
     */
    public String shareType;//分享方式

    public String rewardDesc;//分享奖励说明

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK so that QQ and Qzone share callbacks launched from
        // this screen reach ShareUtils.qqShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_share);
        StatusBarUtil.setStatusBarTransparent(this);
        shareType = PrefsUtils.getString("share_type", "2");
        layoutShowView = (LinearLayout) findViewById(R.id.layout_showView);
        layoutBaseview = (RelativeLayout) findViewById(R.id.laylout_baseview);
        // Tapping the dim backdrop closes the screen through the animated finish override below.
        layoutBaseview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        layoutCancel = (RelativeLayout) findViewById(R.id.layout_cancel);
        layoutCancel.setOnClickListener(clickListener);

        layoutWeixinPyq = (LinearLayout) findViewById(R.id.layout_weixin_pyq);//朋友圈
        // All five targets start hidden; loadShareEntities makes visible only those present in the
        // config list.
        layoutWeixinPyq.setVisibility(View.GONE);
        layoutQqzone = (LinearLayout) findViewById(R.id.layout_qqzone);
        layoutQqzone.setVisibility(View.GONE);
        layoutWeixinFriend = (LinearLayout) findViewById(R.id.layout_weixin_friend);
        layoutWeixinFriend.setVisibility(View.GONE);
        layoutQq = (LinearLayout) findViewById(R.id.layout_qq);
        layoutQq.setVisibility(View.GONE);
        layoutSina = (LinearLayout) findViewById(R.id.layout_sina);
        layoutSina.setVisibility(View.GONE);

        tvShareTitle = (TextView) findViewById(R.id.tv_share_title);
        tvShareContent = (TextView) findViewById(R.id.tv_share_content);
        tvWeixinFriendNum = (TextView) findViewById(R.id.tv_weixin_friend_num);
        tvQqZoneNum = (TextView) findViewById(R.id.tv_qq_zone_num);
        tvWeixinNum = (TextView) findViewById(R.id.tv_weixin_num);
        tvQqNum = (TextView) findViewById(R.id.tv_qq_num);
        tvSinaNum = (TextView) findViewById(R.id.tv_sina_num);

        layoutWeixinPyq.setOnClickListener(clickListener);
        layoutQqzone.setOnClickListener(clickListener);
        layoutWeixinFriend.setOnClickListener(clickListener);
        layoutQq.setOnClickListener(clickListener);
        layoutSina.setOnClickListener(clickListener);

        // fromView picks the entry of the "share_dialog" JSON in showRewardText and is compared to
        // "story" in applyStoryFlag.
        fromView = getIntent().getStringExtra("fromView");
        // Passed to the CreditTask in shareTo.
        blogType = getIntent().getStringExtra("blogType");

        // Must run before the check at the end of onCreate, because it is what sets giftShareInfo.
        loadBlogEntity();

        // Sets title and content from preferences; a gift invitation overrides the title again
        // further down.
        showRewardText();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_down_to_up);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The backdrop tint is applied only once the panel has finished sliding up.
                layoutBaseview.setBackgroundResource(R.color.black_background_50);
            }
        });
        layoutShowView.startAnimation(animation);
        // Keeps the panel at its end position after the slide-up instead of snapping back.
        animation.setFillAfter(true);
        loadShareEntities();

        // For a gift invitation, a fixed title replaces the one set by showRewardText.
        if (giftShareInfo != null) {
            tvShareTitle.setText("\u9080\u8bf7\u597d\u53cb\u8d5a\u73b0\u91d1");
        }

        // Binds the static helper to this instance so the watermark share can use it.
        if(shareHelper != null) {
            shareHelper.setActivity(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching and nulling the static helper stops it from pointing at a destroyed activity.
        // A later instance gets a helper only if one is assigned again.
        if(shareHelper != null) {
            shareHelper.setActivity(null);
            shareHelper = null;
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        // Only "EVENT_CODE_0056" is handled; it closes the screen through the animated finish. All
        // other keys are ignored.
        String key = message.getKey();
        switch (key) {
            case "EVENT_CODE_0056"://关闭帖子分享界面
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载动态实体.
     */
    public final void loadBlogEntity() {
        // Read first, because loadShareConfig uses it when no "blogEntity" extra was passed.
        giftShareInfo = (GiftMessageShareInfo) getIntent().getSerializableExtra("giftMessageShareInfo");
        blogEntity = (ShareEntity) getIntent().getSerializableExtra("blogEntity");
        if (blogEntity == null) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
            // With no "blogEntity" extra, the content is built from the stored template, the
            // optional user info and the optional gift info.
            loadShareConfig();
        } else {
            blogId = blogEntity.getBlog_id();
        }
    }

    /**
     * Its codes differ from shareTo's: 1 weixin, 2 qq, 3 sina_weibo, 4 weixin_moments, 5 qzone.
     * For example, a QQ tap calls shareTo(1), which calls this with 2. The helper's share type is
     * set even when the matching config is null; addWatermark runs only when that config exists.
     */
    public final void shareWithWatermark(int type) {
        if(shareHelper != null) {
            shareHelper.setShareType(type);
            switch (type) {
                case 1:// 微信
                    if (weixinShare != null) {
                        shareHelper.addWatermark(shareHelper.getShareUrl(), weixinShare.getType());
                    }
                    break;
                case 2:// QQ
                    if (qqShare != null) {
                        shareHelper.addWatermark(shareHelper.getShareUrl(), qqShare.getType());
                    }
                    break;
                case 3:// 新浪微博
                    if (sinaShare != null) {
                        shareHelper.addWatermark(shareHelper.getShareUrl(), sinaShare.getType());
                    }
                    break;
                case 4:// 微信朋友圈
                    if (weixinMomentsShare != null) {
                        shareHelper.addWatermark(shareHelper.getShareUrl(), weixinMomentsShare.getType());
                    }
                    break;
                case 5:// QQ空间
                    if (qzoneShare != null) {
                        shareHelper.addWatermark(shareHelper.getShareUrl(), qzoneShare.getType());
                    }
                    break;
            }
        }
    }

    /**
     * 加载配置项.
     */
    public final void loadShareEntities() {
        // Each entry fills the field for its type and reveals its layout. Unknown types are
        // ignored, and a later entry with the same type replaces an earlier one.
        List<ShareEntity> list = ShareUtils.getShareEntities();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ShareEntity shareEntity = list.get(i);
                switch (shareEntity.getType()) {
                    case "weixin_moments":
                        weixinMomentsShare = shareEntity;
                        layoutWeixinPyq.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        qzoneShare = shareEntity;
                        layoutQqzone.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":
                        weixinShare = shareEntity;
                        layoutWeixinFriend.setVisibility(View.VISIBLE);
                        break;
                    case "qq":
                        qqShare = shareEntity;
                        layoutQq.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":
                        sinaShare = shareEntity;
                        layoutSina.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Reorders the layouts under layout_share_parent to follow the list, passing the list
        // exactly as returned.
        ShareLayoutHelper.sortShareLayouts((ViewGroup) findViewById(R.id.layout_share_parent), list);
    }

    /**
     * 设置点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs before every tap, so the flag reflects only the latest target.
            shareClicked = false;
            switch (v.getId()) {
                case R.id.layout_cancel:
                    finish();
                    break;
                case R.id.layout_weixin_friend:
                    // Target codes here are 0 weixin, 1 qq, 2 qzone, 3 weixin_moments, 4
                    // sina_weibo.
                    shareTo(0);
                    break;
                case R.id.layout_qq:
                    shareTo(1);
                    break;
                case R.id.layout_qqzone:
                    shareTo(2);
                    break;
                case R.id.layout_weixin_pyq:
                    shareTo(3);
                    break;
                case R.id.layout_sina:
                    shareTo(4);
                    break;
            }
        }
    };

    public final void shareTo(int type) {
        // No share starts until the CreditTask for blogType succeeds; on failure the panel stays
        // open.
        new CreditTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (type == 0) {//微信好友
                    applyStoryFlag();
                    // The watermark path needs share_type "1" and a helper. Without
                    // WRITE_EXTERNAL_STORAGE, it opens PermissionsActivity with request code 9911
                    // and this tap ends there; nothing in this class resumes the share afterwards.
                    if ("1".equals(shareType) && shareHelper != null) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation(BlogShareView.this, 9911);
                            return;
                        }
                        shareWithWatermark(1);
                    } else {
                        shareWeixin();
                        // The screen is closed here after the direct weixin share.
                        finish();
                    }

                } else if (type == 1) {//QQ聊天界面
                    // Marked for the two QQ targets only, before any branching.
                    shareClicked = true;
                    applyStoryFlag();
                    if ("1".equals(shareType) && shareHelper != null) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation(BlogShareView.this, 9911);
                            return;
                        }
                        // QQ maps to watermark code 2.
                        shareWithWatermark(2);
                    } else {
                        shareQq();
                    }
                } else if (type == 2) {//QQ空间
                    shareClicked = true;
                    applyStoryFlag();
                    if ("1".equals(shareType) && shareHelper != null) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation(BlogShareView.this, 9911);
                            return;
                        }
                        // Qzone maps to watermark code 5.
                        shareWithWatermark(5);
                    } else {
                        shareQzone();
                    }
                } else if (type == 3) {//微信朋友圈
                    applyStoryFlag();
                     if ("1".equals(shareType) && shareHelper != null) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation(BlogShareView.this, 9911);
                            return;
                        }
                        // Moments maps to watermark code 4.
                        shareWithWatermark(4);
                    } else {
                        shareWeixinMoments();
                    }

                } else if (type == 4) {//新浪微博
                    applyStoryFlag();
                    // This target has only the watermark branch. With share_type other than "1",
                    // or with no helper, the tap shares nothing.
                    if ("1".equals(shareType) && shareHelper != null) {
                        if (!PermissionUtils.hasPermissions(BlogShareView.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation(BlogShareView.this, 9911);
                            return;
                        }
                        shareWithWatermark(3);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // Code 999 opens a dialog through CommonUtils whose listener does nothing on
                // select or confirm; any other error shows its message as a toast.
                if (error.getCode() == 999) {
                    CommonUtils.showDialogWithCallback(BlogShareView.this, new BaseDialog.OnDialogActionListener() {
                        @Override
                        public void onSelect(int index) {

                        }

                        @Override
                        public void onConfirm(int jumpType, Object contents) {

                        }
                    });
                } else {
                    ToastUtil2.show2(error.getMessage());
                }
            }
        }, blogType).executeTask(new String[0]);
    }

    /**
     * When opened from a story, it marks the shared ShareUtils source as "story" before sharing.
     * This class never resets it.
     */
    public final void applyStoryFlag() {
        if ("story".equals(fromView)) {
            ShareUtils.pendingShareSource = "story";
        }
    }

    /**
     * 微信分享
     */
    public final void shareWeixin() {
        // Share_type "1", an unknown value or a missing config falls back to shareWithImage. "2"
        // shares an image through the system, and "3" sends a mini program.
        if (weixinShare != null) {
            if ("1".equals(weixinShare.getShare_type())) {
                shareWithImage(blogEntity);
            } else if ("2".equals(weixinShare.getShare_type())) {
                shareImageToSystem();
            } else if ("3".equals(weixinShare.getShare_type())) {
                // Title and body are each passed twice, and empty values fall back to fixed texts;
                // an entity without an appid uses AppConfig.WX_APP_ID.
                ShareUtils.shareMiniProgramToWxSession(this,
                        blogEntity.getImgurl(),
                        blogEntity.getUrl(),
                        StringUtils.isEmpty(blogEntity.getTitle()) ? "\u5982\u6b64\u4e4b\u5feb\u4f60\u6562\u8bd5\u5417\uff1f" : blogEntity.getTitle(),
                        StringUtils.isEmpty(blogEntity.getTitle()) ? "\u5982\u6b64\u4e4b\u5feb\u4f60\u6562\u8bd5\u5417\uff1f" : blogEntity.getTitle(),
                        StringUtils.isEmpty(blogEntity.getBody()) ? "\u6700\u771f\u5b9e\u3001\u6700\u5373\u65f6\u7684\u8bed\u97f3\u793e\u533aAPP-\u4f1a\u4f1a\uff0c\u6211\u90fd\u88ab\u5b83\u60ca\u5446\u4e86\uff01" : blogEntity.getBody(),
                        StringUtils.isEmpty(blogEntity.getBody()) ? "\u6700\u771f\u5b9e\u3001\u6700\u5373\u65f6\u7684\u8bed\u97f3\u793e\u533aAPP-\u4f1a\u4f1a\uff0c\u6211\u90fd\u88ab\u5b83\u60ca\u5446\u4e86\uff01" : blogEntity.getBody(),
                        "",
                        StringUtils.isEmpty(blogEntity.getAppid()) ? AppConfig.WX_APP_ID : blogEntity.getAppid());
            } else {
                shareWithImage(blogEntity);
            }
        } else {
            shareWithImage(blogEntity);
        }
    }

    /**
     * 通过ShareManager分享到微信好友.
     *
     * @param shareEntity
     */
    public void shareWithImage(ShareEntity shareEntity) {
        // Hands the entity to a new ShareManager, then closes the panel straight away.
        ShareManager shareManager = new ShareManager();
        shareManager.shareWithImage(shareEntity);
        finish();
    }

    /**
     * 朋友圈分享
     */
    public final void shareWeixinMoments() {
        // Like shareWeixin, except that share_type "3" does nothing and leaves the panel open.
        if (weixinMomentsShare != null) {
            if ("1".equals(weixinMomentsShare.getShare_type())) {
                shareWithImageContext(blogEntity);
            } else if ("2".equals(weixinMomentsShare.getShare_type())) {
                shareImageToSystem();
            } else if ("3".equals(weixinMomentsShare.getShare_type())) {
                //小程序类型不处理
            } else {
                shareWithImageContext(blogEntity);
            }
        } else {
            shareWithImageContext(blogEntity);
        }
    }

    /**
     * 通过ShareManager分享到朋友圈.
     *
     * @param shareEntity
     */
    public void shareWithImageContext(ShareEntity shareEntity) {
        // Passes this activity as context to the moments share, then closes the panel.
        ShareManager shareManager = new ShareManager();
        shareManager.shareWithImageContext(shareEntity, this);
        finish();
    }

    /**
     * QQ分享
     */
    public final void shareQq() {
        // Share_type "1", an unknown value or a missing config falls back to a link share; "2"
        // uses the system image share and "3" does nothing.
        if (qqShare != null) {
            if ("1".equals(qqShare.getShare_type())) {
                shareQqLink();
            } else if ("2".equals(qqShare.getShare_type())) {
                shareImageToSystem();
            } else if ("3".equals(qqShare.getShare_type())) {
                //小程序类型不处理
            } else {
                shareQqLink();
            }
        } else {
            shareQqLink();
        }
    }

    /**
     * QQ网页链接分享.
     */
    public void shareQqLink() {
        // With an empty url nothing is sent and the panel stays open; this routine does not close
        // it either way.
        if (!StringUtils.isEmpty(blogEntity.getUrl())) {
            ShareUtils.shareWebpageToQq(this, blogEntity.getUrl(), blogEntity.getImgurl(), blogEntity.getTitle(), blogEntity.getBody());
        }
    }

    /**
     * QQ空间分享
     */
    public final void shareQzone() {
        // Same dispatch as shareQq, applied to the qzone config.
        if (qzoneShare != null) {
            if ("1".equals(qzoneShare.getShare_type())) {
                shareQzoneLink();
            } else if ("2".equals(qzoneShare.getShare_type())) {
                shareImageToSystem();
            } else if ("3".equals(qzoneShare.getShare_type())) {
                //小程序类型不处理
            } else {
                shareQzoneLink();
            }
        } else {
            shareQzoneLink();
        }
    }

    /**
     * QQ空间网页链接分享.
     */
    public void shareQzoneLink() {
        // Same empty-url rule as shareQqLink, sending to Qzone instead.
        if (!StringUtils.isEmpty(blogEntity.getUrl())) {
            ShareUtils.shareWebpageToQzone(this, blogEntity.getUrl(), blogEntity.getImgurl(), blogEntity.getTitle(), blogEntity.getBody());
        }
    }
    /**
     * 图片系统分享.
     */
    public final void shareImageToSystem() {
        // Passes the image url, the link url and the entity's left, top and qrcode_width values
        // unchanged; the panel is not closed here.
        ShareUtils.shareImageToSystem(this, blogEntity.getImgurl(), blogEntity.getUrl(),
                blogEntity.getLeft(), blogEntity.getTop(), blogEntity.getQrcode_width());
    }

    /**
     * 根据用户信息或礼物分享信息构建分享内容.
     */
    public final void loadShareConfig() {
        // Kept in a field as well as read here; only "weixin" entries affect the content.
        shareEntities = ShareUtils.getShareEntities();
        if (userInfo != null) {
            Gson gson = new Gson();
            // The "share_conf" preference holds a JSON ShareEntity used as a template. If it is
            // empty, blogEntity stays null and the user branch changes nothing.
            String shareConf = PrefsUtils.getString("share_conf", "");
            if (!StringUtils.isEmpty(shareConf)) {
                blogEntity = gson.fromJson(shareConf, ShareEntity.class);
            }
            for (int i = 0; shareEntities != null && i < shareEntities.size(); i++) {
                ShareEntity shareEntity = shareEntities.get(i);
                // The template is filled for each "weixin" entry. For example, title "{nickname}
                // shared" with nickname "Abc" becomes "Abc shared", the avatar becomes the image,
                // and url "…?uid=" with userid "42" becomes "…?uid=42".
                if (shareEntity != null && blogEntity != null && shareEntity.getType().equals("weixin")) {
                    blogEntity.setAppid(shareEntity.getAppid());
                    blogEntity.setTitle(blogEntity.getTitle().replace("{nickname}", userInfo.getNickname()));
                    blogEntity.setImgurl(userInfo.getAvatar());
                    blogEntity.setUrl(blogEntity.getUrl() + userInfo.getUserid());
                }
            }
        }
        // Runs after the user branch, so when both are present the gift fields win. It starts from
        // the template, or from an empty entity when there is none.
        if (giftShareInfo != null) {
            Gson gson = new Gson();
            String shareConf = PrefsUtils.getString("share_conf", "");
            if (!StringUtils.isEmpty(shareConf)) {
                blogEntity = gson.fromJson(shareConf, ShareEntity.class);
            } else {
                blogEntity = new ShareEntity();
            }
            blogEntity.setAppid(giftShareInfo.getAppid());
            blogEntity.setBody(giftShareInfo.getBody());
            blogEntity.setTitle(giftShareInfo.getTitle());
            blogEntity.setUrl(giftShareInfo.getUrl());
            blogEntity.setImgurl(giftShareInfo.getImgurl());
        }
    }

    @Override
    public void finish() {
        // Callers return at once; the activity really closes only when the slide-down ends.
        Animation animation = AnimationUtils
                .loadAnimation(this, R.anim.activity_up_to_down);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 关闭Activity
                layoutBaseview.setBackgroundResource(R.color.translucent_background);
                // The qualified super call is needed inside the anonymous listener. A plain
                // finish() would re-enter this override and start the animation again.
                BlogShareView.super.finish();
            }
        });

        layoutShowView.startAnimation(animation);
        animation.setFillAfter(true);
    }

    /**
     * The "share_dialog" preference is JSON keyed by fromView, each entry holding title, content
     * and reward_desc. Keys are read in that order, so a missing later key keeps the earlier
     * values. Any JSON error, including an empty preference, leaves the layout texts as they were.
     */
    public final void showRewardText() {
        try {
            if (!StringUtils.isEmpty(fromView)) {
                JSONObject jsonObject = new JSONObject(PrefsUtils.getString("share_dialog", ""));
                tvShareTitle.setText(jsonObject.getJSONObject(fromView).getString("title"));
                tvShareContent.setText(jsonObject.getJSONObject(fromView).getString("content"));
                rewardDesc = jsonObject.getJSONObject(fromView).getString("reward_desc");
            }

        } catch (JSONException e) {
        }
        // A null description becomes "" so that each label gets a non-null text.
        if (StringUtils.isEmpty(rewardDesc)) {
            rewardDesc = "";
        }
        // All five labels get the same text and are shown even when it is empty; visibility of
        // their targets is decided separately.
        tvWeixinFriendNum.setText(rewardDesc);
        tvWeixinFriendNum.setVisibility(View.VISIBLE);
        tvQqZoneNum.setText(rewardDesc);
        tvQqZoneNum.setVisibility(View.VISIBLE);
        tvWeixinNum.setText(rewardDesc);
        tvWeixinNum.setVisibility(View.VISIBLE);
        tvQqNum.setText(rewardDesc);
        tvQqNum.setVisibility(View.VISIBLE);
        tvSinaNum.setText(rewardDesc);
        tvSinaNum.setVisibility(View.VISIBLE);
    }

}
