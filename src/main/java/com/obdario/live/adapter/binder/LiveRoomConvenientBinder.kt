/*
 * Binds plain strings into rows of a list of quick buttons. Each row's root view stores its string
 * as a tag and shares this binder as its click listener. A click is forwarded to
 * onItemClickListener with that string only when the root view's id is csl_container.
 */
package com.obdario.live.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.misadex.ItemBinder
import com.makx.liv.R

/**
 * 直播间便捷按钮绑定
 *
 */
class LiveRoomConvenientBinder : ItemBinder<String, LiveRoomConvenientBinder.ViewHolder>(), View.OnClickListener {

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.contentView.setRensaVioText(item)
        // Holders are recycled, so the tag has to be rewritten on every bind. Otherwise a click
        // would report the string of an earlier row.
        holder.itemView.tag = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.item_live_room_convenient_view, parent, false)
        // One listener serves all rows. The clicked row is identified only through its tag.
        rootView.setOnClickListener(this)
        return ViewHolder(rootView)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clicks from a view with any other id are ignored.
            R.id.csl_container -> {
                onItemClickListener?.OnItemClick(v, v.tag)
            }
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentView: RensaVioEmojiTextView = itemView.findViewById(R.id.tv_content)
    }

}
