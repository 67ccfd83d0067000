/*
 * Runs the screen for reviewing family applications, with a "join" tab and a "quit" tab, each an
 * ApplyFragment given its type name. onCreate applies the theme and layout, then initView wires
 * the title, the bottom accept/ignore bar, the select-all icon and the pager. Unseen join and quit
 * counts are read from preferences keyed by the user id. The join count is cleared as soon as the
 * screen opens, and the quit count is cleared the first time the quit tab is selected. Button
 * presses are not handled here; they are published through EventSender for subscribers to act on.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.fragment.ApplyFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;
import com.misadex.BroadcastActions;
import com.misadex.PrefsUtils;
import com.misadex.EventSender;
import com.misadex.EventMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请列表
 */
public class ApplyListActivity extends BaseFamilyActiivty implements View.OnClickListener {

    /**
     * Unseen join and quit notice counts, loaded in initView from the "<userid>_joinFamilyNum" and
     * "<userid>_quitFamilyNum" preferences, and reset to 0 once cleared.
     */
    public int               joinFamilyNum = 0;
    public int               quitFamilyNum = 0;
    public CommonTitleView   titleView     = null;

    public RelativeLayout bottomLayout;

    public TextView   acceptView, ignoreView;

    /**
     * Red badge that shows the pending quit count; the join count never appears on it.
     */
    public TextView    newRedTextView; //新提示
    public TabPageIndicator
        tabIndicator;
    public ViewPager          viewPager;
    public ApplyPagerAdapter  adapter;
    public List<RankingListType> typeList;

    public ImageView selectAllView;
    //是否全选
    public boolean selectAll = false;


    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("申请审核");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Order matters: the counts must be loaded before clearJoinFamilyNotice and updateNewRedBadge
     * run, because both read the fields.
     */
    public final void initView() {

        initTitle();

        joinFamilyNum = PrefsUtils.getInt(ApplicationBase
                .userInfo.getUserid() + "_joinFamilyNum", 0);
        quitFamilyNum = PrefsUtils.getInt(ApplicationBase
                .userInfo.getUserid() + "_quitFamilyNum", 0);

        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);

        ignoreView = (TextView) findViewById(R.id.tv_ignore);
        acceptView = (TextView) findViewById(R.id.tv_accept);
        acceptView.setOnClickListener(this);
        ignoreView.setOnClickListener(this);

        selectAllView = (ImageView) findViewById(R.id.iv_select_all);
        selectAllView.setOnClickListener(this);

