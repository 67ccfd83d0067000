/*
 * Shows a user's gift wall: a header with gift counts and a four-column grid of gifts. initData
 * first fills the grid from per-user cached JSON and then asks the presenter for fresh data.
 * Results come back through onGiftReceived or onGiftError, and both rewrite the
 * "giftwall_giftlist" cache entry. A broadcast receiver, registered in onCreate and unregistered
 * in onDestroy, plays gift animations in a lazily built VideoChatGiftAnimView. Both that receiver
 * and refreshGiftList schedule a debounced one-second reload through a Runnable posted on the
 * title view.
 */
package com.obdario.nearby.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.bean.SpaceBean
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.makx.liv.R
import com.makx.liv.R.id
import com.obdario.chat.activity.GiftDetailActivity
import com.obdario.chat.entity.Gift
import com.obdario.chat.entity.MyGiftBean
import com.obdario.chat.view.VideoChatGiftAnimView
import com.obdario.common.CircleBorderImageView
import com.obdario.common.activity.SystemRedPacketShowActyivity
import com.obdario.common.activity.showAppActivity
import com.obdario.common.view.CommonTitleView
import com.obdario.control.init.ApplicationBase
import com.obdario.live.entity.LiveGift
import com.obdario.nearby.adapter.binder.GiftBinder
import com.obdario.nearby.adapter.binder.GiftTopBinder
import com.obdario.nearby.entity.GiftTopBean
import com.obdario.nearby.entity.MyGift
import com.obdario.user.model.UserInfo
import com.obdario.view.BaseActivity
import com.dorrerel.tools.StringUtil
import com.misadex.ApiError
import com.misadex.CallActionConstants
import com.misadex.DeviceUtils2
import com.misadex.EventBus2
import com.misadex.EventMessage
import com.misadex.ImageLoader2
import com.misadex.ItemBinder
import com.misadex.JsonParser
import com.misadex.ResultListener
import com.misadex.StatisticsUtil
import com.misadex.StatusBarUtils
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.misadex.UserInfoStore
import com.misadex.UserServerDataStore
import com.misadex.AppConfig
import com.misadex.GiftView
import com.misadex.GiftPresenter
import me.drakeet.multitype.MultiTypeAdapter
import com.misadex.ImageLoaderManager

/**
 * 礼物墙页面
 */

class GiftWallActivity : BaseActivity(), GiftView, AndroidFragmentApplication.Callbacks {
    /**
     * Read from the "KEY_USERID" extra, or empty if missing. Serves as the cache key and the
     * request argument, and is compared with the logged-in id to choose the title and block
     * clicks.
     */
    private var userId: String = ""
    private var userInfo: UserInfo? = null
    private var presenter: ResultListener? = null
    var giftAnimView: VideoChatGiftAnimView? = null // 礼物动画容器，负责展示各类送礼特效动画

    /**
     * Passed to onResult as strings and never changed here, so every request asks for page "0" of
     * 20.
     */
    private var pageIndex = "0"
    private var pageSize = "20"
    private var adapter: MultiTypeAdapter? = null
    private val gson = JsonParser()
    /**
     * The one list shared by the adapter and the span lookup. updateGiftWallUi clears and refills
     * this same instance, so notifyDataSetChanged is enough to redraw the grid.
     */
    private val items = ArrayList<Any>()

    // 送礼后置为 true，之后刷新列表时不再滚动到顶部
    private var pendingRefresh = false

    /**
     * A 10dp transparent spacer appended after the gifts on every update. The span lookup
     * stretches it across all four columns.
     */
    private val spaceItem = SpaceBean(
        DeviceUtils2.dpToPx(ApplicationBase.appContext, 10f),
        R.color.common_transparent
    )

    // 延迟刷新礼物列表的 Runnable，每次送礼都会重新计时
    private val hideAnimRunnable = Runnable {
        // The Runnable can still fire after the activity starts finishing, because onDestroy does
        // not remove it from the title view's queue.
        if (!isFinishing && !isDestroyed) {
            requestGiftListData()
        }
    }

