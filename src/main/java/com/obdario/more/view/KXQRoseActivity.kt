/*
 * Shows the user's rose balance and a tabbed set of exchange options, and runs the exchange flow.
 * On create, the title and views are set up, any cached credit JSON for the logged-in user is
 * rendered, and fresh credit data is requested through the presenter. Each credit result is cached
 * and passed to renderCredit, which rebuilds the pager with one RoseExchangeFragment per tab.
 * Fragments report the chosen item back through onResult, which stores exchangeData and toggles
 * the confirm button. Confirming asks the presenter to check or to exchange, and the replies
 * return through onExchangeChecked, onExchangeResult and attachView.
 */
package com.obdario.more.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.makx.liv.R
import com.makx.liv.R.id
import com.obdario.common.dialog.KXQBindZhifubaoDialog
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog
import com.obdario.common.entity.CreditBean
import com.obdario.common.view.CommonTitleView
import com.obdario.more.entity.ExchangeBean
import com.obdario.more.entity.ExchangeCheckBean
import com.obdario.more.entity.ExchangeListDataBean
import com.obdario.more.view.fragment.RoseExchangeFragment
import com.obdario.more.view.kt.KXQZfbBindActivity
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.SetHelpActivity
import com.obdario.view.pager.BaseFragmentPagerAdapter
import com.dorrerel.http.NetState
import com.misadex.ApiError
import com.misadex.BaseDialog
import com.misadex.ChatMessageView2
import com.misadex.CommentsPresenter
import com.misadex.ConfigCache
import com.misadex.DensityUtils
import com.misadex.DeviceUtils2
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.ExchangeCallback
import com.misadex.JsonParser
import com.misadex.ListUtil2
import com.misadex.MainPresenter
import com.misadex.ResultListener4
import com.misadex.StatisticsUtil
import com.misadex.StringUtils2
import com.misadex.AppConfig
import com.misadex.AccostRepository
import com.misadex.ClickUtils
import com.misadex.FontScaleManager
import com.misadex.ToastUtil2
import com.misadex.TypeMarker2
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import com.misadex.CommonUtils

