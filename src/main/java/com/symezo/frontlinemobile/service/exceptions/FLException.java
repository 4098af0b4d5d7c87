/*
 * Checked throwable carrying one FLErrorCodes value, set only by the constructor and read through
 * getCode.
 */
package com.symezo.frontlinemobile.service.exceptions;

public class FLException extends Throwable {
    private FLErrorCodes code;

    public FLException(FLErrorCodes code) {
        this.code = code;
    }

    public FLErrorCodes getCode() {
        return code;
    }
}
