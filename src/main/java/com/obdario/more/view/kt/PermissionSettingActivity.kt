/*
 * Shows a list of system permissions with whether each is currently granted, and lets the user tap
 * a missing one to request it. The presenter hands a PermissionBean to showPermissions. buildItems
 * flattens its config groups into the shared items list, with blank-string spacers between groups.
 * refreshList then re-checks every ConfigBean against the device before redrawing. The same check
 * runs on every onResume and after any permission result, so rows update when the user comes back
 * from a request or settings screen.
 */
package com.obdario.more.view.kt

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView
import com.makx.liv.R
import com.obdario.more.adapter.binder.kt.CommSpaceBinder
import com.obdario.more.adapter.binder.kt.PermissionBinder
import com.obdario.more.entity.PermissionBean
import com.obdario.view.BaseObdaRioActivity
import com.misadex.AnalyticsManager
import com.misadex.ApiError
import com.misadex.ChatMessageView2
import com.misadex.ItemBinder
import com.misadex.ListUtil2
import com.misadex.MainPresenter
import com.misadex.NotificationUtils
import com.misadex.PermissionUtil
import com.misadex.PermissionView
import com.misadex.Router
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class PermissionSettingActivity: BaseObdaRioActivity(), PermissionView {

    /**
     * Set only through setPresenter; every use is a null-checked call, so while it is null the
     * load and detach calls are skipped.
     */
    private var presenter: ChatMessageView2? = null

    private val multiTypeAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }

    /**
     * Single list shared with the adapter through setItems; buildItems rewrites it in place
     * instead of replacing it, so the adapter keeps seeing the current contents.
     */
    private val items: Items = Items()

    @JvmField
    var recyclerView: RecyclerView? = null


    override fun showPermissions(bean: PermissionBean?) {
        // A null bean leaves the current list untouched.
        bean?.let {
            buildItems(it)
        }
    }

    override fun onLoadError(error: ApiError?) {
        handleErrorAction(error)
    }

    @JvmField
    var commonTitleView: CommonTitleView? = null

    private fun initTitle() {
        (findViewById<View>(R.id.commonTitleView) as CommonTitleView).apply {
            tv_title.visibility = View.VISIBLE
            tv_title.text = "系统权限设置"
            iv_left.visibility = View.VISIBLE
            // The left icon closes the screen.
            iv_left.setOnClickListener { this@PermissionSettingActivity.finish() }
        }
    }

    private fun initView() {
        initTitle()
        commonTitleView = findViewById<CommonTitleView>(R.id.commonTitleView)!!
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!

        setupRecyclerView()


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_setting)
        initView()
        // The presenter is read on the next line; it holds a value only if setPresenter has been
        // called by then.
        MainPresenter(this)

        presenter?.onEventM()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Any request code leads to a full re-check, since refreshList reads live state rather
        // than the result arrays.
        refreshList()
    }

    override fun onResume() {
        super.onResume()
        // Re-checking on resume picks up changes made on screens opened from handleConfigClick.
        refreshList()
    }

    /**
     * Writes the live grant state into bean.hasPermission by key; an unknown key leaves the flag
     * as delivered. Below API 23 (M) there are no runtime permissions, so those keys count as
     * granted there; the notification key is checked on every version.
     */
    private fun refreshPermissionState(bean: PermissionBean.ConfigBean) {
        when (bean.key) {
            "mike_permission" -> { // 麦克风权限
                bean.hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
                } else {
                    true // 已有权限
                }
            }
            "calendar_permission" -> { // 日历权限
                bean.hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Two permissions are joined with a hyphen into one string, the same form
                    // handleConfigClick sends to the permissions screen.
                    PermissionUtil.hasPermissions(this, "${Manifest.permission.READ_CALENDAR}-${Manifest.permission.WRITE_CALENDAR}")
                } else {
                    true // 已有权限
                }
            }
            "location_permission" -> { // 粗略定位权限
                bean.hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                } else {
                    true // 已有权限
                }
            }
            "notice_permission" -> { // 消息推送通知权限
                bean.hasPermission = NotificationUtils.areNotificationsEnabled2()
            }
            "camera_permission" -> { // 摄像头权限
                bean.hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA)
                } else {
                    true // 已有权限
                }
            }
            "call_permission" -> { // 手机状态权限
                bean.hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)
                } else {
                    true // 已有权限
                }
            }
            "storage_permission" -> { // 存储权限
                bean.hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.hasPermissions(this, "${Manifest.permission.READ_EXTERNAL_STORAGE}-${Manifest.permission.WRITE_EXTERNAL_STORAGE}")
                } else {
                    true // 已有权限
                }
            }
            "floating_permission" -> { // 悬浮窗权限
                bean.hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Overlay access is a special permission outside the runtime dialog, so it is
                    // read from Settings.canDrawOverlays instead of PermissionUtil.
                    Settings.canDrawOverlays(this)
                } else {
                    true // 已有权限
                }
            }

            "fine_location_permission" -> { // 精确定位权限
                bean.hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    true // 已有权限
                }
            }
        }
    }

    /**
     * Example: config holding two groups of 3 and 2 beans yields "", 3 beans, "", 2 beans, "" for
     * 8 rows; an empty config leaves a single spacer.
     */
    private fun buildItems(bean: PermissionBean) {
        items.clear()
        items.add("")
        if (ListUtil2.isNotEmpty(bean.config)) {
            bean.config.forEach {
                // Each config entry is itself a collection, added whole, followed by a spacer.
                items.addAll(it)
                items.add("")
            }
        }

        // Fills hasPermission before the rows are first drawn.
        refreshList()
    }

    private fun refreshList() {
        // Only ConfigBean entries are checked; spacer strings are skipped.
        items.forEach {
            if (it is PermissionBean.ConfigBean) {
                refreshPermissionState(it)
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        val permissionBinder = PermissionBinder()
        permissionBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<Any> {
            override fun OnItemClick(v: View?, data: Any?) {
                if (data is PermissionBean.ConfigBean) {
                    handleConfigClick(data)
                }
            }

        })

        // String rows render as spacers and ConfigBean rows through permissionBinder; any other
        // item type in items has no registered binder.
        adapter.register(String::class.java, CommSpaceBinder())
        adapter.register(PermissionBean.ConfigBean::class.java, permissionBinder)
        adapter.setItems(items)

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@PermissionSettingActivity, RecyclerView.VERTICAL, false)
            // Qualified because inside apply a bare adapter would mean the RecyclerView's own
            // property.
            adapter = this@PermissionSettingActivity.adapter
        }
    }

    /**
     * Granted rows do nothing; a missing one opens its request path. Runtime permissions go to the
     * /app/PermissionsActivity route with the permission string under KEY_PERMISSION and request
     * code 9911 (9900 + 11); notifications and overlay use their own helpers. The row is not
     * updated here but later by onResume or onRequestPermissionsResult.
     */
    private fun handleConfigClick(bean: PermissionBean.ConfigBean?) {
        bean?.let { configBean ->
            when (configBean.key) {
                "mike_permission" -> { // 麦克风权限
                    if (!configBean.hasPermission) {
                        Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.RECORD_AUDIO).navigation(this, (9900 + 11).toInt())
                    }
                }
                "calendar_permission" -> { // 日历权限
                    if (!configBean.hasPermission) {
                        Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "${Manifest.permission.READ_CALENDAR}-${Manifest.permission.WRITE_CALENDAR}").navigation(this, (9900 + 11).toInt())
                    }
                }
                "location_permission" -> { // 粗略定位权限
                    if (!configBean.hasPermission) {
                        Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION).navigation(this, (9900 + 11).toInt())
                    }
                }
                "notice_permission" -> { // 消息推送通知权限
                    if (!configBean.hasPermission) {
                        NotificationUtils.initPushHelper(this)
                    }
                }
                "camera_permission" -> { // 摄像头权限
                    if (!configBean.hasPermission) {
                        Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.CAMERA).navigation(this, (9900 + 11).toInt())
                    }
                }
                "call_permission" -> { // 手机状态权限
                    if (!configBean.hasPermission) {
                        Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.READ_PHONE_STATE).navigation(this, (9900 + 11).toInt())
                    }
                }
                "storage_permission" -> { // 存储权限
                    if (!configBean.hasPermission) {
                        Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "${Manifest.permission.READ_EXTERNAL_STORAGE}-${Manifest.permission.WRITE_EXTERNAL_STORAGE}").navigation(this, (9900 + 11).toInt())
                    }
                }
                "floating_permission" -> { // 悬浮窗权限
                    if (!configBean.hasPermission) {
                        AnalyticsManager.getInstance().openOverlaySettings(this)
                    }
                }
                "fine_location_permission" -> { // 精确定位权限
                    if (!configBean.hasPermission) {
                        Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.ACCESS_FINE_LOCATION).navigation(this, (9900 + 11).toInt())
                    }
                }
            }
        }

    }

    override fun setPresenter(presenter: ChatMessageView2?) {
        this.presenter = presenter
    }

    /**
     * Returns the lazy instance, so the first access creates it.
     */
    private val adapter: MultiTypeAdapter
    get() = multiTypeAdapter

}
