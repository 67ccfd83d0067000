/*
 * Shows a chat room's ranking panel: a header card for the top contributor and a view pager of
 * ranking list pages, with day, week and total tab titles. onCreate reads the room id and prepares
 * image options and badge maps, and onCreateView binds the views, builds the pager and registers a
 * receiver for "user_order_first" broadcasts. Each broadcast caches the entity for the selected
 * tab, fills the header through bindUserEntity and restarts a one-second countdown. A Timer
 * decrements the seconds and a main-thread Handler prints them, and at zero it reloads the list
 * fragment. onDestroy unregisters the receiver and cancels the countdown.
 */
package com.obdario.chatroom.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.view.UserInfoDetailActivity;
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
import com.obdario.live.view.EnterFrameLayout3;
import com.misadex.DeviceUtils2;
import com.misadex.AccostRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.misadex.CommonUtils;

/**
 * Fragment behind the ranking panel; it also acts as click listener for its own header, tab titles
 * and close button, and exposes itself through the static instance field while it exists.
 */
public class UserHaoqiFragmentNew extends BaseFragment implements View.OnClickListener {

    /**
     * Rounded options, with a radius of 90dp converted to pixels in onCreate; used for the header
     * avatar and the xingguang icon.
     */
    public DisplayImageOptions           imageOptions          = null;
    /**
     * Unrounded options used only for hidden avatars of other users, so the blur runs on the plain
     * bitmap and rounding is applied afterwards.
     */
    public DisplayImageOptions avatarOptions;
    /**
     * VIP badge data keyed by the viplevel string, filled once in onCreate.
     */
    public Map<String, VipImage>         vipImages             = null;
    /**
     * Privilege image map; bindUserEntity only checks it for null.
     */
    public Map<String, Map<String, VipImage>> wealthMap = null;
    public WealthGrade                   wealthGrade;
    public LinearLayout liveOrderLayout;
    public TextView dayTitle;
    public TextView weekTitle;
    public TextView totalTitle;
    /**
     * Set in onCreate and cleared in onDestroy, so other code sees null once this fragment is
     * destroyed.
     */
    public static UserHaoqiFragmentNew instance;
    public LinearLayout headerLayout;
    public TextView remainTimeText;
    public RelativeLayout sexLayout;
    public TextView ageText;
    public TextView roleText;
    public ImageView headImage;
    public ImageView headMaskImage;
    public ImageView tuhaoImage;
    public ImageView rankStatusImage;
    public ImageView jifenImage;
    public ImageView levelImage;
    public TextView nobleText;
    public ImageView goldImage;
    public TextView nameText;
    public TextView offerText;
    public LinearLayout noDataLayout;
    public LinearLayout dataLayout;
    public TextView remainTimeTitle;
    public ViewPager viewPager;
    public TabPageIndicator tabIndicator;
    public RankingPagerAdapter pagerAdapter;
    /**
     * Taken from the "roomid" argument and passed into every list page the adapter creates.
     */
    public String roomId;
    /**
     * Header entity cached per tab (day, week, total) from broadcasts, so switching pages can
     * redraw the header; a null entry shows the no-data layout.
     */
    public LiveUsersEntity dayUser;
    public LiveUsersEntity weekUser;
    public LiveUsersEntity totalUser;
    /**
     * Index of the current page, 0 day, 1 week, 2 total; it decides which cache a broadcast writes
     * and which one a page change binds.
     */
    public int selectedTab;
    public LinearLayout iconLayout;

    public ImageView closeButton;
    public View rootView;

