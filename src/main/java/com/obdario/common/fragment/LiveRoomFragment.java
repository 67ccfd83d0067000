/*
 * Hosts a tabbed pager of live-room list pages, with one page per tab description read as JSON
 * from preferences. onCreate parses the tabs and builds the adapter before any view exists, and
 * initViews depends on that because it attaches the same adapter to the pager and tab strip. The
 * root view is inflated once and reused, so initViews runs once per fragment instance. Bus events
 * drive the rest: re-padding, switching tabs, showing the create button and a floating tip, or
 * scrolling the current page to the top. Clicking the create button hides the tip and starts room
 * creation, which may first show a rules dialog once per user.
 */
package com.obdario.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.FloatTipsBean;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.find.entity.LiveRoomListEntity;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.find.view.LiveRoomRulesDialog;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.misadex.AnimationUtils;
import com.misadex.CallActionConstants;
import com.misadex.ChatConstants;
import com.misadex.ConfigSaver;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.GsonHolder;
import com.misadex.ImageLoader2;
import com.misadex.AccostRepository;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 *  直播间各分类页的容器
 */
@TypeMarker2
public class LiveRoomFragment extends BaseLazyFragment implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    // 创建直播间按钮
    public ImageView createIcon;
    /**
     * Built in onCreate from tabList and shared with the pager; refreshPage and resumePage reach
     * child pages only through it.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Replaced in onCreate by whatever the stored JSON parses to, so later code checks it for null
     * before use.
     */
    public List<LiveRankingListType> tabList = new ArrayList<>();
    /**
     * Set and cleared by the lazy-visibility callbacks and read by the scroll-to-top event, so
     * that event only acts while this fragment is both shown and resumed.
     */
    public boolean isLazyVisible = false;
    // 浮动提示区域
    public View arrowView;
    /**
     * Its tag holds the current tip's type, written by showFloatTips and read by hideFloatTips.
     */
    public View contentLayout;
    public View panelLayout;
    public ImageView iconView;
    public TextView tipsText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String liveTabs = PrefsUtils.getString("live_tabs", "");
        // The list element type is given through a TypeToken so each element is parsed as
        // LiveRankingListType rather than as a generic map.
        tabList = GsonHolder.gson.fromJson(liveTabs,new TypeToken<List<LiveRankingListType>>(){}.getType());
        pagerAdapter = new TabPagerAdapter(getActivity(), tabList);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment recreates its view, the cached root is detached from its old parent
        // before being returned, because a view can have only one parent. Views are therefore
        // found and wired only on the first inflate.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.fragment_live_room_layout, container, false);
            initViews();
        }
        return mRootView;
    }

    public final void initViews() {
        // Runs after mRootView is assigned, because applyStatusBarPadding does nothing while the
        // root is null.
        applyStatusBarPadding();
        tabLayout = mRootView.findViewById(R.id.tabLayout);
        viewPager = mRootView.findViewById(R.id.viewPager);
        createIcon = mRootView.findViewById(R.id.iv_create);
        arrowView = mRootView.findViewById(R.id.iv_arrow_down);
        contentLayout = mRootView.findViewById(R.id.fll_content);
        panelLayout = mRootView.findViewById(R.id.cl_content);
        iconView = mRootView.findViewById(R.id.iv_icon);
        tipsText = mRootView.findViewById(R.id.tv_text);

        createIcon.setOnClickListener(this);

        viewPager.setAdapter(pagerAdapter);
        // 绑定 TabLayout 和 ViewPager
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

            }
        }).attach();

        // attach above creates one tab per adapter item, so getTabAt(i) exists for each index
        // here. Both tab count and adapter count come from the same tabList.
        if (tabList != null && !tabList.isEmpty()) {
            for (int i = 0; i < tabList.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_live_room, null);
                TextView textView = view.findViewById(R.id.tv_tab);
                textView.setText(tabList.get(i).getTitle());
                tabLayout.getTabAt(i).setCustomView(view);
            }
        }
        // Toggles the selected state of each tab's custom text view so that its own styling can
        // follow the selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab != null && tab.getCustomView() != null){
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                    textView.setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab != null && tab.getCustomView() != null){
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                    textView.setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public final void applyStatusBarPadding() {
        // Padding is applied only when the host is NearByActivityNew. Its header offset becomes
        // the top padding, and the other sides are reset to 0.
        if (getActivity() instanceof NearByActivityNew) {
            NearByActivityNew shortVideoNewActivity = (NearByActivityNew) getActivity();
            if (mRootView != null) {
                int paddingTop = shortVideoNewActivity.getShortVideoHeaderOffset();
                mRootView.setPadding(0, paddingTop, 0, 0);
            }
        }
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {

            // Re-applies the top padding whenever this event arrives, for example after the host's
            // header offset changes.
            case "nearby_EVENT_CODE_027": {
                applyStatusBarPadding();
            }
            break;
            case "EVENT_CODE_0199": {
                Object obj = event.getValue();
                if(obj instanceof String){
                    selectTabByName((String)obj);
                }
            }
            break;
            case "EVENT_CODE_0200": {
                Object obj = event.getValue();
                if(obj instanceof LiveRoomListEntity.CreateRoomBean){
                    showCreateIcon((LiveRoomListEntity.CreateRoomBean)obj);
                }
            }
            break;
            case "EVENT_CODE_0201":{
                Object obj = event.getValue();
                if(obj instanceof FloatTipsBean){
                    showFloatTips((FloatTipsBean)obj);
                }
            }
            break;
            case "EVENT_CODE_0202":{
                Object obj = event.getValue();
                // Only the exact string "1" hides the tip, and it reports "cmd" as the close type,
                // so a tip of type "1" still closes here even though a click would leave it open.
                if(obj instanceof String && "1".equals(obj)){
                    hideFloatTips("1","cmd");
                }
            }
            break;
            case "EVENT_CODE_0193": {
                // Scrolls the current page to the top only when this fragment is visible and
                // resumed. Otherwise the event is dropped, not queued.
                if (isLazyVisible && isResumed()) {
                    if (pagerAdapter != null && viewPager != null) {
                        pagerAdapter.refreshPage(viewPager.getCurrentItem());
                    }
                }
            }
            break;
        }
    }

    public void showCreateIcon(LiveRoomListEntity.CreateRoomBean createRoomBean) {
        // The tag doubles as a shown-once marker: after the first bean sets a non-null create tag,
        // later beans are ignored. If create_tag is null, the tag stays null and the next bean
        // reloads the icon.
        if (createIcon != null && createIcon.getTag() == null && createRoomBean != null) {
            ImageLoaderManager.getInstance().displayImage(getContext(), createRoomBean.getCreate_icon(), createIcon, R.drawable.img_video_room_create);
            createIcon.setTag(createRoomBean.getCreate_tag());
            createIcon.setVisibility(View.VISIBLE);
        }
    }

    // 展示浮动提示信息
    public final void showFloatTips(FloatTipsBean tipsBean){
        if(tipsBean == null){
            return;
        }
        if(arrowView == null){
            return;
        }
        // A show value of "0" hides the arrow, content and panel and stops the panel's animation.
        if(TextUtils.equals("0",tipsBean.getShow())){
            arrowView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            panelLayout.setVisibility(View.GONE);
            panelLayout.clearAnimation();
            return;
        }

        // A tip with neither icon nor text is ignored and leaves the current tip state as it is.
        if(StringUtils2.isBlank(tipsBean.getIcon())&& StringUtils2.isBlank(tipsBean.getText())){
            return;
        }

        arrowView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        panelLayout.setVisibility(View.VISIBLE);
        // The tip type is stored for hideFloatTips, where type "1" survives a create-button click.
        contentLayout.setTag(tipsBean.getTips_type());
        if(StringUtils2.isBlank(tipsBean.getIcon())){
            iconView.setVisibility(View.GONE);
        }else{
            iconView.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().loadImage(iconView.getContext(),tipsBean.getIcon(),iconView);
        }

        if(StringUtils2.isBlank(tipsBean.getText())){
            tipsText.setVisibility(View.GONE);
        }else{
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(tipsBean.getText());
        }

        startSlideAnimation();
    }

    public final void startSlideAnimation() {
        if (panelLayout == null) return;
        // Draws the panel with a software layer while it floats. The animation starts only if none
        // is attached, so repeated tips don't restart it; hideFloatTips clears it so the next tip
        // starts fresh.
        panelLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (panelLayout.getAnimation() == null) {
            AnimationUtils.startFloatAnimation(panelLayout, -ChatConstants.SLIDE_OFFSET);
        }
    }

    public final void hideFloatTips(String id,String type){
        // Acts only while the arrow is visible, so a second call after hiding neither hides again
        // nor reports again.
        if(arrowView !=null && arrowView.getVisibility() == View.VISIBLE){
            Object obj = contentLayout.getTag();
            if(obj instanceof String){
                // A tip whose stored type is "1" stays open when the close reason is "click". For
                // example, hideFloatTips("1","click") from the create button leaves it shown,
                // while ("1","cmd") hides it.
                if(TextUtils.equals((String)obj, "1") && TextUtils.equals(type,"click")){
                    return;
                }
            }
            arrowView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            panelLayout.setVisibility(View.GONE);
            panelLayout.clearAnimation();
            CommonUtils.reportTipsClosed(id,type);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_create:{
                // The tip is handled before the create flow starts, using the button's tag set in
                // showCreateIcon.
                hideFloatTips("1","click");
                openCreateRoom(v.getTag());
            }
            break;
        }
    }

    public void selectTabByName(String tabName) {
        // A null or blank name jumps straight to the first page without posting.
        if (StringUtils2.isNullOrBlank(tabName)) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
            return;
        }
        if (viewPager != null) {
            // The lookup is posted to run after pending view work on the pager. It selects the
            // first tab whose name matches, and leaves the page unchanged if none matches.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (tabList == null) {
                        return;
                    }

                    for (int i = 0; i < tabList.size(); i++) {
                        LiveRankingListType listType = tabList.get(i);
                        if (listType != null && TextUtils.equals(tabName, listType.getName())) {
                            viewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            });
        }
    }

    public class TabPagerAdapter extends FragmentStateAdapter {
        /**
         * The same list the fragment holds, so tab titles and page count stay in step; it may be
         * null.
         */
        public final List<LiveRankingListType> tabs;
        /**
         * Pages created so far, stored at their adapter position; positions not created yet hold
         * null.
         */
        public List<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<LiveRankingListType> tabs) {
            super(fragmentActivity);
            this.tabs = tabs;
        }

        public void refreshPage(int position){
            // Positions not yet created are ignored; null entries and pages that aren't
            // LiveListFragment fail the instanceof test and are skipped.
            if (position < 0 || position >= fragments.size()) {
                return;
            }
            Fragment fragment = fragments.get(position);
            if (fragment instanceof LiveListFragment) {
                LiveListFragment liveListFragment = (LiveListFragment) fragment;
                liveListFragment.scrollToTop();
            }
        }

        public void resumePage(int position) {
            if (position < 0 || position >= fragments.size()) {
                return;
            }
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                fragment.onResume();
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // Returns the page already stored at this position instead of building a new one.
            if (position < fragments.size() && fragments.get(position) != null) {
                return fragments.get(position);
            }
            Bundle bundle = new Bundle();
            // Each page learns which tab it shows through the tab's name under KEY_LIVE_NAME.
            bundle.putString("KEY_LIVE_NAME", tabs.get(position).getName());
            Fragment fragment = BasePagerFragment.newInstance(mContext, LiveListFragment.class, bundle, position == 0);
            // Pads with nulls so set can place the page at its position. For example, creating
            // position 2 on an empty list adds three nulls, then fills index 2.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return tabs == null ? 0 : tabs.size();
        }
    }

    public final void openCreateRoom(Object tag){
        // Only a String tag counts as a task id; any other tag leaves it null, which leads to the
        // broadcast path.
        String taskId = null;
        if(tag instanceof String){
            taskId = (String) tag;
        }
        String rules = PrefsUtils.getString("first_live", "");
        // The seen-rules flag is kept per user id, so each account sees the rules dialog once.
        String firstLiveKey =  "first_live_show_" + ApplicationBase.getUserInfo().getUserid();
        String withDrawFlag = PrefsUtils.getString(firstLiveKey, "");
        // Creation goes straight ahead when no rules text is stored or this user already has the
        // flag "1". Otherwise the rules dialog shows first.
        if (TextUtils.isEmpty(rules) || "1".equals(withDrawFlag)) {
            if (!TextUtils.isEmpty(taskId)) {
                ConfigSaver.handleUrl(taskId, getContext());
            } else {
                ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.ACTION_CREATE_LIVE_ROOM));
            }
        } else {
            // Copied to a final local so the dismiss listener can capture it.
            String finalTaskId = taskId;
            BasePopupWindow basePopupWindow = new LiveRoomRulesDialog(getContext(), rules);
            basePopupWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss() {
                    // Creation continues when the dialog is dismissed, and only then is the flag
                    // stored, so closing the dialog both proceeds and prevents it from showing
                    // again.
                    if (!TextUtils.isEmpty(finalTaskId)) {
                        ConfigSaver.handleUrl(finalTaskId, getContext());
                    } else {
                        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.ACTION_CREATE_LIVE_ROOM));
                    }
                    PrefsUtils.putString("first_live_show_" + ApplicationBase.getUserInfo().getUserid(), "1");
                }
            });
            basePopupWindow.showPopupWindow();
        }
    }



    @Override
    public void onLazyLoadVisible() {
        // Marks the fragment visible for the scroll event and re-resumes the page the pager
        // currently shows.
        isLazyVisible = true;
        if ( pagerAdapter != null && viewPager != null) {
            pagerAdapter.resumePage(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onLazyLoadInvisible() {
        // Stops the scroll-to-top event from acting until the fragment becomes visible again.
        isLazyVisible = false;
    }


}
