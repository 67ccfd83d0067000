package com.misadex;

import com.obdario.common.entity.KXQCallChargeBean;

import java.util.HashMap;

/**
 * The call-charge setting as MainPresenter answers it: the first load ("act" init), the result of
 * a change with its request, and a change the server forbids (403) with its request.
 */
public interface CallChargeView extends ViewContract<ChatMessageView2> {
    void onCallChargeForbidden(ApiError error, HashMap<String, String> params);

    void onCallChargeResult(KXQCallChargeBean bean, HashMap<String, String> params);

    void onCallChargeInit(KXQCallChargeBean bean);
}
