package com.misadex;

import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.daily.data.SignSuccessResultBean;

/**
 * The daily sign-in data handed from one screen to the next: the sign-in info fetched before the
 * sign-in screen opens, and the result of a sign-in until its dialog has been shown.
 */
public class SignDataHolder {
    /**
     * Eager singleton; the fields are plain and not synchronized.
     */
    private static final SignDataHolder INSTANCE = new SignDataHolder();

    public SignInfoResultBean signInfo;
    public SignSuccessResultBean signSuccess;

    public static SignDataHolder getInstance() {
        return INSTANCE;
    }

    public SignInfoResultBean getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfoResultBean signInfo) {
        this.signInfo = signInfo;
    }

    public SignSuccessResultBean getSignSuccess() {
        return signSuccess;
    }

    /**
     * Values stay until replaced; nothing here clears them, so a caller sets null once the data is
     * used.
     */
    public void setSignSuccess(SignSuccessResultBean signSuccess) {
        this.signSuccess = signSuccess;
    }
}
