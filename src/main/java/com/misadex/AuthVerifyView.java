package com.misadex;

import com.obdario.me.model.bean.CarBrandData;
import com.obdario.me.model.bean.kt.AuthInitData;

import java.util.ArrayList;
import java.util.List;

/**
 * A verification screen as AuthenticatePresenter answers it: the page's setup, a submitted
 * verification, a failed request, and the lists its pickers show. Each screen overrides what it
 * asks for.
 */
public interface AuthVerifyView extends ViewContract<AuthView> {

    /**
     * Every default here does nothing, so a screen that does not override a call drops it.
     */
    default void onAuthInitData(AuthInitData data) {
    }

    default void onSubmitSuccess(String msg) {
    }

    default void onRequestError(ApiError error) {
    }

    /**
     * Errors reported through ViewContract go to onRequestError, so a screen handles errors in one
     * place.
     */
    @Override
    default void attachView(ApiError error) {
        onRequestError(error);
    }

    /** Provinces, and for each the cities, in the same order. */
    default void onAreaListLoaded(List<String> firstLevelList, List<List<String>> secondLevelList) {
    }

    default void showBrands(ArrayList<CarBrandData> brands) {
    }

    default void showModels(ArrayList<String> models) {
    }
}
