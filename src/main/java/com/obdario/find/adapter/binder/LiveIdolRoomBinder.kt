/*
 * Shows LiveIdolRoomBean items as rows of a RecyclerView list. onCreateViewHolder inflates
 * item_live_idol_room, sets the binder as the row's click listener and looks up the child views
 * once in ViewHolder. onBindViewHolder fills the text, loads five images, starts an SVGA animation
 * from the app assets on the icon and scales that icon by the shared scale field. The bound item
 * is stored as the row's tag so onClick can pass it to the inherited onItemClickListener.
 */
package com.obdario.find.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.makx.liv.R
import com.obdario.find.entity.LiveIdolRoomBean
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.SvgaManager

class LiveIdolRoomBinder : ItemBinder<LiveIdolRoomBean, LiveIdolRoomBinder.ViewHolder>(), View.OnClickListener {

    /**
     * Shared by every row; each bind copies it onto the icon's scaleX and scaleY, so 0.5 halves
     * the icon about its pivot.
     */
    @JvmField
    var scale: Float = 1f

    override fun onBindViewHolder(holder: ViewHolder, item: LiveIdolRoomBean) {
        val ctx  = holder.itemView.context
        holder.roomName.text = item.room_name
        holder.desc.text = item.mic_desc
        ImageLoaderManager.getInstance().displayWithPlaceholder(ctx, item.img_bg, holder.background, R.drawable.common_bg_transparent)
        ImageLoaderManager.getInstance().displayWithPlaceholder(ctx, item.photo_frame, holder.frame, R.drawable.common_bg_transparent)
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(ctx, item.room_pic, holder.avatar, R.drawable.common_bg_transparent)
        ImageLoaderManager.getInstance().displayWithPlaceholder(ctx, item.trophy_img, holder.trophy, R.drawable.common_bg_transparent)
        ImageLoaderManager.getInstance().displayWithPlaceholder(ctx, item.trophy_name_label, holder.trophyLabel, R.drawable.common_bg_transparent)
        SvgaManager.getInstance().showSvgaWithListener(ctx, "file:///android_asset/live/ic_live_room_sound_wave_red.svga", holder.icon, null)
        // Applied on every bind, since a recycled holder may still carry a scale from an earlier
        // value.
        applyScale(holder.icon, scale)
        // onClick reads this tag, and resetting it each bind keeps a recycled row from reporting
        // its previous item.
        holder.itemView.tag = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_live_idol_room, parent, false)
        // One listener serves all rows and tells them apart only by the tag.
        root.setOnClickListener(this)
        return ViewHolder(root).apply { icon.setInterceptDetachedFromWindow(true) }
    }

    fun applyScale(view: View, f: Float) {
        view.scaleX = f
        view.scaleY = f
    }

    /**
     * Stores the value only: rows already shown keep their old icon scale until they are bound
     * again.
     */
    fun updateScale(scale: Float) {
        this.scale = scale
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only a view with this id is forwarded, and any other id is ignored.
            R.id.csl_container -> {
                onItemClickListener?.OnItemClick(v, v?.tag)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val background: ImageView
        val frame: ImageView
        val avatar: ImageView
        val roomName: TextView
        val icon: RensaVioSVGAImageView
        val desc: TextView
        val trophy: ImageView
        val trophyLabel: ImageView

        init {
            // Each lookup throws a NullPointerException while the holder is created if the layout
            // lacks that id.
            background = itemView.findViewById<ImageView>(R.id.iv_bg)!!
            frame = itemView.findViewById<ImageView>(R.id.iv_frame)!!
            avatar = itemView.findViewById<ImageView>(R.id.iv_avatar)!!
            roomName = itemView.findViewById<TextView>(R.id.tv_room_name)!!
            icon = itemView.findViewById<RensaVioSVGAImageView>(R.id.iv_icon)!!
            desc = itemView.findViewById<TextView>(R.id.tv_desc)!!
            trophy = itemView.findViewById<ImageView>(R.id.iv_trophy)!!
            trophyLabel = itemView.findViewById<ImageView>(R.id.iv_trophy_label)!!
        }
    }
}
