/*
 * Runs a tabbed list screen under a collapsing header. onCreate sizes the status-bar tint and the
 * header, asks the presenter to refresh (or shows load state 3 when offline) and starts a
 * repeating pulse on the publish button. The presenter answers through showPosterInfo, which fills
 * the header and builds the ViewPager tabs when tabs arrive, or through attachView on error. An
 * AppBarLayout offset listener fades the title bar and tint from transparent to white as the
 * header collapses. The header stays locked and the publish button disabled until an
 * EVENT_CODE_0032 bus message arrives; that message may also set posterList for
 * ShareClickListener, and animation rounds are counted through a weak-reference Handler that
 * onDestroy clears.
 */
package com.rensavio.obdario.history.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryEventEntity
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.ui.adapter.LoveHistoryTabAdapter
import com.misadex.ActivityHelper
import com.misadex.ApiError
import com.misadex.AppLog
import com.misadex.DensityUtils
import com.misadex.ObjectUtils
import com.misadex.EventBusHelper
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.ImageLoaderManager
import com.misadex.ListUtils
import com.misadex.LoveHistoryPresenter
import com.misadex.HistoryPresenter3
import com.misadex.LoveHistoryInitView
import com.misadex.NetworkUtils2
import com.misadex.ListCast
import com.luck.picture.lib.entity.LocalMedia
import com.misadex.Router
import com.misadex.StatusBarUtils
import com.misadex.StringUtils2
import com.misadex.TypeMarker2
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LoveHistoryInitView so the presenter can call setPresenter, showPosterInfo and
 * attachView; onCreate dereferences presenter with !! right after HistoryPresenter3(this), so
 * refresh() throws if that call did not set it.
 */
