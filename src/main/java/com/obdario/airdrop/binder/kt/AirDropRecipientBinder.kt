/*
 * Binds one recipient row of the air drop detail list: avatar, nickname, receive time, a
 * lucky-king badge, and the gift's name, image and price. The activity registers it for
 * ReceiveListBean items and supplies the shared click listener. That listener receives the
 * recipient's user id rather than the row object.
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
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.makx.liv.R
import com.obdario.airdrop.entity.AirDropDetailResult

class AirDropRecipientBinder : ItemBinder<AirDropDetailResult.DataBean.ReceiveListBean, AirDropRecipientBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, data: AirDropDetailResult.DataBean.ReceiveListBean) {
        // The listener is replaced on every bind, so a recycled holder reports the user id of its
        // current row, not an earlier one.
        holder.avatarView.setOnClickListener { view -> onItemClickListener?.OnItemClick(view, data.userid) }
        // 加载头像
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(
            holder.context, data.avatar, holder.avatarView, DeviceUtils2.dpToPx(holder.context, 4f))
        // 设置用户名称
        holder.nameView.text = data.nickname
        // 设置是否是人品王的显示
        holder.luckyView.visibility = if ("1" == data.is_best) { View.VISIBLE } else { View.GONE }
        holder.timeView.text = data.getReceive_time()
        // 加载礼物价格
        holder.priceView.text = String.format(holder.context.getString(R.string.gold_coin_amount), data.gift_price)
        // 加载礼物图片
        ImageLoaderManager.getInstance().display(holder.context, data.gift_image, holder.giftImageView)
        // 加载礼物名称
        holder.giftNameView.text = data.gift_name
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself. Parent is still
        // passed so that the layout params from the XML apply.
        return ViewHolder(inflater.inflate(R.layout.item_airdrop_detail_recipient, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Read once from the item view and reused in onBindViewHolder for image loading, dp
         * conversion and string lookup.
         */
        val context: Context = itemView.context

        var avatarView: ImageView = itemView.findViewById(R.id.itemAirDropRecipientAvatar)
        var nameView: TextView = itemView.findViewById(R.id.itemAirDropRecipientName)
        var luckyView: TextView = itemView.findViewById(R.id.itemAirDropRecipientLucky)
        var timeView: TextView = itemView.findViewById(R.id.itemAirDropRecipientTime)
        var giftNameView:TextView = itemView.findViewById(R.id.itemAirDropRecipientGiftName)
        var giftImageView: ImageView = itemView.findViewById(R.id.itemAirDropRecipientGiftImg)
        var priceView: TextView = itemView.findViewById(R.id.itemAirDropRecipientPrice)

    }

}
