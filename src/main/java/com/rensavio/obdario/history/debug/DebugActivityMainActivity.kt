/*
 * Hosts the debug entry screen: onCreate runs the superclass setup first, then inflates
 * debug_activity_main as the whole content view.
 */
package com.rensavio.obdario.history.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rensavio.obdario.history.R

class DebugActivityMainActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_activity_main)
    }
}
