/*
 * Holds one producer, reader or writer as an untyped source, along with cache, state and timestamp
 * fields for callers to fill. The fields start as null, 0 and 0. Eight constructors differ only in
 * the type they accept.
 */
package com.walletconnect;

public final class ObjectSlot {
    public final Object source;
    public Object cache;
    public int state;
    public long timestamp;

    public ObjectSlot(ValueProducer producer) {
        // getClass() throws NullPointerException on null, so no slot is ever created without a
        // source.
        producer.getClass();
        this.source = producer;
    }

    public ObjectSlot(TaskProducer producer) {
        producer.getClass();
        this.source = producer;
    }

    public ObjectSlot(StreamProducer producer) {
        producer.getClass();
        this.source = producer;
    }

    public ObjectSlot(RecordProducer producer) {
        producer.getClass();
        this.source = producer;
    }

    public ObjectSlot(EntryProducer producer) {
        producer.getClass();
        this.source = producer;
    }

    public ObjectSlot(DataProducer producer) {
        producer.getClass();
        this.source = producer;
    }

    public ObjectSlot(DataReader reader) {
        reader.getClass();
        this.source = reader;
    }

    public ObjectSlot(DataWriter writer) {
        writer.getClass();
        this.source = writer;
    }
}
