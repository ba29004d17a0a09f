/*
 * Analytics event with the fixed name create_blank_canvas_tapped, with INSTANCE kept as a shared
 * instance for reuse.
 */
package com.walletconnect;

public final class CreateBlankCanvasTappedEvent extends AnalyticsEvent {
    public static final CreateBlankCanvasTappedEvent INSTANCE = new CreateBlankCanvasTappedEvent();

    public CreateBlankCanvasTappedEvent() {
        super("create_blank_canvas_tapped");
    }
}
