/*
 * Shows a full-screen certificate for two users, with their avatars, nicknames and registration
 * time, and a grid of share channels below it. Only the three-argument constructor inflates the
 * layout and sets the fields. onCreate then installs that view as content, fills the header and
 * builds the list, in that order, because the list code looks views up through the dialog. A tap
 * on a channel snapshots the card view as a bitmap on the main thread, then either saves it to the
 * album or hands it to shareBitmap. shareBitmap writes the bitmap out on an IO thread and passes
 * the resulting string to ShareHelper.
 */
package com.obdario.live.view.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.obdario.R
import com.obdario.chat.adapter.binder.CertificateShareItemBinder
import com.obdario.chat.adapter.viewholder.ThreeGridDecoration
import com.obdario.chat.entity.IntimacySpaceBean
import com.obdario.control.init.ApplicationBase
import com.obdario.promote.bean.PromoteShareThirdBean
import com.misadex.AccostRepository
import com.misadex.AppUtils
import com.misadex.BaseDialog
import com.misadex.ClickUtils
import com.misadex.DensityUtils
import com.misadex.ImageLoader2
import com.misadex.ItemBinder
import com.misadex.PermissionUtil
import com.misadex.PrefsUtils
import com.misadex.ProgressDialog2
import com.misadex.Router
import com.misadex.RxErrors
import com.misadex.ShareHelper
import com.misadex.ShareUtils
import com.misadex.StringUtils2
import com.obdario.live.onClick
import com.obdario.live.toBool
import com.obdario.live.toStr
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import me.drakeet.multitype.MultiTypeAdapter
import com.misadex.CommonUtils
import com.misadex.ImageLoaderManager

/**
 * 证书详情全屏弹窗：展示双方头像与昵称、登记时间及分享渠道。
 */
class CertificateDetailDialog protected constructor(context: Context) : BaseDialog(context) {

    private lateinit var rootView: View
    /**
     * Supplied by the caller; dismiss() calls clear(), which disposes the pending card captures
     * but leaves the composite usable by the caller.
     */
    private lateinit var disposables: CompositeDisposable
    private var adapter: MultiTypeAdapter? = null
    private var intimacySpace: IntimacySpaceBean? = null
    /**
     * Replaced on each showProgress call, so dismissProgress only closes the most recently created
     * one.
     */
    private var progressDialog: ProgressDialog2? = null
    /**
     * Backing list of the adapter; it starts empty and gets share_config appended in
     * initShareList, so a null share_config leaves the grid empty.
     */
    private lateinit var shareItems: MutableList<PromoteShareThirdBean>

    /**
     * Read fresh from getScreenWidth() on every access; together with getScreenHeight() it sizes
     * the content to the full screen.
     */
    val screenWidth2: Int
        get() = getScreenWidth()

    /**
     * Every field the dialog reads is set here, so only this constructor leaves it usable. The
     * protected one (context only) leaves the lateinit fields unset.
     */
    constructor(context: Context, disposables: CompositeDisposable, intimacySpace: IntimacySpaceBean?) : this(context) {
        this.disposables = disposables
        this.shareItems = arrayListOf()
        this.intimacySpace = intimacySpace
        // Inflated with a null parent, so the root's size comes from the LayoutParams passed to
        // setContentView in onCreate, not from the layout file.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_certificate_detail, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView, ViewGroup.LayoutParams(screenWidth2, getScreenHeight()))
        bindUserInfo()
        // Must come after setContentView: it finds rvList and dialogCard through the dialog's
        // findViewById, which only sees the content once it is set.
        initShareList()
    }

    /**
     * The left side shows watch_userinfo and the right side userinfo; any part whose bean is null
     * keeps whatever the layout already shows.
     */
    fun bindUserInfo() {
        // 左侧头像与昵称
        intimacySpace?.watch_userinfo?.let { watchUser ->
            ImageLoaderManager.getInstance().displayUrlRounded(context, watchUser.avatar, rootView.findViewById(R.id.ivHeadLeft))
            rootView.findViewById<TextView>(R.id.tvNameLeft).text = watchUser.nickname
        }
        // 右侧头像与昵称
        intimacySpace?.userinfo?.let { targetUser ->
            ImageLoaderManager.getInstance().displayUrlRounded(context, targetUser.avatar, rootView.findViewById(R.id.ivHeadRight))
            rootView.findViewById<TextView>(R.id.tvNameRight).text = targetUser.nickname
        }
        intimacySpace?.let { space ->
            // 日期
            rootView.findViewById<TextView>(R.id.tvTime).text = space.registration_time
        }

        // 点击根容器关闭
        rootView.findViewById<android.view.View>(R.id.layoutRoot).onClick { dismiss() }
        rootView.findViewById<android.view.View>(R.id.layoutShare).onClick {
            // share panel interior click consumes (no dismiss)
        }
        // An empty handler makes the card clickable, so taps on it are consumed there and do not
        // reach layoutRoot's dismiss.
        rootView.findViewById<android.view.View>(R.id.dialogCard).onClick {
            // no-op
        }
    }

