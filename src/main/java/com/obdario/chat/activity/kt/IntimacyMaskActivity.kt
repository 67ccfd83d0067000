/*
 * Shows a friend's intimacy marks as pages of up to five cards, each with an image, a title and a
 * lock icon. On create it reads the friend and mark ids from the intent and asks the presenter to
 * load the marks. onLoadSuccess splits the list into pages with chunkPages, and refreshPage binds
 * the current page onto five parallel view lists. Arrow buttons and horizontal swipes caught in
 * dispatchTouchEvent both page through showNextPage and showPrevPage, which move pageIndex and
 * call refreshPage. Tapping an unlocked card opens a detail dialog whose delete and edit actions
 * call editIntimacy, and onEditSuccess then reloads the marks.
 */
package com.obdario.chat.activity.kt

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.makx.liv.R
import com.obdario.chat.data.IntimacyMaskData
import com.obdario.chat.data.IntimacyMaskResult
import com.obdario.live.view.dialog.EditIntimateMarkDialog
import com.obdario.live.view.dialog.MaskDetailDialog
import com.obdario.model.entity.EditIntimacyBean
import com.obdario.model.entity.HBaseBean
import com.obdario.view.BaseActivity
import com.misadex.ApiError
import com.misadex.AppUtils
import com.misadex.ChatPresenter
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.IntimacyPresenter
import com.misadex.IntimacyView
import com.misadex.openPhotoPreview
import com.misadex.StatisticsManager
import com.misadex.StatusBarUtils
import com.misadex.ToastUtil2
import kotlin.math.abs

/**
 * Implements IntimacyView so the presenter can report load, edit and error results back here; page
 * state lives in pageMap, pageIndex and maskResult.
 */
class IntimacyMaskActivity : BaseActivity(), IntimacyView, View.OnClickListener {

    private val realNumView by lazy { findViewById<TextView>(R.id.tvRealNum) }
    private val totalNumView by lazy { findViewById<TextView>(R.id.tvTotalNum) }
    private val maskText1 by lazy { findViewById<TextView>(R.id.tvMask1) }
    private val maskText2 by lazy { findViewById<TextView>(R.id.tvMask2) }
    private val maskText3 by lazy { findViewById<TextView>(R.id.tvMask3) }
    private val maskText4 by lazy { findViewById<TextView>(R.id.tvMask4) }
    private val maskText5 by lazy { findViewById<TextView>(R.id.tvMask5) }
    private val maskImage1 by lazy { findViewById<ImageView>(R.id.ivMask1) }
    private val maskImage2 by lazy { findViewById<ImageView>(R.id.ivMask2) }
    private val maskImage3 by lazy { findViewById<ImageView>(R.id.ivMask3) }
    private val maskImage4 by lazy { findViewById<ImageView>(R.id.ivMask4) }
    private val maskImage5 by lazy { findViewById<ImageView>(R.id.ivMask5) }

    private val lockImage1 by lazy { findViewById<ImageView>(R.id.ivLock1) }
    private val lockImage2 by lazy { findViewById<ImageView>(R.id.ivLock2) }
    private val lockImage3 by lazy { findViewById<ImageView>(R.id.ivLock3) }
    private val lockImage4 by lazy { findViewById<ImageView>(R.id.ivLock4) }
    private val lockImage5 by lazy { findViewById<ImageView>(R.id.ivLock5) }

    private val pageTopBg by lazy { findViewById<ImageView>(R.id.ivPageTopBg) }
    private val statusBarTintView by lazy { findViewById<View>(R.id.statusBarTintView) }
    private val commonTitleView by lazy { findViewById<View>(R.id.commonTitleView) }

    //view集合
    private val lockViews = mutableListOf<ImageView>()//锁集合
    /**
     * The three lists are filled in initView in card order, so index i in each list belongs to
     * card i+1; refreshPage and openMaskDetail rely on that alignment and on there being five
     * entries.
     */
    private val maskImageViews = mutableListOf<ImageView>()//头像集合
    private val maskTextViews = mutableListOf<TextView>()//描述集合

    //滑动页 范围
    private val panelRect = Rect()

    //切页滑动阈值
    private val swipeThreshold by lazy { (80 * resources.displayMetrics.density).toInt() }

