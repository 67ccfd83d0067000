/*
 * Presenter that turns user actions on blogs and users (sharing, tag lookup, follow and unfollow,
 * short-video paging and sending a greeting with a gift) into request tasks. It passes each task's
 * success or ApiError back to the nullable view. Every callback goes through view?., so results
 * that arrive after onDestroy are dropped. The AccostDao model exists only after start(), and
 * before that the database reads return null and the writes are skipped. sendAccost is the main
 * path: it checks the coin balance, then either asks for a recharge or hands the gift to a
 * service, records the call, broadcasts an event and sends the greeting request.
 */
package com.misadex

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.rensavio.android.data.db.table.entity.AccostEntity
import com.obdario.chat.asynctask.SendGiftIntentService
import com.obdario.chat.entity.Gift
import com.obdario.common.entity.AfterBean
import com.obdario.common.entity.ShortVideoResult
import com.obdario.control.init.ApplicationBase
import com.obdario.dynamic.entity.BlogEntity
import com.obdario.live.entity.AccostInfo
import com.obdario.live.entity.AccostInfoBean
import com.obdario.live.entity.AccostMessage
import com.obdario.me.model.bean.CommonTagBean
import com.obdario.nearby.entity.AddComFollowBean
import com.obdario.nearby.entity.DelComFollowBean
import com.obdario.nearby.entity.ShareComBean
import com.obdario.user.model.UserInfo

