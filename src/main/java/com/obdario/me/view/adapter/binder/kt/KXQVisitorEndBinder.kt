/*
 * Shows a fixed end-of-list notice row by inflating binder_kxq_my_visitor_logs_end. VisitorEndItem
 * carries no data, so the bind step leaves the row exactly as inflated.
 */
package com.obdario.me.view.adapter.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.makx.liv.R
import com.misadex.ItemBinder

/**
 *  @描述：         我的小卡片_查看访客列表_提示信息
 */
class KXQVisitorEndBinder : ItemBinder<KXQVisitorEndBinder.VisitorEndItem, KXQVisitorEndBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.binder_kxq_my_visitor_logs_end, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
    }
    /**
     * Has no fields, so it only marks this row's type.
     */
    class VisitorEndItem
    override fun onBindViewHolder(holder: ViewHolder, item: VisitorEndItem) {

    }
}
