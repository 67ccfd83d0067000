/*
 * Shows a centred membership dialog with a banner of rights images, a three-column grid of plans
 * and a recharge button that opens a nested RechargeTypeDialog for picking a payment type. VIP
 * data is read first from a per-user cache and then requested from the presenter; showVipInfo
 * saves it back to the cache, and updateVipInfo refreshes the button text, the banner and the plan
 * list. After a payment type is picked, the pay web view loads a web URL if the payment config
 * gives one; otherwise an order goes to the presenter, and onOrderCommitted starts WeChat or
 * Alipay. rechargeTypeBean, set when a type is picked, drives both the URL choice and how the
 * committed order is paid. dismiss detaches the presenter and releases the nested dialog, the web
 * view and the banner.
 */
package com.misadex

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.rensavio.banner.Banner
import com.obdario.R
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.KXQRechargeTypeView
import com.obdario.common.entity.KXQPayInfoBean
import com.obdario.common.entity.OrderCommitBean
import com.obdario.common.entity.WxpayArgsBean
import com.obdario.common.loader.VipDialogImageLoader
import com.obdario.me.model.bean.VipInfoBean
import com.obdario.me.model.bean.VipInfoDataBean
import com.obdario.me.view.adapter.binder.KXQVipDialogMonthBinder
import com.obdario.model.entity.KXQGetVipPopupResult
import com.obdario.model.entity.OrderCommitParams
import com.obdario.more.view.KXQPayWebView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import me.drakeet.multitype.MultiTypeAdapter

