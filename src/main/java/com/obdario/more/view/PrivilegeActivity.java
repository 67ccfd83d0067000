/*
 * Shows a pager of levels, with one tab header and one NobleDetailView page per entry of the JSON
 * list cached under "NOBLE_INFOS". onCreate first builds the screen from that cache and then
 * starts NobleInfoTask; when the task reports success, initData runs again and rebuilds every tab
 * and page. Tab taps, swipes, detail-view callbacks and the "toLevel" intent extra all move the
 * pager and then call updateTabSelection, which keeps tab colours and indicators on the same index
 * as the page. A purchase opens ChooseRechargeWayActivity unless the logged-in user already holds
 * a higher level. A recharge-success broadcast starts a user-info reload.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.BaseActivity;
import com.obdario.more.adapter.VipViewPagerAdapter;
import com.obdario.more.entity.NobleLevel;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.view.layout.NobleDetailView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastUtil2;
import com.misadex.BroadcastActions;
import com.misadex.UserInfoLoader;
import com.misadex.StringUtils;
import com.misadex.NobleInfoTask;
import com.misadex.ResultCallback4;
import com.misadex.DeviceUtils2;
import com.misadex.JsonUtils3;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;
import com.misadex.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 贵族中心页面
 *
 */
public class PrivilegeActivity extends BaseActivity implements AsyncTaskCallback2, ResultCallback4 {

    /**
     * Read from the "KEY_TYPE" extra and passed unchanged to NobleInfoTask.
     */
    public String type = "";

    /**
     * 请求贵族信息
     */
    public static int TASK_NOBLE_INFO = 3;


    /**
     * 去购买
     */
    public static int CALLBACK_NOBLE_LEVEL = 2;
    /**
     * 选中某个贵族等级
     */
    public static int CALLBACK_SELECT_LEVEL = 4;

    /**
     * Level number to preselect, taken from the "toLevel" extra. It stays "0" until
     * selectLevelFromIntent runs, and values of 0 or less are never applied.
     */
    public String toLevel = "0";

    // 当前页卡编号
    public int currentIndex;

    /**
     * tabTitles, tabTextViews, tabArrowViews and pageViews are rebuilt together in initData, so
     * index i refers to the same level in all of them.
     */
    public String[] tabTitles = null;    //  标题内容数组
    public ArrayList<TextView> tabTextViews = null;   //  页卡标题
    public ArrayList<TextView> tabArrowViews = null;   //  页卡标题下的指示
    public List<NobleLevel> nobleLevels;
    public Button btnRight;

    public List<View> pageViews = new ArrayList<>();

    public ViewPager viewPager = null;
    public VipViewPagerAdapter pagerAdapter = null;
    public CommonTitleView titleView;
    public LinearLayout tabContainer;
    public String username;
    public String userId;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity is
     * alive.
     */
    public static PrivilegeActivity instance;
    public DisplayImageOptions imageOptions = null;

    @Override
    public void onResult (int callBackType, Map object) {
        if (callBackType == CALLBACK_NOBLE_LEVEL) {
            NobleLevel nobleLevel = (NobleLevel)object.get("nobleLevel");
            openRechargeWay(nobleLevel);
        } else if (callBackType == CALLBACK_SELECT_LEVEL) {
            String level = (String) object.get("level");
            viewPager.setCurrentItem(findLevelPosition(StringUtils.parseInt(level)) - 1);
            updateTabSelection(findLevelPosition(StringUtils.parseInt(level)) - 1);
        }
    }

    /**
     * 根据贵族等级查找positon
     *
     * @param level 贵族等级
     * @return 从1开始的位置，未找到时为1
     */
    public final int findLevelPosition(int level) {
        int position = 1;
        if (nobleLevels != null && nobleLevels.size() > 0) {
            for (NobleLevel nobleLevel : nobleLevels) {
                if (nobleLevel.getLevel().equals(""+level)) {
                    return position;
                }
                position ++;
            }
        }
        return 1;
    }

    /**
     * 获取传过来的数据
     */
    public final void readIntentExtras() {
        username = getIntent().getStringExtra("KEY_USERNAME");
        userId = getIntent().getStringExtra("KEY_USERID");
        type = getIntent().getStringExtra("KEY_TYPE");
    }


