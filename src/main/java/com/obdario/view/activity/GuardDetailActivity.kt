/*
 * Shows one user's guard page: a header for the user's current guardian angel with an intimacy
 * bar, and a paged list of other guards loaded twenty at a time. onCreate reads the guarded user's
 * id, avatar and UserInfo from the intent, builds the title and the list, then calls loadData.
 * loadData runs a GuardInfoTask with this activity as its callback, and the result comes back
 * through doAfterAscTask. That handler fills the header from angel_info, replaces or extends the
 * list depending on offset, picks an empty or hidden state, ends the refresh or load-more gesture
 * and advances offset. Pull-to-refresh resets offset to 0 before reloading, while load-more reuses
 * the advanced offset, so offset decides how each result is merged.
 */
package com.obdario.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.misadex.AccostRepository
import com.misadex.AppConfig
import com.misadex.AsyncTaskCallback
import com.misadex.DeviceUtils2
import com.misadex.GuardInfoTask
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.ListUtil2
import com.misadex.StatusBarUtils
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.misadex.ValueUtils
import com.makx.liv.R
import com.obdario.common.activity.GuardDialogActivity
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.entity.UserBaseInfo
import com.obdario.nearby.model.binder.userinfo.GuardInfoBinder
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.user.model.GuardBean
import com.obdario.user.model.UserGuardInfo
import com.obdario.user.model.UserInfo
import com.obdario.view.BaseObdaRioActivity
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.dorrerel.http.NetState
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obdario.common.view.CommonTitleView
import com.obdario.nearby.view.userinfoview.UserinfoGuardAngelView3
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.drakeet.multitype.MultiTypeAdapter
import com.misadex.CommonUtils

class GuardDetailActivity : BaseObdaRioActivity(), AsyncTaskCallback {

    /**
     * Like every lazy view below, this is looked up on first use and the !! throws if the id is
     * missing, so it must not be touched before setContentView in onCreate.
     */
    private val statusBarTintView by lazy { findViewById<android.view.View>(com.makx.liv.R.id.statusBarTintView)!! }
    private var userInfo: UserInfo? = null

    private var adapter: MultiTypeAdapter? = null
    /**
     * Start index sent with the next request; 0 marks a first page or refresh, which makes
     * doAfterAscTask clear the list and call finishRefresh instead of finishLoadMore.
     */
    private var offset = 0
    private val pageSize = 20
    private var userId = ""
    private var avatarUrl = ""

    /**
     * Backing list handed to the MultiTypeAdapter itself, so adding to or clearing it changes what
     * the RecyclerView shows once notifyDataSetChanged runs.
     */
    private val guardInfoList: MutableList<Any> = ArrayList()

