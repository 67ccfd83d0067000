// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
    }

    public static final Object AutoPlayPolicy = 0;
}
