/*
 * Shows one comment with a nested, collapsible list of its replies. The constructor inflates the
 * layout and calls initViews, which finds each child view and sets up a MultiTypeAdapter over
 * replyDatas whose two binders are chosen by ReplyTypeIndexer. bindData then fills the header
 * views and loads replyDatas. When there are more replies than show_more, the full list is kept in
 * replyTempDatas and replyDatas holds only the first show_more plus an extra row. Clicking that
 * row switches between the full and trimmed lists in place, while clicks on real replies go to
 * onCommentViewClickListener.
 */
package com.obdario.dynamic.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.misadex.Indexer
import com.misadex.ItemBinder
import com.misadex.MessageTypeConstants
import com.misadex.ObjectUtils
import com.misadex.SofaTipsPopup
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.makx.liv.R
import com.obdario.dynamic.adapter.binder.DynamicReplyBinder
import com.obdario.dynamic.adapter.binder.DynamicReplyMoreBinder
import com.obdario.dynamic.entity.CommentsInfo
import com.obdario.dynamic.view.KXQDynamicLikeView
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 回复布局
 */
class KXQDynamciCommentView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * initViews must run after the inflate call, because each lookup uses !! and throws if its id
     * is missing from the inflated layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_comments_list_item_detail_new, this)
        initViews()
    }

    /**
     * Receives clicks and long clicks on reply rows; while it is null they are dropped.
     */
    var onCommentViewClickListener: CommentViewListener? = null
    var view_reply_root: View? = null
    var iv_avatar: ImageView? = null
    var likeViewComment: KXQDynamicLikeView? = null
    var tv_user_desc: TextView? = null
    var tv_reply_content: RensaVioEmojiTextView? = null
    var tv_reply_time: TextView? = null
    var tv_reply: TextView? = null
    var tv_owner: TextView? = null
    var tv_nickanme: TextView? = null
    var tv_no_more: TextView? = null
    var iv_sofa: ImageView? = null
    var view_divider: View? = null
    var recyclerView_reply: RecyclerView? = null
    var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Backing list of the adapter, rebuilt in place so the adapter keeps the same list instance.
     */
    val replyDatas: MutableList<CommentsInfo> = ArrayList()
    /**
     * Full reply list, saved only when it is longer than show_more, and used to rebuild replyDatas
     * on each expand or collapse.
     */
    val replyTempDatas: MutableList<CommentsInfo> = ArrayList()
    /**
     * Number of replies shown while collapsed; each bindData call overwrites it.
     */
    var show_more = 5

    /**
     * Maps reply_type 1 and 2, the expand and collapse rows, to binder index 1
     * (DynamicReplyMoreBinder) and any other value to index 0 (DynamicReplyBinder), matching the
     * order passed to to() in initViews.
     */
    object ReplyTypeIndexer: Indexer<CommentsInfo> {
        override fun index(position: Int, item: CommentsInfo): Int {
            if (item.reply_type == 1) {
                return 1
            } else if (item.reply_type == 2) {
                return 1
            }
            return 0
        }
    }

    /**
     * 初始化View
     */
    fun initViews() {
        view_reply_root = findViewById<View>(R.id.view_reply_root)!!
        iv_avatar = findViewById<ImageView>(R.id.iv_avatar)!!
        likeViewComment = findViewById<KXQDynamicLikeView>(R.id.likeViewComment)!!
        tv_nickanme = findViewById<TextView>(R.id.tv_nickname)!!
        tv_no_more = findViewById<TextView>(R.id.tv_no_more)!!
        tv_owner = findViewById<TextView>(R.id.tv_owner)!!
        tv_user_desc = findViewById<TextView>(R.id.tv_user_desc)!!
        tv_reply_content = findViewById<RensaVioEmojiTextView>(R.id.tv_reply_content)!!
        tv_reply_time = findViewById<TextView>(R.id.tv_reply_time)!!
        tv_reply = findViewById<TextView>(R.id.tv_reply)!!
        view_divider = findViewById<View>(R.id.view_divider_bottom)!!
        iv_sofa = findViewById<ImageView>(R.id.iv_sofa)!!
        iv_sofa?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The popup is given both the icon and the nickname view.
                SofaTipsPopup.getInstance().show(iv_sofa, tv_nickanme)
            }
        })

        recyclerView_reply = findViewById<RecyclerView>(R.id.recyclerView_reply)!!
        multiTypeAdapter = MultiTypeAdapter(replyDatas)
        var bindMore = DynamicReplyMoreBinder()
        bindMore.setOnItemClickListener(object : ItemBinder.OnItemClickListener<CommentsInfo> {
            override fun OnItemClick(view: View?, info: CommentsInfo?) {
                // Expand example: with 8 replies and show_more 5, replyDatas goes from 5 replies
                // plus this row to all 8 plus a type-2 row, 9 items in all.
                if (info != null && 1 == info.reply_type) {
                    replyDatas.clear()
                    replyDatas.addAll(replyTempDatas)

                    val commentsInfo = CommentsInfo()
                    commentsInfo.reply_type = 2
                    replyDatas.add(commentsInfo)
                } else if (info != null && 2 == info.reply_type) {
                    // Collapse trims back to the first show_more replies plus a type-1 row. If the
                    // saved list is not longer than show_more, nothing is rebuilt, but the adapter
                    // is still notified.
                    if (replyTempDatas.size > show_more) {
                        val subList = replyTempDatas.subList(0, show_more)
                        replyDatas.clear()
                        replyDatas.addAll(subList)

                        val commentsInfo = CommentsInfo()
                        commentsInfo.reply_type = 1
                        replyDatas.add(commentsInfo)
                    }
                }
                multiTypeAdapter?.notifyDataSetChanged()
            }
        })
        var binder = DynamicReplyBinder()
        binder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<CommentsInfo> {
            override fun OnItemClick(view: View?, info: CommentsInfo?) {
                onCommentViewClickListener?.onCommentViewClick(view, info)
            }
        })
        binder.setOnLongItemClickListener(object : ItemBinder.OnLongItemClickListener<CommentsInfo> {
            override fun OnLongItemClick(view: View?, info: CommentsInfo?) {
                onCommentViewClickListener?.onCommentViewLongClick(view, info)
            }
        })
        // Both binders serve CommentsInfo, so the linker decides for each item which one draws it.
        multiTypeAdapter?.register(CommentsInfo::class.java)?.to(binder, bindMore)?.withLinker(ReplyTypeIndexer)
        val linearLayoutManager = object : LinearLayoutManager(context) {
            // The reply list does not scroll vertically by itself.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView_reply?.layoutManager = linearLayoutManager
        recyclerView_reply?.adapter = multiTypeAdapter
    }

    /**
     * 数据绑定
     */
    fun bindData(info: CommentsInfo?, isLast: Boolean) {
        // A null show_more field falls back to "5" before parsing.
        show_more = StringUtils.parseInt(info?.show_more ?: "5")
        replyDatas.clear()
        if (ObjectUtils.isNotEmpty(info?.replyto_list)) {
            info?.replyto_list?.run {
                replyDatas.addAll(this)
            }
            // Example: 7 replies with show_more 5 leave replyDatas as 5 replies plus one type-1
            // row. The sublist is a view of replyTempDatas because replyDatas is cleared next, and
            // a view of replyDatas would be emptied by that clear.
            if (replyDatas.size > show_more) {
                replyTempDatas.clear()
                replyTempDatas.addAll(replyDatas)

                val subList = replyTempDatas.subList(0, show_more)
                replyDatas.clear()
                replyDatas.addAll(subList)

                val commentsInfo = CommentsInfo()
                commentsInfo.reply_type = 1
                replyDatas.add(commentsInfo)
            }
        }
        view_divider?.run {
            // The cast assumes the divider sits in a ConstraintLayout. Reassigning layoutParams
            // below is what applies the new margin.
            var layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            if (replyDatas.isEmpty()) {
                layoutParams.topMargin = MessageTypeConstants.TYPE_15
            } else {
                layoutParams.topMargin = MessageTypeConstants.TYPE_8
            }
            this.layoutParams = layoutParams
        }
        // INVISIBLE rather than GONE keeps the divider's space on the last item.
        view_divider?.visibility = if(isLast) INVISIBLE else VISIBLE
        multiTypeAdapter?.notifyDataSetChanged()

        // Appends " · city" only when city has non-blank text; otherwise the label is emptied.
        tv_reply?.text = if (info?.city.isNullOrBlank()) "" else " · ${info?.city ?: ""}"
        likeViewComment?.setLikeStatus(info?.is_praises)
        likeViewComment?.setLikeCount(info?.praises)
        tv_user_desc?.text = StringUtils2.nullToEmpty(info?.remark)

        tv_reply_content?.run {
            var layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            if (info?.remark.isNullOrBlank()) {
                layoutParams.topMargin = MessageTypeConstants.TYPE_4
            } else {
                layoutParams.topMargin = MessageTypeConstants.TYPE_8
            }
            this.layoutParams = layoutParams
        }
        // The sofa icon shows only when sofa is the string "1".
        iv_sofa?.visibility = if ("1" == info?.sofa) VISIBLE else GONE
    }

    interface CommentViewListener {
        fun onCommentViewClick(view: View?, info: Any?)

        fun onCommentViewLongClick(view: View?, info: Any?)
    }
}
