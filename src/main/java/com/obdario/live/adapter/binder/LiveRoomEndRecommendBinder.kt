/*
 * Binds live-room cards for a recommendation list into recycled holders, scaling the icon and
 * audience avatars by a factor set through setScale. onBindViewHolder fills the texts and loads
 * the cover and up to three audience avatars. It plays a bundled sound-wave SVGA and, when a tag
 * icon URL exists, sizes the label from that SVGA's own dimensions via loadSvga and
 * SvgaSizeCallback before showing it. Each bound item is stored as the card's tag so onClick can
 * hand it to the item click listener.
 */
package com.obdario.live.adapter.binder

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.ChatConstants
import com.misadex.MessageTypeConstants
import com.misadex.SvgaManager
import com.makx.liv.R
import com.obdario.find.entity.LiveRoomListBean
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.opensource.svgaplayer.SVGAParser
import java.net.URL

/**
 * 直播间结束推荐列表适配器
 */
class LiveRoomEndRecommendBinder : ItemBinder<LiveRoomListBean, LiveRoomEndRecommendBinder.ViewHolder>(), View.OnClickListener {

    /**
     * Multiplier applied to the icon, the audience avatars and the label height on every bind; it
     * stays 1 until setScale is called and only affects rows bound after that.
     */
    private var scale = 1f

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view_bg = itemView.findViewById<View>(R.id.view_bg)
        val icon = itemView.findViewById<RensaVioSVGAImageView>(R.id.iv_icon)
        val title = itemView.findViewById<TextView>(R.id.tv_title)
        val content = itemView.findViewById<TextView>(R.id.tv_content)
        val subContent = itemView.findViewById<TextView>(R.id.tv_content2)
        val desc = itemView.findViewById<TextView>(R.id.tv_desc)
        val avatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
        val audience1 = itemView.findViewById<ImageView>(R.id.iv_audience1)
        val audience2 = itemView.findViewById<ImageView>(R.id.iv_audience2)
        val audience3 = itemView.findViewById<ImageView>(R.id.iv_audience3)
        val bgImage = itemView.findViewById<ImageView>(R.id.iv_bg)
        val mvp = itemView.findViewById<ImageView>(R.id.iv_mvp)
        val label = itemView.findViewById<RensaVioSVGAImageView>(R.id.svLabel)
    }

    override fun onBindViewHolder(holer: ViewHolder, item: LiveRoomListBean) {
        holer.icon.scaleX = scale
        holer.icon.scaleY = scale

        holer.audience1.scaleX = scale
        holer.audience1.scaleY = scale
        holer.audience2.scaleX = scale
        holer.audience2.scaleY = scale
        holer.audience3.scaleX = scale
        holer.audience3.scaleY = scale

        holer.title.text = item.mic_desc
        holer.title.setTextColor(ContextCompat.getColor(holer.itemView.context, R.color.translucent_white_60))
        holer.content.text = item.room_name
        holer.subContent.text = item.room_name
        holer.content.setTextColor(ContextCompat.getColor(holer.itemView.context, R.color.white))
        holer.subContent.setTextColor(ContextCompat.getColor(holer.itemView.context, R.color.white))
        // Holders are recycled, so any animation left from a previous item is stopped before
        // deciding whether this item has a label at all.
        holer.label.stopAnimation(true)
        holer.label.visibility = if (item.tag_icon.isNullOrBlank().not()) View.VISIBLE else View.GONE
        val tagIcon = item.tag_icon
        if (tagIcon.isNullOrBlank().not()) {
            // Target label height in pixels, truncated to Int; both callbacks below keep this
            // height and derive only the width.
            val fontScale = (ChatConstants.LABEL_HEIGHT.times(scale)).toInt()
            loadSvga(tagIcon!!, { width, height ->
                val layoutParams = holer.label.layoutParams as ViewGroup.LayoutParams
                // Keeps the SVGA's aspect ratio with integer math: a 120x40 animation and a height
                // of 36 give a width of 120*36/40 = 108.
                layoutParams.width = width * fontScale / height
                layoutParams.height = fontScale
                holer.label.layoutParams = layoutParams
            }, {
                val layoutParams = holer.label.layoutParams as ViewGroup.LayoutParams
                // Fallback width uses a 60dp to 18dp ratio; at density 3 and a height of 36 that
                // is 180*36/54 = 120.
                layoutParams.width = DensityUtils.dip2px(holer.label.context,60) * fontScale / DensityUtils.dip2px(holer.label.context,18)
                layoutParams.height = fontScale
                holer.label.layoutParams = layoutParams
            })

            holer.label.setInterceptDetachedFromWindow(true)
            SvgaManager.getInstance().showSvga(holer.label.context, item.tag_icon, holer.label)
        }
        ImageLoaderManager.getInstance().loadImage(holer.itemView.context, item.room_pic, holer.avatar, ChatConstants.ROUND_RADIUS, R.drawable.common_bg_transparent)

        // The same bundled asset plays in the icon for every item, whatever the item's data.
        SvgaManager.getInstance().playSvga(holer.itemView.context, "file:///android_asset/live/ic_live_room_sound_wave_white.svga", holer.icon, null)
        holer.desc.text =item.online_text
        holer.desc.setTextColor(ContextCompat.getColor(holer.itemView.context, R.color.translucent_white_60))
        // Both gradient stops use the same color, so the card gets a flat translucent fill with
        // rounded corners.
        val baseColor = ContextCompat.getColor(holer.itemView.context, R.color.translucent_white_10)
        val gradientDrawable =
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(baseColor, baseColor))
        gradientDrawable.cornerRadius = ChatConstants.CARD_CORNER_RADIUS.toFloat()
        holer.view_bg.background = gradientDrawable

        holer.bgImage.visibility = View.GONE

        // 处理观众头像展示
        val avatarList = item.avatar_list
        if (avatarList.isNullOrEmpty()) {
            holer.audience1.visibility = View.INVISIBLE
            holer.audience2.visibility = View.INVISIBLE
            holer.audience3.visibility = View.INVISIBLE
        } else {
            avatarList.forEachIndexed { index, url ->
                if (index <= 2) {
                    val audience = when (index) {
                        0 -> holer.audience1
                        1 -> holer.audience2
                        else -> holer.audience3
                    }
                    ImageLoaderManager.getInstance().loadImage(holer.itemView.context, url, audience, ChatConstants.ROUND_RADIUS, R.drawable.common_bg_transparent)
                }
            }
            // The second and third avatars are hidden with GONE when the list is short, so a view
            // recycled from a row with more viewers does not keep showing an old image; an empty
            // list uses INVISIBLE instead, which keeps their space.
            holer.audience1.visibility = View.VISIBLE
            holer.audience2.visibility = if (avatarList.size >= 2) View.VISIBLE else View.GONE
            holer.audience3.visibility = if (avatarList.size >= 3) View.VISIBLE else View.GONE
        }

        holer.mvp.visibility = if (item.isMvp) View.VISIBLE else View.GONE

        // onClick reads this tag back and passes it to the listener as the clicked item.
        holer.itemView.tag = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val inflate = inflater.inflate(R.layout.item_live_video_list, parent, false)
        // The binder itself is the single listener for every card and tells clicks apart by view
        // id.
        inflate.setOnClickListener(this)
        val viewHolder = ViewHolder(inflate)
        viewHolder.icon.setInterceptDetachedFromWindow(true)
        return viewHolder
    }

    /**
     * Parses the SVGA from the URL only to learn its size; a malformed URL throws inside URL(...)
     * and is reported through onFailure, as are parse errors and missing sizes through
     * SvgaSizeCallback.
     */
    fun loadSvga(svgaUrl: String,onSuccess: (width: Int, height: Int) -> Unit, onFailure: (() -> Unit)?) {
        try {
            SVGAParser.Companion.shareParser().decodeFromURL(URL(svgaUrl), SvgaSizeCallback(onSuccess, onFailure))
        } catch (e: Exception) {
            onFailure?.invoke()
        }
    }

    fun setScale(value: Float) {
        scale = value
    }

    fun scaleView(view: View, factor: Float) {
        view.scaleX = factor
        view.scaleY = factor
    }

    override fun onClick(v: View?) {
        // Only clicks on a view whose id is csl_container are forwarded; any other id is ignored.
        when(v?.id){
            R.id.csl_container -> {
                onItemClickListener?.OnItemClick(v,v?.tag)
            }
            else -> {}
        }
    }
}
