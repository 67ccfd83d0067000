/*
 * Passes the QQ SDK's non-empty JSON login result to handleQqLoginResult on the owning
 * OtherLoginView.
 */
package com.obdario.view.custom;

import org.json.JSONObject;

public class QqLoginCallback extends OtherLoginView.JsonUiListener {
    public final OtherLoginView outerView;

    public QqLoginCallback(OtherLoginView view) {
        // The qualified super call binds the inner JsonUiListener to this view.
        view.super();
        this.outerView = view;
    }

    @Override
    public void onJsonComplete(JSONObject jsonObject) {
        this.outerView.handleQqLoginResult(jsonObject);
    }
}
