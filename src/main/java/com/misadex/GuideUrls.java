/*
 * Holds the guide rule page address, built from AppUtils.getWebsiteUrl() once, when the interface
 * is initialised.
 */
package com.misadex;

public interface GuideUrls {
    /**
     * 新人引导规则说明. <br>
     */
    String guideRuleUrl = "http://m." + AppUtils.getWebsiteUrl() + "/guide/rule.php";
}
