package com.misadex;

/**
 * A sign-up step screen (nickname/birthday, photo) as its presenter answers it.
 */
public interface RegistView {
    void setPresenter(RegistPresenter presenter);

    /** The step's data was saved. */
    void onSuccess();

    /**
     * The step failed to save; error comes from the request task.
     */
    void onRequestError(ApiError error);
}
