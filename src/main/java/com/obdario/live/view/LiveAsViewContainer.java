/*
 * Shows one live activity card from an AdLiveEntity in one of three modes picked by act_type: "0"
 * is a plain image, "1" is a two-sided PK panel with a countdown, and "2" is a ranking panel with
 * a popularity value. The constructors inflate the layout and cache its child views through
 * initViews and initAd. setAd filters the entity, takes the first two act_list user ids as self
 * and opponent, and then calls bindAd to fill the views. setAdData separately stores the listener,
 * position and entity that a click on the ad area reports. One shared countDownTimer is replaced
 * on each PK bind and swapped for a finer timer during the final minute.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.AdLiveEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misadex.StringUtils;
import com.misadex.CheckListener;
import com.misadex.TimeCounter;
import com.misadex.Stopwatch;
import com.misadex.BitmapUtils;

/**
 * 活动view
 *
 */
public class LiveAsViewContainer extends FrameLayout implements View.OnClickListener {

    public View             inflatedView;
    public DisplayImageOptions imageOptions = null;//异步加载图片配置项
    public FrameLayout      adLayout;//广告
    public ImageView        liveAdImage;//广告图片
    public RelativeLayout   rankingLayout;//排行榜
    public TextView         rankingPopularityText;//人气值
    public RelativeLayout pkLayout;//PK
    public LinearLayout pkTopLayout;
    public LinearLayout pkBottomLayout;
    public TextView selfNicknameText;//自己昵称
    public TextView selfPopularityText;//自己人气值
    public TextView opponentNicknameText;//对方昵称
    public TextView opponentPopularityText;//对方人气值
    public TextView         pkLinkText;//链接
    /**
     * Placed before every countdown text; it is empty unless changed from outside.
     */
    public String           labelPrefix = "";

    public CheckListener    adClickListener;
    /**
     * This position and adEntity come only from setAdData, not from setAd, and are passed back
     * unchanged on a click.
     */
    public int              position;//当前数据点击的位置
    public AdLiveEntity     adEntity;//广告活动实体类
    /**
     * Filled by setAd from act_list positions 0 and 1. An empty value never matches in bindAd
     * because of the isNotEmpty checks.
     */
    public String selfUserId  = "";//自己userId
    public String opponentUserId = "";//对方userId
    public String actId = "";

    /**
     * At most one timer is referenced here. A new PK bind cancels the old one before starting
     * another.
     */
    public TimeCounter countDownTimer;//倒计时

    public LiveAsViewContainer(Context context) {
        super(context);
        initViews();
    }

    public LiveAsViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * These static accessors give outside code access to panel views, the label prefix and the
     * shared timer.
     */
    public static RelativeLayout getPkLayout(LiveAsViewContainer container) {
        return container.pkLayout;
    }

    public static String getLabelPrefix(LiveAsViewContainer container) {
        return container.labelPrefix;
    }

    public static TextView getPkLinkText(LiveAsViewContainer container) {
        return container.pkLinkText;
    }

    public static TimeCounter getCountDownTimer(LiveAsViewContainer container) {
        return container.countDownTimer;
    }

    public static TimeCounter setCountDownTimer(LiveAsViewContainer container, TimeCounter countDownTimer) {
        container.countDownTimer = countDownTimer;
        return countDownTimer;
    }

    public static RelativeLayout getRankingLayout(LiveAsViewContainer container) {
        return container.rankingLayout;
    }

    /**
     * 初始化活动内容
     */
    private void initAd(View v){

        adLayout = v.findViewById(R.id.fl_ad);
        // Only the ad area and the two PK halves get click listeners, and onClick acts only on the
        // ad area.
        adLayout.setOnClickListener(this);

        liveAdImage = v.findViewById(R.id.iv_live_ad);
        //排行榜
        rankingLayout = v.findViewById(R.id.rel_ranking);
        rankingPopularityText = v.findViewById(R.id.tv_ranking_current_popularity_num);
        //PK
        pkLayout = v.findViewById(R.id.rel_pk);
        pkTopLayout = v.findViewById(R.id.rel_pk_top);
        pkTopLayout.setOnClickListener(this);
        pkBottomLayout = v.findViewById(R.id.rel_pk_bottom);
        pkBottomLayout.setOnClickListener(this);
        selfNicknameText = v.findViewById(R.id.tv_pk_self_nickname);
        selfPopularityText = v.findViewById(R.id.tv_pk_self_current_popularity_num);
        opponentNicknameText = v.findViewById(R.id.tv_pk_opponent_nickname);
        opponentPopularityText = v.findViewById(R.id.tv_pk_opponent_current_popularity_num);
        pkLinkText = v.findViewById(R.id.tv_pk_link);


    }

