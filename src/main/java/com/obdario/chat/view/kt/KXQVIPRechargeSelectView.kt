/*
 * Puts a text line over a KXQRechargeTypeView and relays that view's events outward. The setters
 * only store the offer. bindData pushes the offer into the inner view, refreshes the pay list and
 * then filters it by pay_modes, so it has to run after the setters and again whenever they change.
 * A row click reaches the listener set here as onRechargeTypeConfirm, and a dismiss as
 * onRechargeTypeDismiss, when such a listener is set.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obdario.common.entity.KXQPayInfoBean
import com.obdario.chat.entity.KXQRechargeTypeBean

/**
 * The pay-method choice for buying VIP: the VIP's name and description over the pay rows of
 * KXQRechargeTypeView, keeping only the pay modes the offer allows ("1" WeChat, "2" Alipay).
 */
class KXQVIPRechargeSelectView : LinearLayout, KXQRechargeTypeView.OnRechargeTypeListener {
    private var pay_modes: String? = null
    private var vip_desc: String? = null
    private var vip_name: String? = null
    private var kxqPayInfoBean: KXQPayInfoBean? = null
    private var onRechargeTypeListener: OnRechargeTypeListener? = null
    private val descView: TextView
    private val typeView: KXQRechargeTypeView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        orientation = VERTICAL
        descView = TextView(context)
        typeView = KXQRechargeTypeView(context)
        // This view listens to the inner view, which is how its events get relayed.
        typeView.onRechargeTypeListener = this
        addView(descView)
        addView(typeView)
    }

    fun setPay_modes(modes: String?) {
        pay_modes = modes
    }

    fun setVip_desc(desc: String?) {
        vip_desc = desc
    }

    fun setVip_name(name: String?) {
        vip_name = name
    }

    fun setKxqPayInfoBean(bean: KXQPayInfoBean?) {
        kxqPayInfoBean = bean
    }

    fun setOnRechargeTypeListener(listener: OnRechargeTypeListener?) {
        onRechargeTypeListener = listener
    }

    /** Shows the offer; call after the setters. */
    fun bindData() {
        // A null name or description is dropped, so with only a name the text is just the name,
        // with no empty line.
        descView.text = listOfNotNull(vip_name, vip_desc).joinToString("\n")
        typeView.kxqPayInfoBean = kxqPayInfoBean
        // The filter below runs after this refresh, so it acts on the list as refreshed.
        typeView.refreshView()
        val modes = pay_modes
        // A null or empty pay_modes keeps every row.
        if (!modes.isNullOrEmpty()) {
            val allowed = modes.split(",").map { it.trim() }
            // Compares each bean's rechargeType as a string with the trimmed entries: "1, 2" keeps
            // types 1 and 2. Rows that are not KXQRechargeTypeBean always stay.
            typeView.list.removeAll { it is KXQRechargeTypeBean && !allowed.contains(it.rechargeType.toString()) }
            // The list is edited in place, so the adapter has to be told before the rows redraw.
            typeView.multiTypeAdapter?.notifyDataSetChanged()
        }
    }

    override fun onRechargeTypeDismiss(view: View?) {
        onRechargeTypeListener?.onRechargeTypeDismiss(view)
    }

    override fun onRechargeTypeItemClick(bean: KXQRechargeTypeBean?) {
        onRechargeTypeListener?.onRechargeTypeConfirm(bean)
    }

    interface OnRechargeTypeListener {
        fun onRechargeTypeConfirm(rechargeType: KXQRechargeTypeBean?)
        fun onRechargeTypeDismiss(v: View?)
    }
}
