/*
 * Lets the user edit one "about me" section: a text of bounded length plus a few photos, both
 * checked against limits that the presenter can replace. onCreate resolves the section type,
 * builds the text box, title bar and photo grid, then asks the presenter for the section's
 * content. Config arrives through showConfig, which sets the limits, and content arrives through
 * showData, which fills the text and the shared image list. Every change to text or photos re-runs
 * updateSubmitButton. Saving goes through submitContent to the presenter, leaving the screen can
 * keep a JSON draft in UserCacheStore, and onEmpty handles the success path.
 */
package com.obdario.me.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.rensavio.obdario.commonlibrary.utils.RensaVioItemDragAndSwipeCallback
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureSelector
import com.makx.liv.R
import com.obdario.dynamic.adapter.DynamicMultilImageAdapter
import com.obdario.dynamic.entity.DynamicImageEntity
import com.obdario.me.model.bean.UserAboutMeDataBean
import com.obdario.model.entity.DragUserAlbumInfo
import com.obdario.user.model.UserPhotos
import com.obdario.view.BaseObdaRioActivity
import com.misadex.ToastUtil2
import com.misadex.DensityUtils
import com.misadex.PhotoNavigator
import com.misadex.FaceGifHelper
import com.misadex.StringUtils
import com.misadex.UserProfileView
import com.misadex.EventSender
import com.misadex.EventMessage
import com.misadex.AboutMeView
import com.misadex.DeviceUtils2
import com.misadex.BaseDialog
import com.misadex.PictureSelectUtil
import com.misadex.ProfilePresenter
import com.misadex.UserCacheStore
import com.misadex.ApiError
import com.misadex.ClickUtils
import com.misadex.AppInfo2
import com.misadex.GsonParser
import com.misadex.StringUtils2
import com.misadex.ObjectUtils
import com.misadex.ConfirmDialog
import com.misadex.SuccessDialog
import com.obdario.me.view.view.KXQIntroduceSampleDialog

/**
 * Each of these reads looks up the child view anew inside the receiver, here always title_bar, and
 * the !! throws if the layout lacks that id.
 */
private val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!!
private val android.view.View.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!!
private val android.view.View.rel_commontitleView: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(com.makx.liv.R.id.rel_commontitleView)!!
private val android.view.View.tv_right: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_right)!!

/**
 * Implements AboutMeView, so the presenter talks back through setPresenter, attachView, showData,
 * showConfig and onEmpty, while the activity keeps the text, photo list and limits in its own
 * fields.
 */
