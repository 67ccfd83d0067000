/*
 * Binds a rank-rule entry: a title, an HTML description, an optional image table sized by the
 * item's aspect ratio and an optional HTML note. It has no click handling. onCreateViewHolder only
 * inflates the row, and the holder looks up its views.
 */
package com.obdario.live.adapter.binder

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.makx.liv.R
import com.obdario.live.entity.LiveRankRuleDescBean
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.obdario.live.formatHtml

class LiveRankRuleDescBinder : ItemBinder<LiveRankRuleDescBean, LiveRankRuleDescBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: LiveRankRuleDescBean) {
        holder.ruleTitle.text = item.title
        holder.info.text = Html.fromHtml(formatHtml(item.desc))
        // The image is shown only when img is non-null and not blank. Otherwise the view is GONE,
        // but the ratio and image load below still run.
        holder.table.visibility = if (item.img != null && !item.img.isBlank()) View.VISIBLE else View.GONE
        val param = holder.table.layoutParams as ConstraintLayout.LayoutParams
        // ratio is applied as a ConstraintLayout dimension ratio, such as "16:9". Assigning the
        // params back to the view makes the new ratio take effect.
        param.dimensionRatio = item.ratio
        holder.table.layoutParams = param
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.context, item.img, holder.table, R.drawable.common_bg_transparent)
        holder.note.text = Html.fromHtml(formatHtml(item.note_desc))
        // The note text is set first, then hidden when note_desc is null or blank.
        holder.note.visibility = if (item.note_desc != null && !item.note_desc.isBlank()) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.time_live_rank_rule_desc, parent, false)
        return ViewHolder(root)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val table = itemView.findViewById<ImageView>(R.id.iv_table)
        val ruleTitle = itemView.findViewById<TextView>(R.id.tv_rule_title)
        val info = itemView.findViewById<TextView>(R.id.tv_info)
        val note = itemView.findViewById<TextView>(R.id.tv_note)
    }
}
