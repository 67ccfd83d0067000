/*
 * Binds each LiveRoomListBean into a list card with a title, room name, online text, cover, up to
 * three audience avatars, an SVGA tag label sized to its own aspect ratio, and a gradient
 * background. The binder-level fields redIconFlag, scale and playListener are read on every full
 * bind. A red-packet icon is shown and shaken only when redIconFlag is "1" and the item has a
 * packet_icon. The holder tracks this in hasRedPacket and animator: a full bind stops the
 * animation, attaching the view starts it, detaching stops it, and the "upimage" payload toggles
 * it directly.
 */
package com.obdario.find.adapter.binder

import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makx.liv.R
import com.obdario.find.entity.LiveRoomListBean
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.misadex.AppUtils
import com.misadex.ChatConstants
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.CheckListener
import com.misadex.ShakeInterpolator
import com.misadex.StringUtils
import com.misadex.SvgaManager
import java.net.URL

/**
 * 直播视频数据适配器
 */
class LiveVideoListBinder : ItemBinder<LiveRoomListBean, LiveVideoListBinder.ViewHolder>(), View.OnClickListener {
    /**
     * Only the value "1" lets a holder show the red-packet icon.
     */
    var redIconFlag = ""
    var playListener: CheckListener? = null
    /**
     * Applied to the sound-wave icon and the audience avatars as view scale, and to the tag label
     * as its height.
     */
    var scale = 1F

    /**
     * Decodes the SVGA only to learn its size. onSuccess gets width and height truncated to Int.
     * onFailure covers a parse error, a non-positive dimension, or an exception such as a
     * malformed URL.
     */
    fun loadSvga(svgaUrl: String, onSuccess: (Int, Int) -> Unit, onFailure: (() -> Unit)?) {
        try {
            SVGAParser.Companion.shareParser().decodeFromURL(URL(svgaUrl), object : SVGAParser.ParseCompletion {
                override fun onError() {
                    onFailure?.invoke()
                }

                override fun onComplete(entity: SVGAVideoEntity) {
                    val width = entity.videoSize.width  // SVGA内部的width
                    val height = entity.videoSize.height // SVGA内部的height
                    // Requiring both sizes to be positive keeps the caller's division by height
                    // from dividing by zero.
                    if (width > 0 && height > 0) {
                        onSuccess(width.toInt(), height.toInt())  //正常大小
                    } else {
                        onFailure?.invoke()   //加载默认图标
                    }
                }
            })
        } catch (e: Exception) {
            onFailure?.invoke()
        }
    }

    /**
     * hasRedPacket and animator belong to each holder, so they must be reset whenever a recycled
     * holder gets another item.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val interpolator: ShakeInterpolator = ShakeInterpolator(1500F, 1000F, 2F)

        /**
         * Recomputes hasRedPacket, hides or loads the icon, and never starts or stops the
         * animation itself.
         */
        fun updateRedPacket(bean: LiveRoomListBean, showRedIcon: String) {
            hasRedPacket = TextUtils.equals("1", showRedIcon) && !bean.packet_icon.isNullOrEmpty()
            redPacketIcon.isVisible = hasRedPacket
            if (hasRedPacket) ImageLoaderManager.getInstance()
                .displayWithPlaceholder(redPacketIcon.context, bean.packet_icon, redPacketIcon, -1)
        }

        fun startRedPacketAnimation() {
            // The running check stops repeated attach or refresh calls from stacking several
            // animators on one view.
            if (hasRedPacket && animator?.isRunning != true) {
                // Rocks the icon between 0 and 12 degrees in 2500 ms cycles, repeating until it is
                // cancelled.
                animator = ObjectAnimator.ofFloat(redPacketIcon, "rotation", 0f, 12f).apply {
                    duration = 2500L
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = this@ViewHolder.interpolator
                    start()
                }
            }
        }

        fun stopRedPacketAnimation() {
            animator?.cancel()
            animator = null
            // Cancelling leaves the icon at its current angle, so the rotation is reset to keep a
            // reused icon upright.
            redPacketIcon.rotation = 0f
        }

        /**
         * Stops first so the previous item's animation cannot keep running. Starting is left to
         * onViewAttachedToWindow.
         */
        fun bindItem(item: LiveRoomListBean, showRedIcon: String) {
            stopRedPacketAnimation()
            updateRedPacket(item, showRedIcon)
        }

        /**
         * Used while the card may already be on screen, so it starts or stops the animation itself
         * instead of waiting for an attach.
         */
        fun refreshItem(item: LiveRoomListBean, showRedIcon: String) {
            updateRedPacket(item, showRedIcon)
            if (hasRedPacket) {
                startRedPacketAnimation()
            } else {
                stopRedPacketAnimation()
            }
        }

