/*
 * Provides the expanded call-control panel with loudspeaker, microphone and hang-up buttons.
 * initView wires every control to this view's onClick, which forwards each tap to a different
 * onAudioCallClickListener method. bindData redraws the microphone and loudspeaker buttons from
 * the shared bean's isMute and isLoudSpeaker flags.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.makx.liv.R
import com.obdario.chat.view.kt.CallComponent

class KXQAudioCallMoreView(context: Context) : KXQBaseAudioCallView(context) {

    var cl_view_call_more: ConstraintLayout? = null
    var cc_loudspeaker: CallComponent? = null
    var cc_micro: CallComponent? = null
    var cc_hangup: CallComponent? = null

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_audio_call_more, this)
        cl_view_call_more = findViewById(R.id.cl_view_call_more)
        cl_view_call_more?.setOnClickListener(this)

        cc_loudspeaker = findViewById(R.id.cc_loudspeaker)
        // The loudspeaker and microphone components carry this panel as their tag; the hang-up
        // component does not.
        cc_loudspeaker?.tag = this
        cc_loudspeaker?.setOnClickListener(this)

        cc_micro = findViewById(R.id.cc_micro)
        cc_micro?.tag = this
        cc_micro?.setOnClickListener(this)

        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
    }

    /**
     * A tap on the outer layout sends this panel itself to the listener, while each button sends
     * its own component.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cc_loudspeaker -> {
                onAudioCallClickListener?.onComponentRemoved(cc_loudspeaker)
            }
            R.id.cc_micro -> {
                onAudioCallClickListener?.onComponentAdded(cc_micro)
            }
            R.id.cc_hangup -> {
                onAudioCallClickListener?.onCallCancelled()
            }
            R.id.cl_view_call_more -> {
                onAudioCallClickListener?.onRechargeDismissed(this)
            }
        }
    }

    override fun bindData() {
        // A null bean is treated as not muted, so the microphone shows as open ("麦克风已开").
        if (bean != null && bean!!.isMute) {
            cc_micro?.setCompSrc(R.drawable.audio_micro_close_more)
            cc_micro?.setCompTetxt("麦克风已关")
        } else {
            cc_micro?.setCompSrc(R.drawable.audio_micro_open)
            cc_micro?.setCompTetxt("麦克风已开")
        }
        // The icon and text are set first and applied together by refresh.
        cc_micro?.refresh()

        // A null bean is treated as loudspeaker off, so it shows the closed icon and "扬声器已关".
        if (bean != null && bean!!.isLoudSpeaker) {
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_open)
            cc_loudspeaker?.setCompTetxt("扬声器已开")
        } else {
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_close_more)
            cc_loudspeaker?.setCompTetxt("扬声器已关")
        }
        cc_loudspeaker?.refresh()
    }
}
