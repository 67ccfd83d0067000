/*
 * Declares no methods; JuTuiInitConfig only stores an instance as privateController.
 */
package com.zj.ads.core;

public interface JuTuiPrivacyController {
}
