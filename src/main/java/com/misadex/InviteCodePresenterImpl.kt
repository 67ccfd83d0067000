/*
 * Presenter that drives either an invite view or an accost view, chosen by constructor, and
 * registers itself with that view. Each action builds a request task with an anonymous callback
 * and runs it straight away; a success goes to the matching view method and a failure to
 * attachView. After detach both views are null, so callbacks arriving later are dropped by the
 * safe calls.
 */
package com.misadex

import com.obdario.common.entity.SetInviteBean
import com.obdario.live.entity.AccostInfoBean
import com.obdario.nearby.entity.BlindDataAccstBean
import com.obdario.nearby.entity.SearchUserBean
import com.obdario.nearby.entity.UserBaseInfo

public class InviteCodePresenterImpl: AccostPresenter2 {

    /**
     * Only one of the two views is set per instance; actions that report to the other one finish
     * with no visible result.
     */
    var inviteView: SetInviteView? = null
        private set
    var accostView: AccostView4? = null
        private set

    constructor(inviteView: SetInviteView?) {
        this.inviteView = inviteView
        this.inviteView?.setPresenter(this)
    }

    constructor(accostView: AccostView4?) {
        this.accostView = accostView
        this.accostView?.setPresenter(this)
    }

    override fun start() {
    }

    override fun detach() {
        inviteView = null
        accostView = null
    }

    override fun search(searchText: String?) {
        val searchUserRequest = SearchUserRequest(object : ResultCallback7<SearchUserBean> {
            override fun onSuccess(searchUserBean: SearchUserBean?) {
                accostView?.showSearchUser(searchUserBean)
            }

            override fun onFailure(error: ApiError?) {
                accostView?.attachView(error)
            }
        }, searchText)
        searchUserRequest.executeTask()
    }

    /**
     * Reports only to inviteView, unlike the other actions, which all report to accostView.
     */
    override fun sendInvite(code: String?) {
        val setInviteTask = SetInviteTask(code, object : ResultCallback7<SetInviteBean> {
            override fun onSuccess(setInviteBean: SetInviteBean?) {
                inviteView?.onSetInvite(setInviteBean)
            }

            override fun onFailure(error: ApiError?) {
                inviteView?.attachView(error)
            }
        })
        setInviteTask.executeTask()
    }

    override fun accost(msisdn: String?, token: String?, sign: String?, nearbyInfo: String?, userBaseInfo: UserBaseInfo?) {
        val accostTask = AccostTask(object : ResultCallback7<AccostInfoBean> {
            override fun onSuccess(accostInfoBean: AccostInfoBean?) {
                accostView?.showAccostInfo(accostInfoBean)
            }

            override fun onFailure(errorItem: ApiError) {
                accostView?.attachView(errorItem)
            }
        }, msisdn, token, sign, nearbyInfo, userBaseInfo)
        accostTask.executeTask()
    }

    override fun requestBlindDate(msisdn: String?, nearbyInfo: String?, userBaseInfo: UserBaseInfo?) {
        val blindDateInfoTask = BlindDateInfoTask(msisdn, nearbyInfo, object : ResultCallback7<BlindDataAccstBean> {
            override fun onSuccess(blindDataAccstBean: BlindDataAccstBean?) {
                accostView?.showBlindData(blindDataAccstBean)
            }

            override fun onFailure(errorItem: ApiError) {
                accostView?.attachView(errorItem)
            }
        })
        // User info is set after the task is built and before executeTask, so it is in place when
        // the task runs.
        blindDateInfoTask.setUserInfo(userBaseInfo)
        blindDateInfoTask.executeTask()
    }
}
