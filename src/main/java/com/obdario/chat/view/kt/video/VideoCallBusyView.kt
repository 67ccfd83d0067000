/*
 * Shows the in-call video controls, with hang-up, gift and two camera buttons from a layout, each
 * forwarding its tap to onVideoCallClickListener. The class is bound to the event bus and, on the
 * main thread, calls updateState for the chat_EVENT_CODE_035 key after the base handler runs;
 * initView also calls it once at the end. bindData only resets the gift button.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.BindEventBus
import com.makx.liv.R
import com.obdario.chat.view.kt.CallComponent
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频接听时候的页面
 */
@BindEventBus
class VideoCallBusyView : BaseNewVideoCallView {
    var cc_hangup: CallComponent? = null
    var cc_gift: CallComponent? = null
    var cc_camera_switch: CallComponent? = null

    var cc_camera_change: CallComponent? = null//切换摄像头

    constructor(context: Context) : super(context)
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_video_callbusy,this)
        cc_camera_switch = findViewById(R.id.cc_camera_switch)
        cc_camera_switch?.setTag(this)
        cc_camera_switch?.setOnClickListener(this)

        cc_hangup=findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)

        cc_gift=findViewById(R.id.cc_gift)
        cc_gift?.setOnClickListener(this)

        cc_camera_change=findViewById(R.id.cc_camera_change)
        cc_camera_change?.setOnClickListener(this)
        updateState()
    }

    /**
     * cc_camera_switch goes to onComponentAdded with that button, cc_camera_change to onCallEnded,
     * cc_hangup to onCallHangUp and cc_gift to onCallConnected; a null view calls nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cc_camera_switch->{ onVideoCallClickListener?.onComponentAdded(cc_camera_switch) }
            R.id.cc_camera_change->{  onVideoCallClickListener?.onCallEnded() }
            R.id.cc_hangup->{ onVideoCallClickListener?.onCallHangUp() }
            R.id.cc_gift->{
                // 礼物
                onVideoCallClickListener?.onCallConnected()
            }
        }
    }
    override fun bindData(){
        cc_gift?.resetState()
    }

    fun updateState(){
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)//将该方法加入到订阅者队列中
    public override fun onMessageEvent(event: EventMessage<Any?>?) {
        super.onMessageEvent(event)
        when (event?.key) {
            "chat_EVENT_CODE_035"->{
                updateState()
            }
        }
    }
}
