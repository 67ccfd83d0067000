/*
 * Shows a bottom-anchored dialog with purchasable products in a three-column grid, a full-width
 * payment-method row below them, and the user's coin balance. Each user's cached JSON fills the
 * grid and balance at once. Two network tasks then refresh both, overwrite the cache and redraw.
 * The shared items list feeds the adapter, the span lookup and the spacing decoration. The pay
 * button either loads a web payment URL into the embedded web view or commits an order and passes
 * the response to the WeChat or Alipay SDK, and event-bus messages then refresh or close the
 * dialog.
 */
package com.obdario.chat.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.misadex.AlipayHelper
import com.misadex.ApiError
import com.misadex.BaseDialog
import com.misadex.ClickUtils
import com.misadex.CommonUtils
import com.misadex.ConfigCache
import com.misadex.CreditRequestTask
import com.misadex.DeviceUtils2
import com.misadex.EventBus
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.StatisticsUtil
import com.misadex.GsonParser
import com.misadex.ItemBinder
import com.misadex.MSConfig
import com.misadex.MessageTypeConstants
import com.misadex.ObjectUtils
import com.misadex.OrderCommitRequest
import com.misadex.ProductListTask
import com.misadex.ResultCallback7
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.misadex.WechatConfig
import com.makx.liv.R
import com.obdario.R.id
import com.obdario.airdrop.view.MaxHeightRecyclerView
import com.obdario.chat.adapter.binder.KXQCallRechargeBinder
import com.obdario.chat.adapter.binder.KXQCallRechargePayTypeBinder
import com.obdario.common.entity.CreditBean
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.ProductListBean
import com.obdario.common.entity.ProductListDataBean
import com.obdario.common.entity.RechargePayTypeBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.control.init.ApplicationBase
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.view.KXQPayWebView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dorrerel.http.NetState
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class KXQCallRechargeDialog(mContext: Context) : BaseDialog(mContext, R.style.commonMyDialog) {

    /**
     * Inflated once in init, so it already exists when onCreate passes it to setContentView.
     */
    private val contentView4: View
    private var adapter: MultiTypeAdapter? = null
    /**
     * Holds ProductListDataBean entries followed by at most one RechargePayTypeBean;
     * showProductList clears and rebuilds it, and the adapter, span lookup and item decoration all
     * read it by adapter position.
     */
    val items: MutableList<Any> = ArrayList<Any>()
    /**
     * One instance is reused across refreshes: showProductList copies pay_modes, selected_pay and
     * pay_list into it, and the pay button and buildPayUrl read selected_pay from it.
     */
    var rechargePayTypeBean = RechargePayTypeBean()
    var jsonHelper = GsonParser()

    init {
        val window = this.window
        // A transparent window background lets the inflated layout's own background show; the
        // dialog slides in at the bottom.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.half_ad_animate_dialog)
        window?.setGravity(Gravity.BOTTOM)
        this.contentView4 = View.inflate(mContext, R.layout.kxq_dialog_call_recharge, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width is fixed to screenWidth while height wraps the content.
        setContentView(contentView4,
            ViewGroup.LayoutParams(
                screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        // Paired with unregister in dismiss, so onMessageEvent only receives events while the
        // dialog is open.
        EventBus.getDefault().register(this)
        // initViews must run first: it creates the adapter that initData's show methods notify,
        // and with a null adapter those notify calls do nothing.
        initViews()
        initData()
    }

    fun initViews() {
        findViewById<ImageView>(id.ivCallRechargeClose).setOnClickListener {
            dismiss()
        }
        // Three columns with horizontal and vertical gaps converted from dp to pixels.
        val decoration = GridSpacingItemDecoration(3,
            DeviceUtils2.dpToPx(ApplicationBase.appContext, 6f),
            DeviceUtils2.dpToPx(ApplicationBase.appContext, 12f), false, false)
        findViewById<MaxHeightRecyclerView>(id.rvCallRecharge).addItemDecoration(decoration)
        findViewById<MaxHeightRecyclerView>(id.rvCallRecharge).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // Views being removed report a negative position and get no extra offset.
                if (childAdapterPosition >= 0) {
                    // Skips positions past the end of items, for example while the list is being
                    // rebuilt.
                    if (items.size <= childAdapterPosition) return
                    val data = items[childAdapterPosition]
                    // 支付方式条目上移留白，商品条目下边距抵消
                    if (data is RechargePayTypeBean) {
                        outRect.top = MessageTypeConstants.TYPE_10 // 10dp
                    } else {
                        outRect.bottom = -MessageTypeConstants.TYPE_10
                    }
                }
            }
        })
        // The adapter wraps the same items list, so changes made in showProductList appear after
        // notifyDataSetChanged.
        adapter = MultiTypeAdapter(items)
        val binder = KXQCallRechargeBinder()
        // Keeps a single selection: every product is reset to "0", then the tapped one becomes
        // "1", and the full redraw clears the old highlight.
        binder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<ProductListDataBean> {
            override fun OnItemClick(view: View?, `object`: ProductListDataBean?) {
                if (ObjectUtils.isNotEmpty(items)) {
                    for (i in items.indices) {
                        val data = items[i]
                        if (data is ProductListDataBean) {
                            data.default_selected = "0"
                        }
                    }
                }
                `object`?.default_selected = "1"
                adapter?.notifyDataSetChanged()
            }
        })
        adapter?.register(ProductListDataBean::class.java, binder)
        adapter?.register(RechargePayTypeBean::class.java, KXQCallRechargePayTypeBinder())
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The pay-type row takes all 3 spans and each product takes 1; with 5 products the
                // rows are 3 and 2 products, then the pay row alone.
                return when (items[position]) {
                    is RechargePayTypeBean -> {
                        3
                    }
                    else -> {
                        1
                    }
                }
            }
        }
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<MaxHeightRecyclerView>(id.rvCallRecharge).layoutManager = layoutManager
        findViewById<MaxHeightRecyclerView>(id.rvCallRecharge).adapter = adapter
        findViewById<TextView>(id.tvCallRechargeBtn).setOnClickListener {
            // Drops taps that come too soon after the previous one.
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (!NetState.checkNetConnection()) {
                ToastUtil2.show2("网络异常，请检查网络")
                return@setOnClickListener
            }
            // If several products are marked "1", the last one wins; if none is, the click does
            // nothing.
            var selectedProductListDataBean: ProductListDataBean? = null
            if (ObjectUtils.isNotEmpty(items)) {
                for (i in items.indices) {
                    val data = items[i]
                    if (data is ProductListDataBean && "1" == data.default_selected) {
                        selectedProductListDataBean = data
                    }
                }
            }
            if (selectedProductListDataBean != null) {
                val productId = selectedProductListDataBean.id
                // A non-empty URL means the selected method is set up for web payment, so the page
                // is loaded and no order is committed.
                var url = buildPayUrl(productId)
                if (!StringUtils2.isNullOrBlank(url)) {
                    findViewById<KXQPayWebView>(id.payWebView).loadUrl(url)
                    return@setOnClickListener
                }
                // Otherwise an order is committed for the product and pay type, and its response
                // carries the arguments for the native SDK.
                val params = OrderCommitParams()
                params.proid = selectedProductListDataBean.id
                params.payType = rechargePayTypeBean.selected_pay
                val task = OrderCommitRequest(params, object : ResultCallback7<OrderCommitBean> {
                    override fun onSuccess(bean: OrderCommitBean?) {
                        // The WeChat result comes later through the event bus, not through this
                        // callback.
                        if ("wxpay" == rechargePayTypeBean.selected_pay) {
                            launchWxPay(bean?.data?.wxpay_args)
                            StatisticsUtil.onEvent("LT_TCpay_WX")
                        } else if ("alipay" == rechargePayTypeBean.selected_pay && context is Activity) {
                            StatisticsUtil.onEvent("LT_TCpay_ZFB")
                            AlipayHelper.pay(context as Activity,
                                StringUtils2.nullToEmpty(bean?.data?.alipay_sign),
                                object : AlipayHelper.AlipayCallback {
                                    override fun onFailure(resultStatus: String?) {
                                        CommonUtils.showPayFailToast(resultStatus, "alipay")
                                    }

                                    // After a cancelled Alipay payment, products and balance are
                                    // reloaded.
                                    override fun onCancel() {
                                        loadRechargeData()
                                    }
                                })
                        }
                    }

                    // An order commit failure only shows the error message as a toast.
                    override fun onFailure(error: ApiError?) {
                        ToastUtil2.show2(error?.message)
                    }
                })
                task.execute()
            }
        }
    }

    /**
     * Cached values are shown first so the dialog is filled at once; loadRechargeData then
     * replaces them with fresh data.
     */
    fun initData() {
        loadCachedProductList()
        loadCachedCredit()
        loadRechargeData()
    }

    fun loadCachedProductList() {
        // The cache is kept per logged-in user id; blank JSON or a null parse leaves the grid
        // unchanged.
        val jsonData = ConfigCache.getInstance(MSConfig.getInstance().loginUserId)
            .getParam("KEY_PRODUCT_LIST_CACHE_")
        if (!StringUtils2.isNullOrBlank(jsonData)) {
            val bean = jsonHelper.fromJson(jsonData, ProductListBean::class.java)
            if (bean != null) {
                showProductList(bean)
            }
        }
    }

    fun loadCachedCredit() {
        val jsonData = ConfigCache.getInstance(MSConfig.getInstance().loginUserId)
            .getParam("KEY_SOY_CREDIT_CACHE")
        if (!StringUtils2.isNullOrBlank(jsonData)) {
            // The parse may return null; showGoldBalance then returns without changing the text.
            showGoldBalance(jsonHelper.fromJson(jsonData, CreditBean::class.java))
        }
    }

    /**
     * Returns web_url plus the product id only when the selected method has type "2" and a
     * non-blank web_url; for example, web_url W and id "12" give W followed by "12". An empty
     * result tells the caller to use the SDK path. The statistics event is logged here because
     * that path is then skipped.
     */
    fun buildPayUrl(productId: String): String {
        if ("wxpay" == rechargePayTypeBean.selected_pay &&
            "2" == rechargePayTypeBean.pay_list.wxpay.type &&
            !StringUtils2.isNullOrBlank(rechargePayTypeBean.pay_list.wxpay.web_url)) {
            StatisticsUtil.onEvent("LT_TCpay_WX")
            return rechargePayTypeBean.pay_list.wxpay.web_url + productId
        } else if ("alipay" == rechargePayTypeBean.selected_pay &&
            "2" == rechargePayTypeBean.pay_list.alipay.type &&
            !StringUtils2.isNullOrBlank(rechargePayTypeBean.pay_list.alipay.web_url)) {
            StatisticsUtil.onEvent("LT_TCpay_ZFB")
            return rechargePayTypeBean.pay_list.alipay.web_url + productId
        }
        return ""
    }

    fun launchWxPay(argsBean: WxpayArgsBean?) {
        // Set to 2 before handing off to WeChat; resetPayMode sets it back to 0.
        MSConfig.getInstance().userStatus = 2
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, null)
        api.registerApp(WechatConfig.APP_ID)
        val req = PayReq()
        // A null argsBean leaves every field null, and the request is still sent.
        req.appId = argsBean?.appid
        req.partnerId = argsBean?.partnerid
        req.prepayId = argsBean?.prepayid
        req.packageValue = argsBean?.packageX
        req.nonceStr = argsBean?.noncestr
        req.timeStamp = argsBean?.timestamp
        req.sign = argsBean?.sign
        api.sendReq(req)
    }

    /**
     * Starts two independent requests that may finish in either order. Each caches its JSON under
     * the user's key and redraws its own part. Failures are ignored, so the cached data stays on
     * screen.
     */
    fun loadRechargeData() {
        val afterBean = ApplicationBase.getAfterBean()
        val paymentStyle = afterBean.payment_style

        // paymentStyle comes from the application-wide bean and is passed together with the fixed
        // "call" argument.
        ProductListTask(paymentStyle, "call", object : ResultCallback7<ProductListBean> {
            override fun onSuccess(bean: ProductListBean?) {
                val jsonData = jsonHelper.toJson(bean)
                if (!StringUtils2.isNullOrBlank(jsonData)) {
                    ConfigCache.getInstance(MSConfig.getInstance().loginUserId)
                        .saveParam("KEY_PRODUCT_LIST_CACHE_", jsonData)
                }
                showProductList(bean)
            }
            override fun onFailure(error: ApiError?) {
            }
        }).execute()

        CreditRequestTask("goldcoin", object : ResultCallback7<CreditBean> {
            override fun onSuccess(bean: CreditBean?) {
                // The coin value is also saved on its own, but only when it is non-blank.
                if (!StringUtils2.isNullOrBlank(bean?.data?.goldcoin)) {
                    CommonUtils.saveGoldCoin(bean?.data?.goldcoin)
                }
                val jsonData = jsonHelper.toJson(bean)
                if (!StringUtils2.isNullOrBlank(jsonData)) {
                    ConfigCache.getInstance(MSConfig.getInstance().loginUserId)
                        .saveParam("KEY_SOY_CREDIT_CACHE", jsonData)
                }
                showGoldBalance(bean)
            }

            override fun onFailure(error: ApiError?) {

            }
        }).execute()
    }

    fun showGoldBalance(bean: CreditBean?) {
        // Returns when the bean or its data is null or empty, leaving the previous text in place.
        if (!ObjectUtils.isNotEmpty(bean?.data)) return
        val balance = StringUtils2.nullToEmpty(bean?.data?.goldcoin)
        val ssb = SpannableStringBuilder(String.format("钻石余额 %s", balance))
        val what = ForegroundColorSpan(
            ContextCompat.getColor(context, R.color.common_c_ff1556))
        // Colors only the trailing balance: for "350" the text is "钻石余额 350" of length 8, so the
        // span covers 5 to 8; an empty balance gives a zero-length span.
        ssb.setSpan(what, ssb.length - balance.length, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(id.tvCallRechargeBalance).text = ssb
    }

    fun showProductList(bean: ProductListBean?) {
        // The list is cleared even when the new bean has no data, which leaves the grid empty with
        // no pay row.
        items.clear()
        if (ObjectUtils.isNotEmpty(bean?.data)) {
            bean?.data?.let { items.addAll(it) }
            rechargePayTypeBean.pay_modes = bean?.pay_modes
            rechargePayTypeBean.selected_pay = bean?.selected_pay
            rechargePayTypeBean.pay_list = bean?.pay_list
            // The pay row is added last, so it sits at items.size - 1 and spans the full width.
            items.add(rechargePayTypeBean)
        }
        adapter?.notifyDataSetChanged()
        // Scrolls back to the top after every rebuild.
        findViewById<MaxHeightRecyclerView>(id.rvCallRecharge).smoothScrollToPosition(0)
        // The corner label on the button shows only when button_corner is non-blank.
        if (!StringUtils2.isNullOrBlank(bean?.button_corner)) {
            findViewById<TextView>(id.tvCallRechargeBtnCorner).visibility = View.VISIBLE
            findViewById<TextView>(id.tvCallRechargeBtnCorner).text = StringUtils2.nullToEmpty(bean?.button_corner)
        } else {
            findViewById<TextView>(id.tvCallRechargeBtnCorner).visibility = View.GONE
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(lv1: EventMessage<Any>?) {
        // Key 008 carries an Int result: 0 reloads the data and any other value shows a failure
        // toast, while a non-Int value is ignored. Key 009 closes the dialog and key 010 reloads.
        when (lv1?.key) {
            "me_EVENT_CODE_008" -> {
                // 微信支付结果，0 表示成功
                if (lv1?.value is Int) {
                    if (lv1.value as Int == 0) {
                        loadRechargeData()
                    } else {
                        CommonUtils.showPayFailToast(lv1.value.toString(), "wxpay")
                    }
                }
            }

            "me_EVENT_CODE_009" -> {
                resetPayMode()
            }

            "me_EVENT_CODE_010" -> {
                loadRechargeData()
            }
        }
    }

    fun resetPayMode() {
        // Clears the status that launchWxPay set to 2, then closes the dialog.
        MSConfig.getInstance().userStatus = 0
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Unregistering here ends event delivery once the dialog closes; the web view is released
        // only when the layout contains it.
        EventBus.getDefault().unregister(this)
        if (null != findViewById<KXQPayWebView>(id.payWebView)) {
            findViewById<KXQPayWebView>(id.payWebView).release()
        }
    }
}
