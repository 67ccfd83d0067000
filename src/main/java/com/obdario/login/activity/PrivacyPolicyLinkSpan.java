/*
 * Clickable span over the operator terms name that applyPhoneInfo appends; a tap opens
 * SetHelpActivity on the activity's privacyUrl as read at click time, so it follows the latest
 * prefetch.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdario.view.activity.SetHelpActivity;

public class PrivacyPolicyLinkSpan extends LoginQuickActivity.ClickableLinkSpan {
    
    private final LoginQuickActivity activity;

    public PrivacyPolicyLinkSpan(LoginQuickActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent(activity, SetHelpActivity.class);
        intent.putExtra("url", activity.privacyUrl);
        intent.putExtra("common_key_web_type", 0);
        activity.startActivity(intent);
    }
}
