/*
 * Shows a grouped list of intimacy settings for one friend and lets each item be switched on or
 * off through the presenter. onCreate builds the presenter, wires the adapter, reads the friend
 * and right tag from the intent and only then requests the list, so friendId is in place before
 * that request. A tap records the tapped position and the wanted state in groupIndex, itemIndex
 * and newChecked. When the presenter answers through onSettingsError, those fields are applied to
 * the adapter and an event carrying friendId is posted.
 */
package com.obdario.chat.activity.kt

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.makx.liv.R
import com.obdario.chat.adapter.IntimacySettingAdapter
import com.obdario.chat.data.bean.IntimacySettingData
import com.obdario.common.view.CommonTitleView
import com.obdario.model.entity.HBaseBean
import com.obdario.view.BaseActivity
import com.misadex.ApiError
import com.misadex.ChatPresenter
import com.obdario.live.setOnSingleClickListener
import com.misadex.ConfigSaver
import com.misadex.EventBus2
import com.misadex.EventMessage
import com.misadex.IntimacyPresenter
import com.misadex.IntimacySettingView

/**
 * 亲密圈 设置页
 */
class IntimacySettingActivity : BaseActivity(), IntimacySettingView {

    // 权益ID
    private var rightTag: String? = null

    // 好友ID
    var friendId: String? = null
        /**
         * Set only from the intent extra in loadIntentExtras. It is null when the extra is absent,
         * and it is passed on unchanged to every presenter call.
         */
        private set

    // 新状态
    var newChecked: Boolean = false

    private val rvList: RecyclerView by lazy { findViewById(R.id.rvList) }

    private val layoutTip: ConstraintLayout by lazy { findViewById(R.id.layoutTip) }

    private val commonTitleView: CommonTitleView by lazy { findViewById(R.id.commonTitleView) }

    var presenter: IntimacyPresenter? = null
        /**
         * Filled by setPresenter during initView and cleared in onDestroy. Every use goes through
         * ?., so calls are skipped while it is null.
         */
        private set
    /** 当前 item 所在的 group index */
    var groupIndex: Int = -1
    /** 当前 item 所在的 item index */
    var itemIndex: Int = -1

    //列表集合
    private val dataList = mutableListOf<MutableList<IntimacySettingData>>()
    //列表适配器
    private var adapter: IntimacySettingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intimacy_setting)
        initView()
        initRvSetting()
        loadIntentExtras()
        initClick()
        // Runs last, so the presenter from initView and friendId from loadIntentExtras both exist
        // when the list is requested.
        presenter?.loadIntimacySettings(friendId)
    }

    override fun setPresenter(presenter: IntimacyPresenter?) {
        this.presenter = presenter
    }

    override fun onSettingsLoaded(response: HBaseBean<List<MutableList<IntimacySettingData>>>?) {
        response?.let {
            // Hands the response's data straight to the adapter. A null response leaves the list
            // as it was.
            adapter?.setNewData(it.data)
        }
    }

    override fun onSettingsError(response: HBaseBean<*>?) {
        // 更新选中状态
        response?.let {
            // Applies the pending toggle only once a tap has recorded both indices. The event is
            // posted whenever the response is non-null.
            if (groupIndex != -1 && itemIndex != -1) {
                adapter?.setItemChecked(groupIndex, itemIndex, newChecked)
            }
            EventBus2.getInstance().sendEvent(EventMessage("chat_EVENT_CODE_061", friendId))
        }
    }

    override fun attachView(error: ApiError?) {
        handleErrorAction(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released and then dropped, so any later ?. call on it does nothing.
        presenter?.release()
        presenter = null
    }

    fun initView() {
        // 构造时会回调 setPresenter
        ChatPresenter(this)

        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "亲密设置"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener {
            finish()
        }
    }

    /**
     * 获取跳转相关参数
     */
    fun loadIntentExtras() {
        rightTag = intent.getStringExtra("right_tag")
        friendId = intent.getStringExtra("friend_id")
    }

    /**
     * 初始化设置列表
     */
    fun initRvSetting() {
        adapter = IntimacySettingAdapter(R.layout.item_intimacy_setting, dataList)
        rvList.adapter = adapter
        // 禁用默认动画
        rvList.itemAnimator = null
        // 设置点击
        adapter?.onItemClick = { group, item, data ->
            groupIndex = group
            itemIndex = item
            val status = if (data.is_checked != "1") 1 else 0
            newChecked = status == 1
            // 未设置 good_number，直接保存
            if (TextUtils.isEmpty(data.good_number)) {
                presenter?.setChatBubble(friendId, data.intimacy_setting_type, status)
            } else {
                // The dialog appears only when turning on and both numbers are present and differ,
                // e.g. good_number 8888 with now_good_number 6666. Turning off, a missing
                // now_good_number or equal numbers all save at once.
                if (newChecked && !TextUtils.isEmpty(data.good_number) && !TextUtils.isEmpty(data.now_good_number) && data.good_number != data.now_good_number) {
                    // 状态为开启并且 good_number 不为空且 now_good_number 不为空, 并且 good_number 和 now_good_number 不相等的时候，显示提示对话框，否则直接保存
                    // Confirmation with the number now in use; saving happens only on OK.
                    AlertDialog.Builder(this)
                        .setMessage("当前正在使用靓号${data.now_good_number}，开启后将切换为${data.good_number}，是否继续？")
                        .setPositiveButton("确定") { _, _ ->
                            presenter?.setChatBubble(friendId, data.intimacy_setting_type, status)
                        }
                        .setNegativeButton("取消", null)
                        .show()
                } else {
                    presenter?.setChatBubble(friendId, data.intimacy_setting_type, status)
                }
            }
        }
    }

    private fun initClick() {
        layoutTip.setOnSingleClickListener {
            // Does nothing when the intent carried no right_tag.
            rightTag?.let {
                ConfigSaver.handleUrl(it, this@IntimacySettingActivity)
            }
        }
    }
}
