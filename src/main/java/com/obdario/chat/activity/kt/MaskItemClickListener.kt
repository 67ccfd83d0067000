/*
 * Handles taps on intimacy mark items. A tap that ClickUtils.isFastClick(500) flags is dropped. An
 * unlocked mark (status 1) opens a detail dialog wired with delete, edit and thumbnail-preview
 * actions. Anything else, including a null or non-mark item, shows a toast.
 */
package com.obdario.chat.activity.kt

import android.view.View
import com.obdario.chat.data.IntimacyMaskData
import com.obdario.live.view.dialog.MaskDetailDialog
import com.misadex.ToastUtil2
import com.misadex.ItemBinder
import com.misadex.ClickUtils

class MaskItemClickListener(
    val activity: IntimacyDetailActivity
) : ItemBinder.OnItemClickListener<Any> {
    override fun OnItemClick(view: View?, item: Any?) {
        if (ClickUtils.isFastClick(500)) return
        val data = item as? IntimacyMaskData
        if (data != null && data.status == 1) {
            val onEdit = MaskEditInvoker(this, data)

            val onDelete = MaskDeleteInvoker(this, data)

            val loadThumb = MaskThumbLoader(this, item)

            MaskDetailDialog(
                activity,
                data,
                onDelete,
                onEdit,
                null,
                loadThumb
            ).showPopupWindow()
        } else {
            ToastUtil2.showDefault("亲密印记未解锁，暂不能查看")
        }
    }
}
