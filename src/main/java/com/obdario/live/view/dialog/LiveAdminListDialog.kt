/*
 * Shows a bottom popup that lists a room's administrators and lets the host request a removal or
 * report a tap on a row. Construction starts an asynchronous LiveAdminListTask for the room id.
 * Its success handler stores the response in listInfo, refills userList, shows either the
 * empty-state group or the list in the MultiTypeAdapter, and then rewrites the title.
 * onViewCreated binds the views and registers a LiveAdminListBinder, whose clicks go to the
 * CheckListener set through setCallback, sometimes behind a confirmation dialog built from
 * listInfo. A failure shows a toast with the message and closes the popup, and onDestroy drops the
 * listener.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.makx.liv.R
import com.obdario.live.adapter.binder.LiveAdminListBinder
import com.obdario.live.entity.LiveAdminListBean
import com.obdario.live.entity.LiveAdminListInfo
import com.obdario.live.streaming.Fragment.ContentFragment
import com.obdario.model.entity.HBaseBean
import com.misadex.AppUtils
import com.misadex.CheckListener
import com.misadex.CustomObdarioDialog
import com.misadex.DensityUtils
import com.misadex.ImageLoader2
import com.misadex.ItemBinder
import com.misadex.LiveAdminListTask
import com.misadex.ApiError
import com.misadex.ResultCallback7
import com.misadex.ToastUtil2
import com.obdario.live.orDefault

import me.drakeet.multitype.MultiTypeAdapter
import com.misadex.ImageLoaderManager

/**
 * <b>description:</b>  设置房间管理员弹窗 <br>
 */
class LiveAdminListDialog(context: Context, private val roomId: String) : BaseBottomPop(context, DensityUtils.dp2px(context, 372)), View.OnClickListener {

    private var ivEmpty: ImageView? = null
    private var tvTitle: TextView? = null
    private var groupEmpty: Group? = null
    /**
     * Holds the last successful response. The remove button reads dialog_title and dialog_desc
     * from it at click time, so before any load the description is null and removals go straight
     * through without confirmation.
     */
    private var listInfo: LiveAdminListInfo? = null
    private var callback: CheckListener? = null
    private var adapter: MultiTypeAdapter? = null
    private var tvEmpty: TextView? = null
    private var tvEmptyDesc: TextView? = null
    /**
     * Public and reused: each successful load clears and refills this same list, and it is also
     * the adapter's item list.
     */
    val userList: ArrayList<LiveAdminListBean> = arrayListOf()

    override fun getLayoutId() = R.layout.dialog_admin_list

    init {
        // Starts the request during construction. The handlers reach views and the adapter only
        // through safe calls, so a result that arrives while they are still null updates only
        // listInfo and userList.
        loadAdminList(roomId)
    }

    override fun onViewCreated(contentView: View) {
        groupEmpty = contentView.findViewById(R.id.group_empty)
        tvTitle = contentView.findViewById(R.id.tv_title)
        tvEmpty = contentView.findViewById(R.id.tv_empty)
        tvEmpty?.text = "暂无设置房间管理员"
        tvEmptyDesc = contentView.findViewById(R.id.tv_empty_desc)
        ivEmpty = contentView.findViewById(R.id.iv_empty)
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)

        adapter = MultiTypeAdapter()
        val mRvList = contentView.findViewById<RecyclerView>(R.id.rv_user_list)
        mRvList!!.layoutManager = LinearLayoutManager(contentView.context, LinearLayoutManager.VERTICAL, false)
        mRvList!!.adapter = adapter
        mRvList.itemAnimator = null

