/*
 * Shows a bottom-anchored dialog that cannot be cancelled, where the user rates a finished audio
 * or video call with a row of hearts, optional labels tied to the chosen grade, and an optional
 * text comment, then sends the rating through a background task. The call data arrives as a
 * serialized bean in the arguments, set by newInstance and read in onCreate, and onViewCreated
 * passes it to bindData. Grade descriptions, animations and label texts come from the app-wide
 * config list picked by call type. Heart clicks, label clicks and submit all work on the shared
 * selectedStars, tagsList and allLabels state. showDialog displays the fragment, or waits for the
 * next ON_RESUME when the activity state is already saved, and setCallback receives "dismiss"
 * after a close or a successful submit.
 */
package com.obdario.chat.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.im.data.avc.CallTypeEnum
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask
import com.blankj.utilcode.util.KeyboardUtils
import com.misadex.ApiError
import com.misadex.AppLog
import com.misadex.AppUtils
import com.misadex.CommonTagTask5
import com.misadex.ImageLoaderManager
import com.misadex.ItemBinder
import com.misadex.MessageTypeConstants
import com.misadex.ObjectCallback
import com.misadex.ResultCallback7
import com.misadex.StatisticsManager
import com.misadex.SvgaManager
import com.misadex.ToastUtil2
import com.makx.liv.R
import com.obdario.chat.adapter.binder.CallEvaluationLabelBinder
import com.obdario.chat.entity.CallEvaluationGradeInfoBean
import com.obdario.chat.entity.CallEvaluationInfoBean
import com.obdario.chat.entity.CallEvaluationLabelBean
import com.obdario.common.util.layout.FlowLayoutManager
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.CommonTagBean
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.dorrerel.tools.StringUtil
import me.drakeet.multitype.MultiTypeAdapter

/**
 * One onClick handles the root, close button, submit button and every heart view, so the order of
 * its branches decides which case wins.
 */
class CallEvaluationDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Read from the arguments in onCreate and stays null if the entry is missing or has another
     * type; then bindData shows nothing and submit does nothing.
     */
    private var callInfo: CallEvaluationInfoBean? = null
    /**
     * Cleared in releaseViews, so a close or submit result that arrives after the view is
     * destroyed notifies no one.
     */
    private var callback: ObjectCallback? = null

    private val logTag = "CallEvaluationDialog"
    /**
     * Created by showDialog only while the activity state is saved; removed after the deferred
     * show or in releaseViews.
     */
    private var lifecycleObserver: LifecycleEventObserver? = null

    /**
     * dp30 sets each heart's width and height, dp16 the gap before every heart after the first,
     * and dp6 the spacing between labels.
     */
    private val dp16: Int by lazy { MessageTypeConstants.TYPE_16 }
    private val dp30: Int by lazy { MessageTypeConstants.TYPE_30 }
    private val dp6: Int by lazy { MessageTypeConstants.TYPE_6 }

    /**
     * One group per grade, in grade order, built by fillLabelGroups; index i holds the labels for
     * i + 1 hearts and shares its bean objects with tagsList.
     */
    private val allLabels: ArrayList<ArrayList<CallEvaluationLabelBean>> by lazy { ArrayList() }
    /**
     * Labels now on screen; the adapter is backed by this same list, so changing it and then
     * notifying redraws the RecyclerView, and each bean carries its own selected flag.
     */
    private val tagsList: ArrayList<CallEvaluationLabelBean> by lazy { ArrayList() }
    private val labelAdapter = MultiTypeAdapter(tagsList)

    /**
     * One-based count of chosen hearts; 0 means none, and submit is ignored until it is above 0.
     */
    private var selectedStars = 0

    private var ivAvatar: ImageView? = null
    private var ivCallType: ImageView? = null
    private var tvUserName: TextView? = null
    private var tvCallDuration: TextView? = null
    private var tvAnonymousTag: TextView? = null
    private var heartContainer: LinearLayout? = null
    private var tvRatingDesc: TextView? = null
    private var etEvaluation: EditText? = null
    private var tvComplianceHint: TextView? = null
    private var tvWordCount: TextView? = null
    private var tagsRecycler: RecyclerView? = null
    private var btnSubmit: TextView? = null
    private var svgaImage: RensaVioSVGAImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses cannot dismiss the dialog; only the close button or a successful submit
        // does.
        isCancelable = false
        arguments?.let {
            callInfo = it.getSerializable("KEY_DATA") as? CallEvaluationInfoBean
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window gets a transparent background, full width, content height and bottom gravity,
        // so the layout reads as a bottom sheet.
        return inflater.inflate(R.layout.dialog_call_evaluation, container, false).apply {
            dialog?.apply {
                window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setGravity(Gravity.BOTTOM)
                    decorView.setBackgroundColor(Color.TRANSPARENT)
                    val attribute = attributes
                    attribute.width = WindowManager.LayoutParams.MATCH_PARENT
                    attribute.height = WindowManager.LayoutParams.WRAP_CONTENT
                    setWindowAnimations(R.style.BigExpressPopupWindow)
                }
            }
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    override fun onDestroyView() {
        releaseViews()
        super.onDestroyView()
    }

    /**
     * Drops every view reference and stops the SVGA view, and also removes a pending show observer
     * and the callback.
     */
    private fun releaseViews() {
        ivAvatar = null
        ivCallType = null
        tvUserName = null
        tvAnonymousTag = null
        tvCallDuration = null
        heartContainer = null
        tvRatingDesc = null
        etEvaluation = null
        tvComplianceHint = null
        tvWordCount = null
        tagsRecycler = null
        btnSubmit = null
        svgaImage?.let {
            // Interception was turned on in onViewCreated and is turned off here before clear().
            it.setInterceptDetachedFromWindow(false)
            it.clear()
        }
        svgaImage = null
        // Without this, an observer still waiting for ON_RESUME could show a fragment whose view
        // is already gone.
        lifecycleObserver?.let { activity?.lifecycle?.removeObserver(it) }
        lifecycleObserver = null
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.apply {
            // A tap on the background lands in onClick, which hides the keyboard and removes focus
            // from the comment box.
            findViewById<View>(R.id.csl_root).setOnClickListener(this@CallEvaluationDialogFragment)
            ivAvatar = findViewById(R.id.iv_avatar)
            ivCallType = findViewById(R.id.iv_call)
            tvUserName = findViewById(R.id.tv_user_name)
            tvCallDuration = findViewById(R.id.tv_call_duration)
            tvAnonymousTag = findViewById(R.id.tv_anonymous_tag)
            heartContainer = findViewById(R.id.ll_heart_container)
            tvRatingDesc = findViewById(R.id.tv_rating_desc)
            svgaImage = findViewById<RensaVioSVGAImageView>(R.id.svga)?.apply {
                setInterceptDetachedFromWindow(true)
            }
            tagsRecycler = findViewById<RecyclerView>(R.id.rv_tags).apply {
                // FlowLayoutManager wraps labels onto new lines; with no item animator,
                // notifyItemChanged toggles redraw without an animation.
                layoutManager = FlowLayoutManager()
                itemAnimator = null
            }
            tvWordCount = findViewById(R.id.tv_num)
            tvComplianceHint = findViewById(R.id.tv_compliance_hint)
            etEvaluation = findViewById<EditText>(R.id.et_evaluation).apply {
                // On API 33 and up, the box is capped at about two and a half lines plus padding;
                // for example, a line height of 40 px and padding of 10 + 10 gives 120 px.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    maxHeight = (lineHeight * 2.5f).toInt() + (paddingTop + paddingBottom)
                }
            }
            btnSubmit = findViewById<TextView>(R.id.btn_submit).apply {
                setOnClickListener(this@CallEvaluationDialogFragment)
            }
            findViewById<View>(R.id.iv_close).setOnClickListener(this@CallEvaluationDialogFragment)
        }
        // Runs last, because bindData writes into the view references set above.
        bindData(callInfo)
    }

    /**
     * Needs a non-null activity: a null one fails the state check and reaches the non-null
     * assertion below.
     */
    fun showDialog(activity: FragmentActivity?) {
        // Once the state is saved, a fragment transaction such as show() would throw an
        // IllegalStateException, so showing waits for the next resume.
        if (activity?.supportFragmentManager?.isStateSaved == true) {
            AppLog.debugTag(logTag, "onShow isStateSaved: Activity is in background")
            // Defer showing until the activity is resumed again
            if (lifecycleObserver == null) {
                lifecycleObserver = object : LifecycleEventObserver {
                    override fun onStateChanged(
                        source: LifecycleOwner,
                        event: Lifecycle.Event
                    ) {
                        AppLog.debugTag(logTag, "onShow onStateChanged: $event")
                        when (event) {
                            Lifecycle.Event.ON_RESUME -> {
                                // Skips a second show when the dialog is already on screen.
                                if (dialog?.isShowing == true) return
                                show(activity.supportFragmentManager, logTag)
                                // Removed after the first show, so later resumes do not show the
                                // dialog again.
                                lifecycleObserver?.let { activity.lifecycle.removeObserver(it) }
                            }
                            else -> {}
                        }
                    }
                }
            }
            // The same observer object is reused when showDialog is called again while one is
            // pending.
            activity.lifecycle.addObserver(lifecycleObserver!!)
            return
        }
        show(activity!!.supportFragmentManager, logTag)
    }

    private fun bindData(bean: CallEvaluationInfoBean?) {
        if (AppUtils.isContextDestroyed(context)) return
        if (bean != null) {
            ImageLoaderManager.getInstance().displayImage(context, bean.avatar, ivAvatar, R.drawable.common_bg_transparent)
            tvUserName?.text = bean.nickname
            // The call-type icon and duration text are set only when a duration is present;
            // otherwise the layout defaults stay.
            if (!bean.duration.isNullOrBlank()) {
                ivCallType?.setImageResource(
                    if (bean.call_type == CallTypeEnum.VIDEO.value) R.drawable.ic_evaluation_video
                    else R.drawable.ic_evaluation_audio
                )
                tvCallDuration?.text = "通话时长${bean.duration}"
            }
            // The tag is only ever made visible here, never hidden, so its layout default applies
            // when the text is blank.
            if (!bean.mark_type_text.isNullOrBlank()) {
                tvAnonymousTag?.visibility = View.VISIBLE
                tvAnonymousTag?.text = bean.mark_type_text
            }
            tvComplianceHint?.text = bean.bottom_content
            btnSubmit?.text = bean.bottom_btn
            validMarkDefaultStarNum(StringUtil.cInt(bean.mark_default_star_num), bean)
            StatisticsManager.getInstance().onEvent(
                if (bean.call_type == CallTypeEnum.VIDEO.value) "video_call_evaluate_view"
                else "voice_call_evaluate_view"
            )
        }
    }

    /**
     * Sets the first state from the configured default heart count. For example, a default of 3
     * shows the description of grade index 2 and makes the submit button fully opaque, while 0
     * shows the default description instead.
     */
    private fun validMarkDefaultStarNum(markDefaultStarNum: Int, data: CallEvaluationInfoBean) {
        if (markDefaultStarNum > 0) {
            val des = getGradeInfos().getOrNull(markDefaultStarNum - 1)?.desc
            tvRatingDesc?.apply {
                text = des
                visibility = if (des.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            btnSubmit?.alpha = 1f
        } else {
            tvRatingDesc?.isVisible = !data.mark_default_desc.isNullOrBlank()
            tvRatingDesc?.text = data.mark_default_desc
        }
        heartContainer?.run {
            removeAllViews()
            // Adds one heart per grade; the zero-based index stored in tag is what onClick reads,
            // and hearts below the default count start selected, so a default of 3 selects indices
            // 0, 1 and 2.
            getGradeInfos().forEachIndexed { index, _ ->
                val imageView = ImageView(this@CallEvaluationDialogFragment.context)
                imageView.setImageResource(R.drawable.selector_evaluation_heart)
                imageView.isSelected = markDefaultStarNum > index
                imageView.setOnClickListener(this@CallEvaluationDialogFragment)
                imageView.tag = index
                val lp = LinearLayout.LayoutParams(dp30, dp30)
                if (index > 0) {
                    lp.marginStart = dp16
                }
                addView(imageView, lp)
            }
            // Takes the default count as given, even when it is larger than the number of grades.
            selectedStars = markDefaultStarNum
        }
        etEvaluation?.apply {
            // The comment box and its counter show only when the configured maximum length is
            // above 0.
            visibility = if (StringUtil.cInt(data.mark_text_input_max) > 0) View.VISIBLE else View.GONE
            hint = data.default_comment_hint
            val maxLength = StringUtil.cInt(data.mark_text_input_max)
            filters = arrayOf(MaxLengthInputFilter(maxLength))
            // Each call to bindData adds another watcher to the same EditText.
            addTextChangedListener(EvaluationTextWatcher(this, maxLength, data, this@CallEvaluationDialogFragment))
        }
        tvWordCount?.isVisible = StringUtil.cInt(data.mark_text_input_max) > 0
        // Labels show only when a default grade exists; the adapter, decorations, binder and label
        // click listener are set up on the first bind, and later binds only notify.
        tagsRecycler?.run {
            visibility = if (markDefaultStarNum > 0) View.VISIBLE else View.GONE
            fillLabelGroups(getGradeInfos(), markDefaultStarNum)
            if (adapter == null) {
                addItemDecoration(CommItemDecoration.createHorizontalWithPadding(context, 0, dp6, 0, false))
                addItemDecoration(CommItemDecoration.createVertical(context, 0, dp6))
                adapter = labelAdapter
                val binder = CallEvaluationLabelBinder()
                labelAdapter.register(CallEvaluationLabelBean::class.java, binder)
                binder.setOnItemClickListener(LabelClickListener(markDefaultStarNum, data, this@CallEvaluationDialogFragment))
            } else labelAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Wraps each grade's tag strings in beans. A null grade still adds an empty group, so group
     * indexes stay aligned with heart indexes, and the group matching the default count becomes
     * the visible list.
     */
    private fun fillLabelGroups(list: List<CallEvaluationGradeInfoBean?>?, markDefaultStarNum: Int) {
        tagsList.clear()
        list?.forEachIndexed { index, bean ->
            val lableList = ArrayList<CallEvaluationLabelBean>()
            bean?.tags?.forEach {
                lableList.add(CallEvaluationLabelBean(it))
            }
            allLabels.add(lableList)
            if (markDefaultStarNum > 0 && markDefaultStarNum == index + 1)
                tagsList.addAll(lableList)
        }
    }

    override fun onClick(v: View?) {
        when {
            v != null && v.id == R.id.csl_root -> {
                etEvaluation?.let {
                    KeyboardUtils.hideSoftInput(it)
                    it.clearFocus()
                }
            }
            v != null && v.id == R.id.iv_close -> {
                dismiss()
                StatisticsManager.getInstance().onEvent(
                    if (callInfo?.call_type == CallTypeEnum.VIDEO.value) "video_call_evaluate_close"
                    else "voice_call_evaluate_close"
                )
                callback?.accept("dismiss")
            }
            // Compared by identity and checked before the tag branch, so the submit button never
            // counts as a heart.
            v == btnSubmit -> {
                if (selectedStars > 0) submitEvaluation(false)
            }
            // Heart taps: the tag is the zero-based index, so tapping the third heart (tag 2)
            // selects indices 0, 1 and 2 and sets selectedStars to 3.
            v != null && v.tag is Int -> {
                val stars = v.tag as Int
                heartContainer?.run {
                    for (i in 0 until childCount) {
                        getChildAt(i)?.isSelected = i <= stars
                    }
                }
                // A missing grade leaves the description and animation unchanged, yet the
                // description is still made visible below.
                val grade = getGradeInfos().getOrNull(stars)
                grade?.run {
                    tvRatingDesc?.text = desc ?: ""
                    if (icon.isNullOrBlank()) svgaImage?.isVisible = false
                    else {
                        svgaImage?.isVisible = true
                        SvgaManager.getInstance().playSvga(context, icon, svgaImage)
                    }
                }
                tvRatingDesc?.isVisible = true
                // The visible labels are replaced by that grade's group. Because allLabels keeps
                // the same beans, going back to an earlier grade shows its earlier picks still
                // selected, while only the visible group's picks are submitted.
                allLabels.getOrNull(stars)?.run {
                    tagsList.clear()
                    tagsList.addAll(this)
                    tagsRecycler?.isVisible = tagsList.isNotEmpty()
                    labelAdapter.notifyDataSetChanged()
                }
                selectedStars = stars + 1
                btnSubmit?.alpha = 1f
                etEvaluation?.clearFocus()
            }
        }
    }

    /**
     * exitRoom picks the "1" or "0" flag sent to the server and turns off the toast, dismiss,
     * callback and submit event; in this class it is only called with false.
     */
    private fun submitEvaluation(exitRoom: Boolean) {
        callInfo?.run {
            // A hidden input still holding the hint text is sent as an empty comment
            val comment = if (etEvaluation != null
                && etEvaluation?.visibility != View.VISIBLE
                && TextUtils.equals(default_comment_hint, etEvaluation?.text)) "" else etEvaluation?.text ?: ""
            // Sends the call id, the exit flag, the heart count as text, the selected labels of
            // the visible grade and the comment.
            val task: AsyncTask<Void, Int, CommonTagBean> = CommonTagTask5(
                object : ResultCallback7<CommonTagBean> {
                    override fun onSuccess(bean: CommonTagBean?) {
                        if (!exitRoom) {
                            ToastUtil2.showDefault(bean?.content ?: "通话评价成功")
                            dismiss()
                            callback?.accept("dismiss")
                        }
                    }

                    override fun onFailure(apiError: ApiError?) {
                        if (!exitRoom && apiError != null) ToastUtil2.show2(apiError.getErrorMsg())
                    }
                }, callInfo?.call_id, if (exitRoom) "1" else "0", selectedStars.toString(),
                getSelectedLabelDescs(), comment
            )
            task.execute()
            // The submit event is recorded as soon as the task starts, before its result arrives.
            if (!exitRoom) StatisticsManager.getInstance().onEvent(
                if (callInfo?.call_type == CallTypeEnum.VIDEO.value) "video_call_evaluate_submit"
                else "voice_call_evaluate_submit"
            )
        }
    }

    /**
     * Video calls use the video list, and every other call type, or a null callInfo, uses the
     * audio list; a null config list becomes empty, which means no hearts are shown.
     */
    private fun getGradeInfos(): List<CallEvaluationGradeInfoBean> {
        return if (callInfo?.call_type == CallTypeEnum.VIDEO.value)
            ApplicationBase.getAfterBean().video_mark_desc ?: ArrayList()
        else
            ApplicationBase.getAfterBean().audio_mark_desc ?: ArrayList()
    }

    fun setCallback(callback: ObjectCallback) {
        this.callback = callback
    }

    /**
     * Returns null to accept the input unchanged, "" to reject it, or a shortened copy of the
     * source. For example, with a maximum of 10, existing text of 8 characters and "xyz" typed, 8
     * + 3 > 10, so a toast appears and "xy" is kept.
     */
    private class MaxLengthInputFilter(private val maxLength: Int) : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // The range dstart..dend (selected text, a composing word) is replaced, so it does
            // not count.
            val destLength = dest.toString().length - (dend - dstart)
            val sourceLength = source.toString().length
            // Line breaks are never accepted
            if (!(source?.toString()?.contains("\n") == true)) {
                // A maximum below 1 turns the length check off.
                if (1 > maxLength || (destLength + sourceLength) <= maxLength) {
                    return null
                }
                ToastUtil2.show2("最多只能输入${maxLength}个字")
                val sourceAvailableLength = maxLength - destLength
                return source?.take(sourceAvailableLength) ?: ""
            }
            return ""
        }
    }

    /**
     * Updates the counter under the comment box; it shows nothing while the box is empty and
     * colours the count once the limit is reached.
     */
    private class EvaluationTextWatcher(
        private val text: EditText,
        private val maxLength: Int,
        private val infoBean: CallEvaluationInfoBean,
        private val dialog: CallEvaluationDialogFragment
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (maxLength <= 0) return
            s?.run {
                // Below the limit the counter reads, for example, "12/50". At or above it, only
                // the count digits are coloured, so "50/50" colours its first two characters.
                val totalStr = "${this.length}/$maxLength"
                when {
                    this.length < maxLength -> {
                        dialog.tvWordCount?.text = if (this.isEmpty()) "" else totalStr
                    }
                    else -> {
                        if (dialog.tvWordCount != null) {
                            val spannableStorage = SpannableStringBuilder(totalStr).apply {
                                setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            text.context,
                                            R.color.color_ff1556
                                        )
                                    ), 0, "${this@run.length}".length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                            dialog.tvWordCount?.text = spannableStorage
                        }
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Toggles a label's selection while keeping the number of selected labels of the visible grade
     * within the configured maximum.
     */
    private class LabelClickListener<T>(
        index: Int,
        private val infoBean: CallEvaluationInfoBean,
        private val dialog: CallEvaluationDialogFragment
    ) : ItemBinder.OnItemClickListener<T> {

        override fun OnItemClick(v: View?, o: T) {
            if (o is CallEvaluationLabelBean) {
                val selected = o.isSelected
                val maxLabelNum = StringUtil.cInt(infoBean.mark_tags_select_max)
                val selectedLabels = dialog.getSelectedLabelDescs()
                // With a maximum of 3 and 3 already selected, a fourth pick shows a toast and
                // stops. Unselecting is always allowed. A maximum of 0 or less matches neither
                // branch below, so the label toggles with no cap.
                if (!selected && selectedLabels.size >= maxLabelNum) {
                    if (maxLabelNum > 1) {
                        ToastUtil2.show2("最多可选${maxLabelNum}个评价标签")
                        return
                    }
                    // With a single allowed label, the new choice replaces the old one
                    if (maxLabelNum == 1 && selectedLabels.size == 1) {
                        dialog.tagsList.forEachIndexed { index, labelBean ->
                            if (labelBean.isSelected) {
                                labelBean.isSelected = false
                                dialog.labelAdapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
                o.isSelected = !selected
                // Found by equality in the visible list, and refreshed only when present.
                val index = dialog.tagsList.indexOf(o)
                if (index >= 0 && index < dialog.tagsList.size) {
                    dialog.labelAdapter.notifyItemChanged(index)
                }
                dialog.etEvaluation?.clearFocus()
            }
        }
    }

    companion object {
        /**
         * Stores the bean under the key that onCreate reads back.
         */
        fun newInstance(info: CallEvaluationInfoBean): CallEvaluationDialogFragment {
            val fragment = CallEvaluationDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("KEY_DATA", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reads only the visible grade's list; both submit and the label limit check rely on it.
     */
    fun getSelectedLabelDescs(): List<String> {
        val labels = ArrayList<String>()
        tagsList.forEach {
            if (it.isSelected) labels.add(it.desc)
        }
        return labels
    }

}