    /**
     * Set on each successful load; its title limit feeds the edit dialog and its full list feeds
     * the photo preview, so both of those actions do nothing while it is null.
     */
    private var maskResult: IntimacyMaskResult? = null// 整个亲密印详情数据
    private var editDialog: EditIntimateMarkDialog? = null
    private var detailDialog: MaskDetailDialog? = null

    private var presenter: IntimacyPresenter? = null
    private var friendId: String? = null// 用户 id

    /**
     * Maps a page index to the up-to-five items on that page, as built by chunkPages; null before
     * the first load and after onDestroy.
     */
    private var pageMap: Map<Int, List<IntimacyMaskData>>? = null
    /**
     * True only while a gesture that began inside the panel is in progress.
     */
    private var touchStarted = false


    //切页数据
    private var pageIndex = 0

    //点击view
    private lateinit var ivLeft: ImageView
    private lateinit var layoutMask1: FrameLayout//亲密印1
    private lateinit var ivLastPage: ImageView
    private lateinit var layoutMask2: FrameLayout//亲密印2
    private lateinit var ivNextPage: ImageView
    private lateinit var layoutMask3: FrameLayout//亲密印3
    private lateinit var layoutMask4: FrameLayout//亲密印4
    private lateinit var layoutMask5: FrameLayout//亲密印5
    /**
     * Cleared once its detail dialog has been shown, so later reloads such as the one after an
     * edit do not reopen it; if no item matches, it stays set and each reload searches again.
     */
    private  var markId: String ?=null //进入 亲密印推送打开

    private fun initClick() {
        ivLeft.setOnClickListener(this)
        ivLastPage.setOnClickListener(this)
        ivNextPage.setOnClickListener(this)
        layoutMask1.setOnClickListener(this)
        layoutMask2.setOnClickListener(this)
        layoutMask3.setOnClickListener(this)
        layoutMask4.setOnClickListener(this)
        layoutMask5.setOnClickListener(this)
    }


    //接口访问失败监听
    override fun onError(error: ApiError) {
        handleErrorAction(error)
    }
    //删除、修改 亲密印成功
    override fun onEditSuccess(bean: EditIntimacyBean?) {
        // The context check keeps a late callback from showing a toast or touching dialogs after
        // the activity is gone.
        if(bean!=null&&!AppUtils.isContextDestroyed(this)){
            ToastUtil2.show2(bean.content)//回复的消息
            if(editDialog!=null){
                editDialog!!.dismiss()
            }
            //成功 再刷新  详情页接口
            presenter?.loadIntimacyMask(friendId)

        }
    }
    //亲密印列表 接口成功
    override fun onLoadSuccess(bean: HBaseBean<IntimacyMaskResult>?) {
        bean ?: return
        val data = bean.data ?: return
        maskResult = data
        // 文本赋值
        realNumView.text = data.getUnlock_num()
        totalNumView.setText("/" + data.getTotal())
        //页面列表设置
        val list = data.getList()
        // Paging is rebuilt from the new list. If a reload shrinks the list, pageIndex is moved
        // back to the last remaining page.
        pageMap = chunkPages(list)
        // For example, 12 items give pages 0, 1 and 2; if the user was on page 2 and the reload
        // returns 7 items, there are two pages and pageIndex becomes 1. An empty list gives an
        // empty map and pageIndex 0.
        pageIndex = pageIndex.coerceIn(0, maxOf(0, (pageMap?.size ?: 0) - 1))
        refreshPage()//根据 pageIndex 刷新页面数据
        ImageLoaderManager.getInstance().display(this, data.getBackground_img(), pageTopBg)


        //推送打开 特殊处理
        if (!markId.isNullOrBlank() && !data.getList().isNullOrEmpty()) {
            // The page holding the pushed mark is selected first so the cards behind the dialog
            // match it; the dialog is still opened from the full list when no page matched.
            val page = findPageByMarkId(markId, pageMap)
            if (page != null) {
                pageIndex = page
                refreshPage()
            }
            //弹窗
            data.getList().forEach { bean ->
                if (!TextUtils.isEmpty(bean.intimacy_mark_id)
                    && bean.intimacy_mark_id == markId
                ) {
                    showDetailDialog(bean)
                    markId = null
                    // Returning here skips the rest of the list, so only the first item with this
                    // id gets a dialog.
                    return
                }
            }
        }
    }