        var view_bg: View = itemView.findViewById<View>(R.id.view_bg)!!
        val icon: RensaVioSVGAImageView = itemView.findViewById<RensaVioSVGAImageView>(R.id.iv_icon)!!
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        val contentView: TextView = itemView.findViewById<TextView>(R.id.tv_content)!!
        val contentView2: TextView = itemView.findViewById<TextView>(R.id.tv_content2)!!
        val labelView = itemView.findViewById<RensaVioSVGAImageView>(R.id.svLabel)!!
        val descView: TextView = itemView.findViewById<TextView>(R.id.tv_desc)!!
        val avatarView: ImageView = itemView.findViewById<ImageView>(R.id.iv_avatar)!!
        val audience1View: ImageView = itemView.findViewById<ImageView>(R.id.iv_audience1)!!
        val audience2View: ImageView = itemView.findViewById<ImageView>(R.id.iv_audience2)!!
        val audience3View: ImageView = itemView.findViewById<ImageView>(R.id.iv_audience3)!!
        var bgImage: ImageView = itemView.findViewById<ImageView>(R.id.iv_bg)!!
        val mvpIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_mvp)!!
        var redPacketIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_redpacket)!!
        var cardView: CardView = itemView.findViewById<CardView>(R.id.card)!!
        var animator: ObjectAnimator? = null
        var hasRedPacket = false
    }

    fun setViewScale(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
    }

    override fun onBindViewHolder(holer: ViewHolder, item: LiveRoomListBean) {
        // Only "pre_room" items show the card and notify playListener. Every other type hides the
        // card, which also clears one left visible by a previous item.
        if (TextUtils.equals(item.type_room, "pre_room")) {
            holer.cardView.visibility = View.VISIBLE
            playListener?.onItemChanged(110, item.playaddr, getPosition(holer), holer)
        } else {
            holer.cardView.visibility = View.GONE
        }
        setViewScale(holer.icon, scale)
        setViewScale(holer.audience1View, scale)
        setViewScale(holer.audience2View, scale)
        setViewScale(holer.audience3View, scale)
        holer.titleView.text = item.mic_desc
        holer.contentView2.text = item.room_name
        holer.labelView.setInterceptDetachedFromWindow(true)
        holer.labelView.isVisible = !item.tag_icon.isNullOrBlank()
        if (!item.tag_icon.isNullOrBlank()) {
            // The label width follows the SVGA's aspect ratio. For example, a 120x40 SVGA with
            // showHeight 54 gives a width of 120 * 54 / 40 = 162.
            val showHeight = (ChatConstants.LABEL_HEIGHT * this.scale).toInt()
            loadSvga(item.tag_icon, { width, height ->   // 正常加载
                val param = holer.labelView.layoutParams
                param.width = width * showHeight / height
                param.height = showHeight
                holer.labelView.layoutParams = param
            }, {                                         //  加载失败
                val param = holer.labelView.layoutParams
                param.width = DensityUtils.dp2px(holer.labelView.context, 60) * showHeight / DensityUtils.dp2px(holer.labelView.context, 18)
                param.height = showHeight
                holer.labelView.layoutParams = param
            })
            holer.labelView.setInterceptDetachedFromWindow(true)
            // The size lookup above only resizes the view; this load is what displays the tag in
            // labelView.
            SvgaManager.getInstance()
                .load(holer.labelView.context, item.tag_icon, holer.labelView)
        }
        ImageLoaderManager.getInstance().displayRoundedWithRadius(
            holer.itemView.context,
            item.room_pic, holer.avatarView, ChatConstants.ROUND_RADIUS, R.drawable.common_bg_transparent
        )
        SvgaManager.getInstance().loadWithListener(
            holer.itemView.context,
            "file:///android_asset/live/ic_live_room_sound_wave_red.svga",
            holer.icon,
            null
        )
        // Must run on every full bind, so a recycled card loses the old animation and re-evaluates
        // the red packet.
        holer.bindItem(item, redIconFlag)

        holer.descView.text = item.online_text
        // The palette is chosen by adapter position. Position 7 gives 7 % 6 = 1, so the top is
        // #FFDCFE and the bottom is #FFF4FF.
        var bgStartColor = pickGradientColor(holer.adapterPosition)
        var bgEndColor = pickCardColor(holer.adapterPosition)
        // Item colours apply only when both strings are non-blank. A start that parses to 0 keeps
        // the palette colour. An end that parses to 0 copies the top colour, giving a flat fill.
        if (!item.bg_color_start.isNullOrBlank() && !item.bg_color_end.isNullOrBlank()){
            StringUtils.parseColor(item.bg_color_start).takeIf { it != 0 }?.run {
                bgStartColor = this
            }
            StringUtils.parseColor(item.bg_color_end).takeIf { it != 0 }?.run {
                bgEndColor = this
            } ?: kotlin.run {
                bgEndColor = bgStartColor
            }
        }
        val gd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(bgStartColor, bgEndColor)
        )
        gd.apply {
            cornerRadius = ChatConstants.CARD_CORNER_RADIUS.toFloat()
        }
        holer.view_bg.background = gd
        // Without a corner_icon, the pending Glide request is cleared so the card does not keep
        // the previous item's image.
        if (!item.corner_icon.isNullOrBlank()) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(
                holer.itemView.context,
                item.corner_icon,
                holer.bgImage,
                R.drawable.common_bg_transparent
            )
        } else {
            Glide.with(holer.itemView.context).clear(holer.bgImage)
            holer.bgImage.setImageDrawable(null)
        }

        if (item.avatar_list.isNullOrEmpty()) {
            holer.audience1View.visibility = View.INVISIBLE
            holer.audience2View.visibility = View.INVISIBLE
            holer.audience3View.visibility = View.INVISIBLE
        } else {
            // The labelled return acts as continue, so only indices 0 to 2 load, into audience
            // views 1 to 3.
            item.avatar_list?.forEachIndexed { index, s ->
                if (index > 2) {
                    return@forEachIndexed
                }
                val imageView = when (index) {
                    0 -> holer.audience1View
                    1 -> holer.audience2View
                    else -> holer.audience3View
                }
                ImageLoaderManager.getInstance().displayRoundedWithRadius(
                    holer.itemView.context,
                    s, imageView, ChatConstants.ROUND_RADIUS, R.drawable.common_bg_transparent
                )
            }
            // One avatar shows only the first view, two show the first two, and three or more show
            // all three.
            holer.audience1View.visibility = View.VISIBLE
            holer.audience2View.isVisible = item.avatar_list.size >= 2
            holer.audience3View.isVisible = item.avatar_list.size >= 3
        }
        holer.mvpIcon.isVisible = item.isMvp
        // The tag carries the item to onClick.
        holer.itemView.tag = item
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LiveRoomListBean, payloads: List<Any>) {
        super.onBindViewHolder(holder, item, payloads)
        // An empty payload list means a full rebind. Otherwise only "upimage" is acted on,
        // refreshing just the red packet.
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            payloads.forEach { any ->
                if (any == "upimage") {
                    holder.refreshItem(item, redIconFlag)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val v = inflater.inflate(R.layout.item_live_video_list, parent, false)
        // The binder itself is the single click listener for every card and reads the item from
        // the clicked view's tag.
        v.setOnClickListener(this@LiveVideoListBinder)
        val viewHolder = ViewHolder(v)
        viewHolder.icon.setInterceptDetachedFromWindow(true)
        return viewHolder
    }

    /**
     * 选择偏淡的颜色
     */
    fun pickCardColor(position: Int): Int {
        // Kotlin's % keeps the sign, so a position of -1 gives -1 and falls to the else branch.
        val pos = position % 6
        return when (pos) {
            0 -> "#FFFDEA"
            1 -> "#FFF4FF"
            2 -> "#EEFFF4"
            3 -> "#F5F1FF"
            4 -> "#FFF6F8"
            5 -> "#F1FAFF"
            else -> "#FFFDEA"
        }.toColorInt()
    }

    /**
     * 选择偏深的颜色
     */
    fun pickGradientColor(position: Int): Int {
        // The same six-step cycle, with deeper tints used as the gradient's top colour.
        val pos = position % 6
        return when (pos) {
            0 -> "#FEFBD8"
            1 -> "#FFDCFE"
            2 -> "#E1FBEB"
            3 -> "#EAE3FF"
            4 -> "#FFE2E6"
            5 -> "#E3F3FF"
            else -> "#FEFBD8"
        }.toColorInt()
    }

    override fun onClick(v: View?) {
        // Clicks are forwarded only from a view whose id is csl_container.
        when (v?.id) {
            R.id.csl_container -> {
                onItemClickListener?.OnItemClick(v, v?.tag)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This does nothing unless the last bind or refresh set hasRedPacket.
        holder.startRedPacketAnimation()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the infinite animator while the card is off screen.
        holder.stopRedPacketAnimation()
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Glide is called only while the holder's context is not destroyed.
        if (!AppUtils.isContextDestroyed(holder.itemView.context)) {
            Glide.with(holder.itemView.context).clear(holder.contentView)
        }
        super.onViewRecycled(holder)
    }
}
