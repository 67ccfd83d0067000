/*
 * Shows a confirmation dialog asking whether to switch the good number currently worn. onCreate
 * sets the inflated layout at screen width and wrap-content height, then bindViews wires the
 * buttons and fills the message, and afterInit runs last as an empty hook. Cancel only dismisses,
 * and confirm runs onConfirm before dismissing.
 */
package com.misadex

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.makx.liv.R

/**
 * 修改好号提示弹窗
 */
class GoodNumUpdateDialog(
    context: Context,
    private val goodNum: String,
    private val onConfirm: (() -> Unit)?
) : BaseDialog(context, R.style.commonMyDialog) {

    /**
     * A transparent window background leaves only the layout's own background visible.
     */
    init {
        dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private var contentView36: android.view.View = View.inflate(
        context,
        R.layout.dialog_update_good_num, null
    )

    /**
     * Back presses and outside taps do not close the dialog, so only the two buttons can.
     */
    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun getDialogWidth(): Int {
        return screenWidth
    }

    /**
     * findViewById needs the content view, so this must run after setContentView, as onCreate
     * does.
     */
    fun bindViews() {
        // 取消
        findViewById<LinearLayout>(R.id.layoutCancel).setOnClickListener {
            dismiss()
        }
        // 确认
        findViewById<LinearLayout>(R.id.layoutConfirm).setOnClickListener {
            // A null onConfirm simply skips to dismiss.
            onConfirm?.invoke()
            dismiss()
        }

        // The message reads prefix, icon, the number highlighted in red, then the suffix, all at
        // 18sp.
        findViewById<TextView>(R.id.tvContent).setRichIconText(
            prefix = "当前正在佩戴靓号",
            iconRes = R.drawable.ic_good_num,
            highlight = goodNum,
            suffix = "是否切换靓号",
            prefixColor = Color.parseColor("#1A1A1A"),
            highlightColor = Color.parseColor("#FF1556"),
            suffixColor = Color.parseColor("#1A1A1A"),
            textSize = 18f
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView36, ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        bindViews()
        afterInit()
    }

    fun afterInit() {}

}
