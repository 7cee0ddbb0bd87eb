/*
 * Declares adding listeners by type, dropping a type's listeners, and dispatching.
 */
package com.baidu.mobads.openad.interfaces.event;

public interface IOAdEventDispatcher {
    void addEventListener(String type, IOAdEventListener listener);

    void removeEventListeners(String type);

    void dispatchEvent(IOAdEvent event);
}
