/*
 * Lets the user pick a car brand, then a model, and hands the result back to the screen that
 * opened it. onCreate builds the views through initView and then asks the presenter to load
 * brands. showBrands fills brandList and copies it into filteredBrands, which is the list the
 * adapter shows. Typing in the search field rebuilds filteredBrands from brandList in place.
 * Tapping a brand opens SelectCarModelActivity with request code 100, and onActivityResult
 * forwards that screen's extras with RESULT_OK before finishing.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.view.adapter.kt.CarBrandAdapter
import com.obdario.view.BaseObdaRioActivity
import com.misadex.AuthVerifyView
import com.misadex.AuthenticatePresenter
import com.misadex.KeyboardUtils
import com.misadex.SoftKeyboardHelper
import com.misadex.ApiError
import com.misadex.AuthView
import com.misadex.ClickUtils
import com.misadex.ObjectUtils
import com.misadex.StringUtils

/**
 * 选择汽车品牌Activity
 */
class SelectCarBrandActivity : BaseObdaRioActivity(), AuthVerifyView {

    /**
     * Empty-state view attached to the adapter, shown only after isUseEmpty(true) is set by
     * showBrands or onRequestError.
     */
    private var emptyView: View? = null
    private var brandAdapter: CarBrandAdapter? = null
    private var presenter: AuthView? = null

    /** 品牌列表数据 */
    var brandList: ArrayList<CarBrandData> = arrayListOf()

    /** 过滤后品牌列表 */
    var filteredBrands: ArrayList<CarBrandData> = arrayListOf()

    /**
     * 显示错误信息
     *
     * @param error ApiError错误对象
     */
    override fun onRequestError(error: ApiError?) {
        // Turns the empty view on, so a failed load shows the no-match message instead of a blank
        // list, then passes the error to handleErrorAction.
        brandAdapter?.isUseEmpty(true)
        handleErrorAction(error)
    }

    /**
     * 初始化界面
     */
    fun initView() {
        val searchView = findViewById<EditText>(com.obdario.R.id.search_view)!!
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // 控制clearView显示隐藏
                val clearView = findViewById<ImageView>(com.obdario.R.id.clear_view)!!
                clearView.visibility = if (searchView.length() > 0) View.VISIBLE else View.GONE

                // Filtering is skipped while brandList is empty, for example before showBrands has
                // run, so filteredBrands keeps what it had.
                if (!ObjectUtils.isEmpty(brandList)) {
                    // filteredBrands is rebuilt in place because the adapter holds this same list
                    // object; assigning a new list would leave the adapter showing the old one.
                    filteredBrands.clear()
                    if (searchView.length() == 0) {
                        filteredBrands.addAll(brandList)
                    } else {
                        val search = searchView.text.toString()
                        for (data in brandList) {
                            val name = StringUtils.getNotNullString(data.name)
                            // This is a case-sensitive substring match: searching "Au" keeps
                            // "Audi" but not "audi".
                            if (name.contains(search)) {
                                filteredBrands.add(data)
                            }
                        }
                    }
                    brandAdapter?.notifyDataSetChanged()
                }
            }
        })

        findViewById<ImageView>(com.obdario.R.id.clear_view)!!.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this button and restores the
            // full brand list.
            searchView.setText("")
        }

        brandAdapter = CarBrandAdapter(filteredBrands)
        brandAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickUtils.isFastClick(200)) {
                return@setOnItemClickListener
            }
            // position indexes filteredBrands, the list the adapter displays, so it matches the
            // tapped row even while a search is active.
            val data = filteredBrands[position]
            val intent = Intent(this@SelectCarBrandActivity, SelectCarModelActivity::class.java)
            intent.putExtra("me_KEY_CAR_BRAND", data)
            // Request code 100 must match the check in onActivityResult.
            startActivityForResult(intent, 100)
        }

        emptyView = View.inflate(this, com.makx.liv.R.layout.layout_empty_common_list, null)
        emptyView?.findViewById<ImageView>(com.makx.liv.R.id.iv_tips)?.setImageResource(com.makx.liv.R.drawable.img_nocar)
        emptyView?.findViewById<TextView>(com.makx.liv.R.id.tv_tips)?.setText("没有匹配的车辆品牌")
        brandAdapter?.setEmptyView(emptyView)

        val recyclerView = findViewById<RecyclerView>(com.obdario.R.id.recycler_view)!!
        recyclerView.adapter = brandAdapter

        // Keeps the empty view hidden until data or an error arrives, so the no-match message does
        // not appear while brands are still loading.
        brandAdapter?.isUseEmpty(false)

        setupKeyboardListener()

        // Opens the keyboard on the search field 250 ms after setup.
        findViewById<EditText>(com.obdario.R.id.search_view)!!.postDelayed({
            KeyboardUtils.showKeyboard(this@SelectCarBrandActivity, findViewById<EditText>(com.obdario.R.id.search_view))
        }, 250L)
    }

    /**
     * 汽车品牌数据加载完成回调
     *
     * @param data 品牌数据列表
     */
    override fun showBrands(data: ArrayList<CarBrandData>?) {
        brandAdapter?.isUseEmpty(true)
        // A null result becomes an empty list. brandList may be replaced here because the adapter
        // only holds filteredBrands.
        brandList = data ?: arrayListOf()
        filteredBrands.clear()
        filteredBrands.addAll(brandList)
        brandAdapter?.notifyDataSetChanged()
    }

    /**
     * Activity 结果处理
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the model screen finishes this one; a cancelled model pick
        // leaves the brand list open.
        if (resultCode == RESULT_OK && requestCode == 100) {
            val intent = Intent()
            if (data?.extras != null) {
                // Copies the brand and model extras put by SelectCarModelActivity so that the
                // caller of this screen receives them.
                intent.putExtras(data.extras!!)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 界面初始化
     *
     * @param savedInstanceState 保存的状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.openCheckSoftInput = true
        setContentView(com.makx.liv.R.layout.activity_select_car_brand)
        initView()
        AuthenticatePresenter(this)
        // The presenter field is set only through setPresenter, and the safe call does nothing
        // while it is still null.
        presenter?.loadCarBrands()
    }

    /**
     * 销毁回调
     */
    override fun onDestroy() {
        // Detaches the presenter before the base class teardown runs.
        presenter?.detach()
        super.onDestroy()
    }

    /**
     * 设置Presenter
     */
    override fun setPresenter(presenter: AuthView) {
        this.presenter = presenter
    }

    /**
     * 设置键盘显示/隐藏监听器
     */
    fun setupKeyboardListener() {
        SoftKeyboardHelper.setListener(this, object : SoftKeyboardHelper.OnKeyboardChangeListener {
            override fun onKeyboardShow(height: Int) {
            }

            override fun onKeyboardHide(height: Int) {
                // Moving focus to the root layout takes focus off the search field when the
                // keyboard closes.
                findViewById<LinearLayout>(com.obdario.R.id.ll_root)!!.requestFocus()
            }
        })
        findViewById<EditText>(com.obdario.R.id.search_view)!!.requestFocus()
    }
}
