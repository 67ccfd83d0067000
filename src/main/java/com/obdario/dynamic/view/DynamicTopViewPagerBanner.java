/*
 * Header view with an auto-playing image carousel, a single ad image beneath it, a title and a
 * "more" row. Construction inflates the layout, hides the carousel card and configures the
 * carousel. setBannerData then swaps in entries and an optional ad, resizes the ad image and shows
 * or hides each part. Carousel taps arrive through OnBannerClick and view taps through onClick,
 * each handing a URL to BeautyConfigLoader.handleUrl. startBanner and stopBanner let the host
 * resume or pause auto-play.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.banner.Banner;
import com.makx.liv.R;
import com.obdario.common.loader.CommonImageLoader;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.misadex.Router;
import com.misadex.PagerListener;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;
import com.misadex.BeautyConfigLoader;
import com.misadex.StringUtils2;
import com.misadex.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要爱ViewPager广告
 */
public class DynamicTopViewPagerBanner extends FrameLayout implements View.OnClickListener, PagerListener {

    /**
     * Carousel entries owned by this view; setBannerData replaces its contents, and OnBannerClick
     * indexes into it.
     */
    public        List<BlogTopEntity> bannerEntities = new ArrayList<>();
    /**
     * Optional ad; while it is null the ad image stays hidden and ad taps are ignored.
     */
    public BlogTopEntity     adEntity;
    public RelativeLayout    moreLayout;
    public TextView          titleText;
    public CardView          bannerCard;
    public ImageView         adImage;
    public Banner            banner;

    public DynamicTopViewPagerBanner(@NonNull Context context) {
        this(context, null);
    }

    public DynamicTopViewPagerBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicTopViewPagerBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dynamic_headerview_top_viewpager_banner, this);
        initViews();
    }

    public final void initViews() {
        titleText = (TextView) findViewById(R.id.iv_love_title);
        moreLayout = (RelativeLayout) findViewById(R.id.rel_more);
        moreLayout.setOnClickListener(this);
        adImage = (ImageView) findViewById(R.id.banner_ad);
        adImage.setOnClickListener(this);
        bannerCard = findViewById(R.id.flDynamicHeaderView);
        // Stays hidden until setBannerData supplies a non-empty list.
        bannerCard.setVisibility(GONE);
        banner = findViewById(R.id.banner);
        setupBanner();
    }

    public final void setupBanner() {
        // Runs before any ad is set, so at construction the ad image is made GONE.
        adjustBannerLayout();
        banner.setBannerStyle(1);
        banner.setImageLoader(new CommonImageLoader());
        banner.setOnBannerListener(this);
    }

    public final void adjustBannerLayout() {
        // 修改高度
        RelativeLayout.LayoutParams bannerLayoutParams = (RelativeLayout.LayoutParams) banner.getViewPager().getLayoutParams();
        bannerLayoutParams.height = DeviceUtils2.dpToPx(ApplicationBase.instance, 70f);
        banner.getViewPager().setLayoutParams(bannerLayoutParams);
        if (adEntity != null) {
            // Width left after 15 dp margins on each side. For example, on a 1080 px screen where
            // 30 dp converts to 90 px this leaves 990 px. Adding 4 dp (12 px at that scale) makes
            // the ad 1002 px wide, with its height matching the 70 dp carousel.
            float width = ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.instance, 15 * 2f);
            // 修改高度
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
            params.height = bannerLayoutParams.height;
            params.width = ((int) width) + DeviceUtils2.dpToPx(ApplicationBase.instance, 2 * 2f);
            adImage.setLayoutParams(params);
            adImage.setVisibility(VISIBLE);
        } else {
            adImage.setVisibility(GONE);
        }
    }

    public void setBannerData(List<BlogTopEntity> bannerEntities, BlogTopEntity adEntity) {
        // Clears and then copies the entries, so later changes to the caller's list do not reach
        // the carousel.
        this.bannerEntities.clear();
        this.bannerEntities.addAll(bannerEntities);
        this.adEntity = adEntity;
        // Called after adEntity is stored so the ad image's size and visibility follow the new ad.
        adjustBannerLayout();
        if (ObjectUtils.isNotEmpty(this.bannerEntities)) {
            bannerCard.setVisibility(VISIBLE);
            banner.setImages(this.bannerEntities);
            banner.start();
        } else {
            bannerCard.setVisibility(GONE);
        }
        if (null != adEntity) {
            // Loads the ad picture with 8 dp rounded corners. With a null ad, no new picture is
            // loaded and the image is left hidden.
            ImageLoaderManager.getInstance().displayRoundedAutoPlay(ApplicationBase.instance, StringUtils.formatImageUrl(adEntity.getAdpic()), adImage, DeviceUtils2.dpToPx(ApplicationBase.instance, 8f));
        }
    }

    public void startBanner() {
        if (banner != null) {
            banner.start();
        }
    }

    public void stopBanner() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Ignores positions at or beyond the current list size.
        if (ObjectUtils.isNotEmpty(bannerEntities) && bannerEntities.size() > position) {
            BeautyConfigLoader.handleUrl(bannerEntities.get(position).getUrl(), getContext());
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_more: // 更多爱的故事
                Router.getInstance().build("/love/LoveHistoryListActivity").navigation();
                break;
            case R.id.banner_ad:
                // Still needed because setBannerData can replace the ad with null.
                if (null != adEntity) {
                    BeautyConfigLoader.handleUrl(adEntity.getUrl(), getContext());
                }
                break;
        }
    }

    public void setLoveStoryTitle(String title) {
        if (null != titleText) {
            titleText.setText(StringUtils2.nullToEmpty(title));
        }
    }

    @Override
    public void onBannerInstantiate(View viewP, PagerAdapter adapterP, int positionP) {

    }
}
