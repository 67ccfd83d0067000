/*
 * Shows a centered preview popup of a greeting: the avatar from ApplicationBase.getUserInfo(), a
 * text bubble drawn with face and GIF-face spans, an optional image, and a close button. The
 * constructor sizes the popup. init then sets the layout, which leads to onViewCreated binding the
 * view fields, and calls showContent, which uses those fields right away. Because the fields' null
 * initializers run before the init block, the assignments made in onViewCreated are kept.
 * showContent chooses visibility and line spacing for the text and the image, and passes the two
 * face configs built by the create methods to faceGifHelper.
 */
package com.obdario.chat.view.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.misadex.ChatConstants
import com.misadex.ConfigManager
import com.misadex.DensityUtils
import com.misadex.FaceGifHelper
import com.misadex.ImageLoaderManager
import com.obdario.chat.view.face.FaceUtil
import com.obdario.control.init.ApplicationBase
import razerdp.basepopup.BasePopupWindow

/**
 * 招呼预览弹窗
 */
class GreetingsPreViewDialog(context: Context, showText: CharSequence?, imgUri: String?) :
    BasePopupWindow(
        context,
        DensityUtils.getScreenWidth(context) - ChatConstants.PREVIEW_DIALOG_MARGIN,
        ((DensityUtils.getScreenWidth(context) - ChatConstants.PREVIEW_DIALOG_MARGIN) * 434.0f / 315.0f).toInt()
    ) {

    /**
     * Keeps the constructor's Context so the lazy helper and later methods can reach it.
     */
    val hostContext: Context = context

    /**
     * Built on first access, which is the first showContent call with non-blank text; startThread
     * runs once at that point, and the same helper serves every later call.
     */
    val faceGifHelper: FaceGifHelper by lazy {
        FaceGifHelper(hostContext).apply {
            setSize(com.makx.liv.R.color.common_c_FF8B20)
            setUnderline(false)
            setAnimated(ConfigManager.getInstance().isDisabled())
            startThread()
        }
    }

    private var emojiTextView: RensaVioEmojiTextView? = null

    private var rightImageView: ImageView? = null


    init {
        // The popup is centered. Its size comes from the constructor, where the height is the
        // width times 434/315; for example, a width of 630 px gives a height of 630 * 434 / 315 =
        // 868 px.
        setPopupGravity(Gravity.CENTER)
        setContentView(com.makx.liv.R.layout.dialog_greetings_preview)
        showContent(showText, imgUri)
    }

    /**
     * 根据类型，创建表情配置
     */
    fun createFaceConfig(type: FaceUtil.FaceType): FaceUtil.FaceImageGetter {
        // This getter and the GIF one are both handed to displayFaceWithSpans; each sets a size
        // only for its own default face type and leaves other types unsized.
        return FaceUtil.FaceImageGetter(false, true).apply {
            setFaceType(type, true)
            if (type === FaceUtil.FaceType.DefaultFace) {
                // Default faces are drawn as a square whose side is 10 sp converted to pixels, so
                // they scale with the user's font setting.
                val size = DensityUtils.spToPx(hostContext, 10f)
                setSize(size, size)
            }
        }
    }

    /**
     * 根据类型，创建表情配置
     */
    fun createGifFaceConfig(type: FaceUtil.FaceType): FaceUtil.FaceImageGetter {
        return FaceUtil.FaceImageGetter(false).apply {
            setFaceType(type, true)
            if (type === FaceUtil.FaceType.DefaultGifFace) {
                // Default GIF faces get a fixed 27 by 27 size rather than one converted from sp or
                // dp.
                setSize(27, 27)
            }
        }
    }

    override fun onViewCreated(contentView: View) {
        val avatarView = contentView.findViewById<ImageView>(com.makx.liv.R.id.iv_avatar)
        // 加载头像
        val msUserInfoBean: MsUserInfoBean = ApplicationBase.getUserInfo()
        val avatar = msUserInfoBean.avatar
        ImageLoaderManager.getInstance()
            .displayRoundedAutoPlay(
                avatarView.context,
                avatar,
                avatarView,
                ChatConstants.INDICATOR_SIZE
            )

        // These two fields start as null and are set only here; showContent reaches them through
        // ?. so a view that is not bound is skipped.
        emojiTextView =
            contentView.findViewById(com.makx.liv.R.id.right_tv_text)
        rightImageView = contentView.findViewById(com.makx.liv.R.id.right_iv_img)

        contentView.findViewById<View>(com.makx.liv.R.id.iv_close)
            .setOnClickListener {
                dismiss()
            }
    }

    /**
     * 展示内容和图片
     */
    fun showContent(text: CharSequence?, imgUri: String?) {
        // Null, empty or whitespace-only text hides the text view. Otherwise the same string is
        // passed twice, along with both face configs, and the view is made visible.
        if (text == null || text.isBlank()) {
            emojiTextView?.visibility = View.GONE
        } else {
            faceGifHelper.displayFaceWithSpans(
                text.toString(),
                emojiTextView,
                text.toString(), createFaceConfig(FaceUtil.FaceType.DefaultFace),
                createGifFaceConfig(FaceUtil.FaceType.DefaultGifFace), true
            )
            emojiTextView?.visibility = View.VISIBLE
        }

        // Without an image, the text gets extra line spacing of LINE_SPACING_EXTRA. With an image,
        // the extra spacing is reset to 0 and the image is loaded with rounded corners.
        if (imgUri == null || imgUri.isBlank()) {
            rightImageView?.visibility = View.GONE
            emojiTextView?.setLineSpacing(ChatConstants.LINE_SPACING_EXTRA.toFloat(), 1f)
        } else {
            rightImageView?.visibility = View.VISIBLE
            ImageLoaderManager.getInstance()
                .displayRoundedAutoPlay(
                    hostContext, imgUri, rightImageView,
                    ChatConstants.IMAGE_CORNER_RADIUS
                )
            emojiTextView?.setLineSpacing(0f, 1f)
        }
    }

}
