/*
 * Post-call appraisal screen: it reads the call's room, duration and peer from the intent, asks
 * the presenter for the gift list, and fills the header once that list arrives. The three face
 * views share one FaceParams object, so tapping any of them stores that face's type as the single
 * appraisal value, which Submit sends along with the typed text. Gifts sit in a four-column grid;
 * tapping a gift selects it, while its send button checks and lowers the locally saved coin
 * balance before handing the gift to SendGiftIntentService. A successful submission closes the
 * screen and shows the returned content.
 */
package com.obdario.chat.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makx.liv.R
import com.obdario.chat.adapter.binder.KXQAppraiseGiftBinder
import com.obdario.chat.asynctask.SendGiftIntentService
import com.obdario.chat.entity.CallendAppraiseBean
import com.obdario.chat.entity.CallendBean
import com.obdario.chat.entity.Gift
import com.obdario.chat.view.kt.KXQAppraiseFaceView
import com.obdario.chat.view.kt.KXQBaseAppraiseFaceView
import com.obdario.common.entity.ReportParamsBean
import com.obdario.view.BaseActivity
import com.misadex.AccostRepository
import com.misadex.ApiError
import com.misadex.AppraiseView
import com.misadex.ChatPresenter
import com.misadex.EventBus2
import com.misadex.EventMessage
import com.misadex.ImageLoaderManager
import com.misadex.IntimacyPresenter
import com.misadex.ItemBinder
import com.misadex.KeyboardObserver
import com.misadex.ListUtils
import com.misadex.Router
import com.misadex.StringUtils
import com.misadex.ToastUtil2
import me.drakeet.multitype.MultiTypeAdapter
import com.misadex.CommonUtils

/**
 * 亲密圈 评价
 */
class KXQAppraiseActivity : BaseActivity(), AppraiseView, View.OnClickListener {

    /**
     * roomId and times are passed unchanged to both loadCallend and submitCallAppraise.
     */
    private var roomId = ""
    private var times = ""
    private var timesFormat = ""
    /**
     * Used both as the gift receiver and as the reported user.
     */
    var userId = ""
    private var nickname = ""
    private var avatar = ""

    val giftList = mutableListOf<Gift>()
    var adapter: MultiTypeAdapter? = null

