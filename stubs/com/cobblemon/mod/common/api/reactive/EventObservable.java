// Stand-in for Cobblemon's EventObservable: subscribers by priority; post runs them on each event, then the follow-up.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Map.Entry<Priority, Function1<T, Unit>>> subscribers = new ArrayList<>();

    /**
     * Returns nothing here; Cobblemon's subscribe returns a subscription that can be cancelled.
     */
    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscribers.add(Map.entry(priority, handler));
        subscribers.sort(Comparator.comparing(Map.Entry::getKey));
    }

    public void post(T[] events, Function1<T, Unit> then) {
        for (T event : events) {
            for (Map.Entry<Priority, Function1<T, Unit>> subscriber : subscribers) subscriber.getValue().invoke(event);
            then.invoke(event);
        }
    }
}
