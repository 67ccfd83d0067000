/*
 * Runs a recharge screen that shows the user's coin balance, a three-column grid of products
 * followed by a full-width pay-method row and a spacer, and a confirm button that starts payment.
 * On creation it first draws cached product and credit JSON from the per-user ConfigCache, then
 * requests fresh copies whose callbacks overwrite that cache and redraw. Confirm either loads a
 * web pay URL into the pay web view or commits an order and launches the WeChat or Alipay SDK.
 * WeChat results arrive through onMessageEvent, where selectedProductId, liveStatusCode, isResumed
 * and pendingJump decide whether the success screen opens at once or on the next onResume.
 */
package com.obdario.more.view

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.bean.SpaceBean
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.makx.liv.R
import com.obdario.common.entity.CreditBean
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.ProductListBean
import com.obdario.common.entity.ProductListDataBean
import com.obdario.common.entity.RechargePayTypeBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.view.CommonTitleView
import com.obdario.control.init.ApplicationBase
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.adapter.binder.RechargeCoinsBinder
import com.obdario.more.adapter.binder.RechargePayTypeBinder
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.SetHelpActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dorrerel.http.NetState
import com.misadex.ApiError
import com.misadex.AlipayHelper
import com.misadex.ChatConstants
import com.misadex.ClickUtils
import com.misadex.CommentsPresenter
import com.misadex.CommonUtils
import com.misadex.ConfigCache
import com.misadex.CreditRequestTask
import com.misadex.DeviceUtils2
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.ItemBinder
import com.misadex.JsonParser
import com.misadex.ListUtil2
import com.misadex.MSConfig
import com.misadex.OrderCommitRequest
import com.misadex.PayWaitingDialog
import com.misadex.ProductListTask
import com.misadex.StatisticsUtil
import com.misadex.StringUtils2
import com.misadex.ResultCallback7
import com.misadex.ToastUtil
import com.misadex.TypeMarker2
import com.misadex.WechatConfig

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.ThreadMode

@TypeMarker2
class RechargeCoinsActivityNew : BaseObdaRioActivity(), View.OnClickListener {
    /**
     * Draws the gold slogan with spans; created and its thread started in initView, so
     * updateCreditView only draws the slogan after that, and the thread is stopped in onDestroy.
     */
    private var tipHelper: CommentsPresenter? = null
    /**
     * Created on the first showLoadingDialog call and reused afterwards, so dismissLoadingDialog
     * does nothing until a dialog has been shown.
     */
    private var loadingDialog: PayWaitingDialog? = null

    /**
     * Map from view id to looked-up view, created on first use by getCachedView; a null result is
     * stored but looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var adapter: MultiTypeAdapter? = null
    /** 页面是否处于前台 */
    private var isResumed = false
    /** 待在下一个 onResume 中执行的充值成功跳转标志 */
    private var pendingJump = false
    /**
     * Backing list of the adapter. After a non-empty product refresh it holds the products, then
     * rechargePayTypeBean, then a spacer; the span lookup, item decoration and confirm handler all
     * index into it directly.
     */
    val items: MutableList<Any> = ArrayList()
    /**
     * A single instance reused across refreshes: updateProductView copies the pay fields into it,
     * and buildPayWebUrl and the confirm handler read selected_pay and pay_list from it.
     */
    val rechargePayTypeBean = RechargePayTypeBean()

