/*
 * Drives the family home screen: a title bar with search and create actions, an ad banner, a
 * header for the user's own family, and a tabbed pager of family lists. onCreate builds the views,
 * then initData first shows cached list and ad data and afterwards requests fresh data. Results
 * arrive through the doAfterAscTask and showAdFamily callbacks and rebuild the same views. The
 * frameLayouts list is shared by showFamilyList, its pager adapter, the page listener and the
 * event handler, so every page lookup goes through it. Both showAd and showFamilyList finish by
 * calling updateHeaderVisibility so the spacing matches what is visible.
 */
package com.obdario.family.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.banner.Banner;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.makx.liv.R;
import com.obdario.chatroom.entity.binder.FamilyListFrameLayout;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.FamilyListHeadView;
import com.obdario.family.common.AdInfoImageLoader;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.data.bean.FamilyListBean;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.misadex.ToastUtil2;
import com.misadex.Router;
import com.misadex.ChatCallback;
import com.misadex.AdFamilyView;
import com.misadex.ListUtils;
import com.misadex.PagerListener;
import com.misadex.PreferenceHelper2;
import com.misadex.PermissionUtils;
import com.misadex.TypeMarker2;
import com.misadex.FamilyListRequestTask;
import com.misadex.EventSender;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.FamilyPresenter;
import com.misadex.EventSubscriber;
import com.misadex.ConfigCache;
import com.misadex.BeautyConfigLoader;
import com.misadex.ActivityTracker;
import com.misadex.ApiError;
import com.misadex.ObjectUtils;
import com.misadex.JsonParser;
import com.misadex.AsyncTaskCallback;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 家族页面
 */
