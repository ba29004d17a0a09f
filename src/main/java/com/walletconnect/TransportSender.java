/*
 * Sends events over one configured transport. send copies the context, name, event, transformer
 * and encoding into a five-slot holder and fails with NullPointerException on the first null
 * field. It then builds an event record stamped by the runtime's event and uptime clocks, encodes
 * the payload through the transformer and hands a task with completionSource to the scheduler's
 * executor.
 */
package com.walletconnect;

import java.util.HashMap;

public final class TransportSender {
    public final TransportContext context;
    public final String transportName;
    public final PayloadEncoding encoding;
    public final ObjectTransformer transformer;
    public final EventSink providers;

    public TransportSender(TransportContext context, String transportName, PayloadEncoding encoding, ObjectTransformer transformer, EventSink providers) {
        this.context = context;
        this.transportName = transportName;
        this.encoding = encoding;
        this.transformer = transformer;
        this.providers = providers;
    }

    /**
     * Same as send, with a fixed IndexedCallback(26) as the completion source.
     */
    public final void sendDefault(TransportEvent event) {
        send(event, new IndexedCallback(26));
    }

    public final void send(TransportEvent event, ScheduleCallback completionSource) {
        SlotHolder builder = new SlotHolder(5);
        // Fields are null-checked in the order context, name, transformer, encoding; the first
        // null one sets the exception message.
        if (context == null) {
            throw new NullPointerException("Null transportContext");
        }
        builder.first = context;
        builder.third = event;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.second = transportName;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        builder.fourth = transformer;
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        builder.fifth = encoding;
        PayloadEncoding checkedEncoding = (PayloadEncoding) builder.fifth;
        String str = "";
        if (checkedEncoding == null) {
            str = StringConcat.concat("", " encoding");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        TransportContext builtContext = (TransportContext) builder.first;
        String builtName = (String) builder.second;
        TransportEvent builtEvent = (TransportEvent) builder.third;
        ObjectTransformer builtTransformer = (ObjectTransformer) builder.fourth;
        PayloadEncoding builtEncoding = (PayloadEncoding) builder.fifth;
        // providers must be an EventSinkImpl; its two clocks and its scheduler drive the rest of
        // the send.
        EventSinkImpl runtime = (EventSinkImpl) providers;
        // The event's own priority replaces the context's before the task is scheduled.
        TransportContext prioritizedContext = builtContext.withPriority(builtEvent.priority);
        EventBuilder eventBuilder = new EventBuilder(3);
        eventBuilder.metadata = new HashMap<>();
        eventBuilder.eventMillis = ((TimeSource) runtime.eventClock).now();
        eventBuilder.uptimeMillis = ((TimeSource) runtime.uptimeClock).now();
        eventBuilder.setTransportName(builtName);
        // The transformer's result must be a byte[]; it is wrapped together with the encoding as
        // the record's payload.
        eventBuilder.setEncodedPayload(new EncodedData(builtEncoding, (byte[]) builtTransformer.apply(builtEvent.payload)));
        eventBuilder.code = null;
        EventRecord record = eventBuilder.build();
        TaskScheduler scheduler = (TaskScheduler) runtime.scheduler;
        ScheduleTask task = new ScheduleTask(scheduler, prioritizedContext, completionSource, record, 2);
        // The task runs on the executor, so send returns without waiting for it.
        scheduler.executor.execute(task);
    }
}
