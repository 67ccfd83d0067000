/*
 * A card-style nearby screen whose ViewPager holds one YinYuanFragment per tab type, with the tab
 * list parsed from JSON stored in preferences under "nearlist_1114". onCreate reads the user id,
 * settles the search sex through initSex, and then builds the views and the pager. The adapter
 * appends each fragment it creates to the fragments list, which the refresh and reload calls walk.
 * The filter and search screens return with request code 1, which triggers reloadCards on each
 * page. Code 188 takes a picked image, announces it as the new avatar on the event bus, uploads
 * it, and then reports the URL to the server. On resume after an event that set "PATH_OTHER", the
 * cards are refreshed if the saved sex, the avatar status or the refresh interval call for it.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastUtil2;
import com.misadex.TextUtil2;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.AppEnv;
import com.misadex.TypeMarker2;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.JsonUtils3;
import com.misadex.AppUtils2;
import com.misadex.CommonUtils;
import com.misadex.StatusBarUtil;
import com.misadex.ClickUtils;
import com.misadex.StatisticsUtil;
import com.misadex.ObjectUtils;
import com.misadex.HttpRequests;
import com.misadex.RecentMessageManager2;
import com.misadex.StringUtils2;
import com.misadex.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@TypeMarker2
public class YinYuan2Activity extends BaseFragmentActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public RankingPagerAdapter pagerAdapter;
    /**
     * Appended to in creation order by RankingPagerAdapter.createFragment; onClick indexes it by
     * the current pager position.
     */
    public List<YinYuanFragment> fragments = new ArrayList<>();
    public String userId = "";
    public SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    /**
     * Kept in step with the stored "sex" plus login user id value by initSex,
     * refreshCardsIfChanged and onActivityResult.
     */
    public int sex = 0; // 搜索性别
    /**
     * Held as text so refreshCardsIfChanged can compare it with equals against the stored int
     * turned into a string.
     */
    public String avatarStatus = "";
    /**
     * Set by the "EVENT_CODE_0018" bus event and cleared in onStop, so it affects only the next
     * onResume.
     */
    public String pathTag = "";
    public ImageView searchButton;
    public ImageView rankButton;
    /**
     * Passed as "isNear" to both the search and the filter screens, and never changed in this
     * class.
     */
    public String nearFlag = "0";

    public static YinYuan2Activity instance;
    public View statusBarView;

    public void openSearch() {
        // Quick repeated taps are dropped before the statistics event is logged.
        if (ClickUtils.isFastClick()) {
            return;
        }
        StatisticsUtil.trackButtonEvent(72);
        Intent intent = new Intent(YinYuan2Activity.this, NearBySearchActivity.class);
        intent.putExtra("isNear", nearFlag);
        startActivityForResult(intent, 1);
    }

    /**
     * 个人信息有变化更新
     */
    public final void refreshCardsIfChanged() {
        // 设置数据后重新重置标识
        String lastSex = prefs.getStringValue("sex" + ApplicationBase.getUserLoginInfo().getUserid());
        // The sex key carries the login user id, while the avatar status and card timestamp keys
        // do not.
        String lastAvatarStatus = prefs.getIntValue("avatarstatus", 0) + "";
        long lastCardTime = prefs.getLongValue("card_timestamp");
        long diffTime = System.currentTimeMillis() - lastCardTime;
        // && binds tighter than ||, so three separate tests decide. First, a stored sex exists and
        // differs from the field. Second, the field avatarStatus is non-empty and differs from the
        // stored one. Third, more than CommonUtils.getRefreshInterval() ms have passed. For
        // example, field sex 2 with stored "1" refreshes even if little time has passed.
        if (!TextUtils.isEmpty(lastSex) && sex != TextUtil2.parseInt(lastSex)
                || !TextUtils.isEmpty(avatarStatus) && !avatarStatus.equals(lastAvatarStatus)
                || diffTime > CommonUtils.getRefreshInterval()) {
            // The new values and the timestamp are saved before the fragments refresh, so the next
            // check compares against this state.
            sex = TextUtil2.parseInt(lastSex);
            avatarStatus = lastAvatarStatus;
            prefs.setLongValue("card_timestamp", System.currentTimeMillis());
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).refreshCards();
            }
        }
    }

    /**
     * 更新头像
     */
    public final void updateAvatar(String filename) {
        // Only a response with errno 0 and a non-empty avatar updates the in-memory user info. Any
        // other response shows its content field as a toast, and a network failure is ignored.
        HttpRequests.uploadAvatarUrl(filename, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread; parsing and the updates wait for the UI
                // thread.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JsonUtils3.parseJsonObject(body, false);
                        int errno = JsonUtils3.optInt(jsonObject, "errno", -1);
                        String content = JsonUtils3.optString(jsonObject, "content");
                        String avatar = JsonUtils3.optString(jsonObject, "avatar");
                        String avatar_large = JsonUtils3.optString(jsonObject, "avatar_large");
                        if (errno == 0 && StringUtils2.isNotEmpty(avatar)) {
                            // When there is no in-memory user info, the returned avatar values are
                            // not kept.
                            if (ApplicationBase.getUserInfo() != null) {
                                ApplicationBase.getUserInfo().setAvatar_large(avatar_large);
                                ApplicationBase.getUserInfo().setAvatar(avatar);
                            }
                        } else {
                            ToastUtil2.showDefault(content);
                        }
                    }
                });
            }
        });
    }

    public final void initView() {
        statusBarView = findViewById(R.id.statusBarTintView);
        searchButton = (ImageView) findViewById(R.id.iv_card_search);
        searchButton.setOnClickListener(this);
        rankButton = (ImageView) findViewById(R.id.iv_card_rank);
        // No click listener is set on rankButton here; its setup is left to
        // CommonUtils.showNearlistRightIcon with the tag "card".
        CommonUtils.showNearlistRightIcon(rankButton, this, "card");

        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The spacer takes the status bar height only when tinting is enabled; otherwise it
        // collapses to zero.
        layoutParams.height = getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0;
        statusBarView.setLayoutParams(layoutParams);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps up to three pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(3);
        initPager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes back from both the search screen and the filter screen.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // 设置数据后重新重置标识

                int sex = StringUtils.toInt(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sex" + UserSession.getInstance().getLoginUserId(), "2"));
                String minAge_maxAge = SharePreferenceHelp.getInstance(ApplicationBase.instance).
                        getStringValue("key_search_age_selected_" + UserSession.getInstance().getLoginUserId(), "18|80");
                int avatarStatus = SharePreferenceHelp.getInstance(ApplicationBase.instance).getIntValue("avatarstatus", 0);
                String city = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + UserSession.getInstance().getLoginUserId(), "");
                // Only sex is written back to the field, with "2" as the default when nothing is
                // stored; the local avatarStatus shadows the field and leaves it unchanged.
                this.sex = sex;


                // All four flags stay false when the screen returns no data Intent.
                boolean isDataChange = false;
                boolean resetStatus = false;
                boolean hasLocation = false;
                boolean isFromDialog = false;
                if (data != null) {
                    isDataChange = data.getBooleanExtra("KEY_SEARCH_DATA_IS_CHANGE", false);
                    resetStatus = data.getBooleanExtra("KEY_SEARCH_IS_RESET", false);
                    hasLocation = data.getBooleanExtra("KEY_SEARCH_LOCATION_IS_USER", false);
                    isFromDialog = data.getBooleanExtra("KEY_SEARCH_IS_FROM_DIALOG", false);
                }

                // getItem is called for each position to reach the fragments; the last argument to
                // The local-refresh flag of reloadCards is always true from this path.
                if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        Fragment fragment = pagerAdapter.getItem(i);
                        // Pages that are not YinYuanFragment instances are skipped.
                        if (fragment instanceof YinYuanFragment) {
                            ((YinYuanFragment) fragment).reloadCards(isDataChange, resetStatus, hasLocation, true);
                        }
                    }
                }

            }
        } else if (188 == requestCode) {
            // 188 is the image-picker request; a cancelled pick does nothing.
            if (RESULT_OK == resultCode) {

                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (ObjectUtils.isNotEmpty(selectList)) {
                    // Only the first selected item is used.
                    LocalMedia media = selectList.get(0);

                    // Falls back to the cropped path when there is no compressed path.
                    String path = media.getCompressPath();
                    if (StringUtils2.isBlank(path)) {
                        path = media.getCutPath();
                    }
                    // The local path goes out on two events before the upload starts. The server
                    // is told of the new avatar only after the upload succeeds.
                    EventSender.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_015", path));

                    UserInfo info = new UserInfo();
                    info.setAvatar_large(path);
                    info.setAvatar(path);

                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0041", info));

                    // The object key is built from the folder prefix and the local path. If the
                    // upload fails, nothing is done, although both events above have already been
                    // sent.
                    String key = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", path);
                    Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, path, 1);
                    AliOssHelper.getInstance().uploadFileAsync("type_avatar", key, uri, new AliOssHelper.UploadCallback() {
                        @Override
                        public void onUploadSuccess(String objectKey, Uri uri, String url) {

                            // Switches to the UI thread before calling updateAvatar, which itself
                            // starts a network request with its own callback.
                            YinYuan2Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    YinYuan2Activity.this.updateAvatar(url);
                                }
                            });
                        }

                        @Override
                        public void onUploadFailure(Uri uri, String reason) {

                        }
                    });

                }
            }
        }
        // super runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Pauses the sound only when the fragments list has an entry at the current
                // position.
                if (fragments.size() > viewPager.getCurrentItem() && viewPager.getCurrentItem() != -1) {
                    fragments.get(viewPager.getCurrentItem()).pauseSignSound();
                }
                PrefsUtils.putString("user_nearlist", "list");
                // Stores "list" as the preferred view and switches the tab host to "yinyuan";
                // MainTabActivity.instance must be non-null here.
                MainTabActivity.instance.nearListDefault = "list";
                MainTabActivity.instance.tabHost.setCurrentTabByTag("yinyuan");
                break;
            case R.id.iv_card_search:
                openSearch();
                break;
            // The filter screen uses request code 1, like search, so both return through the same
            // branch of onActivityResult.
            case R.id.iv_right:
                StatisticsUtil.trackButtonEvent(72);
                Intent intent = new Intent(YinYuan2Activity.this, NearbyFilterActivity.class);
                intent.putExtra("isNear", nearFlag);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_yin_yuan2);
        StatusBarUtil.applyStatusBar(this, R.color.statusbar_bg, true);
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        initSex();
        initView();
        RecentMessageManager2.getInstance().onTabHeaderChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The back key exits the app instead of just closing this screen, and returning
                // true skips the default handling.
                AppUtils2.exitApp(this);
                return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            case "EVENT_CODE_0018":
                // The value for this key must be a String, because the cast is unchecked.
                pathTag = (String) event.getValue();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when an EVENT_CODE_0018 event set "PATH_OTHER" after the last onStop.
        if ("PATH_OTHER".equals(pathTag)) {
            refreshCardsIfChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this reset, a later resume with no new event does not refresh.
        pathTag = "";
    }

    public final void initPager() {
        // With the default empty string, Gson.fromJson yields null, so no adapter is set and the
        // pager stays empty.
        String jsonStr = PrefsUtils.getString("nearlist_1114", "");

        List<RankingListType> list = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<RankingListType>>() {
        }.getType());

        if (null != list && list.size() > 0) {
            pagerAdapter = new RankingPagerAdapter(this);
            pagerAdapter.setTypeList(list);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // 同步附近页面的当前页
                    if (NearByActivityNew.instance != null) {
                        // Moves the nearby list screen's pager to the same position when that
                        // screen exists, so both screens show the same tab.
                        NearByActivityNew.instance.getPagerView().setCurrentItem(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 初始化用户性别信息
     */
    public final void initSex() {
        // The stored per-user value wins. Without one, gender "1" reads search_gender_male
        // (default "2") and gender "2" reads search_gender_female (default "1"); any other gender
        // leaves sex at 0. For example, gender "1" with nothing stored gives sex 2, which is then
        // saved as "2".
        String genderStr = prefs.getStringValue("sex" + ApplicationBase.getUserLoginInfo().getUserid());
        if (TextUtil2.isEmpty(genderStr)) {
            AppLogs.e("nearby_dev", "xsss getGender():" + ApplicationBase.getUserLoginInfo().getGender());
            if (ApplicationBase.getUserLoginInfo().getGender().equals("1"))
                this.sex = TextUtil2.parseInt(PrefsUtils.getString("search_gender_male", "2")); //性别
            if (ApplicationBase.getUserLoginInfo().getGender().equals("2"))
                this.sex = TextUtil2.parseInt(PrefsUtils.getString("search_gender_female", "1"));
        } else {
            this.sex = TextUtil2.parseInt(genderStr);
        }
        AppLogs.e("nearby_dev", "xsss selectSex:" + this.sex);
        // 设置数据后重新重置标识
        prefs.setStringValue("sex" + ApplicationBase.getUserLoginInfo().getUserid(), this.sex + "");
        // Kept as a string for the equals check in refreshCardsIfChanged.
        avatarStatus = prefs.getIntValue("avatarstatus", 0) + "";
    }

    /**
     * A non-static inner class, so createFragment can append to the activity's fragments list.
     */
    public class RankingPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {
        public RankingPagerAdapter(FragmentActivity context) {
            super(context);
        }

        @Override
        public Fragment createFragment(int position, RankingListType data) {
            // Each new fragment gets the tab's type as its search tag and its position as its tab
            // index, and it is appended to fragments each time this method runs.
            YinYuanFragment fragment = new YinYuanFragment();
            fragment.setSearchTag(data.getType());
            fragment.setTabIndex(position);
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType data) {
            // The tab title comes straight from the stored JSON entry.
            return data.getTitle();
        }
    }
}
