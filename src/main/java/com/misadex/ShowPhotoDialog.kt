/*
 * A dialog that shows a photo and a tip line. It is cancelable by back press or an outside tap,
 * and it is vertically centered and full width.
 */
package com.misadex

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.makx.liv.R

class ShowPhotoDialog(context: Context) :
    Dialog(context, R.style.common_dialog) {
    var photoView: ImageView? = null
    var tipsView: TextView? = null


    init {
        val builder = context
        val inflater = builder
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.show_photo_dialog, null)

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(layout, ViewGroup.LayoutParams(-1, -1))
        window?.setGravity(Gravity.CENTER_VERTICAL)
        // Here -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height, applied
        // after setContentView.
        window?.setLayout(-1, -2)
        photoView = layout.findViewById(R.id.iv_pic)
        tipsView = layout.findViewById(R.id.tv_tips)
    }

    /**
     * Sets only the image and the tip text. The dialog appears only through the no-argument
     * Dialog.show().
     */
    fun show(photoRes: Int, tips: String) {
        photoView?.setImageResource(photoRes)
        tipsView?.setText(tips)

    }

}
