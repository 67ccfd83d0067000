/*
 * Shows a two-column staggered grid of posters for a type read from the arguments, loaded page by
 * page through a presenter. onViewCreated builds a HistoryPresenter3 for this view, resets the
 * paging state in setupViews, then asks for the first page. Each result arrives in
 * onPostersLoaded, which replaces or extends the shared posters list, updates the loading view and
 * refresh layout, and advances the offset. Pull-to-refresh and event 0029 restart from offset 0,
 * load-more continues from the stored offset and cursor, and event 0030 raises one poster's
 * comment count in place.
 */
package com.rensavio.obdario.history.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryEventEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.ui.adapter.BlogPosterListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.misadex.AppLog
import com.misadex.ListUtils
import com.misadex.LoveHistoryPosterView
import com.misadex.LoveHistoryPresenter
import com.misadex.HistoryPresenter3
import com.misadex.ApiError
import com.misadex.EventMessage
import com.misadex.EventSender
import com.misadex.EventSubscriber
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.misadex.Router
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.misadex.TypeMarker2

import org.greenrobot.eventbus.ThreadMode

@TypeMarker2
class LoveHistoryListFragment : BaseCommonFragment(), LoveHistoryPosterView {
    /**
     * Kept across view recreation: setupViews builds the adapter once and later only rebinds it to
     * the fresh posters list with setNewData.
     */
    var adapter: BlogPosterListAdapter? = null
    private var type: String? = null
    private var presenter: LoveHistoryPresenter? = null
    private var posters: MutableList<LoveHistoryPosterEntity>? = null
    /**
     * Offset grows by pageSize only when a non-empty page arrives, so it counts pages received
     * rather than items shown.
     */
    private var offset = 0
    private val pageSize = 15
    /**
     * Starts as "0" after setupViews, is set to "" on refresh and on event 0029, and is then
     * replaced by whatever cursor each loaded page returns.
     */
    private var cursor: String? = "0"

