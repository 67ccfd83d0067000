/*
 * Shows a drawable resource with a text caption in a cancelable dialog that fills the screen width
 * and is centred vertically. The constructor inflates the layout, sizes the window and finds the
 * image and text views once, so callers create the dialog, call setData and then show it.
 */
package com.obdario.me.view.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.obdario.R

class ShowPhotoDialog(context: Context) :
    Dialog(context, R.style.common_dialog) {
    private var ivPic: ImageView? = null
    private var tvTips: TextView? = null

    init {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.show_photo_dialog,
            null
        )
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(
            view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val window = window
        window?.setGravity(Gravity.CENTER_VERTICAL)
        // The content view asks to match its parent, but this call sizes the window itself: full
        // screen width, and only as tall as the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // These ids come from another module's R class, not com.obdario.R.
        ivPic = view.findViewById<ImageView>(com.makx.liv.R.id.iv_pic)!!
        tvTips = view.findViewById<TextView>(com.makx.liv.R.id.tv_tips)!!
    }

    fun setData(resId: Int, tips: String) {
        ivPic?.setImageResource(resId)
        tvTips?.text = tips
    }

}
