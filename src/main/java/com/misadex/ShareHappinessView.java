package com.misadex;

/**
 * View of the share-happiness start screen; it reads the current user through the presenter.
 */
public interface ShareHappinessView extends ViewContract<LoveHistoryPresenter> {
}
