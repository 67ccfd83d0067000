/*
 * Centred two-button dialog. The left button reports a confirm to the action listener, and the
 * right button dismisses the dialog. init inflates the layout, sets a translucent background and
 * the margin, then wires both buttons. show and dismiss both pass 2 to the base class's showDialog
 * and hideDialog.
 */
package com.misadex

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.makx.liv.R

class ExitTipsDialog(context: Context) : CommonDialog(context) {

    private var leftButton: TextView? = null
    private var rightButton: TextView? = null

    override fun init(context: Context?) {
        super.init(context)
        contentView = View.inflate(this.context, R.layout.login_dialog_register_exit_tips, null)
        backgroundColor = R.color.translucent_background
        // The margin is the screen width minus the tips-size dimension; context must be non-null
        // here or the call throws.
        setDialogMargin(screenWidth - context!!.resources.getDimensionPixelOffset(R.dimen.login_dialog_tips_size))
        window?.attributes?.gravity = Gravity.CENTER


        leftButton = contentView.findViewById(R.id.textViewLeft)
        rightButton = contentView.findViewById(R.id.textViewRight)


        leftButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Does not dismiss; it only notifies the listener with 0, 0.
                actionListener?.onConfirm(0, 0)
            }
        })

        rightButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }


    override fun show() {
        showDialog(2,contentView)
    }

    override fun dismiss() {
        hideDialog(2,contentView)
    }
}
