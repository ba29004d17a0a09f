/*
 * Predicate over Item values: implementations decide whether one item is accepted.
 */
package com.walletconnect;

public interface ItemFilter2 {
    boolean accepts(Item item);
}
