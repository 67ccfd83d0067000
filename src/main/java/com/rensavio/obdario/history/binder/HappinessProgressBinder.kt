/*
 * Shows selectable progress items as RecyclerView rows and opens the publish screen when one is
 * tapped. onCreateViewHolder inflates each row. onBindViewHolder paints the row from the item's
 * selected flag and stores the item as the row's tag, so the shared click listener can get it
 * back. A tap needs beLoveUser to be set beforehand, and only shows a toast otherwise. With it
 * set, the tap moves the selection, refreshes the adapter, then routes with initEntity, beLoveUser
 * and the chosen status.
 */
package com.rensavio.obdario.history.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.misadex.AppEnv
import com.misadex.ItemBinder
import com.misadex.Router
import com.misadex.ToastUtil2

class HappinessProgressBinder(val initEntity: LoveHistoryInitEntity?) : ItemBinder<HappinessProgressBinder.HappinessProgressBean, HappinessProgressBinder.ViewHolder>(),
    View.OnClickListener {

    /**
     * Must be assigned by the owner before a tap does more than show a toast; it is forwarded to
     * the publish screen.
     */
    var beLoveUser : MsUserInfoBean? = null

    /**
     * Last tapped item; it stays set even when a second tap on it turns its selected flag off.
     */
    var selectedItem : HappinessProgressBean? = null

    override fun onBindViewHolder(holder: ViewHolder, item: HappinessProgressBean) {
        holder.itemView.findViewById<RelativeLayout>(R.id.rel_happiness)!!.setBackgroundResource(if (item.selected) R.drawable.love_step2_shape_item_selected else R.color.white)
        // The tag carries the bound item to onClick, which casts it back.
        holder.itemView.findViewById<RelativeLayout>(R.id.rel_happiness)!!.setTag(item)
        holder.itemView.findViewById<RelativeLayout>(R.id.rel_happiness)!!.setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.iv_pic)!!.setImageResource(item.imageRes)
        holder.itemView.findViewById<TextView>(R.id.tv_title)!!.text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_title)!!.setTextColor(AppEnv.appContext.resources.getColor(if (item.selected) R.color.white else R.color.common_c_333333))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.love_item_happiness_progress, parent, false))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rel_happiness -> {
                if (beLoveUser == null) {
                    ToastUtil2.showDefault("请先填写TA的ID")
                } else {
                    var item = v.getTag() as HappinessProgressBean
                    // Only one item stays selected: clear the previous selection
                    if (selectedItem != null && selectedItem != item) {
                        selectedItem?.selected = false
                    }
                    selectedItem = item
                    // Toggles rather than sets: tapping A, then A again, leaves A unselected while
                    // selectedItem is still A.
                    item.selected = !item.selected
                    // Refreshes the whole list so the previously selected row repaints as well.
                    getAdapter().notifyDataSetChanged()

                    Router.getInstance().build("/love/LoveHistoryPublishActivity").withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                        .withSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER", beLoveUser)
                        .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", selectedItem?.status).navigation()
                }
            }
        }


    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The init block copies the constructor arguments into the mutable fields, with type stored as
     * title.
     */
    class HappinessProgressBean(imageRes: Int, type: String, selected: Boolean, status: String) {

        var imageRes: Int = 0
        var title: String = ""
        var status: String = "1"
        var selected: Boolean = false

        init {
            this.imageRes = imageRes
            this.title = type
            this.selected = selected
            this.status = status
        }
    }
}