    fun initShareList() {
        intimacySpace?.share_config?.let { shareItems.addAll(it) }
        adapter = MultiTypeAdapter(shareItems).apply {
            register(PromoteShareThirdBean::class.java, CertificateShareItemBinder().apply {
                setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
                    override fun OnItemClick(view: View?, t: Any?) {
                        // Returns early when ClickUtils.isFastClick(500) flags the tap as too
                        // quick, so a rapid double tap does not start two captures.
                        if (ClickUtils.isFastClick(500)) return
                        val shareBean = t as? PromoteShareThirdBean ?: return
                        // Without storage permission the tap only opens the permission screen and
                        // returns; the user has to tap the channel again after granting it.
                        if (!PermissionUtil.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Router.getInstance()
                                .build("/app/PermissionsActivity")
                                .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .navigation()
                            return
                        }
                        // Runs on the main thread because drawToBitmap draws a live view; the
                        // Disposable goes into disposables so that dismiss() cancels a capture
                        // that has not run yet.
                        val disposable =
                            Single.fromCallable<Pair<Bitmap, Bitmap>> {
                                val layoutCard = findViewById<ConstraintLayout>(R.id.dialogCard)
                                val bitmap = layoutCard.drawToBitmap()
                                // Both bitmaps come from the same dialogCard view; the pair puts
                                // the second drawing first.
                                val layoutCard2 = findViewById<ConstraintLayout>(R.id.dialogCard)
                                val bitmap2 = layoutCard2.drawToBitmap()
                                Pair(bitmap2, bitmap)
                            }.subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<Pair<Bitmap, Bitmap>> { pair ->
                                    val cardBitmap = pair.first
                                    val fullBitmap = pair.second
                                    // Only wx_pyq, wx and qq go to shareBitmap; save writes the
                                    // card straight to the album with a confirmation message, and
                                    // any other type does nothing.
                                    when (shareBean.type.toStr()) {
                                        "wx_pyq", "wx", "qq" -> shareBitmap(cardBitmap, shareBean)
                                        "save" -> cardBitmap?.let { bm ->
                                            CommonUtils.savePngToAlbum(
                                                ApplicationBase.instance, bm,
                                                "obdario_h5save_" + System.currentTimeMillis(),
                                                "已保存到相册"
                                            )
                                        }
                                    }
                                }, RxErrors.Consumer)
                        disposables.add(disposable)
                    }
                })
            })
        }
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // 禁用条目动画并关闭内边距裁切
        findViewById<RecyclerView>(R.id.rvList).itemAnimator = null
        findViewById<RecyclerView>(R.id.rvList).clipToPadding = false
        // The first argument is 36 dp converted to pixels for the current screen density.
        findViewById<RecyclerView>(R.id.rvList).addItemDecoration(
            ThreeGridDecoration(DensityUtils.dp2px(context, 36), false, 4)
        )
    }

    /**
     * The Disposable from subscribe is not kept, which is why the lint check is suppressed; this
     * chain is not in disposables, so dismiss() does not cancel it.
     */
    @SuppressLint("CheckResult")
    fun shareBitmap(bitmap: Bitmap, shareBean: PromoteShareThirdBean?) {
        showProgress(0)
        Observable.create(BitmapSaver(bitmap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<String> { result ->
                if (StringUtils2.isBlank(result)) {
                    // A blank result means the save produced nothing to share, so the progress
                    // dialog is closed and ShareHelper is never used.
                    dismissProgress()
                    return@Consumer
                }
                val shareHelper = ShareHelper()
                // ShareHelper gets an Activity only when the dialog's context is one; otherwise
                // shareToPlatform runs without setActivity having been called.
                if (context is Activity) {
                    shareHelper.setActivity(context as Activity)
                }
                // Channel types map to share types as follows: wx_pyq to 4, wx to 1, qq to 2,
                // qq_zone to 5. Any other type skips setShareType entirely.
                if ("wx_pyq" == shareBean?.type) {
                    shareHelper.setShareType(4)
                } else if ("wx" == shareBean?.type) {
                    shareHelper.setShareType(1)
                } else if ("qq" == shareBean?.type) {
                    shareHelper.setShareType(2)
                } else if ("qq_zone" == shareBean?.type) {
                    shareHelper.setShareType(5)
                }
                shareHelper.setActivityName("web")
                shareHelper.setImageUrl(shareBean?.img_url)
                shareHelper.setChannelFlag("1")
                shareHelper.setAppId(PrefsUtils.getString("wx_share_key", ""))
                // These static fields on ShareUtils are set just before the share starts, tagging
                // it with the certificate source and key.
                ShareUtils.pendingShareSource = "certificate_share"
                ShareUtils.pendingShareKey = "certificate"
                shareHelper.shareToPlatform(result)
                // The bar is pushed to 100 only while the progress dialog is showing; the dialog
                // is closed in either case.
                if (progressDialog?.isShowing.toBool()) {
                    progressDialog?.circleProgress?.value = 100f
                }
                dismissProgress()
            }, Consumer<Throwable> { throwable ->
                dismissProgress()
                // A failed save closes the progress dialog first, then passes the error to
                // RxErrors.Consumer.
                RxErrors.Consumer.accept(throwable)
            })
    }

    fun showProgress(delayed: Long) {
        // No dialog is created for a destroyed context, and progressDialog then keeps its previous
        // value.
        if (AppUtils.isContextDestroyed(context)) return
        progressDialog = ProgressDialog2(context).also { it.showDelayed(delayed) }
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
    }

    override fun dismiss() {
        // Clearing before super.dismiss() disposes any card capture still pending, so its callback
        // cannot save or share after the dialog has closed.
        disposables.clear()
        super.dismiss()
    }

    /**
     * Emits the string returned by savePngToAlbum, called with an empty message; a null bitmap
     * makes it emit nothing.
     */
    private class BitmapSaver(private val bitmap: Bitmap?) : ObservableOnSubscribe<String> {
        @Throws(Exception::class)
        override fun subscribe(e: ObservableEmitter<String>) {
            bitmap?.let {
                e.onNext(
                    CommonUtils.savePngToAlbum(
                        ApplicationBase.instance, it,
                        "obdario_h5save_" + System.currentTimeMillis(), ""
                    )
                )
            }
        }
    }
}
