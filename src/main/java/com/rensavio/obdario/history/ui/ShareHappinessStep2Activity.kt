/*
 * Runs the second step of submitting a love story: the user picks one of four
 * relationship-progress options in a two-column grid, can look up another user by an ID of at
 * least six characters, and then picks images whose paths go to the publish route. The Items list
 * backs the MultiTypeAdapter and is rebuilt in onStop, while HappinessProgressBinder holds the
 * current selection and the looked-up user. onCreate must set the layout and load the serialized
 * init entity before initView, because the tip list, the slogan and the binder all read that
 * entity. A broadcast receiver registered in onCreate closes the screen.
 */
package com.rensavio.obdario.history.ui

import android.widget.ImageView
import android.widget.TextView
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.binder.HappinessProgressBinder
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.ui.adapter.LoveShareBottomTipAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.misadex.AppLog
import com.misadex.ApiError
import com.misadex.ObjectUtils
import com.misadex.HistoryPresenter3
import com.misadex.LoveHistoryPresenter
import com.misadex.ImageLoaderManager
import com.misadex.ModuleHub
import com.misadex.ListCast
import com.misadex.Router
import com.misadex.ToastUtil2
import com.misadex.UserInfoView2

import java.util.ArrayList


import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ShareHappinessStep2Activity : BaseLoveHistoryActivity(), View.OnClickListener, TextWatcher, UserInfoView2 {
    private val btn_search by lazy { findViewById<android.widget.TextView>(R.id.btn_search)!! }
    private val commonTitleView by lazy { findViewById<com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView>(R.id.commonTitleView)!! }
    private val iv_result_head by lazy { findViewById<android.widget.ImageView>(R.id.iv_result_head)!! }
    private val list_tip by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_tip)!! }
    private val ll_result by lazy { findViewById<android.widget.LinearLayout>(R.id.ll_result)!! }
    private val recyclerView by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!! }
    private val rel_btn by lazy { findViewById<android.widget.RelativeLayout>(R.id.rel_btn)!! }
    private val tv_id by lazy { findViewById<android.widget.EditText>(R.id.tv_id)!! }
    private val tv_result_name by lazy { findViewById<android.widget.TextView>(R.id.tv_result_name)!! }
    private val tv_tips by lazy { findViewById<android.widget.TextView>(R.id.tv_tips)!! }


    /**
     * Set only through setPresenter; every use is a safe call, so calls are silently skipped while
     * it is null.
     */
    internal var presenter: LoveHistoryPresenter? = null
    /**
     * Last user passed to showUserInfo, null when none was given.
     */
    internal var userInfo: MsUserInfoBean? = null
    /**
     * Created in initRecyclerView and registered with the adapter; its selectedItem decides
     * whether the image picker may open and supplies the status string sent to the publish screen.
     */
    internal var progressBinder: HappinessProgressBinder? = null
    internal var initEntity: LoveHistoryInitEntity? = null
    internal var adapter: MultiTypeAdapter? = null
    /**
     * Backing list of the adapter; it is mutated in place so the same instance stays attached, and
     * notifyDataSetChanged is needed after changes.
     */
    internal var items: Items = Items()

    override fun setPresenter(presenter: LoveHistoryPresenter) {
        this.presenter = presenter
    }

    override fun afterTextChanged(s: Editable) {
        // Search is allowed only once the ID field holds at least six characters, e.g. "12345"
        // keeps the button disabled and "123456" enables it.
        btn_search.isEnabled = tv_id.length() >= 6
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun attachView(error: ApiError?) {
        // Default text used when the error carries no message; when the error itself is null no
        // toast is shown.
        var text = "网络异常，请检查网络"
        if (error != null) {
            if (error.getErrorMessage() != null) {
                text = error.getErrorMessage()
            }
            ToastUtil2.showDefault(text)
        }
    }

    private fun dip2px(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        // Converts dp to pixels rounding half up; for 4 dp at density 2.75 it gives 4 * 2.75 + 0.5
        // = 11.5, truncated to 11.
        return (dpValue * scale + 0.5f).toInt()
    }


    private fun initTitle() {
        commonTitleView.findViewById<TextView>(R.id.tv_title)!!.text = "爱情故事投稿"
        commonTitleView.findViewById<TextView>(R.id.tv_title)!!.visibility = View.VISIBLE
        // The back arrow shares onClick with the other buttons and is told apart there by its view
        // id.
        commonTitleView.findViewById<ImageView>(R.id.iv_left)!!.setOnClickListener(this)
    }

    private fun initView() {
        initTitle()

        tv_id.addTextChangedListener(this)
        // Starts disabled because afterTextChanged only runs once the user edits the field.
        btn_search.isEnabled = false
        btn_search.setOnClickListener(this)

        initRecyclerView()

        // Reads initEntity, so loadInitEntity must have run first.
        this.initTipList()

        rel_btn.setOnClickListener(this)

        tv_tips.text = initEntity?.bottom_slogan
    }

    override fun showUserInfo(user: MsUserInfoBean?) {
        this.userInfo = user
        // The binder gets the same user, so a null user clears it there as well; the result row is
        // only ever shown here, never hidden.
        progressBinder?.beLoveUser = user

        if (userInfo != null) {
            ll_result.visibility = View.VISIBLE
            // 4 dp corner radius in pixels for the rounded avatar.
            val radius = dip2px(4F)
            ImageLoaderManager.getInstance().displayRoundedAutoPlay(this, user!!.avatar, iv_result_head, radius)
            tv_result_name.text = user!!.nickname
        }
    }

    private fun loadInitEntity() {
        // Null when the starting intent carried no entity under this key; the tip list returns
        // early and the slogan is left empty in that case.
        initEntity = intent.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG") as LoveHistoryInitEntity?

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从相册选择返回
        if (RESULT_OK == resultCode && (requestCode == 188 || requestCode == 189)) {
            val selectList = ListCast.castList<LocalMedia>(PictureSelector.obtainMultipleResult(data))
            if (ObjectUtils.isNotEmpty(selectList)) {
                // The first item's mime type decides the branch for the whole selection.
                val mediaType = selectList!![0]
                // For a video only the first item's path is forwarded, together with the init
                // entity and the selected progress status.
                if (PictureMimeType.ofVideo() == mediaType.mimeType) {
                    Router.getInstance()
                            .build("/love/LoveHistoryPublishActivity")
                            .withString("KEY_VIDEO_PATH_LOCAL", selectList[0].path)
                            .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                            .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", progressBinder?.selectedItem?.status)
                            .navigation()
                } else {
                    val photoList = ArrayList<PhotoBean>()
                    for (media in selectList) {
                        AppLog.debugTag(TAG, "原文件路径:" + media.path)
                        // Each original path is passed to the presenter, and its result, null when
                        // the presenter is unset, becomes the photo's localPath.
                        val cachePath = presenter?.getLoveHistoryId(media.path)
                        AppLog.debugTag(TAG, "新缓存文件路径:" + cachePath)
                        val p = PhotoBean()
                        p.localPath = cachePath
                        photoList.add(p)
                    }

                    // All picked photos go to the publish route in selection order, with the same
                    // entity and status extras as the video branch.
                    Router.getInstance()
                            .build("/love/LoveHistoryPublishActivity")
                            .withSerializable("KEY_PHOTO_LIST_PATH_LOCAL", photoList)
                            .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initEntity)
                            .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS", progressBinder?.selectedItem?.status)
                            .navigation()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id

        if (id == R.id.iv_left) {
            finish()
        } else if (id == R.id.rel_btn) {
            // The picker opens only when a progress item exists and its selected flag is true;
            // null and false both stop here with a toast.
            if (progressBinder == null || progressBinder?.selectedItem == null || progressBinder?.selectedItem?.selected == null || progressBinder?.selectedItem?.selected == false) {
                ToastUtil2.showDefault("请选择感情进度")
                return
            }
            // Reads fromActivity from the current shared picker config and passes it back to the
            // builder below.
            val agent = PictureSelectionConfig.getInstance().fromActivity
            // Opens an image-only multi-select gallery allowing one to nine images; the result
            // comes back to onActivityResult under request code 188.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_white_style)// 主题样式
                    .maxSelectNum(9)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(2)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(null)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .fromActivity(agent)
                    .forMultiResult(188)
        } else if (id == R.id.btn_search) {
            // The field text is passed as typed; through the button it always has at least six
            // characters because of the enable rule.
            presenter?.loadData(tv_id.text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_share_happiness_step2)
        // presenter?.start() on the next line runs only if setPresenter has been called by this
        // point.
        HistoryPresenter3(this)
        presenter?.start()
        loadInitEntity()
        initView()
        // Paired with the unregister in onDestroy; any broadcast this receiver gets finishes the
        // activity.
        ModuleHub.DaoManager.registerReceiver(this, closeReceiver)
    }

    override fun onDestroy() {
        ModuleHub.DaoManager.unregisterReceiver(this, closeReceiver)
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Replaces the four progress beans with fresh unselected ones, in the same order and with
        // the same status strings "1" to "4" as initRecyclerView, so the grid shows no selection
        // after the screen is left.
        items.clear()
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img1, "约会了", false, "1"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img2, "恋爱了", false, "2"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img3, "订婚了", false, "3"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img4, "结婚了", false, "4"))
        adapter?.notifyDataSetChanged()
    }

    private fun initTipList() {
        // Without an entity or a description list the tip list is left as it is.
        if (initEntity == null || initEntity?.select_bottom_desc == null) {
            return
        }
        if (initEntity?.select_bottom_desc != null && !initEntity?.select_bottom_desc?.isEmpty()!!) {
            list_tip.visibility = View.VISIBLE
            // Copied to a mutable list so the title can be inserted without touching the entity's
            // own list.
            var list_tips = initEntity?.select_bottom_desc?.toMutableList()
            if (list_tips == null) {
                list_tips = ArrayList()
            }
            if (initEntity?.select_bottom_title != null) {
                // The title goes first, e.g. descriptions ["a", "b"] with title "T" become ["T",
                // "a", "b"].
                list_tips.add(0, initEntity?.select_bottom_title!!)
            }

            val adapter = LoveShareBottomTipAdapter(this, list_tips)
            list_tip.adapter = adapter
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            list_tip.layoutManager = linearLayoutManager
        }
    }

    private fun initRecyclerView() {
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img1, "约会了", false, "1"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img2, "恋爱了", false, "2"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img3, "订婚了", false, "3"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img4, "结婚了", false, "4"))

        adapter = MultiTypeAdapter(items)
        // Built from the init entity after the items are added, registered below, and kept in
        // progressBinder so the selection can be read later.
        progressBinder = HappinessProgressBinder(initEntity)
        adapter?.register(HappinessProgressBinder.HappinessProgressBean::class.java, progressBinder!!)
        // Two columns, so the four options form a two-by-two grid.
        var gridLayoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
    }

    /**
     * Initialized with the activity instance, so it already exists when onCreate registers it.
     */
    private val closeReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }
}
