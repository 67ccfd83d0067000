/*
 * A picture slot that shows an example image with tips and, once a local file path is given,
 * displays that file instead. setTips stores the resource id and dialog text for the example
 * dialog, and setPicData stores the path used by the enlarge dialog. The visibility of rl_upload
 * works as the mode flag: setEditMode(true) hides it and shows the edit icon. Tapping the picture
 * enlarges it only while rl_upload is not visible, and setPicData sets that mode itself. Callers
 * hook up picture selection through setPicSelectListener.
 */
package com.obdario.me.view.view.kt

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.makx.liv.R
import com.obdario.common.view.roundedimageview.RoundedImageView
import com.misadex.StringUtils2

class AuthPictureView : RelativeLayout {
    /**
     * Filled in initView, though the methods below look the image up by id again rather than
     * reading this field.
     */
    var ivPic: ImageView? = null
    private var imageResId = 0
    private var dialogTips = ""
    private var picPath = ""

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        val rootView: View = inflate(context, R.layout.view_auth_picture, this)
        ivPic = rootView.findViewById<RoundedImageView>(R.id.iv_pic)!!
        // Shows whatever setTips stored; before setTips runs, that is resource id 0 and empty
        // text.
        findViewById<LinearLayout>(R.id.ll_example_pic_tips)!!.setOnClickListener {
            val dialog = ShowPhotoDialog(context)
            dialog.setData(imageResId, dialogTips)
            dialog.show()
        }
        // Needs both a non-blank picPath and rl_upload not visible, which is the state setPicData
        // leaves.
        findViewById<RoundedImageView>(R.id.iv_pic)!!.setOnClickListener {
            //点击查看大图
            if (!StringUtils2.isBlank(picPath)) {
                val relativeLayout: RelativeLayout = findViewById<RelativeLayout>(R.id.rl_upload)!!
                if (relativeLayout.visibility != VISIBLE) {
                    val dialog = ShowPhotoDialog(context)
                    dialog.setData(picPath)
                    dialog.show()
                }
            }
        }
    }

    /**
     * 设置图片，外部
     *
     * @param pic_example
     * @param tips
     * @param dialogTips
     */
    fun setTips(pic_example: Int, tips: String, dialogTips: String) {
        // Kept so the example dialog shows the same image as the slot.
        imageResId = pic_example
        findViewById<RoundedImageView>(R.id.iv_pic)!!.setImageResource(pic_example)
        val tvTips: TextView = findViewById<TextView>(R.id.tv_tips)!!
        tvTips.text = tips
        this.dialogTips = dialogTips
    }

    /**
     * 设置图片选择界面是否可见，外部
     *
     * @param isEdit
     */
    fun setEditMode(isEdit: Boolean) {
        val relativeLayout: RelativeLayout = findViewById<RelativeLayout>(R.id.rl_upload)!!
        // Edit mode hides the upload overlay and shows the edit icon; non-edit mode does the
        // reverse.
        relativeLayout.visibility = if (isEdit) GONE else VISIBLE
        val ivPicEdit: ImageView = findViewById<ImageView>(R.id.iv_pic_edit)!!
        ivPicEdit.visibility = if (isEdit) VISIBLE else GONE
    }

    /**
     * 设置图片路径，外部
     *
     * @param picPath
     */
    fun setPicData(picPath: String) {
        // A blank path is ignored, so the current image, path and mode stay as they were.
        if (StringUtils2.isBlank(picPath)) {
            return
        }
        val ivPic: RoundedImageView = findViewById<RoundedImageView>(R.id.iv_pic)!!
        // Center crop makes the decoded photo fill the rounded frame.
        ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
        findViewById<RoundedImageView>(R.id.iv_pic)!!.setImageBitmap(
            BitmapFactory.decodeFile(picPath)
        )
        this.picPath = picPath
        // Hiding rl_upload here is what allows the tap-to-enlarge handler to open the dialog.
        setEditMode(true)
    }

    /**
     * 设置选择监听器，外部
     *
     * @param onClickListener
     */
    fun setPicSelectListener(onClickListener: View.OnClickListener) {
        // One listener serves all three views, so the edit icon, the upload overlay and the tips
        // text each start selection; a view set to GONE receives no taps.
        findViewById<ImageView>(R.id.iv_pic_edit)!!.setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.rl_upload)!!.setOnClickListener(onClickListener)
        findViewById<TextView>(R.id.tv_tips)!!.setOnClickListener(onClickListener)
    }
}
