/*
 * Shows one chat message full screen so it can be read larger, and closes with a fade on a tap or
 * on back. onCreate reads the text and a reply flag from the intent and then picks one of two
 * views. A lone emoji that does not come from a reply is loaded as an image. Any other text goes
 * through the FaceGifHelper, which renders face and GIF spans using the getters built by
 * prepareFace and prepareGifFace. The helper's thread starts in onCreate and stops in onDestroy,
 * and every view lookup goes through findView, which caches found views by id.
 */
package com.obdario.chat.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.makx.liv.R
import com.obdario.R as ObdarioR
import com.obdario.chat.view.face.FaceUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.view.BaseObdaRioActivity
import com.misadex.RensaVioEmojiManager
import com.misadex.DeviceUtils2
import com.misadex.FaceGifHelper
import com.misadex.FontScaleManager
import com.misadex.ImageLoaderManager
import com.misadex.StringUtils

/**
 * 文字放大界面
 */
class TextEnlargeActivity : BaseObdaRioActivity(), View.OnClickListener {
    /* ----------控件相关---------- */
    private var faceGif: FaceUtil.FaceImageGetter? = null
    /**
     * Created on the first call to prepareFace and reused on every later call; prepareGifFace
     * keeps faceGif the same way.
     */
    private var faceDefault: FaceUtil.FaceImageGetter? = null
    private var textHelper: FaceGifHelper? = null
    /* ----------控件相关---------- */

    private var viewCache: HashMap<Int, View>? = null


    /* ----------业务相关---------- */
    private var chatText: String? = ""
    /**
     * When true, even a single emoji is shown as text rather than as the enlarged image.
     */
    private var fromReply = false
    /* ----------业务相关---------- */



    override fun finish() {
        super.finish()
        // onBackPressed and both click targets all call finish, so each way of closing plays the
        // fade-out transition.
        overridePendingTransition(R.anim.text_enlarge_no_anim, R.anim.text_enlarge_fade_out)
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onClick(view: View?) {
        view?:return
        when (view.id) {
            R.id.tv_text, R.id.rel_text -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before the layout is inflated so the screen opens with the fade-in; the second
        // animation is the no-op one.
        overridePendingTransition(R.anim.text_enlarge_fade_in, R.anim.text_enlarge_no_anim)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tetxt_enlarge)
        textHelper = FaceGifHelper(this)
        textHelper!!.setSize(R.color.common_c_2bb2ff)
        textHelper!!.startThread()

        chatText = intent.getStringExtra("KEY_CHAT_TEXT")
        fromReply = intent.getBooleanExtra("KEY_CHAT_FROM_REPLY", false)


        // Applied before either branch runs, so the size is set even when the text view is hidden
        // afterwards.
        FontScaleManager.getInstance().setEmojiSize(26, findView(ObdarioR.id.tv_text) as RensaVioEmojiTextView?)


        if (RensaVioEmojiManager.getInstance().isSingleEmoji(chatText) && !fromReply) {
            (findView(ObdarioR.id.tv_text) as RensaVioEmojiTextView).visibility = View.GONE
            (findView(ObdarioR.id.iv_single_emoji) as ImageView).visibility = View.VISIBLE
            // The URL and the placeholder resource both come from the same message text.
            ImageLoaderManager.getInstance().displayWithPlaceholder(this,
                    RensaVioEmojiManager.getInstance().getEmojiUrl(chatText),
                    findView(ObdarioR.id.iv_single_emoji) as ImageView?,  RensaVioEmojiManager.getInstance().getSingleEmojiRes(chatText))
        } else {
            (findView(ObdarioR.id.tv_text) as RensaVioEmojiTextView).visibility = View.VISIBLE
            (findView(ObdarioR.id.iv_single_emoji) as ImageView).visibility = View.GONE
            // The first argument is the current time in milliseconds as a string, so each opening
            // passes a different value; the text is first passed through StringUtils.formatText.
            textHelper!!.displayFaceWithSpans(System.currentTimeMillis().toString() + "", findView(ObdarioR.id.tv_text) as RensaVioEmojiTextView?,
                    StringUtils.formatText(chatText),
                    prepareFace(FaceUtil.FaceType.DefaultFace),
                    prepareGifFace(FaceUtil.FaceType.DefaultGifFace), true)

            (findView(ObdarioR.id.tv_text) as RensaVioEmojiTextView).setOnClickListener(this)
        }
        (findView(ObdarioR.id.rel_text) as RelativeLayout).setOnClickListener(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        if (textHelper != null) {
            textHelper!!.clearCache()
            textHelper!!.stopThread()
        }
    }

    fun prepareFace(faceType: FaceUtil.FaceType): FaceUtil.FaceImageGetter? {
        if (faceDefault == null) {
            faceDefault = FaceUtil.FaceImageGetter(false, true)
        }
        faceDefault?.setFaceType(faceType, true)
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            faceDefault?.setFaceSize(
                    DeviceUtils2.spToPx(ApplicationBase.appContext, 10f),
                    DeviceUtils2.spToPx(ApplicationBase.appContext, 10f))
        }
        return faceDefault
    }

    fun prepareGifFace(faceType: FaceUtil.FaceType): FaceUtil.FaceImageGetter? {
        if (faceGif == null) {
            faceGif = FaceUtil.FaceImageGetter(false)
        }
        faceGif?.setFaceType(faceType, true)
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            faceGif?.setFaceSize(27, 27)
        }
        return faceGif
    }



    fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            // A missing view is returned as null and is not stored, so a later call looks it up
            // again.
            view = findViewById(id) ?: return view
            viewCache!![id] = view
        }
        return view
    }
}
