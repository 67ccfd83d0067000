/*
 * Shows an identity check page whose text and button label come from a ChangeMobileDataBean, and
 * sends the user on to AuthAliveDetectorActivity. onCreate runs initView before initData, because
 * bindData writes to the lateinit views. The bean comes from the intent extra when present;
 * otherwise the presenter is asked to load it and onDataLoaded binds the result. Tapping verify
 * first checks camera and storage permission, and the page closes when the "me_EVENT_CODE_013"
 * event arrives.
 */
package com.obdario.more.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.makx.liv.R
import com.obdario.common.view.CommonTitleView
import com.obdario.me.view.activity.AuthAliveDetectorActivity
import com.obdario.more.entity.ChangeMobileConfBean
import com.obdario.view.BaseObdaRioActivity
import com.misadex.ApiError
import com.misadex.BaseBeanView
import com.misadex.ChatMessageView2
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.MainPresenter
import com.misadex.PermissionUtil
import com.misadex.Router
import com.misadex.TypeMarker2

import org.greenrobot.eventbus.ThreadMode

/**
 * 身份验证
 */
@TypeMarker2
class IdentityCertifiedActivity : BaseObdaRioActivity(), BaseBeanView, View.OnClickListener {

    /**
     * Assigned in initView; reading any of these before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleBar: CommonTitleView
    private lateinit var avatarView: ImageView
    private lateinit var titleView: TextView
    private lateinit var verifyButton: TextView

    /**
     * Comes from the intent extra, or later from onDataLoaded.
     */
    private var mobileData: ChangeMobileConfBean.ChangeMobileDataBean? = null
    /**
     * Set only through setPresenter; used null-safely in initData and onDestroy.
     */
    private var presenter: ChatMessageView2? = null

    fun initView() {
        // The !! throws at once if the layout lacks this id.
        titleBar = findViewById<CommonTitleView>(R.id.commonTitleView)!!
        titleBar.tv_title.visibility = View.VISIBLE
        titleBar.iv_left.visibility = View.VISIBLE
        titleBar.tv_title.text = "身份验证"
        titleBar.iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        avatarView = findViewById<ImageView>(R.id.iv_avatar)!!
        titleView = findViewById<TextView>(R.id.tv_content)!!
        verifyButton = findViewById<TextView>(R.id.tv_verify)!!
        verifyButton.setOnClickListener(this)
    }

    fun initData() {
        // The new presenter is not stored here; the field depends on setPresenter.
        MainPresenter(this)
        val data = intent.getSerializableExtra("me_key_change_mobile_conf")
        // The safe cast turns an extra of another type into null, which is handled like a missing
        // extra.
        mobileData = data as? ChangeMobileConfBean.ChangeMobileDataBean?
        if (mobileData == null) {
            // If setPresenter has not run yet, nothing is requested and the layout's default texts
            // stay.
            presenter?.onEventI4()
        } else {
            bindData(mobileData)
        }
    }

    override fun onDataLoaded(baseBean: BaseBean) {
        // Beans of other types are ignored.
        if (baseBean is ChangeMobileConfBean) {
            mobileData = baseBean.data
            bindData(mobileData)
        }
    }

    override fun onDataLoadedWithTag(baseBean: BaseBean, s: String) {

    }

    override fun onDataFailed(baseBean: BaseBean) {

    }

    fun bindData(data: ChangeMobileConfBean.ChangeMobileDataBean?) {
        // A null bean leaves the current texts untouched.
        if (data != null) {
            titleView.text = data.identity_verify_txt
            verifyButton.text = data.identity_verify_btn_title
        }
    }

    override fun onClick(v: View) {
        if (v == verifyButton) {
            // Both permissions go as one dash-joined string; without them the permission screen
            // opens with request code 9911, and the return skips the detector.
            if (!PermissionUtil.hasPermissions(this, "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")) {
                Router.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")
                    .navigation(this, 9911)
                return
            }

            startActivity(Intent(this, AuthAliveDetectorActivity::class.java));
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identity_certified)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(eventMessage: EventMessage<Any>) {
        super.onMessageEvent(eventMessage)
        when (eventMessage.key) {
            "me_EVENT_CODE_013" -> {
                finish()
            }
            else -> {
            }
        }
    }

    override fun setPresenter(presenter: ChatMessageView2) {
        this.presenter = presenter
    }

    override fun attachView(baseBeanView: ApiError) {

    }
}
