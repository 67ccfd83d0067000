/*
 * Shows two tabbed pages for a chat room: an @-message list and a received-gifts list, built from
 * the SendBean passed in the launching intent. onCreate reads that bean and takes the member map
 * from the open chat room activity when one is available. It then builds the views, the fragments
 * and the tabs, and registers a broadcast receiver. Each incoming at-me broadcast that carries a
 * ChatMessage is pushed into the message fragment, which is found in the shared fragments list.
 * When onResult is called, the chosen user's fields are packed into a result intent with a type
 * code of 1, 2 or 3, and the activity finishes.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.misadex.CallActionConstants;
import com.misadex.ChatActionListener;
import com.misadex.ResultCallback4;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.family.fragment.FamilyAtMeGiftFragment;
import com.obdario.family.fragment.FamilyAtMeMessageFragment;
import com.obdario.view.BaseActivity;
import com.obdario.view.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家族，@消息页
 */
public class FamilyAtMeActivity extends BaseActivity implements ChatActionListener, ResultCallback4 {
    /**
     * Static flag that is set to true in onCreate.
     */
    public static boolean isActive;
    /**
     * The tab names also act as keys: initTitle compares each title with messageTabName to decide
     * which fragment to build, so the two strings must stay different.
     */
    public final String messageTabName = "\n\n\n@消息\n\n\n";
    public final String giftTabName = "\n收到的礼物\n";
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Filled once in initTitle, in the same order as tabTitles, so page index i, tab i and
     * fragments[i] all match; the pager adapter and the broadcast receiver both read it.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    public CommonTitleView titleView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SendBean sendBean;
    public HashMap<String, ChatRoomMember> chatMembers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_at_me);
        setStatusBar(ContextCompat.getColor(this, com.kwad.sdk.R.color.white));

        // Precondition: the launching intent must carry this extra, because initTitle dereferences
        // sendBean to read the room id for the gift tab.
        sendBean = (SendBean) getIntent().getSerializableExtra("family_at_me_sendbean_key");
        // The members map is shared from the open chat room only when its cache has non-null
        // pendingMembers and membersByUserId. Otherwise an empty map is used, so the message
        // fragment never receives null.
        if (ChatRoomChatActivity.instance != null && ChatRoomChatActivity.instance.memberCache != null
                && ChatRoomChatActivity.instance.memberCache.pendingMembers != null
                && ChatRoomChatActivity.instance.memberCache.membersByUserId != null)
            chatMembers = ChatRoomChatActivity.instance.memberCache.membersByUserId;
        else chatMembers = new HashMap<>();

        isActive = true;
        // initView must run before initTitle, because initTitle uses viewPager, tabLayout and
        // titleView, which are assigned in initView.
        initView();
        initTitle();
        // 注册广播
        registerMessageReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerMessageReceiver added and clears the field, so the
        // same receiver is not unregistered a second time.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }


    /**
     * Called from onCreate, where the lists start empty. Calling it again would add duplicate
     * titles and fragments to the same lists.
     */
    public final void initTitle() {

        tabTitles.add(messageTabName);
        tabTitles.add(giftTabName);

        final List<CustomTabItem> tab_titleList = new ArrayList<>();
        for (String title : tabTitles) {
            BaseFragment fragment;
            // The message tab receives the room bean, the member map and this activity as its
            // listener.
            if (messageTabName.equals(title)) {
                FamilyAtMeMessageFragment f = FamilyAtMeMessageFragment.newInstance();
                fragment = f;
                f.setRoomInfo(sendBean, chatMembers);
                f.setListener(this);
            } else {
                // Falls back to an empty id when init or its room_id is missing, so the gift
                // fragment is never given null.
                String roomId = "";
                if (sendBean.init != null && StringUtils2.isNotEmpty(sendBean.init.room_id))
                    roomId = sendBean.init.room_id;
                fragment = new FamilyAtMeGiftFragment(roomId);
            }
            fragments.add(fragment);
            tab_titleList.add(new CustomTabItem(title));
        }
        FragmentListPagerAdapter myPageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after setAdapter, so the pager already holds both pages when the tab layout is
        // linked to it.
        tabLayout.setupWithViewPager(viewPager);
        titleView.setCommonTabLayout(tab_titleList);
    }

    public final void initView() {
        viewPager = findViewById(R.id.mViewPager);

        titleView = findViewById(R.id.mCommon_title_view);
        // The tab layout belongs to the title view and is not looked up from the activity layout;
        // it is made visible here.
        tabLayout = titleView.getTab_layout();
        tabLayout.setVisibility(View.VISIBLE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onResult(int action_code, Map param_map) {
        switch (action_code) {
            case 1:
                Intent intent1 = new Intent();
                if (param_map.get("family_user_name_key") instanceof String)
                    intent1.putExtra("family_user_name_key", (String) param_map.get("family_user_name_key"));
                if (param_map.get("FAMILY_USER_ID_KEY") instanceof String)
                    intent1.putExtra("FAMILY_USER_ID_KEY", (String) param_map.get("FAMILY_USER_ID_KEY"));
                intent1.putExtra("family_at_me_type_key", 1);
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case 2:
                Intent intent2 = new Intent();
                if (param_map.get("FAMILY_USER_ID_KEY") instanceof String)
                    intent2.putExtra("FAMILY_USER_ID_KEY", (String) param_map.get("FAMILY_USER_ID_KEY"));
                if (param_map.get("family_user_name_key") instanceof String)
                    intent2.putExtra("family_user_name_key", (String) param_map.get("family_user_name_key"));
                if (param_map.get("FAMILY_USER_avatar_KEY") instanceof String)
                    intent2.putExtra("FAMILY_USER_avatar_KEY", (String) param_map.get("FAMILY_USER_avatar_KEY"));
                intent2.putExtra("family_at_me_type_key", 2);
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case 3:
                Intent intent3 = new Intent();
                if (param_map.get("FAMILY_USER_ID_KEY") instanceof String)
                    intent3.putExtra("FAMILY_USER_ID_KEY", (String) param_map.get("FAMILY_USER_ID_KEY"));
                intent3.putExtra("family_at_me_type_key", 3);
                setResult(RESULT_OK, intent3);
                finish();
                break;
        }
    }

    /**
     * Wraps the list that was built in advance; getItem returns those same instances instead of
     * creating new fragments.
     */
    public class FragmentListPagerAdapter extends FragmentPagerAdapter {
        public List<BaseFragment> fragments;

        public FragmentListPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /****************************************消息接受*******************************************************/
    public final void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only at-me notices are received.
        filter.addAction(CallActionConstants.ROOMLIST_ATME_NOTICE);
        registerReceiver(messageReceiver, filter);
    }

    /**
     * Field initializers run before onCreate, so the field is already non-null when
     * registerMessageReceiver passes it to registerReceiver.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (CallActionConstants.ROOMLIST_ATME_NOTICE.equals(intent.getAction())) {
                ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("chatMessage");
                if (chatMessage != null) {
                    // Goes through every page, but only the message fragment receives the new
                    // message.
                    for (BaseFragment fragment : fragments) {
                        if (fragment instanceof FamilyAtMeMessageFragment) {
                            ((FamilyAtMeMessageFragment) fragment).addNewMessage(chatMessage);
                        }
                    }
                }
            }
        }
    };

}
