/*
 * Shows name and value pairs from LiveRoomEndInfoBean in a list, one pair per row, with two
 * TextViews per row. Rows take no clicks.
 */
package com.obdario.live.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ItemBinder
import com.makx.liv.R
import com.obdario.live.entity.LiveRoomEndInfoBean

/**
 * 直播间结束信息绑定
 *
 */
class LiveRoomEndInfoBinder : ItemBinder<LiveRoomEndInfoBean, LiveRoomEndInfoBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: LiveRoomEndInfoBean) {
        holder.nameView.text = item.name
        // The value goes into the view with id tv_content.
        holder.valueView.text = item.value
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.item_live_room_end_info, parent, false)
        return ViewHolder(rootView)
    }

    /**
     * Both views are looked up once per holder and reused each time the holder is bound to a new
     * item.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val valueView: TextView = itemView.findViewById(R.id.tv_content)
    }

}
