// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jycfg.ctr;

public class JyLocation {
    public double number;
    public double number2;

    public JyLocation(double number, double number2) {
        this.number = number;
        this.number2 = number2;
    }

    public JyLocation() {
    }
}
