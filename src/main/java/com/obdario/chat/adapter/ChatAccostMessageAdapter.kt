/*
 * Binds quick messages of type ChatAccostMessageBean as rows with text, an optional rounded image
 * and a status badge. It also shows a one-time press guide animation on the first row. Whether the
 * guide was seen is stored under the preference key "common_ACCOST_MESSAGE_PRESS". It is read once
 * at construction and written the first time row 0 shows the guide. The layout id passed in
 * decides whether the detail or the list badge backgrounds are used.
 */
package com.obdario.chat.adapter

import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.misadex.ActivityStack
import com.misadex.ImageLoaderManager
import com.misadex.MessageTypeConstants
import com.misadex.PreferenceHelper2
import com.misadex.SvgaManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makx.liv.R
import com.obdario.chat.entity.ChatAccostMessageBean
import com.obdario.chat.entity.QuickMessage
import com.obdario.nearby.view.RensaVioSVGAImageView

/**
 * 你好消息
 */
class ChatAccostMessageAdapter(@LayoutRes val layoutResId: Int, list: List<QuickMessage>) : BaseQuickAdapter<QuickMessage, BaseViewHolder>(layoutResId, list) {
    /**
     * Stays false after the preference is written; only dismissGuide sets it in this adapter.
     */
    private var pressed: Boolean = false

    init {
        pressed = PreferenceHelper2.getInstance().getBoolean3("common_ACCOST_MESSAGE_PRESS", false)
    }

    override fun convert(helper: BaseViewHolder, item: QuickMessage?) {
        // Items of other QuickMessage types are left unbound.
        if (item !is ChatAccostMessageBean) return
        // True only for the detail layout; any other layout gets the list-style badge backgrounds.
        val isDetail = R.layout.adapter_chat_accost_message == layoutResId
        item.apply {
            helper.setText(R.id.tv, content)
            val pic = helper.getView<ImageView>(R.id.iv_pic)
            val url = this@apply.img_url
            // A null or blank URL hides the image view, but the loader is still called with it.
            pic.visibility = if (url.isNullOrBlank()) View.GONE else View.VISIBLE
            ImageLoaderManager.getInstance().displayRoundedAutoPlay(helper.itemView.context,
                this.img_url, pic,
                MessageTypeConstants.TYPE_6) // 6dp corners

            // Status "0" shows the review badge and "2" the refused badge; any other value,
            // including null, hides the badge group.
            when (status) {
                "0" -> {
                    helper.setVisible(R.id.group_status, true)
                    helper.setText(R.id.tv_status, "审核中")
                    helper.setBackgroundRes(R.id.tv_status, if (isDetail) R.drawable.shape_chat_accost_item_status_review else R.drawable.shape_accost_list_item_status_review)
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(helper.itemView.context, R.color.common_c_FF8B20))
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_chat_accost_review)
                }

                "2" -> {
                    helper.setVisible(R.id.group_status, true)
                    helper.setText(R.id.tv_status, "未通过")
                    helper.setBackgroundRes(R.id.tv_status, if (isDetail) R.drawable.shape_chat_accost_item_status_refuse else R.drawable.shape_accost_list_item_status_refuse)
                    helper.setTextColor(R.id.tv_status, ContextCompat.getColor(helper.itemView.context, R.color.color_ff1556))
                    helper.setImageResource(R.id.iv_status, R.drawable.ic_chat_accost_refuse)
                }

                else -> {
                    helper.setVisible(R.id.group_status, false)
                }
            }
        }

        // Because pressed does not change here, row 0 keeps showing the guide on each rebind until
        // dismissGuide runs. A new adapter reads the stored true and never shows it.
        if (!pressed && helper.adapterPosition == 0) {
            // Matched by class name: GreetingsListActivity belongs to another part of the app.
            val inStack = ActivityStack.getInstance().activities?.any {
                it.get()?.javaClass?.name == "com.obdario.view.activity.kt.GreetingsListActivity"
            } == true
            // The finger animation is skipped only when this is the detail layout and the
            // greetings list screen is in the activity stack; the guide group is shown either way.
            if (!isDetail || !inStack) {
                val svgaImageView = helper.getView<RensaVioSVGAImageView>(R.id.svga_guide)
                svgaImageView.setInterceptDetachedFromWindow(true)
                SvgaManager.getInstance().loadSvga(svgaImageView.context, "file:///android_asset/accost/accost_finger_press.svga", svgaImageView, null)
            }
            // In this holder, setGone(id, true) makes the view visible and false makes it gone.
            helper.setGone(R.id.group_guide, true)
            PreferenceHelper2.getInstance().putBooleanAsync("common_ACCOST_MESSAGE_PRESS", true);
        } else {
            helper.setGone(R.id.group_guide, false)
        }
    }

    /**
     * Only the first call rebinds row 0, which then hides the guide.
     */
    fun dismissGuide() {
        if (pressed == false) {
            pressed = true;
            notifyItemChanged(0)
        }
    }
}
