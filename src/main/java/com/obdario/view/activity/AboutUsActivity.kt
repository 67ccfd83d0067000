package com.obdario.view.activity

import com.misadex.ConfigSaver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.misadex.ApiRequests
import com.misadex.ApiResult
import com.misadex.AppUtils2
import com.misadex.BeautyConfigLoader
import com.misadex.CustomDialog
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.FileDownloader
import com.misadex.ObjectUtils
import com.misadex.RedDotPreferences
import com.misadex.ResUtil
import com.misadex.ResultListener3
import com.misadex.StringUtils2
import com.misadex.ToastHelper
import com.misadex.ToastUtil2
import com.misadex.TypeMarker2
import com.misadex.UpgradeCache
import com.misadex.EventExecutor
import com.misadex.HttpApi
import com.makx.liv.R
import com.obdario.common.activity.VersionUpgradeActivity
import com.obdario.common.entity.AfterBean
import com.obdario.common.view.CommonTitleView
import com.obdario.control.init.ApplicationBase
import com.obdario.control.tools.AppLogs
import com.obdario.control.tools.MediaManager
import com.obdario.control.util.SystemEnum
import com.obdario.more.entity.Upgrade
import com.obdario.view.BaseActivity
import com.obdario.view.adapter.AboutUsAdapter
import com.dorrerel.http.NetState

import java.io.File

import org.greenrobot.eventbus.ThreadMode

@TypeMarker2
class AboutUsActivity : BaseActivity() {

    /**
     * Stays null until initAboutList runs, which is why handler and refreshUpgradeState reach it
     * only through safe calls.
     */
    var adapter: AboutUsAdapter? = null

    var upgradeChecker: RedDotPreferences? = RedDotPreferences()

    /**
     * Set from message 2023 and read later inside the install dialog callback, so it always holds
     * the most recently downloaded path.
     */
    private var apkPath = ""

