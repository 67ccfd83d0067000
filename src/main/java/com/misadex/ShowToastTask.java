package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reports a shown obdario://show_toast toast (push=1) with the link's parameters. The tree names no
 * endpoint for the report, so the task sends nothing and answers no result (the callback, when
 * given, gets onFailure); the toast itself is shown by the caller.
 */
public class ShowToastTask extends AsyncTaskBase<Void, Integer, BaseBean> {
    public String params;

    public ShowToastTask(ResultCallback7<BaseBean> callback, String params) {
        super(callback);
        this.params = params;
    }

    @Override
    public BaseBean doInBackground(Void... voids) {
        // Null is the only answer, so every run ends in the failure path; params is only stored.
        return null;
    }
}
