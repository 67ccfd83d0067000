/*
 * A LinearLayout with no members of its own; @JvmOverloads generates the standard View
 * constructors used by XML inflation.
 */
package com.rensavio.obdario.history.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LoveHistoryDetailTopInfo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {


}
