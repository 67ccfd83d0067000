/*
 * Form row view that inflates view_verify_item_select, reads a title and a show-arrow flag from
 * the HouseVerifyItemSelect XML attributes, and then binds them in initViews. The title, content,
 * unit, input and arrow views are kept in public fields for the hosting screen to fill or read.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.misadex.StringUtils
import com.makx.liv.R
import com.makx.liv.R.styleable

class VerifyItemView : FrameLayout {

    var tv_title: TextView? = null
    var tv_content: TextView? = null
    var tv_m2: TextView? = null
    var et_content: EditText? = null
    var iv_next: ImageView? = null

    var title: String? = ""
    var showNext = true

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_verify_item_select, this)
        // Attributes are read by index: 1 is the title and 0 is the flag, which defaults to true
        // when unset. The array is recycled once both values are copied out.
        val typeArray = context.obtainStyledAttributes(attrs, styleable.HouseVerifyItemSelect)
        title = typeArray.getString(1)
        showNext = typeArray.getBoolean(0, true)
        typeArray.recycle()
        // This must run after the attribute read, because it uses title and showNext.
        initViews()
    }

    fun initViews() {
        tv_title = findViewById<TextView>(R.id.tv_title)!!
        tv_title?.text = StringUtils.formatText(title)
        tv_content = findViewById<TextView>(R.id.tv_content)!!
        tv_m2 = findViewById<TextView>(R.id.tv_m2)!!
        et_content = findViewById<EditText>(R.id.et_content)!!
        iv_next = findViewById<ImageView>(R.id.iv_next)!!
        if (showNext) {
            iv_next?.visibility = View.VISIBLE
        } else {
            iv_next?.visibility = View.GONE
        }
    }
}
