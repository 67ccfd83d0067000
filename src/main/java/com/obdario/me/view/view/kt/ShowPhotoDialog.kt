/*
 * Shows a picture in a cancelable dialog that fills the screen width and is centred vertically.
 * The picture is either a drawable resource with a caption or an image file with no caption. The
 * constructor inflates the layout, sizes the window and finds the image and text views once.
 * Either setData overload fills them before the dialog is shown, and a tap anywhere on the content
 * dismisses it.
 */
package com.obdario.me.view.view.kt

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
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
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // These ids come from another module's R class, not com.obdario.R.
        ivPic = view.findViewById<ImageView>(com.makx.liv.R.id.iv_pic)!!
        tvTips = view.findViewById<TextView>(com.makx.liv.R.id.tv_tips)!!
        view.setOnClickListener { dismiss() }
    }

    fun setData(resId: Int, tips: String) {
        ivPic?.setImageResource(resId)
        tvTips?.text = tips
        // The caption is made visible again here because the file overload hides it, and a reused
        // dialog would otherwise keep it hidden.
        tvTips?.visibility = View.VISIBLE
    }

    fun setData(picPath: String) {
        // BitmapFactory decodes the whole file on the calling thread and returns null when the
        // file cannot be decoded, which leaves the image view empty.
        ivPic?.setImageBitmap(BitmapFactory.decodeFile(picPath))
        tvTips?.visibility = View.GONE
    }
}
