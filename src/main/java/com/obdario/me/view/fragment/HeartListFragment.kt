/*
 * Shows a paged list of users linked to the current user by "heart" likes: either those who like
 * the user or those the user likes, picked by the KEY_TYPE argument. onCreate constructs
 * HeartListPresenter2 with this fragment as its view, but the presenter field is filled only
 * through setPresenter, and every load call is skipped while it is null. Pages come back through
 * onHeartListLoaded, which merges them into dataList, caches unknown users in a local user store,
 * and sets the refresh layout's load-more state. An adapter callback with code 102 starts the
 * accost flow: an optional one-time tips dialog, a coin check, then a gift sent by a service.
 */
package com.obdario.me.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment
import com.makx.liv.R
import com.obdario.chat.asynctask.SendGiftIntentService
import com.obdario.chat.entity.Gift
import com.obdario.common.model.bean.EventMsg
import com.obdario.control.init.ApplicationBase
import com.obdario.live.entity.AccostInfo
import com.obdario.live.entity.AccostMessage
import com.obdario.live.view.ChatTipsFragmentDialog
import com.obdario.me.model.bean.HeartListDataBean.DataBean
import com.obdario.me.view.adapter.HeartListDataAdapter
import com.obdario.nearby.view.UserInfoDetailActivity
import com.obdario.user.model.UserInfo
import com.obdario.view.activity.MainTabActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorrerel.tools.SharePreferenceHelp
import com.misadex.AccostRepository
import com.misadex.ApiError
import com.misadex.AppConfig
import com.misadex.CheckListener
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.HeartListPresenter
import com.misadex.HeartListPresenter2
import com.misadex.HeartListView
import com.misadex.ListUtils
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.misadex.PrefsUtils
import com.misadex.RxEventBus
import com.misadex.StringUtils
import com.misadex.TypeMarker2
import com.misadex.UserDao2

import org.greenrobot.eventbus.ThreadMode
import com.misadex.CommonUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 心动列表
 */
@TypeMarker2
class HeartListFragment : BaseCommonFragment(), HeartListView {

    private var emptyView: View? = null
    private var adapter: HeartListDataAdapter? = null
    var refreshLayout: SmartRefreshLayout? = null
    private var presenter: HeartListPresenter? = null
    /**
     * This is the same list object handed to the adapter in initRecyclerView; onHeartListLoaded
     * changes it in place and only notifies the adapter, so reassigning it afterwards would leave
     * the adapter showing the old list.
     */
    private var dataList: MutableList<DataBean>? = null
    /**
     * Paging offset sent to the presenter. Pull-to-refresh resets it to 0, and it grows by 20
     * after a non-empty page not flagged as first. A value of 0 also makes onHeartListLoaded clear
     * the old rows.
     */
    private var offset = 0
    // 是谁的关注列表：likeme-喜欢我的 mylike - 我喜欢的
    private var listType: String = "mylike"

    /**
     * Posts event code 1000 on RxEventBus, keyed by MainTabActivity's class name, then opens
     * MainTabActivity.
     */
    private fun tipsClick() {
        RxEventBus.getInstance().post(MainTabActivity::class.java.name, EventMsg<Any>(1000, null))
        startActivity(Intent(activity, MainTabActivity::class.java))
    }

    /**
     * 显示主动搭讪提示
     */
    fun showAccostTips(bean: DataBean, accostInfo: AccostInfo) {
        // The flag key includes the logged-in user id, so each account has its own flag. Only
        // onEnsure sets it, so cancelling sends nothing and the dialog appears again next time.
        var isPoped = PrefsUtils.getBoolean("popedAccostTips" + AppConfig.getInstance().loginUserId, false)
        if (!isPoped) {
            var tipsDialog = ChatTipsFragmentDialog()
            // Gender "1" picks the man header; any other value, null included, picks the woman
            // header.
            tipsDialog.setHeaderBackground(if ("1" == bean.gender) R.drawable.video_prompt_man else R.drawable.video_prompt_woman)
            tipsDialog.description = accostInfo.dialog.content
            tipsDialog.setListener(object : ChatTipsFragmentDialog.DialogCallback {
                override fun cancel() {
                }

                override fun onEnsure(data: String) {
                    tipsDialog.dismiss()
                    // The flag is saved before sendAccost, so the dialog stays hidden afterwards
                    // even if the coin check then fails.
                    PrefsUtils.putBoolean("popedAccostTips" + AppConfig.getInstance().loginUserId, true)
                    sendAccost(accostInfo, bean)
                }
            })
            // With no activity the dialog is not shown and no accost is sent.
            this?.activity?.supportFragmentManager?.beginTransaction()?.let {
                tipsDialog.show(it, "ChatTipsFragmentDialog")
            }
        } else {
            sendAccost(accostInfo, bean)
        }
    }

