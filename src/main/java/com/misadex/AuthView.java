package com.misadex;

import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest;
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest;
import com.obdario.me.model.request.kt.KXQAuthJobRequest;

/**
 * Submits each auth type's request and reports loading, tips, messages, errors and completion back
 * to the screen.
 */
public abstract interface AuthView extends BasePresenter {

    
    public abstract void submitJobAuth(KXQAuthJobRequest request);

    
    public abstract void submitAvatarAuth(KXQAuthAvatarRequest request);

    
    public abstract void submitIncomeAuth(KXQAuthIncomeRequest request);

    
    public abstract void submitEduAuth(AuthEduRequest request);

    
    public abstract void submitCarAuth(AuthCarRequest request);

    
    public abstract void submitHouseAuth(AuthHouseRequest request);

    
    public abstract void hideLoading();

    
    public abstract void showTip(String tip);

    
    public abstract void showMessage(String msg);

    
    public abstract void onAuthComplete();

    
    void showError(String msg);
}