        //新提示
        newRedTextView = (TextView) findViewById(R.id.tv_new_red);
        // The join tab is the first page, so opening the screen counts as seeing join notices. The
        // count is cleared here, while the badge is then drawn from the quit count alone.
        clearJoinFamilyNotice();
        updateNewRedBadge();

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_apply);
        viewPager = (ViewPager) findViewById(R.id.pager_apply);
        adapter = new ApplyPagerAdapter(this);

        Gson gson = new Gson();
        // The order of the array sets the page order, so "join" is page 0 and "quit" is page 1.
        // onPageSelected and createFragment rely on those indexes.
        String typeStr = "[{\"name\":\"join\",\"title\":\"加入申请\"},{\"name\":\"quit\",\"title\":\"退出申请\"}]";
        typeList = gson.fromJson(typeStr, new TypeToken<ArrayList<RankingListType>>() {
        }.getType());
        adapter.setTypeList(typeList);
        viewPager.setAdapter(adapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the join page shows the accept/ignore bar and the title's right text; the
                // quit page hides both.
                if (i == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    titleView.getTv_right().setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    bottomLayout.setVisibility(View.GONE);
                    titleView.getTv_right().setVisibility(View.GONE);

                    //退出家族
                    if (quitFamilyNum > 0) {
                        PrefsUtils.putInt(ApplicationBase
                                .userInfo.getUserid() + "_quitFamilyNum", 0);
                        quitFamilyNum = 0;
                        updateNewRedBadge();
                        Intent intent = new Intent(BroadcastActions.QUIT_FAMILY);
                        ApplicationBase.instance.sendBroadcast(intent);
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions
                                .MSG_REFRESH_CHAT_MESSAGE_COUNT));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 适配器
     */
    public class ApplyPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        /**
         * Builds one ApplyFragment per RankingListType and uses each entry's title as the tab
         * label.
         */
        public ApplyPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, RankingListType rankingListType) {
            Bundle bundle = new Bundle();
            // The fragment receives the type name ("join" or "quit") under the "type" key, and
            // this is the only thing that tells the two pages apart.
            bundle.putString("type", rankingListType.getName());

            // The last argument is true only for position 0, the page shown first.
            return BasePagerFragment.newInstance(activity,
                    ApplyFragment.class,
                    bundle, position == 0);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType rankingListType) {
            return rankingListType.getTitle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout picks it up.
        setTheme(R.style.Theme_NewMessageListActivity);
        setContentView(R.layout.activity_apply_list);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Accept and ignore share one event key and differ only in the value, "1" for accept
            // and "2" for ignore.
            case R.id.tv_accept: //接受
                EventSender.getInstance().sendEvent(new EventMessage("family_EVENT_CODE_0002", "1"));
                break;
            case R.id.tv_ignore: //忽略
                EventSender.getInstance().sendEvent(new EventMessage("family_EVENT_CODE_0002", "2"));
                break;

            case R.id.iv_select_all:         //全选
                // Toggles the state, swaps the icon to match, and publishes the new boolean under
                // "family_EVENT_CODE_0001".
                selectAll = !selectAll;
                selectAllView.setBackgroundResource(selectAll ? R.drawable
                        .ms_dynamic_photo_choice
                        : R.drawable.ms_dynamic_photo_choice_1);
                EventSender.getInstance().sendEvent(new EventMessage("family_EVENT_CODE_0001", selectAll));
                break;
        }
    }

    /**
     * With a count of 3, this writes 0 to "<userid>_joinFamilyNum", zeroes the field and sends the
     * JOIN_FAMILY and MSG_REFRESH_CHAT_MESSAGE_COUNT broadcasts. With 0, it does nothing.
     */
    public final void clearJoinFamilyNotice() {
        if (joinFamilyNum > 0) {
            PrefsUtils.putInt(ApplicationBase
                    .userInfo.getUserid() + "_joinFamilyNum", 0);
            joinFamilyNum = 0;
            Intent intent = new Intent(BroadcastActions.JOIN_FAMILY);
            ApplicationBase.instance.sendBroadcast(intent);
            ApplicationBase.instance.sendBroadcast(new Intent(
                    BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        }
    }

    /**
     * With quitFamilyNum 2, the badge is shown with the text "2"; with 0 or less it is hidden.
     */
    public final void updateNewRedBadge() {
        if (quitFamilyNum > 0) {
            newRedTextView.setVisibility(View.VISIBLE);
            newRedTextView.setText(quitFamilyNum + "");
        } else {
            newRedTextView.setVisibility(View.GONE);
        }
    }

    public void setSelectAllEnabled(boolean enable) {
        selectAllView.setEnabled(enable);
        // When disabled, the third drawable is always shown. When enabled, the icon follows
        // selectAll. The selectAll value is kept while disabled, so re-enabling restores the
        // previous look.
        selectAllView.setBackgroundResource(enable ? selectAll ? R.drawable.ms_dynamic_photo_choice : R.drawable.ms_dynamic_photo_choice_1 : R.drawable.ms_dynamic_photo_choice_2);
    }


    /**
     * Unlike a tap, this updates the state and icon without publishing an event, so callers can
     * sync the icon without triggering subscribers again.
     */
    public void setSelectAll(boolean _selectAll) {
        selectAll = _selectAll;
        selectAllView.setBackgroundResource(selectAll ? R.drawable.ms_dynamic_photo_choice : R.drawable.ms_dynamic_photo_choice_1);
    }

}
