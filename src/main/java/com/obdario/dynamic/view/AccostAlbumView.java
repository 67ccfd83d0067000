/*
 * Overlay for one photo in the PhotosActivity viewer that shows share and praise counts. On other
 * users' photos it also offers either a super-like button or a gift button that starts an accost.
 * It works only when its context is a PhotosActivity, and its handlers read and write that
 * activity's current album, accostInfo, dataHolder and pending gift and message ids. bindAlbumInfo
 * sets counts, icons and click handlers for one position, and the gift path runs onHeartClick,
 * then loadAccostInfo, then showTipsThenAccost, then accostWithGift, then sendGift. Sharing opens
 * BlogShareView and fetches the new share count in the background.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.view.PhotosActivity;
import com.obdario.more.view.widget.PhotoSharePraiseView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.AnimUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.TextUtil2;
import com.misadex.BaseTask;
import com.misadex.ConnectionUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.UserInfoStore;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.ObjectCallback;
import com.misadex.AlbumUpdateEvent;
import com.misadex.ShareHelper;
import com.misadex.ConfigSaver;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.HttpNet;
import com.misadex.StatisticsUtil;
import com.misadex.GsonParser;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class AccostAlbumView extends FrameLayout {
    public TextView shareTipText;
    public PhotoSharePraiseView praiseView;
    public PhotoSharePraiseView shareView;
    /**
     * Set only when the view is inflated inside a PhotosActivity and null otherwise; with it null,
     * bindAlbumInfo, sendGift, showTipsThenAccost, showShareDialog and hideShareViews return at
     * once.
     */
    public PhotosActivity photosActivity;
    public LinearLayout giftLayout;
    public View weightView1;
    public View weightView2;
    public ImageView heartImage;
    public TextView accostPriceText;
    public LinearLayout superLikeButton;
    public SVGAImageView superLikeImage;
    /**
     * 分享结果任务
     */
    public class ShareInfoTask extends BaseTask<String, Void, String> {
        /**
         * Starts empty and is overwritten only by a successful reply, so it is the task's result
         * in every failure case: a non-200 reply, a non-zero errno or a JSON error.
         */
        public String text = "";

        /**
         * Parameters are the album id, the owner's user id and a flag, in that order; the album id
         * must parse as a long, or the call throws before any request is made.
         */
        @Override
        public String runInBackground(String... params) {
            HttpNet.HttpResult result = ApiRequests.praisePhoto(Long.parseLong(params[0]), params[1], params[2]);
            if (result.success && result.statusCode == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(result.body);
                    int errno = (Integer) jsonObject.get("errno");
                    if (errno == 0) {
                        text = (String) jsonObject.get("share");
                    }
                } catch (JSONException e) {
                }
            }
            return text;
        }
    }

    public AccostAlbumView(@NonNull Context context) {
        this(context, null);
    }

    public AccostAlbumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccostAlbumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (context instanceof PhotosActivity) {
            photosActivity = (PhotosActivity) context;
        }
        // Inflated straight into this FrameLayout, so bindViews can find the children right after.
        LayoutInflater.from(getContext()).inflate(R.layout.accost_album_view, this);
        bindViews();
    }

    /**
     * 绑定视图
     */
    public final void bindViews() {
        weightView1 = findViewById(R.id.view_weight1);
        weightView2 = findViewById(R.id.view_weight2);
        shareTipText = findViewById(R.id.share_tip);
        praiseView = findViewById(R.id.photo_praise);
        shareView = findViewById(R.id.photo_share);
        giftLayout = findViewById(R.id.ll_gift);
        heartImage = findViewById(R.id.iv_heart);
        accostPriceText = findViewById(R.id.accost_price);
        superLikeButton = findViewById(R.id.btn_super_like);
        superLikeImage = findViewById(R.id.iv_super_like);
    }

    /**
     * 发送礼物
     */
    public void sendGift(AccostMessage accostMessage, Gift gift) {
        if (photosActivity == null) {
            return;
        }
        // Nothing is sent from here when gift optimization is on.
        if(CommonUtils.useGiftOptimization()){//走礼物优化逻辑
            return;
        }
        try {
            Intent intent = new Intent(photosActivity, SendGiftIntentService.class);
            // Sends one gift to the owner of the current album, or to an empty user id when no
            // album is set; the blog id is fixed at 0.
            intent.putExtra("gift", gift).putExtra("userId", photosActivity.currentAlbumInfo != null ? photosActivity.currentAlbumInfo.userid : ""
            ).putExtra("mBlog_id", 0).putExtra("accost_message", accostMessage).putExtra("gift_number", "1");
            // Message tips go along only when the accost info has them and the text accost status
            // is "1"; they are serialized to JSON.
            if (photosActivity.accostInfo.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
                intent.putExtra("message_tips", new GsonParser().toJson(photosActivity.accostInfo.getMessage_tips()));
            }
            // Any failure while building or starting the service is printed and swallowed, so the
            // caller carries on as if the gift was sent.
            photosActivity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始搭讪
     */
    public void accostWithGift(AccostInfo accostInfo) {
        // The gift and message ids are stored on the activity before the balance check, so they
        // stay there when the user is sent to recharge.
        photosActivity.unusedHint = accostInfo.getGift_info().getId();
        photosActivity.unusedNote = accostInfo.getMsg_info().getId();
        float gold = CommonUtils.getGoldCoinFloat();
        // The price string is compared as a number with the float balance: a balance of 5.0
        // against a price of "10" opens the recharge dialog and sends nothing.
        if (gold < StringUtils.parseNumber(accostInfo.getGift_info().getPrice()) * 1f) {
            CommonUtils.showRechargeDialogWithText(photosActivity, "");
            return;
        }
        sendGift(accostInfo.getMsg_info(), accostInfo.getGift_info());

        // The accost request goes out only for someone else's album, and the stored ids are
        // cleared after use; on the user's own album they are left in place.
        if (!ApplicationBase.getUserInfo().getUserid().equals(photosActivity.currentAlbumInfo != null ? photosActivity.currentAlbumInfo.userid : "")) {
            String userId0 = photosActivity.currentAlbumInfo != null ? photosActivity.currentAlbumInfo.userid : "";
            CommonUtils.asyncAccostRequest(userId0, photosActivity.unusedHint, photosActivity.unusedNote, photosActivity.getAlbumType(photosActivity.currentAlbumInfo), accostInfo.getMsg_info());
            photosActivity.unusedHint = "";
            photosActivity.unusedNote = "";
        }
        // The sent tip shows whenever the balance check passed, on the user's own album too.
        ConnectionUtils.showAccostSentTip();
    }

    /**
     * 绑定相册信息
     */
    public void bindAlbumInfo(DragUserAlbumInfo albumInfo, int position) {
        if (photosActivity == null) {
            return;
        }
        if (albumInfo == null) {
            return;
        }

        praiseView.setTag("praise" + position);
        // 分享数
        if (albumInfo.m_id == -1) {
            // An album id of -1 takes its share count from the static
            // UserInfoDetailActivity.sourceTab instead of the album record; showShareDialog
            // updates that field for the same id.
            shareView.getTv_share_num().setText(UserInfoDetailActivity.sourceTab);
        } else {
            shareView.getTv_share_num().setText(albumInfo.share);
        }
        // 点赞数
        praiseView.getTv_share_num().setText("" + albumInfo.m_praiseCount);
        // Counts are read back from the text just set: a count of 0 selects the empty icon and
        // blanks the number, while "4" keeps the number and shows the filled icon.
        if (TextUtil2.toInt(shareView.getTv_share_num().getText().toString()) > 0) {
            shareView.getIv_share().setImageResource(R.drawable.video_share_icon_1);
        } else {
            shareView.getIv_share().setImageResource(R.drawable.video_share_icon_0);
            shareView.getTv_share_num().setText("");
        }

        // Praise uses three icons: a positive count with is_praise "1" shows the praised icon, any
        // other positive count shows the unpraised one, and zero shows the empty icon with no
        // number.
        if (TextUtil2.toInt(praiseView.getTv_share_num().getText().toString()) > 0) {
            if ("1".equals(albumInfo.is_praise)) {
                praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_3);
            } else {
                praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_2);
            }
        } else {
            praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_1);
            praiseView.getTv_share_num().setText("");
        }

        // 分享提示
        if (!PrefsUtils.getBoolean("popedLiveShareTip_PhotosActivity", false)) {
            shareTipText.setVisibility(View.VISIBLE);
            shareTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTipText.setVisibility(View.GONE);
                    PrefsUtils.putBoolean(
                            "popedLiveShareTip_PhotosActivity", true);
                    showShareDialog(albumInfo, shareView.getTv_share_num(), shareView.getIv_share(), position);
                }
            });
        }

        // The cast relies on praiseView sitting in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) praiseView.getLayoutParams();
        // On another user's photo, praise moves 26 dp to the right, share shows, both spacers are
        // hidden, and then either super-like or the gift button is offered. On the user's own
        // photo neither share nor gift shows, and the spacers fill the room.
        if (!StringUtils2.nullToEmpty(albumInfo.userid)
                .equals(UserSession.getInstance().getLoginUserId())) {
            params.leftMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 26.0F);
            shareView.setVisibility(View.VISIBLE);
            weightView1.setVisibility(View.GONE);
            weightView2.setVisibility(View.GONE);
            UserInfo userInfo = null;
            // 从数据库中获取user信息
            if (photosActivity != null && photosActivity.dataHolder != null) {
                userInfo = photosActivity.dataHolder.getUserInfo(
                        StringUtils2.nullToEmpty(
                                albumInfo.userid));

            }
            // 判断是否显示超级电音灯
            if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getLight_switch()) && userInfo != null) {
                String bom_light_tag = StringUtils2.nullToEmpty(userInfo.getBoom_light_tag());
                superLikeButton.setVisibility(View.VISIBLE);
                // The tag is captured at bind time, so a later change to the user record does not
                // reach this handler; an empty tag makes the tap do nothing.
                superLikeButton.setOnClickListener(v -> {
                    if (StringUtils2.isNotEmpty(bom_light_tag) && photosActivity != null) {
                        ConfigSaver.handleUrl(bom_light_tag, photosActivity);
                    }
                });
                loadBoomLight();
                giftLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
            } else {
                superLikeButton.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);
                giftLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.onEvent(StatisticsUtil.xcDs);
                        String s = "";
                        if (photosActivity != null) {
                            s = photosActivity.getAlbumType(photosActivity.currentAlbumInfo);
                        }
                        // onHeartClick runs in every case: through the dialog callback when the
                        // accost dialog applies, and directly otherwise.
                        if (ConnectionUtils.shouldShowAccostDialog(s) && photosActivity != null) {
                            ConnectionUtils.showAccostDialog(s, photosActivity, new ConnectionUtils.AccostDialogCallback() {
                                @Override
                                public void onAccepted() {
                                    onHeartClick();
                                }

                                @Override
                                public void onSkipped() {
                                    // the dialog could not show: the accost carries on without it
                                    onHeartClick();
                                }
                            });
                        } else {
                            onHeartClick();
                        }
                    }
                });
            }
        } else {
            params.leftMargin = 0;
            shareView.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
            weightView1.setVisibility(View.VISIBLE);
            weightView2.setVisibility(View.VISIBLE);
        }

        praiseView.setLayoutParams(params);
        praiseView.setVisibility(View.VISIBLE);
        // 搭讪
        AccostInfo accostInfo = photosActivity.accostInfo;
        // The price shows only when gold is non-empty and not "0", so gold "20" gives "(20钻石)".
        // When accostInfo is present but gold is empty or "0", the text keeps what it showed
        // before; with no accostInfo it is cleared.
        if (accostInfo != null) {
            if (!StringUtils.isEmpty(accostInfo.getDialog().getGold()) && !accostInfo.getDialog().getGold().equals("0")) {
                accostPriceText.setText("(" + accostInfo.getDialog().getGold() + "钻石)");
            }
        } else {
            accostPriceText.setText("");
        }

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareClick(albumInfo, position);
            }
        });
        //为点赞加监听
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives the tapped view and a false gesture flag before
                // requestPraise runs.
                photosActivity.praiseView = (PhotoSharePraiseView) v;
                // The heart appears at the screen centre, moved down by half of 50 dp, that is 25
                // dp.
                photosActivity.showHeartAnimation(DeviceUtils2.getScreenWidth() / 2, (DeviceUtils2.getScreenHeight() / 2 + DeviceUtils2.dpToPx(ApplicationBase.instance, 50.0F) / 2));
                photosActivity.isGesturePraise = false;
                photosActivity.requestPraise(albumInfo.m_id);
            }
        });
    }

    /**
     * "喜欢" Click
     */
    public final void onHeartClick() {
        heartImage.setTag(0);
        // The heart grows to 1.3 times its size and bounces back over one second.
        AnimUtils.playScaleAnimation(heartImage, 1000L, 0, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
        String userId = photosActivity.currentAlbumInfo != null ? photosActivity.currentAlbumInfo.userid : "";
        // 判断本人去自己ID不需要弹框
        if (!ApplicationBase.getUserInfo().getUserid().equals(userId)) {
            CommonUtils.loadAccostInfo(userId, photosActivity.getAlbumType(photosActivity.currentAlbumInfo), new ObjectCallback() {
                @Override
                public void accept(Object o) {
                    // Only an AccostInfoBean with data continues; any other result ends the flow
                    // silently.
                    if (o instanceof AccostInfoBean) {
                        AccostInfoBean accostInfoBean = (AccostInfoBean) o;
                        if (accostInfoBean.getData() != null) {
                            showTipsThenAccost(giftLayout, accostInfoBean.getData());
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示Tips提示并开始搭讪
     */
    public final void showTipsThenAccost(final LinearLayout linearLayout, final AccostInfo accostInfo) {
        if (photosActivity == null) {
            return;
        }
        // Stored on the activity before the checks below, so it replaces the earlier info even
        // when the method returns early.
        photosActivity.accostInfo = accostInfo;
        String userId = photosActivity.currentAlbumInfo != null ? photosActivity.currentAlbumInfo.userid : "";
        if (TextUtil2.isEmpty(userId) || photosActivity.getSupportFragmentManager().beginTransaction() == null || accostInfo == null) {
            return;
        }
        // The tips flag is kept per logged-in user, so each account sees the dialog once.
        if (!PrefsUtils.getBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), false)) {
            ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
            tipsDialog.setCancelOnTouchOutside(false);
            tipsDialog.setHeaderBackground(R.drawable.video_prompt);
            tipsDialog.setDescription(accostInfo.getDialog() != null ? accostInfo.getDialog().getContent() : "");
            tipsDialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {
                // Confirming hides the navigation bar, records the flag and accosts. Cancelling
                // only hides the navigation bar and leaves the flag unset, so the dialog comes
                // back next time and no gift is sent.
                @Override
                public void onEnsure(String notUseTips) {
                    if (accostInfo == null) {
                        return;
                    }
                    tipsDialog.dismiss();
                    linearLayout.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    PrefsUtils.putBoolean(
                            "popedAccostTips" + UserSession.getInstance().getLoginUserId(), true);
                    accostWithGift(accostInfo);
                }

                @Override
                public void cancel() {
                    linearLayout.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            });
            tipsDialog.show(photosActivity.getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
        } else {
            accostWithGift(accostInfo);
        }
    }

    /**
     * 分享
     */
    public void shareClick(DragUserAlbumInfo msgInfo, int position) {
        // Tapping share also counts as having seen the share tip.
        shareTipText.setVisibility(View.GONE);
        PrefsUtils.putBoolean("popedLiveShareTip_PhotosActivity", true);
        ShareHelper shareHelper = new ShareHelper();
        // The share URL is set to the owner's user id.
        shareHelper.setShareUrl(photosActivity.currentAlbumInfo != null ? photosActivity.currentAlbumInfo.userid : "");
        shareHelper.setActivityName(PhotosActivity.class.getName());
        shareHelper.setImageUrl(msgInfo.m_imageNetWorkUrl);
        // The helper is handed to BlogShareView through a static field before showShareDialog
        // starts that activity.
        BlogShareView.shareHelper = shareHelper;
        showShareDialog(msgInfo, shareView.getTv_share_num(), shareView.getIv_share(), position);
    }

    /**
     * 显示分享框
     */
    public void showShareDialog(final DragUserAlbumInfo albumInfo, final TextView shareTipView, final CircleImageView shareIconView, final int position) {
        if (photosActivity == null) {
            return;
        }
        UserInfoStore dataHolder = photosActivity.dataHolder;
        String userId = photosActivity.currentAlbumInfo != null ? photosActivity.currentAlbumInfo.userid : "";
        UserInfo userInfo = dataHolder.getUserInfo(userId);
        Intent intentShare = new Intent(photosActivity,
                BlogShareView.class);
        intentShare.putExtra("fromView", "photo");
        intentShare.putExtra("userInfo", userInfo);
        // The share screen opens at once; the count refresh below runs beside it and does not wait
        // for it.
        photosActivity.startActivity(intentShare);
        String albumId = albumInfo.m_id + "";
        final ShareInfoTask shareInfoTask = new ShareInfoTask();
        // 单张回取分享信息
        shareInfoTask.setCallback(new BaseTask.ResultCallback<Void, String>() {

            @Override
            public void onResult(String result) {
                super.onResult(result);
                // An empty result leaves the album and the views untouched.
                if (!TextUtil2.isEmpty(result)) {
                    // The new share count is kept on the album, and an event with the position is
                    // sent so other views can refresh.
                    albumInfo.share = result;
                    EventSender.getInstance().sendEvent(new EventMessage<>(
                            "EVENT_CODE_0021", new AlbumUpdateEvent(position,
                            1)));

                    // For album id -1 the result also goes into the static sourceTab, which
                    // bindAlbumInfo reads for that id.
                    if (albumInfo.m_id == -1) {
                        UserInfoDetailActivity.sourceTab = result;
                        shareTipView.setText(result);
                    } else {
                        shareTipView.setText(result);
                    }
                    if (TextUtil2.toInt(shareTipView.getText().toString()) > 0) {
                        shareIconView
                                .setImageResource(R.drawable.video_share_icon_1);
                    } else {
                        shareIconView
                                .setImageResource(R.drawable.video_share_icon_0);
                        shareTipView.setText("");
                    }

                }
            }
        });
        // An album id of -1 is sent as "0", and the owner id falls back to an empty string.
        shareInfoTask
                .start(albumInfo.m_id == -1 ? "0" : "" + albumId,
                        photosActivity.currentAlbumInfo != null ? photosActivity.currentAlbumInfo.userid : "", "1");
    }

    public void hideShareViews() {
        if (photosActivity == null) {
            return;
        }
        // Only share and praise are hidden; the gift and super-like buttons keep their state.
        shareView.setVisibility(View.GONE);
        praiseView.setVisibility(View.GONE);
    }

    /**
     * 播放超级电音灯动画
     */
    public final void loadBoomLight() {
        if (superLikeImage != null) {
            // An animation that is already decoded is just restarted; otherwise a static image
            // shows until the asset is parsed.
            if (superLikeImage.getDrawable() instanceof SVGADrawable) {
                superLikeImage.startAnimation();
            } else {
                superLikeImage.setImageResource(R.drawable.kxq_shouye_boom_light);
                superLikeImage.setLoops(-1);
                SVGAParser.Companion.shareParser().init(getContext());
                // Decoding uses the library's shared parser; on success the drawable replaces the
                // static image and plays, while onError leaves the static image in place.
                SVGAParser.Companion.shareParser().decodeFromAssets("boom_light/boom_light.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        if (superLikeImage != null) {
                            superLikeImage.setImageDrawable(drawable);
                            superLikeImage.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        }
    }
}
