/*
 * Shows a dialog that back presses and outside touches cannot cancel, with a message and up to two
 * buttons taken from a SysAccostBean. The content view is inflated in init. onCreate then sets it
 * at a fixed width, finds the views and binds the data, in that order, so accostBean must be
 * assigned before the dialog is first shown. Each button passes its tag to ConfigSaver.handleUrl
 * and then dismisses the dialog.
 */
package com.obdario.common.dialog

import com.misadex.ConfigSaver
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.misadex.BaseDialog
import com.makx.liv.R
import java.io.Serializable

class SysAccostDialog(context: Context) : BaseDialog(context, R.style.commonMyDialog2){

    val contentView7: View
    var descView: TextView? = null
    var okButton: TextView? = null
    var cancelButton: TextView? = null
    var accostBean: SysAccostBean? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        contentView7 = LayoutInflater.from(context).inflate(R.layout.dialog_sys_accost, null)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun getDialogWidth4(): Int {
        // For example, on a 1080-pixel-wide screen where 60 dp is 180 pixels, the dialog is 900
        // pixels wide.
        return screenWidth - dpToPx(60)
    }

    fun bindData() {
        descView?.text = accostBean?.text
        // The first button fills okButton and the second reveals cancelButton. Entries past two
        // are ignored, and with none no click listener is set.
        val count = accostBean?.button?.size ?: 0
        if (count > 0) {
            val data = accostBean?.button?.get(0)
            okButton?.text = data?.text
            okButton?.setOnClickListener(View.OnClickListener {
                val tag = data?.tag
                ConfigSaver.handleUrl(tag, okButton?.context)
                dismiss()
            })
        }
        if (count > 1) {
            cancelButton?.visibility = View.VISIBLE
            val data = accostBean?.button?.get(1)
            cancelButton?.text = data?.text
            cancelButton?.setOnClickListener(View.OnClickListener {
                val tag = data?.tag
                ConfigSaver.handleUrl(tag, cancelButton?.context)
                dismiss()
            })
        }

    }

    fun findViews() {
        descView = contentView7.findViewById(R.id.tv_desc)
        okButton = contentView7.findViewById(R.id.tv_ok)
        cancelButton = contentView7.findViewById(R.id.tv_cancel)
        // Hidden by default; bindData shows it only when the bean has at least two buttons.
        cancelButton?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(contentView7, ViewGroup.LayoutParams(getDialogWidth4(), ViewGroup.LayoutParams.WRAP_CONTENT))
        findViews()
        bindData()
    }

    /**
     * Serializable, so it can be stored in a Bundle or an Intent extra.
     */
    class SysAccostBean :Serializable{
        var text: String? = null
        var button: List<ButtonBean>? = null

        class ButtonBean : Serializable{
            var text: String? = null
            var tag: String? = null
        }
    }

}
