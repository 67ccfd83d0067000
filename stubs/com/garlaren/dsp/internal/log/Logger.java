// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.internal.log;

public class Logger {

    public static void info(String message, String message2) { }
    public static void debug(String message, String message2) { }
    public static void error(String message, String message2, Exception exception) { }
    public static void warn(String message, String message2) { }
}
