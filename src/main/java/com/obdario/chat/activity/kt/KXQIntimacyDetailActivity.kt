/*
 * Shows the intimacy level between the signed-in user and one partner, whose id comes from the
 * KEY_USERID extra. It binds a cached copy of the detail first, then asks the presenter for fresh
 * data, and each server result is bound again and written back to the cache. A half-screen gift
 * panel is added and removed as a fragment in fl_container_halfgift. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, plays gift animations and adds each sent
 * gift's intimacy to the shown value. Once that value passes the level maximum, the detail is
 * loaded again.
 */
package com.obdario.chat.activity.kt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.misadex.BroadcastActions
import com.misadex.CacheManager
import com.misadex.ChatCallVideoManager
import com.misadex.MessageUtils
import com.misadex.ChatPresenter
import com.misadex.CheckListener
import com.misadex.CommonUtils
import com.misadex.DeviceUtils2
import com.misadex.FragmentFactory
import com.misadex.GiftCostChecker
import com.misadex.GsonParser
import com.misadex.ImageLoaderManager
import com.misadex.IntimacyPresenter
import com.misadex.IntimacyView
import com.misadex.PrefsUtils
import com.misadex.StatusBarUtils
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.misadex.SvgaManager
import com.misadex.UserInfoDao
import com.misadex.ApiError
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.view.RoundImageView
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.makx.liv.R
import com.obdario.chat.activity.GiftShopActivity
import com.obdario.chat.adapter.binder.KXQIntmacyListBinder
import com.obdario.chat.data.ProgressPopBean
import com.obdario.chat.data.bean.IntimacySpaceResult
import com.obdario.chat.entity.DialogButton
import com.obdario.chat.entity.Gift
import com.obdario.chat.entity.UserinfoFriendlyBean
import com.obdario.chat.view.CircleGiftMultiView
import com.obdario.chat.view.VideoChatGiftAnimView
import com.obdario.common.activity.AlertDialogActivity
import com.obdario.common.view.CommonTitleView
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.AppLogs
import com.obdario.gift.view.GiftCommonFragment
import com.obdario.live.entity.LiveGift
import com.obdario.model.entity.EditIntimacyBean
import com.obdario.model.entity.HBaseBean
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.obdario.user.model.UserInfo
import com.obdario.view.BaseActivity

import java.math.BigDecimal

import me.drakeet.multitype.MultiTypeAdapter

class KXQIntimacyDetailActivity : BaseActivity(), IntimacyView, AndroidFragmentApplication.Callbacks {
    /**
     * Current intimacy value. It is set from the server detail and raised locally by each gift
     * sent in this scene.
     */
    var intimacy: Double = 0.0
    /**
     * Upper bound of the current level. It sets the end of the progress bar and the threshold that
     * triggers a reload.
     */
    var maxIntimacy: Float = 0f
    /**
     * Assigned only through setPresenter. Every call on it uses a safe call, so nothing is loaded
     * while it is null.
     */
    private var presenter: IntimacyPresenter? = null

    /**
     * Created lazily by createGiftAnimView and released in onDestroy.
     */
    private var giftAnimView: VideoChatGiftAnimView? = null
    /**
     * Lower bound of the current level, where the progress bar starts.
     */
    private var minIntimacy: Float = 0f
    var adapter: MultiTypeAdapter? = null
    var lastGiftTime: Int = 0
    /**
     * Local user record for the partner, read once in onCreate. It supplies the gift panel's
     * receiver and the receiver avatar and nickname on animated gifts.
     */
    private var partnerUserInfo: MsUserInfoBean? = null
    /**
     * Receiver id remembered between panel openings. showGiftPanel copies userId into it, and the
     * panel callback can replace it.
     */
    private var pendingUserId: String? = null
    var userId: String = ""
    /**
     * Backing list owned by the adapter. It is cleared and refilled in place, so the adapter keeps
     * the same list instance.
     */
    private val remarkList = mutableListOf<Any>()
    private val userInfoRepository = UserInfoDao()
    private val giftFragmentTag = "GiftNewChatFragment_TAG"
    /**
     * Combined with the signed-in user's id, so each account keeps its own "panel opened once"
     * flag.
     */
    private val sendGiftFingerKey = "send_gift_finger"

