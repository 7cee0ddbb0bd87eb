/*
 * Checked exception carrying an integer code; the one-argument constructor leaves the message
 * null.
 */
package com.vivo.mobilead.error;

public class AdException extends Exception {
    private final int code;

    public AdException(int code) {
        this(code, null);
    }

    public AdException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
