/*
 * Shows the first screen of the love-story submission flow. It greets the user by nickname, states
 * their registration date and the days since, and leads on to ShareHappinessStep2Activity.
 * onCreate sets the layout, constructs HistoryPresenter3 with this view, reads the init config
 * from the intent, and then lays out and fills the views. The config sets the slogan text and
 * decides whether the button moves on or only shows a tip. A receiver that is registered for the
 * activity's lifetime finishes the activity on any broadcast it gets.
 */
package com.rensavio.obdario.history.ui

import android.widget.ImageView
import android.widget.TextView
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.misadex.ApiError
import com.misadex.AppEnv
import com.misadex.DensityUtils
import com.misadex.ModuleHub
import com.misadex.LoveHistoryPresenter
import com.misadex.HistoryPresenter3
import com.misadex.ShareHappinessView
import com.misadex.StatusBarUtils
import com.misadex.StringUtils2
import com.misadex.TimeUtils
import com.misadex.ToastUtil2
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/love/ShareHappinessActivity")
class ShareHappinessActivity : BaseLoveHistoryActivity(), View.OnClickListener, ShareHappinessView {
    /**
     * Each view is looked up on first use, so none may be touched before setContentView in
     * onCreate, and the !! throws if the layout lacks that id.
     */
    private val commonTitleView by lazy { findViewById<com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView>(R.id.commonTitleView)!! }
    private val rel_btn by lazy { findViewById<android.widget.RelativeLayout>(R.id.rel_btn)!! }
    private val rel_share_happiness_content by lazy { findViewById<android.widget.RelativeLayout>(R.id.rel_share_happiness_content)!! }
    private val tv_desc by lazy { findViewById<android.widget.TextView>(R.id.tv_desc)!! }
    private val tv_love_content by lazy { findViewById<android.widget.TextView>(R.id.tv_love_content)!! }
    private val tv_love_title by lazy { findViewById<android.widget.TextView>(R.id.tv_love_title)!! }

    /**
     * Set only by loadInitEntity. It is null when the intent has no such extra, which leaves
     * tv_desc with its layout text and makes the button always open step 2.
     */
    private var initEntity: LoveHistoryInitEntity? = null
    /**
     * Assigned only through setPresenter. fillContent dereferences its user's registertime, so it
     * has to be set before initView runs.
     */
    private var presenter: LoveHistoryPresenter? = null

    fun initTitle() {
        commonTitleView.findViewById<TextView>(R.id.tv_title)!!.text = "爱情故事投稿"
        commonTitleView.findViewById<TextView>(R.id.tv_title)!!.visibility = View.VISIBLE
        commonTitleView.findViewById<ImageView>(R.id.iv_left)!!.setOnClickListener(this)
    }

    fun initView() {
        initTitle()
        // margins scale with the screen height left below the status bar and a 50dp bar
        var topH =
            ((DensityUtils.getScreenHeight(AppEnv.appContext) - StatusBarUtils.getStatusBarHeight() - DensityUtils.dip2px(
                AppEnv.appContext,
                50
            )) / 11f).toInt()
        // For example, a 1920px screen with a 60px status bar and 50dp = 150px leaves 1710px. That
        // gives a top margin of 155px (1710/11) here and a bottom margin of 85px (1710/20) below.
        var params =
            rel_share_happiness_content.getLayoutParams() as RelativeLayout.LayoutParams
        params.topMargin = topH
        rel_share_happiness_content.setLayoutParams(params)

        var bottomH =
            ((DensityUtils.getScreenHeight(AppEnv.appContext) - StatusBarUtils.getStatusBarHeight() - DensityUtils.dip2px(
                AppEnv.appContext,
                50
            )) / 20f).toInt()
        var paramsBot = rel_btn.getLayoutParams() as RelativeLayout.LayoutParams
        paramsBot.bottomMargin = bottomH
        rel_btn.setLayoutParams(paramsBot)
        rel_btn.setOnClickListener(this)
        fillContent()
        // The slogan is written only when a config arrived, and a null slogan becomes an empty
        // string.
        if (initEntity != null) {
            tv_desc.setText(StringUtils2.nullToEmpty(initEntity?.push_bottom_slogan))
        }
    }

    override fun setPresenter(presenter: LoveHistoryPresenter) {
        this.presenter = presenter
    }

    fun loadInitEntity() {
        // A missing extra gives null, and the cast throws if the extra holds some other type.
        initEntity =
            intent.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG") as LoveHistoryInitEntity?
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left -> {
                finish()
            }
            R.id.rel_btn -> {
                // A non-empty next_bottom_tips blocks the flow: the tip is toasted and the
                // activity stays. Otherwise step 2 opens with the same config under the same key,
                // even when that config is null.
                if (initEntity != null && StringUtils2.isNotEmpty(initEntity?.next_bottom_tips)) {
                    ToastUtil2.show2(initEntity?.next_bottom_tips)
                } else {
                    var intent = Intent(this, ShareHappinessStep2Activity::class.java)
                    intent.putExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_share_happiness)
        // Constructed with this view before initView, because initView reads presenter through
        // fillContent.
        HistoryPresenter3(this)
        loadInitEntity()
        initView()
        // Paired with the unregister in onDestroy, which runs before super.onDestroy.
        ModuleHub.DaoManager.registerReceiver(this, closeReceiver)
    }

    override fun onDestroy() {
        ModuleHub.DaoManager.unregisterReceiver(this, closeReceiver)
        super.onDestroy()
    }

    fun fillContent() {
        tv_love_title.setText(Html.fromHtml("亲爱的<font color=\"#eca85f\">${presenter?.getUserEntity()?.nickname}</font>"))
        // registertime is in seconds. It is multiplied by 1000 so that both the day count and the
        // formatted date work in milliseconds.
        var registertime = presenter?.getUserEntity()?.registertime!!.toLong()
        registertime = registertime * 1000
        // Whole days come from integer division: a registration 36 hours ago gives 1, and one 10
        // hours ago gives 0.
        var timeOff = (System.currentTimeMillis() - registertime) / (24 * 60 * 60 * 1000)
        // Zero or negative, from a same-day or future registration, is shown as 1.
        if (timeOff <= 0) {
            timeOff = 1
        }
        tv_love_content.setText(Html.fromHtml("<font color=\"#eca85f\">${TimeUtils.formatTimestamp(registertime,"yyyy年MM月dd日")}</font>你来到了会会<br/>走过了<font color=\"#eca85f\">${timeOff}</font>天<br/>终于有情人终成眷属<br/>恭喜你找到了属于自己的真爱<br/>请在这里记录下属于你们的故事吧"))
    }

    override fun attachView(apiError: ApiError?) {

    }

    /**
     * Created with the instance, so it already exists when onCreate registers it even though it is
     * declared later.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }
}
