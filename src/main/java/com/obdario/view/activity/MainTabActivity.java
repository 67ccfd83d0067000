/*
 * Builds the bottom tab bar from the menu cached under "button_tabs", or from five defaults. Only
 * names that rootFragment maps to a fragment become tabs. The screen then listens on three
 * channels: bus events keyed by this class name switch tabs or toggle red dots, a logout broadcast
 * clears the token and restarts at login, and LIVE_VERTIFY starts a live once audio and camera are
 * allowed. With no cached menu, loadServerMenu fetches one and recreates the screen. onDestroy
 * undoes the receivers, the subscription and the static references.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ApiError;
import com.misadex.BroadcastActions;
import com.misadex.BeautyResourceManager;
import com.misadex.ButtonTabsTask;
import com.misadex.CallActionConstants;
import com.misadex.ConfigSaver;
import com.misadex.PermissionRequester;
import com.misadex.PrefsUtils;
import com.misadex.ResultCallback7;
import com.misadex.RxEventBus;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.fragment.LiveRoomFragment;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.find.fragment.ChatroomListFragment;
import com.obdario.find.fragment.DynamicFragment;
import com.obdario.live.streaming.activity.multi.MultiCapStreamingActivity;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.nearby.view.YinYuanFragment;
import com.obdario.view.BaseFragmentActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The main screen: the bottom tabs the server lists in "button_tabs", each the root fragment of
 * its section. Other screens switch tabs by posting an {@link EventMsg} to this class's name.
 */
@Route(path = "/app/MainTabActivity")
public class MainTabActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {

    /**
     * These values match the menu's name field and serve both as the tab host's tags and as the
     * keys of indicators. TAB_RANK and TAB_TASK have no case in rootFragment, so showTab on them
     * does nothing.
     */
    public static final String TAB_NEARBY = "yinyuan";
    public static final String TAB_RANK = "ranklist";
    public static final String TAB_ME = "my";
    public static final String TAB_LIVE = "live";
    public static final String TAB_MESSAGE = "messagelist";
    public static final String TAB_TASK = "task";
    public static final String TAB_DISCOVER = "discover";
    public static final String TAB_BLOG = "blog";
    public static final String TAB_CHAT_ROOM = "chat_room";

    /**
     * Both references are set in onCreate. onDestroy clears them only while currentInstance is
     * still this screen, so an older instance destroyed after a newer one was created leaves the
     * newer references in place.
     */
    public static MainTabActivity currentInstance;
    public static MainTabActivity instance;
    /** Index of the tab shown last. */
    public static int startTabIndex;
    /** A web view kept loaded for the web ad dialog. */
    public static WebView sharedWebView;

    public FragmentTabHost tabHost;
    /**
     * Replaced by readMenu in onCreate. hasTab checks it, so a name must be both listed here and
     * mapped by rootFragment to count as a shown tab.
     */
    public List<MainMenuInfo2> menuInfos = new ArrayList<>();
    /** Each shown tab's indicator (title and red dot), by tab name. */
    public final Map<String, View> indicators = new HashMap<>();
    public int messageUnreadCount;
    /** "list" shows the nearby users as a list, else as cards. */
    public String nearListDefault;

    /**
     * Kept so that onDestroy can both dispose the subscription and unregister this observable from
     * the bus under the same key.
     */
    public Observable<EventMsg> tabEvents;
    public Disposable tabEventsDisposable;

