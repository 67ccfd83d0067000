/*
 * Shows a payment-method picker for one pending payment and reports dismiss and method-tap events
 * to an OnRechargeTypeListener. The host sets kxqPayInfoBean and then calls refreshView, which
 * writes the price into the title and rebuilds the list with two method entries bound to that
 * payment; until then the list is empty. Every tap inside an entry is forwarded as
 * onRechargeTypeItemClick, and taps on the background or the close icon as onRechargeTypeDismiss.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makx.liv.R
import com.obdario.chat.adapter.binder.KXQRechargeTypeBinder
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.common.entity.KXQPayInfoBean
import com.misadex.ItemBinder
import me.drakeet.multitype.MultiTypeAdapter

class KXQRechargeTypeView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    var tv_title:TextView? = null
    var cl_recharge_type_recharge:ConstraintLayout? = null
    var iv_recharge_type_close:ImageView? = null
    var recyclerView_recharge:RecyclerView? = null
    var multiTypeAdapter:MultiTypeAdapter? = null
    val list = mutableListOf<Any>()
    var onRechargeTypeListener:OnRechargeTypeListener? = null
    /**
     * Read only by refreshView, so a new value shows up on screen only after the next refreshView
     * call.
     */
    var kxqPayInfoBean:KXQPayInfoBean? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_recharge_type, this)

        tv_title = findViewById(R.id.tv_title)

        cl_recharge_type_recharge = findViewById(R.id.cl_recharge_type_recharge)
        cl_recharge_type_recharge?.setOnClickListener(this)

        iv_recharge_type_close = findViewById(R.id.iv_recharge_type_close)
        iv_recharge_type_close?.setOnClickListener(this)

        recyclerView_recharge = findViewById(R.id.recyclerView_recharge)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView_recharge?.layoutManager = layoutManager

        multiTypeAdapter = MultiTypeAdapter(list)
        val kxqRechargeTypeBinder = KXQRechargeTypeBinder()
        kxqRechargeTypeBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<KXQRechargeTypeBean> {
            override fun OnItemClick(view: View?, bean: KXQRechargeTypeBean?) {
                // Any clicked view within an entry is forwarded, not just a view with one
                // particular id.
                onRechargeTypeListener?.onRechargeTypeItemClick(bean)
            }
        })
        multiTypeAdapter?.register(KXQRechargeTypeBean::class.java, kxqRechargeTypeBinder)
        recyclerView_recharge?.adapter = multiTypeAdapter
    }

    fun refreshView() {
        // A null kxqPayInfoBean or price renders as the text null through the string template; for
        // example, a price of 9.9 gives the fixed prefix followed by 9.9.
        tv_title?.text = "待支付：${kxqPayInfoBean?.price}"
        list.clear()

        // Entries are created with type codes 1 and 2 in that order, and both share the same
        // kxqPayInfoBean reference.
        val wXKXQRechargeTypeBean = KXQRechargeTypeBean(1)
        wXKXQRechargeTypeBean.kxqPayInfoBean = kxqPayInfoBean

        val aLiBeanRecharge = KXQRechargeTypeBean(2)
        aLiBeanRecharge.kxqPayInfoBean = kxqPayInfoBean

        list.add(wXKXQRechargeTypeBean)
        list.add(aLiBeanRecharge)
        multiTypeAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_recharge_type_close, R.id.cl_recharge_type_recharge -> {
                onRechargeTypeListener?.onRechargeTypeDismiss(v)
            }
        }
    }

    public interface OnRechargeTypeListener {
        fun onRechargeTypeDismiss(view:View?)
        fun onRechargeTypeItemClick(bean:KXQRechargeTypeBean?)
    }
}
