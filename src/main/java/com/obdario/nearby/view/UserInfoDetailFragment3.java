/*
 * Shows another user's profile inside UserInfoDetailActivity, in the page style "3" views.
 * setUserParams must run before the view is created, because onViewCreated seeds the header from
 * userId and userAvatar and starts the first load. loadUserInfo runs UserInfoLoader2, whose answer
 * reaches doAfterAscTask; a matching profile goes through bindUserInfo, which stores it on the
 * activity and fills the title, header, section list and bottom bar. Bottom bar taps arrive in
 * onResult, and likes, sent gifts, activity results and EVENT_CODE_0194 lead back to a reload or a
 * rebind. dispatchTouchEvent, handleActivityResult and onFragmentMessageEvent are plain methods,
 * not overrides, so they run only when the activity calls them.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ActivityCallback;
import com.misadex.CheckListener;
import com.misadex.CommonUtils;
import com.misadex.ConfigSaver;
import com.misadex.EventSender;
import com.misadex.FriendActionUtils;
import com.misadex.EventMessage;
import com.misadex.ListUtils;
import com.misadex.ResultListener4;
import com.misadex.UserInfoLoader2;
import com.misadex.UserInfoStore;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.model.binder.userinfo.UserinfoAlbumBlogBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoAlbumBlogBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoLabelBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoMiddleBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoSignTextBinder3;
import com.obdario.nearby.view.userinfoview.UserinfoBottomView3;
import com.obdario.nearby.view.userinfoview.UserinfoTitleView3;
import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Another user's profile page, hosted by UserInfoDetailActivity: loads the profile
 * (HttpApi.userInfoBase through UserInfoLoader2) into the activity's userInfo and shows it in the
 * title, header, section list and bottom button views of page style "3".
 */
public class UserInfoDetailFragment3 extends Fragment implements ActivityCallback, ResultListener4 {

    /**
     * Handed to the title and header views so they lay themselves out in style "3".
     */
    public static final String PAGE_STYLE = "3";
    /** Delay of the profile reload after a gift was sent (ms). */
    public static final long GIFT_REFRESH_DELAY = 1000L;

    /** True while the fragment's views exist; FloatLiveManager hides the live float then. */
    public boolean ready;
    /** True while the floating panel (overlayView) is shown: back then takes the default path; a touch outside closes it. */
    public boolean giftPanelShown;
    /** The floating layer over the profile; BlindDateRequestQueue waits while it is visible. */
    public View overlayView;

    /**
     * Set by setUserParams, which turns null into "", so later isEmpty and equals calls on these
     * fields need no null check.
     */
    public String userAvatar = "";
    public String userId = "";
    public String comeFrom = "";
    public int indexFrom = -1;
    public String xqStatus = "";
    public KXQBlindDateRequestEntity blindDateRequest;

    public UserinfoTitleView3 titleView;
    public UserinfoHeaderView3 headerView;
    public UserinfoBottomView3 bottomView;
    public RecyclerView recyclerView;
    /**
     * The adapter reads this same list, so a change to it shows only after a notify call such as
     * the one at the end of bindUserInfo.
     */
    public final Items items = new Items();
    public final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    /**
     * Bound to the main looper so the delayed reload runs on the UI thread, where loadUserInfo and
     * the later binding touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable giftRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable can fire after the fragment has left its activity; isAdded keeps it
            // from loading then, and onDestroyView also removes it from the handler.
            if (isAdded()) {
                loadUserInfo();
            }
        }
    };
    /**
     * Holds only the latest loader, since each load builds a new one; onDestroyView releases this
     * one alone.
     */
    public UserInfoLoader2 loader;

