/*
 * Shows a membership purchase dialog: plan data is first drawn from a JSON cache in preferences
 * and then refreshed through the presenter, and each fresh result is written back to that cache.
 * The user picks one plan in a three-column grid and taps the recharge button, which passes that
 * plan's price and product id to a RechargeTypeDialog. When the user chooses a channel there,
 * onRecharge either loads a web payment URL into the embedded web view or commits an order.
 * onSucOrderCommit then launches the WeChat or Alipay SDK for that order. vipInfoBean, monthList
 * and selectedPayType carry state between these callbacks, and onCreate must build the recharge
 * dialog and presenter before the views and data are set up.
 */
package com.obdario.me.view.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtil
import com.rensavio.obdario.commonlibrary.adapter.BaseItemBinder
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.config.MSConfig
import com.rensavio.obdario.commonlibrary.event.bus.AppEvent
import com.rensavio.obdario.commonlibrary.event.bus.AppEventBus
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.R
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.KXQRechargeTypeView
import com.obdario.common.entity.KXQPayInfoBean
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.loader.VipDialogImageLoader
import com.obdario.common.util.PayResultUtil
import com.obdario.config.constant.AppConstants
import com.obdario.data.prefs.PreferencesHelper
import com.obdario.me.model.bean.VipInfoBean
import com.obdario.me.model.bean.VipInfoDataBean
import com.obdario.me.presenter.kt.MeContract
import com.obdario.me.presenter.kt.MePresenter
import com.obdario.me.view.adapter.binder.KXQVipDialogMonthBinder
import com.obdario.model.entity.KXQGetVipPopupResult
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.view.RechargeSuccActivity
import com.obdario.pay.alipay.util.AliPayHelper
import com.misadex.StatisticsUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.listener.OnBannerListener


import me.drakeet.multitype.MultiTypeAdapter

