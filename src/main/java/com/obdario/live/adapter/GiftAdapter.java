/*
 * Binds gift items into grid cells for a live-room gift panel. Each cell shows an icon, price or
 * description text and a name, and the selected cell is highlighted; an item with an empty name
 * becomes a placeholder that opens a custom-gift flow. A payload rebind can start a one-time
 * banner show for gifts whose func is "2": a 300 ms hold, then a 3D flip handed to FlipEndListener
 * and its chained listeners, then a reverse flip that clears the gift's playing flag. Selection is
 * read from static GiftFragment fields, and the played-gift map is static, so every adapter in the
 * process shares it.
 */
package com.obdario.live.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.ThumbnailGiftConfig;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.GiftImageView;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ApiRequests;
import com.misadex.AirdropUtils;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BackgroundTask;
import com.misadex.BeautyConfigLoader;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.DialogInfoTask;
import com.misadex.HttpNet;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.LocaleTextProvider;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.ResourceUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ThumbnailGiftHelper;
import com.misadex.ToastUtil2;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements AsyncTaskCallback2 so that DialogInfoTask can report back through doAfterAscTask.
 */
public class GiftAdapter extends ItemBinder<Gift, GiftAdapter.ViewHolder> implements AsyncTaskCallback2 {

    public Context context;
    /**
     * Sets the name text colour: 1 gives black, and every other value gives white.
     */
    public int    styleType;
    public DisplayImageOptions imageOptions = null;
    /**
     * Compared with GiftFragment.giftPageIndex or noblePageIndex to tell whether this adapter's
     * page holds the selected cell.
     */
    public int tabIndex;                       // 页面索引

    /**
     * 设置页面索引
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * The constructor replaces this with the map stored under gift_tag_img. It stays empty when
     * that value parses to null.
     */
    public Map<String, String> giftTagMap = new HashMap<>();

    /**
     * 记录已播放过的礼物
     */
    public static HashMap<String, Boolean> playedGifts = new HashMap<>();
    public final GiftFragment fragment;

    public GiftAdapter(GiftFragment fragment, Context context, int type, List<Gift> list) {
        this.context = context;
        this.styleType = type;
        this.fragment = fragment;
        // RGB_565 uses half the bitmap memory of ARGB_8888 but drops alpha. The loading drawable
        // is also shown on failure, and images are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_live_gifts_load)
                .showImageOnFail(R.drawable.ms_live_gifts_load)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        String giftTagMapJson = PrefsUtils.getString("gift_tag_img", "");
        // Malformed JSON throws out of the constructor. A null result keeps the empty map set at
        // the field.
        Map<String, String> parsedTagMap = new Gson().fromJson(giftTagMapJson, new TypeToken<Map<String, String>>() {
        }.getType());
        if (parsedTagMap != null) {
            giftTagMap = parsedTagMap;
        }
    }

