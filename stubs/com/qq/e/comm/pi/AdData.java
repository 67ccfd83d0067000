// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.comm.pi;

/** What a loaded ad is: its pattern type (1 image, 2 video ...). */
public interface AdData {
    int getAdPatternType();
}
