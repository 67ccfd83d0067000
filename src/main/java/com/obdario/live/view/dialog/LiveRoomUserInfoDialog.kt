/*
 * Shows a bottom sheet with one live-room user's profile and the actions the current viewer may
 * take on them. bindUser fills every view from a LiveUsersEntity and decides visibility by
 * comparing that user, the room owner id and the logged-in user id. Taps are turned into calls on
 * the CheckListener set through setPresenter, so the caller must set it before user actions can
 * have any effect. bindUser can run again on the same dialog; it replaces the stored entity and
 * rebuilds the option grid from that user's car_list.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.bumptech.glide.Glide
import com.makx.liv.R
import com.obdario.common.entity.VideoRoomConfigBean
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.live.adapter.binder.UserInfoOptionItemBinder
import com.obdario.live.entity.CharmGrade
import com.obdario.live.entity.LiveRoomControlOptionBean
import com.obdario.live.entity.LiveUsersEntity
import com.obdario.live.entity.WealthGrade
import com.obdario.live.streaming.Fragment.ContentFragment
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.obdario.nearby.view.UserInfoDetailActivity
import com.misadex.AnimatedImageSpan
import com.misadex.AppUtils
import com.misadex.ChatConstants
import com.misadex.CheckListener
import com.misadex.DensityUtils
import com.misadex.DeviceUtils2
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.StringUtils
import com.misadex.SvgaManager
import com.misadex.ToastUtil2
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 直播间用户信息弹窗
 *
 */
