/*
 * Shows a full-screen reward card for an intimacy-space certificate, filling it with the two
 * users' avatars, names and registration time from the optional data bean. It plays an SVGA
 * background, a pop-in animation and then an endless breathing pulse on the card. The download
 * button and the share items both go through saveOrShare, which snapshots the card, composes it
 * onto a background with a QR code off the main thread, and then saves the result to the album or
 * passes it to shareBitmap. shareBitmap writes the image to a file before handing the path to
 * ShareHelper. The subscriptions from saveOrShare are collected in disposables and cancelled in
 * onDestroy.
 */
package com.obdario.live.view.dialog

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.dialog.BaseCenterPop
import com.misadex.AbcSettingsStore
import com.misadex.AppLog
import com.misadex.AppUtils
import com.misadex.BitmapSaveUtils
import com.misadex.ClickUtils
import com.misadex.DensityUtils
import com.misadex.DpConstants
import com.misadex.GsonParser
import com.misadex.ImageLoaderManager
import com.misadex.ImageUtils
import com.misadex.ItemBinder
import com.misadex.PermissionUtils
import com.misadex.PrefsUtils
import com.misadex.ProgressDialog2
import com.misadex.QrCodeUtil
import com.misadex.Router
import com.misadex.SvgaManager
import com.misadex.ShareHelper
import com.misadex.ShareUtils
import com.misadex.StringUtils2
import com.obdario.live.throttleClick
import com.obdario.live.toSafeBoolean
import com.obdario.live.toSafeString
import com.makx.liv.R
import com.obdario.chat.adapter.binder.CertificateShareItemBinder
import com.obdario.chat.adapter.viewholder.ThreeGridDecoration
import com.obdario.chat.entity.IntimacySpaceBean
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.obdario.promote.bean.CertificateShareBean
import com.obdario.promote.bean.PromoteShareThirdBean

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import me.drakeet.multitype.MultiTypeAdapter

import razerdp.basepopup.BasePopupWindow

/**
 * 亲密空间证书奖励弹窗。
 *
 */
