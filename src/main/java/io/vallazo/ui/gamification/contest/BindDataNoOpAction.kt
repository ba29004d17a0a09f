/*
 * Supplies a () -> Unit callback whose invocation does nothing.
 */
package io.vallazo.ui.gamification.contest

class BindDataNoOpAction : () -> Unit {
    override fun invoke() {}
}
