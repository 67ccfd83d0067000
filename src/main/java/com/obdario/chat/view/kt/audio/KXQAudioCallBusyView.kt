/*
 * Shows the busy state of an audio call, with hang-up, speaker, microphone and gift controls and a
 * remind bar. initView inflates the layout, stores the controls and routes their clicks to
 * onClick. If the class carries BindEventBus, initView also registers the view on the event bus,
 * and onDetachedFromWindow unregisters it. bindData paints the microphone and speaker controls
 * from the inherited bean. Event-bus messages call showRemind and hideRemind, which keep
 * remiandData and the shared ModuleServiceImpl.remindEnabled flag in step with whether the bar is
 * shown.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.makx.liv.R
import com.obdario.chat.model.bean.ChatRemindData
import com.obdario.chat.view.kt.CallComponent
import com.misadex.BeautyConfigLoader
import com.misadex.BindEventBus
import com.misadex.EventBusManager
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.ModuleServiceImpl
import com.misadex.StringUtils
import com.misadex.TextHelper

import org.greenrobot.eventbus.ThreadMode

/**
 * 通话忙线页面
 */
@BindEventBus
class KXQAudioCallBusyView(context: Context) : KXQBaseAudioCallView(context) {

    var cc_hangup: CallComponent? = null            //通话挂断按钮
    var cc_loudspeaker: CallComponent? = null       //免提组件
    var cc_micro: CallComponent? = null             //静音组件
    var cc_gift: CallComponent? = null              //送礼组件

    private var remiandLayout: LinearLayout? = null           //提醒布局
    private var remiandText: TextView? = null                 //提醒文案
    private var remiandButton: TextView? = null               //提醒按钮
    private var remiandData: ChatRemindData? = null                       //提醒数据


    //初始化页面
    override fun initView() {
        // The same annotation check guards unregistering in onDetachedFromWindow, so registration
        // and unregistration stay paired.
        if (KXQAudioCallBusyView::class.java.isAnnotationPresent(BindEventBus::class.java)) {
            EventBusManager.getDefault().register(this)
        }
        LayoutInflater.from(context).inflate(R.layout.kxq_view_audio_callbusy, this)

        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)

        cc_loudspeaker = findViewById(R.id.cc_loudspeaker)
        cc_loudspeaker?.tag = this
        cc_loudspeaker?.setOnClickListener(this)

        cc_micro = findViewById(R.id.cc_micro)
        cc_micro?.tag = this
        cc_micro?.setOnClickListener(this)

        cc_gift = findViewById(R.id.cc_gift)
        cc_gift?.setOnClickListener(this)
        remiandLayout = findViewById(R.id.ll_remain)
        remiandText = findViewById(R.id.tv_remain)
        remiandButton = findViewById(R.id.btn_remain)
        remiandButton?.setOnClickListener(this)
    }



    //绑定视图和数据
    override fun bindData() {
        // A null bean falls into both else branches, so the microphone shows as open and the
        // speaker as closed.
        cc_gift?.updateView()
        if (bean?.isMute == true) {
            cc_micro?.setCompBg(R.drawable.kxq_shape_radius_50black_bg)
            cc_micro?.setCompSrc(R.drawable.audio_micro_close)
            cc_micro?.setCompTetxt("麦克风已关")
        } else {
            cc_micro?.setCompBg(R.drawable.common_shape_white_radius_90_bg)
            cc_micro?.setCompSrc(R.drawable.audio_micro_open)
            cc_micro?.setCompTetxt("麦克风已开")
        }
        cc_micro?.applyStyle()

        //是否开启扬声器
        if (bean?.isLoudSpeaker == true) {
            cc_loudspeaker?.setCompBg(R.drawable.common_shape_white_radius_90_bg)
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_open)
            cc_loudspeaker?.setCompTetxt("扬声器已开")
        } else {
            cc_loudspeaker?.setCompBg(R.drawable.kxq_shape_radius_50black_bg)
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_close)
            cc_loudspeaker?.setCompTetxt("扬声器已关")
        }

        cc_loudspeaker?.applyStyle()
    }

    fun hideRemind() {
        // Clearing the stored data means a later showRemind(null) shows nothing until new data
        // arrives.
        remiandData = null
        remiandLayout?.visibility = View.GONE
        // The flag lives on ModuleServiceImpl, so code outside this view sees whether the remind
        // bar is active.
        ModuleServiceImpl.remindEnabled = false
    }

    fun showRemind(_remindData: ChatRemindData?) {
        // A null argument keeps the stored data. For example, showRemind(d) followed by
        // showRemind(null) shows d again, while hideRemind followed by showRemind(null) does
        // nothing.
        _remindData?.let { this.remiandData = it }
        remiandData?.let {
            ModuleServiceImpl.remindEnabled = true
            remiandLayout?.visibility = View.VISIBLE
            remiandText?.text = TextHelper.nullToEmpty(it.content)
            remiandButton?.text = TextHelper.nullToEmpty(it.text)
            // The button is hidden when the data's text has no text, although its label is still
            // set.
            remiandButton?.isVisible = StringUtils.hasText(it.text)
        }
    }

    //点击事件
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_remain -> {
                // The button acts only while remind data is stored and its tag is non-empty. The
                // tag is then passed to BeautyConfigLoader.handleUrl with this view's context.
                remiandData?.let {
                    if (TextHelper.isNotEmpty(it.tag)) {
                        BeautyConfigLoader.handleUrl(it.tag, context)
                    }
                }
            }
            // Each remaining control is forwarded to the listener from the base view; with no
            // listener set, the click does nothing.
            R.id.cc_hangup -> onAudioCallClickListener?.onCallCancelled()
            R.id.cc_loudspeaker -> onAudioCallClickListener?.onComponentRemoved(cc_loudspeaker)
            R.id.cc_micro -> onAudioCallClickListener?.onComponentAdded(cc_micro)
            R.id.cc_gift -> onAudioCallClickListener?.onCallEnded()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (KXQAudioCallBusyView::class.java.isAnnotationPresent(BindEventBus::class.java)) {
            EventBusManager.getDefault().unregister(this)
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage<Any>?) {
        // This runs on the main thread, per its threadMode, so it can update views directly. For
        // the show key, any value that is not a ChatRemindData is ignored.
        when (event?.key) {
            "EVENT_CODE_0188" -> {
                val data = event?.value
                if (data is ChatRemindData) {
                    showRemind(data)
                }
            }
            "EVENT_CODE_0189" -> {
                hideRemind()

            }
        }
    }
}
