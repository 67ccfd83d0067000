/*
 * View side of a contract: it receives its presenter and API errors.
 */
package com.misadex;

public interface ViewContract<T> {
    void setPresenter(T presenter);

    void attachView(ApiError error);
}
