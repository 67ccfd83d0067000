/*
 * Binds online users into rows showing avatar, nickname, gender and age, a gold description, a VIP
 * badge and a divider line. The clickable area is the layout container. It holds the bound
 * LiveUsersEntity as its tag, and onClick passes that entity to onItemClickListener. The divider
 * is hidden for the row that is last in the adapter at the time it is bound.
 */
package com.obdario.live.adapter.binder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.live.entity.LiveUsersEntity
import com.obdario.view.GenderView

class LiveRoomUserOnlineBinder: ItemBinder<LiveUsersEntity,LiveRoomUserOnlineBinder.ViewHolder>(),View.OnClickListener {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val viewRoot = inflater.inflate(
            R.layout.live_room_user_online_layout,
            parent,
            false
        )
        return ViewHolder(viewRoot).also {
            // The listener goes on the container with id layout, not on itemView, which is what
            // the id check in onClick expects.
            it.layoutContainer.setOnClickListener(this)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LiveUsersEntity) {
        // Rewritten on every bind so that recycled holders report the current user.
        holder.layoutContainer.tag = item
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.userHeadView.context,item.avatar,holder.userHeadView,-1)
        // A null nickname or gold description shows as empty text instead of the previous row's
        // text.
        holder.usernameView.text = StringUtils2.nullToEmpty(item.nickname)
        holder.genderView.setGender(item.gender,item.age)
        holder.valueView.text = StringUtils2.nullToEmpty(item.gold_desc)

        // The badge shows only for is_vip equal to "1". A null value or any other value hides it
        // with GONE.
        holder.vipIconView.visibility = if (TextUtils.equals("1",item.is_vip)) View.VISIBLE else View.GONE

        val position = getPosition(holder)
        // For example, with 5 items the row at position 4 hides its divider and positions 0 to 3
        // show it.
        holder.line.visibility = if (position == getAdapter().itemCount - 1) {
             View.GONE
        } else{
            View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Only clicks from the container are forwarded, together with the entity tag set in
            // onBindViewHolder.
            R.id.layout ->{
                onItemClickListener?.OnItemClick(v, v.tag)
            }
        }
    }

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val layoutContainer:ConstraintLayout = itemView.findViewById(R.id.layout)
        val userHeadView:ImageView = itemView.findViewById(R.id.user_head)
        val usernameView:TextView = itemView.findViewById(R.id.tv_username)
        val genderView:GenderView = itemView.findViewById(R.id.gv_sex_second)
        val vipIconView:ImageView  = itemView.findViewById(R.id.iv_vip)
        val valueView:TextView = itemView.findViewById(R.id.tv_value)
        var line:View = itemView.findViewById(R.id.line)
    }
}
