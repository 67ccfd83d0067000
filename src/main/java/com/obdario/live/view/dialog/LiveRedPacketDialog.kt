/*
 * Shows a room's red packets as a horizontally snapping carousel of cards in a centered popup, and
 * keeps each card's state in step with presenter callbacks and bus events. The dialog owns one
 * mutable packet list that the adapter is bound to by reference. updatePackets, the open success
 * and fail callbacks, follow results and the user-info event all change that list in place and
 * then ask the adapter to redraw. Clicks on card views come back from the item binder to this
 * dialog, which forwards them to the presenter or the external listener, or removes the card.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseCenterPop
import com.misadex.AccostRepository
import com.misadex.ApiError
import com.misadex.CheckListener
import com.misadex.ChatView
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.ItemBinder
import com.misadex.LiveRankView2
import com.misadex.LiveRoomPresenter
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.misadex.TypeMarker2
import com.misadex.UserInfoDao
import com.misadex.ViewDetacher
import com.makx.liv.R
import com.obdario.live.adapter.binder.RedPacketItemBinder
import com.obdario.live.entity.LiveRedPacket
import com.obdario.live.entity.LiveRedpacketResult
import com.obdario.live.streaming.Fragment.ContentFragment
import com.obdario.live.utils.GalleryLayoutManager
import com.obdario.nearby.entity.AddComFollowBean
import com.obdario.user.model.UserInfo
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import com.misadex.CommonUtils

/**
 * 直播间红包列表
 */
