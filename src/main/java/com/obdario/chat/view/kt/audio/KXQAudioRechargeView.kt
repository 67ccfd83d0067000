/*
 * Fills the audio call area with a recharge product list built in code and relays its two
 * callbacks, a product pick and a dismiss, to onAudioCallClickListener; bindData and onClick stay
 * empty because the list handles its own rows.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.View
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.view.kt.KXQRechargeListView

/**
 * 音频充值提示页面
 */
class KXQAudioRechargeView : KXQBaseAudioCallView, KXQRechargeListView.OnRechargeListener {
    var callProductDataBean: CallProductDataBean? = null

    constructor(context: Context) : super(context)
    override fun initView() {
        val callRechargeView = KXQRechargeListView(context)
        callRechargeView.onRechargeListener = this
        addView(callRechargeView)
    }

    override fun bindData() {
        //列表内处理
    }

    override fun onClick(v: View?) {
        //列表内处理
    }

    override fun onRechargeItemClick(bean: CallProductDataBean?) {
        onAudioCallClickListener?.onProductSelected(bean)
    }

    override fun onRechargeListDismiss(v: View?) {
        // Passes this page itself, not the view v from the list.
        onAudioCallClickListener?.onRechargeDismissed(this)
    }
}
