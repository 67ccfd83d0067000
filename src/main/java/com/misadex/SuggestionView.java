package com.misadex;

import com.obdario.common.entity.PositionEntity;

import java.util.List;

/**
 * The place search screen as the suggestion presenter's view: the places found for the typed
 * keyword (an empty list when none) and the network errors.
 */
public interface SuggestionView {

    /**
     * The presenter is handed in here; the view talks back to it through this reference.
     */
    void setPresenter(Presenter presenter);

    /**
     * An empty list means nothing matched the keyword, so the view should clear the results it
     * shows.
     */
    void showPositions(List<PositionEntity> dataList);

    void onNetworkError(ApiError error);
}
