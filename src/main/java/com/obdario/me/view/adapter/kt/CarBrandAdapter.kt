/*
 * Binds each CarBrandData in a list to an item_select_car_brand row, loading its image into the
 * icon with Glide and showing its name.
 */
package com.obdario.me.view.adapter.kt

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.misadex.AppUtils
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.me.model.bean.CarBrandData

class CarBrandAdapter(data: List<CarBrandData>)
    : BaseQuickAdapter<CarBrandData, BaseViewHolder>(R.layout.item_select_car_brand, data) {

    override fun convert(helper: BaseViewHolder, data: CarBrandData?) {
        val imageView = helper.getView<ImageView>(R.id.icon_view)
        if (StringUtils2.isNotEmpty(data?.image)) {
            // Returns before Glide is called when the context is destroyed, so no image load is
            // started for a closed screen.
            if (AppUtils.isContextDestroyed(mContext)) {
                return
            }
            Glide.with(mContext).load(data?.image ?: "").into(imageView)
        } else {
            // A brand with no image gets resource 0, which clears any picture left over from a
            // recycled row.
            imageView.setImageResource(0)
        }
        helper.getView<TextView>(R.id.name_view).text = data?.name ?: ""
    }
}
