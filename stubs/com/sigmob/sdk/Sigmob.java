// Stand-in for the Sigmob ad SDK (not served by any registry): the SDK's entry class, which the ad SDK's version check looks for to tell Sigmob is present; the stand-in's ads are in com.sigmob.windad.
package com.sigmob.sdk;

public final class Sigmob {

    private Sigmob() {
    }
}
