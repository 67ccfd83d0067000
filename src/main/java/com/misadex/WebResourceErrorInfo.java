package com.misadex;

/**
 * A page load error as the web view wrappers hand it on: one shape for both kernels.
 */
public class WebResourceErrorInfo {

    /**
     * As the kernel reported it; 0 until set.
     */
    public int errorCode;
    /**
     * Null until set.
     */
    public CharSequence description;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }
}
