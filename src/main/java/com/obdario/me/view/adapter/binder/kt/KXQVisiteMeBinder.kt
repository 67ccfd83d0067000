/*
 * Binds a VisitorEntity to a visitor row with avatar, nickname, visit count, remark entries, VIP
 * and verification badges, an optional coloured label, an action button and a bottom divider. The
 * public mode string switches both the avatar rendering and the visit-count wording. Each bind
 * resets or rebuilds the parts a recycled row could carry over. Clicks on the avatar, the row and
 * the button all reach one onClick, which reads the entity back from the clicked view's tag.
 */
package com.obdario.me.view.adapter.binder.kt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.model.entity.VisitorEntity
import com.misadex.BlurTransformation
import com.misadex.DensityUtils
import com.misadex.ImageLoader2
import com.misadex.ItemBinder
import com.misadex.ListUtil
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.misadex.ImageLoaderManager

/** 访问我的
 */
class KXQVisiteMeBinder : ItemBinder<VisitorEntity, KXQVisiteMeBinder.ViewHolder>(), View.OnClickListener {
    /**
     * Converted once per binder from 8dp to pixels using the application context, and shared by
     * both avatar paths below.
     */
    private val cornerRadius = DensityUtils.dp2px(ApplicationBase.instance,8)
    /**
     * "1" shows a sharp rounded avatar, shows visitCountView and uses the "看你N次" wording. Any
     * other value, including the default "0", blurs the avatar, hides visitCountView and shows " N
     * 次".
     */
    var mode:String = "0"
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.binder_kxq_visite_me, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VisitorEntity) {
        /** 重置一下显示和隐藏，避免RecycleView复用这些控价错乱问题 */
        holder.vipIcon.visibility = View.GONE
        // The verification branch further down only ever turns these two icons on, so without this
        // reset a recycled row would keep a previous visitor's badge.
        holder.realNameIcon.visibility = View.GONE
        holder.trueNameIcon.visibility = View.GONE
        // The entity is stored on each clickable view because onClick receives only the view and
        // casts its tag back to VisitorEntity.
        holder.avatarView.tag = item
        holder.itemLayout.tag = item
        if("1"==mode){
            holder.avatarView.setOnClickListener(this)
            holder.itemLayout.setOnClickListener(this)
            ImageLoaderManager.getInstance().displayRoundedWithRadius(holder.itemView.context, StringUtils2.nullToEmpty(item.avatar),holder.avatarView, cornerRadius, R.drawable.common_def_image_header_square)
        }else{
            holder.avatarView.setOnClickListener(this)
            holder.itemLayout.setOnClickListener(this)
            // Glide applies the blur and then the rounded corners. If building the request throws,
            // the catch falls back to ImageLoaderManager.displayFull with the same 25 and
            // cornerRadius values and the default header drawable.
            try {
                Glide.with(holder.avatarView.context)
                        .load(StringUtils2.nullToEmpty(item.avatar))
                        .transform(BlurTransformation(25), RoundedCorners(cornerRadius))
                        .into(holder.avatarView)
            } catch (e: Exception) {
                ImageLoaderManager.getInstance().displayFull(holder.itemView.context, StringUtils2.nullToEmpty(item.avatar),holder.avatarView,25, cornerRadius,ImageLoaderManager.roundedCornersType,R.drawable.common_def_image_header_square,null)
            }
        }
        holder.nicknameView.text = StringUtils2.nullToEmpty(item.nickname)
        // The row only appears when the parsed count is above 1, so a first visit shows no count.
        // The span offsets below use the raw visits string's length, not the parsed value.
        if (StringUtils.parseVisitCount(item.visits) > 1) {
            holder.visitCountText.visibility = View.VISIBLE
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF1556"))
            if("1"==mode){
                holder.visitCountView.visibility = View.VISIBLE
                val spannableString = SpannableString("看你${item.visits}次")
                // Example: visits "12" gives "看你12次", and the span covers indexes 2 to 4,
                // colouring only "12".
                spannableString.setSpan(colorSpan, 2, 2 + item.visits.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.visitCountText.text = spannableString
            }else{
                holder.visitCountView.visibility = View.GONE
                val spannableString = SpannableString( " ${item.visits} 次")
                // Example: visits "12" gives " 12 次", and the span covers indexes 1 to 3. The
                // leading space shifts the start to 1.
                spannableString.setSpan(colorSpan, 1, 1 + item.visits.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.visitCountText.text = spannableString
            }
        } else {
            holder.visitCountView.visibility = View.GONE
            holder.visitCountText.visibility = View.GONE
        }
        // Remark views are rebuilt on each bind. Without clearing, a recycled row would append new
        // entries after the old ones.
        holder.infoLayout.removeAllViews()
        if (ListUtil.isNotEmpty(item.remark_with_icon)) {
            for ((index, bean) in item.remark_with_icon.withIndex()) {
                // Inflated with no parent, so the row takes the WRAP_CONTENT LinearLayout params
                // passed to addView below.
                val rootView = View.inflate(holder.itemView.context, R.layout.kxq_item_info_layout_new, null)
                val infoTv = rootView.findViewById<TextView>(R.id.info_tv)!!
                val infoIv = rootView.findViewById<ImageView>(R.id.info_iv)!!
                val infoDivider = rootView.findViewById<View>(R.id.info_divider)!!
                infoTv.text = bean.text
                if (StringUtils2.isNotEmpty(bean.icon)) {
                    infoIv.visibility = View.VISIBLE
                    ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.context, bean.icon, infoIv, 0)
                } else {
                    infoIv.visibility = View.GONE
                }
                // 设置布局参数
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Example: with three entries, indexes 0 and 1 show the divider and index 2 hides
                // it, so dividers only sit between entries.
                if (index == item.remark_with_icon.size - 1) {
                    // 最后一个分割线不显示
                    infoDivider.visibility = View.GONE
                } else {
                    infoDivider.visibility = View.VISIBLE
                }
                // 将子视图添加到LinearLayout中
                holder.infoLayout.addView(rootView, layoutParams)
            }
        }
        // Both branches set the nickname colour, so a recycled VIP row does not leave its colour
        // on a non-VIP visitor. Any value other than "1", null included, counts as non-VIP.
        if ("1" == item.vip) {
            holder.vipIcon.visibility = View.VISIBLE
            holder.nicknameView.setTextColor(ContextCompat.getColor(holder.nicknameView.context, R.color.common_vip_text))
        } else {
            holder.vipIcon.visibility = View.GONE
            holder.nicknameView.setTextColor(ContextCompat.getColor(holder.nicknameView.context, R.color.common_c_1a1a1a))
        }
        // Avatar verification takes precedence. When avatar_verify is "1", only realNameIcon
        // shows, and real_verify is checked only otherwise.
        if ("1" == item.avatar_verify) {
            holder.realNameIcon.visibility = View.VISIBLE
        } else {
            if ("1" == item.real_verify) {
                holder.trueNameIcon.visibility = View.VISIBLE
            }
        }
        // The label is shown only when it exists and has non-empty text. text_color tints both the
        // dot and the text, while bg_color tints the label's own background.
        if (item.label != null && StringUtils2.isNotEmpty(item.label.text)) {
            holder.labelLayout.visibility = View.VISIBLE
            if (StringUtils2.isNotEmpty(item.label.text_color)) {
                val textColor = Color.parseColor(item.label.text_color)
                val background = holder.labelDot.background
                // Only a GradientDrawable background is recoloured. Any other drawable keeps the
                // colour it was inflated with.
                if (background is GradientDrawable) {
                    background.setColor(textColor)
                }
                holder.labelText.setTextColor(textColor)
            }
            if (StringUtils2.isNotEmpty(item.label.bg_color)) {
                val backColor = Color.parseColor(item.label.bg_color)
                val background = holder.labelLayout.background
                if (background is GradientDrawable) {
                    background.setColor(backColor)
                }
            }
            if (StringUtils2.isNotEmpty(item.label.icon)) {
                holder.labelIcon.visibility = View.VISIBLE
                ImageLoaderManager.getInstance().displayWithPlaceholder(holder.labelIcon.context, item.label.icon, holder.labelIcon, 0)
            } else {
                holder.labelIcon.visibility = View.GONE
            }
            holder.labelText.text = if (item.label.text != null) item.label.text else ""
        } else {
            holder.labelLayout.visibility = View.GONE
        }
        // The tag and listener are set even when the button ends up hidden, so onClick can still
        // read the entity whenever the button is visible.
        holder.buttonView.tag = item
        holder.buttonView.setOnClickListener(this)
        if (StringUtils2.isNotEmpty(item.button)) {
            holder.buttonView.visibility = View.VISIBLE
            holder.buttonView.text = if (item.button != null) item.button else ""
        } else {
            holder.buttonView.visibility = View.GONE
        }
        // isLast hides the bottom divider so the final row has no trailing line.
        if (item.isLast) {
            holder.viewDivider.visibility = View.GONE
        } else {
            holder.viewDivider.visibility = View.VISIBLE
        }
    }

    /**
     * All three ids forward the view and its tagged entity to the same listener, so the receiver
     * tells them apart by v.id. A null view or any other id falls into the empty branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_avatar -> onItemClickListener?.OnItemClick(v, v.tag as VisitorEntity?)
            R.id.item_layout -> onItemClickListener?.OnItemClick(v, v.tag as VisitorEntity?)
            R.id.btn_button -> onItemClickListener?.OnItemClick(v, v.tag as VisitorEntity?)
            else -> {}
        }
    }

    /**
     * Every child is looked up once, when the holder is created. The !! makes a missing id in
     * binder_kxq_visite_me fail at creation rather than later during a bind.
     */
    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context
        var viewDivider: View
        val avatarView: ImageView
        val nicknameView: TextView
        var visitCountView: View
        val visitCountText: TextView
        val realNameIcon: ImageView
        val trueNameIcon: ImageView
        val vipIcon: ImageView
        val labelLayout: LinearLayout
        var labelDot: View
        val labelIcon: ImageView
        val labelText: TextView
        val infoLayout: LinearLayout
        val itemLayout: ConstraintLayout
        val buttonView: TextView

        init {
            context = itemView.context
            viewDivider = itemView.findViewById<View>(R.id.view_divider)!!
            avatarView = itemView.findViewById<ImageView>(R.id.iv_avatar)!!
            nicknameView = itemView.findViewById<TextView>(R.id.tv_nickname)!!
            visitCountView = itemView.findViewById<View>(R.id.view_visit_count)!!
            visitCountText = itemView.findViewById<TextView>(R.id.tv_visit_count)!!
            realNameIcon = itemView.findViewById<ImageView>(R.id.iv_real_name)!!
            trueNameIcon = itemView.findViewById<ImageView>(R.id.iv_true_name)!!
            vipIcon = itemView.findViewById<ImageView>(R.id.iv_vip)!!
            labelLayout = itemView.findViewById<LinearLayout>(R.id.ll_label)!!
            labelDot = itemView.findViewById<View>(R.id.iv_label_dot)!!
            labelIcon = itemView.findViewById<ImageView>(R.id.iv_label_icon)!!
            labelText = itemView.findViewById<TextView>(R.id.tv_label_text)!!
            infoLayout = itemView.findViewById<LinearLayout>(R.id.ll_info)!!
            itemLayout = itemView.findViewById<ConstraintLayout>(R.id.item_layout)!!
            buttonView = itemView.findViewById<TextView>(R.id.btn_button)!!
        }
    }
}
