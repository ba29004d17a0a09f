package com.walletconnect;

/**
 * Fixed-capacity LIFO pool. The first constructor argument is the capacity; maxSize only selects
 * whether release rejects duplicates.
 */
public class ObjectPool implements ThrowablePool {
    public final Object[] items;
    public final int maxSize;
    public int size;

    /**
     * A pool of capacity i without the duplicate check (maxSize 0).
     */
    public ObjectPool(int i) {
        this(i, 0);
    }

    /**
     * The capacity must be above zero, or construction throws.
     */
    public ObjectPool(int i, int i2) {
        this.maxSize = i2;
        if (i2 != 1) {
            if (i <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.items = new Object[i];
            return;
        }
        if (i <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[i];
    }

    /** Makes a new instance when the pool is empty (set by the pools that make their own instances). */
    public kotlin.jvm.functions.Function0<?> factory;

    /** A pool of capacity i without the duplicate check, making new instances with factory. */
    public ObjectPool(int i, kotlin.jvm.functions.Function0<?> factory) {
        this(i, 0);
        this.factory = factory;
    }

    /** A pooled instance, or a new one from the factory when the pool is empty (null without a factory). */
    public Object obtain() {
        Object instance = acquire();
        if (instance == null && factory != null) {
            instance = factory.invoke();
        }
        return instance;
    }

    @Override // com.walletconnect.ThrowablePool
    public boolean release(Object instance) {
        int i = this.maxSize;
        Object[] objArr = this.items;
        // maxSize 0 skips the duplicate check. Any other value scans the held items by identity
        // and throws on a repeat.
        switch (i) {
            case 0:
                int i2 = this.size;
                // A full pool returns false and keeps no reference to the instance.
                if (i2 >= objArr.length) {
                    return false;
                }
                objArr[i2] = instance;
                this.size = i2 + 1;
                return true;
            default:
                boolean z = false;
                int i3 = 0;
                int i4;
                while (true) {
                    i4 = this.size;
                    if (i3 >= i4) {
                        break;
                    }
                    if (objArr[i3] != instance) {
                        i3++;
                    } else {
                        z = true;
                        break;
                    }
                }
                if (z) {
                    throw new IllegalStateException("Already in the pool!");
                }
                if (i4 >= objArr.length) {
                    return false;
                }
                objArr[i4] = instance;
                this.size = i4 + 1;
                return true;
        }
    }

    @Override // com.walletconnect.ThrowablePool
    public Object acquire() {
        int i = this.maxSize;
        Object[] objArr = this.items;
        Object obj = null;
        switch (i) {
            case 0:
                int i2 = this.size;
                if (i2 > 0) {
                    // The slot is cleared so the pool holds no reference to an object it handed
                    // out. An empty pool returns null.
                    int i3 = i2 - 1;
                    obj = objArr[i3];
                    objArr[i3] = null;
                    this.size = i3;
                }
                return obj;
            default:
                int i4 = this.size;
                if (i4 > 0) {
                    int i5 = i4 - 1;
                    obj = objArr[i5];
                    objArr[i5] = null;
                    this.size = i5;
                }
                return obj;
        }
    }
}
