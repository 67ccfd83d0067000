package com.zj.zjsdk;

public interface ZjCustomController {

    static class Controller {
        public boolean canUseNetworkState() { return false; }
    }

    static Object getInstance() { return null; }
    static class ZJLocation {
        public void getLatitude() { }
        public void getLongitude() { }
        public void getAltitude() { }
        public void getSpeed() { }
        public void getBearing() { }
    }

}
