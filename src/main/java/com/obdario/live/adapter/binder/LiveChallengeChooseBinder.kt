/*
 * Binds challenge options: an icon, a name, a description and a button label. Taps on the button
 * go to the item click listener, with the bound bean attached. The holder gets this binder as its
 * button listener at creation, and each bind stores the current item in the button tag that
 * onClick forwards.
 */
package com.obdario.live.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.makx.liv.R
import com.obdario.live.entity.LiveChallengeItemBean
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder

class LiveChallengeChooseBinder : ItemBinder<LiveChallengeItemBean, LiveChallengeChooseBinder.ViewHolder>(), View.OnClickListener {

    override fun onBindViewHolder(holder: ViewHolder, item: LiveChallengeItemBean) {
        ImageLoaderManager.getInstance().display(holder.itemView.context, item.icon, holder.icon)
        holder.name.text = item.name
        holder.desc.text = item.desc
        holder.button.text = item.btn_text
        // The tag is rewritten on every bind, so a recycled holder reports the item it currently
        // shows.
        holder.button.tag = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_live_challenge_choose, parent, false)
        val holder = ViewHolder(root)
        // Only the button gets a listener, so taps elsewhere on the row are not reported.
        holder.button.setOnClickListener(this)
        return holder
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn -> {
                onItemClickListener?.OnItemClick(v, v.tag)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var csl_root: View=  itemView.findViewById(R.id.csl_root)
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val desc: TextView = itemView.findViewById(R.id.tv_desc)
        val button: TextView = itemView.findViewById(R.id.tv_btn)
    }
}
