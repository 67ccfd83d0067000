/*
 * Binds each microphone user entry into a row with avatar, nickname and check icon, or into a
 * placeholder row when the entry's description is "EMPTY". Selection comes from the item's
 * isSelected flag, which drives the avatar ring, text colour and check visibility. Each row's root
 * view carries its item as a tag, so the single shared click handler can pass it to
 * onItemClickListener. The mode must be set before rows are created.
 */
package com.obdario.live.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.ImMsgTypes
import com.makx.liv.R
import com.obdario.live.entity.MultiUserListBean

class LiveTruthDareUserBinder : ItemBinder<MultiUserListBean.MikeUserlistBean, LiveTruthDareUserBinder.ViewHolder>(), View.OnClickListener {

    // Decides whether the "truth" or the "dare" check icon is shown
    private var mode: String? = null

    override fun onBindViewHolder(holder: LiveTruthDareUserBinder.ViewHolder, item: MultiUserListBean.MikeUserlistBean) {
        if (item.mike_desc == "EMPTY") {
            holder.nickname.text = "暂无对象"
            holder.avatar.setImageResource(R.drawable.ic_live_empty_user_gift)
            holder.avatar.background = null
            holder.checked.visibility = View.GONE
            holder.nickname.setTextColor(ContextCompat.getColor(holder.nickname.context, R.color.translucent_white_40))
            // Clearing the tag matters because views are recycled; a placeholder row would
            // otherwise keep an earlier user's item and report it when clicked.
            holder.csl_root.tag = null
        } else {
            val checked: Boolean = item.isSelected
            ImageLoaderManager.getInstance().displayUrlRounded(holder.avatar.context, item.getAvatar(), holder.avatar)
            holder.avatar.background = if (checked) {
                ContextCompat.getDrawable(holder.avatar.context, R.drawable.shape_oval_white)
            } else null

            holder.nickname.text = item.getNickname()
            holder.nickname.setTextColor(ContextCompat.getColor(holder.nickname.context, if (checked) R.color.white else R.color.translucent_white_40))
            holder.checked.visibility = if (checked) View.VISIBLE else View.GONE
            // onClick reads this tag back, so the listener gets the item that was bound most
            // recently.
            holder.csl_root.tag = item
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LiveTruthDareUserBinder.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_truth_dare_user, parent, false)
        return LiveTruthDareUserBinder.ViewHolder(itemView).apply {
            // The icon is chosen once per holder. Any mode other than truth, including null, gets
            // the dare icon.
            checked.setImageResource(if (ImMsgTypes.truth == mode) R.drawable.ic_live_truth_selected else R.drawable.ic_live_dare_selected)
            csl_root.setOnClickListener(this@LiveTruthDareUserBinder)
        }

    }

    /**
     * Only holders created after this call pick up the new mode. Existing rows keep their icon
     * until they are re-created.
     */
    fun setMode(mode: String?) {
        this.mode = mode
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var csl_root: View = itemView.findViewById(R.id.csl_root)
        var avatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        var checked: ImageView = itemView.findViewById(R.id.iv_checked)
        var nickname: TextView = itemView.findViewById(R.id.tv_nickname)
    }

    override fun onClick(v: View?) {

        // One listener instance serves every row, so the tag is the only thing that tells rows
        // apart. Placeholder rows pass a null tag.
        if (v != null && v.id == R.id.csl_root) {
            onItemClickListener?.OnItemClick(v, v.tag)
        }
    }
}
