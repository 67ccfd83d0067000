/*
 * Shows a bottom sheet where the user picks a mic user as the challenge target and a topic for a
 * truth or dare challenge, then passes the choice to a CheckListener. The colours depend on
 * whether challengeType equals ImMsgTypes.truth, and the text and images come from infoBean.
 * onViewCreated binds the views. updateViews runs from init and again whenever setInfoBean
 * receives a non-null bean, and every view access in it is null-safe, so views that are not bound
 * yet are simply skipped. setUserList fills the list that the adapter shows, and the adapter is
 * attached the first time updateViews has both a bean and a bound target list.
 */
package com.obdario.live.view.dialog

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.makx.liv.R
import com.misadex.AppUtils
import com.misadex.CheckListener
import com.misadex.ImMsgTypes
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.ToastUtil2
import com.obdario.common.view.MaxScrollView
import com.obdario.control.init.ApplicationBase
import com.obdario.live.adapter.binder.LiveTruthDareUserBinder
import com.obdario.live.entity.LiveTruthOrDareInfoBean
import com.obdario.live.entity.MultiUserListBean
import com.obdario.live.streaming.Fragment.ContentFragment
import me.drakeet.multitype.MultiTypeAdapter

class LiveTruthOrDareApplyDialog(
    context: Context,
    private var infoBean: LiveTruthOrDareInfoBean?,
    private val challengeType: String
) : BaseBottomPop(context, ViewGroup.LayoutParams.WRAP_CONTENT), View.OnClickListener {

    /**
     * The same list instance backs multiAdapter, so changes here show on screen only after a
     * notify call. Each item carries its own selection state.
     */
    private val userList = mutableListOf<MultiUserListBean.MikeUserlistBean>()
    private var listener: CheckListener? = null
    private var comeFrom: String = ""
    private val multiAdapter by lazy { MultiTypeAdapter(userList) }
    var titleImageView: ImageView? = null
    var nextTopicView: TextView? = null
    /**
     * Each change click increases this without limit. Every read reduces it modulo the topic
     * count, so five clicks with three topics shows topic 2.
     */
    var topicIndex: Int = 0
    var targetCardView: View? = null
    var challengeCardView: View? = null
    var challengeButton: View? = null
    var changeLayout: LinearLayout? = null
    var bgColorView: View? = null
    var targetRecyclerView: RecyclerView? = null
    var challengeNameView: TextView? = null
    var challengeTextView: TextView? = null
    var challengeBtnView: TextView? = null
    var btnIconView: ImageView? = null
    var priceView: TextView? = null
    var giftIcon: ImageView? = null
    var editIcon: ImageView? = null



    init {
        setOutSideDismiss(true)
        // The keyboard lifts the sheet so that the title image stays in view.
        setKeyboardAdaptionMode(R.id.iv_dialog_title, FLAG_KEYBOARD_ALIGN_TO_VIEW)
        updateViews()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<LinearLayout>(R.id.ll_change).also {
            it.setOnClickListener(this)
            changeLayout = it
        }
        // Despite the name, this is the scroll view that wraps the challenge text.
        val button = contentView.findViewById<MaxScrollView>(R.id.sv_text)
        titleImageView = contentView.findViewById(R.id.iv_dialog_title)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(this)
        bgColorView = contentView.findViewById(R.id.view_bg_color)
        targetCardView = contentView.findViewById(R.id.bg_target_card)
        challengeCardView = contentView.findViewById(R.id.bg_challenge_card)
        challengeNameView = contentView.findViewById(R.id.tv_challenge_name)
        nextTopicView = contentView.findViewById(R.id.tv_next)
        targetRecyclerView = contentView.findViewById<RecyclerView>(R.id.rv_target).also {
            // Removing the item animator lets selection toggles redraw their rows without a change
            // animation.
            it.itemAnimator = null
        }
        contentView.findViewById<TextView>(R.id.tv_challenge_text).let {
            it.setOnClickListener(this)
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and above, the scroll area is capped at three and a half lines of
                // text, so a lineHeight of 40px gives a maxHeight of 140px.
                button.maxHeight = (it.lineHeight * 3.5f).toInt()
            }
            challengeTextView = it
        }
        challengeBtnView = contentView.findViewById(R.id.tv_challenge_btn)
        contentView.findViewById<ImageView>(R.id.iv_edit).let {
            it.setOnClickListener(this)
            editIcon = it
        }
        btnIconView = contentView.findViewById(R.id.iv_icon_btn)
        giftIcon = contentView.findViewById(R.id.iv_gift)
        priceView = contentView.findViewById(R.id.tv_price)
        contentView.findViewById<View>(R.id.csl_btn).let {
            it.setOnClickListener(this)
            challengeButton = it
        }
    }


    fun setListener(listener: CheckListener?) {
        this.listener = listener
    }

    fun setComeFrom(type: String) {
        this.comeFrom = type
    }

    /**
     * A null bean is ignored and the previous one is kept.
     */
    fun setInfoBean(infoBean: LiveTruthOrDareInfoBean?) {
        if (infoBean != null) {
            this.infoBean = infoBean
            updateViews()
        }
    }

    private fun updateViews() {
        if (ImMsgTypes.truth == challengeType) {
            //真心话弹窗
            bgColorView?.setBackgroundResource(R.drawable.shape_live_truth_bg)
            targetCardView?.setBackgroundResource(R.drawable.shape_live_truth_card_bg)
            challengeCardView?.setBackgroundResource(R.drawable.shape_live_truth_card_bg)
            challengeButton?.setBackgroundResource(R.drawable.img_live_truth_challenge_btn)
            changeLayout?.setBackgroundResource(R.drawable.shape_8507b5_radius_14)
        } else {
            //大冒险弹窗
            bgColorView?.setBackgroundResource(R.drawable.shape_live_dare_bg)
            targetCardView?.setBackgroundResource(R.drawable.shape_live_dare_card_bg)
            challengeCardView?.setBackgroundResource(R.drawable.shape_live_dare_card_bg)
            challengeButton?.setBackgroundResource(R.drawable.img_live_dare_challenge_btn)
            changeLayout?.setBackgroundResource(R.drawable.shape_3e0ea6_radius_14)
        }
        // The theme colours are applied even without a bean, but all content below needs one.
        val bean = infoBean ?: return
        targetRecyclerView?.let { recyclerView ->
            if (recyclerView.adapter == null) {
                val binder = LiveTruthDareUserBinder()
                binder.setMode(bean.type)
                binder.setOnItemClickListener(UserItemClickListener(bean, this))
                multiAdapter.register(MultiUserListBean.MikeUserlistBean::class.java, binder)
                recyclerView.adapter = multiAdapter
            } else {
                multiAdapter.notifyDataSetChanged()
            }
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(
            context,
            bean.title_img,
            titleImageView,
            R.drawable.common_bg_transparent
        )
        challengeNameView?.text = bean.title
        updateTopicText()
        nextTopicView?.text = bean.next_topic
        // The edit icon is shown only when the bean allows a custom topic.
        editIcon?.isVisible = bean.customTopic()
        priceView?.let {
            it.visibility =
                if (bean.price_text.isNullOrBlank()) View.GONE else View.VISIBLE
            it.text = bean.price_text
        }
        ImageLoaderManager.getInstance().displayWithPlaceholder(
            context,
            bean.btn_icon,
            btnIconView,
            R.drawable.common_bg_transparent
        )
        challengeBtnView?.text = bean.btn_text
        btnIconView?.isVisible = !bean.btn_icon.isNullOrBlank()
        ImageLoaderManager.getInstance().displayWithPlaceholder(
            context,
            bean.gift_url,
            giftIcon,
            R.drawable.common_bg_transparent
        )
        giftIcon?.isVisible = !bean.gift_url.isNullOrBlank()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_live_truth_or_dare_apply
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            R.id.iv_close -> dismiss()
            R.id.ll_change -> {
                topicIndex++
                updateTopicText()
            }
            R.id.csl_btn -> {
                // The first selected user becomes the target. If no item is selected, a toast is
                // shown and nothing is reported.
                val selectBean = userList.firstOrNull {
                    it.isSelected
                }
                if (selectBean == null) {
                    ToastUtil2.showToast("暂无挑战对象")
                    return
                }
                val bean = infoBean
                // The text counts as modified only when custom topics are allowed and the shown
                // text differs from the current topic's content. coerceAtLeast(1) prevents a
                // modulo by zero when the topic list is empty.
                val isModifyText = bean != null && bean.customTopic() && !TextUtils.equals(challengeTextView?.text,
                        bean.topics?.getOrNull(topicIndex % bean.topics.size.coerceAtLeast(1))?.content)
                infoBean?.comeFrom = comeFrom
                // The last argument is either the edited CharSequence or an Int topic index. For
                // example, topicIndex 4 with three topics sends 1, and with no topics it sends 0.
                listener?.onItemChanged(ContentFragment.APPLY_TRUTH_OR_DARE, selectBean.userid, infoBean, if (isModifyText) challengeTextView?.text else topicIndex % (infoBean?.topics?.size ?: 0).coerceAtLeast(1))
            }
            R.id.tv_challenge_text, R.id.iv_edit -> {
                val bean = infoBean
                // Stops the edit dialog from opening over a destroyed context. The next step casts
                // the context to Activity.
                if (AppUtils.isContextDestroyed(context)) return
                if (bean?.customTopic() == true) {
                    // The editor starts with the current text and the bean's hint. On confirm, its
                    // result replaces the shown challenge text, which the button click then treats
                    // as modified.
                    LiveRoomTopicEditDialog((context as Activity), challengeTextView?.text, infoBean?.custom_topic_hint).also {
                        it.setOnConfirmListener {
                            challengeTextView?.text = it
                        }
                    }.showPopupWindow()
                }
            }
        }
    }

    /**
     * Forwards clicks on user rows to selectUser and ignores items of any other type.
     */
    class UserItemClickListener(
        private val infoBean: LiveTruthOrDareInfoBean?,
        private val dialog: LiveTruthOrDareApplyDialog
    ) : ItemBinder.OnItemClickListener<Any> {
        override fun OnItemClick(v: View?, item: Any?) {
            if (item is MultiUserListBean.MikeUserlistBean) {
                dialog.selectUser(item)
            }
        }

    }

    /**
     * When the list holds exactly one item, the click is reported to the listener with code 1006
     * instead of changing the selection.
     */
    private fun selectUser(bean: MultiUserListBean.MikeUserlistBean) {
        if (userList.size == 1) {
            listener?.onItemChecked(1006, bean.userid)
        } else {
            // With several items, the previously selected row is cleared and the clicked row is
            // selected. Only those rows are notified, and clicking the row that is already
            // selected just sets it again.
            userList.forEachIndexed { index, mikeUserlistBean ->
                if (mikeUserlistBean.isSelected && !TextUtils.equals(mikeUserlistBean.userid, bean.userid)) {
                    mikeUserlistBean.is_select = ""
                    multiAdapter.notifyItemChanged(index)
                } else if (TextUtils.equals(mikeUserlistBean.userid, bean.userid)) {
                    mikeUserlistBean.is_select = "1"
                    multiAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Replaces the list contents but does not notify the adapter. The rows refresh on the next
     * updateViews, which runs from setInfoBean.
     */
    fun setUserList(list: List<MultiUserListBean.MikeUserlistBean>) {
        userList.clear()
        list.forEach {
            // The current user is left out so that no one can challenge themselves.
            if (it.userid != ApplicationBase.getUserInfo().userid) {
                // The first user kept is preselected, so the challenge button has a target without
                // any click.
                if (userList.isEmpty()) {
                    it.is_select = "1"
                }
                userList.add(it)
            }
        }
        // If every user was filtered out, a placeholder item with mike_desc "EMPTY" is added so
        // the list still has one row.
        if (userList.isEmpty()) {
            userList.add(MultiUserListBean.MikeUserlistBean().apply { this.mike_desc = "EMPTY" })
        }
    }

    private fun updateTopicText() {
        // Null or empty topics clear the text. Otherwise the index wraps around the list, so
        // topicIndex 7 with three topics shows topic 1.
        if (infoBean?.topics.isNullOrEmpty()) {
            challengeTextView?.text = ""
        } else {
            challengeTextView?.text =
                infoBean?.topics?.getOrNull(topicIndex % infoBean!!.topics!!.size)?.content ?: ""
        }
    }

}
