/*
 * Immutable holder for one PendingValue, set at construction.
 */
package com.walletconnect;

public final class ValueHolder {
   public final PendingValue source;

   public ValueHolder(PendingValue source) {
      this.source = source;
   }
}
