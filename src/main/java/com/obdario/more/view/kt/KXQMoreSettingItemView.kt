/*
 * A settings row that inflates its own layout, takes its label and which parts to show from XML
 * attributes, and applies them to the child views. The init block runs the steps in a fixed order:
 * attributes are read into the setting_name and show_* fields first, then the layout is inflated
 * and the children looked up, and only then is visibility applied, because updateVisibility works
 * on the found views. Callers may change the show_* fields or setting_name later and call
 * updateVisibility again to reapply them.
 */
package com.obdario.more.view.kt

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.misadex.FontScaleManager
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.R.styleable

class KXQMoreSettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var checkBox: CheckBox? = null
    var view_setting_divider: View? = null
    var iv_setting_next: ImageView? = null
    var tv_setting_name: TextView? = null
    var tv_setting_right: TextView? = null
    var view_setting_space: View? = null
    var tv_tips_info: TextView? = null
    var iv_setting_new_dot: ImageView? = null

    var setting_name: String? = ""
    var show_divider: Boolean? = true
    var show_check: Boolean? = false
    var show_next: Boolean? = true
    var show_space: Boolean? = false

    init {
        initAttributes(attrs, defStyleAttr)
        LayoutInflater.from(context).inflate(R.layout.kxq_view_moresetting, this)
        initViews()
        updateVisibility()
    }

    fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes are read by position in the kxqSetting array. Any attribute absent from XML
        // falls back to its default: divider and next arrow shown, check box and space hidden, and
        // a null name. The TypedArray must be recycled once the values are copied out.
        val typedArray = context.obtainStyledAttributes(attrs, styleable.kxqSetting, defStyleAttr, 0)
        show_divider = typedArray.getBoolean(2, true)
        show_space = typedArray.getBoolean(4, false)
        show_next = typedArray.getBoolean(3, true)
        show_check = typedArray.getBoolean(1, false)
        setting_name = typedArray.getString(0)
        typedArray.recycle()
    }

    fun initViews() {
        // Each !! throws if the inflated layout lacks that id, so every id here must exist in
        // kxq_view_moresetting.
        iv_setting_new_dot = findViewById<ImageView>(R.id.iv_setting_new_dot)!!
        iv_setting_next = findViewById<ImageView>(R.id.iv_setting_next)!!
        checkBox = findViewById<CheckBox>(R.id.checkBox)!!
        tv_setting_name = findViewById<TextView>(R.id.tv_setting_name)!!
        tv_setting_right = findViewById<TextView>(R.id.tv_setting_right)!!
        view_setting_divider = findViewById<View>(R.id.view_setting_divider)!!
        view_setting_space = findViewById<View>(R.id.view_setting_space)!!
        tv_tips_info = findViewById<TextView>(R.id.tv_tips_info)!!

        // When scaling is active and the font is large, a fixed 20dip size is used, which ignores
        // the system font scale. Otherwise 17sp is used, which still grows with the system font
        // setting.
        if (FontScaleManager.getInstance().isScalingActive(context) &&
            FontScaleManager.getInstance().isFontLarge()
        ) {
            tv_tips_info?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f)
            tv_setting_right?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f)
        } else {
            tv_tips_info?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
            tv_setting_right?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
        }
    }

    /**
     * Writes straight to the views. A later updateVisibility call replaces the name set here with
     * setting_name.
     */
    fun setTexts(name: String?, right: String?) {
        tv_setting_name?.text = StringUtils2.nullToEmpty(name)
        tv_setting_right?.text = StringUtils2.nullToEmpty(right)
    }

    fun updateVisibility() {
        // A null name shows as empty. The flags are compared with true, so a null flag hides its
        // view in the same way as false.
        tv_setting_name?.text = setting_name ?: ""
        checkBox?.visibility = if (show_check == true) View.VISIBLE else View.GONE
        iv_setting_next?.visibility = if (show_next == true) View.VISIBLE else View.GONE
        view_setting_divider?.visibility = if (show_divider == true) View.VISIBLE else View.GONE
        view_setting_space?.visibility = if (show_space == true) View.VISIBLE else View.GONE
    }
}
