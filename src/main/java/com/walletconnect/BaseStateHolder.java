/*
 * Holds a style state, starting as the empty style, and bases equality and hash code on that state
 * alone. clone is Object's field copy, so a clone shares the same state object until one of them
 * reassigns it.
 */
package com.walletconnect;

public abstract class BaseStateHolder implements Cloneable {
    public StyleSet state = EmptyStyle.INSTANCE;

    @Override
    public final BaseStateHolder clone() {
        try {
            return (BaseStateHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof BaseStateHolder) {
            return CollectionUtils.areEqual(this.state, ((BaseStateHolder) other).state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        StyleSet styleSet = this.state;
        if (styleSet != null) {
            return styleSet.hashCode();
        }
        return 0;
    }
}
