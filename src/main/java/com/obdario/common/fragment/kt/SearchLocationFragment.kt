/*
 * Searches places by keyword inside a city and lists the matches. Each text edit runs
 * searchPositions, which passes the city of the argument position and the trimmed keyword to the
 * presenter. Results come back through showPositions into a list the adapter shares. onAttach must
 * read the argument position before onViewCreated gives its coordinates to the adapter. The
 * networkErrorShown flag is shared by searchPositions and onNetworkError so that a run of failures
 * shows only one toast.
 */
package com.obdario.common.fragment.kt

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.misadex.ApiError
import com.misadex.AppInfo2
import com.misadex.Presenter
import com.misadex.SuggestionPresenter
import com.misadex.SuggestionView
import com.misadex.ToastUtil
import com.makx.liv.R
import com.obdario.common.adapter.SelectPositionAdapter
import com.obdario.common.entity.PositionEntity
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.view.BaseFragment
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SearchLocationFragment: BaseFragment(), SuggestionView,
    View.OnClickListener, TextWatcher,
        SelectPositionAdapter.OnItemSelectedListener {

    /**
     * Stays null when no KEY_POSITION argument is given, and then searchPositions never queries.
     */
    private var position: PositionEntity? = null
    private var presenter: Presenter? = null
    private var adapter: SelectPositionAdapter? = null
    /**
     * The adapter holds this same instance, so the list is changed in place and never reassigned,
     * followed by notifyDataSetChanged.
     */
    private val positions: MutableList<PositionEntity> = ArrayList()

    /**
     * For example, typing three characters while offline shows one toast rather than three, until
     * a successful showPositions clears the flag.
     */
    private var networkErrorShown = false

    /**
     * These lookups read mRootView, so they only work after onCreateView has set it; the !! throws
     * if the layout has no view with that id.
     */
    private val search_view by lazy { mRootView.findViewById<EditText>(R.id.search_view)!! }
    private val clear_view by lazy { mRootView.findViewById<View>(R.id.clear_view)!! }
    private val cancel_view by lazy { mRootView.findViewById<View>(R.id.cancel_view)!! }
    private val refresh_layout by lazy { mRootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!! }
    private val recycler_view by lazy { mRootView.findViewById<RecyclerView>(R.id.recycler_view)!! }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val bundle = arguments
        if (bundle != null) {
            // The cast to a nullable type gives null when the key is missing instead of failing.
            position = bundle.getSerializable("KEY_POSITION") as PositionEntity?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.activity_search_location, container, false)
        return mRootView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            hideKeyboard()
        } else {
            // setText fires afterTextChanged, so reshowing the fragment also clears the result
            // list through searchPositions.
            search_view.setText("")
            showKeyboard()
        }
    }

    override fun onClick(view: View?) {
        if (view != null) {
            if (view.id == R.id.clear_view) {
                setEmptyViewVisible(false)
                search_view.setText("")
            }
        }
    }

    override fun onDestroyView() {
        // The presenter is released before the base class tears the view down.
        presenter?.destroy()
        super.onDestroyView()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search_view.addTextChangedListener(this)
        clear_view.setOnClickListener(this)
        cancel_view.setOnClickListener(this)
        // With refresh and load-more both off, the layout only wraps the list.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(false)
        adapter = SelectPositionAdapter(mContext, positions)
        // With no argument position, the adapter gets coordinates 0.0, 0.0.
        adapter?.setCurrentLocation(position?.latitude?:0.0, position?.longitude?:0.0)
        adapter?.setOnItemSelectedListener(this)
        recycler_view.adapter = adapter
        recycler_view.addItemDecoration(CommItemDecoration.createVertical(mContext, resources.getColor(R.color.common_divider_color), 1))
        // The presenter registers itself through setPresenter
        SuggestionPresenter(this)
        showKeyboard()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // This runs on every edit, so each keystroke starts a new search.
        if (search_view.length() == 0) {
            clear_view.visibility = View.GONE
        } else {
            clear_view.visibility = View.VISIBLE
        }
        searchPositions()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onItemSelected(i: Int) {
        // Rejects -1 and any index past the current list, which can shrink between a click and
        // this call.
        if (i == -1 || i >= positions.size) {
            return
        }
        val position = positions[i]
    }

    override fun setPresenter(presenter: Presenter?) {
        this.presenter = presenter
    }

    override fun onNetworkError(error: ApiError?) {
        if (error != null) {
            // Only code 404 is treated as a connectivity failure and shown once; other codes go to
            // the inherited handleErrorAction.
            if (error.getCode() == 404) {
                if (networkErrorShown) {
                    return
                }
                networkErrorShown = true
                ToastUtil.show2("网络异常，请检查网络")
            } else {
                handleErrorAction(error)
            }
        }
    }

    override fun showPositions(dataList: List<PositionEntity>) {
        positions.clear()
        if (!dataList.isEmpty()) {
            positions.addAll(dataList)
        }
        adapter?.notifyDataSetChanged()
        // Scrolling to the top makes the new results start at the first row.
        recycler_view.scrollToPosition(0)
        setEmptyViewVisible(if (positions.size > 0) true else false)
        // A successful response re-arms the network toast for the next failure.
        networkErrorShown = false
    }

    private fun setEmptyViewVisible(visible: Boolean) {

    }

    private fun hideKeyboard() {

    }

    private fun showKeyboard() {

    }
    private fun searchPositions() {
        val text = search_view.getText().toString()
        val keyword = text.trim()
        // Emptiness is tested on the raw text, so input of only spaces passes and is sent with a
        // trimmed keyword.
        if (search_view.length() == 0) {
            positions.clear()
            adapter?.notifyDataSetChanged()
            setEmptyViewVisible(false)
            return
        }
        if (!AppInfo2.isNetworkAvailable(true)) {
            if (networkErrorShown) {
                return
            }
            networkErrorShown = true
            ToastUtil.show2("网络异常，请检查网络")
        } else {
            // A query needs both the argument position, for its city, and the presenter registered
            // through setPresenter.
            if (position != null && presenter != null) {
                presenter?.onValueResult(position?.city, keyword)
            }
        }
    }
}
