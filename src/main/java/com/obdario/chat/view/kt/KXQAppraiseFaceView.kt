/*
 * Builds an image-over-caption column inside the base face view and styles it from the base
 * class's type and params. initView adds the column and styles it once. updateFaceSrc has to be
 * called again after params.value changes, because nothing here watches it.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.makx.liv.R

/**
 * One face of the call appraisal (type 1 dislike, 2 normal, 3 like): full strength when the
 * shared params hold its type, faded otherwise.
 */
class KXQAppraiseFaceView : KXQBaseAppraiseFaceView {
    /**
     * Null until initView runs. updateFaceSrc reaches both through ?. calls, so calling it earlier
     * only sets isSelected.
     */
    private var faceImage: ImageView? = null
    private var faceText: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER_HORIZONTAL
        val image = ImageView(context)
        image.setImageResource(R.drawable.chat_appraise_face)
        val text = TextView(context)
        text.gravity = Gravity.CENTER
        column.addView(image)
        column.addView(text)
        addView(column)
        faceImage = image
        faceText = text
        updateFaceSrc()
    }

    /** Redraws after the chosen face changed. */
    fun updateFaceSrc() {
        // A face counts as chosen only when params exists and its value equals this face's type.
        // With null params every face is faded.
        val chosen = params != null && params?.value == type
        faceImage?.alpha = if (chosen) 1f else 0.4f
        // Any type outside 1..3 gets an empty caption.
        faceText?.text = when (type) {
            1 -> "不满意"
            2 -> "一般"
            3 -> "满意"
            else -> ""
        }
        // Sets the selected state as well, so state-based drawables follow the chosen face.
        isSelected = chosen
    }
}
