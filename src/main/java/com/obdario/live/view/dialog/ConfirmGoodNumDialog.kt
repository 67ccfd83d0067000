/*
 * Bottom popup that asks the user to confirm a premium number for another user. It shows the
 * number's left and right parts with its quality image, plus the recipient's avatar, nickname and
 * time limit. It also shows the current user's username. Saving reports the recipient's id and the
 * number's id through saveCallback.
 */
package com.obdario.live.view.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseBottomPop
import com.makx.liv.R
import com.obdario.chat.data.IntimacyGoodNumItemData
import com.obdario.chat.data.IntimacyGoodNumResult
import com.obdario.control.init.ApplicationBase
import com.misadex.ImageLoader2
import com.obdario.live.onClick
import com.obdario.live.toText
import com.misadex.ImageLoaderManager

/**
 * 靓号确认底部弹窗
 */
class ConfirmGoodNumDialog(
    context: Context,
    private val goodNumResult: IntimacyGoodNumResult?,
    private val goodNumData: IntimacyGoodNumItemData?,
    private val saveCallback: ((toUserId: String, idText: String) -> Unit)?
) : BaseBottomPop(context) {

    /**
     * Every view reference stays null until onViewCreated assigns it from the inflated content.
     */
    private var closeButton: ImageView? = null
    private var saveButton: TextView? = null
    private var tagImage: ImageView? = null
    private var accountText: TextView? = null
    private var toTagImage: ImageView? = null
    private var goodNumText: TextView? = null
    private var headImage: ImageView? = null
    private var sendNameText: TextView? = null
    private var toGoodNumText: TextView? = null
    private var timeLimitText: TextView? = null

    init {
        // initData runs from init, and each view it touches is reached through ?., so any view
        // still null at that moment is skipped without error.
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm_good_num
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onViewCreated(contentView: View) {
        closeButton = contentView.findViewById(R.id.ivClose)
        tagImage = contentView.findViewById(R.id.ivTag)
        toTagImage = contentView.findViewById(R.id.ivToTag)
        headImage = contentView.findViewById(R.id.ivHead)

        saveButton = contentView.findViewById(R.id.tvSave)
        accountText = contentView.findViewById(R.id.tvAccount)

        goodNumText = contentView.findViewById(R.id.tvGoodNum)
        sendNameText = contentView.findViewById(R.id.tvSendName)
        toGoodNumText = contentView.findViewById(R.id.tvToGoodNum)

        timeLimitText = contentView.findViewById(R.id.tvTimeLimit)
    }

    fun initData() {
        closeButton?.let {
            it.onClick {
                dismiss()
            }
        }
        saveButton?.let {
            it.onClick {
                // The popup is dismissed before the callback runs; both ids are turned into text
                // with toText before being passed on.
                dismiss()
                saveCallback?.invoke(goodNumResult?.to_user_id.toText(), goodNumData?.id.toText())
            }
        }

        goodNumData?.let {
            goodNumText?.text = it.left_number
            toGoodNumText?.text = it.right_number

            // Both tag images load the same quality value.
            ImageLoaderManager.getInstance().display(context, it.quality, tagImage)
            ImageLoaderManager.getInstance().display(context, it.quality, toTagImage)
        }

        goodNumResult?.let {
            ImageLoaderManager.getInstance().displayUrlRounded(context, it.to_avatar, headImage)
            sendNameText?.text = it.to_nickname
            // The username comes from the logged-in user in ApplicationBase, not from
            // goodNumResult, yet it is set only when goodNumResult is non-null.
            accountText?.text = ApplicationBase.getUserInfo()?.username
            timeLimitText?.text = it.time_limit
        }
    }

}
