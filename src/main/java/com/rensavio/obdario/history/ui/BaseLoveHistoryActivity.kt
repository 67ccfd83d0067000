/*
 * Base for the history screens: it gives empty setup hooks and a zero layout id, and on pause,
 * resume and stop calls a ModuleHub module service, skipping the call when no service is returned.
 */
package com.rensavio.obdario.history.ui

import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity
import com.misadex.ModuleHub

abstract class BaseLoveHistoryActivity : BaseCommonActivity() {

    open override fun initViews() {
    }

    open override fun initDatas() {
    }

    open override fun initContentView(): Int {
        return 0
    }

    open override fun onPause() {
        super.onPause()

        ModuleHub.DaoManager.getModuleService()?.openSettings(this)
    }

    open override fun onResume() {
        super.onResume()

        ModuleHub.DaoManager.getModuleService()?.startService(this)
    }

    open override fun onStop() {
        super.onStop()

        ModuleHub.DaoManager.getModuleService()?.preload(this)
    }

    open override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        // Runs after super inflates the layout, so root lookup and window fitting act on the new
        // content.
        initRootView()
        setRootViewFitsSystemWindows(true)
        openCheckSoftInput = true
    }
}
