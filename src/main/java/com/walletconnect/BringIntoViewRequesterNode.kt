/*
 * Keeps this node in the modifiers collection of a BringIntoViewRequesterImpl while it is
 * attached, so that requester can reach the node. The setter, onAttach and onDetach add or remove
 * the node. A requester of any other type is stored but never registered.
 */
package com.walletconnect

import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl

internal class BringIntoViewRequesterNode(
    requester: BringIntoViewRequester
) : BringIntoViewChildNode() {
    /**
     * Setting a requester while attached moves the node's registration from the old requester to
     * the new one.
     */
    var requester: BringIntoViewRequester = requester
        set(value) {
            val previousRequester = field
            if (previousRequester is BringIntoViewRequesterImpl) {
                previousRequester.modifiers.remove(this)
            }
            if (isAttached && value is BringIntoViewRequesterImpl) {
                value.modifiers.add(this)
            }
            field = value
        }

    override fun onAttach() {
        val previousRequester = requester
        val newRequester = requester
        if (previousRequester is BringIntoViewRequesterImpl) {
            previousRequester.modifiers.remove(this)
        }
        if (newRequester is BringIntoViewRequesterImpl) {
            newRequester.modifiers.add(this)
        }
        requester = newRequester
    }

    /**
     * Only unregisters: the requester field is kept, so the next onAttach registers the node with
     * it again.
     */
    override fun onDetach() {
        val requester = requester
        if (requester is BringIntoViewRequesterImpl) {
            requester.modifiers.remove(this)
        }
    }
}
