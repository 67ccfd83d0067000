/*
 * View contract for the auth screen: it shows init data, option lists in one or two columns, and
 * error messages.
 */
package com.misadex;

import com.obdario.me.model.bean.kt.AuthInitData;

import java.util.List;

public interface AuthView2 extends ViewContract<AuthView> {
    void showAuthInit(AuthInitData authInitData);
    void showOptions(List<String> list, List<? extends List<String>> twoColumnData);
    void showError(String msg);
}
