/*
 * A 372dp bottom pop-up that lists room users who can be invited to a mic and forwards taps on
 * them to a CheckListener. init sets the binder mode by checking whether the logged-in user owns
 * the room. It then registers the binder on the adapter and starts loadUsers at once.
 * onViewCreated attaches that same adapter to the RecyclerView and sets up the empty state. Loaded
 * users build up in userList. markInvited later updates rows in place, and the listener is cleared
 * in onDestroy.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.misadex.ApiError
import com.misadex.CheckListener
import com.misadex.DensityUtils
import com.misadex.ItemBinder
import com.misadex.MultiUserListTask2
import com.misadex.ResultCallback7
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.live.adapter.binder.MicApplyUserBinder
import com.obdario.live.entity.LiveUsersEntity
import com.obdario.live.entity.MultiUserListBean
import com.obdario.live.streaming.Fragment.ContentFragment
import com.obdario.model.entity.HBaseBean
import java.io.Serializable
import me.drakeet.multitype.MultiTypeAdapter

/**
 * MicInviteListDialog is a bottom sheet dialog that displays a list of users
 * who can be invited to speak on a microphone.
 *
 * 邀请上麦弹框
 */
class MicInviteListDialog(
    context: Context,
    private val roomId: String,
    private val roomOwnId: String
) : BaseBottomPop(context,DensityUtils.dp2px(context,372)), View.OnClickListener {

    private var emptyGroup: Group? = null
    private var emptyText: TextView? = null
    private var listener: CheckListener? = null
    private var adapter: MultiTypeAdapter? = null
    /**
     * Each loadUsers call appends to this list and nothing clears it, so a second load for the
     * same room adds the users again.
     */
    private val userList by lazy { ArrayList<LiveUsersEntity?>() }

    private val binder by lazy { MicApplyUserBinder("") }




    override fun onViewCreated(contentView: View) {
        contentView.findViewById<Group>(R.id.group_top).visibility = View.VISIBLE
        emptyGroup = contentView.findViewById(R.id.group_empty)
        emptyText = contentView.findViewById<TextView>(R.id.tv_empty).apply {
            text = ("房间内暂无可邀请上麦的用户")
        }
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)

        // Reuses an adapter that init may already have created, so the registered binder and items
        // stay attached to the list.
        adapter = adapter ?: MultiTypeAdapter()
        contentView.findViewById<RecyclerView>(R.id.rv_user_list).apply {
            layoutManager = LinearLayoutManager(contentView.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@MicInviteListDialog.adapter
            // With no item animator, the notifyItemChanged calls from markInvited redraw rows
            // without a change animation.
            itemAnimator = null
        }
    }

    init {
        // The flag is true only when the logged-in user's userid equals roomOwnId.
        binder.setMode("mic_invite", ApplicationBase.getUserInfo().userid==roomOwnId)
        binder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
            override fun OnItemClick(view: View?, data: Any?) {
                when (view?.id) {
                    R.id.tv_btn -> {
                        // Handle button click
                        listener?.onItemChecked(ContentFragment.ACTION_INVITE_MIC, data)
                    }
                    // A row tap sends only the userid, with code 1006, and only for
                    // LiveUsersEntity items; the button tap above sends the whole item.
                    R.id.csl_container -> {
                        if (data is LiveUsersEntity) {
                            listener?.onItemChecked(1006, data.userid)
                        }
                    }
                }
            }
        })
        // The adapter is made here when onViewCreated has not run yet; onViewCreated then keeps it.
        adapter = adapter ?: MultiTypeAdapter()
        adapter!!.register(
            Serializable::class.java,
            binder
        )
        // Loading starts as soon as the pop-up is constructed, before the caller can call
        // setListener.
        loadUsers(roomId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    /**
     * @param roomId 房间id
     */
    fun loadUsers(roomId: String) {
        MultiUserListTask2(object : ResultCallback7<HBaseBean<MultiUserListBean>> {
            override fun onSuccess(response: HBaseBean<MultiUserListBean>?) {
                // A null response or null data leaves the list and empty state untouched.
                response?.data?.let { data ->
                    userList.addAll(data.userlist ?: arrayListOf())
                    // An empty or null userlist replaces the default empty text with the server's
                    // title.
                    if (data.userlist.isNullOrEmpty()) {
                        emptyText?.text = data.title
                        emptyGroup?.visibility = View.VISIBLE
                    } else {
                        emptyGroup?.visibility = View.GONE
                    }
                    // The adapter always gets the whole accumulated list, not only the newly
                    // loaded page.
                    adapter?.setItems(userList)
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onFailure(error: ApiError?) {
                // Failure shows the empty group with whatever empty text is already set.
                emptyGroup?.visibility = View.VISIBLE
            }
        }, roomId).execute()
    }

    /**
     * 标记用户已被邀请
     * @param userId 用户id
     */
    fun markInvited(userId: String) {
        if (userList.isEmpty() || userId.isBlank()) return
        // Every matching row is updated, not just the first. A null entry never reaches the !!
        // because userId is non-blank here, so TextUtils.equals(userId, null) is false.
        userList.forEachIndexed { index, entity ->
            if (TextUtils.equals(userId, entity?.userid)) {
                entity!!.is_invited = "1"
                adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    fun setListener(listener: CheckListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int  = R.layout.fragment_mic_apply_pager
}
