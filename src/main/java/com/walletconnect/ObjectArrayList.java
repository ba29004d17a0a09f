/*
 * A growable list backed by an Object array, built on BaseList and marked RandomAccess. Slots
 * elements[0..size) hold the contents, and the array can be longer than size. Each mutator calls
 * ensureMutable first and increments modCount after changing the list. EMPTY is one shared
 * zero-length instance, frozen in the static block.
 */
package com.walletconnect;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends BaseList implements RandomAccess {
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0], 0);
    public Object[] elements;
    public int size;

    static {
        // Frozen so that mutators on the shared empty instance fail the ensureMutable check
        // instead of changing it.
        EMPTY.isMutable = false;
    }

    public ObjectArrayList(Object[] objArr, int i) {
        this.elements = objArr;
        this.size = i;
    }

    /**
     * Valid indices are 0 to size-1; the array length is not the bound, because the array can have
     * spare capacity past size.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(TextBuilder.of("Index:", i, ", Size:").append(this.size).toString());
        }
    }

    @Override
    public final void add(int i, Object obj) {
        ensureMutable();
        // Insertion accepts i == size, which appends; get, set and remove reject that index.
        if (i >= 0) {
            int i2 = this.size;
            if (i <= i2) {
                Object[] objArr = this.elements;
                // With spare capacity, the tail from i moves right by one in place to open the
                // slot.
                if (i2 < objArr.length) {
                    System.arraycopy(objArr, i, objArr, i + 1, i2 - i);
                } else {
                    // When the array is full it is grown through ViewHelpers.scaleAndOffset(size,
                    // 3, 2, 1), and the head and tail are copied around the gap at i, so the
                    // elements move only once.
                    Object[] objArr2 = new Object[ViewHelpers.scaleAndOffset(i2, 3, 2, 1)];
                    System.arraycopy(objArr, 0, objArr2, 0, i);
                    System.arraycopy(this.elements, i, objArr2, i + 1, this.size - i);
                    this.elements = objArr2;
                }
                this.elements[i] = obj;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(TextBuilder.of("Index:", i, ", Size:").append(this.size).toString());
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();
        int i = this.size;
        Object[] objArr = this.elements;
        if (i == objArr.length) {
            // A full array grows to size*3/2+1, for example 4 becomes 7; the +1 lets a zero-length
            // array grow to length 1.
            this.elements = Arrays.copyOf(objArr, i * 3 / 2 + 1);
        }
        Object[] objArr2 = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        objArr2[i2] = obj;
        this.modCount++;
        return true;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj = objArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift; only the elements after i move left by one.
        if (i < i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, i2 - i - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override
    public final ListCopy mutableCopyWithCapacity(int i) {
        // A capacity below size would cut off elements, so it is rejected; the copy keeps the
        // current size.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new ObjectArrayList(Arrays.copyOf(this.elements, i), this.size);
    }

    @Override
    public final Object set(int i, Object obj) {
        ensureMutable();
        checkIndex(i);
        Object[] objArr = this.elements;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        this.modCount++;
        return obj2;
    }
}
