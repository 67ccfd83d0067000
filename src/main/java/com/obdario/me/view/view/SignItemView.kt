/*
 * Menu row view that inflates view_sign_item and shows a MeMenuBean.SubsetBean through setData:
 * title, tag, subtext and icon. The subtext colour and the visibility of the subtext and icon
 * follow the bean's fields. The title size follows the shared font-scale setting. The child views
 * are found lazily, so they resolve only after the constructor has inflated the layout.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.misadex.FontScaleManager
import com.misadex.ImageLoaderManager
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.me.model.bean.MeMenuBean

class SignItemView : FrameLayout {
    private val tv_sign_name by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_sign_name)!! }
    private val tv_sign by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_sign)!! }
    private val tv_subtext by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_subtext)!! }
    private val iv_sign_icon by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_sign_icon)!! }

    constructor(context: Context) : this(context,null)
    constructor(context: Context,attributeSet: AttributeSet?) : this(context,attributeSet,0)
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int) : super(context,attrs,defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.view_sign_item,this)
        initView()
    }

    /**
     * A null bean sets null text on the three labels and takes the non-"0" colour branch.
     */
    public fun setData(subsetBean: MeMenuBean.SubsetBean?){
       tv_sign_name.text = subsetBean?.task_title
        tv_sign.text = subsetBean?.tag_text
        tv_subtext.text = subsetBean?.subtext
        // The literal is the receiver, so a null packettype compares false and gets
        // common_c_ff1556 rather than common_c_8a73ff.
        if("0".equals(subsetBean?.packettype)){
            tv_subtext.setTextColor(ContextCompat.getColor(this.context,R.color.common_c_8a73ff))
        }else{
            tv_subtext.setTextColor(ContextCompat.getColor(this.context,R.color.common_c_ff1556))
        }

        if(StringUtils2.isBlank(subsetBean?.icon ?:"")){
            iv_sign_icon.visibility = View.GONE
        }else{
            iv_sign_icon.visibility = View.VISIBLE
        }
          if(StringUtils2.isBlank(subsetBean?.subtext ?: "")){
              tv_subtext.visibility = View.GONE
          }else{
              tv_subtext.visibility = View.VISIBLE
          }
          // A null icon reaches the loader as an empty string through nullToEmpty, with
          // placeholder argument 0.
          ImageLoaderManager.getInstance().displayWithPlaceholder(iv_sign_icon.context,StringUtils2.nullToEmpty(subsetBean?.icon),iv_sign_icon,0)
        val wc=FontScaleManager.getInstance()
        // The title gets size 16 in large-font mode and 17 otherwise; both calls pass the same
        // third argument, 2.
        if(wc.isFontLarge){

            FontScaleManager.getInstance().setTextViewSize(tv_sign_name, 16, 2)

        }else{
            FontScaleManager.getInstance().setTextViewSize(tv_sign_name, 17, 2)

        }

    }


    fun initView(){


    }
}
