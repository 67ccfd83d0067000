package com.misadex;

import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest;
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest;
import com.obdario.me.model.request.kt.KXQAuthJobRequest;

/**
 * The verification screens' presenter (AuthenticatePresenter): loads a page's setup by its
 * comefrom key, the area list and the car brands/series the pickers show, and submits each kind of
 * verification; the answers go to the screen's AuthVerifyView.
 */
public interface AuthView extends BasePresenter {

    void requestAuthInit(String comeFrom);

    void requestAreaList();

    void loadCarBrands();

    void loadCarModels(String brandId);

    void submitJobAuth(KXQAuthJobRequest request);

    void submitIncomeAuth(KXQAuthIncomeRequest request);

    /** The real-name check: name, ID number and the liveness detection's token. */
    void submitAvatarAuth(KXQAuthAvatarRequest request);

    void submitEduAuth(AuthEduRequest request);

    void submitCarAuth(AuthCarRequest request);

    void submitHouseAuth(AuthHouseRequest request);

    /** Drops the view: answers that arrive later are not delivered. */
    void release();
}
