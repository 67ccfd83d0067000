/*
 * Binds admin-list rows: an avatar, a name, a gender-styled age badge and a divider. Taps on the
 * row or its button go to the shared item click listener, with the bound bean attached.
 * onCreateViewHolder makes this binder the click listener once per holder. onBindViewHolder stores
 * the current item in the tags that onClick later forwards.
 */
package com.obdario.live.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.makx.liv.R
import com.obdario.live.entity.LiveAdminListBean
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder

class LiveAdminListBinder : ItemBinder<LiveAdminListBean, LiveAdminListBinder.ViewHolder>(), View.OnClickListener {

    override fun onBindViewHolder(holder: ViewHolder, item: LiveAdminListBean) {
        val context = holder.itemView.context
        ImageLoaderManager.getInstance().displayUrlRounded(context, item.avatar, holder.avatar)
        holder.name.text = item.show_name
        // When isBog is true the row gets the ic_live_room_bog icon, boy background and boy
        // colour; otherwise it gets the girl set. Both branches set all three, so a recycled row
        // keeps none of the previous item's styling.
        if (item.isBog) {
            holder.sexAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_room_bog, 0, 0, 0)
            holder.sexAge.setBackgroundResource(R.drawable.sex_boy_bg)
            holder.sexAge.setTextColor(ContextCompat.getColor(context, R.color.boy_sex_color))
        } else {
            holder.sexAge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_room_girl, 0, 0, 0)
            holder.sexAge.setBackgroundResource(R.drawable.sex_girl_bg)
            holder.sexAge.setTextColor(ContextCompat.getColor(context, R.color.girl_sex_color))
        }
        holder.sexAge.text = item.age
        // Position 0 hides the divider, and every later row shows it.
        holder.viewDivider.visibility = if (holder.adapterPosition > 0) View.VISIBLE else View.GONE
        holder.button.tag = item
        holder.itemView.tag = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_view_live_admin_list, parent, false)
        val holder = ViewHolder(root)
        root.setOnClickListener(this)
        holder.button.setOnClickListener(this)
        return holder
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each branch forwards the item stored in the tapped view's own tag. The row root
            // reaches the second branch only if its id is csl_container.
            R.id.tv_btn -> onItemClickListener?.OnItemClick(v, v.tag)
            R.id.csl_container -> onItemClickListener?.OnItemClick(v, v.tag)
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val sexAge: TextView = itemView.findViewById(R.id.tv_sex_age)
        val vipIcon: ImageView = itemView.findViewById(R.id.iv_vip)
        val button: TextView = itemView.findViewById(R.id.tv_btn)
        var viewDivider: View = itemView.findViewById(R.id.divider)
    }
}
