/*
 * Row view that inflates view_edu_verify_item and keeps its title, tips and arrow views in public
 * fields so callers can fill them.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.makx.liv.R

class EduVerifyItemView : FrameLayout {

    var tv_item_title: TextView? = null
    var tv_item_tips: TextView? = null
    var iv_arrow: ImageView? = null

    /**
     * Both shorter constructors delegate to the three-argument one, so inflation and view lookup
     * run exactly once whichever constructor is used.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_edu_verify_item, this)
        initViews()
    }

    fun initViews()
    {
        tv_item_title = findViewById<TextView>(R.id.tv_item_title)!!
        tv_item_tips = findViewById<TextView>(R.id.tv_item_tips)!!
        // Each !! throws at construction if the layout lacks that id.
        iv_arrow = findViewById<ImageView>(R.id.iv_arrow)!!
    }
}
