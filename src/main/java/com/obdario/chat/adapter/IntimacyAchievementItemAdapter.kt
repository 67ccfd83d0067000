/*
 * Lists achievements with a single selected row, which defaults to the last unlocked one. Unlocked
 * rows use the light icon and dark text and show static_text only when present. Locked rows use
 * the gray icon, faded text, a lock label and a hidden level view. setNewData recomputes the
 * default selection before the list refreshes, and setSelectedPosition rebinds only the old and
 * the new rows.
 */
package com.obdario.chat.adapter

import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.misadex.ImageLoaderManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makx.liv.R
import com.obdario.chat.entity.IntimacyAchievementBean

class IntimacyAchievementItemAdapter(
    private var achievements: MutableList<IntimacyAchievementBean>?,
) : BaseQuickAdapter<IntimacyAchievementBean, BaseViewHolder>(
    R.layout.item_intimacy_achievement_desc_item,
    achievements
) {
    /**
     * Stays 0 when the list is null or nothing is unlocked at construction.
     */
    private var selectedPosition = 0

    init {
        findLastUnlockedIndex()
    }

    /**
     * Example: unlock flags [true, false, true, false] give 2. With no unlocked item, the previous
     * value is kept.
     */
    fun findLastUnlockedIndex() {
        achievements?.forEachIndexed { index, achievement ->
            if (achievement.isUnLock) {
                selectedPosition = index
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: IntimacyAchievementBean?) {
        val achievement = item ?: return
        helper.setText(R.id.tv_name, formatTitle(achievement.title))
        helper.setText(R.id.tv_desc, Html.fromHtml(achievement.subtitle))
        // Row selection is compared by adapter position, so the item's selected look follows
        // selectedPosition.
        helper.itemView.isSelected = selectedPosition == helper.adapterPosition

        ImageLoaderManager.getInstance().displayWithPlaceholder(
            mContext,
            if (achievement.isUnLock) achievement.light_icon else achievement.gray_icon,
            helper.getView<ImageView>(R.id.iv_icon),
            R.drawable.ic_intimacy_space_medal_default
        )

        if (achievement.isUnLock) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#8E2730"))
            helper.setTextColor(R.id.tv_desc, Color.parseColor("#998E2730"))
            helper.getView<TextView>(R.id.iv_lock).apply {
                text = achievement.static_text ?: ""
                visibility = if (achievement.static_text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        } else {
            helper.getView<TextView>(R.id.iv_lock).apply {
                // Locked rows always show a label, using the fixed text when static_text is null
                // or blank.
                text = if (achievement.static_text.isNullOrBlank()) "未达成" else achievement.static_text
                visibility = View.VISIBLE
            }
            helper.setVisible(R.id.tv_intimacy_level,false)
            helper.setTextColor(R.id.tv_name, Color.parseColor("#668E2730"))
            helper.setTextColor(R.id.tv_desc, Color.parseColor("#668E2730"))
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Example: "Gold  No.1" becomes "Gold No.1" with " No.1" at 10sp. Titles without a space, or
     * null, are returned as given.
     */
    fun formatTitle(title: String?): CharSequence? {
        if (title?.contains(" ") == true) {
            // Only pairs of spaces are collapsed, so three spaces become two.
            val replaceTitle = title.replace("  ", " ")
            SpannableStringBuilder(replaceTitle).apply {
                setSpan(
                    AbsoluteSizeSpan(10, true), replaceTitle.indexOf(" "), replaceTitle.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                return this
            }

        }
        return title
    }

    /**
     * Rebinds both rows so the old one loses its selected state; passing the current position
     * rebinds it twice.
     */
    fun setSelectedPosition(position: Int) {
        val lastSelectedPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(position)
    }

    /**
     * achievements is updated first so findLastUnlockedIndex scans the new list before super
     * refreshes the rows.
     */
    override fun setNewData(data: MutableList<IntimacyAchievementBean>?) {
        achievements = data
        findLastUnlockedIndex()
        super.setNewData(data)
    }
}
