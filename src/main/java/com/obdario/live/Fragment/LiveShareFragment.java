/*
 * Shows a bottom sheet of share targets for a live room, builds the ShareEntity those targets
 * send, and sends each tap to a link share, a system image share or a composed image with avatar
 * and QR code. The host sets shareSource, roomId and anchorUserInfo before the view is created,
 * because onCreateView saves the room id, fills shareEntity from preferences according to
 * shareSource, and then shows only the entries that ShareUtils.getShareList names. Each target's
 * own entity chooses the share mode through getShare_type, while shareEntity holds the text, url
 * and image. Dismissal resets the host's share source to 0 and removes the fragment; two
 * broadcasts also trigger it while the receiver is registered.
 */
package com.obdario.live.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.common.view.BaseShareFragment;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.streaming.activity.multi.MultiCapStreamingActivity;
import com.obdario.user.model.UserInfo;
import com.misadex.AppUtils;
import com.misadex.ShareLayoutUtils;
import com.misadex.ImageSize2;
import com.misadex.BroadcastActions;
import com.misadex.ErrorToast;
import com.misadex.AppConfig;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.DeviceUtils2;
import com.misadex.ShareUtils;
import com.misadex.WechatConfig;
import com.misadex.QrCodeUtil;
import com.misadex.BitmapUtils;
import com.misadex.ResUtil;
import com.misadex.StorageManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveShareFragment extends BaseShareFragment {

    /**
     * Content sent by every target. It stays null when preferences hold no config for shareSource
     * 1, 2 or 4. With shareSource 3 it is only changed if a caller assigned it beforehand, since
     * the field is public.
     */
    public ShareEntity shareEntity = null;
    public RelativeLayout cancelLayout;
    public LinearLayout showLayout;
    public RelativeLayout baseView;

    public LinearLayout shareParent;
    /**
     * All five entries start hidden in onCreateView, and only initShareButtons makes them visible.
     */
    public LinearLayout pyqLayout, weixinLayout, qqZoneLayout, qqLayout, sinaLayout;
    public TextView shareTitleText, shareContentText, weixinFriendNumText,
                                        qqZoneNumText, weixinNumText, qqNumText, sinaNumText;
    /**
     * Per-target config entries filled by initShareButtons. When the list lacks a type, its field
     * stays null and that target's share method takes its fallback path.
     */
    public ShareEntity weixinEntity, pyqEntity, qqEntity, qzoneEntity, sinaEntity;

    /**
     * Values 1 to 4 select a branch in setupShareEntity; any other value leaves shareEntity as it
     * was.
     */
    public int shareSource;
    public UserInfo anchorUserInfo = null;
    /**
     * roomId replaces {roomid} when anchorUserInfo is null and is persisted by saveRoomId.
     * shareUrl and shareImgUrl are read only in the shareSource 4 branch, where a non-empty
     * shareUrl replaces the url and image outright.
     */
    public String roomId = "", shareUrl = "", shareImgUrl = "";
    /**
     * Filled from the share_dialog preference by bindShareDialogText and shown under every entry.
     */
    public String rewardDesc;

    /**
     * These setters only take effect if called before onCreateView, which reads the values once.
     */
    public void setShareSourceValue(int shareSource) {
        this.shareSource = shareSource;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAnchorUserInfo(UserInfo anchorUserInfo) {
        this.anchorUserInfo = anchorUserInfo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_live_share, null);
        showLayout = (LinearLayout) view.findViewById(R.id.layout_showView);
        baseView = (RelativeLayout) view.findViewById(R.id.laylout_baseview);
        // Tapping the backdrop plays the slide-down animation and then dismisses. setFillAfter
        // keeps the sheet at the animation's end position while the removal is posted to the UI
        // thread.
        baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation up_anim = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.activity_up_to_down);
                showLayout.startAnimation(up_anim);
                up_anim.setFillAfter(true);
                dismissShare();
            }
        });

        shareParent = (LinearLayout) view.findViewById(R.id.layout_share_parent);
        pyqLayout = (LinearLayout) view.findViewById(R.id.layout_weixin_pyq);
        pyqLayout.setVisibility(View.GONE);
        qqZoneLayout = (LinearLayout) view.findViewById(R.id.layout_qqzone);
        qqZoneLayout.setVisibility(View.GONE);
        weixinLayout = (LinearLayout) view.findViewById(R.id.layout_weixin_friend);
        weixinLayout.setVisibility(View.GONE);
        qqLayout = (LinearLayout) view.findViewById(R.id.layout_qq);
        qqLayout.setVisibility(View.GONE);
        sinaLayout = (LinearLayout) view.findViewById(R.id.layout_sina);
        sinaLayout.setVisibility(View.GONE);

        shareTitleText = (TextView) view.findViewById(R.id.tv_share_title);
        shareContentText = (TextView) view.findViewById(R.id.tv_share_content);
        weixinFriendNumText = (TextView) view.findViewById(R.id.tv_weixin_friend_num);
        qqZoneNumText = (TextView) view.findViewById(R.id.tv_qq_zone_num);
        weixinNumText = (TextView) view.findViewById(R.id.tv_weixin_num);
        qqNumText = (TextView) view.findViewById(R.id.tv_qq_num);
        sinaNumText = (TextView) view.findViewById(R.id.tv_sina_num);

        if (!DeviceUtils2.isAppInstalled("com.tencent.mm")) {
            pyqLayout.setVisibility(View.GONE);
            weixinLayout.setVisibility(View.GONE);
        }
        if (!DeviceUtils2.isAppInstalled("com.tencent.mobileqq")) {
            qqZoneLayout.setVisibility(View.GONE);
            qqLayout.setVisibility(View.GONE);
        }

        cancelLayout = (RelativeLayout) view.findViewById(R.id.layout_cancel);
        cancelLayout.setOnClickListener(clickListener);
        pyqLayout.setOnClickListener(clickListener);
        qqZoneLayout.setOnClickListener(clickListener);
        weixinLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);

        // The order matters here. setupShareEntity must run after every view lookup, because
        // branches 1 and 2 write the reward TextViews and branch 3 hides layouts.
        saveRoomId();
        setupShareEntity();

        Animation up_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_down_to_up);
        showLayout.startAnimation(up_anim);
        up_anim.setFillAfter(true);

        // The receiver is registered on the host activity and is unregistered in onDestroy.
        registerShareReceiver();
        // This runs last, so the visibility it sets for listed types is the final state of the
        // entries.
        initShareButtons();
        return view;
    }

    /**
     * 根据分享配置显示各分享入口
     */
    public final void initShareButtons(){
        // Each type string maps to exactly one entity field and one layout. Unknown types are
        // ignored, and when a type appears twice the later entry overwrites the earlier one.
        // arrangeItems is still called when the list is null or empty.
        List<ShareEntity> mShareEntityLst = ShareUtils.getShareList();
        if (mShareEntityLst != null && mShareEntityLst.size() > 0) {
            for (int i = 0; i < mShareEntityLst.size(); i++) {
                ShareEntity shareEneity = mShareEntityLst.get(i);
                switch (shareEneity.getType()) {
                    case "weixin":
                        weixinEntity = shareEneity;
                        weixinLayout.setVisibility(View.VISIBLE);
                        break;
                    case "weixin_moments":
                        pyqEntity = shareEneity;
                        pyqLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qq":
                        qqEntity = shareEneity;
                        qqLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":
                        qzoneEntity = shareEneity;
                        qqZoneLayout.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":
                        sinaEntity = shareEneity;
                        sinaLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        ShareLayoutUtils.arrangeItems(shareParent, mShareEntityLst);
    }

    /**
     * Dispatches on the clicked view's id. Ids not listed in the switch do nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_weixin_pyq://朋友圈
                    sharePyq();
                    break;
                case R.id.layout_qqzone:
                    shareQzone();
                    break;
                case R.id.layout_weixin_friend:
                    shareWeixinFriend();
                    break;
                case R.id.layout_qq:
                    shareQq();
                    break;
                case R.id.layout_sina:
                    shareSina();
                    break;
                case R.id.layout_cancel:
                    dismissShare();
                    break;
            }
        }
    };

    /**
     * The pyq entry's share_type picks the mode: "1", an unrecognised value or a missing entry
     * leads to shareWeixinLink, "2" leads to the system image share, and "3" does nothing.
     * shareWeixinLink may still switch to an image share when shareEntity.getShareType() is "1".
     */
    public final void sharePyq() {
        if (pyqEntity != null) {
            if ("1".equals(pyqEntity.getShare_type())) {//分享微信链接
                shareWeixinLink(shareEntity);
            } else if ("2".equals(pyqEntity.getShare_type())) {//系统分享
                shareSystemImage();
            } else if ("3".equals(pyqEntity.getShare_type())) {

            } else {//分享微信链接
                shareWeixinLink(shareEntity);
            }
        } else {//分享微信链接
            shareWeixinLink(shareEntity);
        }

    }

    /**
     * The host's share source is set to 2 before the mode is chosen, so it changes even when
     * share_type is "3" and nothing is shared.
     */
    public final void shareQzone() {
        setActivityShareSource(2);
        if (qzoneEntity != null) {
            if ("1".equals(qzoneEntity.getShare_type())) {//分享QQ空间链接
                shareQzoneLink(shareEntity);
            } else if ("2".equals(qzoneEntity.getShare_type())) {//系统分享
                shareSystemImage();
            } else if ("3".equals(qzoneEntity.getShare_type())) {

            } else {//分享QQ空间链接
                shareQzoneLink(shareEntity);
            }
        } else {//分享QQ空间链接
            shareQzoneLink(shareEntity);
        }

    }

    /**
     * Type "3" calls shareToWeixinType3. The title and the body are each passed twice, with the
     * same fallback text when empty, and an empty appid falls back to AppConfig.WX_SHARE_APPKEY.
     * Every other path mirrors sharePyq but goes through shareWeixinSession.
     */
    public final void shareWeixinFriend() {
        if (weixinEntity != null) {
            if ("1".equals(weixinEntity.getShare_type())) {//分享微信会话
                shareWeixinSession(shareEntity);
            } else if ("2".equals(weixinEntity.getShare_type())) {//系统分享
                shareSystemImage();
            } else if ("3".equals(weixinEntity.getShare_type())) {
                ShareUtils.shareToWeixinType3(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(),
                        StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                        StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody(),
                        StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody(),
                        "",
                        StringUtils.isEmpty(shareEntity.getAppid()) ? AppConfig.WX_SHARE_APPKEY : shareEntity.getAppid());
            } else {//分享微信会话
                shareWeixinSession(shareEntity);
            }
        } else {//分享微信会话
            shareWeixinSession(shareEntity);
        }

    }

    /**
     * The host's share source is set to 1 first; the mode selection then mirrors shareQzone.
     */
    public final void shareQq() {
        setActivityShareSource(1);
        if (qqEntity != null) {
            if ("1".equals(qqEntity.getShare_type())) {//分享qq链接
                shareQqLink(shareEntity);
            } else if ("2".equals(qqEntity.getShare_type())) {//系统分享
                shareSystemImage();
            } else if ("3".equals(qqEntity.getShare_type())) {

            } else {//分享qq链接
                shareQqLink(shareEntity);
            }
        } else {//分享qq链接
            shareQqLink(shareEntity);
        }
    }

    /**
     * This target has no link mode. "1", an unknown value or a missing entry all go to
     * onNoShareEntity, and only "2" shares anything.
     */
    public final void shareSina() {
        if (sinaEntity != null) {
            if ("1".equals(sinaEntity.getShare_type())) {
                onNoShareEntity();
            } else if ("2".equals(sinaEntity.getShare_type())) {//系统分享
                shareSystemImage();
            } else if ("3".equals(sinaEntity.getShare_type())) {

            } else {
                onNoShareEntity();
            }
        } else {
            onNoShareEntity();
        }
    }

    /**
     * Empty here. Because the method is public and not final, a subclass can override it to react
     * when the sina entry has no link share.
     */
    public void onNoShareEntity() {

    }

    /**
     * Passes shareEntity's image url, page url and its left, top and qrcode_width values to
     * ShareUtils unchanged.
     */
    public final void shareSystemImage() {
        ShareUtils.shareSystemImage(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(),
                shareEntity.getLeft(), shareEntity.getTop(), shareEntity.getQrcode_width());

    }

    /**
     * 分享微信链接
     * @param shareEntity
     */
    public void shareWeixinLink(ShareEntity shareEntity) {
        // Returns silently on a null entity. When shareEntity's shareType is "1", which
        // createShareImage sets after it saves an image, this shares a generated image as type 3
        // instead of a link. Otherwise an empty title becomes the fallback text in both title
        // arguments, and an empty body becomes "" in both body arguments.
        if (shareEntity == null) return;
        if (StringUtils.isEmpty(shareEntity.getShareType()) || ! "1".equals(shareEntity.getShareType())) {
            ShareUtils.shareToWeixinMoments(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(),
                    StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                    !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                    StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                    !StringUtils.isEmpty(shareEntity.getBody()) ? shareEntity.getBody() : "",
                    "",
                    StringUtils.isEmpty(shareEntity.getAppid()) ? AppConfig.WX_SHARE_APPKEY : shareEntity.getAppid());
        } else {
            shareImageByType(3);
        }
    }

    /**
     * 分享微信会话
     * @param shareEntity
     */
    public void shareWeixinSession(ShareEntity shareEntity) {
        // Same rules as shareWeixinLink, with two differences. The image fallback uses type 2, and
        // an empty body becomes the default promotional text rather than "".
        if (shareEntity == null) return;
        if (StringUtils.isEmpty(shareEntity.getShareType()) || ! "1".equals(shareEntity.getShareType())) {
            ShareUtils.shareToWeixin(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(),
                    StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                    !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                    StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody(),
                    !StringUtils.isEmpty(shareEntity.getBody()) ? shareEntity.getBody() : "最真实、最即时的语音社区APP-会会，我都被它惊呆了！",
                    "",
                    StringUtils.isEmpty(shareEntity.getAppid()) ? AppConfig.WX_SHARE_APPKEY : shareEntity.getAppid());
        } else {
            shareImageByType(2);
        }
    }

    /**
     * 分享qq链接
     * @param shareEntity
     */
    public void shareQqLink(ShareEntity shareEntity) {
        // shareType "1" routes to an image share of type 1. Otherwise a link is shared only when
        // the url is non-empty, so an empty url shares nothing and shows no message. Title and
        // body are passed without fallbacks.
        if (shareEntity == null) return;
        if (!StringUtils.isEmpty(shareEntity.getShareType()) && "1".equals(shareEntity.getShareType())) {
            shareImageByType(1);
        } else if (!StringUtils.isEmpty(shareEntity.getUrl())) {
            ShareUtils.shareToQq(getActivity(), shareEntity.getUrl(),
                    shareEntity.getImgurl(),
                    shareEntity.getTitle(),
                    shareEntity.getBody());
        }
    }

    /**
     * 分享QQ空间链接
     */
    public void shareQzoneLink(ShareEntity shareEntity) {
        // No image mode exists here. An empty url silently shares nothing.
        if (shareEntity == null) return;
        if (!StringUtils.isEmpty(shareEntity.getUrl())) {
            ShareUtils.shareWebpageToQzone(getActivity(), shareEntity.getUrl(),
                    shareEntity.getImgurl(),
                    shareEntity.getTitle(),
                    shareEntity.getBody());
        }
    }

    /**
     * 生成分享图并分享
     *
     * @param shareType
     */
    public final void shareImageByType(final int shareType) {

        // The preference key is "user_myhead_url" followed by the current user's avatar value.
        // When nothing is stored under it, the method returns without sharing and without a toast.
        String iconUrl = PrefsUtils.getString("user_myhead_url" + ApplicationBase.getUserInfo().getAvatar(), "");
        if (! StringUtils.isEmpty(iconUrl)) {
            Bitmap iconBitmap = BitmapUtils.loadBitmap(iconUrl);
            // An unusable loaded bitmap is replaced by the bundled icon, so the else branch below
            // sends code 2 only if that resource also yields null.
            if (BitmapUtils.isInvalid(iconBitmap)) {
                iconBitmap = ResUtil.getBitmap(R.drawable.rensavio_icon);
            }

            if (iconBitmap != null) {
                String path = createShareImage(getActivity(), shareType, shareEntity, iconBitmap);
                // createShareImage returns "" when any step fails, and the handler turns that into
                // failure code 1.
                if (StringUtils.isEmpty(path)) {
                    shareHandler.sendEmptyMessage(1);
                }
            } else {
                shareHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Messages 1, 2 and 3 all show a failure toast that includes the code, and other codes are
     * ignored. Within this class only codes 1 and 2 are sent.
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
     * 生成图片分享
     *
     * @return 生成的图片路径，失败时为空串
     */
    public static String createShareImage(Activity activity, int type, ShareEntity shareEntity, Bitmap portraitBitmap) {

        // Each stage (scaling, rounding, QR creation, background loading, composing and saving) is
        // checked for null, and any failure falls through to the empty-string return. The fixed
        // numbers are handed to the helpers as given.
        if (portraitBitmap != null) {
            portraitBitmap = BitmapUtils.scaleBitmap(120, 120, portraitBitmap);

            if (null != portraitBitmap) {
                portraitBitmap = BitmapUtils.toRoundCorner(portraitBitmap, 10, true);

                if (null != portraitBitmap) {
                    //二维码
                    Bitmap qrBitmap = QrCodeUtil.createScreenQrCode(activity, shareEntity.getUrl(), 145);

                    if (qrBitmap != null) {
                        //背景图
                        Bitmap shareBitmap = null;
                        // The background comes from a locally stored path when one is saved. With
                        // no stored path, this broadcasts event_tag 100 on IICALL_SERVICE_NOTICE
                        // and falls back to the bundled drawable for this image.
                        String packetsUrl = PrefsUtils.getString("packets_pic_down_local", "");
                        if (StringUtils.isNotEmpty(packetsUrl)) {
                            shareBitmap = BitmapUtils.loadBitmap(packetsUrl);
                        } else {
                            Intent serviceIntent = new Intent(BroadcastActions.IICALL_SERVICE_NOTICE);
                            serviceIntent.putExtra("event_tag", 100);
                            ApplicationBase.instance.sendBroadcast(serviceIntent);
                        }

                        if (shareBitmap == null) {
                            shareBitmap = ResUtil.getBitmap(R.drawable.red_cash_share);
                        }
                        if (shareBitmap != null) {
                            shareBitmap = BitmapUtils.scaleToSize(new ImageSize2(750, 1334), shareBitmap);
                            if (null != shareBitmap) {
                                Bitmap shareImageBitmap = BitmapUtils.composeShareImage(activity, shareBitmap,
                                        portraitBitmap, 315, 188, qrBitmap, 150, 766,
                                        shareEntity.getObj1(),284, 526, shareEntity.getObj2(), 384, 426);
                                if (shareImageBitmap != null) {
                                    // The file name is the current time in milliseconds plus
                                    // ".jpg", so two images saved within the same millisecond get
                                    // the same name.
                                    String path = StorageManager.saveBitmap(StorageManager.defaultDirK + "/",
                                            System.currentTimeMillis() + ".jpg", shareImageBitmap);
                                    if (StringUtils.isNotEmpty(path)) {
                                        // These calls mutate the caller's entity. After one
                                        // successful image share its shareType is "1", so later
                                        // calls to shareWeixinLink, shareWeixinSession or
                                        // shareQqLink with the same entity take their image branch
                                        // instead of a link.
                                        shareEntity.setLocalimg(path);
                                        shareEntity.setShareType("1");
                                        // Type 1 sends the image to qq, 2 to a weixin session and
                                        // 3 to moments. Any other type saves the file and returns
                                        // its path without sharing.
                                        if (type == 1) {//qq
                                            ShareUtils.shareImageToQq(activity, path);
                                        } else if (type == 2) {//微信会话
                                            ShareUtils.shareImageToWeixin(activity,
                                                    StringUtils.isEmpty(shareEntity.getAppid()) ? AppConfig.WX_SHARE_APPKEY : shareEntity.getAppid(),
                                                    path, shareImageBitmap, shareEntity.getUrl(), false);
                                        } else if (type == 3) {//朋友圈
                                            ShareUtils.shareImageToWeixin(activity,
                                                    StringUtils.isEmpty(shareEntity.getAppid()) ? AppConfig.WX_SHARE_APPKEY : shareEntity.getAppid(),
                                                    path, shareImageBitmap, shareEntity.getUrl(), true);
                                        }
                                        return path;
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
     * The current user gets the live_share_main config when their user id equals the anchor's, and
     * every viewer gets live_share_user. An empty preference yields null. The appid is always
     * overwritten from wx_share_key, and when that is empty the share methods fall back to
     * AppConfig.WX_SHARE_APPKEY.
     */
    public ShareEntity loadShareEntity() {
        ShareEntity shareEntity = null;
        String shareStr;
        if (anchorUserInfo != null && ApplicationBase.getUserInfo().getUserid().equals(anchorUserInfo.getUserid())) {//自己是主播
            shareStr = PrefsUtils.getString("live_share_main", "");
        } else {
            shareStr = PrefsUtils.getString("live_share_user", "");
        }

        if (StringUtils.isNotEmpty(shareStr)) {
            shareEntity = new Gson().fromJson(shareStr, ShareEntity.class);
        }
        if (shareEntity != null) {
            shareEntity.setAppid(PrefsUtils.getString("wx_share_key", ""));
        }
        return shareEntity;
    }

    /**
     * {anchor_name} in the title and {from_userid}, {anchor_userid} and {roomid} in the url are
     * replaced by literal string replacement. For example, with anchorUserInfo null and roomId
     * "88", the url part "room={roomid}" becomes "room=88" and the title uses the app name.
     */
    public final void setupShareEntity() {
        // Branch 4 does not call bindShareDialogText, so the title, content and reward TextViews
        // keep their layout values.
        if (shareSource == 4) {
            shareEntity = loadShareEntity();
            if (shareEntity != null) {
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", anchorUserInfo != null ? anchorUserInfo.getNickname() : getString(R.string.app_name)));
                // A non-empty shareUrl skips all placeholder processing in the url, and
                // shareImgUrl replaces the image even if it is empty.
                if (StringUtils.isNotEmpty(shareUrl)) {
                    shareEntity.setImgurl(shareImgUrl);
                    shareEntity.setUrl(shareUrl);
                } else {
                    // In this branch a missing anchorUserInfo leaves the avatar and anchor id
                    // empty and uses roomId, as the title line above allows it to be null.
                    shareEntity.setImgurl(anchorUserInfo != null ? anchorUserInfo.getAvatar() : "");
                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));

                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", anchorUserInfo != null ? anchorUserInfo.getUserid() : ""));
                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", anchorUserInfo != null ? anchorUserInfo.getRoomid() : roomId));
                }

                AppLogs.logError("====结束页面====shareEntity==" + shareEntity);
            }
        } else if (shareSource == 1) {
            // Branch 1 binds the dialog texts before the null check, so the reward labels appear
            // even when no share config exists.
            shareEntity = loadShareEntity();
            bindShareDialogText();

            if (shareEntity != null) {
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", anchorUserInfo != null ? anchorUserInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(anchorUserInfo != null ? anchorUserInfo.getAvatar() : "");
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", anchorUserInfo != null ? anchorUserInfo.getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", anchorUserInfo != null ? anchorUserInfo.getRoomid() : roomId));

                AppLogs.logError("====结束页面====shareEntity==" + shareEntity);
            }
        } else if (shareSource == 2) {
            shareEntity = loadShareEntity();
            bindShareDialogText();

            if (shareEntity != null) {
                // Branch 2 matches branch 1 but sets the appid from wx_share_key again, which
                // loadShareEntity has already done.
                shareEntity.setAppid(PrefsUtils.getString("wx_share_key", ""));
                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", anchorUserInfo != null ? anchorUserInfo.getNickname() : getString(R.string.app_name)));
                shareEntity.setImgurl(anchorUserInfo != null ? anchorUserInfo.getAvatar() : "");
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo().getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", anchorUserInfo != null ? anchorUserInfo.getUserid() : ""));
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", anchorUserInfo != null ? anchorUserInfo.getRoomid() : roomId));

                AppLogs.logError("====结束页面====shareEntity==" + shareEntity);
            }
        } else if (shareSource == 3) {

            // Branch 3 loads no config and only adjusts the entity a caller may already have
            // assigned.
            prepareInviteEntity();


        }
    }

    /**
     * 隐藏QQ空间和微博入口，并设置分享链接
     */
    public final void prepareInviteEntity() {
        // The qzone and sina entries are hidden here, but initShareButtons runs later in
        // onCreateView and sets visibility for every listed type.
        qqZoneLayout.setVisibility(View.GONE);
        sinaLayout.setVisibility(View.GONE);

        if (shareEntity != null) {
            shareEntity.setAppid(PrefsUtils.getString("wx_share_key", ""));
            shareEntity.setUrl(PrefsUtils.getString("packets_url", "http://m." + AppUtils.getDomain()));
        }
    }

    /**
     * An empty roomId leaves any previously stored share_roomid unchanged.
     */
    public final void saveRoomId() {
        if (StringUtils.isNotEmpty(roomId)) {
            PrefsUtils.putString("share_roomid", roomId);
        }
    }

    /**
     * Finishing is checked both here and inside the runnable, because the runnable can run after
     * the activity has started finishing.
     */
    public void dismissShare() {
        if (AppUtils.isActivityFinished(getActivity()))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isActivityFinished(getActivity()))
                    return;
                // The host's share source is reset to 0 before the fragment is removed. This has
                // no effect unless the host is a MultiCapStreamingActivity.
                callSetShareSource(LiveShareFragment.this, 0);

                FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();

                if (mFragmentManager == null)
                    return;
                // popBackStack is used only while the state is not saved. After saving, the
                // fragment is found by the tag "LiveShareFragment" and removed with state loss
                // allowed, so nothing is removed unless it was added under that tag.
                if (!mFragmentManager.isStateSaved()) {
                    mFragmentManager.popBackStack();
                } else {
                    Fragment mFragment = mFragmentManager.findFragmentByTag("LiveShareFragment");
                    if (mFragment != null)
                        mFragmentManager.beginTransaction().remove(mFragment).commitAllowingStateLoss();
                }
            }
        });

    }

    /**
     * Only a MultiCapStreamingActivity host receives the value. In this class the values are 1 for
     * qq, 2 for qzone and 0 on dismiss.
     */
    public final void setActivityShareSource(int shareType) {
        if (getActivity() instanceof MultiCapStreamingActivity) {
            ((MultiCapStreamingActivity) getActivity()).setShareSource(shareType);
        }
    }

    /**
     * 设置所在页面的分享来源
     *
     * @param LiveShareFragment
     */
    public static void callSetShareSource(LiveShareFragment LiveShareFragment, int type) {
        LiveShareFragment.setActivityShareSource(type);
    }

    public final void registerShareReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.OPEN_CAMERA_ON_BEAUTY);
        intentFilter.addAction(BroadcastActions.MULTI_SHARE);
        getActivity().registerReceiver(shareReceiver, intentFilter);
    }

    /**
     * Both actions close the sheet in the same way, and an intent with any other action is
     * ignored.
     */
    public BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (BroadcastActions.OPEN_CAMERA_ON_BEAUTY.equals(intent.getAction())) {
                dismissShare();
            } else if (BroadcastActions.MULTI_SHARE.equals(intent.getAction())) {
                dismissShare();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the receiver to null afterwards keeps a repeated onDestroy from unregistering it
        // twice.
        if (shareReceiver != null) {
            getActivity().unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    public final void bindShareDialogText() {
        try {
            // An empty preference is not valid JSON, so a missing share_dialog ends here in the
            // catch block. Because title, content and reward_desc are read in that order, a config
            // whose "live" object lacks only reward_desc still sets the title and content.
            JSONObject shareObject = new JSONObject(PrefsUtils.getString("share_dialog", ""));
            shareTitleText.setText(shareObject.getJSONObject("live").getString("title"));
            shareContentText.setText(shareObject.getJSONObject("live").getString("content"));
            rewardDesc = shareObject.getJSONObject("live").getString("reward_desc");
        } catch (JSONException e) {
        }

        // A missing or empty reward becomes "", and the lines below still make every reward
        // TextView visible.
        rewardDesc = StringUtils.isEmpty(rewardDesc) ? "" : rewardDesc;

        weixinFriendNumText.setText(rewardDesc);
        weixinFriendNumText.setVisibility(View.VISIBLE);
        qqZoneNumText.setText(rewardDesc);
        qqZoneNumText.setVisibility(View.VISIBLE);
        weixinNumText.setText(rewardDesc);
        weixinNumText.setVisibility(View.VISIBLE);
        qqNumText.setText(rewardDesc);
        qqNumText.setVisibility(View.VISIBLE);
        sinaNumText.setText(rewardDesc);
        sinaNumText.setVisibility(View.VISIBLE);
    }
}
