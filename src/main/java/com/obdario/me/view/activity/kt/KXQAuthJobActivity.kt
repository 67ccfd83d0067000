/*
 * Collects a job or student verification request and sends it through an AuthView presenter. The
 * user picks the type in a bottom dialog: type "1" shows the company and position inputs and photo
 * slots 1 and 2, and type "2" shows the school input and slot 3. Text watchers copy typed text
 * into verifyData. Each picked photo is compressed off the main thread, and its path is stored in
 * picPath1 to picPath3. On submit, validateInput runs first, then only the fields and photos of
 * the current type go into a KXQAuthJobRequest. The presenter answers through onAuthInitData,
 * onSubmitSuccess and onRequestError, which close the progress dialog opened at submit.
 */
package com.obdario.me.view.activity.kt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.KXQJobVerifyData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.KXQAuthJobRequest
import com.obdario.view.BaseObdaRioActivity
import com.misadex.ApiError
import com.misadex.AppEnv
import com.misadex.AuthView
import com.misadex.BottomListDialog
import com.misadex.ClickUtils
import com.misadex.DensityUtils
import com.misadex.DeviceUtils2
import com.misadex.FaceGifHelper
import com.misadex.ItemBinder
import com.misadex.AuthVerifyView
import com.misadex.AuthenticatePresenter
import com.misadex.MediaPaths
import com.misadex.PermissionUtils
import com.misadex.Router
import com.misadex.SimpleTextWatcher
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

/**
 * Each of these getters looks up a child by id at every access and throws on the !! if the view
 * has no such child, so the later ?. calls on them never see null.
 */
private val android.view.View.iv_next: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_next)!!
private val android.view.View.et_content: android.widget.EditText get() = findViewById<android.widget.EditText>(com.makx.liv.R.id.et_content)!!
private val android.view.View.tv_m2: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_m2)!!
private val android.view.View.tv_content: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_content)!!
private val android.view.View.tv_item_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_item_title)!!
private val android.view.View.tv_item_tips: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_item_tips)!!
private val android.view.View.iv_arrow: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_arrow)!!
private val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!!
private val android.view.View.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!!

/**
 * Acts as the AuthVerifyView of the presenter built in onCreate, and keeps all form state in its
 * own fields.
 */
