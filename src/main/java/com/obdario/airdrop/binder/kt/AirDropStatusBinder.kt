/*
 * Shows an air-drop's claim progress as a single text row. The binder inflates the status layout,
 * and each bind formats the claimed count, total count, claimed gold and total gold into one
 * localized string.
 */
package com.obdario.airdrop.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ItemBinder
import com.makx.liv.R
import com.obdario.airdrop.entity.AirDropDetailResult

class AirDropStatusBinder : ItemBinder<AirDropDetailResult.DataBean, AirDropStatusBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val v: View = inflater.inflate(R.layout.item_airdrop_detail_status, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: AirDropDetailResult.DataBean) {
        // Arguments are passed as received count, total count, received gold, then total gold. The
        // format string's placeholders must expect them in this order and with matching types.
        holder.statusView.text = String.format(holder.context.getString(R.string.airdrop_detail_status),
            data.receive_count, data.total_count, data.receive_gold, data.total_gold)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        var statusView: TextView = itemView.findViewById(R.id.itemAirDropStatus)
    }
}
