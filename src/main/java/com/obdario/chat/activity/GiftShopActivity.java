/*
 * Gift shop screen that shows gift categories as tabs over a pager, each tab a grid of gifts, and
 * opens a detail screen when a gift is tapped. Category and gift lists are read as JSON from
 * preferences under "giftlist_type_array" and "giftlist_" plus the category key, so the screen
 * shows whatever was last stored there. The coin balance is first shown from the stored value and
 * then refreshed by an async task whose result returns through doAfterAscTask. Local broadcasts
 * can update the balance, rebuild the tabs or close the screen, and the current tab is saved on
 * destroy so the next opening starts on it.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.asynctask.GetGiftListIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;
import com.misadex.AppLog;
import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.DeviceUtils2;
import com.misadex.AsyncCallbackTask;
import com.misadex.GsonHolder;
import com.misadex.AccostRepository;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.obdario.chat.adapter.GiftGridAdapter;
import com.misadex.LoadingDialog;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

public class GiftShopActivity extends BaseFragmentActivity implements AsyncTaskCallback2 {

    /**
     * Shown at the start of onCreate and dismissed only at the end of a loadGiftTypes call that
     * parsed its JSON.
     */
    public LoadingDialog loader;

    /**
     * These defaults are replaced in onCreate by intent extras, so each string field becomes null
     * when its extra is absent.
     */
    public String userId = "";
    public String blogId = "";
    public String title = "";
    public int index = 0;
    public String giftScene;
    public String roomId = "";
    /**
     * Copied into detail intents as "isCheckedAllType" only on the room path of onItemClick.
     */
    public String checkedAllType = "";

    /**
     * Holds the coin balance text, rewritten by the receiver and by doAfterAscTask.
     */
    public TextView accountView;

    public ViewPager viewPager;
    public TabPageIndicator tabIndicator;
    public GiftTypePagerAdapter typeAdapter;

    /**
     * These static accessors read the activity's fields for the nested fragment and the receiver,
     * with the fragment casting getActivity() to this class.
     */
    public static String getCheckedAllType(GiftShopActivity activity) {
        return activity.checkedAllType;
    }

    public static String getGiftScene(GiftShopActivity activity) {
        return activity.giftScene;
    }

    public static String getBlogId(GiftShopActivity activity) {
        return activity.blogId;
    }

    public static TextView getAccountView(GiftShopActivity activity) {
        return activity.accountView;
    }

    /**
     * Rebuilds the tabs from preferences; the receiver calls it on GIFT_LIST_REFRESH.
     */
    public static void reloadGiftTypes(GiftShopActivity activity) {
        activity.loadGiftTypes();
    }

    public static String getRoomId(GiftShopActivity activity) {
        return activity.roomId;
    }

    public static int getIndex(GiftShopActivity activity) {
        return activity.index;
    }

    public static String getUserId(GiftShopActivity activity) {
        return activity.userId;
    }

    /**
     * Each item is a map with "type" as the category key and "name" as the tab label, as built by
     * loadGiftTypes.
     */
    public static class GiftTypePagerAdapter extends BaseFragmentPagerAdapter<Map<String, String>> {

        public GiftTypePagerAdapter(FragmentActivity cxt) {
            super(cxt);
        }

        @Override
        public Fragment createFragment(int position, Map<String, String> item) {
            Bundle args = new Bundle();
            // The category key travels as the "gift_type" argument, which
            // GiftGridFragment.onCreate reads to pick its stored gift list.
            args.putString("gift_type", item.get("type"));
            return BasePagerFragment.newInstance(activity, GiftGridFragment.class, args, true);
        }

        @Override
        public CharSequence getPageTitle(int position, Map<String, String> item) {
            return item.get("name");
        }

    }

    public static class GiftGridFragment extends BasePagerFragment implements OnItemClickListener {

        /**
         * Overwritten in each onCreate, so with several tabs it refers only to the most recently
         * created fragment.
         */
        public static GiftGridFragment instance;

        public String giftType;
        public GiftGridAdapter gridAdapter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            giftType = getArguments().getString("gift_type");
            gridAdapter = new GiftGridAdapter(getActivity());
            instance = this;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.common_gridview, container, false);

            GridView grid = (GridView) view.findViewById(R.id.grid);
            grid.setBackgroundColor(Color.parseColor("#f0f0f0"));
            int padding = getResources().getDimensionPixelSize(R.dimen.gift_grid_padding);
            grid.setPadding(padding, padding, padding, padding);
            // Four columns with padding at both edges and between columns use five paddings of
            // width; a 1080 px screen with 20 px padding gives (1080 - 100) / 4 = 245 px per
            // column, and STRETCH_SPACING puts any spare width into the gaps.
            grid.setColumnWidth((ApplicationBase.screenWidth - 5 * padding) / 4);
            grid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.gift_grid_vertical_spacing));
            grid.setStretchMode(GridView.STRETCH_SPACING);
            grid.setAdapter(gridAdapter);
            grid.setOnItemClickListener(this);
            return view;
        }

        @Override
        public void onPageVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibility2) {
            // Acts only the first time this page becomes visible: an empty adapter is filled from
            // preferences, a filled one is just redrawn, and later visibility changes do nothing.
            if (isFirstVisibility2) {
                if (gridAdapter == null || gridAdapter.isEmpty()) {
                    loadGifts();
                } else {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }

        public void loadGifts() {
            // Reads the gift list stored for this category and parses it with Gson into Gift
            // objects.
            String jsonStr = PrefsUtils.getString("giftlist_" + giftType,"");
            List<Gift> goods = GsonHolder.gson.fromJson(jsonStr, new TypeToken<List<Gift>>() {}.getType());
            // A missing or empty stored list leaves the adapter untouched.
            if (goods != null && !goods.isEmpty()) {
                gridAdapter.setData(goods);
                gridAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no room id the gift goes to a user, with the blog id and request code 3000;
            // otherwise it is sent in a room with the all-type flag and request code 1000. The
            // activity's onActivityResult checks only the result code.
            if (StringUtils.isEmpty(getRoomId((GiftShopActivity)getActivity()))) {
                AppLog.logDetail(TAG, "送礼物", "点击礼物");
                Gift gift = gridAdapter.getItem(position);
                // The Gift from the adapter is changed in place to record the index extra this
                // screen was opened with.
                gift.setIndexFrom(getIndex((GiftShopActivity)getActivity()));
                Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
                intent.putExtra("gift", gift);
                intent.putExtra("from_newchat_giftshop", true);
                intent.putExtra("receiver_id", getUserId((GiftShopActivity)getActivity()));
                intent.putExtra("blog_id", getBlogId((GiftShopActivity)getActivity()));
                // giftScene is passed on only when non-empty, so the detail screen gets no extra
                // rather than an empty one.
                if(StringUtils2.isNotEmpty(getGiftScene((GiftShopActivity)getActivity()))){
    				intent.putExtra("giftScene", getGiftScene((GiftShopActivity)getActivity()));
                }
                startActivityForResult(intent, 3000);
            }else{
                Gift gift = gridAdapter.getItem(position);
                gift.setIndexFrom(getIndex((GiftShopActivity)getActivity()));
                Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
                intent.putExtra("gift", gift);
                intent.putExtra("receiver_id", getUserId((GiftShopActivity)getActivity()));
                intent.putExtra("room_id", getRoomId((GiftShopActivity)getActivity()));
                intent.putExtra("isCheckedAllType", getCheckedAllType((GiftShopActivity)getActivity()));
                if(StringUtils2.isNotEmpty(getGiftScene((GiftShopActivity)getActivity()))){
    				intent.putExtra("giftScene", getGiftScene((GiftShopActivity)getActivity()));
                }
                startActivityForResult(intent, 1000);
            }
        }
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives a null action, which matches none of the constants below.
            String action = intent == null ? null : intent.getAction();
            if (CallActionConstants.UPDATE_COIN_NUMBER.equals(action)) {
                // Reformats the balance through CommonUtils rather than reading a value from the
                // broadcast.
                getAccountView(GiftShopActivity.this).setText(CommonUtils.getGoldCoinText(true));
            } else if (CallActionConstants.GIFT_LIST_REFRESH.equals(action)) {
                reloadGiftTypes(GiftShopActivity.this);
            } else if (CallActionConstants.GIFT_SHOP_CLOSE.equals(action)) {
                GiftShopActivity.this.finish();
            }
        }

    };

    /**
     * Rebuilds the tab list from the stored JSON array and picks the tab to open first.
     */
    public final void loadGiftTypes() {
        JSONArray types = null;
        try {
            types = new JSONArray(PrefsUtils.getString("giftlist_type_array",""));
        } catch (JSONException e) {
        }
        if (types != null) {
            int position = 0;
            List<Map<String, String>> aList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < types.length(); i++) {
                JSONObject type = types.optJSONObject(i);
                // Entries that are not objects or that have an empty key are skipped.
                if (type == null) continue;
                String key = type.optString("key");
                if ("".equals(key)) continue;
                String name = type.optString("name");
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", key);
                map.put("name", name);
                aList.add(map);
                // Because && binds before ||, the title test applies only when title is non-empty;
                // the saved last choice is matched by key. Later matches overwrite earlier ones,
                // position holds the raw array index i, and with no match it stays 0.
                if (StringUtils.isNotEmpty(title) && title.equals(name)
                        || PrefsUtils.getString("last_chosen_giftlist_type","").equals(key)) {
                    position = i;
                }
            }
            // The same position goes to the adapter, the page change listener and the indicator so
            // all three start on one tab.
            typeAdapter.setAutoLoadPosition(position);
            typeAdapter.setTypeList(aList);
            // Setting the adapter again makes the pager rebuild its pages from the new list.
            viewPager.setAdapter(typeAdapter);
            tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(typeAdapter, position));
            tabIndicator.notifyDataSetChanged();
            tabIndicator.setCurrentItem(position);
            // Dismissing here ties the loading dialog to the first successful read of the tab
            // list.
            loader.dismiss();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back button closes the screen and the charge button opens recharge.
            if (v.getId() == R.id.leftButton) {
                finish();
            } else if (v.getId() == R.id.charge_btn) {
                CommonUtils.startRecharge(GiftShopActivity.this);
            }
        }
    };

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> map) {
        // Task id 2 is the task started in onCreate asking for "goldcoin".
        if (taskId == 2) {
            JSONObject result = (JSONObject) map.get("result");
            if (result != null) {
                try {
                    if (result.has("goldcoin")) {
                        // The new balance is saved through CommonUtils before being shown; a JSON
                        // error only prints a stack trace and leaves the old text.
                        String goldCoin = result.getString("goldcoin");
                        CommonUtils.saveGoldCoin(goldCoin);
                        accountView.setText(goldCoin);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Result code 2000 is accepted with no action, while 4000 from a child screen also closes
        // the shop; request codes are not checked.
        if(arg1 == 2000){

        }else if(arg1 == 4000){
            GiftShopActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null for a missing extra, so the field defaults are lost when an
        // extra is not sent.
        userId = getIntent().getStringExtra("userId");
        blogId = getIntent().getStringExtra("blogId");
        index = getIntent().getIntExtra("index", 0);
        giftScene = getIntent().getStringExtra("giftScene");
        roomId = getIntent().getStringExtra("room_id");
        title = getIntent().getStringExtra("title");
        checkedAllType = getIntent().getStringExtra("isCheckedAllType");
        setContentView(R.layout.activity_giftshop);

        loader = new LoadingDialog(this);
        // Shown before anything loads; loadGiftTypes dismisses it once the tabs are built.
        loader.show();

        findViewById(R.id.leftButton).setOnClickListener(clickListener);
        findViewById(R.id.charge_btn).setOnClickListener(clickListener);

        TextView tv1 = (TextView) findViewById(R.id.account_tv1);
        Drawable topDrawable = getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        // Sizes the wallet icon to an 18 dp square and places it left of the label with 8 dp
        // padding.
        topDrawable.setBounds(0, 0, DeviceUtils2.dpToPx(this, 18f), DeviceUtils2.dpToPx(this, 18f));
        tv1.setCompoundDrawables(topDrawable, null, null, null);
        tv1.setCompoundDrawablePadding(DeviceUtils2.dpToPx(this, 8f));
        accountView = (TextView) findViewById(R.id.account_tv);
        // Shows the stored balance right away while the async task fetches a fresh one.
        accountView.setText(CommonUtils.getGoldCoinText(true));
        // 请求接口更新金币数
        new AsyncCallbackTask(GiftShopActivity.this, 2).execute(new String[]{"goldcoin"});

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The pager, adapter, indicator and loader must all exist before loadGiftTypes runs, since
        // it uses each of them.
        typeAdapter = new GiftTypePagerAdapter(this);
        viewPager.setAdapter(typeAdapter);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        // Replaced by a listener carrying the start position once loadGiftTypes parses the stored
        // types.
        tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(typeAdapter));
        loadGiftTypes();

        IntentFilter filter = new IntentFilter();
        filter.addAction(CallActionConstants.GIFT_LIST_REFRESH);
        filter.addAction(CallActionConstants.UPDATE_COIN_NUMBER);
        filter.addAction(CallActionConstants.GIFT_SHOP_CLOSE);
        // Only the three actions above reach the receiver, and it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // The receiver is already registered here, so a GIFT_LIST_REFRESH broadcast sent after the
        // service starts is picked up.
        startService(new Intent(this, GetGiftListIntentService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The count check keeps get() off an empty tab list; the current page's category key is
        // saved for loadGiftTypes to select on the next opening.
        if (typeAdapter.getCount() > 0) {
            PrefsUtils.putString("last_chosen_giftlist_type", typeAdapter.getTabItems().get(viewPager.getCurrentItem()).get("type"));
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

}
