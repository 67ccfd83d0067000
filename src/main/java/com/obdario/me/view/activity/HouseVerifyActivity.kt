/*
 * Runs the house-ownership verification screen, where the user supplies two photos, a city, a
 * floor area, an optional community name and a house type before submitting them together.
 * onCreate builds the views, then asks the presenter for the screen texts and the region list,
 * which arrive through onAuthInitData and onAreaListLoaded. Photos come back through
 * onActivityResult, are compressed off the main thread and are kept as local file paths in pic1Url
 * and pic2Url. The confirm button checks the fields in a fixed order and sends an AuthHouseRequest
 * only once all required ones are filled. Errors and success both close the progress dialog opened
 * on submit.
 */
package com.obdario.me.view.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.makx.liv.R
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthHouseRequest
import com.obdario.view.BaseObdaRioActivity
import com.misadex.ApiError
import com.misadex.AppLog
import com.misadex.AppEnv
import com.misadex.AuthVerifyView
import com.misadex.AuthenticatePresenter
import com.misadex.AuthView
import com.misadex.DeviceUtils2
import com.misadex.DensityUtils
import com.misadex.FaceGifHelper
import com.misadex.KeyboardObserver
import com.misadex.KeyboardUtil
import com.misadex.ListUtil2
import com.misadex.MediaPaths
import com.misadex.OptionPicker
import com.misadex.PermissionUtils
import com.misadex.Router
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.misadex.TextWatcherAdapter
import com.misadex.ToastUtil2
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 房产认证
 */


private val android.view.View.tv_title: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!!
/**
 * These private extensions look up a child view by id inside a given row view, so `row.et_content`
 * reaches that row's own field; the `!!` throws if the row has no child with that id.
 */
private val android.view.View.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!!
private val android.view.View.et_content: android.widget.EditText get() = findViewById<android.widget.EditText>(com.makx.liv.R.id.et_content)!!
private val android.view.View.tv_content: android.widget.TextView get() = findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_content)!!

/**
 * Every call to the presenter goes through `presenter?.`, so any request made while the field is
 * still null is skipped without error.
 */
