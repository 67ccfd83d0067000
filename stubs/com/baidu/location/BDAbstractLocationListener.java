// Stand-in for the Baidu location SDK (com.baidu.location), not served: receives located positions.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
