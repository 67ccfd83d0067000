/*
 * Lets the user choose gift recipients, grouped into one pager tab per member group, and sends the
 * chosen members back as an event. A GiftUsersBean comes from the per-room cache first and later
 * from the presenter through showGiftUsers. bindGiftUsers turns it into a
 * GiftMemberListPagerAdapter that holds one GiftMemberListFragment per tab. Each fragment keeps
 * its own selectedMembers list, and that list is the source of truth for the final pick. Typing in
 * the search box hides the pager and shows matches gathered from every fragment, and toggling a
 * match also updates its owning fragment's list. After each change the select-all icon and the
 * "(n)" count are recomputed from the fragments.
 */
package com.obdario.family.activity.kt

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.misadex.ApiError
import com.misadex.EventMessage
import com.misadex.EventSender
import com.misadex.FamilyPresenter
import com.misadex.GiftMemberListView
import com.misadex.GsonParser
import com.misadex.ItemBinder
import com.misadex.KeyboardUtil
import com.misadex.ListUtil2
import com.misadex.SimpleTextWatcher
import com.misadex.SoftKeyboardHelper
import com.misadex.StringUtil
import com.misadex.StringUtils2
import com.misadex.UserCacheStore
import com.makx.liv.R
import com.obdario.common.view.CommonTitleView
import com.obdario.family.adapter.binder.GiftMemberBinder
import com.obdario.family.entity.GiftUsersBean
import com.obdario.family.entity.GiftUsersMember
import com.obdario.family.fragment.kt.GiftMemberListFragment
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.pager.BaseFragmentPagerAdapter
import me.drakeet.multitype.MultiTypeAdapter



/**
 * Looks up the title view's children by id on every access; `!!` throws if the title layout lacks
 * that id.
 */
private val android.view.View.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!!
private val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!!

