/*
 * Binds ranked live-room users into rows showing avatar, name, gender and age, gold text and a VIP
 * badge. The rank comes from the adapter position rather than the item: the first three positions
 * show a medal image, later ones show the 1-based number. The divider is hidden under the last
 * row. Clicking the row layout forwards the item stored in its tag to the item click listener.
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

/**
 * 直播间排行榜适配器
 */
class LiveRoomRankBinder : ItemBinder<LiveUsersEntity, LiveRoomRankBinder.ViewHolder>(), View.OnClickListener {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout = itemView.findViewById<ConstraintLayout>(R.id.layout)
        val userHead = itemView.findViewById<ImageView>(R.id.user_head)
        val username = itemView.findViewById<TextView>(R.id.tv_username)
        val genderView = itemView.findViewById<GenderView>(R.id.gv_sex_second)
        val vip = itemView.findViewById<ImageView>(R.id.iv_vip)
        val value = itemView.findViewById<TextView>(R.id.tv_value)
        var line = itemView.findViewById<View>(R.id.line)
        val rank = itemView.findViewById<ImageView>(R.id.iv_rank)
        val rankText = itemView.findViewById<TextView>(R.id.tv_rank)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LiveUsersEntity) {
        // The tag carries the item to onClick, which passes it on to the listener.
        holder.layout.tag=item
        ImageLoaderManager.getInstance().displayImage(holder.userHead.context, item?.avatar, holder.userHead,-1)
        holder.username.text=StringUtils2.nullToEmpty(item?.nickname)
        holder.genderView!!.setGender(item?.gender, item?.age)
        holder.value!!.text=StringUtils2.nullToEmpty(item?.gold_desc)
        // The badge shows only when is_vip equals exactly "1"; null or any other value hides it.
        holder.vip.visibility= if (TextUtils.equals("1", item?.is_vip)) View.VISIBLE else View.GONE
        // The divider is hidden only for the row at the adapter's last position, e.g. position 9
        // when there are 10 items.
        holder.line.visibility=if (getPosition(holder) == adapter.itemCount -1 ) View.GONE else View.VISIBLE
        // Both rank views are reset first because holders are recycled and only one of them is
        // turned back on below.
        holder.rank.visibility=View.GONE
        holder.rankText.visibility=View.GONE
        when(getPosition(holder)){
            0->{
                holder.rank.setImageResource(R.drawable.live_rank_one)
                holder.rank.visibility=View.VISIBLE
            }
            1->{
                holder.rank.setImageResource(R.drawable.live_rank_two)
                holder.rank.visibility=View.VISIBLE
            }
            2->{
                holder.rank.setImageResource(R.drawable.live_rank_three)
                holder.rank.visibility=View.VISIBLE
            }
            else->{
                // Positions are zero-based, so the fourth row (position 3) reads "4".
                holder.rankText.text=(getPosition(holder) +1).toString()
                holder.rankText.visibility=View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val inflate = inflater.inflate(R.layout.live_rank_info, parent, false)
        val viewHolder = ViewHolder(inflate)
        // Only the layout view gets the listener, matching the single id checked in onClick.
        viewHolder.layout.setOnClickListener(this)
        return viewHolder
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.layout -> {
                onItemClickListener?.OnItemClick(v,v?.tag)
            }
            else -> {}
        }
    }
}
