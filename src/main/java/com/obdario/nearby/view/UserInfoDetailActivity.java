/*
 * A host screen for a user's profile that reads the target user and entry context from its launch
 * Intent and passes them to one UserInfoDetailFragment3, created along with the activity and
 * placed in its container during onCreate. Touches, activity results, bus events, finish and
 * gift-list refreshes are all passed on to that fragment. initData runs before the fragment
 * transaction, so the fragment has its parameters before it is attached. A static instance field
 * points at the most recently created activity until onDestroy. Several methods open
 * UserBaseInfoActivity or MateSelectionActivity with the held userInfo, using request codes 1000
 * and 1005, whose results reach the fragment through onActivityResult.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.common.activity.SystemRedPacketShowActyivity;
import com.obdario.common.activity.showAppActivity;
import com.obdario.nearby.model.binder.userinfo.KXQUserInfoRequirementsBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoAlbumBlogBinder;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.MateSelectionActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.tencent.tauth.Tencent;
import com.misadex.StringUtils;
import com.misadex.SvgaManager;
import com.misadex.TypeMarker2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ShareUtils;
import com.misadex.StatusBarUtil;
import com.misadex.StatisticsUtil;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息
 *
 * @类名称：UserInfoDetailActivity
 */
@TypeMarker2
@Route(path = "/app/UserInfoDetailActivity")
public class UserInfoDetailActivity extends BaseActivity {
    public String userId = "";
    public String comeFrom = "";
    public int indexFrom = -1;
    public UserInfo userInfo = new UserInfo();
    /**
     * Static, so these values are shared by every profile screen and outlive any one activity.
     */
    public static String sourceTab = "0";
    public static String sourceIndex = "0";
    public KXQBlindDateRequestEntity blindDateRequest;
    public String xqStatus = "";

    /**
     * Set in onCreate and cleared in onDestroy, so it holds the most recently created profile
     * screen.
     */
    public static UserInfoDetailActivity instance;
    public UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean albumBlogBean = new UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean();
    /**
     * Created along with the activity rather than in onCreate, so dispatchTouchEvent, finish and
     * the other forwarding methods always have an object to call.
     */
    public UserInfoDetailFragment3 detailFragment = new UserInfoDetailFragment3();

    public UserInfoDetailActivity() {
        new Gson();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The fragment sees each touch first, and the event still goes through the normal dispatch
        // whatever the fragment does with it.
        detailFragment.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The fragment refreshes its bottom views after finish has been requested.
        super.finish();
        detailFragment.refreshBottomViews();
    }

    /**
     * comeFrom is passed through safeString, while userId and xqStatus are taken as they arrive;
     * indexFrom is -1 when the extra is absent.
     */
    public final void initData() {
        String userAvatar = getIntent().getStringExtra("KEY_USERINFODETAIL_AVATAR");
        userId = getIntent().getStringExtra("userid");
        comeFrom = StringUtils.safeString(getIntent().getStringExtra("comefrom"));
        indexFrom = getIntent().getIntExtra("indexFrom", -1);
        blindDateRequest = (KXQBlindDateRequestEntity) getIntent().getSerializableExtra("KXQBlindDateRequestEntity");
        xqStatus = getIntent().getStringExtra("key_xq_status");
        detailFragment.setUserParams(userAvatar, userId, comeFrom, indexFrom, xqStatus);
        detailFragment.setBlindDateRequest(blindDateRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The Tencent SDK gets each result with the shared QQ share listener before the fragment
        // does.
        Tencent.onActivityResultData(requestCode, resultCode, intent, ShareUtils.qqShareListener);
        detailFragment.handleActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Global floating messages are held back while the profile's floating panel (the gift panel)
     * is shown over it.
     */
    public boolean shouldHideGlobalMessage() {
        return detailFragment.giftPanelShown;
    }

    @Override
    public void onBackPressed() {
        // When the gift panel is shown, the default back handling runs. Otherwise the activity
        // finishes directly, which also triggers the fragment's refreshBottomViews.
        if (detailFragment.giftPanelShown) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initFullStatusBar is cleared before super.onCreate runs, and initStatus only after it.
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        initStatus = false;
        instance = this;
        setContentView(R.layout.activity_userinfo_detail_new_container);
        StatisticsUtil.onEvent(StatisticsUtil.gerenzhuye);
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setStatusBarTransparent(this);
        // The extras reach the fragment here, before the transaction below attaches it.
        this.initData();
        SvgaManager.getInstance().prepare();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_userinfo_activity_container, detailFragment)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        detailFragment.onFragmentMessageEvent(event);
    }

    public boolean isFragmentReady() {
        // The ready flag comes from the fragment itself.
        return detailFragment != null && detailFragment.ready;
    }

    /** The shown user's id (named apart from the platform's Context.getUserId()). */
    public String getProfileUserId() {
        return userId;
    }

    public void openUserBaseInfo(String currentType) {
        // Opens the base-info screen only when userInfo carries a non-empty user id. Unlike
        // rightBtnClick it uses startActivity, so no result comes back.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            Intent intent = new Intent(this, UserBaseInfoActivity.class);
            intent.putExtra("UserInfo", userInfo);
            if (!TextUtils.isEmpty(currentType)) {
                intent.putExtra("anchorIndex", currentType);
            }
            startActivity(intent);
        }
    }

    @Override
    public void refreshGiftList(Intent intent) {
        super.refreshGiftList(intent);
        // Gift hiding is scheduled only for a live activity that is either on top, or open while
        // the system red-packet screen or the app-show screen has a live instance.
        if (!isDestroyed()
                && !isFinishing()
                && (mOnTop
                || SystemRedPacketShowActyivity.activeInstance != null
                || showAppActivity.instance != null)) {
            if (detailFragment != null) {
                detailFragment.scheduleGiftHide();
            }
        }
    }

    public void rightBtnClick(String currentType) {
        StatisticsUtil.trackButtonEvent(55);
        Intent intent = new Intent(this, UserBaseInfoActivity.class);
        intent.putExtra("UserInfo", userInfo);
        if (!TextUtils.isEmpty(currentType)) {
            intent.putExtra("anchorIndex", currentType);
        }
        // Uses request code 1000; the result comes back through onActivityResult into the
        // fragment.
        startMyActivityForResult(intent, 1000);
    }

    public void openMateSelection(KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean bean) {
        Intent intent = new Intent(this, MateSelectionActivity.class);
        intent.putExtra("key_mate_selection", bean);
        startMyActivityForResult(intent, 1005);
    }

    /**
     * Same as rightBtnClick, but adds KEY_TYPE when type is zero or more; a negative type leaves
     * the extra out.
     */
    public void openUserBaseInfoWithType(String currentType, int type) {
        StatisticsUtil.trackButtonEvent(55);
        Intent intent = new Intent(this, UserBaseInfoActivity.class);
        intent.putExtra("UserInfo", userInfo);
        if (!TextUtils.isEmpty(currentType)) {
            intent.putExtra("anchorIndex", currentType);
        }
        if (type >= 0) {
            intent.putExtra("KEY_TYPE", type);
        }
        startMyActivityForResult(intent, 1000);
    }
}
