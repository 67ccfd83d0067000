/*
 * Shows the models for the brand passed in by SelectCarBrandActivity and returns the one the user
 * chooses. onCreate reads the brand from the intent, builds the list and header in initView, then
 * asks the presenter for that brand's models. showModels refreshes modelList in place. Tapping a
 * row sets RESULT_OK with the brand and the model name and finishes; the brand screen forwards
 * both to its own caller.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.view.adapter.kt.CarModelAdapter
import com.obdario.view.BaseObdaRioActivity
import com.misadex.AuthVerifyView
import com.misadex.AuthenticatePresenter
import com.misadex.ImageLoaderManager
import com.misadex.ApiError
import com.misadex.AuthView

/**
 * 选择汽车车系Activity
 *
 * 功能说明：
 * - 接收品牌参数，加载车系列表
 * - 支持车系列表显示和选择
 * - 选中车系后返回所选车型数据
 * - 顶部展示所选品牌图标和名称
 */
class SelectCarModelActivity : BaseObdaRioActivity(), AuthVerifyView {

    /** 选中的品牌数据 */
    var selectedBrand: CarBrandData? = null

    private var modelAdapter: CarModelAdapter? = null

    private var presenter: AuthView? = null

    /** 车系列表数据 */
    var modelList: ArrayList<String> = arrayListOf()

    /**
     * 显示错误信息
     *
     * @param error ApiError错误对象
     */
    override fun onRequestError(error: ApiError?) {
        handleErrorAction(error)
    }

    /**
     * 车系列表加载完成回调
     *
     * @param list 车系列表数据
     */
    override fun showModels(list: ArrayList<String>?) {
        // modelList is cleared and refilled rather than reassigned because the adapter was built
        // on this same list. A null result leaves it empty.
        modelList.clear()
        modelList.addAll(list ?: arrayListOf())
        modelAdapter?.notifyDataSetChanged()
    }

    /**
     * 初始化界面
     */
    fun initView() {
        modelAdapter = CarModelAdapter(modelList)
        modelAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            intent.putExtra("me_KEY_RESULT_CAR_BRAND", selectedBrand)
            // position indexes modelList, the list backing the adapter, so the returned model name
            // belongs to the tapped row.
            intent.putExtra("me_KEY_RESULT_CAR_MODEL", modelList[position])
            setResult(RESULT_OK, intent)
            finish()
        }

        val recyclerView = findViewById<RecyclerView>(com.obdario.R.id.recycler_view)!!
        recyclerView.adapter = modelAdapter

        // If the brand image or name is missing, each falls back to an empty string.
        ImageLoaderManager.getInstance().displayWithPlaceholder(this, selectedBrand?.image ?: "", findViewById<ImageView>(com.obdario.R.id.icon_view), 0)
        findViewById<TextView>(com.obdario.R.id.name_view)!!.text = selectedBrand?.name ?: ""
    }

    /**
     * 界面初始化
     *
     * @param savedInstanceState 保存的状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.makx.liv.R.layout.activity_select_car_model)
        // The brand must be read before initView, which uses it for the header and for the result
        // intent.
        selectedBrand = intent.getSerializableExtra("me_KEY_CAR_BRAND") as CarBrandData
        initView()
        AuthenticatePresenter(this)
        // An absent brand id is sent as an empty string.
        presenter?.loadCarModels(selectedBrand?.id ?: "")
    }

    /**
     * 销毁回调
     */
    override fun onDestroy() {
        presenter?.detach()
        super.onDestroy()
    }

    /**
     * 设置Presenter
     */
    override fun setPresenter(presenter: AuthView) {
        this.presenter = presenter
    }
}
