package com.misadex;

import com.obdario.common.entity.KXQCallChargeBean;

import java.util.HashMap;

/**
 * View callbacks for call-charge results. Both success and failure hand back the charge bean.
 */
public interface CallChargeView extends ViewContract<FontListCallback> {
    void showCallChargeResult(ApiError error, HashMap<String, String> hashMap);

    void showCallCharge(KXQCallChargeBean kXQCallChargeBean, HashMap<String, String> hashMap);

    void showCallChargeFailed(KXQCallChargeBean kXQCallChargeBean);
}
