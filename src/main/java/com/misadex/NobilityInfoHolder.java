/*
 * Keeps one nobility info object in a static field shared process-wide.
 */
package com.misadex;

import com.obdario.user.model.MyNobilityInfo;

public class NobilityInfoHolder {

    public static MyNobilityInfo nobilityInfo;
}
