/*
 * Shows the outgoing audio call screen while the other side has not yet answered. It inflates
 * hang-up, loudspeaker and microphone buttons and routes each tap to onAudioCallClickListener.
 * bindData paints the microphone and loudspeaker from bean's isMute and isLoudSpeaker flags, so it
 * must run after initView has looked the buttons up; before that every cc_ field is null and the
 * safe calls do nothing. Taps never flip those flags here, so the buttons change only when
 * bindData runs again.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.makx.liv.R
import com.obdario.chat.view.kt.CallComponent

/**
 * 音频主动呼叫正在等待对方接听页面
 */
class KXQAudioCalloutWaitingView  : KXQBaseAudioCallView {
    var cc_hangup:CallComponent? = null
    var cc_loudspeaker:CallComponent?=null
    var cc_micro:CallComponent?=null

    constructor(context: Context) : super(context)
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_audio_callout_waiting,this)
        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)

        cc_loudspeaker=findViewById(R.id.cc_loudspeaker)
        cc_loudspeaker?.setTag(this)
        cc_loudspeaker?.setOnClickListener(this)

        cc_micro=findViewById(R.id.cc_micro)
        cc_micro?.setTag(this)
        cc_micro?.setOnClickListener(this)

    }

    /**
     * Dispatches by view id; a null view or any other id calls nothing, and the microphone tap
     * goes to onComponentAdded while the loudspeaker tap goes to onComponentRemoved.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cc_hangup->{
                onAudioCallClickListener?.onCallCancelled()
            }
            R.id.cc_loudspeaker->{
                onAudioCallClickListener?.onComponentRemoved(cc_loudspeaker)
            }
            R.id.cc_micro->{
                onAudioCallClickListener?.onComponentAdded(cc_micro)
            }
        }

    }
    override fun bindData(){
        val unselectedBg=R.drawable.kxq_shape_radius_50black_bg //未选中时候背景
        val selectedBg=R.drawable.common_shape_white_radius_90_bg    //选中的背景

        //麦克风默认选中
        if (null!=bean&&bean!!.isMute){
            //关闭的时候显示
            cc_micro?.setCompBg(unselectedBg)//背景
            cc_micro?.setCompSrc(R.drawable.audio_micro_close)//源
            cc_micro?.setCompTetxt("麦克风已关")//文字
        }else{
            cc_micro?.setCompBg(selectedBg)//背景
            cc_micro?.setCompSrc(R.drawable.audio_micro_open)//源
            cc_micro?.setCompTetxt("麦克风已开")//文字
        }
        cc_micro?.refreshView()

        // A null bean counts as loudspeaker off, drawn on unselectedBg.
        if (null!=bean&&bean!!.isLoudSpeaker){
            cc_loudspeaker?.setCompBg(selectedBg)//背景
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_open)//源
            cc_loudspeaker?.setCompTetxt("扬声器已开")//文字
        }else{
            cc_loudspeaker?.setCompBg(unselectedBg)//背景
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_close)//源
            cc_loudspeaker?.setCompTetxt("扬声器已关")//文字
        }
        cc_loudspeaker?.refreshView()

    }
}
