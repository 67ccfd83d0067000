/*
 * Presenter shared by four screens: the VIP dialog, the visitor log, the daily welfare sign-in and
 * the me page. Each has its own constructor, which stores that view, registers itself on it and
 * leaves the other three null. Every load method starts an asynchronous task whose callback hands
 * the result or ApiError to the matching view through safe calls, so results for an unset or
 * detached view are dropped. Shared state is the GsonParser, used for the visitor cache, and the
 * welfare data from loadFuli, which sign needs before it does anything.
 */
package com.misadex

import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.obdario.common.asynctask.AsyncTask
import com.obdario.common.entity.OrderCommitBean
import com.obdario.daily.data.SignItemInfoBean
import com.obdario.daily.data.SignSuccessResultBean
import com.obdario.me.model.bean.VipInfoBean
import com.obdario.model.entity.KXQFuliBean
import com.obdario.model.entity.KXQGetVipPopupResult
import com.obdario.model.entity.OrderCommitParams
import com.obdario.model.entity.VisitorEntity
import com.obdario.nearby.entity.AddFollowBean
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew.GetVisitorListBean

class WelfarePresenter : IVipPresenter {

    private var visitorLogsView: VisitorView? = null
    private var vipView: IVipDialogView? = null

    private var fuliView: SignView? = null
    private var meView: IMeView? = null

    private val gson: GsonParser = GsonParser()

    /**
     * Written by loadFuli and refreshed by a successful sign. While it is null, or its sign_num is
     * null or blank, sign does nothing.
     */
    private var fuliData: KXQFuliBean.DataBean? = null

    override fun start() {
    }

    constructor(viewVip: IVipDialogView) {
        vipView = viewVip
        viewVip.setPresenter(this)
    }

    constructor(viewMyVisitorLogs: VisitorView) {
        visitorLogsView = viewMyVisitorLogs
        viewMyVisitorLogs.setPresenter(this)
    }

    // 福利
    constructor(viewFuli: SignView) {
        this.fuliView = viewFuli
        viewFuli.setPresenter(this)
    }

    // 我的
    constructor(viewMe: IMeView) {
        this.meView = viewMe
        viewMe.setPresenter(this)
    }

    /**
     * Reads, off the main thread, what loadVisitors cached for the same type, for example under
     * "KEY_VISIT_recent". A null type gives "KEY_VISIT_null" on both sides, so the keys still
     * match. An empty cache yields null, which still reaches onVisitorListFallback.
     */
    override fun loadCachedVisitors(visitType: String?) {
        object : AsyncTask<Void, Void, GetVisitorListBean?>() {
            override fun doInBackground(vararg params: Void?): GetVisitorListBean? {
                val cacheKey = "KEY_VISIT_" + visitType
                val string = CacheManager.getInstance().getString(cacheKey)
                if (StringUtils2.isNotEmpty(string)) {
                    return gson.fromJson(string, GetVisitorListBean::class.java)
                }
                return null
            }

            override fun onPostExecute(bean: GetVisitorListBean?) {
                visitorLogsView?.onVisitorListFallback(bean)
            }
        }.execute()
    }

    override fun sign(comeFrom: String, bean: SignItemInfoBean?) {
        val sign_num = fuliData?.sign_num
        if(bean != null && sign_num != null && sign_num.isNotBlank()) {
            if(bean.canSign()) {
                // Signable items go to the server. On success the stored count becomes the
                // server's sign_num, so later taps compare against it.
                SignInTask(comeFrom, object : ResultCallback7<SignSuccessResultBean> {
                    override fun onSuccess(bean: SignSuccessResultBean?) {
                        bean?.let {
                            fuliView?.showSignSuccess(it)
                            fuliData?.sign_num = it.sign_num
                        }
                    }

                    override fun onFailure(errorItem: ApiError?) {
                        fuliView?.attachView(errorItem)
                    }
                }).execute()
            } else {
                // Otherwise a toast explains why. With sign_num 3, day 4 is the next sign, day 3
                // or below is already signed, and day 5 or above is still remaining.
                if(StringUtils.toInt(sign_num) + 1 == StringUtils.toInt(bean.day)) {
                    ToastUtil2.show2(fuliData?.toast_next_sign)
                } else if(StringUtils.toInt(sign_num) >= StringUtils.toInt(bean.day)) {
                    ToastUtil2.show2(fuliData?.toast_signed)
                } else if(StringUtils.toInt(sign_num) < StringUtils.toInt(bean.day)) {
                    ToastUtil2.show2(fuliData?.toast_remaining_sign)
                }
            }
        }
    }

