/*
 * Shows each car model string in the name_view of an item_select_car_model row; a null entry is
 * shown as an empty string.
 */
package com.obdario.me.view.adapter.kt

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makx.liv.R

class CarModelAdapter(data: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select_car_model, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.getView<TextView>(R.id.name_view).text = item ?: ""
    }
}