internal class VipDialog(private val childContext: Context) : BaseDialog(childContext), IVipDialogView,
  View.OnClickListener, KXQRechargeTypeView.OnRechargeTypeListener, PagerListener {

  /**
   * Passed as the tag to every loadVipInfo call.
   */
  private val TAG = "dialog"
  private val jsonParser = GsonParser()
  private val contentView =
    LayoutInflater.from(context).inflate(com.makx.liv.R.layout.dialog_kxq_vip, null)

  /**
   * Backing list of the MultiTypeAdapter. It is cleared and refilled in place, never reassigned,
   * so the adapter keeps seeing the same instance; selected "1" marks the chosen plan.
   */
  private var vipList = ArrayList<VipInfoDataBean>()
  private var presenter: IVipPresenter? = null
  private var adapter: MultiTypeAdapter? = null

  private var vipInfo: VipInfoBean? = null
  private var rechargeDialog: RechargeTypeDialog? = null

  /**
   * Last payment type picked; 2 leads to WeChat and 1 to Alipay. It stays null until
   * onRechargeTypeItemClick, so onOrderCommitted ignores results that arrive earlier.
   */
  private var rechargeTypeBean: KXQRechargeTypeBean? = null

  init {
    window?.apply {
      setBackgroundDrawableResource(android.R.color.transparent)
      setWindowAnimations(com.makx.liv.R.style.half_ad_animate_dialog)
      setGravity(Gravity.CENTER)
    }
  }

  /**
   * Any type other than 1 or 2 makes this a no-op. The Alipay path runs only when the context is
   * an Activity, and a finished payment reloads the VIP info.
   */
  override fun onOrderCommitted(orderCommitBean: OrderCommitBean?) {
    when {
      rechargeTypeBean?.rechargeType == 2 -> {
        val args = orderCommitBean?.data?.wxpay_args

        startWxPay(args)
      }
      rechargeTypeBean?.rechargeType == 1 -> {
        if (context is Activity) {
          AlipayHelper.pay(
            context as Activity,
            StringUtils2.nullToEmpty(orderCommitBean?.data?.alipay_sign),
            object : AlipayHelper.AlipayCallback {
              override fun onPayFinished() {
                presenter?.loadVipInfo(TAG)
              }

              override fun onPayFailed(info: String) {
                CommonUtils.showPayFailToast(info, "alipay")
              }
            })
        }
      }
    }
  }

  /**
   * With null args the request is still sent, with every field null. The user status is set to 2
   * before the request goes out.
   */
  fun startWxPay(args: WxpayArgsBean?) {
    AppConfig.getInstance().setUserStatus(2)
    val api = WXAPIFactory.createWXAPI(context, null)
    api.registerApp(WechatConfig.APP_ID)

    val request = PayReq()
    request.appId = args?.appid
    request.partnerId = args?.partnerid
    request.prepayId = args?.prepayid
    request.packageValue = args?.packageX
    request.nonceStr = args?.noncestr
    request.timeStamp = args?.timestamp
    request.sign = args?.sign

    api.sendReq(request)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      com.makx.liv.R.id.tvDialogVipRecharge -> {
        // A null vipInfo or any is_vip other than "1" counts as not VIP.
        val isVip = vipInfo?.vip?.is_vip == "1"
        if (!isVip) {
          StatisticsUtil.onEvent("vip_gm")
        } else if (isVip) {
          StatisticsUtil.onEvent("vip_xf")
        }

        // If no plan is selected, price and product_id stay null and the payment dialog still
        // opens.
        val info = vipList.firstOrNull {
          it.selected == "1"
        }

        KXQPayInfoBean().apply {
          price = info?.price
          product_id = info?.id

          // rechargeDialog is created only in onCreate; before that, these calls do nothing.
          rechargeDialog?.setPayInfo(this)
          rechargeDialog?.show()
        }
      }
    }
  }

  fun dismissRechargeDialog() {
    rechargeDialog?.dismiss()
  }

  override fun setPresenter(aPresenter: IVipPresenter?) {
    presenter = aPresenter
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Example: if dpToPx(32) returns 96, a 1080 px wide screen gives a 984 px wide dialog.
    val widthPx = getScreenWidth() - dpToPx(32)
    super.setContentView(contentView, ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT))

    rechargeDialog = RechargeTypeDialog(childContext, this)

    // The instance is not kept here, so presenter is set only through setPresenter.
    WelfarePresenter(this)

    // initViews must run first so the adapter exists when a cache hit calls updateVipInfo.
    initViews()
    requestVipInfo()
  }

  fun requestVipInfo() {
    // The cached copy is shown at once. The network result later replaces it through
    // showVipInfo.
    loadVipInfoFromCache()
    presenter?.loadVipInfo(TAG)
  }

  override fun dismiss() {
    super.dismiss()
    presenter?.detach()

    dismissRechargeDialog()
    findViewById<KXQPayWebView>(R.id.payWebView)?.release()
    findViewById<Banner>(R.id.bannerDialogVip)?.releaseBanner()
  }

  override fun attachView(accostEventListener: ApiError?) {
  }

  /** 从缓存读取会员信息并显示 */
  fun loadVipInfoFromCache() {
    // The cache is keyed by the logged-in user id, so each account reads only its own copy.
    val cache = ConfigCache.getInstance(AppConfig.getInstance().loginUserId)
    val cacheStr = cache.getParam("KEY_VIP_INFO_CACHE") ?: ""
    if (StringUtils2.isNullOrBlank(cacheStr)) {
      return
    }
    // An unparseable cache entry that yields null leaves the views unchanged.
    val cacheBean = jsonParser.fromJson(cacheStr, VipInfoBean::class.java)
    if (cacheBean != null) {
      updateVipInfo(cacheBean)
    }
  }

  /**
   * Returns the selected type's web_url with productId appended, but only when that config's type
   * is "2" and web_url is not blank; for example, web_url "P" and productId "12" give "P12". In
   * every other case, including a null vipInfo, it returns "".
   */
  fun buildPayUrl(productId: String?): String {
    vipInfo?.apply {
      when {
        rechargeTypeBean?.rechargeType == 2 -> {
          if ("2" == pay_conf.wxpay.type &&
            !StringUtils2.isNullOrBlank(pay_conf.wxpay.web_url)) {
            return@buildPayUrl "${pay_conf.wxpay.web_url}$productId"
          }
        }
        rechargeTypeBean?.rechargeType == 1 -> {
          if ("2" == pay_conf.alipay.type &&
            !StringUtils2.isNullOrBlank(pay_conf.alipay.web_url)) {
            return@buildPayUrl "${pay_conf.alipay.web_url}$productId"
          }
        }
      }
    }
    return ""
  }

  override fun onRechargeTypeItemClick(rechargeType: KXQRechargeTypeBean?) {
    rechargeTypeBean = rechargeType

    val buildPayUrl = buildPayUrl(rechargeType?.kxqPayInfoBean?.product_id)
    // A non-blank URL goes to the web view and the nested dialog stays open; otherwise an order is
    // committed and the dialog is closed.
    if (!StringUtils2.isNullOrBlank(buildPayUrl)) {
      findViewById<KXQPayWebView>(R.id.payWebView).loadPayUrl(buildPayUrl)
    } else {
      OrderCommitParams().apply {
        proid = rechargeTypeBean?.kxqPayInfoBean?.product_id
        // Types other than 1 or 2 leave payType unset.
        when {
          rechargeTypeBean?.rechargeType == 2 ->
            payType = "wxpay"
          rechargeTypeBean?.rechargeType == 1 ->
            payType = "alipay"
        }

        presenter?.commitOrder(this)
        dismissRechargeDialog()
      }
    }
  }

  override fun onRechargeTypeDismiss(v: View?) {
    dismissRechargeDialog()
  }

  fun updateVipInfo(vipInfoBean: VipInfoBean?) {
    this.vipInfo = vipInfoBean
    // Members see a renew label; everyone else sees an open-membership label.
    if ("1" == vipInfoBean?.vip?.is_vip) {
      findViewById<TextView>(R.id.tvDialogVipRecharge).text = "立即续费"
    } else {
      findViewById<TextView>(R.id.tvDialogVipRecharge).text = "开通会员特权"
    }

    findViewById<Banner>(R.id.bannerDialogVip).setImages(vipInfoBean?.rights)
    findViewById<Banner>(R.id.bannerDialogVip).start()

    vipList.clear()
    vipList.addAll(vipInfoBean?.info ?: ArrayList())

    adapter?.notifyDataSetChanged()

    // Posts the is_vip value on every update, including updates loaded from the cache.
    EventBus2.getInstance().sendEvent(EventMessage("me_EVENT_CODE_014", vipInfoBean?.vip?.is_vip))
  }

  fun initViews() {
    findViewById<View>(R.id.tvDialogVipRecharge)
      .setOnClickListener(this)

    findViewById<Banner>(R.id.bannerDialogVip).setBannerStyle(1)
    findViewById<Banner>(R.id.bannerDialogVip).apply {
      setImageLoader(VipDialogImageLoader())
      setOnBannerListener(this@VipDialog)
    }

    findViewById<Banner>(R.id.bannerDialogVip).start()

    adapter = MultiTypeAdapter(vipList).apply {
      register(VipInfoDataBean::class.java, KXQVipDialogMonthBinder().also { binder ->
        binder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<VipInfoDataBean> {
          override fun OnItemClick(v: View?, value: VipInfoDataBean?) {
            // Only clicks on the root view of an item change the selection. The clicked item
            // becomes "1" and every other item "0", so at most one plan stays selected.
            if (v?.id == com.makx.liv.R.id.cl_vip_month_root) {
              vipList.forEach {
                if (it == value) {
                  it.selected = "1"
                } else {
                  it.selected = "0"
                }
              }

              adapter?.notifyDataSetChanged()
            }
          }
        })
      })
    }

    findViewById<RecyclerView>(R.id.rvDialogVip).layoutManager = GridLayoutManager(context, 3)
    findViewById<RecyclerView>(R.id.rvDialogVip).adapter = adapter
  }

  override fun OnBannerClick(position: Int) {
  }

  override fun onBannerInstantiate(container: View?, pager: PagerAdapter?, position: Int) {
    // Banner positions 1 to 5 each have their own background; any other position uses bg_0.
    findViewById<LinearLayout>(R.id.rootDialogVip).setBackgroundResource(when (position) {
      1 -> com.makx.liv.R.drawable.kxq_vip_dialog_bg_1
      2 -> com.makx.liv.R.drawable.kxq_vip_dialog_bg_2
      3 -> com.makx.liv.R.drawable.kxq_vip_dialog_bg_3
      4 -> com.makx.liv.R.drawable.kxq_vip_dialog_bg_4
      5 -> com.makx.liv.R.drawable.kxq_vip_dialog_bg_5
      else -> com.makx.liv.R.drawable.kxq_vip_dialog_bg_0
    })
  }

  override fun showVipPopup(popupResult: KXQGetVipPopupResult?) {
  }

  /**
   * The bean is serialised and cached only when the JSON is not blank, but the views are updated
   * either way.
   */
  override fun showVipInfo(vipInfoBean: VipInfoBean?) {
    (jsonParser.toJson(vipInfoBean) ?: "").let {
      if (!StringUtils2.isNullOrBlank(it)) {
        val cache = ConfigCache.getInstance(AppConfig.getInstance().loginUserId)
        cache.saveParam("KEY_VIP_INFO_CACHE", it)
      }
    }

    updateVipInfo(vipInfoBean)
  }
}