        val binder = LiveAdminListBinder().apply {
            setOnItemClickListener ( object: ItemBinder.OnItemClickListener<Any?> {
                override fun OnItemClick(view: View?, o: Any?) {
                    when (view?.id) {
                        R.id.tv_btn -> {
                            if (o is LiveAdminListBean) {
                                // With no dialog_desc, including before any load, the removal is
                                // reported at once. Otherwise a confirmation dialog is shown, and
                                // only its OK button reports the removal, with the same "delete"
                                // action and the row's userid.
                                if (TextUtils.isEmpty(listInfo?.dialog_desc)) {
                                    callback?.onItemChanged(ContentFragment.TYPE_ADMIN_MANAGE, "delete", o.userid, null)
                                } else {
                                    val rw = CustomObdarioDialog(context)
                                    rw.setTitle(listInfo!!.dialog_title ?: "温馨提示")
                                    rw.setCancelable(true)
                                    rw.setButtons(DialogEnum.DialogType.ok_cancel, object: CustomObdarioDialog.DialogEventListener {
                                        override fun EventActivated(action: DialogEnum.DialogPick?, dialog: CustomObdarioDialog?, cbData: Any?, clickData: Any?) {
                                            if (DialogEnum.DialogPick.ok == action) {
                                                callback?.onItemChanged(ContentFragment.TYPE_ADMIN_MANAGE, "delete", o.userid, null)
                                            }
                                        }
                                    })
                                    rw.setButtonTexts("确定", "取消", null)
                                    rw.setMessageWithService(listInfo!!.dialog_desc)
                                    rw.show()
                                }
                            }
                        }
                        R.id.csl_container -> {
                            if (o is LiveAdminListBean) {
                                // A tap on the row container is reported through onItemChecked
                                // with the code 1006 and the row's userid.
                                callback?.onItemChecked(1006, o.userid)
                            }
                        }
                    }
                }
            })
        }
        // Only LiveAdminListBean items get rows.
        adapter!!.register(LiveAdminListBean::class.java, binder)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    /**
     * 获取房间管理员列表
     */
    private fun loadAdminList(roomId: String) {
        val task = LiveAdminListTask(object : ResultCallback7<HBaseBean<LiveAdminListInfo>> {
            override fun onSuccess(result: HBaseBean<LiveAdminListInfo>?) {
                // Drops the result only when the context is destroyed while the popup still
                // reports itself as showing. In every other case the views are updated.
                if (AppUtils.isContextDestroyed(context) && isShowing) return
                if (result != null) {
                    val resultData = result.data
                    if (resultData != null) {
                        listInfo = resultData
                        // Cleared before both branches, so a reload never appends to earlier rows.
                        userList.clear()
                        if (resultData.list == null || resultData.list!!.isEmpty()) {
                            groupEmpty?.isVisible = true
                            tvEmpty?.text = resultData.empty_title
                            tvEmptyDesc?.text = resultData.empty_desc
                            ImageLoaderManager.getInstance().displayWithPlaceholder(context, resultData.empty_img, ivEmpty, R.drawable.img_live_room_admin_list_empty)
                        } else {
                            groupEmpty?.isVisible = false
                            userList.addAll(resultData.list?: arrayListOf())
                            // Assigns the same userList instance, so later refills show up after
                            // notifyDataSetChanged.
                            adapter?.items = userList
                            adapter?.notifyDataSetChanged()
                        }
                        // Fills in the title template. For example, with the title "Admins
                        // {num}/{total}", a list of 3 and a total of "5", the text becomes "Admins
                        // 3/5". A null list passes its size through orDefault.
                        tvTitle?.text = resultData.title.replace("{num}", resultData.list?.size.orDefault().toString()).replace("{total}", resultData.total)
                    }
                }
            }

            // A null error is ignored and the popup stays open. Any other error shows its message
            // in a toast and dismisses the popup.
            override fun onFailure(error: ApiError?) {
                if (error != null) {
                    ToastUtil2.show2(error.message)
                    dismiss()
                }
            }

        }, roomId)
        task.execute()
    }

    fun setCallback(callback: CheckListener?) {
        this.callback = callback
    }

    /**
     * Clearing the listener stops later row clicks, or OKs in a confirmation dialog, from reaching
     * it after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }
}
