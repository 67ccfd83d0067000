/*
 * Video call counterpart of the voice recharge picker. initView adds a KXQRechargeTypeView with
 * this view as its listener. bindData passes callProductDataBean's product_id and price to it in a
 * new KXQPayInfoBean and refreshes it. Picker selections and dismissals go to
 * onVideoCallClickListener.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.View
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.KXQRechargeTypeView
import com.obdario.common.entity.KXQPayInfoBean

/**
 * 视频聊-充值类型选择界面
 */
class KXQVideoRechargeTypeView(context: Context) : BaseNewVideoCallView(context), KXQRechargeTypeView.OnRechargeTypeListener {
    /**
     * 主要内容显示
     */
    var view: KXQRechargeTypeView? = null

    /**
     * 传入的商品数据实体类
     */
    var callProductDataBean: CallProductDataBean? = null

    override fun onClick(v: View?) {

    }

    override fun initView() {
        view = KXQRechargeTypeView(context)
        view?.onRechargeTypeListener = this
        addView(view)
    }

    override fun bindData() {
        val payInfoBean = KXQPayInfoBean()
        payInfoBean.product_id = callProductDataBean?.product_id
        payInfoBean.price = callProductDataBean?.price

        view?.kxqPayInfoBean = payInfoBean
        view?.refreshView()
    }

    override fun onRechargeTypeItemClick(item: KXQRechargeTypeBean?) {
        onVideoCallClickListener?.onRechargeSelected(item)
    }

    /**
     * The dismissed picker passed in is ignored; the listener receives this wrapper view instead.
     */
    override fun onRechargeTypeDismiss(view: View?) {
        onVideoCallClickListener?.onRechargeDismissed(this)
    }
}
