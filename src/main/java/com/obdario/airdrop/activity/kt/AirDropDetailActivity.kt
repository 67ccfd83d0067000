/*
 * Shows the detail of one air drop as a single vertical list: a sender row, a status row and one
 * row per recipient. onCreate sets up the title bar and a MultiTypeAdapter over the shared items
 * list, and registers one binder per row class. It then creates the presenter, which stores itself
 * through setPresenter before the load is requested. Results come back through onAirDropDetail,
 * which fills items and attaches the adapter, or through attachView on failure. Sender and
 * recipient rows share one click listener that opens the tapped user's profile.
 */
package com.obdario.airdrop.activity.kt

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.misadex.AirDropDetailCallback
import com.misadex.AirDropDetailPresenter
import com.misadex.ApiError
import com.misadex.ItemBinder
import com.misadex.ListUtil
import com.misadex.Router
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.R.id
import com.obdario.airdrop.binder.kt.AirDropRecipientBinder
import com.obdario.airdrop.binder.kt.AirDropSenderBinder
import com.obdario.airdrop.binder.kt.AirDropStatusBinder
import com.obdario.airdrop.entity.AirDropDetailResult
import com.obdario.common.view.CommonTitleView
import com.obdario.view.BaseObdaRioActivity
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@Route(path = "/app/AirDropDetailActivity")
class AirDropDetailActivity : BaseObdaRioActivity(), AirDropDetailCallback {

    /**
     * Stays null until the presenter constructor calls setPresenter; every use goes through ?., so
     * without it the load and release are skipped.
     */
    private var presenter: AirDropDetailPresenter? = null
    private var adapter: MultiTypeAdapter? = null
    /**
     * The adapter chooses a binder by each element's class, so the order of this list is the
     * display order.
     */
    private val items = Items()

    override fun attachView(apiError: ApiError?) {
        handleErrorAction(apiError)
    }

    override fun onAirDropDetail(data: AirDropDetailResult?) {
        // Nothing is shown when the result or its payload is null. Items is never cleared, so a
        // second callback appends another full set of rows.
        if (data != null && data.data != null) {
            items.add(data.data!!.userinfo)
            // The payload object itself becomes the status row, placed between the sender row and
            // the recipient rows.
            items.add(data.data)
            if (!ListUtil.isEmpty(data.data!!.receive_list)) {
                items.addAll(data.data!!.receive_list)
            }
            // Attaching the adapter only here makes the RecyclerView bind the rows already
            // collected in items.
            findViewById<RecyclerView>(id.rvAirDropDetail).adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_drop_detail)
        findViewById<CommonTitleView>(id.titleAirDropDetail).tv_title.visibility = View.VISIBLE
        findViewById<CommonTitleView>(id.titleAirDropDetail).tv_title.text =
            getString(R.string.airdrop_detail)
        findViewById<CommonTitleView>(id.titleAirDropDetail).iv_left.visibility = View.VISIBLE
        findViewById<CommonTitleView>(id.titleAirDropDetail).iv_left.setImageResource(R.drawable.selector_return_icon)
        findViewById<CommonTitleView>(id.titleAirDropDetail).iv_left.setOnClickListener { onBackPressed() }

        findViewById<RecyclerView>(id.rvAirDropDetail).layoutManager =
            LinearLayoutManager(this)
        adapter = MultiTypeAdapter(items)
        val userClickListener = AirDropUserClickListener()
        adapter?.register(AirDropDetailResult.DataBean.UserinfoBean::class.java,
            AirDropSenderBinder().apply { setOnItemClickListener(userClickListener) })
        adapter?.register(
            AirDropDetailResult.DataBean::class.java,
            AirDropStatusBinder()
        )
        adapter?.register(
            AirDropDetailResult.DataBean.ReceiveListBean::class.java,
            AirDropRecipientBinder().apply { setOnItemClickListener(userClickListener) })
        // The presenter hands itself back through setPresenter
        AirDropDetailPresenter(this)
        presenter?.loadAirDropDetail(StringUtils2.nullToEmpty(intent.getStringExtra("KEY_ID")))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    override fun setPresenter(t: AirDropDetailPresenter?) {
        presenter = t
    }

    private class AirDropUserClickListener : ItemBinder.OnItemClickListener<Any> {
        // the sender and recipient rows report the user id of the row
        override fun OnItemClick(view: View?, item: Any?) {
            // Only a non-blank String opens a profile, so a row with a missing user id, or an item
            // of any other type, does nothing when tapped.
            if (item is String && !StringUtils2.isBlank(item)) {
                Router.getInstance()
                    .build("/app/UserInfoDetailActivity")
                    .withString("userid", item)
                    .withString("comefrom", "airdrop_detail")
                    .navigation()
            }
        }
    }

}
