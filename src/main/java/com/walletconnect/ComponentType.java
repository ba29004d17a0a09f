/*
 * Wraps an int component kind with value equality and a readable name.
 */
package com.walletconnect;

public final class ComponentType {

    public final int value;

    public static final int $stable = 0;

    public ComponentType(int i) {
        this.value = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ComponentType) {
            return this.value == ((ComponentType) obj).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash uses only value, matching equals.
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Values 0 to 6 have names; anything else, negatives included, prints Unknown, so 7 gives
        // Unknown.
        return this.value == 0 ? "Button" : this.value == 1 ? "Checkbox" : this.value == 2 ? "Switch" : this.value == 3 ? "RadioButton" : this.value == 4 ? "Tab" : this.value == 5 ? "Image" : this.value == 6 ? "DropdownList" : "Unknown";
    }
}
