/*
 * Shows who visited the signed-in user ("visitme"), along with a loading view, an empty-state icon
 * and an optional bottom button whose text and target come from the server. onCreate builds a
 * WelfarePresenter, sets up the title and the list, then requests a cached list followed by a
 * fresh one. Both lists arrive at onVisitorListLoaded, and the cached one is routed through
 * onVisitorListFallback, which drops it once dataLoaded is set. The server's is_look value is
 * copied into the row binder's mode, and every row tap checks that mode. A mode of "1" opens the
 * visitor's profile, while any other value follows the URL kept in the bottom button's tag.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.me.view.adapter.binder.kt.KXQVisiteMeBinder
import com.obdario.me.view.adapter.binder.kt.KXQVisitorEndBinder
import com.obdario.model.entity.VisitorEntity
import com.obdario.nearby.entity.AddFollowBean
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew
import com.misadex.ApiError
import com.misadex.ConfigSaver
import com.misadex.IVipPresenter
import com.misadex.ItemBinder
import com.misadex.ObjectUtils
import com.misadex.StringUtils2
import com.misadex.StringUtils
import com.misadex.ToastUtil2
import com.misadex.VisitorView
import com.misadex.WelfarePresenter

import me.drakeet.multitype.MultiTypeAdapter

private val android.view.View.rel_commontitleView: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(com.makx.liv.R.id.rel_commontitleView)!!
private val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!!
private val android.view.View.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!!

class KXQVisiteMeActivity : BaseObdaRioActivity(), VisitorView, View.OnClickListener {
    /**
     * These views are looked up lazily on first use, which must come after setContentView. The !!
     * throws if the layout lacks an id.
     */
    private val loading_view by lazy { findViewById<com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView>(com.makx.liv.R.id.loading_view)!! }
    private val view_bottom by lazy { findViewById<android.view.View>(com.makx.liv.R.id.view_bottom)!! }
    private val tv_get_vip by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_get_vip)!! }
    private val recyclerView by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(com.makx.liv.R.id.recyclerView)!! }
    private val iv_empty_icon by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_empty_icon)!! }
    private val commonTitleView by lazy { findViewById<com.obdario.common.view.CommonTitleView>(com.makx.liv.R.id.commonTitleView)!! }

    private var presenter: IVipPresenter? = null
    /**
     * This is kept as a field because onVisitorListLoaded sets its mode and the click handler
     * reads that mode back.
     */
    private var binder: KXQVisiteMeBinder? = null

    private var adapter: MultiTypeAdapter? = null
    private val visitorList = mutableListOf<Any>()
    /**
     * Becomes true on the first list that reaches onVisitorListLoaded, whether that list is cached
     * or fresh.
     */
    private var dataLoaded = false

    override fun onVisitorListLoaded(bean: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {
        dataLoaded = true
        // The loading view is hidden on every load, including cached ones and empty ones.
        loading_view.hide()

        // A non-empty button_desc shows the bottom bar. button_tag is stored as the button's tag
        // and is later read as the URL string by both the button and the locked rows.
        if (StringUtils2.isNotEmpty(bean?.button_desc)){
            view_bottom.visibility = View.VISIBLE
            tv_get_vip.visibility = View.VISIBLE
            tv_get_vip.tag = bean?.button_tag
            tv_get_vip.text = bean?.button_desc ?: ""
        } else {
            view_bottom.visibility = View.GONE
            tv_get_vip.visibility = View.GONE
        }

        // With no entries, the list is hidden and the empty icon is shown. Returning here leaves
        // visitorList, mode and the stored visitors count unchanged.
        if (ObjectUtils.isEmpty(bean?.data)){
            recyclerView.visibility = View.GONE
            iv_empty_icon.visibility = View.VISIBLE
            return
        }
        recyclerView.visibility = View.VISIBLE
        iv_empty_icon.visibility = View.GONE
        // A missing is_look becomes an empty mode, which the click handler treats like any value
        // other than "1".
        binder?.mode = bean?.is_look ?: ""

        visitorList.clear()
        bean?.data?.let {
            if (it.size > 0){
                it[it.size - 1].isLast = true
            }
            visitorList.addAll(it)
        }
        // The end marker needs more than 10 rows: 10 visitors give no footer, while 11 give one.
        if (visitorList.size > 10){
            visitorList.add(KXQVisitorEndBinder.VisitorEndItem())
        }

        adapter?.notifyDataSetChanged()
        // The server total is written back as visitors on the shared user info object. Because the
        // empty case returned earlier, this runs only when there are entries.
        val total = StringUtils.toInt(bean?.total)
        var userInfo = ApplicationBase.getUserInfo()
        userInfo.visitors = total.toString()
    }

    // Cached result; ignored once the fresh list has been shown
    override fun onVisitorListFallback(cachedResult: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {
        // onVisitorListLoaded sets dataLoaded for any list, including a cached one, so a second
        // delivery through this path is skipped. A null cached result is skipped as well.
        if (dataLoaded) return
        cachedResult ?: return
        onVisitorListLoaded(cachedResult)
    }

    override fun onFollowSuccess(followBean: AddFollowBean?) {
        (followBean?.obj as? VisitorEntity)?.let {
            it.isfollowed = "2"
            // Finds the row by the same entity instance that was passed to addFollow, so only that
            // row is rebound.
            val indexOf = visitorList.indexOf(it)
            adapter?.notifyItemChanged(indexOf)
        }

    }

    override fun onErrorMessage(error: ApiError?) {
        ToastUtil2.show2(error?.getMessage())
    }

    override fun setPresenter(presenter: IVipPresenter) {
        this.presenter = presenter
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_visite_me)
        // No reference is kept here. presenter is filled in only through setPresenter, and
        // initData relies on it being set.
        WelfarePresenter(this)
        initTitle()
        initView()
        initData()
    }

    fun initData(){
        // Cached data is requested before fresh data. Whichever list reaches onVisitorListLoaded
        // first is shown, and a fresh list still replaces it when it arrives.
        presenter?.loadCachedVisitors("visitme")
        presenter?.loadVisitors("visitme", 0, 100)
    }

    fun initTitle(){
        commonTitleView.rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "我的访客"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    fun initView(){
        // Taps on the bottom button go to this activity's onClick.
        tv_get_vip.setOnClickListener(this)

        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        adapter = MultiTypeAdapter(visitorList)
        binder = KXQVisiteMeBinder()
        binder?.setOnItemClickListener(object : ItemBinder.OnItemClickListener<VisitorEntity>{
            override fun OnItemClick(view: View?, entity: VisitorEntity?) {
                when(view?.id){
                    // Avatar, whole-item and inner-button taps all behave the same way. Mode "1"
                    // opens the profile for this entity's userid; otherwise the URL in
                    // tv_get_vip's tag is handed to ConfigSaver.handleUrl.
                    R.id.iv_avatar ->{
                        if (binder?.mode == "1"){
                            val intent = Intent(this@KXQVisiteMeActivity, UserInfoDetailActivity::class.java)
                            intent.putExtra("comefrom", "my_visitor")
                            intent.putExtra("userid", entity?.userid ?: "")
                            startActivity(intent)
                        } else {
                            // The tag is a String only after a load with a non-empty button_desc
                            // and a non-null button_tag, so before that the tap does nothing.
                            if (tv_get_vip?.tag is String){
                                ConfigSaver.handleUrl( tv_get_vip?.tag as String,  this@KXQVisiteMeActivity)
                            }
                        }
                    }
                    R.id.item_layout ->{
                        if (binder?.mode == "1"){
                            val intent = Intent(this@KXQVisiteMeActivity, UserInfoDetailActivity::class.java)
                            intent.putExtra("comefrom", "my_visitor")
                            intent.putExtra("userid", entity?.userid ?: "")
                            startActivity(intent)
                        } else {
                            if (tv_get_vip?.tag is String){
                                ConfigSaver.handleUrl( tv_get_vip?.tag as String,  this@KXQVisiteMeActivity)
                            }
                        }
                    }

                    R.id.btn_button ->{
                        if (binder?.mode == "1"){
                            val intent = Intent(this@KXQVisiteMeActivity, UserInfoDetailActivity::class.java)
                            intent.putExtra("comefrom", "my_visitor")
                            intent.putExtra("userid", entity?.userid ?: "")
                            startActivity(intent)
                        } else {
                            if (tv_get_vip?.tag is String){
                                ConfigSaver.handleUrl( tv_get_vip?.tag as String,  this@KXQVisiteMeActivity)
                            }
                        }
                    }

                }
            }
        })

        // Registering the field instance keeps the adapter tied to the same binder whose mode is
        // updated on each load.
        binder?.let { adapter?.register(VisitorEntity::class.java, it) }

        adapter?.register(KXQVisitorEndBinder.VisitorEndItem::class.java, KXQVisitorEndBinder())

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_get_vip ->{
                // This uses the same tag check as the row taps: with no String tag set, the button
                // does nothing.
                if (v?.tag is String){
                    ConfigSaver.handleUrl( v?.tag as String,  this@KXQVisiteMeActivity)
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the presenter is detached whenever the activity goes
        // away.
        presenter?.detach()
    }
}