@TypeMarker2
public class FamilyActivity extends BaseFamilyActiivty implements AsyncTaskCallback,
    AdFamilyView, PagerListener {
    public LinearLayout     titleActionsLayout;
    public ImageView        createFamilyIcon;
    public CommonTitleView  titleView;
    public ViewPager        contentPager;
    public CardView         bannerCard;
    public Banner           banner;
    public FamilyListHeadView headView;
    public RensaVioTabLayout tabLayout;
    public View             spaceView0;
    public View             spaceView;

    /**
     * One list page per tab, in pager order. showFamilyList rebuilds it, and the adapter and
     * listeners index into it by page position.
     */
    public ArrayList<FamilyListFrameLayout> frameLayouts = new ArrayList();

    public JsonParser jsonParser = new JsonParser();

    /**
     * Most recently shown ad data, kept so OnBannerClick can map a banner index back to its
     * AdInfo.
     */
    public AdFamilyBean adBean;

    /**
     * If the check result carries recommendation info, a recommend dialog is shown on the current
     * foreground activity. Otherwise the create screen is opened directly.
     */
    @Override
    public void onFamilyChecked(FamilyCheckbean bean) {
        if (bean.getPopo_info() != null) {
            CustomFamilyRecommendDialog dialog = new CustomFamilyRecommendDialog((Context) ActivityTracker.getInstance()
                    .getCurrentActivity().get());
            dialog.setCanceledOnTouchOutside(true);
            dialog.setRecommendBean(bean.getPopo_info());
            dialog.show();
        } else {
            startActivity(new Intent(this,
                    FamilyCreateActivity.class));
        }
    }

    @Override
    public void attachView(ApiError error) {
        // Errors whose tag is not an Integer are ignored. Integer tags other than 1 go to
        // handleErrorAction. Tag 1 with a non-blank message gives a toast for code 404, and for
        // any other code opens AlertDialogActivity with a title, the message and an OK text.
        if ((error.getTag() != null) && (error.getTag() instanceof Integer)) {
            if (((Integer) error.getTag()) != 1) {
                handleErrorAction(error);
            } else if (!StringUtils2.isNullOrBlank(error.getMessage())) {
                if (error.getCode() == 404) {
                    ToastUtil2.show2(error.getMessage());
                } else {
                    Intent intent = new Intent(this,
                            AlertDialogActivity.class);
                    intent.putExtra("title", "温馨提示");
                    intent.putExtra("content", error.getMessage());
                    intent.putExtra("ok_text", "我知道了");
                    startActivity(intent);
                }
            }
        }
    }


    @Override
    public void OnBannerClick(int i) {
        // Guards against a missing bean and a stale index. For example, with 3 ads loaded, i = 3
        // or i = -1 is ignored.
        if (adBean != null
                && adBean.getData() != null
                && ObjectUtils.isNotEmpty(
                adBean.getData()
                        .getAd_info())
                && i >= 0 && adBean.getData().getAd_info().size() > i) {
            AdInfo adInfo = adBean.getData()
                    .getAd_info().get(i);
            if (adInfo != null
                    && !StringUtils2.isNullOrBlank(
                    adInfo.getUrl())) {
                BeautyConfigLoader.handleUrl(adInfo
                                .getUrl(),
                        this);
            }
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            // The event value is a list type name. The pager moves to the first page whose type
            // matches, and only when the adapter has pages; unknown names leave the page
            // unchanged.
            case "EVENT_CODE_00117":
                String familyType = (String) event.getValue();
                if (StringUtils2.isBlank(familyType)) {
                    return;
                }
                if (ObjectUtils.isEmpty(frameLayouts)) {
                    return;
                }
                if (contentPager == null) {
                    return;
                }
                for (int i = 0; i < frameLayouts.size(); i++) {
                    if (familyType.equals(frameLayouts.get(i).getType())) {
                        if (contentPager.getAdapter() != null && contentPager.getAdapter().getCount() > 0) {
                            contentPager.setCurrentItem(i);
                        }
                        return;
                    }
                }
                break;

        }

    }


    @Override
    public void showAdFamily(AdFamilyBean adFamilyBean) {
        // The bean is saved as JSON under "KEY_AD_FAMILY_CACHE" before it is shown, so
        // loadCachedAd can display it on the next launch before the network answers. A null JSON
        // result is stored as an empty string.
        String adSting = jsonParser.toJson(adFamilyBean);
        PreferenceHelper2
                .getInstance()
                .putStringSync(
                        "KEY_AD_FAMILY_CACHE",
                        StringUtils2.nullToEmpty(adSting));
        showAd(adFamilyBean);
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Only a FamilyListBean with errno 0 is applied. It is shown with isCache false, which
        // makes the first page fetch its list.
        if (baseBean instanceof FamilyListBean) {
            if (baseBean.getErrno() == 0) {
                showFamilyList((FamilyListBean) baseBean, false);
            }
        }
    }

    public final void initData() {

        // Cached data is shown first so the screen is filled immediately. The network request and
        // presenter.onStart then replace it through the callbacks.
        loadCachedFamilyList();
        loadCachedAd();
        FamilyListRequestTask home = new FamilyListRequestTask(this);
        // The four strings are passed to the request as they are; the result comes back through
        // doAfterAscTask.
        home.executeTask("0", "20", "title", "family");
        if (presenter != null) {
            presenter.onStart();
        }
    }

    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("家族");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The action icons are added at runtime into a horizontal row that is right-aligned and
        // vertically centred in the title's layout.
        titleActionsLayout = new LinearLayout(this);
        titleActionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleActionsLayout.setGravity(Gravity.CENTER_VERTICAL);
        //搜索图标
        ImageView searchIcon = new ImageView(this);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FamilyActivity.this, FamilySearchActivity.class);
                startActivity(intent);


            }
        });
        searchIcon.setImageResource(R.drawable.kxq_shouye_shuosuo);
        titleActionsLayout.addView(searchIcon);

        //创建家族
        createFamilyIcon = new ImageView(this);
        createFamilyIcon.setImageResource(R.drawable.icon_create_family_iv);
        createFamilyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the create icon only calls presenter.onStop; nothing is opened directly
                // here.
                if (presenter != null) {
                    presenter.onStop();
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 12dp left margin separates the create icon from the search icon.
        lp.leftMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 12);
        createFamilyIcon.setLayoutParams(lp);
        titleActionsLayout.addView(createFamilyIcon);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 设置控件居于容器最右边
        params.addRule(RelativeLayout.CENTER_VERTICAL);//设置控件垂直居中
        params.rightMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 10);
        titleActionsLayout.setLayoutParams(params);
        titleView.getRel_commontitleView().addView(titleActionsLayout);

    }

    public final void initView() {
        initTitle();

        //banner
        bannerCard = findViewById(R.id.cardView_banner);
        banner = findViewById(R.id.banner);
        spaceView0 = findViewById(R.id.view_space0);
        spaceView = findViewById(R.id.view_space);
        banner.setImageLoader(new AdInfoImageLoader());
        banner.setOnBannerListener(this);

        headView = (FamilyListHeadView) findViewById(R.id.familyListHeadView);
        tabLayout = (RensaVioTabLayout) findViewById(R.id.tabLayout);
        contentPager = (ViewPager) findViewById(R.id.viewpager);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page requests its list the first time it is selected while its offset is
                // still 0. The first page is already requested in showFamilyList for network data.
                if (frameLayouts.get(i).getOffset() == 0) {
                    frameLayouts.get(i).getFamilyList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_new);
        // The created presenter is not stored here. The presenter field stays null until
        // setPresenter assigns it, and each use checks for null.
        new FamilyPresenter(this);
        initView();
        initData();
    }

    @Override
    public void onBannerInstantiate(View view, PagerAdapter pagerAdapter, int i) {

    }

    @Override
    public void onDestroy() {
        // Releases the presenter and the banner's resources when the screen goes away.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        banner.releaseBanner();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 9922 is handled. A denial routes to the permissions screen for coarse
        // location with result code 9911. A grant publishes "EVENT_CODE_00116" with a fresh check
        // of that permission.
        if (requestCode == 9922) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Router.getInstance().build("/app/PermissionsActivity")
                            .withString("KEY_PERMISSION", Manifest
                                    .permission.ACCESS_COARSE_LOCATION)
                            .withInt("KEY_PERMISSION_KEY", 1).navigation(this,
                            9911);
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventSender.getInstance().sendEvent(new EventMessage<Boolean>
                            ("EVENT_CODE_00116", PermissionUtils
                                    .hasPermissions(this,
                                            Manifest.permission.ACCESS_COARSE_LOCATION)));
                }
            }
        }
    }

    /**
     * When the header is hidden, both spacers are hidden. When it is shown, spaceView is shown and
     * spaceView0 follows the banner card, so the gap above the header appears only when a banner
     * sits there.
     */
    public final void updateHeaderVisibility() {
        if (headView == null || spaceView == null || spaceView0 == null) {
            return;
        }
        if (headView.getVisibility() != View.VISIBLE) {
            spaceView.setVisibility(View.GONE);
            spaceView0.setVisibility(View.GONE);
        } else {
            if (bannerCard.getVisibility() != View.VISIBLE) {
                spaceView0.setVisibility(View.GONE);
            } else {
                spaceView0.setVisibility(View.VISIBLE);
            }
            spaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the ad JSON saved by showAdFamily. An empty cache or a failed parse leaves the banner
     * as it is.
     */
    public final void loadCachedAd() {
        String cache = PreferenceHelper2
                .getInstance()
                .getString4("KEY_AD_FAMILY_CACHE");
        if (!TextUtils.isEmpty(cache)) {
            AdFamilyBean bean = jsonParser.fromJson(cache,
                    AdFamilyBean.class);
            if (bean != null) {
                showAd(bean);
            }
        }
    }

    public final void loadCachedFamilyList() {
        // The list cache is stored per user id under "KEY_FAMILYLIST_TAB_CACHE_family".
        String familyListCache = ConfigCache.getInstance(ApplicationBase
                .getUserInfo().getUserid()).getParam("KEY_FAMILYLIST_TAB_CACHE_family");
        if (!TextUtils.isEmpty(familyListCache)) {
            try {
                FamilyListBean familyListBean = new Gson().fromJson(familyListCache, FamilyListBean.class);
                // isCache true builds pages from cached data without making the first page fetch.
                // Malformed JSON is swallowed, leaving the pager empty until the network result
                // arrives.
                showFamilyList(familyListBean, true);
            } catch (JsonSyntaxException e) {
            }
        }
    }

    public final void showAd(AdFamilyBean bean) {
        // The bean is stored even when it is null or empty, so a later banner click cannot use an
        // older ad list.
        adBean = bean;
        if (bean != null
                && bean.getData() != null
                && ObjectUtils.isNotEmpty(bean.getData()
                .getAd_info())) {
            bannerCard.setVisibility(View.VISIBLE);
            banner.setImages(bean.getData().getAd_info());
            banner.start();
        } else {
            bannerCard.setVisibility(View.GONE);
        }
        updateHeaderVisibility();
    }

    @Override
    public void setPresenter(ChatCallback callback) {
        this.presenter = callback;
    }

    public ChatCallback presenter;

    public void showFamilyList(FamilyListBean bean, boolean isCache) {
        // The old pages are dropped and the adapter is detached before rebuilding, so the pager
        // never indexes into the changed list. A null bean therefore leaves an empty pager.
        frameLayouts.clear();
        contentPager.setAdapter(null);
        if (bean == null) {
            return;
        }
        if (ListUtils.isNotEmpty(bean.getTitle())) {

            for (int i = 0; i < bean.getTitle().size(); i++) {
                FamilyListBean.TitleBean item = bean.getTitle().get(i);

                // Titles without a name get no page.
                if (item == null || TextUtils.isEmpty(item.getName())) {
                    continue;
                }
                FamilyListFrameLayout flFamilyList = new FamilyListFrameLayout(this);
                flFamilyList.setPosition("family");
                flFamilyList.setType(item.getName());

                // Each page first fills itself from its own cache. Only the first title, and only
                // for network data, also requests a live list.
                flFamilyList.getFamilyListCache();
                if (i == 0 && !isCache) {

                    flFamilyList.getFamilyList();
                }
                frameLayouts.add(flFamilyList);
            }

            //设置页面与标签栏
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return frameLayouts.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    // Each page object is its own view, so the view and the key match by identity.
                    return view == o;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // Pages are reused from frameLayouts rather than created here. destroyItem
                    // only detaches them, so their loaded state survives swiping away.
                    container.addView(frameLayouts.get(position));
                    return frameLayouts.get(position);
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull
                Object object) {
                    container.removeView((View) object);
                }
            };
            contentPager.setAdapter(pagerAdapter);
            // The tab labels come from every title in the bean, and setTabItems is called after
            // setupWithViewPager.
            tabLayout.setupWithViewPager(contentPager);
            List<CustomTabItem> tabItems = new ArrayList<>();
            for (FamilyListBean.TitleBean item2 : bean.getTitle()) {
                CustomTabItem item = new CustomTabItem(item2.getTitle());
                tabItems.add(item);
            }

            tabLayout.setTabItems(tabItems);


        }

        FamilyInfoMembers familyInfoMembers = new FamilyInfoMembers();
        familyInfoMembers.setMember_list(bean.getMember_list());
        familyInfoMembers.setMyfamily(bean.getMyfamily());


        // The header is shown only when the user's family and a non-empty member list are both
        // present, and then the create icon is removed.
        if (familyInfoMembers.getMyfamily() != null && familyInfoMembers.getMember_list() != null && familyInfoMembers.getMember_list().size() > 0) {
            headView.setVisibility(View.VISIBLE);
            headView.bindFamily(familyInfoMembers);
            if(titleActionsLayout!=null&&createFamilyIcon!=null){
                titleActionsLayout.removeView(createFamilyIcon);
            }
        } else {
            headView.setVisibility(View.GONE);
            if(titleActionsLayout!=null&&createFamilyIcon!=null){
                // The icon is removed and then added again, so repeated calls leave exactly one
                // create icon, placed last in the row.
                titleActionsLayout.removeView(createFamilyIcon);
                titleActionsLayout.addView(createFamilyIcon);
            }
        }
        updateHeaderVisibility();
    }
}
