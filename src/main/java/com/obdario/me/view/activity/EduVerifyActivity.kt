/*
 * Runs the education verification screen, which offers two ways to verify: an online code
 * (verifyType 0) or two certificate photos (verifyType 1). onCreate inflates the layout, builds
 * the presenter and helper, wires the views in initView, and asks the presenter for init data.
 * onAuthInitData stores that data, which later supplies the education list and decides whether the
 * online school and level rows are shown and required. The school, education and photo pickers
 * report back through onActivityResult or a picker callback and fill separate fields for each
 * mode, so switching modes keeps each mode's choices. The submit button checks the current mode's
 * fields in a fixed order, builds an AuthEduRequest, and relies on onSubmitSuccess or
 * onRequestError to close the progress dialog.
 */
package com.obdario.me.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder.ListDialogBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.makx.liv.R
import com.obdario.common.entity.UniversityBean
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.SetHelpActivity
import com.obdario.view.activity.UniversitySelectActivity
import com.dorrerel.tools.AppTool
import com.misadex.AppEnv
import com.misadex.AppLog
import com.misadex.ApiError
import com.misadex.AuthView
import com.misadex.AuthVerifyView
import com.misadex.AuthenticatePresenter
import com.misadex.BottomListDialog
import com.misadex.DensityUtils
import com.misadex.FaceGifHelper
import com.misadex.ItemBinder
import com.misadex.KeyboardUtil
import com.misadex.MediaPaths
import com.misadex.OptionPicker
import com.misadex.PermissionUtils
import com.misadex.Router
import com.misadex.SimpleTextWatcher
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.misadex.ToastUtil2

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File


/**
 *
 * fun:"学历认证页面"
 */
private val android.view.View.et_content: android.widget.EditText get() = findViewById<android.widget.EditText>(com.makx.liv.R.id.et_content)!!
/**
 * Each of these View extensions calls findViewById on its receiver at every access, with no
 * caching, and the !! throws if the receiver's layout lacks that id; they give access to the inner
 * widgets of the reusable row views.
 */
private val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!!
private val android.view.View.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!!
private val android.view.View.tv_item_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_item_title)!!
private val android.view.View.tv_item_tips: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_item_tips)!!
private val android.view.View.iv_arrow: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_arrow)!!
private val android.view.View.iv_next: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_next)!!
private val android.view.View.tv_m2: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_m2)!!
private val android.view.View.tv_content: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_content)!!

