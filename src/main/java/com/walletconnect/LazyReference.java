/*
 * Holds a PendingValue that may still be the unset marker. addCallback calls the callback at once
 * when a real value is present, and otherwise chains it into observers under the object's lock.
 * get delegates to whatever value is current.
 */
package com.walletconnect;

public final class LazyReference implements PendingValue, DependencyProvider {
   public static final ServiceDispatcher dispatcher = new ServiceDispatcher(12);
   // Marks a value that has not been provided yet.
   public static final ValueMarker unset = new ValueMarker(1);
   public ResultCallback observers;
   public volatile PendingValue value;

   public LazyReference(ServiceDispatcher initialObservers, PendingValue initialValue) {
      this.observers = initialObservers;
      this.value = initialValue;
   }

   public final void addCallback(ResultCallback observer) {
      PendingValue currentValue = this.value;
      ValueMarker unsetValue = unset;
      // Fast path without locking. Because value is volatile, this read sees the latest write.
      if (currentValue != unsetValue) {
         observer.onAvailable(currentValue);
      } else {
         PendingValue resolveResult;
         synchronized (this) {
            // The value is checked again under the lock, because it may have been set after the
            // first read.
            currentValue = this.value;
            if (currentValue != unsetValue) {
               resolveResult = currentValue;
            } else {
               // Wraps the existing observers and the new one in a CompositeHandler, so callbacks
               // accumulate in a chain.
               this.observers = new CompositeHandler(7, this.observers, observer);
               resolveResult = null;
            }
         }

         // The callback runs outside the lock.
         if (resolveResult != null) {
            observer.onAvailable(currentValue);
         }

      }
   }

   @Override
   public final Object get() {
      return this.value.get();
   }
}
