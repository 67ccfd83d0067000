/*
 * Builds the per-request parameter map for an ad controller. The request id is always attempted.
 * The platform name and slot name are added only when the global strategy config and the
 * controller's slot both exist and the matching config flag is set.
 */
package com.zj.zjsdkplug.internal.util;

import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.parser.AdConfigParser;

import java.util.HashMap;

/**
 * 广告参数
 */
public class AdParamsBuilder {

    public static HashMap<String, Object> buildParams(AdController controller) {
        HashMap<String, Object> params = new HashMap<>();

        // Each put has its own try, so a failure on one field leaves the other fields and the
        // returned map intact.
        try {
            params.put("request_id", controller.requestId);
        } catch (Throwable t1) {
        }

        AdnConfig adnConfig = ConfigManager.InstanceHolder.INSTANCE.getStrategyItem();
        AdUnit adSlot = controller.adSlot;
        if (adnConfig != null && adSlot != null) {
            if (adnConfig.isClickable) {
                try {
                    // The platform name is looked up from the slot's level, not from its name.
                    params.put("adn_name", AdConfigParser.getPlatformName(adSlot.level));
                } catch (Throwable t2) {
                }
            }

            if (adnConfig.isSecure) {
                try {
                    params.put("adn_pos_id", adSlot.name);
                } catch (Throwable t3) {
                }
            }
        }

        return params;
    }

}
