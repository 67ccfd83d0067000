/*
 * Keeps a per-ad daily show counter in shared preferences, stored under "show_count_<id>" as
 * "<millis>_<count>". recordShow looks up the ad's rule count through DataHolderProvider and
 * records only when that count is positive. It then reads the stored value, adds one if the stored
 * time falls on the same calendar day as now and starts again at 1 otherwise, and writes the
 * result back. Any failure, including a non-numeric id, is logged and reported rather than thrown.
 */
package com.misadex

import android.text.TextUtils
import java.util.Calendar

abstract class AdShowRecord {
    companion object {
        /**
         * 增加广告展示次数记录
         * @param id 广告id
         */
        @JvmStatic
        fun recordShow(id: String) {
            try {
                val dl = DataHolder.lazyInstance
                val holder = DataHolderProvider.getInstance()
                // A non-numeric id throws NumberFormatException here, which ends up in the catch
                // below.
                val adId = id.toInt()
                val adItem = holder.adItems?.get(adId)
                val count = adItem?.rule?.count ?: 0
                if (count <= 0) {
                    // need not save sp file for compute count
                    LogUtil2.debug("show no need record to sp")
                    return
                }
                val showKey = "show_count_$id"
                val time = System.currentTimeMillis()
                // load info from sp file
                val showInfo = PrefsHolder.getPrefs().getString(showKey, "")
                var lastTime = 0L
                // Starts at 1, so a first show with nothing stored is saved as count 1.
                var lastShow = 1
                if (!TextUtils.isEmpty(showInfo) && showInfo!!.contains("_")) {
                    val arr = showInfo.split("_")
                    if (arr.size == 2) {
                        // A value containing "_" but not splitting into exactly two parts leaves
                        // lastTime at 0, so the day check fails and the count resets to 1.
                        lastTime = arr[0].toLong()
                        lastShow = arr[1].toInt()
                    }
                    // Calendar.getInstance uses the default time zone, so "same day" means the
                    // device's local day; e.g. stored "…_3" today saves 4, while tomorrow it saves
                    // 1.
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = time
                    val calLast = Calendar.getInstance()
                    calLast.timeInMillis = lastTime

                    // is at same day? add it.
                    if (cal.get(Calendar.YEAR) == calLast.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == calLast.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) == calLast.get(Calendar.DAY_OF_MONTH)) {
                        lastShow++
                    } else {
                        // is at new day? set it as 1
                        lastShow = 1
                    }
                }
                // save to sp.
                val ne = PrefsHolder.getPrefs().edit()
                ne.putString(showKey, time.toString() + "_" + lastShow)
                // commit writes synchronously on the calling thread.
                ne.commit()
            } catch (th: Throwable) {
                LogUtil2.error(th)
                ErrorReporter.report(th)
            }

        }
    }


}
