/*
 * Shows the result of an exchange: a title rendered from HTML, a list of result rows, one tip text
 * and a finish button that may open a link before closing. The data comes through a static slot
 * filled by setPendingBean before launch. onCreate takes it and clears the slot, and onDestroy
 * keeps it only across a configuration change. Without data the screen closes at once. initView
 * must run before initData so the adapters exist when the lists are filled and notified.
 */
package com.obdario.more.view

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.makx.liv.R
import com.makx.liv.R.id
import com.obdario.common.view.CommonTitleView
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.more.adapter.binder.KXQExchangeSuccBinder
import com.obdario.more.adapter.binder.KXQExchangeTipsBinder
import com.obdario.more.entity.KXQExchangeBean
import com.obdario.view.BaseObdaRioActivity
import com.misadex.DeviceUtils2
import com.misadex.StatusBarUtil
import com.misadex.StatusBarUtils
import com.misadex.StringUtils2
import com.misadex.ConfigSaver

import me.drakeet.multitype.MultiTypeAdapter

class KXQExchangeSuccActivity : BaseObdaRioActivity() {

    var adapter: MultiTypeAdapter? = null
    val listItems = mutableListOf<KXQExchangeBean.ListBean>()

    var tipsAdapter: MultiTypeAdapter? = null
    val tipItems = mutableListOf<String>()

    // 通过 companion object 静态变量传递数据
    companion object {
        // One-shot hand-off: set it just before starting this screen, because onCreate reads and
        // clears it.
        private var pendingBean: KXQExchangeBean? = null

        // Kept across a configuration change so the recreated screen shows the same result.
        private var retainedBean: KXQExchangeBean? = null

        fun setPendingBean(bean: KXQExchangeBean?) {
            pendingBean = bean
        }
    }

    private var exchangeBean: KXQExchangeBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        initFullStatusBar = false
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_exchange_succ)
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtil.applyStatusBar(this, R.color.common_c_f2f3f5, true)

        // 从静态变量获取数据
        exchangeBean = if (savedInstanceState != null) retainedBean else pendingBean
        // Clearing both slots keeps a later launch from showing stale data.
        retainedBean = null
        pendingBean = null // 用完即清
        if (exchangeBean == null) {
            finish()
            return
        }

        initTitle()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a configuration change keeps the bean, so an ordinary close leaves nothing behind.
        if (isChangingConfigurations) {
            retainedBean = exchangeBean
        }
    }

    fun initData() {
        findViewById<TextView>(id.tv_recharge_succ)!!.text =
            Html.fromHtml(StringUtils2.nullToEmpty(exchangeBean?.title))
        // A null or empty btn_text keeps the button text from the layout.
        if (exchangeBean?.btn_text?.isNotEmpty() == true) {
            findViewById<TextView>(id.tv_complete)!!.text = exchangeBean?.btn_text
        }
        // Both lists are replaced rather than appended. desc gives at most one tip.
        listItems.clear()
        exchangeBean?.list?.let { listItems.addAll(it) }
        adapter?.notifyDataSetChanged()

        tipItems.clear()
        exchangeBean?.desc?.let { tipItems.add(it) }
        tipsAdapter?.notifyDataSetChanged()
    }

    fun initTitle() {
        // Colour 0 is fully transparent.
        findViewById<CommonTitleView>(id.commonTitleView)!!.rel_commontitleView.setBackgroundColor(0)
        findViewById<CommonTitleView>(id.commonTitleView)!!.iv_left.visibility = View.VISIBLE
        findViewById<CommonTitleView>(id.commonTitleView)!!.iv_left.setOnClickListener { finish() }
    }

    fun initView() {
        adapter = MultiTypeAdapter(listItems)
        adapter?.register(KXQExchangeBean.ListBean::class.java, KXQExchangeSuccBinder())
        findViewById<RecyclerView>(id.recyclerView)!!.adapter = adapter
        findViewById<TextView>(id.tv_complete)!!.setOnClickListener {
            // The tag goes to handleUrl only when it is non-empty. The screen closes in either
            // case.
            if (exchangeBean?.tag?.isNotEmpty() == true) {
                ConfigSaver.handleUrl(exchangeBean?.tag, this)
            }
            finish()
        }


        findViewById<RecyclerView>(id.recyclerView_tips)?.run {
            addItemDecoration(
                CommItemDecoration.createVertical(
                    ApplicationBase.instance, 0,
                    DeviceUtils2.dpToPx(ApplicationBase.instance, 8f)
                )
            )
        }
        tipsAdapter = MultiTypeAdapter(tipItems)
        tipsAdapter?.register(String::class.java, KXQExchangeTipsBinder())
        findViewById<RecyclerView>(id.recyclerView_tips)!!.adapter = tipsAdapter
    }
}
