/*
 * Shows a coin recharge page: the coin balance and product list are first drawn from a per-user
 * cache, then refreshed from two network requests whose results are cached again. Tapping a
 * product marks it selected and opens a pay-mode dialog; the chosen mode then decides between
 * loading a web pay URL in an embedded pay web view and committing an order for a native WeChat or
 * Alipay payment. WeChat results come back as an event, while Alipay reports through its callback;
 * both open the success page and refresh the data. selectedProductId, the live status code and the
 * resumed flag link the purchase step to these result handlers. Leaving the page can be held back
 * once by a retention or seckill dialog.
 */
package com.obdario.more.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.makx.liv.R
import com.obdario.common.entity.CreditBean
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.ProductListBean
import com.obdario.common.entity.ProductListDataBean
import com.obdario.common.entity.RechargePayTypeBean
import com.obdario.common.entity.RechargeStayPopupBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.control.init.ApplicationBase
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.adapter.binder.RechargeCoinsListBinder
import com.obdario.more.adapter.binder.RechargeTipBinder
import com.obdario.more.entity.TipsContentBean
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.SetHelpActivity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dorrerel.http.NetState
import com.misadex.AlipayHelper
import com.misadex.AnalyticsHelper
import com.misadex.ApiError
import com.misadex.ClickUtils
import com.misadex.CommonUtils
import com.misadex.ConfigCache
import com.misadex.CreditRequestTask
import com.misadex.DensityUtils
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.GuideConstraints
import com.misadex.GuideHelper
import com.misadex.GuideHighlightOptions
import com.misadex.ItemBinder
import com.misadex.JsonParser
import com.misadex.MSConfig
import com.misadex.ObjectCallback
import com.misadex.ObjectUtils
import com.misadex.OrderCommitRequest
import com.misadex.PayModeDialog
import com.misadex.PayWaitingDialog
import com.misadex.PreferenceHelper2
import com.misadex.ProductListTask
import com.misadex.RoundRectShape
import com.misadex.RechargeSeckillDialog
import com.misadex.StatisticsUtil
import com.misadex.StatusBarUtils
import com.misadex.StringUtils2
import com.opensource.svgaplayer.SVGADrawable
import com.misadex.ResultCallback7
import com.misadex.ToastUtil2
import com.misadex.TypeMarker2
import com.misadex.WechatConfig
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.ThreadMode

@TypeMarker2
class RechargeCoinsListActivity : BaseObdaRioActivity() {

    /**
     * Shared SVGA parser, created on first use in createTipsView to decode the animated hand shown
     * in the guide overlay.
     */
    private val parser by lazy { SVGAParser.Companion.shareParser() }

    /**
     * Retention popup data from the latest network product list; finish() consumes it once and
     * sets it back to null.
     */
    private var stayPopup: RechargeStayPopupBean? = null
    private var tipBinder: RechargeTipBinder? = null
    private var guide: GuideHelper? = null
    private var loadingDialog: PayWaitingDialog? = null
    private var adapter: MultiTypeAdapter? = null
    /**
     * True between onResume and onPause; a payment result that arrives while this is false is
     * parked in pendingPayJump.
     */
    private var resumed = false
    /**
     * Measured height of the collapsing header, kept current by a layout listener; zero until the
     * first layout, which turns off the fading of the background.
     */
    private var headerHeight: Int = 0
    /**
     * Set when a successful WeChat result arrives while the page is in the background; onResume
     * then opens the success page and clears it.
     */
    private var pendingPayJump = false