    @Override
    public void doAfterAscTask(int flag, Map<String, Object> resultMap) {
        if (flag == 1) {
            final DialogInfo dialogInfo = (DialogInfo) resultMap.get("dialogInfo");
            String type = (String) resultMap.get("type");
            if (dialogInfo == null) {
                ToastUtil2.showDefault("请求失败");
                return;
            }
            if (dialogInfo.getStatus().equals("0")) {
                LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
                liveTipsFragmentDialog.setTitleText("温馨提示");
                liveTipsFragmentDialog.setContentText(dialogInfo.getText());
                liveTipsFragmentDialog.setCancelText(dialogInfo.getButton_cancel());
                liveTipsFragmentDialog.setOkText(dialogInfo.getButton_ok());
                liveTipsFragmentDialog.setOnTipsClickListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
                    @Override
                    public void onConfirm(String remark) {
                        // The context is read when the user confirms, not when the dialog was
                        // built.
                        if (GiftAdapter.this.context != null) {
                            BeautyConfigLoader.handleUrl(dialogInfo.getTag(), GiftAdapter.this.context);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
                // The dialog needs a FragmentManager, so nothing is shown for any other kind of
                // context. ContentFragment is still notified below either way.
                if (context instanceof FragmentActivity) {
                    FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    liveTipsFragmentDialog.show(fragmentTransaction, "LiveTipsFragmentDialog");
                }
                if (ContentFragment.instance != null) {
                    ContentFragment.instance.onGiftTipsShown();
                }
            } else {
                showCustomGiftDialog();
            }

        }
    }


    /**
     * 翻转动画开始
     */
    public final void startFlipAnimation(ViewHolder holder, Gift gift) {
        float centerX = DeviceUtils2.dpToPx(ApplicationBase.appContext, 27.5f);  // 礼物图片的正中心距离左边的位置
        float centerY = DeviceUtils2.dpToPx(ApplicationBase.appContext, 27.5f);  // 礼物图片的正中心距离上边的位置
        // Turns the icon from 0 to 180 about its centre. fillAfter holds it at the end pose while
        // the banner plays, until ReverseFlipListener starts the turn back.
        Animation animation = new Rotate3dAnimation(0, 180, centerX, centerY, 0f, true);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        // The listener carries the holder, pivot and gift down the chain of later stages.
        animation.setAnimationListener(new FlipEndListener(this, holder, centerX, centerY, gift));
        animation.start();
        holder.giftImage.startAnimation(animation);
    }

    /**
     * The reply arrives in doAfterAscTask.
     */
    public void requestGiftData(String dialogType) {
        //请求弹窗内容
        new DialogInfoTask(this).executeTask(dialogType);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_live_gift, parent, false);
        return new ViewHolder(view);
    }

    public final void startPulseAnimation(ViewHolder holder) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Scales the icon 1 → 1.2 → 1 without end. The set's 1000 ms duration applies to each
        // child, so one beat takes a second.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.giftImage, "scaleX", 1f, 1.2f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.giftImage, "scaleY", 1f, 1.2f, 1f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
        // Stored on the view so a later payload bind can cancel it, because the pulse never stops
        // on its own.
        holder.giftImage.setAnimatorSet(animatorSet);
    }

