package com.misadex;

/** The sign-up gender screen (RegistSexSetActivity) as its presenter answers it. */
public interface RegistSexView {
    void setPresenter(RegistSexPresenter presenter);

    /** The gender was saved on the server. */
    void onSuccess();

    /**
     * The save failed; error is what the request task reported.
     */
    void onErrorAction(ApiError error);
}
