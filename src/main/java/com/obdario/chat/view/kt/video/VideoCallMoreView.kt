/*
 * Shows the "more" panel during a video call, with a camera toggle and a hang-up button over a
 * clickable background. refreshCameraState draws the camera button from
 * CommonUtils.isVisibleToOthers(), once at the end of initView and again on each
 * chat_EVENT_CODE_035 event on the main thread, so the button follows that setting without this
 * view storing it. A camera tap only reports onComponentRemoved; the look changes on the next
 * refresh.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.misadex.CommonUtils
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.BindEventBus
import com.makx.liv.R
import com.obdario.chat.view.kt.CallComponent
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频接听更多页面
 */
@BindEventBus
class VideoCallMoreView: BaseNewVideoCallView {
    var cl_view_call_more: ConstraintLayout? = null
    var cc_hangup: CallComponent? = null
    var cc_camera:CallComponent?=null

    constructor(context: Context) : super(context)
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_video_call_more,this)
        cl_view_call_more=findViewById(R.id.cl_view_call_more)
        cl_view_call_more?.setOnClickListener(this)

        cc_camera=findViewById(R.id.cc_camera)
        cc_camera?.setTag(this)
        cc_camera?.setOnClickListener(this)

        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        //获取设置状态-更新摄像机状态
        refreshCameraState()

    }

    override fun bindData() {

    }

    /**
     * 刷新摄像头按钮状态
     */
    fun refreshCameraState(){
        // Both backgrounds name the same drawable, so only icon and text differ between states.
        val unselectedBg=R.drawable.kxq_shape_f2f3f5_radius_90//未选中时候背景
        val selectedBg=R.drawable.kxq_shape_f2f3f5_radius_90//选中时候背景

        // True draws the button as closed, false as open.
        if (CommonUtils.isVisibleToOthers()){
            cc_camera?.setCompBg(unselectedBg)//背景
            cc_camera?.setCompSrc(R.drawable.kxq_camera_black_close)//源
            cc_camera?.setCompTetxt("摄像头已关")//文字
        }else{
            cc_camera?.setCompBg(selectedBg)//背景
            cc_camera?.setCompSrc(R.drawable.kxq_camera_black_open)//源
            cc_camera?.setCompTetxt("摄像头已开")//文字
        }
        cc_camera?.refreshView()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cc_camera->{
                onVideoCallClickListener?.onComponentRemoved(cc_camera)
            }
            R.id.cc_hangup->{
                onVideoCallClickListener?.onCallHangUp()
            }
            // A tap on the panel background is reported as onRechargeDismissed with this view.
            R.id.cl_view_call_more->{ onVideoCallClickListener?.onRechargeDismissed(this) }
        }

    }


    @EventSubscriber(threadMode = ThreadMode.MAIN)//将该方法加入到订阅者队列中
    public override fun onMessageEvent(event: EventMessage<Any?>?) {
        super.onMessageEvent(event)
        when (event?.key) {
            "chat_EVENT_CODE_035"->{
                refreshCameraState()
            }
        }
    }

}
