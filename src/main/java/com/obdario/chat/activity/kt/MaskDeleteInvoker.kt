/*
 * When invoked, asks the presenter to "delete" the mark by friend id and mark id; with no
 * presenter, nothing is sent.
 */
package com.obdario.chat.activity.kt

import com.obdario.chat.data.IntimacyMaskData

class MaskDeleteInvoker(
    val outer: MaskItemClickListener,
    val data: IntimacyMaskData?
) : Function0<Unit> {
    override fun invoke() {
        outer.activity.getPresenter()?.editIntimacy("delete", outer.activity.getFriendId(), "", data?.intimacy_mark_id, "")
    }
}