    /**
     * Call before onViewCreated, which reads these fields for the seeded header and the first
     * load; with an empty userId no load ever starts.
     */
    public void setUserParams(String userAvatar, String userId, String comeFrom, int indexFrom, String xqStatus) {
        this.userAvatar = userAvatar == null ? "" : userAvatar;
        this.userId = userId == null ? "" : userId;
        this.comeFrom = comeFrom == null ? "" : comeFrom;
        this.indexFrom = indexFrom;
        this.xqStatus = xqStatus == null ? "" : xqStatus;
    }

    public void setBlindDateRequest(KXQBlindDateRequestEntity blindDateRequest) {
        this.blindDateRequest = blindDateRequest;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_userinfo_detail3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.userinfoTitleView3);
        headerView = view.findViewById(R.id.userinfoHeaderView3);
        bottomView = view.findViewById(R.id.userinfoBottomView3);
        recyclerView = view.findViewById(R.id.recycler_view);
        overlayView = view.findViewById(R.id.fl_userinfo_overlay);

        titleView.setPageStyle(PAGE_STYLE);
        headerView.setPageStyle(PAGE_STYLE);
        bottomView.setLayoutCallback(this);

        // The adapter picks a binder by the item's class, so every bean class that buildItems or
        // bindUserInfo adds needs a registration here; the five middle classes each get their own
        // UserinfoMiddleBinder3 instance.
        adapter.register(UserinfoMiddleBinder3.UsernameBean.class, new UserinfoMiddleBinder3());
        adapter.register(UserinfoMiddleBinder3.LiveBean.class, new UserinfoMiddleBinder3());
        adapter.register(UserinfoMiddleBinder3.NobleBean.class, new UserinfoMiddleBinder3());
        adapter.register(UserinfoMiddleBinder3.FamilyBean.class, new UserinfoMiddleBinder3());
        adapter.register(UserinfoMiddleBinder3.AvatarVerifyBeanBean.class, new UserinfoMiddleBinder3());
        adapter.register(UserinfoSignTextBinder3.SignTextBean.class, new UserinfoSignTextBinder3());
        // The album/blog bean class comes from UserinfoAlbumBlogBinder, but its rows are drawn by
        // the style "3" binder.
        adapter.register(UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean.class, new UserinfoAlbumBlogBinder3());
        adapter.register(UserinfoLabelBinder3.UserinfoLabelBean.class, new UserinfoLabelBinder3());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // The avatar handed in by the opener shows at once, before the profile arrives.
        UserinfoHeaderBean headerBean = headerView.getUserinfoHeaderBean();
        headerBean.setUserid(userId);
        headerBean.setAvatar(userAvatar);
        // Marks the header as holding only the opener's data; fillHeaderBean sets it back to false
        // once the server's profile arrives.
        headerBean.setFromCache(true);
        // Set before the first load, which may answer at any time after this point.
        ready = true;
        loadUserInfo();
    }

    /**
     * Does nothing without a user id; otherwise each call starts a fresh request whose answer
     * comes back through doAfterAscTask.
     */
    public void loadUserInfo() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        loader = new UserInfoLoader2(this);
        // the page binds the server's answer whole: a stored entry would take only the loader's copied fields
        loader.userCache = new UserInfoStore() {
            @Override
            public UserInfo getUserInfo(String id) {
                return null;
            }
        };
        // The loader was built with this fragment as its listener, which is how the answer reaches
        // doAfterAscTask.
        loader.executeTask(userId);
    }

    /** UserInfoLoader2's answer: a profile with a user id fills the page, anything else is dropped. */
    @Override
    public void doAfterAscTask(BaseBean obj) {
        // The answer can come after the fragment was detached, or carry a type other than
        // UserInfo; both are dropped.
        if (!(obj instanceof UserInfo) || !isAdded()) {
            return;
        }
        UserInfo info = (UserInfo) obj;
        // An answer for another id, or with no id, is ignored; for example, a page for "100" that
        // gets a profile with userid "" keeps its current view.
        if (TextUtils.isEmpty(info.getUserid()) || !info.getUserid().equals(userId)) {
            return;
        }
        bindUserInfo(info);
    }

    /**
     * Does nothing before the views exist (titleView null) or outside UserInfoDetailActivity.
     */
    public void bindUserInfo(UserInfo info) {
        Activity activity = getActivity();
        if (!(activity instanceof UserInfoDetailActivity) || titleView == null) {
            return;
        }
        ((UserInfoDetailActivity) activity).userInfo = info;
        titleView.setData(info);
        fillHeaderBean(headerView.getUserinfoHeaderBean(), info);
        headerView.bindUserInfo();
        bottomView.setData(info);
        // The list is rebuilt whole on each bind, so a repeated reload leaves no duplicate rows.
        items.clear();
        items.addAll(buildItems(info));
        // The posts row ("最近日常", with the count) opens the user's post list.
        UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean blogBean = ((UserInfoDetailActivity) activity).albumBlogBean;
        blogBean.setTitle(UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean.NEWEST_BLOG);
        blogBean.setValue(info.getBlog_count());
        items.add(blogBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the profile into the header bean with null strings turned into "". An empty server
     * avatar falls back to the opener's: server "" with opener "a.jpg" gives "a.jpg". Honors are
     * listed wealth first, then charm, and the bottom line shows only when there is at least one.
     */
    public final void fillHeaderBean(UserinfoHeaderBean bean, UserInfo info) {
        bean.setFromCache(false);
        bean.setUserid(info.getUserid());
        bean.setNickname(info.getNickname());
        bean.setRemark(info.getRemark());
        bean.setAvatar(TextUtils.isEmpty(info.getAvatar()) ? userAvatar : info.getAvatar());
        bean.setAvatar_large(info.getAvatar_large() == null ? "" : info.getAvatar_large());
        bean.setGender(info.getGender() == null ? "" : info.getGender());
        bean.setDistance(info.getDistance() == null ? "" : info.getDistance());
        bean.setWatch_angle(info.getWatch_angle());
        bean.setZhouxing(info.getZhouxing());
        List<UserHonor> honors = new ArrayList<>();
        if (info.getTuhao_honor() != null) {
            honors.add(info.getTuhao_honor());
        }
        if (info.getCharm_honor() != null) {
            honors.add(info.getCharm_honor());
        }
        bean.setUserHonors(honors);
        bean.setShowBottomLine(!honors.isEmpty());
        // A new sign-sound bean is made on each bind instead of changing the one held from the
        // last bind.
        UserinfoHeaderBean.SignSoundBean sound = new UserinfoHeaderBean.SignSoundBean();
        sound.setUserid(info.getUserid());
        sound.setSignsound(info.getSignsound() == null ? "" : info.getSignsound());
        sound.setSignsoundtime(info.getSignsoundtime() == null ? "" : info.getSignsoundtime());
        sound.setSignsoundstatus(info.getSignsoundstatus() == null ? "" : info.getSignsoundstatus());
        bean.setSignSoundBean(sound);
    }

    /** The section rows of the *3 binders that the profile itself carries. */
    public final List<Object> buildItems(UserInfo info) {
        // Row order: username when set, then live, noble, family and avatar verification always,
        // then sign text when set, basic info and hobbies when their lists are not empty.
        List<Object> list = new ArrayList<>();
        if (!TextUtils.isEmpty(info.getUsername())) {
            UserinfoMiddleBinder3.UsernameBean username = new UserinfoMiddleBinder3.UsernameBean();
            username.setTitle(UserinfoMiddleBinder3.UsernameBean.OBDARIO_ID);
            username.setUsername(info.getUsername());
            list.add(username);
        }
        UserinfoMiddleBinder3.LiveBean live = new UserinfoMiddleBinder3.LiveBean();
        live.setTitle(UserinfoMiddleBinder3.LiveBean.LIVE);
        live.setIsliveing(info.getIsliveing());
        live.setIsliver(info.getIsliver());
        live.setXingguang(info.getXingguang());
        list.add(live);
        UserinfoMiddleBinder3.NobleBean noble = new UserinfoMiddleBinder3.NobleBean();
        noble.setTitle(UserinfoMiddleBinder3.NobleBean.NOBLE);
        noble.setUserid(info.getUserid());
        noble.setNobility_info(info.getNobility_info());
        list.add(noble);
        UserinfoMiddleBinder3.FamilyBean family = new UserinfoMiddleBinder3.FamilyBean();
        family.setTitle(UserinfoMiddleBinder3.FamilyBean.FAMILY);
        FamilyInfo familyInfo = info.getFamily();
        // Without a family the row is still added, carrying only its title.
        if (familyInfo != null) {
            family.setId(familyInfo.getId());
            family.setName(familyInfo.getName());
            family.setLogo(familyInfo.getLogo());
            family.setLevel(familyInfo.getLevel());
            family.setLevel_icon(familyInfo.getLevel_icon());
        }
        list.add(family);
        UserinfoMiddleBinder3.AvatarVerifyBeanBean verify = new UserinfoMiddleBinder3.AvatarVerifyBeanBean();
        verify.setTitle(UserinfoMiddleBinder3.AvatarVerifyBeanBean.AVATAR_VERIFY);
        verify.setUserid(info.getUserid());
        verify.setAvatar_verify(info.getAvatar_verify());
        list.add(verify);
        if (!TextUtils.isEmpty(info.getSigntext())) {
            UserinfoSignTextBinder3.SignTextBean sign = new UserinfoSignTextBinder3.SignTextBean();
            sign.setTitle(UserinfoSignTextBinder3.SignTextBean.SIGN_TEXT);
            sign.setUserid(info.getUserid());
            sign.setSigntext(info.getSigntext());
            list.add(sign);
        }
        if (ListUtils.isNotEmpty(info.getUser_basiclist())) {
            UserinfoLabelBinder3.UserinfoLabelBean base = new UserinfoLabelBinder3.UserinfoLabelBean();
            base.setTitle(UserinfoLabelBinder3.UserinfoLabelBean.BASEINFO);
            base.setLabels(info.getUser_basiclist());
            list.add(base);
        }
        if (ListUtils.isNotEmpty(info.getExt_hobbys())) {
            UserinfoLabelBinder3.UserinfoLabelBean hobby = new UserinfoLabelBinder3.UserinfoLabelBean();
            hobby.setTitle(UserinfoLabelBinder3.UserinfoLabelBean.HOBBY);
            hobby.setClazzTagBeans(info.getExt_hobbys());
            list.add(hobby);
        }
        return list;
    }

    /**
     * The bottom bar's buttons (UserinfoBottomView3): 3 = send a message, 4 = voice call (the
     * app's obdario://dail link), 6 = like (addfavorite.php, as the fate cards and the
     * obdario://addfavorite link like), 8 = super like (the profile's boom-light link, as the fate
     * card and the album viewer open it). After a like the profile is fetched again, and its
     * favorited_status / is_light pick the bottom buttons.
     */
    @Override
    public void onResult(int code, Map params) {
        // Works from the profile stored on the activity; before the first bind there is none, so a
        // tap then does nothing.
        Activity activity = getActivity();
        if (activity == null || !(activity instanceof UserInfoDetailActivity)) {
            return;
        }
        UserInfo info = ((UserInfoDetailActivity) activity).userInfo;
        if (info == null || TextUtils.isEmpty(info.getUserid())) {
            return;
        }
        // Only codes 3, 4, 6 and 8 do something; any other code is ignored.
        if (code == 3) {
            Intent intent = new Intent(activity, NewChatActivity.class);
            intent.putExtra("userid", info.getUserid());
            intent.putExtra("friendShowName", info.getNickname());
            startActivity(intent);
        } else if (code == 4) {
            ConfigSaver.handleUrl("obdario://dail?type=1&tochat=0&userid=" + info.getUserid(), activity);
        } else if (code == 6) {
            FriendActionUtils.addFavorite(activity, info.getUserid(), "", new CheckListener() {
                @Override
                public void onItemChecked(int type, Object value) {
                    // 2024 is a done like: the event tells other screens, and the reload brings
                    // favorited_status and is_light for the bottom buttons. 2203 and 2204 ask the
                    // user for an avatar or a fuller profile; other types are ignored.
                    if (type == 2024) {
                        EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_014", value));
                        if (isAdded()) {
                            loadUserInfo();
                        }
                    } else if (type == 2203) {
                        CommonUtils.showUploadAvatarPopup(activity);
                    } else if (type == 2204) {
                        CommonUtils.showCompleteInfoPopup(activity);
                    }
                }

                @Override
                public void onItemChanged(int type, Object oldValue, Object newValue, Object tag) {
                }
            });
        } else if (code == 8 && !TextUtils.isEmpty(info.getBoom_light_tag())) {
            ConfigSaver.handleUrl(info.getBoom_light_tag(), activity);
        }
    }

    /** A touch outside the shown gift panel closes it; the activity still dispatches the touch. */
    public void dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch (ACTION_DOWN) while the panel is shown counts; moves and lifts pass
        // untouched.
        if (!giftPanelShown || overlayView == null || ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        Rect rect = new Rect();
        overlayView.getGlobalVisibleRect(rect);
        // Raw screen coordinates are compared with the overlay's on-screen rectangle: with the
        // overlay at (0,800)-(1080,1920), a touch at y=500 lies outside and closes it.
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            hideGiftPanel();
        }
    }

    public void hideGiftPanel() {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        // Cleared even when no overlay exists, so back and touches return to their normal
        // handling.
        giftPanelShown = false;
    }

    /**
     * A gift was sent (the activity's refreshGiftList): the profile is fetched again one second
     * after the last gift, so a burst of gifts leads to a single request, as GiftWallActivity does.
     */
    public void scheduleGiftHide() {
        // Removing before posting restarts the one-second wait: gifts at 0, 0.4 and 0.9 s lead to
        // a single reload at 1.9 s.
        handler.removeCallbacks(giftRefreshRunnable);
        handler.postDelayed(giftRefreshRunnable, GIFT_REFRESH_DELAY);
    }

    /** The bottom buttons follow the latest profile and blacklist state. */
    public void refreshBottomViews() {
        Activity activity = getActivity();
        if (bottomView != null && activity instanceof UserInfoDetailActivity) {
            bottomView.setData(((UserInfoDetailActivity) activity).userInfo);
        }
    }

    /** Results of UserBaseInfoActivity (1000) and MateSelectionActivity (1005) reload the profile. */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result from those two request codes reloads, and only while the fragment is
        // still added.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1000 || requestCode == 1005) && isAdded()) {
            loadUserInfo();
        }
    }

    /** EVENT_CODE_0194 carries a freshly loaded profile: this user's refreshes the page. */
    public void onFragmentMessageEvent(EventMessage<Object> event) {
        if (event == null || !"EVENT_CODE_0194".equals(event.getKey())) {
            return;
        }
        if (event.getValue() instanceof UserInfo && isAdded()) {
            UserInfo info = (UserInfo) event.getValue();
            // userId is never null after setUserParams, so equals is called on it and not on the
            // event's profile, whose id may be null.
            if (userId.equals(info.getUserid())) {
                bindUserInfo(info);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first so nothing treats the views as live while they are torn down; the pending
        // gift reload is dropped and the loader released so no answer binds to destroyed views.
        ready = false;
        handler.removeCallbacks(giftRefreshRunnable);
        if (loader != null) {
            loader.releaseContext();
        }
        if (titleView != null) {
            titleView.unregisterEventBus();
        }
        if (bottomView != null) {
            bottomView.unregisterEventBus();
        }
        super.onDestroyView();
    }
}
