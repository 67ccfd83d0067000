/*
 * Video version of the recharge page: builds a product list in code, adds it to this view, and
 * forwards a picked product or a dismiss to onVideoCallClickListener, passing this view on
 * dismiss.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.View
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.view.kt.KXQRechargeListView

/**
 * 视频充值提示页面
 */
class KXQVideoRechargeView: BaseNewVideoCallView, KXQRechargeListView.OnRechargeListener  {
    constructor(context: Context) : super(context)

    override fun initView() {
        val callRechargeView = KXQRechargeListView(context)
        callRechargeView.onRechargeListener = this
        addView(callRechargeView)
    }

    override fun bindData() {//列表内处理
    }

    override fun onClick(v: View?) {//列表内处理

    }

    override fun onRechargeItemClick(bean: CallProductDataBean?) {
        onVideoCallClickListener?.onProductSelected(bean)
    }

    override fun onRechargeListDismiss(v: View?) {
        onVideoCallClickListener?.onRechargeDismissed(this)
    }
}
