/*
 * Binds each VisitorEntity to one row of a RecyclerView visitor list. onCreateViewHolder inflates
 * the row layout, and the ViewHolder looks up its child views once. onBindViewHolder then fills
 * those views for each item. Binding first hides every optional icon and button, then shows only
 * those the entity's string flags call for, so a recycled row keeps nothing from its earlier item.
 * Taps on the focus button and on the whole row both go to this binder's onClick, which reads the
 * entity from the view's tag and passes it to onItemClickListener.
 */
package com.obdario.me.view.adapter.binder.kt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.model.entity.VisitorEntity
import com.obdario.user.model.RemarkWithIconEntity
import com.misadex.DensityUtils
import com.misadex.ImageLoader2
import com.misadex.DeviceUtils2
import com.misadex.ItemBinder
import com.misadex.ListUtil
import com.misadex.StringUtils2
import com.misadex.ImageLoaderManager

class KXQMyVisitorLogsBinder :
    ItemBinder<VisitorEntity, KXQMyVisitorLogsBinder.ViewHolder>(), View.OnClickListener {
    @JvmField
    var cornerRadius = DensityUtils.dpToPx(ApplicationBase.appContext, 8)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val rootLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_root)!!
        // Java callers see this property's setter under the name setView_divider.
        @set:JvmName("setView_divider")
        var dividerView: View = itemView.findViewById<View>(R.id.view_divider)!!
        val avatarView: ImageView = itemView.findViewById<ImageView>(R.id.iv_avatar)!!
        val nicknameView: TextView = itemView.findViewById<TextView>(R.id.tv_nickname)!!
        val focusView: TextView = itemView.findViewById<TextView>(R.id.tv_focus)!!
        val realNameIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_real_name)!!
        val vipIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_vip)!!
        val infoLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_info)!!
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.binder_kxq_my_visitor_logs, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VisitorEntity) {
        // Holders are reused, so these three views are reset to GONE first; the checks below only
        // ever switch them back to VISIBLE.
        holder.vipIcon.visibility = View.GONE
        holder.realNameIcon.visibility = View.GONE
        holder.focusView.visibility = View.GONE
        holder.focusView.setOnClickListener(this)
        // The tag carries the bound entity so onClick can tell which item was tapped without
        // looking up its position.
        holder.focusView.tag = item

        holder.rootLayout.setOnClickListener(this)
        holder.rootLayout.tag = item

        ImageLoaderManager.getInstance().displayRoundImage(
            holder.itemView.context,
            StringUtils2.nullToEmpty(item.avatar),
            holder.avatarView,
            cornerRadius,
            R.drawable.common_def_image_header_square
        )

        holder.nicknameView.text = StringUtils2.nullToEmpty(item.nickname)

        // The focus button appears only when isfollowed is exactly "0" or "3"; any other value,
        // null included, leaves it hidden by the reset above.
        if ("0" == item.isfollowed || "3" == item.isfollowed) {
            holder.focusView.visibility = View.VISIBLE
        }

        // A recycled holder still holds the previous item's info chips, so they are cleared before
        // new ones are added.
        holder.infoLayout.removeAllViews()
        if (ListUtil.isNotEmpty(item.remark_with_icon)) {
            for (i in item.remark_with_icon.indices) {
                val item: RemarkWithIconEntity = item.remark_with_icon[i]
                val view = View.inflate(holder.itemView.context, R.layout.kxq_item_info_layout, null)
                val contentTextView = view.findViewById<TextView>(R.id.info_tv)!!
                val contentIconView = view.findViewById<ImageView>(R.id.info_iv)!!
                contentTextView.text = item.text
                ImageLoaderManager.getInstance().displayImage(holder.itemView.context, item.icon, contentIconView)

                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Only chips after the first get a 6 dp left margin, so three remarks get margins
                // of 0, 6 and 6 dp.
                if (i > 0) {
                    params.leftMargin = DeviceUtils2.dpToPx(holder.itemView.context,6f)
                }
                holder.infoLayout.addView(view, params)
            }
        }

        if ("1" == item.vip) {
            holder.vipIcon.visibility = View.VISIBLE
        }
        // avatar_verify is checked first, and the real_verify icon shows only when avatar_verify
        // is not "1", so at most one badge appears.
        if ("1" == item.avatar_verify) {
            holder.realNameIcon.visibility = View.VISIBLE
            holder.realNameIcon.setImageResource(R.drawable.icon_real_name)
        } else if ("1" == item.real_verify) {
            holder.realNameIcon.visibility = View.VISIBLE
            holder.realNameIcon.setImageResource(R.drawable.icon_real_verify)
        }

        // The last item in the list hides its divider; every other item shows it again, because
        // the holder may have been used for a last item before.
        if (item.isLast) {
            holder.dividerView.visibility = View.GONE
        } else {
            holder.dividerView.visibility = View.VISIBLE
        }
    }

    /**
     * Both branches pass the same tagged entity, so a listener tells focus taps from row taps by
     * v.id; clicks on any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_focus -> {
                onItemClickListener?.OnItemClick(v, v?.tag as VisitorEntity?)
            }
            R.id.cl_root -> {
                onItemClickListener?.OnItemClick(v, v?.tag as VisitorEntity?)
            }
        }
    }
}
