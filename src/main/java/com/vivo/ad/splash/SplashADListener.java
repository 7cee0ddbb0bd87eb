/*
 * Marker interface for splash ad callbacks; it declares no methods.
 */
package com.vivo.ad.splash;

public interface SplashADListener {
}
