/*
 * A link in a chain of named nodes; depth counts links up to the root, so a root has depth 1 and
 * its child 2.
 */
package com.walletconnect;

public final class ChainLink
{
    public final ChainLink parent;
    public final String name;
    public final int depth;

    public ChainLink(final String name, final ChainLink parent) {
        this.name = name;
        this.parent = parent;
        this.depth = ((parent != null) ? (1 + parent.depth) : 1);
    }
}
