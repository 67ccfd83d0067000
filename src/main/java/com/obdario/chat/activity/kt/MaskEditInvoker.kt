/*
 * Opens the edit dialog for an intimacy mark. The name the user confirms is saved through the
 * presenter with "save", the friend id, the mark id and the mark's existing image URL.
 */
package com.obdario.chat.activity.kt

import com.obdario.chat.data.IntimacyMaskData
import com.obdario.live.view.dialog.EditIntimateMarkDialog

class MaskEditInvoker(
    val outer: MaskItemClickListener,
    val data: IntimacyMaskData?
) : Function0<Unit> {
    override fun invoke() { showEditDialog() }
    fun showEditDialog() {
        val activity = outer.activity
        val listener: (String) -> Unit = { name ->
            activity.getPresenter()?.editIntimacy("save", activity.getFriendId(), name, data?.intimacy_mark_id, data?.img_url)
        }
        // The dialog is stored on the activity before it is shown, so the activity holds the open
        // dialog.
        IntimacyDetailActivity.setMarkDialog(
            activity,
            EditIntimateMarkDialog(activity, null, 0, data, listener)
        )
        IntimacyDetailActivity.getMarkDialog(activity)?.showPopupWindow()
    }
}