    /**
     * 收到送礼动画广播时播放礼物动画，并延迟刷新礼物列表
     */
    private val giftAnimReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            if (CallActionConstants.LIVE_GIFT_ANIMATION == intent.action) {
                // Broadcasts that arrive while the screen is neither started nor resumed are
                // dropped, so they queue no animation and no reload.
                if (lifecycle.currentState != Lifecycle.State.RESUMED && lifecycle.currentState != Lifecycle.State.STARTED) {
                    return
                }
                //接收送礼动画
                val liveGift = intent.getSerializableExtra("live_gift_for_animation") as LiveGift?
                if (liveGift != null) {
                    // Fills in the receiver's avatar and name from the cached wall owner, using ""
                    // for empty values. If no owner info is cached, the gift is left as broadcast.
                    val userBean = userInfo
                    if (userBean != null) {
                        liveGift.giftReceiverAvatar =
                            if (StringUtils.isEmpty(userBean.avatar)) "" else userBean.avatar
                        liveGift.giftReceiver =
                            if (!StringUtils.isEmpty(userBean.nickname)) userBean.nickname else ""
                    }
                    //动画类型为空或者为0则不显示
                    if (!StringUtils.isEmpty(liveGift?.anim_type) && "0" != liveGift?.anim_type) {
                        //展示动画
                        //礼物动画显示
                        createGiftAnimView()
                        // Queues the gift and asks the view to play the next one, so gifts that
                        // arrive close together wait their turn.
                        giftAnimView!!.pendingAnimGifts.add(liveGift)
                        giftAnimView!!.playNextGift()
                        // Only gifts with a non-empty anim_type other than "0" reach this point. A
                        // gift with type "0" triggers neither an animation nor a reload.
                        scheduleDelayedRefresh()
                    }
                }
            }
        }
    }

    /**
     * 注册接收送礼广播，收到广播后立即展示动画，1秒后刷新礼物墙接口
     */
    private fun registerGiftReceiver() {
        val intent = IntentFilter()
        //接收礼物动画广播
        intent.addAction(CallActionConstants.LIVE_GIFT_ANIMATION)
        // Paired with unregisterReceiver in onDestroy, so each activity instance holds exactly one
        // registration.
        registerReceiver(giftAnimReceiver, intent)
    }

    override fun setPresenter(p: ResultListener) {
        presenter = p
    }

    /**
     * Errors delivered through attachView are handled the same way as onGiftError.
     */
    override fun attachView(error: ApiError?) {
        onGiftError(error)
    }

    override fun onGiftError(error: ApiError?) {
        // A null error or any code other than 404 blanks the cached list. A 404 keeps the last
        // cached list, so it still shows on the next open.
        if (error == null || error.getCode() != 404) {
            UserServerDataStore.getInstance()
                .saveJsonData(StringUtils2.nullToEmpty(userId), "giftwall_giftlist", "")
        }
    }

    /**
     * 网络回调后刷新页面
     */
    override fun onGiftReceived(t: MyGiftBean?) {
        // 网络回调后刷新页面
        updateGiftWallUi(t)
        // Only a response with errno 0 is serialized. Otherwise the cache is overwritten with "",
        // which initData treats as no cache, even though the UI above was already updated with
        // that response.
        var cacheData = ""
        if (t?.errno == 0) {
            cacheData = gson.toJson(t)
        }
        UserServerDataStore.getInstance()
            .saveJsonData(StringUtils2.nullToEmpty(userId), "giftwall_giftlist", StringUtils2.nullToEmpty(cacheData))
    }

    // ==================== 送礼刷新方法 ================

    /**
     * 送礼后延迟刷新礼物列表
     */
    override fun refreshGiftList(intent: Intent?) {
        super.refreshGiftList(intent)
        // Runs after the base class has handled the intent, so a reload follows every gift sent
        // from this screen.
        scheduleDelayedRefresh()
    }

    /**
     * Continues only when this activity is on top or one of the two named activities has a live
     * instance. Otherwise nothing is posted and pendingRefresh stays unchanged.
     */
    private fun scheduleDelayedRefresh() {
        // 当前 Activity 在前台、或 SystemRedPacketShowActyivity / showAppActivity 存在时才延迟刷新
        if (!mOnTop && SystemRedPacketShowActyivity.activeInstance == null && showAppActivity.instance == null) {
            return
        }
        // Never set back to false, so after the first scheduled reload no later update scrolls
        // back to the top.
        pendingRefresh = true
        // Removing before posting debounces the reload. For example, three gifts 300 ms apart
        // produce a single request 1000 ms after the last one.
        findCachedView(id.commonTitleView)?.removeCallbacks(hideAnimRunnable)
        findCachedView(id.commonTitleView)?.postDelayed(hideAnimRunnable, 1000)
    }

    /**
     * 首次动画时初始化动画容器视图
     */
    private fun createGiftAnimView() {
        // The view is built once and reused by later animations.
        if (giftAnimView != null) {
            return
        }
        // Without the container layout nothing is built, and giftAnimView stays null.
        val parentLayout = findCachedView(id.video_chat_gift_anim_layout) as FrameLayout?
            ?: return
        val videoChatGiftAnimView = VideoChatGiftAnimView(this)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        parentLayout.addView(videoChatGiftAnimView, params)
        videoChatGiftAnimView.setmFragmentManager(supportFragmentManager)
        videoChatGiftAnimView.releaseGiftLayouts()
        giftAnimView = videoChatGiftAnimView
    }

    /**
     * 获取数据
     */
    private fun requestGiftListData() {
        // Does nothing until setPresenter has stored a listener. The "detail" argument and the
        // page values go to the presenter unchanged.
        presenter?.onResult(userId, pageIndex, pageSize, "detail")
    }

    override fun exit() {

    }


    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached before the receiver is removed and the animation resources are
        // released.
        presenter?.detachView()
        unregisterReceiver(giftAnimReceiver)
        // 释放动画资源
        giftAnimView?.releaseResources()
    }

    private val viewCache: HashMap<Int, View?> = HashMap()

    /**
     * Memoizes findViewById by id. A null result is stored too, but the null check makes the next
     * call look it up again.
     */
    private fun findCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            viewCache[resId] = view
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findCachedView call, or every lookup caches null.
        setContentView(R.layout.activity_gift_wall)

        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTranslucentStatus(this)
        StatusBarUtils.setBarHeight(findCachedView(id.view_status_bar))

        // The instance is not kept here. setPresenter is the only place this activity stores a
        // listener for requests.
        GiftPresenter(this)

        // userId must be set before initData, which uses it for the cache key, the title and the
        // request.
        userId = intent.getStringExtra("KEY_USERID") ?: ""
        // 注册送礼广播接收器
        registerGiftReceiver()
        initTitle()
        initView()

        initData()
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        (findCachedView(id.commonTitleView) as CommonTitleView).rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
        (findCachedView(id.commonTitleView) as CommonTitleView).iv_left.setVisibility(View.VISIBLE)
        (findCachedView(id.commonTitleView) as CommonTitleView).iv_left.setImageResource(R.drawable.kxq_icon_white_black)
        (findCachedView(id.commonTitleView) as CommonTitleView).iv_left.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Posts the "me_EVENT_CODE_010" event before closing the screen.
                EventBus2.getInstance().sendEvent(EventMessage<Any>("me_EVENT_CODE_010", null))
                finish()
            }
        })

        val layoutParams = (findCachedView(id.commonTitleView) as CommonTitleView).ll_title.getLayoutParams() as RelativeLayout.LayoutParams
        // An anchor of 0 clears the RIGHT_OF rule, so CENTER_IN_PARENT alone positions the title.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0)
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        (findCachedView(id.commonTitleView) as CommonTitleView).ll_title.setLayoutParams(layoutParams)
    }


    private fun getItems(): ArrayList<Any> {
        return items
    }


    /**
     * 初始化用户数据和礼物列表数据
     */
    fun initData() {
        //从缓存取用户信息
        userInfo = UserInfoStore().getUserInfo(StringUtils2.nullToEmpty(userId))
        // The header is filled only when cached user info exists. The title is "my" for the
        // logged-in user, "his" for UserInfo.MAN, and "her" for any other gender, including null.
        userInfo?.let {
            (findCachedView(id.tv_title1) as TextView).text =
                if (AppConfig.getInstance().loginUserId == userId) "我的礼物" else if (UserInfo.MAN == this.userInfo?.gender) "他的礼物" else "她的礼物"
            //显示头像
            ImageLoaderManager.getInstance().display(
                this, StringUtils2.nullToEmpty(it.avatar), findCachedView(id.iv_avatar) as CircleBorderImageView?
            )
            //显示昵称
            (findCachedView(id.tv_nickname) as TextView).text =
                StringUtils2.nullToEmpty(it.nickname)
        }
        //从缓存中获取礼物列表
        val jsonData =
            UserServerDataStore.getInstance().getJsonData(StringUtils2.nullToEmpty(userId), "giftwall_giftlist")
        // Shows the last cached good response immediately, and the request below then replaces it.
        if (!StringUtils2.isEmpty(jsonData)) {
            val cache = gson.fromJson(
                jsonData,
                MyGiftBean::class.java
            )
            updateGiftWallUi(cache)
        }
        //请求礼物列表接口
        requestGiftListData()
    }

    /**
     * 初始化礼物展示View
     *  1.底部礼物列表recycleView creat adapter
     *  2.礼物名条目
     */
    fun initView() {
        adapter = MultiTypeAdapter(items)

        val giftBinder = GiftBinder()
        giftBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<MyGift> {
            override fun OnItemClick(v: View?, t: MyGift?) {
                StatisticsUtil.onEvent(StatisticsUtil.trzlyLwqZsSuccess)
                // The click statistic is recorded even on the user's own wall, where the click
                // then does nothing else.
                if (TextUtils.equals(getProfileUserId(),
                        AppConfig.getInstance().getLoginUserId())
                ) {
                    return
                }

                // cInt turns num into an int. For example, "0" opens the detail screen with type 1
                // (unlit), while "3" opens it with type 4 (lit). Both pass a total of 1.
                if (StringUtil.cInt(t?.num) <= 0) {
                    // 未点亮
                    val intent = Intent(this@GiftWallActivity, GiftDetailActivity::class.java)
                    intent.putExtra("type", 1)
                    intent.putExtra("receiver_id", getProfileUserId())
                    intent.putExtra("gift", Gift.getGift(t))
                    intent.putExtra("gift_total", 1)
                    startActivity(intent)
                } else {
                    // 点亮
                    val intent = Intent(this@GiftWallActivity, GiftDetailActivity::class.java)
                    intent.putExtra("type", 4)
                    intent.putExtra("receiver_id", getProfileUserId())
                    intent.putExtra("gift", Gift.getGift(t))
                    intent.putExtra("gift_total", 1)
                    startActivity(intent)
                }
            }
        })
        adapter?.register(MyGift::class.java, giftBinder)
        adapter?.register(GiftTopBean::class.java, GiftTopBinder())
        adapter?.register(SpaceBean::class.java, CommonSpaceBinder())
        // Header items and the spacer take all 4 spans, and each gift takes 1, so gifts sit four
        // to a row.
        var layoutManager = GridLayoutManager(this, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (getItems()[position] is GiftTopBean) {
                    4
                } else if (getItems()[position] is SpaceBean) {
                    4
                } else {
                    1
                }
            }
        }
        (findCachedView(id.recyclerView) as RecyclerView).setLayoutManager(layoutManager)
        (findCachedView(id.recyclerView) as RecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                4,
                DeviceUtils2.dpToPx(ApplicationBase.appContext, 11f),
                DeviceUtils2.dpToPx(ApplicationBase.appContext, 10f),
                false,
                false
            )
        )
        (findCachedView(id.recyclerView) as RecyclerView).setAdapter(adapter)
        (findCachedView(id.recyclerView) as RecyclerView).setNestedScrollingEnabled(false)
        // A zero change duration makes notifyDataSetChanged redraw items without a crossfade.
        if ((findCachedView(id.recyclerView) as RecyclerView).getItemAnimator() != null) {
            (findCachedView(id.recyclerView) as RecyclerView).getItemAnimator()!!.setChangeDuration(0)
        }
        (findCachedView(id.recyclerView) as RecyclerView).setHasFixedSize(true)
    }

    /**
     * 更新页面：礼物统计信息，礼物列表
     */
    private fun updateGiftWallUi(item: MyGiftBean?) {
        (findCachedView(id.tv_giftNum) as TextView).text =
            StringUtils2.nullToEmpty(item?.count)
        (findCachedView(id.tv_gift_desc) as TextView).text =
            StringUtils2.nullToEmpty(item?.give_gift_desc)
        (findCachedView(id.tv_gift_light) as TextView).text = StringUtils2.nullToEmpty(
            item?.have_type_num
        ) + "/" + StringUtils2.nullToEmpty(item?.all_type_num)
        (findCachedView(id.tv_gift_light_desc) as TextView).text = (StringUtils2.nullToEmpty(
            item?.light_gift_desc
        ))
        //刷新数据
        items.clear()
        // Null data leaves only the spacer, so the grid renders empty rather than keeping old
        // gifts.
        item?.data?.let { items.addAll(it) }
        items.add(spaceItem)
        adapter?.notifyDataSetChanged()

        // 送礼后刷新数据，不滚动到顶部
        if (!pendingRefresh) {
            (findCachedView(id.nestedScrollView) as NestedScrollView).smoothScrollTo(0, 0)
        }

        afterGiftUpdate()
    }

    /** The gift wall owner's id (named apart from the platform's Context.getUserId()). */
    fun getProfileUserId(): String {
        // Returns the wall owner's id from the intent extra, which may differ from the logged-in
        // user.
        return userId
    }

    // 礼物列表刷新后调用，目前无额外操作
    fun afterGiftUpdate() {

    }
}
