// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    public BDDialogParams dialogParams;
    public int dlDialogAnimStyle;
    public int dlDialogType;
    public boolean debug;

    public static class Builder {
        public BDDialogParams dialogParams;
        public Builder setDialogParams(BDDialogParams bDDialogParams) {
            this.dialogParams = bDDialogParams;
            return this;
        }
        public BDDialogParams build() {
            BDDialogParams built = new BDDialogParams();
            built.dialogParams = dialogParams;
            built.dlDialogAnimStyle = dlDialogAnimStyle;
            built.dlDialogType = dlDialogType;
            built.debug = debug;
            return built;
        }
        public int dlDialogAnimStyle;
        public Builder setDlDialogAnimStyle(int value) {
            this.dlDialogAnimStyle = value;
            return this;
        }
        public int dlDialogType;
        public boolean debug;
        public Builder setDlDialogType(int value) {
            this.dlDialogType = value;
            return this;
        }
        public Builder setDebug(boolean enabled) {
            this.debug = enabled;
            return this;
        }
    }

}
