/*
 * Base class for the video call screens, built like the voice version but with a hang-up callback
 * and an event bus link. A subclass annotated with TypeMarker2 is registered with
 * EventBus.getDefault() when it is constructed and unregistered when it is detached from the
 * window. initView runs during construction, bindData fills the content later, and user actions go
 * to onVideoCallClickListener.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.CallComponent
import com.misadex.EventBus
import com.misadex.EventMessage
import com.misadex.TypeMarker2

/**
 * 视频聊功能 View
 */
abstract class BaseNewVideoCallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    var onVideoCallClickListener: OnVideoCallClickListener? = null

    /**
     * Does nothing here; subclasses override it to handle event messages.
     */
    open fun onMessageEvent(event: EventMessage<Any?>?) {}

    init {
        // Registration happens before initView, so a subclass is already subscribed while it
        // builds its views. The annotation is checked on the runtime class, so only annotated
        // subclasses subscribe.
        if (this.javaClass.isAnnotationPresent(TypeMarker2::class.java)) {
            EventBus.getDefault().register(this) // 订阅事件
        }
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This repeats the annotation test from init, so unregister runs only for views that were
        // registered.
        if (this.javaClass.isAnnotationPresent(TypeMarker2::class.java)) {
            EventBus.getDefault().unregister(this) // 取消订阅事件
        }
    }

    /**
     * 初始化视图，在构造时调用
     */
    abstract fun initView()

    /**
     * 绑定数据
     */
    abstract fun bindData()

    interface OnVideoCallClickListener {
        /**
         * 挂断
         */
        fun onCallHangUp()

        /**
         * 关闭
         */
        fun onCallCancelled()

        /**
         * 支付方式选择界面关闭
         */
        fun onRechargeDismissed(view: BaseNewVideoCallView)

        /**
         * 充值方式选中
         *
         * @param item 选中的充值方式
         */
        fun onRechargeSelected(item: KXQRechargeTypeBean?)

        /**
         * 商品项点击
         *
         * @param product 点击的商品项实体类
         */
        fun onProductSelected(product: CallProductDataBean?)

        /**
         * 拨打出错
         */
        fun onVideoCallError(desc: String)

        /**
         * 通话接通
         */
        fun onCallConnected()

        /**
         * 通话结束
         */
        fun onCallEnded()

        /**
         * 组件添加方法回调
         */
        fun onComponentAdded(component: CallComponent?)

        /**
         * 组件移除方法回调
         */
        fun onComponentRemoved(component: CallComponent?)
    }

}
