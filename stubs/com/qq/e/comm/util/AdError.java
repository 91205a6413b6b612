// Stand-in for the GDT ads SDK: the error a listener receives when no ad is served.
package com.qq.e.comm.util;

public class AdError {
    /** The code the stand-ins answer every request with: no ad to fill the slot. */
    public static final int NO_AD = -1;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The answer of every stand-in load: there is no ad service here. */
    public static AdError noAd() {
        return new AdError(NO_AD, "no ad");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