    @Override
    public void changeToHeadset() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onClick(View view) {
        // Header and avatar clicks open a profile, title clicks move the pager, and the close
        // button asks the host to dismiss the panel.
        switch(view.getId()) {
            case R.id.layout_list_header:
            case R.id.img_head:
                // Only the day tab opens a profile; on the other tabs the click falls through to
                // break and does nothing.
                if (this.selectedTab == 0){
                    // A ranking_invisible value of "1" keeps the hidden user's profile from
                    // opening.
                    if (this.dayUser != null && !"1".equals(this.dayUser.getRanking_invisible())) {
                        Intent intent = new Intent(ApplicationBase.instance, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", this.dayUser.getUserid());
                        // The activity starts from the application context rather than an
                        // activity, which requires the new-task flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationBase.instance.startActivity(intent);
                        return;
                    }

                    return;
                }
                break;
            case R.id.title_day:
                // Title clicks only move the pager; the selected state of the titles is set
                // afterwards in onPageSelected through updateTabSelection.
                this.dayTitle.setFocusable(true);
                this.weekTitle.setFocusable(false);
                this.totalTitle.setFocusable(false);
                this.viewPager.setCurrentItem(0);
                this.pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.title_total:
                this.dayTitle.setFocusable(false);
                this.weekTitle.setFocusable(false);
                this.totalTitle.setFocusable(true);
                // With the single page that setupPager installs, ViewPager clamps item 1 or 2 to
                // the last valid index, 0.
                this.viewPager.setCurrentItem(2);
                this.pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.title_week:
                this.dayTitle.setFocusable(false);
                this.weekTitle.setFocusable(true);
                this.totalTitle.setFocusable(false);
                this.viewPager.setCurrentItem(1);
                this.pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.user_order_close:
                // The host listens for CLOSE_NOTICE and reads index 15 to know which panel to
                // close.
                Intent intent = new Intent(CallActionConstants.CLOSE_NOTICE);
                intent.putExtra("index", 15);
                ApplicationBase.instance.sendBroadcast(intent);
                // Clearing the list fragment's static reference stops a countdown that ends later
                // from reloading a list that is gone.
                UserHaoqiListFragment.instance = null;
                break;
        }

    }

    /**
     * Replaces the adapter's type list with one day entry, attaches the adapter again and
     * refreshes the indicator so its tabs match the new list.
     */
    public final void setupPager() {
        final List<RankingListType> typeList = new ArrayList<>();
        typeList.add(new RankingListType("day", "日榜"));
        this.viewPager.setVisibility(View.VISIBLE);
        this.pagerAdapter.setTypeList(typeList);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabIndicator.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; if getArguments() returns null
        // this line throws.
        this.roomId = getArguments().getString("roomid");
        this.imageOptions = (new DisplayImageOptions.Builder()).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dip2px(getActivity(), 90.0F))).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        this.avatarOptions = (new DisplayImageOptions.Builder()).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        ResponseParser responseParser = new ResponseParser();
        // Badge maps load once per fragment and are read on every bind.
        this.vipImages = responseParser.parseVipImages();
        this.wealthGrade = new WealthGrade();
        this.wealthMap = responseParser.loadPrivilegeImages();
        // Published last, after the options and maps it depends on are ready.
        instance = this;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_live_haoqilist_new, container, false);
        this.liveOrderLayout = rootView.findViewById(R.id.live_userorder_layout_new);
        this.iconLayout = rootView.findViewById(R.id.ll_icon);
        this.closeButton = rootView.findViewById(R.id.user_order_close);
        this.dayTitle = rootView.findViewById(R.id.title_day);
        this.weekTitle = rootView.findViewById(R.id.title_week);
        this.totalTitle = rootView.findViewById(R.id.title_total);
        this.noDataLayout = rootView.findViewById(R.id.layout_list_nodata);
        this.dataLayout = rootView.findViewById(R.id.layout_list_data);
        this.headerLayout = rootView.findViewById(R.id.layout_list_header);
        this.remainTimeText = rootView.findViewById(R.id.remain_time);
        this.sexLayout = rootView.findViewById(R.id.rl_user_sex);
        this.ageText = rootView.findViewById(R.id.tv_user_age);
        this.roleText = rootView.findViewById(R.id.tv_user_role);
        this.headImage = rootView.findViewById(R.id.img_head);
        this.headMaskImage = rootView.findViewById(R.id.img_head_mask);
        this.tuhaoImage = rootView.findViewById(R.id.img_tuhao);
        this.rankStatusImage = rootView.findViewById(R.id.img_head_top_rank);
        this.jifenImage = rootView.findViewById(R.id.img_jifen);
        this.levelImage = rootView.findViewById(R.id.img_level);
        this.nobleText = rootView.findViewById(R.id.img_noble);
        this.goldImage = rootView.findViewById(R.id.img_glod);
        this.nameText = rootView.findViewById(R.id.tv_user_name);
        this.offerText = rootView.findViewById(R.id.tv_offer_value);
        this.remainTimeTitle = rootView.findViewById(R.id.remain_time_title);
        // Header layout and avatar both route to the profile branch of onClick.
        this.headImage.setOnClickListener(this);
        this.liveOrderLayout.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.dayTitle.setOnClickListener(this);
        this.weekTitle.setOnClickListener(this);
        this.totalTitle.setOnClickListener(this);
        this.headerLayout.setOnClickListener(this);
        // 0 is day, 1 is week, 2 is total
        this.updateTabSelection(0);
        this.viewPager = rootView.findViewById(R.id.pager);
        this.tabIndicator = rootView.findViewById(R.id.indicator);
        // Inner-class adapter, so each page it creates can read roomId from this fragment.
        this.pagerAdapter = this.new RankingPagerAdapter(this.getActivity());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabIndicator.setViewPager(this.viewPager);
        // The indicator gets the visibility-tracking listener for the adapter's pages, while the
        // pager gets its own listener below for tab state and header binding.
        this.tabIndicator.setOnPageChangeListener(new RealVisibleOnStatePageChangeListener(this.pagerAdapter));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page switches the highlighted title and redraws the header from that
                // tab's cached entity, which may be null and then shows the no-data layout.
                selectedTab = position;
                UserHaoqiFragmentNew.this.updateTabSelection(position);
                if (selectedTab == 0) {
                    bindUserEntity(dayUser);
                } else if (selectedTab == 1) {
                    bindUserEntity(weekUser);
                } else if (selectedTab == 2) {
                    bindUserEntity(totalUser);
                }
                // Lets the adapter refresh its pages after the selection changes.
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run after pagerAdapter and viewPager are assigned, since it uses both.
        this.setupPager();
        // Registered with the activity, so onDestroy unregisters it through the same activity.
        this.registerOrderReceiver();
        return rootView;
    }

    /**
     * Receives the top-contributor update; the intent carries the entity as "UsersEntity", the
     * remaining seconds as "expired" and the countdown title as "title".
     */
    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips broadcasts that arrive after the fragment has left its activity, when the
            // views are no longer usable.
            if (intent != null && UserHaoqiFragmentNew.this.getActivity() != null) {
                String action = intent.getAction();
                if ("user_order_first".equals(action)) {
                    LiveUsersEntity usersEntity = (LiveUsersEntity) intent.getSerializableExtra("UsersEntity");
                    // The entity is stored under whichever tab is selected when the broadcast
                    // arrives.
                    if (selectedTab == 0) {
                        dayUser = usersEntity;
                    } else if (selectedTab == 1) {
                        weekUser = usersEntity;
                    } else if (selectedTab == 2){
                        totalUser = usersEntity;
                    }
                    bindUserEntity(usersEntity);
                    // A missing, empty or non-positive value leaves any running countdown
                    // untouched.
                    String expired = intent.getStringExtra("expired");
                    startCountdown(expired);
                    remainTimeTitle.setText(intent.getStringExtra("title"));
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // The field is nulled after unregistering so a second pass cannot unregister it twice;
        // with no activity the receiver is left as is.
        if (this.timeReceiver != null && this.getActivity() != null) {
            this.getActivity().unregisterReceiver(this.timeReceiver);
            this.timeReceiver = null;
        }
        // Stops the timer so no further tick messages reach the handler after destruction.
        this.cancelCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void registerOrderReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("user_order_first");
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps do not reach this receiver.
        ContextCompat.registerReceiver(this.getActivity(), this.timeReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Starts a per-second countdown from a string of seconds; for example "5" shows 00:00:05 at
     * once, then 00:00:04 one second later, down to 00:00:00.
     */
    public final void startCountdown(String expired) {
        if (!StringUtils.isEmpty(expired)) {
            int seconds = StringUtils.toInt(expired);
            if (seconds > 0) {
                // Any earlier timer is cancelled first, so one countdown runs at a time.
                this.cancelCountdown();
                this.countdownSeconds = seconds;
                this.countdownTimer = new Timer();
                this.countdownTask = new TimerTask() {
                    public void run() {
                        // Runs on the Timer's background thread, so it only decrements and posts a
                        // message; the handler does the view update on its own thread.
                        --UserHaoqiFragmentNew.this.countdownSeconds;
                        UserHaoqiFragmentNew.this.countdownHandler.sendEmptyMessage(0);
                    }
                };
                // Posts a first message right away so the full time shows before the first
                // one-second delay ends.
                this.countdownHandler.sendEmptyMessage(0);
                // First tick after 1000 ms, then every 1000 ms.
                this.countdownTimer.schedule(this.countdownTask, 1000L, 1000L);
            }
        }
    }

    /**
     * Cancels and nulls both the timer and the task; calling it again or before any countdown just
     * finds nulls.
     */
    public final void cancelCountdown() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

        if (this.countdownTask != null) {
            this.countdownTask.cancel();
            this.countdownTask = null;
        }

    }

    // Formats a number of seconds as HH:mm:ss
    public String formatCountdown(int seconds) {
        // Each unit is padded to two digits by hand; 7 gives "00:00:07" and 45 gives "00:00:45".
        if (seconds < 10) {
            return "00:00:0" + seconds;
        }
        if (seconds < 60) {
            return "00:00:" + seconds;
        }
        if (seconds < 3600) {
            // For 125 seconds: minutes = 2 and remainSeconds = 5, giving "00:02:05".
            int minutes = seconds / 60;
            int remainSeconds = seconds - minutes * 60;
            if (minutes < 10) {
                if (remainSeconds < 10) {
                    return "00:0" + minutes + ":0" + remainSeconds;
                }
                return "00:0" + minutes + ":" + remainSeconds;
            }
            if (remainSeconds < 10) {
                return "00:" + minutes + ":0" + remainSeconds;
            }
            return "00:" + minutes + ":" + remainSeconds;
        }
        // For 3725 seconds: hours = 1, remainder = 125, minutes = 2, remainSeconds = 5, giving
        // "01:02:05".
        int hours = seconds / 3600;
        int remainder = seconds - hours * 3600;
        int minutes = remainder / 60;
        int remainSeconds = remainder - minutes * 60;
        if (hours < 10) {
            if (minutes < 10) {
                if (remainSeconds < 10) {
                    return "0" + hours + ":0" + minutes + ":0" + remainSeconds;
                }
                return "0" + hours + ":0" + minutes + ":" + remainSeconds;
            }
            if (remainSeconds < 10) {
                return "0" + hours + ":" + minutes + ":0" + remainSeconds;
            }
            return "0" + hours + ":" + minutes + ":" + remainSeconds;
        }
        // From ten hours up the hour field is not padded; 36000 gives "10:00:00".
        if (minutes < 10) {
            if (remainSeconds < 10) {
                return hours + ":0" + minutes + ":0" + remainSeconds;
            }
            return hours + ":0" + minutes + ":" + remainSeconds;
        }
        if (remainSeconds < 10) {
            return hours + ":" + minutes + ":0" + remainSeconds;
        }
        return hours + ":" + minutes + ":" + remainSeconds;
    }

    /**
     * Marks one of the three titles selected; an id other than 0, 1 or 2 leaves the titles
     * unchanged.
     */
    public final void updateTabSelection(int id) {
        if (id == 0) {
            this.dayTitle.setSelected(true);
            this.weekTitle.setSelected(false);
            this.totalTitle.setSelected(false);
        } else if (id == 1) {
            this.dayTitle.setSelected(false);
            this.weekTitle.setSelected(true);
            this.totalTitle.setSelected(false);
        } else if (id == 2) {
            this.dayTitle.setSelected(false);
            this.weekTitle.setSelected(false);
            this.totalTitle.setSelected(true);
        }
    }

    /**
     * Fills the header card from one entity, or shows the no-data layout for null; views reuse
     * earlier values where a field is empty, as the per-field notes say.
     */
    public final void bindUserEntity(LiveUsersEntity usersEntity) {
        if (usersEntity != null) {
            this.headerLayout.setVisibility(View.VISIBLE);
            // When the avatar is empty, the header also tells the host activity to hide its
            // top-user display; the cast requires the host to be ChatRoomChatActivity.
            if (!StringUtils.isNotEmpty(usersEntity.getAvatar())) {
                ImageLoader.getInstance().displayImage(usersEntity.getAvatar(), this.headImage, imageOptions);
                this.headMaskImage.setVisibility(View.GONE);
                ((ChatRoomChatActivity)this.getActivity()).showTopHaoqiUser(false, "");
            } else if (!"1".equals(usersEntity.getRanking_invisible())) {
                ImageLoader.getInstance().displayImage(usersEntity.getAvatar(), this.headImage, imageOptions);
                this.headMaskImage.setVisibility(View.GONE);
            } else {
                // A hidden ranking always shows the mask; which icon and which avatar depend on
                // whether the entity is the signed-in user.
                this.headMaskImage.setVisibility(View.VISIBLE);
                // Compares against the stored "userid"; a null userid on the entity would throw
                // here.
                if (usersEntity.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                    ImageLoader.getInstance().displayImage(usersEntity.getAvatar(), this.headImage, imageOptions);
                    this.headMaskImage.setImageResource(R.drawable.stealth_icon);
                } else {
                    // Another user's hidden avatar is shown only in processed form
                    this.headMaskImage.setImageResource(R.drawable.noble_mysterious_icon);
                    // The bitmap loads without a target view; the listener sets it on headImage
                    // after processing, so a failed or cancelled load leaves the old image in
                    // place.
                    ImageLoader.getInstance().loadImage(usersEntity.getAvatar(), avatarOptions, new ImageLoadingListener() {
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            int blurRadius = 70;
                            // Blurs with a radius of 70 using the application context, then rounds
                            // the result to match the other avatars.
                            Bitmap bitmap = ImageUtils.blurBitmap(ApplicationBase.instance, loadedImage, blurRadius);
                            UserHaoqiFragmentNew.this.headImage.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
                        }

                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }

            // Reset to visible on each bind, because a hidden other user hides it below and the
            // next entity must show it again.
            this.iconLayout.setVisibility(View.VISIBLE);
            if ("1".equals(usersEntity.getRanking_invisible())) {
                if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(usersEntity.getUserid())) {
                    this.nameText.setText(!TextUtils.isEmpty(usersEntity.getNickname()) ? usersEntity.getNickname() : "");
                    this.nameText.setTextColor(Color.WHITE);
                } else {
                    this.iconLayout.setVisibility(View.GONE);
                    // Other users with a hidden ranking get a fixed placeholder name in a fixed
                    // accent color instead of their nickname.
                    this.nameText.setText("神秘人");
                    this.nameText.setTextColor(Color.parseColor("#b785ea"));
                }
            } else {
                this.nameText.setText(!TextUtils.isEmpty(usersEntity.getNickname()) ? usersEntity.getNickname() : "");
                this.nameText.setTextColor(Color.WHITE);
            }

            // Gender "1" picks the male icon and any other non-empty value the female one; an
            // empty gender keeps the previous background.
            if (!StringUtils.isEmpty(usersEntity.getGender())) {
                this.sexLayout.setBackgroundResource(usersEntity.getGender().equals("1") ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
            }

            // An empty age keeps the text from the previously bound entity.
            if (!StringUtils.isEmpty(usersEntity.getAge())) {
                this.ageText.setText(usersEntity.getAge());
            }

            // The xingguang icon shows only with a non-empty level other than "0".
            if (usersEntity.getXingguang() != null && StringUtils.isNotEmpty(usersEntity.getXingguang().getLevel()) && !"0".equals(usersEntity.getXingguang().getLevel())) {
                ImageLoader.getInstance().displayImage(usersEntity.getXingguang().getIcon(), this.jifenImage, imageOptions);
                this.jifenImage.setVisibility(View.VISIBLE);
            } else {
                this.jifenImage.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(usersEntity.getRanking_status())) {
                // "up" and "down" get their arrows, and any other non-empty status gets the stable
                // icon.
                if ("up".equals(usersEntity.getRanking_status())) {
                    this.rankStatusImage.setBackgroundResource(R.drawable.live_list_up_icon);
                } else if ("down".equals(usersEntity.getRanking_status())) {
                    this.rankStatusImage.setBackgroundResource(R.drawable.live_list_down_icon);
                } else {
                    this.rankStatusImage.setBackgroundResource(R.drawable.live_list_stable_icon);
                }

                this.rankStatusImage.setVisibility(View.VISIBLE);
            } else {
                this.rankStatusImage.setVisibility(View.GONE);
            }

            // The level badge ends hidden whichever branch runs; the else branch also clears its
            // bitmap.
            if (!(StringUtils.isEmpty(usersEntity.getViplevel()) || usersEntity.getViplevel().equals("0") || this.vipImages == null || this.vipImages.get(usersEntity.getViplevel()) == null) && !StringUtils.isEmpty((this.vipImages.get(usersEntity.getViplevel())).getImg_list())) {
                this.levelImage.setVisibility(View.GONE);
            } else {
                this.levelImage.setImageBitmap(null);
                this.levelImage.setVisibility(View.GONE);
            }

            // The noble title ("1" knight ... "7" emperor) shows only for a level above 0.
            if (StringUtils.toInt(usersEntity.getNobility_level()) > 0) {
                this.nobleText.setVisibility(View.VISIBLE);
                this.nobleText.setText(EnterFrameLayout3.getNobilityTitle(usersEntity.getNobility_level()));
            } else {
                this.nobleText.setVisibility(View.GONE);
            }
            // The wealth icon shows only for a non-empty honor other than "0" that WealthGrade
            // maps to a non-empty URL.
            if (!(StringUtils.isEmpty(usersEntity.getTuhao_honor()) || usersEntity.getTuhao_honor().equals("0"))) {
                if (StringUtils.isNotEmpty(this.wealthGrade.getWealthUrl(usersEntity.getTuhao_honor()))) {
                    this.tuhaoImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(this.wealthGrade.getWealthUrl(usersEntity.getTuhao_honor()), this.tuhaoImage, AppConfig.DEFAULT_IMAGE_OPTIONS);
                } else {
                    this.tuhaoImage.setVisibility(View.GONE);
                }
            } else {
                this.tuhaoImage.setImageBitmap(null);
                this.tuhaoImage.setVisibility(View.GONE);
            }

            // The gold badge ends hidden either way; only the else branch clears its bitmap.
            if (!(StringUtils.isEmpty(usersEntity.getGoldlevel())
                    || usersEntity.getGoldlevel().equals("0") || this.wealthMap == null)) {
                this.goldImage.setVisibility(View.GONE);
            } else {
                this.goldImage.setImageBitmap(null);
                this.goldImage.setVisibility(View.GONE);
            }

            // An empty giftgold keeps the previous text and visibility.
            if (StringUtils.isNotEmpty(usersEntity.getGiftgold())) {
                this.offerText.setText(usersEntity.getGiftgold());
                this.offerText.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isNotEmpty(usersEntity.getRolename())) {
                this.roleText.setVisibility(View.VISIBLE);
                this.roleText.setText(usersEntity.getRolename());
            } else {
                this.roleText.setVisibility(View.GONE);
            }

            // Data layout and no-data layout are switched as a pair so exactly one of them shows.
            this.dataLayout.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.GONE);
        } else {
            this.dataLayout.setVisibility(View.GONE);
            this.noDataLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds one UserHaoqiListFragment per ranking type, each with the type name and the room id.
     */
    public class RankingPagerAdapter extends BaseFragmentStatePagerAdapter<RankingListType> {
        public RankingPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, RankingListType type) {
            Bundle args = new Bundle();
            args.putString("liveOrderTypeName", type.getName());
            args.putString("roomid", UserHaoqiFragmentNew.this.roomId);
            // The final flag is true only for the first page.
            return BasePagerFragment.newInstance(this.activity, UserHaoqiListFragment.class, args, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType item) {
            // Tab titles come from the type's title.
            return item.getTitle();
        }
    }

    /**
     * Decremented on the Timer thread and read on the handler's thread.
     */
    public int countdownSeconds;
    public Timer countdownTimer = null;
    public TimerTask countdownTask = null;
    /**
     * Created with the fragment and bound to that thread's looper; it turns each tick into a view
     * update.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Only non-negative values are printed, so the display stops at 00:00:00.
                if (UserHaoqiFragmentNew.this.countdownSeconds >= 0) {
                    AppLogs.e("devuser", "secondsInt:" + UserHaoqiFragmentNew.this.countdownSeconds);
                    UserHaoqiFragmentNew.this.remainTimeText.setText(UserHaoqiFragmentNew.this.formatCountdown(UserHaoqiFragmentNew.this.countdownSeconds));
                }

                // At zero the countdown stops and the list page is reloaded.
                if (UserHaoqiFragmentNew.this.countdownSeconds == 0) {
                    UserHaoqiFragmentNew.this.cancelCountdown();
                    // The list fragment's static reference is null after the panel closes, so the
                    // reload is skipped then.
                    UserHaoqiListFragment userHaoqiListFragment = UserHaoqiListFragment.instance;
                    if (userHaoqiListFragment != null) {
                        userHaoqiListFragment.loadData();
                    }
                }
            }

        }
    };

}
