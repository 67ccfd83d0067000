/*
 * Presenter callback contract, on top of BasePresenter, for a result code with tips, detail
 * strings, a per-user toggle result and cancellation.
 */
package com.misadex;

public interface UserActionListener
        extends BasePresenter {

    void onResult(String code, String tips);

    void onDetail(String areas, String types, String targets);

    void onToggle(String userId, boolean result);

    void onCancel();

}
