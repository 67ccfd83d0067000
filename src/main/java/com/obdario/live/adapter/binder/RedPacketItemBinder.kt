/*
 * Renders live red-packet chat entries in a RecyclerView row, in one of three states: an unopened
 * packet with a countdown, an opened result with an amount, or an empty/error notice. The binder
 * copies its shared serverTime and currTime onto each item. The ViewHolder stores that item,
 * computes the remaining countdown from it, and registers itself with ViewTimerManager so that
 * each tick refreshes the countdown text and switches the pulse animations on or off. Taps are
 * forwarded to the inherited onItemClickListener together with the clicked view. Animators, slide
 * offsets and timer registration are cleared on rebind, recycle and detach, so a reused holder
 * starts from rest values.
 */
package com.obdario.live.adapter.binder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.misadex.ItemBinder
import com.misadex.ShakeInterpolator
import com.misadex.CommonUtils
import com.misadex.ImageLoaderManager
import com.misadex.MessageTypeConstants
import com.misadex.DateTimeUtil
import com.misadex.StringUtils
import com.misadex.ChatConstants
import com.misadex.ViewTimerManager
import com.makx.liv.R
import com.obdario.common.view.CircleImageView
import com.obdario.control.init.ApplicationBase
import com.obdario.live.entity.LiveRedPacket

/**
 * Keeps one clock pair for all rows, so the owner updates serverTime and currTime and then rebinds
 * to move every countdown together.
 */
