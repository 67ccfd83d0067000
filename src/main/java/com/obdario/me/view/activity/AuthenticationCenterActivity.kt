/*
 * Shows the authentication centre: a RecyclerView whose MultiTypeAdapter renders three bean types,
 * filled from the verify info that reaches the VerifyInfoView callbacks. onCreate starts the
 * FaceGifHelper thread, creates the presenter and builds the title and list. onResume and the
 * refresh event ask the presenter to refresh, and showVerifyInfo or attachView then hide the
 * spinner. Tapping an item shows its error toast, opens a confirm dialog or follows its tag URL.
 * onDestroy detaches the presenter and stops the helper thread.
 */
package com.obdario.me.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ApiError
import com.misadex.BaseDialog
import com.misadex.ConfigSaver
import com.misadex.CommonUtils
import com.misadex.CustomObdarioDialog
import com.misadex.DensityUtils
import com.misadex.EventMessage
import com.misadex.EventSubscriber
import com.misadex.FaceGifHelper
import com.misadex.FontScaleManager
import com.misadex.ItemBinder
import com.misadex.ObjectUtils
import com.misadex.PreferenceHelper2
import com.misadex.ProfilePresenter
import com.misadex.StatusBarUtils
import com.misadex.StringUtils
import com.misadex.StringUtils2
import com.misadex.ToastUtil2
import com.misadex.UserProfileView
import com.misadex.VerifyInfoView
import com.misadex.TypeMarker2
import com.misadex.WaitDialog
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.makx.liv.R
import com.makx.liv.R.id
import com.obdario.common.view.CommonTitleView
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask.GetVerifyInfoBean
import com.obdario.me.view.adapter.binder.AuthenticationCenterBinder
import com.obdario.me.view.adapter.binder.AuthenticationCenterTipsBinder
import com.obdario.me.view.adapter.binder.AuthenticationCenterTipsBinder.AuthenticationCenterTipsBean
import com.obdario.me.view.adapter.binder.AuthenticationCenterTopTipsBinder
import com.obdario.me.view.adapter.binder.AuthenticationCenterTopTipsBinder.AuthenticationCenterTopTipsBean
import com.obdario.view.BaseObdaRioActivity
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.ThreadMode

@TypeMarker2
class AuthenticationCenterActivity: BaseObdaRioActivity(), VerifyInfoView {

