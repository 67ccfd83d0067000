/*
 * Base callback set with no-op defaults: progress and title reports do nothing and
 * handleFileChooser declines, so a subclass overrides only what it needs. FileChooserParams holds
 * the accepted types and a mode.
 */
package com.obdario.web;

import android.net.Uri;
import android.view.View;

import com.misadex.WebValueCallback;

import java.io.Serializable;

public class RensaVioWebChromeClient {
    public RensaVioWebChromeClient() {
    }

    public void reportProgress(View view, int progress) {}

    public void reportTitle(View view, String title) {}

    /**
     * Returning false tells the caller the chooser was not taken; the callback is left untouched
     * here.
     */
    public boolean handleFileChooser(View view, WebValueCallback<Uri[]> callback, FileChooserParams params) {
        return false;
    }

    public static class FileChooserParams implements Serializable {
        public String[] acceptTypes;
        public int mode;

        public FileChooserParams() {
        }

        public String[] getAcceptTypes() {
            return this.acceptTypes;
        }

        public int getMode() {
            return this.mode;
        }

        public void setAcceptTypes(String[] acceptTypes) {
            this.acceptTypes = acceptTypes;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
