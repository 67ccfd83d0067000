/*
 * Opens a photo preview from a mark thumbnail. It copies the activity's mask list, keeps only
 * IntimacyMaskData entries and wraps them in an IntimacyMaskResult. It then finds the tapped
 * mark's position among unlocked marks (status 1) and passes that position with the image URL,
 * after naming the thumbnail's shared transition.
 */
package com.obdario.chat.activity.kt

import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.obdario.chat.data.IntimacyMaskData
import com.obdario.chat.data.IntimacyMaskResult
import com.misadex.openPhotoPreview

class MaskThumbLoader(
    val outer: MaskItemClickListener,
    val item: Any?
) : Function2<ImageView, String, Unit> {
    override fun invoke(ivThumb: ImageView, imgUrl: String) {
        val result = IntimacyMaskResult()
        val list = ArrayList<IntimacyMaskData>()
        list.addAll(outer.activity.getMaskList().filterIsInstance<IntimacyMaskData>())
        result.total = "3"
        result.list = list
        val onlineList = result.list.filter { it.status == 1 }
        // position of the tapped mark among the unlocked ones, -1 when absent
        val index = onlineList.indexOfFirst { it.intimacy_mark_id == (item as IntimacyMaskData?)?.intimacy_mark_id }
        ViewCompat.setTransitionName(ivThumb, "photo_preview_shared")
        ivThumb.openPhotoPreview(result, index, imgUrl)
    }
}