class AccostPresenter3(var view: ShareView?) :
    AccostRepository {
    /**
     * Null until start() runs; every use is a safe call.
     */
    var model: AccostDao? = null

    init {
        // Registers with the view at construction so the view can call back into this presenter.
        view?.setPresenter(this)
    }

    override fun start() {
        // Opens the DAO on the users database name from MSConfig; calling start again replaces it.
        model = AccostDao(MSConfig.getInstance().getUsersDbName())
    }

    override fun onDestroy() {
        // Only the view is released; model stays, and pending tasks still finish but their results
        // reach no one.
        view = null
    }

    override fun shareBlog(
        blog_id: String,
        blog_userid: String,
        callTime: Long,
        type: String,
        comefrom: String,
        blogEntity: BlogEntity
    ) {
        // The caller's blogEntity is attached to the result as obj, and callTime is handed back
        // unchanged, so the view can match the share result to its blog.
        ShareComRequest(object : ResultCallback2<ShareComBean>() {
            override fun onSuccess(bean: ShareComBean) {
                if (bean != null) {
                    bean.obj = blogEntity
                }
                view?.onShareCom(bean, callTime)
            }

            override fun onFailure(apiError: ApiError) {
                view?.attachView(apiError)
            }
        }, blog_id, blog_userid, type, comefrom).execute()
    }

    override fun getBlogTags(
        blog_id: String,
        clickType: String,
        comefrom: String,
        blogEntity: BlogEntity
    ) {
        BlogTagsTask(object : ResultCallback2<CommonTagBean?>() {
            override fun onSuccess(bean: CommonTagBean?) {
                // clickType, blog_id and blogEntity are not sent with the request; they are echoed
                // back so the view knows which blog and click the tags belong to.
                view?.showBlogTags(bean, clickType, blog_id, blogEntity)
            }

            override fun onFailure(apiError: ApiError) {
                view?.attachView(apiError)
            }
        }, blog_id, comefrom).execute()
    }

    override fun showAccostDialog(
        context: Context?,
        accostInfo: AccostInfo,
        userId: String,
        blogId: String,
        comefrom: String
    ) {
        // Only reorders the arguments into sendAccost's order (comefrom before blogId).
        sendAccost(context, accostInfo, userId, comefrom, blogId)
    }

    override fun reportAccost(
        userid: String,
        page: Int,
        type: String,
        gender: String,
        sortOrder: Int,
        time: String,
        comefrom: String
    ) {
        // The result goes to showShortVideo and a failure goes to attachView, the same as the
        // other requests.
        ShortVideoTask(object : ResultCallback2<ShortVideoResult>() {
            override fun onSuccess(result: ShortVideoResult) {
                view?.showShortVideo(result)
            }

            override fun onFailure(apiError: ApiError) {
                view?.attachView(apiError)
            }
        }, userid, page, type, gender, sortOrder, time, comefrom, "", "").execute()
    }

    override fun deleteAccost(userId: String, comefrom: String) {
        // The DelComFollowBean may be null and is passed on to onDelFollow as is.
        DelFollowTask(
            object : ResultCallback2<DelComFollowBean?>() {
                override fun onSuccess(bean: DelComFollowBean?) {
                    view?.onDelFollow(bean)
                }

                override fun onFailure(apiError: ApiError) {
                    view?.attachView(apiError)
                }
            }, userId, comefrom
        ).execute()
    }

    override fun updateAccost(userId: String, comefrom: String) {
        AddFollowRequest(
            object : ResultCallback2<AddComFollowBean?>() {
                override fun onSuccess(bean: AddComFollowBean?) {
                    view?.onAddFollow(bean)
                }

                override fun onFailure(apiError: ApiError) {
                    view?.attachView(apiError)
                }
            }, userId, comefrom
        ).execute()
    }

    override fun getAccostList(): List<AccostEntity>? {
        // Returns null if start() has not run yet.
        return model?.findDynamicList()
    }

    override fun saveAccostList(accostList: List<AccostEntity>?) {
        // Null or empty lists are skipped, so saveAll only sees lists with items.
        if (ListUtils.isNotEmpty(accostList)) {
            model?.saveAll(accostList)
        }
    }

    /**
     * 发送打招呼
     * @param context
     * @param accostInfo
     * @param userid
     * @param comefrom
     * @param blogId
     */
    fun sendAccost(
        context: Context?,
        accostInfo: AccostInfo,
        userid: String,
        comefrom: String,
        blogId: String
    ) {
        // An empty userid does nothing: no dialog, no view call, no request.
        if (StringUtils2.isNotEmpty(userid)) {
            val giftid = accostInfo.gift_info.id
            val msgid = accostInfo.msg_info.id
            // The balance is compared with the price of one gift, parsed from a string. For
            // example, balance 5.0 and price "10" gives 5 < 10, so it stops here; balance 10 and
            // price "10" goes on to send.
            if (CommonUtils.getGoldCoinFloat() < 1 * StringUtils.parseNumber(accostInfo.gift_info.price)) {
                if (context is FragmentActivity) {
                    CommonUtils.showRechargeDialogWithText(context as FragmentActivity, "")
                }
                // The view gets the greeting info back even when no dialog was shown, for example
                // when the context is not a FragmentActivity.
                view?.showAccostInfo(accostInfo, userid, blogId)
                return
            }
            // sendGiftMessage may return without sending anything, but the call is still recorded
            // and the event still fires.
            sendGiftMessage(
                accostInfo.message_tips,
                context, accostInfo.msg_info, accostInfo.gift_info, userid
            )
            // Recorded with the current time against this blog and user in the local database.
            model?.recordCall(System.currentTimeMillis(), blogId, userid)
            // A new BlogEntity carrying only id and callTimes is broadcast, so listeners update
            // that blog's call time without needing the full entity.
            val blogEntity = BlogEntity()
            blogEntity.callTimes = System.currentTimeMillis()
            blogEntity.id = blogId
            EventSender.getInstance()
                .sendEvent(EventMessage("EVENT_CODE_0022", blogEntity))

            //当前用户和打招呼的用户不为同一个用户。 就发送打招呼请求
            if (ApplicationBase.getUserInfo().getUserid() != userid) {
                // Sent with no callback, so its outcome never reaches the view.
                requestAccostMessage(
                    userid,
                    giftid,
                    msgid,
                    comefrom,
                    blogId,
                    accostInfo.msg_info
                )
            }
        }
    }

    override fun sendBlog(
        userid: String, giftid: String, msgid: String,
        comefrom: String, check_accost: String, blogEntity: BlogEntity
    ) {
        // Both branches report to showAccostBean or attachView; check_accost is sent only when a
        // connection is present.
        if (!ConnectionUtils.isConnected()) {
            AccostTask(object : ResultCallback2<AccostInfoBean>() {
                override fun onSuccess(bean: AccostInfoBean) {
                    view?.showAccostBean(bean)
                }

                override fun onFailure(apiError: ApiError) {
                    view?.attachView(apiError)
                }
            }, userid, giftid, msgid, comefrom, blogEntity).execute()
        } else {
            AccostTask(object : ResultCallback2<AccostInfoBean>() {
                override fun onSuccess(bean: AccostInfoBean) {
                    view?.showAccostBean(bean)
                }

                override fun onFailure(apiError: ApiError) {
                    view?.attachView(apiError)
                }
            }, userid, giftid, msgid, comefrom, blogEntity, check_accost).execute()
        }
    }

    /**
     * 打招呼
     *
     * @param userId 打招呼用户id
     * @param giftid 礼物id
     * @param msgid  信息id
     */
    fun requestAccostMessage(
        userId: String,
        giftid: String,
        msgid: String,
        comefrom: String,
        blogId: String,
        message: AccostMessage
    ) {
        // A null callback means neither the result nor an error is reported; blogId is not passed
        // to the task.
        AccostTask(null, userId, giftid, msgid, message, comefrom).execute()
    }

    override fun requestAccost(userId: String, giftid: String, msgid: String, comefrom: String) {
        // Failures are ignored, and the view is only told when boom_light_tag is non-empty.
        AccostTask(object : ResultCallback2<AccostInfoBean>() {
            override fun onSuccess(bean: AccostInfoBean) {
                if (StringUtils2.isNotEmpty(bean.boom_light_tag)) {
                    view?.showMessage(bean.boom_light_tag)
                }
            }

            override fun onFailure(apiError: ApiError) {
            }
        }, userId, giftid, msgid, comefrom, null).execute()
    }

    /**
     * 发送礼物及信息
     * @param tips 礼物赠送气泡
     * @param context
     * @param message 信息实体类
     * @param gift 礼物实体类
     * @param f_userid 关注用户ID
     */
    fun sendGiftMessage(
        tips: UserInfo.MessageTips?,
        context: Context?,
        message: AccostMessage?,
        gift: Gift?,
        f_userid: String?
    ) {
        // Needs an Activity context to start the service and a non-empty target id; otherwise
        // nothing is sent.
        if (context != null && context is Activity && StringUtils2.isNotEmpty(f_userid)) {
            // When this optimization is on, this method sends nothing.
            if (CommonUtils.useGiftOptimization()) { //礼物优化房间
                return
            }
            // One gift (count given as the string "1") goes to f_userid with the greeting message;
            // mBlog_id is fixed at 0.
            val intent = Intent(
                context,
                SendGiftIntentService::class.java
            ).putExtra("gift", gift)
                .putExtra("userId", f_userid)
                .putExtra("mBlog_id", 0)
                .putExtra("accost_message", message)
                .putExtra("gift_number", "1")
            if (tips != null) {
                val afterBean: AfterBean = ApplicationBase.getAfterBean()
                // The tips are added as JSON only when they are non-null and the app-wide
                // AfterBean status is "1".
                if ("1" == afterBean.text_accost_status) { //发消息是否需要气泡
                    intent.putExtra("message_tips", JsonParser().toJson(tips))
                }
            }
            context.startService(intent)
        }
    }
}
