/*
 * Shows the signed-in user's "tuhao" or charm level page, with the variant picked by the
 * KEY_TM_TYPE intent extra. onCreate inflates the layout, reads that extra, styles the title and
 * list, and then initData recolours the page for the chosen variant and fills it from the per-user
 * cache. Presenter callbacks (onCharmDetailLoaded / onCharmDetailUpdated) later rebind the page
 * with fresh data and overwrite that same cache entry. All rendering goes through bindCharmBean,
 * which also refills the list that backs the grid adapter.
 */
package com.obdario.nearby.view.kt

import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.makx.liv.R
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.adapter.binder.kt.KXQTuhaoMeiliBinder
import com.obdario.nearby.entity.KXQTuhaoCharmBean
import com.obdario.view.BaseObdaRioActivity
import com.misadex.StringUtils
import com.misadex.ImageLoader2
import com.misadex.PageListView
import com.misadex.CharmView
import com.misadex.DeviceUtils2
import com.misadex.CharmListPresenter
import com.misadex.UserCacheStore
import com.misadex.ApiError
import com.misadex.JsonParser
import com.misadex.StatusBarUtils
import com.misadex.FontScaleManager
import com.misadex.StringUtils2


import me.drakeet.multitype.MultiTypeAdapter
import com.misadex.ImageLoaderManager

/**
 * Looks up the child with this id inside the receiver view; the !! throws NullPointerException if
 * that view has no such child, so these properties are only used on commonTitleView.
 */
private val android.view.View.rel_commontitleView: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(com.makx.liv.R.id.rel_commontitleView)!!
private val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!!
private val android.view.View.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!!

/**
 * The same screen serves both variants, and tmType decides which texts, colours, value field and
 * cache key are used.
 */
