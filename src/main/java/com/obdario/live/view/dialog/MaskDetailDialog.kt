/*
 * Shows a full-screen pop-up with one IntimacyMaskData record (title, date, author avatar and
 * photo), and passes the user's close, edit, delete and photo taps to the caller's callbacks. All
 * wiring happens in setupViews, which init calls right after setting the translucent black
 * background. Close, edit and a confirmed delete each call their callback and then dismiss the
 * pop-up. A photo tap only reports the image view and URL. Which action area is shown depends on
 * the mask type and on whether the mask is the user's own.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensavio.obdario.commonlibrary.view.dialog.BaseCenterPop
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.misadex.CustomObdarioDialog
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.StringUtils2
import com.misadex.TimeUtils
import com.obdario.live.orDefault
import com.makx.liv.R
import com.obdario.chat.data.IntimacyMaskData

class MaskDetailDialog(
    context: Context,
    private val maskData: IntimacyMaskData?=null,
    private val onDeleteClick: (() -> Unit)?=null,
    private val onEditClick: (() -> Unit)?=null,
    private val onCloseClick: (() -> Unit)?=null,
    private val onPhotoClick: ((ImageView, String) -> Unit)?=null,
) : BaseCenterPop(context,-1,-1) {
    private lateinit var mainLayout: View

    private lateinit var topPopup : PopupWindow

    init {
        setBackgroundColor(Color.parseColor("#CC000000"))
        setupViews()
    }

    override fun getLayoutId(): Int = R.layout.dialog_mark_detail

    fun setupViews() {
        mainLayout = findViewById(R.id.layoutMain)

        // The close icon and the backdrop both call onCloseClick before dismissing, so the caller
        // sees every way of closing the pop-up except edit and delete.
        findViewById<ImageView>(R.id.ivCloseMaskDialog).setOnClickListener {
            onCloseClick?.invoke()
            dismiss()
        }

        findViewById<ConstraintLayout>(R.id.layoutMain).setOnClickListener {
            onCloseClick?.invoke()
            dismiss()
        }

        // Without a listener of its own, a tap inside the content area would fall through to
        // layoutMain and close the pop-up; the empty listener absorbs it.
        findViewById<LinearLayout>(R.id.layoutContent).setOnClickListener (NoOpClickListener)


        // A confirmation dialog comes first. Only an ok pick calls onDeleteClick and dismisses
        // this pop-up, so any other pick leaves this pop-up open.
        findViewById<TextView>(R.id.btnDeleteMask).setOnClickListener {
            val dialog = CustomObdarioDialog(context)
            dialog.setTitle("温馨提示")
            dialog.setMessageWithService(StringUtils2.nullToEmpty("确定要删除此事件的印记吗？"))
            dialog.setCancelable(true)
            dialog.setButtonTexts("确定", "取消", null)
            dialog.setButtons(DialogEnum.DialogType.ok_cancel, object : CustomObdarioDialog.DialogEventListener {
                override fun EventActivated(pick: DialogEnum.DialogPick, dialog: CustomObdarioDialog?, userdata1: Any?, userdata2: Any?) {
                    if (DialogEnum.DialogPick.ok == pick) {
                        onDeleteClick?.invoke()
                        dismiss()
                    }
                }
            })
            dialog.show()
        }


        findViewById<TextView>(R.id.btnEditMaskAction).setOnClickListener {
            onEditClick?.invoke()
            dismiss()
        }

        findViewById<ImageView>(R.id.ivPhoto).setOnClickListener {
            // The photo tap does not dismiss. orDefault turns the URL into a non-null String even
            // when maskData is null.
            onPhotoClick?.invoke(it as ImageView,maskData?.img_url.orDefault())
        }

        // Only type 2 masks owned by the user show the edit area.
        findViewById<LinearLayout>(R.id.layoutEdit).visibility =
            if (maskData?.type == 2 && maskData.isIs_mine) View.VISIBLE else View.GONE
        // && binds before ||, so this reads type 1, or type 2 not owned by the user. Example: type
        // 2 and mine gives edit shown and system hidden; type 1 gives the reverse; a null mask or
        // any other type hides both.
        findViewById<View>(R.id.layoutSystem).visibility =
            if (maskData?.type == 1 || maskData?.type == 2 && !maskData.isIs_mine) View.VISIBLE else View.GONE

        findViewById<ImageView>(R.id.ivHead).visibility = if (maskData?.type == 2) View.VISIBLE else View.GONE
        // The avatar is loaded even when ivHead is hidden for types other than 2.
        ImageLoaderManager.getInstance().displayUrlRounded(context,maskData?.author_avatar,findViewById(R.id.ivHead))

        findViewById<TextView>(R.id.tvTitle).text=maskData?.title

        // The date is set only for a non-null mask. create_time is scaled by 1000 before
        // formatting, so a stored 1700000000 is passed as 1700000000000.
        if (maskData!=null) findViewById<TextView>(R.id.tvDate).text=TimeUtils.formatTimestamp(maskData.create_time*1000,"yyyy-MM-dd")



        // The same URL fills both photo views, each with a 6dp corner radius converted to pixels.
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(context,maskData?.img_url,findViewById(R.id.ivPhoto),
            DensityUtils.dp2px(context,6))

        ImageLoaderManager.getInstance().displayRoundedAutoPlay(context,maskData?.img_url,findViewById(R.id.ivPhoto2),
            DensityUtils.dp2px(context,6))
    }
}