@SuppressLint("SetTextI18n")
class AboutMeEditActivity : BaseObdaRioActivity(), AboutMeView {
    /**
     * Resolved on first access, so these must not be read before setContentView in onCreate.
     */
    private val edit_text_view by lazy { findViewById<android.widget.EditText>(com.makx.liv.R.id.edit_text_view)!! }
    private val tv_length by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_length)!! }
    private val title_bar by lazy { findViewById<android.view.View>(com.makx.liv.R.id.title_bar)!! }
    private val look_sample_tv by lazy { findViewById<android.view.View>(com.makx.liv.R.id.look_sample_tv)!! }
    private val photo_recycler_view by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(com.makx.liv.R.id.photo_recycler_view)!! }
    private val tv_min by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_min)!! }
    private val tv_guide by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_guide)!! }



    /**
     * Section key, one of "introduce", "love", "life", "family" or "emotion", which picks the
     * title and sample; it is also sent to the presenter and appended to the draft cache key.
     */
    var editType: String? = null

    /**
     * The same list instance is handed to the adapter, so adding, removing or clearing here
     * followed by a notify call is what changes the grid; it is never replaced after setup.
     */
    private var imageEntities: ArrayList<DynamicImageEntity>? = null
    private var photoAdapter: DynamicMultilImageAdapter? = null
    /**
     * Scratch holder rebuilt from imageEntities before opening the large-image viewer.
     */
    private var userPhotos: UserPhotos? = null
    /**
     * Only ever set to true, on a long press; images added afterwards copy it so they show the
     * delete mark too.
     */
    private var showDel: Boolean = false

    /**
     * Filled only through setPresenter, and every call through it is skipped while it is null.
     */
    private var presenter: UserProfileView? = null

    private var footerView: View? = null


    /**
     * Both stay null until the presenter calls showConfig or showData; refreshTexts checks each
     * before using it.
     */
    private var confBean: UserAboutMeDataBean.ConfBean? = null
    private var dataBean: UserAboutMeDataBean.DataBean? = null

    /**
     * Defaults that apply until showConfig overwrites all four with parsed config values.
     */
    private var maxPicCount = 2
    private var minPicCount = 1
    private var minTextLength = 30
    private var maxTextLength = 200

    private var guideHelper: FaceGifHelper? = null

    /**
     * Order matters: the layout must be set before the lazy views are touched, and editType must
     * be known before initView picks the title and initData asks for content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_me_edit)
        setStatusBar(ContextCompat.getColor(this, R.color.common_c_f2f3f5))

        // The presenter object is not stored here; the presenter field is set only when
        // setPresenter is called.
        ProfilePresenter(this)
        editType = intent.getStringExtra("key_me_info_edit_type")
        // A missing or empty extra falls back to the self-introduction section.
        if (TextUtils.isEmpty(editType)) {
            editType = "introduce"
        }
        initView()
        initData()
    }

    override fun setPresenter(p: UserProfileView?) {
        presenter = p
    }

    /**
     * Error path of a request: closes the loading dialog that submitContent opened, then hands the
     * error to the base activity.
     */
    override fun attachView(apiError: ApiError?) {
        dismissCustomizeDialog()
        handleErrorAction(apiError)
    }

    private fun initData() {
        // Asks for this section's content; the replies come in through showConfig and showData.
        presenter?.showMessage(editType)
    }

    private fun initView() {
        guideHelper = FaceGifHelper(this)
        guideHelper?.setSize(R.color.common_c_888888)

        edit_text_view.requestFocus()
        edit_text_view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Keeps the counter in step with the text, for example 12 characters under the
                // default limits show 12 over 200 with the 30-character hint.
                tv_length.text = (s?.length?.toString() ?: "0") + "/" + maxTextLength + "，写满" + minTextLength + "个字就能保存啦～"

                updateSubmitButton()
            }
        })
        // Replaces any filters already on the field, so lengthFilter is the only limit on typed
        // and pasted text.
        edit_text_view.filters = arrayOf<InputFilter>(lengthFilter)

        initPhotoRecycler()


        title_bar.tv_title.visibility = View.VISIBLE
        title_bar.iv_left.visibility = View.VISIBLE
        title_bar.rel_commontitleView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_c_f2f3f5))
        title_bar.iv_left.setOnClickListener {
            onBackPressed()
        }
        title_bar.tv_right.text = "保存"
        // The save button starts disabled; only updateSubmitButton turns it on.
        title_bar.tv_right.isEnabled = false
        title_bar.tv_right.visibility = View.VISIBLE
        title_bar.tv_right.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        title_bar.tv_right.setBackgroundResource(R.drawable.kxq_shape_title_right_tv_bg)
        val lp = title_bar.tv_right.layoutParams
        lp.width = DeviceUtils2.dip2px(this, 60f)
        lp.height = DeviceUtils2.dip2px(this, 28f)
        title_bar.tv_right.layoutParams = lp
        title_bar.tv_right.setPadding(DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 0), DensityUtils.dp2px(this, 0))
        title_bar.tv_right.setTextColor(resources.getColor(com.makx.liv.R.color.white))

        // An unknown type leaves the title text as the layout set it.
        when (editType) {
            "introduce" -> {
                title_bar.tv_title.text = "自我介绍"
            }
            "love" -> {
                title_bar.tv_title.text = "爱情观"
            }
            "life" -> {
                title_bar.tv_title.text = "生活习惯"
            }
            "family" -> {
                title_bar.tv_title.text = "家庭背景"
            }
            "emotion" -> {
                title_bar.tv_title.text = "感情经历"
            }
        }

        title_bar.tv_right.setOnClickListener {
            submitContent()
        }

        look_sample_tv.setOnClickListener {

            val aboutMeExampleDialog = KXQIntroduceSampleDialog(this)
            // Only the introduce sample also loads a sample image; the other types set just a
            // title and description.
            editType?.let { type ->
                when (type) {
                    "introduce" -> {
                        aboutMeExampleDialog.setTitle("自我介绍示例")
                        aboutMeExampleDialog.loadSampleImage()

                        aboutMeExampleDialog.setDesc("我是一个对未来有规划，比较感性的人，做事有原则，三观正。\n性格比较内向，优点是从不熬夜，健康饮食，小时候学过9年钢琴，不过工作后很少弹了。")

                    }
                    "love" -> {
                        aboutMeExampleDialog.setTitle("爱情观示例")
                        aboutMeExampleDialog.setDesc("我希望双方都保持自由独立，势均力敌的爱情才能长久。")
                    }
                    "life" -> {
                        aboutMeExampleDialog.setTitle("生活习惯示例")
                        aboutMeExampleDialog.setDesc("我喜欢朴素安静的生活，不需要轰轰烈烈，休息的时候做些美食，喝喝茶，看看书，或者出去户外运动一下，呼吸下新鲜空气，不抽烟不喝酒，作息规律不熬夜。")
                    }
                    "family" -> {
                        aboutMeExampleDialog.setTitle("家庭背景示例")
                        aboutMeExampleDialog.setDesc("经商家庭，爸爸做生意，在我小时候妈妈更多的精力放在我身上，上大学后妈妈继续跟爸爸一起做生意，父母感情很好。希望我以后和伴侣的生活，能和爸妈一样幸福。")
                    }
                    "emotion" -> {
                        aboutMeExampleDialog.setTitle("感情经历示例")
                        aboutMeExampleDialog.setDesc("有过两段感情经历，第一段是在大学，毕业后异地恋分手了；\n第二段是工作后遇到的，但后面发现两人性格不和，最终结束了这段感情。")
                    }
                }
            }
            aboutMeExampleDialog.show()
        }
    }

    private fun initPhotoRecycler() {
        imageEntities = ArrayList()
        userPhotos = UserPhotos()
        userPhotos!!.albumInfos = ArrayList()

        // The adapter gets imageEntities itself plus a 10dp size in pixels, so later edits to the
        // list show up without passing it again.
        photoAdapter = DynamicMultilImageAdapter(R.layout.item_about_me_edit, imageEntities, DensityUtils.dp2px(this, 10))
        // Attaches the drag-and-swipe callback to the grid through ItemTouchHelper.
        val itemDragAndSwipeCallback = RensaVioItemDragAndSwipeCallback(photoAdapter)
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(photo_recycler_view)

        photoAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                if (view?.id == R.id.imageDel) {
                    removeImage(i)
                }
            }
        })

        photoAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (userPhotos == null) {
                    userPhotos = UserPhotos()
                    userPhotos?.albumInfos = ArrayList()
                }
                // Rebuilds the viewer list from the current images so that positions line up with
                // what the grid shows.
                userPhotos?.albumInfos?.clear()

                imageEntities?.forEach { entity ->
                    val userAlbumInfo = DragUserAlbumInfo()
                    userAlbumInfo.m_saveName = entity.local
                    userPhotos?.albumInfos?.add(userAlbumInfo)
                }

                // Request code 1000 is the one onActivityResult checks for the viewer's removal
                // result.
                PhotoNavigator.openBigImageForResult(this@AboutMeEditActivity, 1000, userPhotos, position, 2, 0, null)
            }
        })

        photoAdapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int): Boolean {
                // A long press turns on the delete mark for every image and redraws the whole
                // grid.
                showDel = true
                imageEntities?.forEach { entity ->
                    entity.showDel = showDel
                }
                adapter.notifyDataSetChanged()
                return true
            }
        })

        // Three columns, with 20dp and 8dp spacing passed to the decoration.
        val layoutManage = GridLayoutManager(this, 3)
        photo_recycler_view.layoutManager = layoutManage
        photo_recycler_view.adapter = photoAdapter
        photo_recycler_view.addItemDecoration(GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 8), false, false))
        // Adds the add-photo tile as the grid's footer.
        updateFooterView()
    }

    private fun updateFooterView() {
        photoAdapter?.setFooterViewAsFlow(true)

        // The tile is inflated and wired once, then the same view is removed and added again each
        // time.
        if (footerView == null) {
            footerView = View.inflate(this@AboutMeEditActivity, R.layout.item_about_me_edit, null)
            footerView?.findViewById<ImageView>(R.id.imageViewDefault)?.visibility = View.VISIBLE
            footerView?.findViewById<ImageView>(R.id.imageView)?.visibility = View.GONE

            footerView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (userPhotos == null) {
                        userPhotos = UserPhotos()
                        userPhotos?.albumInfos = ArrayList()
                    }

                    // Opens the picker only while there is room, asking for the remaining count,
                    // for example 1 when the maximum is 2 and one image is present;
                    // onActivityResult handles the picks under request code 188.
                    if (imageEntities != null && (imageEntities?.size ?: 0) < maxPicCount) {
                        PictureSelectUtil.openImageCount(this@AboutMeEditActivity, true, false, maxPicCount - (imageEntities?.size ?: 0), true, 4)
                    }
                }
            })
        }

        // Clearing first means the tile is never added twice.
        photoAdapter?.removeAllFooterView()
        photoAdapter?.addFooterView(footerView)
    }

    /**
     * Removes one image by adapter position, coming from either the delete button or the viewer's
     * result.
     */
    private fun removeImage(position: Int) {
        // the footer was removed when the list was full, so it has to come back after a removal
        val hasFooter = (imageEntities?.size ?: 0) >= maxPicCount
        // Positions outside the list are ignored, so a stale index from the viewer changes
        // nothing.
        if (position < 0 || imageEntities == null || position >= (imageEntities?.size ?: 0)) {
            return
        }
        imageEntities?.removeAt(position)
        photoAdapter?.notifyItemRemoved(position)
        // Example with a maximum of 2: two images, one removed, leaves one, and the tile comes
        // back so another can be picked.
        if (hasFooter) {
            updateFooterView()
        }
        updateSubmitButton()
    }

    /**
     * Copies the server or draft pictures into the shared list, keeping the current delete-mark
     * state; width and height arrive as strings and are parsed.
     */
    private fun loadImagesFromData() {
        if (imageEntities == null) {
            imageEntities = ArrayList()
        }

        // The list is cleared in place rather than replaced because the adapter holds this same
        // instance.
        imageEntities?.clear()
        if (ObjectUtils.isNotEmpty(dataBean?.pic)) {
            dataBean?.pic?.forEach { picData ->
                val entity = DynamicImageEntity()
                entity.showDel = showDel
                entity.local = picData.url
                entity.width = StringUtils.parseInt(picData.width)
                entity.height = StringUtils.parseInt(picData.height)
                imageEntities?.add(entity)
            }
        }

        photoAdapter?.notifyDataSetChanged()

        // A full list hides the add tile; a list that is not full keeps the tile added during
        // setup.
        if ((imageEntities?.size ?: 0) >= maxPicCount) {
            photoAdapter?.removeAllFooterView()
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops: fast repeat click, no
     * network, empty text, text below minTextLength, too few photos.
     */
    private fun submitContent() {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (!AppInfo2.isNetworkAvailable()) {
            ToastUtil2.show("网络异常，请检查网络")
            return
        }

        val tc = edit_text_view.text.toString()
        if (tc.isEmpty()) {
            ToastUtil2.show("请输入自我介绍内容")
            return
        }

        if (tc.length < minTextLength) {
            ToastUtil2.show("请输入不少于${minTextLength}字自我介绍，丰富的自我介绍更容易获得异性青睐哦~")
            return
        }

        if ((imageEntities?.size ?: 0) < minPicCount) {
            ToastUtil2.show("请上传展现自我的照片")
            return
        }

        // Dimensions go back as strings, the reverse of loadImagesFromData.
        val pic = ArrayList<UserAboutMeDataBean.DataBean.PicData>()
        imageEntities?.forEach { entity ->
            val picData = UserAboutMeDataBean.DataBean.PicData()
            picData.url = entity.local
            picData.width = entity.width.toString()
            picData.height = entity.height.toString()
            pic.add(picData)
        }

        // The loading dialog stays up until onEmpty or attachView dismisses it.
        showCustomizeDialog()
        presenter?.showPhotos(tc, pic, editType)
    }

    /**
     * Enables save only when both the text length and the photo count fall within their inclusive
     * minimum and maximum, for example 29 characters with a minimum of 30 keeps it disabled.
     */
    private fun updateSubmitButton() {
        val textLength = edit_text_view.text.length
        var ok1 = true

        if (minTextLength > textLength || maxTextLength < textLength) {
            ok1 = false
        }

        var ok2 = true

        // Local copies shadow the fields, but their values are the same.
        val minPicCount = minPicCount
        val maxPicCount = maxPicCount
        val currnetPicCount = imageEntities?.size ?: 0

        // When config allows no photos, a minimum of 0 makes zero images pass this check.
        if (minPicCount > currnetPicCount || maxPicCount < currnetPicCount) {
            ok2 = false
        }

        if (ok1 && ok2) {
            title_bar.tv_right.isEnabled = true
        } else {
            title_bar.tv_right.isEnabled = false
        }
    }

    /**
     * Applies config texts and any saved description; it is called from both showConfig and
     * showData, so it runs with whichever of confBean and dataBean has arrived.
     */
    private fun refreshTexts() {

        if (confBean != null) {
            tv_min.text = "最少${minTextLength}个字"
            guideHelper?.displayPlainFace(null, tv_guide, confBean?.top_tag
                    ?: "", null, null, true)
            edit_text_view.hint = confBean?.default_
        }
        if (dataBean != null && StringUtils2.isNotEmpty(dataBean?.description)) {
            // setText runs the text through lengthFilter and the TextWatcher as well.
            edit_text_view.setText(dataBean?.description)

            // Posted so that the cursor moves to the end after the new text is laid out.
            edit_text_view.post {
                edit_text_view.setSelection(dataBean?.description?.length ?: 0)
            }

            tv_length.text = "${dataBean?.description?.length ?: 0}/${maxTextLength}，写满${minTextLength}个字就能保存啦～"
        }

        updateSubmitButton()
    }


    /**
     * Text first, then images, then one more button check, because the image count changes after
     * refreshTexts has already checked.
     */
    override fun showData(dataBean: UserAboutMeDataBean.DataBean?) {
        this.dataBean = dataBean
        refreshTexts()
        loadImagesFromData()
        updateSubmitButton()
    }

    /**
     * All four limits come from config, so the counter and the button rules change at this point.
     */
    override fun showConfig(confBean: UserAboutMeDataBean.ConfBean?) {
        this.confBean = confBean

        maxPicCount = StringUtils.parseInt(confBean?.pic_max)
        minPicCount = StringUtils.parseInt(confBean?.pic_min)

        maxTextLength = StringUtils.parseInt(confBean?.text_max)
        minTextLength = StringUtils.parseInt(confBean?.text_min)

        tv_length.text = "0/${maxTextLength}，写满${minTextLength}个字就能保存啦～"


        // A maximum of zero photos hides the grid and gives the text box a taller minimum height.
        if (maxPicCount == 0) {
            edit_text_view.minHeight = DeviceUtils2.dip2px(this, 170f)
            photo_recycler_view.visibility = View.GONE

        } else {
            edit_text_view.minHeight = DeviceUtils2.dip2px(this, 70f)
            photo_recycler_view.visibility = View.VISIBLE
        }
        refreshTexts()
    }

    /**
     * Success path after saving: sends event EVENT_CODE_0068, closes the loading dialog and drops
     * this section's draft.
     */
    override fun onEmpty() {
        EventSender.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0068", ""))
        dismissCustomizeDialog()
        UserCacheStore.getInstance().remove("KEY_GET_USER_ABOUT_ME_DATA$editType")
        val lwSuccessDialog = SuccessDialog(this)
        // The screen finishes only when the success dialog is dismissed.
        lwSuccessDialog.setOnDismissListener {
            finish()
        }
        lwSuccessDialog.show()
    }

    // rejects the whole input when the text would go over the maximum length
    private val lengthFilter = object : InputFilter {
        // Returning source keeps the input as it is; returning an empty string drops all of it.
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            try {
                // Example with a maximum of 200: with 195 characters present, pasting 10 returns
                // "" and none of the 10 are inserted, even though 5 would fit. The replaced range
                // dstart..dend does not count.
                if (dest!!.length - (dend - dstart) + source!!.length > (maxTextLength)) {
                    ToastUtil2.show("超过字数上限")
                    return ""
                }
                return source
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Any exception, including a null source or dest hitting the !!, also drops the input.
            return ""
        }
    }

    /**
     * Calls finish directly instead of the base back handling, both from here and from the title
     * bar's back arrow.
     */
    override fun onBackPressed() {
        val textLength = edit_text_view.text.length
        // Asks about a draft only when there is text or at least one image; otherwise any old
        // draft is removed.
        if (textLength > 0 || ObjectUtils.isNotEmpty(imageEntities)) {
            val sheet: ConfirmDialog = ConfirmDialog(this)
            sheet.setTitle("是否保存草稿")
            sheet.setCancelText("不保存")
            sheet.setConfirmText("保存草稿")
            sheet.setCancelable(true)
            sheet.setActionListener(object : BaseDialog.OnDialogActionListener {
                override fun onSelect(which: Int) {
                    // The cancel choice discards any stored draft for this section before closing.
                    UserCacheStore.getInstance().remove("KEY_GET_USER_ABOUT_ME_DATA$editType")
                    finish()
                }

                override fun onConfirm(which: Int, result: Any?) {
                    // The draft uses the same shape as the server data, so it can be read back
                    // into a DataBean.
                    val dataBean = UserAboutMeDataBean.DataBean()
                    dataBean.description = edit_text_view.text.toString()
                    val pic = ArrayList<UserAboutMeDataBean.DataBean.PicData>()

                    imageEntities?.forEach { entity ->
                        val picData = UserAboutMeDataBean.DataBean.PicData()
                        picData.url = entity.local
                        picData.height = entity.height.toString()
                        picData.width = entity.width.toString()
                        pic.add(picData)
                    }
                    dataBean.pic = pic
                    // The key ends with the section type, for example
                    // KEY_GET_USER_ABOUT_ME_DATAlove, so each section keeps its own draft.
                    UserCacheStore.getInstance().put("KEY_GET_USER_ABOUT_ME_DATA$editType", GsonParser().toJson(dataBean))
                    finish()
                }
            })
            sheet.show()
            return
        }

        UserCacheStore.getInstance().remove("KEY_GET_USER_ABOUT_ME_DATA$editType")
        finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // 1000 matches the request code passed to PhotoNavigator.openBigImageForResult; a returned
                // current_num is the index of an image to remove, and -1 means none.
                1000 -> {
                    data?.let {
                        val current_num = it.getIntExtra("current_num", -1)
                        if (current_num != -1) {
                            removeImage(current_num)
                        }
                    }
                }
                188 -> {
                    // Request code 188 reads the PictureSelector picks.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size > 0) {

                        for (media in selectList) {
                            // Only files with a compressed path are added; other picks are
                            // skipped.
                            if (StringUtils2.isNotEmpty(media.compressPath)) {
                                val options = BitmapFactory.Options()
                                // Reads only the image size, without loading its pixels into
                                // memory.
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(media.compressPath, options)
                                val entity = DynamicImageEntity()
                                entity.local = media.compressPath
                                entity.showDel = showDel
                                entity.width = options.outWidth
                                entity.height = options.outHeight
                                imageEntities?.add(entity)
                            }
                        }

                        // The whole grid is redrawn because several images may have been appended
                        // at once.
                        photoAdapter?.notifyDataSetChanged()

                        // Once the maximum is reached the add tile is removed, and removeImage
                        // brings it back later.
                        if ((imageEntities?.size ?: 0) >= maxPicCount) {
                            photoAdapter?.removeAllFooterView()
                        }

                        updateSubmitButton()
                    }
                }
            }
        }
    }
}
