/*
 * Presenter that passes view requests to a module service found by route, and hands each
 * asynchronous result back to whichever view field is set when the callback fires. Each secondary
 * constructor stores one view, registers itself with that view through setPresenter and then calls
 * start, which resolves the service through Router. Until start runs, every service call is
 * skipped by the safe call. removeView nulls every view, so results that arrive later are dropped,
 * and many methods only forward to the service and return its value or null.
 */
package com.misadex

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.rensavio.obdario.history.api.data.LoveHistoryCommentListResult
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBody
import com.rensavio.obdario.history.api.data.LoveHistoryDetailResult
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult
import com.rensavio.obdario.history.api.data.LoveHistoryResult
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult
import com.rensavio.obdario.history.model.LoveHistoryCommentEntity
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity

import java.util.ArrayList

/**
 * The primary constructor sets no view and does not call start, so obdarioService stays null until
 * start is called.
 */
class HistoryPresenter3() : LoveHistoryPresenter {

    /**
     * The detail view receives the results of checkDescByUserId, removeComment, loadStart and
     * removeHistory.
     */
    constructor(viewDetail: LoveHistoryView) : this() {
        this.viewDetail = viewDetail
        viewDetail.setPresenter(this)
        start()
    }

    /**
     * The fragment view receives the results of getLovingList.
     */
    constructor(viewFragment: LoveHistoryPosterView) : this() {
        this.viewFragment = viewFragment
        viewFragment.setPresenter(this)
        start()
    }

    constructor(viewShareHappiness: ShareHappinessView) : this() {
        this.viewShare = viewShareHappiness
        viewShareHappiness.setPresenter(this)
        start()
    }

    /**
     * This view receives the results of loadData.
     */
    constructor(viewShareHappiness2: UserInfoView2) : this() {
        this.viewShareUser = viewShareHappiness2
        viewShareHappiness2.setPresenter(this)
        start()
    }

    /**
     * The view may be null: setPresenter is skipped in that case, but start still runs. This view
     * receives the results of refresh.
     */
    constructor(viewInit: LoveHistoryInitView?) : this() {
        this.viewInit = viewInit
        viewInit?.setPresenter(this)
        start()
    }

    /**
     * The listener may be null: setPresenter is skipped in that case, but start still runs.
     */
    constructor(viewPresenterRx: ActionListener?) : this() {
        this.viewPresenterRx = viewPresenterRx
        viewPresenterRx?.setPresenter(this)
        start()
    }

    @JvmField
    var viewDetail: LoveHistoryView? = null
    @JvmField
    var obdarioService: IObdarioModuleSeivice? = null
    @JvmField
    var viewFragment: LoveHistoryPosterView? = null
    @JvmField
    var viewShare: ShareHappinessView? = null
    @JvmField
    var viewShareUser: UserInfoView2? = null
    @JvmField
    var viewInit: LoveHistoryInitView? = null
    @JvmField
    var viewPresenterRx: ActionListener? = null

    /**
     * Both the error and the result go to the detail view. With no detail view attached, the
     * response is discarded.
     */
    override fun checkDescByUserId(value: String?, content: String) {
        obdarioService?.queryRemote(value, content, object : ResultCallback5<LoveHistoryResult> {
            override fun onError(ts: ApiError) {
                viewDetail?.attachView(ts)
            }

            override fun onSuccess(t: LoveHistoryResult?) {
                viewDetail?.onHistoryResult(t)
            }
        })
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the image header, so no pixels are allocated,
     * yet outWidth and outHeight carry the file's dimensions. For an empty path, the bean is
     * returned with no size set.
     */
    override fun getLocalImageSize(local: String): PhotoBean {
        System.currentTimeMillis()
        val photoBean = PhotoBean()
        if (StringUtils2.isNotEmpty(local)) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(local, options)
            photoBean.setWidth(options.outWidth)
            photoBean.setHeight(options.outHeight)

        }
        return photoBean
    }

    /**
     * On success, only the data field of the result reaches the init view, and errors also go to
     * the init view.
     */
    override fun refresh() {
        obdarioService?.addCallback( object : ResultCallback5<LoveHistoryInitResult> {
            override fun onError(ts: ApiError) {
                viewInit?.attachView(ts)
            }

            override fun onSuccess(t: LoveHistoryInitResult?) {
                viewInit?.showPosterInfo(t?.data)
            }
        })
    }

    /**
     * A null result is dropped, so the detail view only receives an actual deletion response.
     */
    override fun removeComment(id: String?) {
        obdarioService?.requestStatus(id, object : ResultCallback5<StoryCommentDeleteResult> {
            override fun onError(ts: ApiError) {
                viewDetail?.attachView(ts)
            }

            override fun onSuccess(t: StoryCommentDeleteResult?) {
                if (t != null) {
                    viewDetail?.onCommentDeleted(t)
                }
            }
        })
    }

    /**
     * Detaches every view so that pending callbacks find null fields and do nothing. The service
     * reference is kept.
     */
    override fun removeView() {
        viewShare = null
        viewShareUser = null
        viewInit = null
        viewPresenterRx = null
        viewDetail = null
        viewFragment = null
    }

