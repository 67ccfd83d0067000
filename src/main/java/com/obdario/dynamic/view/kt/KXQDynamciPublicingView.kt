/*
 * A FrameLayout that only inflates the kxq_dynamic_publicing layout. It holds no state. Its
 * onClick matches no ids, so any click routed to it has no effect.
 */
package com.obdario.dynamic.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.makx.liv.R

class KXQDynamciPublicingView : FrameLayout,View.OnClickListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kxq_dynamic_publicing, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

}