class KXQVipDialog(val childContext: Context) : BaseDialog(childContext), MeContract.ViewVip, View.OnClickListener, KXQRechargeTypeView.OnRechargeTypeListener, OnBannerListener {
    /**
     * These lazy lookups resolve only on first access, which must come after setContentView in
     * onCreate; the !! throws if the inflated layout lacks the id.
     */
    private val tvDialogVipRecharge by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tvDialogVipRecharge)!! }
    private val bannerDialogVip by lazy { findViewById<com.rensavio.banner.Banner>(com.makx.liv.R.id.bannerDialogVip)!! }
    private val rvDialogVip by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(com.makx.liv.R.id.rvDialogVip)!! }
    private val payWebView by lazy { findViewById<com.obdario.more.view.KXQPayWebView>(com.makx.liv.R.id.payWebView)!! }
    private val rootDialogVip by lazy { findViewById<android.view.View>(com.makx.liv.R.id.rootDialogVip)!! }


    /**
     * Only setPresenter assigns this, and every call goes through ?., so requests are silently
     * skipped while it is null.
     */
    var mPresenter: MeContract.Presenter? = null

    var monthMultiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Set in onRecharge and read again in onSucOrderCommit, so the SDK launched follows the
     * channel chosen most recently; 2 means wxpay and 1 means alipay.
     */
    var selectedPayType: KXQRechargeTypeBean? = null
    private var vipInfoBean: VipInfoBean? = null
    private var rechargeDialog: RechargeTypeDialog? = null
    var gsonParse = GsonParse()
    /**
     * The adapter wraps this same list instance, so it is only ever cleared and refilled in place,
     * never reassigned.
     */
    val monthList = mutableListOf<VipInfoDataBean>()
    private val comefrom = "dialog"

    private var dialogRoot: View

    init {
        mWindow?.run {                             //去掉dialog周围的白色
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.half_ad_animate_dialog)
            setGravity(Gravity.CENTER)
        }
        // Inflated without a parent, so its size comes from the LayoutParams given to
        // setContentView in onCreate.
        dialogRoot = LayoutInflater.from(context).inflate(R.layout.dialog_kxq_vip, null)
    }

    private fun getVipInfoCache() {
        // Reads the key that onSucVipInfo writes; an empty or missing value leaves the dialog
        // unfilled until the network answers.
        var str = MSConfig.getInstance().run { PreferencesHelper.getInstance(getContext()).getString("KEY_VIP_INFO_CACHE") } ?: ""
        if (!StringUtil.isEmpty(str)) {
            gsonParse.fromJson(str, VipInfoBean::class.java)?.run {
                handleVipInfo(this)
            }
        }
    }

    private fun initData() {

        getVipInfoCache()

        // Requested after the cache is applied, so a successful response overwrites the cached
        // display.
        mPresenter?.requestVipInfo(comefrom)

    }

    private fun initView() {

        tvDialogVipRecharge.setOnClickListener(this)

        bannerDialogVip.a(1)
        bannerDialogVip.setImageLoader(VipDialogImageLoader()).setOnBannerListener(this)//加载banner控件
        bannerDialogVip.e()

        monthMultiTypeAdapter = MultiTypeAdapter(monthList)

        val kxqVipDialogMonthBinder = KXQVipDialogMonthBinder()
        kxqVipDialogMonthBinder.setOnItemClickListener(object : BaseItemBinder.OnItemClickListener<VipInfoDataBean> {
            override fun OnItemClick(view: View?, t: VipInfoDataBean?) {
                when (view?.id) {
                    R.id.cl_vip_month_root -> {
                        // Keeps a single selection by equality: clicking the second of three plans
                        // leaves flags "0","1","0". Two items that compare equal would both become
                        // "1".
                        monthList.forEach {
                            if (it == t) {
                                it.setSelected("1")
                            } else {
                                it.setSelected("0")
                            }
                        }
                        monthMultiTypeAdapter?.notifyDataSetChanged()
                    }
                }
            }

        })

        monthMultiTypeAdapter?.register(VipInfoDataBean::class.java, kxqVipDialogMonthBinder)
        // Three plans per row.
        rvDialogVip.layoutManager = GridLayoutManager(context, 3)
        rvDialogVip.adapter = monthMultiTypeAdapter

    }

    private fun rechargeDialogDismiss() {
        rechargeDialog?.dismiss()
    }

    /**
     * Besides closing, detaches the presenter, closes the recharge dialog and destroys the web
     * view.
     */
    override fun dismiss() {
        super.dismiss()
        mPresenter?.detachView()
        rechargeDialogDismiss()
        payWebView?.destroy()
        bannerDialogVip?.i()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvDialogVipRecharge -> {

                // Only the exact string "1" counts as a member; a null vipInfoBean gives false and
                // logs "vip_gm".
                val isVip = vipInfoBean?.getVip()?.getIs_vip() == "1"

                if (!isVip) {
                    StatisticsUtil.onEvent("vip_gm")
                } else if (isVip) {
                    StatisticsUtil.onEvent("vip_xf")

                }

                // Takes the first plan flagged "1"; if none is flagged, price and product id stay
                // null but the recharge dialog still opens.
                val curVipInfoDataBean = monthList.filter { it.getSelected() == "1" }.getOrNull(0)
                val curKXQPayInfoBean = KXQPayInfoBean().apply {
                    setPrice(curVipInfoDataBean?.getPrice())
                    setProduct_id(curVipInfoDataBean?.getId())
                }
                // Does nothing when clicked before onCreate has created rechargeDialog.
                rechargeDialog?.run {
                    setPayInfo(curKXQPayInfoBean)//设置充值的内容
                    show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width is the screen width less dp2px(32); for example, if dp2px(32) returns 96 on a
        // 1080-pixel screen, the dialog is 984 pixels wide.
        super.setContentView(dialogRoot, ViewGroup.LayoutParams(getScreenWidth() - dp2px(32), ViewGroup.LayoutParams.WRAP_CONTENT))

        // This dialog is passed in and implements OnRechargeTypeListener, which is how onRecharge
        // and onRechargeTypeDismiss get called back.
        rechargeDialog = RechargeTypeDialog(childContext, this)

        // Created before initData, which is the first place mPresenter is used.
        MePresenter(this)

        initView()
        initData()
    }

    override fun onRechargeTypeDismiss(view: View?) {
        rechargeDialogDismiss()
    }

    /**
     * 获取webview支付的地址
     */
    private fun getWebViewPayUrl(productId: String?): String {

        // Returns the channel's web_url followed by productId only when that channel's type is "2"
        // and its URL is non-empty; all other cases yield "". A null productId is appended as the
        // text "null".
        vipInfoBean?.run {

            if (null != selectedPayType && 2 == selectedPayType?.getRechargeType()) {
                if ("2" == this.getPay_conf().getWxpay().getType() && !StringUtil.isEmpty(this.getPay_conf().getWxpay().getWeb_url())) {//使用webview支付
                    return this.getPay_conf().getWxpay().getWeb_url() + productId
                }
            } else if (null != selectedPayType && 1 == selectedPayType?.getRechargeType()) {
                if ("2" == this.getPay_conf().getAlipay().getType() && !StringUtil.isEmpty(this.getPay_conf().getAlipay().getWeb_url())) {//使用webview支付
                    return this.getPay_conf().getAlipay().getWeb_url() + productId
                }
            }

        }
        return ""
    }

    override fun onRecharge(t: KXQRechargeTypeBean?) {
        selectedPayType = t
        val productId = selectedPayType?.getKxqPayInfoBean()?.getProduct_id()
        // A non-empty URL means web payment, and the recharge dialog stays open; otherwise an
        // order is committed and the dialog closes.
        getWebViewPayUrl(productId).run {
            if (!StringUtil.isEmpty(this)) {//使用webview支付
                payWebView.loadUrl(this)
            } else {//拉起sdk支付
                val commitParams = OrderCommitParams()
                commitParams.setProid(selectedPayType?.getKxqPayInfoBean()?.getProduct_id())

                // A recharge type other than 1 or 2 leaves the pay type unset on the order.
                if (null != selectedPayType && 2 == selectedPayType?.getRechargeType()) {
                    commitParams.setPayType("wxpay")
                } else if (null != selectedPayType && 1 == selectedPayType?.getRechargeType()) {
                    commitParams.setPayType("alipay")
                }

                mPresenter?.commitOrder(commitParams)

                rechargeDialogDismiss()
            }
        }
    }

    /**
     * Shared by the cache path and the network path, so both refresh the button label, banner,
     * plan list and the is_vip event in the same way.
     */
    private fun handleVipInfo(result: VipInfoBean?) {
        vipInfoBean = result

        if ("1" == vipInfoBean?.getVip()?.getIs_vip()) {
            tvDialogVipRecharge.text = "立即续费"
        } else {
            tvDialogVipRecharge.text = "开通会员特权"
        }

        bannerDialogVip.b(vipInfoBean?.getRights()).e()
        // Replaces the plans rather than merging them, so a previous selection is lost unless the
        // new data carries its own flags.
        monthList.clear()
        monthList.addAll(vipInfoBean?.getInfo() ?: arrayListOf())
        monthMultiTypeAdapter?.notifyDataSetChanged()
        AppEventBus.getInstance().sendEvent(AppEvent("me_EVENT_CODE_014", vipInfoBean?.getVip()?.getIs_vip()))
    }

    override fun onSucVipInfo(result: VipInfoBean?) {
        // Only a non-empty serialization is stored, so an empty one never overwrites the existing
        // cache.
        var str = gsonParse.toJson(result) ?: ""
        if (!StringUtil.isEmpty(str)) {
            MSConfig.getInstance().run { PreferencesHelper.getInstance(getContext()).putString("KEY_VIP_INFO_CACHE", str) }
        }
        handleVipInfo(result)
    }

    override fun onSucOrderCommit(result: OrderCommitBean?) {
        // The channel is read from selectedPayType at response time, not from the order itself.
        if (null != selectedPayType && 2 == selectedPayType?.getRechargeType()) {//微信提交请求成功
            payByWXPay(result?.getData()?.getWxpay_args())
        } else if (null != selectedPayType && 1 == selectedPayType?.getRechargeType()) { //支付宝提交请求成功
            // Alipay is launched only when the dialog's context is an Activity; otherwise the
            // response is dropped.
            if (null != context && context is Activity) {
                AliPayHelper.pay(
                    context as Activity,
                    StringUtil.nullToEmpty(result?.getData()?.getAlipay_sign()),
                    object : AliPayHelper.PayCallback {

                        override fun onPaySuccess() {
                            // Re-requesting the plan info after payment refreshes membership
                            // status, the label and the cache.
                            mPresenter?.requestVipInfo(comefrom)
                        }

                        override fun onPayFailed(status: String?) {
                            PayResultUtil.handlePayStatus(status, "alipay")
                        }
                    })
            }
        }
    }

    override fun setPresenter(presenter: MeContract.Presenter?) {
        mPresenter = presenter
    }

    override fun openVipData(presenter: KXQGetVipPopupResult?) {

    }

    private fun payByWXPay(wxpayArgsBean: WxpayArgsBean?) {
        MSConfig.getInstance().run {
            // Pay type 2 is stored globally before the SDK call, because the WeChat result arrives
            // outside this dialog.
            this.setPayType(2)
        }

        // Null fields from the order response are copied unchanged into the request.
        val api = WXAPIFactory.createWXAPI(context, null)
        api.registerApp(AppConstants.WX_APP_ID)
        val req = PayReq()
        req.appId = wxpayArgsBean?.getAppid()
        req.partnerId = wxpayArgsBean?.getPartnerid()
        req.prepayId = wxpayArgsBean?.getPrepayid()
        req.packageValue = wxpayArgsBean?.getPackageX()
        req.nonceStr = wxpayArgsBean?.getNoncestr()
        req.timeStamp = wxpayArgsBean?.getTimestamp()
        req.sign = wxpayArgsBean?.getSign()
        api.sendReq(req)
    }

    fun goSucc(id: String) {
        // Opens the recharge success screen with the product id under the "KEY_PRODUCT_ID" extra.
        context.startActivity(Intent(context, RechargeSuccActivity::class.java).apply {
            putExtra("KEY_PRODUCT_ID", id)
        })
    }

    override fun OnBannerClick(position: Int) {

    }

    override fun OnBannerSelect(container: View?, holder: PagerAdapter?, position: Int) {

        // Positions 1 to 5 map to matching backgrounds; 0 and anything above 5 fall back to bg_0,
        // so position 3 gives bg_3 and 6 gives bg_0.
        rootDialogVip.setBackgroundResource(
            when (position) {
                1 -> R.drawable.kxq_vip_dialog_bg_1
                2 -> R.drawable.kxq_vip_dialog_bg_2
                3 -> R.drawable.kxq_vip_dialog_bg_3
                4 -> R.drawable.kxq_vip_dialog_bg_4
                5 -> R.drawable.kxq_vip_dialog_bg_5
                else -> R.drawable.kxq_vip_dialog_bg_0
            }
        )
    }

    override fun getError(errorItem: ErrorItem?) {

    }
}
