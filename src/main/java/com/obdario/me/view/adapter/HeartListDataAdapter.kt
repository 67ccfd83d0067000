/*
 * Binds each like-list entry to one row showing the name coloured by nobility level, a rounded
 * avatar, date, age, remark, verification badges, a gender background and an AccostAnimView
 * greeting control. convert fills the views and wires clicks to the two listener fields.
 * guideClickListener uses the AccostAnimView stored in the guide image's tag to send a greeting.
 * accostClickListener reads the row bean from the anim view's tag, then either opens chat or
 * reports to the CheckListener given to setFastCallBack. heartType decides whether every row
 * starts as already greeted or is checked against the cached time of the last greeting.
 */
package com.obdario.me.view.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.misadex.CheckListener
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.CommonUtils
import com.misadex.PrefsUtils
import com.misadex.RealNameIcons
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.misadex.UserCache
import com.makx.liv.R
import com.obdario.chat.activity.NewChatActivity
import com.obdario.common.view.AccostAnimView
import com.obdario.control.init.ApplicationBase
import com.obdario.live.entity.AccostInfo
import com.obdario.me.model.bean.HeartListDataBean
import com.dorrerel.tools.SharePreferenceHelp

/**
 * heartType is read on every bind, so changing it only affects rows bound afterwards.
 */
