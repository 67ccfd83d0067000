/*
 * Shows the signed-in user's own visit history ("myvisit") in a vertical RecyclerView. onCreate
 * builds a WelfarePresenter around the activity, sets up the title bar, registers two row binders
 * on a MultiTypeAdapter backed by visitorList, and then requests the list with the arguments 0 and
 * 100. Results come back through the VisitorView callbacks. onVisitorListLoaded rebuilds
 * visitorList and stores the total on the shared user info. onFollowSuccess refreshes a single row
 * in place.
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
import com.obdario.me.view.adapter.binder.kt.KXQMyVisitorLogsBinder
import com.obdario.me.view.adapter.binder.kt.KXQVisitorEndBinder
import com.obdario.model.entity.VisitorEntity
import com.obdario.nearby.entity.AddFollowBean
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew
import com.misadex.ApiError
import com.misadex.ClickUtils
import com.misadex.IVipPresenter
import com.misadex.ItemBinder
import com.misadex.StringUtils
import com.misadex.ToastUtil2
import com.misadex.VisitorView
import com.misadex.WelfarePresenter

import me.drakeet.multitype.MultiTypeAdapter

/**
 * These extension lookups reach views inside the CommonTitleView's layout, and the !! throws if an
 * id is missing from that view's tree.
 */
private val android.view.View.rel_commontitleView: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(com.makx.liv.R.id.rel_commontitleView)!!
private val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!!
private val android.view.View.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!!

class KXQMyVisitorLogsActivity : BaseObdaRioActivity(), VisitorView {
    private val commonTitleView by lazy { findViewById<com.obdario.common.view.CommonTitleView>(com.makx.liv.R.id.commonTitleView)!! }
    private val recyclerView by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(com.makx.liv.R.id.recyclerView)!! }

    /**
     * This is assigned only through setPresenter. Every call made through it is skipped while it
     * is null, so nothing loads if no presenter has been attached by the time initData runs.
     */
    private var presenter: IVipPresenter? = null


    private var adapter: MultiTypeAdapter? = null
    /**
     * This list mixes VisitorEntity rows with one trailing VisitorEndItem. The adapter holds this
     * same instance, so the list is edited in place and never replaced.
     */
    private val visitorList = mutableListOf<Any>()

    override fun onVisitorListLoaded(bean: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {
        // Clearing first makes each load a full replacement, so repeated callbacks do not
        // duplicate rows.
        visitorList.clear()
        bean?.data?.let {
            // Flags the last entity so its binder can treat it as the final visitor row. For
            // example, with 3 entries the entry at index 2 gets isLast.
            if (it.size > 0){
                it[it.size - 1].isLast = true
            }
            visitorList.addAll(it)
        }
        // The end marker is appended only when at least one row exists, so an empty result leaves
        // an empty list with no footer.
        if(visitorList.size > 0){
            visitorList.add(KXQVisitorEndBinder.VisitorEndItem())
        }

        adapter?.notifyDataSetChanged()
        // The server's total string is converted to a number and written back as footprints on the
        // shared user info object.
        val total = StringUtils.toInt(bean?.total)
        var userInfo = ApplicationBase.getUserInfo()
        userInfo.footprints = total.toString()
    }

    override fun onVisitorListFallback(cachedResult: GetVisitorListAsynacTaskNew.GetVisitorListBean?) {}

    override fun onFollowSuccess(followBean: AddFollowBean?) {
        (followBean?.obj as? VisitorEntity)?.let {
            it.isfollowed = "2"
            // Finds the row by the same entity instance that was handed to addFollow, so only that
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
        setContentView(R.layout.activity_kxq_my_visitor_logs)

        // No reference is kept here. presenter is filled in only when setPresenter is called, and
        // initData below depends on that having happened.
        WelfarePresenter(this)
        initTitle()
        initView()
        initData()
    }

    fun initData(){
        // This is the only loadVisitors call in this activity, so the list is requested once, with
        // 0 and 100 as its range arguments.
        presenter?.loadVisitors("myvisit", 0, 100)
    }

    fun initTitle(){
        commonTitleView.rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "我的足迹"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    fun initView(){
        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        // The adapter is built on visitorList itself, which is why the callbacks edit that list
        // and then notify.
        adapter = MultiTypeAdapter(visitorList)
        val visitBinder = KXQMyVisitorLogsBinder()
        visitBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<VisitorEntity>{
            override fun OnItemClick(view: View?, entity: VisitorEntity?) {
                when(view?.id){
                    R.id.tv_focus ->{
                        // Taps that ClickUtils reports as too fast are ignored, so rapid repeats
                        // do not send extra follow requests.
                        if (ClickUtils.isFastClick()) {
                            return
                        }
                        // The entity is passed along so that onFollowSuccess can recover it from
                        // followBean.obj and refresh its row.
                        presenter?.addFollow(entity?.userid, entity)
                    }
                    R.id.cl_root ->{
                        val intent = Intent(this@KXQMyVisitorLogsActivity, UserInfoDetailActivity::class.java)
                        intent.putExtra("comefrom", "my_visitor")
                        // A null userid is sent as an empty string rather than being left out of
                        // the extras.
                        intent.putExtra("userid", entity?.userid ?: "")
                        startActivity(intent)
                    }
                }
            }
        })
        // Both item types must be registered before any list arrives, or the adapter has no binder
        // for those rows.
        adapter?.register(VisitorEntity::class.java, visitBinder)

        adapter?.register(KXQVisitorEndBinder.VisitorEndItem::class.java, KXQVisitorEndBinder())

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the presenter is detached whenever the activity goes
        // away.
        presenter?.detach()
    }
}
