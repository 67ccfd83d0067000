package com.obdario.live.view.dialog

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType
import com.makx.liv.R
import com.obdario.chat.data.IntimacyMaskData
import com.misadex.CustomObdarioDialog
import com.misadex.DensityUtils
import com.misadex.ImageLoaderManager
import com.misadex.KeyboardUtils3
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.obdario.live.safeString
import com.obdario.live.setOnSingleClickListener

/**
 * Bottom pop for editing a mark title shown beside a photo. maxLength caps the title in
 * characters, with a default of 10. On save, saveCallback receives the current text, and this
 * class does not dismiss itself at that point.
 */
class EditIntimateMarkDialog(
    context: Context,
    private val cacheBitmap: Bitmap? = null,
    private val maxLength: Int = 10,
    private val maskData: IntimacyMaskData? = null,
    private val saveCallback: ((title: String) -> Unit)? = null
) : BaseBottomPop(context, -1) {

    private var mainLayout: ConstraintLayout? = null
    private var cardLayout: ConstraintLayout? = null
    private var photoFrame: ImageView? = null
    private var closeIcon: ImageView? = null
    private var inputIcon: ImageView? = null
    private var editIcon: ImageView? = null
    private var saveText: TextView? = null

    private var markEdit: EditText? = null
    /**
     * Holds the title the dialog opened with, taken from maskData, or empty when there is none.
     * The edited flag is computed by comparing the live text against it.
     */
    private var markTitle: String = ""
    /**
     * This is true only while the text is non-empty and differs from markTitle. It decides whether
     * closing asks for confirmation and which save branch runs.
     */
    private var edited: Boolean = false

    init {
        // Every view reference below is used through safe calls, so any view that is still null at
        // this point is skipped without an error.
        bindListeners()
    }

    /**
     * Removes CR and LF from each inserted chunk so the title stays on one line. For example,
     * pasting "ab\ncd" inserts "abcd".
     */
    object LineBreakStripFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): String {
            // This always returns a String, never null, so the inserted range is always replaced,
            // even when nothing was removed. Converting to String also drops any spans carried by
            // the source.
            return source.toString().replace("\r", "").replace("\n", "")
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_edit_mark

    override fun onViewCreated(contentView: View) {
        markEdit = contentView.findViewById(R.id.etMarkHint)
        editIcon = contentView.findViewById(R.id.ivEdit)
        inputIcon = contentView.findViewById(R.id.ivInput)
        closeIcon = contentView.findViewById(R.id.ivClose)
        saveText = contentView.findViewById(R.id.tvSave)
        photoFrame = contentView.findViewById(R.id.ivMarkPhotoFrame)
        mainLayout = contentView.findViewById(R.id.layoutMain)
        cardLayout = contentView.findViewById(R.id.cardContainer)
        setKeyboardAdaptive(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 文本框最大文字限定值
     */
    fun getMaxLength(): Int {
        return maxLength
    }

    fun bindListeners() {
        setOutSideDismiss(false)
        setBackPressEnable(false)
        markEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                markTitleSet: CharSequence?,
                start: Int,
                lengthBefore: Int,
                lengthAfter: Int
            ) {
                // 1.判断文本是否有修改事件
                edited = markTitle != markTitleSet.toString() && markTitleSet.toString().isNotEmpty()
                // 2.判断文本长度是否超过最大限制长度，超出截取
                if (markTitleSet.toString().length > getMaxLength()) {
                    // This is reached by at most one extra character, because LengthFilter lets
                    // maxLength + 1 through. With maxLength 10, the 11th character arrives, the
                    // toast shows, the text is cut to its first 10 characters and the cursor moves
                    // to the end. The setText call re-enters this watcher with length 10, so it
                    // does not loop.
                    ToastUtil2.showToast("最多只能输入${getMaxLength()}个字")
                    markEdit?.setText(markTitleSet.toString().substring(0, getMaxLength()))
                    markEdit?.setSelection(getMaxLength())
                }
                // 3.判断是否显示编辑文本icon
                updateClearIcon()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        inputIcon?.setOnClickListener {
            // 唤起输入框
            KeyboardUtils3.showSoftInput(it.context, markEdit)
        }
        closeIcon?.setOnClickListener {
            // When there are unsaved changes, a confirmation dialog opens. Only the ok pick
            // dismisses this pop. Cancel leaves the editor open with its text intact.
            if (edited) {
                val dialog = CustomObdarioDialog(context)
                dialog.setTitle("温馨提示")
                dialog.setMessageWithService(StringUtils2.nullToEmpty("编辑内容还未保存，是否确认退出？"))
                dialog.setCancelable(true)
                dialog.setButtonTexts("确定", "取消", null)
                dialog.setButtons(
                    DialogType.ok_cancel,
                    object : CustomObdarioDialog.DialogEventListener {
                        override fun EventActivated(
                            pressedResult: DialogPick,
                            sender: CustomObdarioDialog,
                            message: Any?,
                            iresult: Any?
                        ) {
                            if (DialogPick.ok == pressedResult) {
                                dismiss()
                            }
                        }
                    })
                dialog.show()
            } else {
                dismiss()
            }

        }
        saveText?.setOnClickListener {
            // Taken together, the branches invoke the callback whenever the text is non-empty. The
            // edited flag covers changed text, and the next branch covers the unchanged original
            // title. Empty text gets the toast instead; for example, clearing an original "abc"
            // and pressing save shows the toast.
            if (edited) {
                saveCallback?.invoke(markEdit?.text.toString())
            } else if (markTitle == markEdit?.text.toString() && markTitle.isNotEmpty()) {
                saveCallback?.invoke(markEdit?.text.toString())
            } else {
                ToastUtil2.showToast("请先添加印记主题名称")
            }
        }
        // Taps that land on the outer layout outside the card go through the same
        // confirm-or-dismiss flow as the close icon.
        mainLayout?.setOnSingleClickListener {
            if (edited) {
                val dialog = CustomObdarioDialog(context)
                dialog.setTitle("温馨提示")
                dialog.setMessageWithService(StringUtils2.nullToEmpty("编辑内容还未保存，是否确认退出？"))
                dialog.setCancelable(true)
                dialog.setButtonTexts("确定", "取消", null)
                dialog.setButtons(
                    DialogType.ok_cancel,
                    object : CustomObdarioDialog.DialogEventListener {
                        override fun EventActivated(
                            pressedResult: DialogPick,
                            sender: CustomObdarioDialog,
                            message: Any?,
                            iresult: Any?
                        ) {
                            if (DialogPick.ok == pressedResult) {
                                dismiss()
                            }
                        }
                    })
                dialog.show()
            } else {
                dismiss()
            }
        }
        // Consume clicks on the card so they do not reach the outer layout's close handler
        cardLayout?.setOnSingleClickListener {

        }
        // The cached bitmap is set first. When maskData is present, an image load into the same
        // view is requested afterwards.
        cacheBitmap?.apply {
            photoFrame?.setImageBitmap(this)
        }
        // Filters run in order, so line breaks are stripped before the length is counted and never
        // use up the limit. The + 1 lets one overflow character reach the watcher, which then
        // shows the toast and truncates.
        markEdit?.filters = arrayOf(
            LineBreakStripFilter,
            InputFilter.LengthFilter(getMaxLength() + 1)
        )
        maskData?.apply {
            // markTitle must be assigned before the setText below. The watcher then sees text
            // equal to the baseline and leaves edited false.
            markTitle = this.title.safeString()
            ImageLoaderManager.getInstance().displayRoundedAutoPlay(
                context, this.img_url, photoFrame, DensityUtils.dp2px(context, 6)
            )
            // setText passes through the input filters and then the watcher, which also updates
            // the edit icon for the loaded title.
            markEdit?.setText(markTitle)
        }
    }

    fun updateClearIcon() {
        editIcon?.let {
            // The icon is shown only when the text is null or empty, and it hides as soon as any
            // character is present.
            val show = markEdit?.text.isNullOrEmpty()
            it.isVisible = show
        }
    }
}
