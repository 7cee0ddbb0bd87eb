/*
 * Marker interface for ad callbacks; it declares no methods.
 */
package com.vivo.mobilead.listener;

public interface IAdListener {
}
