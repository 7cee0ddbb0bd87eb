/*
 * Abstract holder of parser result codes; ResultCode sets DISABLED to 0.
 */
package com.vivo.mobilead.response;

public abstract class ParserBase {

    public interface ResultCode {
        int DISABLED = 0;
    }
}
