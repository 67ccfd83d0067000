/*
 * Reads and writes an authentication config kept as JSON in the shared settings store under one
 * fixed key. getAuthConfig parses the stored JSON into a CommonConfigBean; when nothing usable is
 * stored, it builds a default with both consent popups switched on and built-in Chinese consent
 * text. saveAuthConfig writes new JSON back under the same key, and getAuthConfig reads it on its
 * next call.
 */
package com.misadex;

import com.obdario.view.model.bean.CommonConfigBean;

public class AuthConfigHelper {
    public static CommonConfigBean getAuthConfig() {
        String storedValue = AbcSettingsStore.getInstance().getStoredValue("me_AUTHENTICATION_CONFIG");
        // The parser runs only on a non-empty stored value. A missing or empty value skips it and
        // leads to the default built below.
        CommonConfigBean commonConfigBean = StringUtils2.isNotEmpty(storedValue) ? new GsonParser().fromJson(storedValue, CommonConfigBean.class) : null;
        if (commonConfigBean == null) {
            CommonConfigBean defaultConfig = new CommonConfigBean();
            // Popup flags are strings, and "1" is the value used here to switch each popup on.
            defaultConfig.setShow_avatar_verify_popup("1");
            defaultConfig.setAvatar_verify_popup_content("提示您注意，为实现核实您头像真实性的目的，您需要向我们提供您的面部识别特征信息。我们承诺此类信息将不会用于任何其他您未授权的场景并且会对此类信息采取加密等安全保护技术措施。\n\n请您理解，为实现上述目的，我们会将您的上述信息共享至第三方合作伙【易盾】，我们会与对方签署严格的保密协议保障您的信息安全，在真人认证场景完成后，我们会对在本场景下收集的上述信息做删除或匿名化处理。\n\n您点击“同意”即视为您同意向我们提供上述信息，并同意我们将您的信息传输给第三方。");
            defaultConfig.setShow_real_verify_popup("1");
            defaultConfig.setReal_verify_popup_content("提示您注意，为实现核实您真实身份并完成实名认证的目的，您需要向我们提供您的真实姓名、身份证号码以及您的面部识别特征信息。我们承诺此类信息将不会用于任何其他您未授权的场景并且会对此类信息采取加密等安全保护技术措施。\n\n请您理解，为实现上述目的，我们会将您的上述实名信息共享至第三方合作伙【阿里云】，我们会与对方签署严格的保密协议保障您的信息安全，在实名认证场景完成后，我们会对在本场景下收集的上述信息做删除或匿名化处理。\n\n您点击“同意”即视为您同意向我们提供上述信息，并同意我们将您的实名信息传输给第三方。");
            return defaultConfig;
        }
        return commonConfigBean;
    }

    public static void saveAuthConfig(String json) {
        // Null or empty JSON is ignored, so any config already stored stays in place.
        if (StringUtils2.isNotEmpty(json)) {
            AbcSettingsStore.getInstance().putValue("me_AUTHENTICATION_CONFIG", json);
        }
    }
}
