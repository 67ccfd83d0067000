// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.internal.download;
import com.garlaren.dsp.internal.listener.DownloadTaskListener;

public class DownloadTask {

    public static class Builder {
    }

    public Object enqueue(DownloadTaskListener downloadTaskListener) { return null; }
}
