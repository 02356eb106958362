/*
 * Process-wide registry that maps event names to listeners. addObserver registers a listener under
 * each given name. notifyAll calls every listener registered for the name, passing code 0, the
 * event name as the message, and the given parameters.
 */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件分发：观察者按事件名登记，notifyAll 把参数交给登记了该事件名的每个观察者。
 */
public class FNEventManager {
    private static final FNEventManager mInstance = new FNEventManager();
    private final Map<String, List<SsjjFNListener>> mObservers = new HashMap<>();

    public static FNEventManager getInstance() {
        return mInstance;
    }

    /**
     * A listener registered twice under one name is called twice per notification.
     */
    public synchronized void addObserver(String[] eventNames, SsjjFNListener listener) {
        for (String name : eventNames) {
            List<SsjjFNListener> list = mObservers.get(name);
            if (list == null) {
                list = new ArrayList<>();
                mObservers.put(name, list);
            }
            list.add(listener);
        }
    }

    public void notifyAll(String eventName, SsjjFNParams params) {
        List<SsjjFNListener> list;
        synchronized (this) {
            // Copies the list under the lock and calls listeners outside it. A listener may
            // therefore add observers during dispatch without a concurrent-modification error;
            // listeners added meanwhile are not called this round.
            list = mObservers.containsKey(eventName) ? new ArrayList<>(mObservers.get(eventName)) : new ArrayList<SsjjFNListener>();
        }
        for (SsjjFNListener listener : list) {
            // Listeners run synchronously on the thread that called notifyAll.
            listener.onCallback(0, eventName, params);
        }
    }
}
