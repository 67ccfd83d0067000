/*
 * Collects a vehicle verification request: a front photo, a handheld photo, and a car brand and
 * model, then submits them through a presenter. Each photo is picked in the gallery, compressed
 * off the main thread and stored as a local path, while the brand and model come back from
 * SelectCarBrandActivity. Request codes 100, 101 and 102 link each picker launch to its branch in
 * onActivityResult. The presenter reports back through the AuthVerifyView callbacks, which close
 * the progress dialog shown at submit time. A FaceGifHelper is started in onCreate and stopped in
 * onDestroy.
 */
package com.obdario.me.view.activity.kt

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.makx.liv.R
import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthCarRequest
import com.obdario.view.BaseObdaRioActivity
import com.misadex.ApiError
import com.misadex.AppEnv
import com.misadex.AuthVerifyView
import com.misadex.AuthenticatePresenter
import com.misadex.AuthView
import com.misadex.ClickUtils
import com.misadex.DensityUtils
import com.misadex.FaceGifHelper
import com.misadex.MediaPaths
import com.misadex.PermissionUtils
import com.misadex.Router
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("SetTextI18n", "CheckResult")
class AuthCarActivity : BaseObdaRioActivity(), AuthVerifyView {
    /**
     * Lazy view lookups are only valid after setContentView in onCreate.
     */
    private val auth_pic_1 by lazy { findViewById<com.obdario.me.view.view.kt.AuthPictureView>(com.makx.liv.R.id.auth_pic_1)!! }
    private val auth_pic_2 by lazy { findViewById<com.obdario.me.view.view.kt.AuthPictureView>(com.makx.liv.R.id.auth_pic_2)!! }
    private val ll_choose_car by lazy { findViewById<android.widget.LinearLayout>(com.makx.liv.R.id.ll_choose_car)!! }
    private val btn_submit by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.btn_submit)!! }
    private val tv_title_name by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title_name)!! }
    private val tv_question by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_question)!! }
    private val iv_car_logo by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_car_logo)!! }
    private val tv_car_model by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_car_model)!! }


    /**
     * Filled only through setPresenter; every call goes through ?., so it is silently skipped
     * while this is null.
     */
    private var presenter: AuthView? = null
    /**
     * Absolute path of the compressed front photo; blank means not chosen yet, which
     * checkMissingFields tests.
     */
    private var frontPicPath = ""
    private var frontPicUrl = ""
    /**
     * Same as frontPicPath, for the handheld photo picked with request code 101.
     */
    private var backPicPath = ""
    private var backPicUrl = ""
    private var statusBarHelper: FaceGifHelper? = null
    /**
     * Brand and model are set separately from the 102 result, and each keeps its old value when
     * its extra is missing.
     */
    private var selectedCarBrand: CarBrandData? = null
    private var selectedCarModel: String? = null

    init {
        DensityUtils.dp2px(AppEnv.appContext, 5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_car)
        // The helper is created and its thread started here, and onDestroy clears its cache and
        // then stops that thread.
        statusBarHelper = FaceGifHelper(this)
        statusBarHelper?.setSize(R.color.common_c_ff1556)
        statusBarHelper?.startThread()
        initView()
        // The instance is not kept here; setPresenter is expected to receive it, and requestAuthInit is
        // skipped if that has not happened yet.
        AuthenticatePresenter(this)
        // The reply arrives in onAuthInitData, or in onRequestError on failure.
        presenter?.requestAuthInit("car_verify")
    }

    override fun setPresenter(presenter: AuthView?) {
        this.presenter = presenter
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy keeps late presenter callbacks from reaching this
        // finished screen.
        presenter?.detach()
        statusBarHelper?.clearCache()
        statusBarHelper?.stopThread()
        super.onDestroy()
    }

    private fun initView() {
        auth_pic_1.setTips(R.drawable.img_driver_license, "*行驶证正面照片", "*照片需露出车牌号和姓名")
        // Codes 100 and 101 must match the branches in onActivityResult that store the front and
        // handheld photo paths.
        auth_pic_1.setPicSelectListener { pickPicture(100) }
        auth_pic_2.setTips(R.drawable.img_driver, "*手持行驶证照片", "*照片需露出人脸，车牌号和姓名")
        auth_pic_2.setPicSelectListener { pickPicture(101) }
        ll_choose_car.setOnClickListener {
            if (ClickUtils.isFastClick(200)) return@setOnClickListener
            val intent = Intent(this@AuthCarActivity, SelectCarBrandActivity::class.java)
            startActivityForResult(intent, 102)
        }
        btn_submit.setOnClickListener {
            if (ClickUtils.isFastClick(200)) return@setOnClickListener
            if (checkMissingFields()) return@setOnClickListener
            // Photos go in a fixed order, front path then handheld path, and null brand fields
            // fall back to "".
            presenter?.submitCarAuth(AuthCarRequest().apply {
                brand = selectedCarBrand?.name ?: ""
                model = selectedCarModel ?: ""
                logo = selectedCarBrand?.image ?: ""
                pic = mutableListOf<PicUrlData>().apply {
                    add(PicUrlData().apply { url = frontPicPath })
                    add(PicUrlData().apply { url = backPicPath })
                }
            })
            // The dialog stays until onSubmitSuccess or onRequestError dismisses it.
            showCustomizeDialog()
        }
    }

    /**
     * Returns true when a field is missing, checking front photo, handheld photo, then brand and
     * model. Only the first gap found gets a toast and has its picker reopened, so with both
     * photos set but no model, the brand picker opens.
     */
    private fun checkMissingFields(): Boolean {
        if (StringUtils2.isBlank(frontPicPath)) {
            ToastUtil2.showDefault("请上传照片")
            pickPicture(100)
            return true
        }
        if (StringUtils2.isBlank(backPicPath)) {
            ToastUtil2.showDefault("请上传照片")
            pickPicture(101)
            return true
        }
        if (StringUtils2.isBlank(selectedCarBrand?.name ?: "") || StringUtils2.isBlank(selectedCarModel ?: "")) {
            ToastUtil2.showDefault("请选择车辆品牌")
            startActivityForResult(Intent(this, SelectCarBrandActivity::class.java), 102)
            return true
        }
        return false
    }

    override fun onSubmitSuccess(message: String?) {
        dismissCustomizeDialog()
        // Falls back to the default text only when the server message is null.
        ToastUtil2.showDefault(message ?: "提交成功，请耐心等待审核")
        finish()
    }

    override fun onAuthInitData(data: AuthInitData?) {
        tv_title_name.text = data?.title ?: ""
        // A null data object gives an empty title and empty bottom text.
        statusBarHelper?.displayPlainFace(null, tv_question, data?.bottom_content ?: "", null, null, true)
    }

    override fun onRequestError(error: ApiError?) {
        dismissCustomizeDialog()
        handleErrorAction(error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker result leaves the stored paths and the chosen brand
        // unchanged.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            100 -> {
                // Only the first selected item is used, and missing data or an empty selection
                // gives "", which ends the handling.
                val imagePath = data?.let { PictureSelector.obtainMultipleResult(it).firstOrNull()?.path } ?: ""
                if (StringUtils2.isNullOrBlank(imagePath)) return
                // The observeOn(io) before map runs Luban compression on a background thread. It
                // writes to MediaPaths.authenticityDir with an ignoreBy(100) threshold and takes
                // the single output file. The result is then handled on the main thread.
                Flowable.just(imagePath)
                        .observeOn(Schedulers.io())
                        .map {
                            Luban.with(baseContext)
                                    .setTargetDir(MediaPaths.authenticityDir)
                                    .ignoreBy(100)
                                    .load(it).get()[0]
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The path is stored only after compression succeeds. On error, the
                            // toast shows and the previous path stays.
                            frontPicPath = it.absolutePath
                            auth_pic_1.setPicData(frontPicPath)
                        }, {
                            ToastUtil2.showDefault("请上传照片")
                        })
            }
            101 -> {
                // Same flow as code 100, but it fills backPicPath and the auth_pic_2 preview.
                var imagePath = data?.let { PictureSelector.obtainMultipleResult(it).firstOrNull()?.path } ?: ""
                if (StringUtils2.isNullOrBlank(imagePath)) return
                Flowable.just(imagePath)
                        .observeOn(Schedulers.io())
                        .map {
                            Luban.with(baseContext)
                                    .setTargetDir(MediaPaths.authenticityDir)
                                    .ignoreBy(100)
                                    .load(it).get()[0]
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            backPicPath = it.absolutePath
                            auth_pic_2.setPicData(backPicPath)
                        }, {
                            ToastUtil2.showDefault("请上传照片")
                        })
            }
            102 -> {
                (data?.getSerializableExtra("me_KEY_RESULT_CAR_BRAND") as? CarBrandData)?.let {
                    selectedCarBrand = it
                }
                data?.getStringExtra("me_KEY_RESULT_CAR_MODEL")?.let {
                    selectedCarModel = it
                }
                selectedCarBrand?.also { carBrand ->
                    iv_car_logo.setImageResource(0)
                    iv_car_logo.post(CarLogoLoader(carBrand, this))
                    iv_car_logo.visibility = View.VISIBLE
                    // Brand "X" with model "Y" is shown as "X-Y".
                    tv_car_model.text = carBrand.name + "-" + selectedCarModel
                }
            }
        }
    }
    
    private fun pickPicture(requestCode: Int) {
        // Both permissions are passed as one dash-joined string. When they are missing, the
        // permissions screen opens with code 9911 and this call returns without opening the
        // gallery.
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")) {
            Router.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")
                    .navigation(this, 9911)
            return
        } else {
            // Opens a single-image gallery with the camera option and no crop or compression,
            // because Luban compresses later. The result returns to onActivityResult under the
            // given requestCode.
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
        
    }
    
}
