/*
 * Renders one row of a time-based room ranking: a numbered index, cover picture, room name, value
 * text, an optional live animation and an optional MVP line. Numbering is offset so that adapter
 * position 0 shows "4". A tap hands the item's tag and the view's context to
 * ConfigSaver.handleUrl.
 */
package com.obdario.live.adapter.binder

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.misadex.CategoryUtils
import com.misadex.ConfigSaver
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.StringUtils2
import com.misadex.TextFormatter
import com.makx.liv.R
import com.obdario.live.entity.TimeRankBean

class TimeRankUserBinder : ItemBinder<TimeRankBean.RankBean, TimeRankUserBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: TimeRankBean.RankBean) {
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.headerView.context, item.room_pic, holder.headerView, -1)

        // The index is the position plus 4, so positions 0, 1 and 2 show "4", "5" and "6".
        holder.indexView.text = (this.getPosition(holder) + 4).toString()
        holder.roomNameView.text = StringUtils2.nullToEmpty(item.room_name)
        holder.roomValueView.text = StringUtils2.nullToEmpty(item.gold_desc)
        // The live image is hidden when live_webp is blank, but it is still passed to the loader.
        holder.playView.visibility = if (StringUtils2.isBlank(item.live_webp)) View.GONE else View.VISIBLE
        ImageLoaderManager.getInstance().display(holder.playView.context, item.live_webp, holder.playView)
        // The separator is hidden on the last row only. The !! means this binder must be attached
        // to an adapter before binding.
        holder.line.visibility = if (this.getPosition(holder) == adapter!!.itemCount - 1) View.GONE else View.VISIBLE

        // A new listener is set on every bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(RankClickListener(item))

        // mvp_desc passes through convertCodes, then formatText, and is parsed as HTML. Visibility
        // is decided from the raw mvp_desc, so a null or blank value hides the line.
        holder.mvpDescView.text = Html.fromHtml(TextFormatter.formatText(CategoryUtils.convertCodes(item.mvp_desc)))
        holder.mvpDescView.visibility = if (item.mvp_desc.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.time_rank_layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holds the bound bean and resolves its tag when the row is clicked.
     */
    private class RankClickListener(private val bean: TimeRankBean.RankBean) : View.OnClickListener {
        override fun onClick(view: View?) {
            ConfigSaver.handleUrl(bean.tag, view?.context)
        }
    }

    /**
     * The views are looked up once per holder. Each cast throws if the layout holds a different
     * view type under that id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val rootLayout: ConstraintLayout
        internal val indexView: TextView
        internal val headerView: ImageView
        internal val roomNameView: TextView
        internal val roomValueView: TextView
        val playView: ImageView
        var line: View
        internal val mvpDescView: RensaVioEmojiTextView

        init {
            rootLayout = itemView.findViewById(R.id.layout) as ConstraintLayout
            indexView = itemView.findViewById(R.id.tv_index) as TextView
            headerView = itemView.findViewById(R.id.iv_header) as ImageView
            roomNameView = itemView.findViewById(R.id.tv_room_name) as TextView
            roomValueView = itemView.findViewById(R.id.tv_room_value) as TextView
            playView = itemView.findViewById(R.id.iv_play) as ImageView
            line = itemView.findViewById(R.id.line)
            mvpDescView = itemView.findViewById(R.id.tv_mvp_desc) as RensaVioEmojiTextView
        }
    }
}
