package com.misadex;

import com.obdario.more.entity.PermissionBean;

/**
 * The permission settings screen as MainPresenter drives it.
 */
public interface PermissionView {
    void setPresenter(ChatMessageView2 presenter);

    void showPermissions(PermissionBean bean);

    /**
     * Called in place of showPermissions when the permission load fails.
     */
    void onLoadError(ApiError error);
}
