/*
 * Bottom sheet for the live room's daily gift-spending reminder: a switch turns the reminder on or
 * off, a row shows the current limit and opens a picker of amounts, and a text shows the rules.
 * Switch changes and picker choices go through requestTips, whose successful reply is written back
 * into the same tipsBean and refreshes the row. When the sheet closes, the callback receives that
 * possibly updated bean under ContentFragment.TIPS_ACTION, so the caller learns the final state
 * only on dismiss.
 */
package com.obdario.live.view.dialog

import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.misadex.ApiError
import com.misadex.CheckListener
import com.misadex.LiveRoomConsumeTipsTask
import com.misadex.OptionPicker
import com.misadex.ResultCallback7
import com.misadex.StringUtils
import com.misadex.ToastUtil2
import com.makx.liv.R
import com.obdario.live.entity.LiveRoomConsumeTipsBean
import com.obdario.live.streaming.Fragment.ContentFragment
import com.obdario.live.streaming.entity.LiveMenu
import com.obdario.model.entity.HBaseBean
import com.obdario.more.view.kt.KXQMoreSettingItemView
import razerdp.basepopup.BasePopupWindow

/**
 * tipsBean may be null, in which case nothing is bound; showMoneyPicker and requestTips
 * dereference it with !!, so they expect a non-null bean.
 */
class LiveRoomConsumptionTipsDialog(
    private val activity: Activity,
    private val tipsBean: LiveRoomConsumeTipsBean?
) : BaseBottomPop(activity), View.OnClickListener {

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var switchView: KXQMoreSettingItemView? = null
    private var limitView: KXQMoreSettingItemView? = null
    private var descView: TextView? = null

    private var callback: CheckListener? = null

    init {
        // bindData reads the view fields that onViewCreated assigns, so it only fills the views if
        // onViewCreated has run by this point; every view access uses ?. and is otherwise skipped.
        bindData()
    }

    override fun onViewCreated(contentView: View) {
        titleView = contentView.findViewById(R.id.tv_title)
        subtitleView = contentView.findViewById(R.id.tv_sub_title)
        switchView = contentView.findViewById(R.id.switch_view)
        limitView = contentView.findViewById(R.id.siv_limit)
        descView = contentView.findViewById(R.id.tv_desc)
        switchView!!.apply {
            tv_setting_name?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        }
        limitView!!.apply {
            tv_setting_name?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            tv_setting_right?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        }
    }

    fun getTipsBean() = tipsBean

    private fun bindData() {
        tipsBean?.apply {
            subtitleView?.text = this.subtitle
            switchView?.checkBox?.apply {
                // A status of "1" means the reminder is on; any other value, including null,
                // leaves the box unchecked and hides the limit row.
                isChecked = "1" == status
                // The listener is attached after isChecked is set, so this initial state does not
                // trigger onSwitchChanged.
                setOnCheckedChangeListener { buttonView, isChecked -> onSwitchChanged(isChecked) }
            }
            val on = "1" == status
            limitView?.isVisible = on
            if (on) {
                limitView?.setTexts("礼物消费提醒", money_text)
            }
            descView?.text = this.rule
            limitView?.setOnClickListener(this@LiveRoomConsumptionTipsDialog)
        }
        // Reports once on dismiss rather than on each change, passing the bean that requestTips
        // may have updated in place.
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                callback?.onItemChecked(ContentFragment.TIPS_ACTION, getTipsBean())
            }
        })
    }

    override fun getLayoutId() = R.layout.dialog_live_room_consumption_warn

    override fun onClick(v: View?) {
        when (v?.id) {
            // Without money_list there is nothing to pick, so a toast is shown instead of the
            // picker.
            R.id.siv_limit -> if (tipsBean?.money_list.isNullOrEmpty()) {
                ToastUtil2.show2("数据异常")
            } else {
                showMoneyPicker()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    fun setCallback(callback: CheckListener?) {
        this.callback = callback
    }

    /**
     * Turning on always opens the picker, and if an amount other than "0" is already stored it
     * also re-enables the reminder at once with that amount, e.g. stored money "100" sends status
     * "1" with key "100". Turning off only sends a request when the stored amount parses above
     * zero.
     */
    private fun onSwitchChanged(isChecked: Boolean) {
        if (isChecked) {
            showMoneyPicker()
            if (tipsBean?.money.isNullOrBlank() ) {
                return
            }
            if ("0" != tipsBean?.money) {
                requestTips(true,
                    LiveMenu().apply {
                        key = tipsBean?.money
                        value = tipsBean?.money_text
                    }
                )
            }
        } else {
            if (StringUtils.parseFloat(tipsBean?.money) > 0f) {
                requestTips(false, null)
            }
        }
    }

    private fun showMoneyPicker() {
        // Records whether an amount was chosen in this picker session; the dismiss listener reads
        // it to decide whether to reset the switch.
        var isSetSuccess = false
        val list: List<LiveMenu> = tipsBean!!.money_list
        val builder =
            OptionPicker.OptionPickerBuilder.createWithFontScale(
                context,
                { options1, options2, options3, v ->
                    requestTips(true, list.getOrNull(options1))
                    isSetSuccess = true
                },
                activity.window,
                false
            ).setTitleText("设置每日提醒额")
        val money = tipsBean?.money
        money?.let {
            // Preselects the entry whose key equals the stored amount, so reopening shows the
            // current limit.
            list.forEachIndexed { index, liveMenu ->
                if (TextUtils.equals(liveMenu.key, money)) {
                    builder.setSelectOptions(index)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        val picker = builder.setCyclic(true).build() as OptionPicker<LiveMenu>
        picker.setPicker(list)
        picker.setOnDismissListener {
            if (!isSetSuccess) {
                // 本次未选择且之前没有设置过提醒额时，关闭开关
                if (tipsBean?.money.isNullOrBlank()
                    || "0" == tipsBean?.money) {
                    // Unchecking here re-enters onSwitchChanged with false.
                    switchView?.checkBox?.isChecked = false
                }
            }
        }
        picker.show()
    }

    /**
     * Sends "1" or "0" with the chosen key and the fixed "video_room" argument. On success the
     * returned money, money_text and status are copied into tipsBean, the row text is updated only
     * when status is "1", a toast appears when it is off, and the row's visibility follows status.
     * Failures leave the bean and views unchanged.
     */
    private fun requestTips(enabled: Boolean, menu: LiveMenu?) {
        LiveRoomConsumeTipsTask(
            object : ResultCallback7<HBaseBean<LiveRoomConsumeTipsBean>> {
                override fun onSuccess(result: HBaseBean<LiveRoomConsumeTipsBean>?) {
                    result?.data?.apply {
                        tipsBean!!.money = money
                        tipsBean.money_text = money_text
                        if ("1" == status) {
                            limitView?.setTexts("礼物消费提醒", money_text)
                        }
                        tipsBean.status = status
                        limitView?.apply {
                            val on = "1" == status
                            if(!on) {
                                ToastUtil2.show2("已关闭礼物消费提醒")
                            }
                            isVisible = on
                        }
                    }
                }

                override fun onFailure(error: ApiError?) {
                }
            }, if (enabled) "1" else "0", menu?.key, "video_room").execute()
    }
}
