/*
 * Binds filter rows of a RecyclerView list, each showing a SearchParameterEntity's title and
 * current value. Rows whose type is "5" hide the value text and arrow and show a two-button
 * RadioGroup instead, with the checked button restored from filterValues by updateCheckedOption. A
 * tap on the row goes to the inherited item click listener with the row's entity, which is read
 * back from the root layout's tag. Radio changes made by the user reach the listener set through
 * setOnCheckedChangedListener. Because holders are recycled, each bind first resets visibility,
 * checks and listeners, then applies the new entity.
 */
package com.obdario.nearby.adapter.binder.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ObjectUtils
import com.misadex.ItemBinder
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.nearby.entity.SearchParameterEntity
import com.obdario.nearby.view.fragment.SearchSampleFragmentNew

class KXQFilterOneBinder : ItemBinder<SearchParameterEntity, KXQFilterOneBinder.ViewHolder>(), View.OnClickListener {

    /**
     * Receives radio changes; while null, the safe call in the group listener drops them.
     */
    private var checkedListener: OnOptionCheckedListener? = null
    /**
     * Current filter selection read by updateCheckedOption; while null, no radio button is
     * restored as checked.
     */
    var filterValues: SearchSampleFragmentNew.FilterPrefs? = null

    override fun onBindViewHolder(
        holder: ViewHolder,
        bean: SearchParameterEntity
    ) {
        // Set again on each bind because a recycled holder may come from the last row, whose
        // divider the end of this method hides.
        holder.view_divider.visibility = View.VISIBLE
        holder.rootLayout.setOnClickListener(this)
        // onClick reads this tag back as the entity, so it must be set on each bind.
        holder.rootLayout.tag = bean
        holder.filterName.text = StringUtils2.nullToEmpty(bean.title)
        holder.valueText.text = StringUtils2.nullToEmpty(bean.name)
        // Entries named "不限" get the grey colour and all others the dark one.
        if ("不限" == bean.name) {
            holder.valueText.setTextColor(
                ContextCompat.getColor(
                    holder.valueText.context,
                    R.color.common_c_969ba7
                )
            )
        } else {
            holder.valueText.setTextColor(
                ContextCompat.getColor(
                    holder.valueText.context,
                    R.color.common_c_1a1a1a
                )
            )
        }

        // 去除状态
        holder.valueText.visibility = View.VISIBLE
        holder.nextIcon.visibility = View.VISIBLE
        holder.filterGroup.visibility = View.VISIBLE
        // Rows are recycled, so the previous row's check is cleared first; with the listener
        // detached first, neither this clearCheck nor updateCheckedOption's isChecked calls reach
        // checkedListener.
        holder.filterGroup.setOnCheckedChangeListener(null)
        holder.filterGroup.clearCheck()
        if ("不限" == StringUtils2.nullToEmpty(bean.name)) {
            holder.valueText.setTextColor(holder.valueText.resources.getColor(R.color.common_c_969ba7))
        } else {
            holder.valueText.setTextColor(holder.valueText.resources.getColor(R.color.common_c_1a1a1a))
        }

        // 5->是否xx（如：是否购车等），以两个单选按钮显示
        if ("5".equals(bean.type)) {
            holder.valueText.visibility = View.GONE
            holder.nextIcon.visibility = View.GONE
            // Only the first two options fill the buttons; with fewer than two options the group
            // is still shown, but no button is checked because clearCheck ran above.
            if (ObjectUtils.isNotEmpty(bean.options) && (bean.options as MutableList<SearchParameterEntity.OptionsEntity>?)!!.size >= 2) {
                val optionsEntity1 = bean.options[0]
                holder.oneButton.text = StringUtils2.nullToEmpty(optionsEntity1.name)
                holder.oneButton.tag = optionsEntity1
                val optionsEntity2 = bean.options[1]
                holder.twoButton.text = StringUtils2.nullToEmpty(optionsEntity2.name)
                holder.twoButton.tag = optionsEntity2
                updateCheckedOption(bean, holder)
            }
        } else {
            // Any type other than "5" hides the radio group and keeps the value text and arrow
            // visible.
            holder.filterGroup.visibility = View.GONE
        }
        // Attached only after updateCheckedOption so that restoring the saved check stays silent.
        // A change by the user passes the checked button, or null when the group is cleared and
        // the id is -1, together with this row's entity.
        holder.filterGroup.setOnCheckedChangeListener { group, id ->
            checkedListener?.onOptionChecked(
                group?.findViewById(
                    id
                ), bean
            )
        }

        //最后一项无下拉线
        if (holder.adapterPosition == adapter.items.size - 1) {
            holder.view_divider.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // Inflated without attaching, because RecyclerView adds the item view itself.
        return ViewHolder(inflater.inflate(R.layout.kxq_binder_filter_one, parent, false))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_root -> {
                // onBindViewHolder set the tag to the row's entity, so this cast holds for rows
                // bound by this binder.
                onItemClickListener?.OnItemClick(v, v.tag as SearchParameterEntity)
            }
            else -> {}
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: ConstraintLayout
        var view_divider: View
        val nextIcon: ImageView
        val filterName: TextView
        val valueText: TextView
        val filterGroup: RadioGroup
        val oneButton: RadioButton
        val twoButton: RadioButton

        init {
            // Each lookup is asserted non-null, so the layout must contain all eight ids or
            // creating the holder throws.
            view_divider = itemView.findViewById<View>(R.id.view_divider)!!
            rootLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_root)!!
            nextIcon = itemView.findViewById<ImageView>(R.id.iv_next)!!
            filterName = itemView.findViewById<TextView>(R.id.tv_filter_name)!!
            valueText = itemView.findViewById<TextView>(R.id.tv_value)!!
            filterGroup = itemView.findViewById<RadioGroup>(R.id.rg_filter)!!
            oneButton = itemView.findViewById<RadioButton>(R.id.rb_one)!!
            twoButton = itemView.findViewById<RadioButton>(R.id.rb_two)!!
        }
    }

