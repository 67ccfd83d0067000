/*
 * Binds gift entries into the cells of a gift panel and drives their animations. Each bind sets
 * text, price and icons and marks the cell chosen by GiftCommonFragment's static selection fields.
 * It also starts or stops an endless scale pulse on the selected icon. A bind with payloads may
 * start a one-off banner: after a 300 ms hold the icon flips, GiftFlipListener plays the banner
 * and mask sweeps, FlipBackAnimatorListener flips the icon back, and FlipBackAnimationListener
 * clears the playing flag and calls updateBannerAnimation again. A cell whose gift has no name
 * becomes an entry that starts a DialogInfoTask, whose result leads to a tips dialog, an ad dialog
 * or a chat screen.
 */
package com.obdario.gift.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.ThumbnailGiftConfig;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ThumbnailGiftHelper;
import com.misadex.ToastUtil2;
import com.misadex.AirdropUtils;
import com.misadex.BackgroundTask;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;
import com.misadex.ItemBinder;
import com.misadex.DialogInfoTask;
import com.misadex.BeautyConfigLoader;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.HttpNet;
import com.misadex.LocaleTextProvider;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class GiftCommonItemAdapter extends ItemBinder<Gift, GiftCommonItemAdapter.ViewHolder> implements AsyncTaskCallback2 {

    /**
     * Used to load banner images, to show dialogs when it is a FragmentActivity, and for the tips
     * dialog's confirm action; the chat screen is started from ApplicationBase.instance instead.
     */
    public Context context;
    public DisplayImageOptions imageOptions = null;
    /**
     * Maps a gift's tag to the URL of its tag image, read from the stored gift_tag_img JSON in the
     * constructor. Gson yields null for an empty string, so this can be null after construction,
     * hence the null check in onBindViewHolder.
     */
    public Map<String, String> customImageUrls = new HashMap<>();
    /**
     * Page index of the panel this adapter serves; it is compared with GiftCommonFragment's page
     * fields to decide selection, pulse and banner.
     */
    public int tabIndex;
    /**
     * Static, so all adapter instances share it for as long as the class stays loaded; while an id
     * is present here, shouldPlayBanner refuses that gift.
     */
    public static HashMap<String, Boolean> shownGiftIds = new HashMap();//key:giftId value:true标识当前礼物已经展示过一次tag 动画
    /**
     * Written by playPulseAnimation with the id of the gift whose pulse started last.
     */
    public static String lastPulsedGiftId = "";

    public GiftCommonItemAdapter(Context context) {
        super();
        this.context = context;
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_live_gifts_load)
                .showImageOnFail(R.drawable.ms_live_gifts_load)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        String tagImageJson = PrefsUtils.getString("gift_tag_img", "");
        customImageUrls = new Gson().fromJson(tagImageJson, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_gift_common, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView giftIcon;
        public ImageView multiImage;
        public TextView nameText;
        public TextView priceText;
        public ImageView goldIcon;
        public MaskImageView maskImage;
        public ImageView bannerImage;
        public RelativeLayout rootLayout;
        public ImageView customizeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            giftIcon = itemView.findViewById(R.id.iv_live_gift);
            bannerImage = itemView.findViewById(R.id.iv_banner);
            maskImage = itemView.findViewById(R.id.maskImageView);
            multiImage = itemView.findViewById(R.id.iv_live_multi);
            nameText = itemView.findViewById(R.id.tv_live_gift_name);
            priceText = itemView.findViewById(R.id.tv_live_gift_coin);
            goldIcon = itemView.findViewById(R.id.iv_gift_gold);

            rootLayout = itemView.findViewById(R.id.rel_gift_item_root);
            // The same two listener objects serve every holder; they find the gift through the
            // root view's tag, which is set on each bind.
            rootLayout.setOnClickListener(rootClickListener);
            rootLayout.setOnLongClickListener(rootLongClickListener);
            customizeIcon = itemView.findViewById(R.id.iv_gift_customize_gift);
        }
    }
    /**
     * 监听事件的回调
     */
    public View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignores taps when no listener is registered or when the view carries no gift tag
            // yet.
            if (view.getId() == R.id.rel_gift_item_root && onItemClickListener != null) {
                Gift gift = (Gift) view.getTag();
                if (gift != null) {
                    onItemClickListener.OnItemClick(view, gift);
                }
            }
        }
    };

    public View.OnLongClickListener rootLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (onLongItemClickListener != null) {
                Gift gift = (Gift) view.getTag();
                if (gift != null) {
                    onLongItemClickListener.OnLongItemClick(view, gift);
                }
            }
            // Returns true even without a listener, so the long press is consumed and no ordinary
            // click follows it.
            return true;
        }
    };

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Gift gift) {
        // Set first so the shared click listeners always see the gift of the current bind, even on
        // a reused holder.
        holder.rootLayout.setTag(gift);
        // Runs before the reset below; updateBannerAnimation skips a gift that is playing, so a
        // banner in progress is left alone.
        updateBannerAnimation(holder, gift);
        // On a recycled holder, clears the banner image, alpha and mask left by another gift's
        // banner, unless this gift's banner is still playing.
        if (!gift.isPlaying()) {
            holder.bannerImage.setImageResource(0);
            holder.bannerImage.setAlpha(0f);
            holder.maskImage.setVisibility(View.GONE);
        }
        int position = getPosition(holder);
        ImageLoader.getInstance().displayImage(gift.getImage(), holder.giftIcon, imageOptions);
        // This is the plain view tag; the pulse lives under the keyed tag R.id.iv_live_gift, so
        // the two do not overwrite each other.
        holder.giftIcon.setTag(-1);
        if (!StringUtils.isEmpty(gift.getName())) {
            // In tab mode 0 the cell at lastItemIndex on page lastPageIndex is selected; in mode 1
            // it is the cell at secondTabItemIndex on page secondTabPageIndex. For example, with
            // mode 1, secondTabItemIndex 3 and secondTabPageIndex 2, only position 3 of the
            // adapter whose tabIndex is 2 gets the selected background and thumbnail.
            if (GiftCommonFragment.selectedTabMode == 0 && position == GiftCommonFragment.lastItemIndex
                    && tabIndex == GiftCommonFragment.lastPageIndex) {
                holder.rootLayout.setBackgroundResource(R.drawable.bg_gift_common_item_selected);
                ThumbnailGiftConfig thumbnailGiftConfig = ThumbnailGiftHelper.getConfig(gift.getId());
                ThumbnailGiftHelper.showThumbnail(holder.giftIcon, gift.getId(), thumbnailGiftConfig);
            } else if (GiftCommonFragment.selectedTabMode == 1 && position == GiftCommonFragment.secondTabItemIndex
                    && tabIndex == GiftCommonFragment.secondTabPageIndex) {
                holder.rootLayout.setBackgroundResource(R.drawable.bg_gift_common_item_selected);
                ThumbnailGiftConfig thumbnailGiftConfig = ThumbnailGiftHelper.getConfig(gift.getId());
                ThumbnailGiftHelper.showThumbnail(holder.giftIcon, gift.getId(), thumbnailGiftConfig);
            } else {
                // Resets the background so a recycled holder does not keep an earlier selection.
                holder.rootLayout.setBackgroundResource(0);
            }

            // Gift types "4" and "2" show hongbao_desc and airdrop gifts show bottom_desc, each
            // without the gold icon; every other gift shows its price next to the gold icon.
            if ("4".equals(gift.getGift_type())) {
                holder.priceText.setText(StringUtils2.nullToEmpty(gift.getHongbao_desc()));
                holder.goldIcon.setVisibility(View.GONE);
            } else if ("2".equals(gift.getGift_type())) {
                holder.priceText.setText(StringUtils2.nullToEmpty(gift.getHongbao_desc()));
                holder.goldIcon.setVisibility(View.GONE);
            } else if (AirdropUtils.isAirdropGift(gift)) {
                holder.priceText.setText(StringUtils2.nullToEmpty(gift.getBottom_desc()));
                holder.goldIcon.setVisibility(View.GONE);
            } else {
                holder.priceText.setText(StringUtils.isEmpty(gift.getPrice()) ? "" : gift.getPrice());
                holder.goldIcon.setVisibility(View.VISIBLE);
            }
            holder.priceText.setTextColor(Color.parseColor(ResourceUtils.getColorString(R.color.defaultcolor)));
            holder.nameText.setText(StringUtils.isEmpty(gift.getName()) ? "" : gift.getName());
            holder.giftIcon.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.multiImage.setVisibility(View.VISIBLE);
            // Looked up by the gift's tag. With no mapping the loader is still called with an
            // empty string, so each bind issues a display request for this view.
            String strImgUrl = "";
            if (customImageUrls != null) {
                strImgUrl = customImageUrls.get(gift.getTag());
            }
            ImageLoader.getInstance().displayImage(!StringUtils.isEmpty(strImgUrl) ? strImgUrl : "", holder.multiImage, imageOptions);
            // Removes the click handler that a reused holder may still carry from the empty-name
            // branch.
            holder.customizeIcon.setVisibility(View.GONE);
            holder.customizeIcon.setOnClickListener(null);
        } else {
            // Only hides the gift views. The normal branch sets them back to VISIBLE when a holder
            // is reused after showing the entry.
            holder.giftIcon.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.goldIcon.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            holder.multiImage.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundResource(0);
            holder.customizeIcon.setVisibility(View.VISIBLE);
            // A new listener is set on each bind. A tap calls requestGiftList with type "2".
            holder.customizeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestGiftList("2");

                }
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Gift gift, @NonNull List<Object> payloads) {
        // Runs the base binding first, then decides whether this bind also starts the banner.
        super.onBindViewHolder(holder, gift, payloads);
        // Persisted banner show count for this gift, stored under a preference key suffixed with
        // the gift id.
        int times = PreferenceHelper2.getInstance().getInt2("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_" + StringUtils2.nullToEmpty(gift.getId()));
        if (shouldPlayBanner(gift, times)) {
            ImageLoaderManager.getInstance().display(context, gift.getTag_img(), holder.bannerImage);
            // Marked playing before anything starts. This way a rebind during the sequence does
            // not reset the banner views, updateBannerAnimation does not start a pulse, and
            // shouldPlayBanner refuses a second start.
            gift.setPlaying(true);
            holder.giftIcon.clearAnimation();
            // Alpha 1 to 1 leaves the icon unchanged; the animator only serves as a 300 ms delay
            // before the flip.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(holder.giftIcon, "alpha", 1f, 1f);
            alphaAnimator.setDuration(300);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The id is recorded and the count saved as times + 1, using the value read
                    // before the delay. For example, with a limit of 3 and a stored count of 2,
                    // the banner plays and 3 is saved, so shouldPlayBanner refuses the gift
                    // afterwards while the limit stays 3.
                    if (!TextUtils.isEmpty(gift.getId()) && shownGiftIds.get(gift.getId()) == null) {//第一次
                        shownGiftIds.put(gift.getId(), true);
                        int newTimes = times + 1;
                        PreferenceHelper2.getInstance().putIntSync("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_" + StringUtils2.nullToEmpty(gift.getId()), newTimes);
                    }
                    // Runs whether or not the count was updated, so the flip always follows the
                    // delay.
                    runFlipIn(holder, gift);
                }
            });
            alphaAnimator.start();
        }
    }

    /**
     * 当前礼物展示次数小于最大展示次数、且当前礼物不在播放、且func为2、且位于当前选中页、且当前礼物id在已经展示的礼物id中查不到记录（为null）
     */
    public final boolean shouldPlayBanner(Gift gift, int times) {
        // Unlike the selection checks in onBindViewHolder, the page test here always uses
        // lastPageIndex, whatever selectedTabMode is.
        return times < CommonUtils.getGiftBannerShowTimes() && !gift.isPlaying() && "2".equals(gift.getFunc())
                && tabIndex == GiftCommonFragment.lastPageIndex && shownGiftIds.get(gift.getId()) == null;
    }

    /**
     * Starts the banner chain with a 500 ms Rotate3dAnimation on the icon, given 0 then 180, about
     * a centre 27.5 dp in on each axis. GiftFlipListener takes over when it ends and passes the
     * same centre on to the flip back.
     */
    public final void runFlipIn(ViewHolder holder, Gift gift) {
        float centerX = DeviceUtils2.dpToPx(ApplicationBase.instance, 27.5f);
        float centerY = DeviceUtils2.dpToPx(ApplicationBase.instance, 27.5f);
        final Rotate3dAnimation rotation = new Rotate3dAnimation(0f, 180f, centerX, centerY, 0f, true);
        rotation.setDuration(500);
        // Fill after keeps the icon in its rotated state while the banner plays, until the flip
        // back replaces it.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new GiftFlipListener(this, holder, centerX, centerY, gift));
        rotation.start();
        holder.giftIcon.startAnimation(rotation);
    }

    /**
     * Keeps the pulse in step with selection, acting only when no banner is due and none is
     * running. It pulses the selected cell's icon and stops any animation on the other icons. It
     * is called on every bind and again by FlipBackAnimationListener once a banner finishes.
     */
    public final void updateBannerAnimation(ViewHolder holder, Gift gift) {
        if (!shouldPlayBanner(gift, PreferenceHelper2.getInstance().getInt2("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_" + StringUtils2.nullToEmpty(gift.getId()))) && !gift.isPlaying()) {
            int position = getPosition(holder);
            if (GiftCommonFragment.selectedTabMode == 0 && position == GiftCommonFragment.lastItemIndex
                    && tabIndex == GiftCommonFragment.lastPageIndex) {
                playPulseAnimation(holder.giftIcon, gift);
            } else if (GiftCommonFragment.selectedTabMode == 1 && position == GiftCommonFragment.secondTabItemIndex
                    && tabIndex == GiftCommonFragment.secondTabPageIndex) {
                playPulseAnimation(holder.giftIcon, gift);
            } else {
                // clearAnimation stops view Animations such as the flip; cancelPulse stops the
                // Animator-based pulse.
                holder.giftIcon.clearAnimation();
                cancelPulse(holder.giftIcon);
            }
        }
    }

    /**
     * Stops the pulse stored under the keyed tag R.id.iv_live_gift, if there is one, and clears
     * the tag. Cancelling leaves the scale wherever the pulse was, for example near 1.2 at a peak,
     * so the scale is reset to 1; with no stored Animator nothing changes.
     */
    private static void cancelPulse(ImageView imageView) {
        Object running = imageView.getTag(R.id.iv_live_gift);
        if (running instanceof Animator) {
            ((Animator) running).cancel();
            imageView.setTag(R.id.iv_live_gift, null);
            imageView.setScaleX(1f);
            imageView.setScaleY(1f);
        }
    }

    /**
     * Cancels any earlier pulse on this view first, so repeated binds never stack two endless sets
     * on one icon. Each 1000 ms cycle scales X and Y together from 1.0 to 1.2 and back to 1.0.
     */
    public final void playPulseAnimation(ImageView imageView, Gift gift) {
        cancelPulse(imageView);
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.2f, 1.0f).setDuration(1000);
        ValueAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.2f, 1.0f).setDuration(1000);
        // The pulse repeats forever; the set is kept in a view tag so the next call or an
        // unselected bind can stop it.
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

        // 创建组合动画
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        imageView.setTag(R.id.iv_live_gift, animatorSet);
        animatorSet.start();

        // 更新上次播放脉冲动画的礼物ID
        lastPulsedGiftId = gift.getId();
    }

    /**
     * Starts a DialogInfoTask with the given type and passes the adapter itself as the callback;
     * doAfterAscTask handles the results with id 1.
     */
    public void requestGiftList(String type) {
        DialogInfoTask dialogInfoTask = new DialogInfoTask(this);
        dialogInfoTask.execute(type);

    }

    @Override
    public void doAfterAscTask(int id, Map<String, Object> map) {
        // Only results with id 1 are handled; other ids are ignored.
        if (id == 1) {
            DialogInfo dialogInfo = (DialogInfo) map.get("dialogInfo");
            String type = (String) map.get("type");
            // A null DialogInfo shows a failure toast, status "0" shows a tips dialog, and any
            // other status goes to openCustomGiftEntry.
            if (dialogInfo == null) {
                ToastUtil2.showDefault("请求失败");
            } else if (dialogInfo.getStatus().equals("0")) {
                //展示提示弹窗
                LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
                dialog.setTitle("温馨提示");
                dialog.setMessage(dialogInfo.getText());
                dialog.setCancelText(dialogInfo.getButton_cancel());
                dialog.setOkText(dialogInfo.getButton_ok());
                dialog.setCallback(new LiveTipsFragmentDialog.OnTipsClickListener() {
                    @Override
                    public void onConfirm(String promptbox_type) {
                        // On confirm, the DialogInfo's tag goes to BeautyConfigLoader.handleUrl;
                        // this is skipped when context is null.
                        if (context != null) {
                            BeautyConfigLoader.handleUrl(dialogInfo.getTag(), context);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // The dialog needs a FragmentActivity's fragment manager; with any other context
                // it is built but not shown.
                if (context instanceof FragmentActivity) {
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                }
                // Refreshes the live content whenever status is "0", whether or not the dialog was
                // shown.
                if (ContentFragment.instance != null) {
                    ContentFragment.instance.refreshLiveContent();
                }
            } else {
                openCustomGiftEntry();
            }
        }
    }

    /**
     * With a stored gift_custom_url, shows that URL in an ad dialog, again only when context is a
     * FragmentActivity. Without one, it starts a background request whose reply is only logged and
     * opens the chat screen at once, without waiting for that reply.
     */
    public final void openCustomGiftEntry() {
        String url = PrefsUtils.getString("gift_custom_url", "");
        if (!TextUtils.isEmpty(url)) {
            if (context != null && context instanceof FragmentActivity) {
                LiveAdFragmentDialog dialog = new LiveAdFragmentDialog();
                dialog.setActUrl(url);
                dialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
            }
        } else {
            new BackgroundTask() {
                @Override
                public Object runInBackground(Object[] o) throws JSONException {
                    HttpClient.HttpResult postSync = HttpApi.customPushSetting();
                    // Logs the body only for a successful 200 reply that has a body; other replies
                    // pass silently, and the task returns null either way.
                    if (postSync.success && postSync.statusCode == 200 && postSync.body != null) {
                        AppLogs.e("giftdev", "定制礼物返回:" + postSync.body);
                    }
                    return null;
                }
            }.execute();
            // 跳转聊天界面
            Intent intent = new Intent(ApplicationBase.instance, ChatActivity.class);
            intent.putExtra("userid", "8000");
            intent.putExtra("friendShowName", LocaleTextProvider.getInstance().getSecretaryText());
            intent.putExtra("distance", "0.0");
            // Needed because the activity is started from the application context, not from an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(intent);
        }
    }
}
