/*
 * Bottom sheet of actions on one live-room user: an optional link to that user's info, an
 * administrator checkbox shown only to the room owner, and a grid of options built from the user's
 * manage_list. Each choice is passed to the CheckListener set through setCallback, tagged with a
 * ContentFragment action constant or the code 1006. The views are filled once, from the
 * constructor, by populateViews.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.misadex.CheckListener
import com.misadex.ItemBinder
import com.misadex.MessageTypeConstants
import com.misadex.ToastUtil2
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.live.adapter.binder.LiveRoomFeatureItemBinder
import com.obdario.live.entity.LiveRoomControlOptionBean
import com.obdario.live.entity.LiveUsersEntity
import com.obdario.live.streaming.Fragment.ContentFragment
import me.drakeet.multitype.MultiTypeAdapter

/**
 * ownerId is compared with the logged-in user's id; title replaces the layout's title only when
 * non-empty; showUserInfo controls whether the user-info text is shown.
 */
class LiveRoomControlBottomDialog(context: Context, private val usersEntity: LiveUsersEntity?, private val ownerId: String?, private val title: String, private val showUserInfo: Boolean) :
    BaseBottomPop(context), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val logTag: String = "LiveRoomControlBottomDialog"
    private var titleView: TextView? = null
    private var userInfoView: TextView? = null
    private var optionList: RecyclerView? = null
    private var adminCheckBox: CheckBox? = null

    private var callback: CheckListener? = null

    init {
        // populateViews reads the views found in onViewCreated, which must have run before this
        // init block for them to be filled.
        populateViews()
    }

    fun getUsersEntity() = usersEntity

    /**
     * Fires only on user taps, because populateViews sets the initial checked state before
     * registering this listener; checked maps to "set" and unchecked to "delete", and the sheet
     * then closes.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        callback?.onItemChanged(
            ContentFragment.ROLE_ACTION,
            if (isChecked) "set" else "delete",
            usersEntity?.userid,
            null
        )
        dismiss()
    }

    override fun getLayoutId() = R.layout.dialog_bottom_mic_contorl

    override fun onClick(v: View?) {
        when (v?.id) {
            // Does nothing when usersEntity is null; otherwise hands the user id to the callback
            // under code 1006 and closes.
            R.id.tv_user_info -> usersEntity?.apply {
                callback?.onItemChecked(1006, userid)
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    override fun onViewCreated(contentView: View) {
        titleView = contentView.findViewById(R.id.tv_title)
        userInfoView = contentView.findViewById<TextView>(R.id.tv_user_info).apply {
            setOnClickListener(this@LiveRoomControlBottomDialog)
        }
        optionList = contentView.findViewById(R.id.rv_option)
        adminCheckBox = contentView.findViewById(R.id.cb_admin)
    }

    fun setCallback(callback: CheckListener?) {
        this.callback = callback
    }

    private fun populateViews() {
        // usersEntity?.manage_list is null when usersEntity is null, so this guard also covers a
        // missing user; past it the !! on usersEntity cannot fail.
        if (usersEntity?.manage_list.isNullOrEmpty()) {
            ToastUtil2.show2("数据异常")
            dismiss()
            return
        }
        if (!TextUtils.isEmpty(title)) {
            titleView?.text = title
        }
        userInfoView?.isVisible = showUserInfo
        adminCheckBox?.apply {
            // 仅房主可对非房主用户设置管理员
            visibility =
                if (TextUtils.equals(ApplicationBase.getUserInfo().userid, ownerId)
                    && !usersEntity!!.isRoomOwner()
                    && usersEntity.showSetAdmin()
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // role_status "1" starts the box checked; any other value, including null, leaves it
            // unchecked.
            isChecked = "1" == (usersEntity?.role_status)
            setOnCheckedChangeListener(this@LiveRoomControlBottomDialog)
        }
        optionList?.apply {
            val items = usersEntity!!.manage_list
            val adapter = MultiTypeAdapter(items)
            val multiTypeView = LiveRoomFeatureItemBinder()
            multiTypeView.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
                // Option taps pass the option bean and the whole user to the callback and, unlike
                // the checkbox, do not close the sheet.
                override fun OnItemClick(v: View?, args: Any?) {
                    if (args is LiveRoomControlOptionBean) {
                        callback?.onItemChanged(
                            ContentFragment.OPTION_ACTION,
                            args,
                            usersEntity,
                            null
                        )
                    }
                }
            })
            adapter.register(LiveRoomControlOptionBean::class.java, multiTypeView)
            this.adapter = adapter
            val length = usersEntity.manage_list.size
            var dimension = 0
            // Columns are the item count capped at 4, and side margins widen with columns: 1 item
            // gives one column and no margin, 2 or 3 give MARGIN_SMALL, 4 or more give
            // MARGIN_LARGE, e.g. 6 options lay out as 4 columns over 2 rows.
            val spanCount = if (length > 4) 4 else length
            when (spanCount) {
                2, 3 -> {
                    dimension = MessageTypeConstants.MARGIN_SMALL
                }
                4 -> {
                    dimension = MessageTypeConstants.MARGIN_LARGE
                }
            }
            layoutManager = GridLayoutManager(contentView.context, spanCount)
            // The cast requires the list's parent in the layout to be a ConstraintLayout; the
            // params are assigned back so the new margins take effect.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.setMarginStart(dimension)
            params.setMarginEnd(dimension)
            layoutParams = params
        }
    }
}
