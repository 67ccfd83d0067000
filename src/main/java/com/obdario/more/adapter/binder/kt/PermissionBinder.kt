/*
 * Binds one permission entry per row: it sets title and message, switches the button's text and
 * background on isHasPermission, and forwards button clicks to the shared item click listener. It
 * also reads the adapter's item list to hide the row's divider when the next entry is a String
 * spacer.
 */
package com.obdario.more.adapter.binder.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ItemBinder
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.more.entity.PermissionBean

class PermissionBinder : ItemBinder<PermissionBean.ConfigBean, PermissionBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.binder_permission, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, bean: PermissionBean.ConfigBean) {
        viewHolder.mTvTitle.text = StringUtils2.nullToEmpty(bean.name)
        viewHolder.mTvContent.text = StringUtils2.nullToEmpty(bean.msg)
        // With isHasPermission true the button shows button_text, otherwise enable_button_text;
        // null becomes empty text.
        viewHolder.mTvBnt.text =
            StringUtils2.nullToEmpty(if (bean.isHasPermission) bean.button_text else bean.enable_button_text)
        // The background follows the same flag, so text and style always change together.
        viewHolder.mTvBnt.setBackgroundResource(if (bean.isHasPermission) R.drawable.common_shape_dialog_ok_50 else R.drawable.common_shape_dialog_ok)
        viewHolder.mTvBnt.setOnClickListener {
            onItemClickListener?.OnItemClick(it, bean)
        }

        // Hide the divider when the next item is a spacer entry
        try {
            // For example, at position 2 with itemCount 4 and a String at index 3, the divider is
            // hidden; the last row (position 3 of 4) fails the bounds test and keeps it visible.
            if (viewHolder.adapterPosition + 1 < adapter.itemCount && adapter.items[viewHolder.adapterPosition + 1] is String) {
                viewHolder.mTvBg.visibility = View.GONE
            } else {
                viewHolder.mTvBg.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Lazy lookups run findViewById once per holder on first access, and are then reused when
         * the holder is rebound.
         */
        val mTvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_title)!! }
        val mTvContent: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content)!! }
        val mTvBnt: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_bnt)!! }
        val mTvBg: ImageView by lazy { itemView.findViewById<ImageView>(R.id.tv_bg)!! }
    }
}
