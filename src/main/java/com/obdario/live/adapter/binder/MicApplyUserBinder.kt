/*
 * Renders one row per user in a mic list. A row can come from a
 * MultiUserListBean.MikeUserlistBean, a LiveUsersEntity or any other Serializable.
 * onBindViewHolder first reduces each type to a common set of local values, then drives the
 * avatar, gender/age badge, rank frame, role label, VIP and admin icons and the action button from
 * those values. The button's text and look depend on the mode and forceEnabled set through
 * setMode, so setMode must run before the rows are bound. Taps on the row and on the button both
 * come back to onClick, which reads the bound item from the view tag.
 */
package com.obdario.live.adapter.binder

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.ToastUtil2
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.live.entity.LiveUsersEntity
import com.obdario.live.entity.MultiUserListBean
import java.io.Serializable

/**
 * 连麦申请列表Binder
 */
class MicApplyUserBinder(private val adminToastMsg: String?) : ItemBinder<Serializable, MicApplyUserBinder.ViewHolder>(), View.OnClickListener {

    /**
     * Only "mic" and "mic_invite" are tested. Null or any other value falls through to the "同意"
     * button state. A change takes effect only when rows are bound again.
     */
    private var mode: String? = null
    /**
     * When true, rows of other users always get a fully opaque action button, even if they carry
     * an admin icon.
     */
    private var forceEnabled: Boolean = false

