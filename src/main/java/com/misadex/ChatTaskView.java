/*
 * View callbacks for a map result, an empty state, and hiding loading.
 */
package com.misadex;

import java.util.HashMap;

public interface ChatTaskView extends BasePresenter {
    void onResult(HashMap<String, String> result);

    void showEmpty();

    void hideLoading();
}