class CertificateRewardDialog(
    context: Context,
    val type : Int,
    var data: IntimacySpaceBean? = null,
    private val onDismissCallBack: (() -> Unit)? = null
) :
    BaseCenterPop(context, -1, -1) {

    /**
     * Holds the merge subscriptions created in saveOrShare, so that onDestroy can cancel any that
     * are still pending.
     */
    private val disposables = CompositeDisposable()

    /**
     * Sets the QR code's size in pixels; it is first read inside createQrBitmap on the io
     * scheduler.
     */
    private val dp50 by lazy { DpConstants.DP_50 }
    /**
     * Sets the QR code's left offset on the merged image.
     */
    private val dp60 by lazy { DpConstants.DP_60 }
    /**
     * Sets how far above the merged image's bottom edge the QR code's top edge is placed.
     */
    private val dp110 by lazy { DpConstants.DP_110 }


    /**
     * Backs the adapter directly. It is filled once from data.share_config in initRecyclerView, so
     * a later change to data does not refresh the list.
     */
    private val shareItems = ArrayList<PromoteShareThirdBean>()
    private var adapter: MultiTypeAdapter? = null

    /**
     * Both steps read the lateinit view fields, so onViewCreated must have run before this block
     * executes.
     */
    init {
        setBackgroundColor(Color.parseColor("#CC000000"))
        initView()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // A null data bean or a null share_config leaves the list empty, and the share panel then
        // shows no items.
        data?.share_config?.let { shareItems.addAll(it) }
        adapter = MultiTypeAdapter(shareItems)
        val itemBinder = CertificateShareItemBinder()
        itemBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
            override fun OnItemClick(view: View?, item: Any?) {
                // Drops any tap that comes within 500 ms of the previous one, so a double tap
                // cannot start two merge pipelines.
                if (ClickUtils.isFastClick(500)) {
                    return
                }
                (item as? PromoteShareThirdBean)?.let { saveOrShare(it) }
            }
        })
        adapter!!.register(PromoteShareThirdBean::class.java, itemBinder)
        rvList.adapter = adapter
        rvList.setItemAnimator(null)
        rvList.setClipToPadding(false)
        // Turns 36 dp into pixels for the gaps of the four-column grid decoration.
        val spacing = DensityUtils.dp2px(context, 36)
        val decoration = ThreeGridDecoration(
            spacing,
            spanCount = 4
        )
        rvList.addItemDecoration(decoration)
    }

    private fun initView() {
        SvgaManager.getInstance()
            .playSvga(context, "file:///android_asset/intimacy/intimacy_certificate_bg.svga",
                svTopBg,null)
        SvgaManager.getInstance()
            .playSvga(context, "file:///android_asset/intimacy/intimacy_certificate_top.svga",
                svLight,null)
        // The watch_userinfo user fills the left slots and userinfo fills the right ones; a
        // missing user leaves that side as the layout defines it.
        data?.watch_userinfo?.let {
            ImageLoaderManager.getInstance().displayUrlRounded(context, it.avatar, ivHeadLeft)
            tvNameLeft.text = it.nickname
        }
        data?.userinfo?.let {
            ImageLoaderManager.getInstance().displayUrlRounded(context, it.avatar, ivHeadRight)
            tvNameRight.text = it.nickname
        }
        data?.let {
            tvTime.text = it.registration_time
        }
        // A tap outside the card first closes the share panel if it is open. Only a tap while the
        // panel is hidden falls through to dismiss().
        layoutRoot.throttleClick {
            if (layoutShare.visibility == View.VISIBLE) {
                hideShareLayout()
            } else {
                dismiss()
            }
        }
        // Both SVGA views get this flag; it is set after playback has been started above.
        svTopBg.setInterceptDetachedFromWindow(true)
        svLight.setInterceptDetachedFromWindow(true)
        // Starts the pop-in animation. When it ends, it starts the endless pulse, so the card
        // never stops animating while it is shown.
        playRingPop(dialogCard)
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                onDismissCallBack?.invoke()
            }
        })
        // Passes a null bean, so saveOrShare takes its save-to-album branch instead of sharing.
        ivDownload.throttleClick {
            saveOrShare(null)
        }
        // Hides the download/share row while the share panel is open; hideShareLayout brings the
        // row back when it finishes.
        ivShare.throttleClick {
            showShareLayout()
            layoutOperate.visibility = View.GONE
        }
        // Only type 2 shows the reward title image and text; every other type hides both.
        ivRewardTitle.visibility = if (type==2) View.VISIBLE else View.GONE
        tvTitle.visibility = if (type==2) View.VISIBLE else View.GONE
        // Consumes taps on the card so that they do not reach layoutRoot's dismiss handler.
        dialogCard.throttleClick { }
        var shareTitle = AbcSettingsStore.getInstance()
            .getStoredValue("certificate")
        // An empty stored value skips parsing. A null parse result keeps the title text from the
        // layout.
        if (shareTitle.isNotEmpty()) {
            var certificateShareBean = GsonParser()
                .fromJson(shareTitle, CertificateShareBean::class.java)
            if (certificateShareBean != null) {
                tvShareTitle.text = certificateShareBean.getTitle()
            }
        }
    }

    /**
     * Scales the card from 0.3 to 1 over 520 ms. Alpha has the keyframes 0, 1, 1, so the card is
     * fully opaque at about 260 ms and stays that way for the second half.
     */
    private fun playRingPop(certView: View) {
        certView.visibility = View.VISIBLE
        certView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val scaleX = ObjectAnimator.ofFloat(certView, View.SCALE_X, 0.3f, 1f)
        val scaleY = ObjectAnimator.ofFloat(certView, View.SCALE_Y, 0.3f, 1f)
        val alpha = ObjectAnimator.ofFloat(certView, View.ALPHA, 0f, 1f, 1f)
        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY, alpha)
        set.duration = 520
        set.interpolator = LinearInterpolator()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            // Forces the surrounding views to full opacity once the pop finishes and hands the
            // card over to the breathing loop.
            override fun onAnimationEnd(animation: Animator) {
                tvTitle.alpha = 1f
                ivClose.alpha = 1f
                ivRewardTitle.alpha = 1f
                layoutOperate.alpha = 1f
                svLight.alpha = 1f
                playAnim(certView)
            }
        })
        set.start()
    }

    /**
     * Shrinks the card to 98 % and back over a 4000 ms cycle that repeats without end; nothing in
     * this class stops it.
     */
    private fun playAnim(certView: View) {
        val scaleX = ObjectAnimator.ofFloat(certView, "scaleX", 1f, 0.98f, 1f)
        scaleX.repeatCount = ObjectAnimator.INFINITE
        val scaleY = ObjectAnimator.ofFloat(certView, "scaleY", 1f, 0.98f, 1f)
        scaleY.repeatCount = ObjectAnimator.INFINITE
        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY)
        set.duration = 4000
        set.start()
    }


    private var loadingDialog: ProgressDialog2? = null
    /**
     * Does nothing if the context is already destroyed. Each call replaces loadingDialog, so
     * dismissLoading only closes the most recent one.
     */
    private fun showLoading(maxCount: Long) {
        if (AppUtils.isContextDestroyed(context)) {
            return
        }
        loadingDialog = ProgressDialog2(context).apply {
            showProgress(maxCount)
        }
    }

    /**
     * Writes the bitmap to a file on the io scheduler, then configures ShareHelper on the main
     * thread and shares that file path. A blank path closes the loading dialog without sharing.
     */
    @SuppressLint("CheckResult")
    fun shareBitmap(
        bitmap: Bitmap,
        bean: PromoteShareThirdBean?
    ) {
        showLoading(0)
        Observable.create(BitmapSaveOnSubscribe(bitmap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { path ->
                if (StringUtils2.isBlank(path)) {
                    dismissLoading()
                    return@Consumer
                }
                val shareHelper = ShareHelper()
                // The activity is set only when the dialog's context is an Activity.
                if (context is Activity) {
                    shareHelper.setActivity(context as Activity)
                }
                // Maps the bean's type string to a ShareHelper share code. A null bean or an
                // unlisted type leaves the share type unset.
                if ("wx_pyq" == bean?.type) {
                    shareHelper.setShareType(4)
                } else if ("wx" == bean?.type) {
                    shareHelper.setShareType(1)
                } else if ("qq" == bean?.type) {
                    shareHelper.setShareType(2)
                } else if ("qq_zone" == bean?.type) {
                    shareHelper.setShareType(5)
                }
                shareHelper.setActivityName("web")
                shareHelper.setImageUrl(bean?.img_url)
                shareHelper.setChannelFlag("1")
                shareHelper.setAppId(PrefsUtils.getString("wx_share_key", ""))
                // Sets the pending share source and key before shareToPlatform is called.
                ShareUtils.pendingShareSource = "certificate"
                ShareUtils.pendingShareKey = "certificate"
                shareHelper.shareToPlatform(path)
                // Jumps the progress to 100 just before the loading dialog is closed, but only if
                // it is still showing.
                if (loadingDialog?.isShowing.toSafeBoolean()) {
                    loadingDialog?.getProgressView()?.setValue(100f)
                }
                dismissLoading()
            }, Consumer { throwable ->
                dismissLoading()
                // A failed save also closes the loading dialog before the error is logged.
                MergeErrorConsumer.accept(throwable)
            })
    }

    private fun saveOrShare(bean: PromoteShareThirdBean?) {
        // Without write permission, this only opens the permission screen. Nothing is saved or
        // shared, so the user has to tap again after granting it.
        if (!PermissionUtils.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Router.getInstance().build("/app/PermissionsActivity")
                .withString(
                    "KEY_PERMISSION",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .navigation()
        } else {
            // The card is captured on the main thread. QR creation, merge and overlay run inside
            // one Single on the io scheduler. The result is then delivered on the main thread for
            // saving or sharing.
            val dialogCardBitmap = dialogCard.drawToBitmap()
            // Loads the background, centers the card snapshot on it, then stamps the QR code near
            // the bottom left. For example, if the merged image is 1920 px tall and dp110 is 330
            // px, the QR code's top edge lands at y = 1590.
            val disposable = Single.fromCallable {
                val qrCodeBitmap = createQrBitmap(context)
                var baseBitmap: Bitmap =
                    loadBitmap(context, R.drawable.ic_cer_big_bg)
                var mergeBitmap: Bitmap? =
                    overlayBitmap(
                        baseBitmap,
                        dialogCardBitmap
                    )
                // 二维码贴在合成图底部往上 dp110 处
                val topY: Int = mergeBitmap!!.height - dp110
                mergeBitmap = ImageUtils.drawBitmapAt(
                    mergeBitmap,
                    qrCodeBitmap,
                    dp60,
                    topY
                )
                // The background can be recycled here because overlayBitmap drew onto a mutable
                // copy, not onto baseBitmap itself.
                baseBitmap.recycle()
                Pair(mergeBitmap, dialogCardBitmap)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result: Pair<Bitmap?, Bitmap?> ->
                    val finalBitmap = result.first
                    // The card snapshot is carried through the Pair but not used in this consumer.
                    var dialogCardBitmap = result.second
                    if (finalBitmap != null) {
                        // Only wx, wx_pyq and qq go on to sharing, which saves the image to a file
                        // again before sharing it. Every other value, including the download
                        // button's null bean, saves to the album with a toast text.
                        when (bean?.type.toSafeString()) {
                            "wx", "wx_pyq", "qq" -> shareBitmap(finalBitmap, bean)
                            else -> {
                                BitmapSaveUtils.saveBitmap(
                                    ApplicationBase.instance,
                                    finalBitmap,
                                    "obdario_h5save_" + System.currentTimeMillis(),
                                    "已保存到相册"
                                )
                            }
                        }
                    }
                }, MergeErrorConsumer)
            // Registers the merge so onDestroy can cancel it if the dialog is destroyed mid-work.
            disposables.add(disposable)
        }
    }

    // 实现 Consumer 接口处理错误
    private object MergeErrorConsumer : Consumer<Throwable> {
        /**
         * Serves as the error handler for both the merge Single and shareBitmap's save. It only
         * logs the message and shows nothing to the user.
         */
        override fun accept(throwable: Throwable) {
            AppLog.errorTag("Merge----- 合成失败", throwable.message)
        }
    }

    /**
     * Safe to call when no loading dialog was created, because the null-safe call does nothing in
     * that case.
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Saves the bitmap with a timestamped file name and emits the returned path. A null bitmap
     * emits nothing.
     */
    private class BitmapSaveOnSubscribe(private val bitmap: Bitmap?) : ObservableOnSubscribe<String> {
        @Throws(Exception::class)
        override fun subscribe(e: ObservableEmitter<String>) {
            if (bitmap != null) {
                e.onNext(
                    BitmapSaveUtils.saveBitmap(
                        ApplicationBase.instance, bitmap,
                        "obdario_h5save_" + System.currentTimeMillis(), ""
                    )
                )
            }
        }
    }

    // 合并 Bitmap
    fun overlayBitmap(background: Bitmap, foreground: Bitmap): Bitmap {
        // Draws onto a mutable ARGB_8888 copy, so the caller's background bitmap is left
        // untouched.
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        // 居中绘制叠加图
        val x = (background.width - foreground.width) / 2f
        // Centers the foreground on the background. A 900x1500 card on a 1080x1920 background is
        // drawn at (90, 210); a larger foreground gets negative offsets and is clipped.
        val y = (background.height - foreground.height) / 2f
        canvas.drawBitmap(foreground, x, y, null)
        return result
    }

    // 加载资源
    fun loadBitmap(context: Context, resId: Int): Bitmap {
        // A null result from decodeResource fails the non-null return type. Inside saveOrShare's
        // Single, that failure goes to MergeErrorConsumer.
        return BitmapFactory.decodeResource(context.resources, resId)
    }

    /**
     * Encodes the stored share_url as a dp50 square with zero margin and then overlays the logo
     * drawable, so the code in the saved image points to that URL.
     */
    fun createQrBitmap(context: Context?): Bitmap {
        // 生成二维码
        val qrBitmap = QrCodeUtil.createQrCodeWithMargin(
            AbcSettingsStore.getInstance().getStoredValue("share_url"),
            dp50,
            dp50,  // 二维码大小
            0
        )
        val qrLogoBitmap = BitmapFactory.decodeResource(
            context?.resources,
            R.drawable.qrcode_huihui
        ) // 二维码中心Logo
        // 合并二维码和Logo
        val logoBitmap = QrCodeUtil.overlayBitmap(qrBitmap, qrLogoBitmap)
        return logoBitmap
    }

    private fun showShareLayout() {
        // Posted so that height is measured before it is used. The panel starts one full height
        // below its resting place and slides up over 300 ms.
        layoutShare.post {
            layoutShare.translationY = layoutShare.height.toFloat()
            layoutShare.visibility = View.VISIBLE
            layoutShare.animate()
                .translationY(0F)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    private fun hideShareLayout() {
        layoutShare.post {
            // Slides the panel down by its own height over 300 ms. Only when the slide ends is it
            // set to GONE and the operate row shown again.
            layoutShare.animate()
                .translationY(layoutShare.height.toFloat())
                .setDuration(300)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    layoutShare.visibility = View.GONE
                    layoutOperate.visibility = View.VISIBLE
                }
                .start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending merge subscriptions collected in saveOrShare.
        disposables.dispose()
    }


    /**
     * These views are bound in onViewCreated. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivClose: ImageView
    private lateinit var ivDownload: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var ivHeadLeft: ImageView
    private lateinit var ivHeadRight: ImageView
    private lateinit var tvNameLeft: TextView
    private lateinit var tvNameRight: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvShareTitle: TextView
    private lateinit var ivRewardTitle: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var svLight: RensaVioSVGAImageView
    private lateinit var svTopBg: RensaVioSVGAImageView
    private lateinit var layoutRoot: ConstraintLayout
    private lateinit var dialogCard: ConstraintLayout
    private lateinit var layoutOperate: LinearLayout
    private lateinit var rvList: RecyclerView
    private lateinit var layoutShare: LinearLayout

    /**
     * Binds every lateinit view from the inflated layout. initView and initRecyclerView depend on
     * all of these being set.
     */
    override fun onViewCreated(contentView: View) {
        ivClose = contentView.findViewById(R.id.ivClose)
        ivDownload = contentView.findViewById(R.id.ivDownload)
        ivShare = contentView.findViewById(R.id.ivShare)
        ivHeadLeft = contentView.findViewById(R.id.ivHeadLeft)
        ivHeadRight = contentView.findViewById(R.id.ivHeadRight)
        tvNameLeft = contentView.findViewById(R.id.tvNameLeft)
        tvNameRight = contentView.findViewById(R.id.tvNameRight)
        tvTime = contentView.findViewById(R.id.tvTime)
        tvShareTitle = contentView.findViewById(R.id.tvShareTitle)
        ivRewardTitle = contentView.findViewById(R.id.ivRewardTitle)
        tvTitle = contentView.findViewById(R.id.tvTitle)
        svLight = contentView.findViewById(R.id.svLight)
        svTopBg = contentView.findViewById(R.id.svTopBg)
        layoutRoot = contentView.findViewById(R.id.layoutRoot)
        dialogCard = contentView.findViewById(R.id.dialogCard)
        layoutOperate = contentView.findViewById(R.id.layoutOperate)
        rvList = contentView.findViewById(R.id.rvList)
        layoutShare = contentView.findViewById(R.id.layoutShare)
    }

    /**
     * Supplies the layout that is inflated and passed to onViewCreated.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_reward_certificate
    }

}
