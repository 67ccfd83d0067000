/*
 * Shows the VIP membership page and runs the purchase flow for a chosen plan. Cached VIP info is
 * bound first, then a fresh load goes through the presenter, and showVipInfo caches and rebinds
 * the result. A Buy or Renew tap overlays a KXQVIPRechargeSelectView for the selected plan. Its
 * confirm callback either loads a web pay page or commits an order. onOrderCommitted then hands
 * the returned signing arguments to the WeChat or Alipay SDK. After a successful payment the VIP
 * info is reloaded, so the page redraws with the new state.
 */
package com.obdario.me.view.activity.kt

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.makx.liv.R
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.KXQVIPRechargeSelectView
import com.obdario.common.entity.KXQPayInfoBean
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.VipInfoBean
import com.obdario.me.model.bean.VipInfoDataBean
import com.obdario.me.model.bean.VipTip
import com.obdario.me.view.adapter.binder.KXQVipMonthBinder
import com.obdario.me.view.adapter.binder.KXQVipRightBinder
import com.obdario.model.entity.KXQGetVipPopupResult
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.view.KXQPayWebView
import com.obdario.view.BaseObdaRioActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.misadex.AccostRepository
import com.misadex.ApiError
import com.misadex.AlipayHelper
import com.misadex.AppConfig
import com.misadex.BuglyHelper
import com.misadex.ConfigCache
import com.misadex.ConfigSaver
import com.misadex.DeviceUtils2
import com.misadex.EventBus2
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.IVipDialogView
import com.misadex.IVipPresenter
import com.misadex.ImageLoaderManager
import com.misadex.ImageLoader2
import com.misadex.ItemBinder
import com.misadex.JsonParser
import com.misadex.StatisticsUtil
import com.misadex.StatusBarUtils
import com.misadex.StringUtils2
import com.misadex.TypeMarker2
import com.misadex.WechatConfig
import com.misadex.WelfarePresenter

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.ThreadMode
import com.misadex.CommonUtils

/**
 * VIP高级会员中心
 */
