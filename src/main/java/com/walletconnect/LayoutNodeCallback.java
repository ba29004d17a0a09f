/*
 * On each change, calls the node's A with NodeUtils.nodeOfKind(node, 128), but only while the
 * node's B is still null.
 */
package com.walletconnect;

public final class LayoutNodeCallback implements LayoutListener {
    public final androidx.compose.ui.node.b node;

    public LayoutNodeCallback(androidx.compose.ui.node.b node) {
        this.node = node;
    }

    @Override
    public final void onChanged() {
        if (this.node.B == null) {
            this.node.A(NodeUtils.nodeOfKind(this.node, 128));
        }
    }
}
