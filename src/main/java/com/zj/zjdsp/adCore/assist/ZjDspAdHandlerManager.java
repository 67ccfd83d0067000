/*
 * createHandel returns null whatever item data it is given.
 */
package com.zj.zjdsp.adCore.assist;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

public class ZjDspAdHandlerManager {

    public static ZjDspAdHandler createHandel(ZjDspAdItemData zjDspAdItemData) { return null; }
}
