// Stand-in name for protobuf-javalite's GeneratedMessageLite.Builder (served): the message builders of the tree extend it as k.
package com.google.protobuf;

/**
 * A message builder: b is the message being built (the builder's instance) and n() makes it
 * writable (copyOnWrite) before each change.
 */
public abstract class k<M extends GeneratedMessageLite<M, B>, B extends k<M, B>> extends GeneratedMessageLite.Builder<M, B> {
    public M b;

    protected k(M defaultInstance) {
        super(defaultInstance);
        this.b = this.instance;
    }

    /** copyOnWrite: after a build the message is copied before it is changed again. */
    public final void n() {
        copyOnWrite();
        this.b = this.instance;
    }
}
