/*
 * Checked exception carrying a message and an integer error code.
 */
package org.app.errors;

public class CodedException extends Exception {
    /**
     * The only constructor always replaces this -1 default.
     */
    private int errorCode = -1;

    public CodedException(String s, int code) {
        super(s);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
