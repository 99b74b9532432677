/*
 * Keeps one process-wide registry that maps each event id to its listeners, in the order they
 * registered. fireEvent calls those listeners one after another on the caller's thread, with the
 * given arguments. Listeners are never removed.
 */
package com.android.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each fired event to the listeners registered for its id.
 */
public final class EventBus {
    private static final EventBus sBus = new EventBus();

    private final Map<Integer, List<EventListener>> mListeners = new HashMap<>();

    public interface EventListener {
        void onReceiveEvent(int event, Object... args);
    }

    public static EventBus bus() {
        return sBus;
    }

    public void register(EventListener listener, int event) {
        List<EventListener> listeners = mListeners.get(event);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(event, listeners);
        }
        // A listener registered twice for the same id is kept twice and is called twice on each
        // fire.
        listeners.add(listener);
    }

    public void fireEvent(int event, Object... args) {
        List<EventListener> listeners = mListeners.get(event);
        if (listeners == null) {
            // Firing an id that nobody registered for does nothing.
            return;
        }
        for (EventListener listener : listeners) {
            listener.onReceiveEvent(event, args);
        }
    }
}
