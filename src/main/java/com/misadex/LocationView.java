package com.misadex;

import com.obdario.dynamic.entity.DynamicPositionEntity;

import java.util.List;

/**
 * View of the blog location picker: told the places near the user (DynamicPresenter.loadDynamicLocation).
 */
public interface LocationView extends ViewContract<DynamicPresenter> {
    /**
     * Receives the nearby places from DynamicPresenter.loadDynamicLocation for the picker to list.
     */
    void onSuccess(List<DynamicPositionEntity> places);
}
