/*
 * Singleton analytics event that passes the name more_variations_tapped to AnalyticsEvent.
 */
package com.walletconnect;

public final class MoreVariationsTappedEvent extends AnalyticsEvent {

    public static final MoreVariationsTappedEvent INSTANCE = new MoreVariationsTappedEvent();

    public MoreVariationsTappedEvent() {
        super("more_variations_tapped");
    }
}
