package io.vallazo.analytics.events

/**
Defines the destination of an event
 */
enum class EventDestination {
    FIREBASE,
    MIXPANEL,
    FACEBOOK,
    APPSFLYER,
    CLEVERTAP,
    /**
     * NONE is a destination value distinct from every listed service.
     */
    NONE
}