    /**
     * Reads "toLevel" from the current intent, which may be the one set in onNewIntent. The pager
     * is moved only if it already exists; otherwise the value stays in toLevel and initData
     * applies it after the data arrives.
     */
    public void selectLevelFromIntent() {
        toLevel = getIntent().getStringExtra("toLevel");
        if(!StringUtils.isEmpty(toLevel)) {
            if(viewPager != null) {
                int level = StringUtils.parseInt(toLevel);
                if(level > 0) {
                    viewPager.setCurrentItem(findLevelPosition(level) - 1);
                    updateTabSelection(findLevelPosition(level) - 1);
                }
            }
        }
    }

    /**
     * Sends the request with this activity as callback, so a successful result comes back through
     * doAfterAscTask.
     */
    public final void requestNobleInfo() {
        NobleInfoTask nobleInfoTask = new NobleInfoTask(this, type);
        nobleInfoTask.executeTask();
    }

    /**
     * Blocks buying a level lower than the one the user already holds; buying the same level is
     * allowed. For example, holding level 3 and choosing level 2 shows a toast and returns, while
     * choosing level 3 continues. A user with no nobility info can always continue.
     */
    public void openRechargeWay(NobleLevel nobleLevel) {
        if(ApplicationBase.userInfo.getNobility_info() != null && StringUtils.parseInt(ApplicationBase.userInfo.getNobility_info().getNobility_level())>StringUtils.parseInt(nobleLevel.getLevel())) {
            ToastUtil2.showToast("请购买高于当前级别的贵族");
            return;
        }
        // The level title is copied into title, name and goldcoin alike. The same values also
        // travel as separate extras next to the VipInfo and NobleLevel objects.
        VipInfo vipInfo = new VipInfo();
        vipInfo.setTitle(nobleLevel.getTitle());
        vipInfo.setName(nobleLevel.getTitle());
        vipInfo.setDescription(nobleLevel.getInfo().getDescription());
        vipInfo.setGoldcoin(nobleLevel.getTitle());
        vipInfo.setIcon(nobleLevel.getIcon());
        vipInfo.setPay_modes(nobleLevel.getInfo().getPay_modes());
        vipInfo.setPrice_text(nobleLevel.getInfo().getPrice_text());
        vipInfo.setProduct_id(nobleLevel.getInfo().getProduct_id());

        Intent intent = new Intent(this, ChooseRechargeWayActivity.class);
        intent.putExtra("goldcoin", nobleLevel.getTitle());
        intent.putExtra("money", nobleLevel.getInfo().getPrice_text());
        intent.putExtra("id",nobleLevel.getInfo().getProduct_id());
        intent.putExtra("pay_type", nobleLevel.getInfo().getPay_modes());
        intent.putExtra("vipInfo", vipInfo);
        intent.putExtra("nobleLevel", nobleLevel);
        intent.putExtra("fromNoble",true);
        startMyActivity(intent);
    }

    /**
     * 初始化ViewPager
     */
    public final void setupViewPager() {
        // Each rebuild makes a new adapter over the current pageViews list and attaches
        // pageChangeListener again.
        viewPager = (ViewPager) findViewById(R.id.vip_pager);
        pagerAdapter = new VipViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // currentIndex is 0 on the first build, so the first page and tab are selected unless an
        // earlier selection exists.
        if(currentIndex >= 0) {
            viewPager.setCurrentItem(currentIndex);
            updateTabSelection(currentIndex);
        }

    }

