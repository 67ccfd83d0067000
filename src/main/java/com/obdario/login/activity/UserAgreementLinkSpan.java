/*
 * Clickable span over the user agreement name in the consent line; a tap opens SetHelpActivity
 * with helpName "agree" and web type 0 instead of a URL.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.view.activity.SetHelpActivity;

public class UserAgreementLinkSpan extends LoginQuickActivity.ClickableLinkSpan {
    
    private final LoginQuickActivity activity;

    public UserAgreementLinkSpan(LoginQuickActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
        Intent intent = new Intent(activity, SetHelpActivity.class);
        intent.putExtra("helpName", "agree");
        intent.putExtra("common_key_web_type", 0);
        activity.startActivity(intent);
    }
}
