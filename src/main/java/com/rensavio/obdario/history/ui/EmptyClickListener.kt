/*
 * A no-op click listener; attaching it makes a view consume taps.
 */
package com.rensavio.obdario.history.ui

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
