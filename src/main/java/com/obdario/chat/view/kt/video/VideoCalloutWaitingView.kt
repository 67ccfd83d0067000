/*
 * Shows the waiting screen of an outgoing video call, with a camera button and a hang-up button
 * inflated from view_video_callout_waiting. Clicks on either button reach onClick, which forwards
 * them to onVideoCallClickListener. The camera button's look is set by updateCameraState, which
 * runs once in initView and again on each event with key chat_EVENT_CODE_035.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.misadex.CommonUtils
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.TypeMarker2
import com.makx.liv.R
import com.obdario.chat.view.kt.CallComponent
import org.greenrobot.eventbus.ThreadMode

@TypeMarker2
class VideoCalloutWaitingView(context: Context) : BaseNewVideoCallView(context) {

    var cc_hangup: CallComponent? = null
    var cc_camera: CallComponent? = null

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_video_callout_waiting, this)
        cc_camera = findViewById(R.id.cc_camera)
        cc_camera?.tag = this
        cc_camera?.setOnClickListener(this)
        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        updateCameraState()
    }

    /**
     * Picks the camera look from CommonUtils.isVisibleToOthers(): true gives the black background,
     * the closed icon and the camera-off text, while false gives the white background, the open
     * icon and the camera-on text. refreshView is called last so the component redraws with the
     * new values.
     */
    fun updateCameraState() {
        if (CommonUtils.isVisibleToOthers()) {
            cc_camera?.setCompBg(R.drawable.kxq_shape_radius_50black_bg)
            cc_camera?.setCompSrc(R.drawable.kxq_camera_close)
            cc_camera?.setCompTetxt("摄像头已关")
        } else {
            cc_camera?.setCompBg(R.drawable.common_shape_white_radius_90_bg)
            cc_camera?.setCompSrc(R.drawable.kxq_camera_black_open)
            cc_camera?.setCompTetxt("摄像头已开")
        }
        cc_camera?.refreshView()
    }

    /**
     * Dispatches by view id. A camera click passes cc_camera to onComponentRemoved, and a hang-up
     * click calls onCallHangUp. Neither does anything while the listener is null.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cc_camera -> onVideoCallClickListener?.onComponentRemoved(cc_camera)
            R.id.cc_hangup -> onVideoCallClickListener?.onCallHangUp()
        }
    }

    override fun bindData() {

    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any?>?) {
        // The base handler always runs first; only the one key is handled here.
        super.onMessageEvent(event)
        when (event?.key) {
            "chat_EVENT_CODE_035" -> {
                updateCameraState()
            }
        }
    }

}
