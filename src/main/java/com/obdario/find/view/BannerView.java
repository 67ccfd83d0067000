/*
 * Shows ad pictures in a Banner and opens an ad's url when its page is tapped. setData copies the
 * list and builds the picture list in the same order, so a page position also indexes adInfos. It
 * then gives the banner the pictures, the loader and this listener, and starts it. OnBannerClick
 * reads the ad back from adInfos by that position.
 */
package com.obdario.find.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.makx.liv.R;
import com.misadex.BeautyConfigLoader;
import com.misadex.PagerListener;
import com.obdario.common.util.UniversalImageLoader;
import com.obdario.nearby.entity.AdInfo;
import com.rensavio.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of ad images over a list (the nearby list's header): one page per AdInfo picture, a
 * tap opening the ad's url.
 */
public class BannerView extends FrameLayout implements PagerListener {
    public final Banner banner;
    public final List<AdInfo> adInfos = new ArrayList<>();

    public BannerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_adinfo, this);
        banner = findViewById(R.id.banner);
    }

    /**
     * A null list acts as empty, so the banner starts with no pictures.
     */
    public void setData(List<AdInfo> list) {
        adInfos.clear();
        if (list != null) {
            adInfos.addAll(list);
        }
        List<String> pictures = new ArrayList<>();
        for (AdInfo adInfo : adInfos) {
            pictures.add(adInfo.getAdpic());
        }
        banner.setImages(pictures);
        banner.setImageLoader(new UniversalImageLoader());
        banner.setOnBannerListener(this);
        banner.start();
    }

    @Override
    public void OnBannerClick(int position) {
        // A position at or past the list's size is ignored, so get is never called out of range.
        if (position < adInfos.size()) {
            BeautyConfigLoader.handleUrl(adInfos.get(position).getUrl(), getContext());
        }
    }

    @Override
    public void onBannerInstantiate(View view, PagerAdapter adapter, int position) {
    }
}
