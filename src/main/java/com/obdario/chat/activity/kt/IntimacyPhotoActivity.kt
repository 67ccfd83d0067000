/*
 * Shows a full-screen pager of photos that opens with a shared-element transition from a tapped
 * thumbnail. onCreate postpones the window enter transition, and initView loads the single preview
 * image into ivPreviewPhoto. However that load ends, showEnterAnimation starts the transition and
 * cross-fades from the preview to the pager and title bar. The pager lists only entries with
 * status 1 from the intent's mask result, and selecting a page updates the title, the date and
 * currentPosition. Back presses, ivLeft and photo taps all go to playExitAnimation, which uses the
 * shared-element return only while the shown page is still the starting one.
 */
package com.obdario.chat.activity.kt

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.makx.liv.R
import com.obdario.chat.data.IntimacyMaskData
import com.obdario.chat.data.IntimacyMaskResult
import com.obdario.common.util.pictureEffect.PictureEffectView
import com.obdario.common.view.TransAnimView
import com.obdario.more.view.photo.MyViewPager
import com.obdario.view.BaseActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.misadex.ImageLoaderManager
import com.misadex.getImageData
import com.misadex.getImageUrl
import com.misadex.getPreviewStartIndex
import com.misadex.getPreviewTransitionName
import com.misadex.LazyFactory
import com.misadex.LoadingListener
import com.misadex.PhotoAttacher
import com.misadex.StatusBarUtils
import com.misadex.TimeUtils

class IntimacyPhotoActivity : BaseActivity() {
    private lateinit var pager: MyViewPager


    private lateinit var ivLeft: ImageView
    private lateinit var tvTitle: TextView
    private var pictureEffectView: PictureEffectView? = null
    private var frameLayout: FrameLayout? = null
    private lateinit var tvTime: TextView
    private lateinit var showTitleLayout: RelativeLayout
    private lateinit var pagerAdapter: ImagePagerAdapter
    /**
     * Stays null when the intent carries no image data; the pager then gets no adapter, and the
     * title and date are never filled in.
     */
    private var maskResult: IntimacyMaskResult? = null
    /**
     * Both indices refer to the filtered list, not the raw list. mPosition of -1 means no start
     * index was supplied. playExitAnimation compares the two to pick its exit path.
     */
    private var currentPosition: Int = 0
    private var mPosition: Int = -1
    private var imageUrl: String = ""

    /**
     * Falls back to "photo_preview_shared" when the intent gives no name. The shared element only
     * pairs if this matches the name on the launching side's view.
     */
    private val transitionNameDelegate = LazyFactory.create {
        intent.getPreviewTransitionName() ?: "photo_preview_shared"
    }
    val transitionName: String
        get() = transitionNameDelegate.value as String
    private val tvRealNum = LazyFactory.create { findViewById<TextView>(R.id.tvRealNum) }
    private val ivPreviewPhotoDelegate = LazyFactory.create { findViewById<ImageView>(R.id.ivPreviewPhoto) }
    val ivPreviewPhoto: ImageView
        get() = ivPreviewPhotoDelegate.value as ImageView


