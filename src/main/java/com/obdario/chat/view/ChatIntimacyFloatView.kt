/*
 * Shows a floating chat badge with an animated icon and either a reward background or a progress
 * bar for the current intimacy within a level range. `bind` decides whether the badge is visible,
 * and when it is, it stores the key and keeps the item as the view tag. `onClick` on the close
 * icon later reads both of these. It hides the badge, records the dismissal for all chats or for
 * this key, and sends upload and statistics events. The show event is sent once per display,
 * because closing resets the reporting flag.
 */
package com.obdario.chat.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.misadex.ChatTags
import com.misadex.CommonUtils
import com.misadex.MessageTypeConstants
import com.misadex.ProgressDrawable
import com.misadex.RecentMessageDisplay
import com.misadex.StatisticsManager
import com.misadex.StringUtils
import com.misadex.SvgaManager
import com.makx.liv.R
import com.obdario.chat.entity.ChatIntimacyFloatInfo
import com.obdario.nearby.view.RensaVioSVGAImageView
import kotlin.math.max
import kotlin.math.min

/**
 * 聊天亲密度飞花
 */
class ChatIntimacyFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener {

    private lateinit var bgView: View
    private lateinit var iconView: RensaVioSVGAImageView
    private lateinit var closeView: ImageView
    private lateinit var descSwitcher: TextSwitcher
    private lateinit var progressBar: ProgressBar
    /**
     * Assigned only in the visible branch of `bind`, and `onClick` reads it, so a close click
     * before a successful `bind` would hit an uninitialized lateinit.
     */
    private lateinit var key: String
    /**
     * Keeps the show event to one per display; `bind` sets it and closing clears it.
     */
    private var hasReported: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_intimacy_float, this).run {
            bgView = findViewById(R.id.view_bg)
            iconView = findViewById<RensaVioSVGAImageView>(R.id.asv_icon).apply {
                setInterceptDetachedFromWindow(true)
            }
            closeView = findViewById<ImageView>(R.id.iv_close).apply {
                setOnClickListener(this@ChatIntimacyFloatView)
            }
            descSwitcher = findViewById(R.id.ts_desc)
            findViewById<ProgressBar>(R.id.progressBar).apply {
                // Replaces the layout's progress drawable, and the bar is then stored in the field
                // through `also`.
                this.progressDrawable = ProgressDrawable(
                    MessageTypeConstants.TYPE_6, ContextCompat.getColor(
                        context!!, R.color.common_white_30
                    ), ContextCompat.getColor(context, android.R.color.transparent)
                )
            }.also { this@ChatIntimacyFloatView.progressBar = it }
        }
    }

    /**
     * 设置亲密度飞花数据
     */
    fun bind(skey: String?, intimacy: Double, item: ChatIntimacyFloatInfo?) {
        // The badge is shown only with a non-blank key, a non-null item, and either a reward being
        // claimable or `showFloat` accepting the current intimacy; otherwise it is hidden.
        if (!skey.isNullOrBlank() && item != null && (item.canReward() || item.showFloat(intimacy))) {
            visibility = View.VISIBLE
            key = skey
            SvgaManager.getInstance().display(context, item.icon, iconView)
            // The reward state takes precedence over the progress state: gradient background and
            // no progress bar.
            if (item.canReward()) {
                bgView.setBackgroundResource(R.drawable.gradient_chat_intimacy_float_bg)
                progressBar.visibility = View.GONE
            } else {
                // 区间百分比
                bgView.setBackgroundResource(R.drawable.shape_a20_black_oval)
                // Progress is the percentage of the way from min to max; for example, min 100, max
                // 200 and intimacy 150 give 50, while intimacy 250 gives 150, capped to 100.
                val gap = StringUtils.toDouble(item.max_value) - StringUtils.toDouble(item.min_value)
                val vauleOffset = intimacy - StringUtils.toDouble(item.min_value)
                val progress = min((100.0f * vauleOffset / gap).toInt(), 100)
                progressBar.visibility = View.VISIBLE
                // Any positive offset shows at least 1, so offset 0.5 over a gap of 100 (computed
                // 0) still shows 1; an offset of zero or below shows 0.
                if (vauleOffset > 0) {
                    // The animated `setProgress(Int, Boolean)` overload exists only from API 24.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        progressBar.setProgress(max(progress, 1), true)
                    } else {
                        progressBar.progress = max(progress, 1)
                    }
                } else {
                    progressBar.progress = 0
                }
            }
            closeView.visibility = if (!item.showClose()) View.GONE else View.VISIBLE
            // The tag carries the item to `onClick`.
            tag = item

            if (!hasReported) {
                hasReported = true
                // Only types "1", "2" and "3" send a show event, but the flag is set for any type.
                when (item.type) {
                    "1" -> {
                        StatisticsManager.getInstance()
                            .onEvent("redenv_hover_show", "私聊")
                    }
                    "2" -> {
                        StatisticsManager.getInstance()
                            .onEvent("egg_hover_show", "私聊")
                    }
                    "3" -> {
                        StatisticsManager.getInstance()
                            .onEvent("box_hover_show", "私聊")
                    }
                }
            }
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Only the close icon is handled.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                visibility = View.GONE
                // Clearing the flag lets the next displayed `bind` report its show event again.
                hasReported = false

                val itemTag = tag as? ChatIntimacyFloatInfo
                itemTag?.let {
                    // "1" turns quick chat off globally and sends a reward event for "all"; "2"
                    // adds this key to the temporary set and sends the event for it; other values
                    // skip straight to the upload and statistics.
                    when (it.show_close) {
                        "1" -> {
                            // 禁用全部
                            ChatTags.isQuickChatEnable = false
                            RecentMessageDisplay.sendRewardEvent("all", "")
                        }
                        "2" -> {
                            // 禁用单个
                            val banSet = ChatTags.mTemporaryQuestionals
                            if (!banSet.contains(key)) {
                                banSet.add(key)
                            }
                            RecentMessageDisplay.sendRewardEvent(key, "")
                        }
                    }
                    // Sent on every close that has an item tag, whatever the `show_close` value.
                    CommonUtils.requestUploadDefault("close_chat_intimacy_float", it.level, key)
                    when (it.type) {
                        "1" -> {
                            StatisticsManager.getInstance()
                                .onEvent("redenv_hoverclose", "私聊")
                        }
                        "2" -> {
                            StatisticsManager.getInstance()
                                .onEvent("egg_hoverclose", "私聊")
                        }
                        "3" -> {
                            StatisticsManager.getInstance()
                                .onEvent("box_hoverclose", "私聊")
                        }
                    }
                }
            }
        }
    }

}
