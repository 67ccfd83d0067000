// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad;

public class WindAdOptions {
    public WindCustomController customController;
    public String message;
    public String message2;

    public WindAdOptions(String message, String message2) {
        this.message = message;
        this.message2 = message2;
    }

    public WindAdOptions() {
    }

    public void setCustomController(WindCustomController windCustomController) {
        this.customController = windCustomController;
    }
}
