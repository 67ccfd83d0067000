/*
 * Shows a vertical list of call products and reports dismiss and item-tap events to an
 * OnRechargeListener set by the host. Construction inflates the layout, wires the click handlers
 * and an adapter over the shared list, then asks mPresenter for products. The presenter answers
 * through showCallProductList, which refills that same list and refreshes the adapter. Taps on the
 * background or the close icon become onRechargeListDismiss, and taps on an item's tv_count view
 * become onRechargeItemClick.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makx.liv.R
import com.obdario.chat.adapter.binder.KXQRechargeBinder
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.CallProductListBean
import com.misadex.ApiError
import com.misadex.CallProductView
import com.misadex.CallViewBinder
import com.misadex.IntimacyPresenter
import com.misadex.ItemBinder
import me.drakeet.multitype.MultiTypeAdapter

class KXQRechargeListView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attributeSet, defStyleAttr), View.OnClickListener, CallProductView {
    var cl_recharge:ConstraintLayout? = null
    var iv_close:ImageView? = null
    var recyclerView_recharge:RecyclerView? = null
    var multiTypeAdapter:MultiTypeAdapter? = null
    /**
     * Backing list handed to the adapter by reference; it must stay declared above init, because
     * property initializers and init blocks run in declaration order.
     */
    val list = mutableListOf<Any>()
    var mPresenter:IntimacyPresenter? = null
    var onRechargeListener:OnRechargeListener? = null

    constructor(context: Context):this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?):this(context, attributeSet, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_recharge_list, this)
        CallViewBinder(this)

        cl_recharge = findViewById(R.id.cl_recharge)
        cl_recharge?.setOnClickListener(this)

        iv_close = findViewById(R.id.iv_close)
        iv_close?.setOnClickListener(this)

        recyclerView_recharge = findViewById(R.id.recyclerView_recharge)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView_recharge?.layoutManager = layoutManager

        multiTypeAdapter = MultiTypeAdapter(list)
        val kxqRechargeBinder = KXQRechargeBinder()
        kxqRechargeBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<CallProductDataBean> {
            override fun OnItemClick(view: View?, bean: CallProductDataBean?) {
                when (view?.id) {
                    // Only clicks on the tv_count view are forwarded; clicks on any other view of
                    // an item are ignored.
                    R.id.tv_count -> onRechargeListener?.onRechargeItemClick(bean)
                }
            }

        })
        multiTypeAdapter?.register(CallProductDataBean::class.java, kxqRechargeBinder)
        recyclerView_recharge?.adapter = multiTypeAdapter

        // mPresenter starts as null above, so the request is made only if a presenter was assigned
        // earlier in construction; otherwise this call is skipped and the list stays empty.
        mPresenter?.loadCallProductList()
    }

    override fun showCallProductList(bean: CallProductListBean?) {
        // Clearing first makes each response replace the old items rather than append to them; a
        // null bean, data or list leaves the list empty.
        list.clear()
        bean?.data?.list?.let { list.addAll(it) }
        multiTypeAdapter?.notifyDataSetChanged()
    }

    override fun setAccostEventListener(listener: ApiError?) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close,
            R.id.cl_recharge -> {
                onRechargeListener?.onRechargeListDismiss(v)
            }
        }
    }

    override fun setPresenter(presenter: IntimacyPresenter?) {
        mPresenter = presenter
    }

    public interface OnRechargeListener {
        fun onRechargeListDismiss(view:View?)
        fun onRechargeItemClick(bean:CallProductDataBean?)
    }
}
