/*
 * Shows a sender's avatar and nickname as one row of an air-drop detail list. The ViewHolder finds
 * its avatar and name views once, when it is created. Each bind then fills those views from a
 * user-info entry. It also wires a tap on the avatar to the binder's item click listener.
 */
package com.obdario.airdrop.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misadex.DeviceUtils2
import com.misadex.ImageLoader2
import com.misadex.ItemBinder
import com.makx.liv.R
import com.obdario.airdrop.entity.AirDropDetailResult
import com.misadex.ImageLoaderManager

class AirDropSenderBinder : ItemBinder<AirDropDetailResult.DataBean.UserinfoBean, AirDropSenderBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val v: View = inflater.inflate(R.layout.item_airdrop_detail_sender, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: AirDropDetailResult.DataBean.UserinfoBean) {
        // The listener is set again on every bind, so a recycled holder reports the userid of the
        // item it currently shows. Nothing happens if no listener is set.
        holder.avatarView.setOnClickListener { v->
            onItemClickListener?.OnItemClick(v, data.userid)
        }
        // The rounded corner radius is 4 dp, converted to pixels for the device's density.
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(holder.context, data.avatar,
            holder.avatarView, DeviceUtils2.dpToPx(holder.context, 4f))
        holder.nameView.text = data.nickname
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        var avatarView: ImageView = itemView.findViewById(R.id.itemAirDropSenderAvatar)
        var nameView: TextView = itemView.findViewById(R.id.itemAirDropSenderName)
    }
}