    private var selectedGiftName = ""
    var nextLevelDesc = ""
    var diffFriendly = ""
    /**
     * 10dp converted to pixels, the minimum width of the progress bar at zero progress.
     */
    private val progressStartPadding =
        DeviceUtils2.dpToPx(ApplicationBase.instance, 10.toFloat())

    /**
     * Order matters here: views and the receiver are set up before the cached detail is bound, and
     * that cached bind happens before the network load. The last stored data therefore appears at
     * once and is then replaced.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_intimacy_detail)
        ChatPresenter(this)
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setBarHeight(findViewById<View>(R.id.statusBarTintView))
        userId = intent.getStringExtra("KEY_USERID") ?: ""
        if (StringUtils2.isNotEmpty(userId)) {
            // Only queried for a non-empty id, so an empty or missing extra leaves the partner
            // null.
            partnerUserInfo = userInfoRepository.queryUserInfo(userId)
        }
        initTitle()
        initView()
        registerGiftReceiver()
        loadCachedDetail()
        presenter?.loadIntimacyDetail(userId)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        unregisterReceiver(giftReceiver)
        giftAnimView?.releaseResources()
    }

    /**
     * Styles the shared title bar in white on a translucent background.
     */
    fun initTitle() {
        val commonTitleView = findViewById<CommonTitleView>(R.id.commonTitleView)
        commonTitleView.rel_commontitleView.setBackgroundResource(R.color.translucent_background)
        findViewById<CommonTitleView>(R.id.commonTitleView).tv_title.setTextColor(
            resources.getColor(
                R.color.white
            )
        )
        findViewById<CommonTitleView>(R.id.commonTitleView).tv_title.visibility = View.VISIBLE
        findViewById<CommonTitleView>(R.id.commonTitleView).tv_title.typeface = Typeface.DEFAULT
        findViewById<CommonTitleView>(R.id.commonTitleView).iv_left.visibility = View.VISIBLE
        findViewById<CommonTitleView>(R.id.commonTitleView).iv_left.setImageResource(R.drawable.kxq_back_white)
        findViewById<CommonTitleView>(R.id.commonTitleView).iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // An open gift panel is closed first, and only a second press leaves the screen.
                if (dismissGiftPanel()) {
                    return
                }
                finish()
            }
        })
    }

    /**
     * Wires the remark list, the multi-send gift view and the send button. The gift container
     * starts hidden until showGiftPanel makes it visible.
     */
    fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            CommItemDecoration.createVertical(
                ApplicationBase.instance, 0, DeviceUtils2.dpToPx(
                    ApplicationBase.instance,
                    20f
                )
            )
        )
        adapter = MultiTypeAdapter(remarkList).apply {
            // Only RemarkBean items have a binder, so remarkList is filled only from the detail's
            // remark list.
            register(UserinfoFriendlyBean.DataBean.RemarkBean::class.java, KXQIntmacyListBinder())
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<FrameLayout>(R.id.fl_container_halfgift).visibility = View.GONE
        findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).setScene("intimate_imprint")
        findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).setmFragmentManager(
            supportFragmentManager
        )
        findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).setOnSendGiftPressListener(
            EmptyLongPressCallback()
        )
        // The gift view gets a UserInfo built from the partner's id, avatar and nickname. Without
        // a local partner record it gets none.
        partnerUserInfo?.let { partner ->
            val userInfo = UserInfo().apply {
                this.userid = partner.userid
                this.avatar = partner.avatar
                this.nickname = partner.nickname
            }
            findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).setmUserInfo(userInfo)
        }
        findViewById<RensaVioSVGAImageView>(R.id.ll_send_gift)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    showGiftPanel()
                }
            })
        initSvgaAnimations()
    }

    /**
     * Marks the four SVGA views to intercept detach and starts their looping assets. The finger
     * hint plays only while the per-user flag is unset.
     */
    fun initSvgaAnimations() {
        findViewById<RensaVioSVGAImageView>(R.id.ll_send_gift).setInterceptDetachedFromWindow(true)
        findViewById<RensaVioSVGAImageView>(R.id.iv_center).setInterceptDetachedFromWindow(true)
        findViewById<RensaVioSVGAImageView>(R.id.progress_svga).setInterceptDetachedFromWindow(true)
        findViewById<RensaVioSVGAImageView>(R.id.svga_finger).setInterceptDetachedFromWindow(true)
        SvgaManager.getInstance().playAsset(
            this,
            findViewById<RensaVioSVGAImageView>(R.id.ll_send_gift),
            "intimacy/qmd_btn.svga"
        )
        SvgaManager.getInstance().playAsset(
            this,
            findViewById<RensaVioSVGAImageView>(R.id.iv_center),
            "intimacy/qmd_heart_svga.svga"
        )
        SvgaManager.getInstance().playAsset(
            this,
            findViewById<RensaVioSVGAImageView>(R.id.progress_svga),
            "intimacy/qmd_progressbar_svga.svga"
        )
        // The finger hint is shown until the user has opened the gift panel once
        if (!PrefsUtils.getBoolean(sendGiftFingerKey + ApplicationBase.getUserInfo().userid, false)) {
            SvgaManager.getInstance().playAsset(
                this,
                findViewById<RensaVioSVGAImageView>(R.id.svga_finger),
                "intimacy/qmd_click_svga.svga"
            )
            setFingerVisible(true)
        }
    }

    /**
     * Listens for gift animations, sends, link animations and two alert actions.
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
     */
    fun registerGiftReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BroadcastActions.LIVE_GIFT_ANIMATION)
        intentFilter.addAction(BroadcastActions.GIFT_LIVE_SEND)
        intentFilter.addAction(BroadcastActions.LIVE_GIFT_LINK_ANIMATION)
        intentFilter.addAction("enter_private_live_alert_502")
        intentFilter.addAction("private_live_needcoin_alert_502")
        ContextCompat.registerReceiver(this, giftReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Fills avatars, background, texts, level bounds and remarks from one detail. It is used for
     * both the cached copy and the server result, and a null bean changes nothing.
     */
    fun bindIntimacyDetail(bean: UserinfoFriendlyBean?) {
        if (bean == null) {
            return
        }
        ImageLoaderManager.getInstance().display(
            this,
            StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().avatar),
            findViewById<RoundImageView>(R.id.roundImageView_left)
        )
        ImageLoaderManager.getInstance().display(
            this,
            StringUtils2.nullToEmpty(bean.data?.avatar),
            findViewById<RoundImageView>(R.id.roundImageView_right)
        )
        ImageLoaderManager.getInstance().displayWithPlaceholder(
            this,
            StringUtils2.nullToEmpty(bean.data?.friendly_bg),
            findViewById<ImageView>(R.id.view_top_bg),
            R.drawable.qmd_bg
        )
        findViewById<TextView>(R.id.tv_intimacy_desc).text =
            StringUtils2.nullToEmpty(bean.data?.watch_honor)
        findViewById<TextView>(R.id.tv_intimacy).text =
            StringUtils2.nullToEmpty(bean.data?.friendly_desc)
        // current_level may contain HTML markup, so it goes through Html.fromHtml. The other
        // fields are set as plain text.
        findViewById<TextView>(R.id.tv_level_left).text =
            Html.fromHtml(StringUtils2.nullToEmpty(bean.data?.level_info?.current_level))
        findViewById<TextView>(R.id.tv_intimacy_left).text =
            StringUtils2.nullToEmpty(bean.data?.level_info?.next_desc)
        findViewById<TextView>(R.id.tv_level_right).text =
            StringUtils2.nullToEmpty(bean.data?.level_info?.next_level)
        intimacy = StringUtils.parseDouble(bean.data?.friendly)
        maxIntimacy = StringUtils.parseFloat(bean.data?.watch_honor_level?.max)
        minIntimacy = StringUtils.parseFloat(bean.data?.watch_honor_level?.min)
        // data is read with a safe call here as everywhere else; a response without data leaves
        // diffFriendly empty.
        diffFriendly = bean.data?.diff_friendly ?: ""
        // Kept alongside diffFriendly so the receiver can rewrite the remaining-amount text
        // locally after each gift.
        nextLevelDesc = bean.data?.level_info?.next_desc ?: ""
        setTitleIntimacy(intimacy)
        // Runs after the min and max have just been set, so the bar matches the new level bounds.
        updateProgressWidth()
        remarkList.clear()
        bean.data?.remark?.let { remarkList.addAll(it) }
        // Called after the in-place refill, because the adapter is not told about the clear or the
        // add.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the gift fragment for this scene and adds it to the half-screen container with a tag,
     * so dismissGiftPanel can find it. Opening the panel hides the finger hint and stores its
     * per-user flag, so the hint does not play again.
     */
    fun showGiftPanel() {
        val create =
            FragmentFactory.getInstance().createGiftFragment("intimate_imprint")
        if (create is GiftCommonFragment) {
            // A non-empty userId wins and is also remembered. Otherwise the id last reported by
            // the panel through callback type 20 is used.
            if (StringUtils.isNotEmpty(userId)) {
                create.setReceiverInfo(userId, selectedGiftName)
                pendingUserId = userId
            } else if (StringUtils.isNotEmpty(pendingUserId)) {
                create.setReceiverInfo(pendingUserId, selectedGiftName)
            }
            create.setCallbackListener(giftCallback)
            // Room id and gift source both take pendingUserId, which can still be null when
            // neither id was ever set.
            create.setRoomId(pendingUserId)
            create.setGiftSource(pendingUserId)
            create.setSenderNickname("")
            create.setGiftListener(giftCallback)
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.fl_container_halfgift, create, giftFragmentTag)
            .addToBackStack(giftFragmentTag)
        beginTransaction.addToBackStack(null)
        // Allowing state loss lets the panel open even after the state has been saved, at the cost
        // of the transaction being dropped on restore.
        beginTransaction.commitAllowingStateLoss()
        findViewById<FrameLayout>(R.id.fl_container_halfgift).visibility = View.VISIBLE
        setFingerVisible(false)
        PrefsUtils.putBoolean(sendGiftFingerKey + ApplicationBase.getUserInfo().userid, true)
    }

    /**
     * Returns true only when it closed a panel that was added. Both back paths use that result to
     * decide whether to finish the activity.
     */
    fun dismissGiftPanel(): Boolean {
        val findFragmentByTag = supportFragmentManager.findFragmentByTag(giftFragmentTag)
        if (findFragmentByTag == null || !findFragmentByTag.isAdded) {
            return false
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.remove(findFragmentByTag)
        // Pops the entry that showGiftPanel pushed, so a later back press is not consumed by a
        // stale entry.
        supportFragmentManager.popBackStack()
        beginTransaction.commitAllowingStateLoss()
        findViewById<FrameLayout>(R.id.fl_container_halfgift).visibility = View.GONE
        return true
    }

    fun setFingerVisible(visible: Boolean) {
        findViewById<RensaVioSVGAImageView>(R.id.svga_finger).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        if (dismissGiftPanel()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Receives the presenter through the IntimacyView contract. Without this call, the detail
     * loads in onCreate and after gifts do nothing.
     */
    override fun setPresenter(presenter: IntimacyPresenter?) {
        this.presenter = presenter
    }

    fun showTip(s: String) {
        // The dialog opens only while mOnTop is true. The text argument is not used, and the
        // dialog always gets an empty string.
        if (!mOnTop) {
            return
        }
        CommonUtils.showRechargeDialogWithText(this, "")
    }

    /**
     * Binds the server result, then stores it as JSON under a key per partner. loadCachedDetail
     * reads that key on the next visit.
     */
    override fun onDetailLoaded(bean: UserinfoFriendlyBean?) {
        bindIntimacyDetail(bean)
        CacheManager.getInstance()
            .putString("KEY_INTIMACY_DETAIL_CACHE_" + StringUtils2.nullToEmpty(userId), GsonParser().toJson(bean))
    }

    override fun onIntimacySpaceLoaded(result: IntimacySpaceResult?) {
    }

    override fun onIntimacyEdited(bean: EditIntimacyBean?) {
    }

    override fun onBaseResult(bean: HBaseBean<*>?) {
    }

    override fun onProgressPopResult(bean: HBaseBean<ProgressPopBean>?) {
    }

    override fun onTaskResult(error: ApiError?) {
    }

    override fun exit() {
    }

    override fun onHBaseResult(bean: HBaseBean<*>?) {
    }

    /**
     * Writes the value to one decimal inside a colored span, so 136.54 shows as 136.5. Negative
     * values leave the previous title untouched.
     */
    fun setTitleIntimacy(value: Double) {
        if (value < 0) {
            return
        }
        try {
            // String.format uses the default locale, so some locales show a comma as the decimal
            // separator.
            findViewById<CommonTitleView>(R.id.commonTitleView)?.tv_title?.text =
                Html.fromHtml("亲密度<span style='color:#FFD352'> ${"%.1f".format(value)}℃</span>")
        } catch (_: Exception) {
        }
    }

    /**
     * Width equals the padding plus the screen width less 84dp, scaled by the value's position
     * between min and max. For min 100, max 200 and intimacy 150 on a 1080px screen at density 3,
     * that is 30 + (1080 − 252) × 0.5 = 444px. Equal bounds return early to avoid dividing by
     * zero, and the ratio is not clamped.
     */
    fun updateProgressWidth() {
        val range = maxIntimacy - minIntimacy
        if (range == 0f) {
            return
        }
        val progressRatio = (intimacy - minIntimacy) / range
        val progressWidth =
            progressStartPadding + (ApplicationBase.screenWidth - DeviceUtils2.dpToPx(
                ApplicationBase.instance,
                84f
            )) * progressRatio
        val layoutParams = findViewById<View>(R.id.progresssView_progress).layoutParams
        layoutParams.width = progressWidth.toInt()
        // Assigning the layout params back to the view makes it request a new layout, so the
        // changed width takes effect.
        findViewById<View>(R.id.progresssView_progress).layoutParams =
            findViewById<View>(R.id.progresssView_progress).layoutParams
    }

    /**
     * Binds the last stored detail for this partner, if one exists. An empty cache leaves the
     * views at their layout defaults until the server answers.
     */
    fun loadCachedDetail() {
        val cache = CacheManager.getInstance()
            .getString("KEY_INTIMACY_DETAIL_CACHE_" + StringUtils2.nullToEmpty(userId))
        if (!StringUtils2.isNotEmpty(cache)) {
            return
        }
        bindIntimacyDetail(GsonParser().fromJson(cache, UserinfoFriendlyBean::class.java))
    }

    /**
     * Receives events from the gift fragment, which showGiftPanel registers as both callback and
     * gift listener. Only the type codes handled below have any effect.
     */
    private val giftCallback = object : CheckListener {
        override fun onItemChanged(type: Int, value: Any, obj1: Any?, obj2: Any?) {
            when (type) {
                117 -> {
                    // Goes through showTip, so the recharge dialog opens only while the activity
                    // is on top.
                    showTip("")
                }
                119 -> {
                    // Opens the gift shop at index 1 for this partner and scene, then closes the
                    // panel so it is not left open behind the shop.
                    val intent = Intent(this@KXQIntimacyDetailActivity, GiftShopActivity::class.java)
                    intent.putExtra("userId", userId)
                    intent.putExtra("index", 1)
                    intent.putExtra("giftScene", "intimate_imprint")
                    startActivity(intent)
                    dismissGiftPanel()
                }
                20 -> {
                    // Stores the receiver id chosen in the panel. The cast throws if the value is
                    // not a String.
                    pendingUserId = value as String
                }
            }
        }

        override fun onItemChecked(type: Int, value: Any?) {
            if (type == 1008) {
                // The animation view is created on demand before play is called, so the first
                // event works without earlier setup.
                createGiftAnimView()
                giftAnimView?.playNextGift()
            } else if (type == 124 && value is String && "exit" == value) {
                dismissGiftPanel()
            }
        }
    }

    /**
     * Dispatches on the action. Each branch either opens an alert, queues an animation, applies a
     * sent gift to the local intimacy, or shows link-gift progress.
     */
    private val giftReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var gift: Gift?
            AppLogs.d("action = ${intent.action}")
            when {
                "enter_private_live_alert_502" == intent.action -> {
                    // Forwards the alert content and both button texts to AlertDialogActivity. The
                    // OK button's tag is passed on as ok_url.
                    val intent2 = Intent(this@KXQIntimacyDetailActivity, AlertDialogActivity::class.java)
                    intent2.putExtra("from", "newChat_enter_private_live_alert_502")
                    intent2.putExtra("title", "温馨提示")
                    intent2.putExtra("content", intent.getStringExtra("content"))
                    intent2.putExtra("ok_text", (intent.getSerializableExtra("button_ok") as DialogButton?)!!.text)
                    intent2.putExtra("cancel_text", (intent.getSerializableExtra("button_cancel") as DialogButton?)!!.text)
                    intent2.putExtra("ok_url", (intent.getSerializableExtra("button_ok") as DialogButton?)!!.tag)
                    startActivity(intent2)
                }
                "private_live_needcoin_alert_502" == intent.action -> {
                    val intent3 = Intent(this@KXQIntimacyDetailActivity, AlertDialogActivity::class.java)
                    intent3.putExtra("from", "newChat_private_live_needcoin_alert_502")
                    intent3.putExtra("title", "温馨提示")
                    intent3.putExtra("content", intent.getStringExtra("content"))
                    intent3.putExtra("ok_text", (intent.getSerializableExtra("button_ok") as DialogButton?)!!.text)
                    intent3.putExtra("cancel_text", (intent.getSerializableExtra("button_cancel") as DialogButton?)!!.text)
                    intent3.putExtra("ok_url", (intent.getSerializableExtra("button_ok") as DialogButton?)!!.tag)
                    startActivity(intent3)
                }
                BroadcastActions.LIVE_GIFT_ANIMATION == intent.action -> {
                    val liveGift = intent.getSerializableExtra("live_gift_for_animation") as LiveGift?
                    if (liveGift == null) {
                        return
                    }
                    val partner = partnerUserInfo
                    if (partner != null) {
                        // Fills the receiver avatar and nickname from the local partner record.
                        // Empty values are stored as empty strings.
                        liveGift.giftReceiverAvatar = if (StringUtils.isEmpty(partner.avatar)) "" else partner.avatar
                        liveGift.giftReceiver = if (StringUtils.isEmpty(partner.nickname)) "" else partner.nickname
                    }
                    // Gifts whose anim_type is empty or "0" are not animated.
                    if (StringUtils.isEmpty(liveGift.anim_type) || "0" == liveGift.anim_type) {
                        return
                    }
                    createGiftAnimView()
                    giftAnimView!!.pendingAnimGifts.add(liveGift)
                    giftAnimView!!.playNextGift()
                }
                BroadcastActions.GIFT_LIVE_SEND == intent.action -> {
                    // Sends from the video-chat scene belong to another screen and are ignored
                    // here.
                    if ("chat_video" == intent.getStringExtra("giftScene")) {
                        return
                    }
                    try {
                        findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).release()
                        gift = intent.getSerializableExtra("gift") as Gift?
                        if (gift != null && (StringUtils2.isEmpty(gift.comefrom) || !"intimate_imprint".equals(gift.comefrom))) {
                            return
                        }
                        if (gift != null) {
                            gift.comefrom = "intimate_imprint"
                        }
                        // For a blind-box gift, the multi-send view shows a gift built from the
                        // box's id, price and image, with gift_type "1", instead of the gift
                        // itself.
                        if (MessageUtils.hasBlindBox(gift)) {
                            val gift2 = Gift()
                            gift2.id = gift!!.blind_box_id
                            gift2.gift_type = "1"
                            gift2.price = gift.blind_box_price
                            gift2.image = gift.blind_box_image
                            gift2.multi = gift.multi
                            gift2.comefrom = gift.comefrom
                            findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).gift = gift2
                        } else {
                            findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).gift = gift
                        }
                        findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).loadGiftImage()
                        findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).multiClickNum =
                            intent.getStringExtra("multiClickNum")
                        findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).chatType =
                            intent.getIntExtra("indexFrom", 0)
                        val intShow = StringUtils.parseInt(intent.getStringExtra("multiClickNum"), 0)
                        val fIntShow = StringUtils.parseDouble(gift!!.friendly)
                        // The added amount is the send count times the gift's friendly value. If
                        // either is missing or not positive, the views are updated but the
                        // intimacy is not.
                        if (intShow <= 0 || fIntShow <= 0) {
                            return
                        }
                        // The sum is done in BigDecimal, so values with one decimal add without
                        // binary rounding noise. For example, 120.0 plus 3 × 5.5 gives exactly
                        // 136.5.
                        val increment =
                            BigDecimal.valueOf(intimacy).add(BigDecimal.valueOf(intShow * fIntShow))
                        intimacy = increment.toDouble()
                        // The views are touched only if the activity is still alive. The field
                        // above is already updated either way.
                        if (isFinishing || isDestroyed) {
                            return
                        }
                        setTitleIntimacy(intimacy)
                        // Past the current level's maximum the detail is reloaded from the server
                        if (intimacy > maxIntimacy && System.currentTimeMillis() - lastGiftTime > 1000) {
                            presenter?.loadIntimacyDetail(userId)
                            return
                        }
                        // Below the maximum, the bar and the remaining-amount text are updated
                        // locally. For nextLevelDesc "need 80.0 more", diffFriendly "80.0", max
                        // 200 and intimacy 136.5, the text becomes "need 63.5 more".
                        if (maxIntimacy > intimacy) {
                            updateProgressWidth()
                            // The replacement needs both strings, because diffFriendly is the
                            // substring being swapped out of nextLevelDesc.
                            if (StringUtils2.isNotEmpty(nextLevelDesc) && StringUtils2.isNotEmpty(diffFriendly)) {
                                findViewById<TextView>(R.id.tv_intimacy_left).text =
                                    nextLevelDesc.replace(
                                        diffFriendly,
                                        "%.1f".format(
                                            (maxIntimacy - intimacy)
                                        )
                                    )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                BroadcastActions.LIVE_GIFT_LINK_ANIMATION == intent.action -> {
                    // Link-gift progress is skipped while the call UI is visible and the small
                    // window is disabled.
                    if (!ChatCallVideoManager.isSmallWindowEnabled() && ChatCallVideoManager.isCallUiVisible()) {
                        return
                    }
                    // A missing process extra shows as 100.
                    val processValue = intent.getIntExtra("process", 100)
                    findViewById<CircleGiftMultiView>(R.id.circleGiftMultiView).showLinkGift(processValue)
                }
            }
        }
    }

    /**
     * Adds a single full-size animation view, where −1 means MATCH_PARENT, to
     * video_chat_gift_anim_layout. Repeated calls, or a layout without that container, leave
     * things unchanged.
     */
    fun createGiftAnimView() {
        if (giftAnimView != null) {
            return
        }
        if (findViewById<FrameLayout>(R.id.video_chat_gift_anim_layout) == null) {
            return
        }
        giftAnimView = VideoChatGiftAnimView(this)
        val params = RelativeLayout.LayoutParams(-1, -1)
        findViewById<FrameLayout>(R.id.video_chat_gift_anim_layout).addView(giftAnimView, params)
        giftAnimView?.setmFragmentManager(supportFragmentManager)
        giftAnimView?.releaseGiftLayouts()
    }
}
