package io.vallazo.ui.item.create

// Runs super.finish() on the screen. Use CreateItemScreen.invokeSuperFinish() since
// super.finish() can't be invoked from outside the instance.
class FinishScreenAction(private val outer: CreateItemScreen) : () -> Unit {
    /**
     * Takes no arguments, so it fits any () -> Unit callback.
     */
    override fun invoke(): Unit = outer.invokeSuperFinish()
}
