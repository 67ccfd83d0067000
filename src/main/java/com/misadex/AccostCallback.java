/*
 * Callback for an accost request: success with its info, failure with code.
 */
package com.misadex;

import com.obdario.live.entity.AccostInfo;

public interface AccostCallback {
    void onSuccess(AccostInfo info);

    void onFailed(int code, String error);
}
