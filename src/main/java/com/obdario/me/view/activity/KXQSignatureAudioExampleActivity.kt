/*
 * Shows a titled example screen whose list rows come from the string list passed under "KEY_DATA"
 * in the launching intent, one adapter item per string. The status bar and the title bar use the
 * same colour resource, and the back icon finishes the activity. If the extra is absent, the
 * RecyclerView never gets a layout manager or adapter and stays empty.
 */
package com.obdario.me.view.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.makx.liv.R
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.me.view.adapter.KXQSignatureAudioExampleAdapter
import com.obdario.view.BaseObdaRioActivity
import com.misadex.DeviceUtils2

class KXQSignatureAudioExampleActivity : BaseObdaRioActivity() {
    /**
     * Each lazy lookup runs on first access, so none may be read before setContentView; the !!
     * throws if the id is missing from the inflated layout.
     */
    private val titleSignatureAudioExample by lazy { findViewById<android.view.View>(com.makx.liv.R.id.titleSignatureAudioExample)!! }
    private val rel_commontitleView by lazy { findViewById<android.widget.RelativeLayout>(com.makx.liv.R.id.rel_commontitleView)!! }
    private val tv_title by lazy { findViewById<android.widget.TextView>(com.makx.liv.R.id.tv_title)!! }
    private val iv_left by lazy { findViewById<android.widget.ImageView>(com.makx.liv.R.id.iv_left)!! }
    private val rvSignatureAudioExample by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(com.makx.liv.R.id.rvSignatureAudioExample)!! }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.common_c_f2f3f5)
        setContentView(R.layout.activity_kxq_signature_audio_example)
        // The apply receiver is not used inside the block; the title views are activity fields
        // found in the whole layout.
        titleSignatureAudioExample.apply {
            rel_commontitleView.setBackgroundColor(ContextCompat.getColor(this@KXQSignatureAudioExampleActivity, R.color.common_c_f2f3f5))
            tv_title.visibility = View.VISIBLE
            tv_title.text = "语音签名示例"
            iv_left.visibility = View.VISIBLE
            iv_left.setOnClickListener {
                finish()
            }
        }
        intent?.getStringArrayListExtra("KEY_DATA")?.let {
            rvSignatureAudioExample?.layoutManager = LinearLayoutManager(this@KXQSignatureAudioExampleActivity)
            // Adds 12dp of vertical spacing between rows, converted to pixels for this device.
            rvSignatureAudioExample?.addItemDecoration(CommItemDecoration.createVertical(this, 0, DeviceUtils2.dpToPx(this@KXQSignatureAudioExampleActivity, 12f)))
            rvSignatureAudioExample?.adapter = KXQSignatureAudioExampleAdapter(it)
        }
    }

}
