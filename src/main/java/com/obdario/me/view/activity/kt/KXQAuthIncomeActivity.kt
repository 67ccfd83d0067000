/*
 * Lets the user enter an annual income and attach an income proof and a bank statement image, then
 * submits them for review. onCreate builds the views and creates AuthenticatePresenter, which
 * hands itself back through setPresenter before the setup data is requested; that data comes back
 * through onAuthInitData. Each picked image returns through onActivityResult, is compressed on an
 * IO thread, and its file path is kept for the submit button. Submitting shows a progress dialog
 * that onSubmitSuccess or onRequestError dismisses.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureMimeType
import com.obdario.R
import com.obdario.common.view.CommonTitleView
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.KXQIncomeVerifyData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest
import com.obdario.me.view.view.VerifyItemView
import com.obdario.me.view.view.kt.AuthPictureView
import com.obdario.view.BaseObdaRioActivity
import com.misadex.ActivityHelper
import com.misadex.ApiError
import com.misadex.AppEnv
import com.misadex.AuthView
import com.misadex.AuthVerifyView
import com.misadex.AuthenticatePresenter
import com.misadex.ClickUtils
import com.misadex.DensityUtils
import com.misadex.DeviceUtils2
import com.misadex.FaceGifHelper
import com.misadex.MediaPaths
import com.misadex.PermissionUtils
import com.misadex.Router
import com.misadex.StringUtils2
import com.misadex.TextWatcherAdapter
import com.misadex.ToastUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class KXQAuthIncomeActivity : BaseObdaRioActivity(), AuthVerifyView {
    private var presenter: AuthView? = null
    private var textHelper: FaceGifHelper? = null
    /**
     * Holds only the typed income text; the text watcher in setupIncomeInput writes it on every
     * edit.
     */
    private var incomeData = KXQIncomeVerifyData()
    /**
     * Absolute path of the compressed income proof image, empty until a pick and compression
     * succeed; an empty path is left out of the request.
     */
    private var incomePicPath: String
    private var bankPicPath: String

    init {
        DensityUtils.getDimensionPixelSize(AppEnv.appContext, 5)
        this.incomePicPath = ""
        this.bankPicPath = ""
    }

    /**
     * Until this runs the presenter is null, and every presenter call uses ?., so calls made
     * before then do nothing.
     */
    override fun setPresenter(authViewPresenter: AuthView) {
        presenter = authViewPresenter
    }

    /**
     * Both result callbacks dismiss the dialog shown when submitting, so it does not stay on
     * screen after either outcome.
     */
    override fun onRequestError(apiError: ApiError?) {
        dismissCustomizeDialog()
        handleErrorAction(apiError)
    }

    override fun onSubmitSuccess(showText: String?) {
        dismissCustomizeDialog()
        // A null server message falls back to the default text, and the screen closes either way.
        ToastUtil.show2(showText ?: "提交成功，请耐心等待审核")
        finish()
    }

    override fun onAuthInitData(data: AuthInitData?) {
        // Null data gives an empty title and an empty bottom text.
        findViewById<TextView>(R.id.tv_title_name)!!.text = data?.title ?: ""
        textHelper?.displayPlainFace(null, findViewById(R.id.tv_question), data?.bottom_content ?: "", null, null, true)
    }

    private fun initTitle() {
        findViewById<CommonTitleView>(R.id.commonTitleView)!!.tv_title.visibility = View.VISIBLE
        findViewById<CommonTitleView>(R.id.commonTitleView)!!.tv_title.text = "收入认证"
        findViewById<CommonTitleView>(R.id.commonTitleView)!!.iv_left.visibility = View.VISIBLE
        findViewById<CommonTitleView>(R.id.commonTitleView)!!.iv_left.setOnClickListener { finish() }
    }

    private fun initView() {
        findViewById<AuthPictureView>(R.id.auth_pic_1)!!.setTips(com.makx.liv.R.drawable.kxq_income_verify, "*收入证明", "")
        // Request codes 100 and 101 tie each slot to its branch in onActivityResult, which stores
        // the path and refreshes the matching picture view.
        findViewById<AuthPictureView>(R.id.auth_pic_1)!!.setPicSelectListener { openImagePicker(100) }
        findViewById<AuthPictureView>(R.id.auth_pic_2)!!.setTips(com.makx.liv.R.drawable.kxq_bank_verify, "*银行流水", "")
        findViewById<AuthPictureView>(R.id.auth_pic_2)!!.setPicSelectListener { openImagePicker(101) }
        setupIncomeInput()
        findViewById<View>(R.id.btn_submit)!!.setOnClickListener {
            // Taps that come too soon after the previous one are ignored, so a double tap does not
            // send two submissions.
            if (!ClickUtils.isFastClick(200)) {
                // validateInput returns true when something is missing, so the request is built
                // only when it returns false.
                if (!validateInput()) {
                    var request = KXQAuthIncomeRequest()
                    request.income = incomeData.income ?: ""
                    var pics = ArrayList<PicUrlData>()
                    // Each image is added only when its path is set, so the list holds one or two
                    // entries; if only the bank statement was picked, pic holds a single entry
                    // with bankPicPath.
                    if (StringUtils2.isNotEmpty(incomePicPath)) {
                        pics.add(PicUrlData().apply { url = incomePicPath })
                    }
                    if (StringUtils2.isNotEmpty(bankPicPath)) {
                        pics.add(PicUrlData().apply { url = bankPicPath })
                    }
                    request.pic = pics
                    presenter?.submitIncomeAuth(request)
                    // The dialog is closed again by onSubmitSuccess or onRequestError.
                    showCustomizeDialog()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or any other result code is ignored, leaving the stored paths
        // unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    var num = ""
                    if (data != null) {
                        // The picker allows several selections, but the loop stops after the
                        // first, so only the first image is used.
                        for (num1 in PictureSelector.obtainMultipleResult(data)) {
                            num = num1.path
                            break
                        }
                    }
                    if (!StringUtils2.isNullOrBlank(num)) {
                        // observeOn(io) placed before map runs the compression off the main
                        // thread, and the second observeOn brings the result back so the view is
                        // updated on the UI thread. Only the first file returned by Luban is kept.
                        // On failure the stack trace is printed and the previous path stays.
                        Flowable.just(num)
                                .observeOn(Schedulers.io())
                                .map { path -> Luban.with(baseContext).setTargetDir(MediaPaths.authenticityDir).ignoreBy(100).load(path).get()[0]  }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ file ->
                                    incomePicPath = file.absolutePath
                                    findViewById<AuthPictureView>(R.id.auth_pic_1)!!.setPicData(incomePicPath)
                                }, { error -> error.printStackTrace() })
                    }
                }
                // Same flow as code 100, but it writes bankPicPath and the second picture slot.
                101 -> {
                    var num2 = ""
                    if (data != null) {
                        for (num1 in PictureSelector.obtainMultipleResult(data)) {
                            num2 = num1.path
                            break
                        }
                    }
                    if (!StringUtils2.isNullOrBlank(num2)) {
                        Flowable.just(num2)
                                .observeOn(Schedulers.io())
                                .map { path -> Luban.with(baseContext).setTargetDir(MediaPaths.authenticityDir).ignoreBy(100).load(path).get()[0] }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ file ->
                                    bankPicPath = file.absolutePath
                                    findViewById<AuthPictureView>(R.id.auth_pic_2)!!.setPicData(bankPicPath)
                                }, { error -> error.printStackTrace() })
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set first, because initTitle and initView look up views with !! and
        // would throw without it.
        setContentView(com.makx.liv.R.layout.activity_auth_income)
        ActivityHelper(this)
        textHelper = FaceGifHelper(this)
        // The helper's thread is stopped again in onDestroy.
        textHelper?.startThread()
        initTitle()
        initView()
        // The presenter hands itself over through setPresenter before the setup is requested.
        AuthenticatePresenter(this)
        // The answer arrives in onAuthInitData, or in onRequestError on failure.
        presenter?.requestAuthInit("income_verify")
    }

    override fun onDestroy() {
        // The presenter is detached before the activity is torn down, and the helper's cache and
        // thread are released.
        presenter?.detach()
        textHelper?.clearCache()
        textHelper?.stopThread()
        super.onDestroy()
    }

    private fun validateInput(): Boolean {
        // One image of the two is enough. With neither picked it shows a hint and also opens the
        // picker for the income slot.
        if (StringUtils2.isBlank(incomePicPath) && StringUtils2.isBlank(bankPicPath)) {
            ToastUtil.show2("请上传照片")
            openImagePicker(100)
            return true
        }
        // A blank income stops the submission even when an image is present.
        if (StringUtils2.isBlank(incomeData.income)) {
            ToastUtil.show2("请输入年收入")
            return true
        }
        return false
    }
    
    private fun setupIncomeInput() {
        findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)!!.iv_next?.visibility = View.GONE
        // Moves the edit field 82dp in from the left, converted to pixels, so it sits beside the
        // row label.
        val marginParams = findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)!!.et_content?.layoutParams as ConstraintLayout.LayoutParams
        marginParams.leftMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 82f)
        findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)!!.et_content?.layoutParams = marginParams
        // The layout params are read again after the margin change and stretched to the full
        // width, so both changes apply to the same field.
        val params = findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)?.et_content?.layoutParams
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)?.et_content?.layoutParams = params
        findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)!!.et_content?.visibility = View.VISIBLE
        findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)!!.et_content?.hint = "请输入年收入"
        // Only the digits 0 to 9 are accepted, so the income cannot hold a sign, a decimal point
        // or separators.
        findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)?.et_content?.keyListener = DigitsKeyListener.getInstance("1234567890")
        findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)!!.et_content?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Clearing the field stores an empty string, which validateInput rejects as blank.
                incomeData.income = s?.toString()
            }
        })
        findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)!!.tv_m2?.visibility = View.GONE
        findViewById<VerifyItemView>(R.id.verifyItemSelectView_income)!!.tv_content?.visibility = View.GONE
    }

    private fun openImagePicker(requestCode: Int) {
        // Without the permissions it opens the permission screen and returns without a picker, so
        // the user has to tap again after granting them. The same combined permission string is
        // passed to both calls.
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")) {
            Router.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")
                    .navigation(this, 9911)
            return
        }
        // The picker itself does not crop or compress; compression happens afterwards in
        // onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(com.makx.liv.R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .forResult(requestCode)
    }
}
