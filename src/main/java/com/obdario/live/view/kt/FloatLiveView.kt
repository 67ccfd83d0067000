/*
 * Floating live-room window that inflates its layout, shows the host avatar as a background and as
 * a rounded header, and runs two staggered ripples while setVolume reports sound. initClick must
 * be called to wire the card and the close button. Tapping the card opens the room and releases
 * FloatLiveManager. Close sends an event that onMessageEvent, on the main thread, handles by
 * releasing and hiding. Registration with EventBus follows attach and detach, and detaching also
 * tries to stop the ripples.
 */
package com.obdario.live.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.misadex.BeautyConfigLoader
import com.misadex.EventBus
import com.misadex.EventMessage
import com.misadex.EventSender
import com.misadex.EventSubscriber
import com.misadex.FloatLiveManager
import com.misadex.ImageLoaderManager
import com.misadex.StringUtils2
import com.misadex.TypeMarker2
import com.makx.liv.R
import com.obdario.live.entity.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import android.view.animation.AnimationUtils

/**
 * 直播悬浮窗视图
 */
@TypeMarker2
public class FloatLiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_float_live_layout, this, true)
    }

    /**
     * These lookups run after the init block above, because property initializers and init blocks
     * execute in declaration order; placed before it they would find no inflated views.
     */
    private val headerBg = findViewById<ImageView>(R.id.iv_header_bg)
    private val circleHeader = findViewById<ImageView>(R.id.iv_circle_header)
    private val nameText = findViewById<TextView>(R.id.tv_name)
    private val rippleView1: View = findViewById(R.id.ripple1)
    private val rippleView2: View = findViewById(R.id.ripple2)

    fun isLiveVisible() = visibility == View.VISIBLE

    fun hide() {
        if (isLiveVisible()) {
            visibility = View.GONE
        }
    }

    /**
     * Last bound room: clickView reads it to build the link, and bindAvatar uses it to skip
     * reloading.
     */
    var liveRoomInfo: LiveRoomInfo? = null
    fun bindAvatar(liveRoomInfo: LiveRoomInfo) {
        // Binding info equal (==) to the current one does nothing, so the avatar images are not
        // reloaded.
        if (this.liveRoomInfo == liveRoomInfo) {
            return
        }
        this.liveRoomInfo = liveRoomInfo
        ImageLoaderManager.getInstance().displayFull(headerBg.context, liveRoomInfo.avatar,
            headerBg, 25, 0, "", -1, null)
        ImageLoaderManager.getInstance()
            .displayUrlRoundedWithPlaceholder(
                circleHeader.context,
                liveRoomInfo.avatar, circleHeader, -1
            )
    }

    fun clickView(v: View?) {
        when (v?.id) {
            R.id.card_view -> {
                // A blank float_tag leads to a room link built from roomid; otherwise float_tag
                // itself is handled as the link. After either path, and also when no room is
                // bound, the manager is released.
                if (null != liveRoomInfo) {
                    if (StringUtils2.isBlank(liveRoomInfo?.float_tag)) {
                        val action =
                            "obdario://video_room_live?roomid=" + liveRoomInfo?.roomid + "&comefrom=float"
                        BeautyConfigLoader.handleUrl(action, context)
                    } else {
                        BeautyConfigLoader.handleUrl(liveRoomInfo?.float_tag, context)
                    }
                }
                FloatLiveManager.getInstance().release()
            }
            R.id.iv_close -> {
                // The close button does not hide the view itself; onMessageEvent handles this same
                // key by releasing and hiding.
                EventSender.getInstance().sendEvent(EventMessage<Any>("live_EVENT_CODE_001"))
            }
        }
    }

    fun animateRipples(should: Boolean) {
        if (rippleView1 == null) {
            return
        }

        if (should) {
            // Ripples start only while the view itself is visible.
            if (!isLiveVisible()) {
                return
            }
            rippleView1!!.visibility = View.VISIBLE
            rippleView2!!.visibility = View.VISIBLE

            // Only start if not already running
            if (rippleView1!!.animation == null || rippleView1!!.animation.hasEnded()) {
                val rippleAnim1 =
                    AnimationUtils.loadAnimation(context, R.anim.ripple_animation)
                val rippleAnim2 =
                    AnimationUtils.loadAnimation(context, R.anim.ripple_animation)
                // The second ripple starts 700 ms after the first, so the two rings are staggered.
                rippleAnim2.startOffset = 700
                rippleView1!!.startAnimation(rippleAnim1)
                rippleView2!!.startAnimation(rippleAnim2)
            }
        } else {
            // Stopping happens only when the first ripple has no animation or its animation has
            // ended; a running animation is left as it is.
            if (rippleView1!!.animation == null || rippleView1!!.animation.hasEnded()) {
                rippleView1!!.clearAnimation()
                rippleView2!!.clearAnimation()
                rippleView1!!.visibility = View.GONE
                rippleView2!!.visibility = View.GONE
            }
        }
    }

    fun initClick() {
        findViewById<CardView>(R.id.card_view).setOnClickListener { v -> clickView(v) }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { v -> clickView(v) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The class carries TypeMarker2, so this check passes and the view registers;
        // onDetachedFromWindow undoes it with the same check.
        if (FloatLiveView::class.java.isAnnotationPresent(TypeMarker2::class.java)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (FloatLiveView::class.java.isAnnotationPresent(TypeMarker2::class.java)) {
            EventBus.getDefault().unregister(this)
        }
        animateRipples(false)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EventMessage<Any?>) {
        when (messageEvent.key) {
            "live_EVENT_CODE_001" -> {
                // The manager is released only if the view was showing, but the view is hidden
                // either way.
                if (isLiveVisible()) {
                    FloatLiveManager.getInstance().release()
                }
                visibility = View.GONE
            }
        }
    }

    fun setVolume(volume: Int) {
        // Show ripple animation while there is volume, hide otherwise
        animateRipples(volume > 0)
    }
}
