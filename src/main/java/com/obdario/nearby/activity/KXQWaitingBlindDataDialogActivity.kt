/*
 * Shows a KXQWaitingBlindDataView as a dialog-style activity. The view is filled from nickname,
 * avatar and show-time intent extras and sized to the screen width minus 60 dp. The orientation is
 * locked before creation, and later orientation requests are ignored while the lock holds. The
 * activity closes when the view calls onClose or when an EVENT_CODE_0099 event arrives over
 * EventBus; the subscription is made in onCreate and dropped in onDestroy.
 */
package com.obdario.nearby.activity

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.entity.AccostActionBean
import com.obdario.nearby.view.KXQWaitingBlindDataView
import com.misadex.AppEnv
import com.misadex.EventBus
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.OrientationUtils
import com.misadex.StatusBarUtils
import com.misadex.TypeMarker2
import org.greenrobot.eventbus.ThreadMode

@TypeMarker2
class KXQWaitingBlindDataDialogActivity : FragmentActivity(), KXQWaitingBlindDataView.WaitingBlindDataListener {

    private var nickname: String? = null
    private var avatar: String? = null
    private var showTime: String? = null

    override fun setRequestedOrientation(requestedOrientation: Int) {
        //方向被锁定时忽略设置请求
        if (OrientationUtils.isLocked(this)) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so any orientation request made during creation already
        // passes through the check above.
        OrientationUtils.lock(this)
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE) // 设置窗口特征：隐藏标题栏
        setContentView(R.layout.activity_kxq_waiting_blind_data_dialog)
        // Registration and unregistration use the same condition so they stay paired.
        if (KXQWaitingBlindDataDialogActivity::class.java.isAnnotationPresent(
                TypeMarker2::class.java
            )
        ) {
            EventBus.getDefault().register(this)
        }

        val waitingBlindDataView = findViewById<KXQWaitingBlindDataView>(R.id.kXQWaitingBlindDataView)!!

        waitingBlindDataView.fitsSystemWindows = false
        StatusBarUtils.setTransparentStatusBar(this)

        // Missing extras become empty strings, so the view setters never receive null.
        nickname = intent.getStringExtra("KEY_NICKNAME") ?: ""
        avatar = intent.getStringExtra("KEY_AVATAR") ?: ""
        showTime = intent.getStringExtra("KEY_SHOW_TIME") ?: ""

        val layoutParams = waitingBlindDataView.layoutParams
        // Example: a 1080 px screen at density 3.0 gives dpToPx(60) = 180, so the view is 900 px
        // wide.
        layoutParams.width = ApplicationBase.screenWidth - dpToPx(60)

        waitingBlindDataView.layoutParams = layoutParams

        waitingBlindDataView.setOnWaitingBlindDataListener(this)
        waitingBlindDataView.setNickanme(nickname)
        waitingBlindDataView.setAvatar(avatar)
        waitingBlindDataView.setShow_times(showTime)

        waitingBlindDataView.bindData()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (KXQWaitingBlindDataDialogActivity::class.java.isAnnotationPresent(TypeMarker2::class.java)) {
            EventBus.getDefault().unregister(this)
        }
    }


    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventMessage<Any?>?) {
        // A null event or any other key is ignored.
        when (event?.key) {
            "EVENT_CODE_0099" -> {
                val bean = event?.value as AccostActionBean?
                finish()
            }
        }
    }

    /**
     * Density comes from the app context's default display. At density 1.0 dp is returned
     * unchanged; otherwise 0.2 is added before truncation, e.g. 60 at 2.75 gives 165.0 + 0.2 =
     * 165.2, so 165.
     */
    private fun dpToPx(dp: Int): Int {
        val metrics = DisplayMetrics()
        val windowManager = AppEnv.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val eps = 0.2f
        val scale = metrics.density
        return if (scale == 1.0f) {
            dp
        } else {
            (dp * scale + eps).toInt()
        }
    }

    /**
     * The view's close callback ends the activity.
     */
    override fun onClose() {
        finish()
    }
}
