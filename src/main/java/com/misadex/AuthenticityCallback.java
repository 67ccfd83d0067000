/*
 * Interface for a user-profile view that receives an authenticity check result.
 */
package com.misadex;

import com.obdario.me.model.result.AuthenticityResult;

public interface AuthenticityCallback extends ViewContract<UserProfileView> {
    void onAuthenticityResult(AuthenticityResult authenticityResult);
}
