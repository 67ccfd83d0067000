package com.obdario.family.fragment.kt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makx.liv.R
import com.misadex.ItemBinder
import com.obdario.family.adapter.binder.GiftMemberBinder
import com.obdario.family.entity.GiftUsersMember
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import me.drakeet.multitype.MultiTypeAdapter

/**
 * One tab of the gift receiver list (boys, girls, visitors): the members of the tab, the ones
 * picked, and a tap that flips a member's pick and tells the list screen.
 */
class GiftMemberListFragment : BaseCommonFragment() {

    /** What the list screen hears from a tab: shown, members bound, a member tapped. */
    interface OnGiftMemberListListener {
        fun onVisible(type: String?)
        fun onDataLoaded(memberTag: String?)
        fun onGiftMemberClick(type: String?, bean: GiftUsersMember?)
    }

    /** The tab's key ("boy", "girl", "visitor"). */
    var memberTag: String? = ""
    /**
     * The adapter wraps this same list. Fill it before the view is created, or notify the adapter
     * after changing it.
     */
    val members = mutableListOf<GiftUsersMember>()
    /**
     * Rebuilt from the members' own picks each time the view is created. In between, the list
     * screen keeps it up to date.
     */
    val selectedMembers = mutableListOf<GiftUsersMember>()
    var adapter: MultiTypeAdapter? = null
    private var listener: OnGiftMemberListListener? = null

    /** How many members the tab holds; all of them picked means "select all" is on. */
    val count: Int
        get() = members.size

    fun setOnGiftMemberListListener(listener: OnGiftMemberListListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_gift_member_list, container, false)
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        val memberAdapter = MultiTypeAdapter(members)
        val itemBinder = GiftMemberBinder()
        itemBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<GiftUsersMember?> {
            override fun OnItemClick(view: View, bean: GiftUsersMember?) {
                if (bean == null) return
                // The pick lives on the member itself, and the binder redraws the row from
                // isSelected.
                bean.isSelected = !bean.isSelected
                memberAdapter.notifyItemChanged(members.indexOf(bean))
                // The list screen adds or removes it from selectedMembers by the new state.
                listener?.onGiftMemberClick(memberTag, bean)
            }
        })
        memberAdapter.register(GiftUsersMember::class.java, itemBinder)
        recyclerView.adapter = memberAdapter
        adapter = memberAdapter
        // Members handed in already picked (ids the opener passed) count as selected.
        selectedMembers.clear()
        members.forEach { member -> if (member.isSelected) selectedMembers.add(member) }
        // Sent every time the view is rebuilt, once the adapter and the selection are ready.
        listener?.onDataLoaded(memberTag)
        return root
    }

    override fun onResume() {
        super.onResume()
        // Both onResume and setUserVisibleHint report onVisible, each only when the other's
        // condition holds. A tab is therefore reported once it is both resumed and the pager's
        // current page.
        if (userVisibleHint) {
            listener?.onVisible(memberTag)
        }
    }

    @Deprecated("the pager still reports tab changes through the user visible hint")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            listener?.onVisible(memberTag)
        }
    }
}
