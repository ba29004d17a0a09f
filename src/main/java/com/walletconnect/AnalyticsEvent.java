/*
 * Holds one analytics event: a timestamp, a changeable name and a private copy of its parameter
 * map. Equality, hashing, cloning and the string form are all based on these three values.
 */
package com.walletconnect;

import java.util.HashMap;

public final class AnalyticsEvent {
    public final long timestamp;
    public String name;
    public final HashMap params;

    public AnalyticsEvent(long timestamp, String name, HashMap params) {
        this.name = name;
        this.timestamp = timestamp;
        // Because the caller's map is copied, later changes to it don't reach the event; a null
        // map leaves params empty rather than null.
        HashMap copy = new HashMap();
        this.params = copy;
        if (params != null) {
            copy.putAll(params);
        }
    }

    @Override
    public final AnalyticsEvent clone() {
        // The clone gets its own params map, copied here and again by the constructor, so edits to
        // either event's map don't affect the other.
        return new AnalyticsEvent(this.timestamp, this.name, new HashMap(this.params));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnalyticsEvent)) {
            return false;
        }
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
        return this.timestamp == analyticsEvent.timestamp && this.name.equals(analyticsEvent.name) && this.params.equals(analyticsEvent.params);
    }

    @Override
    public final int hashCode() {
        int nameHash = this.name.hashCode() * 31;
        long time = this.timestamp;
        // Folds the timestamp's high and low 32 bits into one int, adds 31 times the name hash,
        // multiplies by 31 and adds the params hash. Events that are equal by equals therefore
        // hash alike; for timestamp 1 the result is (1 + 31·nameHash)·31 + paramsHash.
        return this.params.hashCode() + ((((int) (time ^ (time >>> 32))) + nameHash) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Event{name='");
        sb.append(this.name);
        sb.append("', timestamp=");
        sb.append(this.timestamp);
        sb.append(", params=");
        sb.append(this.params.toString());
        sb.append("}");
        return sb.toString();
    }
}
