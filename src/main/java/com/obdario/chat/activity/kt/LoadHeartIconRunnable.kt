/*
 * When run, loads the task's level icon as the static heart; a null level passes null.
 */
package com.obdario.chat.activity.kt

class LoadHeartIconRunnable(
    val outer: HeartIconTask
) : Runnable {
    override fun run() {
        val activity = outer.activity
        val bean = outer.level
        IntimacyDetailActivity.loadHeartIconStatic(activity, bean?.icon)
    }
}