@TypeMarker2
class KXQRoseActivity : BaseObdaRioActivity(), View.OnClickListener, ExchangeCallback,
    ResultListener4 {

    /**
     * Tab name read from the KEY_SHOW_TAB extra in onCreate and sent with every credit request; it
     * is empty when the extra is absent.
     */
    private var showTab: String = ""
    /**
     * Set only after a successful exchange, so the next onResume reloads the balance once and then
     * clears the flag.
     */
    private var needsRefresh: Boolean = false
    /**
     * Pager position to restore on the next renderCredit; -1 means none is pending, and the tab
     * flagged as default is used instead.
     */
    private var savedPageIndex: Int = -1
    private val jsonHelper = JsonParser()
    /**
     * Started in initView and stopped and cleared in onDestroy.
     */
    private var helper: CommentsPresenter? = null

    /**
     * Assigned only through setPresenter; every request made while it is null is silently skipped.
     */
    private var presenter: ChatMessageView2? = null
    private var pagerAdapter: RosePagerAdapter? = null
    /**
     * Item currently chosen in a fragment; its id, confirm_pop and title_tips feed the exchange
     * calls and dialogs. It is null when nothing valid is chosen.
     */
    private var exchangeData: ExchangeListDataBean? = null

    /**
     * Holds a fixed list of fragments built in advance, with one tab item per fragment at the same
     * index. Both lists must be filled before the adapter is attached to the ViewPager.
     */
    class RosePagerAdapter(activity: FragmentActivity) :
        BaseFragmentPagerAdapter<CustomTabItem>(activity) {

        private val tabItems: MutableList<CustomTabItem> = ArrayList()
        private val fragments3: MutableList<RoseExchangeFragment> = ArrayList()

        fun getRoseTabItems(): MutableList<CustomTabItem> {
            return tabItems
        }

        fun getRoseFragments(): MutableList<RoseExchangeFragment> {
            return fragments3
        }

        /**
         * Returns the prebuilt fragment rather than creating one, so position must be below the
         * number of fragments added.
         */
        override fun createFragment(
            position: Int,
            data: CustomTabItem?
        ): Fragment {
            return fragments3[position]
        }

        override fun getPageTitle(
            position: Int,
            data: CustomTabItem?
        ): CharSequence {
            return if (data == null || data.title == null) "" else data.title
        }

        /**
         * Uses the fragment instance's hash as the id, so a rebuilt adapter with new fragment
         * objects yields new ids. Positions past the list fall back to the default id.
         */
        override fun getItemId(position: Int): Long {
            return if (fragments3.size > position) {
                fragments3[position].hashCode().toLong()
            } else super.getItemId(position)
        }
    }

    /**
     * Handles a failed or non-success response by payload type. An ExchangeBean with data opens
     * the popup from CommonUtils. An ExchangeCheckBean with code 304 opens KXQZfbBindActivity.
     * Every other case shows the response message.
     */
    override fun attachView(response: ApiError?) {
        if (response?.getData() is ExchangeBean) {
            val main = response.getData() as ExchangeBean
            if (null != main.data) {
                CommonUtils.showSetPopup(this, main.data)
            } else {
                ToastUtil2.show2(response.getMsg())
            }
        } else if (response?.getData() is ExchangeCheckBean) {
            if (response.getCode() == 304) {
                val kxqZfbBindAct = Intent(this, KXQZfbBindActivity::class.java)
                startActivity(kxqZfbBindAct)
            } else {
                ToastUtil2.show2(response.getMsg())
            }
        } else {
            ToastUtil2.show2(response?.getMsg())
        }
    }

    /**
     * Called by the fragments when a selection changes. Only a map whose "data" entry is an
     * ExchangeListDataBean enables the confirm button. Anything else clears exchangeData and
     * disables it. The background swaps only when the enabled state actually changes.
     */
    override fun onResult(code: Int, map: MutableMap<Any?, Any?>) {
        if (map["data"] is ExchangeListDataBean) {
            exchangeData = map["data"] as ExchangeListDataBean
            if (!findViewById<TextView>(id.tv_ensure)!!.isEnabled) {
                findViewById<TextView>(id.tv_ensure)!!.isEnabled = true
                findViewById<TextView>(id.tv_ensure)
                    .setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg)
            }
        } else {
            exchangeData = null
            if (findViewById<TextView>(id.tv_ensure)!!.isEnabled) {
                findViewById<TextView>(id.tv_ensure)!!.isEnabled = false
                findViewById<TextView>(id.tv_ensure)
                    .setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_alpha_50_bg)
            }
        }
    }

    /**
     * Resets the user status to 0 on every exit path, including the back button and the title's
     * left icon, which both call finish.
     */
    override fun finish() {
        super.finish()
        AppConfig.getInstance().setUserStatus(0)
    }

    /**
     * Shows the account-binding confirmation with the returned addname and address, when present.
     * The onSelect action opens KXQZfbBindActivity so another account can be bound. The onConfirm
     * action requests the exchange for the selected item's id.
     */
    override fun onExchangeChecked(data: ExchangeCheckBean?) {
        val commonDialog = KXQBindZhifubaoDialog(this)
        val bindZhifubaoBean = KXQBindZhifubaoDialog.KXQBindZhifubaoBean()
        if (null != data && null != data.data) {
            bindZhifubaoBean.addname = data.data?.addname
            bindZhifubaoBean.address = data.data?.address
        }
        bindZhifubaoBean.desc = exchangeData?.confirm_pop
        bindZhifubaoBean.ok = "确认兑换"
        bindZhifubaoBean.cancel = "更换账号"
        commonDialog.setBean(bindZhifubaoBean)
        commonDialog.setActionListener(object : BaseDialog.OnDialogActionListener {
            override fun onSelect(code: Int) {
                commonDialog.dismiss()
                val kxqZfbBindAct = Intent(this@KXQRoseActivity, KXQZfbBindActivity::class.java)
                startActivity(kxqZfbBindAct)
            }

            override fun onConfirm(code: Int, values: Any?) {
                commonDialog.dismiss()
                if (null != presenter) {
                    presenter!!.onEventB(exchangeData?.id, null)
                }
            }
        })
        commonDialog.show()
    }

    /**
     * Caches the credit data as JSON under KEY_ROSE_CREDIT_CACHE, keyed by the logged-in user, so
     * loadCreditCache can show it immediately next time. It then renders the data; a blank JSON
     * string skips only the caching.
     */
    override fun onCreditLoaded(creditBean: CreditBean?) {
        val creditDataStr = jsonHelper.toJson(creditBean)
        if (!StringUtils2.isNullOrBlank(creditDataStr)) {
            ConfigCache.getInstance(AppConfig.getInstance().loginUserId)
                .saveParam("KEY_ROSE_CREDIT_CACHE", creditDataStr)
        }
        renderCredit(creditBean)
    }

    /**
     * Renders the cache first, so the screen is filled before the network reply arrives.
     */
    fun initData() {
        loadCreditCache()
        refreshCredit()
    }

    /**
     * Centres the title in its RelativeLayout by clearing the RIGHT_OF rule (anchor 0) and adding
     * CENTER_IN_PARENT, and makes the bar transparent.
     */
    fun initTitle() {
        val titleParams =
            findViewById<CommonTitleView>(id.commonTitleView)!!.ll_title.layoutParams as RelativeLayout.LayoutParams
        titleParams.addRule(RelativeLayout.RIGHT_OF, 0)
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        findViewById<CommonTitleView>(id.commonTitleView)!!.ll_title.layoutParams = titleParams
        findViewById<CommonTitleView>(id.commonTitleView)!!.rel_commontitleView.setBackgroundColor(
            Color.TRANSPARENT
        )
        findViewById<CommonTitleView>(id.commonTitleView)!!.tv_title.visibility =
            View.VISIBLE
        findViewById<CommonTitleView>(id.commonTitleView)!!.tv_title.text = "我的玫瑰"
        findViewById<CommonTitleView>(id.commonTitleView)!!.iv_left.visibility =
            View.VISIBLE
        findViewById<CommonTitleView>(id.commonTitleView)!!.iv_left.setOnClickListener {
            finish()
        }
    }

    fun initView() {
        findViewById<TextView>(id.tv_consumer_detail)!!.setOnClickListener(this)

        // The thread started here is stopped in onDestroy, so this object lives exactly as long as
        // the activity.
        helper = CommentsPresenter(this)
        helper!!.setAnimated(false)
        helper!!.startThread()
        findViewById<TextView>(id.tv_ensure)!!.setOnClickListener(this)
        adjustCoinMargin()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * The confirm path first drops rapid repeat taps, then requires a network connection. On the
     * "cash" tab it asks the presenter to check the account (onEventD), which leads to
     * onExchangeChecked. Every other tab, or a current page with no fragment, opens the plain
     * confirm dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_consumer_detail -> {
                if (!NetState.checkNetConnection()) {
                    ToastUtil2.show2("网络异常，请检查网络")
                    return
                }
                val intent = Intent(this, SetHelpActivity::class.java).apply {
                    putExtra("helpName", "PointList")
                }
                startActivity(intent)
            }
            R.id.tv_ensure -> {
                if (ClickUtils.isFastClick()) {
                    return
                }
                if (!NetState.checkNetConnection()) {
                    ToastUtil2.show2("网络异常，请检查网络")
                    return
                }

                // Throws if no credit data with tabs has been rendered yet, because pagerAdapter
                // is still null then.
                val fragments = pagerAdapter?.getRoseFragments() ?: throw NullPointerException()
                if (fragments.size > findViewById<ViewPager>(id.view_pager)!!.currentItem) {
                    val currentFragment = pagerAdapter?.getRoseFragments()
                        ?.get(findViewById<ViewPager>(id.view_pager)!!.currentItem)
                    if ("cash" == currentFragment?.getExchangeName()) {
                        presenter?.onEventD(exchangeData?.id)
                    } else {
                        showConfirmDialog()
                    }
                } else {
                    showConfirmDialog()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialisation order matters: initView creates helper and sets the listeners before
        // initData renders the cache into these views.
        setContentView(R.layout.activity_kxq_rose)
        // Constructed for its side effect; the instance is not kept here.
        MainPresenter(this)
        // Missing extra becomes an empty string rather than null.
        showTab = intent.getStringExtra("KEY_SHOW_TAB").orEmpty()
        initTitle()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        helper?.run {
            stopThread()
            clearCache()
        }
    }

    /**
     * After a successful exchange this reloads the credit and records the current page, so the
     * rebuilt pager can return to the same tab instead of the default one.
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            refreshCredit()
            savedPageIndex = findViewById<ViewPager>(id.view_pager)!!.currentItem
        }
    }

    /**
     * A blank or missing cache entry leaves the views unchanged.
     */
    fun loadCreditCache() {
        val creditDataStr = ConfigCache.getInstance(AppConfig.getInstance().loginUserId)
            .getParam("KEY_ROSE_CREDIT_CACHE")
        if (!StringUtils2.isNullOrBlank(creditDataStr)) {
            val creditBean = jsonHelper.fromJson(creditDataStr, CreditBean::class.java)
            renderCredit(creditBean)
        }
    }

    /**
     * Rebuilds the whole screen from one credit result. Tips text is shown as HTML with a 16dp top
     * margin. Without a description, the tips view is collapsed to height 1 with no margin rather
     * than hidden.
     */
    fun renderCredit(creditBean: CreditBean?) {

        /*-------------------------------tips-------------------------------*/
        val tipsParams = findViewById<TextView>(id.tv_tips)!!.layoutParams as RelativeLayout.LayoutParams
        if (ListUtil2.isNotEmpty(creditBean?.data) && StringUtils2.isNotEmpty(creditBean?.data?.desc)
        ) {
            findViewById<TextView>(id.tv_tips)!!.text =
                Html.fromHtml(StringUtils2.nullToEmpty(creditBean?.data?.desc))
            tipsParams.topMargin = DeviceUtils2.dpToPx(this, 16F)
            tipsParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            tipsParams.topMargin = 0
            tipsParams.height = 1
        }
        findViewById<TextView>(id.tv_tips)!!.layoutParams = tipsParams
        /*-------------------------------tips-------------------------------*/

        if (ListUtil2.isNotEmpty(creditBean?.data)) {
            findViewById<TextView>(id.tv_coin_left_value)!!.text =
                StringUtils2.nullToEmpty(creditBean?.data?.jifen)
        }
        // Builds a fresh adapter on every render. For example, with tabs [a, b, c] where b has
        // defaultX "1", selectIndex becomes 1. If several tabs are flagged, the last one wins.
        if (null != creditBean?.data?.tab) {
            val tab = creditBean.data!!.tab
            var selectIndex = 0
            val tabItemList: MutableList<CustomTabItem> = ArrayList()
            val fragmentList: MutableList<RoseExchangeFragment> = ArrayList()
            for (item in tab) {
                tabItemList?.add(CustomTabItem(item.title, item.name))
                RoseExchangeFragment.newInstance(item.name).apply {
                    setSelectListener(this@KXQRoseActivity)
                    fragmentList.add(this)
                }
                if (TextUtils.equals("1", item.defaultX)) {
                    selectIndex = tab.indexOf(item)
                }
            }
            pagerAdapter = RosePagerAdapter(this)
            pagerAdapter?.getRoseTabItems()?.clear()
            pagerAdapter?.getRoseTabItems()?.addAll(tabItemList)
            pagerAdapter?.getRoseFragments()?.addAll(fragmentList)
            // Keeps every tab's fragment alive off-screen, so a selection made in one tab is not
            // lost on swiping.
            findViewById<ViewPager>(id.view_pager)!!.offscreenPageLimit =
                pagerAdapter?.getRoseFragments()?.size ?: throw NullPointerException()
            pagerAdapter?.setTypeList(pagerAdapter?.getRoseTabItems())
            findViewById<ViewPager>(id.view_pager)!!.adapter = pagerAdapter
            findViewById<RensaVioTabLayout>(id.rensavioTabLayout)!!.setupWithViewPager(
                findViewById<ViewPager>(id.view_pager)
            )

            // A saved index from onResume takes priority once and is then reset to -1, so later
            // renders fall back to the default tab.
            if (-1 != savedPageIndex) {
                findViewById<ViewPager>(id.view_pager)!!.currentItem = savedPageIndex
                savedPageIndex = -1
            } else {
                findViewById<ViewPager>(id.view_pager)!!.currentItem = selectIndex
            }
            CommonUtils.setRippleColor(findViewById<RensaVioTabLayout>(id.rensavioTabLayout))
        }
    }

    fun refreshCredit() {
        presenter?.onEventY("jifen", showTab)
    }

    /**
     * Reduces the balance's 11dp top margin as the font grows. With a larger font of size 20,
     * offset = 11 - (20 - 17) = 8dp. At size 30 the offset is -2, so the margin becomes 0. The
     * margin changes only when the view sits in a ConstraintLayout.
     */
    fun adjustCoinMargin() {
        val coinValueView = findViewById<TextView>(R.id.tv_coin_left_value)!!
        val coinParams = coinValueView.layoutParams
        var offset = 11
        if (FontScaleManager.getInstance().isFontLarger) {
            offset -= FontScaleManager.getInstance().fontSize - 17
        }
        if (coinParams is ConstraintLayout.LayoutParams) {
            coinParams.topMargin = if (offset > 0) DensityUtils.dp2px(this, offset) else 0
        }
        coinValueView.layoutParams = coinParams
    }

    override fun setPresenter(p: ChatMessageView2?) {
        presenter = p
    }

    /**
     * Plain confirmation for non-cash exchanges. onSelect only dismisses the dialog, while
     * onConfirm requests the exchange for the selected item's id.
     */
    fun showConfirmDialog() {
        val commonDialog = KXQCommon1Title1Desc2BtnDialog(this)
        val dialogBean = KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean()
        dialogBean.setTitle(exchangeData?.title_tips)
        dialogBean.desc = exchangeData?.confirm_pop
        dialogBean.ok = "确认兑换"
        dialogBean.cancel = "我再想想"
        commonDialog.setBean(dialogBean)
        commonDialog.setActionListener(object : BaseDialog.OnDialogActionListener {
            override fun onSelect(code: Int) {
                commonDialog.dismiss()
            }

            override fun onConfirm(code: Int, values: Any?) {
                commonDialog.dismiss()
                if (null != presenter) {
                    presenter!!.onEventB(exchangeData?.id, null)
                }
            }
        })
        commonDialog.show()
    }

    /**
     * Every call is counted under "meigui_dh". Only a result carrying exchange_data is treated as
     * success: it hands the data to KXQExchangeSuccActivity through setPendingBean before starting
     * it, and marks the balance for reload on return.
     */
    override fun onExchangeResult(data: ExchangeBean?) {
        StatisticsUtil.onEvent("meigui_dh")

        if (data?.exchange_data != null) {
            needsRefresh = true
            KXQExchangeSuccActivity.setPendingBean(data.exchange_data)
            val kxqSuccAct = Intent(this, KXQExchangeSuccActivity::class.java)
            startActivity(kxqSuccAct)
        } else {
            ToastUtil2.show2(data?.content)
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
    }
}
