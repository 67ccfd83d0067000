/*
 * Routes taps from the login-item binder to the owning OtherLoginView: only the icon view counts,
 * and it opens the privacy agreement or starts the login, depending on agreement state.
 */
package com.obdario.view.custom;

import android.view.View;

import com.makx.liv.R;
import com.obdario.view.model.binder.OtherLoginBinder;
import com.misadex.AppLog;
import com.misadex.UserProfileManager;

public class OtherLoginClickListener implements OtherLoginBinder.OtherLoginListener {
    public final OtherLoginView outerView;

    public OtherLoginClickListener(OtherLoginView view) {
        this.outerView = view;
    }

    @Override
    public void OnOtherClick(View v) {
        AppLog.debug("from_page==" + OtherLoginView.getLoginStyle(this.outerView));
        // Taps on any view other than iv_icon are ignored.
        if (v.getId() == R.id.iv_icon) {
            //未审核同意前的状态，登录控件 点击无效 ， 点击后显示隐隐私条款
            if ("1".equals(UserProfileManager.getInstance().getAgreementStatus()) &&
                    !UserProfileManager.getInstance().isAgreementAccepted()) {
                // While the status is "1" and not yet accepted, the tag goes to the agreement
                // listener; if none is set, the tap does nothing.
                if (OtherLoginView.getAgreementListener(this.outerView) != null) {
                    OtherLoginView.getAgreementListener(this.outerView).onAgreementClick(v.getTag());
                }
            } else {
                // Otherwise the tag, expected to be an OtherLoginBean, starts the login.
                this.outerView.onItemClick(v.getTag());
            }
        }
    }
}