    /**
     * Wraps each comment of a page in a detail entity with item type 2, and every entity carries
     * the page's slogan. For example, a page of three comments gives three type-2 entities sharing
     * one slogan. A null result still delivers an empty list and a null slogan, and nothing is
     * built when no detail view is attached.
     */
    override fun loadStart(function: String?, loving1: Int, loving: Int) {
        obdarioService?.requestPage(function, loving1, loving, object : ResultCallback5<LoveHistoryCommentListResult> {
            override fun onError(ts: ApiError) {
                viewDetail?.attachView(ts)
            }

            override fun onSuccess(t: LoveHistoryCommentListResult?) {
                viewDetail?.apply {
                    val itemEntityList = ArrayList<LoveHistoryDetailEntity>()
                    val i = t?.slogan
                    if(t != null) {
                        (t!!.data as List<LoveHistoryCommentEntity>).forEach {
                            val entity = LoveHistoryDetailEntity()
                            entity.itemTypes = 2
                            entity.commentEntity = it
                            entity.slogan = i
                            itemEntityList.add(entity)
                        }
                    }

                    onDetailListLoaded(itemEntityList, i)
                }
            }
        })
    }

    fun setTocUrl(id: String?, textView: TextView?, url: String?) {
        obdarioService?.bindTextView(id, textView, url)
    }

    override fun doFollow(context: Context, titl: String, content: String) {
        obdarioService?.openPage(context, titl, content)
    }

    fun getViewDetailOrNull(): LoveHistoryView ?{
        return viewDetail
    }

    fun getViewFragmentOrNull(): LoveHistoryPosterView? {
        return viewFragment
    }

    /**
     * Sends a fixed route string together with the video URL and the cover to the service.
     */
    override fun storeVideoUrl(videoUrl: String, cover: String) {
        obdarioService?.sendEvent2("/app/PLVideoTextureViewActivity", videoUrl, cover)
    }

    fun getViewInitOrNull(): LoveHistoryInitView? {
        return viewInit
    }

    fun getViewShareUserOrNull(): UserInfoView2? {
        return viewShareUser
    }

    override fun getLocalIddUrl(): String? {
        return obdarioService?.getTitle()
    }

    /**
     * Passes the result's data and timestamp to the fragment view. A null result passes two nulls.
     */
    override fun getLovingList(type: String, page: Int, pageSize: Int, method: String?) {
        obdarioService?.loadList(type, page, pageSize, method, object : ResultCallback5<LoveHistoryResult> {
            override fun onError(ts: ApiError) {
                viewFragment?.attachView(ts)
            }

            override fun onSuccess(t: LoveHistoryResult?) {
                viewFragment?.onPostersLoaded(t?.data, t?.timestamp)
            }
        })
    }

    override fun getUserEntity(): MsUserInfoBean? {
        return obdarioService?.getUserInfo()
    }

    override fun doLope(tag: String, context: Context) {
        obdarioService?.showMessage(tag, context)
    }

    override fun doCall2() {
        obdarioService?.resetState()
    }

    /**
     * Builds a single entity with item type 1 from the detail data and the share info. Unlike
     * loadStart, a null result still produces an entity, with null fields. No entity is built when
     * no detail view is attached.
     */
    override fun removeHistory(code: String?) {
        obdarioService?.loadImage(code, object : ResultCallback5<LoveHistoryDetailResult> {
            override fun onError(ts: ApiError) {
                viewDetail?.attachView(ts)
            }

            override fun onSuccess(t: LoveHistoryDetailResult?) {
                viewDetail?.let {
                    val entity = LoveHistoryDetailEntity()
                    entity.itemTypes = 1
                    entity.entity = t?.data
                    entity.shareBean = t?.share
                    it.onDetailLoaded(entity)
                }
            }
        })
    }

    /**
     * Resolves the service by its route. The cast to a non-null type throws if navigation yields
     * null or another type, and each call replaces the previous reference.
     */
    override fun start() {
        obdarioService = Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation() as IObdarioModuleSeivice
    }

    /**
     * Asks the service to build a value from MediaPaths.imagesDir and the given path. Returns null
     * when there is no service.
     */
    override fun getLoveHistoryId(path: String): String? {
        return obdarioService?.buildUrl(MediaPaths.imagesDir, path)
    }

    override fun loadData(username: String) {
        obdarioService?.fetchData(username, object : ResultCallback5<MsUserInfoBean> {
            override fun onError(ts: ApiError) {
                viewShareUser?.attachView(ts)
            }

            override fun onSuccess(t: MsUserInfoBean?) {
                viewShareUser?.showUserInfo(t)
            }
        })
    }

    /**
     * Spreads the commit body's fields into publishDynamic in a fixed order. The outcome goes to a
     * NoOpCallback, so no view hears about success or failure.
     */
    override fun sendFromString(body: LoveHistoryCommitBody) {
        obdarioService?.publishDynamic(body.video_url, body.video_time, body.width, body.height, body.urlList, body.story_status, body.description, body.rotation, body.bitrate, body.picture, body.to_userid, NoOpCallback())
    }

    /**
     * Uses entry 0 of the service's array as the width and entry 1 as the height. When there is no
     * service, or the array is null, the bean keeps its defaults.
     */
    override fun getImageSize(width: Int, height: Int): PhotoBean {
        var photoBean = PhotoBean()
        var numArray: IntArray? = obdarioService?.computeSizes(width, height)

        if (numArray != null) {
            photoBean.setWidth(numArray[0])
            photoBean.setHeight(numArray[1])
        }
        return photoBean
    }

}
