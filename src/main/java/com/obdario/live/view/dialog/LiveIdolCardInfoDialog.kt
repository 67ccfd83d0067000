/*
 * Shows an idol card's title, name, image, description and button text in a centered popup,
 * binding the bean once from the constructor. The action button forwards
 * ContentFragment.ACTION_IDOL_CARD with the same bean to the CheckListener and then closes the
 * dialog. The close icon only closes it.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseCenterPop
import com.makx.liv.R
import com.obdario.live.entity.LiveIdolCardBean
import com.obdario.live.streaming.Fragment.ContentFragment
import com.misadex.ChatConstants
import com.misadex.CheckListener
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager

/**
 * The width is the screen width minus ChatConstants.DIALOG_MARGIN and the height wraps the
 * content; with a null bean nothing is bound.
 */
class LiveIdolCardInfoDialog(context: Context, @JvmField val cardBean: LiveIdolCardBean?) : BaseCenterPop(context, DensityUtils.getScreenWidth(context) - ChatConstants.DIALOG_MARGIN, LinearLayout.LayoutParams.WRAP_CONTENT), View.OnClickListener {
    @JvmField
    var cardImageView: ImageView? = null
    @JvmField
    var closeView: ImageView? = null
    @JvmField
    var buttonView: TextView? = null
    @JvmField
    var cardNameView: TextView? = null
    @JvmField
    var cardDescView: TextView? = null
    @JvmField
    var listener: CheckListener? = null
    @JvmField
    var titleView: TextView? = null

    init {
        bindCard(cardBean)
    }

    override fun onViewCreated(contentView: View) {
        titleView = contentView.findViewById(R.id.tv_title)
        cardImageView = contentView.findViewById(R.id.iv_card)
        closeView = contentView.findViewById(R.id.iv_close)
        closeView!!.setOnClickListener(this)
        cardNameView = contentView.findViewById(R.id.tv_name)
        cardDescView = contentView.findViewById(R.id.tv_desc)

        buttonView = contentView.findViewById(R.id.tv_btn)
        buttonView!!.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.dialog_live_idol_card_info

    fun setListener(listener: CheckListener?) {
        this.listener = listener
    }

    /**
     * Every view is reached through a safe call, so a null bean or a view not yet found leaves
     * that part of the layout untouched.
     */
    fun bindCard(cardBean: LiveIdolCardBean?) {
        if (cardBean != null) {
            titleView?.text = cardBean.title
            cardNameView?.text = cardBean.card_name
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, cardBean.card_img, cardImageView, R.drawable.common_bg_transparent)
            cardDescView?.text = cardBean.card_desc
            buttonView?.text = cardBean.btn_text
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.iv_close -> dismiss()
            R.id.tv_btn -> {
                // The listener is optional; without one, the button just dismisses.
                listener?.onItemChecked(ContentFragment.ACTION_IDOL_CARD, cardBean)
                dismiss()
            }
        }
    }
}
