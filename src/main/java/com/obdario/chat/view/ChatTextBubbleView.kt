/*
 * Draws a chat text bubble whose left or right layout is fixed at construction by the `side`
 * attribute. `applyBubble` either applies an intimacy skin or restores the default shape and hides
 * the corner group. The intimacy skin is a nine-patch background from the local cache or loaded
 * from a URL, plus up to four corner Lottie animations. `loadPositionAnimation` loads each corner
 * from a URL, an asset or a cached local file. The three callbacks set and play the composition
 * and tag the view with the animation name, so a later call with the same name only replays it.
 * `loadLocalComposition` reads the cached JSON file and routes both success and failure to one
 * callback.
 */
package com.obdario.chat.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView
import com.airbnb.lottie.LottieAnimationView
import com.misadex.AppLog
import com.misadex.AppUtils
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.misadex.ChatBubbleCache
import com.misadex.MessageUtils
import com.misadex.CommonUtils
import com.misadex.DensityUtils
import com.misadex.DrawableUtil
import com.misadex.FileCacheManager
import com.misadex.FontScaleManager
import com.misadex.ImageLoaderManager
import java.io.File
import java.io.FileInputStream
import com.misadex.ObjectCallback
import com.misadex.StringUtils
import com.makx.liv.R
import com.obdario.chat.entity.ChatMessage
import com.obdario.chat.model.bean.ChatBubbleBean
import com.obdario.chat.model.bean.PositionBean

/**
 * 聊天文本气泡View
 */
class ChatTextBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val logTag: String = "ChatTextBubbleView"

    // 0左 1右
    private val side: Int
    private lateinit var containerLayout: ConstraintLayout
    private lateinit var bgImage: ImageView
    private lateinit var liveGroup: Group
    private lateinit var topLeftIcon: LottieImageView
    private lateinit var topRightIcon: LottieImageView
    private lateinit var bottomLeftIcon: LottieImageView
    private lateinit var bottomRightIcon: LottieImageView
    private lateinit var bubbleText: RensaVioEmojiTextView
    private lateinit var bubbleImage: ImageView

    init {
        val ta = context?.obtainStyledAttributes(attrs, com.obdario.R.styleable.ChatTextBubbleView)
        // Falls back to 0 (left) when the attribute is absent, and any nonzero value means right.
        side = ta?.getInteger(com.obdario.R.styleable.ChatTextBubbleView_side, 0) ?: 0
        // `side` is a val, so the layout chosen here cannot switch sides later.
        LayoutInflater.from(context).inflate(if (isLeft()) R.layout.view_chat_text_bubble_left else R.layout.view_chat_text_bubble_right, this).run {
            containerLayout = findViewById(R.id.csl_container)
            bgImage = findViewById(R.id.iv_bg)
            liveGroup = findViewById(R.id.group_liv)
            topLeftIcon = findViewById(R.id.liv_tl)
            topRightIcon = findViewById(R.id.liv_tr)
            bottomLeftIcon = findViewById(R.id.liv_bl)
            bottomRightIcon = findViewById(R.id.liv_br)
            bubbleText = findViewById(R.id.tv_bubble_text)
            bubbleImage = findViewById(R.id.iv_bubble_img)

            FontScaleManager.getInstance().setEmojiSize(22, bubbleText)
        }
    }

    /**
     * 获取文本View
     */
    fun getTextView(): RensaVioEmojiTextView {
        return bubbleText
    }

    /**
     * 获取图片View
     */
    fun getImageView(): ImageView {
        return bubbleImage
    }

    /**
     * 是否有动态气泡
     */
    fun isLiveVisible(): Boolean {
        // Reflects the state left by the last `applyBubble` call.
        return liveGroup.visibility == View.VISIBLE
    }

    fun isLeft(): Boolean {
        return side == 0
    }

    /**
     * Same as `applyBubble` with `defaultBubble` true, so intimacy messages get the intimacy skin
     * when the config exists.
     */
    fun setBubble(message: ChatMessage) {
        applyBubble(message)
    }

    /**
     * Passing `defaultBubble` as false forces the default skin even for an intimacy message.
     */
    fun applyBubble(message: ChatMessage, defaultBubble: Boolean = true) {
        val intimacyBubble = CommonUtils.getIntimacyBubble()
        val isIntimacyBubbleOpen = MessageUtils.isIntimacyBubbleMessage(message)
        // The intimacy skin needs all three: a qualifying message, `defaultBubble` true, and a
        // non-null intimacy config.
        if (isIntimacyBubbleOpen && defaultBubble && intimacyBubble != null) {
            val bubbleBgName = if (isLeft()) intimacyBubble.left_resource_name else intimacyBubble.right_resource_name
            // Only names containing ".9." are treated as a background; any other name leaves
            // `bgImage` showing whatever it had before.
            if (!bubbleBgName.isNullOrBlank() && bubbleBgName.contains(".9.")) {
                val bgDrawable = ChatBubbleCache.getInstance().loadLocalDrawable(FileCacheManager.bubbleDir + bubbleBgName)
                // On a cache miss, the side's URL field is loaded into `bgImage` instead.
                if (bgDrawable == null) {
                    // 背景图不存在
                    ImageLoaderManager.getInstance().display(
                        context, if (isLeft()) intimacyBubble.left_audio_url else intimacyBubble.right_audio_url, bgImage
                    )
                } else {
                    bgImage.setImageDrawable(bgDrawable)
                }
            }
            val chatBubbleObj: ChatBubbleBean? = if (isLeft()) intimacyBubble.left_chat_bubble else intimacyBubble.right_chat_bubble
            liveGroup.visibility = if (chatBubbleObj?.left_top == null && chatBubbleObj?.left_down == null &&
                chatBubbleObj?.right_top == null && chatBubbleObj?.right_down == null
            ) View.GONE else View.VISIBLE
            // Each corner with a null position is skipped inside `loadPositionAnimation`, and a
            // null bubble object skips all four.
            chatBubbleObj?.run {
                loadPositionAnimation(this.left_top, topLeftIcon)
                loadPositionAnimation(this.right_top, topRightIcon)
                loadPositionAnimation(this.right_down, bottomRightIcon)
                loadPositionAnimation(this.left_down, bottomLeftIcon)
            }
            liveGroup.visibility = View.VISIBLE
        } else {
            bgImage.setImageResource(if (isLeft()) R.drawable.kxq_shape_chat_bg_left else R.drawable.kxq_shape_chat_bg_right)
            liveGroup.visibility = View.GONE
        }
    }

    /**
     * Nothing happens unless the bean exists and both width and height are non-blank.
     */
    fun loadPositionAnimation(positionBean: PositionBean?, view: LottieAnimationView) {
        positionBean?.run {
            if (!this.width.isNullOrBlank() && !this.height.isNullOrBlank()) {
                // The callbacks tag the view with the animation name, so a loaded composition with
                // the same name is only replayed, without resizing or reloading.
                if (view.composition != null && view.tag != null && TextUtils.equals(this.name, view.tag.toString())) {
                    view.post { view.playAnimation() }
                } else {
                    // Width and height are dp strings, so "24" becomes `dpToPx(24)`;
                    // `LayoutParams` here is the ConstraintLayout type, so the cast needs a
                    // ConstraintLayout parent.
                    view.layoutParams = (view.layoutParams as LayoutParams).apply {
                        width = DensityUtils.dpToPx(context, StringUtils.toInt(this@run.width))
                        height = DensityUtils.dpToPx(context, StringUtils.toInt(this@run.height))
                    }
                    when {
                        // The source order is URL first, then asset, then the local cache looked
                        // up by name.
                        !this.url.isNullOrBlank() -> {
                            // 处理网络lottie
                            LottieCompositionFactory.fromUrl(
                                context,
                                this.url
                            ).addListener(UrlCompositionCallback(this, this@ChatTextBubbleView, view))
                        }
                        !this.assetRes.isNullOrBlank() -> {
                            // 处理asset lottie
                            LottieCompositionFactory.fromAsset(
                                context,
                                this.assetRes
                            ).addListener(AssetCompositionCallback(this, this@ChatTextBubbleView, view))
                        }
                        else -> {
                            // 处理本地lottie
                            val localResFile = ChatBubbleCache.getInstance().getLocalPath(this.name)
                            // False means no cached file exists; the view keeps its previous
                            // composition and only a log line is written.
                            if (!loadLocalComposition(localResFile, ResourceCompositionCallback(this, this@ChatTextBubbleView, view))) {
                                AppLog.debugTag(logTag, "加载lottie失败")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays a composition fetched from a URL; a blank bean name falls back to the tag "intimacy",
     * which the replay check then compares against.
     */
    class UrlCompositionCallback(
        private val bean: PositionBean,
        private val bubble: ChatTextBubbleView,
        private val animView: LottieAnimationView
    ) :
        LottieListener<LottieComposition> {
        override fun onResult(result: LottieComposition) {
            animView.setComposition(result)
            animView.playAnimation()
            animView.tag = if (!bean.name.isNullOrBlank()) bean.name else "intimacy"
        }
    }

    /**
     * Same handling as the URL callback, for compositions loaded from assets.
     */
    class AssetCompositionCallback(
        private val bean: PositionBean,
        private val bubble: ChatTextBubbleView,
        private val animView: LottieAnimationView
    ) :
        LottieListener<LottieComposition> {
        override fun onResult(result: LottieComposition) {
            animView.setComposition(result)
            animView.playAnimation()
            animView.tag = if (!bean.name.isNullOrBlank()) bean.name else "intimacy"
        }
    }

    class ResourceCompositionCallback(
        private val bean: PositionBean,
        private val bubble: ChatTextBubbleView,
        private val animView: LottieAnimationView
    ) :
        ObjectCallback {
        override fun accept(o: Any?) {
            // Drops the result when the bubble's context is already destroyed.
            if (AppUtils.isContextDestroyed(bubble.context)) {
                return
            }
            // `loadLocalComposition` passes failures to this same callback, so anything that is
            // not a composition is only logged.
            if (o is LottieComposition) {
                animView.setComposition(o)
                animView.playAnimation()
                // A null name leaves the tag null, so the next call with this bean reloads instead
                // of replaying.
                animView.tag = bean.name
            } else {
                AppLog.debugTag(bubble.logTag, "加载lottie错误")
            }
        }
    }
}

/**
 * Loads a Lottie composition from a cached JSON file and hands it (or the failure) to callback.
 * Returns false when there is no such file, so nothing will be delivered.
 */
internal fun loadLocalComposition(path: String?, callback: ObjectCallback): Boolean {
    // In both false cases the callback is never invoked.
    if (path.isNullOrBlank()) {
        return false
    }
    val file = File(path)
    if (!file.isFile) {
        return false
    }
    // The path serves as Lottie's cache key, and both the success and failure listeners feed the
    // one callback, which tells them apart by type.
    LottieCompositionFactory.fromJsonInputStream(FileInputStream(file), path)
        .addListener { callback.accept(it) }
        .addFailureListener { callback.accept(it) }
    // True means loading has started; the result arrives asynchronously through the callback.
    return true
}
