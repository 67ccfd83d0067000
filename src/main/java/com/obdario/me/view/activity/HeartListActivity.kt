/*
 * Shows two tabs in a ViewPager backed by HeartListPagerAdapter, with the tab layout placed inside
 * the common title bar. initData must run before initView: it creates the adapter and the two tab
 * items, keyed "mylike" and "likeme", which initView then attaches to the pager and the title's
 * tab layout. The page shown first depends on the gender in ApplicationBase.userInfo.
 */
package com.obdario.me.view.activity

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem
import com.makx.liv.R
import com.makx.liv.R.id
import com.obdario.common.view.CommonTitleView
import com.obdario.control.init.ApplicationBase
import com.obdario.me.view.adapter.HeartListPagerAdapter
import com.obdario.view.BaseActivity

class HeartListActivity : BaseActivity() {

    /**
     * Created lazily by findCachedView; it maps view ids to views so each lookup by findViewById
     * runs once per found view.
     */
    var viewCache: HashMap<Int, View?>? = null

    var pagerAdapter: HeartListPagerAdapter? = null
    val tabItems: ArrayList<CustomTabItem> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_heart_list)
        initData()
        initView()
    }

    fun initData() {
        pagerAdapter = HeartListPagerAdapter(this)
        tabItems?.clear()
        tabItems?.add(CustomTabItem("我心动", "mylike"))
        tabItems?.add(CustomTabItem("心动我", "likeme"))
        // The order of the adds fixes the page indexes: 0 is "mylike" and 1 is "likeme".
        pagerAdapter?.setTypeList(tabItems as List<CustomTabItem>)
    }

    fun initView() {

        findCachedView<ViewPager>(id.viewpager).adapter = pagerAdapter
        findCachedView<CommonTitleView>(id.commonTitleView).iv_left.visibility = View.VISIBLE
        findCachedView<CommonTitleView>(id.commonTitleView).iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        findCachedView<CommonTitleView>(id.commonTitleView).tab_layout.visibility = View.VISIBLE
        // Binding the tab layout to the same pager keeps tab selection and swiping in step.
        findCachedView<CommonTitleView>(id.commonTitleView).tab_layout.setupWithViewPager(findCachedView<ViewPager>(id.viewpager))
        findCachedView<CommonTitleView>(id.commonTitleView).setCommonTabLayout(tabItems as List<CustomTabItem>)

        val userInfo: MsUserInfoBean = ApplicationBase.userInfo
        // A gender of "1" opens page 0, the "mylike" tab. Any other value, including null, opens
        // page 1.
        if ("1" == userInfo.getGender()) {
            findCachedView<ViewPager>(id.viewpager).setCurrentItem(0)
        } else {
            findCachedView<ViewPager>(id.viewpager).setCurrentItem(1)
        }
    }

    /**
     * Caches each view after its first findViewById. The cast to T is unchecked, so a wrong type
     * fails at the caller.
     */
    fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: T? = viewCache!!.get(id) as T?
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view as T
    }
}
