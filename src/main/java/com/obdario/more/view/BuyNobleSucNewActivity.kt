/*
 * Shows the result page after a noble purchase or gift, with the bought level's rights in a
 * three-column grid, a title line, an icon and an entrance animation. onCreate reads the
 * KEY_ISSELF and KEY_NOBLE_LEVEL extras, then builds the title, the grid and the data request, in
 * that order. initData hands the level to the presenter, and showNoble fills the shared items list
 * and texts, using isSelf to pick own-purchase or gift wording. Every exit goes through finish,
 * which may reopen MyNobleActivity, and findCachedView serves all view lookups from one map.
 */
package com.obdario.more.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.makx.liv.R
import com.makx.liv.R.id
import com.obdario.common.view.CommonTitleView
import com.obdario.control.init.ApplicationBase
import com.obdario.more.adapter.binder.BuyNobleSuccBinder
import com.obdario.more.entity.MyNobleBean
import com.obdario.more.entity.NobleRight
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.view.BaseObdaRioActivity
import com.opensource.svgaplayer.SVGAImageView
import com.misadex.BuyNoblePresenter
import com.misadex.DeviceUtils2
import com.misadex.EventBus2
import com.misadex.EventMessage
import com.misadex.ImageLoader2
import com.misadex.NobleAnimHelper
import com.misadex.NobleListView
import com.misadex.StringResultCallback
import com.misadex.StringUtils2
import com.misadex.ApiError
import com.misadex.AppConfig

import me.drakeet.multitype.MultiTypeAdapter
import com.misadex.ImageLoaderManager

/**
 * 购买贵族成功
 */
class BuyNobleSucNewActivity : BaseObdaRioActivity(), NobleListView {

    /**
     * Filled only by setPresenter; initData and onDestroy call it null-safely, so both do nothing
     * until it is set.
     */
    private var presenter: StringResultCallback? = null
    /**
     * Created lazily by findCachedView; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    private var adapter: MultiTypeAdapter? = null
    /**
     * The adapter reads this same list, so showNoble must notify the adapter after refilling it.
     */
    private val items: MutableList<Any> = ArrayList()
    /**
     * 0, also the default when the extra is missing, selects the own-purchase wording in
     * showNoble; any other value selects the gift wording.
     */
    private var isSelf: Int? = 0
    private var nobleLevel: String = ""

    /** 初始化title */
    fun initTitle() {
        // Only the first call hits findViewById; the next three calls read the cache.
        findCachedView<CommonTitleView>(id.commonTitleView).iv_left.visibility = View.VISIBLE
        findCachedView<CommonTitleView>(id.commonTitleView).iv_left.setOnClickListener { finish() }
        findCachedView<CommonTitleView>(id.commonTitleView).tv_title.text = "支付成功"
        findCachedView<CommonTitleView>(id.commonTitleView).tv_title.visibility = View.VISIBLE
    }

    fun initView() {
        adapter = MultiTypeAdapter(items)
        adapter?.register(NobleRight::class.java, BuyNobleSuccBinder())

        val layoutManager = GridLayoutManager(this, 3)
        findCachedView<RecyclerView>(id.recyclerView).layoutManager = layoutManager
        // Spacing is converted from dp with the application context, so 13 and 32 dp scale with
        // screen density; the 3 must match the column count above.
        findCachedView<RecyclerView>(id.recyclerView).addItemDecoration(GridSpacingItemDecoration(3, DeviceUtils2.dpToPx(ApplicationBase.instance, 13F), DeviceUtils2.dpToPx(ApplicationBase.instance, 32F), false, false))
        findCachedView<RecyclerView>(id.recyclerView).adapter = adapter
    }

    override fun onBackPressed() {
        finish()
    }

    override fun setPresenter(presenter: StringResultCallback) {
        this.presenter = presenter
    }

    override fun attachView(baseBeanView: ApiError) {

    }

    /**
     * Clearing first means a later bean without rights drops the old entries; the count text is
     * only rewritten when a rights list is present, e.g. five rights give "享受以下5大专属特权".
     */
    override fun showNoble(myNobleBean: MyNobleBean?) {
        items.clear()
        if (myNobleBean != null) {
            val data = myNobleBean.data
            if (data != null) {
                val rightList = data.rights_data
                if (rightList != null) {
                    items.addAll(rightList)
                    adapter?.notifyDataSetChanged()

                    if (isSelf == null || isSelf != 0) {
                        findCachedView<TextView>(id.tv_right_desc).text = "对方享受以下" + rightList.size + "大专属特权"
                    } else {
                        findCachedView<TextView>(id.tv_right_desc).text = "享受以下" + rightList.size + "大专属特权"
                    }
                }
            }
        }

        // Runs even for a null bean, so the headline always changes, and the name falls back to
        // StringUtils2.nullToEmpty.
        if (isSelf == null || isSelf != 0) {
            findCachedView<TextView>(id.tv_desc).text = "恭喜您，赠送贵族成功"
        } else {
            findCachedView<TextView>(id.tv_desc).text = "恭喜您成为" + StringUtils2.nullToEmpty(myNobleBean?.data?.name)
        }
        ImageLoaderManager.getInstance().display(this, StringUtils2.nullToEmpty(myNobleBean?.data?.icon), findCachedView<ImageView>(id.iv_icon))
        // Fields are passed as they are, possibly null, and NobleAnimHelper decides how to handle
        // missing ones.
        NobleAnimHelper.playEntrance(this, findCachedView<SVGAImageView>(id.noble_svga), findCachedView<ImageView>(id.iv_icon), myNobleBean?.data?.img_entrance, myNobleBean?.data?.icon_dynamic, myNobleBean?.data?.level)
    }

    fun initData(){
        presenter?.onResult(StringUtils2.nullToEmpty(nobleLevel))
    }

    /**
     * The back arrow and onBackPressed both end here, so each exit reopens MyNobleActivity while
     * its static instance is non-null.
     */
    override fun finish() {
        super.finish()
        if(null != MyNobleActivity.instance){
            startActivity(Intent(this, MyNobleActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_noble_suc_new)
        // The instance is not kept here; the presenter field is only set if setPresenter is
        // called.
        BuyNoblePresenter(this)

        // Read before initData so nobleLevel holds the extra when it is sent.
        isSelf = intent.getIntExtra("KEY_ISSELF",0)
        nobleLevel = intent.getStringExtra("KEY_NOBLE_LEVEL") ?: ""

        initTitle()
        initView()
        initData()
        // Fires only while UserInfoDetailActivity is open on the logged-in user's own id.
        if (null != UserInfoDetailActivity.instance && AppConfig.getInstance().loginUserId == UserInfoDetailActivity.instance.userId) {
            EventBus2.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0011"))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    /**
     * A null lookup is stored yet still counts as a miss, so a missing id is searched again on
     * each call; the cast is unchecked, so a wrong T fails where the view is used.
     */
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
