/*
 * Shows a bottom popup of challenge options taken from a LiveChallengeConfigBean and reports the
 * one picked. updateView copies the config's challenge_list into challengeList, which backs the
 * lazily created MultiTypeAdapter. The first time a RecyclerView is present it attaches that
 * adapter with a LiveChallengeChooseBinder; later calls only notify the adapter. It then sets the
 * rule link and the title image. Picking a row passes the item, giftUsers and comefrom to the
 * CheckListener from setCallback and closes the popup, and tapping the rule link opens
 * LiveChallengeRuleDialog.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.obdario.family.entity.GiftUsersMember
import com.obdario.live.adapter.binder.LiveChallengeChooseBinder
import com.obdario.live.entity.LiveChallengeConfigBean
import com.obdario.live.entity.LiveChallengeItemBean
import com.obdario.live.streaming.Fragment.ContentFragment
import com.misadex.AppUtils
import com.misadex.CheckListener
import com.misadex.ClickUtils
import com.misadex.ImageLoader2
import com.misadex.ItemBinder
import com.makx.liv.R

import me.drakeet.multitype.MultiTypeAdapter
import com.misadex.ImageLoaderManager

/**
 * <b>description:</b>  挑战选择弹窗 <br>
 */
class LiveChallengeChooseDialog(context: Context, private val configBean: LiveChallengeConfigBean?, val comefrom: String?) : BaseBottomPop(context, ViewGroup.LayoutParams.WRAP_CONTENT), View.OnClickListener {

    private var ivDialogTitle: ImageView? = null
    private var tvRule: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var callback: CheckListener? = null
    /**
     * Set by the caller; whatever it holds when a row is tapped is passed along with the chosen
     * item.
     */
    var giftUsers: List<GiftUsersMember>? = null
    private val challengeList: ArrayList<LiveChallengeItemBean> = arrayListOf()

    override fun getLayoutId() = R.layout.dialog_live_challenge_choose


    /**
     * Wraps challengeList itself, so clearing and refilling that list and then calling
     * notifyDataSetChanged refreshes the rows without reassigning items.
     */
    val adapter by lazy { MultiTypeAdapter(challengeList) }

    init {
        // Runs at construction. If recyclerView is null at that point, no adapter is attached, and
        // a later call with the view bound takes the first-attach branch instead.
        updateView()
    }

    override fun onViewCreated(contentView: View) {
        ivDialogTitle = contentView.findViewById(R.id.iv_dialog_title)
        tvRule = contentView.findViewById<TextView>(R.id.tv_rule).apply { setOnClickListener(this@LiveChallengeChooseDialog) }
        recyclerView = contentView.findViewById(R.id.rv)
    }


    fun updateView() {
        configBean?.let {
            challengeList.clear()
            challengeList.addAll(it.challenge_list)
            // An unset adapter on the view marks the first attach. Registration happens inside the
            // let, so a null view registers nothing and the next call tries again.
            if (recyclerView?.adapter == null) {
                val binder = LiveChallengeChooseBinder().apply {
                    setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any?> {
                        override fun OnItemClick(view: View?, o: Any?) {
                            if (o is LiveChallengeItemBean) {
                                callback?.onItemChanged(ContentFragment.TYPE_CHALLENGE_CHOOSE, o, giftUsers, comefrom)
                                dismiss()
                            }
                        }
                    })
                }
                recyclerView?.let {
                    adapter.register(LiveChallengeItemBean::class.java, binder)
                    it.adapter = adapter
                }
            } else {
                adapter.notifyDataSetChanged()
            }

            tvRule?.let {
                // Hidden when rule_text is null or blank, so the link appears only when there is
                // text to show.
                it.isVisible = !configBean.rule_text.isNullOrBlank()
                it.text = configBean.rule_text
            }
            ImageLoaderManager.getInstance().displayWithPlaceholder(context, configBean.title_img, ivDialogTitle, R.drawable.common_bg_transparent)
        }
    }

    fun setCallback(callback: CheckListener?) {
        this.callback = callback
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_rule -> {
                // Repeated taps caught by ClickUtils.isFastClick(300) are ignored, and no rule
                // dialog is opened from a destroyed context.
                if (!ClickUtils.isFastClick(300)) {
                    if (!AppUtils.isContextDestroyed(context)) {
                        configBean?.let { LiveChallengeRuleDialog(context, it.rule_title, it.rule_desc).showPopupWindow() }
                    }
                }
            }
        }
    }

}
