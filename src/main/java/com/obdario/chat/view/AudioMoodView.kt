/*
 * Renders a voice-message chat bubble whose background, corner Lottie animations and emoji come
 * from either an intimacy bubble config or the sender's audio_style, and which can also show a
 * translation in loading or finished form. setMoodData is the main entry: it stores the message,
 * picks the background and corner animations, sets the static emoji and then calls
 * updateBubbleStyle and the padding logic. showTranslateLoading and showTranslate both run through
 * setMoodData. playEmojiAnimation plays an animated emoji once and then restores the static image.
 * The shared isEmojiPlaying flag stops setMoodData and updateBubbleStyle from replacing the emoji
 * or the voice icon during playback. styleType 0 and 2 are laid out as left bubbles and 1 and 3 as
 * right bubbles; 0 and 1 hide the voice time and icons.
 */
package com.obdario.chat.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.misadex.AccostRepository
import com.misadex.AppLog
import com.misadex.AppUtils
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.misadex.ChatBubbleCache
import com.misadex.ChatConstants
import com.misadex.DensityUtils
import com.misadex.DrawableLoader
import com.misadex.FileCacheManager
import com.misadex.ImageLoaderManager
import java.io.File
import java.io.FileInputStream
import com.misadex.MessageUtils
import com.misadex.ObjectCallback
import com.misadex.StringUtils
import com.misadex.SvgaManager
import com.misadex.TextMeasureHelper
import com.makx.liv.R
import com.obdario.chat.entity.ChatMessage
import com.obdario.chat.model.bean.ChatAudioStyleBean
import com.obdario.chat.model.bean.PositionBean
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.misadex.CommonUtils

class AudioMoodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Only setMoodData sets this; playEmojiAnimation and updateBubbleStyle read it, so for a given
     * message they give correct results only after setMoodData has run.
     */
    private var chatMessage: ChatMessage? = null
    private val logTag = "AudioMoodView"
    private val container: ConstraintLayout
    private val bubbleBg: ImageView
    private val emojiView: ImageView
    private val contentText: TextView
    private val voiceTimeText: TextView
    val voiceIv: ImageView
    val voiceSvga: RensaVioSVGAImageView
    private val translateSvga: RensaVioSVGAImageView
    private val liveGroup: Group
    private val lottieTopLeft: LottieImageView
    private val lottieTopRight: LottieImageView
    private val lottieBottomLeft: LottieImageView
    private val lottieBottomRight: LottieImageView
    /**
     * True from showTranslateLoading until showTranslate; while set, repeated loading calls skip
     * reloading the SVGA into translateSvga.
     */
    private var isTranslateLoading = false
    /**
     * Set by playEmojiAnimation. It is cleared when the animation ends, when the loaded result is
     * neither GIF nor WebP, or 2000 ms later when there is no style. While it is set, setMoodData
     * leaves the emoji drawable alone and updateBubbleStyle leaves voiceIv untouched.
     */
    private var isEmojiPlaying = false

    init {
        val ta = context.obtainStyledAttributes(attrs, com.obdario.R.styleable.AudioMood)
        // Inflating with this as the root attaches the layout's children directly to this
        // ConstraintLayout, so every findViewById below searches this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_audio_mood, this)
        container = view.findViewById(R.id.csl_container)
        bubbleBg = view.findViewById(R.id.iv_bg)
        emojiView = view.findViewById(R.id.iv_emoji)
        contentText = view.findViewById(R.id.tv_content)
        voiceTimeText = view.findViewById(R.id.tv_voice_time)
        voiceIv = view.findViewById(R.id.iv_voice)
        voiceSvga = view.findViewById(R.id.svga_voice_view)
        translateSvga = view.findViewById(R.id.svga_translate)
        liveGroup = view.findViewById(R.id.group_liv)
        lottieTopLeft = view.findViewById(R.id.liv_tl)
        lottieTopRight = view.findViewById(R.id.liv_tr)
        lottieBottomLeft = view.findViewById(R.id.liv_bl)
        lottieBottomRight = view.findViewById(R.id.liv_br)

        ta.getInteger(0, 0)
    }

    // 简化构造函数
    constructor(context: Context, styleType: Int) : this(context)


    /**
     * Types 0 and 1 map to the text-audio resource names and types 2 and 3 to the plain resource
     * names. Any other type returns null, and setMoodData then leaves bubbleBg unchanged.
     */
    fun resolveAudioStyleName(styleType: Int, style: ChatAudioStyleBean): String? {
        return when (styleType) {
            0 -> style.left_text_audio_name
            1 -> style.right_text_audio_name
            2 -> style.left_resource_name
            3 -> style.right_resource_name
            else -> null
        }
    }

    /**
     * Uses the same 0–3 mapping as resolveAudioStyleName, but an unknown type falls back to the
     * left text-audio URL instead of null.
     */
    fun resolveAudioUrl(style: ChatAudioStyleBean, styleType: Int): String? {
        return when (styleType) {
            0 -> style.left_text_audio_url
            1 -> style.right_text_audio_url
            2 -> style.left_audio_url
            3 -> style.right_audio_url
            else -> style.left_text_audio_url
        }
    }

    fun isTranslateVisible(): Boolean = translateSvga.visibility == View.VISIBLE
    fun isLiveGroupVisible(): Boolean = liveGroup.visibility == View.VISIBLE

    /**
     * Looks up the style again from the stored message's audio_style, sets isEmojiPlaying and,
     * when a style exists, loads the animated bubble file from the bubble cache directory.
     */
    fun playEmojiAnimation() {
        val audioStyle: String? = chatMessage?.getUserExt()?.audio_style
        val style = CommonUtils.getChatAudioStyle(audioStyle)
        isEmojiPlaying = true
        if (!audioStyle.isNullOrBlank() && style != null) {
            val drawable = emojiView.drawable
            // A running drawable is stopped first, so the old animation does not keep running
            // while the new one is loaded into the same view.
            if (drawable is Animatable) {
                if ((drawable as Animatable).isRunning()) (drawable as Animatable).stop()
            }
            val bubblePath = FileCacheManager.bubbleDir + style.name

            ChatBubbleCache.getInstance().loadDrawable(context, bubblePath, object : ObjectCallback {
                override fun accept(result: Any?) {
                    // An animated GIF replaces the static background as the image. Its end
                    // callback then puts the static drawable back and clears the flag.
                    if (result is GifDrawable) {
                        emojiView.background = null
                        emojiView.setImageDrawable(result)
                        result.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                            override fun onAnimationStart(drawable: Drawable) {
                            }

                            // When the animation ends, the image is cleared and the cached static
                            // drawable for the same path becomes the background again, which is
                            // the state setMoodData normally sets.
                            override fun onAnimationEnd(drawable: Drawable) {
                                emojiView.setImageDrawable(null)
                                emojiView.background =
                                    ChatBubbleCache.getInstance().loadLocalDrawable(bubblePath)
                                isEmojiPlaying = false
                            }
                        })
                    } else if (result is WebpDrawable) {
                        emojiView.background = null
                        emojiView.setImageDrawable(result)
                        result.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                            override fun onAnimationStart(drawable: Drawable) {
                            }

                            override fun onAnimationEnd(drawable: Drawable) {
                                emojiView.setImageDrawable(null)
                                emojiView.background =
                                    ChatBubbleCache.getInstance().loadLocalDrawable(bubblePath)
                                isEmojiPlaying = false
                            }
                        })
                    } else {
                        // Any other result (null or a static drawable) has no end callback, so the
                        // flag is cleared immediately.
                        isEmojiPlaying = false
                    }
                }
            })
            AppLog.debugTag(logTag, "playEmoji: $bubblePath")
        } else {
            // Without a style nothing is played, but the flag stays set for 2000 ms. A setMoodData
            // call in that window keeps the current emoji and skips repositioning voiceIv.
            postDelayed({
                isEmojiPlaying = false
            }, 2000)
        }
    }

    /**
     * needEmoji here is the inverse of setMoodData's needEmoji, which passes !needEmoji. Example:
     * with audio_style set, setMoodData passes false, so the emoji is shown unless the translation
     * loader is visible and no default background is applied.
     */
    fun updateBubbleStyle(styleType: Int, needEmoji: Boolean) {
        emojiView.visibility =
            if (!needEmoji && !isTranslateVisible()) View.VISIBLE else View.GONE

        // A default shape background is applied only when the caller passes true (no audio style)
        // and the message is not an intimacy bubble, so it never overwrites a styled background.
        val needBg = needEmoji && !MessageUtils.isIntimacyBubbleMessage(chatMessage)

        // A type outside 0–3 changes only the emoji visibility set above.
        when (styleType) {
            0 -> {
                voiceTimeText.visibility = View.GONE
                voiceIv.visibility = View.GONE
                voiceSvga.visibility = View.GONE
                if (needBg) {
                    bubbleBg.setImageResource(R.drawable.common_shape_white_radius_8_bg)
                }
            }

            1 -> {
                voiceTimeText.visibility = View.GONE
                voiceIv.visibility = View.GONE
                voiceSvga.visibility = View.GONE
                if (needBg) {
                    bubbleBg.setImageResource(R.drawable.common_shape_ffcddb_radius_8)
                }
            }

            2 -> {
                voiceTimeText.visibility = View.VISIBLE
                voiceSvga.visibility = View.VISIBLE
                if (needBg) {
                    bubbleBg.setImageResource(R.drawable.kxq_shape_chat_bg_left)
                }
                (voiceTimeText.layoutParams as LayoutParams).apply {
                    marginStart = ChatConstants.MARGIN_TEXT_LEFT
                    voiceTimeText.layoutParams = this
                }
                // Skipped during emoji playback, so voiceIv keeps its current state; voiceSvga
                // below is repositioned in either case.
                if (!isEmojiPlaying) {
                    voiceIv.visibility = View.VISIBLE
                    voiceIv.setImageResource(R.drawable.kxq_shape_chat_sound_left)
                    (voiceIv.layoutParams as LayoutParams).apply {
                        // The left voice icon follows the emoji, with goneStartMargin 0 so it sits
                        // flush when the emoji is GONE.
                        startToEnd = R.id.iv_emoji
                        marginStart = ChatConstants.MARGIN_VOICE_START
                        goneStartMargin = 0
                        voiceIv.layoutParams = this
                    }
                }
                (voiceSvga.layoutParams as LayoutParams).apply {
                    startToEnd = R.id.iv_emoji
                    marginStart = ChatConstants.MARGIN_VOICE_START
                    goneStartMargin = 0
                    voiceSvga.layoutParams = this
                }
            }

            3 -> {
                voiceTimeText.visibility = View.VISIBLE
                voiceSvga.visibility = View.VISIBLE
                if (needBg) {
                    bubbleBg.setImageResource(R.drawable.kxq_shape_chat_bg_right)
                }
                (voiceTimeText.layoutParams as LayoutParams).apply {
                    marginStart = ChatConstants.MARGIN_VOICE_START
                    goneStartMargin = 0
                    voiceTimeText.layoutParams = this
                }
                if (!isEmojiPlaying) {
                    voiceIv.visibility = View.VISIBLE
                    voiceIv.setImageResource(R.drawable.kxq_shape_chat_sound_right)
                    (voiceIv.layoutParams as LayoutParams).apply {
                        // On right bubbles the icon follows the duration text instead of the
                        // emoji.
                        startToEnd = R.id.tv_voice_time
                        marginStart = ChatConstants.MARGIN_INNER_SMALL
                        voiceIv.layoutParams = this
                    }
                }
                (voiceSvga.layoutParams as LayoutParams).apply {
                    startToEnd = R.id.tv_voice_time
                    marginStart = ChatConstants.MARGIN_INNER_SMALL
                    voiceSvga.layoutParams = this
                }
            }
        }
    }

    /**
     * Content is hidden and the loader shown before setMoodData. setMoodData in turn hides the
     * emoji through isTranslateVisible, so the loader takes the emoji's place.
     */
    fun showTranslateLoading(styleType: Int, chatMessage: ChatMessage?) {
        translateSvga.visibility = View.VISIBLE
        contentText.visibility = View.GONE
        setMoodData(chatMessage, styleType)
        // Layout and style are refreshed on every call, but the SVGA loads only once per loading
        // cycle.
        if (isTranslateLoading) return
        isTranslateLoading = true
        SvgaManager.getInstance()
            .loadSvga(context, "sound_loading_black.svga", translateSvga)
    }

    /**
     * Hides the loader first, so that setMoodData sees the translation as not visible and shows
     * the emoji again.
     */
    fun showTranslate(chatMessage: ChatMessage?, styleType: Int, needEmoji: Boolean) {
        val audioStyle: String? = chatMessage?.getUserExt()?.audio_style
        val needTransCont = !audioStyle.isNullOrBlank()
        translateSvga.visibility = View.GONE
        setMoodData(chatMessage, styleType)
        if (needTransCont) {
            if (needEmoji) playEmojiAnimation()
        }
        // With an audio style, leading spaces are prepended to the translated text. Without one it
        // is shown as is.
        contentText.text = if (!needTransCont) {
            chatMessage?.getSoundTranslateContent()
        } else {
            "      " + chatMessage?.getSoundTranslateContent()
        }
        contentText.visibility = View.VISIBLE
        TextMeasureHelper.getInstance().adjustPaint(contentText.paint)
        contentText.maxWidth = TextMeasureHelper.getInstance()
            .scale(DensityUtils.dp2px(context, -46).toFloat())
        // Ends the loading cycle, so the next showTranslateLoading loads the SVGA again.
        isTranslateLoading = false
    }

    fun setTime(time: Int?) {
        // A duration of 0 is shown as 1, so 0 becomes "1''" and 5 becomes "5''".
        voiceTimeText.text = "${time?.let { if (it == 0) 1 else it }}''"
    }

    /**
     * The intimacy bubble takes priority over the audio style. If neither applies, the corner
     * animations are hidden and no background is loaded here.
     */
    fun setMoodData(chatMessage: ChatMessage?, styleType: Int) {
        val audioStyle: String? = chatMessage?.getUserExt()?.audio_style

        AppLog.debugTag(logTag, "setMoodData key:$audioStyle ;styleType:$styleType")
        this.chatMessage = chatMessage

        val style = CommonUtils.getChatAudioStyle(audioStyle)
        val intimacyBubble = CommonUtils.getIntimacyBubble()
        val hasIntimacyBubble = MessageUtils.isIntimacyBubbleMessage(chatMessage)
        val needEmoji = !audioStyle.isNullOrBlank()

        if (hasIntimacyBubble && intimacyBubble != null) {
            val styleName = resolveAudioStyleName(styleType, intimacyBubble)
            // Only names containing ".9." (Android nine-patch files) are used as the background.
            // The locally cached drawable is tried first, and if it is missing the URL for the
            // same styleType is loaded into bubbleBg.
            if (!styleName.isNullOrBlank() && styleName.contains(".9.")) {
                val drawable =
                    ChatBubbleCache.getInstance().loadLocalDrawable(FileCacheManager.bubbleDir + styleName)
                if (drawable == null) {
                    ImageLoaderManager.getInstance().display(
                        context,
                        resolveAudioUrl(intimacyBubble, styleType),
                        bubbleBg
                    )
                } else {
                    bubbleBg.setImageDrawable(drawable)
                }
            }

            // Types 0 and 2 use the left corner set; every other type uses the right one.
            val chatBubble = when (styleType) {
                0, 2 ->
                    intimacyBubble.left_chat_bubble

                else -> intimacyBubble.right_chat_bubble
            }

            // The group is hidden when there is no bubble config or when all four corner positions
            // are null.
            liveGroup.visibility = if (chatBubble == null
                || (chatBubble.left_top == null && chatBubble.left_down == null && chatBubble.right_top == null && chatBubble.right_down == null)
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

            chatBubble?.let {
                loadPositionLottie(it.left_top, lottieTopLeft)
                loadPositionLottie(it.right_top, lottieTopRight)
                loadPositionLottie(it.right_down, lottieBottomRight)
                loadPositionLottie(it.left_down, lottieBottomLeft)
            }

            // In this branch the group ends up VISIBLE whatever the check above decided, so the
            // padding below always takes the live-group branch for intimacy messages.
            liveGroup.visibility = View.VISIBLE
        } else if (!needEmoji) {
            liveGroup.visibility = View.GONE
        } else {
            val styleName = resolveAudioStyleName(styleType, style)
            if (!styleName.isNullOrBlank() && styleName.contains(".9.")) {
                val drawable =
                    ChatBubbleCache.getInstance().loadLocalDrawable(FileCacheManager.bubbleDir + styleName)
                if (drawable == null) {
                    ImageLoaderManager.getInstance().display(
                        context,
                        resolveAudioUrl(style, styleType),
                        bubbleBg
                    )
                } else {
                    bubbleBg.setImageDrawable(drawable)
                }
            }

            val chatBubble = style.chat_bubble
            liveGroup.visibility = if (chatBubble == null
                || (chatBubble.left_top == null && chatBubble.left_down == null && chatBubble.right_top == null && chatBubble.right_down == null)
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

            chatBubble?.let {
                loadPositionLottie(it.left_top, lottieTopLeft)
                loadPositionLottie(it.right_top, lottieTopRight)
                loadPositionLottie(it.right_down, lottieBottomRight)
                loadPositionLottie(it.left_down, lottieBottomLeft)
            }
        }

        // The static emoji is set only when no animation is playing. The cached drawable goes in
        // as background; otherwise style.resource is loaded as the image.
        if (!isEmojiPlaying && needEmoji) {
            val drawable = ChatBubbleCache.getInstance()
                .loadLocalDrawable(FileCacheManager.bubbleDir + style?.name)
            if (drawable == null) {
                ImageLoaderManager.getInstance().display(context, style?.resource, emojiView)
            } else {
                emojiView.background = drawable
            }
        }

        // The inverted flag is what makes updateBubbleStyle apply default backgrounds only to
        // messages without an audio style.
        updateBubbleStyle(styleType, !needEmoji)

        // Types 0 and 2 are treated as left bubbles and get their outer padding on the left; types
        // 1 and 3 get it on the right. Example: type 1 without corner animations gets padding (0,
        // MARGIN_INNER_SMALL, PADDING_OUTER, 0).
        val isLeft =
            styleType == 2 || styleType == 0
        val needPaddingSm =
            styleType == 1 || styleType == 0

        // Decided by the group's visibility after the branches above, not by whether any corner
        // animation actually loaded.
        if (isLiveGroupVisible()) {
            setPadding(
                if (isLeft) ChatConstants.MARGIN_OUTER else 0,
                0,
                if (isLeft) 0 else ChatConstants.MARGIN_OUTER,
                0
            )
        } else {
            setPadding(
                if (isLeft) ChatConstants.PADDING_OUTER else 0,
                if (needPaddingSm) ChatConstants.MARGIN_INNER_SMALL else 0,
                if (isLeft) 0 else ChatConstants.PADDING_OUTER,
                0
            )
        }
    }

    /**
     * Positions with no width or height are skipped, so that corner view keeps its previous size
     * and composition.
     */
    fun loadPositionLottie(posBean: PositionBean?, lottieView: LottieAnimationView) {
        if (posBean == null || posBean.width.isNullOrBlank() || posBean.height.isNullOrBlank()) return

        // 复用检查
        if (lottieView.composition != null &&
            lottieView.tag != null &&
            TextUtils.equals(posBean.name, lottieView.tag.toString())
        ) {
            // The view already holds the composition tagged with this position's name, so it is
            // only replayed. post defers playback until after the current layout pass.
            lottieView.post { lottieView.playAnimation() }
            return
        }

        // width and height are dp strings. They are parsed and converted to pixels, for example
        // "40" becomes 40 dp.
        val lp = lottieView.layoutParams as LayoutParams
        lp.width = DensityUtils.dp2px(context, StringUtils.parseInt(posBean.width))
        lp.height = DensityUtils.dp2px(context, StringUtils.parseInt(posBean.height))
        lottieView.layoutParams = lp

        // Only one source is used per position, in this order: remote URL, then bundled asset,
        // then the locally cached file for posBean.name.
        when {
            !posBean.url.isNullOrBlank() -> {
                LottieCompositionFactory.fromUrl(context, posBean.url)
                    .addListener(LottieUrlLoadListener(posBean, this, lottieView))
            }

            !posBean.assetRes.isNullOrBlank() -> {
                LottieCompositionFactory.fromAsset(context, posBean.assetRes)
                    .addListener(LottieAssetLoadListener(posBean, this, lottieView))
            }

            else -> {
                // A false return means the local composition could not be loaded. It is only
                // logged, and the view keeps its new size with its old content.
                val rs = loadLocalComposition(
                    ChatBubbleCache.getInstance().getLocalPath(posBean.name),
                    LottieResourceLoadListener(posBean, this, lottieView)
                )
                if (!rs) {
                    AppLog.debugTag(logTag, "加载lottie失败")
                }
            }
        }
    }

    /**
     * Applies a composition loaded from a URL and tags the view so that the next
     * loadPositionLottie call can reuse it.
     */
    class LottieUrlLoadListener(
        private val posBean: PositionBean,
        private val audioMoodView: AudioMoodView,
        private val lottieView: LottieAnimationView
    ) : LottieListener<LottieComposition> {
        override fun onResult(composition: LottieComposition) {
            lottieView.setComposition(composition)
            lottieView.playAnimation()
            // A blank name is tagged "intimacy", so different unnamed positions share that tag in
            // the reuse check.
            lottieView.tag = if (posBean.name.isNullOrBlank()) "intimacy" else posBean.name
        }
    }

    class LottieAssetLoadListener(
        private val posBean: PositionBean,
        private val audioMoodView: AudioMoodView,
        private val lottieView: LottieAnimationView
    ) : LottieListener<LottieComposition> {
        override fun onResult(composition: LottieComposition) {
            lottieView.setComposition(composition)
            lottieView.playAnimation()
            lottieView.tag = if (posBean.name.isNullOrBlank()) "intimacy" else posBean.name
        }
    }

    /**
     * Callback for locally cached compositions. The result arrives as Any?, so its type is checked
     * before use.
     */
    class LottieResourceLoadListener(
        private val posBean: PositionBean,
        private val audioMoodView: AudioMoodView,
        private val lottieView: LottieAnimationView
    ) : ObjectCallback {
        override fun accept(result: Any?) {
            // Nothing is applied once the view's context is destroyed.
            if (AppUtils.isContextDestroyed(audioMoodView.getContext())) {
                return
            }
            if (result is LottieComposition) {
                lottieView.setComposition(result)
                lottieView.playAnimation()
                // Unlike the URL and asset listeners, the tag here is the raw name, which may be
                // null; a null tag fails the reuse check, so that position is loaded again on the
                // next call.
                lottieView.tag = posBean.name
            } else {
                AppLog.debugTag(audioMoodView.logTag, "加载lottie错误")
            }
        }

    }
}
