/*
 * Key for one observer registered with one owner. Two keys are equal when they hold the same
 * observer instance and equal owners, and every key starts out active.
 */
package com.walletconnect;

public final class ObserverKey {

    public final Object observer;
    public final ObservedTarget owner;
    /**
     * Volatile, so a change made on one thread is seen by threads reading the key later.
     */
    public volatile boolean active;

    public ObserverKey(Object obj, ObservedTarget lifecycleOwner) {
        this.observer = obj;
        this.owner = lifecycleOwner;
        this.active = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObserverKey) {
            ObserverKey observerKey = (ObserverKey) obj;
            // The observer is compared by identity, while the owner is compared with equals.
            if (this.observer == observerKey.observer && this.owner.equals(observerKey.owner)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.owner.id.hashCode() + this.observer.hashCode();
    }
}
