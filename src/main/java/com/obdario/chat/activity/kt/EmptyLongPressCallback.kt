/*
 * Long-press callback that ignores both the press and its cancellation.
 */
package com.obdario.chat.activity.kt

import com.obdario.chat.view.GiftLongPressView

class EmptyLongPressCallback : GiftLongPressView.LongPressCallback {
    override fun onLongPress() { }
    override fun onPressCanceled() { }
}