class RedPacketItemBinder : ItemBinder<LiveRedPacket, RedPacketItemBinder.ViewHolder>() {
    /**
     * A null serverTime is stored on the item as 0 during binding.
     */
    var serverTime: Long? = 0L
    var currTime = 0L

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_red_packet_binder, parent, false)
        return ViewHolder(view)
    }

    /**
     * The clock values are copied onto the item first because getRemainingTime reads only the
     * item, never the binder.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: LiveRedPacket) {
        item?.serverTime = serverTime ?: 0L
        item?.currTime = currTime
        // Choice of state: no result with status 0 shows the unopened packet, and a result with
        // status 1 shows the amount. Every other combination falls to the empty view with
        // errorMsg, for example status 1 with no result, or a result while status is still 0.
        if (item.redpacketResult==null&&item.status==0){
            applyTopMargin(holder, MessageTypeConstants.TYPE_50)
            holder.openGroup.visibility=View.VISIBLE
            holder.emptyGroup.visibility=View.GONE
            holder.resultGroup.visibility=View.GONE
            holder.receiveButton.visibility=View.GONE
            holder.resultContent.visibility=View.GONE
            holder.resultHead.visibility=View.GONE
            // The follow label is hidden when is_following is "1" or when the packet's userid
            // matches the signed-in user.
            holder.followText.visibility = if (TextUtils.equals("1", item.is_following) || TextUtils.equals(ApplicationBase.getUserInfo().userid,item.userid)) View.GONE else View.VISIBLE
        }else if (item.redpacketResult!=null&&item.status==1){
            applyTopMargin(holder, MessageTypeConstants.TYPE_30)
            holder.openGroup.visibility=View.GONE
            holder.emptyGroup.visibility=View.GONE
            holder.resultGroup.visibility=View.VISIBLE
            holder.receiveButton.visibility=View.VISIBLE
            holder.resultContent.visibility=View.VISIBLE
            holder.resultHead.visibility=View.VISIBLE
            // Null result fields become empty strings so a recycled row cannot keep text from
            // another packet.
            holder.resultMoney.text=item.redpacketResult.goldnum?:""
            holder.unitText.text=item.redpacketResult.unit?:""
            holder.tipsText.text=item.redpacketResult.content?:""
            holder.receiveButton.text=item.redpacketResult.receive_btn_text?:""
            holder.followText.visibility = View.GONE
        } else {
            applyTopMargin(holder, MessageTypeConstants.TYPE_30)
            holder.openGroup.visibility=View.GONE
            holder.emptyGroup.visibility=View.VISIBLE
            holder.resultGroup.visibility=View.GONE
            holder.receiveButton.visibility=View.VISIBLE
            holder.resultContent.visibility=View.VISIBLE
            holder.resultHead.visibility=View.VISIBLE
            // The empty state uses a fixed button label instead of receive_btn_text.
            holder.receiveButton.text="我知道了"
            holder.followText.visibility = View.GONE

        }
        ImageLoaderManager.getInstance().displayUrlRounded(holder.headImage.context,item.avatar,holder.headImage)
        ImageLoaderManager.getInstance().displayUrlRounded(holder.resultHead.context,item.avatar,holder.resultHead)
        holder.emptyText.text=StringUtils.getNotNullString(item.errorMsg)
        holder.descText.text=StringUtils.getNotNullString(item.remark)
        holder.resultDesc.text=StringUtils.getNotNullString(item.remark)
        try {

        // The format's {nickname} placeholder is replaced with the nickname cut to 6 by
        // CommonUtils.truncate. The same text goes to both the unopened name and the result
        // header; if anything throws, both keep their previous text.
        val formatRaw = StringUtils.getNotNullString(item.packet_format)
        val nick = CommonUtils.truncate(StringUtils.getNotNullString(item.nickname), 6)
        val formatted = formatRaw.replace("{nickname}", nick, false)
        holder.resultContent.text=formatted
        holder.nameText.text=formatted
        }catch (e:Exception){

        }
        // bindPacket stores the item and attaches the timer before the next line runs, so
        // getRemainingTime there sees the current item.
        holder.bindPacket(item)
        // The countdown shows only when receive_time parses above 0 and time remains. Calling
        // getRemainingTime here also rewrites the countdown text.
        holder.timeDownText.visibility=if (StringUtils.parseLong(item?.receive_time, 0L)> 0 && holder.getRemainingTime(item, holder) > 0 ) View.VISIBLE else View.GONE
        holder.bottomText.text=item.bottom_desc?:""

        // Listeners are set on every bind so each one captures the current item. The listener
        // tells follow, button and avatar taps apart by the view it receives.
        holder.followText.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onItemClickListener?.OnItemClick(p0,item)
            }
        })
        holder.receiveButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onItemClickListener?.OnItemClick(p0,item)
            }
        })

        holder.headImage.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                onItemClickListener?.OnItemClick(p0,item)
            }
        })
        // A visible countdown means the packet cannot be opened yet, so the tap only plays the
        // slide shake. Otherwise the click is reported first and then the flip starts.
        holder.imgRedOpen.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                if (holder.timeDownText.visibility==View.VISIBLE){
                    holder.startSlide()
                }else{
                    onItemClickListener?.OnItemClick(v,item)
                    holder.handleImgAClick()
                }
            }
        })
    }

    /**
     * The margin is only changed when the line sits in a ConstraintLayout. Other parents leave it
     * as it is. The params are assigned back so that a relayout is requested. The line sits 50dp
     * down while the packet is unopened and 30dp down over a result.
     */
    fun applyTopMargin(holder: ViewHolder, top: Int) {
        val lp = holder.redPacketLine.layoutParams
        if (lp is ConstraintLayout.LayoutParams) {
            lp.topMargin = top
            holder.redPacketLine.layoutParams = lp
        }
    }

    /**
     * The view is detached from ViewTimerManager so a recycled holder no longer receives ticks for
     * its old item.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.stopAnimations()
        holder.resetSlide()
        ViewTimerManager.getInstance().detachByView(holder.itemView)
        super.onViewRecycled(holder)
    }

    /**
     * Receives ticks from ViewTimerManager while attached. Its animator state decides which
     * animations run. A non-null rotateAnimator means the open flip is in progress.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),ViewTimerManager.TickCallback {
        /**
         * Called by ViewTimerManager on each tick while this holder is attached.
         */
        override fun onTick() {
            updateCountdown()
        }
        private val floatBg = itemView.findViewById(R.id.float_bg) as ImageView
        val redPacketLine = itemView.findViewById(R.id.red_packet_line) as ImageView
        val openGroup = itemView.findViewById(R.id.open_red_packet_group) as Group
        val headImage = itemView.findViewById(R.id.iv_open_circle_header) as CircleImageView
        val followText = itemView.findViewById(R.id.tv_follow) as TextView
        val nameText = itemView.findViewById(R.id.tv_name) as TextView
        val descText = itemView.findViewById(R.id.tv_desc) as TextView
        val timeDownText = itemView.findViewById(R.id.tv_time_down) as TextView
        private val lightBg = itemView.findViewById(R.id.img_open_light_bg) as ImageView
        val imgRedOpen = itemView.findViewById(R.id.img_red_open) as ImageView
        val bottomText = itemView.findViewById(R.id.tv_bottom) as TextView

        val resultGroup = itemView.findViewById(R.id.open_result_group) as Group
        val resultHead = itemView.findViewById(R.id.iv_result_head) as CircleImageView
        val resultContent = itemView.findViewById(R.id.tv_result_content) as TextView
        val resultDesc = itemView.findViewById(R.id.tv_result_desc) as TextView
        val resultMoney = itemView.findViewById(R.id.tv_result_money) as TextView
        val unitText = itemView.findViewById(R.id.tv_unit) as TextView
        val tipsText = itemView.findViewById(R.id.tv_tips) as TextView
        val receiveButton = itemView.findViewById(R.id.tv_bnt_receive) as TextView

        val emptyGroup = itemView.findViewById(R.id.open_result_empty_group) as Group
        private val emptyImage = itemView.findViewById(R.id.iv_empty) as ImageView
        val emptyText = itemView.findViewById(R.id.tv_empty) as TextView
        /**
         * Set only by bindPacket. While it is null, both the attach listener and updateCountdown
         * do nothing.
         */
        private var packet: LiveRedPacket? = null
        private var slideAnimator: ObjectAnimator? = null
        private var lightAnimator: Animator? = null
        private var openAnimator: Animator? = null
        private var rotateAnimator: ObjectAnimator? = null
        /**
         * Set while either the pulse loops or the flip run, so updateCountdown starts or stops
         * them only on a change.
         */
        private var animating = false

        init {
            // When a row scrolls back in, it re-registers for ticks only if time remains. The
            // countdown is refreshed at once so stale text is not shown until the next tick.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val pkt = packet
                    if (pkt != null) {
                        if (getRemainingTime(pkt, this@ViewHolder) > 0 ) {
                            ViewTimerManager.getInstance().attachByView(v, this@ViewHolder)
                        }
                        // 立刻刷新倒计时
                        updateCountdown()
                    }
                }

                // Stops ticks and resets every animated property while the row is off screen.
                override fun onViewDetachedFromWindow(v: View) {
                    ViewTimerManager.getInstance().detachByView(v)
                    stopAnimations()
                    resetSlide()
                }
            })

        }



        /**
         * Cancelling first stops the end listener of a running slide from touching the view later;
         * the offset is then forced back to 0.
         */
        fun resetSlide() {
            slideAnimator?.cancel()
            slideAnimator = null
            timeDownText.translationX = 0f
        }

        /**
         * A tap during a running slide is ignored, and a hidden countdown never slides. The text
         * moves from 0 to SLIDE_OFFSET over 320 ms, shaped by the shared ShakeInterpolator, and
         * snaps back to 0 when it ends.
         */
        fun startSlide() {
            if (slideAnimator?.isRunning == true) return
            resetSlide()
            if (timeDownText.visibility != View.VISIBLE) return
            val anim = ObjectAnimator.ofFloat(
                    timeDownText,
                    View.TRANSLATION_X,
                    0f,
                    ChatConstants.SLIDE_OFFSET.toFloat()
            )
            anim.interpolator = springInterpolator
            anim.duration = 320
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    slideAnimator = null
                    timeDownText.translationX = 0f
                }
            })
            anim.start()
            slideAnimator = anim
        }

        /**
         * Starts two infinite 800 ms loops: a glow behind the packet and a pulse on the packet
         * image.
         */
        fun startAnimations() {
            animating = true

            // —— lightBg：透明度渐隐，先缩小再放大 —— //
            val frame1 = Keyframe.ofFloat(0f, 0.5f)
            val frame2 = Keyframe.ofFloat(0.5f, 0.5f)
            val frame3 = Keyframe.ofFloat(1f, 0.0f)
            // Alpha 0.5→0.5→0
            val alphaPVH = PropertyValuesHolder.ofKeyframe(
                View.ALPHA,
                frame1, frame2, frame3
            )

            // ScaleX 1→0.9→1.2
            val sx1 = Keyframe.ofFloat(0f, 1f)
            val sx2 = Keyframe.ofFloat(0.5f, 0.9f)
            val sx3 = Keyframe.ofFloat(1f, 1.2f)
            val scaleXPVH = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                sx1, sx2, sx3
            )

            // ScaleY 1→0.9→1.2
            val sy1 = Keyframe.ofFloat(0f, 1f)
            val sy2 = Keyframe.ofFloat(0.5f, 0.9f)
            val sy3 = Keyframe.ofFloat(1f, 1.2f)
            val scaleYPVH = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                sy1, sy2, sy3
            )
            lightAnimator = ObjectAnimator.ofPropertyValuesHolder(lightBg, alphaPVH, scaleXPVH, scaleYPVH).apply {
                duration = 800
                // RESTART makes the glow jump back to alpha 0.5 and scale 1 after it fades out at
                // 1.2.
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
                start()
            }

            // —— imgA：循环缩放 1→0.9→1 —— //
            val k1 = Keyframe.ofFloat(0f, 1f)
            val k2 = Keyframe.ofFloat(0.5f, 0.9f)
            val k3 = Keyframe.ofFloat(1f, 1f)

            val sx = PropertyValuesHolder.ofKeyframe(
                View.SCALE_X, k1, k2, k3
            )
            val sy = PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y, k1, k2, k3
            )

            openAnimator = ObjectAnimator.ofPropertyValuesHolder(imgRedOpen, sx, sy).apply {
                duration = 800
                repeatCount = ObjectAnimator.INFINITE
                // Start and end keyframes are both 1, so REVERSE repeats the same dip to 0.9
                // without a jump.
                repeatMode = ObjectAnimator.REVERSE
                interpolator = LinearInterpolator()
                start()
            }
        }

        /**
         * Cancels all three animators and puts the views back at rest: the glow hidden at alpha 0
         * and scale 1, and the packet unscaled and unrotated.
         */
        fun stopAnimations() {
            animating = false

            lightAnimator?.cancel()
            openAnimator?.cancel()
            lightAnimator = null
            openAnimator = null

            // 取消可能存在的自转动画
            rotateAnimator?.cancel()
            rotateAnimator = null
            lightBg.animate().cancel()
            lightBg.alpha = 0f
            lightBg.scaleX = 1f
            lightBg.scaleY = 1f
            imgRedOpen.scaleX = 1f
            imgRedOpen.scaleY = 1f
            imgRedOpen.rotationY = 0f
        }

        /**
         * Storing the item, clearing earlier animations and attaching to the timer must all happen
         * before updateCountdown, which reads the stored packet.
         */
        fun bindPacket(item: LiveRedPacket) {
            packet = item
            stopAnimations()
            resetSlide()
            ViewTimerManager.getInstance().attachByView(itemView, this)
            updateCountdown()
        }

        /**
         * Decides the pulse from the seconds left. Example: with receive_time set and 12000 ms
         * left, 12 s > 5, so the pulse stays off while the countdown shows. At 5999 ms the integer
         * division gives 5, so the pulse starts. At 0 or below, the countdown hides, the timer
         * detaches and the pulse keeps running.
         */
        fun updateCountdown() {
            val pkt = packet ?: return

            // A non-null rotateAnimator means the flip is running, so this branch is skipped.
            // Packets with a status other than 0 never pulse.
            if (rotateAnimator == null && pkt.status == 0) {
                val remaining = getRemainingTime(pkt, this)
                val remainingSec = remaining / 1000
                timeDownText.visibility = if (remaining > 0) View.VISIBLE else View.GONE
                if (remaining <= 0) {
                    ViewTimerManager.getInstance().detachByView(itemView)
                }

                // With no usable receive_time, the pulse runs for as long as the packet is
                // unopened.
                if (StringUtils.parseLong(pkt?.receive_time, 0L)> 0 && remainingSec > 5) {
                    if (animating) stopAnimations()
                } else {
                    if (!animating) startAnimations()
                }
            } else {
                if (animating) stopAnimations()
            }
        }

        /**
         * Passes currTime, serverTime and receive_time to CommonUtils.remainingCountdown, with the
         * last two multiplied by 1000. The result is treated as thousandths and divided by 1000
         * before formatting. As a side effect, it writes the text into the given holder's
         * countdown, replacing {receive_time}. A null item returns 0 and leaves the text
         * unchanged.
         */
        fun getRemainingTime(item:LiveRedPacket?,holder: ViewHolder):Long{
            var remainingTime=0L
            item?.let {
                remainingTime = CommonUtils.remainingCountdown(
                        it.currTime,
                        it.serverTime * 1000,
                        StringUtils.parseLong(it.receive_time) * 1000
                )
                try {
                    holder.timeDownText.text =StringUtils.getNotNullString(it.receive_format).replace(
                    "{receive_time}",
                    DateTimeUtil.formatDuration(remainingTime / 1000)
                )
                } catch (e: Exception) {

                }

            }
           return remainingTime
        }
        /**
         * Replaces the pulse with an endless flip that lasts until stopAnimations cancels it, for
         * example when bindPacket runs again for the item's new state.
         */
        fun handleImgAClick() {
            // 停掉可能正在执行的循环缩放
            stopAnimations()
            resetSlide()
            // Keeps animating true during the flip so that stopAnimations is still reached when
            // needed.
            animating = true
            // The camera distance is scaled by screen density so the Y-axis flip keeps the same
            // perspective on every display.
            imgRedOpen.cameraDistance = 10000f * imgRedOpen.resources.displayMetrics.density
            rotateAnimator = ObjectAnimator.ofFloat(
                    imgRedOpen,                        // 动画目标
                    View.ROTATION_Y,                   // Y轴翻转属性
                    0f, 360f                           // 从 0° 到 360°
            ).apply {
                // Each full 360° turn takes 1 s at constant speed, so each loop ends where the
                // next starts.
                duration = 1000                  // 一次翻转时长
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }

        companion object {
            /**
             * One interpolator instance is shared by all holders' slide animations.
             */
            val springInterpolator = ShakeInterpolator(
                    320f,
                    0f,
                    1.5f
            )
        }
    }
}