    private val items: MutableList<Any> = ArrayList()
    /**
     * Pay modes, selected mode and per-mode settings taken from the product list; the pay-mode
     * dialog writes the user's choice back into selected_pay.
     */
    private var rechargePayTypeBean = RechargePayTypeBean()
    /**
     * Id of the product being paid for, read by the payment result handlers to open the success
     * page; set empty when an order commit fails.
     */
    private var selectedProductId: String = ""
    private var jsonParser = JsonParser()
    /**
     * Read once in onCreate and used as the suffix of the product list cache key.
     */
    private var paymentStyle: String = ""
    /**
     * Value of the "comefrom" extra, sent with every product list request.
     */
    private var sourceFrom: String = ""

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(lv1: EventMessage<Any>?) {
        // Only three event keys are handled; any other key, or a null event, does nothing.
        when (lv1?.getKey()) {
            "me_EVENT_CODE_010" -> requestRechargeData()
            "me_EVENT_CODE_009" -> finish()
            "me_EVENT_CODE_008" -> {
                // Any payment result first closes the waiting dialog shown by purchaseProduct.
                dismissLoadingDialog()
                val value = lv1?.getValue()
                // The value is read as an Int result code where 0 counts as success; a non-Int
                // value is ignored, and any other Int is shown as a failure labelled as a WeChat
                // payment.
                if (value is Int) {
                    if (value == 0) {
                        // Nothing opens when no product id was recorded, but the balance and list
                        // are still refreshed below.
                        if (!StringUtils2.isNullOrBlank(selectedProductId)) {
                            // A status code of "0" means the page may be in the background at this
                            // point, so the jump waits for onResume; any other code opens the
                            // success page at once.
                            if ("0" == MSConfig.getInstance().getLiveStatusCode()) {
                                // Defer the success page until the activity is in the foreground
                                if (resumed) {
                                    pendingPayJump = false
                                    openSuccessPage(selectedProductId)
                                } else {
                                    pendingPayJump = true
                                }
                            } else {
                                openSuccessPage(selectedProductId)
                            }
                        }
                        // Refreshes the balance and product list so the new coin count shows when
                        // the user returns.
                        requestRechargeData()
                        StatisticsUtil.onEvent("pay_hongdou")
                    } else {
                        CommonUtils.showPayFailToast(value.toString(), "wxpay")
                    }
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_coins_list)
        // The layout draws under a transparent status bar, and the status bar view is sized to the
        // bar so content starts below it.
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setBarHeightNoAdd(findViewById(R.id.status_bar_view))
        // paymentStyle must be set before initData, because loadCachedProducts builds its cache
        // key from it.
        paymentStyle = ApplicationBase.getAfterBean().payment_style ?: ""
        if (intent.hasExtra("comefrom")) {
            sourceFrom = intent.getStringExtra("comefrom") ?: ""
        }
        // initView has to run before initData so that the adapter exists when cached or loaded
        // products are shown.
        initTitle()
        initView()
        initData()
        initPayWebView()
    }

    private fun initPayWebView() {
        // Closes the dialog that purchaseProduct opens before loading a web pay URL, once the pay
        // page has loaded.
        findViewById<KXQPayWebView>(R.id.pay_web_view)!!.setLoadCall(object : KXQPayWebView.LoadCallback {
            override fun onLoadFinished() {
                dismissCustomizeDialog()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Delivers a success jump deferred by the payment event handler while the page was paused.
        if (pendingPayJump) {
            openSuccessPage(selectedProductId)
            pendingPayJump = false
        }
        // Also closes a waiting dialog left open when the user comes back from an external pay
        // app.
        dismissLoadingDialog()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    private fun dismissLoadingDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_money_detail)!!.setOnClickListener {
            // Without a network connection the help link shows an error toast and closes this page
            // instead of opening help.
            if (!NetState.checkNetConnection()) {
                ToastUtil2.show2("网络异常，请检查网络")
                finish()
                return@setOnClickListener
            }
            val intent = Intent(this, SetHelpActivity::class.java)
            intent.putExtra("helpName", "GoldList")
            startActivity(intent)
        }
    }

    private fun initData() {
        // Cached values are shown first so the page is filled before the network answers;
        // requestRechargeData then replaces them.
        loadCachedCredit()
        loadCachedProducts()
        requestRechargeData()
    }

    private fun loadCachedCredit() {
        // The cache is keyed by the logged-in user id, so each account sees only its own stored
        // balance.
        val cached = ConfigCache.getInstance(MSConfig.getInstance().getLoginUserId()).getParam("KEY_SOY_CREDIT_CACHE")
        if (!StringUtils2.isNullOrBlank(cached)) {
            updateCoinValue(jsonParser.fromJson(cached, CreditBean::class.java))
        }
    }

    private fun loadCachedProducts() {
        // The key ends with paymentStyle, so each payment style has its own cached list.
        val cached = ConfigCache.getInstance(MSConfig.getInstance().getLoginUserId()).getParam("KEY_PRODUCT_LIST_CACHE_" + paymentStyle)
        if (!StringUtils2.isNullOrBlank(cached)) {
            jsonParser.fromJson(cached, ProductListBean::class.java)?.let {
                // fromCache = true keeps stale cached data from starting the guide overlay or
                // setting the retention popup.
                updateProductList(it, true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the embedded pay web view and the tip binder's resources when the page goes
        // away.
        if (findViewById<KXQPayWebView>(R.id.pay_web_view) != null) {
            findViewById<KXQPayWebView>(R.id.pay_web_view)!!.release()
        }
        tipBinder?.release()
    }

    private fun initView() {
        adapter = MultiTypeAdapter(items)

        adapter?.register(ProductListDataBean::class.java, RechargeCoinsListBinder().apply {
            setOnItemClickListener(object : ItemBinder.OnItemClickListener<ProductListDataBean> {
                // Keeps a single selection: every product's flag is reset to "0", the tapped one
                // is set to "1", and the dialog is then opened with null so it finds that product
                // again from items.
                override fun OnItemClick(view: View, productBean: ProductListDataBean?) {
                    if (ObjectUtils.isNotEmpty(items)) {
                        for (i in items.indices) {
                            if (items[i] is ProductListDataBean) {
                                (items[i] as ProductListDataBean).default_selected = "0"
                            }
                        }
                    }
                    productBean?.default_selected = "1"
                    adapter?.notifyDataSetChanged()
                    showPayModeDialog(null)
                }
            })
        })

        tipBinder = RechargeTipBinder(this)
        adapter?.register(TipsContentBean::class.java, tipBinder!!)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView)!!.setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.recyclerView)!!.setAdapter(adapter)
        // Re-reads the header height after each layout pass, for the alpha calculation below.
        findViewById<ConstraintLayout>(R.id.ll_app_bar_head)!!.viewTreeObserver.addOnGlobalLayoutListener {
            headerHeight = findViewById<ConstraintLayout>(R.id.ll_app_bar_head)!!.height
        }
        findViewById<AppBarLayout>(R.id.ll_app_bar)!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (headerHeight > 0) {
                // Background opacity follows the collapse: with headerHeight 200 and
                // verticalOffset -50, alpha is 50 / 200 = 0.25, and a fully collapsed header gives
                // 1.
                val alpha = Math.abs(verticalOffset) * 1F / headerHeight
                findViewById<View>(R.id.bg_view)!!.setAlpha(alpha)
            }
        })
    }

    private fun hasProductTag(bean: ProductListDataBean): Boolean {
        // A tag counts only when at least one of the two fields is non-empty and they are not both
        // "0"; for example dynamic_tag "" with static_tag "hot" gives true.
        if ("0" == bean.dynamic_tag && "0" == bean.static_tag) {
            return false
        }
        return StringUtils2.isNotEmpty(bean.dynamic_tag) || StringUtils2.isNotEmpty(bean.static_tag)
    }

    private fun updateCoinValue(bean: CreditBean?) {
        // The balance text is left unchanged when the bean or its data is missing.
        if (ObjectUtils.isNotEmpty(bean?.data)) {
            findViewById<TextView>(R.id.tv_coin_value)!!.setText(StringUtils2.nullToEmpty(bean?.data?.goldcoin))
        }
    }

    private fun updateProductList(bean: ProductListBean?, fromCache: Boolean) {
        // The list is cleared first, so an empty or null response leaves only an empty list on
        // screen.
        items.clear()
        if (ObjectUtils.isNotEmpty(bean?.data)) {
            bean?.data?.let { items.addAll(it) }
            if (StringUtils2.isNotEmpty(bean?.tips_content)) {
                // The tips row is always added after all products, so product rows keep adapter
                // positions 0..n-1.
                items.add(TipsContentBean(bean?.tips_content))
            }
            // Pay settings are only replaced when the response has products; otherwise the earlier
            // settings are kept.
            rechargePayTypeBean.pay_modes = bean?.pay_modes
            rechargePayTypeBean.selected_pay = bean?.selected_pay
            rechargePayTypeBean.pay_list = bean?.pay_list
        }
        adapter?.notifyDataSetChanged()
        // Scrolls to the top so the first rows are laid out for setGuideView.
        findViewById<RecyclerView>(R.id.recyclerView)!!.smoothScrollToPosition(0)
        if (!fromCache) {
            // The guide is shown only to users whose per-user flag is not yet set, and only when
            // the server names a product to point at.
            if (!PreferenceHelper2.getInstance().getBoolean3("me_key_recharge_guide_view" + MSConfig.getInstance().getLoginUserId(), false)) {
                if (!StringUtils2.isNullOrBlank(bean?.payment_click_id)) {
                    setGuideView(bean?.payment_click_id)
                }
            }
            stayPopup = bean?.stay_popup
        }
    }

    private fun setGuideView(payment_click_id: String?) {
        // Posted so the RecyclerView has laid out its children before one is looked up.
        findViewById<RecyclerView>(R.id.recyclerView)!!.post {
            if (adapter != null) {
                items.forEachIndexed { index, item ->
                    if (item is ProductListDataBean) {
                        if (TextUtils.equals(item.id, payment_click_id)) {
                            val dp8 = DensityUtils.dip2px(this, 8).toFloat()
                            val rootView = findViewById<RecyclerView>(R.id.recyclerView)!!
                            val layoutManager = rootView.getLayoutManager()
                            if (layoutManager != null) {
                                // The adapter index is used as the child index, which lines up
                                // while the list is at the top, as updateProductList requests just
                                // before this.
                                val view = layoutManager.getChildAt(index)
                                if (view != null) {
                                    // Tagged products are highlighted through their outer layout,
                                    // untagged ones through the inner recharge layout.
                                    val highLightView = view.findViewById<View>(if (hasProductTag(item)) R.id.cl_layout else R.id.cl_recharge)
                                    if (highLightView != null) {
                                        val tipsView = createTipsView()
                                        // Tapping the hand selects the product the guide points
                                        // at, clears the rest, opens the pay dialog and closes the
                                        // guide.
                                        tipsView.setOnClickListener {
                                            if (ObjectUtils.isNotEmpty(items) && StringUtils2.isNotEmpty(payment_click_id)) {
                                                for (position in items.indices) {
                                                    if (items[position] is ProductListDataBean) {
                                                        if (TextUtils.equals((items[position] as ProductListDataBean).id, payment_click_id)) {
                                                            (items[position] as ProductListDataBean).default_selected = "1"
                                                        } else {
                                                            (items[position] as ProductListDataBean).default_selected = "0"
                                                        }
                                                    }
                                                }
                                                showPayModeDialog(null)
                                            }
                                            guide?.dismiss()
                                            guide = null
                                        }
                                        guide = GuideHelper.create(this)
                                        guide?.setHighlightProvider {
                                            // Untagged products get a vertical offset of half of
                                            // 8dp (4dp), tagged ones none; the highlight uses 8dp
                                            // rounded corners.
                                            return@setHighlightProvider GuideHighlightOptions.Builder().highLightView(highLightView).tipsView(tipsView).height(if (!hasProductTag(item)) (dp8 / 2).toInt() else 0).highlightShape(RoundRectShape(dp8, dp8)).constraints(GuideConstraints.CenterGravity.pairWith(GuideConstraints.TopGravity)).build()
                                        }
                                        guide?.setMaskColor(highLightView.getResources().getColor(R.color.black_background_50))
                                        guide?.setOnOverlayClick {
                                            // Tapping the mask closes the guide after 3 seconds
                                            // and stores the per-user flag, so the guide is not
                                            // shown again.
                                            dismissGuideDelayed(3)
                                            PreferenceHelper2.getInstance().putBooleanSync("me_key_recharge_guide_view" + MSConfig.getInstance().getLoginUserId(), true)
                                        }
                                        guide?.setCancelable(true)
                                        guide?.show()
                                        // Stops after the first product whose id matches, so at
                                        // most one guide is shown per call.
                                        return@post
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun dismissGuideDelayed(delaySeconds: Long) {
        // The delay is given in seconds and turned into milliseconds, so 3 becomes 3000.
        findViewById<RecyclerView>(R.id.recyclerView)!!.postDelayed(
            {
                guide?.dismiss()
                guide = null
            },
            delaySeconds * 1000
        )
    }

    private fun createTipsView(): View {
        // Inflated with no parent; the guide helper places the view.
        val tipsView = LayoutInflater.from(this).inflate(R.layout.hight_light_recycler_view, null, false)
        parser.decodeFromAssets("more/highlight_hand.svga", object : SVGAParser.ParseCompletion {
            // If the animation cannot be decoded, the tips view is still shown, just without the
            // hand animation.
            override fun onError() {
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val bx = SVGADrawable(videoItem)
                tipsView.findViewById<SVGAImageView>(R.id.svga_hand)!!.apply {
                    setImageDrawable(bx)
                    startAnimation()
                }
            }
        })
        return tipsView
    }

    private fun showPayModeDialog(productBean: ProductListDataBean?) {
        // Repeated quick taps are dropped before any dialog opens.
        if (ClickUtils.isFastClick()) return
        if (!NetState.checkNetConnection()) {
            ToastUtil2.show2("网络异常，请检查网络")
            return
        }
        var selectedItem: ProductListDataBean? = productBean
        // With no product passed, the selected one is found by its "1" flag; the loop does not
        // stop early, so if two items were flagged the later one would win.
        if (productBean == null) {
            if (ObjectUtils.isNotEmpty(items)) {
                for (i in items.indices) {
                    if (items[i] is ProductListDataBean) {
                        val temp = items[i] as ProductListDataBean
                        if ("1" == temp.default_selected) {
                            selectedItem = temp
                        }
                    }
                }
            }
        }
        // No dialog opens when nothing is selected.
        if (selectedItem != null) {
            val dialog = PayModeDialog(this, selectedItem, rechargePayTypeBean)
            dialog.setOnPayModeSelectedListener {
                rechargePayTypeBean.selected_pay = it
                // The product passed to this method, possibly null, is forwarded, so
                // purchaseProduct repeats the lookup by flag.
                purchaseProduct(productBean)
            }
            dialog.show()
        }
    }

    private fun purchaseProduct(productBean: ProductListDataBean?) {
        if (ClickUtils.isFastClick()) return
        if (!NetState.checkNetConnection()) {
            ToastUtil2.show2("网络异常，请检查网络")
            return
        }
        var selectedItem: ProductListDataBean? = productBean
        if (productBean == null) {
            if (ObjectUtils.isNotEmpty(items)) {
                for (i in items.indices) {
                    if (items[i] is ProductListDataBean) {
                        val temp = items[i] as ProductListDataBean
                        if ("1" == temp.default_selected) {
                            selectedItem = temp
                        }
                    }
                }
            }
        }

        if (selectedItem != null) {
            // A non-empty URL means the chosen mode is configured for web payment; an empty one
            // sends the order through the native SDK path below.
            val webPayUrl = buildWebPayUrl(selectedItem.id)
            if (!StringUtils2.isNullOrBlank(webPayUrl)) {
                showCustomizeDialog()
                selectedProductId = selectedItem.id ?: ""
                // Status "0" marks the web pay route; the payment event handler then defers the
                // success jump until the page is resumed.
                MSConfig.getInstance().setLiveStatusCode("0")
                findViewById<KXQPayWebView>(R.id.pay_web_view)!!.loadPayUrl(CommonUtils.appendSceneParam(webPayUrl, "page"))
            } else {
                showLoadingDialog()
                // Status "1" marks the native route, where the payment event handler opens the
                // success page at once.
                MSConfig.getInstance().setLiveStatusCode("1")
                val orderCommitParams = OrderCommitParams()
                orderCommitParams.setProid(selectedItem?.id)
                orderCommitParams.setPayType(rechargePayTypeBean.selected_pay)
                orderCommitParams.setScene("page")
                OrderCommitRequest(orderCommitParams, object : ResultCallback7<OrderCommitBean> {
                    override fun onSuccess(orderCommitBean: OrderCommitBean?) {
                        // The id is only recorded once the order has been created, so a failed
                        // commit never leads to the success page.
                        selectedProductId = selectedItem?.id ?: ""
                        if ("wxpay" == rechargePayTypeBean.selected_pay) {
                            launchWxPay(orderCommitBean?.data?.wxpay_args)
                            StatisticsUtil.onEvent("Me_hongdou_WX")
                        } else if ("alipay" == rechargePayTypeBean.selected_pay) {
                            StatisticsUtil.onEvent("Me_hongdou_ZFB")
                            AlipayHelper.INSTANCE.pay(this@RechargeCoinsListActivity, StringUtils2.nullToEmpty(orderCommitBean?.data?.alipay_sign), object : AlipayHelper.AlipayCallback {
                                override fun onSuccess() {
                                    // The Alipay result comes back through this callback, not
                                    // through the event bus, so the waiting dialog is closed here.
                                    dismissLoadingDialog()
                                    if (!StringUtils2.isNullOrBlank(selectedProductId)) {
                                        openSuccessPage(selectedProductId)
                                    }
                                    requestRechargeData()
                                }

                                override fun onError(error: String?) {
                                    dismissLoadingDialog()
                                    CommonUtils.showPayFailToast(error, "alipay")
                                }
                            })
                        }
                    }

                    override fun onFailure(error: ApiError?) {
                        dismissLoadingDialog()
                        // Clears the id so a later payment result event cannot open a success page
                        // for this failed order.
                        selectedProductId = ""
                        ToastUtil2.show2(error?.getErrorMessage())
                    }
                }).execute()
            }
        }
    }

    private fun openSuccessPage(productId: String?) {
        val intent = Intent(this, RechargeSuccActivity::class.java)
        // The success page receives the product id under "KEY_PRODUCT_ID".
        intent.putExtra("KEY_PRODUCT_ID", productId)
        startActivity(intent)
    }

    private fun buildWebPayUrl(productId: String): String {
        // Only modes whose settings have type "2" and a non-blank web_url build a URL, made by
        // appending the product id to web_url (id "15" is added to the end); all other cases
        // return "", which purchaseProduct treats as native payment.
        if ("wxpay" == rechargePayTypeBean.selected_pay) {
            val wxpayInfo = rechargePayTypeBean.pay_list.wxpay
            if ("2" == wxpayInfo.type) {
                if (!StringUtils2.isNullOrBlank(wxpayInfo.web_url)) {
                    StatisticsUtil.onEvent("Me_hongdou_WX")
                    return wxpayInfo.web_url + productId
                }
            }
        } else if ("alipay" == rechargePayTypeBean.selected_pay) {
            val alipayInfo = rechargePayTypeBean.pay_list.alipay
            if ("2" == alipayInfo.type) {
                if (!StringUtils2.isNullOrBlank(alipayInfo.web_url)) {
                    StatisticsUtil.onEvent("Me_hongdou_ZFB")
                    return alipayInfo.web_url + productId
                }
            }
        }
        return ""
    }

    private fun launchWxPay(wxpayArgs: WxpayArgsBean?) {
        // The user status is set to 2 before handing off to WeChat; finish() sets it back to 0.
        MSConfig.getInstance().setUserStatus(2)
        val api = WXAPIFactory.createWXAPI(this, null)
        api.registerApp(WechatConfig.APP_ID)
        val request = PayReq()
        // Every field is copied from the order response; a missing response leaves them null.
        request.appId = wxpayArgs?.appid
        request.partnerId = wxpayArgs?.partnerid
        request.prepayId = wxpayArgs?.prepayid
        request.packageValue = wxpayArgs?.packageX
        request.nonceStr = wxpayArgs?.noncestr
        request.timeStamp = wxpayArgs?.timestamp
        request.sign = wxpayArgs?.sign
        api.sendReq(request)
    }

    private fun requestRechargeData() {
        // The balance and product requests run independently; a failure in either is ignored and
        // the cached values stay on screen.
        CreditRequestTask("goldcoin", object : ResultCallback7<CreditBean> {
            override fun onSuccess(bean: CreditBean?) {
                if (!StringUtils2.isNullOrBlank(bean?.data?.goldcoin)) {
                    // A non-blank coin value is also stored through CommonUtils, outside the cache
                    // used by this page.
                    CommonUtils.saveGoldCoin(bean?.data?.goldcoin)
                }
                val cacheValue = jsonParser.toJson(bean)
                if (!StringUtils2.isNullOrBlank(cacheValue)) {
                    ConfigCache.getInstance(MSConfig.getInstance().getLoginUserId()).saveParam("KEY_SOY_CREDIT_CACHE", cacheValue)
                }
                updateCoinValue(bean)
            }

            override fun onFailure(error: ApiError?) {
            }
        }).execute()
        // The request reads payment_style again here, while the cache key below uses the
        // paymentStyle saved in onCreate.
        ProductListTask(ApplicationBase.getAfterBean().payment_style, sourceFrom, "coinslist", object : ResultCallback7<ProductListBean> {
            override fun onSuccess(bean: ProductListBean?) {
                val cacheValue = jsonParser.toJson(bean)
                if (!StringUtils2.isNullOrBlank(cacheValue)) {
                    ConfigCache.getInstance(MSConfig.getInstance().getLoginUserId()).saveParam("KEY_PRODUCT_LIST_CACHE_" + paymentStyle, cacheValue)
                }
                // fromCache = false lets this fresh list start the guide and set the retention
                // popup.
                updateProductList(bean, false)
            }

            override fun onFailure(error: ApiError?) {
            }
        }).execute()
    }

    private fun showLoadingDialog() {
        // The dialog is created once and reused for later payments.
        if (loadingDialog == null) {
            loadingDialog = PayWaitingDialog(this, true)
        }
        loadingDialog?.show()
    }

    override fun onBackPressed() {
        // Routed through finish() so the retention popup also applies to the back button.
        finish()
    }

    override fun finish() {
        // A pending retention popup is shown once instead of closing the page
        if (stayPopup != null) {
            when {
                stayPopup!!.isDiscountStyle -> {
                    val retainDialog = RechargeSeckillDialog(this, stayPopup!!.popup_info)
                    retainDialog.setClickListener(mRetainClickListener)
                    retainDialog.setOnDismissListener(RetainDismissListener)
                    retainDialog.show()
                    AnalyticsHelper.getInstance().startEvent("recharge_retain_dialog")
                }
                stayPopup!!.isSeckillStyle -> {
                    val seckillDialog = RechargeSeckillDialog(this, stayPopup!!.popup_info)
                    seckillDialog.setClickListener(mRetainClickListener)
                    seckillDialog.setOnDismissListener(SeckillDismissListener)
                    seckillDialog.show()
                    AnalyticsHelper.getInstance().startEvent("seckill_dialog")
                }
            }
            // Cleared whichever branch ran, including when neither style flag is set.
            stayPopup = null
        } else {
            // Closing the page also resets the user status and live status code changed by the
            // payment flows.
            super.finish()
            MSConfig.getInstance().setUserStatus(0)
            MSConfig.getInstance().setLiveStatusCode("0")
        }
    }

    private val mRetainClickListener: ObjectCallback by lazy {
        object : ObjectCallback {
            override fun accept(o: Any?) {
                if (o is Pair<*, *>) {
                    // The close button calls finish() again, which closes the page now that
                    // stayPopup has been cleared.
                    if (o.first == R.id.iv_close) {
                        finish()
                    } else if (o.first == R.id.tv_btn) {
                        // The action button pays for the product carried as the second item of the
                        // pair, but only while the product list is not empty.
                        if (ObjectUtils.isNotEmpty(items) && o.second is ProductListDataBean) {
                            showPayModeDialog(o.second as ProductListDataBean)
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the analytics event that finish() starts when the retention dialog is shown.
     */
    object RetainDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            AnalyticsHelper.getInstance().endEvent("recharge_retain_dialog")
        }
    }

    /**
     * Ends the analytics event that finish() starts when the seckill dialog is shown.
     */
    object SeckillDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            AnalyticsHelper.getInstance().endEvent("seckill_dialog")
        }
    }
}
