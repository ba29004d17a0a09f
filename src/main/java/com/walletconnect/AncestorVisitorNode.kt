/*
 * Resolves a modifier-local value by searching the node's ancestors: it walks the node's own chain
 * upward, then each parent layout node's chain from its tail, and inside every node carrying the
 * 0x20 kind bit it also walks that node's delegates. The first AncestorVisitorNode whose provided
 * values contain the key supplies the answer.
 */
package com.walletconnect

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode

interface AncestorVisitorNode : ModifierLocalReadScopeNode, DelegatableModifierNode {

    /**
     * Defaults to empty, so an implementer that does not override this is passed over during
     * lookups.
     */
    fun getProvidedValues(): ModifierLocalValues = EmptyModifierLocalValues.EMPTY

    // Walks up the ancestors for the nearest node that provides [w]; falls back to its default value.
    override fun getCurrent(w: ModifierLocalKey): Any? {
        val self = (this as Modifier.Node).node
        // The node must be attached; an unattached node fails with IllegalArgumentException before
        // any traversal.
        val attached = self.isAttached
        if (!attached) {
            throw IllegalArgumentException("Failed requirement.")
        }
        if (!attached) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        // Starts at the parent, so the node's own provided values are never consulted.
        var node: Modifier.Node? = self.parent
        var layoutNode: LayoutNode? = NodeTraversal.requireLayoutNode(this)

        while (layoutNode != null) {
            // A whole layout node is skipped when its aggregate child kind set lacks the 0x20 bit,
            // since none of its nodes can match.
            if (layoutNode.nodes.head.aggregateChildKindSet and 0x20 != 0) {
                while (node != null) {
                    if (node.kindSet and 0x20 != 0) {
                        var branch: Modifier.Node? = node
                        var stack: NodeVector? = null
                        while (branch != null) {
                            if (branch is AncestorVisitorNode) {
                                if (branch.getProvidedValues().contains(w)) {
                                    return branch.getProvidedValues().get(w)
                                }
                            } else if (
                                branch.kindSet and 0x20 != 0 &&
                                branch is DelegatingModifierNode
                            ) {
                                // Delegates with the 0x20 bit are gathered: the first becomes the
                                // next branch directly; from the second on, the pending branch and
                                // each further match go onto a stack created lazily with room for
                                // 16.
                                var delegate = branch.delegate
                                var count = 0
                                while (delegate != null) {
                                    if (delegate.kindSet and 0x20 != 0) {
                                        count++
                                        if (count == 1) {
                                            branch = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(
                                                    arrayOfNulls<Modifier.Node>(16)
                                                )
                                            }
                                            if (branch != null) {
                                                stack.add(branch)
                                                branch = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // Exactly one match: keep walking into it without touching the
                                // stack.
                                if (count == 1) continue
                            }
                            branch = NodeTraversal.pop(stack)
                        }
                    }
                    node = node.parent
                }
            }

            layoutNode = layoutNode.parent
            // Restarts from the parent's tail so its whole chain is searched upward.
            node = layoutNode?.nodes?.tail
        }
        // No ancestor provided the key, so the key's default factory produces a fresh value.
        return w.defaultFactory.invoke()
    }
}