class GiftMemberListListActivity : BaseObdaRioActivity(), GiftMemberListFragment.OnGiftMemberListListener,
    View.OnClickListener, GiftMemberListView {
    private val tv_selectAll by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_selectAll)!! }
    private val iv_selectAll by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_selectAll)!! }
    private val tv_select_count by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_select_count)!! }
    private val commonTitleView by lazy { findViewById<com.obdario.common.view.CommonTitleView>(com.makx.liv.R.id.commonTitleView)!! }
    private val iv_empty by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_empty)!! }
    private val tv_empty by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_empty)!! }
    private val iv_clear by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_clear)!! }
    private val et_search by lazy { findViewById<android.widget.EditText>(com.makx.liv.R.id.et_search)!! }
    private val cl_ensure by lazy { findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.makx.liv.R.id.cl_ensure)!! }
    private val viewPager by lazy { findViewById<androidx.viewpager.widget.ViewPager>(com.makx.liv.R.id.viewPager)!! }
    private val recyclerView_search by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(com.makx.liv.R.id.recyclerView_search)!! }
    private val rensavioTabLayout by lazy { findViewById<com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout>(com.makx.liv.R.id.rensavioTabLayout)!! }

    /**
     * Serves both directions of the per-room cache: showGiftUsers writes JSON with it and
     * restoreGiftUsers parses it back.
     */
    private val gson = GsonParser()
    private var presenter: FamilyPresenter? = null
    /**
     * Ids from the comma-separated intent extra. Members whose userid is in this list start
     * selected when bound. It stays null when the extra is blank.
     */
    private var selectedUserIds: List<String>? = null
    /**
     * memberTag of the tab that the select-all control acts on. It is set by onVisible,
     * onGiftMemberClick and bindGiftUsers.
     */
    var currentType: String? = ""
    /**
     * Stays -1 until the first bind. The page listener keeps it current, so a later rebind with
     * server data reopens the same page.
     */
    var currentPageIndex = -1
    var roomId = ""
    var userIds = ""

    private var pagerAdapter: GiftMemberListPagerAdapter? = null
    /**
     * Backing list of searchAdapter. It is cleared and refilled in place on each text change, so
     * the adapter never needs a new list instance.
     */
    private val searchResults = mutableListOf<GiftUsersMember>()
    private var searchAdapter: MultiTypeAdapter? = null
    /**
     * Size of searchResults after the last text change. Comparing it with selectedMembers.size
     * tells whether every search hit is selected.
     */
    private var searchResultCount = 0

    /**
     * The selected subset of the current search hits only, not the per-tab selections. It is
     * emptied on every text change.
     */
    private val selectedMembers = mutableListOf<GiftUsersMember>()
    /**
     * Positive while the soft keyboard is shown and 0 once it hides; dispatchTouchEvent reads it.
     */
    private var keyboardHeight = 0
    /**
     * Keys compared against the server's type keys and each fragment's memberTag. searchKey is the
     * type passed for clicks coming from the search list.
     */
    class TabKeys {
        companion object {
            val boyKey = "boy"
            val girlKey = "girl"
            val visitorKey = "visitor"
            val searchKey = "search"
        }
    }

    /**
     * Caption for the select-all control per tab; selectAllLabel is used whenever the search list
     * is showing.
     */
    class TabLabels {
        companion object {
            val allGodLabel = "所有男神"
            val allGoddessLabel = "所有女神"
            val allVisitorLabel = "所有游客"
            val selectAllLabel = "全选"
        }
    }

    override fun setPresenter(presenter: FamilyPresenter) {
        this.presenter = presenter
    }

    /**
     * Called by a fragment with its tag. It sets the caption for that tab and shows the checked
     * icon only when that fragment's selected count equals its count. The displayed total sums
     * every fragment. Example: boy has 2 of 3 selected and girl has 1, so showing boy gives an
     * unchecked icon and "(3)". An empty type only updates currentType.
     */
    override fun onVisible(type: String?) {
        currentType = type
        if (StringUtil.isNotEmpty(type)) {
            // 根据type更新全选文案、全选图标和已选数量
            when (type) {
                TabKeys.boyKey -> tv_selectAll.text = TabLabels.allGodLabel
                TabKeys.girlKey -> tv_selectAll.text = TabLabels.allGoddessLabel
                TabKeys.visitorKey -> tv_selectAll.text = TabLabels.allVisitorLabel
                TabKeys.searchKey -> tv_selectAll.text = TabLabels.selectAllLabel
            }
            // The total covers all tabs, not only the visible one, so the count matches what the
            // ensure button will send.
            var totalSelected = 0
            pagerAdapter?.memberFragments?.forEach { fragment ->
                if (type == fragment.memberTag) {
                    if (fragment.selectedMembers.size == fragment.count) {
                        iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice)
                    } else {
                        iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice_1)
                    }
                }
                totalSelected += fragment.selectedMembers.size
            }
            tv_select_count.text = String.format("(%s)", totalSelected.toString())
        }
    }

    /**
     * Recounts the selection total only when the reporting tag equals the name of the last entry
     * in tabList; other tags change nothing.
     */
    override fun onDataLoaded(memberTag: String?) {
        val list = pagerAdapter?.tabList
        if (ListUtil2.isNotEmpty(list)) {
            val searchTabItem = list?.get(list.size - 1)
            if (StringUtils2.nullToEmpty(memberTag) == searchTabItem?.name) {
                var totalCount = 0
                pagerAdapter?.memberFragments?.forEach { fragment ->
                    totalCount += fragment.selectedMembers.size
                }
                tv_select_count.text = String.format("(%s)", totalCount.toString())
            }
        }
    }

    /**
     * Example: userIds "a,b" becomes ["a","b"]. The cached bean for this room is bound first so
     * tabs appear at once, and then the presenter is asked to reload for roomId.
     */
    private fun initData() {
        if (!StringUtils2.isNullOrBlank(userIds)) {
            selectedUserIds = userIds.split(",")
        }
        val cache =
            UserCacheStore.getInstance().getString("KEY_GIFT_USERS_" + StringUtils2.nullToEmpty(roomId))
        // A missing cache entry becomes "", which restoreGiftUsers ignores because it is blank.
        restoreGiftUsers(cache ?: "")
        presenter?.onReset(roomId)
    }

    /**
     * Shows the back icon and title; tapping the back icon closes the screen.
     */
    private fun initTitle() {
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener { finish() }
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "送礼列表"
        commonTitleView.iv_left.setImageResource(R.drawable.selector_return_icon)

        commonTitleView.iv_left.setOnClickListener { finish() }
    }

    /**
     * Clearing the text fires the watcher, which switches back to the tabs. Each fragment adapter
     * is then redrawn so selections made in search mode show up there.
     */
    private fun initView() {
        iv_empty.visibility = View.GONE
        tv_empty.visibility = View.GONE
        iv_clear.setOnClickListener {
            et_search.setText("")
            pagerAdapter?.memberFragments?.forEach {
                it.adapter?.notifyDataSetChanged()
            }
        }

        addSearchTextWatcher()
        // Gathers every fragment's selectedMembers in tab order, posts them, and finishes. Picks
        // made in search mode are included because search clicks also write into the fragments'
        // lists.
        cl_ensure.setOnClickListener {
            val pickedMembers = mutableListOf<GiftUsersMember>()
            pagerAdapter?.memberFragments?.forEach { fragment ->
                fragment.selectedMembers.forEach { member ->
                    pickedMembers.add(member)
                }
            }
            EventSender.getInstance()
                .sendEvent(EventMessage<Any>("EVENT_CODE_0089", pickedMembers))
            finish()
        }
        setupSearchRecycler()
        // Only the selected index matters here; it lets bindGiftUsers restore the page after a
        // rebind.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {}
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                currentPageIndex = i
            }
        })

        // Tracks keyboard visibility so a touch anywhere can close it.
        SoftKeyboardHelper.setListener(this, object : SoftKeyboardHelper.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(keyboardHeight: Int) {
                this@GiftMemberListListActivity.keyboardHeight = keyboardHeight
            }

            override fun keyBoardHide(i: Int) {
                this@GiftMemberListListActivity.keyboardHeight = 0
            }
        })
    }

    /**
     * On each ACTION_DOWN while the keyboard is up, the keyboard is hidden. The event still goes
     * to super, so the touch itself is handled normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (keyboardHeight > 0) {
                KeyboardUtil.hideKeyboard(this, et_search)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Rebinds all tabs from the fresh bean, then caches its JSON under the same room key that
     * initData reads.
     */
    override fun showGiftUsers(beanGiftUsers: GiftUsersBean?) {
        bindGiftUsers(beanGiftUsers)
        UserCacheStore.getInstance()
            .putString("KEY_GIFT_USERS_" + StringUtils2.nullToEmpty(roomId), gson.toJson(beanGiftUsers))
    }

    /**
     * Only view_selectAll is routed here; bindGiftUsers registers it. In search mode it toggles
     * the search hits. Otherwise it acts on the fragment whose tag is currentType: if all of its
     * members are selected it clears them, else it selects every member. Clearing before re-adding
     * avoids duplicates. Example: 2 of 3 selected, the list is cleared, then all 3 are added,
     * giving 3.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_selectAll -> {
                if (recyclerView_search.visibility == View.VISIBLE) {
                    toggleSearchSelection()
                } else if (StringUtil.isNotEmpty(currentType)) {
                    pagerAdapter?.memberFragments?.let {
                        var totalSelected = 0
                        it.forEach { fragment ->
                            if (currentType == fragment.memberTag) {
                                if (fragment.selectedMembers.size == fragment.count) {
                                    fragment.selectedMembers.clear()
                                    fragment.members.forEach { member ->
                                        member.isSelected = false
                                    }
                                    iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice_1)
                                } else {
                                    fragment.selectedMembers.clear()
                                    fragment.members.forEach { member ->
                                        member.isSelected = true
                                        fragment.selectedMembers.add(member)
                                    }
                                    iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice)
                                }
                                fragment.adapter?.notifyDataSetChanged()
                            }
                            totalSelected += fragment.selectedMembers.size
                        }
                        tv_select_count.text = String.format("(%s)", totalSelected.toString())

                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Order matters here. The layout must be set before any lazy view is read. roomId and userIds
     * must be read before initData uses them. initView runs before initData so the search adapter
     * and watcher exist before the first bind.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_member_list)
        FamilyPresenter(this) // 初始化presenter
        roomId = intent.getStringExtra("KEY_ROOM_ID") ?: ""
        userIds = intent.getStringExtra("KEY_USERIDS") ?: ""
        initTitle()
        initView()
        initData()
    }

    /**
     * Detaches the presenter so it no longer holds this screen after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }

    /**
     * Called by fragments with their own tag and by the search list with searchKey; an empty type
     * is ignored. In the search case, bean.type holds the owning tab's tag, set while searching.
     * That tag lets findFragmentByType reach the source fragment, and the bean is added to or
     * removed from both the search selection and that fragment's list.
     */
    override fun onGiftMemberClick(type: String?, bean: GiftUsersMember?) {
        if (StringUtil.isEmpty(type)) return
        currentType = type
        var totalSelected = 0

        if (TabKeys.searchKey == type) {
            // 同步更新原列表中对应成员的选中状态
            val fragment = findFragmentByType(bean?.type)
            if (bean!!.isSelected) {
                selectedMembers.add(bean)
                fragment?.selectedMembers?.add(bean)
            } else {
                selectedMembers.remove(bean)
                fragment?.selectedMembers?.remove(bean)
            }
            // In search mode the icon is checked only when every current hit is selected.
            if (selectedMembers.size == searchResultCount) {
                iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice)
            } else {
                iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice_1)
            }
        }
        // For fragment clicks, the fragment whose tag matches type records the change and decides
        // the icon. The total is then summed over all fragments.
        pagerAdapter?.memberFragments?.let { fragments ->
            fragments.forEach { fragment ->
                if (type == fragment.memberTag) {
                    if (bean!!.isSelected) {
                        fragment.selectedMembers.add(bean)
                    } else {
                        fragment.selectedMembers.remove(bean)
                    }
                    if (fragment.selectedMembers.size == fragment.count) {
                        iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice)
                    } else {
                        iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice_1)
                    }
                }
                totalSelected += fragment.selectedMembers.size
            }
        }
        tv_select_count.text = String.format("(%s)", totalSelected.toString())
    }

    /**
     * Filters by a case-sensitive substring match on nickname, with a null nickname treated as not
     * null. Example: "an" matches "Joan" but not "Anna". A non-empty query hides the tabs and
     * shows the hit list. An empty query restores the tabs.
     */
    private fun addSearchTextWatcher() {
        val editText = findViewById<android.widget.EditText>(R.id.et_search)!!
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: android.text.Editable?) {
                super.afterTextChanged(s)
                searchResults.clear()
                selectedMembers.clear()
                if ((s?.length ?: 0) > 0) {
                    tv_selectAll.text = TabLabels.selectAllLabel
                    recyclerView_search.visibility = View.VISIBLE
                    setContentVisibility(View.GONE)
                    val searchText = s?.toString()
                    val fragments = pagerAdapter?.memberFragments
                    if (StringUtil.isNotEmpty(searchText) && fragments != null) {
                        fragments.forEach { fragment ->
                            fragment.members.forEach { member ->
                                if (StringUtil.getNotNullString(member.nickname)
                                        .contains(searchText ?: "")
                                ) {
                                    // Tags each hit with its tab so later search clicks and
                                    // toggles can find the owning fragment.
                                    member.type = fragment.memberTag
                                    searchResults.add(member)
                                    // Hits that were already selected seed selectedMembers, so the
                                    // select-all icon reflects existing choices.
                                    if (member.isSelected) selectedMembers.add(member)
                                }
                            }
                        }
                    }
                    iv_clear.visibility = View.VISIBLE
                } else {
                    iv_clear.visibility = View.GONE
                    recyclerView_search.visibility = View.GONE
                    setContentVisibility(View.VISIBLE)
                    if ((pagerAdapter?.memberFragments?.size
                            ?: 0) > viewPager.currentItem
                    ) {
                        onVisible(
                            pagerAdapter?.memberFragments?.get(viewPager.currentItem)
                                ?.memberTag
                        )
                    }
                }
                // Both branches end with an updated hit count and list; with the text cleared the
                // count is 0.
                searchResultCount = searchResults.size
                searchAdapter?.notifyDataSetChanged()
                // The empty hint appears only for a non-empty query with no hits.
                if (searchResults.size <= 0 && (s?.length ?: 0) > 0) {
                    iv_empty.visibility = View.VISIBLE
                    tv_empty.visibility = View.VISIBLE
                } else {
                    iv_empty.visibility = View.GONE
                    tv_empty.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Blank or missing JSON leaves the screen unchanged; otherwise the cached bean is bound like
     * fresh data.
     */
    private fun restoreGiftUsers(giftUsersJson: String?) {
        if (!StringUtils2.isNullOrBlank(giftUsersJson)) {
            val bean = gson.fromJson(giftUsersJson, GiftUsersBean::class.java)
            bindGiftUsers(bean)
        }
    }

    /**
     * selectAll is true unless every hit is already selected. Each hit is first removed from its
     * owning fragment and then re-added only when selecting, so fragment lists gain no duplicates.
     * Example: 3 hits with 1 selected means all 3 become selected. A second toggle deselects all 3
     * in both places.
     */
    private fun toggleSearchSelection() {
        val selectAll = selectedMembers.size != searchResultCount
        selectedMembers.clear()
        searchResults.forEach { member ->
            val fragment = findFragmentByType(member.type)
            fragment?.selectedMembers?.remove(member)
            member.isSelected = selectAll
            if (selectAll) {
                selectedMembers.add(member)
                fragment?.selectedMembers?.add(member)
            }
        }
        if (selectAll) {
            iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice)
        } else {
            iv_selectAll.setBackgroundResource(R.drawable.ms_dynamic_photo_choice_1)
        }
        searchAdapter?.notifyDataSetChanged()
        // The count sums all fragments, so it still includes selections outside the current
        // search.
        var totalSelected = 0
        pagerAdapter?.memberFragments?.forEach { fragment ->
            totalSelected += fragment.selectedMembers.size
        }
        tv_select_count.text = String.format("(%s)", totalSelected.toString())
    }

    /**
     * Returns the first fragment whose tag equals memberTag. It returns null for a blank tag, for
     * no adapter yet, or for no match.
     */
    private fun findFragmentByType(memberTag: String?): GiftMemberListFragment? {
        if (StringUtil.isBlank(memberTag)) return null
        pagerAdapter?.memberFragments?.let {
            it.forEach { fragment ->
                if (memberTag == fragment.memberTag) return fragment
            }
        }
        return null
    }

    /**
     * Does nothing when the bean has no type list, so the previous tabs stay. Otherwise it builds
     * a new adapter with one tab item and one fragment per type entry in the same order, which
     * createFragment relies on. Members come from data.boy, girl or visitor by key, and an unknown
     * key leaves its fragment empty. Members listed in selectedUserIds are marked selected.
     */
    private fun bindGiftUsers(beanGiftUsers: GiftUsersBean?) {
        if (ListUtil2.isNotEmpty(beanGiftUsers?.type)) {
            pagerAdapter = GiftMemberListPagerAdapter(this@GiftMemberListListActivity)
            pagerAdapter?.tabList?.clear()

            beanGiftUsers?.type?.let { typeList ->
                for (bean in typeList) {
                    val tabItem = CustomTabItem(bean.name, bean.key)
                    pagerAdapter?.tabList?.add(tabItem)

                    val memberListFragment = GiftMemberListFragment()
                    memberListFragment.setOnGiftMemberListListener(this@GiftMemberListListActivity)
                    memberListFragment.memberTag = bean.key
                    memberListFragment.members.clear()
                    when (bean.key) {
                        TabKeys.boyKey -> {
                            beanGiftUsers?.data?.boy?.let {
                                it.forEach { member ->
                                    if (ListUtil2.isNotEmpty(selectedUserIds)) {
                                        if (selectedUserIds?.contains(member.userid) == true) {
                                            member.isSelected = true
                                        }
                                    }
                                }
                                memberListFragment.members.addAll(it)
                            }
                        }

                        TabKeys.girlKey -> {
                            beanGiftUsers?.data?.girl?.let {
                                it.forEach { member ->
                                    if (ListUtil2.isNotEmpty(selectedUserIds)) {
                                        if (selectedUserIds?.contains(member.userid) == true) {
                                            member.isSelected = true
                                        }
                                    }
                                }
                                memberListFragment.members.addAll(it)
                            }
                        }

                        TabKeys.visitorKey -> {
                            beanGiftUsers?.data?.visitor?.let {
                                it.forEach { member ->
                                    if (ListUtil2.isNotEmpty(selectedUserIds)) {
                                        if (selectedUserIds?.contains(member.userid) == true) {
                                            member.isSelected = true
                                        }
                                    }
                                }
                                memberListFragment.members.addAll(it)
                            }
                        }
                    }
                    pagerAdapter?.memberFragments?.add(memberListFragment)
                }
            }

            // offscreenPageLimit equal to the fragment count keeps every tab's fragment alive
            // beside the current page.
            pagerAdapter?.setTypeList(pagerAdapter?.tabList)
            viewPager.adapter = pagerAdapter
            rensavioTabLayout.setupWithViewPager(viewPager)
            rensavioTabLayout.setTabItems(pagerAdapter?.tabList)
            viewPager.offscreenPageLimit = pagerAdapter!!.memberFragments.size
            findViewById<View>(R.id.view_selectAll)!!.setOnClickListener(this)
            // Starts the select-all control on the page currently shown.
            if (pagerAdapter!!.memberFragments.size > viewPager.currentItem) {
                currentType =
                    pagerAdapter?.memberFragments?.get(viewPager.currentItem)?.memberTag
            }
            // The first bind records the page index; later binds move back to the remembered page.
            if (currentPageIndex < 0) {
                currentPageIndex = viewPager.currentItem
            } else {
                viewPager.currentItem = currentPageIndex
            }
        }
    }

    /**
     * Hides or shows the tabs and pager together while the search list takes their place.
     */
    private fun setContentVisibility(visibility: Int) {
        findViewById<RensaVioTabLayout>(R.id.rensavioTabLayout)!!.visibility = visibility
        findViewById<ViewPager>(R.id.viewPager)!!.visibility = visibility
    }

    /**
     * Change animations are off so notifyItemChanged redraws a row without a crossfade. A click
     * flips the member's isSelected, redraws that row, and then passes the click on as a searchKey
     * click so selection state and count stay in step.
     */
    private fun setupSearchRecycler() {
        (recyclerView_search?.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView_search?.layoutManager = layoutManager
        searchAdapter = MultiTypeAdapter(searchResults)
        val itemBinder = GiftMemberBinder()
        itemBinder.setOnItemClickListener(object :
            ItemBinder.OnItemClickListener<GiftUsersMember?> {
            override fun OnItemClick(view: View, bean: GiftUsersMember?) {
                bean?.let {
                    it.isSelected = !it.isSelected
                }
                // 更新列表显示
                searchAdapter?.notifyItemChanged(searchResults.indexOf(bean))
                // 更新外部列表
                onGiftMemberClick(TabKeys.searchKey, bean)
            }
        })
        searchAdapter?.register(GiftUsersMember::class.java, itemBinder)
        recyclerView_search?.adapter = searchAdapter
    }

    /**
     * Errors are ignored, so the cached or previously bound lists stay on screen.
     */
    override fun onRequestError(error: ApiError?) {}

    /**
     * Serves the prebuilt fragments and titles; tabList and memberFragments are filled by
     * bindGiftUsers.
     */
    internal class GiftMemberListPagerAdapter(fragmentActivity: FragmentActivity) :
        BaseFragmentPagerAdapter<CustomTabItem>(fragmentActivity) {
        val tabList = ArrayList<CustomTabItem>()
        val memberFragments = ArrayList<GiftMemberListFragment>()

        /**
         * Returns the prebuilt fragment, so memberFragments and tabList must stay in the same order.
         */
        public override fun createFragment(i: Int, item: CustomTabItem?): Fragment {
            return memberFragments[i]
        }

        /**
         * Uses the tab item's title, or "" when the item or title is null.
         */
        public override fun getPageTitle(i: Int, item: CustomTabItem?): CharSequence {
            return item?.title ?: ""
        }

        /**
         * Uses the fragment's hash code as its id, so each rebind with new fragments yields new
         * ids. Positions past the list fall back to super.
         */
        public override fun getItemId(i: Int): Long {
            return if (memberFragments.size > i) {
                memberFragments[i].hashCode().toLong()
            } else super.getItemId(i)
        }
    }

}
