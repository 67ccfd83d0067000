/*
 * Binds a mixed list of Serializable items into icon-and-name tiles. The binder handles two item
 * types and reads each type's own text field. Each tile's root view stores the bound item as a tag
 * and uses this binder as its click listener. onClick forwards the tag to onItemClickListener.
 */
package com.obdario.live.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.makx.liv.R
import com.obdario.live.entity.LiveRoomControlOptionBean
import com.obdario.live.streaming.entity.LiveMenu
import java.io.Serializable

/**
 * 直播间功能绑定
 * 
 */
class LiveRoomFeatureItemBinder : ItemBinder<Serializable, LiveRoomFeatureItemBinder.ViewHolder>(), View.OnClickListener {

    override fun onBindViewHolder(holder: ViewHolder, item: Serializable) {
        // Only two types set the text and icon. Any other Serializable leaves the holder showing
        // whatever it was last bound to, but it still becomes the tag below.
        when (item) {
            is LiveRoomControlOptionBean -> {
                holder.nameView.text = item.name
                // Both branches load the icon through the same ImageLoaderManager call, passing
                // the item's icon value into iconView.
                ImageLoaderManager.getInstance().display(holder.itemView.context, item.icon, holder.iconView)
            }
            is LiveMenu -> {
                // For LiveMenu the label comes from value rather than name.
                holder.nameView.text = item.value
                ImageLoaderManager.getInstance().display(holder.itemView.context, item.icon, holder.iconView)
            }
        }

        // Set for every item, so a click listener receives the item itself and must check its
        // type.
        holder.itemView.tag = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.item_view_mic_feature_item, parent, false)
        val viewHolder = ViewHolder(rootView)
        // The listener is registered once, when the holder is created, not on each bind.
        viewHolder.itemView.setOnClickListener(this)
        return viewHolder
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A click is forwarded only when the item root has the csl_container id.
            R.id.csl_container -> {
                onItemClickListener?.OnItemClick(v, v.tag)
            }
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }

}
