/*
 * Narrows the inherited predicate to a test on one object argument.
 */
package com.walletconnect;

public interface ObjectFilter extends ObjectPredicate {
    @Override
    boolean test(Object docId);
}
