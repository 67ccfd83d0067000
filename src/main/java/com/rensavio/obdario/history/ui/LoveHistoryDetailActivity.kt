/*
 * Shows one love story with its comment list, and lets the user post or delete comments, insert
 * emoji, share the story and open the related profiles. onCreate wires the views and listeners,
 * and the presenter's callbacks then drive the list. onDetailLoaded adds the story and asks for
 * the first comment page, onDetailListLoaded appends a slogan header and pages of 15, and
 * onHistoryResult or onCommentDeleted patch the list after a post or delete. The adapter shares
 * the detailEntities list, so each change is followed by a notify call. isSending blocks new posts
 * until the presenter answers, and isDestroyed stops the replaying share animation.
 */
package com.rensavio.obdario.history.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.bean.ShareBean
import com.rensavio.obdario.commonlibrary.bean.ShareEntity
import com.rensavio.obdario.commonlibrary.bean.TagUrlModel
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment
import com.rensavio.obdario.commonlibrary.view.express.ExpressView
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.api.data.LoveHistoryResult
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult
import com.rensavio.obdario.history.model.LoveHistoryCommentEntity
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.ui.adapter.LoveHistoryDetailAdapter
import com.rensavio.obdario.history.view.titlebar.TitleViewLoveStory
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.misadex.ActivityBinder
import com.misadex.ApiError
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.misadex.RensaVioEmojiManager
import com.misadex.AppLog
import com.misadex.AppUtils
import com.misadex.Base64Utils
import com.misadex.DensityUtils
import com.misadex.EventMessage
import com.misadex.EventSender
import com.misadex.EventSubscriber
import com.misadex.ItemBinder
import com.misadex.KeyboardUtils3
import com.misadex.ListDialog
import com.misadex.ListUtils
import com.misadex.HistoryPresenter3
import com.misadex.LoveHistoryPresenter
import com.misadex.LoveHistoryView
import com.misadex.ObjectUtils
import com.misadex.PreferenceHelper2
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.misadex.Router
import com.misadex.ShareBinder
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.misadex.TypeMarker2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.ThreadMode

