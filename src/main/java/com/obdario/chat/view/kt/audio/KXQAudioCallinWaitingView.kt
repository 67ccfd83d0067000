/*
 * Shows an incoming audio call that is waiting for an answer, with hang-up and accept controls.
 * The animated accept button is loaded from an asset SVGA file, and its load callback decides
 * whether the static accept button appears as a fallback. Taps on either accept control or on
 * hang-up are forwarded to onAudioCallClickListener.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.makx.liv.R
import com.obdario.chat.view.kt.CallComponent
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.misadex.SvgaManager

class KXQAudioCallinWaitingView(context: Context) : KXQBaseAudioCallView(context) {

    var cc_hangup: CallComponent? = null
    var svga_answer: RensaVioSVGAImageView? = null
    var cc_accept: CallComponent? = null

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_kxq_audio_callout_waiting, this)
        
        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)

        svga_answer = findViewById(R.id.svga_answer)
        cc_accept = findViewById(R.id.cc_accept)
        cc_accept?.setOnClickListener(this)
        svga_answer?.setOnClickListener(this)

        // The animated button is made visible before loading so it can display the animation as
        // soon as it is ready.
        svga_answer?.setInterceptDetachedFromWindow(true)
        svga_answer?.visibility = View.VISIBLE
        // The static accept button is only shown when the animated one fails to load
        SvgaManager.getInstance().displaySvga(context, "file:///android_asset/call/ic_audio_answer.svga", svga_answer, object : SvgaManager.SvgaCallback {
            override fun onError() {
                cc_accept?.visibility = View.VISIBLE
            }

            override fun onSuccess() {
                cc_accept?.visibility = View.GONE
            }
        })
    }

    /**
     * The animated and static accept controls both call onCallConnected, so answering works
     * whichever one is showing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cc_accept -> {
                onAudioCallClickListener?.onCallConnected()
            }
            R.id.svga_answer -> {
                onAudioCallClickListener?.onCallConnected()
            }
            R.id.cc_hangup -> {
                onAudioCallClickListener?.onCallCancelled()
            }
        }
    }

    /**
     * Nothing is bound from shared call state; this view's content is fixed after initView.
     */
    override fun bindData() {
    }
}
