/*
 * Shows a location-recommendation dialog. onCreate sets the prebuilt content view, findViews wires
 * the views and click handling, and bindContent fills the title and subtitle from app config with
 * Chinese fallback text and picks an image by isFemale. The close and confirm buttons call the
 * listener's cancel or ok, then dismiss. The back key cancels the dialog, but outside taps do not.
 */
package com.misadex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase

/**
 * @see 定位推荐弹框
 */
class LocationRecommendDialog(context: Context, private val isFemale: Boolean) : BaseDialog(context, R.style.commonMyDialog2) {
    private var imageView: ImageView? = null

    private var titleView: TextView? = null
    private var subTitleView: TextView? = null

    private var listener: ConfirmListener? = null

    init {
        this.context = context
    }

    /**
     * Inflated at construction with no parent, so the layout root's own params are ignored;
     * onCreate supplies the dialogWidth width instead.
     */
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_location_recommend, null)

    private fun bindContent() {
        // Any level of the config chain may be null, and a null anywhere falls back to the default
        // text.
        ApplicationBase.getAbcBean().let {

            titleView?.text = it?.getConfig()?.getLocal_dialog_info()?.getTitle() ?: "为你推荐附近的用户"
            subTitleView?.text = it?.getConfig()?.getLocal_dialog_info()?.getSub_title() ?: "请授权我们获取位置权限"
        }

        imageView?.setImageResource(
            if (isFemale) R.drawable.img_recommend_women else R.drawable.img_recommend_men
        )
    }

    private fun findViews() {
        titleView = contentView.findViewById(R.id.tv_title)
        subTitleView = contentView.findViewById(R.id.tv_sub_title)


        val confirmView: TextView = contentView.findViewById(R.id.tv_confirm)
        // The dialog itself is the click handler; onClick dispatches by view id.
        confirmView.setOnClickListener(this)

        imageView = contentView.findViewById(R.id.iv_img)

        val deleteView: ImageView = contentView.findViewById(R.id.iv_close)
        deleteView.setOnClickListener(this)
    }

    /**
     * 点击onclick
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.iv_close -> {
                // The listener is optional; without one, both buttons only dismiss.
                this.listener?.cancel()
                this.dismiss()
            }

            R.id.tv_confirm -> {
                this.listener?.ok()
                this.dismiss()
            }
        }

    }

    /**
     * 创建dialog
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置布局
        super.setContentView(contentView, ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        // findViews must run before bindContent, which writes to the views it assigns.
        findViews()
        bindContent()

        setCancelable(true)
        setCanceledOnTouchOutside(false)

    }

    /**
     * 弹窗点击按钮的回调方法
     */
    fun setDialogListener(dialogListener: ConfirmListener) {
        listener = dialogListener
    }

}
