/*
 * Binds one day of a daily sign-in reward strip: the reward image (an SVGA animation or a static
 * picture), description, day label, backgrounds and a bubble. Each day is styled as signed,
 * signable (canSign), or next after lastSignDay. updateLastSignDay has to be called before binding
 * so isConsecutiveDay compares against the right day. The binder is the click listener for every
 * item view and forwards the bound item to onItemClickListener. viewType "1" selects the larger
 * featured sizes.
 */
package com.obdario.me.view.adapter.binder.kt

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.misadex.ChatConstants
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.misadex.SvgaManager
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.daily.data.SignItemInfoBean
import com.obdario.nearby.view.RensaVioSVGAImageView

class FuliDailySignBinder
    : ItemBinder<SignItemInfoBean, FuliDailySignBinder.ViewHolder>(), View.OnClickListener {

    // While null or blank, no day counts as consecutive.
    private var lastSignDay: String? = null    //已签到最后一天
    private val dp38 by lazy { DensityUtils.dp2px(ApplicationBase.instance, 38) }
    private val dp30 by lazy { ChatConstants.SIZE_30 }

    // When toDayNumber gives 3 for lastSignDay and 4 for day, 3 + 1 == 4 and the day is
    // highlighted like a signable one.
    private fun isConsecutiveDay(day: String): Boolean {
        val c = lastSignDay
        return c != null && c.isNotBlank() && StringUtils.toDayNumber(lastSignDay) + 1 == StringUtils.toDayNumber(day)
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if the layout lacks any of these views.
         */
        val bgView = view.findViewById<View>(R.id.view_bg)!!
        val rewardBgView = view.findViewById<View>(R.id.view_reward_bg)!!
        val rewardView = view.findViewById<RensaVioSVGAImageView>(R.id.iv_reward)!!
        val descView = view.findViewById<TextView>(R.id.tv_desc)!!
        val dayView = view.findViewById<TextView>(R.id.tv_day)!!
        val bubbleGroup = view.findViewById<Group>(R.id.group_bubble)!!

        init {
            rewardView.setInterceptDetachedFromWindow(true)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, item: SignItemInfoBean) {
        if ("svga" == item.img_type) {
            SvgaManager.getInstance().loadSvga(holder.itemView.context, item.img_url, holder.rewardView)
            // A signed day shows the reward still (stopAnimation); an unsigned day plays it
            // (startAnimation).
            if (item.signed()) {
                holder.rewardView?.stopAnimation()
            } else {
                holder.rewardView?.startAnimation()
            }
        } else {
            ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.context, item.img_url, holder.rewardView, 0)
        }
        // Signed rewards are drawn at half opacity, all others fully opaque.
        holder.rewardView?.alpha = if (item.signed()) 0.5f else 1f

        // Width scales the screen width by 68/375.
        val dayViewWidth = (68f * DensityUtils.getScreenWidth(holder.itemView.context) / 375f).toInt()
        // On a 1080 px wide screen, dayViewWidth is 68 * 1080 / 375 = 195.84, truncated to 195;
        // featured items get that width and dp38 height, others a dp30 square.
        holder.rewardView?.run {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.width = if ("1" == item.viewType) dayViewWidth else dp30
            lp.height = if ("1" == item.viewType) dp38 else dp30
            lp.topMargin = if ("1" == item.viewType) ChatConstants.TOP_MARGIN_FEATURED else ChatConstants.TOP_MARGIN_DEFAULT
            layoutParams = lp
        }

        holder.descView?.run {
            text = StringUtils2.nullToEmpty(item.desc)
            if (item.signed()) {
                setTextColor(ContextCompat.getColor(context, R.color.c_969BA7))
            } else {
                // Unsigned descriptions are highlighted when the day can be signed or directly
                // follows the last signed day.
                this.isSelected = item.canSign() || isConsecutiveDay(item.day)
            }
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // dp30 / 6 is integer division, so any remainder is dropped.
            lp.topMargin = if ("1" == item.viewType) ChatConstants.TEXT_TOP_MARGIN_FEATURED else dp30 / 6
            layoutParams = lp
        }

        // Signed days read "已领取" in grey; signable or consecutive days read "待领取" selected; any
        // other day shows its day_text unselected.
        holder.dayView?.run {
            if (item.signed()) {
                setTextColor(ContextCompat.getColor(context, R.color.c_969BA7))
                text = "已领取"
            } else {
                if (!item.canSign() && !isConsecutiveDay(item.day)) {
                    text = StringUtils2.nullToEmpty(item.day_text)
                    this.isSelected = false
                } else {
                    text = "待领取"
                    this.isSelected = true
                }
            }
        }
        holder.bgView?.isSelected = item.canSign() || isConsecutiveDay(item.day)
        holder.rewardBgView?.run {
            // INVISIBLE rather than GONE keeps the background's space in the layout.
            visibility = if (item.canSign()) View.VISIBLE else View.INVISIBLE
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // Same screen-width/375 scaling as the day width, with a 35.3 factor.
            val rewardBgViewWidth = (35.3f * DensityUtils.getScreenWidth(context) / 375f).toInt()
            // On a 1080 px screen this gives 35.3 * 1080 / 375 = 101.664, truncated to 101;
            // featured items use the 195 px dayViewWidth square instead.
            lp.width = if ("1" == item.viewType) dayViewWidth else rewardBgViewWidth
            lp.height = if ("1" == item.viewType) dayViewWidth else rewardBgViewWidth
            layoutParams = lp
        }

        holder.bubbleGroup?.isVisible = item.canSign()
        // onClick reads this tag to pass the SignItemInfoBean to the item click listener.
        holder.itemView.tag = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.view_fuli_daily_sign, parent, false)).apply {
            // All holders share the binder itself as their single click listener.
            itemView.setOnClickListener(this@FuliDailySignBinder)
        }
    }

    // Only rows bound after this call use the new day; already bound rows keep their old styling.
    fun updateLastSignDay(day: String?) {
        lastSignDay = day
    }

    override fun onClick(v: View?) {
        // Forwards the clicked view and its tag, which is null when the view is null.
        onItemClickListener?.OnItemClick(v, v?.tag)
    }
}
