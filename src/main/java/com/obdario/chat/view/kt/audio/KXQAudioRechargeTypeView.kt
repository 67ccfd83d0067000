/*
 * Shows a recharge-type picker inside the voice call flow. initView adds a KXQRechargeTypeView and
 * makes this view its listener. bindData turns callProductDataBean into a KXQPayInfoBean and
 * refreshes the picker. Picker clicks and dismissals are forwarded to onAudioCallClickListener.
 * Set callProductDataBean before calling bindData.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.View
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.KXQRechargeTypeView
import com.obdario.common.entity.KXQPayInfoBean

/**
 * 语音通话-充值类型选择界面
 */
class KXQAudioRechargeTypeView(context: Context) : KXQBaseAudioCallView(context), KXQRechargeTypeView.OnRechargeTypeListener {
    /**
     * 主要内容显示
     */
    var view: KXQRechargeTypeView? = null

    var callProductDataBean: CallProductDataBean? = null

    override fun onClick(v: View?) {

    }

    override fun initView() {
        view = KXQRechargeTypeView(context)
        view?.onRechargeTypeListener = this
        addView(view)
    }

    override fun bindData() {
        // If callProductDataBean is null, product_id and price stay null in the new bean.
        val payInfoBean = KXQPayInfoBean()
        payInfoBean.product_id = callProductDataBean?.product_id
        payInfoBean.price = callProductDataBean?.price

        view?.kxqPayInfoBean = payInfoBean
        view?.refreshView()
    }

    override fun onRechargeTypeItemClick(item: KXQRechargeTypeBean?) {
        onAudioCallClickListener?.onRechargeSelected(item)
    }

    override fun onRechargeTypeDismiss(view: View?) {
        onAudioCallClickListener?.onRechargeDismissed(this)
    }
}
