/*
 * Renders one row of a room control option list with the option's name and icon. The gift option's
 * name is shown in a distinct color, and every other option's name in grey. The binder is the
 * click listener for each row and forwards the bound bean, stored in the row's tag, to
 * onItemClickListener.
 */
package com.obdario.live.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.makx.liv.R
import com.obdario.live.entity.LiveRoomControlOptionBean

class UserInfoOptionItemBinder : ItemBinder<LiveRoomControlOptionBean, UserInfoOptionItemBinder.ViewHolder>(), View.OnClickListener {

    /**
     * One listener instance serves every row. It tells rows apart by the bean stored in each row's
     * tag, not by the holder.
     */
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.item_view_user_info_option, parent, false)
        val viewHolder = ViewHolder(itemView)
        viewHolder.itemView.setOnClickListener(this)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LiveRoomControlOptionBean) {
        holder.nameView.text = item.name
        // The color is chosen by comparing option_mark with OPTION_GIFT: ff1556 for the gift
        // option, 666666 for all others.
        holder.nameView.setTextColor(ContextCompat.getColor(holder.itemView.context, if (LiveRoomControlOptionBean.OPTION_GIFT == item.option_mark) R.color.common_c_ff1556 else R.color.common_c_666666))
        ImageLoaderManager.getInstance().display(holder.itemView.context, item.icon, holder.iconView)
        // The tag is set on every bind, so a recycled row reports the option it currently shows.
        holder.itemView.tag = item
    }

    /**
     * Only a view with id csl_container is forwarded, so the inflated root must carry that id for
     * taps to register.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.csl_container -> onItemClickListener?.OnItemClick(v, v.tag)
        }
    }

    /**
     * Caches the icon and name views. Each cast throws if the layout holds another view type under
     * that id.
     */
    class ViewHolder : RecyclerView.ViewHolder {

        val iconView: ImageView
        val nameView: TextView

        constructor(itemView: View) : super(itemView) {

            iconView = itemView.findViewById(R.id.iv_icon) as ImageView
            nameView = itemView.findViewById(R.id.tv_name) as TextView
        }
    }
}