    public final void playAnimationIfSelected(@NonNull GiftAdapter.ViewHolder holder) {
        int position = getPosition(holder);
        // Uses the same selection test as onBindViewHolder: tab type 0 checks the gift item and
        // page indexes, tab type 1 checks the noble ones, and any other tab type pulses nothing.
        if (GiftFragment.giftTabType == 0 && position == GiftFragment.giftItemIndex && tabIndex == GiftFragment.giftPageIndex) {
            startPulseAnimation(holder);
        } else if (GiftFragment.giftTabType == 1 && position == GiftFragment.nobleItemIndex && tabIndex == GiftFragment.noblePageIndex) {
            startPulseAnimation(holder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Gift gift) {
        // The click listeners read the gift back from this tag, so it must be set on every bind of
        // a recycled view.
        holder.rootLayout.setTag(gift);
        // A playing gift keeps its banner and mask, so a rebind in the middle of a show does not
        // wipe the running animation. For any other gift they are cleared and hidden.
        if (!gift.isPlaying()) {
            holder.bannerImage.setImageResource(0);
            holder.bannerImage.setAlpha(0f);
            holder.maskImage.setVisibility(View.GONE);
        }
        int position = getPosition(holder);
        ImageLoader.getInstance().displayImage(gift.getImage(), holder.giftImage, imageOptions);
        holder.giftImage.setTag(-1);
        if (!StringUtils.isEmpty(gift.getName())) {
            // The selected cell gets the highlight background and a thumbnail from
            // ThumbnailGiftHelper.
            if (GiftFragment.giftTabType == 0 && position == GiftFragment.giftItemIndex && tabIndex == GiftFragment.giftPageIndex) {
                holder.rootLayout.setBackgroundResource(R.drawable.live_gift_item_selected_bg);
                ThumbnailGiftConfig giftConfig = ThumbnailGiftHelper.getConfig(gift.getId());
                ThumbnailGiftHelper.showThumbnail(holder.giftImage, gift.getId(), giftConfig);
            } else if (GiftFragment.giftTabType == 1 && position == GiftFragment.nobleItemIndex && tabIndex == GiftFragment.noblePageIndex) {
                holder.rootLayout.setBackgroundResource(R.drawable.live_gift_item_selected_bg);
                ThumbnailGiftConfig giftConfig = ThumbnailGiftHelper.getConfig(gift.getId());
                ThumbnailGiftHelper.showThumbnail(holder.giftImage, gift.getId(), giftConfig);
            } else {
                // Every fifth position counting from 0 (0, 5, 10 and so on) gets the second
                // default background.
                if (position % 5 == 0) {
                    holder.rootLayout.setBackgroundResource(R.drawable.live_gift_item_default_bg2);
                } else {
                    holder.rootLayout.setBackgroundResource(R.drawable.live_gift_item_default_bg);
                }
            }

            if (styleType == 1) {
                holder.nameText.setTextColor(ResourceUtils.getColor(R.color.black));
            } else if (styleType == 2) {
                holder.nameText.setTextColor(ResourceUtils.getColor(R.color.white));
            } else if (styleType == 3) {
                holder.nameText.setTextColor(ResourceUtils.getColor(R.color.white));
            } else {
                holder.nameText.setTextColor(ResourceUtils.getColor(R.color.white));
            }
            // Gift type "2" shows its hongbao text, an airdrop gift shows its bottom text, and any
            // other gift shows its price. Missing values show as empty.
            if ("2".equals(gift.getGift_type())) {
                holder.coinText.setText(StringUtils2.nullToEmpty(gift.getHongbao_desc()));
            } else if (AirdropUtils.isAirdropGift(gift)) {
                holder.coinText.setText(StringUtils2.nullToEmpty(gift.getBottom_desc()));
            } else {
                holder.coinText.setText(StringUtils.isEmpty(gift.getPrice()) ? "" : gift.getPrice());
            }
            holder.nameText.setText(StringUtils.isEmpty(gift.getName()) ? "" : gift.getName());
            String saveName = giftTagMap.get(gift.getTag());
            // Visibility is reset in both branches because a recycled holder may last have shown
            // the other kind of cell.
            holder.multiImage.setVisibility(View.GONE);
            holder.customizeImage.setVisibility(View.GONE);
            holder.customizeImage.setOnClickListener(null);
            holder.giftImage.setVisibility(View.VISIBLE);
            holder.coinText.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
        } else {
            // An empty name marks the custom-gift placeholder. Only the guide image shows, and
            // tapping it requests dialog type "2".
            holder.giftImage.setVisibility(View.GONE);
            holder.coinText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            holder.multiImage.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundResource(0);
            holder.customizeImage.setVisibility(View.VISIBLE);
            holder.customizeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestGiftData("2");
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Gift gift, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, gift, payloads);
        if (holder.giftImage.getAnimatorSet() != null) {
            holder.giftImage.getAnimatorSet().cancel();
        }

        final int showGiftShowTime = PreferenceHelper2.getInstance().getInt2("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_" + StringUtils2.nullToEmpty(gift.getId()));
        if (showGiftShowTime < CommonUtils.getGiftBannerShowTimes() && !gift.isPlaying() &&
                "2".equals(gift.getFunc()) && tabIndex == GiftFragment.giftPageIndex &&
                playedGifts.get(StringUtils.nonNull(gift.getId())) == null) {
            ImageLoaderManager.getInstance().display(context, gift.getTag_img(), holder.bannerImage);
            // Set before anything runs, so rebinds during the show skip the reset and the guard
            // above stops a second show from starting.
            gift.setPlaying(true);
            // Drops any earlier view animation on the icon, such as a flip left in place by
            // fillAfter.
            holder.giftImage.clearAnimation();
            // Alpha held at 1 for 300 ms works as a short delay before the flip.
            ObjectAnimator bannerAlpha = ObjectAnimator.ofFloat(holder.giftImage, "alpha", 1f, 1f);
            bannerAlpha.setDuration(300);
            bannerAlpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The played mark and the stored count change once per gift id per process, at
                    // the end of this delay. An empty id records nothing.
                    if (!TextUtils.isEmpty(gift.getId())) {
                        if (playedGifts.get(gift.getId()) == null) {
                            // 第一次显示更新显示次数
                            playedGifts.put(gift.getId(), true);
                            final int finalSetGiftShowTime = showGiftShowTime + 1;
                            PreferenceHelper2.getInstance().putIntSync("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_" + StringUtils2.nullToEmpty(gift.getId()), finalSetGiftShowTime);
                        }
                    }
                    // Starts the chain: flip, banner stage, reverse flip, then the playing flag is
                    // cleared.
                    startFlipAnimation(holder, gift);
                }
            });
            bannerAlpha.start();

        } else {
            playAnimationIfSelected(holder);
        }
    }

    /**
     * 显示定制礼物弹窗
     */
    public void showCustomGiftDialog() {
        // A non-empty custom URL opens in an ad dialog, but only when the context is a
        // FragmentActivity; for any other context nothing is shown.
        String url = PrefsUtils.getString("gift_custom_url", "");
        if (!TextUtils.isEmpty(url)) {
            if (context != null && context instanceof FragmentActivity) {
                LiveAdFragmentDialog dialog = new LiveAdFragmentDialog();
                dialog.setActUrl(url);
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                dialog.show(fragmentTransaction, "LiveAdFragmentDialog");
            }
        } else {
            // 跳转聊天页
            new BackgroundTask() {
                @Override
                public Object runInBackground(Object[] args) throws JSONException {
                    HttpClient.HttpResult result = HttpApi.customPushSetting();
                    if (result.success && result.statusCode == HttpURLConnection.HTTP_OK && result.body != null) {
                        AppLogs.e("devuser", "定制礼物返回:" + result.body);
                    }
                    return null;
                }
            }.executeTask();
            // FLAG_ACTIVITY_NEW_TASK is needed because the chat is opened from the application
            // context. It opens without waiting for the background request above, whose reply is
            // only logged.
            Intent intent = new Intent(ApplicationBase.appContext, ChatActivity.class);
            // Fixed chat target, with the secretary display name taken from LocaleTextProvider.
            intent.putExtra("userid", "8000");
            intent.putExtra("friendShowName", LocaleTextProvider.getInstance().getSecretaryText());
            intent.putExtra("distance", "0.0");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.appContext.startActivity(intent);
        }
    }

    /**
     * An inner class, so it can attach the adapter's shared root listeners. Views are looked up
     * once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public GiftImageView giftImage;        //礼物icon
        public ImageView bannerImage;          //礼物横幅图
        public ImageView multiImage;           //礼物多选标志
        public ImageView customizeImage;       //定制礼物引导
        public TextView  coinText;             //礼物价格
        public TextView  nameText;             //礼物名称
        public RelativeLayout rootLayout;      //根布局
        public MaskImageView maskImage;        //遮罩图片

        public ViewHolder(View itemView) {
            super(itemView);
            giftImage = (GiftImageView) itemView.findViewById(R.id.iv_live_gift);
            bannerImage = itemView.findViewById(R.id.iv_banner);
            maskImage = itemView.findViewById(R.id.maskImageView);
            multiImage = (ImageView) itemView.findViewById(R.id.iv_live_multi);
            nameText = (TextView) itemView.findViewById(R.id.tv_live_gift_name);
            coinText = (TextView) itemView.findViewById(R.id.tv_live_gift_coin);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rel_gift_item_root);
            // Listeners are attached once per holder and read the bound gift from the view tag
            // when clicked.
            rootLayout.setOnClickListener(rootClickListener);
            rootLayout.setOnLongClickListener(rootLongClickListener);
            customizeImage = (ImageView) itemView.findViewById(R.id.iv_gift_customize_gift);
        }
    }

    public View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores views other than the item root, and taps on views that carry no gift tag.
            if (v.getId() == R.id.rel_gift_item_root) {
                if (onItemClickListener != null) {
                    Gift gift = (Gift) v.getTag();
                    if (gift != null) onItemClickListener.OnItemClick(v, gift);
                }
            }
        }
    };

    public View.OnLongClickListener rootLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onLongItemClickListener != null) {
                Gift gift = (Gift) v.getTag();
                if (gift != null) onLongItemClickListener.OnLongItemClick(v, gift);
            }
            // Always consumes the long press, so a normal click never follows it, even when no
            // listener is set.
            return true;
        }
    };
}
