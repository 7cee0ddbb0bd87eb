/*
 * Gives an event's type string, by which dispatchers pick its listeners.
 */
package com.baidu.mobads.openad.interfaces.event;

public interface IOAdEvent {
    String getType();
}
