/*
 * Concrete reusable node with cursor, length and limit all starting at zero; self returns this
 * instance and snapshot wraps it in a new NodeSnapshot.
 */
package com.walletconnect;

public final class ReusableNodeImpl extends ReusableNode {
    public int cursor;
    public int length;
    public int limit;

    public ReusableNodeImpl() {
        super(1, 2);
        this.cursor = 0;
        this.length = 0;
        this.limit = 0;
    }

    @Override // com.walletconnect.ReusableNode
    public final ReusableNode self() {
        return this;
    }

    public final ReusableNode snapshot() {
        return new NodeSnapshot(this);
    }
}
