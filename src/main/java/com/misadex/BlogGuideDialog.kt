/*
 * Shows a guide popup for one popup config bean. The layout is inflated at construction; onCreate
 * sizes it, binds the title, description and button views, then fills them from the bean. Tapping
 * the button forwards the view and the bean to the registered listener. Call setMessage before the
 * first show, because the text is filled only in onCreate.
 */
package com.misadex

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.makx.liv.R
import com.obdario.common.entity.AfterBean

@SuppressLint("NewApi")
class BlogGuideDialog(context: Context) :
    BaseDialog(context, R.style.commonMyDialog2) {

    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.blog_message_dialog, null)

    var okButton: TextView? = null
    var descView: TextView? = null
    var titleView: TextView? = null

    private var message: AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean? = null
    private var clickListener: ClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>? = null

    init {
        this.context = context
        // The transparent window background lets the inflated layout supply the visible shape, and
        // touches outside do not dismiss the dialog.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
    }

    /**
     * For example, if dpToPx(45) returns 135, a 1080px-wide screen gives a 945px dialog, with the
     * height wrapping the content.
     */
    override fun getDialogWidth(): Int {
        return getScreenWidth() - dpToPx(45)
    }

    fun fillContent() {
        message?.let { message ->
            titleView?.text = StringUtils.nullToEmpty(message.getTitle())
            descView?.text = StringUtils.nullToEmpty(message.getContent())
            // Only the first entry of the button list is used. If the list is null or empty, the
            // button keeps the text from its layout.
            if (message.getButton() != null && message.getButton().size > 0) {
                okButton?.text = StringUtils.nullToEmpty(message.getButton().get(0)?.getText())
            }

        }
    }

    fun bindViews() {
        okButton = contentView.findViewById(R.id.tv_ok)
        descView = contentView.findViewById(R.id.tv_desc)
        titleView = contentView.findViewById(R.id.tv_title)
        okButton?.setOnClickListener(this)
    }

    fun setMessage(message: AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean?) {
        this.message = message
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // If no message was set, the click reaches the base handler but no listener is called.
        message?.let { message ->
            clickListener?.onClick(v, message)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(contentView, ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        // bindViews must run before fillContent, or the null view fields would make every text
        // assignment silently do nothing.
        bindViews()
        fillContent()
    }

    fun setOnClickListener(clickListener : ClickListener<AfterBean.BlogGuideMessageConf.BlogGuideMessagePopupConfBean>?) {
        this.clickListener = clickListener
    }

    interface ClickListener<T>{
        fun onClick(v : View,message: T)
    }
}