@TypeMarker2
@Route(path = "/love/LoveHistoryDetailActivity")
class LoveHistoryDetailActivity : BaseLoveHistoryActivity(),
    LoveHistoryView, ShareBinder.OnShareListener, EmojiFragment.EmojiActionListener {

    /**
     * Fragment currently attached inside expressView; switchExpressFragment detaches it before
     * attaching the next one.
     */
    private var expressFragment: Fragment? = null
    private var fragmentManager: FragmentManager? = null
    private var detailAdapter: LoveHistoryDetailAdapter? = null
    private var textWatcher: TextWatcher? = null
    private var presenter: LoveHistoryPresenter? = null
    /**
     * Paging offset for comment pages. It starts at 0 and grows by 15 only when a page returns
     * items, and onDetailListLoaded treats 0 as the first page.
     */
    var offset = 0
    /**
     * The adapter is built on this same list instance in onCreate, so items added or removed here
     * appear only after the matching notify call.
     */
    private var detailEntities: MutableList<LoveHistoryDetailEntity> = ArrayList()
    var expressView: ExpressView? = null
    /**
     * Taken from the intent when present; otherwise a blank entity holding only the intent id,
     * whose user ids onDetailLoaded fills in later.
     */
    var posterEntity: LoveHistoryPosterEntity? = null
    var sendTextView: TextView? = null
    var expressCheckBox: CheckBox? = null
    var inputEditText: EditText? = null
    private var shareBean: ShareBean? = null
    /**
     * The text watcher sets this to 140 minus the length when the text is longer than 140,
     * otherwise 0; for example 150 characters give -10.
     */
    private var remainingChars = 0
    /**
     * Set when a comment is sent and cleared in onHistoryResult or attachView, so send taps in
     * between are ignored.
     */
    private var isSending: Boolean = false
    /**
     * Set in onDestroy, and also by showShareGuide when the share preference is on; the animation
     * end handler reads it to decide whether to replay.
     */
    private var isDestroyed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_love_history_detail)
        fragmentManager = this@LoveHistoryDetailActivity.supportFragmentManager
        // The presenter field stays null until setPresenter is called. Every presenter call here
        // is null-safe, so calls made before that do nothing.
        HistoryPresenter3(this)
        posterEntity = intent.getSerializableExtra("KEY_MODEL") as LoveHistoryPosterEntity?
        if (posterEntity == null) {
            posterEntity = LoveHistoryPosterEntity()
            posterEntity?.id = intent.getStringExtra("KEY_ID")
        } else {
            bindTitle(posterEntity)
        }
        ShareBinder(this).bind(this)
        initTitleBar()
        initInputViews()
        // Only load-more is used, since pull-to-refresh is switched off; each load asks for the
        // next 15 comments from the current offset.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    presenter?.loadStart(posterEntity?.id, offset, 15)
                }
            })
        detailAdapter = LoveHistoryDetailAdapter(detailEntities)
        val root = View.inflate(this, R.layout.love_item_white_space, null)
        // The footer adds blank space below the last item and is not part of detailEntities.
        detailAdapter?.addFooterView(root)
        (findViewById<View>(R.id.recyclerView) as RecyclerView).adapter = detailAdapter
        // The reply to this call arrives in onDetailLoaded, which then requests the first comment
        // page.
        presenter?.removeHistory(posterEntity?.id)

        detailAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A video tap passes the first picture's large image as the cover, together with
                // the video URL. Nothing happens when there are no pictures or no URL.
                if (view.id == R.id.imageViewVideoCoverPlay || view.id == R.id.imageViewVideoCover) {
                    val detailEntity: LoveHistoryDetailEntity = adapter.data[position] as LoveHistoryDetailEntity
                    val entity = detailEntity.entity
                    if (ListUtils.isNotEmpty(entity?.pictures)) {
                        val bean = detailEntity.entity?.pictures?.get(0) as PhotoBean
                        val coverUrl = bean.large
                        if (StringUtils2.isNotEmpty(detailEntity.entity?.video_url)) {
                            presenter?.storeVideoUrl(detailEntity.entity?.video_url!!, coverUrl)
                        }
                    }
                } else if (view.id == R.id.comments_head) {
                    val detailEntity = adapter.data[position] as LoveHistoryDetailEntity
                    Router.getInstance().build("/app/UserInfoDetailActivity")
                        .withString("userid", detailEntity.commentEntity?.userid).withString("comefrom", "story").navigation()
                } else if (view.id == R.id.itemTvLoveStoryReward) {
                    // The reward view carries its target as a TagUrlModel in its tag; any other
                    // tag and an empty URL are ignored.
                    if (view.tag is TagUrlModel) {
                        val model: TagUrlModel = view.tag as TagUrlModel
                        if (StringUtils2.isNotEmpty(model.url)) {
                            presenter?.doLope(model.url, this@LoveHistoryDetailActivity)
                        }

                    }

                }
            }
        })

        detailAdapter?.setOnItemChildLongClickListener(object : BaseQuickAdapter.OnItemChildLongClickListener {
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                // Long-pressing a comment opens a menu with one item. Choosing that item asks the
                // presenter to delete the comment, and onCommentDeleted later removes it from the
                // list.
                if (view.id == R.id.comments_content || view.id == R.id.comments_ll) {
                    val entity: LoveHistoryDetailEntity = adapter.data[position] as LoveHistoryDetailEntity
                    val clickMenuList = ArrayList<ListDialogBinder.ListDialogBean>()
                    clickMenuList.add(ListDialogBinder.ListDialogBean("删除"))
                    val menuDialog = ListDialog(this@LoveHistoryDetailActivity)
                    menuDialog.setOnItemClickListener(object : ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
                        override fun OnItemClick(view: View?, bean: ListDialogBinder.ListDialogBean?) {
                            val title = StringUtils2.nullToEmpty(bean?.name)
                            if (title == "删除") {
                                presenter?.removeComment(entity.commentEntity?.id)
                            }
                        }
                    })
                    menuDialog.setDialogTitle("请选择")
                    menuDialog.setItems(clickMenuList)
                    menuDialog.show()
                }
                // Returns true for every long-pressed child, so the long press is consumed even
                // when no menu is shown.
                return true
            }
        })

        // Any touch on the list hides the keyboard and unchecks the emoji box. Returning false
        // lets the list still scroll and handle the touch.
        findViewById<RecyclerView>(R.id.recyclerView)!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // hide input ime
                hideInputMethod(this@LoveHistoryDetailActivity, inputEditText)
                if (expressCheckBox != null) expressCheckBox!!.isChecked = false
                return false
            }
        })

    }

    override fun onDestroy() {
        isDestroyed = true
        // isDestroyed is set first so that a share animation ending during teardown stops on a
        // fixed frame instead of replaying.
        presenter?.doCall2()
        super.onDestroy()
        if (textWatcher != null) {
            inputEditText?.removeTextChangedListener(textWatcher!!)
        }
        presenter?.removeView()
    }

    override fun setPresenter(presenter: LoveHistoryPresenter?) {
        this.presenter = presenter
    }

    override fun onResume() {
        super.onResume()
        detailAdapter?.banner?.startAutoPlay()
    }

    fun initInputViews() {
        sendTextView = findViewById(R.id.textSend)
        inputEditText = findViewById(R.id.et_input_text)
        expressCheckBox = findViewById(R.id.expressCheckBox)
        expressView = findViewById(R.id.expressView)
        // An empty click listener makes the emoji panel clickable, so taps on it are consumed and
        // do not reach views beneath it.
        expressView?.setOnClickListener { }
        // Unchecking before the listener is attached keeps the starting state from toggling the
        // keyboard or the panel.
        expressCheckBox!!.isChecked = false
        expressCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Checking the box swaps the keyboard for the emoji panel, and unchecking swaps
                // them back. Other methods uncheck the box in code, so each of those also runs the
                // show-keyboard branch.
                if (isChecked) {
                    hideInputMethod(this@LoveHistoryDetailActivity, inputEditText)
                    expressView!!.visibility = View.VISIBLE
                    EventSender.getInstance().sendEvent(EventMessage<Any>("EVENT_CODE_0078"))
                } else {
                    showInputMethod(this@LoveHistoryDetailActivity, inputEditText)
                    expressView!!.visibility = View.GONE
                }
            }
        })
        inputEditText!!.hint = "送出你的祝福"
        // The watcher is built once and kept in a field, so onDestroy can remove this same
        // instance.
        if (textWatcher == null) {
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val inputText: String? = editable?.toString()?.trim()
                    if (StringUtils2.isBlank(inputText)) {
                        sendTextView!!.visibility = View.GONE
                    } else {
                        // setText below runs this watcher again with the converted text, so this
                        // pass returns at once instead of acting on the old text.
                        if (RensaVioEmojiManager.getInstance().isImageEmoji(inputText)) {
                            val result = RensaVioEmojiManager.getInstance()
                                .convertCharsToEmojiTags(inputText)
                            inputEditText!!.setText(result)
                            inputEditText!!.setSelection(result!!.length)
                            return
                        }
                        AppUtils.setEditTextSize(inputEditText, 0f)
                        // send any content text
                        if (editable != null && editable.isNotEmpty()) {
                            val lastNum: Int = editable.length
                            // Activate the sending button
                            sendTextView!!.visibility = View.VISIBLE
                            remainingChars = if (lastNum > 140) {
                                140 - lastNum
                            } else {
                                0
                            }
                        } else {
                            sendTextView!!.visibility = View.GONE
                        }
                    }
                }
            }
        }
        inputEditText!!.addTextChangedListener(textWatcher!!)
        //send text
        sendTextView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // send
                val inputText = inputEditText!!.text.toString()
                val newInputText = inputText.trim()
                if (StringUtils2.isBlank(newInputText)) {
                    return
                }
                if (isSending) {
                    return
                }
                isSending = true

                val sendSentence = RensaVioEmojiManager.getInstance().convertCharsToEmojiTags(newInputText)
                //send
                presenter?.checkDescByUserId(posterEntity?.id, sendSentence)
            }
        })
        // The emoji fragment is placed into expressView now, while the panel stays hidden until
        // the box is checked.
        switchExpressFragment(EmojiFragment::class.java)
    }


    override fun onBackPressed() {
        // Back always opens the story list and closes this screen, rather than returning to the
        // screen that opened it.
        Router.getInstance().build("/love/LoveHistoryListActivity").navigation()
        finish()
    }


    override fun onDetailLoaded(detail: LoveHistoryDetailEntity) {
        // shareBean stays null until this point, so a share opened earlier carries only null
        // fields.
        shareBean = detail.shareBean
        posterEntity?.userid = detail.entity?.userid
        posterEntity?.to_userid = detail.entity?.to_userid
        detailAdapter?.fromUserId = detail.entity?.userid
        bindTitle(detail.entity)
        // In the normal flow this is the first item added, so the detail sits at index 0, which
        // onHistoryResult relies on.
        detailEntities.add(detail)
        // The first comment page is requested only after the detail is in the list, which keeps
        // the detail above the slogan header and the comments.
        presenter?.loadStart(posterEntity?.id, offset, 15)
    }

    override fun onDetailListLoaded(result: MutableList<LoveHistoryDetailEntity>, slogan: String?) {
        // The slogan header (item type 3) is added only for the first page, which is then closed
        // with finishRefresh; later pages are closed with finishLoadMore.
        if (offset == 0) {
            val entity = LoveHistoryDetailEntity()
            entity.slogan = slogan
            entity.itemTypes = 3
            detailEntities.add(entity)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.finishLoadMore()
        }
        // For example, a first page of 15 items moves offset from 0 to 15 for the next load. Any
        // non-empty page keeps load-more on, even one shorter than 15; only an empty page turns it
        // off.
        if (ListUtils.isNotEmpty(result)) {
            detailEntities.addAll(result)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.setEnableLoadMore(true)
            offset += 15
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.setEnableLoadMore(false)
        }
        detailAdapter?.notifyDataSetChanged()

        // The loading overlay is hidden after every page, including the first.
        val loadingView: View = findViewById(R.id.loadingView)
        loadingView.visibility = View.GONE
    }

    override fun onHistoryResult(result: LoveHistoryResult?) {
        val detailEntity = LoveHistoryDetailEntity()
        // Item type 2 is a comment row. The new comment is built locally from the current user and
        // the input text instead of being fetched again.
        detailEntity.itemTypes = 2
        val commentEntity = LoveHistoryCommentEntity()
        val user = presenter?.getUserEntity()
        commentEntity.id = result?.comment_id
        commentEntity.nickname = user?.nickname
        commentEntity.avatar = user?.avatar
        // The text is read here, before setText("") below clears it. It is the trimmed typed text,
        // not the emoji-tag form that was sent.
        val inputText = inputEditText?.text.toString()
        commentEntity.content = inputText.trim()
        commentEntity.userid = user?.userid
        // The time label is fixed text rather than a timestamp.
        commentEntity.dateline = "刚刚"
        detailEntity.commentEntity = commentEntity
        // Index 0 is the story detail and index 1 is the slogan header added on the first comment
        // page, so a new comment goes at 2, directly above older comments. If the detail or the
        // first comment page has not arrived yet, the comment goes at the end of the shorter list.
        val insertIndex = minOf(2, detailEntities.size)
        detailEntities.add(insertIndex, detailEntity)
        detailAdapter?.notifyItemInserted(insertIndex)
        inputEditText?.setText("")
        // Unchecking the box runs its listener, which shows the keyboard; the hide call after it
        // runs last, so the keyboard ends up closed.
        if (expressCheckBox != null) {
            expressCheckBox?.isChecked = false
        }
        hideInputMethod(this@LoveHistoryDetailActivity, inputEditText)
        EventSender.getInstance().sendEvent(EventMessage("EVENT_CODE_0030", posterEntity?.id))
        // Sending is allowed again only at the end, after the input is cleared, so a quick repeat
        // tap cannot send the same text twice.
        isSending = false
    }

    override fun onExpressToggled(isEmojiOrPicture: Boolean, count: Int) {
        // Only emoji or picture toggles have an effect: the panel is hidden, and with a count
        // above zero the box is unchecked, which through its listener brings back the keyboard.
        if (isEmojiOrPicture) {
            expressView!!.visibility = View.GONE
            if (count > 0) {
                expressCheckBox!!.isChecked = false
            }
        }
    }

    override fun onEmojiAction(isDelete: Boolean, emojiData: RensaVioEmojiData?) {
        if (isDelete) {
            // A delete sends a backspace to the input; otherwise the emoji's content is
            // Base64-encoded and inserted at the cursor, which fires the text watcher like typing.
            KeyboardUtils3.sendBackspace(inputEditText)
        } else {
            if (inputEditText != null) {
                val curPos: Int = inputEditText!!.selectionStart
                inputEditText?.text?.insert(curPos, Base64Utils.encode(emojiData?.formatContent))
            }
        }
    }

    override fun attachView(e: ApiError) {
        // An error clears isSending, so the user can retry with the text still in the input.
        isSending = false
        handleErrorAction(e)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        AppLog.debugTag(TAG, "CODE==" + event?.key);
        when (event?.key) {
            "EVENT_CODE_0054" -> showShareGuide()
            "EVENT_CODE_0055" -> {
                // Page events need an Int value and are ignored otherwise; the banner page set is
                // the given position plus one.
                if (event?.value !is Int) {
                    return
                }
                val position: Int = event?.value as Int
                detailAdapter?.banner?.viewPager?.setCurrentItem(position + 1)
            }
            else -> {}
        }
    }

    override fun onCommentDeleted(result: StoryCommentDeleteResult?) {
        // Nothing happens on a null result, an empty list or a blank comment id.
        if (!ObjectUtils.isNotEmpty(result) || !ObjectUtils.isNotEmpty(detailEntities)) {
            return
        }
        if (StringUtils2.isNullOrBlank(result?.comment_id)) {
            return
        }
        // Only the first match is removed. The break is required, because removing from an
        // ArrayList inside its for loop throws ConcurrentModificationException on the next step.
        for (detailEntity: LoveHistoryDetailEntity in detailEntities) {
            if (result?.comment_id == detailEntity.commentEntity?.id) {
                detailEntities.remove(detailEntity)
                break
            }
        }
        // The removed index is not tracked, so the whole list is refreshed; the toast shows the
        // content returned with the result.
        detailAdapter?.notifyDataSetChanged()
        ToastUtil2.showDefault(result?.content)
    }

    /**
     * Plays the share lottie animation on the title bar, replaying it until the page is closed
     *
     */
    private var animatorListener: AnimatorListenerAdapter? = null
    /**
     * The static share icon is made INVISIBLE, which keeps its space, and the 32dp lottie view
     * shows instead. One listener instance is added before each play and removed in onAnimationEnd
     * before the replay adds it again. It is therefore attached once at a time, and the
     * cancelAnimation at the start of the next pass cannot reach it.
     */
    private fun playAnimation(assets: String) {
        AppLog.logDetail(TAG, "动画", "playAnimation :" + assets)
        findViewById<TitleViewLoveStory>(R.id.titleBar)!!.findViewById<ImageView>(R.id.iv_right)!!.visibility = View.INVISIBLE
        val params = findViewById<LottieImageView>(R.id.iv_right_lottie)!!.layoutParams
        params.width = DensityUtils.dpToPx(this, 32)
        params.height = DensityUtils.dpToPx(this, 32)
        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.layoutParams = params
        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.visibility = View.VISIBLE
        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setAnimation(assets)
        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.cancelAnimation()
        if (animatorListener == null) {
            animatorListener = object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    AppLog.logDetail(TAG, "动画", "onAnimationCancel ")
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    AppLog.logDetail(TAG, "动画", "onAnimationEnd ")
                    findViewById<LottieImageView>(R.id.iv_right_lottie)!!.removeAnimatorListener(animatorListener)
                    AppLog.logDetail(TAG, "动画", "is visible: " + (findViewById<TitleViewLoveStory>(R.id.titleBar)!!.findViewById<ImageView>(R.id.iv_right)!!.visibility == View.INVISIBLE))
                    // The animation replays until isDestroyed is set; after that it stops at 0.8
                    // progress.
                    if (!isDestroyed) {
                        playAnimation("share4red.json")
                    } else {
                        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setProgress(0.8f)
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    AppLog.logDetail(TAG, "动画", "onAnimationStart ")
                }
            }
        }
        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.addAnimatorListener(animatorListener)
        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setMaxProgress(1f)
        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.playAnimation()
    }

    /**
     * switch emoticon fragment
     *
     * @param clazz The type of fragment
     */
    fun switchExpressFragment(clazz: Class<out Fragment>) {
        // Fragments are looked up by their class name as tag, so each class is added once and
        // reattached on later switches. With no fragment manager, ft is null and nothing is
        // committed.
        val ft: FragmentTransaction? = fragmentManager?.beginTransaction()
        // detach the fragment shown so far
        if (expressFragment != null && ft != null) {
            ft.detach(expressFragment!!)
        }
        var targetFragment = fragmentManager?.findFragmentByTag(clazz.name)
        if (targetFragment == null) {
            targetFragment = Fragment.instantiate(this, clazz.name)
            ft?.add(R.id.expressView, targetFragment, clazz.name)
        } else {
            ft?.attach(targetFragment)
        }
        // The emoji fragment always gets KEY_OPEN_EXPRESS set to false, before the commit.
        if (EmojiFragment::class.java == clazz) {
            val bundle = Bundle()
            bundle.putBoolean("KEY_OPEN_EXPRESS", false)
            targetFragment.arguments = bundle
        }
        // commitAllowingStateLoss does not throw when state is already saved.
        // executePendingTransactions applies the change at once, so the fragment is in place
        // before the field is updated.
        ft?.commitAllowingStateLoss()
        // update expressFragment
        fragmentManager?.executePendingTransactions()
        expressFragment = targetFragment
    }

    /**
     * show share guide
     *
     */
    fun showShareGuide() {
        // When the preference reads "1" (the default is "0") no animation starts. isDestroyed is
        // set instead, which also ends a running loop at its next end.
        if ("1" == PreferenceHelper2.getInstance().getStringWithDefault("common_key_love_story_share", "0")) {
            isDestroyed = true
            return
        }

        playAnimation("share4red.json")
    }

    private fun openShare() {
        // Copies the share fields one by one; any field not yet loaded stays null.
        val shareEntity = ShareEntity()
        shareEntity.appid = shareBean?.appid
        shareEntity.body = shareBean?.body
        shareEntity.title = shareBean?.title
        shareEntity.imgurl = shareBean?.imgurl
        shareEntity.url = shareBean?.url

        Router.getInstance().build("/app/BlogShareView")
            .withString("fromView", "story")
            .withSerializable("blogEntity", shareEntity)
            .navigation()
    }

    fun bindTitle(posterEntity: LoveHistoryPosterEntity?) {
        // A non-empty to_userid other than "0" shows both avatars; otherwise the single nickname
        // and avatar are shown. Null fields become empty strings.
        if (StringUtils2.isNotEmpty(posterEntity?.to_userid) && "0" != posterEntity?.to_userid) {
            findViewById<TitleViewLoveStory>(R.id.titleBar)!!.showCoupleAvatars(StringUtils2.nullToEmpty(posterEntity?.avatar), StringUtils2.nullToEmpty(posterEntity?.to_user_avatar))
        } else {
            findViewById<TitleViewLoveStory>(R.id.titleBar)!!.showUserTitle(StringUtils2.nullToEmpty(posterEntity?.nickname), StringUtils2.nullToEmpty(posterEntity?.avatar))
        }
    }

    /**
     * init titlebar
     */
    fun initTitleBar() {
        val titleBar: TitleViewLoveStory = findViewById(R.id.titleBar)
        titleBar.findViewById<ImageView>(R.id.iv_right)!!
            .setImageResource(R.drawable.common_selector_share)
        titleBar.findViewById<ImageView>(R.id.iv_right)!!.visibility = View.VISIBLE
        // Change the share button height
        val params = titleBar.findViewById<ImageView>(R.id.iv_right)!!.layoutParams as ViewGroup.MarginLayoutParams
        // The share icon is made 50dp tall, and the 59dp left padding widens its tap area to the
        // left.
        params.height = DensityUtils.dpToPx(this, 50)
        titleBar.findViewById<ImageView>(R.id.iv_right)!!.layoutParams = params
        titleBar.findViewById<ImageView>(R.id.iv_right)!!.setPadding(DensityUtils.dpToPx(this, 59), 0, DensityUtils.dpToPx(this, 4), 0)
        titleBar.findViewById<ImageView>(R.id.iv_right)!!.setOnClickListener { openShare() }
        // A tap on the container opens sharing only while the lottie view is shown.
        findViewById<RelativeLayout>(R.id.rl_right_lottie)!!.setOnClickListener {
            if (findViewById<LottieImageView>(R.id.iv_right_lottie)!!.visibility == View.VISIBLE) {
                openShare()
            }
        }
        findViewById<LottieImageView>(R.id.iv_right_lottie)!!.setOnClickListener { openShare() }
        titleBar.findViewById<ImageView>(R.id.iv_left)!!.setOnClickListener { onBackPressed() }
        titleBar.findViewById<LinearLayout>(R.id.ll_title)!!.setOnClickListener {
            // Profile navigation is skipped while the user id is empty, for example before
            // onDetailLoaded when the page was opened by id only.
            if (StringUtils2.isNotEmpty(posterEntity?.userid)) {
                Router.getInstance().build("/app/UserInfoDetailActivity")
                    .withString("userid", posterEntity?.userid).withString("comefrom", "story").navigation()
            }
        }
        titleBar.findViewById<ImageView>(R.id.ivLoveStoryAvatar)!!.setOnClickListener {
            if (StringUtils2.isNotEmpty(posterEntity?.userid)) {
                Router.getInstance().build("/app/UserInfoDetailActivity")
                    .withString("userid", posterEntity?.userid).withString("comefrom", "story").navigation()
            }
        }
        titleBar.findViewById<ImageView>(R.id.ivLoveStoryAvatarTo)!!.setOnClickListener {
            if (StringUtils2.isNotEmpty(posterEntity?.to_userid)) {
                Router.getInstance().build("/app/UserInfoDetailActivity")
                    .withString("userid", posterEntity?.to_userid).withString("comefrom", "story").navigation()
            }
        }
        // Called at the end of setup, so the share animation can start during onCreate, before the
        // detail loads.
        showShareGuide()
    }

}
