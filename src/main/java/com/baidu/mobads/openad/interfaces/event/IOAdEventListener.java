/*
 * Declares the callback a dispatcher runs for each event of a listened type.
 */
package com.baidu.mobads.openad.interfaces.event;

public interface IOAdEventListener {
    void run(IOAdEvent event);
}