class EduVerifyActivity : BaseObdaRioActivity() ,AuthVerifyView {
    /**
     * Each view below is looked up lazily on first access, so none may be touched before
     * setContentView in onCreate; the !! throws if the layout lacks the id.
     */
    private val tv_edu_desc1 by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_edu_desc1)!! }
    private val verifyItemView_online by lazy { findViewById<com.obdario.me.view.view.VerifyItemView>(com.makx.liv.R.id.verifyItemView_online)!! }
    private val tv_edu_question by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_edu_question)!! }
    private val houseVerifyItemSelectView_online_university by lazy { findViewById<android.view.View>(com.makx.liv.R.id.houseVerifyItemSelectView_online_university)!! }
    private val houseVerifyItemSelectView_online_edu_level by lazy { findViewById<android.view.View>(com.makx.liv.R.id.houseVerifyItemSelectView_online_edu_level)!! }
    private val commonTitleView by lazy { findViewById<com.obdario.common.view.CommonTitleView>(com.makx.liv.R.id.commonTitleView)!! }
    private val ll_online by lazy { findViewById<android.widget.LinearLayout>(com.makx.liv.R.id.ll_online)!! }
    private val ll_verify_pic by lazy { findViewById<android.widget.LinearLayout>(com.makx.liv.R.id.ll_verify_pic)!! }
    private val eduVerifyItemView_select by lazy { findViewById<com.obdario.me.view.view.EduVerifyItemView>(com.makx.liv.R.id.eduVerifyItemView_select)!! }
    private val tv_how_getcode by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_how_getcode)!! }
    private val ll_question by lazy { findViewById<android.widget.LinearLayout>(com.makx.liv.R.id.ll_question)!! }
    private val houseVerifyItemSelectView_university by lazy { findViewById<android.view.View>(com.makx.liv.R.id.houseVerifyItemSelectView_university)!! }
    private val houseVerifyItemSelectView_edu_level by lazy { findViewById<android.view.View>(com.makx.liv.R.id.houseVerifyItemSelectView_edu_level)!! }
    private val auth_pic_1 by lazy { findViewById<com.obdario.me.view.view.kt.AuthPictureView>(com.makx.liv.R.id.auth_pic_1)!! }
    private val auth_pic_2 by lazy { findViewById<com.obdario.me.view.view.kt.AuthPictureView>(com.makx.liv.R.id.auth_pic_2)!! }
    private val commonButton by lazy { findViewById<com.rensavio.obdario.commonlibrary.view.button.CommonButton>(com.makx.liv.R.id.commonButton)!! }

    init {
        // Runs at construction, before onCreate and before any view is inflated.
        DensityUtils.setDensity(AppEnv.appContext, 5)
    }
    /**
     * 0 means online code verification and 1 means certificate photos; it decides which of the
     * paired fields below submit checks and which ones the pickers write into.
     */
    var verifyType = 0
    /**
     * Mirrors the online code field on every text change; it is nullable because the watcher may
     * pass a null Editable.
     */
    var verifyCode: String? = ""
    /**
     * School and education choices are kept per mode: the pic fields belong to photo mode and the
     * online fields to code mode.
     */
    var picUniversity = ""
    var onlineUniversity = ""
    var picEducation = ""
    var onlineEducation = ""
    /**
     * Absolute paths of the compressed local photo files for the first and second picture slots;
     * submit puts them, in this order, into the request's pic list.
     */
    var picUrl1 = ""
    var picUrl2 = ""
    /**
     * Assigned only in setPresenter, so every presenter?. call does nothing until that callback
     * has run.
     */
    private var presenter: AuthView? = null
    /**
     * Its thread is started in onCreate and stopped in onDestroy.
     */
    var pageHelper: FaceGifHelper? = null
    //接口返回信息
    private var authInitData: AuthInitData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openCheckSoftInput = true
        // setContentView must come before initTitle and initView because they touch the lazy
        // views; initData runs last, so the init request goes out only after the views it fills
        // are wired.
        setContentView(R.layout.activity_edu_verify)
        // The result isn't kept here; the presenter reference reaches this screen only through
        // setPresenter.
        AuthenticatePresenter(this)
        pageHelper = FaceGifHelper(this)
        pageHelper?.setSize(R.color.common_c_ff1556)
        pageHelper?.startThread()
        initTitle()
        initView()
        initData()
    }

    override fun onDestroy() {
        // Releases the presenter and stops the helper thread started in onCreate, so neither
        // outlives the screen.
        super.onDestroy()
        presenter?.release()
        pageHelper?.clearCache()
        pageHelper?.stopThread()
    }


    override fun setPresenter(authPresenter: AuthView?) {
        presenter = authPresenter
    }
    //认证初始化信息返回
    override fun onAuthInitData(data: AuthInitData?) {
        // Kept for showEducationOptions, which needs select_list, and for submit, which reads
        // is_show_education_info. Until this runs, both see null: the education picker does
        // nothing and online submit skips the school and education checks.
        authInitData = data
        tv_edu_desc1.text = StringUtils.nullToEmpty(authInitData?.title)
        verifyItemView_online.et_content?.hint = StringUtils.nullToEmpty(authInitData?.verifycode_default_desc)
        // A null bottom_content is passed to the helper as an empty string.
        pageHelper?.displayPlainFace(null, tv_edu_question, data?.bottom_content ?: "",null ,null, true)

        // Only the exact string "1" shows the online school and level rows. Any other value, or a
        // null field, hides them, and submit then neither requires nor sends those two values.
        if ("1" == authInitData?.is_show_education_info) {
            houseVerifyItemSelectView_online_university.visibility = View.VISIBLE
            houseVerifyItemSelectView_online_edu_level.visibility = View.VISIBLE
        } else {
            houseVerifyItemSelectView_online_university.visibility = View.GONE
            houseVerifyItemSelectView_online_edu_level.visibility = View.GONE
        }
    }

    //提交结果
    override fun onSubmitSuccess(msg: String?) {
        // Closes the progress dialog opened after submit, shows the server message or a default
        // one, and leaves the screen.
        dismissCustomizeDialog()
        ToastUtil2.showDefault(msg ?: "提交成功，请耐心等待审核")
        finish()
    }

    override fun onRequestError(error: ApiError?) {
        // Closes the progress dialog; the error itself goes to handleErrorAction.
        dismissCustomizeDialog()
        handleErrorAction(error)
    }

    private fun initData(){
        // The "education_verify" key selects which init data the presenter fetches; the answer
        // comes back in onAuthInitData or onRequestError.
        presenter?.requestAuthInit("education_verify")
    }


    private fun initTitle() {
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "学历认证"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener {
            //返回按钮
            finish()
        }
    }

    private fun initView() {

        // The screen starts in online mode, matching verifyType's initial value of 0.
        ll_online.visibility = View.VISIBLE
        ll_verify_pic.visibility = View.GONE
        eduVerifyItemView_select.tv_item_title?.text = "国内学信网在线认证（审核快）"
        eduVerifyItemView_select.tv_item_tips?.text = "更换"
        eduVerifyItemView_select.iv_arrow?.setImageResource(R.drawable.porfile_icon_down)
        // Each tap builds a fresh bottom list with the current mode's entry in blue. menuId 0 is a
        // header row and the click handler has no branch for it, so tapping the header changes
        // nothing.
        eduVerifyItemView_select.setOnClickListener{
            val dialog = BottomListDialog(this)
            val items = ArrayList<ListDialogBean>()

            val titleBean = ListDialogBean(0, "平台目前支持以下2种学历认证方式", R.color.common_c_888888, 12)

            val onlineBean = ListDialogBean(1, "国内学信网在线认证（审核快）",
                    if (verifyType==0) R.color.common_c_0078FF else R.color.common_c_333333
                    , 14)

            val picBean = ListDialogBean(2, "毕业证/学位证书照片（审核较慢）", if (verifyType==1) R.color.common_c_0078FF else R.color.common_c_333333, 14)

            items.add(titleBean)
            items.add(onlineBean)
            items.add(picBean)
            dialog.setItems(items)
            dialog.setOnItemClickListener(object : ItemBinder.OnItemClickListener<ListDialogBean> {
                override fun OnItemClick(view: View?, item: ListDialogBean) {
                    // Switching mode only flips verifyType and the visible panel; values already
                    // picked for either mode stay in their own fields.
                    when (item.menuId) {
                        1 -> {
                            verifyType = 0
                            eduVerifyItemView_select.tv_item_title?.text = "国内学信网在线认证（审核快）"
                            ll_online.visibility = View.VISIBLE
                            ll_verify_pic.visibility = View.GONE
                            updateViews()
                        }
                        2 -> {
                            verifyType = 1
                            eduVerifyItemView_select.tv_item_title?.text = "毕业证/学位证书照片（审核较慢）"
                            ll_online.visibility = View.GONE
                            ll_verify_pic.visibility = View.VISIBLE
                            updateViews()
                        }
                    }
                }
            })

            dialog.show()
        }
        tv_how_getcode.paint.flags = Paint.UNDERLINE_TEXT_FLAG//下划线
        tv_how_getcode.paint.isAntiAlias = true//抗锯齿
        //在线验证
        //学校
        val lp = houseVerifyItemSelectView_online_university.iv_next?.layoutParams as ConstraintLayout.LayoutParams
        // The same setup is repeated for all four picker rows: indent the arrow by 17.5dp, hide
        // the text input and its second label, and show tv_content as a read-only value with a
        // hint.
        lp.rightMargin = AppTool.dip2px(ApplicationBase.instance, 17.5f)
        houseVerifyItemSelectView_online_university.iv_next?.layoutParams = lp
        //去掉输入框
        houseVerifyItemSelectView_online_university.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_online_university.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_online_university.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_online_university.tv_content?.hint = "请选择真实毕业院校"
        // Request code 102 sends the chosen school back to onActivityResult, which stores it in
        // the field of whichever mode is active when the result arrives.
        houseVerifyItemSelectView_online_university.setOnClickListener {
            val intent = Intent(this, UniversitySelectActivity::class.java)
            intent.putExtra("KEY_UNIVERSITY_SCENE", "4")
            startActivityForResult(intent, 102)
        }
        //学历
        val levelLp = houseVerifyItemSelectView_online_edu_level.iv_next?.layoutParams as ConstraintLayout.LayoutParams
        levelLp.rightMargin = AppTool.dip2px(ApplicationBase.instance, 17.5f)
        houseVerifyItemSelectView_online_edu_level.iv_next?.layoutParams = levelLp
        //去掉输入框
        houseVerifyItemSelectView_online_edu_level.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_online_edu_level.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_online_edu_level.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_online_edu_level.tv_content?.hint = "请选择您的学历"
        houseVerifyItemSelectView_online_edu_level.setOnClickListener {
            showEducationOptions()
        }


        // Limits typed characters to ASCII letters and digits.
        verifyItemView_online.et_content?.keyListener = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
        verifyItemView_online.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Keeps verifyCode in sync on every edit, so submit never has to read the field
                // itself.
                verifyCode = s?.toString()
                updateViews()
            }
        })
        verifyItemView_online.tv_m2?.visibility = View.GONE
        val paramLeft = verifyItemView_online.et_content?.layoutParams as ConstraintLayout.LayoutParams
        // Moves the input 80dp to the right and stretches it over the rest of the row.
        paramLeft.leftMargin = AppTool.dip2px(ApplicationBase.instance, 80f)
        paramLeft.width = ViewGroup.LayoutParams.MATCH_PARENT
        verifyItemView_online.et_content?.layoutParams  = paramLeft
        //去学信网查询
        ll_question.setOnClickListener {
            val intent = Intent(this, SetHelpActivity::class.java)
            intent.putExtra("url", MediaPaths.HelpUrls.adAuthenHelpUrl)
            startActivity(intent)
        }


        //拍照验证举例
        //选择学校
        val birthYearlp = houseVerifyItemSelectView_university.iv_next?.layoutParams as ConstraintLayout.LayoutParams
        birthYearlp.rightMargin = AppTool.dip2px(ApplicationBase.instance, 17.5f)
        houseVerifyItemSelectView_university.iv_next?.layoutParams = birthYearlp
        //去掉输入框
        houseVerifyItemSelectView_university.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_university.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_university.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_university.tv_content?.hint = "请选择真实毕业院校"
        houseVerifyItemSelectView_university.setOnClickListener{
            val intent = Intent(this, UniversitySelectActivity::class.java)
            intent.putExtra("KEY_UNIVERSITY_SCENE", "4")
            startActivityForResult(intent, 102)
        }

        //选择学历
        val yearlp = houseVerifyItemSelectView_edu_level.iv_next?.layoutParams as ConstraintLayout.LayoutParams
        yearlp.rightMargin = AppTool.dip2px(ApplicationBase.instance, 17.5f)
        houseVerifyItemSelectView_edu_level.iv_next?.layoutParams = yearlp
        //去掉输入框
        houseVerifyItemSelectView_edu_level.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_edu_level.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_edu_level.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_edu_level.tv_content?.hint = "请选择您的学历"

        houseVerifyItemSelectView_edu_level.setOnClickListener {
            showEducationOptions()
        }

        // Slot 1 uses request code 100 and slot 2 uses 101; onActivityResult maps each code back
        // to its own path field and picture view.
        auth_pic_1.setTips(R.drawable.img_education, "*毕业证/学位证书照片", "*照片需露出证书编号和姓名")
        auth_pic_1.setPicSelectListener {
            startPictureSelector(100)
        }

        auth_pic_2.setTips(R.drawable.img_education_people, "*手持毕业证/学位证书照片", "*照片需露出人脸，证书编号和姓名")
        auth_pic_2.setPicSelectListener {
            startPictureSelector(101)
        }

        // Only the first missing value is reported on each tap, and its picker is opened so the
        // user lands on the gap. The request is sent only when every check for the current mode
        // passes.
        commonButton.setOnClickListener{
            val param = AuthEduRequest()
            if (verifyType == 0) {//准备在线认证的请求
                // School and education are required in online mode only when init data says to
                // show them. For example, with is_show_education_info "0" and code "ab12", the
                // request carries just type "1" and verifycode "ab12".
                if (StringUtils2.isNullOrBlank(onlineUniversity) && "1" == authInitData?.is_show_education_info) {
                    ToastUtil2.showDefault("请选择毕业院校")
                    val intent = Intent(this, UniversitySelectActivity::class.java)
                    intent.putExtra("KEY_UNIVERSITY_SCENE", "4")
                    startActivityForResult(intent, 102)
                    return@setOnClickListener
                }
                if (StringUtils2.isNullOrBlank(onlineEducation) && "1" == authInitData?.is_show_education_info) {
                    showEducationOptions()
                    return@setOnClickListener
                }
                if (StringUtils2.isNullOrBlank(verifyCode)) {
                    ToastUtil2.showDefault("请填写在线验证码")
                    KeyboardUtil.hideKeyboard(this, verifyItemView_online.et_content)
                    return@setOnClickListener
                }
                param.type = "1"
                param.verifycode = verifyCode
                if ("1" == authInitData?.is_show_education_info) {
                    param.education = onlineEducation
                    param.graduate_school = onlineUniversity
                }
            } else {
                // Photo mode checks in this order: first photo, second photo, school, education.
                if (StringUtils2.isNullOrBlank(picUrl1)) {
                    ToastUtil2.showDefault("请上传照片")
                    startPictureSelector(100)
                    return@setOnClickListener
                }
                if (StringUtils2.isNullOrBlank(picUrl2)) {
                    ToastUtil2.showDefault("请上传照片")
                    startPictureSelector(101)
                    return@setOnClickListener
                }
                if (StringUtils2.isNullOrBlank(picUniversity)) {
                    ToastUtil2.showDefault("请选择毕业院校")
                    val intent = Intent(this, UniversitySelectActivity::class.java)
                    intent.putExtra("KEY_UNIVERSITY_SCENE", "4")
                    startActivityForResult(intent, 102)
                    return@setOnClickListener
                }
                if (StringUtils2.isNullOrBlank(picEducation)) {
                    showEducationOptions()
                    return@setOnClickListener
                }
                param.type = "2"
                param.education = picEducation
                param.graduate_school = picUniversity
                val pic = ArrayList<PicUrlData>()
                pic.add(PicUrlData().also { it.url = picUrl1 ?: "" })
                pic.add(PicUrlData().also { it.url = picUrl2 ?: "" })
                param.pic = pic
            }
            // The progress dialog opened here is closed by onSubmitSuccess or onRequestError.
            presenter?.submitEduAuth(param)
            showCustomizeDialog()
        }
        updateViews()
    }

    /**
     * 跳转系统相机和相册的方法
     * @param requestCode 指定返回码
     */
    fun startPictureSelector(requestCode: Int) {
        //检查相机和SD卡写入权限
        if(!PermissionUtils.hasPermissions(this, "${Manifest.permission.CAMERA}-${Manifest.permission.WRITE_EXTERNAL_STORAGE}")){
            // Without camera and storage permission, this opens the permission screen instead of
            // the gallery, and the user must tap again after granting. Both permissions travel as
            // one string joined with "-".
            Router.getInstance().route("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "${Manifest.permission.CAMERA}-${Manifest.permission.WRITE_EXTERNAL_STORAGE}")
                    .navigation(this, 9911)
            return
        }
        // Uses single selection with a camera entry. Cropping and compression are off here because
        // compression happens in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .forResult(requestCode)
    }

    private fun updateViews() {
    }

    private fun showEducationOptions() {
        // With no init data, or no list in it yet, the picker is not shown at all.
        val educationList = authInitData?.select_list ?: return

        var optionPicker = OptionPicker.OptionPickerBuilder.create(this, OptionPicker.OnOptionSelectListener { options1, options2, option3, v ->
            //学历
            AppLog.debugTag(TAG, "options1=$options1 options2=$options2 options3$option3")
            // Guards against an index outside the list. The value goes to the online or photo
            // field according to verifyType when the user confirms, not when the picker opened.
            if (options1 < educationList.size) {
                if (verifyType == 0) {
                    onlineEducation = educationList[options1]
                    houseVerifyItemSelectView_online_edu_level.tv_content?.text = StringUtils.nullToEmpty(onlineEducation)
                } else {
                    picEducation = educationList[options1]
                    houseVerifyItemSelectView_edu_level.tv_content?.text = StringUtils.nullToEmpty(picEducation)
                }
                updateViews()
            }
        }, window).setTitleText("学历")
        // Preselects the current value, or "本科" when nothing is chosen yet. For example, the list
        // ["大专","本科","硕士"] with nothing chosen gives index 1. indexOf returns -1 when the value is
        // absent, and then no preselection is set.
        val index = if (verifyType == 0) {
            if (StringUtils2.isNullOrBlank(onlineEducation)) educationList.indexOf("本科") else educationList.indexOf(onlineEducation)
        } else {
            if (StringUtils2.isNullOrBlank(picEducation)) educationList.indexOf("本科") else educationList.indexOf(picEducation)
        }
        if (index >= 0) {
            optionPicker.setSelectOptions(index, 0, 0)
        }
        // The preselection is set on the builder, so it has to happen before build().
        val picker = optionPicker.build()
        picker.setPicker(educationList)
        picker.show()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //选择结果回调
        if (resultCode == Activity.RESULT_OK) {
            // Reached only for RESULT_OK; a cancelled picker leaves every stored value as it was.
            var selectList: List<LocalMedia>
            when (requestCode) {
                // Only the first selected item's path is used. A missing intent or an empty
                // selection leaves picPath blank, and the method returns before compression.
                100 -> {//处理图片和相机返回的数据
                    // 图片选择结果回调，取第一张
                    var picPath: String? = ""
                    if (data != null) {
                        selectList = PictureSelector.obtainMultipleResult(data)
                        if (selectList.isNotEmpty()) {
                            picPath = selectList[0].path
                        }
                    }
                    if (StringUtils2.isNullOrBlank(picPath)) return
                    //压缩图片
                    Flowable.just(picPath).observeOn(Schedulers.io()).map {
                        // Compression runs on the io scheduler, and the resulting path is stored
                        // and shown on the main thread. On failure the error is only logged, and
                        // picUrl1 keeps its previous value.
                        Luban.with(baseContext)
                                .setTargetDir(MediaPaths.authenticityDir)
                                .ignoreBy(100)
                                .load(it)
                                .get().get(0)
                    }.observeOn(AndroidSchedulers.mainThread()).subscribe({ t: File ->
                        picUrl1 = t.absolutePath
                        auth_pic_1.setPicData(picUrl1)
                    }, { e: Throwable ->
                        AppLog.debugTag(TAG, "compress error: ${e.message}")
                    })

                }
                // Follows the same flow as code 100 but writes into picUrl2 and auth_pic_2.
                101 -> {//处理图片和相机返回的数据
                    // 图片选择结果回调，取第一张
                    var picPath: String? = ""
                    if (data != null) {
                        selectList = PictureSelector.obtainMultipleResult(data)
                        if (selectList.isNotEmpty()) {
                            picPath = selectList[0].path
                        }
                    }
                    if (StringUtils2.isNullOrBlank(picPath)) return
                    //压缩图片
                    Flowable.just(picPath).observeOn(Schedulers.io()).map {
                        Luban.with(baseContext)
                                .setTargetDir(MediaPaths.authenticityDir)
                                .ignoreBy(100)
                                .load(it)
                                .get().get(0)
                    }.observeOn(AndroidSchedulers.mainThread()).subscribe({ t: File ->
                        picUrl2 = t.absolutePath
                        auth_pic_2.setPicData(picUrl2)
                    }, { e: Throwable ->
                        AppLog.debugTag(TAG, "compress error: ${e.message}")
                    })
                }
                102 -> {
                    data?.let {
                        // The school goes to the field of the mode that is active now; a blank
                        // name leaves both school fields untouched.
                        val university = data.getSerializableExtra("KEY_UNIVERSITY") as UniversityBean
                        if (!StringUtils2.isNullOrBlank(university.name)) {
                            if (verifyType == 0) {
                                onlineUniversity = university.name
                                houseVerifyItemSelectView_online_university.tv_content?.text = onlineUniversity
                            } else {
                                picUniversity = university.name
                                houseVerifyItemSelectView_university.tv_content?.text = picUniversity
                            }
                            updateViews()
                        }
                    }
                }
            }
        }
    }
}
