package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.banner.Banner;
import com.makx.liv.R;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.family.common.AdInfoImageLoader;
import com.obdario.nearby.entity.AdInfo;
import com.misadex.PagerListener;
import com.misadex.ConfigSaver;
import com.misadex.ObjectUtils;
import com.misadex.StringUtils;
import com.misadex.ListUtil;

import java.util.List;

/**
 * 广告条视图
 */
public class RecentmessageAdView extends FrameLayout implements PagerListener {

    //广告条
    public Banner banner;
    /**
     * The list behind the banner's images, read by index in OnBannerClick.
     */
    public List<AdInfo> adList;

    public RecentmessageAdView(@NonNull Context context) {
        this(context, null);
    }

    public RecentmessageAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentmessageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_recent_message, this);
        initBanner();
    }


    /**
     * 初始化广告条
     */
    public final void initBanner() {
        banner = findViewById(R.id.banner);
        // The image loader and click listener are set once here, before setData supplies any
        // images.
        banner.setImageLoader(new AdInfoImageLoader());
        banner.setOnBannerListener(this);
    }


    /**
     * 设置广告数据
     */
    public void setData(AdMessageBean messageBean) {
        // adList is replaced only together with the banner's images, when the new list is
        // non-empty, so a tapped banner always finds its ad.
        if (messageBean != null && ListUtil.isNotEmpty(messageBean.getData())) {
            adList = messageBean.getData();
        }
        // Null or empty data leaves the banner showing what it already had.
        if (messageBean != null && ListUtil.isNotEmpty(messageBean.getData())) {
            banner.setImages(messageBean.getData());
            banner.start();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        if (ObjectUtils.isNotEmpty(position)) {
            // position indexes adList, which is the same list that was given to setImages.
            AdInfo adInfo = adList.get(position);
            if (StringUtils.isNotEmpty(adInfo.getUrl()) && adInfo.getUrl().startsWith("http")) {
                adInfo.setUrl("webview://" + adInfo.getUrl());
            }
            ConfigSaver.handleUrl(adInfo.getUrl(), getContext());
        }
    }

    @Override
    public void onBannerInstantiate(View rootView, PagerAdapter pagerAdapter, int position) {

    }
}
