/*
 * A single object acts as predicate, function, condition, ANR listener and bi-predicate. entry
 * selects what apply extracts, and the other methods ignore entry.
 */
package com.walletconnect

import com.github.anrwatchdog.ANRError

class StateMapper(
    val entry: Int,
): ObjectPredicate, ObjectFunction, BooleanCondition, AnrListener, ObjectBiPredicate {

    override fun test(o: Any?): Boolean {
        // Throws on null or on any non-StreamEvent, and returns true only for a ValueStreamEvent.
        return (o as StreamEvent) is ValueStreamEvent
    }

    override fun apply(o: Any?): Any? {
        return when (entry) {
            1 -> (o as ValueStreamEvent).value
            2 -> (o as WrappedValue).value
            3 -> (o as WrappedItem).value
            4 -> (o as WrappedEntry).value
            // The cast checks only that each element is a TimedValue, because the LifecycleState
            // type argument is erased.
            5 -> (o as Array<*>).map { it as TimedValue<LifecycleState> }
            else -> {
                val states = o as List<TimedValue<LifecycleState>>
                // An empty list has no Destroyed entry and no Stopped entry, so it resolves to
                // StartedState.INSTANCE.
                var result: LifecycleState = DestroyedState.INSTANCE
                // Destroyed wins; otherwise the first stopped state after sorting, else started
                if (states.none { it.value == result }) {
                    result = if (states.any { it.value is StoppedState }) {
                        states.filter { it.value is StoppedState }
                            .sortedWith(TimedComparator(17))
                            .first()
                            .value
                    } else {
                        StartedState.INSTANCE
                    }
                }
                result
            }
        }
    }

    override fun getAsBoolean(): Boolean {
        return true
    }

    override fun onAnrDetected(e: ANRError) {
        // ANRs are ignored
    }

    /**
     * Both casts are nullable, so null arguments are passed on to areEquivalent.
     */
    override fun test(o: Any?, o1: Any?): Boolean {
        return StateComparisons.areEquivalent(o as LifecycleState?, o1 as LifecycleState?)
    }

}
