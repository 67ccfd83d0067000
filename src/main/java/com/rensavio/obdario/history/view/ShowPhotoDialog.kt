/*
 * Shows an image file in a cancelable dialog that fills the screen width and is centred
 * vertically. It uses this module's own style, layout and rounded image view. The constructor
 * inflates the layout, sizes the window and finds the image view once. setData decodes the file
 * into that view, and a tap on the content dismisses the dialog.
 */
package com.rensavio.obdario.history.view

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.rensavio.obdario.commonlibrary.view.RoundImageView
import com.rensavio.obdario.history.R

class ShowPhotoDialog(context: Context) :
    Dialog(context, R.style.love_common_dialog) {
    private var ivPic: RoundImageView? = null

    init {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.love_show_photo_dialog,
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
        ivPic = view.findViewById(R.id.iv_pic)
        view.setOnClickListener { dismiss() }
    }

    fun setData(picPath: String) {
        // A path that BitmapFactory cannot decode gives null, which leaves the image view empty.
        ivPic?.setImageBitmap(BitmapFactory.decodeFile(picPath))
    }

}