    /**
     * Handles both upgrade navigation and download progress: 1 and 2 drive the screen, and 2022 to
     * 2024 come from the FileDownloader started in showUpgradeDialog.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> { // 显示升级提示
                    adapter?.let {
                        it.setShowUpgrade(true)
                        it.notifyDataSetChanged()
                    }
                }
                2 -> { // 打开版本升级页
                    val versionUpgradeIntent = Intent(this@AboutUsActivity, VersionUpgradeActivity::class.java)
                    startActivity(versionUpgradeIntent)
                }
                // arg1 is the percentage, so an arg1 of 45 shows "已下载 45%...".
                2022//更新下载进度
                -> GetProgreeDialogs().setTitle("已下载 " + msg.arg1 + "%...")
                2023//下载完成安装
                -> {
                    GetProgreeDialogs().cancel()
                    // obj must be a String path, or this cast throws.
                    apkPath = msg.obj as String
                    val customDialog = CustomDialog(this@AboutUsActivity)
                    customDialog.setIconType(SystemEnum.DialogsIco.Logo)
                    customDialog.setTitle("安装会会")
                    customDialog.setMessage("确定要安装最新版本的会会?")
                    customDialog.setupButtons(SystemEnum.DialogType.ok_cancel, CustomDialog.PickCallback { pick, _, _, _ ->

                        when (pick) {
                            SystemEnum.DialogPick.ok -> {
                                val intent = Intent()
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.action = "android.intent.action.VIEW"
                                val fileUri: File = File(apkPath)//此处使用 fileProvider 的方式
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    val authority = AppUtils2.getPackageName() + ".fileprovider"
                                    val fileUrk = FileProvider.getUriForFile(this@AboutUsActivity, authority, fileUri)
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.setDataAndType(fileUrk, "application/vnd.android.package-archive")
                                } else {
                                    intent.setDataAndType(Uri.fromFile(fileUri), "application/vnd.android.package-archive")
                                }
                                this@AboutUsActivity.startActivity(intent)
                            }
                            else -> {
                            }
                        }
                    })
                    customDialog.show()
                }
                2024//下载失败
                -> {
                    GetProgreeDialogs().cancel()
                    ToastHelper.getInstance().showToast(this@AboutUsActivity, "升级文件下载失败,请确保网络连接正常")
                }
            }
        }
    };

    private var upgradeListener: ResultListener3 = object : ResultListener3 {
        override fun onResult(info: ApiResult?) {
            // A null result throws here.
            info!!.run {
                if (executorAsync) {
                    if (null != flag) {
                        if (false == flag) {
                            ToastHelper.getInstance().showToast(this@AboutUsActivity, data!!.toString())
                        } else {
                            // A successful async result must carry an array with the download URL
                            // at index 0 and the file name at index 1.
                            val strs = data as Array<Any>
                            val downloadUrl = strs[0] as String
                            UpgradeCache.fileName = strs[1] as String
                            UpgradeCache.downloadUrl = downloadUrl
                            val s = UpgradeCache.fileName
                            showUpgradeDialog()
                        }
                    }
                } else {
                    // This branch calls the server directly and answers the executor through
                    // info.sender.
                    val d = HttpApi.upgradeCheck()
                    if (d.success) {
                        AppLogs.e("zhangsan", "手动点击版本检测服务器返回信息为=" + d.body)
                        ConfigSaver().parseUpgrade(d.body)
                        // An update of 0 means no update and sends a success message back. An
                        // update of 1 or 2 posts message 2 to open the upgrade page. Any other
                        // value does nothing.
                        when (Upgrade.update) {
                            0 -> {
                                info.sender.send(ApiResult(false, ResUtil.getString(R.string.settingtop_checkupload_success)))
                            }
                            1, 2 -> {
                                //升级
                                val msg2 = Message()
                                msg2.what = 2
                                handler.sendMessage(msg2)
                            }
                            else -> {
                            }
                        }
                    } else {
                        info.sender.send(ApiResult(false, ResUtil.getString(R.string.http_network_error)))
                    }
                    // The sender is closed after every outcome, including the network-error path.
                    info.sender.close()
                }
            }
        }
    }

    fun initTitle() {
        val titleView = findViewById<CommonTitleView>(R.id.commonTitleView)
        titleView.tv_title.visibility = View.VISIBLE
        titleView.tv_title.text = "关于我们"
        titleView.iv_left.visibility = View.VISIBLE
        titleView.iv_left.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initTitle()
        // Runs before checkUpgradeOnLaunch, so the adapter exists before any upgrade result can
        // reach handler.
        initAboutList()
        checkUpgradeOnLaunch()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: EventMessage<Any>) {
        super.onMessageEvent(messageEvent)
        // Event EVENT_CODE_0062 triggers the same refresh as onResume.
        when (messageEvent.key) {
            "EVENT_CODE_0062"
            -> refreshUpgradeState()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUpgradeState()
    }

    private fun checkUpgradeOnLaunch() {
        // Checks only when the launching intent asks for it; a missing extra defaults to false.
        if (intent.getBooleanExtra("check_upgrade", false)) {
            checkForUpdate()
        }
    }

    fun initAboutList() {
        // about list
        val headerView = LayoutInflater.from(this).inflate(R.layout.header_info_layout, null)
        val version = headerView.findViewById<TextView>(R.id.set_about_liaoba_text)
        val vname = AppUtils2.getVersionName()
        version.text = "版本:$vname"
        val custom: List<AfterBean.AboutItem> = ApplicationBase.getAfterBean().about_item
        adapter = AboutUsAdapter(custom)
        adapter!!.addHeaderView(headerView)
        // The bounds check ignores positions outside custom, so an empty list makes every click a
        // no-op.
        adapter!!.setOnItemClickListener { adapter, view, i ->
            if (ObjectUtils.isNotEmpty(custom) && custom.size > i) {
                val item = custom[i]
                when {
                    TextUtils.equals("upgrade", item.key) -> {
                        if (!NetState.checkNetConnection()) {
                            ToastUtil2.showDefault("网络异常，请检测网络")
                            return@setOnItemClickListener
                        }
                        if (StringUtils2.isBlank(item.tag)) {
                            ConfigSaver.handleUrl("obdario://upgrade", this@AboutUsActivity)
                        } else {
                            ConfigSaver.handleUrl(item.tag, this@AboutUsActivity)
                        }
                    }
                    else -> {
                        ConfigSaver.handleUrl(item.tag, this@AboutUsActivity)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_view).adapter = adapter

        // copyright
        val tvCopyright = findViewById<TextView>(R.id.tv_copyright)
        val ac = ApplicationBase.getAbcBean().config
        if (ac != null) {
            tvCopyright.text = StringUtils2.nullToEmpty(ac.copyright_explanation)
        }
    }

    /**
     * Redraws the list and clears the about-page new-version flag for any update value other than
     * 1, so both 0 and 2 clear it.
     */
    private fun refreshUpgradeState() {
        adapter?.notifyDataSetChanged()
        if (Upgrade.update != 1) {
            upgradeChecker?.isAboutNew = false
        }
    }

    private fun checkForUpdate() {
        val request = EventExecutor()
        // The same listener fills both roles, and its executorAsync check decides which branch
        // runs.
        request.setListeners(upgradeListener, upgradeListener)
        request.startWorker()
    }

    private fun showUpgradeDialog() {
        val customDialog = CustomDialog(this)
        customDialog.setIconType(SystemEnum.DialogsIco.Logo)
        customDialog.setTitle("升级提示")
        customDialog.setMessage(Upgrade.update_desc)
        customDialog.setupButtons(SystemEnum.DialogType.ok_cancel, CustomDialog.PickCallback { pick, _, _, _ ->
            when (pick) {
                SystemEnum.DialogPick.ok //立即升级
                -> if (MediaManager.isSdCardAvailable()) {
                    GetProgreeDialogs().setCancelable(false)
                    GetProgreeDialogs().setTitle("正在下载最新版本，请稍候...")
                    GetProgreeDialogs().show()
                    // The download reports to handler, which turns progress into the dialog title
                    // and completion into the install prompt.
                    val dp = FileDownloader(UpgradeCache.downloadUrl, handler)
                    dp.start3()
                } else {
                    ToastHelper.getInstance().showToast(this@AboutUsActivity, "SD卡不可用,请先插入SD卡")
                }
                else -> {
                }
            }
        })
        customDialog.show()
    }
}
