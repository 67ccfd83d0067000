/*
 * Shows a bottom sheet where the user edits a single-line live-room topic and hands the result to
 * a listener. onViewCreated finds the views and installs the newline filter, after which
 * setupEditText fills in the hint and the current topic and asks for the keyboard. The save button
 * passes non-blank text to the listener set through setOnConfirmListener and then closes the
 * dialog.
 */
package com.obdario.live.view.dialog

import android.app.Activity
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.misadex.AppUtils
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.makx.liv.R

/**
 * 直播间修改话题
 */
class LiveRoomTopicEditDialog(
    private val activity: Activity,
    private val defaultTopic: CharSequence?,
    private val customTopicHint: String?
) : BaseBottomPop(activity), View.OnClickListener {

    private val tag = "LiveRoomTopicEditDialog"

    private var rootView: View? = null
    private var editText: EditText? = null
    private var saveButton: TextView? = null
    private var confirmListener: ((CharSequence) -> Unit)? = null

    init {
        setupEditText()
    }

    private fun setupEditText() {
        // Does nothing unless onViewCreated has already found the edit text; when it runs, the
        // caret is put after the preset topic.
        editText?.let {
            it.hint = customTopicHint ?:""
            it.setText(defaultTopic)
            if (!defaultTopic.isNullOrBlank()){
                it.setSelection(defaultTopic.length)
            }
            setAutoShowKeyboard(it, true)
            setKeyboardAdaptive(true)
        }
    }

    override fun onViewCreated(contentView: View) {
        rootView = contentView.findViewById(R.id.csl_root)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(this)
        saveButton = contentView.findViewById<TextView>(R.id.tv_save).apply {
            setOnClickListener(this@LiveRoomTopicEditDialog)
        }
        editText = contentView.findViewById<EditText>(R.id.et_content).apply {
            filters = arrayOf(NoNewlineFilter)
        }
    }

    /**
     * An insertion that contains a newline anywhere is dropped whole by returning an empty string,
     * so pasting "a\nb" adds nothing; returning null keeps the input as typed.
     */
    object NoNewlineFilter : InputFilter {
        private val NEW_LINE_PATTERN = "\n"
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source?.toString()?.contains(NEW_LINE_PATTERN) == true){
                return ""
            }
            return null
        }

    }

    fun setOnConfirmListener(listener: ((CharSequence) -> Unit)?){
        confirmListener = listener
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_close->{
                dismiss()
            }
            R.id.tv_save->{
                //点解确认
                if (AppUtils.isContextDestroyed(activity)){
                    return
                }
                editText?.let {
                    // Blank text skips the listener but still closes the dialog; the listener
                    // receives the field's own Editable.
                    if (!it.text.isNullOrBlank()){
                        confirmListener?.invoke(it.text)
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * 获取布局
     */
    override fun getLayoutId(): Int = R.layout.dialog_live_room_topic_edit
}
