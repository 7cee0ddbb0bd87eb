/*
 * Marker interface for native ad callbacks; it declares no methods.
 */
package com.vivo.ad.nativead;

public interface NativeAdListener {
}