    /**
     * Must run before initRecyclerView, because the adapter is built around this list.
     */
    fun initDataList() {
        dataList = mutableListOf()
    }

    /**
     * Error path: hands the error to the base class, then stops both the refresh and load-more
     * indicators so neither spinner stays visible.
     */
    override fun attachView(error: ApiError?) {
        handleErrorAction(error)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    fun initEmptyView() {
        // Inflated without a parent; setEmptyView at the end hands it to the adapter, so this must
        // run after the adapter exists.
        emptyView = View.inflate(mContext, R.layout.layout_empty_heart_list, null)
        var tipsImage = emptyView?.findViewById(R.id.iv_tips) as ImageView?
        var tipsText = emptyView?.findViewById(R.id.tv_tips) as TextView?

        if (listType == "likeme") {
            // The span covers the four characters of "主动出击". In this text they start at index 11
            // (ten characters, then the newline at 10), so the span is 11 to 15. In the "mylike"
            // text below they start at 12, giving 12 to 16.
            var builder = SpannableStringBuilder("暂时没有人心动你哦~\n主动出击，立即寻找心动的TA")
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    tipsClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#877bfd")
                }
            }, "暂时没有人心动你哦~\n主动出击，立即寻找心动的TA".indexOf("主动出击"), "暂时没有人心动你哦~\n主动出击，立即寻找心动的TA".indexOf("主动出击") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tipsText?.text = builder
            // The picture follows the current user's gender: "1" uses the _gg image, anything else
            // uses _mm.
            if ("1" == ApplicationBase.userInfo.gender) {
                tipsImage?.setImageResource(R.drawable.img_loveme_gg)
            } else {
                tipsImage?.setImageResource(R.drawable.img_loveme_mm)
            }
        } else {
            var builder = SpannableStringBuilder("还没有你心动过的人哦~\n主动出击，立即寻找心动的TA")
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    tipsClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#877bfd")
                }
            }, "还没有你心动过的人哦~\n主动出击，立即寻找心动的TA".indexOf("主动出击"), "还没有你心动过的人哦~\n主动出击，立即寻找心动的TA".indexOf("主动出击") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tipsText?.text = builder
            if ("1" == ApplicationBase.userInfo.gender) {
                tipsImage?.setImageResource(R.drawable.img_ilove_gg)
            } else {
                tipsImage?.setImageResource(R.drawable.img_ilove_mm)
            }
        }

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tipsText?.movementMethod = LinkMovementMethod.getInstance()

        adapter?.setEmptyView(emptyView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "mylike" when the argument is missing; any value other than "likeme" gets
        // the "mylike" empty text.
        listType = arguments?.getString("KEY_TYPE") ?: "mylike"
        // The instance is not kept here; the presenter field changes only in setPresenter.
        HeartListPresenter2(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is cached across view recreation. On later calls it is detached from its
        // old parent so the container can attach it again, and no data is reloaded.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_heart_list, container, false)
            initDataList()
            initRecyclerView()
            loadData()
        } else {
            var parent = mRootView!!.parent
            if (parent != null) {
                var viewGroup = parent as ViewGroup
                viewGroup.removeView(mRootView)
            }
        }
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached in onDestroy rather than onDestroyView, because the cached root view and its
        // listeners outlive the view lifecycle.
        presenter?.detach()
        presenter = null
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        // After the base handling, only "me_EVENT_CODE_007" acts here, and it just redraws the
        // rows.
        when (event?.key) {
            "me_EVENT_CODE_007" -> {
                adapter?.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    fun initRecyclerView() {
        adapter = HeartListDataAdapter(dataList, listType)

        // Only code 102 with a DataBean and an AccostInfo starts the accost flow; other codes and
        // onItemChecked do nothing.
        adapter?.setFastCallBack(object : CheckListener {
            override fun onItemChanged(i: Int, ob: Any, p2: Any, p3: Any?) {
                when (i) {
                    102 -> {
                        if (ob is DataBean && p2 is AccostInfo) {
                            showAccostTips(ob, p2)
                        }
                    }
                }
            }

            override fun onItemChecked(p0: Int, ob: Any) {
            }

        })

        // Both branches open the detail screen with comefrom "likelist", an empty distance and the
        // user id; only rows for other users also pass the avatar.
        adapter?.setOnItemClickListener { adapter, view, position ->
            var bean = adapter?.getItem(position)
            if (bean is DataBean) {
                if (bean.userid == ApplicationBase.getUserInfo().userid) {
                    var intent = Intent()
                    intent.setClass(requireActivity(), UserInfoDetailActivity::class.java)
                    intent.putExtra("comefrom", "likelist") // 从“喜欢”页面进入详情页
                    intent.putExtra("distance", "")
                    intent.putExtra("userid", bean.userid)
                    startActivity(intent)
                    return@setOnItemClickListener
                } else {
                    var intent = Intent()
                    intent.setClass(requireActivity(), UserInfoDetailActivity::class.java)
                    intent.putExtra("comefrom", "likelist") // 从“喜欢”页面进入详情页
                    intent.putExtra("distance", "")
                    intent.putExtra("userid", bean.userid)
                    intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.safeString(bean.avatar))
                    startActivity(intent)
                }
            }
        }

        var recyclerView = mRootView!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        initEmptyView()
        refreshLayout = mRootView?.findViewById(R.id.smartRefreshLayout) as SmartRefreshLayout?
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(p0: RefreshLayout) {
                // Resetting to 0 makes the next onHeartListLoaded replace the rows instead of
                // appending.
                offset = 0
                presenter?.loadHeartList(listType, offset, false)
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(p0: RefreshLayout) {
                // Requests the page at the current offset; the third argument is false here and in
                // refresh, but true in loadData.
                presenter?.loadHeartList(listType, offset, false)
            }
        })
    }

    fun loadData() {
        presenter?.loadHeartList(listType, offset, true)
    }

    override fun onHeartListLoaded(list: MutableList<DataBean>?, isFirstPage: Boolean) {
        // Offset 0 means a first load or a refresh, so old rows are cleared before the new page is
        // appended.
        if (offset == 0) {
            dataList?.clear()
        }
        // The user store is chosen by the "userid" value saved in shared preferences.
        var mUserSession = UserDao2.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))
        if (list != null) {
            for(bean in list) {
                dataList?.add(bean)
                // Only users missing from the store are inserted; existing entries are not updated
                // from the new page.
                if (!mUserSession.containsUser(bean.userid)) {
                    var id = UserInfo()
                    id.setUserid(bean.userid)
                    id.setNickname(bean.nickname)
                    id.setAvatar(bean.avatar)
                    id.setAge(bean.age)
                    id.setGender(bean.gender)
                    id.setUsername(bean.username)
                    id.setNobility_level(bean.nobility_level)
                    id.setTruenameverify(bean.truenameverify)
                    id.setAvatar_verify(bean.avatar_verify)
                    mUserSession.insertUser(id)
                }
            }

        }

        // Example: offset 0 and a non-empty page with isFirstPage false gives offset 20, so the
        // next load-more asks for 20. With isFirstPage true the offset is left as it was.
        if (ListUtils.isNotEmpty(list)) {
            if (!isFirstPage) {
                offset += 20
            }
            // A non-empty page keeps load-more enabled; an empty one disables it and marks the
            // list as having no more data, so an empty first page shows the empty view without a
            // pointless load-more.
            refreshLayout?.setEnableLoadMore(true)
            refreshLayout?.setNoMoreData(false)
        } else {
            refreshLayout?.setEnableLoadMore(false)
            refreshLayout?.setNoMoreData(true)
        }
        // Runs whether the list grew, was cleared or stayed the same, and finishes both indicators
        // because either listener may have started this load.
        adapter?.notifyDataSetChanged()
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }


    fun sendAccost(accostInfo: AccostInfo, info: DataBean) {
        var gift_id = accostInfo.getGift_info().getId()
        var msg_id = accostInfo.getMsg_info().getId()
        // The cost is one gift at its parsed price. Example: 5.0 coins and price "10" opens the
        // recharge dialog, sends nothing and redraws the rows.
        if (CommonUtils.getGoldCoinFloat() < (1 * StringUtils.toNumber(accostInfo.getGift_info().getPrice()))) {
            CommonUtils.showRechargeDialogWithText(activity, "")
            adapter?.notifyDataSetChanged()
            return
        }
        sendGift(accostInfo.getMsg_info(), accostInfo.getGift_info(), info)
        // The gift is always sent once the coin check passes; onAccostSent is skipped only when
        // the target is the current user.
        if (ApplicationBase.getUserInfo().getUserid() == info.userid) {
        } else {
            onAccostSent(info, gift_id, msg_id, accostInfo.getMsg_info())
        }
    }

    fun sendGift(message: AccostMessage?, gift: Gift, bean: DataBean) {
        // The service gets the gift, target user id, mBlog_id 0, the accost message and a count of
        // "1" as a string; with no activity nothing starts.
        activity?.let {
            it.startService(Intent(it, SendGiftIntentService::class.java)
                    .putExtra("gift", gift)
                    .putExtra("userId", bean.userid)
                    .putExtra("mBlog_id", 0)
                    .putExtra("accost_message", message)
                    .putExtra("gift_number", "1"))
        }
    }

    fun onAccostSent(bean: DataBean, gift_id: String, msg_id: String, message: AccostMessage) {
    }

    override fun setPresenter(presenter: HeartListPresenter?) {
        // The only place the presenter field is assigned; loadData, refresh and load-more do
        // nothing until this is called.
        this.presenter = presenter
    }
}
