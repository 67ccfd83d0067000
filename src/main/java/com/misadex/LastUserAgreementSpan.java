/*
 * Link span for the user agreement title: a tap opens SetHelpActivity with helpName "agree" and
 * web type 0, using the dialog's context.
 */
package com.misadex;

import android.content.Intent;
import android.view.View;

import com.obdario.view.activity.SetHelpActivity;

public class LastUserAgreementSpan extends AgreementDialog2.LinkSpan {

    public final AgreementDialog2 dialog;

    public LastUserAgreementSpan(AgreementDialog2 dialog) {
        // LinkSpan is an inner class, so this qualified super call binds it to the given dialog.
        dialog.super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(dialog.getContext(), SetHelpActivity.class);
        intent.putExtra("helpName", "agree");
        intent.putExtra("common_key_web_type", 0);
        dialog.getContext().startActivity(intent);
    }

}
