// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;

public class Octopus {

    public static void setTimeout(int p0) { }
}