class KXQAuthJobActivity : BaseObdaRioActivity(), AuthVerifyView {
    /**
     * These lazy lookups run on first access, so they must not be touched before setContentView in
     * onCreate has inflated activity_auth_job.
     */
    private val jobVerifyItemSelectView_company by lazy { findViewById<android.view.View>(com.makx.liv.R.id.jobVerifyItemSelectView_company)!! }
    private val jobVerifyItemSelectView_job by lazy { findViewById<android.view.View>(com.makx.liv.R.id.jobVerifyItemSelectView_job)!! }
    private val jobVerifyItemSelectView_school by lazy { findViewById<android.view.View>(com.makx.liv.R.id.jobVerifyItemSelectView_school)!! }
    private val verifyItemView_select by lazy { findViewById<com.obdario.me.view.view.EduVerifyItemView>(com.makx.liv.R.id.verifyItemView_select)!! }
    private val auth_pic_1 by lazy { findViewById<com.obdario.me.view.view.kt.AuthPictureView>(com.makx.liv.R.id.auth_pic_1)!! }
    private val auth_pic_2 by lazy { findViewById<com.obdario.me.view.view.kt.AuthPictureView>(com.makx.liv.R.id.auth_pic_2)!! }
    private val auth_pic_3 by lazy { findViewById<com.obdario.me.view.view.kt.AuthPictureView>(com.makx.liv.R.id.auth_pic_3)!! }
    private val view_pic_3_space by lazy { findViewById<android.view.View>(com.makx.liv.R.id.view_pic_3_space)!! }
    private val tv_title_name by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title_name)!! }
    private val tv_question by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_question)!! }
    private val commonTitleView by lazy { findViewById<com.obdario.common.view.CommonTitleView>(com.makx.liv.R.id.commonTitleView)!! }
    private val btn_submit by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.btn_submit)!! }


    /**
     * Renders the rich bottom text from the init data; its thread is started in onCreate and
     * stopped in onDestroy.
     */
    private var questionHelper: FaceGifHelper? = null
    /**
     * Set only through setPresenter; every use goes through ?., so calls made while it is null are
     * silently skipped.
     */
    private var presenter: AuthView? = null
    /**
     * Holds the chosen verifyType and the typed texts; watchers keep writing into it even for
     * inputs of the type that is hidden.
     */
    private var verifyData: KXQJobVerifyData = KXQJobVerifyData()
    /**
     * Absolute path of the compressed photo for each slot; an empty string means nothing was
     * picked, which validateInput and the submit handler check.
     */
    private var picPath1 = ""
    private var picPath2 = ""
    private var picPath3 = ""

    init {
        DensityUtils.dp2px(AppEnv.appContext, 5)
    }

    /**
     * Turns the company row from a selector into a free-text field: it hides the arrow and the
     * static texts and shows an EditText whose text feeds verifyData.company_name.
     */
    private fun setupCompanyInput() {
        jobVerifyItemSelectView_company.iv_next?.visibility = View.GONE
        // The cast throws if the EditText's parent is not a ConstraintLayout. The margin of 82 dp
        // is converted to pixels for the current density.
        val childViewCompatParams = jobVerifyItemSelectView_company.et_content?.layoutParams as ConstraintLayout.LayoutParams
        childViewCompatParams.leftMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 82.0f)
        jobVerifyItemSelectView_company.et_content?.layoutParams = childViewCompatParams
        // This is the same params object as above; assigning it back makes the view apply the new
        // margin and width.
        val widthParams = jobVerifyItemSelectView_company?.et_content?.layoutParams
        widthParams?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        jobVerifyItemSelectView_company?.et_content?.layoutParams = widthParams
        jobVerifyItemSelectView_company.et_content?.visibility = View.VISIBLE
        jobVerifyItemSelectView_company.et_content?.hint = "请输入公司名称"
        // Each edit overwrites company_name, so clearing the field leaves an empty string, which
        // validateInput treats as blank.
        jobVerifyItemSelectView_company.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                verifyData?.company_name = s?.toString()
            }
        })
        jobVerifyItemSelectView_company.tv_m2?.visibility = View.GONE
        jobVerifyItemSelectView_company.tv_content?.visibility = View.GONE
    }

    /**
     * Same layout change as setupCompanyInput, applied to the job row, with its text stored in
     * verifyData.position.
     */
    private fun setupJobInput() {
        jobVerifyItemSelectView_job.iv_next?.visibility = View.GONE
        val childViewCompatParams = jobVerifyItemSelectView_job.et_content?.layoutParams as ConstraintLayout.LayoutParams
        childViewCompatParams.leftMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 82.0f)
        jobVerifyItemSelectView_job.et_content?.layoutParams = childViewCompatParams
        val widthParams = jobVerifyItemSelectView_job?.et_content?.layoutParams
        widthParams?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        jobVerifyItemSelectView_job?.et_content?.layoutParams = widthParams
        jobVerifyItemSelectView_job.et_content?.visibility = View.VISIBLE
        jobVerifyItemSelectView_job.et_content?.hint = "请输入职位名称"
        jobVerifyItemSelectView_job.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                verifyData?.position = s?.toString()
            }
        })
        jobVerifyItemSelectView_job.tv_m2?.visibility = View.GONE
        jobVerifyItemSelectView_job.tv_content?.visibility = View.GONE
    }

    /**
     * Same layout change for the school row, with its text stored in verifyData.school_name; this
     * row matters only when verifyType is "2".
     */
    private fun setupSchoolInput() {
        jobVerifyItemSelectView_school.iv_next?.visibility = View.GONE
        val childViewCompatParams = jobVerifyItemSelectView_school.et_content?.layoutParams as ConstraintLayout.LayoutParams
        childViewCompatParams.leftMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 82.0f)
        jobVerifyItemSelectView_school.et_content?.layoutParams = childViewCompatParams
        val widthParams = jobVerifyItemSelectView_school?.et_content?.layoutParams
        widthParams?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        jobVerifyItemSelectView_school?.et_content?.layoutParams = widthParams
        jobVerifyItemSelectView_school.et_content?.visibility = View.VISIBLE
        jobVerifyItemSelectView_school.et_content?.hint = "请输入学校名称"
        jobVerifyItemSelectView_school.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                verifyData?.school_name = s?.toString()
            }
        })
        jobVerifyItemSelectView_school.tv_m2?.visibility = View.GONE
        jobVerifyItemSelectView_school.tv_content?.visibility = View.GONE
    }

    /**
     * Makes the select row open a bottom list with one header and two choices. The choice rewrites
     * which inputs and photo slots are visible and sets verifyData.verifyType.
     */
    private fun setupVerifyTypeSelector() {
        verifyItemView_select.tv_item_title?.text = "职业认证"
        verifyItemView_select.tv_item_tips?.text = "更换"
        verifyItemView_select.iv_arrow?.setImageResource(R.drawable.porfile_icon_down)
        verifyItemView_select.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bottomListDialog = BottomListDialog(this@KXQAuthJobActivity)
                val list = mutableListOf<ListDialogBinder.ListDialogBean>()
                // Item 0 is a grey 12-size header; a click on it matches no branch below, so
                // nothing changes.
                val topMenuBean = ListDialogBinder.ListDialogBean(0, "平台目前支持以下2种职业认证方式", R.color.common_c_888888, 12)
                // The entry matching the current verifyType is drawn in the accent colour. For
                // example, with verifyType "2" only the student entry is highlighted.
                val item1MenuBean = ListDialogBinder.ListDialogBean(1, "职业认证", if ("1" == verifyData?.verifyType) R.color.common_c_ff1556 else R.color.common_c_333333, 14)
                val item2MenuBean = ListDialogBinder.ListDialogBean(2, "学生认证", if ("2" == verifyData?.verifyType) R.color.common_c_ff1556 else R.color.common_c_333333, 14)
                list.add(topMenuBean)
                list.add(item1MenuBean)
                list.add(item2MenuBean)
                bottomListDialog.setItems(list)
                bottomListDialog.setOnItemClickListener(object : ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
                    override fun OnItemClick(v: View?, t: ListDialogBinder.ListDialogBean) {
                        // Switching type changes only visibility and verifyType. Typed text and
                        // picked photos of the other type stay stored, but the submit handler
                        // ignores them.
                        when (t.menuId) {
                            1 -> {
                                jobVerifyItemSelectView_company.visibility = View.VISIBLE
                                jobVerifyItemSelectView_job.visibility = View.VISIBLE
                                jobVerifyItemSelectView_school.visibility = View.GONE
                                auth_pic_1.visibility = View.VISIBLE
                                auth_pic_2.visibility = View.VISIBLE
                                auth_pic_3.visibility = View.GONE
                                view_pic_3_space.visibility = View.GONE
                                verifyData.verifyType = "1"
                                verifyItemView_select.tv_item_title?.text = item1MenuBean.name
                            }
                            2 -> {
                                jobVerifyItemSelectView_company.visibility = View.GONE
                                jobVerifyItemSelectView_job.visibility = View.GONE
                                jobVerifyItemSelectView_school.visibility = View.VISIBLE
                                auth_pic_1.visibility = View.GONE
                                auth_pic_2.visibility = View.GONE
                                auth_pic_3.visibility = View.VISIBLE
                                view_pic_3_space.visibility = View.VISIBLE
                                verifyData.verifyType = "2"
                                verifyItemView_select.tv_item_title?.text = item2MenuBean.name
                            }
                        }
                    }

                })
                bottomListDialog.show()
            }
        })
    }

    /**
     * Opens a single-image gallery with camera, and the result comes back to onActivityResult
     * under requestCode. Without both permissions, it routes to the permission screen instead and
     * nothing is picked.
     */
    private fun openPicker(requestCode: Int) {
        // Both permissions are passed as one dash-joined string, and the same string is handed to
        // the permission screen.
        if (!PermissionUtils.hasPermissions(this@KXQAuthJobActivity, "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The permission screen returns under 9911, which onActivityResult does not match, so
            // after granting, the user has to tap the slot again.
            Router.getInstance().build("/app/PermissionsActivity")
                .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")
                .navigation(this@KXQAuthJobActivity, 9911)
        } else {
            // Cropping and the picker's own compression are off; the chosen file is compressed
            // afterwards with Luban in onActivityResult.
            PictureSelector.create(this@KXQAuthJobActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style) // 主题样式设置
                .maxSelectNum(9) // 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .imageSpanCount(4) // 每行显示个数
                .selectionMode(PictureConfig.SINGLE) // 多选或单选
                .isCamera(true) // 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .enableCrop(false) // 是否裁剪
                .compress(false) // 是否压缩
                .synOrAsy(true) // 同步true或异步false 压缩 默认同步
                .glideOverride(160, 160) //glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .forResult(requestCode) // 结果回调onActivityResult code
        }
    }

    /**
     * Callback through which the presenter hands itself to the activity; submit and init requests
     * depend on it having been called.
     */
    override fun setPresenter(presenter: AuthView?) {
        this.presenter = presenter
    }

    /**
     * Closes the progress dialog shown at submit before passing the error to the base activity's
     * handling.
     */
    override fun onRequestError(apiError: ApiError?) {
        dismissCustomizeDialog()
        handleErrorAction(apiError)
    }

    /**
     * Closes the dialog, shows the server message or a default text when it is null, and closes
     * the screen.
     */
    override fun onSubmitSuccess(msg: String?) {
        dismissCustomizeDialog()
        ToastUtil2.show2(msg ?: "提交成功，请耐心等待审核")
        finish()
    }

    /**
     * A null payload or missing fields fall back to empty text, so the title and bottom text are
     * blanked rather than left unchanged.
     */
    override fun onAuthInitData(authInitData: AuthInitData?) {
        tv_title_name.text = authInitData?.title ?: ""
        var bottomContent = authInitData?.bottom_content ?: ""
        // Passes the bottom text with plain-face rendering; the helper must already have started
        // its thread in onCreate.
        questionHelper?.displayPlainFace(null, tv_question, bottomContent, null, null, true)
    }

    /**
     * Sets up the shared title bar, where the left icon only closes the activity.
     */
    private fun initTitle() {
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "职业认证"
        commonTitleView.iv_left.also {
            it.visibility = View.VISIBLE
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        }
    }

    /**
     * Wires the three photo slots to picker request codes 100, 101 and 103, sets up the inputs and
     * attaches the submit handler.
     */
    private fun initView() {
        auth_pic_1.setTips(R.drawable.kxq_job_badge, "*工牌/在职证明/工作合同", "")
        auth_pic_1.setPicSelectListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openPicker(100)
            }

        })
        auth_pic_2.setTips(R.drawable.kxq_job_wechat, "*钉钉或者企业微信名片", "")
        auth_pic_2.setPicSelectListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openPicker(101)
            }

        })
        auth_pic_3.setTips(R.drawable.kxq_student_card, "*学生证", "")
        auth_pic_3.setPicSelectListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openPicker(103)
            }

        })
        // The selector only reacts to taps, so the order of these setup calls does not affect the
        // initial visibility from the layout.
        setupVerifyTypeSelector()
        setupCompanyInput()
        setupJobInput()
        setupSchoolInput()
        btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A tap that ClickUtils flags within the 200 window is dropped, so the request is
                // not sent twice.
                if (ClickUtils.isFastClick(200)) {
                    return
                }
                // validateInput returns true when something is missing; it has already shown a
                // toast, so the handler just stops.
                if (validateInput()) {
                    return
                }
                val request = KXQAuthJobRequest()
                request?.type = verifyData?.verifyType ?:""
                val pics = ArrayList<PicUrlData>()
                // Only one of the two photos is needed for type "1". For example, with picPath1
                // set and picPath2 empty, pics holds one entry.
                if ("1" == verifyData.verifyType) {
                    request.company_name = verifyData?.company_name ?: ""
                    request.position = verifyData?.position ?: ""
                    if (StringUtils2.isNotEmpty(picPath1)) {
                        val pic = PicUrlData()
                        pic.url = picPath1
                        pics.add(pic)
                    }
                    if (StringUtils2.isNotEmpty(picPath2)) {
                        val pic = PicUrlData()
                        pic.url = picPath2
                        pics.add(pic)
                    }
                } else if ("2" == verifyData.verifyType) {
                    request.school_name = verifyData?.school_name ?: ""
                    if (StringUtils2.isNotEmpty(picPath3)) {
                        val pic = PicUrlData()
                        pic.url = picPath3
                        pics.add(pic)
                    }
                }
                // Pics holds local file paths of the compressed images, not server URLs.
                request.pic = pics
                presenter?.submitJobAuth(request)
                // The dialog opens after the call and is closed by onSubmitSuccess or
                // onRequestError.
                showCustomizeDialog()
            }

        })
    }

    /**
     * All three branches share one flow: take the first picked path, stop if it is blank, compress
     * it on the IO scheduler, then store the path and show the photo on the main thread.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and results with any other code, including 9911, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            var srcPath = ""
            when (requestCode) {
                100 -> {
                    if (data != null) {
                        val selectList =
                            PictureSelector.obtainMultipleResult(
                                data
                            )
                        // The picker runs in single mode, so only the first entry is read and the
                        // loop exits at once.
                        for (media in selectList) {
                            srcPath = media.path
                            break
                        }
                    }
                    // A missing intent or an empty selection leaves srcPath empty, so the slot
                    // keeps its previous photo.
                    if (StringUtils2.isNullOrBlank(srcPath)) {
                        return
                    }
                    // Because Flowable.just emits on subscribe, observeOn moves the compression in
                    // map onto the IO scheduler.
                    Flowable.just(srcPath).observeOn(Schedulers.io())
                        .map(object : Function<String, File> {
                            override fun apply(src: String): File {
                                // Writes into MediaPaths.authenticityDir, and Luban leaves files
                                // under 100 KB uncompressed. An exception here, including indexing
                                // an empty result, reaches the error consumer, which shows the
                                // retry toast.
                                return Luban.with(baseContext)
                                    .setTargetDir(MediaPaths.authenticityDir).ignoreBy(100)
                                    .load(
                                        src
                                    ).get()[0]
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<File> {
                            // Runs on the main thread, so it is the only place that writes the
                            // slot path and updates the photo view.
                            @Throws(Exception::class)
                            override fun accept(file: File) {
                                picPath1 = file.absolutePath
                                auth_pic_1.setPicData(picPath1)
                            }
                        }, Consumer<Throwable> { ToastUtil2.show2("图片处理失败，请重新选择") })
                }
                // Same flow for the second job photo, stored in picPath2.
                101 -> {
                    if (data != null) {
                        val selectList =
                            PictureSelector.obtainMultipleResult(
                                data
                            )
                        for (media in selectList) {
                            srcPath = media.path
                            break
                        }
                    }
                    if (StringUtils2.isNullOrBlank(srcPath)) {
                        return
                    }
                    Flowable.just(srcPath).observeOn(Schedulers.io())
                        .map(object : Function<String, File> {
                            override fun apply(src: String): File {
                                return Luban.with(baseContext)
                                    .setTargetDir(MediaPaths.authenticityDir).ignoreBy(100)
                                    .load(
                                        src
                                    ).get()[0]
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<File> {
                            @Throws(Exception::class)
                            override fun accept(file: File) {
                                picPath2 = file.absolutePath
                                auth_pic_2.setPicData(picPath2)
                            }
                        }, Consumer<Throwable> { ToastUtil2.show2("图片处理失败，请重新选择") })
                }
                // Same flow for the student card photo, stored in picPath3; no code in this class
                // uses 102.
                103 -> {
                    if (data != null) {
                        val selectList =
                            PictureSelector.obtainMultipleResult(
                                data
                            )
                        for (media in selectList) {
                            srcPath = media.path
                            break
                        }
                    }
                    if (StringUtils2.isNullOrBlank(srcPath)) {
                        return
                    }
                    Flowable.just(srcPath).observeOn(Schedulers.io())
                        .map(object : Function<String, File> {
                            override fun apply(src: String): File {
                                return Luban.with(baseContext)
                                    .setTargetDir(MediaPaths.authenticityDir).ignoreBy(100)
                                    .load(
                                        src
                                    ).get()[0]
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<File> {
                            @Throws(Exception::class)
                            override fun accept(file: File) {
                                picPath3 = file.absolutePath
                                auth_pic_3.setPicData(picPath3)
                            }
                        }, Consumer<Throwable> { ToastUtil2.show2("图片处理失败，请重新选择") })
                }
            }
        }
    }

    /**
     * Order matters: the layout must exist before the lazy views are touched, and the helper must
     * be started before init data can be rendered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_job)
        questionHelper = FaceGifHelper(this)
        questionHelper?.startThread()
        initTitle()
        initView()
        // Its result is not kept; presenter is filled only if this construction leads to
        // setPresenter being called.
        AuthenticatePresenter(this)
        // Asks for the job_verify title and bottom text, which arrive in onAuthInitData.
        presenter?.requestAuthInit("job_verify")
    }

    /**
     * Detaches the presenter, then clears the helper's cache and stops its thread, all before the
     * base class tears down.
     */
    override fun onDestroy() {
        presenter?.detachView()
        questionHelper?.clearCache()
        questionHelper?.stopThread()
        super.onDestroy()
    }

    /**
     * Returns true when submission must stop, showing one toast for the first missing item. Photos
     * are checked before text. For example, with type "1" and both photo paths blank, it opens
     * picker 100 and returns before the company name is checked.
     */
    private fun validateInput(): Boolean {
        if ("1" == verifyData.verifyType) {
            // At least one of the two job photos is required, not both.
            if (StringUtils2.isBlank(picPath1) && StringUtils2.isBlank(picPath2)) {
                ToastUtil2.show2("请上传照片")
                openPicker(100)
                return true
            }
            if (StringUtils2.isBlank(verifyData.company_name)) {
                ToastUtil2.show2("请输入公司名称")
                return true
            }
            if (StringUtils2.isBlank(verifyData.position)) {
                ToastUtil2.show2("请输入职位名称")
                return true
            }
        } else if ("2" == verifyData.verifyType) {
            // The student path needs the card photo and then the school name; missing the photo
            // also reopens the picker for slot 103.
            if (StringUtils2.isBlank(picPath3)) {
                ToastUtil2.show2("请上传照片")
                openPicker(103)
                return true
            }
            if (StringUtils2.isBlank(verifyData.school_name)) {
                ToastUtil2.show2("请输入学校名称")
                return true
            }
        }
        // Also returned when verifyType is neither "1" nor "2", because nothing is checked then.
        return false
    }
}
