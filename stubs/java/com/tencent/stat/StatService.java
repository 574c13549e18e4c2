/*
 * Stand-in for the analytics SDK's StatService (outside code, not served by any package registry).
 * It sends nothing: it records each custom event it is given (event id, properties or arguments,
 * time), so that runs and tests can read what the app tracked. Only the members the app calls, plus
 * the reader of the record.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StatService {

    /** One tracked event. */
    public static final class Event {
        public final String eventId;
        /** Key/value properties of trackCustomKVEvent (a copy), else null. */
        public final Properties properties;
        /** Arguments of trackCustomEvent, else null. */
        public final List<String> args;
        public final long time;

        Event(String eventId, Properties properties, List<String> args) {
            this.eventId = eventId;
            this.properties = properties;
            this.args = args;
            this.time = System.currentTimeMillis();
        }
    }

    private static final List<Event> sEvents = Collections.synchronizedList(new ArrayList<Event>());

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Properties copy = new Properties();
        if (properties != null) {
            copy.putAll(properties);
        }
        sEvents.add(new Event(eventId, copy, null));
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        sEvents.add(new Event(eventId, null, args == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(args))));
    }

    /** The events tracked so far, in order. */
    public static List<Event> getEvents() {
        synchronized (sEvents) {
            return new ArrayList<Event>(sEvents);
        }
    }
}