@TypeMarker2
class KXQVipActivity : BaseObdaRioActivity(), View.OnClickListener, KXQVIPRechargeSelectView.OnRechargeTypeListener,
    IVipDialogView {

    /**
     * Stays null until setPresenter is called, and every use goes through ?., so presenter calls
     * made before then do nothing.
     */
    private var presenter: IVipPresenter? = null
    /**
     * The recharge type from the last confirm, read later by buildPayUrl and onOrderCommitted to
     * pick the channel: 1 means Alipay and 2 means WeChat.
     */
    private var kxqRechargeTypeBean: KXQRechargeTypeBean? = null
    /**
     * The last bound VIP info, whether cached or fresh; buildPayUrl reads its pay_conf.
     */
    private var vipInfoBean: VipInfoBean? = null
    private var rightsAdapter: MultiTypeAdapter? = null
    private var monthAdapter: MultiTypeAdapter? = null
    /**
     * Both lists are the adapters' backing data; they are changed in place and then notified,
     * never reassigned.
     */
    private val rightsList: MutableList<VipInfoBean.RightsBean> = mutableListOf()
    private val monthList: MutableList<VipInfoDataBean> = mutableListOf()
    private val jsonParser = JsonParser()

    init {
        DeviceUtils2.dp2px(ApplicationBase.instance, 12f)
    }

    /**
     * setContentView must run before initView and initData, since both look views up with !! and
     * would throw on a missing view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_vip)
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.setBarHeight(findViewById(R.id.statusBarTintView))
        WelfarePresenter(this)
        initView()
        initData()

        // Closes the loading dialog that onRechargeTypeConfirm opens before it loads a web pay
        // URL.
        findViewById<KXQPayWebView>(R.id.payWebView)!!.setLoadCall(object : KXQPayWebView.LoadCallback {
            override fun onLoadFinished() {
                dismissCustomizeDialog()
            }
        })
    }

    override fun setPresenter(presenter: IVipPresenter?) {
        this.presenter = presenter
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_vip_continue)!!.setOnClickListener(this)

        rightsAdapter = MultiTypeAdapter(rightsList)
        rightsAdapter?.register(
            VipInfoBean.RightsBean::class.java, KXQVipRightBinder()
        )
        // Lays out the rights as a vertical grid of three columns.
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView_right)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView_right)!!.adapter = rightsAdapter

        monthAdapter = MultiTypeAdapter(monthList)
        val monthBinder = KXQVipMonthBinder()
        // Keeps the month plans single-select and shows the clicked plan's button_tip, or hides
        // tvGetTip when the tip is empty.
        monthBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<VipInfoDataBean> {
            override fun OnItemClick(v: View?, item: VipInfoDataBean?) {
                when (v?.id) {
                    R.id.cl_vip_month_root -> {
                        // Matching uses equals, so every entry equal to the clicked item becomes
                        // "1" and all the others become "0".
                        for (bean in monthList) {
                            if (bean == item) {
                                bean.selected = ("1")
                                if (StringUtils2.isNotEmpty(bean.button_tip)) {
                                    findViewById<TextView>(R.id.tvGetTip)!!.visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tvGetTip)!!.text = bean.button_tip
                                } else {
                                    findViewById<TextView>(R.id.tvGetTip)!!.visibility = View.GONE
                                }
                            } else {
                                bean.selected = ("0")
                            }
                        }
                        // A full refresh, because every item's selected flag may have changed.
                        monthAdapter?.notifyDataSetChanged()
                    }
                }
            }

        })
        monthAdapter?.register(
            VipInfoDataBean::class.java, monthBinder
        )
        // Plans use a three-column grid with a 5dp horizontal divider in the translucent
        // background colour.
        val monthLayoutManager = GridLayoutManager(this, 3)
        val horizontal = CommItemDecoration.createHorizontal(
            this,
            ContextCompat.getColor(this, R.color.translucent_background),
            DeviceUtils2.dp2px(this, 5f)
        )
        findViewById<RecyclerView>(R.id.recyclerView_month)!!.addItemDecoration(horizontal)
        findViewById<RecyclerView>(R.id.recyclerView_month)!!.layoutManager = monthLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView_month)!!.adapter = monthAdapter
    }

    private fun initData() {
        // The cached copy is bound at once so the page is not blank while the network request
        // started on the next line is pending.
        loadVipInfoFromCache()
        presenter?.loadVipInfo("")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            // Both buttons open the same pay-type overlay and differ only in the statistics event
            // they log.
            R.id.tv_ok, R.id.tv_vip_continue -> {
                when (v?.id) {
                    R.id.tv_ok -> StatisticsUtil.onEvent("vip_gm")
                    R.id.tv_vip_continue -> StatisticsUtil.onEvent("vip_xf")
                }
                // Takes the first plan marked "1". If none is selected, bean stays null and the
                // overlay still opens with a null price, product id and pay modes.
                var bean: VipInfoDataBean? = null
                for (itemBean in monthList) {
                    if ("1" == itemBean.selected) {
                        bean = itemBean
                        break
                    }
                }
                findViewById<FrameLayout>(R.id.fl_container)!!.visibility = View.VISIBLE
                // Clearing the container first keeps at most one select view on screen when the
                // button is tapped again.
                findViewById<FrameLayout>(R.id.fl_container)!!.removeAllViews()
                val view = KXQVIPRechargeSelectView(this)
                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                view.setOnRechargeTypeListener(this)
                val kxqPayInfoBean = KXQPayInfoBean()
                kxqPayInfoBean.price = bean?.price
                kxqPayInfoBean.product_id = bean?.id
                view.setPay_modes(bean?.pay_modes)
                view.setVip_desc(bean?.vip_desc)
                view.setVip_name(bean?.vip_name)
                view.setKxqPayInfoBean(kxqPayInfoBean)
                view.bindData()
                findViewById<FrameLayout>(R.id.fl_container)!!.addView(view, layoutParams)
            }
            else -> {}
        }
    }


    /**
     * Caches the bean as JSON under the logged-in user's id, which is the same key
     * loadVipInfoFromCache reads. A blank serialisation is not saved, but bindVipInfo still runs,
     * even for a null bean.
     */
    override fun showVipInfo(bean: VipInfoBean?) {
        val json = jsonParser.toJson(bean) ?: ""
        if (!StringUtils2.isNullOrBlank(json)) {
            ConfigCache.getInstance(AppConfig.getInstance().loginUserId).saveParam("KEY_VIP_INFO_CACHE", json)
        }
        bindVipInfo(bean)
    }

    override fun showVipPopup(result: KXQGetVipPopupResult?) {

    }

    /**
     * Chooses the SDK from the stored recharge type. If the type is null, or is neither 1 nor 2,
     * the committed order is left unpaid here.
     */
    override fun onOrderCommitted(bean: OrderCommitBean?) {
        if (kxqRechargeTypeBean != null && 2 == kxqRechargeTypeBean!!.rechargeType) {
            launchWxPay(bean?.data?.wxpay_args)
        } else if (kxqRechargeTypeBean != null && 1 == kxqRechargeTypeBean!!.rechargeType) {
            AlipayHelper.instance.pay(this, StringUtils2.nullToEmpty(bean?.data?.alipay_sign), object : AlipayHelper.AlipayCallback {
                override fun onPayFailed(code: String?) {
                    CommonUtils.showPayFailToast(code, "alipay")
                }

                override fun onPaySuccess() {
                    // A successful Alipay payment triggers a reload, so the VIP status and plans
                    // refresh.
                    presenter?.loadVipInfo("")
                }
            })
        }
    }

    override fun attachView(error: ApiError?) {
        // Only errors tagged "order_commit" are reported to Bugly, with the code and message; all
        // other errors pass through silently.
        if (error != null && error.tag is String && "order_commit" == error.tag) {
            val errorTip = StringUtils2.nullToEmpty(error.errorMsg)
            BuglyHelper.reportException("order_commit错误，错误码：${error.errorCode}, $errorTip")
        }
    }

    /**
     * The type must be stored before buildPayUrl runs, because that method reads it. A non-blank
     * URL takes the web path: a loading dialog, then the pay page, and the overlay stays up.
     * Otherwise an order is committed and the overlay is closed.
     */
    override fun onRechargeTypeConfirm(rechargeType: KXQRechargeTypeBean?) {
        kxqRechargeTypeBean = rechargeType
        val productId = rechargeType?.kxqPayInfoBean?.product_id
        val url = buildPayUrl(productId)
        if (!StringUtils2.isNullOrBlank(url)) {
            showCustomizeDialog()
            findViewById<KXQPayWebView>(R.id.payWebView)!!.loadPayUrl(url)
        } else {
            // payType stays unset when the recharge type is neither 1 nor 2, and the order is
            // committed anyway.
            val orderCommitParams = OrderCommitParams()
            orderCommitParams.proid= kxqRechargeTypeBean?.kxqPayInfoBean?.product_id
            if (kxqRechargeTypeBean != null && 2 == kxqRechargeTypeBean!!.rechargeType) {
                orderCommitParams.payType = "wxpay"
            } else if (kxqRechargeTypeBean != null && 1 == kxqRechargeTypeBean!!.rechargeType) {
                orderCommitParams.payType = "alipay"
            }
            presenter?.commitOrder(orderCommitParams)
            findViewById<FrameLayout>(R.id.fl_container)!!.removeAllViews()
            findViewById<FrameLayout>(R.id.fl_container)!!.visibility = View.GONE
        }
    }

    override fun onRechargeTypeDismiss(v: View?) {
        // Cancelling the overlay empties the container and hides it, the same steps as after an
        // order commit.
        findViewById<FrameLayout>(R.id.fl_container)!!.removeAllViews()
        findViewById<FrameLayout>(R.id.fl_container)!!.visibility = View.GONE
    }

    override fun onDestroy() {
        // The presenter is detached and the pay web view released, so neither keeps working after
        // the page is gone.
        super.onDestroy()
        presenter?.detach()
        if (findViewById<KXQPayWebView>(R.id.payWebView) != null) {
            findViewById<KXQPayWebView>(R.id.payWebView)!!.release()
        }
    }

    /**
     * Runs on the main thread. A non-zero Int value is a WeChat Pay failure code and shows a
     * toast; zero reloads the VIP info. Values that are not an Int and any other keys are ignored.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        val key = event?.key
        val value = event?.value

        when (key) {
            "me_EVENT_CODE_008" -> if (value is Int) {
                if (value != 0) {
                    CommonUtils.showPayFailToast(value.toString(), "wxpay")
                } else {
                    presenter?.loadVipInfo("")
                }
            }
            else -> {}
        }
    }

    /**
     * Redraws the whole page from one bean. It runs both for the cached copy and for each fresh
     * result, so every view it touches must be reset on each call.
     */
    private fun bindVipInfo(vipInfoBean: VipInfoBean?) {
        this.vipInfoBean = vipInfoBean

        // Only the string "1" counts as VIP; a null bean or a missing vip takes the non-VIP
        // styling.
        if ("1" == vipInfoBean?.vip?.is_vip) {
            findViewById<TextView>(R.id.tv_nickname)!!.setTextColor(
                resources.getColor(
                    R.color.common_c_FF8B20
                )
            )
            findViewById<TextView>(R.id.tv_vip_continue)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.view_top_bg)!!.setBackgroundResource(R.drawable.kxq_vip_isvip_bg)
            findViewById<ImageView>(R.id.iv_vip)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ok)!!.text = ("立即续费")
        } else {
            findViewById<TextView>(R.id.tv_nickname)!!.setTextColor(
                resources.getColor(
                    com.makx.liv.R.color.white
                )
            )
            findViewById<TextView>(R.id.tv_vip_continue)!!.visibility = View.GONE
            findViewById<View>(R.id.view_top_bg)!!.setBackgroundResource(R.drawable.kxq_vip_not_vip_bg)
            findViewById<ImageView>(R.id.iv_vip)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_ok)!!.text = ("开通会员特权")
        }

        // A null bean or a missing expiry shows an empty date.
        findViewById<TextView>(R.id.tv_vip_date)!!.text = "${vipInfoBean?.vip?.expired ?: ""}"
        ImageLoaderManager.getInstance()
            .displayUrlRoundedWithPlaceholder(
                this,
                vipInfoBean?.user?.avatar,
                findViewById<ImageView>(R.id.iv_avatar),
                0
            )

        findViewById<TextView>(R.id.tv_nickname)!!.text = vipInfoBean?.user?.nickanme ?: ""

        // Both lists are fully replaced, and a null rights or info list clears them.
        rightsList.clear()
        rightsList.addAll(vipInfoBean?.rights ?: mutableListOf())
        rightsAdapter?.notifyDataSetChanged()

        monthList.clear()
        monthList.addAll(vipInfoBean?.info ?: mutableListOf())
        monthAdapter?.notifyDataSetChanged()

        // Broadcasts the is_vip value, which may be null, so other screens can follow the VIP
        // state.
        EventBus2.getInstance().sendEvent(
            EventMessage(
                "me_EVENT_CODE_014",
                vipInfoBean?.vip?.is_vip
            )
        )

        // Restores the tip for the plan the server marked selected. If several are marked, the
        // last one wins; if none is, tvGetTip keeps its previous state.
        vipInfoBean?.info?.forEach { bean ->
            if ("1" == bean.selected) {
                if (bean.button_tip.isNotEmpty()) {
                    findViewById<TextView>(R.id.tvGetTip)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvGetTip)!!.text = bean.button_tip
                } else {
                    findViewById<TextView>(R.id.tvGetTip)!!.visibility = View.GONE
                }
            }
        }

        setupProtocolText(vipInfoBean?.tips)
    }

    /**
     * Builds the protocol line from a template and makes the text_a part clickable. For example,
     * text "Agree to {text_a}" with text_a "Terms" becomes "Agree to Terms", with a span over
     * characters 9 to 14. If tip is null, VipTip.defaultTip() supplies the text.
     */
    private fun setupProtocolText(tip: VipTip?) {
        val tvProtocol = findViewById<TextView>(R.id.tv_vip_protocol) ?: return
        val realTip = tip ?: VipTip.defaultTip()
        val text = StringUtils2.nullToEmpty(realTip?.text) ?: ""
        val textA = StringUtils2.nullToEmpty(realTip?.text_a) ?: ""

        var finalText = text
        // When text_a is empty, a literal "{text_a}" stays in the displayed text.
        if (finalText.contains("{text_a}") && StringUtils2.isNotEmpty(textA)) {
            finalText = finalText.replace("{text_a}", textA)
        }

        val ssb = SpannableStringBuilder(finalText)
        if (StringUtils2.isNotEmpty(textA)) {
            // indexOf finds only the first occurrence, so text_a is linked even when the template
            // had no placeholder and the phrase simply appears in it.
            val start = finalText.indexOf(textA)
            if (start != -1) {
                val end = start + textA.length
                val tagA = realTip?.tag_a

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (StringUtils2.isNotEmpty(tagA)) {
                            // A tap with an empty tag_a does nothing.
                            ConfigSaver.handleUrl(tagA, this@KXQVipActivity)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }

                // The clickable and colour spans cover the same range, so the linked words are
                // grey and have no underline.
                ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#A4A8B3")),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        tvProtocol.text = ssb
        // ClickableSpan needs LinkMovementMethod to receive taps, and a transparent highlight
        // hides the press background.
        tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        tvProtocol.highlightColor = Color.TRANSPARENT
    }

    private fun loadVipInfoFromCache() {
        // The cache is per logged-in user, so another account's saved info is never shown. A blank
        // or unparsable entry leaves the page unbound until the network result arrives.
        val json = ConfigCache.getInstance(AppConfig.getInstance().loginUserId).getParam("KEY_VIP_INFO_CACHE") ?: ""
        if (!StringUtils2.isNullOrBlank(json)) {
            val bean = jsonParser.fromJson(json, VipInfoBean::class.java)
            bean?.let { bindVipInfo(it) }
        }
    }

    /**
     * Returns the channel's web_url followed by the product id only when that channel's type is
     * "2" and its web_url is not blank; for example, web_url "W" and id "42" give "W42". Every
     * other case returns "", which sends the caller to the order-commit path.
     */
    private fun buildPayUrl(productId: String?): String {
        if (vipInfoBean != null && kxqRechargeTypeBean != null && 2 == kxqRechargeTypeBean!!.rechargeType) {
            if ("2" == vipInfoBean?.pay_conf?.wxpay?.type) { // 微信
                if (!StringUtils2.isNullOrBlank(vipInfoBean?.pay_conf?.wxpay?.web_url)) {
                    return vipInfoBean?.pay_conf?.wxpay?.web_url + productId
                }
            }
        } else if (vipInfoBean != null && kxqRechargeTypeBean != null && 1 == kxqRechargeTypeBean!!.rechargeType) {
            if ("2" == vipInfoBean?.pay_conf?.alipay?.type) {
                if (!StringUtils2.isNullOrBlank(vipInfoBean?.pay_conf?.alipay?.web_url)) {
                    return vipInfoBean?.pay_conf?.alipay?.web_url + productId
                }
            }
        }
        return ""
    }

    private fun launchWxPay(bean: WxpayArgsBean?) {
        // userStatus is set to 2 before control leaves for the WeChat app.
        AppConfig.getInstance().userStatus = 2
        val api = WXAPIFactory.createWXAPI(this, null)
        // Registers the configured app id before sendReq. The request fields come straight from
        // the server's wxpay_args.
        api.registerApp(WechatConfig.APP_ID)
        val request = PayReq()
        request.appId = bean?.appid
        request.partnerId = bean?.partnerid
        request.prepayId = bean?.prepayid
        request.packageValue = bean?.packageX
        request.nonceStr = bean?.noncestr
        request.timeStamp = bean?.timestamp
        request.sign = bean?.sign
        api.sendReq(request)
    }
}
