/*
 * Decides whether to show a recharge popup and which data feeds it, using a style stored in
 * PreferenceHelper2 and flags held in ApplicationBase's after-bean. getRechargeStyle picks the
 * style, and showRechargeDialog and showNewChargePopup turn it into a RechargeFragmentDialogCommon
 * through openRechargeDialog. handlePayCallback updates the stored popup data and the after-bean
 * from a payment response, so later style checks see it. productId is the only per-instance state:
 * it is set before payment and consumed once by showRechargeSuccess.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obdario.common.entity.PayCallBackDataBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.RechargeSuccActivity;
import com.obdario.pay.model.RechargeData;
import com.obdario.pay.view.RechargeFragmentDialogCommon;

import org.json.JSONObject;

public class PayRechargeManager {
    /**
     * Cleared to "" after the success screen opens, so each set value launches it at most once.
     */
    public String productId;
    public static volatile PayRechargeManager instance = null;

    /**
     * Double-checked locking on the volatile field creates one shared instance, even when first
     * called from several threads.
     */
    public static PayRechargeManager getInstance() {
        if (instance == null) {
            synchronized (PayRechargeManager.class) {
                if (instance == null) {
                    instance = new PayRechargeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the popup source from the "new_charge_popup" key of json. The first-charge path runs
     * only when CommonUtils reports a first charge and firstCharge is true; otherwise the normal
     * path runs. Returns true only if a dialog opened; blank json, a null activity, malformed JSON
     * or an empty source give false.
     */
    public boolean showNewChargePopup(FragmentActivity fragmentActivity, String json, boolean firstCharge, boolean emptyFlag) {
        if (fragmentActivity != null && !StringUtils2.isBlank(json)) {
            try {
                String popupSource = new JSONObject(json).optString("new_charge_popup");
                if (StringUtils2.isNotEmpty(popupSource)) {
                    if (CommonUtils.isFirstCharge() && firstCharge) {
                        if (showRechargeDialog(true, fragmentActivity, popupSource, emptyFlag, null)) {
                            return true;
                        }
                    } else if (showRechargeDialog(false, fragmentActivity, popupSource, emptyFlag, null)) {
                        return true;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Styles "2" and "3" need popup data, so they fall back to "1" without it. For first charge,
     * "3" with no first_charge_new_popup gives "1", while any other non-empty value is returned as
     * stored. For normal charge, "2" survives only if the stored normal data is non-empty and
     * parses to non-null.
     */
    public final String getRechargeStyle(boolean firstCharge) {
        if (firstCharge) {
            String firstStyle = PreferenceHelper2.getInstance().getStringWithDefault("pay_KEY_PAY_RECHARGE_FIRST_STYLE", "1");
            if (StringUtils2.isNotEmpty(firstStyle)) {
                if (!("2".equals(firstStyle) || "3".equals(firstStyle)) || ApplicationBase.getAfterBean().getFirst_charge_new_popup() != null) {
                    return firstStyle;
                }
            }
            return "1";
        }
        String normalStyle = PreferenceHelper2.getInstance().getStringWithDefault("pay_KEY_PAY_RECHARGE_NORMAL_STYLE", "1");
        if (!"2".equals(normalStyle)) {
            return normalStyle;
        }
        String normalData = PreferenceHelper2.getInstance().getStringWithDefault("pay_KEY_PAY_RECHARGE_NORMAL_DATA", "");
        if (StringUtils2.isNotEmpty(normalData)) {
            if (((RechargeData) new GsonParser().fromJson(normalData, RechargeData.class)) == null) {
                normalStyle = "1";
            }
            return normalStyle;
        }
        return "1";
    }

    /**
     * Driven by first_new_charge: "1" checks the first-charge style for 2 or 3, "0" checks the
     * normal style for 2, and any other value, including null, gives false.
     */
    public boolean isFirstChargeEnabled() {
        if ("1".equals(ApplicationBase.getAfterBean().getFirst_new_charge())) {
            String rechargeStyle = getRechargeStyle(true);
            return "2".equals(rechargeStyle) || "3".equals(rechargeStyle);
        } else if ("0".equals(ApplicationBase.getAfterBean().getFirst_new_charge())) {
            return "2".equals(getRechargeStyle(false));
        } else {
            return false;
        }
    }

    /**
     * Follows the style rules. First charge opens the after-bean popup data after a GsonParser
     * toJson/fromJson round trip, and normal charge opens the data parsed from preferences.
     * Returns false when the style calls for no popup or the data is missing or parses to null.
     */
    public boolean showRechargeDialog(boolean firstCharge, FragmentActivity fragmentActivity, String popupSource, boolean emptyFlag, BaseDialog.OnDialogActionListener onDialogActionListener) {
        String rechargeStyle = getRechargeStyle(firstCharge);
        if (firstCharge && ("2".equals(rechargeStyle) || "3".equals(rechargeStyle))) {
            RechargeData first_charge_new_popup = ApplicationBase.getAfterBean().getFirst_charge_new_popup();
            if (first_charge_new_popup != null) {
                GsonParser gsonParser = new GsonParser();
                RechargeData rechargeData = gsonParser.fromJson(gsonParser.toJson(first_charge_new_popup), RechargeData.class);
                if (rechargeData != null) {
                    openRechargeDialog(fragmentActivity, rechargeData, popupSource, emptyFlag, onDialogActionListener);
                    return true;
                }
            }
        } else if (!firstCharge && "2".equals(rechargeStyle)) {
            String normalData = PreferenceHelper2.getInstance().getStringWithDefault("pay_KEY_PAY_RECHARGE_NORMAL_DATA", "");
            if (StringUtils2.isNotEmpty(normalData)) {
                RechargeData normalRechargeData = new GsonParser().fromJson(normalData, RechargeData.class);
                if (normalRechargeData != null) {
                    openRechargeDialog(fragmentActivity, normalRechargeData, popupSource, emptyFlag, onDialogActionListener);
                    return true;
                }
            }
        }
        return false;
    }

    public String getFirstChargeType() {
        String rechargeStyle = getRechargeStyle(true);
        if ("2".equals(rechargeStyle) || "3".equals(rechargeStyle)) {
            return ApplicationBase.getAfterBean().getFirst_new_charge();
        }
        return "";
    }

    /**
     * Returns true when nothing was shown (blank productId or null context), and false after
     * launching RechargeSuccActivity with the id.
     */
    public boolean showRechargeSuccess(Context context) {
        if (StringUtils2.isBlank(this.productId) || context == null) {
            return true;
        }
        Intent intent = new Intent(context, RechargeSuccActivity.class);
        intent.putExtra("KEY_PRODUCT_ID", this.productId);
        context.startActivity(intent);
        this.productId = "";
        return false;
    }

    /**
     * A null rechargeData shows nothing, and fragmentActivity must be non-null. The dialog cannot
     * be dismissed by touching outside, the back key is not blocked, and emptyFlag becomes the
     * second-popup setting.
     */
    public void openRechargeDialog(FragmentActivity fragmentActivity, RechargeData rechargeData, String popupSource, boolean emptyFlag, BaseDialog.OnDialogActionListener onDialogActionListener) {
        if (rechargeData != null) {
            RechargeFragmentDialogCommon rechargeFragmentDialogCommon = new RechargeFragmentDialogCommon();
            rechargeFragmentDialogCommon.setBackKeyBlocked(false);
            rechargeFragmentDialogCommon.setCancelableOnTouchOutside(false);
            rechargeFragmentDialogCommon.setRechargeData(rechargeData);
            rechargeFragmentDialogCommon.setPopupSource(popupSource);
            rechargeFragmentDialogCommon.setSecondPopupEnabled(emptyFlag);
            rechargeFragmentDialogCommon.setDismissListener(onDialogActionListener);
            rechargeFragmentDialogCommon.safeShow(fragmentActivity.getSupportFragmentManager().beginTransaction(), RechargeFragmentDialogCommon.class.getName());
        }
    }

    /**
     * New normal popup data is written with putStringSync. The after-bean is saved to the login
     * user's ConfigCache only when one of its two fields changed, and once for both. Gold is
     * stored as an integer string and broadcast as a long, so "120" saves "120" and sends
     * EVENT_CODE_00115 with "120".
     */
    public void handlePayCallback(PayCallBackDataBean payCallBackDataBean) {
        if (payCallBackDataBean != null) {
            if (payCallBackDataBean.getNew_popup_conf() != null) {
                PreferenceHelper2.getInstance().putStringSync("pay_KEY_PAY_RECHARGE_NORMAL_DATA", new GsonParser().toJson(payCallBackDataBean.getNew_popup_conf()));
            }
            boolean changed = false;
            if (payCallBackDataBean.getFirst_charge_new_popup() != null) {
                ApplicationBase.getAfterBean().setFirst_charge_new_popup(payCallBackDataBean.getFirst_charge_new_popup());
                changed = true;
            }
            if (StringUtils2.isNotEmpty(payCallBackDataBean.getFirst_new_charge())) {
                ApplicationBase.getAfterBean().setFirst_new_charge(payCallBackDataBean.getFirst_new_charge());
                changed = true;
            }
            if (changed) {
                String json = new GsonParser().toJson(ApplicationBase.getAfterBean());
                if (StringUtils2.isNotEmpty(json)) {
                    ConfigCache.getInstance(UserSession.getInstance().getLoginUserId()).saveCccParam(json);
                }
            }
            if (StringUtils2.isNotEmpty(payCallBackDataBean.getGold())) {
                CommonUtils.saveGoldCoin("" + StringUtils.toInteger(payCallBackDataBean.getGold()));
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00115", "" + StringUtils.toLong(payCallBackDataBean.getGold())));
            }
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
