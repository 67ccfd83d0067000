/*
 * Base class for the voice call screens. It is a FrameLayout that builds its content through
 * initView during construction and fills it later through bindData. User actions and call state
 * are reported to a single OnAudioCallClickListener that the host sets. Subclasses must implement
 * initView, bindData and onClick.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obdario.chat.activity.AudioChatActivity
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.CallComponent

/**
 * 语音通话功能 View
 */
abstract class KXQBaseAudioCallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    var bean: AudioChatActivity.IntentBean? = null

    /**
     * Every callback is sent through a safe call, so nothing is reported while this is null.
     */
    var onAudioCallClickListener: OnAudioCallClickListener? = null

    /**
     * initView runs inside this constructor, before the property initializers of any subclass have
     * run, so it can't rely on subclass fields already holding their values.
     */
    init {
        initView()
    }

    /**
     * 初始化视图，在构造时调用
     */
    abstract fun initView()

    /**
     * 绑定数据
     */
    abstract fun bindData()

    interface OnAudioCallClickListener {
        /**
         * 关闭
         */
        fun onCallCancelled()

        /**
         * 支付方式选择界面关闭
         */
        fun onRechargeDismissed(view: KXQBaseAudioCallView)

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
        fun onAudioCallError(desc: String)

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
