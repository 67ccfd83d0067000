/*
 * Provides a shared click listener that does nothing, to stop taps reaching parent views.
 */
package com.obdario.live.view.dialog

import android.view.View

/**
 * 空的点击监听器（用于拦截点击）
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 什么都不做，只是拦截点击事件
    }
}
