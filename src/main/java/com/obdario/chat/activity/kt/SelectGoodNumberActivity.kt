/*
 * Shows the good-number types for one friend as tabbed pages under a collapsing header. initView
 * styles the header, starts the load for the "friend_id" intent extra and ties a ViewPager2 to the
 * tab strip. onGoodNumberLoaded hands the response to bindGoodNumberData, which stores it in
 * result and gives its type list to the pager adapter. As the app bar collapses, the offset
 * listener drives updateTitleAlpha, which fades in a white header and the title and swaps the back
 * icon.
 */
package com.obdario.chat.activity.kt

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.misadex.ApiError
import com.misadex.ChatPresenter
import com.misadex.CommonUtils
import com.misadex.GoodNumberView
import com.misadex.IntimacyPresenter
import com.misadex.StatusBarUtil
import com.misadex.StatusBarUtils
import com.misadex.StringUtils
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.makx.liv.R
import com.obdario.chat.adapter.GoodNumberPagerAdapter
import com.obdario.chat.data.IntimacyGoodNumResult
import com.obdario.common.view.CommonTitleView
import com.obdario.model.entity.HBaseBean
import com.obdario.view.BaseActivity

class SelectGoodNumberActivity : BaseActivity(), GoodNumberView {

    val viewPager by lazy { findViewById<ViewPager2>(R.id.viewPager) }
    val tabLayout by lazy { findViewById<RensaVioTabLayout>(R.id.tabLayout) }
    val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.appBarLayout) }
    val headerTitle by lazy { findViewById<RelativeLayout>(R.id.headerTitle) }
    val commonTitleView by lazy { findViewById<CommonTitleView>(R.id.commonTitleView) }
    val ivLeft: ImageView by lazy { findViewById(R.id.ivLeft) }
    val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    /**
     * Assigned in initView and read by bindGoodNumberData, so data can only be bound once initView
     * has run.
     */
    lateinit var mPageAdapter: GoodNumberPagerAdapter


    /**
     * Latest loaded data; the tab titles are read from its type_list by position.
     */
    var result: IntimacyGoodNumResult? = null
    /**
     * Assigned only through setPresenter; while it is null the load in initView is skipped.
     */
    private var presenter: IntimacyPresenter? = null
    private var friendId: String? = null

    private fun initClick() {
        commonTitleView.iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }

    override fun onError(ts: ApiError?) {
        handleErrorAction(ts);
    }

    override fun onEmptyResponse(response: HBaseBean<*>?) {
    }

    override fun onGoodNumberLoaded(response: HBaseBean<IntimacyGoodNumResult>?) {
        bindGoodNumberData(response)
    }

    fun initView() {
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setDarkStatusIcon(this);
        ChatPresenter(this);
        // verticalOffset runs from 0 (expanded) down to -totalScrollRange (fully collapsed).
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appbar, verticalOffset ->
            val totalScrollRange = appbar.totalScrollRange
            // A header that cannot scroll would divide by zero below.
            if (totalScrollRange == 0)
                return@OnOffsetChangedListener
            // 折叠进度：0 为展开，1 为完全折叠
            val scrollProgress = -verticalOffset.toFloat() / totalScrollRange
            // Example: totalScrollRange 300 and offset -150 give progress 0.5.
            updateTitleAlpha(scrollProgress)

        });

        // Moves the title bar down by the status bar height so it sits below the status bar.
        commonTitleView.layoutParams = (commonTitleView.layoutParams.apply {
            if (this is RelativeLayout.LayoutParams) {
                this.topMargin = (StatusBarUtils.getStatusBarHeight())
            }
        });
        // Posted because commonTitleView.height is only known after layout; the toolbar then spans
        // both the status bar and the title bar.
        commonTitleView.post(Runnable {
            toolbar.layoutParams = toolbar.layoutParams.apply {
                height =
                    commonTitleView.height + StatusBarUtils.getStatusBarHeight()
            }
        })
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.setText("亲密靓号")
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setImageResource(R.drawable.kxq_back_white)
        commonTitleView.rel_commontitleView.setBackgroundResource(0)
        // Tab style over the dark header: scrollable tabs, white labels, pink indicator.
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.setTabTextColors(Color.parseColor("#99FFFFFF"), Color.WHITE)
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF1556"))
        friendId = intent.getStringExtra("friend_id")
        presenter?.loadGoodNum(friendId, "all", 1)
        // The adapter takes a non-null String, so a missing extra is passed through
        // StringUtils.toNonNull.
        mPageAdapter = GoodNumberPagerAdapter(this, StringUtils.toNonNull(friendId))
        viewPager.adapter = mPageAdapter
        viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // Labels come from result, which may still be null at this point;
        // StringUtils.toDisplayText receives that null name until data arrives.
        TabLayoutMediator(tabLayout, viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text =
                StringUtils.toDisplayText(result?.type_list?.get(position)?.name)
        }).attach()


    }

    /**
     * The layout must be set before initView, because every lazy view lookup runs findViewById on
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_good_number)
        initView()
        initClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    /**
     * A null bean or null data leaves the tabs unchanged.
     */
    fun bindGoodNumberData(bean: HBaseBean<IntimacyGoodNumResult>?) {
        bean?.data?.let { data ->
            result = data


            // result is assigned first because the mediator rebuilds tabs when the adapter
            // notifies a change, and it reads the titles from result.
            mPageAdapter.updateTabs(data.type_list)
        }
    }

    override fun setPresenter(presenter: IntimacyPresenter?) {
        this.presenter = presenter
    }

    /**
     * scrollProgress: 0 when expanded, 1 when fully collapsed.
     */
    fun updateTitleAlpha(scrollProgress: Float) {
        // Once fully collapsed, the header is opaque white, so the white back icon is swapped for
        // a black one.
        if (scrollProgress >= 1f) {
            commonTitleView.iv_left.setImageResource(R.drawable.kxq_return_black)
        } else {
            commonTitleView.iv_left.setImageResource(R.drawable.kxq_back_white)

        }
        // Example: progress 0.5 gives alpha 127 and title alpha 0.5; values outside 0 to 1 are
        // clamped.
        val alpha = (255 * scrollProgress).toInt().coerceIn(0, 255)
        headerTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
        commonTitleView.tv_title.alpha = scrollProgress.coerceIn(0f, 1f)
    }


}
