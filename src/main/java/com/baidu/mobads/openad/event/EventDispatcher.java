/*
 * Keeps a list of listeners under each event type string and calls them in the order they were
 * added when an event of that type is dispatched. Adding and removing are synchronized on the
 * dispatcher. Dispatching copies the list under the same lock and then calls out without holding
 * it.
 */
package com.baidu.mobads.openad.event;

import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventDispatcher;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands each event to the listeners added under its type.
 */
public class EventDispatcher implements IOAdEventDispatcher {
    /**
     * A type's list is made on its first add. The same listener added twice is called twice.
     */
    private final HashMap<String, List<IOAdEventListener>> listeners = new HashMap<String, List<IOAdEventListener>>();

    @Override
    public synchronized void addEventListener(String type, IOAdEventListener listener) {
        List<IOAdEventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<IOAdEventListener>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    @Override
    public synchronized void removeEventListeners(String type) {
        // Drops every listener for the type at once. There is no way to remove a single one.
        listeners.remove(type);
    }

    @Override
    public void dispatchEvent(IOAdEvent event) {
        List<IOAdEventListener> list;
        synchronized (this) {
            list = listeners.get(event.getType());
            // The copy lets listeners add or remove listeners while being called without
            // disturbing the loop below.
            list = list == null ? null : new ArrayList<IOAdEventListener>(list);
        }
        if (list != null) {
            for (IOAdEventListener listener : list) {
                // Runs on the dispatching thread. An exception from one listener stops the ones
                // after it.
                listener.run(event);
            }
        }
    }
}
