package com.obdario.live

import android.os.SystemClock
import android.view.View

/**
 * Small helpers the live room's Kotlin dialogs and binders call: click listeners that drop
 * repeated taps, and null-safe conversions.
 */

/** Default gap between two accepted taps on one view. */
private const val CLICK_INTERVAL_MS = 500L

/** Calls action on a tap unless the view accepted one less than intervalMs ago. */
fun View.throttleClick(intervalMs: Long = CLICK_INTERVAL_MS, onThrottleClick: (View) -> Unit) {
    // Each call keeps its own last time inside the listener, so every view throttles on its own.
    // The first tap always passes, because last starts at 0.
    var last = 0L
    setOnClickListener {
        // Uses elapsedRealtime, not the wall clock, so changing the device time can neither block
        // taps nor let two through.
        val now = SystemClock.elapsedRealtime()
        // Example: taps at 1000 and 1300 ms are 300 apart, which is under 500, so the second is
        // dropped; a tap at 1500 passes.
        if (now - last >= intervalMs) {
            last = now
            onThrottleClick(it)
        }
    }
}

fun View.onClick(action: (View) -> Unit) = throttleClick(CLICK_INTERVAL_MS, action)

fun View.setOnSingleClickListener(action: (View) -> Unit) = throttleClick(CLICK_INTERVAL_MS, action)

fun setOnSingleClick(view: View?, action: (View) -> Unit) {
    // A null view is skipped without error.
    view?.throttleClick(CLICK_INTERVAL_MS, action)
}

/** Server text as Html.fromHtml reads it: line breaks become <br>, null becomes "". */
fun formatHtml(text: String?): String = text?.replace("\r\n", "<br>")?.replace("\n", "<br>") ?: ""

fun String?.orDefault(): String = this ?: ""

fun Int?.orDefault(): Int = this ?: 0

fun safeString(value: Any?): String = value?.toString() ?: ""

fun String?.safeString(): String = this ?: ""

/**
 * A null Boolean counts as false.
 */
fun Boolean?.toBool(): Boolean = this == true

fun Boolean?.toSafeBoolean(): Boolean = this == true

fun Any?.toSafeString(): String = this?.toString() ?: ""

fun Any?.toStr(): String = this?.toString() ?: ""

fun Any?.toText(): String = this?.toString() ?: ""
