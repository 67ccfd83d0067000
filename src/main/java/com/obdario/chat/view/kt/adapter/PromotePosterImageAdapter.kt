/*
 * Shows promotional greeting entries as banner pages, each with an optional image above optional
 * text. onCreateHolder inflates one page that fills the banner. onBindView then looks up both
 * views by id on every bind and shows or hides each one by whether its field is blank. It also
 * sets the image's vertical bias and the text's line spacing from which of the two fields are
 * present.
 */
package com.obdario.chat.view.kt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.makx.liv.R
import com.obdario.chat.entity.ChatAccostMessageBean
import com.youth.banner.adapter.BannerAdapter
import com.misadex.ImageLoaderManager
import com.misadex.MessageTypeConstants

class PromotePosterImageAdapter(datas: MutableList<ChatAccostMessageBean>): BannerAdapter<ChatAccostMessageBean, RecyclerView.ViewHolder>(datas) {

    override fun onBindView(holder: RecyclerView.ViewHolder?, bean: ChatAccostMessageBean?, position: Int, size: Int) {
        // A null bean returns early, so the page keeps whatever the previous bind put on it.
        bean ?: return
        holder?.itemView?.let { itemView ->
            itemView.findViewById<ImageView>(R.id.right_iv_img)?.let {
                if (!bean.img_url.isNullOrBlank()) {
                    it.visibility = View.VISIBLE
                    ImageLoaderManager.getInstance()
                            .displayRoundedAutoPlay(it.context, bean.img_url, it, MessageTypeConstants.TYPE_8) // 8dp corners
                }else{
                    it.visibility = View.GONE
                }
                (it.layoutParams as ConstraintLayout.LayoutParams).let { lp ->
                    lp.verticalBias = if(!bean.img_url.isNullOrBlank() && !bean.content.isNullOrBlank()) 0F else .5f
                    // Assigning the params back makes the view request a new layout, so the bias
                    // change takes effect.
                    it.layoutParams = lp
                }
            }
        }
        holder?.itemView?.let { itemView ->
            itemView.findViewById<TextView>(R.id.right_tv_text)?.let {
                if (!bean.content.isNullOrBlank()) {
                    it.visibility = View.VISIBLE
                }else{
                    it.visibility = View.GONE
                }
                // The text is set even when the view is hidden, so a reused page drops the
                // previous entry's text.
                it.text = bean.content
                // Extra spacing is added only when there is no image; the multiplier 1.0 leaves
                // normal line height unchanged.
                it.setLineSpacing(if(!bean.img_url.isNullOrBlank())0F else MessageTypeConstants.TYPE_4.toFloat() /* 4dp extra spacing */,1.0f)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null root drops the layout root's own size params, which is why they
        // are set on the next line.
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.item_view_promote_greetings, null)
        // -1 is MATCH_PARENT for both width and height, so each page fills the banner.
        itemView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        // An anonymous holder is enough because onBindView looks up its views by id each time.
        return object : RecyclerView.ViewHolder(itemView) {}
    }

}
