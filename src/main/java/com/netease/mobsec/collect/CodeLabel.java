/*
 * Mutable holder pairing an integer code with a text label, reachable through the constructor, the
 * public fields or the accessor methods.
 */
package com.netease.mobsec.collect;

public class CodeLabel {
    public CodeLabel(int code, String label){
        super();
        this.code = code;
        this.label = label;
    }
    public int code;
    public String label;
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getLabel() {
        return label;
    }
}
