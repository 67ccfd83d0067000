/*
 * Presenter that runs chat network tasks and passes their results to the view it was built with.
 * Each constructor stores one view and registers itself with it, so the other view field stays
 * null. Tasks finish later, so every callback checks the fields again, because detachView nulls
 * both.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.ChatAccostMessageBean;
import com.obdario.chat.entity.QuickMessage;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.util.List;

public class ChatPresenterImpl implements UserActionListener {


    /**
     * 第一个view
     */
    public QuickMessageView view;

    /**
     * 第二个view
     */
    public ChatDetailView secondView;

    public ChatPresenterImpl(QuickMessageView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    public ChatPresenterImpl(ChatDetailView secondView) {
        this.secondView = secondView;
        this.secondView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onCancel() {
        AccostMessageTask task = new AccostMessageTask(new ResultCallback7<HBaseBean<List<ChatAccostMessageBean>>>() {
            @Override
            public void onSuccess(HBaseBean<List<ChatAccostMessageBean>> o) {
                // onCancel, onToggle and onResult only report to view, so for a presenter built
                // with a ChatDetailView their results are dropped.
                if (view != null && o != null) {
                    view.showMessages(o.getData(), false, ChatTags.ACCOST_TAG);
                }
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }, false);
        task.execute();
    }

    @Override
    public void onToggle(String tag, boolean selected) {
        // Loads quick messages for the given tag; selected is captured here and handed to
        // showMessages with the quick-message tag when the task returns.
        QuickMessageTask2 task2 = new QuickMessageTask2(new ResultCallback7<HBaseBean<List<QuickMessage>>>() {

            @Override
            public void onSuccess(HBaseBean<List<QuickMessage>> o) {
                if (view != null && o != null) {
                    view.showMessages(o.getData(), selected, ChatTags.QUICK_TAG);
                }
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }, tag);
        task2.execute();
    }

    @Override
    public void detachView() {
        this.view = null;
        this.secondView = null;
    }

    @Override
    public void onResult(String userid, String targetuserid) {
        UserTagTask task = new UserTagTask(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean o) {
                if (view != null) {
                    // Shows the two ids that were passed to onResult; the returned CommonTagBean
                    // itself is not used.
                    view.showResult(userid, targetuserid);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    // Failures are passed on to the view as the ApiError, while successes and
                    // failures of onCancel and onToggle are not reported.
                    view.attachView(error);
                }
            }
        }, userid, targetuserid);
        task.execute();
    }


    @Override
    public void onDetail(String type, String id, String owner_id) {
        ReportTask task = new ReportTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // Only a type of "1" sends the event; both views are cleared whatever the type.
                if ("1".equals(type)) {
                    EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_045"));
                }
                if (view != null) {
                    view.clearMessages();
                }
                if (secondView != null) {
                    secondView.clearMessages();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.attachView(error);
                }
                if (secondView != null) {
                    secondView.attachView(error);
                }
            }
        });
        // Unlike the other tasks here, the arguments go to execute rather than to the constructor.
        task.execute(type, id, owner_id);
    }
}
