/*
 * View contract for the VIP presenter that can also show an error message.
 */
package com.misadex;

public interface ErrorView extends ViewContract<IVipPresenter>{

    void showError(String errorMsg);
}
