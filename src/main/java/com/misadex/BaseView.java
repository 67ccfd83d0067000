package com.misadex;

/**
 * The match loading screen as its presenter (ModulePresenter) tells it: the missed calls, the
 * match list and the rule text arrived, each with the request's type.
 */
public interface BaseView extends ViewContract<ModulePresenterContract> {
    void onMissCallsResult(int type);

    void onMatchListResult(int type);

    /**
     * message is the rule text to show for that request type.
     */
    void onRuleTips(int type, String message);
}