    private val commonTitleView by lazy { findViewById<CommonTitleView>(R.id.commonTitleView)!! }
    private val pb_intimacy by lazy { findViewById<ProgressBar>(R.id.pb_intimacy)!! }
    private val tv_intimacy_value by lazy { findViewById<TextView>(R.id.tv_intimacy_value)!! }
    private val svgaImageView by lazy { findViewById<SVGAImageView>(R.id.svgaImageView)!! }
    private val rel_empty_icon by lazy { findViewById<View>(R.id.rel_empty_icon)!! }
    private val tv_guard_other by lazy { findViewById<TextView>(R.id.tv_guard_other)!! }
    private val guardAngelView by lazy { findViewById<UserinfoGuardAngelView3>(R.id.guardAngelView)!! }
    private val smartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!! }
    private val tv_intimacy by lazy { findViewById<TextView>(R.id.tv_intimacy)!! }
    private val tv_guard_days by lazy { findViewById<TextView>(R.id.tv_guard_days)!! }
    private val ll_info by lazy { findViewById<LinearLayout>(R.id.ll_info)!! }
    private val tv_nickname by lazy { findViewById<TextView>(R.id.tv_nickname)!! }
    private val tv_friendly_num by lazy { findViewById<TextView>(R.id.tv_friendly_num)!! }
    private val tv_noble_icon by lazy { findViewById<TextView>(R.id.tv_noble_icon)!! }
    private val tv_hide by lazy { findViewById<TextView>(R.id.tv_hide)!! }
    private val rel_user_sex by lazy { findViewById<View>(R.id.rel_user_sex)!! }
    private val cardView_pb_baoman by lazy { findViewById<View>(R.id.cardView_pb_baoman)!! }
    private val tv_user_age by lazy { findViewById<TextView>(R.id.tv_user_age)!! }
    private val tv_tips by lazy { findViewById<TextView>(R.id.tv_tips)!! }
    private val tv_secret_person by lazy { findViewById<TextView>(R.id.tv_secret_person)!! }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView)!! }
    private val iv_icon by lazy { findViewById<ImageView>(R.id.iv_icon)!! }
    private val iv_avatar by lazy { findViewById<ImageView>(R.id.iv_avatar)!! }
    private val cardView by lazy { findViewById<View>(R.id.cardView)!! }

    /**
     * 初始化标题栏
     */
    fun initTitle() {
        val layoutParams =
            commonTitleView.ll_title.layoutParams as RelativeLayout.LayoutParams
        // In RelativeLayout an anchor of 0 means false, so this switches off the right-of rule
        // before the title is centred in its parent.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        commonTitleView.ll_title.layoutParams = layoutParams
        commonTitleView.rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)

        // 标题
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "守护"
        commonTitleView.tv_title.setTextColor(resources.getColor(R.color.white))

        // 返回
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setImageResource(com.makx.liv.R.drawable.selector_return_icon_white)
        commonTitleView.iv_left.setOnClickListener { finish() }

        commonTitleView.iv_right.visibility = View.VISIBLE
        commonTitleView.iv_right.setImageResource(com.makx.liv.R.drawable.ms_top_help_icon_white)
        // The help page opens only with a network connection; the url extra is added only when the
        // configured help URL is non-empty, otherwise the page starts without it.
        commonTitleView.iv_right.setOnClickListener(View.OnClickListener {
            if (!NetState.checkNetConnection()) {
                ToastUtil2.showDefault("网络异常，请检查网络")
                return@OnClickListener
            }
            val intent = Intent(this@GuardDetailActivity, SetHelpActivity::class.java)
            val watchHelpUrl = ApplicationBase.getAfterBean().watch_help_url
            if (StringUtils2.isNotEmpty(watchHelpUrl)) {
                intent.putExtra("url", watchHelpUrl)
            }
            startActivity(intent)
        })
    }

    /**
     * 初始化View
     */
    fun initView() {
        // The intimacy widgets and the other-guards button start hidden and are shown by
        // doAfterAscTask only once angel data arrives.
        tv_intimacy.visibility = View.GONE
        pb_intimacy.visibility = View.GONE
        tv_intimacy_value.visibility = View.GONE
        tv_guard_other.visibility = View.GONE

        // Uses the avatar extra read in onCreate, which is an empty string when the intent had
        // none; no listener is passed.
        ImageLoaderManager.getInstance()
            .displayWithBlurAndListener(this, ValueUtils.getNonNullString(avatarUrl), iv_avatar, 25, null)

        //刷新事件
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Uses offset as already advanced by the previous result, so this asks for the page
            // after the last one received.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 0 first makes the result replace the list rather than append to it.
                offset = 0
                loadData()
            }
        })

        adapter = MultiTypeAdapter(guardInfoList)
        val binder = GuardInfoBinder()
        binder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
            override fun OnItemClick(view: View?, item: Any?) {
                if (item != null) {
                    val userGuardInfo = item as UserGuardInfo
                    val userBaseInfo = UserBaseInfo()
                    userBaseInfo.userid = userGuardInfo.userid
                    userBaseInfo.avatar = userGuardInfo.avatar
                    userBaseInfo.nickname = userGuardInfo.nickname
                    // An anonymous guard (anonymity other than "0") opens no profile unless the
                    // tapped guard is the logged-in user; for example anonymity "1" with a
                    // different userid returns here without starting UserInfoDetailActivity.
                    if ("0" != userGuardInfo.anonymity && AppConfig.getInstance().loginUserId != userGuardInfo.userid) {
                        return
                    }
                    val intent = Intent(this@GuardDetailActivity, UserInfoDetailActivity::class.java)
                    intent.putExtra("userid", userBaseInfo.userid)
                    intent.putExtra("userInfo", userBaseInfo)
                    startActivity(intent)
                }
            }
        })
        // Only UserGuardInfo items are registered, which is why the click handler casts each item
        // to that type.
        adapter?.register(UserGuardInfo::class.java, binder)
        recyclerView.adapter = adapter

        tv_guard_other.setOnClickListener { openGuardDialog() }
    }

    /**
     * Receives the GuardInfoTask result started by loadData; anything other than a GuardBean is
     * ignored, which leaves offset unchanged and the refresh gesture unfinished.
     */
    override fun doAfterAscTask(bean: BaseBean?) {
        if (bean is GuardBean) {
            if (bean.angel_info != null) {
                // The header is filled only when angel_info has a non-blank userid; without one
                // the header keeps its current state and only the list below is processed.
                if (!StringUtils2.isNullOrBlank(bean.angel_info.userid)) {
                    guardAngelView.bindData(
                        StringUtils2.nullToEmpty(userId),
                        false,
                        bean.angel_info
                    )
                    // The angel's details are hidden behind tv_secret_person when the angel is
                    // anonymous and the viewer is neither that angel nor the guarded user; e.g.
                    // anonymity "1", angel "A", guarded "B", viewer "C" takes this branch.
                    if ("1" == bean.angel_info.anonymity
                        && StringUtils2.nullToEmpty(AppConfig.getInstance().loginUserId) != bean.angel_info.userid
                        && StringUtils2.nullToEmpty(AppConfig.getInstance().loginUserId) != userId
                    ) {
                        ll_info.visibility = View.GONE
                        tv_intimacy.visibility = View.GONE
                        tv_intimacy_value.visibility = View.GONE
                        pb_intimacy.visibility = View.GONE
                        tv_secret_person.visibility = View.VISIBLE
                    } else {
                        // tv_hide appears when the viewer is the anonymous angel looking at
                        // someone else's page, so the angel sees their own details while knowing
                        // they are hidden from others.
                        if ("1" == bean.angel_info.anonymity
                            && StringUtils2.nullToEmpty(AppConfig.getInstance().loginUserId) == bean.angel_info.userid
                            && StringUtils2.nullToEmpty(AppConfig.getInstance().loginUserId) != userId
                        ) {
                            tv_hide.visibility = View.VISIBLE
                        } else {
                            tv_hide.visibility = View.GONE
                        }
                        ll_info.visibility = View.VISIBLE

                        //亲密度
                        if (StringUtils2.nullToEmpty(AppConfig.getInstance().loginUserId) != userId
                            && ("1" != bean.angel_info.is_angel
                                    || StringUtils2.nullToEmpty(AppConfig.getInstance().loginUserId) != bean.angel_info.userid)
                        ) {
                            tv_intimacy.visibility = View.GONE
                            tv_intimacy_value.visibility = View.GONE
                            pb_intimacy.visibility = View.GONE
                        } else {
                            tv_intimacy.visibility = View.VISIBLE
                            tv_intimacy_value.visibility = View.VISIBLE
                            pb_intimacy.visibility = View.VISIBLE
                        }
                        tv_guard_days.visibility = View.VISIBLE
                        //信息
                        tv_nickname.text = StringUtils2.nullToEmpty(bean.angel_info.nickname)
                        tv_nickname.setTextColor(resources.getColor(R.color.white))
                        // Red overrides the white set just above only when is_red is "1".
                        if ("1" == bean.angel_info.is_red) {
                            tv_nickname.setTextColor(Color.RED)
                        }
                        tv_user_age.text = StringUtils2.nullToEmpty(bean.angel_info.age)
                        // Gender "1" picks the male icon and any other value, including null, the
                        // female one.
                        if ("1" == bean.angel_info.gender) {
                            rel_user_sex.setBackgroundResource(com.makx.liv.R.drawable.ms_male_icon_small)
                        } else {
                            rel_user_sex.setBackgroundResource(com.makx.liv.R.drawable.ms_female_icon_small)
                        }
                        // Without nobility_info the noble badge keeps whatever background and text
                        // it already had.
                        if (bean.angel_info.nobility_info != null) {
                            CommonUtils.loadBackgroundImage(
                                this,
                                tv_noble_icon,
                                bean.angel_info.nobility_info.level
                            )
                            tv_noble_icon.text =
                                StringUtils2.nullToEmpty(bean.angel_info.nobility_info.name)
                        }

                        //亲密值
                        if (bean.angel_info != null && pb_intimacy.visibility == View.VISIBLE) {
                            // A maxed-out intimacy (is_baopeng "1") replaces the bar with the full
                            // card and a star animation; the bar becomes INVISIBLE rather than
                            // GONE, so it still takes up its space.
                            if ("1" == bean.angel_info.is_baopeng) {
                                pb_intimacy.visibility = View.INVISIBLE
                                cardView_pb_baoman.visibility = View.VISIBLE
                                tv_intimacy_value.text = "亲密度爆表"
                                svgaImageView.visibility = View.VISIBLE
                                // Any running animation is stopped before the asset is decoded
                                // again; decode errors are ignored, leaving the view visible
                                // without a new drawable.
                                svgaImageView.stopAnimation()
                                SVGAParser.shareParser().init(this)
                                SVGAParser.shareParser().decodeFromAssets("rate_star.svga",
                                    object : SVGAParser.ParseCompletion {
                                        override fun onComplete(videoItem: SVGAVideoEntity) {
                                            val drawable = SVGADrawable(videoItem)
                                            svgaImageView.setImageDrawable(drawable)
                                            svgaImageView.startAnimation()
                                        }

                                        override fun onError() {}
                                    })
                            } else {
                                pb_intimacy.visibility = View.VISIBLE
                                cardView_pb_baoman.visibility = View.GONE
                                // Example: next_friendly "500" and friendly_num "120" give a bar
                                // of 120 out of 500 and the label "120/500".
                                val intimacyMax = ValueUtils.getNonNullString1(bean.angel_info.next_friendly)
                                val intimacyValue = ValueUtils.getNonNullString1(bean.angel_info.friendly_num)
                                pb_intimacy.max = intimacyMax.toInt()
                                pb_intimacy.progress = intimacyValue.toInt()
                                tv_intimacy_value.text =
                                    StringUtils2.nullToEmpty(bean.angel_info.friendly_num) + "/" + StringUtils2.nullToEmpty(
                                        bean.angel_info.next_friendly
                                    )
                                // The star animation is stopped and hidden so it does not carry
                                // over from an earlier maxed-out result.
                                svgaImageView.stopAnimation()
                                svgaImageView.visibility = View.GONE
                            }
                        }
                    }
                    tv_guard_days.text = StringUtils2.nullToEmpty(bean.angel_info.watch_days)
                    // tv_friendly_num appears only when the bar label is hidden or intimacy is
                    // maxed out, so the number is always shown in exactly one of the two places.
                    if (tv_intimacy_value.visibility == View.VISIBLE && "1" != bean.angel_info.is_baopeng) {
                        tv_friendly_num.visibility = View.GONE
                    } else {
                        tv_friendly_num.visibility = View.VISIBLE
                        tv_friendly_num.text =
                            "亲密度： " + bean.angel_info.friendly_num + "\u2103"
                    }
                    // When the intimacy label is not visible the header is shorter, so the angel
                    // view, info row, days and button get fixed dp top margins.
                    if (tv_intimacy_value.visibility != View.VISIBLE) {
                        val params =
                            guardAngelView.layoutParams as ConstraintLayout.LayoutParams
                        params.topMargin =
                            DeviceUtils2.dpToPx(ApplicationBase.instance, 6f).toInt()
                        guardAngelView.layoutParams = params
                        val params1 = ll_info.layoutParams as ConstraintLayout.LayoutParams
                        params1.topMargin =
                            DeviceUtils2.dpToPx(ApplicationBase.instance, 16f).toInt()
                        ll_info.layoutParams = params1
                        val params2 = tv_guard_days.layoutParams as ConstraintLayout.LayoutParams
                        params2.topMargin =
                            DeviceUtils2.dpToPx(ApplicationBase.instance, 9f).toInt()
                        tv_guard_days.layoutParams = params2
                        val params3 = tv_guard_other.layoutParams as ConstraintLayout.LayoutParams
                        params3.topMargin =
                            DeviceUtils2.dpToPx(ApplicationBase.instance, 9f).toInt()
                        tv_guard_other.layoutParams = params3
                    }
                    // Shown whenever angel data arrived; its click opens the guard dialog set up
                    // in initView.
                    tv_guard_other.visibility = View.VISIBLE
                    tv_guard_other.text = StringUtils2.nullToEmpty(bean.angel_info.button_text)
                }
            }
            // Clearing only on offset 0 makes a refresh replace the list while later pages append
            // to it.
            if (offset == 0) {
                guardInfoList.clear()
            }
            val data = bean.data
            if (ListUtil2.isNotEmpty(data)) {
                rel_empty_icon.visibility = View.GONE
                // guardian_invisible_status "1" shows the hidden state even when the page has
                // guards, and those guards are never added to the list.
                if ("1" == bean.guardian_invisible_status) {
                    // 受守护者隐藏守护列表，直接展示空页面
                    showHiddenState()
                } else {
                    guardInfoList.addAll(data)

                    val dataList = guardInfoList
                    // With two or fewer guards the empty prompt is shown below them;
                    // showEmptyState shrinks it by the item count, for example 2 items times the
                    // dpToPx value of 80 dp.
                    if (dataList.size <= 2) {
                        showEmptyState()
                    }
                }
            } else {
                // An empty later page changes no state view; it only ends the load-more gesture
                // below.
                if (offset == 0) {
                    rel_empty_icon.visibility = View.GONE
                    if ("1" == bean.guardian_invisible_status) {
                        // 受守护者隐藏守护列表，直接展示空页面
                        showHiddenState()
                    } else {
                        showEmptyState()
                    }
                }
            }
            adapter?.notifyDataSetChanged()
            if (offset == 0) {
                smartRefreshLayout.finishRefresh()
            } else {
                smartRefreshLayout.finishLoadMore()
            }
            // offset grows by 20 after every GuardBean result, so the next load-more requests the
            // following page.
            offset += pageSize
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate and before the layout is set; the activity then draws
        // under a transparent status bar sized by statusBarTintView.
        initFullStatusBar = false
        super.onCreate(savedInstanceState)
        setContentView(com.makx.liv.R.layout.activity_guard_detail)
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setBarHeight(statusBarTintView)
        val intent = intent
        userId = intent.getStringExtra("userid") ?: ""
        avatarUrl = intent.getStringExtra("avatar") ?: ""
        // userInfo stays null when the extra is missing, which disables openGuardDialog and
        // selects the neutral empty-state text.
        userInfo = intent.getSerializableExtra("userinfo") as UserInfo?
        initTitle()
        initView()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animation runs only in the maxed-out branch, which is also the only place the view
        // is made visible.
        if (svgaImageView.visibility == View.VISIBLE) {
            svgaImageView.stopAnimation()
        }
    }

    fun loadData() {
        // Sent in the order user id, offset, page size, all as strings; offset is read at call
        // time, so it must already be reset or advanced before this is called.
        val params = arrayOf(userId, offset.toString() + "", pageSize.toString() + "")
        GuardInfoTask(this).execute(*params)
    }

    /** The user whose guards are listed (named apart from the platform's Context.getUserId()). */
    fun getGuardedUserId(): String {
        return userId
    }

    fun openGuardDialog() {
        if (!NetState.checkNetConnection()) {
            ToastUtil2.showDefault("网络异常，请检查网络")
            return
        }
        // Nothing opens without the UserInfo extra; the guard info is attached only when the
        // header's current info has is_angel "1".
        if (userInfo != null) {
            val intent = Intent(this, GuardDialogActivity::class.java)
            intent.putExtra("userinfo", userInfo)
            if (guardAngelView.userGuardInfo != null
                && "1" == guardAngelView.userGuardInfo.is_angel
            ) {
                intent.putExtra("guardInfo", guardAngelView.userGuardInfo)
            }
            startActivity(intent)
        }
    }

    fun showEmptyState() {
        // Gender "1" picks the prompt with the male pronoun, any other gender the female one, and
        // a missing userInfo a neutral one.
        val emptyTips = if (userInfo != null) {
            if ("1" == userInfo!!.gender) {
                "喜欢他，就守护他吧~"
            } else {
                "喜欢她，就守护她吧~"
            }
        } else {
            "喜欢TA，就守护TA吧~"
        }
        // Clears any background left by showHiddenState before the empty prompt is drawn.
        rel_empty_icon.setBackgroundResource(0)
        showEmptyView(
            com.makx.liv.R.drawable.guardian_list_icon,
            DeviceUtils2.dpToPx(ApplicationBase.instance, 80f)
                .toInt() * guardInfoList.size,
            emptyTips
        )
    }

    fun showHiddenState() {
        // Both gestures are switched off so no further pages are requested for a list the guarded
        // user has hidden.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
        rel_empty_icon.setBackgroundResource(com.makx.liv.R.drawable.guard_empty_bg)
        showEmptyView(com.makx.liv.R.drawable.guardian_list_hide_icon, 0, "")
    }

    fun showEmptyView(iconRes: Int, offsetHeight: Int, content: String) {
        rel_empty_icon.visibility = View.VISIBLE
        val layoutParams: ViewGroup.LayoutParams = rel_empty_icon.layoutParams
        // The empty area fills the card's current height minus offsetHeight; showHiddenState
        // passes 0, so it takes the full height, while showEmptyState subtracts room for the rows
        // above it.
        layoutParams.height = cardView.height - offsetHeight
        rel_empty_icon.layoutParams = layoutParams
        tv_tips.text = StringUtils2.nullToEmpty(content)
        iv_icon.setImageResource(iconRes)
    }
}