    private var presenter: IntimacyPresenter? = null
    /**
     * One instance is shared by all three face views. Its value holds the type of the face last
     * tapped.
     */
    private var appraiseParams = KXQBaseAppraiseFaceView.FaceParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kxq_appraise)
        // 构造时会回调 setPresenter
        ChatPresenter(this)

        roomId = intent.getStringExtra("KEY_ROOMID") ?: ""
        // times and timesFormat default to "0" when missing, and the other extras default to an
        // empty string. timesFormat is only shown in the header text.
        times = intent.getStringExtra("KEY_TIMES") ?: "0"
        timesFormat = intent.getStringExtra("KEY_TIMES_FORMAT") ?: "0"
        userId = intent.getStringExtra("KEY_USERID") ?: ""
        nickname = intent.getStringExtra("KEY_NICKNAME") ?: ""
        avatar = intent.getStringExtra("KEY_USER_AVATAR") ?: ""

        initView()
        initData()
        // Posted once per creation with no payload, after the views and the gift request are set
        // up.
        EventBus2.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_00110"))
    }

    override fun attachView(error: ApiError?) {
        // Errors handed to this callback are shown as a toast with their message.
        ToastUtil2.show2(error?.errorMsg)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    override fun setPresenter(presenter: IntimacyPresenter?) {
        this.presenter = presenter
    }

    override fun onAppraiseSuccess(callendAppraiseBean: CallendAppraiseBean?) {
        finish()
        // finish() only schedules the close, so the toast still shows after it.
        ToastUtil2.show2(callendAppraiseBean?.content)
    }

    /**
     * Called after initView, so the adapter already exists when onGiftsLoaded appends the results.
     */
    fun initData() {
        presenter?.loadCallend(roomId, times)
    }

    fun initView() {
        findViewById<ImageView>(R.id.iv_appraise_close).setOnClickListener(this)// 关闭按钮
        findViewById<TextView>(R.id.tvAppraiseReport).setOnClickListener(this) // 举报
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this) // 提交
        // 评价 item
        findViewById<KXQAppraiseFaceView>(R.id.kXQAppraiseFaceViewDislike).apply {
            // The dislike, normal and like views get types 1, 2 and 3. onClick copies the tapped
            // view's type into the shared params.
            params = appraiseParams
            type = 1
            setOnClickListener(this@KXQAppraiseActivity)
        }
        findViewById<KXQAppraiseFaceView>(R.id.kXQAppraiseFaceViewNormal).apply {
            params = appraiseParams
            type = 2
            setOnClickListener(this@KXQAppraiseActivity)
        }
        findViewById<KXQAppraiseFaceView>(R.id.kXQAppraiseFaceViewLike).apply {
            params = appraiseParams
            type = 3
            setOnClickListener(this@KXQAppraiseActivity)
        }

        adapter = MultiTypeAdapter(giftList)
        adapter?.run {
            val giftBinder = KXQAppraiseGiftBinder()
            giftBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Gift?> {
                override fun OnItemClick(v: View?, data: Gift?) {
                    when (v?.id) {
                        R.id.tv_send -> {
                            // Balance after one gift: 10.0 coins with a price of 12 gives -2, so
                            // the dialog opens and nothing is sent. A price of 10 gives 0, and the
                            // send goes ahead.
                            val couttrymoney = CommonUtils.getGoldCoinFloat() - 1 * StringUtils.parseFloat(data?.getPrice())
                            if (couttrymoney < 0) {
                                //金币不够
                                showCommonDialog()
                                // Returns from OnItemClick only, so the balance stays untouched.
                                return
                            }
                            //点击发送
                            // 修改总金币数量,次数为1
                            CommonUtils.saveGoldCoin(couttrymoney.toString() + "")
                            // key_index_from 10 matches the index passed to the dialog in
                            // showCommonDialog.
                            startService(Intent(this@KXQAppraiseActivity, SendGiftIntentService::class.java)
                                    .putExtra("gift", data) // 发送礼物
                                    .putExtra("userId", userId) // 接收的用户id
                                    .putExtra("key_from_scene", "2") // 来源
                                    .putExtra("gift_number", 1.toString() + "") // 数量
                                    .putExtra("key_index_from", 10))
                        }
                        R.id.view_bg -> {
                            // 选中礼物
                            giftList.forEach {
                                it.setSelected("0")
                            }
                            data?.setSelected("1")
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
            register(Gift::class.java, giftBinder)
        }

        // Four gifts per row, with the grid scrolling vertically.
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = GridLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.recyclerView_gift).apply {
            this.layoutManager = layoutManager
            adapter = this@KXQAppraiseActivity.adapter
        }

        observeKeyboard()
    }

    /**
     * 礼物列表回调
     */
    override fun onGiftsLoaded(response: CallendBean?) {
        // Results are appended rather than replacing the list, so each call adds to giftList. The
        // header is filled even when no gifts arrive.
        if (!ListUtils.isEmpty(response?.data)) {
            giftList.addAll(response!!.data)
            adapter?.notifyDataSetChanged()
        }

        ImageLoaderManager.getInstance().displayUrlRounded(this, avatar, findViewById<ImageView>(R.id.iv_appraise_avatar))
        findViewById<TextView>(R.id.tv_appraise_nickname).text = nickname
        findViewById<TextView>(R.id.tv_appraise_time).text = "通话时长 $timesFormat"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.kXQAppraiseFaceViewDislike, R.id.kXQAppraiseFaceViewNormal, R.id.kXQAppraiseFaceViewLike -> {
                if (v is KXQBaseAppraiseFaceView) {
                    // Tapping the like view, for example, sets the shared value to 3. All three
                    // views then redraw from that same value, so only the chosen face looks
                    // selected.
                    v.params?.value = v.type
                    // 刷新
                    findViewById<KXQAppraiseFaceView>(R.id.kXQAppraiseFaceViewDislike).updateFaceSrc()
                    findViewById<KXQAppraiseFaceView>(R.id.kXQAppraiseFaceViewNormal).updateFaceSrc()
                    findViewById<KXQAppraiseFaceView>(R.id.kXQAppraiseFaceViewLike).updateFaceSrc()
                }
            }
            // Sends the current shared value and the comment text. Success comes back through
            // onAppraiseSuccess.
            R.id.tv_submit -> {
                // 提交评价
                presenter?.submitCallAppraise(roomId, times, userId, appraiseParams.value.toString(), findViewById<EditText>(R.id.et_appraise).text.toString())
            }
            R.id.iv_appraise_close -> {
                finish()
            }
            R.id.tvAppraiseReport -> {
                // The report is built with this activity, scene "user" and the peer's id.
                val reportParamsBean = ReportParamsBean(this)
                reportParamsBean.reportScene = "user"
                reportParamsBean.userid = userId
                CommonUtils.startReportActivity(reportParamsBean)
            }
        }
    }

    fun observeKeyboard() {
        KeyboardObserver.observe(this, object : KeyboardObserver.Listener {
            override fun onKeyboardOpened(keyboardHeight: Int) {
                // Submit is hidden while the keyboard is open and shown again 200 ms after it
                // closes.
                findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
            }

            override fun onKeyboardClosed(keyboardHeight: Int) {
                findViewById<TextView>(R.id.tv_submit).postDelayed({
                    findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
                }, 200)
            }
        })
    }

    fun showCommonDialog() {
        // Opens the routed dialog with index 10. This is the path taken when a gift would push the
        // balance below zero.
        Router.getInstance().build("/app/CommonDialogActivity")
                .withInt("KEY_COMMONDIALOG_INDEXFROM", 10)
                .navigation()
    }
}
