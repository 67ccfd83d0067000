/*
 * Binds the area entries of KXQTuhaoCharmBean into list rows. onCreateViewHolder inflates the row
 * layout without attaching it to the parent. The ViewHolder looks up its icon and description
 * views once, and onBindViewHolder fills them for each item.
 */
package com.obdario.nearby.adapter.binder.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.nearby.entity.KXQTuhaoCharmBean

class KXQTuhaoMeiliBinder: ItemBinder<KXQTuhaoCharmBean.InfoBean.AreaBean, KXQTuhaoMeiliBinder.ViewHolder>() {
    /**
     * A null name shows as empty text. A null image URL reaches the loader as an empty string,
     * with 0 as the placeholder argument.
     */
    override fun onBindViewHolder(holder: ViewHolder, bean: KXQTuhaoCharmBean.InfoBean.AreaBean) {
        holder.descView.text = bean.name ?: ""
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.context, StringUtils2.nullToEmpty(bean.img), holder.iconView, 0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.kxq_binder_tuhao_meili, parent, false))
    }

    /**
     * The !! makes construction throw if the row layout lacks either id.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.iv_icon)!!
        val descView: TextView = itemView.findViewById<TextView>(R.id.tv_desc)!!
    }
}