class LiveRoomUserInfoDialog(context: Context,
                             var usersEntity: LiveUsersEntity?,
                             private val roomOwnerId: String?): BaseBottomPop(context), View.OnClickListener {
    private val tag = "LiveRoomUserInfoDialog"
    private var avatarView: ImageView? = null
    private var inviteButton: TextView? = null
    private var roomOwnerTag: TextView? = null
    private var nicknameView: TextView? = null
    private var sexAgeView: TextView? = null
    private var wealthIcon: ImageView? = null
    private var charmIcon: ImageView? = null
    private var userNameView: TextView? = null
    private var actionButton: TextView? = null
    private var signText: TextView? = null
    private var signGroup: Group? = null
    private var personButton: TextView? = null
    private var optionGroup: Group? = null
    private var optionsRecycler: RecyclerView? = null
    private var optionAdapter: MultiTypeAdapter? = null
    private var ringView: RensaVioSVGAImageView? = null
    private var medalIcon: ImageView? = null
    private var goodNumIcon: ImageView? = null
    private var vipIcon: ImageView? = null
    private var adminIcon: ImageView? = null
    private val wealthGrade = WealthGrade()
    private val charmGrade = CharmGrade()
    private var presenter: CheckListener? = null
    /**
     * Read from the global after-bean on first access only and reused by every later bindUser
     * call; it supplies the admin badge URL.
     */
    val videoRoomConfig: VideoRoomConfigBean? by lazy {
        ApplicationBase.getAfterBean().video_room_config
    }
    /**
     * Backing list for the option grid; bindUser clears and refills it in place, so it keeps the
     * last user's options when a new entity has a null car_list.
     */
    val optionsList by lazy {
        mutableListOf<LiveRoomControlOptionBean>()
    }

    /**
     * Binds the constructor user at once; every view is reached through ?. in bindUser, so views
     * that are still null are simply skipped.
     */
    init {
        if (usersEntity != null) {
            bindUser(usersEntity!!)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_person,
            R.id.iv_avatar -> {
                context.startActivity(Intent(context, UserInfoDetailActivity::class.java).apply {
                    putExtra("comefrom", "live")
                    putExtra("userid", usersEntity?.userid)
                    putExtra("indexFrom", 11)
                    usersEntity?.let { putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.convertAvatarUrl(it.avatar)) }
                })
                dismiss()
            }
            R.id.tv_invite -> {
                usersEntity?.let {
                    // No invite callback is sent for a user already marked invited, so repeat taps
                    // do nothing.
                    if (!it.isInvited) {
                        presenter?.onItemChecked(ContentFragment.ACTION_INVITE, it)
                    }
                }
            }
            R.id.tv_btn -> {
                // The button text doubles as its mode: bindUser sets it to one of these two
                // labels, so both places must use the same strings or taps fall through silently.
                if (actionButton?.text == "举报") {
                    usersEntity?.apply {
                        // Report passes only the user id and closes the dialog; manage passes the
                        // whole entity and leaves the dialog open.
                        presenter?.onItemChecked(ContentFragment.ACTION_REPORT, userid)
                        dismiss()
                    }
                } else if (actionButton?.text == "管理") {
                    usersEntity?.apply {
                        presenter?.onItemChecked(ContentFragment.ACTION_MANAGE, this)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener makes any later taps or option clicks no-ops, since every
        // presenter call uses ?.
        presenter = null
    }

    override fun getLayoutId(): Int = R.layout.dialog_live_room_user_info

    override fun onViewCreated(contentView: View) {
        contentView.apply {
            avatarView = findViewById(R.id.iv_avatar)
            avatarView!!.setOnClickListener(this@LiveRoomUserInfoDialog)
            inviteButton = findViewById(R.id.tv_invite)
            inviteButton!!.setOnClickListener(this@LiveRoomUserInfoDialog)
            roomOwnerTag = findViewById(R.id.tv_room_owner)
            nicknameView = findViewById(R.id.tv_nickname)
            sexAgeView = findViewById(R.id.tv_sex_age)
            wealthIcon = findViewById(R.id.iv_wealth)
            charmIcon = findViewById(R.id.iv_charm)
            userNameView = findViewById(R.id.tv_user_name)
            actionButton = findViewById(R.id.tv_btn)
            actionButton!!.setOnClickListener(this@LiveRoomUserInfoDialog)
            signText = findViewById(R.id.tv_sign)
            signGroup = findViewById<Group>(R.id.group_sign)
            personButton = findViewById<TextView>(R.id.tv_person).apply {
                setOnClickListener(this@LiveRoomUserInfoDialog)
            }
            optionGroup = findViewById<Group>(R.id.group_option)
            optionsRecycler = findViewById<RecyclerView>(R.id.rv_option).apply {
                addItemDecoration(CommItemDecoration.createHorizontalWithPadding(this@LiveRoomUserInfoDialog.context, ContextCompat.getColor(this@LiveRoomUserInfoDialog.context, R.color.black_background_10), 1,
                    DensityUtils.dp2px(this@LiveRoomUserInfoDialog.context, 21), false))
            }
            // The leading space of this label is replaced by the icon in buildIconTitle; the
            // second space is the gap before the text.
            personButton!!.text = buildIconTitle(context, "  个人主页", R.drawable.ic_live_room_user_info_person)

            ringView = findViewById(R.id.iv_ring)
            ringView!!.setInterceptDetachedFromWindow(true)
            medalIcon = findViewById(R.id.iv_medal)
            goodNumIcon = findViewById(R.id.iv_good_num)
            vipIcon = findViewById(R.id.ivVip)
            adminIcon = findViewById(R.id.iv_admin)
        }
    }

    /**
     * Updates the invite button for a user who was invited while the dialog is open; ignored when
     * the button is hidden, the id is blank, or the id belongs to another user. Only the
     * background and is_invited change, the button stays visible.
     */
    fun markInvited(userid: String?) {
        if (inviteButton?.isVisible == true && !userid.isNullOrBlank()) {
            if (usersEntity?.userid == userid) {
                inviteButton?.setBackgroundResource(R.drawable.shape_bbb_radius_12)
                usersEntity?.is_invited = "1"
            }
        }
    }

    fun setPresenter(presenter: CheckListener?) {
        this.presenter = presenter
    }

    fun bindUser(_usersEntity: LiveUsersEntity?) {
        if (_usersEntity != null) {
            usersEntity = _usersEntity
            val entity = _usersEntity
            // True only when the logged-in user owns this room; a null or blank owner id always
            // yields false.
            val isRoomOwnerViewer = !roomOwnerId.isNullOrBlank() && roomOwnerId == ApplicationBase.getUserInfo().userid
            ImageLoaderManager.getInstance().displayUrlRounded(context, entity.avatar, avatarView)
            nicknameView?.text = entity.nickname
            sexAgeView?.apply {
                if (entity.isBog) {
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_room_bog, 0, 0, 0)
                    setBackgroundResource(R.drawable.sex_boy_bg)
                    setTextColor(ContextCompat.getColor(context, R.color.boy_sex_color))
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_room_girl, 0, 0, 0)
                    setBackgroundResource(R.drawable.sex_girl_bg)
                    setTextColor(ContextCompat.getColor(context, R.color.girl_sex_color))
                }
                text = entity.age
            }
            // Stops before the Glide loads below, because Glide cannot start a request on a
            // destroyed activity; avatar, nickname and age are already set by then, the remaining
            // views keep their previous state.
            if (AppUtils.isContextDestroyed(context)) {
                return
            }

            wealthIcon?.apply {
                // A blank level or level "0" hides the badge; otherwise the image is loaded with
                // original width and a height of ICON_SIZE, since Int.MIN_VALUE is Glide's
                // original-size marker.
                if (entity.wealth_level.isNullOrBlank() || entity.wealth_level == "0") {
                    isVisible = false
                    return@apply
                }
                Glide.with(this@LiveRoomUserInfoDialog.context).load(wealthGrade.getWealthUrl(entity.wealth_level)).override(Int.MIN_VALUE, ChatConstants.ICON_SIZE).into(this)
                isVisible = true
            }
            charmIcon?.apply {
                if (entity.charm_level.isNullOrBlank() || entity.charm_level == "0") {
                    isVisible = false
                    return@apply
                }
                Glide.with(this@LiveRoomUserInfoDialog.context).load(charmGrade.getCharmUrl(entity.charm_level, entity.gender)).override(Int.MIN_VALUE, ChatConstants.ICON_SIZE).into(this)
                isVisible = true
            }

            userNameView?.apply {
                // With no good number the plain username is shown as "ID: name" in grey; otherwise
                // the good number is shown in the accent colour, and a long press copies whichever
                // value is displayed.
                if (entity.good_num_num.isNullOrBlank()) {
                    text = "ID: ${entity.username}"
                    setTextColor(ContextCompat.getColor(this@LiveRoomUserInfoDialog.context, R.color.common_c_969ba7))
                    setOnLongClickListener {
                        DeviceUtils2.copyText(this@LiveRoomUserInfoDialog.context, entity.username)
                        ToastUtil2.showDefault("已复制到剪切板")
                        // Returning false reports the long press as not consumed.
                        false
                    }
                } else {
                    text = entity.good_num_num
                    setTextColor(ContextCompat.getColor(this@LiveRoomUserInfoDialog.context, R.color.color_ff1556))
                    setOnLongClickListener {
                        DeviceUtils2.copyText(this@LiveRoomUserInfoDialog.context, entity.good_num_num)
                        ToastUtil2.showDefault("已复制到剪切板")
                        false
                    }
                }
            }

            signGroup?.isVisible = !entity.signtext.isNullOrBlank()
            signText?.text = entity.signtext

            roomOwnerTag?.isVisible = entity.isRoomOwner
            inviteButton?.apply {
                // Invite needs all three: the viewer owns the room, the target is not the owner,
                // and the entity allows it; for example the owner viewing their own card never
                // sees it.
                val show = isRoomOwnerViewer && !entity.isRoomOwner && entity.showInvite()
                if (show) {
                    setBackgroundResource(if (entity.isInvited) R.drawable.shape_bbb_radius_12 else R.drawable.shape_gradient_ff227f_ef3dff_radius_12)
                }
                isVisible = show
            }
            // Personal-page button and option grid are mutually exclusive: the first appears only
            // on the viewer's own card, the second only on other users' cards.
            personButton?.isVisible = entity.userid == ApplicationBase.getUserInfo().userid
            optionGroup?.isVisible = entity.userid != ApplicationBase.getUserInfo().userid
            // On the own card the button reads manage and is shown only when manage_list has
            // entries; on anyone else's card it always reads report.
            if (entity.userid == ApplicationBase.getUserInfo().userid) {
                actionButton?.apply {
                    text = "管理"
                    isVisible = !entity.manage_list.isNullOrEmpty()
                }
            } else {
                actionButton?.apply {
                    text = "举报"
                    isVisible = true
                }
            }
            entity.car_list?.apply {
                optionsList.clear()
                optionsList.addAll(this)
            }
            // The grid is built only when there are options, which keeps the span count from being
            // 0, a value GridLayoutManager rejects; a new adapter is created on every bind.
            if (optionsList.isNotEmpty()) {
                optionsRecycler?.apply {
                    optionAdapter = MultiTypeAdapter(optionsList)
                    optionAdapter!!.register(LiveRoomControlOptionBean::class.java, UserInfoOptionItemBinder().apply {
                        // The listener captures this bind's entity, so callbacks always refer to
                        // the user shown when the grid was built.
                        setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
                            override fun OnItemClick(item_v: View?, obj: Any?) {
                                if (obj is LiveRoomControlOptionBean) {
                                    val optionMark = obj.option_mark
                                    if (optionMark == LiveRoomControlOptionBean.OPTION_AT) {
                                        // Mention closes the dialog before calling back with code
                                        // 113; chat calls back with code 203 first and then
                                        // closes.
                                        dismiss()
                                        presenter?.onItemChanged(113, entity, 0, 0)
                                    } else if (optionMark == LiveRoomControlOptionBean.OPTION_FOLLOW) {
                                        // Follow, unfollow and manage keep the dialog open; gift
                                        // closes it after the callback.
                                        presenter?.onItemChecked(ContentFragment.ACTION_FOLLOW, entity.userid)
                                    } else if (optionMark == LiveRoomControlOptionBean.OPTION_UNFOLLOW) {
                                        presenter?.onItemChecked(ContentFragment.ACTION_UNFOLLOW, entity.userid)
                                    } else if (optionMark == LiveRoomControlOptionBean.OPTION_CHAT) {
                                        presenter?.onItemChanged(203, entity.userid, null, 0)
                                        dismiss()
                                    } else if (optionMark == LiveRoomControlOptionBean.OPTION_MANAGE) {
                                        presenter?.onItemChecked(ContentFragment.ACTION_MANAGE, entity)
                                    } else if (optionMark == LiveRoomControlOptionBean.OPTION_GIFT) {
                                        presenter?.onItemChecked(ContentFragment.ACTION_GIFT, entity)
                                        dismiss()
                                    }
                                }
                            }
                        })
                    })
                    adapter = optionAdapter
                    // Columns are the option count capped at 5: 3 options give one row of 3, 8
                    // options give 5 columns over 2 rows.
                    layoutManager = GridLayoutManager(getContentView().context, if (optionsList.size > 5) 5 else optionsList.size)
                }
            }

            // The ring is loaded with a transparent placeholder even when its URL is blank;
            // visibility is then set from the URL alone.
            SvgaManager.getInstance().loadSvga(context, entity.intimacy_ring, ringView, R.drawable.common_bg_transparent, null)
            ringView?.isVisible = !entity.intimacy_ring.isNullOrBlank()

            ImageLoaderManager.getInstance().display(context, entity.intimacy_medal, medalIcon)
            medalIcon?.isVisible = !entity.intimacy_medal.isNullOrBlank()

            // The good-number icon needs both the icon URL and the number; if either is blank it
            // is hidden and nothing is loaded.
            if (entity.good_num_icon.isNullOrBlank() || entity.good_num_num.isNullOrBlank()) {
                goodNumIcon?.isVisible = false
            } else {
                goodNumIcon?.isVisible = true
                ImageLoaderManager.getInstance().displayWithPlaceholder(context, entity.good_num_icon, goodNumIcon, R.drawable.common_bg_transparent)
            }
            vipIcon?.isVisible = entity.isVip

            adminIcon?.apply {
                // Visible only for role_status "1", but the configured admin icon is loaded
                // whether or not the view is shown; a null config passes a null URL.
                isVisible = entity.role_status == "1"
                val videoRoomBean = videoRoomConfig
                ImageLoaderManager.getInstance().displayWithPlaceholder(this@LiveRoomUserInfoDialog.context, videoRoomBean?.admin_icon, this, R.drawable.common_bg_transparent)
            }
        }
    }

    /**
     * Turns the first character of text into the drawable at iconId, drawn as an ICON_SIZE square;
     * the rest of the text is unchanged. The text must have at least one character, since the span
     * covers index 0 to 1.
     */
    fun buildIconTitle(context: Context, text: CharSequence, @DrawableRes iconId: Int): CharSequence {
        val span = SpannableString(text)
        val imageSpan = AnimatedImageSpan(ContextCompat.getDrawable(context, iconId)?.apply {
            setBounds(0, 0, ChatConstants.ICON_SIZE, ChatConstants.ICON_SIZE)
        })
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the icon span, while text
        // inserted after the first character stays outside it.
        span.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }
}
