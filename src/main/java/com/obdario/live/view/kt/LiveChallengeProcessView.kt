/*
 * Challenge progress bar with an icon and a text. bind shows the view, loads the icon when a URL
 * is given, sets the text, and picks the dare bar drawable when type equals ImMsgTypes.dare,
 * otherwise the truth one. setProgress then maps raw progress onto the bar.
 */
package com.obdario.live.view.kt

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.misadex.ImageLoaderManager
import com.misadex.ImMsgTypes
import com.makx.liv.R

/**
 * 挑战进度视图
 */
class LiveChallengeProcessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tag: String = "LiveChallengeProcessVie"
    private val maxProgress: Float = 35f

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_live_challenge_process_layout, this, true)
    }

    private val progressBar = findViewById<ProgressBar>(R.id.progressBar)
    private val iconView = findViewById<ImageView>(R.id.iv_icon)
    private val contentText = findViewById<TextView>(R.id.tv_content)

    fun bind(url: String?, content: String?, type: String?) {
        visibility = View.VISIBLE
        // With an empty or null URL the previous icon stays in place.
        if(!TextUtils.isEmpty(url)) {
            ImageLoaderManager.getInstance()
                .displayWithPlaceholder(context, url, iconView, R.drawable.common_bg_transparent)
        }
        contentText.text = content
        progressBar.progressDrawable = ContextCompat.getDrawable(context, if(ImMsgTypes.dare == type) R.drawable.live_dare_progress_bar else R.drawable.live_truth_progress_bar)
    }

    fun setProgress(progress: Int) {
        // The raw progress is mapped from 0..maxProgress (35) onto the bar's 0..100.
        val current = (progress / maxProgress * 100f).coerceIn(0f, 100f).toInt()
        // Example: 7 maps to 20, 50 gives about 142 and is clamped to 100, and negatives become 0.
        // The animated setProgress overload exists only from API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(current, true)
        } else {
            progressBar.progress = current
        }
    }

    fun setText(text: String?) {
        contentText.text = text
    }

}