    // 按位置 填充控件  控件绑定数据
    private fun refreshPage() {
        // An empty page map hides all five cards and returns early. A
        // null map falls through and hides all five cards.
        if (pageMap?.isEmpty() ?: false) { updateMaskVisibility(0); return }//没数据
        // Returns when onDestroy has already cleared the view lists.
        if (maskImageViews.isEmpty() ||
            maskTextViews.isEmpty() ||
            lockViews.isEmpty()
        ) return//未初始化

        // Indexing the view lists below cannot go past five, because chunkPages makes pages of at
        // most five items.
        val list = pageMap?.get(pageIndex)

        //显示多少个view
        updateMaskVisibility(list?.size ?: 0)
        //文本 图片 赋值
        list?.forEachIndexed { index, data ->
            ImageLoaderManager.getInstance()
                .displayRoundedWithRadius(
                    this,
                    data.getImg_url(),
                    maskImageViews[index],
                    DensityUtils.dp(this, 3),
                    R.drawable.ic_mask_default
                )
            // Status 0 shows the lock icon, and openMaskDetail later reads that icon's visibility
            // to decide whether the card may open.
            maskTextViews[index].text = data.getTitle()
            //status = 0 锁
            lockViews[index].visibility =
                if (data.getStatus() == 0) View.VISIBLE else View.GONE
        }

        //设置翻页的颜色
        //第一页
        if (pageIndex == 0) {
            ivLastPage.setImageResource(R.drawable.ic_mask_page_last_page_no)
        } else {
            ivLastPage.setImageResource(R.drawable.ic_mask_page_last_page)
        }
        //最后一页
        if (pageIndex == (pageMap?.size ?: 0) - 1) {
            // On a single page, both arrows get their disabled icons, since index 0 is also the
            // last index.
            ivNextPage.setImageResource(R.drawable.ic_mask_page_next_page_no)
        } else {
            ivNextPage.setImageResource(R.drawable.ic_mask_page_next_page)
        }
    }


    override fun onClick(view: View?) {
        //点击处理
        when (view?.id) {
            // Card ids map to page positions 0 to 4; hidden cards are GONE, so they never produce
            // these clicks.
            R.id.card1 -> openMaskDetail(0)
            R.id.card2 -> openMaskDetail(1)
            R.id.card3 -> openMaskDetail(2)
            R.id.card4 -> openMaskDetail(3)
            R.id.card5 -> openMaskDetail(4)
            R.id.btnBack -> finish()
            R.id.ivLastPage -> showPrevPage()
            R.id.ivNextPage -> showNextPage()
        }
    }

    //设置 presenter
    override fun setPresenter(presenter: IntimacyPresenter) {
        this.presenter = presenter
    }

    private fun openMaskDetail(index: Int) {
        //点击 未解锁 亲密印
        if (!lockViews.isNullOrEmpty() && lockViews.get(index).visibility == View.VISIBLE) {
            ToastUtil2.showDefault("亲密印记未解锁，暂不能查看")
            return
        }
        // 打开详情 数据取自 当前页
        val page = pageMap?.get(pageIndex)
        // Indexes into the current page, so position 2 on page 1 is the item at index 7 of the
        // full list.
        val bean = page?.get(index)
        bean?.let {

            showDetailDialog(it)
        }
    }