    override fun loadVisitors(visitType: String?, pageIndex: Int?, pageSize: Int?) {
        // Null paging arguments default to page 0 and size 100 for the request.
        GetVisitorListAsynacTaskNew(object : ResultCallback7<GetVisitorListBean> {
            override fun onSuccess(bean: GetVisitorListBean?) {
                visitorLogsView?.onVisitorListLoaded(bean)

                pageIndex?.let {
                    // Only a non-null first page is cached, and it is what loadCachedVisitors
                    // shows as the fallback. A null pageIndex skips caching.
                    if(it == 0 && bean != null) {
                        gson.toJson(bean)?.let {
                            CacheManager.getInstance().putString("KEY_VISIT_" + visitType, it)
                        }
                    }
                }
            }

            override fun onFailure(ts1: ApiError?) {
                visitorLogsView?.onErrorMessage(ts1)
            }
        }, visitType, pageIndex ?: 0, pageSize ?: 100)
                .execute()
    }

    override fun loadResultString() {
        UrlStringTask(object : AsyncTaskCallback {
            override fun doAfterAscTask(index: Int, map: Map<String, Any>?) {
                if (map != null) {
                    // Only the resultStr entry is passed on, and a null map is ignored.
                    meView?.onConfigLoaded(map["resultStr"] as String?)
                }
            }
        }, 0).execute()
    }

    override fun commitOrder(params: OrderCommitParams?) {
        OrderCommitRequest(params, object : ResultCallback7<OrderCommitBean> {
            override fun onSuccess(o: OrderCommitBean?) {
                vipView?.onOrderCommitted(o)
            }

            override fun onFailure(errorItem: ApiError?) {
                // The tag lets the VIP view tell an order-commit failure apart from popup or info
                // failures, which arrive through the same attachView.
                errorItem?.tag = "order_commit"
                vipView?.attachView(errorItem)
            }
        }).execute()
    }

    /**
     * Running tasks are not cancelled. Their callbacks then find null views and only update stored
     * data such as the welfare bean.
     */
    override fun detach() {
        // 注意置空 View
        visitorLogsView = null
        vipView = null
        meView = null
        fuliView = null
    }

    override fun addFollow(userId: String?, entity: VisitorEntity?) {
        AddFollowTask(object : AsyncTaskCallback {
            override fun doAfterAscTask(bean: BaseBean) {
                // Only an AddFollowBean reaches the view; other BaseBean results are ignored.
                if (bean is AddFollowBean) {
                    visitorLogsView?.onFollowSuccess(bean)
                }
            }
        }, entity)
                .execute(StringUtils2.nullToEmpty(userId))
    }

    override fun loadFuli() {
        FuliTask(object : ResultCallback7<KXQFuliBean> {
            override fun onSuccess(bean: KXQFuliBean?) {
                fuliView?.showFuli(bean)
                // Stored after display so that sign can read sign_num and the toast texts. A null
                // bean or null data clears it.
                fuliData = bean?.data
            }

            override fun onFailure(ts1: ApiError?) {
                fuliView?.attachView(ts1)
            }
        }).execute()
    }

    override fun loadVipPopup(scene: String) {
        VipPopupTask(object : ResultCallback7<KXQGetVipPopupResult> {
            override fun onSuccess(result: KXQGetVipPopupResult?) {
                vipView?.showVipPopup(result)
            }

            override fun onFailure(ts1: ApiError?) {
                vipView?.attachView(ts1)
            }
        }, scene).execute()
    }

    override fun loadVipInfo(userId: String?) {
        VipInfoTask2(object : ResultCallback7<VipInfoBean> {
            override fun onSuccess(bean: VipInfoBean?) {
                vipView?.showVipInfo(bean)
                bean?.vip?.let {
                    val is_vip = it.is_vip
                    if(is_vip != null) {
                        // 成为 vip
                        if("1" == is_vip) {
                            // An is_vip of exactly "1" broadcasts live_EVENT_CODE_003 carrying
                            // that value. Other values or missing vip data send nothing.
                            EventSender.getInstance().sendEvent(EventMessage("live_EVENT_CODE_003", is_vip))
                        }
                    }
                }
            }

            override fun onFailure(ts1: ApiError?) {
                vipView?.attachView(ts1)
            }
        }, userId).execute()
    }

}
