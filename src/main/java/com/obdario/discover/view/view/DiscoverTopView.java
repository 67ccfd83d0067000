/*
 * A discover header that hosts a paged banner of blog entries, a love-status icon, and an optional
 * ad image. The constructor inflates the layout, wires click handling, and sizes the banner from
 * the screen width. Banner clicks look up the URL by position in blogTopList, which callers fill
 * through getBlogTopEntityList. Clicks on the header open a routed history screen, and clicks on
 * the ad open the ad's URL.
 */
package com.obdario.discover.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.makx.liv.R;
import com.obdario.common.loader.CommonImageLoader;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.dynamic.view.LoveStoryBanner;
import com.misadex.Router;
import com.misadex.PagerListener;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;
import com.misadex.BeautyConfigLoader;
import com.misadex.StringUtils2;
import com.misadex.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTopView extends FrameLayout implements View.OnClickListener, PagerListener {

    public ImageView         loveIconTips ;
    public LoveStoryBanner banner;

    public View rootView;

    /**
     * Has no initial value and is never set here. At construction it is null, so
     * adjustBannerLayout hides the ad; callers must set it and call adjustBannerLayout again to
     * show the ad.
     */
    public BlogTopEntity adEntity;
    public ImageView         bannerAdView;
    /**
     * Reached by banner clicks through getBlogTopEntityList; position N in the banner maps to
     * element N.
     */
    public List<BlogTopEntity> blogTopList = new ArrayList<>();

    public DiscoverTopView(@NonNull Context context) {
        this(context, null);
    }

    public DiscoverTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.discover_top_banner, this);
        initViews();
    }

    public final void initViews() {
        loveIconTips = (ImageView) findViewById(R.id.iv_love_icon_tips);
        rootView = findViewById(R.id.rootView);
        // The same handler serves both the header and the ad, and onClick tells them apart by view
        // id.
        rootView.setOnClickListener(this);

        bannerAdView = findViewById(R.id.banner_ad);
        bannerAdView.setOnClickListener(this);
        banner = findViewById(R.id.banner);
        initBanner();
    }

    public final void initBanner() {
        banner.setIndicatorStyle(0);
        adjustBannerLayout();
        banner.setImageLoader(new CommonImageLoader());
        banner.setBannerListener(this);
    }

    @Override
    public void onBannerInstantiate(View view, PagerAdapter adapter, int position) {

    }

    @Override
    public void OnBannerClick(int position) {
        // Ignores positions past the end of the list, so a banner showing more pages than the list
        // holds does not throw.
        if (ObjectUtils.isNotEmpty(blogTopList) && blogTopList.size() > position) {
            BeautyConfigLoader.handleUrl(blogTopList.get(position).getUrl(), getContext());
        }
    }

    /**
     * 调整轮播条高度
     */
    public final void adjustBannerLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getViewPager().getLayoutParams();

        // Height is a third of the screen width minus 60dp, scaled by 0.7155963. If the screen is
        // 1080px wide and 60dp converts to 180px, that gives 900 / 3 = 300, times 0.7155963,
        // truncated to 214px.
        int defaultHeight = (int) ((ApplicationBase.screenWidth - DeviceUtils2.dip2px(ApplicationBase.instance, 60)) / 3.0f * 0.7155963f);
        float filpperIcon = (ApplicationBase.screenWidth - DeviceUtils2.dip2px(ApplicationBase.instance, 36)) / 3.0f;

        layoutParams.height = defaultHeight;
        banner.getViewPager().setLayoutParams(layoutParams);
        // Equal left and right padding narrow the pager's content to the middle. With 1080px and
        // 36dp converted to 108px, each side gets (1080 - 108) / 3 = 324px.
        banner.getViewPager().setPadding((int) filpperIcon, 0, (int) filpperIcon, 0);
        if (adEntity != null) {
            RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) bannerAdView.getLayoutParams();
            adLayoutParams.height = defaultHeight;
            // The ad's width is one side's padding plus 4dp, and its height matches the banner.
            adLayoutParams.width = (int) filpperIcon + DeviceUtils2.dip2px(ApplicationBase.instance, 4);
            bannerAdView.setLayoutParams(adLayoutParams);
            bannerAdView.setVisibility(VISIBLE);
        } else {
            bannerAdView.setVisibility(GONE);
        }
    }

    /**
     * Returns the same list instance the click handler reads, so items a caller adds here are what
     * banner clicks resolve to.
     */
    public List<BlogTopEntity> getBlogTopEntityList() {
        return this.blogTopList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootView:
                // The header click routes by path string only; no extras are passed.
                Router.getInstance().build("/love/LoveHistoryListActivity").navigation();
                break;
            case R.id.banner_ad:
                if (adEntity != null) {
                    BeautyConfigLoader.handleUrl(adEntity.getUrl(), getContext());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 设置恋爱图标
     */
    public void setLoveImage(String loveStatus) {
        // A null view or an empty value leaves the icon as it was. Otherwise loveStatus is loaded
        // as the image source with placeholder argument 0.
        if (loveIconTips != null && StringUtils2.isNotEmpty(loveStatus)) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(loveIconTips.getContext(), loveStatus, loveIconTips, 0);
        }
    }
}