    /**
     * 刷新按钮和指示箭头选中状态
     *
     * @param position 选中位置
     */
    public final void updateTabSelection (int position) {

        if (pageViews != null && pageViews.size() > 0) {
            for (int i = 0; i < pageViews.size(); i++) {
                if (i == position) {
                    tabTextViews.get(i).setTextColor(ResourceUtils.getColor(R.color.skin_Default_Color));
                    tabArrowViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    tabTextViews.get(i).setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
                    tabArrowViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }


    }

    @Override
    public void doAfterAscTask (int taskType, Map<String, Object> resultMap) {
        if (taskType == TASK_NOBLE_INFO) {
            // On success the cached JSON is re-read. When "suc" is false the screen keeps what the
            // cache produced earlier.
            if ((boolean) resultMap.get("suc")) {
                initData();
            }
        }
    }

    /**
     * Rebuilds the whole screen from the cached JSON string. If the cache is empty, cannot be
     * parsed, or has no non-empty "data" array, the existing tabs and pages are left as they are.
     */
    public final void initData() {
        String nobleInfo = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("NOBLE_INFOS", "");
        if (!StringUtils.isEmpty(nobleInfo)) {
            nobleLevels = new ArrayList<>();
            JSONObject jsonObject = null;
            JSONArray infosArray;
            jsonObject = JsonUtils3.parseJsonObject(nobleInfo, false);
            if (jsonObject != null) {
                try {
                    infosArray = jsonObject.optJSONArray("data");
                    if (infosArray != null) {
                        Gson mGson = new Gson();
                        // Gson maps each element of the "data" array to a NobleLevel, replacing
                        // the empty list created above.
                        nobleLevels = mGson.fromJson(infosArray.toString(), new TypeToken<ArrayList<NobleLevel>>(){}.getType());
                    }

                } catch (Exception e) {
                    AppLogs.logError("===total=e===" + e.getMessage());
                }
            }
            if (nobleLevels != null && nobleLevels.size() > 0) {
                if(tabContainer != null) {
                    // Old headers must be removed first, or a second call, such as after the task
                    // succeeds, would add every tab twice.
                    tabContainer.removeAllViews();
                }
                tabTitles = new String[nobleLevels.size()];
                tabTextViews = new ArrayList<>();
                tabArrowViews = new ArrayList<>();
                pageViews = new ArrayList<>();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View tableTextView;

                // Width 0 with weight 1 gives every tab an equal share of the row. The same params
                // object is reused for each tab.
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0 , LinearLayout.LayoutParams.MATCH_PARENT, 1);
                for (int i = 0; i < nobleLevels.size(); i++) {
                    tabTitles[i] = nobleLevels.get(i).getTitle();
                    tableTextView = inflater.inflate(R.layout.view_vip_tab_text, null);
                    final ImageView noblesIcon = (ImageView) tableTextView.findViewById(R.id.tab_name_ico);
                    RelativeLayout tableLayout = (RelativeLayout) tableTextView.findViewById(R.id.tab_layout_new);
                    TextView textView = (TextView) tableTextView.findViewById(R.id.tab_name);
                    TextView textViewDown = (TextView) tableTextView.findViewById(R.id.tab_down);
                    // The loop index stored as the tag is the page index that tabClickListener
                    // reads back.
                    tableLayout.setTag(i);
                    tableLayout.setOnClickListener(tabClickListener);
                    if (StringUtils.isNotEmpty(tabTitles[i])) {
                        textView.setText(tabTitles[i]);
                    }
                    // Marks only the first tab as selected here; the selection is then corrected
                    // by setupViewPager and the toLevel step below.
                    if (i == 0) {
                        textView.setTextColor(ResourceUtils.getColor(R.color.skin_Default_Color));
                        textViewDown.setVisibility(View.VISIBLE);
                    } else {
                        textView.setTextColor(ResourceUtils.getColor(R.color.defaultcolor));
                        textViewDown.setVisibility(View.INVISIBLE);
                    }
                    // A non-empty is_promotion value is used as an image URI for the small icon;
                    // otherwise the icon is removed from the layout.
                    if (!StringUtils.isEmpty(nobleLevels.get(i).getIs_promotion())) {
                        noblesIcon.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(nobleLevels.get(i).getIs_promotion(), noblesIcon, imageOptions);
                    }else {
                        noblesIcon.setVisibility(View.GONE);
                    }

                    tabTextViews.add(textView);
                    tabArrowViews.add(textViewDown);
                    if (tabContainer != null) {
                        tabContainer.addView(tableTextView, layoutParam);
                        View lineView = new View(this);
                        // A white divider 1 px wide and 14 dp tall goes after each tab header,
                        // including the last.
                        int height = DeviceUtils2.dpToPx(this, 14);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(1, height);
                        lineView.setBackgroundColor(Color.parseColor("#ffffff"));
                        tabContainer.addView(lineView, linearParams);
                    }

                    // Each page is given its index and level, the target user's name and id, and
                    // this activity as its callback.
                    NobleDetailView detailView = new NobleDetailView(this);
                    detailView.bindNobleLevel(i, nobleLevels.get(i));
                    detailView.setUsername(username);
                    detailView.setUserid(userId);
                    detailView.setiLayoutCallback(this);
                    pageViews.add(detailView);
                }
                if(pageViews != null && pageViews.size() > 0) {
                    setupViewPager();
                    // On the first call from onCreate, toLevel is still "0" and nothing happens.
                    // After the task succeeds, it holds the intent value and moves the rebuilt
                    // pager to that level.
                    if(!StringUtils.isEmpty(toLevel)) {
                        int level = StringUtils.parseInt(toLevel);
                        if(level > 0) {
                            viewPager.setCurrentItem(findLevelPosition(level) - 1);
                            updateTabSelection(findLevelPosition(level) - 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 页卡切换事件监听
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged (int arg0) {

        }

        public void onPageScrolled (int arg0, float arg1, int arg2) {

        }

        // Keeps currentIndex and the tab styles in step with swipes and with programmatic
        // setCurrentItem calls. For the new page it calls stopSvga first when the level has a
        // non-blank entrance image, then showNobleEntrance.
        public void onPageSelected (int position) {

            currentIndex = position;
            updateTabSelection(position);
            if(position >= 0) {
                if(ObjectUtils.isNotEmpty(nobleLevels) && nobleLevels.size() > position) {
                    NobleLevel nobleLevel = nobleLevels.get(position);
                    if(nobleLevel != null) {
                        if(ObjectUtils.isNotEmpty(pageViews) && pageViews.size() > position) {
                            View nextView = pageViews.get(position);
                            if(nextView instanceof NobleDetailView) {
                                NobleDetailView nobleDetailView = (NobleDetailView) nextView;
                                if(!StringUtils2.isNullOrBlank(nobleLevel.getImg_entrance())){
                                    nobleDetailView.stopSvga();
                                }
                                nobleDetailView.showNobleEntrance(nobleLevel);
                            }
                        }
                    }
                }
            }
        }
    };

    public View.OnClickListener tabClickListener = new View.OnClickListener() {


        public void onClick (View v) {

            // The tag was set to the loop index in initData. A tap on the tab already selected
            // does nothing.
            int pos = (Integer) v.getTag();
            if (currentIndex != pos) {
                currentIndex = pos;
                if (viewPager != null) {
                    // ViewPager also reports this change to pageChangeListener, which runs
                    // updateTabSelection again.
                    viewPager.setCurrentItem(currentIndex);
                    updateTabSelection(currentIndex);
                }
            }
        }
    };

    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        // Gifting mode applies when a username was passed and it differs from the logged-in user's
        // name. In that mode the title changes and the "my" shortcut on the right is hidden.
        if (!StringUtils.isEmpty(username) && !StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getUsername()).equals(username)) {
            titleView.getTv_title().setText("赠送对方贵族");
        } else {
            titleView.getTv_title().setText("贵族中心");
        }
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                PrivilegeActivity.this.finish();
            }
        });
        if(!StringUtils.isEmpty(username) && !StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getUsername()).equals(username)) {
            titleView.getTv_right().setVisibility(View.GONE);
        }else {
            titleView.getTv_right().setVisibility(View.VISIBLE);
            titleView.getTv_right().setText("我的贵族");
            titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    Intent intent = new Intent(PrivilegeActivity.this, MyNobleActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Finishes on the left-button ids and opens MyNobleActivity on the right-button id.
     */
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.leftButton:
            case R.id.rl_leftButton:
                finish();
                break;
            case R.id.rightButton:   // 我的贵族
                Intent intent = new Intent(PrivilegeActivity.this, MyNobleActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege);
        // readIntentExtras must come before initTitle, and tabContainer and imageOptions must be
        // set before initData, which uses both.
        readIntentExtras();
        initTitle();
        instance = this;
        btnRight = (Button) findViewById(R.id.rightButton);
        tabContainer = (LinearLayout) findViewById(R.id.vip_tab);
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Builds from the cached copy at once, then asks for fresh data, whose success rebuilds
        // the screen.
        initData();
        requestNobleInfo();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.RECHARGE_OK_ACTION);
        registerReceiver(locationReceiver, filter);

        // Runs after initData, so it works only if the cache already produced a pager; otherwise
        // initData applies toLevel later.
        selectLevelFromIntent();
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Clears the static reference and unregisters the receiver registered in onCreate.
        instance = null;
        if(locationReceiver != null){
            unregisterReceiver(locationReceiver);
        }
        locationReceiver = null;
    }

    @Override
    public void onResume () {
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent inside selectLevelFromIntent reads the new extras
        // instead of the launch intent.
        setIntent(intent);
        selectLevelFromIntent();
    }

    /**
     * 接受广播
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive (Context ctx, Intent intent) {
            // After a recharge broadcast, the user info is reloaded with the logged-in user id and
            // the stored location, passing index 1 and then index 0 of that array as the two
            // coordinate strings.
            if (intent.getAction().equals(BroadcastActions.RECHARGE_OK_ACTION)) {
                Double[] mapPosition = ApplicationBase.getLocation();
                UserInfoLoader userInfoLoader = new UserInfoLoader(PrivilegeActivity.this, 1);
                userInfoLoader.executeTask(ApplicationBase.getUserLoginInfo().getUserid(),String.valueOf(mapPosition[1]),String.valueOf(mapPosition[0]) );
            }
        }
    };
}
