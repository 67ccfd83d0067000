/*
 * Abstract FrameLayout base for face views: every constructor reaches the three-argument one,
 * which calls the subclass's initView. Because that call happens inside the superclass
 * constructor, subclass property initializers have not yet run when initView executes.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class KXQBaseAppraiseFaceView : FrameLayout {
    var type = 0
    var params: FaceParams? = null;

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    abstract fun initView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    )


    /**
     * Mutable holder for a single integer value, assigned to params by callers.
     */
    class FaceParams {
        var value = 0
    }
}