    private val viewPreviewBgDelegate = LazyFactory.create { findViewById<View>(R.id.viewPreviewBg) }
    val viewPreviewBg: View
        get() = viewPreviewBgDelegate.value as View
    /**
     * Written in instantiateItem and keyed by adapter position, so each position maps to the last
     * layout inflated for it.
     */
    private val viewsByPosition = HashMap<Int, View>()
    private fun initClick(){
        ivLeft.setOnClickListener {
            onBackPressed()
        }
    }
    fun initView() {
        val options = DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(FadeInBitmapDisplayer(300))
            .build()
        pager = findViewById(R.id.pager)
        ivLeft = findViewById(R.id.ivLeft)
        tvTitle = findViewById(R.id.tvTitle)
        tvTime = findViewById(R.id.tvTime)
        frameLayout = findViewById(R.id.frameLayout)
        showTitleLayout = findViewById(R.id.title_ll)
        pictureEffectView = findViewById(R.id.pictureEffectView)
        // Ties the drag-to-dismiss gesture to the surrounding chrome. The reported alpha dims
        // frameLayout while dragging, and a completed dismiss calls finish directly, bypassing
        // playExitAnimation.
        pictureEffectView?.setPictureEffectListenerAdapter(object : PictureEffectView.PictureEffectListener(){
            override fun onScaleChanged(alpha: Float) {
                super.onScaleChanged(alpha)
                frameLayout?.alpha = alpha
            }

            override fun onDismiss() {
                super.onDismiss()
                finish()
            }

            override fun onReset() {
                super.onReset()
                frameLayout?.alpha = 1f

                // Restores only a visibility that onDragStart stashed. A null tag means the title
                // was not visible when the drag began, so it stays as it is.
                val showTitleTag = showTitleLayout.getTag(R.id.show_title_layout)
                if (showTitleTag is Int) {
                    showTitleLayout.visibility = showTitleTag
                }
            }

            override fun onDragStart() {
                super.onDragStart()

                val showTitleView = showTitleLayout
                // Only a VISIBLE title is stashed and hidden. Otherwise the tag is cleared so that
                // onReset cannot reveal a title that was hidden beforehand, for example during the
                // first 300 ms of the enter animation.
                if (showTitleView.getVisibility() == View.VISIBLE) {
                    showTitleLayout.setTag(R.id.show_title_layout, showTitleView.getVisibility())
                    showTitleView.setVisibility(View.GONE)
                } else {
                    showTitleLayout.setTag(R.id.show_title_layout, null)
                }
            }
        })

        // The status bar is made transparent in onCreate, so the title bar is pushed below it by a
        // top margin. The cast requires the layout's parent to be a FrameLayout.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight()
        val params = showTitleLayout.layoutParams as FrameLayout.LayoutParams
        params.topMargin = statusBarHeight
        showTitleLayout.layoutParams = params

        maskResult = intent.getImageData()
        imageUrl = (intent.getImageUrl() ?: "")
        mPosition = intent.getPreviewStartIndex()
        currentPosition = mPosition

        ivPreviewPhoto.transitionName = transitionName
        // Pager and title stay hidden while ivPreviewPhoto acts as the shared element;
        // showEnterAnimation reveals them later.
        pager.isVisible = false
        showTitleLayout.isVisible = false
        // Every terminal callback calls showEnterAnimation, so the postponed enter transition is
        // released whether the load completes, fails or is cancelled.
        ImageLoaderManager.getInstance().displayWithListener(this, imageUrl, ivPreviewPhoto, object : LoadingListener {
            override fun onLoadingStarted(s: String?, view: View?) {

            }

            override fun onLoadingFailed(s: String?, view: View?) {
                showEnterAnimation()
            }

            override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
                ivPreviewPhoto.setImageBitmap(bitmap)
                showEnterAnimation()
            }

            override fun onLoadingCancelled(s: String?, view: View?) {
                showEnterAnimation()

            }
        })
        maskResult?.let {
            // Only status 1 entries are paged. The start index and every page position index into
            // this filtered list.
            val listResult = it.list.filter { data -> data.status == 1 }
            pagerAdapter = ImagePagerAdapter(listResult) {
                onBackPressed()
            }
            pager.adapter = pagerAdapter
            // A missing start index (-1) opens on the first page.
            pager.currentItem = if (mPosition != -1) mPosition else 0
            pager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // update_time is treated as seconds and scaled to milliseconds before
                    // formatting, e.g. 1700000000 becomes 1700000000000.
                    tvTime.text = TimeUtils.formatTimestamp(listResult[position].update_time * 1000, "yyyy-MM-dd")
                    tvTitle.text = listResult[position].title
                    currentPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            // 显示开始预览的图片信息
            if (mPosition != -1 && listResult.isNotEmpty() && mPosition < listResult.size) {
                // The listener is attached after currentItem is set, so the starting page's text
                // is filled in here. The guard leaves title and date empty for -1 or an
                // out-of-range index, e.g. index 5 with 3 entries.
                tvTime.text = TimeUtils.formatTimestamp(listResult[mPosition].update_time * 1000, "yyyy-MM-dd")
                tvTitle.text = listResult[mPosition].title
            }
        }
    }



    override fun onBackPressed() {
        playExitAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intimacy_photo)
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTransparentStatusBar(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 启用 Shared Element Transitions
            window.sharedElementEnterTransition = TransitionSet().apply {
                addTransition(ChangeBounds())
                addTransition(ChangeTransform())
                addTransition(ChangeImageTransform())
                // Entry runs 280 ms and the return transition 260 ms, both decelerating.
                duration = 280L
                interpolator = DecelerateInterpolator()
            }
            window.sharedElementReturnTransition = TransitionSet().apply {
                addTransition(ChangeBounds())
                addTransition(ChangeTransform())
                addTransition(ChangeImageTransform())
                duration = 260L
                interpolator = DecelerateInterpolator()
            }
            // Clearing the window enter and exit transitions leaves the shared element as the only
            // thing the framework animates.
            window.enterTransition = null
            window.exitTransition = null
        }
        // Entry is held back until the preview bitmap has loaded, and showEnterAnimation releases
        // it, also when the load fails or is cancelled.
        supportPostponeEnterTransition()
        initView()
        initClick()
    }

    fun showEnterAnimation() {
        // Releases the transition postponed in onCreate, then fades the backdrop in over 220 ms.
        supportStartPostponedEnterTransition()
        viewPreviewBg.animate()
            .alpha(1f)
            .setDuration(220)
            .setInterpolator(DecelerateInterpolator())
            .start()
        // Timeline from the call: the pager appears at 300 ms and fades in from 500 to 720 ms.
        // Only then does the preview fade out over 140 ms, so it covers the pager while page
        // images load. The title fades in from 520 to 700 ms.
        pager.postDelayed({
            pager.isVisible = true

            pager.animate()
                .alpha(1f)
                .setDuration(220)
                .setStartDelay(200)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {

                    // 等 pager 真正显示以后，再移除前置图
                    ivPreviewPhoto.animate()
                        .alpha(0f)
                        .setDuration(140)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
                .start()
            showTitleLayout.isVisible = true
            showTitleLayout.animate()
                .alpha(1f)
                .setDuration(180)
                .setStartDelay(220)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }, 300)
    }



    fun playExitAnimation() {
        // False once the user has paged away, e.g. entered at index 2 and now on 3. With no start
        // index, both stay -1 until a page is selected.
        val canShareReturn = currentPosition == mPosition

        // Cancelling in-flight enter fades keeps an early back press from having two animations
        // drive the same alpha.
        viewPreviewBg.animate().cancel()
        pager.animate().cancel()
        ivPreviewPhoto.animate().cancel()
        showTitleLayout.animate().cancel()

        // The shown photo no longer matches the thumbnail, so a shared-element return would morph
        // the wrong image. Instead the pager shrinks to scale 0 while everything fades over at
        // most 300 ms.
        if (!canShareReturn) {
            showTitleLayout.animate()
                .alpha(0f)
                .setDuration(140)
                .setInterpolator(DecelerateInterpolator())
                .start()

            pager.animate()
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .start()

            ivPreviewPhoto.animate()
                .alpha(0f)
                .setDuration(140)
                .setInterpolator(DecelerateInterpolator())
                .start()

            viewPreviewBg.animate()
                .alpha(0f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    finish()
                    // Passing 0, 0 suppresses the default activity close animation, since the
                    // fades above already hid everything.
                    overridePendingTransition(0, 0)
                }
                .start()
            return
        }

        // 当前页回到了入场的起始位置，走共享元素返回，不自己做缩放
        showTitleLayout.animate()
            .alpha(0f)
            .setDuration(120)
            .setInterpolator(DecelerateInterpolator())
            .start()

        pager.animate()
            .alpha(0f)
            .setDuration(120)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // The preview snaps back to full opacity so the shared element returns showing the image
        // that matches the thumbnail.
        ivPreviewPhoto.animate()
            .alpha(1f)
            .setDuration(0)
            .start()

        viewPreviewBg.animate()
            .alpha(0f)
            .setDuration(180)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                // Finishing through the transition plays the 260 ms shared-element return set in
                // onCreate.
                supportFinishAfterTransition()
            }
            .start()
    }

    /**
     * Pages the filtered entries. onOkClick is invoked when a photo is tapped, and the activity
     * passes onBackPressed.
     */
    inner class ImagePagerAdapter(
        private val albumInfos: List<IntimacyMaskData>,
        private val onOkClick: (() -> Unit)?
    ) : PagerAdapter() {
        private val inflater: LayoutInflater = layoutInflater

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Pages are the inflated layouts returned by instantiateItem, so the object can be
            // removed directly as a View.
            container.removeView(obj as View)
        }

        override fun getCount(): Int = albumInfos.size

        /**
         * Inflates a page, starts the spinner animation, loads the photo, inserts the page at
         * child index 0 and records it in viewsByPosition. Tapping the spinner finishes the
         * activity without an exit animation.
         */
        override fun instantiateItem(view: ViewGroup, position: Int): Any {
            val data = albumInfos[position]
            val imageLayout = inflater.inflate(R.layout.pro_imageshow, view, false)
            val transAnimView = imageLayout.findViewById<TransAnimView>(R.id.transAnimView)
            val loading = imageLayout.findViewById<View>(R.id.loading) as ImageView
            loading.setOnClickListener { finish() }

            val imageLoader = ImageLoader.getInstance()
            transAnimView.photoView.setmOpenDoubleClickZoom(true)
            transAnimView.photoView.setmOpenRebound(false)
            loading.startAnimation(
                AnimationUtils.loadAnimation(this@IntimacyPhotoActivity, R.anim.wait_animation)
            )
            ImageLoaderManager.getInstance().display(this@IntimacyPhotoActivity, data.img_url, transAnimView.photoView)

            (view as ViewPager).addView(imageLayout, 0)
            viewsByPosition[position] = imageLayout
            transAnimView.photoView.setOnPhotoTapListener(object : PhotoAttacher.OnPhotoTapListener {
                override fun onPhotoTap(view: View?, x: Float, y: Float) {
                    onOkClick?.invoke()
                }
            })
            return imageLayout
        }

        /**
         * Identity match works because instantiateItem returns the page view itself as its key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        /**
         * Nothing is saved, so after recreation the pager rebuilds its pages from the adapter
         * alone.
         */
        override fun saveState(): Parcelable? = null

        override fun restoreState(bundle: Parcelable?, loader: ClassLoader?) = Unit

        override fun startUpdate(container: View) = Unit

        override fun finishUpdate(container: View) = Unit

        /**
         * POSITION_NONE makes the pager discard and recreate every page whenever the adapter
         * reports a data change.
         */
        override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE
    }
}