@TypeMarker2
class LiveRedPacketDialog(context: Context) : BaseCenterPop(context),
    LiveRankView2 {
    /**
     * Views are looked up on first access. These fields must stay declared above the init block,
     * because Kotlin runs initializers in order and setupViews reads them from init.
     */
    private val recyclerViewLazy = lazy { findViewById<RecyclerView>(R.id.rv) }
    private val closeButtonLazy = lazy { findViewById<ImageView>(R.id.iv_close_red_packet) }
    /**
     * The adapter is bound to this same list through setItems in setupViews. The list is cleared
     * and refilled in place, never replaced, so the adapter always sees the current packets.
     */
    private val packets: MutableList<LiveRedPacket> = mutableListOf()

    var listener: CheckListener? = null

    /**
     * This value is passed to the item binder on each updatePackets call, so set it before calling
     * that method; null falls back to 0.
     */
    var serverTime: Long? = 0L

    var roomId = ""

    var followUserId = ""

    /**
     * One binder instance is registered with the adapter and also receives the click listener and
     * the clock values, so every card shares them.
     */
    private val itemBinder = RedPacketItemBinder()
    private val adapterLazy = lazy {
        MultiTypeAdapter().apply {
            register(LiveRedPacket::class.java, itemBinder)
        }
    }
    /**
     * This is filled only through setPresenter. Every presenter call here is null-safe, so the
     * actions that use it do nothing while it is unset.
     */
    private var presenter: ChatView? = null

    private val recyclerView: RecyclerView by recyclerViewLazy
    private val closeButton: ImageView by closeButtonLazy
    private val adapter: MultiTypeAdapter by adapterLazy

    init {
        LiveRoomPresenter(this)
        setupViews()
    }

    override fun setPresenter(presenter: ChatView?) {
        this.presenter = presenter
    }

    override fun showError(error: ApiError?) {
        if (error != null) {
            val msg = error.message
            ToastUtil2.showCenter(msg ?: "")
        }
    }

    /**
     * Each packet whose id matches takes the error code as its status, or 3 when no error is
     * given. It also takes the error message, or an empty string, and the list is redrawn after
     * each match.
     */
    override fun onOpenRedPacketFail(apiError: ApiError?, packageId: String) {
        for (packet in packets) {
            if (TextUtils.equals(packet.getPacketsid(), packageId)) {
                packet.setStatus(apiError?.code ?: 3)
                val msg = apiError?.message
                packet.setErrorMsg(apiError?.message ?: "")
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The external listener is told with code 204 only when the followed user equals followUserId.
     * Separately, every packet from that user is marked as followed, then the list is redrawn once
     * and the response text is toasted.
     */
    override fun onFollowSuccess(bean: AddComFollowBean) {
        if (TextUtils.equals(followUserId, bean.getFollowUserId())) {
            listener?.onItemChanged(204, null, null, null)
        }
        for (packet in packets) {
            if (TextUtils.equals(bean.getFollowUserId(), packet.getUserid())) {
                packet.setIs_following("1")
            }
        }
        adapter.notifyDataSetChanged()
        ToastUtil2.showCenter(bean.content ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base teardown; a null presenter is skipped.
        presenter?.release()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage<Any>) {
        when (event.key) {
            "EVENT_CODE_0076" -> {
                // The value is cast straight to String, so this key must carry a string payload.
                // Each packet from that user is checked against the local user store: follow state
                // "1" or "2" maps to following "1", and anything else maps to "0". Packets whose
                // user is not stored stay unchanged.
                val fid = event.value as String
                if (!StringUtils2.isNullOrBlank(fid)) {
                    var userInfo: UserInfo? = null
                    for (packet in packets) {
                        if (TextUtils.equals(fid, packet.getUserid())) {
                            userInfo = UserInfoDao().getUserInfo(fid)
                            if (userInfo != null) {
                                if (TextUtils.equals("1", userInfo.getIsfollowed())
                                    || TextUtils.equals("2", userInfo.getIsfollowed())
                                ) {
                                    packet.setIs_following("1")
                                } else {
                                    packet.setIs_following("0")
                                }
                            }
                        }
                    }
                    // 仅依据最后一次查询到的用户信息决定是否刷新
                    if (userInfo != null) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.popup_live_red_packet

    /**
     * Walks the list circularly, starting just after currentIndex, and returns the first index
     * whose status is 0. It returns -1 for an empty list or when none is found, and currentIndex
     * itself is checked last. Example: with 4 packets and currentIndex 2, indices 3, 0, 1 and 2
     * are checked in that order.
     */
    fun findNextUnopenedIndex(currentIndex: Int): Int {
        if (packets.isEmpty()) {
            return -1
        }
        val size = packets.size
        return (1..size)
            .map { (it + currentIndex) % size }
            .firstOrNull { packets[it].getStatus() == 0 } ?: -1
    }

    /**
     * The listener is told about the opening and the coin balance is refreshed before the matching
     * packet stores the result and moves to status 1.
     */
    override fun onOpenRedPacketSuccess(bean: LiveRedpacketResult, packetsId: String) {
        listener?.onItemChecked(ContentFragment.RED_PACKET_OPENED, null)
        CommonUtils.updateGoldCoinFromServer()
        for (packet in packets) {
            if (TextUtils.equals(packet.getPacketsid(), packetsId)) {
                packet.setRedpacketResult(bean)
                packet.setStatus(1)
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun updatePackets(datalist: List<LiveRedPacket>) {
        // The binder gets the device's elapsed time and the server time together, before the list
        // is swapped, so the redraw below already uses both values.
        itemBinder.setCurrTime(SystemClock.elapsedRealtime())
        itemBinder.setServerTime(serverTime ?: 0L)
        packets.clear()
        packets.addAll(datalist)
        adapter.notifyDataSetChanged()
    }

    fun setupViews() {
        // On dismiss, each card view currently attached to the RecyclerView is handed to the
        // detacher.
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                val count = recyclerView.childCount
                for (i in 0 until count) {
                    ViewDetacher.getInstance()
                        .detachByView(recyclerView.getChildAt(i))
                }
            }
        })

        itemBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
            override fun OnItemClick(
                view: View,
                data: Any?
            ) {
                val packet = data as LiveRedPacket
                when (view.getId()) {
                    R.id.img_red_open -> {
                        presenter?.showProfileCard(
                            packet.getPacketsid(),
                            "",
                            "44",
                            "video_room"
                        )
                    }

                    R.id.tv_bnt_receive, R.id.tv_follow -> when (view.getId()) {
                        R.id.tv_follow -> {
                            presenter?.showCallNotice(
                                packet.getUserid(),
                                roomId,
                                "video_room"
                            )
                        }

                        // Receiving removes this card unless no card with status 0 remains, this
                        // one included; in that case the popup closes instead. An index outside
                        // the list, or any exception, also closes the popup.
                        R.id.tv_bnt_receive -> try {
                            val index = packets.indexOf(packet)
                            if (index < 0 || index >= packets.size) {
                                dismiss()
                                return
                            }
                            if (findNextUnopenedIndex(index) < 0) {
                                dismiss()
                            } else {
                                packets.removeAt(index)
                                adapter.notifyItemRemoved(index)
                            }
                        } catch (e: Exception) {
                            dismiss()
                        }
                    }

                    R.id.iv_open_circle_header -> {
                        listener?.onItemChecked(1006, packet.getUserid())
                    }
                }
            }
        })
        closeButton.setOnClickListener {
            dismiss()
        }
        adapter.setItems(packets)
        recyclerView.setAdapter(adapter)
        // A horizontal gallery layout with a LinearSnapHelper makes scrolling settle with one card
        // centered. The posted block runs after the first layout and scrolls by the snap distance,
        // so the starting card is aligned as well.
        val layoutManager = GalleryLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.setLayoutManager(layoutManager)
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.post {
            val view = snapHelper.findSnapView(layoutManager)
            if (view != null) {
                val snapDistance =
                    snapHelper.calculateDistanceToFinalSnap(layoutManager, view)
                if (snapDistance != null) {
                    recyclerView.scrollBy(snapDistance[0], snapDistance[1])
                }
            }
        }
    }
}
