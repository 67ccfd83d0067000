/*
 * Lists the good numbers for one tab of one user, pages through them with pull-to-refresh and
 * load-more, and lets the user pick a clickable number. The tab type and user id come from the
 * arguments set by newInstance and default to "all" and an empty id. Each request goes through the
 * presenter passed to setPresenter. Results come back to onGoodNumListLoaded or onRequestError,
 * where the refreshing and loadingMore flags decide whether the data replaces or extends the list
 * and which indicator is closed. A confirmed pick sends two events and finishes the activity,
 * while a 404 on a pick removes that row.
 */
package com.obdario.chat.activity.fragment.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.makx.liv.R
import com.obdario.chat.adapter.GoodNumberAdapter
import com.obdario.chat.data.IntimacyGoodNumItemData
import com.obdario.chat.data.IntimacyGoodNumResult
import com.obdario.chat.data.IntimacyGoodNumTabType
import com.obdario.live.view.dialog.ConfirmGoodNumDialog
import com.obdario.model.entity.HBaseBean
import com.obdario.view.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.misadex.ApiError
import com.misadex.AppLog
import com.misadex.ChatPresenter
import com.misadex.EventMessage
import com.misadex.EventSender
import com.misadex.IntimacyPresenter
import com.misadex.IntimacyView
import com.misadex.LazyFactory
import com.misadex.LazyValue
import com.misadex.LoadMoreListener
import com.misadex.RefreshListener
import com.misadex.ToastUtil2
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 靓号 - 单个 Tab 的列表 Fragment
 */
class GoodNumberListFragment : BaseFragment(), IntimacyView {

    companion object {
        fun newInstance(tabType: IntimacyGoodNumTabType, userId: String): GoodNumberListFragment {
            return GoodNumberListFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_tab_type", tabType.type)
                    putString("arg_user_id", userId)
                }
            }
        }
    }

    private val tabTypeValue: LazyValue = LazyFactory.create { requireArguments().getString("arg_tab_type") ?: "all" }
    private val toUserIdValue: LazyValue = LazyFactory.create { requireArguments().getString("arg_user_id") ?: "" }
    private val tabType: String
        get() = tabTypeValue.value as String
    private val toUserId: String
        get() = toUserIdValue.value as String

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var mAdapter: GoodNumberAdapter
    private var presenter: IntimacyPresenter? = null
    /**
     * Starts as true so that the first load made by setupRefresh replaces the adapter data and
     * closes the refresh indicator, as a pull-to-refresh would.
     */
    private var refreshing: Boolean = true
    private var pageNum = 1
    private var loadingMore = false
    private var goodNumResult: IntimacyGoodNumResult? = null

    /** 记录正在点击的 item 位置，回调时用于删除对应条目 */
    private var selectedPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_good_number_list, container, false)
        initRecyclerView(view)
        setupRefresh()
        return view
    }

    /**
     * Releases the presenter only when the fragment itself is destroyed, not when just its view is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    // ==================== IntimacyView 回调 ====================

    override fun setPresenter(presenter: IntimacyPresenter?) {
        this.presenter = presenter
    }

    override fun onGoodNumListLoaded(response: HBaseBean<IntimacyGoodNumResult>?) {
        applyData(response)
    }

    /**
     * A null response does nothing; otherwise both events are sent before the host activity is
     * finished.
     */
    override fun onSelectGoodNumSuccess(response: HBaseBean<*>?) {
        if (response != null) {
            AppLog.error("选择靓号 ------- 成功")
            EventSender.getInstance().sendEvent(EventMessage<Any>("chat_EVENT_CODE_062"))
            EventSender.getInstance().sendEvent(EventMessage<Any>("chat_EVENT_CODE_061"))
            ToastUtil2.showDefault(response.content)
            activity?.finish()
            AppLog.error("选择靓号 ------- 成功2")
        }
    }

    override fun onRequestError(error: ApiError?) {
        // 404 → 提示用户并删除条目
        if (error?.errorCode() == 404 && selectedPosition != -1) {
            ToastUtil2.showDefault(error.errorMessage())
            removeItem(selectedPosition)
            return
        }

        handleErrorAction(error)

        // The flags set by the last listener decide which indicator to close, and a load-more
        // error also clears loadingMore.
        if (refreshing) {
            refreshLayout.finishRefresh()
        } else {
            if (loadingMore) {
                pageNum -= 1
                loadingMore = false
            }
            refreshLayout.finishLoadMore()
        }
    }

    // ==================== 内部方法 ====================

    private fun initRecyclerView(view: View) {
        mRecyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)

        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = GoodNumberAdapter(R.layout.item_good_number, mutableListOf())
        mRecyclerView.adapter = mAdapter
        mRecyclerView.setHasFixedSize(true)

        mAdapter.setOnItemClickListener { baseQuickAdapter, _, i ->
            // 使用 getOrNull 避免列表为空或越界时崩溃
            val item = baseQuickAdapter.data.getOrNull(i) as? IntimacyGoodNumItemData ?: return@setOnItemClickListener
            // Only items whose is_clickable is the string "1" open the confirm dialog; clicks on
            // other items are ignored.
            if ("1" == item.is_clickable) {
                // 记录被点击的位置，以便 404 回调时删除对应条目
                ConfirmGoodNumDialog(mContext, goodNumResult, item) { toUserId, id ->
                    selectedPosition = i
                    // selectedPosition is set from the clicked index just before this request, so
                    // a 404 reply can remove that row.
                    presenter?.selectGoodNum(toUserId, id)
                }.showPopupWindow()
            }
        }
    }

    private fun setupRefresh() {
        // The presenter is stored only through setPresenter; every presenter call in this class
        // uses ?., so a request is skipped if no presenter has been set.
        ChatPresenter(this)

        refreshLayout.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts at page 1 and clears loadingMore, so an error reply will not
                // roll pageNum back.
                pageNum = 1
                refreshing = true
                loadingMore = false
                presenter?.loadGoodNum(toUserId, tabType, pageNum)
            }
        })

        refreshLayout.setOnLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is incremented before the request, and a failed load-more rolls it
                // back. For example, if page 3 fails, the next load-more asks for page 3 again.
                pageNum += 1
                refreshing = false
                loadingMore = true
                presenter?.loadGoodNum(toUserId, tabType, pageNum)
            }
        })

        presenter?.loadGoodNum(toUserId, tabType, pageNum)
    }

    private fun applyData(response: HBaseBean<IntimacyGoodNumResult>?) {
        // loadingMore is cleared before the null check, so a response without data still ends the
        // load-more, and the indicator is still closed below.
        loadingMore = false
        response?.data?.let { result ->
            goodNumResult = result
            if (refreshing) {
                mAdapter.setNewData(result.number_list)
            } else {
                mAdapter.addData(result.number_list)
            }
        }
        if (refreshing) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * 删除列表中指定位置的条目并刷新 item
     */
    private fun removeItem(position: Int) {
        // An out-of-range position leaves both the list and selectedPosition unchanged. With 5
        // rows and position 2, one row is removed, and rows 2 and 3 of the remaining 4 are rebound
        // because the changed range is 4 - 2 = 2.
        if (position in mAdapter.data.indices) {
            mAdapter.data.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            mAdapter.notifyItemRangeChanged(position, mAdapter.data.size - position)
            selectedPosition = -1
        }
    }
    private var viewCache: HashMap<Any, Any>? = null
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
