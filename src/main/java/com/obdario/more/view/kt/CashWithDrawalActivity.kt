/*
 * Runs a cash withdrawal screen driven by a CashWithDrawalData passed in the intent, whose fields
 * fill the texts and decide whether the confirm button is enabled. Tapping confirm shows a dialog
 * and asks the presenter to check the reward with onEventD. A passed check arrives in
 * onExchangeChecked, which requests the exchange with onEventB. The result then arrives in
 * onExchangeResult, and errors arrive in attachView. Both of those paths end by dismissing the
 * dialog. An address event from the bus updates the name and account fields and refreshes the
 * bound state.
 */
package com.obdario.more.view.kt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.makx.liv.R
import com.makx.liv.R.id
import com.obdario.common.entity.CreditBean
import com.obdario.common.entity.KXQSetAddressBean
import com.obdario.more.entity.CashWithDrawalData
import com.obdario.more.entity.ExchangeBean
import com.obdario.more.entity.ExchangeCheckBean
import com.obdario.more.view.KXQExchangeSuccActivity
import com.obdario.view.BaseObdaRioActivity
import com.misadex.ApiError
import com.misadex.ChatMessageView2
import com.misadex.CommonUtils
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.ExchangeCallback
import com.misadex.MainPresenter
import com.misadex.StatusBarUtil
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.misadex.TypeMarker2
import org.greenrobot.eventbus.ThreadMode

@TypeMarker2
class CashWithDrawalActivity : BaseObdaRioActivity(), ExchangeCallback {

    override fun onCreditLoaded(creditBean: CreditBean?) {
    }

    /**
     * Null when the extra is missing. Every use is null-safe, so the texts then stay empty.
     */
    var cashData : CashWithDrawalData? = null

    /**
     * Filled only through setPresenter. Until then, the presenter calls are skipped by the safe
     * calls.
     */
    private var presenter : ChatMessageView2? = null

    override fun setPresenter(presenter: ChatMessageView2?) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fitsSystemWindows = false
        setContentView(R.layout.activity_cash_with_drawal)
        StatusBarUtil.setDarkStatusIcon(this)
        StatusBarUtil.setBarHeight(findViewById<View>(id.statusBarTintView))

        // The instance is not kept here. This screen receives its presenter through setPresenter.
        MainPresenter(this)
        cashData =
            intent.getSerializableExtra("KEY_CASHWITHDRAWALDATA") as CashWithDrawalData?
        initView()



    }

    fun initView() {
        findViewById<TextView>(id.tv_back)!!.setOnClickListener { finish() }

        findViewById<TextView>(id.tv_ok)!!.setOnClickListener {
            // The dialog opens before the check request. It is dismissed only in onExchangeResult
            // or attachView, not after the check step.
            showCustomizeDialog()
            presenter?.onEventD(cashData?.cash_reward_id)
        }

        // Made visible up front, then refreshBindState hides it again when both name and account
        // are blank.
        findViewById<TextView>(id.tv_switch)!!.visibility = View.VISIBLE
        findViewById<View>(id.view_zfb)!!.setOnClickListener {
            startActivity(
                Intent(
                    this@CashWithDrawalActivity,
                    KXQZfbBindActivity::class.java
                )
            )
        }


        findViewById<TextView>(id.tv_yuan)!!.text = cashData?.money
        findViewById<TextView>(id.tv_yuan_tips)!!.text = cashData?.desc
        findViewById<TextView>(id.tv_consume)!!.text = cashData?.cash_desc
        findViewById<TextView>(id.tv_tips)!!.text = cashData?.hint
        findViewById<TextView>(id.tv_ok)!!.text = cashData?.cash_button_text
        findViewById<TextView>(id.tv_bottom_tips)!!.text = cashData?.cash_bottom_text

        refreshBindState()


    }

    /**
     * 姓名和账号是否都为空
     */
    fun isAccountBound(): Boolean {
        // Returns true only when both name and account are blank. For example, addname "" and
        // address "abc" gives false.
        if (StringUtils2.isBlank(cashData?.addname) && StringUtils2.isBlank(cashData?.address)) {
            return true
        }
        return false
    }

    /**刷新绑定状态*/
    fun refreshBindState() {
        // If either field has text, the button is enabled, the switch link is shown and name and
        // account are shown joined with no separator. If both are blank, the button is disabled
        // and the switch link is hidden.
        if (!isAccountBound()) {
            findViewById<TextView>(id.tv_ok)!!.isEnabled = true
            findViewById<TextView>(id.tv_switch)!!.visibility = View.VISIBLE
            findViewById<TextView>(id.tv_bind_zfb)!!.text =
                cashData?.addname + cashData?.address
        } else {
            findViewById<TextView>(id.tv_ok)!!.isEnabled = false
            findViewById<TextView>(id.tv_switch)!!.visibility = View.GONE
        }
    }


    override fun onExchangeChecked(bean: ExchangeCheckBean?) {
        // Second step of the chain: after a passed check, the actual exchange is requested with
        // the reward id and fast_reward.
        presenter?.onEventB(cashData?.cash_reward_id, cashData?.fast_reward)

    }

    override fun onExchangeResult(result: ExchangeBean?) {

        if (result?.exchange_data != null) {
            // The success data is handed over through a static setter instead of an intent extra,
            // then this screen finishes so back does not return here.
            KXQExchangeSuccActivity.setPendingBean(result?.exchange_data)
            val intent = Intent(
                this@CashWithDrawalActivity,
                KXQExchangeSuccActivity::class.java
            )
            startActivity(intent)
            finish()
        } else {
            // Without exchange_data the response's content is shown as a toast and the screen
            // stays open.
            ToastUtil2.show2(result?.content)
        }

        dismissCustomizeDialog()
    }

    /**
     * Errors are told apart by the type of error.data. An ExchangeBean with nested data opens a
     * settings popup, and an ExchangeCheckBean with code 304 opens the account binding screen.
     * Every other case shows the error message.
     */
    override fun attachView(error: ApiError?) {

        val data = error?.data
        if (data is ExchangeBean) {
            if (data.data != null) {
                CommonUtils.showSetPopup(this, data.data)
            } else {
                ToastUtil2.show2(error?.message)
            }
        } else if (data is ExchangeCheckBean) {
            if (error?.code == 304) {
                val intent = Intent(
                    this@CashWithDrawalActivity,
                    KXQZfbBindActivity::class.java
                )
                startActivity(intent)
            } else {
                ToastUtil2.show2(error?.message)

            }

        } else {
            ToastUtil2.show2(error?.message)
        }

        dismissCustomizeDialog()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(bean: EventMessage<Any>?) {
        when (bean?.key) {
            "EVENT_CODE_00111" -> {
                // Only address data values are applied. Null name or account becomes an empty
                // string before the bound state is recomputed.
                if (bean?.value is KXQSetAddressBean.KXQSetAddressData) {
                    val data = bean?.value as KXQSetAddressBean.KXQSetAddressData

                    cashData?.addname = data?.addname ?: ""
                    cashData?.address = data?.address ?: ""
                    // Runs even when cashData is null, and then disables the button because both
                    // fields read as blank.
                    refreshBindState()
                }
            }
        }
    }


}
