/*
 * Shows the incoming video call screen with a hang-up button and an animated answer button loaded
 * from an SVGA asset. Tapping the animation calls onCallCancelled on onVideoCallClickListener and
 * tapping hang-up calls onCallHangUp; bindData is empty, so nothing here depends on call data.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.makx.liv.R
import com.obdario.chat.view.kt.CallComponent
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.misadex.SvgaManager

/**
 * 视频来电等待接听页面
 */
class VideoCallinWaitingView : BaseNewVideoCallView {
    var cc_hangup:CallComponent? = null
    var svga_answer:RensaVioSVGAImageView? = null

    constructor(context: Context) : super(context)
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_video_callin_waiting,this)
        cc_hangup=findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        svga_answer=findViewById(R.id.svga_answer)
        svga_answer?.setOnClickListener(this)
        // Made visible in code regardless of the layout's setting, before the animation loads.
        svga_answer?.visibility= VISIBLE
        svga_answer?.setInterceptDetachedFromWindow(true)
        //加载SVGA
        SvgaManager.getInstance().loadSvga(getContext(),"file:///android_asset/call/ic_video_answer.svga",svga_answer)
    }

    override fun bindData() {

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.svga_answer->{//接听
                onVideoCallClickListener?.onCallCancelled()
            }
            R.id.cc_hangup->{//挂断
                onVideoCallClickListener?.onCallHangUp()
            }
        }

    }
}