@TypeMarker2
@Route(path = "/love/LoveHistoryListActivity")
class LoveHistoryListActivity : BaseLoveHistoryActivity(), LoveHistoryInitView {
    /**
     * These lazy views are resolved on first access with !!, so they must not be read before
     * setContentView in onCreate, and a missing id throws.
     */
    private val iv_animation_bg1 by lazy { findViewById<android.widget.ImageView>(R.id.iv_animation_bg1)!! }
    private val iv_animation_bg2 by lazy { findViewById<android.widget.ImageView>(R.id.iv_animation_bg2)!! }
    private val layoutRightBottom by lazy { findViewById<android.widget.RelativeLayout>(R.id.layoutRightBottom)!! }
    private val ll_publish by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_publish)!! }
    private val rensavioTabLayout by lazy { findViewById<com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout>(R.id.rensavioTabLayout)!! }
    private val viewPager by lazy { findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!! }


    /**
     * Found in onCreate after initViews has already registered the offset listener; both that
     * listener and showPosterInfo dereference it with !!.
     */
    private var statusBarTintView: View? = null

    /**动态发布相关按钮动画集合*/
    private var animatorSet: AnimatorSet? = null
    private var imageCover: ImageView? = null

    private var layoutTopContent: LinearLayout? = null

    /**发布动态按钮*/
    private var relBtn: RelativeLayout? = null
    private var posterTitleView: TextView? = null
    private var obdarioModuleService: IObdarioModuleSeivice? = null
    private var loadingView: LoadingDataView? = null
    private var titleBar: CommonTitleView? = null
    /**
     * Last non-null data from showPosterInfo, passed to the publish and share screens; it is still
     * null there if no data has arrived yet.
     */
    internal var initEntity: LoveHistoryInitEntity? = null
    private var handler: ActivityHandler? = null
    private var tabAdapter: LoveHistoryTabAdapter? = null
    private var appBarLayout: AppBarLayout? = null
    private var presenter: LoveHistoryPresenter? = null
    /**
     * Replaced only by EVENT_CODE_0032 messages of type "new"; ShareClickListener reads its first
     * item and attachView checks whether it is empty.
     */
    internal var posterList: List<LoveHistoryPosterEntity>? = null

    /**标题栏渐变的滑动距离*/
    private val titleFadeDistance = 200f
    private var titleShown: Boolean = false

    private var statusCode: String = "0"
    /**顶部区域，可随AppBarLayout滚动*/
    private var layoutTop: RelativeLayout? = null
    private var posterDescView: TextView? = null

    /**layoutTop最小高度（状态栏+标题栏）*/
    private var tabLayoutTopHeight: Int = 200
    private var posterHotView: TextView? = null
    /**
     * Overwritten in showPosterInfo with the title bar's layout height; 100 is only the starting
     * value.
     */
    private var titleBarHeight: Int = 100
    /**
     * Measured in onCreate and added to the tint view's height.
     */
    private var statusBarHeight: Int = 100
    /**
     * Offset from the previous scroll callback (0 when fully expanded, negative when collapsed).
     */
    private var currentOffset: Int = 0
    /**
     * Rounds of the publish animation finished so far, compared with totalCount at the end of each
     * round.
     */
    private var playedCount: Int = 0
    /**
     * Number of rounds to play, from getLaunchCount(); 0 means no animation or handler is built.
     */
    private var totalCount: Int = 0

    /**
     * Runs on the main thread. For EVENT_CODE_0032 it stores the tab list when the payload is of
     * type "new", then unlocks the header and enables the publish button whatever the payload was.
     * Other keys only reach the superclass.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: EventMessage<Any>) {
        super.onMessageEvent(messageEvent)
        when (messageEvent.key) {
            "EVENT_CODE_0032" -> {
                // as? gives null for any other payload type, so the let block is skipped but the
                // header and button are still unlocked below.
                val loveHistoryEventEntity = messageEvent.value as? LoveHistoryEventEntity
                loveHistoryEventEntity?.let {
                    if ("new" == it.type) {
                        val tab = it.data
                        posterList = tab
                    }
                }
                setTopBarScrollable(true)
                relBtn!!.isEnabled = true
            }
        }
    }


    /**
     * Called from onCreate right after setContentView. It binds the header views, keeps the
     * publish button disabled until EVENT_CODE_0032 and installs the back and scroll handlers.
     */
    override fun initViews() {
        loadingView = findViewById(R.id.loadingView)
        titleBar = findViewById(R.id.titleBar)
        imageCover = findViewById(R.id.imageCover)
        appBarLayout = findViewById(R.id.appbarLayout)
        layoutTop = findViewById(R.id.layoutTop)
        layoutTopContent = findViewById(R.id.layoutTopContent)
        posterTitleView = findViewById(R.id.textViewPosterTitle)
        posterDescView = findViewById(R.id.textViewPosterDesc)
        posterHotView = findViewById(R.id.textViewPosterHot)
        relBtn = findViewById(R.id.rel_btn)
        // The empty listener makes this area clickable, so its taps are consumed with no action.
        layoutRightBottom.setOnClickListener(EmptyClickListener)
        relBtn?.isEnabled = false
        // ShareClickListener turns clicks off on each tap and back on 1000 ms later, which limits
        // the button to about one accepted tap per second.
        relBtn?.setOnClickListener(ShareClickListener(relBtn!!, 1000, this))
        // The back arrow goes through onBackPressed, so it takes the same bloglist route as the
        // system back key.
        titleBar?.iv_left?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // verticalOffset is 0 when fully expanded and more negative as the header collapses. Its
        // magnitude chooses among transparent, partly faded and opaque white styling for the bar
        // and tint.
        appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                AppLog.debugTag(TAG, "I:$verticalOffset")
                titleShown = Math.abs(currentOffset) > verticalOffset
                currentOffset = verticalOffset
                // The magnitude is at most 0 only at offset 0 (header fully open), where the bar
                // is transparent and the back arrow is white.
                if (Math.abs(verticalOffset) <= 0) {
                    //全透明
                    titleBar?.rel_commontitleView?.setBackgroundColor(resources.getColor(R.color.common_transparent))
                    titleBar?.iv_left?.setImageResource(R.drawable.common_selector_return_icon_white)
                    titleBar?.tv_title?.setTextColor(resources.getColor(R.color.transparent))
                    // On API 23+ the tint follows the bar colour and the light-status-bar flag
                    // requests dark status icons; older versions get a black tint instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarTintView!!.setBackgroundColor(
                            resources.getColor(R.color.common_transparent)
                        )
                        window.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        statusBarTintView!!.setBackgroundResource(R.color.black)
                    }
                } else if (Math.abs(verticalOffset) <= titleFadeDistance) {
                    AppLog.debugTag(TAG, "渐变中")
                    //渐变过程
                    val fraction =
                        Math.abs(verticalOffset).toFloat() / titleFadeDistance.toFloat() * 255
                    titleBar?.rel_commontitleView?.setBackgroundColor(
                        Color.argb(
                            fraction.toInt(),
                            255,
                            255,
                            255
                        )
                    )
                    // The back icon is only swapped at the two ends of the range, so during the
                    // fade it keeps whichever icon was set last.
                    titleBar?.tv_title?.setTextColor(Color.argb(0, 0, 0, 0))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarTintView!!.setBackgroundColor(
                            Color.argb(
                                fraction.toInt(),
                                255,
                                255,
                                255
                            )
                        )
                        window.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        statusBarTintView!!.setBackgroundResource(R.color.black)
                    }
                } else {
                    // Beyond 200 px the bar, tint and title are fully opaque and the dark back
                    // arrow is shown.
                    AppLog.debugTag(TAG, "白色,tabLayoutTopHeight:$tabLayoutTopHeight")
                    //白色
                    titleBar?.rel_commontitleView?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    titleBar?.iv_left?.setImageResource(R.drawable.common_selector_return_icon)
                    titleBar?.tv_title?.setTextColor(Color.argb(255, 0, 0, 0))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarTintView!!.setBackgroundColor(
                            Color.argb(255, 255, 255, 255)
                        )
                        window.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        statusBarTintView!!.setBackgroundResource(R.color.black)
                    }
                }
            }

        })
    }

    /**
     * 1 重新播放发布按钮动画，2 重置发布按钮
     */
    class ActivityHandler(activity: LoveHistoryListActivity) : Handler() {
        /**
         * Held weakly so that queued messages do not keep a destroyed activity reachable.
         */
        private val activityRef: WeakReference<LoveHistoryListActivity> =
            WeakReference(activity)

        /**
         * what 1 starts another animation round and what 2 resets the publish views; other codes
         * are ignored.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Returns quietly once the activity has been garbage-collected.
            if (activityRef.get() == null) return
            val activity = activityRef.get()
            when (msg.what) {
                1 -> {
                    activity?.startAnimatorSet()
                }
                2 -> {
                    activity?.resetPublishViews()
                }
            }
        }

    }

    /**
     * Builds the pager adapter and the tab strip from the same list, then selects the first tab
     * whose default_show is 1.
     */
    private fun setupTabs(list: List<CustomTabItem>) {
        tabAdapter = LoveHistoryTabAdapter(this, supportFragmentManager)
        tabAdapter?.setTypeList(list)
        viewPager.adapter = tabAdapter
        rensavioTabLayout.setupWithViewPager(viewPager, false)
        rensavioTabLayout.setTabItems(list)
        // Stays empty if no tab has default_show 1, and that empty name is what gets selected.
        var name = ""
        for (tab in list) {
            if (tab.default_show == 1) {
                name = tab.name
                break
            }
        }
        rensavioTabLayout.selectTabByName(name)
    }


    /**
     * Starts the next round only when a set exists and is idle, so a round is never restarted
     * midway.
     */
    private fun startAnimatorSet() {
        if (animatorSet == null) return
        // isRunning != false also returns when animatorSet is null, not only when it is running.
        if (animatorSet?.isRunning != false) {
            return
        }
        animatorSet?.start()
    }

    /**
     * Called after the last round. It cancels the set and restores the button to full size and
     * opacity with both halo images hidden; it does nothing if no set was built.
     */
    private fun resetPublishViews() {
        animatorSet?.let {
            it.cancel()
            ll_publish.alpha = 1f
            iv_animation_bg1.alpha = 0f
            iv_animation_bg2.alpha = 0f
            ll_publish.scaleX = 1f
            ll_publish.scaleY = 1f
        }
    }

    /**
     * The presenter hands itself in here; onCreate relies on this field being set before it calls
     * refresh().
     */
    override fun setPresenter(presenter: LoveHistoryPresenter?) {
        this.presenter = presenter
    }

    /**
     * SCROLL plus EXIT_UNTIL_COLLAPSED lets the header scroll away down to its minimum height.
     * Without SCROLL it stays fixed and the offset listener stays at its transparent state.
     */
    private fun setTopBarScrollable(scrollable: Boolean) {
        val params = layoutTop!!.layoutParams as AppBarLayout.LayoutParams
        val scrollFlags =
            if (scrollable) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED else AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        params.scrollFlags = scrollFlags
        // Reassigning the params is what makes the new flags take effect.
        layoutTop!!.layoutParams = params
    }

    /**
     * Builds one round of the publish pulse and starts it. A round lasts 2800 ms, ending when the
     * scale-down finishes, and the end listener then schedules either the next round or the reset
     * through the handler.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun startIntroAnimation() {
        // A null service or a count of 0 skips everything, leaving animatorSet and handler null,
        // so the later calls that use them do nothing.
        totalCount = obdarioModuleService?.getLaunchCount() ?: 0
        if (totalCount == 0) return
        playedCount = 0
        // Created here on the main thread, so its messages are handled there.
        handler = ActivityHandler(this@LoveHistoryListActivity)
        animatorSet = AnimatorSet()
        /**第一步 设为之前的0.5 ，1 */
        val startScale1 =
            ObjectAnimator.ofFloat(ll_publish, "scaleX", 0.5f, 1f)
        val startScale2 =
            ObjectAnimator.ofFloat(ll_publish, "scaleY", 0.5f, 1f)
        startScale1.interpolator = DecelerateInterpolator()
        startScale1.duration = 300
        startScale2.interpolator = DecelerateInterpolator()
        startScale2.duration = 300
        /**第一步结束*/

        /**第二步 变为之前的1 ，0.5*/
        val endScale1 =
            ObjectAnimator.ofFloat(ll_publish, "scaleX", 1f, 0.5f)
        val endScale2 =
            ObjectAnimator.ofFloat(ll_publish, "scaleY", 1f, 0.5f)
        endScale1.interpolator = DecelerateInterpolator()
        endScale1.duration = 250
        endScale2.interpolator = DecelerateInterpolator()
        endScale2.duration = 250
        // The button scales from 0.5 to 1 during 0–300 ms.
        animatorSet?.play(startScale1)?.with(startScale2)
        // The scale-down waits for both the 2550 ms delay and the scale-up, so it runs from 2550
        // to 2800 ms.
        animatorSet?.play(endScale1)?.with(endScale2)?.after(2550)
            ?.after(startScale1)
        /**第二步结束*/

        /**第三步 按钮背后的两张图片做透明度和缩放变化 */
        val bg1Alpha = ObjectAnimator.ofFloat(
            iv_animation_bg1,
            "alpha",
            0.45f,
            0f
        )
        bg1Alpha.duration = 1000
        bg1Alpha.interpolator = LinearInterpolator()
        val bg1Scale1 = ObjectAnimator.ofFloat(
            iv_animation_bg1,
            "scaleX",
            1f,
            1.35f
        )
        val bg1Scale2 = ObjectAnimator.ofFloat(
            iv_animation_bg1,
            "scaleY",
            1f,
            1.35f
        )
        bg1Scale1.interpolator = DecelerateInterpolator()
        bg1Scale1.duration = 1000
        bg1Scale2.interpolator = DecelerateInterpolator()
        bg1Scale2.duration = 1000
        // Halo 1 grows from 1 to 1.35 during 666–1666 ms.
        animatorSet?.play(bg1Scale1)?.with(bg1Scale2)
            ?.after(666)
        // Halo 1 fades from 0.45 to 0 during 1000–2000 ms.
        animatorSet?.play(bg1Alpha)?.after(1000)

        val bg2Alpha = ObjectAnimator.ofFloat(
            iv_animation_bg2,
            "alpha",
            0.45f,
            0f
        )
        bg2Alpha.duration = 1000
        bg2Alpha.interpolator = LinearInterpolator()
        val bg2Scale1 = ObjectAnimator.ofFloat(
            iv_animation_bg2,
            "scaleX",
            1f,
            1.35f
        )
        val bg2Scale2 = ObjectAnimator.ofFloat(
            iv_animation_bg2,
            "scaleY",
            1f,
            1.35f
        )
        bg2Scale1.interpolator = DecelerateInterpolator()
        bg2Scale1.duration = 1000
        bg2Scale2.interpolator = DecelerateInterpolator()
        bg2Scale2.duration = 1000
        // Halo 2 repeats this later: it scales during 1333–2333 ms and fades during 1666–2666 ms.
        animatorSet?.play(bg2Scale1)?.with(bg2Scale2)
            ?.after(1333)
        animatorSet?.play(bg2Alpha)?.after(1666)
        animatorSet?.start()
        // Added after start(), so only the empty start callbacks are missed; the end callback that
        // drives the round count still fires.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // The one-argument end callback forwards to the two-argument one. The two-argument one
            // does not call back, so the count rises once per round whichever form the platform
            // invokes.
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd(animation, false)
            }

            //每轮结束后按次数决定继续播放还是重置
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                // For example, with a launch count of 3, rounds 1 and 2 send message 1 and round 3
                // sends message 2, which resets the button.
                playedCount++
                if (playedCount < totalCount) {
                    handler!!.sendEmptyMessage(1)
                } else {
                    handler!!.sendEmptyMessage(2)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
        })
    }


    /**
     * Presenter callback with the init data; null is ignored and the loading view stays as it was.
     */
    override fun showPosterInfo(data: LoveHistoryInitEntity?) {
        if (data == null) {
            return
        }
        initEntity = data
        posterTitleView!!.setBackgroundColor(Color.TRANSPARENT)
        posterDescView!!.setBackgroundColor(Color.TRANSPARENT)
        posterHotView!!.setBackgroundColor(Color.TRANSPARENT)
        // Setting the drawable after the transparent colour replaces that colour with the badge
        // shape.
        posterHotView!!.setBackgroundResource(R.drawable.love_dynamic_shape_poster_hot_bg)
        posterTitleView!!.setText(data.title)
        posterDescView!!.setText(data.slogan)
        // A blank hot value hides the badge but keeps its space (INVISIBLE rather than GONE).
        if (StringUtils2.isBlank(data?.hot)) {
            posterHotView!!.visibility = View.INVISIBLE
        } else {
            posterHotView!!.minWidth = 30
            posterHotView!!.visibility = View.VISIBLE
            posterHotView!!.setText(data.hot)
        }
        // The bar title gets the same text but starts transparent; the scroll listener shows it
        // only past 200 px.
        titleBar!!.tv_title.text = data.title
        titleBar?.tv_title?.setTextColor(Color.argb(0, 0, 0, 0))

        ImageLoaderManager.getInstance().display(this, data.pic, imageCover)
        loadingView?.hide()

        /**请求成功后根据tab数据设置*/
        if (ListUtils.isNotEmpty(data.tab)) {
            AppLog.debugTag(TAG, "statusBarTintView 高度" + statusBarTintView!!.layoutParams.height)
            AppLog.debugTag(TAG, "titleBar 高度" + titleBar?.rel_commontitleView!!.layoutParams!!.height)
            // Only when tabs are present, the collapsed header's minimum height becomes the tint
            // height (already grown by the status bar in onCreate) plus the title bar height, so
            // the collapsing header stops just below the bar.
            titleBarHeight = titleBar?.rel_commontitleView!!.layoutParams!!.height
            tabLayoutTopHeight =
                statusBarTintView!!.layoutParams.height + titleBarHeight
            layoutTop?.minimumHeight = tabLayoutTopHeight
            setupTabs(data.tab!!)
        }
    }

    /**
     * Only request code 188 with RESULT_OK is handled; any other code or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            188 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val resultList = ListCast.castList<LocalMedia>(PictureSelector.obtainMultipleResult(data))
                    if (ObjectUtils.isNotEmpty(resultList)) {
                        val photoBean = resultList!![0]
                        // Only the first picked item's mime type decides the route. If the first
                        // item is a video, only its path is sent; otherwise every picked item
                        // becomes a PhotoBean with its local path.
                        if (PictureMimeType.ofVideo() == photoBean.mimeType) {
                            Router.getInstance().build("/love/LoveHistoryPublishActivity")
                                .withSerializable(
                                    "LOVE_HISTORY_KEY_NYAMIC_INIT_CFG",
                                    initEntity
                                )
                                .withString(
                                    "KEY_VIDEO_PATH_LOCAL",
                                    photoBean.path
                                ).navigation()
                        } else {
                            val photos = ArrayList<PhotoBean>()
                            for (item in resultList) {
                                val pb = PhotoBean()
                                pb.localPath = item.path
                                photos.add(pb)
                            }
                            Router.getInstance().build("/love/LoveHistoryPublishActivity")
                                .withSerializable(
                                    "LOVE_HISTORY_KEY_NYAMIC_INIT_CFG",
                                    initEntity
                                )
                                .withSerializable(
                                    "KEY_PHOTO_LIST_PATH_LOCAL",
                                    photos
                                ).navigation()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Error callback. After the shared error handling, a 404 shows load state 3 only if no tab
     * list has been received yet.
     */
    override fun attachView(errorItem: ApiError) {
        AppLog.debugTag(TAG, "errorItem" + errorItem.code)
        handleErrorAction(errorItem)
        if (errorItem.code == 404) {
            if (ListUtils.isEmpty(posterList)) {
                loadingView!!.setLoadState(3)
            }
        }
    }

    override fun onBackPressed() {
        presenter?.doLope("obdario://bloglist", this@LoveHistoryListActivity)
    }

    /**
     * The order matters: views are bound first, the presenter is attached before refresh(), and
     * startIntroAnimation runs after the module service is fetched, because the service supplies
     * the round count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initFullStatusBar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_poster_list)
        initViews()
        initDatas()
        obdarioModuleService = Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation() as IObdarioModuleSeivice
        HistoryPresenter3(this)
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTransparent(this)
        statusBarTintView = findViewById(R.id.statusBarTintView)
        val layoutParams = statusBarTintView?.layoutParams
        statusBarHeight = StatusBarUtils.getStatusBarHeight()
        // The tint view grows by the status bar height so it covers the area under the now
        // transparent status bar.
        layoutParams?.height += statusBarHeight
        statusBarTintView?.layoutParams = layoutParams

        val layoutTopLayoutParams = layoutTop!!.layoutParams as AppBarLayout.LayoutParams
        // The expanded header is fixed at 175 dp.
        layoutTopLayoutParams.height = DensityUtils.dpToPx(this, 175)
        layoutTop!!.layoutParams = layoutTopLayoutParams

        // The header content is pushed down by the status bar height; the right and bottom margins
        // are set to 0.
        val params = layoutTopContent!!.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(
            params.leftMargin,
            params.topMargin + StatusBarUtils.getStatusBarHeight(),
            0,
            0
        )
        layoutTopContent!!.layoutParams = params
        // The header stays locked until an EVENT_CODE_0032 message makes it scrollable.
        setTopBarScrollable(false)
        if (NetworkUtils2.isNetworkAvailable(this)) {
            presenter!!.refresh()
        } else {
            loadingView!!.setLoadState(3)
        }
        // Retry sets load state 0 and refreshes without rechecking the network.
        loadingView!!.reloadAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadingView!!.setLoadState(0)
                presenter!!.refresh()
            }
        })
        // The animation starts whether or not the refresh was issued.
        startIntroAnimation()
        EventBusHelper.setRegistered(true)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val fromARouterPath = intent?.getStringExtra("KEY_AROUTER_PATH")
        AppLog.debugTag(TAG, "onNewIntent，fromARouterPath：${fromARouterPath}")
        // Only a return from the publish screen switches to the tab named "new".
        if (StringUtils2.isNotEmpty(fromARouterPath) && "/love/LoveHistoryPublishActivity" == fromARouterPath) {
            //来源于发布动态页面
            AppLog.debugTag(TAG, "切换")
            rensavioTabLayout.selectTabByName("new")
        }
    }

    override fun onResume() {
        super.onResume()
        AppLog.debugTag(TAG, "onResume")
    }

    override fun initDatas() {
    }

    /**
     * Detaches the presenter and stops the animation and its handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.removeView()
        releaseResources()
        EventBusHelper.setRegistered(false)
    }

    private fun releaseResources() {
        // Cancel must come before clearing the handler, because cancelling a running set fires
        // onAnimationEnd, which dereferences handler with !!.
        animatorSet?.cancel()
        animatorSet = null
        // A null token removes every pending round and reset message.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

}