    /**
     * Maps view ids to found views for the current view hierarchy and is emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun setPresenter(presenter: LoveHistoryPresenter?) {
        this.presenter = presenter
    }

    fun getPresenter(): LoveHistoryPresenter? {
        return presenter
    }

    fun getType(): String? {
        return type
    }

    override fun attachView(errorItem: ApiError?) {
        AppLog.debugTag(TAG, "errorItem" + errorItem?.code)
        handleErrorAction(errorItem)
        // The "nothing found" state 3 is shown only for a 404 while no posters are loaded, so a
        // 404 on a later page leaves the visible list in place.
        if (errorItem != null && errorItem.code == 404 && ListUtils.isEmpty(posters)) {
            val loadDataView = findCachedView(R.id.loadingView) as LoadingDataView?
            loadDataView?.setLoadState(3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or blank type becomes an empty string, which keeps the type!! calls in the
        // paging requests from failing.
        type = arguments?.getString("KEY_TYPE")
        if (StringUtils2.isBlank(type)) {
            type = ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view kept by the base class is reused on later calls instead of being inflated
        // again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.love_fragment_love_history_list, container, false)
        } else {
            // Reuse the root view: detach it from its previous parent, if any
            val parent = mRootView?.parent
            (parent as? ViewGroup)?.removeView(mRootView)
        }
        return mRootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this view from the presenter and drops cached child views, since both belong to
        // the hierarchy being destroyed.
        presenter?.removeView()
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        when (event!!.key) {
            "EVENT_CODE_0029" -> if (type == "new") {
                cursor = ""
                offset = 0
                presenter!!.getLovingList(type!!, offset, pageSize, cursor)
            }

            "EVENT_CODE_0030" -> {
                val postId = event.value as String
                posters!!.let {
                    for (i in 0 until it.size) {
                        if (it[i].id == postId) {
                            // The count is stored as a string, so "7" becomes "8". Only the first
                            // poster with a matching id is updated and rebound.
                            it[i].comments = (it[i].comments!!.toInt() + 1).toString()
                            adapter!!.notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onDestroyView drops this view from the presenter, so each new view gets a new presenter.
        // The new instance is not kept here. The presenter field is filled only through
        // setPresenter.
        HistoryPresenter3(this)
        setupViews()
        // This runs after setupViews has reset offset and cursor. Nothing is requested while the
        // presenter field is still null.
        presenter?.getLovingList(type!!, offset, pageSize, cursor)
    }

    override fun onPostersLoaded(posters: List<LoveHistoryPosterEntity>?, cursor: String?) {
        // Stored first so that the next load-more passes the cursor returned with this page.
        this.cursor = cursor
        val loadDataView = findCachedView(R.id.loadingView) as LoadingDataView?
        loadDataView?.hide()
        // Offset 0 marks a first page or a refresh. The raw page is broadcast as event 0032, the
        // refresh spinner stops, and the old items are removed. oldSize is read before clear so
        // the removal notice uses the right count.
        if (offset == 0) {
            val loveHistoryEventEntity = LoveHistoryEventEntity()
            loveHistoryEventEntity.data = posters
            loveHistoryEventEntity.type = type
            EventSender.getInstance()
                .sendEvent(
                    EventMessage(
                        "EVENT_CODE_0032",
                        loveHistoryEventEntity
                    )
                )
            val smartRefreshLayout = findCachedView(R.id.smartRefreshLayout) as SmartRefreshLayout?
            smartRefreshLayout?.finishRefresh()
            val oldSize = this.posters!!.size
            this.posters?.clear()
            adapter?.notifyItemRangeRemoved(0, oldSize)
        } else {
            (findCachedView(R.id.smartRefreshLayout) as SmartRefreshLayout?)?.finishLoadMore()
        }
        // An empty or null page turns load-more off, and a non-empty one turns it back on.
        if (ListUtils.isNotEmpty(posters)) {
            this.posters?.addAll(posters!!)
            (findCachedView(R.id.smartRefreshLayout) as SmartRefreshLayout?)?.setEnableLoadMore(true)
        } else {
            (findCachedView(R.id.smartRefreshLayout) as SmartRefreshLayout?)?.setEnableLoadMore(false)
        }
        // State 2 is used when the whole list is still empty after merging. Otherwise state 1 is
        // set and the refresh layout is made visible.
        if (ListUtils.isEmpty(this.posters)) {
            val load_data_view = findCachedView(R.id.loadingView) as LoadingDataView?
            load_data_view?.setLoadState(2)
        } else {
            val load_data_view = findCachedView(R.id.loadingView) as LoadingDataView?
            load_data_view?.setLoadState(1)
            (findCachedView(R.id.smartRefreshLayout) as SmartRefreshLayout?)?.setVisibility(View.VISIBLE)
        }
        // For appended pages the inserted range starts at the previous size. For example, with 30
        // items after adding a page of 15, the range is positions 15 to 29.
        val curSize = this.posters!!.size
        if (offset == 0) {
            adapter!!.notifyItemRangeInserted(0, posters!!.size)
        } else {
            // New items were appended at the end, so they start at the previous size
            adapter!!.notifyItemRangeInserted(curSize - posters!!.size, posters.size)
        }
        // For example, offset goes 0, 15, 30 across two non-empty pages, and an empty page leaves
        // it unchanged.
        if (ListUtils.isNotEmpty(posters)) {
            offset += pageSize
        }
    }

    private fun setupViews() {
        // Each setup creates a new list shared with the adapter and resets paging, so a recreated
        // view starts from the first page.
        posters = ArrayList()
        offset = 0
        cursor = "0"
        if (adapter == null) {
            adapter = BlogPosterListAdapter(R.layout.love_item_poster, posters)
        } else {
            adapter!!.setNewData(posters)
        }
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        manager.supportsPredictiveItemAnimations()
        (findCachedView(R.id.recyclerView) as RecyclerView?)!!.setAdapter(adapter)
        (findCachedView(R.id.recyclerView) as RecyclerView?)!!.setLayoutManager(manager)
        // With GAP_HANDLING_NONE the layout manager does not move items between the two columns to
        // fill gaps.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        (findCachedView(R.id.smartRefreshLayout) as SmartRefreshLayout?)!!.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Continues from the current offset and the cursor returned with the last page.
                presenter!!.getLovingList(type!!, offset, pageSize, cursor)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resets paging before requesting, so the result is handled as a first page and
                // replaces the list. presenter.refresh() is called after the list request.
                offset = 0
                cursor = ""
                presenter!!.getLovingList(type!!, offset, pageSize, cursor)
                presenter!!.refresh()
            }
        })
        // Item animations are turned off for the grid after the click handler is attached.
        adapter!!.setOnItemClickListener(PosterClickHandler)
        (findCachedView(R.id.recyclerView) as RecyclerView?)!!.setItemAnimator(null)
    }


    /**
     * A stateless singleton shared by all instances. A poster whose in_audit is "1" only shows a
     * toast. Any other poster opens the detail route with the entity passed as a serializable
     * under KEY_MODEL.
     */
    private object PosterClickHandler : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
            val loveHistoryPosterEntity =
                adapter.data[i] as LoveHistoryPosterEntity
            if ("1" == loveHistoryPosterEntity.in_audit) {
                ToastUtil2.showDefault("正在审核中，请耐心等待结果~")
                return
            }
            Router.getInstance().build("/love/LoveHistoryDetailActivity").withSerializable("KEY_MODEL", loveHistoryPosterEntity).navigation()
        }
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    // Looks up child views by id and caches them until the view is destroyed
    private fun findCachedView(viewId: Int): View? {
        // The map is created on first use.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![viewId] ?: run {
            // Returns null without caching while the fragment has no view.
            val rootView = view ?: return null
            val foundView = rootView.findViewById<View>(viewId)
            // A null result is stored but is looked up again on the next call, because the elvis
            // operator treats a stored null as a miss.
            viewCache!![viewId] = foundView
            foundView
        }
    }
}