class HeartListDataAdapter(data: MutableList<HeartListDataBean.DataBean>?, var heartType: String) :
    BaseQuickAdapter<HeartListDataBean.DataBean, BaseViewHolder>(
        R.layout.item_heart_list,
        data
    ) {

    /**
     * Corner radius for the avatar, 7dp converted to pixels once from the application context.
     */
    private val avatarSize: Int
    /**
     * 7 * 4 = 28dp, the top margin used when the anim view's show type is not "1".
     */
    private val accostTopMargin: Int
    private val accostType = "likelist"

    /**
     * Stays null until setFastCallBack is called, and while null, greeting clicks that do not open
     * chat have no effect.
     */
    private var callBack: CheckListener? = null

    init {
        val ctx = ApplicationBase.instance
        avatarSize = DensityUtils.dp2px(ctx, 7)
        accostTopMargin = DensityUtils.dp2px(ctx, 7 * 4)
    }

    override fun convert(helper: BaseViewHolder, item: HeartListDataBean.DataBean) {
        val nickname = helper.getView<TextView>(R.id.user_name)
        nickname.text = StringUtils2.nullToEmpty(item.nickname)
        CommonUtils.setTextColorByState("#000000", nickname, item.nobility_level)
        ImageLoaderManager.getInstance().displayRoundedWithRadius(
            mContext,
            item.avatar,
            helper.getView(R.id.iv_icon_image),
            avatarSize,
            R.drawable.ms_common_def_header_square
        )
        helper.getView<TextView>(R.id.tv_signtext).text = StringUtils2.nullToEmpty(item.dateline)
        helper.getView<TextView>(R.id.tv_user_age).text = StringUtils2.nullToEmpty(item.age)
        helper.getView<TextView>(R.id.tv_label).text = StringUtils2.nullToEmpty(item.remark)
        // Both branches set the visibility and the drawable, so a recycled row never keeps a badge
        // from the previous user; setImageResource(0) clears it.
        helper.getView<ImageView>(R.id.yourself_photo_point).run {
            if ("1" == item.avatar_verify) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ms_yourself_certificate_ok)
            } else {
                setImageResource(0)
                visibility = View.GONE
            }
        }
        helper.getView<ImageView>(R.id.ms_yourself_realname_sp_ok).run {
            if ("1" == item.truenameverify) {
                visibility = View.VISIBLE
                setImageResource(RealNameIcons.getRealNameIcon(item.gender))
            } else {
                setImageResource(0)
                visibility = View.GONE
            }
        }
        // "1" selects the male background, "2" the female one, and any other value clears it so
        // recycled rows don't keep the old one.
        helper.getView<RelativeLayout>(R.id.ll_user_sex).run {
            if ("1" == item.gender) {
                setBackgroundResource(R.drawable.ms_male_icon_small)
            } else if ("2" == item.gender) {
                setBackgroundResource(R.drawable.ms_female_icon_small)
            } else{
                background = null
            }
        }

        // 初始化打招呼动画
        helper.getView<AccostAnimView>(R.id.accostAnimView).let { animView ->
            val lp = (animView.layoutParams as RelativeLayout.LayoutParams)
            // 图标位置微调
            if ("1" == animView.accost_show_type) {
                // Layout params are only rewritten when the margin differs, so rebinding an
                // already adjusted view does not request a new layout.
                if (lp.topMargin != 0) {
                    lp.addRule(RelativeLayout.CENTER_VERTICAL)
                    lp.topMargin = 0
                    animView.layoutParams = lp
                }
            } else if (lp.topMargin != accostTopMargin) {
                lp.topMargin = accostTopMargin
                animView.layoutParams = lp
            }
            animView.visibility = View.VISIBLE
            // Clicking the guide hides it, so it is made visible again on every bind; its tag
            // gives guideClickListener the anim view of the same row.
            helper.getView<ImageView>(R.id.iv_guide_anim).run {
                visibility = View.VISIBLE
                setOnClickListener(guideClickListener)
                tag = animView
                setImageResource(0)
            }
            // accostClickListener reads this tag back to find which user the greeting belongs to.
            animView.tag = item
            animView.setAccost_type(accostType)
            animView.setUserId(StringUtils.toUserId(item.userid))
            animView.setOnAccostClickListener(accostClickListener)
            animView.curPosition = helper.adapterPosition
            if (heartType == "mylike") {
                // 从列表“我喜欢的”页面进来都直接设置动画呈现打招呼的效果
                animView.updateAccostState(true)
            } else {
                // The last greeting time is stored per logged-in user, whose id comes from shared
                // preferences, and looked up by the row's userid.
                val lastAccostTime = UserCache.getInstance(
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")
                ).getUserCount(item.userid)
                // With the default 12 hours (43,200,000 ms), a greeting made 13 hours ago gives
                // 46,800,000 > 43,200,000, so the row shows as not greeted; one made 1 hour ago
                // stays greeted.
                if (System.currentTimeMillis() - lastAccostTime > PrefsUtils.getLong("accost_expired", 12L * 60L * 60L * 1000L)) {
                    animView.updateAccostState(false)
                } else {
                    animView.updateAccostState(true)
                }
            }
        }
    }

    private val accostClickListener = object : AccostAnimView.AccostClickListener {
        override fun onAccostClick(view: AccostAnimView?, item: AccostInfo?) {
            view?.let {
                if (view.tag is HeartListDataBean.DataBean) {
                    val userInfo = view.tag as HeartListDataBean.DataBean
                    // Chat opens only when the view has already greeted and its show type is "1";
                    // every other click is reported to the callback with event code 102.
                    if (view.hasAccosted() && "1" == view.accost_show_type) {
                        // 已打过招呼，进入聊天页
                        Intent(view.getContext(), NewChatActivity::class.java).let { intent ->
                            intent.putExtra("userid", userInfo.userid)
                            view.getContext().startActivity(intent)
                        }
                    } else {
                        // Both the callback and the AccostInfo must be non-null, otherwise the
                        // click is dropped.
                        if (callBack != null && item != null) {
                            callBack?.onItemChanged(102, userInfo, item, null)
                        }
                    }
                }
            }
        }
    }

    private val guideClickListener = View.OnClickListener { v ->
        when(v.id){
            R.id.iv_guide_anim -> {
                // Views whose tag is not an AccostAnimView are ignored.
                if (v.tag is AccostAnimView) {
                    v.visibility = View.GONE
                    val animView = v.tag as AccostAnimView
                    animView.visibility = View.VISIBLE
                    animView.sendAccost()
                }
            }
        }
    }

    /**
     * Only one callback is kept, and a later call replaces the earlier one.
     */
    fun setFastCallBack(fastCallBack: CheckListener) {
        callBack = fastCallBack
    }
}
