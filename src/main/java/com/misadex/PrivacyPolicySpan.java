/*
 * Link span for the privacy title: a tap opens SetHelpActivity with the URL from
 * PrivacyUrls.privacyUrl and web type 0.
 */
package com.misadex;

import android.content.Intent;
import android.view.View;

import com.obdario.view.activity.SetHelpActivity;

/**
 * 隐私政策
 */
public class PrivacyPolicySpan extends AgreementDialog2.LinkSpan {

    public final AgreementDialog2 dialog;

    public PrivacyPolicySpan(AgreementDialog2 dialog) {
        // LinkSpan is an inner class, so this qualified super call binds it to the given dialog.
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(dialog.getContext(), SetHelpActivity.class);
        intent.putExtra("url", PrivacyUrls.privacyUrl);
        intent.putExtra("common_key_web_type", 0);
        dialog.getContext().startActivity(intent);
    }

}