class HouseVerifyActivity : BaseObdaRioActivity(), AuthVerifyView {
    /**
     * Each lazy lookup runs on first access and uses `!!`, so none of these may be touched before
     * setContentView in onCreate.
     */
    private val commonTitleView by lazy { findViewById<com.obdario.common.view.CommonTitleView>(com.makx.liv.R.id.commonTitleView)!! }
    private val auth_pic_1 by lazy { findViewById<com.obdario.me.view.view.kt.AuthPictureView>(com.makx.liv.R.id.auth_pic_1)!! }
    private val auth_pic_2 by lazy { findViewById<com.obdario.me.view.view.kt.AuthPictureView>(com.makx.liv.R.id.auth_pic_2)!! }
    private val houseVerifyItemSelectView_city by lazy { findViewById<android.view.View>(com.makx.liv.R.id.houseVerifyItemSelectView_city)!! }
    private val tv_title by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!! }
    private val tv_content by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_content)!! }
    private val et_content by lazy { findViewById<android.widget.EditText>(com.makx.liv.R.id.et_content)!! }
    private val tv_m2 by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_m2)!! }
    private val houseVerifyItemSelectView_area by lazy { findViewById<android.view.View>(com.makx.liv.R.id.houseVerifyItemSelectView_area)!! }
    private val houseVerifyItemSelectView_apartment_name by lazy { findViewById<android.view.View>(com.makx.liv.R.id.houseVerifyItemSelectView_apartment_name)!! }
    private val houseVerifyItemSelectView_apartment by lazy { findViewById<android.view.View>(com.makx.liv.R.id.houseVerifyItemSelectView_apartment)!! }
    private val commonButton by lazy { findViewById<com.rensavio.obdario.commonlibrary.view.button.CommonButton>(com.makx.liv.R.id.commonButton)!! }
    private val tv_desc1 by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_desc1)!! }
    private val tv_house_question by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_house_question)!! }


    /**
     * Runs when the object is constructed, before onCreate and before any view exists.
     */
    init {
        DensityUtils.setDensity(AppEnv.appContext, 5)
    }

    /**
     * Assigned only through setPresenter; onDestroy detaches it.
     */
    private var presenter: AuthView? = null
    private var bottomTextHelper : FaceGifHelper? = null    // 底部文字
    private var authInitData: AuthInitData? = null      // 认证相关数据

    /**
     * Nullable because they are filled from `getOrNull` results and `s?.toString()`; a null or
     * blank value counts as missing when the confirm button checks them.
     */
    var province: String? = ""
    var city: String? = ""
    var community: String? = ""
    var floorage: String? = ""

    /**
     * An empty string means no house type has been chosen yet; it is set only from the house type
     * picker.
     */
    private var houseType = ""

    /**
     * pic1Url and pic2Url hold the absolute path of the compressed local file, and these paths are
     * what the request sends.
     */
    private var pic1Url: String? = ""
    private var pic1ServerUrl: String? = ""
    private var pic2Url: String? = ""
    private var pic2ServerUrl: String? = ""

    /**
     * 一级选项列表
     */
    var firstLevelList: List<String>? = null
        /**
         * Only onAreaListLoaded assigns these lists. secondLevelList[i] holds the cities of
         * firstLevelList[i], and the location picker relies on this index alignment.
         */
        private set
    /**
     * 二级选项列表
     */
    var secondLevelList: List<List<String>>? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openCheckSoftInput = true   // 开启键盘检测
        // Must come before initTitle and initView, because the lazy view lookups throw if the
        // layout is not set yet.
        setContentView(R.layout.activity_house_verify)

        // After this call the presenter field is expected to be set through setPresenter; if it is
        // not, the two requests below are silently skipped.
        AuthenticatePresenter(this)      // 初始化 presenter

        // 底部文字
        bottomTextHelper = FaceGifHelper(this).apply {
            setHighlightColor(R.color.common_c_ff1556)
            startThread()
        }

        // The order matters only in that views are wired before data arrives; initData and
        // requestAreaList just start requests whose results are applied in the callbacks.
        initTitle()
        initView()
        initData()
        presenter?.requestAreaList()
    }
    /**
     * Undoes onCreate: the presenter is detached and the helper thread started there is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        bottomTextHelper?.clearCache()
        bottomTextHelper?.stopThread()
    }

    override fun setPresenter(presenter: AuthView?) {
        this.presenter = presenter
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        // Only the title text and the back arrow are used; the arrow simply closes the screen.
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "房产认证"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener {
            finish()
        }
    }

    /**
     * 初始化 View
     */
    private fun initView(){
        // All four rows share one layout holding a title, a read-only text, an edit field and a
        // unit label; each row shows only the parts it needs.
        onInputChanged()
        // 房产证
        auth_pic_1.setTips(
            R.drawable.img_house_property,
            "*房产证内页/购房合同内页",
            "*照片需露出署名"
        )
        // Request codes 100 and 101 tell onActivityResult which photo slot the picked image
        // belongs to.
        auth_pic_1.setPicSelectListener {
            openPicSelector(100)
        }
        // 手持房产证
        auth_pic_2.setTips(
            R.drawable.img_house_property_people,
            "*手持房产证/购房合同内页",
            "*照片需露出人脸和署名"
        )
        auth_pic_2.setPicSelectListener {
            openPicSelector(101)
        }
        // 所在城市
        houseVerifyItemSelectView_city.apply {
            // The casts require the row's title and content views to sit directly in a
            // ConstraintLayout, otherwise they throw ClassCastException; titles get a 12dp left
            // margin and content 82dp, so the fields line up across rows.
            val layoutParams = tv_title?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = DeviceUtils2.dp2px(ApplicationBase.appContext, 12f)
            tv_title?.layoutParams = layoutParams

            val layoutParams2 = tv_content?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.leftMargin = DeviceUtils2.dp2px(ApplicationBase.appContext, 82f)
            tv_content?.layoutParams = layoutParams2

            // Picker rows (city, house type) show only the read-only text and open a picker on
            // tap; input rows show the edit field instead.
            et_content?.visibility = View.GONE
            tv_m2?.visibility = View.GONE
            tv_content?.visibility = View.VISIBLE
            tv_content?.hint = "请选择房产所在城市"
            setOnClickListener {
                openLocationPicker()
            }
        }
        // 面积

        houseVerifyItemSelectView_area.apply {
            val layoutParams = tv_title?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = DeviceUtils2.dp2px(ApplicationBase.appContext, 12f)
            tv_title?.layoutParams = layoutParams

            val layoutParams2 = et_content?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.leftMargin = DeviceUtils2.dp2px(ApplicationBase.appContext, 82f)
            et_content?.layoutParams = layoutParams2
            et_content?.visibility = View.VISIBLE
            // Length is capped at 10 characters and only decimal digits are allowed; the finer
            // limits on digits are enforced by areaSimpleTextWatcher.
            et_content?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
            et_content?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            et_content?.hint = "请输入具体面积"
            et_content?.addTextChangedListener(areaSimpleTextWatcher)

            tv_m2?.visibility = View.VISIBLE
            tv_content?.visibility = View.GONE
        }
        // 小区名称
        houseVerifyItemSelectView_apartment_name.apply {
            val layoutParams = tv_title?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = DeviceUtils2.dp2px(ApplicationBase.appContext, 12f)
            tv_title?.layoutParams = layoutParams

            val layoutParams2 = et_content?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.leftMargin = DeviceUtils2.dp2px(ApplicationBase.appContext, 82f)
            et_content?.layoutParams = layoutParams2
            // 输入框宽度铺满
            et_content?.let {
                // Widens the community field to the full row width, unlike the area field, which
                // leaves room for the unit label.
                val params = it.layoutParams
                params?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                it.layoutParams = params
            }
            et_content?.visibility = View.VISIBLE
            et_content?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
            et_content?.hint = "请输入小区名称（选填）"
            // Community is optional, so whatever is typed (even an empty string) is stored as is
            // and never blocks submission.
            et_content?.addTextChangedListener(object : TextWatcherAdapter(){
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    community = s?.toString()
                    onInputChanged()
                }
            })

            tv_m2?.visibility = View.GONE
            tv_content?.visibility = View.GONE
        }
        // 户型
        houseVerifyItemSelectView_apartment.apply {
            val layoutParams = tv_title?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = DeviceUtils2.dp2px(ApplicationBase.appContext, 12f)
            tv_title?.layoutParams = layoutParams

            val layoutParams2 = tv_content?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.leftMargin = DeviceUtils2.dp2px(ApplicationBase.appContext, 82f)
            tv_content?.layoutParams = layoutParams2
            et_content?.visibility = View.GONE
            tv_m2?.visibility = View.GONE
            tv_content?.visibility = View.VISIBLE
            tv_content?.hint = "请选择户型"
            setOnClickListener {
                openHouseTypePicker()
            }
        }
        // 键盘监听优化
        setupKeyboardListener()
        // 确认 button
        commonButton.setOnClickListener {
            // Checks run in this order: photo 1, photo 2, province and city, floor area, house
            // type. The first missing item gets a prompt or opens its picker, and nothing is sent
            // until all pass.
            if (StringUtils2.isNullOrBlank(pic1Url)) {
                ToastUtil2.showDefault("请上传照片")
                openPicSelector(100)
            }else if (StringUtils2.isNullOrBlank(pic2Url)) {
                ToastUtil2.showDefault("请上传照片")
                openPicSelector(101)
            }else if(StringUtils2.isNullOrBlank(province) || StringUtils2.isNullOrBlank(city)){
                openLocationPicker()
            }else if(StringUtils2.isNullOrBlank(floorage)) {
                ToastUtil2.showDefault("请输入建筑面积")
                KeyboardUtil.showKeyboard(this@HouseVerifyActivity, houseVerifyItemSelectView_area.et_content)  // 主动弹起键盘
            }else if(StringUtils2.isNullOrBlank(houseType)){
                openHouseTypePicker()
            }else {
                // Community may be blank here; it is sent as whatever was typed.
                val authHouseRequest = AuthHouseRequest()
                authHouseRequest.city = city
                authHouseRequest.province = province
                authHouseRequest.community = community
                authHouseRequest.floorage = floorage
                authHouseRequest.house_type = houseType
                // The photo list always has two entries: photo 1, then photo 2.
                val picUrlList = ArrayList<PicUrlData>().apply {
                    add(PicUrlData().apply {
                        url = pic1Url ?: ""
                    })
                    add(PicUrlData().apply {
                        url = pic2Url ?: ""
                    })
                }
                authHouseRequest.pic = picUrlList
                presenter?.submitHouseAuth(authHouseRequest)
                // The dialog is closed again by onSubmitSuccess or onRequestError.
                showCustomizeDialog()   // 显示转圈的 dialog
            }
        }
    }
    /** 面积内容简单监听 */
    private val areaSimpleTextWatcher = object : TextWatcherAdapter(){
        // Enforces the area format: no leading "." or "0", at most 7 integer digits and at most 2
        // decimals. A violating keystroke is undone by deleting the character before the cursor.
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Set first, before any trimming. Deleting from the Editable below calls this method
            // again, and that nested call stores the trimmed text, so floorage ends up matching
            // the field.
            floorage = s?.toString()
            s?.let {
                val s_length = s.length
                if (s_length > 0) {
                    try {
                        houseVerifyItemSelectView_area.et_content?.hint = ""
                        // Typing "0" removes it at once, so the field stays empty and the hint
                        // comes back; the same happens for a leading ".".
                        if (s.toString().startsWith(".") ||
                            s.toString().startsWith("0")) {
                            removeLastAreaChar(s)

                        }else if (s_length > 7 && !s.toString().contains(".")) {
                            // For example, typing an 8th digit into "1234567" makes "12345678",
                            // which is longer than 7 with no dot, so the 8 is removed.
                            removeLastAreaChar(s)
                        }else if (s.toString().contains(".")) {
                            // For "12.345", the decimal part is "345" (3 > 2), so the 5 is
                            // removed; for "12345678.5", the integer part has 8 digits, so the
                            // last typed character is removed.
                            val s_ = s.toString().substring(s.toString().indexOf(".",0,false) + 1)
                            val int_ = s.toString().substring(0,s.toString().indexOf(".",0,false))
                            if (s_.length > 2) {
                                removeLastAreaChar(s)
                            }else if (int_.length > 7) {
                                removeLastAreaChar(s)
                            }
                        }

                    }catch (e:Exception){
                        // Any exception here, including one from deleting at cursor position 0, is
                        // only logged, and the text stays as typed.
                        AppLog.logError("房产认证","areaSimpleTextWatcher:" + e.localizedMessage)
                    }
                } else {
                    // Restores the hint when the field is cleared, since the branch above blanks
                    // it while text is present.
                    houseVerifyItemSelectView_area.et_content?.hint = "请输入具体面积"
                }
            }

            onInputChanged()
        }
    }


    /**
     * Deletes the one character before the cursor; in normal typing that is the character just
     * entered, wherever in the text it was inserted.
     */
    private fun removeLastAreaChar(s: Editable){
        val selectionStart = houseVerifyItemSelectView_area.et_content?.selectionStart  //获取光标位置
        selectionStart?.let {
            s.delete(it - 1, selectionStart)          // 删除光标前一个字符
        }
    }

    /**
     * 获取网络请求初始化认证数据
     */
    private fun initData() {
        // The result is delivered to onAuthInitData, which fills the header text, the bottom text
        // and the house type options.
        presenter?.requestAuthInit("house_verify")
    }

    /**
     * 请求数据成功回调 实现此接口
     * @param authInitData 获取网络请求初始化认证数据
     */
    override fun onAuthInitData(authInitData: AuthInitData?) {
        // Storing the data also enables openHouseTypePicker, which does nothing until select_list
        // is present.
        this.authInitData = authInitData
        tv_desc1.text = StringUtils.nullToEmpty(this.authInitData?.title)
        // 底部文字
        bottomTextHelper?.displayPlainFace(
            null,
            tv_house_question,
            authInitData?.bottom_content ?: "",
            null,
            null,
            true
        )

    }

    /**
     * Used for every failed request, so it also closes the progress dialog after a failed submit;
     * when no dialog is open, closing it is expected to do nothing.
     */
    override fun onRequestError(error: ApiError?) {
        dismissCustomizeDialog()
        handleErrorAction(error)
    }

    /**
     * 相册/文件选择
     * @param requestCode 选择类型
     */
    private fun openPicSelector(requestCode: Int) {
        // Both permissions are passed as one string joined by "-". When they are missing, the user
        // is sent to the permission screen with request code 9911 and must tap the photo again
        // afterward, because onActivityResult does not handle 9911.
        if (!PermissionUtils.hasPermissions(
                this,
                Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) {
            Router.getInstance()
                .build("/app/PermissionsActivity")
                .withString("KEY_PERMISSION", Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .navigation(this@HouseVerifyActivity, 9911)
            return
        }
        // Opens the gallery in single-selection mode with a camera entry; the chosen image returns
        // to onActivityResult under the given request code.
        PictureSelector.create(this@HouseVerifyActivity)
            .openGallery(PictureMimeType.ofImage())                         // 图片
            .theme(R.style.picture_default_style)                               // 主题样式设置
            .maxSelectNum(9)                                                     // 最大图片选择数量
            .minSelectNum(1)                                                   // 最小选择数量
            .imageSpanCount(4)                                                  // 每行显示个数
            .selectionMode(PictureConfig.SINGLE)                           // 多选 or 单选
            .isCamera(true)                                                     // 是否显示拍照按钮
            .isZoomAnim(true)                                                   // 图片列表点击 缩放效果
            .enableCrop(false)                                                  // 是否裁剪
            .compress(false)                                                    // 是否压缩
            .synOrAsy(true)                                                    //同步true或异步false 压缩
            .glideOverride(160, 160)                                           //设置图片加载尺寸
            .forResult(requestCode)                                                //结果回调onActivityResult code

    }

    /**
     * 滑轮选择户型
     */
    private fun openHouseTypePicker(){
        // Returns silently when the init data or its options have not arrived yet.
        val selectList = authInitData?.select_list ?: return
        val pvOptions = OptionPicker.OptionPickerBuilder.create(this,
            object : OptionPicker.OnOptionSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    AppLog.debugTag(TAG,"options1=$options1 options2=$options2 options3$options3")
                    // Guards the index before reading, so an out-of-range picker position leaves
                    // the current house type unchanged.
                    if (options1 < selectList.size) {
                        houseType = selectList[options1]
                        houseVerifyItemSelectView_apartment.tv_content?.text = StringUtils.nullToEmpty(houseType)
                        onInputChanged()
                    }
                }
            }, window).run {
            this.setTitleText("户型")
            // Opens on the current choice if one exists; otherwise it opens on "二居室" if that
            // option is in the list. When indexOf returns -1, no starting position is set.
            val initPosition = if (!StringUtils2.isNullOrBlank(houseType)) {
                selectList.indexOf(houseType) //初始定位
            }else{
                selectList.indexOf("二居室")    //初始定位
            }
            if (initPosition >= 0) {
                this.setSelectOptions(initPosition,0,0)
            }

            build()
        }
        pvOptions.setPicker(selectList)
        pvOptions.show()
    }

    /**
     * 所在地 选择器
     */
    private fun openLocationPicker(){
        // 地区数据已加载时才显示选择器
        if (ListUtil2.isNotEmpty(firstLevelList) && ListUtil2.isNotEmpty(secondLevelList))  {
            // Reached only when both lists are non-empty; the elvis returns just let the lists be
            // used as non-null values.
            val first = firstLevelList ?: return
            val second = secondLevelList ?: return
            val builder = OptionPicker.OptionPickerBuilder.create(this,
                object : OptionPicker.OnOptionSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) { // 返回的分别是三个级别的选中位置
                        // getOrNull keeps a bad index from throwing; it yields a null province or
                        // city instead, which the confirm button then treats as missing.
                        province = first.getOrNull(options1)
                        city = second.getOrNull(options1)?.getOrNull(options2)
                        // 判断一级和二级是否相同
                        if (StringUtils.nullToEmpty(province) != city  || "吉林" == province) {
                            houseVerifyItemSelectView_city.tv_content?.text = StringUtils.nullToEmpty(province + "-" + city)
                        }else {
                            houseVerifyItemSelectView_city.tv_content?.text = StringUtils.nullToEmpty(province)
                        }
                        onInputChanged()
                    }
                }, window).setTitleText("所在地")
            // Opens on the current choice when there is one.
            val provinceIndex = first.indexOf(province ?: "")
            if (provinceIndex >= 0) {
                // If the stored city is not found in that province's list, indexOf returns -1 and
                // maxOf turns it into 0, so the picker falls back to the first city.
                builder.setSelectOptions(provinceIndex, maxOf(0, second[provinceIndex].indexOf(city ?: "")), 0)
            }
            val picker = builder.build()
            // The two lists are passed together; the picker shows second[i] as the city column for
            // first[i].
            picker.setPicker(first, second)
            picker.show()
        }


    }
    /**
     * 请求地区列表成功 实现该接口
     * @param firstLevelList 一级选项列表
     * @param secondLevelList 二级级选项列表
     */
    override fun onAreaListLoaded(
        firstLevelList: List<String>?,
        secondLevelList: List<List<String>>?
    ) {
        // Kept for the location picker.
        this.firstLevelList = firstLevelList
        // Nothing is displayed here; the lists are only read the next time openLocationPicker
        // runs.
        this.secondLevelList = secondLevelList
    }

    /**
     * 认证提交成功回调，实现此方法
     */
    override fun onSubmitSuccess(msg: String?) {
        // Closes the progress dialog, shows the server message or a default text, then closes the
        // screen.
        dismissCustomizeDialog()
        ToastUtil2.showDefault(msg?:"提交成功，请耐心等待审核")
        finish()
    }

    private fun onInputChanged(){

    }

    /**
     * 键盘监听,用于优化 UI
     */
    private fun setupKeyboardListener(){
        // Hides the confirm button and the bottom text while the keyboard is up, then restores
        // them and normalizes the area once it closes.
        KeyboardObserver.register(this@HouseVerifyActivity, object : KeyboardObserver.Listener {
            // 键盘弹起
            override fun onKeyboardOpened(keyboardHeight: Int) {
                commonButton.visibility = View.GONE
                tv_house_question.visibility = View.GONE
            }
            // 键盘关闭
            override fun onKeyboardClosed(keyboardHeight: Int) {
                // Posted so the views reappear on the next pass of the UI thread, after the
                // keyboard-close callback returns.
                commonButton.post {
                    commonButton.visibility = View.VISIBLE
                    tv_house_question.visibility = View.VISIBLE
                }
                // 补齐小数点后两位
                floorage?.let {
                    // Runs on every keyboard close, whichever field was being edited, and skips
                    // the work when the area is blank.
                    try {
                        if (StringUtils2.isNullOrBlank(it)) {
                            return@let
                        }
                        // Pads to two decimals: "12" becomes "12.00", "12." becomes "12.00",
                        // "12.5" becomes "12.50", and "12.34" stays the same. The longest allowed
                        // input, "1234567", becomes "1234567.00", exactly the 10-character limit.
                        if (it.contains(".")) {
                            val s_ = it.substring(it.indexOf(".",0,false) + 1)
                            if (StringUtils.isBlank(s_)) {
                                floorage += "00"
                            }else if (s_.length == 1) {
                                floorage += "0"
                            }
                        }else {
                            floorage += ".00"
                        }


                        // setText runs areaSimpleTextWatcher again; the padded value passes its
                        // checks, so it is kept and floorage is stored again.
                        houseVerifyItemSelectView_area.et_content?.setText(StringUtils.nullToEmpty(floorage))
                        setAreaCursorToEnd()
                    }catch (e:Exception){
                        AppLog.logError("房产认证","setSoftKeyBoardListener:" + e.localizedMessage)
                    }


                }
            }

        })
    }


    /**
     * Puts the cursor after the last character so that any further typing appends to the padded
     * value.
     */
    private fun setAreaCursorToEnd(){
        val length = houseVerifyItemSelectView_area.et_content?.text?.length
        length?.let {
            houseVerifyItemSelectView_area.et_content?.setSelection(it)
        }
    }

    /**
     * 回调接收
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or permission screen leaves everything unchanged.
        if (resultCode != RESULT_OK) {
            return
        }

        // Only 100 and 101 are handled; other request codes, including 9911, are ignored.
        when (requestCode) {
            100 -> {
                // Only the first selected media item is used, and its path is read as it stands.
                var target = ""
                if (data != null) {
                    // 只取第一张
                    for (media in PictureSelector.obtainMultipleResult(data)) {
                        target = media.path
                        break
                    }
                }
                if (StringUtils2.isNullOrBlank(target)) {
                    return
                }
                // The upload path is set only after compression finishes, so tapping submit before
                // then still reports the photo as missing. The compressed file is written to
                // MediaPaths.authenticityDir; ignoreBy(100) is Luban's size threshold below which
                // it does not compress.
                Flowable.just(target).observeOn(Schedulers.io())
                    .map { t ->
                        // 同步执行
                        Luban.with(baseContext).setTargetDir(MediaPaths.authenticityDir).ignoreBy(100).load(t).get()[0]
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file ->
                        pic1Url = file.absolutePath
                        // The path and the preview change together on the main thread; if
                        // compression fails, the error is only logged and the slot stays as it
                        // was.
                        auth_pic_1.setPicData(file.absolutePath)
                    }, { e ->
                        AppLog.logError("房产认证", "compress pic1:" + e.localizedMessage)
                    })
            }
            101 -> {
                var target = ""
                if (data != null) {
                    // 只取第一张
                    for (media in PictureSelector.obtainMultipleResult(data)) {
                        target = media.path
                        break
                    }
                }
                if (StringUtils2.isNullOrBlank(target)) {
                    return
                }
                // Same steps as request 100, but the result goes to the second slot and pic2Url.
                Flowable.just(target).observeOn(Schedulers.io())
                    .map { t ->
                        // 同步执行
                        Luban.with(baseContext).setTargetDir(MediaPaths.authenticityDir).ignoreBy(100).load(t).get()[0]
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file ->
                        pic2Url = file.absolutePath
                        auth_pic_2.setPicData(file.absolutePath)
                    }, { e ->
                        AppLog.logError("房产认证", "compress pic2:" + e.localizedMessage)
                    })
            }
        }
    }


}
