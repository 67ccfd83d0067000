/*
 * A screen for entering an account and a name, then submitting them through the presenter. Text
 * watchers copy each field into the account and name properties and re-check the confirm button,
 * which is enabled only when both are non-empty. The presenter arrives only through setPresenter;
 * until it is set, a tap on confirm does nothing. Results come back through the view callbacks:
 * attachView shows an error, and setAddress shows the message, closes the screen and posts an
 * event.
 */
package com.obdario.more.view.kt

import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.View

import com.misadex.AddressSetView
import com.misadex.ApiError
import com.misadex.ChatMessageView2
import com.misadex.EventMessage
import com.misadex.EventSender
import com.misadex.FontScaleManager
import com.misadex.MainPresenter
import com.misadex.SimpleTextWatcher
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.makx.liv.R
import com.obdario.common.entity.KXQSetAddressBean
import com.obdario.common.view.CommonTitleView
import com.obdario.view.BaseObdaRioActivity


/**
 * These extension properties look up the title children inside the view they are called on, and
 * they throw if a child is missing.
 */
private val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!!
private val android.view.View.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!!

class KXQZfbBindActivity : BaseObdaRioActivity(), AddressSetView {
    /**
     * Every lookup is lazy and resolves on first access, so none of these may be read before
     * setContentView in onCreate.
     */
    private val commonTitleView by lazy { findViewById<com.obdario.common.view.CommonTitleView>(com.makx.liv.R.id.commonTitleView)!! }
    private val tv_ensure by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_ensure)!! }
    private val et_account by lazy { findViewById<android.widget.EditText>(com.makx.liv.R.id.et_account)!! }
    private val et_name by lazy { findViewById<android.widget.EditText>(com.makx.liv.R.id.et_name)!! }
    private val tv_name by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_name)!! }
    private val tv_account by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_account)!! }


    /**
     * This stays null until setPresenter is called, and it is detached in onDestroy.
     */
    private var presenter: ChatMessageView2? = null

    var account: String = ""
    var name: String = ""

    override fun attachView(error: ApiError?) {
        ToastUtil2.show2(error?.getErrorMessage())
    }

    fun initTitle() {
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "绑定支付宝账户"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener { finish() }
    }

    fun initView() {
        tv_ensure.setOnClickListener {
            // The values are sent as they are, without being checked again. The disabled state set
            // by refreshConfirmButton is what keeps empty values from being sent.
            presenter?.onEventL(name, account)
        }

        et_account.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                account = editable.toString()
                refreshConfirmButton()
            }
        })
        et_name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                name = editable.toString()
                refreshConfirmButton()
            }
        })

        // The watchers fire only on later edits, so any text already in the fields is copied here
        // once and the button state is set from it.
        account = et_account.text.toString()
        name = et_name.text.toString()
        refreshConfirmButton()
    }

    fun refreshConfirmButton() {
        // For example, name "A" with account "" disables the button and gives it the alpha
        // background. Both fields must be non-empty to enable it.
        if (StringUtils2.isNotEmpty(name) && StringUtils2.isNotEmpty(account)) {
            tv_ensure.isEnabled = true
            tv_ensure.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg)
        } else {
            tv_ensure.isEnabled = false
            tv_ensure.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_alpha_50_bg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_zfb_bind)
        MainPresenter(this)
        initTitle()
        initView()
        updateFontSizes()
    }

    fun updateFontSizes() {
        val fontScaleManager = FontScaleManager.getInstance()
        // Both branches use dip units, so the system font scale does not change these sizes; only
        // the choice between 20 and 17 does.
        if (fontScaleManager.isFontLarger()) {
            FontScaleManager.getInstance().setEditTextSize(et_name, 20, TypedValue.COMPLEX_UNIT_DIP)
            FontScaleManager.getInstance().setEditTextSize(et_account, 20, TypedValue.COMPLEX_UNIT_DIP)
            FontScaleManager.getInstance().setTextViewSize(tv_name, 20, TypedValue.COMPLEX_UNIT_DIP)
            FontScaleManager.getInstance().setTextViewSize(tv_account, 20, TypedValue.COMPLEX_UNIT_DIP)
        } else {
            FontScaleManager.getInstance().setEditTextSize(et_name, 17, TypedValue.COMPLEX_UNIT_DIP)
            FontScaleManager.getInstance().setEditTextSize(et_account, 17, TypedValue.COMPLEX_UNIT_DIP)
            FontScaleManager.getInstance().setTextViewSize(tv_name, 17, TypedValue.COMPLEX_UNIT_DIP)
            FontScaleManager.getInstance().setTextViewSize(tv_account, 17, TypedValue.COMPLEX_UNIT_DIP)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    override fun setAddress(bean: KXQSetAddressBean?) {
        ToastUtil2.show2(bean?.content)
        // finish does not return early, so the event below is still sent after the screen starts
        // closing. A null bean gives a null message and a null event payload.
        finish()
        EventSender.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_00111", bean?.data))
    }

    /**
     * This is the only place the presenter field is assigned.
     */
    override fun setPresenter(presenter: ChatMessageView2?) {
        this.presenter = presenter
    }
}
