/*
 * Binds String items to a fixed layout that uses no item data, so each String entry only adds that
 * layout's space to the list.
 */
package com.obdario.more.adapter.binder.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ItemBinder
import com.makx.liv.R

class CommSpaceBinder : ItemBinder<String, CommSpaceBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.binder_comm_space, parent, false)
        return ViewHolder(view)
    }

    /**
     * Left empty because the layout is the same for every String, whatever its value.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, bean: String) {
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
