/*
 * Interface with no methods; Request keeps one as its callback.
 */
package com.vivo.mobilead.net;

public interface Callback {
}
