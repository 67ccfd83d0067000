/*
 * Recommends a video room in a centred popup that ignores outside taps and the back key. It shows
 * a title, room name, description, packet icon, rounded room picture and an enter button. When
 * packet_icon is non-blank, init starts an endless rotation shake on the icon, and onDestroy stops
 * it. onViewCreated adds a pending analytics tag, and DismissListener removes that tag whenever
 * the popup is dismissed. The enter button hands its tag to ConfigSaver.handleTag and then closes.
 */
package com.obdario.chat.view.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.makx.liv.R
import com.obdario.chat.entity.RecommendVideoRoomBean
import com.misadex.AnalyticsHelper
import com.misadex.ChatConstants
import com.misadex.ConfigSaver
import com.misadex.DensityUtils
import com.misadex.ImageLoader2
import com.misadex.ShakeInterpolator
import razerdp.basepopup.BasePopupWindow
import com.misadex.ImageLoaderManager

/**
 * 推荐视频房弹窗
 */
class RecommendVideoRoomDialog(mContext: Context, private val roomBean: RecommendVideoRoomBean?) :
    BasePopupWindow(mContext, DensityUtils.getScreenWidth(mContext) - ChatConstants.DIALOG_HORIZONTAL_MARGIN, ViewGroup.LayoutParams.WRAP_CONTENT),
    View.OnClickListener {
    private val context: Context = mContext
    /**
     * Built on first use by startShake and reused for every later restart.
     */
    private val shakeInterpolator by lazy { ShakeInterpolator(1500F, 1000F, 2F) }
    private var iconView: ImageView? = null
    /**
     * Non-null only while a shake is running or until stopShake clears it.
     */
    private var shakeAnimator: ObjectAnimator? = null

    init {
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_recommend_video_room)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        // False when roomBean, packet_icon or its text is missing or blank, so no shake starts.
        val existsPackIcon = roomBean?.packet_icon?.run { isNotBlank() } ?: false
        if (existsPackIcon) {
            // Called after setContentView because the animator targets iconView, which only
            // onViewCreated assigns.
            startShake()
        }
        setOnDismissListener(DismissListener())
    }

    fun startShake() {
        // Prevents a second animator from stacking on the icon while one is already running.
        if (shakeAnimator?.isRunning == true) {
            return
        }
        // Rotates the icon between 0 and 12 degrees over 2500 ms, repeating forever, with the
        // shake interpolator deciding how the angle moves inside that range.
        shakeAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0F, 12F).apply {
            duration = 2500L
            repeatCount = ValueAnimator.INFINITE
            interpolator = shakeInterpolator
            start()
        }
    }

    fun stopShake() {
        shakeAnimator?.cancel()
        shakeAnimator = null
        // A cancelled animator leaves the icon tilted, so the rotation is reset to 0.
        iconView?.rotation = 0F
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn -> {
                // With no button or tag, the tap is ignored and the dialog stays open.
                roomBean?.button?.tag?.let { tag ->
                    ConfigSaver.handleTag(tag, context)
                    dismiss()
                }
            }
            R.id.iv_close -> {
                dismiss()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopShake()
    }

    override fun onViewCreated(contentView: View) {
        val bean = roomBean ?: return
        // Added only when roomBean is present, while DismissListener removes the tag on every
        // dismiss.
        AnalyticsHelper.getInstance().addPendingTag("recommend_video_room")

        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = bean.title

        val tvName = contentView.findViewById<TextView>(R.id.tv_name)
        tvName.text = bean.room_name
        val tvDesc = contentView.findViewById<TextView>(R.id.tv_desc)
        tvDesc.text = bean.desc

        val ivIcon = contentView.findViewById<ImageView>(R.id.iv_icon)
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, bean.packet_icon, ivIcon, -1)
        iconView = ivIcon

        val ivAvatar = contentView.findViewById<ImageView>(R.id.iv_avatar)
        ImageLoaderManager.getInstance().displayUrlRounded(context, bean.room_pic, ivAvatar)

        val tvBtn = contentView.findViewById<TextView>(R.id.tv_btn)
        // The fixed label is used when the button or its text is null.
        tvBtn.text = bean.button?.text ?: "进房间"
        tvBtn.setOnClickListener(this)

        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(this)
    }

    /**
     * A nested class with no reference to the dialog; it only touches the AnalyticsHelper
     * singleton.
     */
    class DismissListener : BasePopupWindow.OnDismissListener() {
        override fun onDismiss() {
            AnalyticsHelper.getInstance().removePendingTag("recommend_video_room")
        }
    }
}
