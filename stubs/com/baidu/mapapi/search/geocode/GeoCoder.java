// Stand-in for the Baidu map search SDK (com.baidu.mapapi), not served: without Baidu's service no place is found.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void destroy() {
    }
}