    //展示详情弹窗
    private fun showDetailDialog(data: IntimacyMaskData?) {
        // A new dialog replaces detailDialog on each call. Delete sends the "delete" action with
        // empty text and image. Edit opens a second dialog that sends "save" with the typed text
        // and the item's image url. Both results come back through onEditSuccess.
        detailDialog = MaskDetailDialog(
            context = this,
            maskData = data,
            onDeleteClick = {
                presenter?.editIntimacy("delete", friendId, "", data?.intimacy_mark_id, "");
            },
            onEditClick = {
                editDialog = maskResult?.let {
                    // Built only when maskResult is set; its title limit bounds the input length.
                    EditIntimateMarkDialog(
                        this,
                        maxLength = it.title_limit,
                        maskData = data
                    ) { text ->
                        presenter?.editIntimacy(
                            "save",
                            friendId,
                            text,
                            data?.intimacy_mark_id,
                            data?.img_url
                        )
                    }
                }
                editDialog?.showPopupWindow()
            },
            onPhotoClick = { thumbView, imgUrl ->
                val maskDate = maskResult
                if(maskDate!=null){
                    // The position counts only unlocked items (status 1) across the whole list,
                    // not the current page. With unlocked items at list indexes 1, 3 and 6, the
                    // item at index 6 gets position 2. If the id is not among them, indexOfFirst
                    // gives -1.
                    val imagePostion = maskDate.getList().filter{ it.getStatus()==1}.indexOfFirst { it.intimacy_mark_id==data?.intimacy_mark_id }
                    ViewCompat.setTransitionName(
                        thumbView,
                        "photo_preview_shared"
                    )
                    thumbView.openPhotoPreview(maskDate, imagePostion, imgUrl)
                }
            }
        )
        detailDialog?.showPopupWindow()
    }



    //显示控件
    private fun updateMaskVisibility(count: Int) {
        // Cards are shown from the first up to count, so count 3 shows cards 1 to 3 and hides 4
        // and 5; count 0 hides all five.
        layoutMask1.visibility =
            if (count >= 1) View.VISIBLE else View.GONE
        layoutMask2.visibility =
            if (count >= 2) View.VISIBLE else View.GONE
        layoutMask3.visibility =
            if (count >= 3) View.VISIBLE else View.GONE
        layoutMask4.visibility =
            if (count >= 4) View.VISIBLE else View.GONE
        layoutMask5.visibility =
            if (count >= 5) View.VISIBLE else View.GONE
    }

    //切页
    private fun showNextPage() {
        // A null or empty map gives a last index of -1, so the user gets the last-page toast
        // instead of a page change.
        if (pageIndex >= (pageMap?.size ?: 0) - 1) {
            ToastUtil2.showDefault("已是最后一页")
            return
        }
        if (pageMap != null) {
            pageIndex++
            refreshPage()
        }
    }
    //切页
    private fun showPrevPage() {
        // Unlike showNextPage, this ignores the request on the first page without a toast.
        if (pageIndex <= 0) return
        pageIndex--
        refreshPage()
    }

