/*
 * Runs the family screens' network requests and routes each result to whichever view the presenter
 * was built with. Each constructor stores one view and registers itself through setPresenter,
 * leaving the other view fields null. Each callback therefore checks its target view and silently
 * drops results meant for a view this presenter does not hold. Requests are fire-and-forget tasks
 * started with execute(). detach clears every view, so results that arrive afterward go nowhere.
 * onError is the one request that notifies two views. The error types set on the ad view's
 * failures let that view tell its two requests apart.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyAtMeMessageResult;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.family.entity.GiftUsersBean;

import java.util.Map;

public class FamilyPresenter implements ChatCallback {

    /**
     * Each constructor sets one of these view fields; the rest stay null, and detach clears them
     * all.
     */
    public FamilyView familyView;

    public JoinView joinView;

    public AdFamilyView adView;

    public GiftUsersView giftUsersView;

    public FamilyAtMeMessageView atMeView;

    public ContactView contactView;

    public GiftReceiveView giftReceiveView;

    /**
     * setPresenter hands the view this presenter before the constructor returns; every constructor
     * below repeats the pattern for its own view type.
     */
    public FamilyPresenter(FamilyView familyView) {
        this.familyView = familyView;
        this.familyView.setPresenter(this);
    }

    public FamilyPresenter(JoinView joinView) {
        this.joinView = joinView;
        this.joinView.setPresenter(this);
    }

    public FamilyPresenter(AdFamilyView adView) {
        this.adView = adView;
        this.adView.setPresenter(this);
    }

    public FamilyPresenter(GiftUsersView giftUsersView) {
        this.giftUsersView = giftUsersView;
        this.giftUsersView.setPresenter(this);
    }
    public FamilyPresenter(ContactView contactView) {
        this.contactView = contactView;
        this.contactView.setPresenter(this);
    }
    public FamilyPresenter(FamilyAtMeMessageView atMeView) {
        this.atMeView = atMeView;
        this.atMeView.setPresenter(this);
    }
    public FamilyPresenter(GiftReceiveView giftReceiveView) {
        this.giftReceiveView = giftReceiveView;
        this.giftReceiveView.setPresenter(this);
    }
    /**
     * Does nothing; requests start only from the callback methods below.
     */
    @Override
    public void start() {

    }

    /**
     * Loads the family ad banner for adView. A failure is tagged with error type 2 before it is
     * forwarded.
     */
    @Override
    public void onStart() {
        // 家族广告栏
        new AdFamilyTask(new ResultCallback7<AdFamilyBean>() {
            @Override
            public void onSuccess(AdFamilyBean adFamilyBean) {
                if (adView != null) {
                    adView.showAdFamily(adFamilyBean);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (adView != null) {
                    error.setErrorType(2);
                    adView.onRequestError(error);
                }
            }
        }).execute();
    }

    /**
     * Runs the family check and reports the result to adView. Failures carry error type 1, which
     * separates them from the banner's type 2 when both reach onRequestError.
     */
    @Override
    public void onStop() {
        new FamilyCheckTask(new ResultCallback7<FamilyCheckbean>() {
            @Override
            public void onSuccess(FamilyCheckbean familyCheckbean) {
                if (adView != null) {
                    adView.onFamilyChecked(familyCheckbean);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (adView != null) {
                    error.setErrorType(1);
                    adView.onRequestError(error);
                }
            }
        }).execute();
    }

    /**
     * Requests the users who received gifts in the given family and passes the bean or the error
     * to giftUsersView.
     */
    @Override
    public void onReset(String familyId) {
        // 领取礼物用户
        new GiftUsersTask(new ResultCallback7<GiftUsersBean>() {
            @Override
            public void onSuccess(GiftUsersBean giftUsersBean) {
                if (giftUsersView != null) {
                    giftUsersView.showGiftUsers(giftUsersBean);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (giftUsersView != null) {
                    giftUsersView.onRequestError(error);
                }
            }
        }, familyId).execute();
    }

    /**
     * Fetches the messages that mention the user, one page at a time. page is final so the
     * callback can pass it back with the result, telling the view which page arrived. The task
     * receives userid, sessionid, page and pagesize as four strings, in that order.
     */
    @Override
    public void onInit(String userid, String sessionid, final int page, int pagesize) {
        //获取@消息

        new FamilyAtMeTask(new ResultCallback7<FamilyAtMeMessageResult>() {
            @Override
            public void onSuccess(FamilyAtMeMessageResult familyAtMeMessageResult) {
                if (atMeView != null) {
                    atMeView.onAtMeMessageResult(familyAtMeMessageResult, page);

                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (atMeView != null) {
                    atMeView.onError(error);
                }
            }
        }).execute(new String[]{userid, sessionid,String.valueOf(page),String.valueOf(pagesize)});

    }

    /**
     * Sends a join request. family_id and from are Base64-encoded before they reach
     * FamilyJoinTask, and the outcome goes to joinView.
     */
    @Override
    public void onLoad(String family_id, String from) {
        new FamilyJoinTask(Base64Utils.encode(family_id), Base64Utils.encode(from), new ResultCallback7<FamilyJoinResult>() {
            @Override
            public void onSuccess(FamilyJoinResult familyJoinResult) {
                if (joinView != null) {
                    joinView.onJoinResult(familyJoinResult);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (joinView != null) {
                    joinView.onRequestError(error);
                }
            }
        }).execute();
    }
    /**
     * Loads the follow list for the given user and token, then reports the bean or the error to
     * familyView.
     */
    @Override
    public void onUpdate(String userid, String token) {
        new FollowListTask(new ResultCallback7<FamilyFollowBean>() {
            @Override
            public void onSuccess(FamilyFollowBean result) {
                if (familyView != null) {
                    familyView.onFollowResult(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (familyView != null) {
                    familyView.onRequestError(error);
                }
            }
        }, userid, token).execute();
    }

    /**
     * Requests the family medal list, passing tag and bRefreshing to the task. The callback
     * forwards only a String found under "resultStr" to atMeView, together with the taskID the
     * task reports.
     */
    @Override
    public void onChange(int tag, boolean bRefreshing, String userid, String sessionid,String familyid, String token) {
        new FamilyMedalListTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> result) {
                // A missing view or a null map ends the callback, and a value that is not a String
                // is dropped without notice.
                if (atMeView == null || result == null)
                    return;
                Object resultStr = result.get("resultStr");
                if (resultStr instanceof String) {
                    atMeView.onOperationResult(taskID, (String) resultStr);
                }
            }
        }, tag, bRefreshing).execute(userid, sessionid,familyid, token);
    }
    /**
     * Delivers results the same way as onChange, but through HttpRequestTask, with bRefreshing
     * fixed at false and no family id.
     */
    @Override
    public void onStatusChange(int tag, String userid, String sessionid, String token) {
        new HttpRequestTask(new AsyncTaskCallback2() {

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> result) {
                if (atMeView == null || result == null)
                    return;
                Object resultStr = result.get("resultStr");
                if (resultStr instanceof String) {
                    atMeView.onOperationResult(taskID, (String) resultStr);
                }
            }
        }, tag, false).execute(userid, sessionid, token);
    }
    /**
     * Checks the join status, passing quit to the task, and reports the bean or the error to
     * familyView.
     */
    @Override
    public void onNotify(String quit) {
        new CheckJoinFamilyTask(new ResultCallback7<CheckJoinFamilyBean>() {
            @Override
            public void onSuccess(CheckJoinFamilyBean result) {
                if (familyView != null) {
                    familyView.onJoinCheckResult(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (familyView != null) {
                    familyView.onRequestError(error);
                }
            }
        }, quit).execute();
    }

    /**
     * Both contactView and familyView receive this result, each only if it is set. On success,
     * token is passed along with the bean to both views.
     */
    @Override
    public void onError(String userid, String token) {
        new BaseBeanRequestTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (contactView != null) {
                    contactView.onContactResult(result, token);
                }
                if (familyView != null) {
                    familyView.onVisitorForbiddenSaved(result, token);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (contactView != null) {
                    contactView.onRequestError(error);
                }
                if (familyView != null) {
                    familyView.onRequestError(error);
                }
            }
        }, userid, token).execute();
    }
    /**
     * Clears every view reference, so in-flight tasks that finish later find null views and
     * deliver nothing.
     */
    @Override
    public void detach() {
        familyView = null;
        joinView = null;
        adView = null;
        giftUsersView = null;
        atMeView = null;
        contactView = null;
        giftReceiveView = null;
    }
    /**
     * Claims a family gift and reports the bean to giftReceiveView. Failures are passed to that
     * view's attachView method.
     */
    @Override
    public void onSendResult(String userid, String token, String familyid) {
        new GiftReceiveTask(new ResultCallback7<GiftReceiveBean>() {
            @Override
            public void onSuccess(GiftReceiveBean result) {
                if (giftReceiveView != null) {
                    giftReceiveView.onGiftReceived(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (giftReceiveView != null) {
                    giftReceiveView.attachView(error);
                }
            }
        }, userid, token,familyid).execute();
    }

}
