/*
 * Shows the result screen after a recharge, using the product id from the launching intent. The
 * list adapter is built first. Then a pay-callback request is sent, and its success handler fills
 * the title, subtitle, image and description list and hands the returned data to
 * PayRechargeManager. While the request is pending, the screen restarts a sound on the
 * ConfigManager2 instance and posts an event. That sound is stopped again in onDestroy. The back
 * arrow and the complete button each post their own event key before finishing.
 */
package com.obdario.more.view

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makx.liv.R
import com.makx.liv.R.id
import com.obdario.common.entity.DescListBean
import com.obdario.common.entity.PayCallBackBean
import com.obdario.common.view.CommonTitleView
import com.obdario.more.adapter.binder.RechargePaySuccBinder
import com.obdario.view.BaseObdaRioActivity
import com.misadex.ApiError
import com.misadex.ConfigManager2
import com.misadex.EventMessage
import com.misadex.EventSender
import com.misadex.ImageLoaderManager
import com.misadex.ObjectUtils
import com.misadex.PayCallbackTask
import com.misadex.PayRechargeManager
import com.misadex.ResultCallback7
import com.misadex.StatusBarUtil
import com.misadex.StatusBarUtils
import com.misadex.StringUtils2
import me.drakeet.multitype.MultiTypeAdapter

class RechargeSuccActivity : BaseObdaRioActivity() {

    /**
     * The adapter wraps this same list object, so it is refilled in place with clear and addAll.
     * Assigning a new list would leave the adapter showing the old one.
     */
    val descList = mutableListOf<DescListBean>()
    private var adapter: MultiTypeAdapter? = null
    /**
     * Stays empty when the intent carries no KEY_PRODUCT_ID, and is still sent to PayCallbackTask
     * in that case.
     */
    private var productId: String = ""
    private var timerHelper = ConfigManager2.getInstance()


    override fun onCreate(savedInstanceState: Bundle?) {
        initFullStatusBar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_succ)
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtil.applyStatusBar(
            this,
            R.color.common_c_f2f3f5,
            true
        )
        productId = intent.getStringExtra("KEY_PRODUCT_ID") ?: ""
        initTitle()
        // initView must run before initData so the adapter exists when the success callback calls
        // notifyDataSetChanged.
        initView()
        initData()


    }

    fun initData() {
        PayCallbackTask(productId, object : ResultCallback7<PayCallBackBean> {
            // Failures are ignored, so the layout keeps its default texts and the list stays
            // empty.
            override fun onFailure(ts: ApiError?) {
            }

            override fun onSuccess(bean: PayCallBackBean?) {
                // The list is replaced only when desc_list is non-empty. A null or empty list
                // keeps whatever is already shown.
                if (ObjectUtils.isNotEmpty(bean?.data?.desc_list)) {
                    descList.clear()
                    descList.addAll(bean?.data?.desc_list ?: mutableListOf())
                    adapter?.notifyDataSetChanged()
                }

                // Both texts are always set, with a null title or subtitle becoming an empty
                // string, and are rendered as HTML markup.
                findViewById<TextView>(id.tv_save)!!.text =
                    Html.fromHtml(StringUtils2.nullToEmpty(bean?.data?.subtitle))
                findViewById<TextView>(id.tv_recharge_succ)!!.text =
                    Html.fromHtml(StringUtils2.nullToEmpty(bean?.data?.title))
                ImageLoaderManager.getInstance()
                    .display(
                        this@RechargeSuccActivity,
                        StringUtils2.nullToEmpty(bean?.data?.img_url),
                        findViewById<ImageView>(id.iv_coin)
                    )
                // The data is forwarded only when present, so a response without data updates the
                // views but nothing else.
                if (bean?.data != null) {
                    PayRechargeManager.getInstance().handlePayCallback(bean.data)
                }


            }
        }).execute()
        // Stopping first means the success sound (35) always starts from the beginning.
        timerHelper.stop()
        timerHelper.play(35)


        // Posted right after the request starts, without waiting for its result.
        EventSender.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0156"))

    }

    fun initTitle() {
        findViewById<CommonTitleView>(id.commonTitleView)!!.rel_commontitleView.setBackgroundColor(Color.TRANSPARENT)
        findViewById<CommonTitleView>(id.commonTitleView)!!.iv_left.visibility = View.VISIBLE
        findViewById<CommonTitleView>(id.commonTitleView)!!.iv_left.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // The back arrow and the complete button send different keys (010 and 009) but
                // both close the screen.
                EventSender.getInstance().sendEvent(EventMessage<Any>("me_EVENT_CODE_010", null))
                finish()
            }
        })
    }

    fun initView() {
        adapter = MultiTypeAdapter(descList)
        // Every DescListBean in descList is drawn by RechargePaySuccBinder.
        adapter?.register(DescListBean::class.java, RechargePaySuccBinder())
        findViewById<RecyclerView>(id.recyclerView)!!.setAdapter(adapter)
        findViewById<TextView>(id.tv_complete)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventSender.getInstance().sendEvent(EventMessage<Any>("me_EVENT_CODE_009", null))
                finish()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the sound started in initData so it does not outlive the screen.
        timerHelper.stop()
    }

}