    /**
     * The binder itself is the one click listener for both the row and the button. onClick only
     * reacts to the ids csl_container and tv_btn, so a root view with another id ignores taps.
     */
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.item_view_mic_apply_user, parent, false)
        val viewHolder = ViewHolder(itemView)
        viewHolder.itemView.setOnClickListener(this)
        viewHolder.actionButton.setOnClickListener(this)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Serializable) {
        val context = holder.itemView.context

        // Each branch below must assign every val. The var fields keep their defaults when a
        // branch skips them: no host, empty VIP and admin icons.
        val userId: String?
        val avatar: String?
        val nickname: String?
        val gender: Boolean?
        val age: String?
        val desc: String?
        val isShowFirst: Boolean
        val isInvite: Boolean
        var isHost = false
        var vip_icon: String? = ""
        var admin_icon: String? = ""

        // Mic user. admin_icon is kept only when role is "1" and the icon is not blank, and role
        // "2" marks the host. For example, role "1" with a non-blank admin_icon shows the admin
        // icon, while role "2" shows "房主" and hides the button.
        if (item is MultiUserListBean.MikeUserlistBean) {
            userId = item.userid
            avatar = item.avatar
            nickname = item.nickname
            gender = item.isBog
            age = item.age
            desc = null
            admin_icon = if ("1" == item.role && !item.admin_icon.isNullOrBlank()) item.admin_icon else ""
            vip_icon = item.vip_icon
            isHost = "2" == item.role
            isInvite = false
            isShowFirst = false
        } else if (item is LiveUsersEntity) {
            userId = item.userid
            avatar = item.avatar
            nickname = item.nickname
            gender = item.isBog
            age = item.age
            desc = item.time_desc
            isInvite = item.isInvited
            isShowFirst = item.isVisitant
        } else {
            // 处理其他类型或默认情况
            userId = null
            avatar = null
            nickname = null
            gender = null
            age = null
            desc = null
            isInvite = false
            isShowFirst = false
        }
        // Recycled holders may still show an earlier frame or background, so both branches set
        // them explicitly. Only adapter positions 0, 1 and 2 get a frame drawable; any other
        // position, including -1 when the holder is detached, gets none.
        if (isShowFirst) {
            holder.itemView.setBackgroundColor(Color.parseColor("#08000000"))
            when (holder.getAdapterPosition()) {
                0 -> {
                    holder.frameView.setImageResource(R.drawable.live_first)
                }
                1 -> {
                    holder.frameView.setImageResource(R.drawable.live_secend)
                }
                2 -> {
                    holder.frameView.setImageResource(R.drawable.live_thrid)
                }
                else -> {
                    holder.frameView.setImageDrawable(null)
                }
            }
        } else {
            holder.itemView.setBackgroundColor(0)
            holder.frameView.setImageDrawable(null)
        }

        ImageLoaderManager.getInstance().displayUrlRounded(context, avatar, holder.avatarView)
        holder.nicknameView.text = nickname
        // A null or false gender both take the girl styling.
        if (gender == true) {
            holder.sexAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_room_bog, 0, 0, 0)
            holder.sexAgeView.setBackgroundResource(R.drawable.sex_boy_bg)
            holder.sexAgeView.setTextColor(ContextCompat.getColor(context, R.color.boy_sex_color))
        } else {
            holder.sexAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_room_girl, 0, 0, 0)
            holder.sexAgeView.setBackgroundResource(R.drawable.sex_girl_bg)
            holder.sexAgeView.setTextColor(ContextCompat.getColor(context, R.color.girl_sex_color))

        }
        holder.sexAgeView.text = age
        // Button states. In "mic" mode it is grey "下麦" with an off-mic icon. Otherwise an invited
        // user gets a grey background and a non-invited user gets the confirm background. The text
        // is "已邀请" or "邀请" in "mic_invite" mode, and "同意" in any other mode.
        if ("mic" == mode) {
            holder.actionButton.setBackgroundResource(R.drawable.kxq_shape_follow_bt_bg)
            holder.actionButton.setText("下麦")
            holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.common_c_969ba7))
            holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_room_off_mic, 0, 0, 0)
        } else {
            if (isInvite) {
                holder.actionButton.setBackgroundResource(R.drawable.shape_d4d7de_radius_15)
                if ("mic_invite" == mode) {
                    holder.actionButton.setText("已邀请")
                } else {
                    holder.actionButton.setText("同意")
                }
            } else {
                holder.actionButton.setBackgroundResource(R.drawable.kxq_common_dialog_confirm_bg)
                if ("mic_invite" == mode) {
                    holder.actionButton.setText("邀请")
                } else {
                    holder.actionButton.setText("同意")
                }
            }
            holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            // This clears the off-mic icon that a recycled holder may still carry from "mic" mode.
            holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        // The description line appears only for non-blank text, which only the LiveUsersEntity
        // branch supplies.
        holder.descView.visibility = if (desc != null && !desc.isBlank()) View.VISIBLE else View.GONE
        holder.descView.text = desc
        // Role handling. The host row never shows the button, and its label is "我" when the host
        // is the current user. The current user's own row shows "我" and a fully opaque button.
        // Every other row hides the label.
        if (isHost) {
            holder.roleView.visibility = View.VISIBLE
            holder.actionButton.visibility = View.GONE
            holder.roleView.text = if (TextUtils.equals(userId, ApplicationBase.getUserInfo().userid)) {
                "我"
            } else {
                "房主"
            }
        } else if (TextUtils.equals(userId, ApplicationBase.getUserInfo().userid)) {
            holder.roleView.visibility = View.VISIBLE
            holder.roleView.text = "我"
            holder.actionButton.visibility = View.VISIBLE
            holder.actionButton.alpha = 1f
        } else {
            holder.roleView.visibility = View.GONE
            holder.actionButton.visibility = View.VISIBLE
            // The button is dimmed only when the row has an admin icon and forceEnabled is false.
            // For example, role "1", a non-blank admin_icon and forceEnabled false give 0.3.
            // onClick later reads this alpha to decide whether to block the tap.
            val alpha = if (forceEnabled || admin_icon.isNullOrBlank()) 1f else if (TextUtils.equals(userId, ApplicationBase.getUserInfo().getUserid())) 1f else 0.3f
            holder.actionButton.alpha = alpha
        }

        // VIP and admin icons load with a transparent placeholder and are hidden when their URL is
        // blank.
        if (vip_icon.isNullOrBlank()) {
            holder.vipView.visibility = View.GONE
        } else {
            holder.vipView.visibility = View.VISIBLE
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, vip_icon, holder.vipView, R.drawable.common_bg_transparent)
        }
        if (admin_icon.isNullOrBlank()) {
            holder.adminView.visibility = View.GONE
        } else {
            holder.adminView.visibility = View.VISIBLE
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, admin_icon, holder.adminView, R.drawable.common_bg_transparent)
        }
        // The divider is hidden on the first row only.
        holder.viewDivider.visibility = if (holder.adapterPosition > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Both views are tagged with the current item on every bind, so onClick passes the item of
        // the row now shown, not one left over from recycling.
        holder.actionButton.tag = item
        holder.itemView.tag = item
    }

    /**
     * This only stores the values. The caller has to rebind the rows to see the change.
     */
    fun setMode(mode: String?, forceEnabled: Boolean) {
        this.mode = mode
        this.forceEnabled = forceEnabled
    }

    /**
     * A tap on a dimmed button in "mic" mode shows adminToastMsg, if it is set, and does not reach
     * the listener. A dimmed button in any other mode, and any row tap, passes the view and its
     * tagged item to onItemClickListener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn -> if (v.alpha < 1f && "mic" == mode) {
                adminToastMsg?.let {
                    ToastUtil2.show2(it)
                }
            } else {
                onItemClickListener?.OnItemClick(v, v.tag)
            }
            R.id.csl_container -> onItemClickListener?.OnItemClick(v, v.tag)
        }
    }

    /**
     * The views are looked up once per holder by id. Each cast throws if the layout holds a
     * different view type under that id.
     */
    class ViewHolder : RecyclerView.ViewHolder {
        internal val avatarView: ImageView
        internal val nicknameView: TextView
        internal val descView: TextView
        internal val sexAgeView: TextView
        internal val vipView: ImageView
        val adminView: ImageView
        internal val roleView: TextView
        internal val actionButton: TextView
        var viewDivider: View
        val frameView: ImageView

        constructor(itemView: View) : super(itemView) {
            avatarView = itemView.findViewById(R.id.iv_avatar) as ImageView
            nicknameView = itemView.findViewById(R.id.tv_name) as TextView
            descView = itemView.findViewById(R.id.tv_desc) as TextView
            sexAgeView = itemView.findViewById(R.id.tv_sex_age) as TextView
            vipView = itemView.findViewById(R.id.iv_vip) as ImageView
            adminView = itemView.findViewById(R.id.iv_admin) as ImageView
            roleView = itemView.findViewById(R.id.tv_role) as TextView
            actionButton = itemView.findViewById(R.id.tv_btn) as TextView
            viewDivider = itemView.findViewById(R.id.divider)
            frameView = itemView.findViewById(R.id.iv_frame) as ImageView
        }
    }
}
