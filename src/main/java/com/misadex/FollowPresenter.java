/*
 * Runs the follow screens' network work on background tasks and hands each result to whichever
 * view this presenter was built with. Each constructor stores one view, registers itself with it
 * and leaves the other view field null. Report and accost-request results therefore reach only an
 * AccostView, while follow, unfollow, fan removal and list loads reach only a FollowView. Every
 * callback checks its view for null before calling it, so once detachView clears both fields, late
 * results are dropped.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.obdario.nearby.entity.AddFollowBean;

/**
 * 搭讪请求、关注与粉丝的数据管理类
 */

public class FollowPresenter implements FollowContract {
    /**
     * Set only by the first constructor; the report and accost-request callbacks read it.
     */
    public AccostView view;
    /**
     * Set only by the second constructor; the follow, unfollow, fans and focus callbacks read it.
     */
    public FollowView secondView;

    public FollowPresenter(AccostView view) {
        this.view = view;
        view.setPresenter(this);
    }

    public FollowPresenter(FollowView secondView) {
        this.secondView = secondView;
        secondView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void submitReport(String toUserId, final String reason, final String content) {
        final ReportAsynctask.ReportParams params = new ReportAsynctask.ReportParams();
        params.setUserid(toUserId);
        // The reason arrives as a string id and is converted here to the integer report type.
        params.setType(StringUtils.parseInt(reason));
        params.setContent(content);
        // The user report (report.php): the reported user, the reason's id as its type, the text.
        AsyncTaskBase<Void, Integer, BaseBean> task = new AsyncTaskBase<Void, Integer, BaseBean>(new ResultCallback7<BaseBean>() {

            @Override
            public void onSuccess(BaseBean data) {
                if (view != null) {
                    view.onReportSubmitted(toUserId);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.showError(error.getMessage());
                }
            }

        }) {
            @Override
            public BaseBean doInBackground(Void... voids) {
                HttpClient.HttpResult result = HttpApi.reportUser(params);
                // A parsed BaseBean goes to the callback only when the request succeeded with
                // status 200 and a non-empty body; in every other case null is returned.
                if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
                    return jsonUtils.fromJson(result.body, BaseBean.class);
                }
                return null;
            }
        };
        task.execute();
    }

    @Override
    public void detachView() {
        // Clearing both references lets in-flight tasks finish without calling into a detached
        // view.
        view = null;
        secondView = null;
    }

    @Override
    public void loadAccostRequests(int pageIndex, int total) {
        // pageIndex and total are handed to AccostRequestTask unchanged.
        AccostRequestTask task = new AccostRequestTask(new ResultCallback7<KXQAccostRequestListBean>() {

            @Override
            public void onSuccess(KXQAccostRequestListBean data) {
                if (view != null) {
                    view.showAccostRequestList(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.showError(error.getMessage());
                }
            }

        }, pageIndex, total);
        task.execute();
    }

    //添加关注
    @Override
    public void addFollow(String toUserId) {
        AddFollowTask task = new AddFollowTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                // A null result, or a result of any other type, is dropped without calling the
                // view.
                if (result != null && secondView != null && result instanceof AddFollowBean) {
                    secondView.onAddFollowResult((AddFollowBean) result);
                }
            }
        }, toUserId);
        // The target id is given both to the constructor and as the execute argument.
        task.execute(toUserId);
    }

    //取消关注
    @Override
    public void deleteFollow(String toUserId) {
        CancelFollowTask cancelFollowTask = new CancelFollowTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                if (result != null && secondView != null && result instanceof DelfollowBean) {
                    secondView.onDeleteFollowResult((DelfollowBean) result);
                }
            }
        }, toUserId);
        cancelFollowTask.execute(toUserId);
    }

    //移除粉丝
    @Override
    public void removeFans(String userid) {
        FansTask fansTask = new FansTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                // Unlike the other callbacks, this one passes the result on even when it is null,
                // together with the removed fan's id, so the view must handle a null result.
                if (secondView != null) {
                    secondView.onBaseResult(result, userid);
                }
            }
        }, "fans_list");
        fansTask.execute(userid);
    }

    //获取粉丝列表翻页
    @Override
    public void loadFansPage(String fansId, String desc) {
        FansLoadTask fansLoadTask = new FansLoadTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                if (result != null && secondView != null && result instanceof FansBean) {
                    secondView.onFansListLoaded((FansBean) result);
                }
            }
        });
        // The paging id and desc are passed to the task as execute arguments, in that order.
        fansLoadTask.execute(fansId, desc);
    }

    //获取关注列表
    @Override
    public void loadFocusList(String focusId) {
        FocusListTask task = new FocusListTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean result) {
                if (result != null && secondView != null && result instanceof FocusBean) {
                    secondView.onFocusListLoaded((FocusBean) result);
                }
            }
        });
        task.execute(focusId);
    }

}
