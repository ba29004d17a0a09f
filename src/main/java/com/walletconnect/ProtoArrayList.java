/*
 * Array-backed list with a mutability guard from its base class: each mutator first calls
 * ensureMutable, then changes elements or size and bumps modCount. Only the first size slots of
 * elements are live, and the array may be longer. Growth replaces the array with a larger copy. A
 * caller obtains a writable list, including one from EMPTY_LIST, through mutableCopyWithCapacity.
 */
package com.walletconnect;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList extends AbstractProtoList implements RandomAccess {
    /**
     * Zero-length shared instance built with isMutable false.
     */
    public static final ProtoArrayList EMPTY_LIST = new ProtoArrayList(new Object[0], 0, false);

    /**
     * The backing store for this list.
     */
    public Object[] elements;

    /**
     * The size of this list, which is at most the length of {@link #elements}.
     */
    public int size;

    /**
     * Stores the array as given without copying, so later writes by the caller show up in the
     * list; size must not exceed the array's length.
     */
    public ProtoArrayList(Object[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();

        // index equal to size is allowed and appends at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(HashUtils.concat("Index:", index, ", Size:", size));
        }

        if (size < elements.length) {
            // Shift everything over to make room
            System.arraycopy(elements, index, elements, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            int newSize = ViewHelpers.scaleAndOffset(size, 3, 2, 1);

            // The grown array is filled around the gap at index in two copies, so shifting and
            // resizing take one pass over the data.
            Object[] newArray = new Object[newSize];

            // Copy the first part directly
            System.arraycopy(elements, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(elements, index, newArray, index + 1, size - index);
            elements = newArray;
        }

        // Both branches leave the slot at index free.
        elements[index] = element;
        size++;
        modCount++;
    }

    @Override
    public final boolean add(Object o) {
        ensureMutable();
        // When full, the list grows to size*3/2+1: 0 becomes 1, 4 becomes 7 and 10 becomes 16; the
        // +1 lets an empty array grow at all.
        if (size == elements.length) {
            // Resize to 1.5x the size
            int newSize = ((size * 3) / 2) + 1;
            elements = Arrays.copyOf(elements, newSize);
        }
        elements[size++] = o;
        modCount++;
        return true;
    }

    /**
     * Valid indices are 0 to size-1. With size 3 and array length 5, get(3) throws even though the
     * slot exists.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(HashUtils.concat("Index:", index, ", Size:", size));
        }
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object value = elements[index];
        // Removing the last element needs no shift.
        if (index < size - 1) {
            System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public final Object set(int index, Object element) {
        ensureMutable();
        checkIndex(index);
        Object toReturn = elements[index];
        elements[index] = element;
        // Replacing an element also counts as a modification.
        modCount++;
        return toReturn;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final MutableProtoList mutableCopyWithCapacity(int capacity) {
        // The new array must hold all live elements. copyOf pads it with nulls up to capacity:
        // size 3 with capacity 10 gives ten slots, three of them live. The copy is always mutable.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new ProtoArrayList(Arrays.copyOf(elements, capacity), size, true);
    }
}