    /** The settings' logout (ACTION_LOGOUT) and a login the server refused (CLOSE_MAIN_TAB). */
    public final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSignedOut(intent);
        }
    };

    /**
     * A live to be started (LIVE_VERTIFY: the live tab's and the live list's create button, the
     * openlive and video_room_create links): the host screen opens once the microphone and the
     * camera are allowed (asked for with request code 1 first).
     */
    public final BroadcastReceiver createLiveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both permissions are checked on every broadcast. If either is missing, both are
            // requested together under code 1, and onRequestPermissionsResult completes the start.
            if (isGranted(Manifest.permission.RECORD_AUDIO) && isGranted(Manifest.permission.CAMERA)) {
                openLiveRoom();
            } else {
                PermissionRequester.requestPermissionsCompat(MainTabActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
            }
        }
    };

    /**
     * True only when the compat check returns PERMISSION_GRANTED.
     */
    public final boolean isGranted(String permission) {
        return PermissionRequester.checkPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are checked again instead of reading grantResults, so the live opens
        // only when both are held after the dialog; a denial ends the attempt with nothing shown.
        if (requestCode == 1 && isGranted(Manifest.permission.RECORD_AUDIO) && isGranted(Manifest.permission.CAMERA)) {
            openLiveRoom();
        }
    }

    /** The host screen as the room's owner (role 1), as FindActivityNew.openLiveRoom opens it. */
    public final void openLiveRoom() {
        // The branch depends only on hasLocalResources: false opens MultiCapStreamingActivity, and
        // true opens UpLoadingActivity.
        if (!BeautyResourceManager.getInstance().hasLocalResources()) {
            Intent intent = new Intent(this, MultiCapStreamingActivity.class);
            intent.putExtra("role", 1);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, UpLoadingActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
        instance = this;
        setContentView(R.layout.activity_main_tab);
        // Read before the tabs are built because rootFragment uses it to choose the fragment for
        // the nearby tab.
        nearListDefault = PrefsUtils.getString("login_KEY_NEARLIST_DEFAULT", "");
        menuInfos = readMenu();

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab; tab fragments are placed in realtabcontent through the
        // support fragment manager.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        LayoutInflater inflater = LayoutInflater.from(this);
        int tabCount = 0;
        // Entries that rootFragment cannot map are skipped without using an index. For example,
        // the menu [yinyuan, ranklist, live] gives tab 0 = yinyuan and tab 1 = live.
        for (MainMenuInfo2 menu : menuInfos) {
            Class<? extends Fragment> root = rootFragment(menu.getName());
            if (root == null) {
                continue;
            }
            View indicator = inflater.inflate(R.layout.main_tab_indicator, tabHost.getTabWidget(), false);
            ((TextView) indicator.findViewById(R.id.tv_tab_title)).setText(menu.getTitle());
            // Keyed by name, so a duplicate name in the menu replaces the earlier indicator here,
            // and showDot reaches only the last one.
            indicators.put(menu.getName(), indicator);
            Bundle args = new Bundle();
            // Every root fragment receives autoLoad true in its arguments.
            args.putBoolean("autoLoad", true);
            tabHost.addTab(tabHost.newTabSpec(menu.getName()).setIndicator(indicator), root, args);
            // A copy is captured for each tab because tabCount keeps changing. The click listener
            // compares this copy with the current tab.
            final int index = tabCount++;
            final String name = menu.getName();
            // Set after addTab, so it takes the place of the click listener the tab widget
            // attached. This is what makes a tap on the current tab reach onTabReselected instead
            // of being ignored.
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == tabHost.getCurrentTab()) {
                        onTabReselected(name);
                    } else {
                        tabHost.setCurrentTab(index);
                    }
                }
            });
        }
        // Attached once all tabs exist; from here on every switch records its index in
        // startTabIndex.
        tabHost.setOnTabChangedListener(this);

        // Posters must use MainTabActivity.class.getName() as the key for their events to reach
        // onTabEvent.
        tabEvents = RxEventBus.getInstance().observe(MainTabActivity.class.getName());
        tabEventsDisposable = tabEvents.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                onTabEvent(eventMsg);
            }
        });
        IntentFilter signedOut = new IntentFilter(BroadcastActions.ACTION_LOGOUT);
        signedOut.addAction(BroadcastActions.CLOSE_MAIN_TAB);
        // Not exported, so only broadcasts from inside the app reach these receivers. Logout and
        // the refused login share one receiver and both end in onSignedOut.
        ContextCompat.registerReceiver(this, logoutReceiver, signedOut, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, createLiveReceiver, new IntentFilter(CallActionConstants.LIVE_VERTIFY),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // The launch intent is handled here as well as later ones from onNewIntent, so live_list
        // or a link works on a cold start.
        handleIntent(getIntent());
        // Only an empty cache triggers the request; a cached menu is used as is.
        if (TextUtils.isEmpty(PrefsUtils.getString("button_tabs", ""))) {
            loadServerMenu();
        }
    }

    /**
     * The default tabs stand in until the start config names the server's (ButtonTabsTask); once
     * it has, the screen is built again with them.
     */
    public final void loadServerMenu() {
        new ButtonTabsTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // A screen that is already finishing is not recreated. A failure keeps the tabs
                // already shown.
                if (!isFinishing()) {
                    recreate();
                }
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }).execute();
    }

    /**
     * The user is signed out: the token goes, this screen closes and the login screen opens with
     * the server's message, if any (erronContact, erronIndex, KEY_ERROR_NO as it reads them).
     */
    public final void onSignedOut(Intent intent) {
        SharePreferenceHelp.getInstance(this).setStringValue("token", "");
        Intent login = new Intent(this, LoginQuickActivity.class);
        login.putExtra("erronContact", intent.getStringExtra("erronContact"));
        // Missing extras default to 0, so the login screen always receives ints for both.
        login.putExtra("erronIndex", intent.getIntExtra("erronIndex", 0));
        login.putExtra("KEY_ERROR_NO", intent.getIntExtra("KEY_ERROR_NO", 0));
        // CLEAR_TASK with NEW_TASK empties the current task, so back from the login screen cannot
        // return to any screen of the signed-in session.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(login);
        finish();
    }

    /**
     * The tabs from the last menu the server sent, else the default ones.
     */
    public final List<MainMenuInfo2> readMenu() {
        String json = PrefsUtils.getString("button_tabs", "");
        List<MainMenuInfo2> menu = null;
        // A parse error (Gson throws runtime exceptions), a JSON null or an empty array all fall
        // back to the defaults below, so a corrupt cache behaves like no cache.
        if (!TextUtils.isEmpty(json)) {
            try {
                menu = new Gson().fromJson(json, new TypeToken<ArrayList<MainMenuInfo2>>() {
                }.getType());
            } catch (RuntimeException e) {
                menu = null;
            }
        }
        if (menu == null || menu.isEmpty()) {
            menu = new ArrayList<>();
            menu.add(new MainMenuInfo2(TAB_NEARBY, getString(R.string.start_tab_nearby)));
            menu.add(new MainMenuInfo2(TAB_LIVE, getString(R.string.start_tab_live)));
            menu.add(new MainMenuInfo2(TAB_BLOG, getString(R.string.start_tab_blog)));
            menu.add(new MainMenuInfo2(TAB_MESSAGE, getString(R.string.start_tab_message)));
            menu.add(new MainMenuInfo2(TAB_ME, getString(R.string.start_tab_me)));
        }
        return menu;
    }

    /**
     * The root fragment of a tab, or null for a name this version has no screen for.
     */
    public final Class<? extends Fragment> rootFragment(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case TAB_NEARBY:
                // Only the exact value "list" picks NearByUserFragment; an empty or any other
                // value picks YinYuanFragment.
                return "list".equals(nearListDefault) ? NearByUserFragment.class : YinYuanFragment.class;
            case TAB_LIVE:
                return LiveRoomFragment.class;
            case TAB_BLOG:
                return DynamicFragment.class;
            case TAB_CHAT_ROOM:
                return ChatroomListFragment.class;
            case TAB_DISCOVER:
                return DiscoverFragment.class;
            case TAB_MESSAGE:
                return RecentMsgFragment.class;
            case TAB_ME:
                return MeFragment.class;
            default:
                return null;
        }
    }

    public final void onTabEvent(EventMsg eventMsg) {
        // Types 1000 to 1005 and 1010 switch tabs, and 1007 to 1009 set red dots. 1006 and any
        // other type are ignored.
        switch (eventMsg.getType()) {
            case 1000:
                showTab(TAB_NEARBY);
                break;
            case 1001:
                showTab(TAB_RANK);
                break;
            case 1002:
                showTab(TAB_ME);
                break;
            case 1003:
                showTab(TAB_LIVE);
                break;
            case 1004:
                showTab(TAB_MESSAGE);
                break;
            case 1005:
                showTab(TAB_TASK);
                break;
            case 1007:
                Object msg = eventMsg.getMsg();
                // The dot shows only for a Boolean true payload; false, null or any other type
                // hides it.
                showDot(TAB_DISCOVER, msg instanceof Boolean && (Boolean) msg);
                break;
            case 1008:
                Object count = eventMsg.getMsg();
                // For example, a count of 3 shows the dot on the me tab, while 0, a negative
                // number, null or a non-Integer hides it.
                showDot(TAB_ME, count instanceof Integer && (Integer) count > 0);
                break;
            case 1009:
                // The state comes from ApplicationBase.dynamicNotice, not from the event's
                // payload.
                showDot(TAB_BLOG, ApplicationBase.dynamicNotice.isShowRedDot());
                break;
            case 1010:
                showTab(TAB_BLOG);
                break;
            default:
                break;
        }
    }

    public final boolean hasTab(String name) {
        for (MainMenuInfo2 menu : menuInfos) {
            // Both conditions are the same ones onCreate used to add a tab, so a true result means
            // the tag exists in the tab host.
            if (TextUtils.equals(menu.getName(), name) && rootFragment(name) != null) {
                return true;
            }
        }
        return false;
    }

    public final void showTab(String name) {
        // The guard keeps setCurrentTabByTag from being called with a tag that was never added,
        // such as ranklist or task.
        if (tabHost != null && hasTab(name)) {
            tabHost.setCurrentTabByTag(name);
        }
    }

    public final void showDot(String name, boolean show) {
        View indicator = indicators.get(name);
        if (indicator != null) {
            // GONE rather than INVISIBLE, so a hidden dot takes no space in the indicator.
            indicator.findViewById(R.id.v_tab_dot).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A tap on the tab already shown: its list goes back to the top and refreshes (the live list
     * hears LIVE_SECOND_CLICK, the nearby list YINYUAN_SECOND_CLICK).
     */
    public final void onTabReselected(String name) {
        // Only the live and nearby tabs react to a second tap; a second tap on any other tab does
        // nothing.
        if (TAB_LIVE.equals(name)) {
            sendBroadcast(new Intent(CallActionConstants.LIVE_SECOND_CLICK));
        } else if (TAB_NEARBY.equals(name)) {
            sendBroadcast(new Intent(CallActionConstants.YINYUAN_SECOND_CLICK));
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Static, so the last index outlives this instance.
        startTabIndex = tabHost.getCurrentTab();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return the newest intent, not the one that created
        // the screen.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * "live_list" opens the live tab; "common_key_tag" carries a link (URL-encoded) that the
     * link router opens over this screen.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Any non-empty value selects the live tab; the value itself is not read.
        if (!TextUtils.isEmpty(intent.getStringExtra("live_list"))) {
            showTab(TAB_LIVE);
        }
        String tag = intent.getStringExtra("common_key_tag");
        if (!TextUtils.isEmpty(tag)) {
            // The extra is removed before routing, so the link is opened only once for this intent
            // even if the intent is handled again.
            intent.removeExtra("common_key_tag");
            ConfigSaver.handleUrl(URLDecoder.decode(tag), this);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the two registrations made in onCreate.
        unregisterReceiver(logoutReceiver);
        unregisterReceiver(createLiveReceiver);
        if (tabEventsDisposable != null) {
            tabEventsDisposable.dispose();
        }
        // Unregisters the same key and observable that onCreate passed to observe.
        if (tabEvents != null) {
            RxEventBus.getInstance().unregister(MainTabActivity.class.getName(), tabEvents);
        }
        if (currentInstance == this) {
            currentInstance = null;
            instance = null;
        }
        super.onDestroy();
    }
}
