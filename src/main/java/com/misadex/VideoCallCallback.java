package com.misadex;

/**
 * The video call view as its presenter (CallViewBinder, a CallPresenter) sees it.
 */
public interface VideoCallCallback extends ViewContract<CallPresenter> {
}
