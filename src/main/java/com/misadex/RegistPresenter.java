package com.misadex;

import com.obdario.user.model.UserInfo;

/**
 * Saves a sign-up step: the fields of entity with the registration status of the step.
 */
public interface RegistPresenter extends BasePresenter {
    /**
     * registerStatus names the step being saved, and entity holds that step's fields.
     */
    void submitUserInfo(String registerStatus, UserInfo entity);
}