    //全局触摸拦截
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs before any child sees the event and never consumes it, so taps inside the panel
        // still reach their views.
        handleSwipeTouch(ev)
        return super.dispatchTouchEvent(ev)
    }
    //处理滑动
    private fun handleSwipeTouch(event: MotionEvent) {
        //手势范围
        panelContainer.getGlobalVisibleRect(panelRect)
        // panelRect is refreshed on every event, so the panel's current position on screen is
        // used.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.rawX
                touchDownY = event.rawY
                // Only a gesture whose down point lies in the panel can page; a down point
                // elsewhere resets touchStarted to false.
                touchStarted = panelRect.contains(
                    event.rawX.toInt(),
                    event.rawY.toInt()
                )
            }
            MotionEvent.ACTION_UP -> {
                if (!touchStarted) return
                val dx = event.rawX - touchDownX//左->右 正 右->左 负
                val dy = event.rawY - touchDownY
                val absX = abs(dx)
                val absY = abs(dy)
                // The move must be mostly horizontal and longer than 80 dp. At density 3 that is
                // 240 px, so dx = -300 with dy = 60 goes to the next page, while dx = -200 does
                // nothing.
                if (absX > absY && absX > swipeThreshold) {
                    if (dx < 0) showNextPage() else showPrevPage()
                }
                touchStarted = false
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture never pages, because a later ACTION_UP sees touchStarted as
                // false.
                touchStarted = false
            }

        }
    }


    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Its global visible rect bounds where a swipe may begin.
     */
    private lateinit var panelContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intimacy_mask)
        // The presenter field is only assigned through setPresenter, and every use goes through
        // ?., so without it no load or edit request is made.
        ChatPresenter(this)//初始化presenter
        // initView must run before initClick because it assigns the lateinit views.
        // readIntentExtras must run before the load so that friendId is set.
        initView()
        initClick()
        readIntentExtras()
        trackEnter()
        presenter?.loadIntimacyMask(friendId)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()//presenter销毁
        presenter = null
        // Clearing the view lists makes any late refreshPage return at its not-initialised check,
        // and nulling presenter stops further requests from this screen.
        lockViews.clear()
        maskImageViews.clear()
        maskTextViews.clear()
        pageMap = null
        maskResult = null
        detailDialog?.dismiss()
        editDialog?.dismiss()
    }

    //初始化控件
    private fun initView() {
        //设置状态栏透明
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTranslucentStatus(this)
        StatusBarUtils.setBarHeight(statusBarTintView)
        ivLeft = findViewById(R.id.btnBack)
        // With a translucent status bar, the back button gets a top margin equal to the bar height
        // to stay below it.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight()
        val params = ivLeft.getLayoutParams() as ConstraintLayout.LayoutParams
        params.topMargin = statusBarHeight
        ivLeft.setLayoutParams(params)

        ivLastPage = findViewById(R.id.ivLastPage)
        ivNextPage = findViewById(R.id.ivNextPage)
        //面板
        panelContainer = findViewById(R.id.panelContainer)

        //点击view
        layoutMask1 = findViewById(R.id.card1)
        layoutMask2 = findViewById(R.id.card2)
        layoutMask3 = findViewById(R.id.card3)
        layoutMask4 = findViewById(R.id.card4)
        layoutMask5 = findViewById(R.id.card5)

        //添加到 列表
        lockViews += lockImage1
        // Reading the lazy properties here resolves them after setContentView, which their
        // findViewById calls need.
        lockViews += lockImage2
        lockViews += lockImage3
        lockViews += lockImage4
        lockViews += lockImage5

        maskImageViews += maskImage1
        maskImageViews += maskImage2
        maskImageViews += maskImage3
        maskImageViews += maskImage4
        maskImageViews += maskImage5

        maskTextViews += maskText1
        maskTextViews += maskText2
        maskTextViews += maskText3
        maskTextViews += maskText4
        maskTextViews += maskText5

        //标题
        initTitle()
    }

    private fun initTitle() {
        //设置背景透明
        commonTitleView.findViewById<View>(R.id.rel_commontitleView).setBackgroundResource(R.color.translucent_background)
        commonTitleView.findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        val titleLeft = commonTitleView.findViewById<ImageView>(R.id.iv_left)
        titleLeft.visibility = View.VISIBLE
        // The title's left icon gets this screen's back drawable and closes the screen, the same
        // way btnBack does.
        titleLeft.setImageResource(R.drawable.ic_mask_page_back)
        //点击返回
        titleLeft.setOnClickListener { finish() }
    }

    //上报事件
    private fun trackEnter() {
        // The scene extra may be absent, in which case null is passed to onEvent.
        val scene = intent.getStringExtra("KEY_SCENE")
        StatisticsManager.getInstance().onEvent("imprint_enter", scene)
    }

    //切页
    fun chunkPages(
        list: List<IntimacyMaskData>,
        chunkSize: Int = 5
    ): Map<Int, List<IntimacyMaskData>> {
        // For 12 items and the default size of 5 this gives {0: 5 items, 1: 5 items, 2: 2 items}.
        // An empty list gives an empty map, and a chunkSize below 1 makes chunked throw.
        return list
            .chunked(chunkSize)
            .withIndex()
            .associate { it.index to it.value }
    }




    //根据 markId详情数据在第几页
    private fun findPageByMarkId(
        markId: String?,
        map: Map<Int, List<IntimacyMaskData>>?
    ): Int? {
        // Returns the first page with a matching id, or null when the map is null or no item
        // matches; a null markId matches only items whose id is null.
        return map?.entries
            ?.firstOrNull { (_, list) ->
                list.any { it.intimacy_mark_id == markId }
            }
            ?.key
    }


    private fun readIntentExtras() {
        val intent = getIntent()
        // Both extras are null when absent, and a null friendId is still passed to
        // loadIntimacyMask.
        friendId = intent.getStringExtra("friend_id")
        markId = intent.getStringExtra("mark_id")
    }


}
