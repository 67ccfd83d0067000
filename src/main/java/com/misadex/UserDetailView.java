package com.misadex;

/** The sign-up details screen (UserDetailActivity2) as its presenter answers it. */
public interface UserDetailView {
    /**
     * Called from the presenter's constructor.
     */
    void setPresenter(UserDetailPresenter presenter);

    /** The gender was sent and no nickname came back with it. */
    void onSuccess();

    /** The server's nickname for the gender just sent. */
    void onNicknameLoaded(String nickname);

    /**
     * Also reached when no usable answer came, then with errno 404.
     */
    void onError(ApiError error);
}
