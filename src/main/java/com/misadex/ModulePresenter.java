package com.misadex;

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.module.match.bean.MatchRuleBean;

public class ModulePresenter implements ModulePresenterContract {

    public BaseView view;
    public IObdarioModuleSeivice moduleService;

    /**
     * Registers this presenter with the view as soon as it is constructed. The module service
     * stays null until start() runs, so every load call made before then returns without doing
     * anything.
     */
    public ModulePresenter(BaseView baseView) {
        this.view = baseView;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Looks up the module service through the router path "/app/ObdarioModuleServiceImple". If
        // that lookup yields null, all load methods return without doing anything.
        moduleService = (IObdarioModuleSeivice) Router.getInstance()
                                                      .build("/app/ObdarioModuleServiceImple")
                                                      .navigation();
    }


    @Override
    public void detachView() {
        // After this, a still-pending callback finds the view null and does nothing.
        view = null;
    }

    @Override
    public void loadMissCalls(final int page) {
        if (moduleService == null) {
            return;
        }
        // Uses setCallback, registerListener and requestMatchRule as the shown code does. The
        // page argument is only echoed back to the view on success and is never sent to the
        // service.
        moduleService.setCallback(new ResultCallback5() {
            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.onMissCallsResult(page);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (view != null) {
                    view.attachView(error);
                }
            }
        });
    }

    @Override
    public void loadMatchList(final int page) {
        if (moduleService == null) {
            return;
        }
        moduleService.registerListener(new ResultCallback5() {
            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.onMatchListResult(page);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (view != null) {
                    view.attachView(error);
                }
            }
        });
    }

    @Override
    public void loadRuleTips(final int page) {
        if (moduleService == null) {
            return;
        }
        // On error this callback does nothing and the view is not told. On success the page
        // argument is ignored and 3 is always passed to the view together with model.data.
        moduleService.requestMatchRule(new ResultCallback5<MatchRuleBean>() {
            @Override
            public void onSuccess(MatchRuleBean model) {
                String data = model.data;
                if (view != null) {
                    view.onRuleTips(3, data);
                }
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }
}
