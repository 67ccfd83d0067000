// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;

public class ADSize {
    public int value;
    public int value2;

    public ADSize(int value, int value2) {
        this.value = value;
        this.value2 = value2;
    }

    public ADSize() {
    }
}
