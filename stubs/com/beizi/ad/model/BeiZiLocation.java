// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.ad.model;

public class BeiZiLocation {
    public String message;
    public String message2;
    public String message3;
    public long time;

    public BeiZiLocation(String message, String message2, String message3, long time) {
        this.message = message;
        this.message2 = message2;
        this.message3 = message3;
        this.time = time;
    }

    public BeiZiLocation() {
    }
}