    /**
     * 根据活动类型绑定相应的内容
     */
    public void bindAd(AdLiveEntity ad) {
        // The view is made visible before the branch is chosen, and each branch hides the other
        // two panels. An act_type outside "0", "1" and "2" only makes the view visible.
        setVisibility(View.VISIBLE);
        if ("0".equals(ad.act_type)) {//自定义广告
            pkLayout.setVisibility(View.GONE);
            rankingLayout.setVisibility(View.GONE);
            // The image is loaded only when act_img is non-empty, but the image view is shown in
            // either case.
            if (!StringUtils.isEmpty(ad.act_img)) {
                ImageLoader.getInstance().displayImage(ad.act_img, liveAdImage, imageOptions);
            }
            liveAdImage.setVisibility(View.VISIBLE);
        } else if ("1".equals(ad.act_type)) {//PK
            pkLayout.setVisibility(View.VISIBLE);
            rankingLayout.setVisibility(View.GONE);
            liveAdImage.setVisibility(View.GONE);
            // In PK mode, act_img becomes the background of pkLayout instead of going into the
            // image view. Invalid bitmaps are ignored.
            ImageLoader.getInstance().loadImage(ad.act_img, imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (!BitmapUtils.isBitmapInvalid(loadedImage) && pkLayout != null) {
                        pkLayout.setBackground(BitmapUtils.createBitmapDrawable(loadedImage));
                    }
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            //PK结束倒计时
            if (!StringUtils.isEmpty(ad.act_endtime) && Integer.parseInt(ad.act_endtime) >= 0) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (!StringUtils.isEmpty(ad.act_timecolor)) {
                    // Color.parseColor needs a form such as "#FF0000" and throws
                    // IllegalArgumentException on text it cannot parse.
                    pkLinkText.setTextColor(Color.parseColor(ad.act_timecolor));
                }

                pkLinkText.setVisibility(View.VISIBLE);
                // The start value is shown at once, before the first timer tick.
                pkLinkText.setText(labelPrefix + Stopwatch.formatDurationString(ad.act_endtime));
                long time = Long.parseLong(ad.act_endtime);
                // A value of 0 leaves the static text with no timer. For "90", the timer runs for
                // 90000 ms with a tick every 1000 ms.
                if (Integer.parseInt(ad.act_endtime) > 0) {
                    countDownTimer = new TimeCounter(time * 1000, 1000);
                    countDownTimer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {
                        @Override
                        public void onTick2(long millisUntilFinished) {
                            // Once 60000 ms or less remain, the one-second timer is cancelled and
                            // replaced by a 10 ms timer that starts from the remaining time and
                            // shows milliseconds. For example, a tick at 60000 makes the switch.
                            if (millisUntilFinished <= 60000) {
                                countDownTimer.cancel();
                                countDownTimer = new TimeCounter(millisUntilFinished, 10);
                                countDownTimer.setOnTimeCountListener(new TimeCounter.TimeCountListener() {
                                    @Override
                                    public void onTick2(long millisUntilFinished) {
                                        AppLogs.logWarnWithTag("Dana","time--"+Stopwatch.formatDurationWithMillis(millisUntilFinished));
                                        pkLinkText.setText(labelPrefix + Stopwatch.formatDurationWithMillis(millisUntilFinished));
                                    }

                                    @Override
                                    public void onFinish() {
                                        pkLinkText.setText(labelPrefix + Stopwatch.formatDurationWithMillis(0));
                                    }
                                });
                                countDownTimer.start();
                            } else {
                                // Above a minute, the remaining time is shown in whole seconds;
                                // 75000 ms is formatted from "75".
                                pkLinkText.setText(labelPrefix + Stopwatch.formatDurationString("" + millisUntilFinished/1000));
                            }

                        }

                        @Override
                        public void onFinish() {
                            pkLinkText.setText(labelPrefix + Stopwatch.formatDurationString("0"));
                        }
                    });
                    countDownTimer.start();
                }
            }
            // Each item is matched by userid to the self or opponent half and fills only the
            // fields it provides, so empty fields keep their old text and colour. The matching
            // half is tagged with that user id, and items that match neither side are ignored.
            if (ad.act_list != null && ad.act_list.size() > 0) {
                for (int i = 0; i < ad.act_list.size(); i++) {
                    AdLiveEntity.AdLiveItem adItem  = ad.act_list.get(i);
                    if(StringUtils.isNotEmpty(selfUserId) && selfUserId.equals(adItem.userid)){//自己
                        if(!StringUtils.isEmpty(adItem.nickname)){//昵称
                            selfNicknameText.setText(adItem.nickname);
                        }
                        if(!StringUtils.isEmpty(adItem.nickname_color)){//昵称色值
                            selfNicknameText.setTextColor(Color.parseColor(adItem.nickname_color));
                        }
                        if(!StringUtils.isEmpty(adItem.num1)){//人气值
                            selfPopularityText.setText(adItem.num1);
                        }
                        if(!StringUtils.isEmpty(adItem.num1_color)){//人气值色值
                            selfPopularityText.setTextColor(Color.parseColor(adItem.num1_color));
                        }
                        //设置标示
                        pkTopLayout.setTag(selfUserId);
                    } else if(StringUtils.isNotEmpty(opponentUserId) && opponentUserId.equals(adItem.userid)){//对方
                        if(!StringUtils.isEmpty(adItem.nickname)){//昵称
                            opponentNicknameText.setText(adItem.nickname);
                        }
                        if(!StringUtils.isEmpty(adItem.nickname_color)){//昵称色值
                            opponentNicknameText.setTextColor(Color.parseColor(adItem.nickname_color));
                        }
                        if(!StringUtils.isEmpty(adItem.num1)){//人气值
                            opponentPopularityText.setText(adItem.num1);
                        }
                        if(!StringUtils.isEmpty(adItem.num1_color)){//人气值色值
                            opponentPopularityText.setTextColor(Color.parseColor(adItem.num1_color));
                        }
                        //设置标示
                        pkBottomLayout.setTag(opponentUserId);
                    }
                }
            }

        } else if ("2".equals(ad.act_type)) {//排行榜
            pkLayout.setVisibility(View.GONE);
            rankingLayout.setVisibility(View.VISIBLE);
            liveAdImage.setVisibility(View.GONE);
            // The ranking image is used as the background of rankingLayout, on the same terms as
            // the PK background.
            ImageLoader.getInstance().loadImage(ad.act_img, imageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (!BitmapUtils.isBitmapInvalid(loadedImage) && rankingLayout != null) {
                        rankingLayout.setBackground(BitmapUtils.createBitmapDrawable(loadedImage));
                    }
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            // In ranking mode, a valid end time only stops any PK countdown; no new timer is
            // started.
            if (!StringUtils.isEmpty(ad.act_endtime) && Integer.parseInt(ad.act_endtime) >= 0) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }

            if (ad.act_list != null && ad.act_list.size() > 0) {
                for (int i = 0; i < ad.act_list.size(); i++) {
                    // Each pass reads the first act_list item, and the popularity text changes
                    // only when that item's userid equals selfUserId.
                    AdLiveEntity.AdLiveItem adItem  = ad.act_list.get(0);
                    if(StringUtils.isNotEmpty(selfUserId) && selfUserId.equals(adItem.userid)){//自己
                        if(!StringUtils.isEmpty(adItem.num1)){//人气值
                            rankingPopularityText.setText(adItem.num1);
                        }
                        if(!StringUtils.isEmpty(adItem.num1_color)){//人气值色值
                            rankingPopularityText.setTextColor(Color.parseColor(adItem.num1_color));
                        }
                    }
                }
            }

        }

    }

    /**
     * 设置活动内容
     * @param entity
     */
    public void setAd(AdLiveEntity entity) {
        // A null entity hides the view with GONE. An act_id of "54" makes it INVISIBLE and returns
        // before the stored ids change. Any other act_type outside "0" to "2" leaves everything as
        // it was.
        if (entity != null) {
            if("54".equals(entity.act_id) ){
                setVisibility(View.INVISIBLE);
                return;
            }
            if ("0".equals(entity.act_type) || "1".equals(entity.act_type) || "2".equals(entity.act_type)) {
                //赋值数据
                actId = entity.act_id;
                String selfId = "";
                String opponentId = "";
                if (entity.act_list != null && entity.act_list.size() > 0) {
                    for (int i = 0; i < entity.act_list.size(); i++) {
                        AdLiveEntity.AdLiveItem adItem  = entity.act_list.get(i);
                        // Index 0 becomes the self id and index 1 the opponent id; later items do
                        // not change them. With fewer than two items, the missing id stays empty.
                        if(i == 0){//自己
                            selfId = adItem.userid;
                        }else if(i == 1){//对方
                            opponentId = adItem.userid;
                        }
                    }
                }
                selfUserId = selfId;
                opponentUserId = opponentId;
                //绑定
                bindAd(entity);
            }

        } else {
            setVisibility(View.GONE);
        }
    }

    public final void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's own root size parameters are not applied until
        // it is added to this FrameLayout.
        inflatedView = layoutInflater.inflate(R.layout.live_ad, null);
        addView(inflatedView);
        initAd(inflatedView);
        // The image options use RGB_565 bitmaps, memory and disk caching, and exact scaling. They
        // are built in the constructor, before any bind can use them.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public void setAdData(CheckListener listener, int position, AdLiveEntity ad) {
        this.adClickListener = listener;
        this.position = position;
        this.adEntity = ad;
    }

    /**
     * 设置控件宽高
     */
    public void setContainerSize(int width, int height) {
        // Resizes the inflated child rather than this container itself.
        if (inflatedView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            inflatedView.setLayoutParams(lp);
        }
    }


    @Override
    public void onClick(View v) {
        //广告活动
        if (v.getId() == R.id.fl_ad) {//点击事件
            if (adClickListener != null) {
                // Sends the stored position and entity to the listener; the last two arguments are
                // always null.
                adClickListener.onItemChanged(position, adEntity, null, null);
            }
        }
    }
}