    /**
     * Created the first time setLoadingVisible(1) runs and reused after that; it stays null until
     * then.
     */
    private var loadingDialog: WaitDialog? = null
    private var tipsHelper: FaceGifHelper? = null
    private var presenter: UserProfileView? = null
    /**
     * Created lazily by findCachedView and maps a view id to the view found for it; an id whose
     * lookup returned null is stored as null and looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var adapter: MultiTypeAdapter? = null
    /**
     * Backs the adapter. showVerifyInfo replaces its contents and then notifies the adapter, and
     * onResume shows the spinner only while it is empty.
     */
    private val items: ArrayList<Any> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication_center)
        setRootViewFitsSystemWindows(false)
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setBarHeight(findCachedView<View>(id.statusBarTintView))


        // Must exist before initView, because the tips binder takes it as its renderer; onDestroy
        // clears its cache and stops its thread.
        tipsHelper = FaceGifHelper(this)
        tipsHelper?.startThread()

        // The new object is not kept here; the presenter field is only assigned through
        // setPresenter.
        ProfilePresenter(this)

        initTitle()
        initView()
    }


    override fun onDestroy() {
        super.onDestroy()
        // If setPresenter never ran, presenter is null and these ?. calls do nothing.
        presenter?.detachView()
        tipsHelper?.clearCache()
        tipsHelper?.stopThread()
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        super.onMessageEvent(event)
        event?.let {
            // The key is cast to String?, and any key other than the one below is ignored.
            when(it.key as String?) {
                "me_EVENT_CODE_006" -> {  //刷新
                    presenter?.onRefreshComplete()
                }
            }
        }
    }

    /**
     * Only styles the title bar and makes the back arrow finish the activity; the title text
     * itself is set later by attachView and showVerifyInfo.
     */
    fun initTitle() {
        findCachedView<CommonTitleView>(id.commonTitleView).rel_commontitleView.setBackgroundResource(R.color.translucent_background)
        findCachedView<CommonTitleView>(id.commonTitleView).tv_title.setTextColor(getResources().getColor(com.makx.liv.R.color.white))
        findCachedView<CommonTitleView>(id.commonTitleView).tv_title.setVisibility(View.VISIBLE)
        findCachedView<CommonTitleView>(id.commonTitleView).iv_left.setVisibility(View.VISIBLE)
        findCachedView<CommonTitleView>(id.commonTitleView).iv_left.setImageResource(R.drawable.kxq_back_white)
        findCachedView<CommonTitleView>(id.commonTitleView).iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }

    fun initView() {
        val manager = LinearLayoutManager(this)
        findCachedView<RecyclerView>(id.recyclerView).setLayoutManager(manager)
        adapter = MultiTypeAdapter(items)

        val itemBinder = AuthenticationCenterBinder()
        // The checks run in a fixed order. A non-empty err_content only shows a toast. Otherwise,
        // a non-null popop_info opens a confirm dialog that cannot be cancelled. Otherwise, a
        // non-empty tag is opened through ConfigSaver.handleUrl.
        itemBinder.setOnItemClickListener(object : ItemBinder.OnItemClickListener<GetVerifyInfoBean.AuthenticationCenterBean> {
            override fun OnItemClick(view: View?, item: GetVerifyInfoBean.AuthenticationCenterBean?) {
                if (!StringUtils.isEmpty(item?.err_content)) {
                    ToastUtil2.showToast(item?.err_content)
                } else {
                    item?.popop_info?.let {
                        val dialog = CustomObdarioDialog(this@AuthenticationCenterActivity)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        dialog.setMessageText(StringUtils2.nullToEmpty(item?.popop_info?.message))
                        dialog.setTitle("温馨提示")
                        dialog.setButtonText(StringUtils2.nullToEmpty(item?.popop_info?.button_text), "暂不", null)
                        dialog.setDialogListener(DialogEnum.DialogType.ok_cancel, object : CustomObdarioDialog.DialogEventListener {
                            override fun EventActivated(pick: DialogEnum.DialogPick, source: CustomObdarioDialog, data: Any?, extra: Any?) {
                                when (pick) {
                                    DialogEnum.DialogPick.ok -> {
                                        // A blank button_tag skips the URL, but the dialog is
                                        // dismissed either way.
                                        if (!StringUtils2.isNullOrBlank(item?.popop_info?.button_tag)) {
                                            ConfigSaver.handleUrl(StringUtils2.nullToEmpty(item?.popop_info?.button_tag), this@AuthenticationCenterActivity)
                                        }
                                        dialog.dismiss()
                                    }

                                    DialogEnum.DialogPick.cancel -> {
                                    }

                                    else -> {
                                    }
                                }
                            }
                        })
                        dialog?.show()
                    } ?: run {
                        if(StringUtils.isNotEmpty(item?.tag)) {
                            ConfigSaver.handleUrl(item?.tag, this@AuthenticationCenterActivity)
                        }
                    }
                }

            }

        })
        // The adapter routes each item in `items` to the binder registered here for that item's
        // class.
        adapter?.register(GetVerifyInfoBean.AuthenticationCenterBean::class.java, itemBinder)

        var binder = AuthenticationCenterTipsBinder()
        // tipsHelper was created in onCreate before initView ran, so the binder receives a live
        // helper.
        binder.setRenderer(tipsHelper)
        adapter?.register(AuthenticationCenterTipsBean::class.java, binder)
        adapter?.register(AuthenticationCenterTopTipsBean::class.java, AuthenticationCenterTopTipsBinder())

        findCachedView<RecyclerView>(id.recyclerView).setAdapter(adapter)

        // With a large font, tv_verify_desc is resized with the arguments 17 and 1. The card's top
        // margin is set to 10dp only when its params are ConstraintLayout params; the params are
        // assigned back either way.
        if (FontScaleManager.getInstance().isFontLarge()) {
            FontScaleManager.getInstance().setTextViewSize(findViewById<TextView>(R.id.tv_verify_desc), 17, 1)
            val cardViewRv: CardView = findViewById<CardView>(R.id.card_view_rv)!!
            var layoutParams = cardViewRv?.layoutParams
            if(layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams?.topMargin = DensityUtils.dp2px(this, 10)
            }
            cardViewRv.layoutParams = layoutParams
        }
    }


    /**
     * The first call for an id runs findViewById and caches the result, and later calls return the
     * cached view. The cast to T is unchecked, so asking for the wrong type for an id fails where
     * the result is used.
     */
    fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: T? = viewCache!!.get(id) as T?
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view as T
    }

    override fun setPresenter(presenter: UserProfileView) {
        this.presenter = presenter
    }

    /**
     * A value of 1 shows the spinner and creates the compact dialog only once. Any other value
     * dismisses it; for example, 0 before any spinner was shown does nothing.
     */
    fun setLoadingVisible(visible: Int) {
        if (visible == 1) {
            if (loadingDialog == null) {
                loadingDialog = WaitDialog(this)
                loadingDialog?.resetToCompact()
            }
            loadingDialog?.showSpinner()
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Resets the title to the stored text, with "认证中心" as the default, and hides the spinner. Only
     * error code 999 shows a dialog, and choosing any option in it finishes the activity.
     */
    override fun attachView(error: ApiError?) {
        findCachedView<CommonTitleView>(id.commonTitleView).tv_title.text = PreferenceHelper2.getInstance().getString("me_MY_AUTH_ENTER_TEXT", "认证中心")
        setLoadingVisible(0)
        error?.let {
            if (it.code == 999) {
                CommonUtils.showDialogWithCallback(this, object : BaseDialog.OnDialogActionListener {
                            override fun onSelect(position: Int) {
                                finish()
                            }

                            override fun onConfirm(position: Int, `object`: Any?) {}
                        })
            }
        }
    }

    /**
     * The title uses page_title unless it is blank, then falls back to the stored text. A null
     * tips becomes "". The list is replaced only when the new list is non-empty, so a null or
     * empty list keeps the old rows, but the spinner is hidden in every case.
     */
    override fun showVerifyInfo(verifyInfo: GetVerifyInfoBean?) {
        findCachedView<CommonTitleView>(id.commonTitleView).tv_title.setText(if(StringUtils2.isBlank(verifyInfo?.page_title)) PreferenceHelper2.getInstance().getString("me_MY_AUTH_ENTER_TEXT", "认证中心") else verifyInfo?.page_title)
        findCachedView<TextView>(id.tv_verify_desc).setText(verifyInfo?.tips?:"")
        if(ObjectUtils.isNotEmpty(verifyInfo?.list)) {
            items?.clear()
            items?.addAll(verifyInfo?.list!!)
            adapter?.notifyDataSetChanged()
        }
        setLoadingVisible(0)

    }

    /**
     * Refreshes on every resume, so data is fetched again after returning from another screen. The
     * spinner appears only while there is nothing to show yet.
     */
    override fun onResume() {
        super.onResume()
        if(ObjectUtils.isEmpty(items)) {
            setLoadingVisible(1)
        }
        presenter?.onRefreshComplete()
    }

}