class KXQTuhaoMeiliLevelActivity: BaseObdaRioActivity(), CharmView {
    /**
     * Each lazy view is looked up on first access and then kept, so none may be touched before
     * setContentView in onCreate has run.
     */
    private val statusBarTintView by lazy { findViewById<android.view.View>(com.makx.liv.R.id.statusBarTintView)!! }
    private val commonTitleView by lazy { findViewById<com.obdario.common.view.CommonTitleView>(com.makx.liv.R.id.commonTitleView)!! }
    private val recyclerView by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(com.makx.liv.R.id.recyclerView)!! }
    private val tv_upgrade_left by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_upgrade_left)!! }
    private val progresssView by lazy { findViewById<android.view.View>(com.makx.liv.R.id.progresssView)!! }
    private val progresssView_progress by lazy { findViewById<android.view.View>(com.makx.liv.R.id.progresssView_progress)!! }
    private val view_title_bg by lazy { findViewById<android.view.View>(com.makx.liv.R.id.view_title_bg)!! }
    private val view_title_bg2 by lazy { findViewById<android.view.View>(com.makx.liv.R.id.view_title_bg2)!! }
    private val iv_avatar_bg by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_avatar_bg)!! }
    private val iv_level_desc by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_level_desc)!! }
    private val tv_value_desc by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_value_desc)!! }
    private val tv_upgrade by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_upgrade)!! }
    private val view_upgrade_left by lazy { findViewById<android.view.View>(com.makx.liv.R.id.view_upgrade_left)!! }
    private val view_upgrade_right by lazy { findViewById<android.view.View>(com.makx.liv.R.id.view_upgrade_right)!! }
    private val tv_what_title by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_what_title)!! }
    private val view_what_left by lazy { findViewById<android.view.View>(com.makx.liv.R.id.view_what_left)!! }
    private val view_what_right by lazy { findViewById<android.view.View>(com.makx.liv.R.id.view_what_right)!! }
    private val iv_avatar by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_avatar)!! }
    private val tv_name by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_name)!! }
    private val tv_level by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_level)!! }
    private val tv_value by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_value)!! }
    private val tv_current_level by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_current_level)!! }
    private val tv_next_level by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_next_level)!! }
    private val tv_what by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_what)!! }


    /**
     * Assigned only in setPresenter; while it is null, the presenter?. calls in initData do
     * nothing.
     */
    private var presenter: PageListView? = null
    private var adapter: MultiTypeAdapter? = null
    /**
     * Backs the MultiTypeAdapter created in initView; bindCharmBean replaces its contents and then
     * notifies the adapter.
     */
    private val items = mutableListOf<Any>()
    /**
     * Only the exact value "tuhao" selects the tuhao variant; a missing extra becomes "" and so
     * gets the charm variant.
     */
    private var tmType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated here, before any lazy view property below is read.
        setContentView(R.layout.activity_kxq_tuhao_meili_level)
        CharmListPresenter(this)
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTranslucentStatus(this)
        StatusBarUtils.setBarHeight(statusBarTintView)

        // tmType has to be set before initData and before the cache key is built, since both
        // branch on it.
        tmType = intent.getStringExtra("KEY_TM_TYPE") ?: ""
        initTitle()
        // initView runs before initData so the adapter already exists when loadCachedCharm binds
        // cached items and calls notifyDataSetChanged.
        initView()
        initData()
    }

    fun initTitle() {
        commonTitleView.rel_commontitleView.setBackgroundResource(R.color.translucent_background)
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener {
            finish()
        }
    }

    fun initView() {
        // Area items are laid out three per row.
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
                CommItemDecoration.createVertical(
                        ApplicationBase.ctx,
                        0, DeviceUtils2.dpToPx(ApplicationBase.ctx, 32f))
        )
        adapter = MultiTypeAdapter(items)
        adapter?.register(KXQTuhaoCharmBean.InfoBean.AreaBean::class.java,
                KXQTuhaoMeiliBinder()
        )
        recyclerView.adapter = adapter
        // When the font is enlarged, only tv_upgrade_left is resized, to 17 in bold.
        if (FontScaleManager.getInstance().isFontLarger) {
            FontScaleManager.getInstance().setTextViewSize(tv_upgrade_left, 17, Typeface.BOLD)
        }
    }

    fun initData() {

        // Both branches set the same views and differ only in drawables, texts, colours and the
        // presenter loading call, so a view added to one branch must also be added to the other.
        if ("tuhao" == tmType) {
            progresssView.setBackgroundResource(R.drawable.kxq_shape_fff0df_bg)
            progresssView_progress.setBackgroundResource(R.drawable.kxq_shape_ffbe00_fd8900_bg)

            commonTitleView.tv_title.text = "我的土豪等级"
            view_title_bg.setBackgroundResource(R.drawable.kxq_shape_ffd4a6_ffe8d0_bg)
            view_title_bg2.setBackgroundResource(R.drawable.kxq_shape_ffffff_ffe8d0_bg)
            iv_avatar_bg.setBackgroundResource(R.drawable.kxq_shape_ffc27b_stroke_90)
            iv_level_desc.setBackgroundResource(R.drawable.kxq_tuhao_desc_bg)
            tv_value_desc.text = "土豪值"
            tv_upgrade.setTextColor(ApplicationBase.ctx.resources.getColor(R.color.common_c_fd8900))
            view_upgrade_left.setBackgroundResource(R.drawable.kxq_tuhao_left)
            view_upgrade_right.setBackgroundResource(R.drawable.kxq_tuhao_right)
            tv_what_title.text = "什么是土豪等级?"
            tv_what_title.setTextColor(ApplicationBase.ctx.resources.getColor(R.color.common_c_fd8900))
            view_what_left.setBackgroundResource(R.drawable.kxq_tuhao_left)
            view_what_right.setBackgroundResource(R.drawable.kxq_tuhao_right)
            presenter?.showLoading()
        } else {
            progresssView.setBackgroundResource(R.drawable.kxq_shape_ffecdf_bg)
            progresssView_progress.setBackgroundResource(R.drawable.kxq_shape_ff9d7d_ff65a0_bg)

            commonTitleView.tv_title.text = "我的魅力等级"
            view_title_bg.setBackgroundResource(R.drawable.kxq_shape_ffadc9_ffd3e2_bg)
            view_title_bg2.setBackgroundResource(R.drawable.kxq_shape_white_ffd3e2_bg)
            iv_avatar_bg.setBackgroundResource(R.drawable.kxq_shape_ff7398_stroke_90)
            iv_level_desc.setBackgroundResource(R.drawable.kxq_meili_desc_bg)
            tv_value_desc.text = "魅力值"
            tv_upgrade.setTextColor(ApplicationBase.ctx.resources.getColor(R.color.common_c_ff659f))
            view_upgrade_left.setBackgroundResource(R.drawable.kxq_charm_left)
            view_upgrade_right.setBackgroundResource(R.drawable.kxq_charm_right)
            tv_what_title.text = "什么是魅力等级?"
            tv_what_title.setTextColor(ApplicationBase.ctx.resources.getColor(R.color.common_c_ff659f))
            view_what_left.setBackgroundResource(R.drawable.kxq_charm_left)
            view_what_right.setBackgroundResource(R.drawable.kxq_charm_right)
            presenter?.hideLoading()
        }

        // Runs after the styling, so any cached data appears in the already-coloured views before
        // a presenter callback arrives.
        loadCachedCharm()
    }

    override fun onCharmDetailLoaded(bean: KXQTuhaoCharmBean?) {
        bindCharmBean(bean)
        // The key joins the fixed prefix, tmType and the user id. With tmType "tuhao" and user id
        // "42" it becomes "KEY_TUHAO_CHARM_DETAIL_CACHE_tuhao42", so each user keeps a separate
        // entry per variant.
        UserCacheStore.getInstance().putString(
                "KEY_TUHAO_CHARM_DETAIL_CACHE_" + tmType
                        + StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().userid),
                JsonParser().toJson(bean)
        )
    }

    /**
     * Does the same work as onCharmDetailLoaded: it rebinds the page and overwrites the same cache
     * entry.
     */
    override fun onCharmDetailUpdated(bean: KXQTuhaoCharmBean?) {
        bindCharmBean(bean)
        UserCacheStore.getInstance().putString(
                "KEY_TUHAO_CHARM_DETAIL_CACHE_" + tmType
                        + StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().userid),
                JsonParser().toJson(bean)
        )
    }

    /**
     * Reads back the JSON stored by the two callbacks, using the same key layout. If nothing is
     * stored, the page is left as initialised.
     */
    fun loadCachedCharm() {
        val cachedStr = UserCacheStore.getInstance().getString(
                "KEY_TUHAO_CHARM_DETAIL_CACHE_" + tmType
                        + StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().userid)
                )
        if (StringUtils2.isNotEmpty(cachedStr)) {
            val cachedEntity = JsonParser().fromJson(cachedStr, KXQTuhaoCharmBean::class.java)
            // Binds only when parsing gave a non-null object, so a failed parse leaves the views
            // unchanged.
            cachedEntity?.let { bindCharmBean(it) }
        }
    }

    /**
     * Accepts null: every text falls back to "", and the list is cleared even when entity or its
     * area is null.
     */
    fun bindCharmBean(entity: KXQTuhaoCharmBean?) {
        ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(
                this,
                StringUtils2.nullToEmpty(entity?.info?.avatar),
                iv_avatar,
                0)
        tv_name.text = entity?.info?.name ?: ""
        tv_level.text = entity?.info?.level ?: ""
        if ("tuhao" == tmType) {
            // The tuhao variant shows rich_value, and every other type shows charm_value.
            tv_value.text = entity?.info?.rich_value ?: ""
        } else {
            tv_value.text = entity?.info?.charm_value ?: ""
        }
        tv_current_level.text = entity?.info?.level_text ?: ""
        tv_upgrade_left.text = entity?.info?.progress_need_text ?: ""
        tv_next_level.text = entity?.info?.next_level_text ?: ""
        tv_what.text = entity?.info?.what_message ?: ""

        var speed = StringUtils.toFloat(entity?.info?.progress_speed)
        var bar = StringUtils.toFloat(entity?.info?.progress_bar)
        // Progress bar spans the screen width minus 72dp of margins
        val width = ApplicationBase.screenWidth - DeviceUtils2.dpToPx(ApplicationBase.ctx, 72f)
        // The fill is the fraction speed / bar of the track width, and it is 0 when bar is 0 so no
        // division by zero happens. For example, speed 30 and bar 120 on a 1008px track give 0.25
        // × 1008 = 252px.
        val progress = if (bar != 0f) (speed / bar) else 0f
        val param = progresssView_progress.getLayoutParams() as ConstraintLayout.LayoutParams
        // toInt truncates toward zero, so a 252.9px result becomes 252px.
        param.width = (width * progress).toInt()
        progresssView_progress.setLayoutParams(param)

        // Clearing before adding keeps earlier bindings, such as the cached one followed by the
        // live one, from stacking duplicate items.
        items.clear()
        entity?.info?.area?.let { items.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Stores the presenter used by initData's showLoading and hideLoading calls.
     */
    override fun setPresenter(pageListView: PageListView?) {
        this.presenter = pageListView
    }

    override fun onEvent(`object`: ApiError?) {
    }

    /**
     * Passes the error straight to onEvent.
     */
    override fun attachView(error: ApiError?) {
        onEvent(error)
    }
}
