/*
 * Connects two kinds of view to network tasks: each action starts a task whose callback passes
 * either the result or an ApiError to the attached view. A presenter is built for either a
 * PromoteView or an InviteResultCallback and registers itself on it. detachView clears both
 * references, and every callback checks for null first, so results that arrive after detach are
 * dropped.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.promote.bean.KXQInviteResultBean;
import com.obdario.promote.bean.PromoteBean;

public class PromotePresenter implements MessageListView{


    public PromoteView view;
    public InviteResultCallback inviteView;






    /**
     * Only view is set here, so results from onItemChanged reach nobody on this presenter.
     */
    public PromotePresenter(PromoteView view) {
        this.view = view;
        view.setPresenter(this);
    }
    /**
     * Only inviteView is set here, so results from onItemUpdated and onLoadFinished are dropped.
     */
    public PromotePresenter(InviteResultCallback inviteView) {
        this.inviteView = inviteView;
        inviteView.setPresenter(this);
    }




    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        view = null;
        inviteView = null;
    }

    @Override
    public void onItemUpdated(String userid,int seconds) {
        new CreditTask(new ResultCallback7<BaseBean>(){

            @Override
            public void onSuccess(BaseBean data) {
                if(view!=null) {
                    view.showCountdown(seconds);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if(view!=null) {
                    view.attachView(error);
                }
            }
        },userid).execute();
    }

    @Override
    public void onLoadFinished() {
        new PromoteListTask(new ResultCallback7<PromoteBean>() {
            @Override
            public void onSuccess(PromoteBean data) {
                if (view != null) {
                    view.showPromote(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.attachView(error);
                }
            }
        }).execute();
    }

    @Override
    public void onItemChanged(String userid, int receivestatus, int type) {

       new InviteResultTask(new ResultCallback7<KXQInviteResultBean>() {
           @Override
           public void onSuccess(KXQInviteResultBean data) {
               if (inviteView != null) {
                   inviteView.onInviteResult(data,receivestatus);
               }
           }

           @Override
           public void onFailure(ApiError error) {
               if (inviteView != null) {
                   inviteView.attachView(error);
               }
           }
       },userid,String.valueOf(type),String.valueOf(receivestatus)).execute();
    }


}
