/*
 * Shows a ranking board for one user with three pager tabs (day, week, month), each page a
 * UserOrderListFragment, plus a header card for one ranking entry. A broadcast with action
 * "user_order_first" carries a LiveUsersEntity; the receiver caches it in the field for the
 * current tab and binds it to the header. Swiping or tapping a tab title moves the ViewPager,
 * whose listener updates selectedTab, the title highlight and the header from the cached entity.
 * onCreate must run before onCreateView, because it reads the user id and builds the image
 * options, VIP maps and wealthGrade that binding uses. The receiver is registered at the end of
 * onCreateView and unregistered in onDestroy.
 */
package com.obdario.live.Fragment;


import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.more.entity.VipImage;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentStatePagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnStatePageChangeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ResponseParser;
import com.misadex.ImageUtils;
import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.AppConfig;
import com.misadex.DeviceUtils2;
import com.misadex.AccostRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.misadex.CommonUtils;

/**
 * Handles its own clicks through onClick, which routes on the clicked view's id.
 */
public class UserOrderFragmentNew extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public LinearLayout listLayout;
    public ImageView closeButton;

    public TextView dayTitle;
    public TextView weekTitle;
    public TextView totalTitle;
    public LinearLayout iconLayout;
    public LinearLayout noDataLayout;
    public LinearLayout dataLayout;
    public LinearLayout headerLayout;
    public ImageView headImage, tuhaoImage, rankImage, headMaskImage, jifenImage, levelImage, glodImage;
    public TextView nameText, offerText, nobleText, roleText;

    public ViewPager viewPager;
    public TabPageIndicator tabIndicator;

    /**
     * Read from the fragment arguments in onCreate and handed to OrderPagerAdapter, so every page
     * fragment gets the same user id.
     */
    public String liveUserId;

    /**
     * The last entity received for each tab. Selecting a page rebinds the matching field, and a
     * null field switches the header to the no-data layout.
     */
    public LiveUsersEntity dayEntity, weekEntity, totalEntity;

    public OrderPagerAdapter pagerAdapter;

    /**
     * Mirrors the ViewPager position. It decides which entity field an incoming broadcast fills
     * and which one header clicks read. It starts at 0, which matches setTabSelection(0) in
     * onCreateView.
     */
    public int selectedTab;//0:日榜，1:周榜，2:月榜

    /**
     * avatarOptions rounds bitmaps with a 90 dp radius. plainImageOptions does no rounding, so the
     * blurred avatar path can round the bitmap itself after blurring.
     */
    public DisplayImageOptions avatarOptions = null;
    public DisplayImageOptions plainImageOptions = null;

    /**
     * Parsed in onCreate. bindUserEntity only checks that an entry exists for the entity's VIP
     * level and that its image list is non-empty.
     */
    public Map<String, VipImage> vipImages = null; //VIP等级图标
    public WealthGrade wealthGrade;
    public Map<String, Map<String ,VipImage>> vipImageGroups = null;

    /**
     * Stores the serialized entity under the tab shown when the broadcast arrives, then binds it
     * at once. A missing extra stores null, which shows the no-data layout. The getActivity check
     * skips delivery once the fragment is detached.
     */
    public BroadcastReceiver userOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || getActivity() == null)
                return;
            String action = intent.getAction();
            if ("user_order_first".equals(action)) {
                final LiveUsersEntity liveUsersEntity = (LiveUsersEntity) intent.getSerializableExtra("UsersEntity");
                // With selectedTab outside 0..2, nothing is cached, but the entity is still bound
                // to the header.
                if (selectedTab == 0)
                    dayEntity = liveUsersEntity;
                else if (selectedTab == 1)
                    weekEntity = liveUsersEntity;
                else if (selectedTab == 2)
                    totalEntity = liveUsersEntity;
                bindUserEntity(liveUsersEntity);

            }
        }
    };

    /**
     * Keeps exactly one of the three titles selected. Any index other than 0, 1 or 2 leaves the
     * previous selection as it was.
     */
    public final void setTabSelection(int index) {
        if (index == 0) {
            dayTitle.setSelected(true);
            weekTitle.setSelected(false);
            totalTitle.setSelected(false);
        } else if (index == 1) {
            dayTitle.setSelected(false);
            weekTitle.setSelected(true);
            totalTitle.setSelected(false);
        } else if (index == 2) {
            dayTitle.setSelected(false);
            weekTitle.setSelected(false);
            totalTitle.setSelected(true);
        }
    }

    /**
     * Maps one entity onto the header views. A null entity only swaps dataLayout for noDataLayout
     * and leaves the other views untouched.
     */
    public final void bindUserEntity(LiveUsersEntity liveUsersEntity) {
        if (liveUsersEntity != null) {

            // An empty avatar skips the hidden-ranker handling. The avatar is loaded through
            // displayImage and the mask is hidden even when ranking_invisible is "1".
            if (StringUtils.isNotEmpty(liveUsersEntity.getAvatar())) {
                // A null ranking_invisible is treated as not hidden, like the check further down.
                if ("1".equals(liveUsersEntity.getRanking_invisible())) {
                    headMaskImage.setVisibility(View.VISIBLE);
                    // Compares against the logged-in user id stored in shared preferences. The
                    // hidden ranker sees their own real avatar under the stealth overlay, while
                    // everyone else gets the mysterious icon.
                    if (liveUsersEntity.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                        ImageLoader.getInstance().displayImage(liveUsersEntity.getAvatar(), headImage, avatarOptions);
                        headMaskImage.setImageResource(R.drawable.stealth_icon);
                    } else {
                        headMaskImage.setImageResource(R.drawable.noble_mysterious_icon);
                        // Other users only see a blurred avatar of a hidden ranker
                        ImageLoader.getInstance().loadImage(liveUsersEntity.getAvatar(), plainImageOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // Blurs with radius 70, then rounds the result. Failure and
                                // cancellation callbacks do nothing, so headImage keeps whatever
                                // it showed before.
                                headImage.setImageBitmap(ImageUtils.toRoundBitmap2(ImageUtils.fastBlur(ApplicationBase.instance, bitmap, 70)));
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }

                } else {
                    ImageLoader.getInstance().displayImage(liveUsersEntity.getAvatar(), headImage, avatarOptions);
                    headMaskImage.setVisibility(View.GONE);
                }
            } else {
                ImageLoader.getInstance().displayImage(liveUsersEntity.getAvatar(), headImage, avatarOptions);
                headMaskImage.setVisibility(View.GONE);
            }

            iconLayout.setVisibility(View.VISIBLE);
            if ("1".equals(liveUsersEntity.getRanking_invisible())) {
                if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(liveUsersEntity.getUserid())) {
                    // A null or empty nickname becomes an empty string, so no earlier name stays
                    // on screen.
                    nameText.setText(!TextUtils.isEmpty(liveUsersEntity.getNickname()) ? liveUsersEntity.getNickname() : "");
                    nameText.setTextColor(Color.WHITE);
                } else {
                    // iconLayout is hidden here; it is made visible again above for every bound
                    // entity.
                    iconLayout.setVisibility(View.GONE);
                    // Viewers other than the hidden ranker get a fixed placeholder name in a
                    // purple color instead of the nickname.
                    nameText.setText("神秘人");
                    nameText.setTextColor(Color.parseColor("#b785ea"));
                }
            } else {
                nameText.setText(!TextUtils.isEmpty(liveUsersEntity.getNickname()) ? liveUsersEntity.getNickname() : "");
                nameText.setTextColor(Color.WHITE);
            }

            // The level badge needs a non-null xingguang whose level is non-empty and not "0". For
            // example, level "3" shows its icon, while "0" or "" hides the badge.
            if (liveUsersEntity.getXingguang() != null && StringUtils.isNotEmpty(liveUsersEntity.getXingguang().getLevel()) && !"0".equals(liveUsersEntity.getXingguang().getLevel())) {
                ImageLoader.getInstance().displayImage(liveUsersEntity.getXingguang().getIcon(), jifenImage, avatarOptions);
                jifenImage.setVisibility(View.VISIBLE);
            } else {
                jifenImage.setVisibility(View.GONE);
            }

            // Any non-empty status other than "up" or "down", such as "same", gets the stable
            // icon. An empty status hides the arrow.
            if (StringUtils.isNotEmpty(liveUsersEntity.getRanking_status())) {
                if ("up".equals(liveUsersEntity.getRanking_status())) {
                    rankImage.setBackgroundResource(R.drawable.live_list_up_icon);
                } else if ("down".equals(liveUsersEntity.getRanking_status())) {
                    rankImage.setBackgroundResource(R.drawable.live_list_down_icon);
                } else {
                    rankImage.setBackgroundResource(R.drawable.live_list_stable_icon);
                }
                rankImage.setVisibility(View.VISIBLE);
            } else {
                rankImage.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(liveUsersEntity.getViplevel()) && !liveUsersEntity.getViplevel().equals("0") && vipImages != null && vipImages.get(liveUsersEntity.getViplevel()) != null && !StringUtils.isEmpty(vipImages.get(liveUsersEntity.getViplevel()).getImg_list())) {
                levelImage.setVisibility(View.GONE);
            } else {
                levelImage.setImageBitmap(null);
                levelImage.setVisibility(View.GONE);
            }
            // The nobility level is passed straight to CommonUtils, which draws it as the
            // background of nobleText. No empty check is made here.
            CommonUtils.loadBackgroundImage(getActivity(), nobleText, liveUsersEntity.getNobility_level());
            // An empty or "0" honor clears and hides the badge. Otherwise wealthGrade maps the
            // honor to a URL, and the badge is hidden when no URL comes back. wealthGrade is only
            // set in onCreate.
            if (!StringUtils.isEmpty(liveUsersEntity.getTuhao_honor()) && !liveUsersEntity.getTuhao_honor().equals("0")) {
                if (StringUtils.isNotEmpty(wealthGrade.getWealthUrl(liveUsersEntity.getTuhao_honor()))) {
                    tuhaoImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(liveUsersEntity.getTuhao_honor()), tuhaoImage, AppConfig.DEFAULT_IMAGE_OPTIONS);
                } else {
                    tuhaoImage.setVisibility(View.GONE);
                }
            } else {
                tuhaoImage.setImageBitmap(null);
                tuhaoImage.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(liveUsersEntity.getGoldlevel()) && !liveUsersEntity.getGoldlevel().equals("0") && vipImageGroups != null) {
                glodImage.setVisibility(View.GONE);
            } else {
                glodImage.setImageBitmap(null);
                glodImage.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(liveUsersEntity.getGiftgold())) {
                offerText.setText("贡献值: " + liveUsersEntity.getGiftgold());
                offerText.setVisibility(View.VISIBLE);
            }
            // The role label is hidden for an empty role name, so a role from an earlier entity
            // does not linger.
            if (StringUtils.isNotEmpty(liveUsersEntity.getRolename())) {
                roleText.setVisibility(View.VISIBLE);
                roleText.setText(liveUsersEntity.getRolename());
            } else {
                roleText.setVisibility(View.GONE);

            }
            // Reached for every non-null entity, so a tab that had no data switches back to the
            // data layout.
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list order fixes the position of each tab: day is 0, week is 1, month is 2. These
     * positions match selectedTab and the day, week and total entity fields. Each type's name
     * reaches its page fragment as "liveOrderTypeName".
     */
    public final void initRankingTabs() {
        List<RankingListType> rankingListTypes = new ArrayList<>();
        RankingListType dayTabType = new RankingListType("day", "日榜");
        RankingListType weekTabType = new RankingListType("week", "周榜");
        RankingListType monthTabType = new RankingListType("month", "月榜");
        rankingListTypes.add(dayTabType);
        rankingListTypes.add(weekTabType);
        rankingListTypes.add(monthTabType);
        viewPager.setVisibility(View.VISIBLE);
        // The type list is set before the adapter is attached again, so the pager builds its pages
        // from all three types. The indicator is then refreshed to draw their titles.
        pagerAdapter.setTypeList(rankingListTypes);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.notifyDataSetChanged();
    }

    /**
     * Registered on the hosting activity, so getActivity must be non-null when this runs. On API
     * 33 and above, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
     */
    public final void registerOrderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("user_order_first");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(userOrderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(userOrderReceiver, filter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_orderlist_new, container, false);
        listLayout = rootView.findViewById(R.id.live_userorder_layout_new);
        // Top padding equal to the status bar height keeps the content below the status bar.
        listLayout.setPadding(0, DeviceUtils2.getStatusBarHeight(), 0, 0);
        iconLayout = rootView.findViewById(R.id.ll_icon);
        closeButton = rootView.findViewById(R.id.user_order_close);
        dayTitle = rootView.findViewById(R.id.title_day);
        weekTitle = rootView.findViewById(R.id.title_week);
        totalTitle = rootView.findViewById(R.id.title_total);
        noDataLayout = rootView.findViewById(R.id.layout_list_nodata);
        dataLayout = rootView.findViewById(R.id.layout_list_data);
        headerLayout = rootView.findViewById(R.id.layout_list_header);
        roleText = rootView.findViewById(R.id.tv_user_role);
        headImage = rootView.findViewById(R.id.img_head);
        headMaskImage = rootView.findViewById(R.id.img_head_mask);
        tuhaoImage = rootView.findViewById(R.id.img_tuhao);
        rankImage = rootView.findViewById(R.id.img_head_top_rank);
        jifenImage = rootView.findViewById(R.id.img_jifen);
        levelImage = rootView.findViewById(R.id.img_level);
        nobleText = rootView.findViewById(R.id.img_noble);
        glodImage = rootView.findViewById(R.id.img_glod);
        nameText = rootView.findViewById(R.id.tv_user_name);
        offerText = rootView.findViewById(R.id.tv_offer_value);

        // headImage and headerLayout share the profile-opening branch in onClick. listLayout has
        // no case, so its clicks reach default and do nothing.
        headImage.setOnClickListener(this);
        listLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        dayTitle.setOnClickListener(this);
        weekTitle.setOnClickListener(this);
        totalTitle.setOnClickListener(this);
        headerLayout.setOnClickListener(this);

        // The initial highlight matches the default selectedTab of 0.
        setTabSelection(0);

        viewPager = rootView.findViewById(R.id.pager);
        tabIndicator = rootView.findViewById(R.id.indicator);
        // At this point the adapter has no type list. initRankingTabs supplies one at the end of
        // this method.
        pagerAdapter = new OrderPagerAdapter(getActivity(), liveUserId);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // The indicator gets its own listener that wraps the adapter. The header logic lives in
        // the separate listener added below.
        tabIndicator.setOnPageChangeListener(new RealVisibleOnStatePageChangeListener(pagerAdapter));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // selectedTab is updated before binding, so later broadcasts are cached under the
                // page now shown.
                selectedTab = position;
                setTabSelection(position);
                if (selectedTab == 0)
                    bindUserEntity(dayEntity);
                else if (selectedTab == 1)
                    bindUserEntity(weekEntity);
                else if (selectedTab == 2)
                    bindUserEntity(totalEntity);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs are filled only after both page listeners exist. The receiver is registered last,
        // once every view that onReceive binds into has been found.
        initRankingTabs();
        registerOrderReceiver();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_order_close:
                // Broadcasts CLOSE_NOTICE across the app with index 15. The receiving side decides
                // what to close.
                Intent alertIntent = new Intent(CallActionConstants.CLOSE_NOTICE);
                alertIntent.putExtra("index", 15);
                ApplicationBase.instance.sendBroadcast(alertIntent);
                break;
            case R.id.title_day:
                // A title click only moves the pager. The highlight, selectedTab and header follow
                // through onPageSelected when the page actually changes.
                dayTitle.setFocusable(true);
                weekTitle.setFocusable(false);
                totalTitle.setFocusable(false);
                viewPager.setCurrentItem(0);
                pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.title_week:
                dayTitle.setFocusable(false);
                weekTitle.setFocusable(true);
                totalTitle.setFocusable(false);
                viewPager.setCurrentItem(1);
                pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.title_total:
                dayTitle.setFocusable(false);
                weekTitle.setFocusable(false);
                totalTitle.setFocusable(true);
                viewPager.setCurrentItem(2);
                pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.img_head:
            case R.id.layout_list_header:
                // Only an entry whose ranking_invisible is exactly "0" leads to a broadcast. A
                // hidden entry returns early, even when it is the current user's own, and an empty
                // flag or null entity does nothing.
                if (selectedTab == 0) {
                    if (dayEntity != null && StringUtils.isNotEmpty(dayEntity.getRanking_invisible())) {
                        if (dayEntity.getRanking_invisible().equals("0")
                                || (dayEntity.getRanking_invisible().equals("1") && dayEntity.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")))) {

                            if ("1".equals(dayEntity.getRanking_invisible()))
                                return;
                            // Carries the ranker's user id and nickname to whichever receiver
                            // shows the profile card.
                            Intent showUserInfoIntent = new Intent("Show_live_userinfo");
                            showUserInfoIntent.putExtra("liveLookUserid", dayEntity.getUserid());
                            showUserInfoIntent.putExtra("liveNickname", dayEntity.getNickname());
                            ApplicationBase.instance.sendBroadcast(showUserInfoIntent);
                        }
                    }
                }
                if (selectedTab == 1) {
                    if (weekEntity != null && StringUtils.isNotEmpty(weekEntity.getRanking_invisible())) {
                        if (weekEntity.getRanking_invisible().equals("0")
                                || (weekEntity.getRanking_invisible().equals("1") && weekEntity.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")))) {

                            if ("1".equals(weekEntity.getRanking_invisible()))
                                return;
                            Intent showUserInfoIntent = new Intent("Show_live_userinfo");
                            showUserInfoIntent.putExtra("liveLookUserid", weekEntity.getUserid());
                            showUserInfoIntent.putExtra("liveNickname", weekEntity.getNickname());
                            ApplicationBase.instance.sendBroadcast(showUserInfoIntent);
                        }
                    }
                }
                if (selectedTab == 2) {
                    if (totalEntity != null && StringUtils.isNotEmpty(totalEntity.getRanking_invisible())) {
                        if (totalEntity.getRanking_invisible().equals("0")
                                || (totalEntity.getRanking_invisible().equals("1") && totalEntity.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")))) {

                            if ("1".equals(totalEntity.getRanking_invisible()))
                                return;
                            Intent showUserInfoIntent = new Intent("Show_live_userinfo");
                            showUserInfoIntent.putExtra("liveLookUserid", totalEntity.getUserid());
                            showUserInfoIntent.putExtra("liveNickname", totalEntity.getNickname());
                            ApplicationBase.instance.sendBroadcast(showUserInfoIntent);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle. A missing "liveUserId" key leaves
        // liveUserId null, and that null is passed on to every page.
        liveUserId = getArguments().getString("liveUserId");
        // The 90 dp corner radius is converted to pixels for the current screen density before it
        // is given to RoundedBitmapDisplayer.
        avatarOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(getActivity(), 90.0F)))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        plainImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // The VIP and privilege image maps are parsed once per fragment instance and reused for
        // every bind.
        ResponseParser responseParser = new ResponseParser();
        vipImages = responseParser.parseVipImages();
        wealthGrade = new WealthGrade();
        vipImageGroups = responseParser.loadPrivilegeImages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering means a repeated onDestroy cannot
        // unregister the same receiver twice.
        if (userOrderReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(userOrderReceiver);
            userOrderReceiver = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Static, so it holds no reference to the enclosing fragment. It builds one page fragment per
     * RankingListType and keeps the user id given at construction.
     */
    public static class OrderPagerAdapter extends BaseFragmentStatePagerAdapter<RankingListType> {

        public String userId;

        public OrderPagerAdapter(FragmentActivity context, String userId) {
            super(context);
            this.userId = userId;
        }

        @Override
        public Fragment createFragment(int position, RankingListType data) {
            // Each page receives the type's name, such as "day" or "week", together with the
            // shared user id.
            Bundle args = new Bundle();
            args.putString("liveOrderTypeName", data.getName());
            args.putString("liveUserId", userId);
            // The last argument is true only for position 0, the day tab.
            return BasePagerFragment.newInstance(activity, UserOrderListFragment.class, args, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType data) {
            // The tab label is the type's title, so for position 0 it is the title given to the
            // "day" type in initRankingTabs.
            return data.getTitle();
        }
    }
}
