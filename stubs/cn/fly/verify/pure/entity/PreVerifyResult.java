// Stand-in for MobTech FlyVerify (cn.fly.verify), not served: the masked number and carrier terms a successful pre-verification gives.
package cn.fly.verify.pure.entity;

public class PreVerifyResult {

    private final String securityPhone;
    private final String operator;
    private final UiElement uiElement;

    public PreVerifyResult(String securityPhone, String operator, UiElement uiElement) {
        this.securityPhone = securityPhone;
        this.operator = operator;
        this.uiElement = uiElement;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    /** The carrier's terms shown beside the number. */
    public static class UiElement {
        private final String privacyName;
        private final String privacyUrl;

        public UiElement(String privacyName, String privacyUrl) {
            this.privacyName = privacyName;
            this.privacyUrl = privacyUrl;
        }

        public String getPrivacyName() {
            return privacyName;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }
    }
}