    fun setOnCheckedChangedListener(listener: OnOptionCheckedListener?) {
        checkedListener = listener
    }

    /**
     * Walks every option and compares its value with the filterValues field that bean.key selects.
     * A match checks oneButton at index 0 and twoButton at any other index. For example, under key
     * "car" with option values v1 and v2 and filterValues.car equal to v2, twoButton is checked.
     */
    fun updateCheckedOption(
        bean: SearchParameterEntity,
        holder: ViewHolder
    ) {
        for ((index, option) in bean.options.withIndex()) {
            // The key picks the field compared: "car" reads car, "marital" reads marriage,
            // "children" reads child and "house" reads house. Any other key checks nothing.
            when (StringUtils2.nullToEmpty(bean.key)) {
                "car" -> {
                    if (filterValues?.car == option.value) {
                        if (index == 0) {
                            holder.oneButton.isChecked = true
                        } else {
                            holder.twoButton.isChecked = true
                        }
                    }
                }
                "marital" -> {
                    if (filterValues?.marriage == option.value) {
                        if (index == 0) {
                            holder.oneButton.isChecked = true
                        } else {
                            holder.twoButton.isChecked = true
                        }
                    }
                }
                "children" -> {
                    if (filterValues?.child == option.value) {
                        if (index == 0) {
                            holder.oneButton.isChecked = true
                        } else {
                            holder.twoButton.isChecked = true
                        }
                    }
                }
                "house" -> {
                    if (filterValues?.house == option.value) {
                        if (index == 0) {
                            holder.oneButton.isChecked = true
                        } else {
                            holder.twoButton.isChecked = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Called only from the RadioGroup listener attached in onBindViewHolder.
     */
    interface OnOptionCheckedListener {
        fun onOptionChecked(radioButton: RadioButton?, entity: SearchParameterEntity?)
    }
}
