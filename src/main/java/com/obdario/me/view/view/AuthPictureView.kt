/*
 * Custom RelativeLayout that inflates view_auth_picture into itself and exposes the main image
 * through ivPic. A caller can attach one click listener to both the edit icon and the upload area.
 * Tapping the example-tips row opens a ShowPhotoDialog with this view's type and text.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.makx.liv.R

class AuthPictureView : RelativeLayout {
    /**
     * These lookups run lazily on first use, which happens after initView has inflated the layout;
     * the !! throws if an id is missing from it.
     */
    private val ll_example_pic_tips by lazy { findViewById<android.widget.LinearLayout>(com.makx.liv.R.id.ll_example_pic_tips)!! }
    private val iv_pic_edit by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_pic_edit)!! }
    private val rl_upload by lazy { findViewById<android.widget.RelativeLayout>(com.makx.liv.R.id.rl_upload)!! }


    var ivPic: ImageView? = null

    private var type: Int = 0
    private var text: String = ""

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    fun initView(context: Context) {
        val contentView = inflate(context, R.layout.view_auth_picture, this)
        ivPic = contentView.findViewById<ImageView>(R.id.iv_pic)!!
        ll_example_pic_tips.setOnClickListener {
            ShowPhotoDialog(context).run {
                // type and text are read when the tap happens, not when the listener is attached.
                this.setData(this@AuthPictureView.type, this@AuthPictureView.text)
                this.show()
            }
        }
    }

    fun setPicSelectListener(onClickListener: OnClickListener) {
        iv_pic_edit.setOnClickListener(onClickListener)
        rl_upload.setOnClickListener(onClickListener)
    }
}
