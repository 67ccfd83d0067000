/*
 * Presenter contract with one callback that receives a value together with its type.
 */
package com.misadex;

public interface Presenter extends BasePresenter {
    void onValueResult(String type, String value);
}
