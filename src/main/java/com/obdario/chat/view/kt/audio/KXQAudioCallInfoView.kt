/*
 * Shows the caller's profile card during an audio call: avatar, display name, up to four detail
 * rows and a follow button. The layout is inflated and its views looked up once in initView, and
 * setData later fills them from a UserInfo. setData also keeps that UserInfo so a tap on the
 * follow button can pass the user's id to onAudioCallClickListener. Which detail rows appear
 * depends on a server flag and on which profile fields are non-blank.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.view.kt.KXQYuanfenInfoView
import com.obdario.user.model.UserInfo
import com.misadex.ClickUtils
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.StringUtils

class KXQAudioCallInfoView(context: Context, attrs: AttributeSet?) : KXQBaseAudioCallView(context, attrs) {

    var iv_avatar: ImageView? = null
    var tv_nickname: TextView? = null
    var tv_focus: TextView? = null
    var view_info_one: KXQYuanfenInfoView? = null
    var view_info_two: KXQYuanfenInfoView? = null
    var view_info_three: KXQYuanfenInfoView? = null
    var view_info_four: KXQYuanfenInfoView? = null
    /**
     * Last user passed to setData; onClick reads its userid.
     */
    var userinfo: UserInfo? = null

    /**
     * One detail row to show: its text and the drawable for its icon.
     */
    class InfoItem(val text: String?, val iconRes: Int)

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_audio_call_info, this)
        
        view_info_one = findViewById(R.id.view_info_one)
        /**
         * Every detail slot gets white text and starts GONE; setData makes a slot visible only
         * when it has an item for it.
         */
        view_info_one?.tv_info?.setTextColor(resources.getColor(com.makx.liv.R.color.white))
        view_info_one?.setVisibility(GONE)
        
        view_info_two = findViewById(R.id.view_info_two)
        view_info_two?.tv_info?.setTextColor(resources.getColor(com.makx.liv.R.color.white))
        view_info_two?.setVisibility(GONE)
        
        view_info_three = findViewById(R.id.view_info_three)
        view_info_three?.tv_info?.setTextColor(resources.getColor(com.makx.liv.R.color.white))
        view_info_three?.setVisibility(GONE)
        
        view_info_four = findViewById(R.id.view_info_four)
        /**
         * The fourth slot's divider is hidden here, the first slot's in setData, so neither end of
         * the row shows a divider.
         */
        view_info_four?.view_divider?.setVisibility(GONE)
        view_info_four?.tv_info?.setTextColor(resources.getColor(com.makx.liv.R.color.white))
        view_info_four?.setVisibility(GONE)
        
        tv_nickname = findViewById(R.id.tv_nickname)
        iv_avatar = findViewById(R.id.iv_avatar)
        iv_avatar?.setOnClickListener(this)
        
        tv_focus = findViewById(R.id.tv_focus)
        tv_focus?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_focus -> {
                // A rapid repeat tap is dropped so the listener is not called twice.
                if (ClickUtils.isFastClick()) {
                    return
                }
                // Passes the stored user's id, or an empty string when no user or id is set.
                onAudioCallClickListener?.onAudioCallError(StringUtils.nullToEmpty(userinfo?.userid))
            }
        }
    }

    override fun bindData() {
    }

    fun setData(userinfo: UserInfo?) {
        this.userinfo = userinfo
        tv_nickname?.text = StringUtils.nullToEmpty(userinfo?.nickname)
        
        // A non-empty remark replaces the nickname set just above, so the remark wins when both
        // exist.
        if (userinfo?.remark != null && StringUtils.isNotEmpty(userinfo.remark!!)) {
            tv_nickname?.text = userinfo.remark
        }

        // The 14dp corner radius is turned into pixels for the current screen density.
        ImageLoaderManager.getInstance().displayRoundedWithRadius(context, StringUtils.nullToEmpty(userinfo?.avatar), iv_avatar, DensityUtils.dpToPx(context, 14f), 0)

        // Detail rows are built only when the app config's show_call_user_info is exactly "1";
        // otherwise the slots are left as they are.
        if ("1" == ApplicationBase.getAfterBean().show_call_user_info) {
            val infoItems = mutableListOf<InfoItem>()
            
            // Items are added in a fixed order (age, job, location, height), skipping blank
            // fields; an age of "25" becomes "25岁" with a male or female icon chosen by gender.
            if (!StringUtils.isNullOrBlank(userinfo?.age)) {
                val ageStr = userinfo?.age + "岁"
                val ageIcon = if (UserInfo.MAN == userinfo?.gender) R.drawable.kxq_sex_white_boy else R.drawable.kxq_sex_white_girl
                infoItems.add(InfoItem(ageStr, ageIcon))
            }
            if (!StringUtils.isNullOrBlank(userinfo?.job)) {
                infoItems.add(InfoItem(userinfo?.job, R.drawable.kxq_audio_job))
            }
            if (!StringUtils.isNullOrBlank(userinfo?.location)) {
                infoItems.add(InfoItem(userinfo?.location, R.drawable.kxq_audio_loc))
            }
            if (!StringUtils.isNullOrBlank(userinfo?.height)) {
                infoItems.add(InfoItem(userinfo?.height, R.drawable.kxq_audio_height))
            }

            // Items fill the slots by their position in the list, so blank fields leave no gaps:
            // with no age or job, location goes into slot one and height into slot two.
            infoItems.forEachIndexed { index, item ->
                when(index) {
                    0 -> {
                        view_info_one?.setVisibility(VISIBLE)
                        view_info_one?.view_divider?.setVisibility(GONE)
                        view_info_one?.tv_info?.text = item.text ?: ""
                        view_info_one?.iv_info_icon?.setImageResource(item.iconRes)
                    }
                    1 -> {
                        view_info_two?.setVisibility(VISIBLE)
                        view_info_two?.tv_info?.text = item.text ?: ""
                        view_info_two?.iv_info_icon?.setImageResource(item.iconRes)
                    }
                    2 -> {
                        view_info_three?.setVisibility(VISIBLE)
                        view_info_three?.tv_info?.text = item.text ?: ""
                        view_info_three?.iv_info_icon?.setImageResource(item.iconRes)
                    }
                    3 -> {
                        view_info_four?.setVisibility(VISIBLE)
                        view_info_four?.iv_info_icon?.setImageResource(item.iconRes)
                        view_info_four?.tv_info?.text = item.text ?: ""
                    }
                }
            }
        }

        // A null follow state becomes an empty string and so hides the button; only states "0" and
        // "3" show it.
        val isfollowed = userinfo?.isfollowed ?: ""
        if ("0" == isfollowed || "3" == isfollowed) {
            tv_focus?.setVisibility(VISIBLE)
        } else {
            tv_focus?.setVisibility(GONE)
        }
        
        // If the logged-in user's gender is "2", the follow button is hidden whatever the follow
        // state.
        if (ApplicationBase.getUserInfo() != null) {
            if ("2".equals(StringUtils.nullToEmpty(ApplicationBase.getUserInfo().gender))) {
                tv_focus?.setVisibility(GONE)
            }
        }
    }
}