    private fun showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = PayWaitingDialog(this@RechargeCoinsActivityNew, true)
        loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }
    /** 记录当前请求中的订单对应的 productId，用于支付成功后跳转充值成功页 */
    private var selectedProductId = ""

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails only where the result is
     * used as that type.
     */
    fun <T : View?> getCachedView(id: Int): T? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById<T>(id)
            cache[id] = view
        }
        return view as T?
    }

    /**
     * Resets the user status and liveStatusCode that the pay paths set (2 in startWxPay, "0" or
     * "1" on confirm); the title back arrow, onBackPressed and me_EVENT_CODE_009 all end up here.
     */
    override fun finish() {
        super.finish()
        MSConfig.getInstance().setUserStatus(0)
        MSConfig.getInstance().liveStatusCode = "0"
    }

    val jsonHelper = JsonParser()

    /**
     * Reads the JSON that requestCreditData saves for the logged-in user; a blank value draws
     * nothing, otherwise it is parsed and passed to updateCreditView.
     */
    fun loadCachedCredit() {
        // 先读缓存，异步请求后再更新
        val creditJson = ConfigCache.getInstance(MSConfig.getInstance().getLoginUserId())
            .getParam("KEY_SOY_CREDIT_CACHE")
        if (!StringUtils2.isNullOrBlank(creditJson)) {
            val cachedCredit = jsonHelper.fromJson<CreditBean>(creditJson, CreditBean::class.java)
            updateCreditView(cachedCredit)
        }
    }

    /**
     * The key must match the one saveParam uses in requestProductList; a blank cache or a parse
     * result of null leaves the grid untouched.
     */
    fun loadCachedProducts() {
        val productCache = ConfigCache.getInstance(MSConfig.getInstance().getLoginUserId())
            .getParam("KEY_PRODUCT_LIST_CACHE_")
        if (!StringUtils2.isNullOrBlank(productCache)) {
            val cachedProductList = jsonHelper.fromJson<ProductListBean>(
                productCache, ProductListBean::class.java
            )
            if (cachedProductList != null) {
                updateProductView(cachedProductList)
            }
        }
    }

    /**
     * Returns a web pay address only when the selected method has type "2" and a non-blank
     * web_url. Example: selected_pay "wxpay", type "2", web_url "U" and productId "7" give "U7"
     * and log Me_hongdou_WX. Every other case returns "", which the confirm handler treats as the
     * order-commit and SDK path.
     */
    private fun buildPayWebUrl(productId: String): String {
        // type 为 "2" 且有 web_url 时走网页支付，返回拼接商品 id 后的地址
        if ("wxpay" == rechargePayTypeBean.selected_pay) {
            if ("2" == rechargePayTypeBean.pay_list.wxpay.type
                && !StringUtils2.isNullOrBlank(rechargePayTypeBean.pay_list.wxpay.web_url)
            ) {
                StatisticsUtil.onEvent("Me_hongdou_WX")
                return rechargePayTypeBean.pay_list.wxpay.web_url + productId
            }
        } else if ("alipay" == rechargePayTypeBean.selected_pay) {
            if ("2" == rechargePayTypeBean.pay_list.alipay.type
                && !StringUtils2.isNullOrBlank(rechargePayTypeBean.pay_list.alipay.web_url)
            ) {
                StatisticsUtil.onEvent("Me_hongdou_ZFB")
                return rechargePayTypeBean.pay_list.alipay.web_url + productId
            }
        }
        return ""
    }

    /**
     * RechargeSuccActivity receives the product id under KEY_PRODUCT_ID.
     */
    private fun openRechargeSuccess(productId: String) {
        val intent = Intent(this, RechargeSuccActivity::class.java)
        intent.putExtra("KEY_PRODUCT_ID", productId)
        startActivity(intent)
    }

    /**
     * Does nothing unless ListUtil2 reports data as non-empty; a blank slogan hides tv_tips rather
     * than showing an empty line.
     */
    private fun updateCreditView(creditBean: CreditBean?) {
        if (ListUtil2.isNotEmpty(creditBean?.data)) {
            getCachedView<TextView>(R.id.tv_coin_left_value)!!
                .text = StringUtils2.nullToEmpty(creditBean?.data?.goldcoin)
            if (!StringUtils2.isNullOrBlank(creditBean?.data?.gold_slogan)) {
                getCachedView<TextView>(R.id.tv_tips)!!.visibility = View.VISIBLE
                tipHelper?.displayFaceWithSpans(
                    null, getCachedView(R.id.tv_tips), StringUtils2.nullToEmpty(
                        creditBean?.data?.gold_slogan
                    ), null, null, true
                )
            } else {
                getCachedView<TextView>(R.id.tv_tips)!!.visibility = View.GONE
            }
        }
    }

    /**
     * Clears items first, so an empty or null product list leaves the grid with no products, pay
     * row or spacer.
     */
    private fun updateProductView(productListBean: ProductListBean?) {
        items.clear()
        if (ListUtil2.isNotEmpty(productListBean?.data)) {
            if (productListBean?.data != null) {
                items.addAll(productListBean.data!!)
            }
            rechargePayTypeBean.pay_modes = productListBean?.pay_modes
            rechargePayTypeBean.selected_pay = productListBean?.selected_pay
            rechargePayTypeBean.pay_list = productListBean?.pay_list
            // Appended after all products; getSpanSize gives this item all three columns, so it
            // always starts on its own row.
            items.add(rechargePayTypeBean)
            // Trailing spacer item whose first argument is 90dp converted to pixels.
            items.add(
                SpaceBean(
                    DeviceUtils2.dpToPx(
                        ApplicationBase.instance,
                        90f
                    ), 0
                )
            )
        }
        // A full data-set refresh, then a scroll to the top, so each refresh shows the list from
        // its first product.
        adapter?.notifyDataSetChanged()
        getCachedView<RecyclerView>(R.id.recyclerView)!!.smoothScrollToPosition(0)

        // The corner label is shown with the server text when button_corner is non-blank and
        // hidden otherwise.
        if (!StringUtils2.isNullOrBlank(productListBean?.button_corner)) {
            getCachedView<TextView>(R.id.tv_corner)!!.visibility = View.VISIBLE
            getCachedView<TextView>(R.id.tv_corner)!!.text = StringUtils2.nullToEmpty(
                productListBean?.button_corner
            )
        } else {
            getCachedView<TextView>(R.id.tv_corner)!!.visibility = View.GONE
        }
    }

    /**
     * Sets user status 2 before handing the order to WeChat; the outcome comes back later as the
     * me_EVENT_CODE_008 event. A null args bean leaves every PayReq field null.
     */
    private fun startWxPay(wxpayArgsBean: WxpayArgsBean?) {
        MSConfig.getInstance().setUserStatus(2)
        val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this, null)
        msgApi.registerApp(WechatConfig.APP_ID)
        val request = PayReq()
        request.appId = wxpayArgsBean?.appid
        request.partnerId = wxpayArgsBean?.partnerid
        request.prepayId = wxpayArgsBean?.prepayid
        request.packageValue = wxpayArgsBean?.packageX
        request.nonceStr = wxpayArgsBean?.noncestr
        request.timeStamp = wxpayArgsBean?.timestamp
        request.sign = wxpayArgsBean?.sign
        msgApi.sendReq(request)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        // me_EVENT_CODE_008 carries the WeChat pay result, me_EVENT_CODE_009 closes the screen and
        // me_EVENT_CODE_010 reloads products and credit.
        when (event?.key) {
            "me_EVENT_CODE_008" -> {
                // 微信支付回调
                dismissLoadingDialog()
                // Only an Int value is handled, with 0 meaning success; any other value type only
                // dismisses the loading dialog.
                val errCode = event.value
         
                if (errCode is Int) {
                    if (errCode == 0) {
                        if (!StringUtils2.isNullOrBlank(selectedProductId)) {
                            // liveStatusCode 为 "0" 时，页面不在前台则等到下一次 onResume 再跳转
                            if ("0" == MSConfig.getInstance().liveStatusCode) {
                                if (isResumed) {
                                    pendingJump = false
                                    openRechargeSuccess(selectedProductId)
                                } else {
                                    pendingJump = true
                                }
                            } else {
                                openRechargeSuccess(selectedProductId)
                            }
                        }
                        // The refresh runs after every success, even when no product id was
                        // recorded.
                        requestRechargeData()
                        StatisticsUtil.onEvent("pay_hongdou")
                    } else {
                        CommonUtils.showPayFailToast(errCode.toString(), "wxpay")
                    }
                }
            }
            "me_EVENT_CODE_009" -> finish()
            "me_EVENT_CODE_010" -> requestRechargeData()
        }
    }

    /**
     * Starts both requests independently; each callback redraws only its own part of the screen.
     */
    private fun requestRechargeData() {
        requestProductList()
        requestCreditData()
    }

    /**
     * The failure callback is empty, so on error the cached product grid stays as drawn.
     */
    private fun requestProductList() {
        val paymentStyle = ApplicationBase.getAfterBean().payment_style
        ProductListTask(paymentStyle, "", object : ResultCallback7<ProductListBean> {
            override fun onSuccess(response: ProductListBean) {
                // 缓存获取到的数据
                val productCache = jsonHelper.toJson(response)
                if (!StringUtils2.isNullOrBlank(productCache)) {
                    ConfigCache.getInstance(MSConfig.getInstance().loginUserId)
                        .saveParam("KEY_PRODUCT_LIST_CACHE_", productCache)
                }
                updateProductView(response)
            }

            override fun onFailure(error: ApiError?) {
            }
        }).executeTask()
    }

    private fun requestCreditData() {
        // On success, a non-blank coin value is stored through CommonUtils.saveGoldCoin, the whole
        // response is cached as JSON, and then the view is redrawn; failures leave the cached
        // balance on screen.
        CreditRequestTask("goldcoin", object : ResultCallback7<CreditBean> {
            override fun onSuccess(response: CreditBean?) {
                val dcc = response?.data?.goldcoin
                if (!StringUtils2.isNullOrBlank(dcc)) {
                    CommonUtils.saveGoldCoin(dcc)
                }

                val creditCache = jsonHelper.toJson(response)
                if (!StringUtils2.isNullOrBlank(creditCache)) {
                    ConfigCache.getInstance(MSConfig.getInstance().loginUserId)
                        .saveParam("KEY_SOY_CREDIT_CACHE", creditCache)
                }
                updateCreditView(response)
            }

            override fun onFailure(error: ApiError?) {
            }
        }).executeTask()
    }

    /**
     * initView runs before initData so that tipHelper and the adapter exist when the cached data
     * is drawn; otherwise the cached slogan would be skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_coins_new)
        initTitle()
        initView()
        initData()
        // 支付页加载完成后关闭加载框
        getCachedView<KXQPayWebView>(R.id.payWebView)!!.setLoadCall(object :
            KXQPayWebView.LoadCallback {
            // Pairs with the showCustomizeDialog call made before loadPayUrl in the web pay path.
            override fun onLoadFinished() {
                dismissCustomizeDialog()
            }
        })
    }

    /**
     * Cached data is drawn first so the screen is filled before the network responses arrive, and
     * those responses then replace it.
     */
    fun initData() {
        loadCachedProducts()
        loadCachedCredit()
        requestRechargeData()
    }

    fun initTitle() {

        // An anchor id of 0 drops the RIGHT_OF rule, so CENTER_IN_PARENT alone positions the
        // title.
        val relativeLayout = getCachedView<CommonTitleView>(R.id.commonTitleView)!!.ll_title
        val mParams = relativeLayout.layoutParams as RelativeLayout.LayoutParams
        mParams.addRule(RelativeLayout.RIGHT_OF, 0)
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        getCachedView<CommonTitleView>(R.id.commonTitleView)!!.ll_title.layoutParams = mParams
        getCachedView<CommonTitleView>(R.id.commonTitleView)!!.rel_commontitleView.setBackgroundColor(
            Color.TRANSPARENT)
        getCachedView<CommonTitleView>(R.id.commonTitleView)!!.tv_title.visibility = View.VISIBLE
        getCachedView<CommonTitleView>(R.id.commonTitleView)!!.tv_title.text = "我的钻石"
        getCachedView<CommonTitleView>(R.id.commonTitleView)!!.iv_left.visibility = View.VISIBLE
        getCachedView<CommonTitleView>(R.id.commonTitleView)!!.iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    fun initView() {
        getCachedView<TextView>(R.id.tv_consumer_detail)!!.setOnClickListener(this)
        tipHelper = CommentsPresenter(this@RechargeCoinsActivityNew)
        //禁用下划线特性
        tipHelper?.setUnderline(false)
        tipHelper?.startThread()
        // Spacing for the three-column grid, built from 8dp and 12dp converted to pixels.
        val gridSpacingItemDecoration = GridSpacingItemDecoration(
            3,
            DeviceUtils2.dpToPx(ApplicationBase.instance, 8f),
            DeviceUtils2.dpToPx(ApplicationBase.instance, 12f),
            false, false
        )
        getCachedView<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(gridSpacingItemDecoration)
        // Adds extra offsets by item type: a top gap above the pay row and a negative bottom
        // offset under each product, which pulls product rows closer together.
        getCachedView<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // The position can be -1 for views that have no adapter position, or past the end
                // of items right after a clear, so those views get no extra offset.
                if (childAdapterPosition < 0 || items.size <= childAdapterPosition) {
                    return
                }
                if (items[childAdapterPosition] is RechargePayTypeBean) {
                    outRect.top = ChatConstants.PAY_TYPE_TOP_OFFSET
                } else if (items[childAdapterPosition] is ProductListDataBean) {
                    outRect.bottom = -ChatConstants.PRODUCT_BOTTOM_OFFSET
                }
            }
        })

        adapter = MultiTypeAdapter(items)
        val rechargeCoinsBinder = RechargeCoinsBinder()
        // Keeps a single selection: every product is reset to "0", then the tapped one is set to
        // "1". A null item leaves nothing selected, so confirm does nothing.
        rechargeCoinsBinder.setOnItemClickListener(object :
            ItemBinder.OnItemClickListener<ProductListDataBean> {
            override fun OnItemClick(view: View?, item: ProductListDataBean?) {
                if (ListUtil2.isNotEmpty(items)) {
                    for (i in items.indices) {
                        val obj = items[i]
                        if (obj is ProductListDataBean) {
                            obj.default_selected = "0"
                        }
                    }
                }
                if (item != null) {
                    item.default_selected = "1"
                }
                adapter?.notifyDataSetChanged()
            }
        })
        adapter?.register(ProductListDataBean::class.java, rechargeCoinsBinder)
        adapter?.register(RechargePayTypeBean::class.java, RechargePayTypeBinder())
        adapter?.register(SpaceBean::class.java, CommonSpaceBinder())
        // 创建GridLayoutManager对象，指定列数为3
        val gridLayoutManager = GridLayoutManager(this, 3)
        // Example: with four products, the first three fill row one, the fourth sits alone on row
        // two, the pay row takes all of row three, and the spacer takes one column below it.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 根据条目的类型设置不同的SpanSize
                return if (items[position] is RechargePayTypeBean) {
                    3 // 支付方式条目占据三列
                } else {
                    1 // 其他类型的条目默认占据一列
                }
            }
        }
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        getCachedView<RecyclerView>(R.id.recyclerView)!!.layoutManager = gridLayoutManager
        getCachedView<RecyclerView>(R.id.recyclerView)!!.adapter = adapter

        // Confirm is ignored on fast repeat taps and when offline; otherwise it finds the selected
        // product and chooses between web pay and SDK pay.
        getCachedView<TextView>(R.id.tv_ensure)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 防抖节流
                if (ClickUtils.isFastClick()) {
                    return
                }


                if (!NetState.checkNetConnection()) {
                    ToastUtil.show2("网络异常，请检查网络")
                    return
                }

                // If several products are marked "1", the last one in the list wins.
                var selectedProductListDataBean: ProductListDataBean? = null
                if (ListUtil2.isNotEmpty(items)) {
                    for (i in items.indices) {
                        val obj = items[i]
                        if (obj is ProductListDataBean) {
                            if ("1" == obj.default_selected) {
                                selectedProductListDataBean = obj
                            }
                        }
                    }
                }
                if (selectedProductListDataBean != null) {
                    // 有网页支付地址时走网页支付，否则提交订单后拉起支付 SDK
                    val s = buildPayWebUrl(selectedProductListDataBean.id)
                    // Web path: the id is recorded before loading so that a later WeChat success
                    // event can open the success screen, and liveStatusCode "0" enables the
                    // deferred jump.
                    if (!StringUtils2.isNullOrBlank(s)) {
                        showCustomizeDialog()
                        selectedProductId = selectedProductListDataBean?.id ?: ""
                        MSConfig.getInstance().liveStatusCode = "0"

                        val toUrl = CommonUtils.appendSceneParam(s, "page")
                        getCachedView<KXQPayWebView>(R.id.payWebView)!!
                            .loadPayUrl(toUrl)
                    } else {
                        // SDK path: the loading dialog is closed by the Alipay callbacks, the
                        // WeChat result event, the failure callback, or the next onResume.
                        showLoadingDialog()
                        MSConfig.getInstance().liveStatusCode = "1"
                        val params = OrderCommitParams()
                        params.proid = selectedProductListDataBean?.id
                        params.payType = rechargePayTypeBean.selected_pay
                        params.scene = "page"
                        OrderCommitRequest(
                            params,
                            object : ResultCallback7<OrderCommitBean?> {
                                override fun onSuccess(response: OrderCommitBean?) {
                                    // Recorded only once the order exists, so a failed commit
                                    // cannot lead to the success screen.
                                    selectedProductId = selectedProductListDataBean?.id ?: ""
                                    if ("wxpay" == rechargePayTypeBean.selected_pay) {
                                        startWxPay(response?.data?.wxpay_args)
                                        StatisticsUtil.onEvent("Me_hongdou_WX")
                                    } else if ("alipay" == rechargePayTypeBean.selected_pay) {
                                        StatisticsUtil.onEvent("Me_hongdou_ZFB")
                                        AlipayHelper.INSTANCE
                                            .pay(this@RechargeCoinsActivityNew,
                                                StringUtils2.nullToEmpty(response?.data?.alipay_sign),
                                                object : AlipayHelper.AlipayCallback {
                                                    override fun onPayFailed(resultCode: String?) {
                                                        dismissLoadingDialog()
                                                        CommonUtils.showPayFailToast(resultCode, "alipay")
                                                    }

                                                    override fun onPaySuccess() {
                                                        dismissLoadingDialog()
                                                        if (!StringUtils2.isNullOrBlank(selectedProductId)) {
                                                            openRechargeSuccess(selectedProductId)
                                                        }
                                                        requestRechargeData()
                                                    }
                                                })
                                    }
                                }

                                // Clearing the id stops a later pay event from opening the success
                                // screen for this order.
                                override fun onFailure(error: ApiError?) {
                                    dismissLoadingDialog()
                                    selectedProductId = ""
                                    ToastUtil.show2(error?.errorMsg)
                                }
                            }
                        ).executeTask()
                    }
                }
            }
        })
    }

    /**
     * Routed to finish so that the MSConfig status reset also happens on back press.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * When the consumer-detail link is tapped while offline, a toast is shown and the whole screen
     * closes instead of opening the help page.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_consumer_detail -> {
                if (!NetState.checkNetConnection()) {
                    ToastUtil.show2("网络异常，请检查网络")
                    finish()
                    return
                }
                val intent = Intent(this@RechargeCoinsActivityNew, SetHelpActivity::class.java)
                intent.putExtra("helpName", "GoldList")
                startActivity(intent)
            }
        }
    }

    /**
     * Runs any success jump that was deferred while paused. The dialog is also dismissed on every
     * resume, so returning from the WeChat or Alipay app closes the waiting dialog even when no
     * result event arrives.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        // 执行页面不在前台时推迟的充值成功跳转
        if (pendingJump) {
            openRechargeSuccess(selectedProductId)
            pendingJump = false
        }
        dismissLoadingDialog()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * Releases the pay web view and stops the tipHelper thread started in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        (getCachedView(R.id.payWebView) as KXQPayWebView?)?.release()
        tipHelper?.let {
            it.clearCache()
            it.stopThread()
        }
    }
}
